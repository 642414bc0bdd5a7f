package com.veltavio.lygsafe.expert.adapter;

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
 * 风险评估管控项目列表：服务对象、项目类型、发起时间、当前状态（未实施/已实施）。
 */
public class FxpggkListAdapter extends BaseAdapter {

	private Context context;
	private List<HashMap<String, String>> list;
	private LayoutInflater inflater;

	public FxpggkListAdapter(Context context, List<HashMap<String, String>> list) {
		this.context = context;
		this.list = list;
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
		return list == null ? 0 : list.size();
	}

	@Override
	public Map<String, String> getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fxpggk_list_item, parent, false);
		}
		HashMap<String, String> map = list.get(position);
		TextView fwdx = ViewHolder.get(convertView, R.id.fwdx);
		TextView xmlx = ViewHolder.get(convertView, R.id.xmlx);
		TextView xmfqsj = ViewHolder.get(convertView, R.id.xmfqsj);
		TextView dqzt = ViewHolder.get(convertView, R.id.dqzt);
		fwdx.setText(map.get("fwdx")); // 服务对象
		xmlx.setText(map.get("xmlx")); // 项目类型
		xmfqsj.setText(map.get("xmfqsj")); // 项目发起时间
		dqzt.setText(map.get("dqzt")); // 当前状态
		return convertView;
	}
}
