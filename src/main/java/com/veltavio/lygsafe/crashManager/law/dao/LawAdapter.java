/*
 * Shows document-library entries as rows of name, number, type and publish date. These are read
 * from the "documentName", "documentNumber", "documentType" and "publicDate" keys of each HashMap.
 * The list given to the constructor goes to the MapListAdapter base, and getView reads it by
 * position. There is no changeData override here, so updating the rows relies on whatever the base
 * class offers.
 */
package com.veltavio.lygsafe.crashManager.law.dao;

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
 * 文件库列表的适配器：每行显示文件名称、文件编号、文件类型和发布日期。
 */
public class LawAdapter extends MapListAdapter {
	private Context context;
	private LayoutInflater inflater;

	public LawAdapter(Context context, List<HashMap<String, String>> list) {
		super(list);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflation only happens when no recycled row is offered; parent is given as root so
			// the row keeps its XML size without being attached.
			convertView = inflater.inflate(R.layout.law_list_item, parent, false);
		}
		TextView txt_documentName = ViewHolder.get(convertView, R.id.txt_documentName);
		TextView txt_documentNumber = ViewHolder.get(convertView, R.id.txt_documentNumber);
		TextView txt_documentType = ViewHolder.get(convertView, R.id.txt_documentType);
		TextView txt_publicDate = ViewHolder.get(convertView, R.id.txt_publicDate);
		// Each key is read as-is; a missing one gives null, which setText renders as blank text.
		HashMap<String, String> map = list.get(position);
		txt_documentName.setText(map.get("documentName"));
		txt_documentNumber.setText(map.get("documentNumber"));
		txt_documentType.setText(map.get("documentType"));
		txt_publicDate.setText(map.get("publicDate"));
		return convertView;
	}
}
