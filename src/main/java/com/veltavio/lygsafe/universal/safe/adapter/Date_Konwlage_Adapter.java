package com.veltavio.lygsafe.universal.safe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltavio.lygsafe.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 安全知识问答列表的适配器：点击一行展开或收起答案。
 * 每行的展开状态记录在静态的isSelected中（行号 -> 是否展开）。
 */
public class Date_Konwlage_Adapter extends BaseAdapter {
	private static Map<Integer, Boolean> isSelected;
	private Context context;
	private List<HashMap<String, String>> list;

	public Date_Konwlage_Adapter(Context context, List<HashMap<String, String>> list) {
		this.context = context;
		this.list = list;
		if (isSelected == null) {
			isSelected = new HashMap<Integer, Boolean>();
		}
		// 新的行默认收起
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.sc_yfxc_item, parent, false);
		}
		ImageView image_yfxc_item = (ImageView) convertView.findViewById(R.id.image_yfxc_item);
		TextView txt_title = (TextView) convertView.findViewById(R.id.txt_title);
		LinearLayout lin_yfxc_item = (LinearLayout) convertView.findViewById(R.id.lin_yfxc_item);
		ImageView image_yfxc_con = (ImageView) convertView.findViewById(R.id.image_yfxc_con);
		TextView txt_xc_content = (TextView) convertView.findViewById(R.id.txt_xc_content);

		HashMap<String, String> map = list.get(position);
		txt_title.setText(map.get("title"));
		txt_xc_content.setText(map.get("content"));
		// 这里的问答没有配图
		image_yfxc_con.setVisibility(View.GONE);

		Boolean open = isSelected.get(position);
		if (open != null && open) {
			lin_yfxc_item.setVisibility(View.VISIBLE);
			image_yfxc_item.setImageResource(R.drawable.item_up);
		} else {
			lin_yfxc_item.setVisibility(View.GONE);
			image_yfxc_item.setImageResource(R.drawable.item_down);
		}
		return convertView;
	}
}
