/*
 * Shows risk assessment and control projects as rows of service target, project type, start time
 * and current state. Each row's HashMap supplies "fwdx", "xmlx", "xmfqsj" and "dqzt". The
 * constructor gives the list to the MapListAdapter base, and changeData replaces it and requests a
 * redraw. getView reads whichever list is current by position.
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
 * 风险评估管控项目列表：服务对象、项目类型、发起时间、当前状态（未实施/已实施）。
 */
public class FxpggkListAdapter extends MapListAdapter {

	private Context context;
	private LayoutInflater inflater;

	public FxpggkListAdapter(Context context, List<HashMap<String, String>> list) {
		super(list);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void changeData(List<HashMap<String, String>> list) {
		// The list is set before notifyDataSetChanged because the redraw calls getView, which
		// reads it.
		setList(list);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflation is skipped when a recycled row is offered; parent gives layout params but
			// the row is not attached.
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
		// The state text is shown as stored; no mapping from codes to labels happens here.
		dqzt.setText(map.get("dqzt")); // 当前状态
		return convertView;
	}
}
