/*
 * Maps each entry of the filtered chemical list onto a row: cnbh, whpm, whpbm and whplb fill the
 * four text views of new_danger_list_item, and a row is inflated only when no recycled view is
 * given.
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
 * 危化品目录（筛选查询）的适配器：每行显示CN编号、品名、别名和危化品类别。
 */
public class NewDangerAdapter extends MapListAdapter {
	private Context context;
	private LayoutInflater inflater;

	public NewDangerAdapter(Context context, List<HashMap<String, String>> list) {
		super(list);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.new_danger_list_item, parent, false);
		}
		TextView cnbh = ViewHolder.get(convertView, R.id.cnbh);
		TextView whpm = ViewHolder.get(convertView, R.id.whpm);
		TextView whpbm = ViewHolder.get(convertView, R.id.whpbm);
		TextView whplb = ViewHolder.get(convertView, R.id.whplb);
		// All four views are set every time, so a reused row never keeps the previous chemical's
		// text; absent keys yield null and show as empty.
		HashMap<String, String> map = list.get(position);
		cnbh.setText(map.get("cnbh"));
		whpm.setText(map.get("whpm"));
		whpbm.setText(map.get("whpbm"));
		whplb.setText(map.get("whplb"));
		return convertView;
	}
}
