/*
 * Binds each map of the inherited list to a sjwhp_info_adapter row with three TextViews, read from
 * the "zcwz", "ccl" and "zdccl" keys. Values are shown as the strings stored in the map, with no
 * formatting or unit added here. changeData swaps the list and redraws.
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
 * 生产场所存放物质列表（HGGYInfo1Fragment）的适配器：每行显示一条记录，贮存物质（zcwz）、存贮量（ccl）、最大储存量（zdccl）。
 * 行的点击由所在的 Fragment 处理，这里只负责显示。
 */
public class SJWHPInfoAdapter extends MapListAdapter {
	private LayoutInflater inflater;// 填充器

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文对象
	 * @param list
	 *            集合
	 */
	public SJWHPInfoAdapter(Context context,List<HashMap<String,String>> list) {
		super(list);
		// Made once, then used only when the list view has no row to reuse.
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
			// attachToRoot is false because the list view attaches each row itself.
			convertView = this.inflater.inflate(R.layout.sjwhp_info_adapter, parent, false);// 导入布局文件
		}
		TextView zcwz = (TextView) ViewHolder.get(convertView, R.id.zcwz);
		TextView ccl = (TextView) ViewHolder.get(convertView, R.id.ccl);
		TextView zdccl = (TextView) ViewHolder.get(convertView, R.id.zdccl);
		// Every field is reset on each call, so reused rows keep no old text.
		HashMap<String,String> map = list.get(position);
		zcwz.setText(map.get("zcwz"));// 贮存物质
		ccl.setText(map.get("ccl"));// 存贮量
		zdccl.setText(map.get("zdccl"));// 最大储存量
		return convertView;
	}
}
