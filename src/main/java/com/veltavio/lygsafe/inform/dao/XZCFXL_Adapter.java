/*
 * Shows penalty sub-items in the shared xzcf_item layout, with "xlmc" as the title and "xlnr" as
 * the body.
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
 * 行政处罚小类（处罚规定）列表适配器：处罚规定、处罚内容
 */
public class XZCFXL_Adapter extends MapListAdapter {

	private Context context;
	private LayoutInflater inflater;

	public XZCFXL_Adapter(Context context, List<HashMap<String, String>> list) {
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
		// The row id is the map's hashCode, so equal maps give equal ids.
		return list.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.xzcf_item, parent, false);
		}
		TextView mc = ViewHolder.get(convertView, R.id.xzcfmc);
		mc.setText(list.get(position).get("xlmc"));
		TextView nr = ViewHolder.get(convertView, R.id.xzcfnr);
		nr.setText(list.get(position).get("xlnr"));
		// Visibility is set to VISIBLE on every bind. This keeps the row from relying on the state
		// of the view that XZCFDL_Adapter sets to GONE in the same layout.
		nr.setVisibility(View.VISIBLE);
		return convertView;
	}
}
