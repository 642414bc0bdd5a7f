/*
 * Shows technical-service invitation rows with five fields: dispatching unit, service type,
 * service date, invitation status and expert name. Each row's HashMap supplies "xpdw", "fwlx",
 * "fwqsrq", "syqk" and "name". changeData installs a new list and notifies the view, and getView
 * reads the current list by position.
 */
package com.veltavio.lygsafe.expert.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.MapListAdapter;
import com.veltavio.lygsafe.basepackage.ViewHolder;

import java.util.HashMap;
import java.util.List;

/**
 * 技术服务受邀列表：选派单位、服务类别、服务日期、受邀情况、专家姓名。
 */
public class PasteListAdapter extends MapListAdapter {

	private Context context;
	private LayoutInflater inflater;

	public PasteListAdapter(Context context, List<HashMap<String, String>> list) {
		super(list);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void changeData(List<HashMap<String, String>> list) {
		// Replacing the list first means the redraw triggered next builds rows from the new data.
		setList(list);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Only rows created for the first time are inflated; recycled ones keep this layout
			// and are just refilled.
			convertView = inflater.inflate(R.layout.paste_list_item, parent, false);
		}
		// Fetched once before filling the views; a position beyond the list's size throws here.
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
		// A map without "name" leaves the expert field blank, since setText(null) shows nothing.
		name.setText(map.get("name")); // 专家姓名
		return convertView;
	}
}
