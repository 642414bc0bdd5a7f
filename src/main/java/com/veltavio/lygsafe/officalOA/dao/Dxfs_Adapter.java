/*
 * Binds sent-SMS records, each a String-to-String map, to rows showing recipient, phone, date,
 * sent state and message text. changeData swaps in a new list, or an empty one for null, and
 * refreshes the view. getView builds the recipient label: the "name" value if it is present,
 * otherwise the legal representative plus the unit name in full-width brackets.
 */
package com.veltavio.lygsafe.officalOA.dao;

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

public class Dxfs_Adapter extends BaseAdapter {
	private Context context;
	private List<HashMap<String, String>> list;
	private LayoutInflater inflater;

	/**
	 * 已发短信列表的适配器
	 *
	 */
	public Dxfs_Adapter(Context context, List<HashMap<String, String>> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 改变list的数据内容
	 *
	 */
	public void changeData(List<HashMap<String, String>> list) {
		// A null list becomes an empty list, so getCount never dereferences null after this call.
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<HashMap<String, String>>();
		}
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
		// Uses the map's content hash, so two rows with equal maps get equal ids.
		return list.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dxfs_adapter, parent, false);
		}
		TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
		TextView tv_tel = ViewHolder.get(convertView, R.id.tv_tel);
		TextView scrq = ViewHolder.get(convertView, R.id.scrq);
		TextView tv_state = ViewHolder.get(convertView, R.id.tv_state);
		TextView txt_content = ViewHolder.get(convertView, R.id.txt_content);

		HashMap<String, String> map = list.get(position);
		// 接收人：系统用户显示姓名，企业显示法定代表人和单位名称
		String name = map.get("name");
		if (name == null || name.equals("")) {
			// Missing keys become "", so the concatenation below never yields the text "null".
			String fddbr = map.get("fddbr") == null ? "" : map.get("fddbr");
			String dwmc = map.get("dwmc") == null ? "" : map.get("dwmc");
			if (dwmc.equals("")) {
				name = fddbr;
			} else {
				// Example: fddbr "A" and dwmc "B" give "A（B）"; with dwmc empty the label is just
				// "A", and with both empty it is "".
				name = fddbr + "（" + dwmc + "）";
			}
		}
		tv_name.setText(name);
		tv_tel.setText(map.get("phone"));
		scrq.setText(map.get("scrq"));
		// Only the exact value "是" counts as sent; any other value, including null, shows "未发送".
		if ("是".equals(map.get("state"))) {
			tv_state.setText("已发送");
		} else {
			tv_state.setText("未发送");
		}
		txt_content.setText(map.get("fsnr"));
		return convertView;
	}
}
