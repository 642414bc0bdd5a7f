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
 * 执法检查存在问题列表适配器：问题内容、隐患级别、整改状态、整改期限
 */
public class Mobile_Law_Enforcement_WenTi_Adapter extends BaseAdapter {

	private Context context;
	private List<HashMap<String, String>> list;
	private LayoutInflater inflater;

	public Mobile_Law_Enforcement_WenTi_Adapter(Context context, List<HashMap<String, String>> list) {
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
			convertView = inflater.inflate(R.layout.czwt_list_info_adapter, parent, false);
		}
		TextView czwt = ViewHolder.get(convertView, R.id.czwt);
		czwt.setText(list.get(position).get("czwt"));
		TextView yhjb = ViewHolder.get(convertView, R.id.yhjb);
		yhjb.setText(list.get(position).get("yhjb"));
		TextView zgzt = ViewHolder.get(convertView, R.id.zgzt);
		zgzt.setText(list.get(position).get("zgzt"));
		TextView zgqx = ViewHolder.get(convertView, R.id.zgqx);
		zgqx.setText(list.get(position).get("zgqx"));
		return convertView;
	}
}
