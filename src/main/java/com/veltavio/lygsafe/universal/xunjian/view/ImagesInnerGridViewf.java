/*
 * Adapter for a GridView that shows one ImageView per URL string. Each image fills the cell width
 * at a fixed 100dp height and is cropped to fill. Every image is handed to the shared ImageLoader
 * instance, which has to be initialised before the first getView.
 */
package com.veltavio.lygsafe.universal.xunjian.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * GridView的适配器：按地址显示一组网络图片（Universal Image Loader）。
 * 调用方在设置适配器之前先初始化 ImageLoader。
 */
public class ImagesInnerGridViewf extends BaseAdapter {
	private List<String> imageUrls;// 图片地址
	private Context context;
	private int itemHeight;// 每张图片的高度（像素）

	public ImagesInnerGridViewf(List<String> imageUrls, Context context) {
		this.imageUrls = imageUrls;
		this.context = context;
		// 每张图片高100dp
		this.itemHeight = (int) (100 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	public int getCount() {
		return imageUrls == null ? 0 : imageUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return imageUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		// The instanceof test also covers a null convertView, so a new ImageView is built only
		// when nothing reusable is passed in.
		if (convertView instanceof ImageView) {
			imageView = (ImageView) convertView;
		} else {
			imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		// displayImage runs for every position, whether the view is reused or new.
		ImageLoader.getInstance().displayImage(imageUrls.get(position), imageView);
		return imageView;
	}
}
