/*
 * Backs a list of inspection points. Each point shows its checked items against its total items
 * and how many items had problems, taken from a row map into the three TextViews of
 * xj_tips_pic_item. The problem count also sets its TextView red or black. changeData replaces the
 * list without notifying the view.
 */
package com.veltavio.lygsafe.universal.xunjian.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.ViewHolder;

import java.util.HashMap;
import java.util.List;

/**
 * 巡检概况的适配器：每个巡检点显示已检项数/总项数和发现问题的项数
 */
public class Xj_Tips_Adapter extends BaseAdapter {
	private Context context;
	private List<HashMap<String, String>> list;

	public Xj_Tips_Adapter(Context context, List<HashMap<String, String>> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * 更换列表数据
	 */
	public void changeData(List<HashMap<String, String>> list) {
		this.list = list;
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
			convertView = LayoutInflater.from(context).inflate(
					R.layout.xj_tips_pic_item, parent, false);
		}
		TextView txt_position_name = ViewHolder.get(convertView, R.id.txt_position_name);
		TextView txt_check_time = ViewHolder.get(convertView, R.id.txt_check_time);
		TextView txt_check_man = ViewHolder.get(convertView, R.id.txt_check_man);

		HashMap<String, String> map = list.get(position);
		txt_position_name.setText(map.get("positionName"));
		// Missing counts read as 0 here, e.g. checkItem "3" with no totalItem gives "已检：3/0".
		txt_check_time.setText("已检：" + nvl(map.get("checkItem")) + "/" + nvl(map.get("totalItem")));
		String problemItem = nvl(map.get("problemItem"));
		txt_check_man.setText("问题：" + problemItem);
		// 有问题的检查点用红色标出
		if (!problemItem.equals("") && !problemItem.equals("0")) {
			txt_check_man.setTextColor(Color.RED);
		} else {
			txt_check_man.setTextColor(Color.BLACK);
		}
		return convertView;
	}

	private String nvl(String value) {
		// Here a missing value becomes "0", not empty as in the other adapters.
		return value == null ? "0" : value;
	}
}
