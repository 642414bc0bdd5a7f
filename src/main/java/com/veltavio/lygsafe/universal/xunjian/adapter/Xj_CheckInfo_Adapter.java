/*
 * Backs a ListView of inspection records. Each row is a map of strings that getView writes into
 * the four TextViews of xj_check_info_item, with the checker and time labelled and the
 * handleStatus code turned into a status word by getStatusName. The list is held by reference.
 * changeData only swaps it, so the caller has to call notifyDataSetChanged to redraw.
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
 * 巡检记录列表的适配器（检查点、检查人、检查时间、处理状态）
 */
public class Xj_CheckInfo_Adapter extends BaseAdapter {
	private Context context;
	private List<HashMap<String, String>> list;

	public Xj_CheckInfo_Adapter(Context context, List<HashMap<String, String>> list) {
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
		// A null list counts as zero rows, so the list shows nothing instead of failing.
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
		// Only a fresh row inflates the layout. Every field below is set on each call, so a reused
		// row never keeps text from an earlier record.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.xj_check_info_item, parent, false);
		}
		TextView xj_position_name = ViewHolder.get(convertView, R.id.xj_position_name);
		TextView xj_check_man = ViewHolder.get(convertView, R.id.xj_check_man);
		TextView xj_check_time = ViewHolder.get(convertView, R.id.xj_check_time);
		TextView xj_check_status = ViewHolder.get(convertView, R.id.xj_check_status);

		HashMap<String, String> map = list.get(position);
		xj_position_name.setText(map.get("positionName"));
		xj_check_man.setText("检查人：" + nvl(map.get("userName")));
		xj_check_time.setText("检查时间：" + nvl(map.get("checkPositionTime")));
		xj_check_status.setText(getStatusName(map.get("handleStatus")));
		return convertView;
	}

	/**
	 * 处理状态：0正常，1发现隐患，2已指派未整改，3已整改未复查，4已复查
	 */
	private String getStatusName(String handleStatus) {
		// A missing status leaves the status cell blank.
		if (handleStatus == null) {
			return "";
		}
		// The code is trimmed before comparing, so " 2" maps to 已指派未整改. A code outside 0 to 4 is
		// shown as its trimmed text, e.g. " 7" shows "7".
		String status = handleStatus.trim();
		if (status.equals("0")) {
			return "正常";
		} else if (status.equals("1")) {
			return "发现隐患";
		} else if (status.equals("2")) {
			return "已指派未整改";
		} else if (status.equals("3")) {
			return "已整改未复查";
		} else if (status.equals("4")) {
			return "已复查";
		}
		return status;
	}

	/**
	 * Missing values become empty, so the labels never read "null".
	 */
	private String nvl(String value) {
		return value == null ? "" : value;
	}
}
