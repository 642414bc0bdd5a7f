package com.veltavio.lygsafe.colsup.dao;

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

/**
 * 应急物资列表的适配器：每行显示物资名称、装备器材大类/小类和填报时间。
 */
public class SuppliesAdapter extends BaseAdapter {
	private List<HashMap<String, String>> list;
	private Context context;
	private LayoutInflater inflater;

	public SuppliesAdapter(Context context, List<HashMap<String, String>> list) {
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

	// 换成新的数据（与调用方共用同一个list，上拉加载追加的数据也会显示）
	public void changeData(List<HashMap<String, String>> list) {
		setList(list);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public HashMap<String, String> getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.supplies_item, parent, false);
		}
		TextView txt_suppliesName = ViewHolder.get(convertView, R.id.txt_suppliesName);
		TextView txt_supplies_type = ViewHolder.get(convertView, R.id.txt_supplies_type);
		TextView txt_applies_Time = ViewHolder.get(convertView, R.id.txt_applies_Time);
		HashMap<String, String> map = list.get(position);
		txt_suppliesName.setText(map.get("suppliesName"));
		txt_supplies_type.setText(join(map.get("suppliesBigType"), map.get("suppliesSmallType")));
		txt_applies_Time.setText(map.get("appliesTime"));
		return convertView;
	}

	// 大类和小类之间用空格隔开，空值不显示
	private String join(String first, String second) {
		StringBuilder sb = new StringBuilder();
		if (first != null) {
			sb.append(first.trim());
		}
		if (second != null && second.trim().length() > 0) {
			if (sb.length() > 0) {
				sb.append(" ");
			}
			sb.append(second.trim());
		}
		return sb.toString();
	}
}
