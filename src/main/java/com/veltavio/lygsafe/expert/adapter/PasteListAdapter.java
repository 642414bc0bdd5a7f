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
 * 技术服务受邀列表：选派单位、服务类别、服务日期、受邀情况、专家姓名。
 */
public class PasteListAdapter extends BaseAdapter {

	private Context context;
	private List<HashMap<String, String>> list;
	private LayoutInflater inflater;

	public PasteListAdapter(Context context, List<HashMap<String, String>> list) {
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
			convertView = inflater.inflate(R.layout.paste_list_item, parent, false);
		}
		HashMap<String, String> map = list.get(position);
		TextView xpdw = ViewHolder.get(convertView, R.id.xpdw);
		TextView fwlx = ViewHolder.get(convertView, R.id.fwlx);
		TextView fwqsrq = ViewHolder.get(convertView, R.id.fwqsrq);
		TextView syqk = ViewHolder.get(convertView, R.id.syqk);
		TextView name = ViewHolder.get(convertView, R.id.name);
		xpdw.setText(map.get("xpdw")); // 选派单位
		fwlx.setText(map.get("fwlx")); // 服务类别
		fwqsrq.setText(map.get("fwqsrq")); // 服务日期
		syqk.setText(map.get("syqk")); // 受邀情况
		name.setText(map.get("name")); // 专家姓名
		return convertView;
	}
}
