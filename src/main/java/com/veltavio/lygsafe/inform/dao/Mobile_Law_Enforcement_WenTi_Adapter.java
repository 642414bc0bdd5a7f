/*
 * Shows the problems found in an inspection, one row per string map. The keys "czwt", "yhjb",
 * "zgzt" and "zgqx" go into the TextViews with the same id names in czwt_list_info_adapter.
 * Mobile_Law_Enforcement_Info_Fragment builds this adapter over its problem list.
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
 * 执法检查存在问题列表适配器：问题内容、隐患级别、整改状态、整改期限
 */
public class Mobile_Law_Enforcement_WenTi_Adapter extends MapListAdapter {

	private Context context;
	private LayoutInflater inflater;

	public Mobile_Law_Enforcement_WenTi_Adapter(Context context, List<HashMap<String, String>> list) {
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
		// The row id is the map's hashCode, so identical maps give identical ids.
		return list.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A layout is inflated only for a new row. All four fields are rewritten on every call, so
		// recycled rows show only the current map.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.czwt_list_info_adapter, parent, false);
		}
		TextView czwt = ViewHolder.get(convertView, R.id.czwt);
		czwt.setText(list.get(position).get("czwt"));
		TextView yhjb = ViewHolder.get(convertView, R.id.yhjb);
		yhjb.setText(list.get(position).get("yhjb"));
		TextView zgzt = ViewHolder.get(convertView, R.id.zgzt);
		zgzt.setText(list.get(position).get("zgzt"));
		TextView zgqx = ViewHolder.get(convertView, R.id.zgqx);
		zgqx.setText(list.get(position).get("zgqx"));
		return convertView;
	}
}
