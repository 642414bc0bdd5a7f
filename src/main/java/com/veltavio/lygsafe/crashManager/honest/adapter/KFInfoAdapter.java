/*
 * Fills one kf_info_adapter row per map of the inherited list, with the "kfxh", "kfmc" and "kfcs"
 * values in three TextViews. The list view asks for rows through getView and hands back old ones
 * to reuse; changeData replaces the list and redraws.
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
 * 库区内的库房列表（KFInfo1Fragment）的适配器：每行显示一条记录，库房序号（kfxh）、库房名称（kfmc）、库房层数（kfcs）。
 * 行的点击由所在的 Fragment 处理，这里只负责显示。
 */
public class KFInfoAdapter extends MapListAdapter {
	private LayoutInflater inflater;// 填充器

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文对象
	 * @param list
	 *            集合
	 */
	public KFInfoAdapter(Context context,List<HashMap<String,String>> list) {
		// The list passed up here is the one getView reads by position.
		super(list);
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
			// Passing parent lets the layout's size settings apply; false leaves adding the row to
			// the list view.
			convertView = this.inflater.inflate(R.layout.kf_info_adapter, parent, false);// 导入布局文件
		}
		TextView kfxh = (TextView) ViewHolder.get(convertView, R.id.kfxh);
		TextView kfmc = (TextView) ViewHolder.get(convertView, R.id.kfmc);
		TextView kfcs = (TextView) ViewHolder.get(convertView, R.id.kfcs);
		// All three fields are set each time, so reused rows lose their old text.
		HashMap<String,String> map = list.get(position);
		kfxh.setText(map.get("kfxh"));// 库房序号
		kfmc.setText(map.get("kfmc"));// 库房名称
		kfcs.setText(map.get("kfcs"));// 库房层数
		return convertView;
	}
}
