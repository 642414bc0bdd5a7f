/*
 * Renders a list of string maps as one-line rows, showing each map's "name" value in the
 * jggblz_fj_item layout. The row data lives in the inherited list, and changeData swaps that list
 * and redraws.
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
 * 名称列表适配器（企业选择、检查附件）：名称
 */
public class Jggblz_fj_Adapter extends MapListAdapter {

	private Context context;
	private LayoutInflater inflater;

	public Jggblz_fj_Adapter(Context context, List<HashMap<String, String>> list) {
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
		// The id is the row map's hashCode, so two rows with the same keys and values get the same
		// id.
		return list.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, and only a null convertView causes inflation. The
		// name text is rewritten on every call, so a reused row never keeps the previous item's
		// value.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.jggblz_fj_item, parent, false);
		}
		TextView name = ViewHolder.get(convertView, R.id.tv_name);
		name.setText(list.get(position).get("name"));
		return convertView;
	}
}
