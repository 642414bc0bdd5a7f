/*
 * Adapter for the hazardous-chemical list built on MapListAdapter, where each row is a platform
 * one-line text item showing the row map's productName value. It keeps the ListView that shows it
 * so changeData can jump back to the first row after a page is swapped in.
 */
package com.veltavio.lygsafe.colsup.dao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.veltavio.lygsafe.basepackage.MapListAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 危化品应急处置列表的适配器：每行显示化学品名称。
 * 列表按页（上一页/下一页）整页替换，换页后回到列表顶部。
 */
public class Danger_Product_Adapter extends MapListAdapter {
	private Context context;
	private LayoutInflater inflater;
	// 显示本适配器的列表
	private ListView listView;

	public Danger_Product_Adapter(Context context, List<HashMap<String, String>> list,
			ListView listView) {
		super(list);
		this.context = context;
		this.listView = listView;
		inflater = LayoutInflater.from(context);
	}

	// 换成新的一页数据，并回到列表顶部
	@Override
	public void changeData(List<HashMap<String, String>> list) {
		setList(list);
		if (listView != null) {
			// A null listView only skips the scroll; the data is still replaced.
			listView.setSelection(0);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled rows are reused, so only new rows are inflated.
			convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(android.R.id.text1);
		name.setText(list.get(position).get("productName"));
		return convertView;
	}
}
