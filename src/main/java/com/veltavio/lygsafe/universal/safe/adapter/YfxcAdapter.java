package com.veltavio.lygsafe.universal.safe.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veltavio.lygsafe.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预防宣传问答列表的适配器：点击一行展开或收起答案和配图。
 * 每行的展开状态记录在静态的isSelected中（行号 -> 是否展开）。
 */
public class YfxcAdapter extends BaseAdapter {
	// 配图所在的assets目录
	private static final String IMAGE_FOLDER = "yfxc/";
	private static Map<Integer, Boolean> isSelected;
	private Context context;
	private List<HashMap<String, String>> list;
	private ListView listView;

	public YfxcAdapter(Context context, List<HashMap<String, String>> list, ListView listView) {
		this.context = context;
		this.list = list;
		this.listView = listView;
		initDate();
	}

	/**
	 * 更换列表数据
	 */
	public void changeData(List<HashMap<String, String>> list) {
		this.list = list;
		initDate();
	}

	// 新的行默认收起
	private void initDate() {
		if (isSelected == null) {
			isSelected = new HashMap<Integer, Boolean>();
		}
		isSelected.clear();
		for (int i = 0; i < getCount(); i++) {
			if (!isSelected.containsKey(i)) {
				isSelected.put(i, false);
			}
		}
	}

	public static Map<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.sc_yfxc_item, parent, false);
			holder = new ViewHolder();
			holder.image_yfxc_item = (ImageView) convertView.findViewById(R.id.image_yfxc_item);
			holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
			holder.lin_yfxc_item = (LinearLayout) convertView.findViewById(R.id.lin_yfxc_item);
			holder.image_yfxc_con = (ImageView) convertView.findViewById(R.id.image_yfxc_con);
			holder.txt_xc_content = (TextView) convertView.findViewById(R.id.txt_xc_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, String> map = list.get(position);
		holder.txt_title.setText(map.get("title"));
		holder.txt_xc_content.setText(map.get("content"));

		Boolean open = isSelected.get(position);
		if (open != null && open) {
			holder.lin_yfxc_item.setVisibility(View.VISIBLE);
			holder.image_yfxc_item.setImageResource(R.drawable.item_up);
			Bitmap bitmap = loadImage(map.get("image"));
			if (bitmap != null) {
				holder.image_yfxc_con.setImageBitmap(bitmap);
				holder.image_yfxc_con.setVisibility(View.VISIBLE);
			} else {
				holder.image_yfxc_con.setVisibility(View.GONE);
			}
		} else {
			holder.lin_yfxc_item.setVisibility(View.GONE);
			holder.image_yfxc_item.setImageResource(R.drawable.item_down);
		}
		return convertView;
	}

	// 从assets中读取配图，没有配图时返回null
	private Bitmap loadImage(String image) {
		if (image == null || image.trim().equals("")) {
			return null;
		}
		InputStream is = null;
		try {
			is = context.getAssets().open(IMAGE_FOLDER + image.trim());
			return BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static class ViewHolder {
		public ImageView image_yfxc_item;
		public TextView txt_title;
		public LinearLayout lin_yfxc_item;
		public ImageView image_yfxc_con;
		public TextView txt_xc_content;
	}
}
