/*
 * Shows older versions of accident reports as rows of reporting unit, submission time and
 * reporter. These are read from the "tbdw", "fsrq" and "name" keys. changeData replaces the list
 * and redraws. getItemId derives each row's id from its map's contents rather than its position.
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
 * 事故快报历史版本列表适配器：通报单位、提交时间、上报人员
 */
public class Accident_Letters_Old_Adapter extends MapListAdapter {

	private Context context;
	private LayoutInflater inflater;

	public Accident_Letters_Old_Adapter(Context context, List<HashMap<String, String>> list) {
		super(list);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public void changeData(List<HashMap<String, String>> list) {
		// Setting the list before notifying ensures the redraw uses the new rows.
		setList(list);
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		// HashMap.hashCode depends on the entries, so two rows with identical content share an id,
		// and changing a map changes its id.
		return list.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled convertView skips inflation; parent is the root for layout params only.
			convertView = inflater.inflate(R.layout.accident_letters_old_adapter, parent, false);
		}
		TextView tbdw = ViewHolder.get(convertView, R.id.tv_sgdw);
		tbdw.setText(list.get(position).get("tbdw"));
		// The time view is filled from the "fsrq" key; missing keys show as blank text.
		TextView fsrq = ViewHolder.get(convertView, R.id.tv_kbsj);
		fsrq.setText(list.get(position).get("fsrq"));
		TextView name = ViewHolder.get(convertView, R.id.tv_djr);
		name.setText(list.get(position).get("name"));
		return convertView;
	}
}
