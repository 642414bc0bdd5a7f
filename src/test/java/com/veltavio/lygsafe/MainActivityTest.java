/*
 * Checks the home screen in four ways: the labels of its eight tiles, the banner stepping to the
 * next picture and highlighting its dot, the banner's thread ending once the activity is
 * destroyed, and the update dialog. That dialog appears only after apkVersion gains a 1.1 row;
 * with only 1.0 present, no dialog shows.
 */
package com.veltavio.lygsafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;

import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import com.veltavio.lygsafe.dao.GuideGallery;

import standin.SoapServer;

public class MainActivityTest extends AppTest {
	@Test
	public void homeScreenShowsItsEightTiles() {
		MainActivity activity = home();
		// ids and names are parallel arrays: names[i] is the text expected on the view ids[i].
		int[] ids = { R.id.rcxj, R.id.rcxj_info, R.id.ydzf, R.id.yhpc, R.id.flfg, R.id.expert, R.id.yjgl, R.id.wanggeyuan };
		String[] names = { "日常巡检", "巡检信息", "移动执法", "隐患排查", "法律法规", "专家", "应急管理", "网格员" };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(names[i], ((TextView) activity.findViewById(ids[i])).getText().toString());
		}
	}

	@Test
	public void bannerMovesOnToTheNextPictureAndDot() {
		MainActivity activity = home();
		GuideGallery gallery = (GuideGallery) activity.findViewById(R.id.image_wall_gallery);
		LinearLayout dots = (LinearLayout) activity.findViewById(R.id.gallery_point_linear);
		assertEquals(4, dots.getChildCount());
		// Runs one tick of the banner's timer task directly, then idles so the work it posts is
		// handled. The gallery moves from 0 to 1, dot 1 gets the current-point drawable and dot 0
		// goes back to the plain one.
		activity.timeTaks.run();
		idle();
		assertEquals(1, gallery.getSelectedItemPosition());
		assertEquals(R.drawable.img_advimg_point_cur, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.img_advimg_point, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
	}

	@Test
	public void closingTheHomeScreenEndsTheBannersThread() throws Exception {
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		// timeThread is private, so it is read by reflection, and that happens before the activity
		// is destroyed.
		Field field = MainActivity.class.getDeclaredField("timeThread");
		field.setAccessible(true);
		Thread banner = (Thread) field.get(home.get());
		home.pause().stop().destroy();
		// Waits up to five seconds for the thread to end after destroy. If it is still alive after
		// that, the test fails.
		banner.join(5000);
		assertFalse(banner.isAlive());
	}

	@Test
	public void newerVersionOnTheServerAsksForTheUpdateAndTheSameDoesNot() throws Exception {
		// With only version 1.0 stored, opening home shows no dialog. The second home(), after 1.1
		// is inserted, must show a dialog titled with that version.
		SoapServer.exec("admincz", "delete from apkVersion; insert into apkVersion(versionName,versionUrl) values('1.0','http://127.0.0.1:8089/files/app.apk')");
		home();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		SoapServer.exec("admincz", "insert into apkVersion(versionName,versionUrl) values('1.1','http://127.0.0.1:8089/files/app.apk')");
		home();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("系统更新1.1", shadowOf(dialog).getTitle().toString());
		// Empties apkVersion so later tests that open home do not meet the update dialog.
		SoapServer.exec("admincz", "delete from apkVersion");
	}
}
