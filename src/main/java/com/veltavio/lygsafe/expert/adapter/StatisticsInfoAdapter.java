/*
 * Shows service-quality statistics, one row per service category. Each row has the counts for five
 * down to one star and a total, all taken as strings from the "fwlb", "five", "four", "three",
 * "two", "one" and "sum" keys. changeData swaps the list and redraws, and getView reads the
 * current list by position.
 */
package com.veltavio.lygsafe.expert.adapter;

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
 * 服务质量考评统计：每个服务类别一行，各星级的次数与合计。
 */
public class StatisticsInfoAdapter extends MapListAdapter {

	private Context context;
	private LayoutInflater inflater;

	public StatisticsInfoAdapter(Context context, List<HashMap<String, String>> list) {
		super(list);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void changeData(List<HashMap<String, String>> list) {
		// The new list must be set before notifyDataSetChanged, since the redraw reads it through
		// getView.
		setList(list);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflation happens only without a recycled view; parent supplies the row's layout
			// params without attaching it.
			convertView = inflater.inflate(R.layout.statistics_info_item, parent, false);
		}
		HashMap<String, String> map = list.get(position);
		TextView fwlb = ViewHolder.get(convertView, R.id.fwlb);
		TextView five = ViewHolder.get(convertView, R.id.five);
		TextView four = ViewHolder.get(convertView, R.id.four);
		TextView three = ViewHolder.get(convertView, R.id.three);
		TextView two = ViewHolder.get(convertView, R.id.two);
		TextView one = ViewHolder.get(convertView, R.id.one);
		TextView sum = ViewHolder.get(convertView, R.id.sum);
		fwlb.setText(map.get("fwlb")); // 服务类别
		five.setText(map.get("five")); // 五星
		four.setText(map.get("four")); // 四星
		three.setText(map.get("three")); // 三星
		two.setText(map.get("two")); // 两星
		one.setText(map.get("one")); // 一星
		// The total is shown as supplied in "sum"; it is not added up from the five star counts
		// here.
		sum.setText(map.get("sum")); // 合计
		return convertView;
	}
}
