/*
 * Shows discretion-standard rows of degree, circumstances and punishment standard, read from the
 * "punishKind", "punishSituation" and "punishStandard" keys. Unlike the other adapters it also
 * keeps the ListView it feeds. getView can then inflate against that view when called without a
 * parent, as happens when rows are measured outside a layout pass.
 */
package com.veltavio.lygsafe.crashManager.punish.dao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.MapListAdapter;
import com.veltavio.lygsafe.basepackage.ViewHolder;

import java.util.HashMap;
import java.util.List;

/**
 * 处罚案由弹窗里自由裁量列表的适配器：每行显示违法程度、违法情节和处罚标准。
 * 行在所在列表里生成，列表高度由调用方按行高撑开。
 */
public class PunishReasonContentAdapter extends MapListAdapter {
	private Context context;
	private LayoutInflater inflater;
	// 显示本适配器的列表
	private ListView listView;

	public PunishReasonContentAdapter(Context context, List<HashMap<String, String>> list,
			ListView listView) {
		super(list);
		this.context = context;
		this.listView = listView;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// 测量列表高度时 parent 为 listView 本身
			convertView = inflater.inflate(R.layout.punish_reason_content_item,
					parent != null ? parent : listView, false);
		}
		TextView txt_punish_kind = ViewHolder.get(convertView, R.id.txt_punish_kind);
		TextView txt_punish_situation = ViewHolder.get(convertView, R.id.txt_punish_situation);
		TextView txt_punish_standard = ViewHolder.get(convertView, R.id.txt_punish_standard);
		// Keys missing from the map give null, which shows as an empty field.
		HashMap<String, String> map = list.get(position);
		txt_punish_kind.setText(map.get("punishKind"));
		txt_punish_situation.setText(map.get("punishSituation"));
		txt_punish_standard.setText(map.get("punishStandard"));
		return convertView;
	}
}
