package com.veltavio.lygsafe.inform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;


import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.veltavio.lygsafe.AppTest;
import com.veltavio.lygsafe.MainTabActivity;
import com.veltavio.lygsafe.R;

import standin.SoapServer;

/** The inform screens' tests: their users, the way in through the login and the logged-in menu, and small helpers. */
public abstract class InformScreens extends AppTest {
	/** Users: id, name, area, department, mobile (password "pw"). */
	protected static void users(String... rows) throws Exception {
		StringBuilder sql = new StringBuilder("delete from UserInfo");
		for (String row : rows) {
			String[] u = row.split(",");
			sql.append("; insert into UserInfo(UserID,UserName,Pwd,AreaID,Department,Mobile) values('").append(u[0]).append("','")
					.append(u[1]).append("','pw','").append(u[2]).append("','").append(u[3]).append("','").append(u[4]).append("')");
		}
		SoapServer.exec("admincz", sql.toString());
	}

	/** Home screen → tile 移动执法 → login as the user (the last user's saved login cleared) → the menu. */
	protected static MainTabActivity menu(String name) {
		RuntimeEnvironment.getApplication().getSharedPreferences("save_pwd", Context.MODE_PRIVATE).edit().clear().commit();
		return menu(name, "pw");
	}

	/** Clicks a tile on a tab of the menu and starts its screen. */
	protected static <T extends Activity> T tile(MainTabActivity menu, int tab, int tileId, Class<T> expected) {
		((TabHost) menu.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
		idle();
		return open(menu, page(menu), tileId, expected);
	}

	/** The view of the fragment in the current tab of a tab screen. */
	protected static View page(FragmentActivity screen) {
		TabHost host = (TabHost) screen.findViewById(android.R.id.tabhost);
		return screen.getSupportFragmentManager().findFragmentByTag(host.getCurrentTabTag()).getView();
	}

	/** Clicks a view of a tab screen's page and starts the screen that the click asked for. */
	protected static <T extends Activity> T open(Activity from, View page, int viewId, Class<T> expected) {
		click(page.findViewById(viewId));
		return launch(expected, next(from, expected));
	}

	/** Taps row i of a pulled list (one header row before the data). */
	protected static void tapRow(View page, int listId, int i) {
		ListView list = (ListView) page.findViewById(listId);
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(i + 1), i + 1, 0);
		idle();
	}

	protected static int rows(View page, int listId) {
		return ((ListView) page.findViewById(listId)).getAdapter().getCount() - 2;
	}

	protected static void set(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	/** Answers the last dialog with its positive button. */
	protected static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** The first column of the first row of a query on the stand-in's database, or null. */
	protected static String one(String db, String sql) throws Exception {
		return SoapServer.value(db, sql);
	}
}
