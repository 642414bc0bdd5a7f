package com.veltavio.lygsafe.inform.dao;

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
 * 信息公告列表适配器：标题、信息来源、日期、类型
 */
public class InfromAdapter extends BaseAdapter {

	private Context context;
	private List<HashMap<String, String>> list;
	private LayoutInflater inflater;

	public InfromAdapter(Context context, List<HashMap<String, String>> list) {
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
			convertView = inflater.inflate(R.layout.infrom_list_item, parent, false);
		}
		TextView title = ViewHolder.get(convertView, R.id.txt_title);
		title.setText(list.get(position).get("title"));
		TextView source = ViewHolder.get(convertView, R.id.txt_infroms);
		source.setText(list.get(position).get("infromSouce"));
		TextView time = ViewHolder.get(convertView, R.id.txt_time);
		time.setText(list.get(position).get("time"));
		TextView type = ViewHolder.get(convertView, R.id.txt_type);
		type.setText(list.get(position).get("type"));
		return convertView;
	}
}
