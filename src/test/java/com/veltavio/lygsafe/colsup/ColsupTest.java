package com.veltavio.lygsafe.colsup;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;

import com.veltavio.lygsafe.AppTest;
import com.veltavio.lygsafe.MainTabActivity;
import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.RefreshListView;

import standin.SoapServer;

/** The 应急管理 tab of the logged-in menu, reached from the home screen, and what its screens show. */
public abstract class ColsupTest extends AppTest {
	@Before
	public void account() throws Exception {
		SoapServer.exec("admincz", "delete from UserInfo; insert into UserInfo(UserID,UserName,Pwd,AreaID,Department)"
				+ " values('u7','wang','pw7','3207','执法支队')");
	}

	/** Logs in from the home screen and clicks a tile of the menu's 应急管理 tab. */
	protected static MainTabActivity clickTile(int tileId) {
		MainTabActivity menu = menu("wang", "pw7");
		TabHost host = (TabHost) menu.findViewById(android.R.id.tabhost);
		host.setCurrentTabByTag("应急管理");
		idle();
		Fragment page = menu.getSupportFragmentManager().findFragmentByTag("应急管理");
		click(page.getView().findViewById(tileId));
		return menu;
	}

	/** The fragment of a tab host's current tab (the first one, as the host opens). */
	protected static Fragment currentTab(FragmentActivity host) {
		return host.getSupportFragmentManager()
				.findFragmentByTag(((TabHost) host.findViewById(android.R.id.tabhost)).getCurrentTabTag());
	}

	/** The texts of a list's rows (header and footer rows left out), read from the view id of each row. */
	protected static String rows(ListView list, int textId) {
		StringBuilder out = new StringBuilder();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView text = (TextView) adapter.getView(i, null, list).findViewById(textId);
			if (text != null) {
				out.append(out.length() > 0 ? "," : "").append(text.getText());
			}
		}
		return out.toString();
	}

	/** Clicks a list row by its position as the list counts it. */
	protected static void clickRow(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
		idle();
	}

	/** Picks a spinner's item as the user does, and lets its listener run. */
	protected static void select(View screen, int spinnerId, int position) {
		((Spinner) screen.findViewById(spinnerId)).setSelection(position);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Scrolls a list to its last row and lets it rest there (a RefreshListView then loads more). */
	protected static void scrollToEnd(ListView list) {
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		((RefreshListView) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		idle();
	}


	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
