/*
 * Shows each map of the inherited list as an sts_info_adapter row, with the "xmmc", "sjdw" and
 * "pjsj" values in three TextViews. The time value is shown exactly as stored, with no parsing or
 * formatting here. changeData replaces the list and redraws.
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
 * 三同时信息列表（STSInfoFragment）的适配器：每行显示一条记录，项目（xmmc）、安全评价设计单位（sjdw）、评价时间（pjsj）。
 * 行的点击由所在的 Fragment 处理，这里只负责显示。
 */
public class STSInfoAdapter extends MapListAdapter {
	private LayoutInflater inflater;// 填充器

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文对象
	 * @param list
	 *            集合
	 */
	public STSInfoAdapter(Context context,List<HashMap<String,String>> list) {
		super(list);
		// Made once from the given context and reused for each inflated row.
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
			// attachToRoot is false because the list view adds the row itself.
			convertView = this.inflater.inflate(R.layout.sts_info_adapter, parent, false);// 导入布局文件
		}
		TextView xmmc = (TextView) ViewHolder.get(convertView, R.id.xmmc);
		TextView sjdw = (TextView) ViewHolder.get(convertView, R.id.sjdw);
		TextView pjsj = (TextView) ViewHolder.get(convertView, R.id.pjsj);
		// All three fields are set on each call, so a reused row drops the previous item's text.
		HashMap<String,String> map = list.get(position);
		xmmc.setText(map.get("xmmc"));// 项目
		sjdw.setText(map.get("sjdw"));// 安全评价设计单位
		pjsj.setText(map.get("pjsj"));// 评价时间
		return convertView;
	}
}
