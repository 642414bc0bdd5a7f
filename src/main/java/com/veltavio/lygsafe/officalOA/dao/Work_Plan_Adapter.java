/*
 * Binds a list of string maps to rows built from the work_plan_adapter layout for a list view.
 * Rows are reused through convertView, and their views are found with ViewHolder.get. changeData
 * swaps in a new list and plan name, then tells the view to redraw. The plan name decides whether
 * the department row is shown.
 */
package com.veltavio.lygsafe.officalOA.dao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Work_Plan_Adapter extends BaseAdapter {
	private List<HashMap<String, String>> list;
	private Context context;
	private LayoutInflater inflater;
	private String plan_name;

	public Work_Plan_Adapter(Context context,
			List<HashMap<String, String>> list, String plan_name) {
		this.context = context;
		this.list = list;
		this.plan_name = plan_name;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * A null list becomes an empty list, so getCount returns 0 instead of throwing. The
	 * constructor stores its list without this check.
	 */
	public void setList(List<HashMap<String, String>> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<HashMap<String, String>>();
		}
	}

	/**
	 * The plan name is set before notifyDataSetChanged, so the redraw already uses the new name.
	 */
	public void changeData(List<HashMap<String, String>> list,
			String plan_name) {
		this.plan_name = plan_name;
		setList(list);
		this.notifyDataSetChanged();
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
		// The id is the row map's hashCode, so it changes whenever that map's entries change.
		return list.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.work_plan_adapter, parent,
					false);
		}
		TextView gznr = ViewHolder.get(convertView, R.id.gznr);
		TextView nwcrq = ViewHolder.get(convertView, R.id.nwcrq);
		TextView szbm = ViewHolder.get(convertView, R.id.szbm);
		LinearLayout layout = ViewHolder.get(convertView, R.id.llx);
		LinearLayout lly = ViewHolder.get(convertView, R.id.lly);

		// A null or empty name, or "我的计划", hides the department row. "全局计划" shows it and fills
		// szbm. Any other name leaves the row's visibility as the reused view last had it.
		if (plan_name == null || plan_name.equals("")
				|| plan_name.equals("我的计划")) {
			lly.setVisibility(View.GONE);
		} else if (plan_name.equals("全局计划")) {
			lly.setVisibility(View.VISIBLE);
			szbm.setText(list.get(position).get("szbm"));
		}

		gznr.setText(list.get(position).get("gznr"));
		String nwcsj = list.get(position).get("nwcjssj");
		if (nwcsj == null || nwcsj.equals("")) {
			nwcrq.setText("");
		} else {
			// Keeps the first 10 characters, so "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd". A
			// non-empty value shorter than 10 characters makes substring throw
			// StringIndexOutOfBoundsException.
			nwcrq.setText(nwcsj.substring(0, 10));
		}

		return convertView;
	}
}
