/*
 * Binds report-register rows showing the reporting unit, report date and submit state, read from
 * the keys "jbdw", "jbrq" and "zhuangt". changeData swaps the inherited list and notifies the
 * ListView.
 */
package com.veltavio.lygsafe.inform.dao;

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
 * 举报登记列表适配器：举报单位、举报日期、提交状态
 */
public class Report_Register_Adapter extends MapListAdapter {

	private Context context;
	private LayoutInflater inflater;

	public Report_Register_Adapter(Context context, List<HashMap<String, String>> list) {
		super(list);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public void changeData(List<HashMap<String, String>> list) {
		setList(list);
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return list.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflation happens only for a new row, and the three texts are reset on each call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.report_register_adapter, parent, false);
		}
		// The key "jbdw" feeds the view with id tv_jbdx. The key and id names differ here, so
		// renaming either one means checking the other.
		TextView jbdw = ViewHolder.get(convertView, R.id.tv_jbdx);
		jbdw.setText(list.get(position).get("jbdw"));
		TextView jbrq = ViewHolder.get(convertView, R.id.tv_jbrq);
		jbrq.setText(list.get(position).get("jbrq"));
		TextView zhuangt = ViewHolder.get(convertView, R.id.tv_zhuangt);
		zhuangt.setText(list.get(position).get("zhuangt"));
		return convertView;
	}
}
