/*
 * Shows one supervision-cadre duty check record: unit details, the inspectors and the hazards
 * found. The record id arrives as the "infoId" argument, and quoteLiteral doubles its single
 * quotes before it is placed in the query texts. MyTask2 runs on every onResume. It fetches the
 * record and, only if that returns rows, the inspectors and hazards. onPostExecute then hands
 * everything to setData, which rebuilds both list adapters. The add button opens
 * People_select_Activity with the same id, and coming back from it triggers the reload.
 */
package com.veltavio.lygsafe.inform.news;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.Utility;
import com.veltavio.lygsafe.inform.dao.Jggblz_fj_Adapter;
import com.veltavio.lygsafe.inform.dao.WsGetJggblz;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 监管干部履职检查记录详情：检查单位、检查人员（可添加）、检查隐患
 * 参数 infoId 为 履职监管企业检查记录 的id
 */
public class Jggblz_Info_Fragment extends Fragment {
	private View view;
	private TextView dwmc, zcdz, dwlx, jjlx, jgzhydl, jgzhyxl, fddbr, frsj, tv_jcsj;
	private TextView empty, empty2;
	private ListView lv_jcry, lv_jcnr;
	private Button bt_add;
	private String url, infoId;
	/**
	 * Holds the record rows; only row 0 is shown. The whole list is replaced by each successful
	 * task result.
	 */
	private List<HashMap<String, String>> infoList = new ArrayList<HashMap<String, String>>();
	/**
	 * Reassigned in doInBackground and read by setData once onPostExecute runs.
	 */
	private List<HashMap<String, String>> jcryList = new ArrayList<HashMap<String, String>>();
	private List<HashMap<String, String>> jcnrList = new ArrayList<HashMap<String, String>>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.jggblz_info, container, false);
		setupView();
		addListener();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 从人员选择返回时刷新检查人员
		new MyTask2().execute();
	}

	private void setupView() {
		url = getResources().getString(R.string.url);
		// getArguments must be non-null and hold "infoId"; a fragment created without arguments
		// throws a NullPointerException here.
		infoId = getArguments().getString("infoId");
		dwmc = (TextView) view.findViewById(R.id.dwmc);
		zcdz = (TextView) view.findViewById(R.id.zcdz);
		dwlx = (TextView) view.findViewById(R.id.dwlx);
		jjlx = (TextView) view.findViewById(R.id.jjlx);
		jgzhydl = (TextView) view.findViewById(R.id.jgzhydl);
		jgzhyxl = (TextView) view.findViewById(R.id.jgzhyxl);
		fddbr = (TextView) view.findViewById(R.id.fddbr);
		frsj = (TextView) view.findViewById(R.id.frsj);
		tv_jcsj = (TextView) view.findViewById(R.id.tv_jcsj);
		lv_jcry = (ListView) view.findViewById(R.id.lv_jcry);
		lv_jcnr = (ListView) view.findViewById(R.id.lv_jcnr);
		empty = (TextView) view.findViewById(R.id.noSmsData);
		empty2 = (TextView) view.findViewById(R.id.noSmsData2);
		bt_add = (Button) view.findViewById(R.id.bt_add);
	}

	private void addListener() {
		// 添加检查人员
		bt_add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), People_select_Activity.class);
				// The record id is sent under the key "jcid". Whatever that screen changes shows
				// up here only after onResume reloads.
				intent.putExtra("jcid", infoId);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
	}

	/**
	 * Doubles each single quote so the value can sit between quotes in a SQL literal; for example,
	 * a'b becomes a''b. A null value stays null.
	 */
	private static String quoteLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	// 检查记录及单位信息
	private String getInfoSql() {
		// Returns a parenthesised subquery aliased k, not a full statement. The inspector names
		// are gathered with SQL Server's for xml path('') into one text such as ",A,B", and
		// stuff(...,1,1,'') cuts the first character to give "A,B". CONVERT style 20 formats the
		// check time as yyyy-mm-dd hh:mi:ss. The joined user table's name comes from the lianbiao
		// string resource.
		return "(select a.id,CONVERT(varchar(100), a.检查时间, 20) as 检查时间1,"
				+ " 检查人 = (stuff((select ',' + n.UserName from 履职监管企业检查人 as m join " + getString(R.string.lianbiao)
				+ " as n on m.userid=n.UserID where m.检查记录id=a.id for xml path('')),1,1,'')),"
				+ " c.单位名称,c.注册地址,c.注册地址所在区县,c.注册地址所在街道牌号,c.单位类型,c.经济类型,"
				+ " c.监管主行业大类,c.监管主行业小类,c.法定代表人,c.法人手机"
				+ " from 履职监管企业检查记录 as a join 单位概况 as c on a.单位代码=c.单位代码"
				+ " where a.id='" + quoteLiteral(infoId) + "') as k";
	}

	private void setData() {
		// An empty record list leaves the header TextViews as they were.
		if (infoList.size() > 0) {
			HashMap<String, String> info = infoList.get(0);
			dwmc.setText(info.get("dwmc"));
			zcdz.setText(info.get("zcdz"));
			dwlx.setText(info.get("dwlx"));
			jjlx.setText(info.get("jjlx"));
			jgzhydl.setText(info.get("zhydl"));
			jgzhyxl.setText(info.get("zhyxl"));
			fddbr.setText(info.get("fddbr"));
			frsj.setText(info.get("frsj"));
			tv_jcsj.setText(info.get("jcsj"));
		}
		// 检查人员
		lv_jcry.setAdapter(new Jggblz_fj_Adapter(getActivity(), jcryList));
		// A new adapter is built on each call, and the height helper runs after setAdapter so it
		// sees the rows just attached.
		Utility.setListViewHeightBaseOnChildren(lv_jcry);
		// The empty text shows whenever there are no inspectors, including when their query was
		// skipped.
		empty.setVisibility(jcryList.size() > 0 ? View.GONE : View.VISIBLE);
		// 检查隐患：是否整改完成 1 是，其余为否
		for (HashMap<String, String> map : jcnrList) {
			// Adds a derived display key before the adapter is built. "1" gives 是, while "0", null
			// or any other value gives 否. The maps are changed in place, so a reload adds the key
			// again to the fresh maps.
			map.put("sfzgmc", "1".equals(map.get("sfzg")) ? "是" : "否");
		}
		// The from keys and to ids pair by position, so jcnr goes to tv_jcnr and the derived
		// sfzgmc goes to tv_sfzg.
		lv_jcnr.setAdapter(new SimpleAdapter(getActivity(), jcnrList, R.layout.jggblz_jcnr_list_item,
				new String[] { "jcnr", "yhjb", "xqzgsj", "sfzgmc", "zgwcsj" },
				new int[] { R.id.tv_jcnr, R.id.tv_yhjb, R.id.tv_xqzgsj, R.id.tv_sfzg, R.id.tv_zgwcsj }));
		Utility.setListViewHeightBaseOnChildren(lv_jcnr);
		empty2.setVisibility(jcnrList.size() > 0 ? View.GONE : View.VISIBLE);
	}

	// 获取检查记录、检查人员、检查隐患
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// Null and empty both count as failure. The header and lists then stay as they were,
			// and only a warning appears.
			if (result != null && result.size() > 0) {
				infoList = result;
				setData();
			} else {
				IsEmptyTool.warnMessage(getActivity(), "无数据或网络异常！");
			}
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			// The record query runs first. The inspector and hazard queries run only when it
			// returns rows, so a missing record costs one call. Inspectors are ordered by
			// inserttime and hazards by id.
			List<HashMap<String, String>> list01 = WsGetJggblz.getJggblzInfo(getInfoSql(), url);
			if (list01 != null && list01.size() > 0) {
				jcryList = WsGetJggblz.getJcryList("履职监管企业检查人 as a join " + getString(R.string.lianbiao)
						+ " as b on a.userid=b.UserID where a.检查记录id='" + quoteLiteral(infoId) + "' order by a.inserttime", url);
				jcnrList = WsGetJggblz.getJcnrList("履职监管企业检查隐患 where 检查记录id='" + quoteLiteral(infoId) + "' order by id", url);
			}
			return list01;
		}
	}
}
