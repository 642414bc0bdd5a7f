/*
 * Turns each map of the inherited list into a whpsg_info_adapter row of four TextViews for the
 * "sgmc", "sgsj", "swrs" and "gsrs" values. Counts and times are shown as the stored strings.
 * changeData replaces the list and redraws through getView.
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
 * 危化品事故列表（WHPSGInfoFragment）的适配器：每行显示一条记录，事故名称（sgmc）、事故时间（sgsj）、死亡人数（swrs）、工伤人数（gsrs）。
 * 行的点击由所在的 Fragment 处理，这里只负责显示。
 */
public class WHPSGInfoAdapter extends MapListAdapter {
	private LayoutInflater inflater;// 填充器

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文对象
	 * @param list
	 *            集合
	 */
	public WHPSGInfoAdapter(Context context,List<HashMap<String,String>> list) {
		super(list);
		// Made once and used only when no row can be reused.
		this.inflater = LayoutInflater.from(context);// 创建对象，用来导入布局
	}

	/**
	 * 改变数据及刷新
	 * @param list
	 */
	@Override
	public void changeData(List<HashMap<String,String>> list){
		setList(list);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {// convertView为Null时，使用inflater方法对convertView赋值，否则直接对其控件进行操作
			convertView = this.inflater.inflate(R.layout.whpsg_info_adapter, parent, false);// 导入布局文件
		}
		TextView sgmc = (TextView) ViewHolder.get(convertView, R.id.sgmc);
		TextView sgsj = (TextView) ViewHolder.get(convertView, R.id.sgsj);
		TextView swrs = (TextView) ViewHolder.get(convertView, R.id.swrs);
		// The view with id zsrs is the one that shows the "gsrs" value below.
		TextView zsrs = (TextView) ViewHolder.get(convertView, R.id.zsrs);
		// All four fields are set on each call, so a reused row keeps no earlier values; a missing
		// key shows as empty text.
		HashMap<String,String> map = list.get(position);
		sgmc.setText(map.get("sgmc"));// 事故名称
		sgsj.setText(map.get("sgsj"));// 事故时间
		swrs.setText(map.get("swrs"));// 死亡人数
		zsrs.setText(map.get("gsrs"));// 工伤人数
		return convertView;
	}
}
