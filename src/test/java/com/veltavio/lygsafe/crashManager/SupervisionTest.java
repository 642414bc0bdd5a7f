package com.veltavio.lygsafe.crashManager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Before;

import com.veltavio.lygsafe.AppTest;
import com.veltavio.lygsafe.MainTabActivity;
import com.veltavio.lygsafe.R;

import standin.SoapServer;

/** The supervision tab (综合监管) of the logged-in menu: a city-level account and its counties. */
public abstract class SupervisionTest extends AppTest {
	@Before
	public void accountAndAreas() throws Exception {
		SoapServer.exec("admincz", "delete from UserInfo; insert into UserInfo(UserID,UserName,Pwd,AreaID,Department)"
				+ " values('u9','zhao','pw9','3207','监管科')");
		SoapServer.exec("spm3cz", "delete from 区县代码; delete from 街道代码;"
				+ " insert into 区县代码(区县代码,名称,序号,地市代码) values('320703','连云区',1,'3207'),('320706','海州区',2,'3207');"
				+ " insert into 街道代码(街道代码,名称,序号,区县代码) values('32070601','新浦街道',1,'320706'),('32070602','路南街道',2,'320706')");
	}

	/** Logs in from the home screen and opens a tile of the menu's 综合监管 tab. */
	protected static <T extends Activity> T tile(int tileId, Class<T> screen) {
		MainTabActivity menu = menu("zhao", "pw9");
		((TabHost) menu.findViewById(android.R.id.tabhost)).setCurrentTabByTag("综合监管");
		idle();
		return open(menu, tileId, screen);
	}

	protected static void type(Activity screen, int id, String text) {
		type(screen.getWindow().getDecorView(), id, text);
	}

	protected static void type(View parent, int id, String text) {
		((EditText) parent.findViewById(id)).setText(text);
	}

	protected static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The list's own rows, without the refresh header and footer. */
	protected static ListAdapter rows(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** A text of a row (0 is the first row) as the list's adapter draws it. */
	protected static String rowText(ListView list, int row, int id) {
		return text(rows(list).getView(row, null, list), id);
	}

}
