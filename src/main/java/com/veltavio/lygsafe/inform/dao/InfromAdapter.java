/*
 * Shows notice-board items as rows of title, source, date and type. These are read from the
 * "title", "infromSouce", "time" and "type" keys. changeData swaps the list and redraws. getItemId
 * bases each id on the row map's contents, and getView reads the current list by position.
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
 * 信息公告列表适配器：标题、信息来源、日期、类型
 */
public class InfromAdapter extends MapListAdapter {

	private Context context;
	private LayoutInflater inflater;

	public InfromAdapter(Context context, List<HashMap<String, String>> list) {
		super(list);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public void changeData(List<HashMap<String, String>> list) {
		// The list has to be in place before notifyDataSetChanged, because the redraw reads it.
		setList(list);
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		// The id is the map's content hash, not the position, so rows with equal contents get
		// equal ids.
		return list.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Only created when no recycled row is offered; parent gives the row its XML layout
			// params without attaching it.
			convertView = inflater.inflate(R.layout.infrom_list_item, parent, false);
		}
		TextView title = ViewHolder.get(convertView, R.id.txt_title);
		title.setText(list.get(position).get("title"));
		TextView source = ViewHolder.get(convertView, R.id.txt_infroms);
		// The key is spelled "infromSouce"; data keyed any other way shows as blank.
		source.setText(list.get(position).get("infromSouce"));
		TextView time = ViewHolder.get(convertView, R.id.txt_time);
		time.setText(list.get(position).get("time"));
		TextView type = ViewHolder.get(convertView, R.id.txt_type);
		type.setText(list.get(position).get("type"));
		return convertView;
	}
}
