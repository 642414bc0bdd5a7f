/*
 * Lists enforcement staff for selection, one row per string map showing "name", "zjbh" and
 * "department". The constructor also takes the hosting ListView and keeps it in a field.
 */
package com.veltavio.lygsafe.inform.dao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.MapListAdapter;
import com.veltavio.lygsafe.basepackage.ViewHolder;

import java.util.HashMap;
import java.util.List;

/**
 * 执法人员选择列表适配器（单选，点击即选中）：姓名、执法证号、部门
 */
public class Select_ZhiFa_People_adapter extends MapListAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ListView listView;

	/**
	 * The list becomes the inherited row data. The inflater is built once from the context and
	 * reused for every row.
	 */
	public Select_ZhiFa_People_adapter(Context context, List<HashMap<String, String>> list, ListView listView) {
		super(list);
		this.context = context;
		this.listView = listView;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public void changeData(List<HashMap<String, String>> list) {
		setList(list);
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return list.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when none is recycled. Name, certificate number and department
		// are set each time.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.people_list_item, parent, false);
		}
		TextView name = ViewHolder.get(convertView, R.id.name);
		name.setText(list.get(position).get("name"));
		TextView zjbh = ViewHolder.get(convertView, R.id.zjbh);
		zjbh.setText(list.get(position).get("zjbh"));
		// The "department" value goes into the view with id szbm, not into a view named after the
		// key.
		TextView department = ViewHolder.get(convertView, R.id.szbm);
		department.setText(list.get(position).get("department"));
		return convertView;
	}
}
