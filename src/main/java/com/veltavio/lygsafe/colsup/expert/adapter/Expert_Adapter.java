/*
 * Fills each row of the expert list from one map in the adapter's list, copying the keys name,
 * zyzb, dishi and quxian into the four matching text views; a new row is inflated only when no
 * recycled one is supplied.
 */
package com.veltavio.lygsafe.colsup.expert.adapter;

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
 * 应急专家（新）列表的适配器：每行显示姓名、专业组别、所在地市和区县。
 */
public class Expert_Adapter extends MapListAdapter {
	private Context context;
	private LayoutInflater inflater;

	public Expert_Adapter(Context context, List<HashMap<String, String>> list) {
		super(list);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.expert_adapter, parent, false);
		}
		TextView name = ViewHolder.get(convertView, R.id.name);
		TextView zyzb = ViewHolder.get(convertView, R.id.zyzb);
		TextView dishi = ViewHolder.get(convertView, R.id.dishi);
		TextView quxian = ViewHolder.get(convertView, R.id.quxian);
		// Every field is written on each call, so a recycled row never keeps text from the item it
		// showed before; a key absent from the map yields null, shown as empty text.
		HashMap<String, String> map = list.get(position);
		name.setText(map.get("name"));
		zyzb.setText(map.get("zyzb"));
		dishi.setText(map.get("dishi"));
		quxian.setText(map.get("quxian"));
		return convertView;
	}
}
