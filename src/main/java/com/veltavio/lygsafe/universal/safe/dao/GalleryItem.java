package com.veltavio.lygsafe.universal.safe.dao;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

/**
 * 横向滑动的图片栏：图片取自assets中的目录，每张图片下显示它的名称。
 */
@SuppressWarnings("deprecation")
public class GalleryItem extends Gallery {
	public ImageAdapter adapter;

	public GalleryItem(Context context) {
		super(context);
	}

	public GalleryItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GalleryItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * @param imageFiles 图片文件名
	 * @param labels 图片名称（与imageFiles一一对应）
	 * @param folder assets中的目录，如"propaganda/"
	 */
	public void initAdapter(Context context, String[] imageFiles, String[] labels, String folder) {
		adapter = new ImageAdapter(context, imageFiles, labels, folder);
	}

	public static class ImageAdapter extends BaseAdapter {
		private Context context;
		private String[] imageFiles;
		private String[] labels;
		private String folder;
		private int imageSize;// 图片边长（像素）

		public ImageAdapter(Context context, String[] imageFiles, String[] labels, String folder) {
			this.context = context;
			this.imageFiles = imageFiles;
			this.labels = labels;
			this.folder = folder;
			this.imageSize = (int) (100 * context.getResources().getDisplayMetrics().density);
		}

		@Override
		public int getCount() {
			return imageFiles == null ? 0 : imageFiles.length;
		}

		@Override
		public Object getItem(int position) {
			return imageFiles[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.setLayoutParams(new Gallery.LayoutParams(
					Gallery.LayoutParams.WRAP_CONTENT, Gallery.LayoutParams.WRAP_CONTENT));

			ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			InputStream is = null;
			try {
				is = context.getAssets().open(folder + imageFiles[position]);
				imageView.setImageBitmap(BitmapFactory.decodeStream(is));
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			layout.addView(imageView);

			TextView textView = new TextView(context);
			textView.setLayoutParams(new LinearLayout.LayoutParams(
					imageSize, LinearLayout.LayoutParams.WRAP_CONTENT));
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(Color.BLACK);
			textView.setTextSize(12);
			if (labels != null && position < labels.length) {
				textView.setText(labels[position]);
			}
			layout.addView(textView);
			return layout;
		}
	}
}
