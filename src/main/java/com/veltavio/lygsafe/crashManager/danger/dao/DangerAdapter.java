/*
 * Fills each row of the chemical catalogue browsed by category from one map of the adapter's list.
 * The keys dangerName, cnNumber, dangerNickName, unNumber and type are copied into five text
 * views, and the row layout is inflated only when the list view hands over no recycled view.
 */
package com.veltavio.lygsafe.crashManager.danger.dao;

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
 * 危化品目录（按类别查询）的适配器：每行显示品名、CN编号、别名、UN编号和类型。
 */
public class DangerAdapter extends MapListAdapter {
	private Context context;
	private LayoutInflater inflater;

	public DangerAdapter(Context context, List<HashMap<String, String>> list) {
		super(list);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.danger_catalogue_list_item, parent, false);
		}
		TextView txt_dangerName = ViewHolder.get(convertView, R.id.txt_dangerName);
		TextView txt_dangerCNNumber = ViewHolder.get(convertView, R.id.txt_dangerCNNumber);
		TextView txt_dangerNickname = ViewHolder.get(convertView, R.id.txt_dangerNickname);
		TextView txt_dangerUNNumber = ViewHolder.get(convertView, R.id.txt_dangerUNNumber);
		TextView txt_dangerType = ViewHolder.get(convertView, R.id.txt_dangerType);
		// Every view is rewritten on each call, so a reused row shows only this item's values; a
		// missing key gives null, shown as empty text. The keys differ from those NewDangerAdapter
		// reads, so a map built for that adapter would show blank rows here.
		HashMap<String, String> map = list.get(position);
		txt_dangerName.setText(map.get("dangerName"));
		txt_dangerCNNumber.setText(map.get("cnNumber"));
		txt_dangerNickname.setText(map.get("dangerNickName"));
		txt_dangerUNNumber.setText(map.get("unNumber"));
		txt_dangerType.setText(map.get("type"));
		return convertView;
	}
}
