/*
 * Shows inspection records of supervising officials as rows of unit name, inspector, inspection
 * time and number of unrectified hazards. These come from the "dwmc", "jcr", "jcsj" and "wzg"
 * keys. changeData replaces the list and redraws, and getItemId hashes each row's map for its id.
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
 * 监管干部履职检查记录列表适配器：单位名称、检查人、检查时间、未整改隐患数量
 */
public class Jggblz_List_Adapter extends MapListAdapter {

	private Context context;
	private LayoutInflater inflater;

	public Jggblz_List_Adapter(Context context, List<HashMap<String, String>> list) {
		super(list);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public void changeData(List<HashMap<String, String>> list) {
		// Swapping the list before notifying keeps the redrawn rows in step with the new data.
		setList(list);
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		// Equal maps give equal ids, and editing a map's entries changes the id it reports.
		return list.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflation is skipped for recycled rows; parent only supplies layout params here.
			convertView = inflater.inflate(R.layout.jggblz_list_item, parent, false);
		}
		TextView dwmc = ViewHolder.get(convertView, R.id.tv_dwmc);
		dwmc.setText(list.get(position).get("dwmc"));
		TextView jcr = ViewHolder.get(convertView, R.id.tv_jcr);
		jcr.setText(list.get(position).get("jcr"));
		TextView jcsj = ViewHolder.get(convertView, R.id.tv_jcsj);
		jcsj.setText(list.get(position).get("jcsj"));
		TextView wzg = ViewHolder.get(convertView, R.id.tv_wzg);
		// The unrectified count is shown as the stored string; no number parsing or zero default
		// is applied.
		wzg.setText(list.get(position).get("wzg"));
		return convertView;
	}
}
