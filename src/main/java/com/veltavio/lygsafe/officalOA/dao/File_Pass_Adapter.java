/*
 * Shows document maps as rows of R.layout.file_pass_item1, putting each map's fileName and
 * sendTime values into two TextViews. changeData replaces the list through setList, which turns
 * null into an empty list. It then calls notifyDataSetChanged so the ListView re-reads getCount
 * and getView.
 */
package com.veltavio.lygsafe.officalOA.dao;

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

public class File_Pass_Adapter extends BaseAdapter {
	private Context  context;
	private List<HashMap<String, String>> list;
	private LayoutInflater inflater;
	private ListView listView;

	/**
	 * 公文列表的适配器
	 * 
	 */
	public File_Pass_Adapter(Context context,
							  List<HashMap<String, String>> list) {
		this.context = context;
		this.list = list;
		this.listView=listView;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 设置list
	 * 
	 */
	public void setList(List<HashMap<String, String>> list) {
		// After setList the list is never null, so a null argument leads getCount to return 0.
		if (list != null) {
			this.list = list;
		} else {
			System.out.println("sbsbsbsbsbssbs");
			this.list = new ArrayList<HashMap<String, String>>();
		}
	}

	/**
	 * 改变list的数据内容
	 * 
	 */
	public void changeData(List<HashMap<String, String>> list) {
		// setList must run before notifyDataSetChanged so the redraw reads the new list.
		setList(list);
		this.notifyDataSetChanged();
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
		// Ids come from the map's hashCode, so maps with equal entries share an id.
		return list.get(position).hashCode();
	}
 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Only a null convertView is inflated; recycled rows have both TextViews overwritten by
		// the setText calls below, so no old text survives.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.file_pass_item1, parent, false);
		}
		
		TextView file_name = (TextView)ViewHolder.get(convertView,
				R.id.file_name_txt);
		TextView file_send_Time = (TextView)ViewHolder.get(convertView,
				R.id.file_send_Time);

		file_name.setText(list.get(position).get("fileName"));
		file_send_Time.setText(list.get(position).get("sendTime"));
		return convertView;
	}

}
