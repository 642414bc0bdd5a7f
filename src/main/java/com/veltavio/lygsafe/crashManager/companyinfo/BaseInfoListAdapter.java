/*
 * Renders each map of the adapter's list as a company row that shows dwmc. When the map holds a
 * non-blank fzrq, the row also shows the date with a prefix. The date view is shown or hidden on
 * every call.
 */
package com.veltavio.lygsafe.crashManager.companyinfo;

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
 * 企业列表的适配器（企业查询、行政许可各证书列表、一企一档等共用）：
 * 每行显示单位名称，证书列表另显示发证日期。
 */
public class BaseInfoListAdapter extends MapListAdapter {
	private Context context;
	private LayoutInflater inflater;

	public BaseInfoListAdapter(Context context, List<HashMap<String, String>> list) {
		super(list);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cz_zhjg_baseinfo_item, parent, false);
		}
		TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
		TextView fzrq = ViewHolder.get(convertView, R.id.fzrq);
		HashMap<String, String> map = list.get(position);
		tv_name.setText(map.get("dwmc"));
		// 只有证书列表带发证日期
		String date = map.get("fzrq");
		// Visibility is set in both branches because rows are recycled: without the GONE branch, a
		// row reused from a certificate list would keep showing an old date. A whitespace-only
		// fzrq counts as absent.
		if (date != null && date.trim().length() > 0) {
			fzrq.setText("发证日期：" + date.trim());
			fzrq.setVisibility(View.VISIBLE);
		} else {
			fzrq.setVisibility(View.GONE);
		}
		return convertView;
	}
}
