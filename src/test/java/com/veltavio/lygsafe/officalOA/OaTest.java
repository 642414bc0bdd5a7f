package com.veltavio.lygsafe.officalOA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.veltavio.lygsafe.AppTest;
import com.veltavio.lygsafe.MainTabActivity;
import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.SoapTool;
import com.veltavio.lygsafe.basepackage.WebServiceTool;

import standin.SoapServer;

/** The 办公OA tab of the logged-in menu (user u7, wang, of department 3207021 in 3207) and the taps its screens take. */
public abstract class OaTest extends AppTest {
	@Before
	public void account() throws Exception {
		SoapServer.exec("admincz", "delete from UserInfo; insert into UserInfo(UserID,UserName,Pwd,AreaID,Department,部门代码,Mobile,IsAdmin)"
				+ " values('u7','wang','pw7','3207','执法支队','3207021','13900000007','1')");
	}

	/** The city 3207 with its department 3207021 (执法支队), where li and zhang work. */
	protected static void staff() throws Exception {
		SoapServer.exec("spm3cz", "delete from dsqx; insert into dsqx(代码,名称,地市代码,序号) values('3207','连云港市','3207',-1)");
		SoapServer.exec("admincz", "delete from dept; insert into dept(部门代码,部门列表,所在区县,是否安委办部门,启用,序号) values('3207021','执法支队','3207','0','1',1);"
				+ "insert into UserInfo(UserID,UserName,AreaID,Department,部门代码,Mobile,办公电话,IsAdmin,序号)"
				+ " values('32070001','li','3207','执法支队','3207021','13900000001','85800001','0',1);"
				+ "insert into UserInfo(UserID,UserName,AreaID,Department,部门代码,Mobile,IsAdmin,序号)"
				+ " values('32070002','zhang','3207','执法支队','3207021','13900000002','0',2)");
	}

	/** Opens a people tree (市(区)应急管理局 first) down to the department and taps it: the popup that lists its people. */
	protected static View department(ListView tree) {
		tap(tree, 0);
		tap(tree, 1);
		assertEquals("执法支队", ((TextView) tree.getAdapter().getView(2, null, tree).findViewById(R.id.contentText)).getText().toString());
		tap(tree, 2);
		return popup();
	}

	/** Logs in from the home screen and opens a tile of the menu's 办公OA tab. */
	protected static <T extends Activity> T tile(int id, Class<T> screen) {
		MainTabActivity menu = menu("wang", "pw7");
		((TabHost) menu.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		idle();
		Fragment page = menu.getSupportFragmentManager().findFragmentByTag("办公OA");
		click(page.getView().findViewById(id));
		return launch(screen, next(menu, screen));
	}

	/** The first tab's page of a screen. */
	protected static View page(FragmentActivity screen) {
		return screen.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getView();
	}

	/** Taps a row of a list as the user sees it. */
	protected static void tap(ListView list, int position) {
		layOut(list);
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		assertNotNull("no row " + position, row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		idle();
	}

	protected static void layOut(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 1080, 5000);
	}

	/** The user leaves the screen and comes back to it. */
	protected static void comeBack(Activity screen) {
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
		idle();
	}

	/** The content of the popup window shown last. */
	protected static View popup() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull("no popup", popup);
		layOut(popup.getContentView());
		return popup.getContentView();
	}

	/** Answers the dialog shown last with its positive button. */
	protected static AlertDialog confirm() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("no dialog", dialog);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		return dialog;
	}

	protected static void type(View view, int id, String text) {
		((EditText) view.findViewById(id)).setText(text);
	}

	/** The values of a query's first column, as the services hand them out. */
	protected static List<String> query(String db, String column, String tables) {
		SoapObject rows = SoapTool.getSoapTool().getConnect(db, column + " as v", tables, RuntimeEnvironment.getApplication().getString(R.string.url));
		List<String> values = new ArrayList<String>();
		for (int i = 0; i < rows.getPropertyCount(); i++) {
			values.add(WebServiceTool.getAttribute((SoapObject) rows.getProperty(i), "v"));
		}
		return values;
	}
}
