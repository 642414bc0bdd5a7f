package com.veltavio.lygsafe.inform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import org.robolectric.shadows.ShadowAlertDialog;

import com.veltavio.lygsafe.AppTest;
import com.veltavio.lygsafe.MainTabActivity;
import com.veltavio.lygsafe.R;

/**
 * The inform screens' tests: logged in through the home tile 移动执法.
 */
public abstract class LoggedInTest extends AppTest {
	/** The menu after the login of a user of admincz.UserInfo. */
	protected static MainTabActivity logIn(String name, String password) {
		return menu(name, password);
	}

	/** A tile of the menu's first tab (业务办理) and the screen it starts. */
	protected static <T extends Activity> T tile(MainTabActivity menu, int tileId, Class<T> expected) {
		TabHost host = (TabHost) menu.findViewById(android.R.id.tabhost);
		Fragment page = menu.getSupportFragmentManager().findFragmentByTag(host.getCurrentTabTag());
		click(page.getView().findViewById(tileId));
		return launch(expected, next(menu, expected));
	}

	/** Waits for a screen's own loading of a record (its background task) to fill in a field. */
	protected static <T extends Activity> T loaded(T activity, int id) {
		await(() -> ((android.widget.TextView) activity.findViewById(id)).getText().length() > 0);
		return activity;
	}

	protected static void text(Activity activity, int id, String value) {
		((EditText) activity.findViewById(id)).setText(value);
	}

	/** Row n (from 0) of a list, once the app's background work has filled it in. */
	protected static java.util.Map<?, ?> item(ListView list, int n) {
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() > n);
		return (java.util.Map<?, ?>) list.getAdapter().getItem(n + list.getHeaderViewsCount());
	}

	/** Taps row n (from 0) of a list; a RefreshListView counts its header row first. */
	protected static void row(ListView list, int n) {
		item(list, n);
		int position = n + list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	/** The "确定" of the dialog shown last. */
	protected static void confirm() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Runs the main looper until the condition holds (work of the app's own threads), 20 s at most. */
	protected static void await(java.util.function.BooleanSupplier condition) {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			idle();
		}
	}
}
