/*
 * Turns each map in the adapter's list into a row of the person list, copying the keys name,
 * number and addr into the name, phone and work-unit text views; rows are inflated only when no
 * recycled view is supplied.
 */
package com.veltavio.lygsafe.colsup.expert.dao;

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
 * 人员列表的适配器（专家查询和人员资格证书列表共用）：每行显示姓名、电话和工作单位。
 */
public class ExpertAdapter extends MapListAdapter {
	private Context context;
	private LayoutInflater inflater;

	public ExpertAdapter(Context context, List<HashMap<String, String>> list) {
		super(list);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.expert_list_item, parent, false);
		}
		TextView expert_name = ViewHolder.get(convertView, R.id.expert_name);
		TextView expert_num = ViewHolder.get(convertView, R.id.expert_num);
		TextView expert_addr = ViewHolder.get(convertView, R.id.expert_addr);
		// All three views are set on every call, which keeps a reused row from showing a previous
		// person's values; missing keys come back null and show as empty.
		HashMap<String, String> map = list.get(position);
		expert_name.setText(map.get("name"));
		expert_num.setText(map.get("number"));
		expert_addr.setText(map.get("addr"));
		return convertView;
	}
}
