package com.veltavio.lygsafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.AdapterView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import com.veltavio.lygsafe.basepackage.MyApplication;

import standin.SoapServer;

/** Runs the app under Robolectric against the SOAP services' stand-in and follows its own intents. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ExternalSdcard.class)
public abstract class AppTest {
	@Before
	public void startServer() throws Exception {
		SoapServer.start();
		// AsyncTasks run their background part at once, so a test sees their result when the looper idles
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
	}

	/** The home screen, as the launcher starts it. */
	protected static MainActivity home() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return launch(MainActivity.class, launcher);
	}

	protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	/** Clicks a view of the activity and starts the screen that the click asked for. */
	protected static <T extends Activity> T open(Activity from, int viewId, Class<T> expected) {
		click(from.findViewById(viewId));
		return launch(expected, next(from, expected));
	}

	/** Starts a screen and leaves it before its background loads finish, then lets them finish. */
	protected static void leaveBeforeLoad(Class<? extends Activity> type, Intent intent) {
		java.util.List<Runnable> loads = new java.util.ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(loads::add);
		Robolectric.buildActivity(type, intent).setup().pause().stop().destroy();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		loads.forEach(Runnable::run);
		idle();
	}

	/** Fills a login screen's account and password and presses its button. */
	protected static void logIn(Activity login, String name, String password) {
		((EditText) login.findViewById(R.id.account)).setText(name);
		((EditText) login.findViewById(R.id.password)).setText(password);
		click(login.findViewById(R.id.login));
	}

	/** Home tile 移动执法 → Login → the logged-in menu, for a user of admincz.UserInfo. */
	protected static MainTabActivity menu(String name, String password) {
		Login login = open(home(), R.id.ydzf, Login.class);
		logIn(login, name, password);
		return launch(MainTabActivity.class, next(login, MainTabActivity.class));
	}

	/** The intent that the activity started last, checked to aim at the expected screen. */
	protected static Intent next(Activity from, Class<?> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The tabs of a tab host screen, by the labels that their indicators show. */
	protected static void assertTabs(Activity host, String... labels) {
		ShadowTabHost tabs = shadowOf((TabHost) host.findViewById(android.R.id.tabhost));
		for (String label : labels) {
			View indicator = shadowOf(tabs.getSpecByTag(label)).getIndicatorAsView();
			assertEquals(label, ((TextView) indicator.findViewById(R.id.textview)).getText().toString());
		}
	}

	/** Taps a row of a list or grid (on a RefreshListView, row 0 is the pull-down header). */
	protected static void tapRow(AdapterView<?> list, int row) {
		list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, row);
		idle();
	}

	/** The content of the popup window shown last. */
	protected static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	protected static void click(View view) {
		view.performClick();
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The session that the app keeps. */
	protected static MyApplication session() {
		return (MyApplication) RuntimeEnvironment.getApplication();
	}
}
