/*
 * Binds each map in the adapter's list to one emergency-supply row: the name, the big and small
 * equipment types merged into one line, and the filing time. getView refills a recycled row when
 * it is given one, and join does the type merging.
 */
package com.veltavio.lygsafe.colsup.dao;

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
 * 应急物资列表的适配器：每行显示物资名称、装备器材大类/小类和填报时间。
 */
public class SuppliesAdapter extends MapListAdapter {
	private Context context;
	private LayoutInflater inflater;

	public SuppliesAdapter(Context context, List<HashMap<String, String>> list) {
		super(list);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.supplies_item, parent, false);
		}
		TextView txt_suppliesName = ViewHolder.get(convertView, R.id.txt_suppliesName);
		TextView txt_supplies_type = ViewHolder.get(convertView, R.id.txt_supplies_type);
		TextView txt_applies_Time = ViewHolder.get(convertView, R.id.txt_applies_Time);
		HashMap<String, String> map = list.get(position);
		txt_suppliesName.setText(map.get("suppliesName"));
		// A key missing from the map gives null, which TextView shows as empty text; join itself
		// never returns null.
		txt_supplies_type.setText(join(map.get("suppliesBigType"), map.get("suppliesSmallType")));
		txt_applies_Time.setText(map.get("appliesTime"));
		return convertView;
	}

	// 大类和小类之间用空格隔开，空值不显示
	private String join(String first, String second) {
		// Example: first " A " and second "B" give "A B"; first null and second "B" give "B"; a
		// blank second leaves only the trimmed first. The space goes in only when something comes
		// before the second part, so an empty first never leads with a space.
		StringBuilder sb = new StringBuilder();
		if (first != null) {
			sb.append(first.trim());
		}
		if (second != null && second.trim().length() > 0) {
			if (sb.length() > 0) {
				sb.append(" ");
			}
			sb.append(second.trim());
		}
		return sb.toString();
	}
}
