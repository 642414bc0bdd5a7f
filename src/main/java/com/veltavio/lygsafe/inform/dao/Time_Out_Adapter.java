/*
 * Renders timeout-warning rows with four fields. Unlike the other adapters here, the map keys
 * carry the "tv_" prefix and match the view id names: "tv_djbm", "tv_djbh", "tv_djrq" and
 * "tv_dqblbm". Data providers must use those exact keys, or the fields show empty.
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
 * 时效预警列表适配器：接待部门、举报编号、登记日期、当前办理部门
 */
public class Time_Out_Adapter extends MapListAdapter {

	private Context context;
	private LayoutInflater inflater;

	public Time_Out_Adapter(Context context, List<HashMap<String, String>> list) {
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
		// The row id is the map's hashCode, so equal maps share an id.
		return list.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused, and all four texts are overwritten, so no stale values remain.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.time_out_adapter, parent, false);
		}
		TextView djbm = ViewHolder.get(convertView, R.id.tv_djbm);
		djbm.setText(list.get(position).get("tv_djbm"));
		TextView djbh = ViewHolder.get(convertView, R.id.tv_djbh);
		djbh.setText(list.get(position).get("tv_djbh"));
		TextView djrq = ViewHolder.get(convertView, R.id.tv_djrq);
		djrq.setText(list.get(position).get("tv_djrq"));
		TextView dqblbm = ViewHolder.get(convertView, R.id.tv_dqblbm);
		dqblbm.setText(list.get(position).get("tv_dqblbm"));
		return convertView;
	}
}
