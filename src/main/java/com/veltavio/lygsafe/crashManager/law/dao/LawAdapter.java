package com.veltavio.lygsafe.crashManager.law.dao;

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
 * 文件库列表的适配器：每行显示文件名称、文件编号、文件类型和发布日期。
 */
public class LawAdapter extends BaseAdapter {
	private List<HashMap<String, String>> list;
	private Context context;
	private LayoutInflater inflater;

	public LawAdapter(Context context, List<HashMap<String, String>> list) {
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
			convertView = inflater.inflate(R.layout.law_list_item, parent, false);
		}
		TextView txt_documentName = ViewHolder.get(convertView, R.id.txt_documentName);
		TextView txt_documentNumber = ViewHolder.get(convertView, R.id.txt_documentNumber);
		TextView txt_documentType = ViewHolder.get(convertView, R.id.txt_documentType);
		TextView txt_publicDate = ViewHolder.get(convertView, R.id.txt_publicDate);
		HashMap<String, String> map = list.get(position);
		txt_documentName.setText(map.get("documentName"));
		txt_documentNumber.setText(map.get("documentNumber"));
		txt_documentType.setText(map.get("documentType"));
		txt_publicDate.setText(map.get("publicDate"));
		return convertView;
	}
}
