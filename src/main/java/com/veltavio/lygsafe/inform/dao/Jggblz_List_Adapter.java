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
 * 监管干部履职检查记录列表适配器：单位名称、检查人、检查时间、未整改隐患数量
 */
public class Jggblz_List_Adapter extends BaseAdapter {

	private Context context;
	private List<HashMap<String, String>> list;
	private LayoutInflater inflater;

	public Jggblz_List_Adapter(Context context, List<HashMap<String, String>> list) {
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
			convertView = inflater.inflate(R.layout.jggblz_list_item, parent, false);
		}
		TextView dwmc = ViewHolder.get(convertView, R.id.tv_dwmc);
		dwmc.setText(list.get(position).get("dwmc"));
		TextView jcr = ViewHolder.get(convertView, R.id.tv_jcr);
		jcr.setText(list.get(position).get("jcr"));
		TextView jcsj = ViewHolder.get(convertView, R.id.tv_jcsj);
		jcsj.setText(list.get(position).get("jcsj"));
		TextView wzg = ViewHolder.get(convertView, R.id.tv_wzg);
		wzg.setText(list.get(position).get("wzg"));
		return convertView;
	}
}
