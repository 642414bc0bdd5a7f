/*
 * Binds each string map of an inspection list to a four-field row: unit name ("dwmc"), time
 * ("shijian"), inspector ("checkman") and status ("zhuangtai"). Rows come from the inherited list.
 * changeData replaces that list and calls notifyDataSetChanged, so the ListView asks getView for
 * its rows again.
 */
package com.veltavio.lygsafe.inform.dao;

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
 * 执法检查列表适配器（检查方案、检查记录）：单位名称、检查时间、检查人员、状态
 */
public class Mobile_Law_Enforcement_Adapter extends MapListAdapter {

	private Context context;
	private LayoutInflater inflater;

	public Mobile_Law_Enforcement_Adapter(Context context, List<HashMap<String, String>> list) {
		super(list);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public void changeData(List<HashMap<String, String>> list) {
		setList(list);
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		// Equal maps give equal hashCodes, so duplicate rows share an id.
		return list.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no recycled row is offered. All four texts are then set every time,
		// which keeps a reused row from showing the last item's values. A missing key yields null,
		// which the TextView shows as empty text.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mobile_law_enforcement_adapter, parent, false);
		}
		TextView dwmc = ViewHolder.get(convertView, R.id.tv_danwei);
		dwmc.setText(list.get(position).get("dwmc"));
		TextView shijian = ViewHolder.get(convertView, R.id.tv_riqi);
		shijian.setText(list.get(position).get("shijian"));
		TextView checkman = ViewHolder.get(convertView, R.id.tv_checkman);
		checkman.setText(list.get(position).get("checkman"));
		TextView zhuangtai = ViewHolder.get(convertView, R.id.tv_zhuangtai);
		zhuangtai.setText(list.get(position).get("zhuangtai"));
		return convertView;
	}
}
