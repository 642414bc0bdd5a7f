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
 * 举报登记列表适配器：举报单位、举报日期、提交状态
 */
public class Report_Register_Adapter extends BaseAdapter {

	private Context context;
	private List<HashMap<String, String>> list;
	private LayoutInflater inflater;

	public Report_Register_Adapter(Context context, List<HashMap<String, String>> list) {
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
			convertView = inflater.inflate(R.layout.report_register_adapter, parent, false);
		}
		TextView jbdw = ViewHolder.get(convertView, R.id.tv_jbdx);
		jbdw.setText(list.get(position).get("jbdw"));
		TextView jbrq = ViewHolder.get(convertView, R.id.tv_jbrq);
		jbrq.setText(list.get(position).get("jbrq"));
		TextView zhuangt = ViewHolder.get(convertView, R.id.tv_zhuangt);
		zhuangt.setText(list.get(position).get("zhuangt"));
		return convertView;
	}
}
