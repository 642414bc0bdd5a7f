/*
 * Fills each row of the occupational-hazard permit list from one map: the keys pName, enName, cas,
 * pc_twa, pc_ste and p_lx go to the six text views of the row layout. A row is inflated only when
 * the list view offers no recycled one.
 */
package com.veltavio.lygsafe.crashManager.Whpermit.dao;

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
 * 职业危害许可物品名录的适配器：每行显示名称、英文名称、CAS、PC-TWA、PC-STE和物品类型。
 */
public class PermitAdapter extends MapListAdapter {
	private Context context;
	private LayoutInflater inflater;

	public PermitAdapter(Context context, List<HashMap<String, String>> list) {
		super(list);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cz_zhjg_permit_list_item, parent, false);
		}
		TextView p_name = ViewHolder.get(convertView, R.id.p_name);
		TextView p_enname = ViewHolder.get(convertView, R.id.p_enname);
		TextView cas = ViewHolder.get(convertView, R.id.cas);
		TextView pc_twa = ViewHolder.get(convertView, R.id.pc_twa);
		TextView pc_ste = ViewHolder.get(convertView, R.id.pc_ste);
		TextView p_lx = ViewHolder.get(convertView, R.id.p_lx);
		// Each of the six views is set on every call, so reused rows carry nothing over from their
		// last item; absent keys give null, which the views show as empty text.
		HashMap<String, String> map = list.get(position);
		p_name.setText(map.get("pName"));
		p_enname.setText(map.get("enName"));
		cas.setText(map.get("cas"));
		pc_twa.setText(map.get("pc_twa"));
		pc_ste.setText(map.get("pc_ste"));
		p_lx.setText(map.get("p_lx"));
		return convertView;
	}
}
