/*
 * Supplies the four banner images to a Gallery as if there were Integer.MAX_VALUE of them. getItem
 * and getView both map a position to an image by position % 4, so scrolling in either direction
 * keeps cycling. getView reuses a recycled ImageView when one is offered and otherwise creates
 * one, stretching each image to fill the gallery.
 */
package com.veltavio.lygsafe.dao;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.veltavio.lygsafe.MainActivity;
import com.veltavio.lygsafe.R;

/**
 * 首页轮转图的四张图片，循环显示：位置只增不减，按 4 取余。
 */
@SuppressWarnings("deprecation")
public class IndexTopImageAdapter extends BaseAdapter {
	private static final int[] IMAGES = { R.drawable.img_advimg, R.drawable.img_advimg01, R.drawable.img_advimg02,
			R.drawable.img_advimg03 };
	private final Context context;

	public IndexTopImageAdapter(Context context, MainActivity activity) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// Reporting the largest int count makes the gallery behave as endless; the real images are
		// chosen by modulo.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// Returns the drawable resource id, not a view: position 6 gives IMAGES[2].
		return IMAGES[position % IMAGES.length];
	}

	@Override
	public long getItemId(int position) {
		// The raw position serves as id, so every position has a distinct id even when images
		// repeat.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only an ImageView can be reused; anything else offered as convertView is ignored and a
		// new one is made.
		ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		imageView.setImageResource(IMAGES[position % IMAGES.length]);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Layout params are reset every time so reused and new views alike fill the gallery in
		// both directions.
		imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return imageView;
	}
}
