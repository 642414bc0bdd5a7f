/*
 * Shows punishment-reason rows, each with one TextView filled from the map's "punishName" value.
 * The list goes to the MapListAdapter base in the constructor and is read by position in getView.
 */
package com.veltavio.lygsafe.crashManager.punish.dao;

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
 * 处罚案由列表的适配器：每行显示权力名称。
 */
public class PunishReasonAdapter extends MapListAdapter {
	private Context context;
	private LayoutInflater inflater;

	public PunishReasonAdapter(Context context, List<HashMap<String, String>> list) {
		super(list);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled convertView skips inflation; a new one gets its layout params from parent
			// without being attached.
			convertView = inflater.inflate(R.layout.punish_reason_list_item, parent, false);
		}
		TextView punish_name_txt = ViewHolder.get(convertView, R.id.punish_name_txt);
		HashMap<String, String> map = list.get(position);
		// A row without "punishName" shows empty text, since setText(null) displays nothing.
		punish_name_txt.setText(map.get("punishName"));
		return convertView;
	}
}
