/*
 * Binds each map of the inherited list to a kq_info_adapter row, showing the "kqbh" and "kqmc"
 * values. changeData sets a new list and notifies the list view, so getView runs again for the
 * visible rows.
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
 * 危化品仓库库区列表（KFInfoFragment）的适配器：每行显示一条记录，库区编号（kqbh）、库区名称（kqmc）。
 * 行的点击由所在的 Fragment 处理，这里只负责显示。
 */
public class KQInfoAdapter extends MapListAdapter {
	/**
	 * Created once and used only when there is no row to reuse.
	 */
	private LayoutInflater inflater;// 填充器

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文对象
	 * @param list
	 *            集合
	 */
	public KQInfoAdapter(Context context,List<HashMap<String,String>> list) {
		super(list);
		this.inflater = LayoutInflater.from(context);// 创建对象，用来导入布局
	}

	/**
	 * 改变数据及刷新
	 * @param list
	 */
	@Override
	public void changeData(List<HashMap<String,String>> list){
		// Order matters: the notify makes getView read the list, so it must already be replaced.
		setList(list);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {// convertView为Null时，使用inflater方法对convertView赋值，否则直接对其控件进行操作
			convertView = this.inflater.inflate(R.layout.kq_info_adapter, parent, false);// 导入布局文件
		}
		TextView kqbh = (TextView) ViewHolder.get(convertView, R.id.kqbh);
		TextView kqmc = (TextView) ViewHolder.get(convertView, R.id.kqmc);
		HashMap<String,String> map = list.get(position);
		// map.get returns null for a missing key, and TextView then shows empty text.
		kqbh.setText(map.get("kqbh"));// 库区编号
		kqmc.setText(map.get("kqmc"));// 库区名称
		return convertView;
	}
}
