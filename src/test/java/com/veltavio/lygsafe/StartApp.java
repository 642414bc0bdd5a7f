/*
 * Boots the app the way a launcher would, but inside a single Robolectric test. It starts
 * SoapServer, resolves the activity that answers MAIN with the LAUNCHER category in this package,
 * and builds and sets up that activity. It then prints every visible, non-empty text in the view
 * tree and renders the decor view at 480 by 800 into a PNG.
 */
package com.veltavio.lygsafe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.SoapServer;

/**
 * Starts the app under Robolectric (its host here) with the SOAP services' stand-in: launches the
 * manifest's launcher activity, prints the texts shown on its screen and saves a screenshot to
 * target/screen.png. Not part of the test suite: mvn -q test -Dtest=StartApp (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		// Started before the activity is built, so any call made during setup finds it running.
		SoapServer.start();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Takes the first match. If no activity in this package answers the launcher intent,
		// get(0) throws.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
		Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, main).setup().get();
		// Runs pending main-looper work so the printed and drawn screen includes what setup
		// queued.
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + type.getName());
		print(root);
		// Fixed EXACTLY specs plus layout give the views a size before draw. Without them the tree
		// would have no size and nothing would be drawn into the bitmap.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// The quality value has no effect on PNG, which is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + png.getAbsolutePath());
	}

	/**
	 * Depth-first walk that returns at any view that is not VISIBLE, so texts inside invisible or
	 * gone containers are never printed. A TextView with empty text prints nothing, but its
	 * children are still walked if it is also a ViewGroup.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
