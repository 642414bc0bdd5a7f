/*
 * Shows hazard factors queried by category, one row each, with code, name and category. These come
 * from the "ysCode", "ysName" and "ysdl" keys of each HashMap. The list handed to the constructor
 * is held by the MapListAdapter base and read by position in getView.
 */
package com.veltavio.lygsafe.crashManager.whfactor.dao;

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
 * 职业病危害因素（按大类查询）的适配器：每行显示因素代码、因素名称和因素大类。
 */
public class FactorAdapter extends MapListAdapter {
	private Context context;
	private LayoutInflater inflater;

	public FactorAdapter(Context context, List<HashMap<String, String>> list) {
		super(list);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// New rows are inflated only when no recycled view is given; parent supplies layout
			// params but the row is not attached.
			convertView = inflater.inflate(R.layout.cz_zhjg_factor_list_item, parent, false);
		}
		TextView ys_code = ViewHolder.get(convertView, R.id.ys_code);
		TextView ys_name = ViewHolder.get(convertView, R.id.ys_name);
		TextView ys_lx = ViewHolder.get(convertView, R.id.ys_lx);
		HashMap<String, String> map = list.get(position);
		ys_code.setText(map.get("ysCode"));
		ys_name.setText(map.get("ysName"));
		// The ys_lx view is filled from the "ysdl" key, not from a key named after the view.
		ys_lx.setText(map.get("ysdl"));
		return convertView;
	}
}
