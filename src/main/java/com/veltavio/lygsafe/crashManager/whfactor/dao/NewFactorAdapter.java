/*
 * Shows the hazard factor catalogue, one row per factor, with code, name, category and remark.
 * These come from the "ysdm", "ysmc", "yslx" and "bz" keys. The list goes to the MapListAdapter
 * base in the constructor, and getView reads it by position.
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
 * 职业病危害因素目录的适配器：每行显示因素代码、因素名称、因素大类和备注。
 */
public class NewFactorAdapter extends MapListAdapter {
	private Context context;
	private LayoutInflater inflater;

	public NewFactorAdapter(Context context, List<HashMap<String, String>> list) {
		super(list);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled convertView already has this layout, so inflation happens only when none
			// is given.
			convertView = inflater.inflate(R.layout.new_factor_list_item, parent, false);
		}
		TextView ysdm = ViewHolder.get(convertView, R.id.ysdm);
		TextView ysmc = ViewHolder.get(convertView, R.id.ysmc);
		TextView yslx = ViewHolder.get(convertView, R.id.yslx);
		TextView bz = ViewHolder.get(convertView, R.id.bz);
		// A missing key, such as an absent remark "bz", yields null and shows as blank text.
		HashMap<String, String> map = list.get(position);
		ysdm.setText(map.get("ysdm"));
		ysmc.setText(map.get("ysmc"));
		yslx.setText(map.get("yslx"));
		bz.setText(map.get("bz"));
		return convertView;
	}
}
