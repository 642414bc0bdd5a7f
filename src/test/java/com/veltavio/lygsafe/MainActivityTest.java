package com.veltavio.lygsafe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.veltavio.lygsafe.dao.GuideGallery;

import standin.SoapServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;

	@Before
	public void start() throws Exception {
		SoapServer.start();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
	}

	@Test
	public void homeScreenShowsItsEightTiles() {
		int[] ids = { R.id.rcxj, R.id.rcxj_info, R.id.ydzf, R.id.yhpc, R.id.flfg, R.id.expert, R.id.yjgl, R.id.wanggeyuan };
		String[] names = { "日常巡检", "巡检信息", "移动执法", "隐患排查", "法律法规", "专家", "应急管理", "网格员" };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(names[i], ((TextView) activity.findViewById(ids[i])).getText().toString());
		}
	}

	@Test
	public void bannerMovesOnToTheNextPictureAndDot() {
		GuideGallery gallery = (GuideGallery) activity.findViewById(R.id.image_wall_gallery);
		LinearLayout dots = (LinearLayout) activity.findViewById(R.id.gallery_point_linear);
		assertEquals(4, dots.getChildCount());
		activity.timeTaks.run();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, gallery.getSelectedItemPosition());
		assertEquals(R.drawable.img_advimg_point_cur, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.img_advimg_point, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
	}
}
