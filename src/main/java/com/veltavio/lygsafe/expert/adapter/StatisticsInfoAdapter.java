package com.veltavio.lygsafe.expert.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务质量考评统计：每个服务类别一行，各星级的次数与合计。
 */
public class StatisticsInfoAdapter extends BaseAdapter {

	private Context context;
	private List<HashMap<String, String>> list;
	private LayoutInflater inflater;

	public StatisticsInfoAdapter(Context context, List<HashMap<String, String>> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	public void setList(List<HashMap<String, String>> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<HashMap<String, String>>();
		}
	}

	public void changeData(List<HashMap<String, String>> list) {
		setList(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Map<String, String> getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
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
		sum.setText(map.get("sum")); // 合计
		return convertView;
	}
}
