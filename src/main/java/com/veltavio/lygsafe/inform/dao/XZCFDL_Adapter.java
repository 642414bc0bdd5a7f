/*
 * Shows top-level administrative penalty categories as one-line rows in the xzcf_item layout.
 * XZCFXL_Adapter also uses that layout for its two-line rows.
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
 * 行政处罚大类列表适配器：名称
 */
public class XZCFDL_Adapter extends MapListAdapter {

	private Context context;
	private LayoutInflater inflater;

	public XZCFDL_Adapter(Context context, List<HashMap<String, String>> list) {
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
		// The row id is the map's hashCode.
		return list.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.xzcf_item, parent, false);
		}
		TextView mc = ViewHolder.get(convertView, R.id.xzcfmc);
		// Only "dlmc" is shown. The layout's second text is set to GONE, so it takes no space in
		// the row.
		mc.setText(list.get(position).get("dlmc"));
		TextView nr = ViewHolder.get(convertView, R.id.xzcfnr);
		nr.setVisibility(View.GONE);
		return convertView;
	}
}
