/*
 * Binds each map of the inherited list to a whp_info_adapter row of five TextViews, read from the
 * "whpmc", "whplb", "nsyl", "zdsyl" and "sblx" keys. Amounts are shown as the stored strings, with
 * no parsing or units added here. changeData swaps the list and notifies the list view, which
 * calls getView again for the visible rows.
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
 * 使用危险化学品列表（WHPInfoFragment、YYHGInfoFragment）的适配器：每行显示一条记录，危化品名称（whpmc）、危化品类别（whplb）、年使用量（nsyl）、最大使用量（zdsyl）、上报类型（sblx）。
 * 行的点击由所在的 Fragment 处理，这里只负责显示。
 */
public class WHPInfoAdapter extends MapListAdapter {
	private LayoutInflater inflater;// 填充器

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文对象
	 * @param list
	 *            集合
	 */
	public WHPInfoAdapter(Context context,List<HashMap<String,String>> list) {
		super(list);
		this.inflater = LayoutInflater.from(context);// 创建对象，用来导入布局
	}

	/**
	 * 改变数据及刷新
	 * @param list
	 */
	@Override
	public void changeData(List<HashMap<String,String>> list){
		// Set the list first; the notify makes getView read it by position.
		setList(list);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {// convertView为Null时，使用inflater方法对convertView赋值，否则直接对其控件进行操作
			// false leaves attaching the row to the list view.
			convertView = this.inflater.inflate(R.layout.whp_info_adapter, parent, false);// 导入布局文件
		}
		TextView whpmc = (TextView) ViewHolder.get(convertView, R.id.whpmc);
		TextView whplb = (TextView) ViewHolder.get(convertView, R.id.whplb);
		TextView nsyl = (TextView) ViewHolder.get(convertView, R.id.nsyl);
		TextView zdsyl = (TextView) ViewHolder.get(convertView, R.id.zdsyl);
		TextView sblx = (TextView) ViewHolder.get(convertView, R.id.sblx);
		// A missing key gives null and shows as empty text; all five fields are reset so reused
		// rows keep no old values.
		HashMap<String,String> map = list.get(position);
		whpmc.setText(map.get("whpmc"));// 危化品名称
		whplb.setText(map.get("whplb"));// 危化品类别
		nsyl.setText(map.get("nsyl"));// 年使用量
		zdsyl.setText(map.get("zdsyl"));// 最大使用量
		sblx.setText(map.get("sblx"));// 上报类型
		return convertView;
	}
}
