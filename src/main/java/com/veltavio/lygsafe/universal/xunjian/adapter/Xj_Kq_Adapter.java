/*
 * Backs a ListView of people who have not inspected in this period. Each row map fills the three
 * TextViews of xj_kq_list_item with a name, an identity and a frequency. changeData only replaces
 * the held list, so the caller redraws with notifyDataSetChanged.
 */
package com.veltavio.lygsafe.universal.xunjian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.ViewHolder;

import java.util.HashMap;
import java.util.List;

/**
 * 本周期未巡检人员列表的适配器（人员、巡检身份、巡检频率）
 */
public class Xj_Kq_Adapter extends BaseAdapter {
	private Context context;
	private List<HashMap<String, String>> list;

	public Xj_Kq_Adapter(Context context, List<HashMap<String, String>> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * 更换列表数据
	 */
	public void changeData(List<HashMap<String, String>> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.xj_kq_list_item, parent, false);
		}
		TextView txt_userName = ViewHolder.get(convertView, R.id.txt_userName);
		TextView xj_user_identity = ViewHolder.get(convertView, R.id.xj_user_identity);
		TextView txt_check_frequence = ViewHolder.get(convertView, R.id.txt_check_frequence);

		HashMap<String, String> map = list.get(position);
		// 优先显示中文名，没有时显示登录名
		String name = map.get("userChineseName");
		// Both null and empty count as missing: {userChineseName:"", userName:"zhang"} shows
		// "zhang", and if both are absent the cell is blank.
		if (name == null || name.equals("")) {
			name = map.get("userName");
		}
		txt_userName.setText(name == null ? "" : name);
		xj_user_identity.setText("巡检身份：" + nvl(map.get("identityName")));
		// The lookup is case-sensitive, so the value has to be stored under "Frequence" exactly.
		txt_check_frequence.setText("巡检频率：" + nvl(map.get("Frequence")));
		return convertView;
	}

	/**
	 * Missing values become empty, so the labels never read "null".
	 */
	private String nvl(String value) {
		return value == null ? "" : value;
	}
}
