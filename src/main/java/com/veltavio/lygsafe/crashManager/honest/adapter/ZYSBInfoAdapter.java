/*
 * Shows main equipment records as list rows with four fields: name, model, quantity and purchase
 * year. They come from the "sbmc", "sbxh", "sl" and "gznf" keys of each row's HashMap. changeData
 * installs a new list and triggers a redraw, and getView reads the current list by position.
 * Values are shown exactly as stored, with no parsing of quantity or year.
 */
package com.veltavio.lygsafe.crashManager.honest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.MapListAdapter;
import com.veltavio.lygsafe.basepackage.ViewHolder;

import java.util.HashMap;
import java.util.List;

/**
 * 金属冶炼主要设备列表（JSYLInfoFragment）的适配器：每行显示一条记录，设备名称（sbmc）、设备型号（sbxh）、数量（sl）、购置年份（gznf）。
 * 行的点击由所在的 Fragment 处理，这里只负责显示。
 */
public class ZYSBInfoAdapter extends MapListAdapter {
	private LayoutInflater inflater;// 填充器

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文对象
	 * @param list
	 *            集合
	 */
	public ZYSBInfoAdapter(Context context,List<HashMap<String,String>> list) {
		super(list);
		this.inflater = LayoutInflater.from(context);// 创建对象，用来导入布局
	}

	/**
	 * 改变数据及刷新
	 * @param list
	 */
	@Override
	public void changeData(List<HashMap<String,String>> list){
		// Setting the list before notifyDataSetChanged ensures the redrawn rows come from the new
		// data.
		setList(list);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {// convertView为Null时，使用inflater方法对convertView赋值，否则直接对其控件进行操作
			// Rows are inflated only when no recycled view is offered; parent is the root for
			// layout params but is not attached to.
			convertView = this.inflater.inflate(R.layout.zysb_info_adapter, parent, false);// 导入布局文件
		}
		// The sbm view takes the "sbmc" key, not a key of the same name, so the two must be
		// changed together.
		TextView sbm = (TextView) ViewHolder.get(convertView, R.id.sbm);
		TextView sbxh = (TextView) ViewHolder.get(convertView, R.id.sbxh);
		TextView sl = (TextView) ViewHolder.get(convertView, R.id.sl);
		TextView gznf = (TextView) ViewHolder.get(convertView, R.id.gznf);
		HashMap<String,String> map = list.get(position);
		sbm.setText(map.get("sbmc"));// 设备名称
		sbxh.setText(map.get("sbxh"));// 设备型号
		// Quantity and year are strings from the map; a missing key shows as blank.
		sl.setText(map.get("sl"));// 数量
		gznf.setText(map.get("gznf"));// 购置年份
		return convertView;
	}
}
