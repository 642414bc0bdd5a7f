package com.veltavio.lygsafe.inform.dao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 执法人员选择列表适配器（单选，点击即选中）：姓名、执法证号、部门
 */
public class Select_ZhiFa_People_adapter extends BaseAdapter {

	private Context context;
	private List<HashMap<String, String>> list;
	private LayoutInflater inflater;
	private ListView listView;

	public Select_ZhiFa_People_adapter(Context context, List<HashMap<String, String>> list, ListView listView) {
		this.context = context;
		setList(list);
		this.listView = listView;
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
		return list.size();
	}

	@Override
	public Map<String, String> getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return list.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.people_list_item, parent, false);
		}
		TextView name = ViewHolder.get(convertView, R.id.name);
		name.setText(list.get(position).get("name"));
		TextView zjbh = ViewHolder.get(convertView, R.id.zjbh);
		zjbh.setText(list.get(position).get("zjbh"));
		TextView department = ViewHolder.get(convertView, R.id.szbm);
		department.setText(list.get(position).get("department"));
		return convertView;
	}
}
