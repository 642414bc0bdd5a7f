/*
 * Adapts a list of accident bulletin maps to rows of accident_letters_adapter, showing unit, date
 * and time, district, reporter and a status label. changeData swaps the list and tells the view to
 * redraw. The status label checks kblx first and falls back to tjzt only when kblx is empty.
 */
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

public class Accident_Letters_List_Adapter extends BaseAdapter {

	private Context context;
	private List<HashMap<String, String>> list;
	private LayoutInflater inflater;

	public Accident_Letters_List_Adapter(Context context, List<HashMap<String, String>> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * A null list becomes an empty list, so getCount and getView do not fail after a null refresh.
	 */
	public void setList(List<HashMap<String, String>> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<>();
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
		// The id is the map's content hash. Two rows with identical contents share an id, and a
		// row's id changes whenever its values change.
		return list.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.accident_letters_adapter, parent, false);
		}
		TextView danwei = ViewHolder.get(convertView, R.id.tv_danwei);
		TextView fsrq = ViewHolder.get(convertView, R.id.tv_fsrq);
		TextView quxian = ViewHolder.get(convertView, R.id.tv_qx);
		TextView lrr = ViewHolder.get(convertView, R.id.tv_lrr);
		TextView tjzt = ViewHolder.get(convertView, R.id.tv_tjzt);
		
		danwei.setText(list.get(position).get("dwmc"));
		// A missing date or time shows as "null", since string concatenation turns null into that
		// text.
		fsrq.setText(list.get(position).get("date") + "  " + list.get(position).get("time"));
		quxian.setText(list.get(position).get("szqx"));
		lrr.setText(list.get(position).get("tbrName"));
		// Clearing first matters because recycled views keep the previous row's status text, and
		// some branches below set nothing.
		tjzt.setText("");
		//判断事故是否提交，续报
		String sftj = list.get(position).get("tjzt");
		String kblx = list.get(position).get("kblx");
		//如果事故已经续报，提交状态为已续报
		if (kblx != null && !kblx.equals("")) {
			if (kblx.equals("1")) {
				tjzt.setText("已续报");
			}
		} else {
			//判断快报是否提交  sftj不为空且（sftj = 1）为已提交
			if (sftj != null && !sftj.equals("")) {
				if (sftj.equals("1")) {
					tjzt.setText("已提交,未续报");
				}
			} else {
				//如果事故快报没有上报，提交状态为未提交
				tjzt.setText("未提交,未续报");
			}
		}
		return convertView;
	}
}
