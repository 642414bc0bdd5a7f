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
 * 时效预警列表适配器：接待部门、举报编号、登记日期、当前办理部门
 */
public class Time_Out_Adapter extends BaseAdapter {

	private Context context;
	private List<HashMap<String, String>> list;
	private LayoutInflater inflater;

	public Time_Out_Adapter(Context context, List<HashMap<String, String>> list) {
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
			convertView = inflater.inflate(R.layout.time_out_adapter, parent, false);
		}
		TextView djbm = ViewHolder.get(convertView, R.id.tv_djbm);
		djbm.setText(list.get(position).get("tv_djbm"));
		TextView djbh = ViewHolder.get(convertView, R.id.tv_djbh);
		djbh.setText(list.get(position).get("tv_djbh"));
		TextView djrq = ViewHolder.get(convertView, R.id.tv_djrq);
		djrq.setText(list.get(position).get("tv_djrq"));
		TextView dqblbm = ViewHolder.get(convertView, R.id.tv_dqblbm);
		dqblbm.setText(list.get(position).get("tv_dqblbm"));
		return convertView;
	}
}
