/*
 * Gallery for the home-page banner. onFling turns any fling into a single left or right key press,
 * so the gallery moves exactly one item. The selection listener reports position % 4 to
 * MainActivity's changePointView. onTouchEvent clears the activity's timeFlag before normal touch
 * handling. Both calls need setImageActivity to have been called first; until then imageActivity
 * is null and they are skipped.
 */
package com.veltavio.lygsafe.dao;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

import com.veltavio.lygsafe.MainActivity;

/**
 * 首页轮转图：一次滑动只翻一张，选中的图片带动下方圆点，手指按下时暂停自动轮转。
 */
@SuppressWarnings("deprecation")
public class GuideGallery extends Gallery {
	/**
	 * Stays null until setImageActivity; every use checks for null first.
	 */
	private MainActivity imageActivity;

	public GuideGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (imageActivity != null) {
					// Positions grow without bound because IndexTopImageAdapter reports
					// Integer.MAX_VALUE items. Position 9, for example, becomes dot 1. The 4 must
					// match the four images there.
					imageActivity.changePointView(position % 4);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	public void setImageActivity(MainActivity imageActivity) {
		this.imageActivity = imageActivity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A finger moving right (end x greater than start x) maps to DPAD_LEFT, the previous item;
		// any other fling maps to DPAD_RIGHT.
		int keyCode = e2.getX() > e1.getX() ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
		onKeyDown(keyCode, null);
		// Returning true marks the fling as handled, so the gallery's own fling scrolling, which
		// could skip several images, does not run.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (imageActivity != null) {
			// Cleared on every touch event, including moves and releases, not only on the first
			// press.
			imageActivity.timeFlag = false;
		}
		return super.onTouchEvent(event);
	}
}
