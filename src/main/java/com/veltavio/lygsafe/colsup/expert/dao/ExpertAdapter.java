package com.veltavio.lygsafe.colsup.expert.dao;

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

/**
 * 人员列表的适配器（专家查询和人员资格证书列表共用）：每行显示姓名、电话和工作单位。
 */
public class ExpertAdapter extends BaseAdapter {
	private List<HashMap<String, String>> list;
	private Context context;
	private LayoutInflater inflater;

	public ExpertAdapter(Context context, List<HashMap<String, String>> list) {
		this.context = context;
		setList(list);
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
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public HashMap<String, String> getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.expert_list_item, parent, false);
		}
		TextView expert_name = ViewHolder.get(convertView, R.id.expert_name);
		TextView expert_num = ViewHolder.get(convertView, R.id.expert_num);
		TextView expert_addr = ViewHolder.get(convertView, R.id.expert_addr);
		HashMap<String, String> map = list.get(position);
		expert_name.setText(map.get("name"));
		expert_num.setText(map.get("number"));
		expert_addr.setText(map.get("addr"));
		return convertView;
	}
}
