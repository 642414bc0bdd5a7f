/*
 * Loads and shows a submitted inspection record: unit details, the check itself, the problems
 * found and the attachments. MyTask2 first fetches the check. Only when that returns rows does it
 * fetch the company, problem and attachment lists; setData then fills the header fields and builds
 * both list adapters. A tapped problem row opens Mobile_Law_Enforcement_CZWT_Activity with the
 * row's "zId", and a tapped attachment row goes through the shared openFuJian download-and-open
 * path. The load starts once, from onCreateView.
 */
package com.veltavio.lygsafe.inform.news;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.Utility;
import com.veltavio.lygsafe.inform.dao.Mobile_Law_Enforcement_WebService;
import com.veltavio.lygsafe.inform.dao.Mobile_Law_Enforcement_WenTi_Adapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 查看已提交的执法检查记录：单位信息、检查情况、存在问题、附件资料、隐患复查
 * intent带入 infoId（检查记录id）、dwmc（单位名称）、dwdm（单位代码）
 */
public class Mobile_Law_Enforcement_Info_Fragment extends Fragment {
	private View view;
	private TextView dwmc, zcdz, fddbr, phone1, dwfzr, phone2, zhy, fhy;
	private TextView jcbm, jcsj, jcry1, ryzjh1, jcry2, ryzjh2, jccs, jcqkgs, sfczwt, clyj, cfyj, fcsj, fcyj;
	private ListView lv_czwt, lv_fjzl;
	/**
	 * infoId, dwmc1 and dwdm come from the activity intent. dwmc1 and dwdm identify the unit for
	 * the company query.
	 */
	private String url, infoId, dwmc1, dwdm;
	private List<HashMap<String, String>> companyList = new ArrayList<HashMap<String, String>>();
	private List<HashMap<String, String>> checkList = new ArrayList<HashMap<String, String>>();
	private List<HashMap<String, String>> czwtList = new ArrayList<HashMap<String, String>>();
	private List<HashMap<String, String>> fjzlList = new ArrayList<HashMap<String, String>>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.mobile_law_enforcement_info, container, false);
		setupView();
		addListener();
		new MyTask2().execute();
		return view;
	}

	private void setupView() {
		Intent intent = getActivity().getIntent();
		infoId = intent.getStringExtra("infoId");
		dwmc1 = intent.getStringExtra("dwmc");
		dwdm = intent.getStringExtra("dwdm");
		url = getResources().getString(R.string.url);

		dwmc = (TextView) view.findViewById(R.id.dwmc);
		zcdz = (TextView) view.findViewById(R.id.zcdz);
		fddbr = (TextView) view.findViewById(R.id.fddbr);
		phone1 = (TextView) view.findViewById(R.id.phone1);
		dwfzr = (TextView) view.findViewById(R.id.dwfzr);
		phone2 = (TextView) view.findViewById(R.id.phone2);
		zhy = (TextView) view.findViewById(R.id.zhy);
		fhy = (TextView) view.findViewById(R.id.fhy);
		jcbm = (TextView) view.findViewById(R.id.jcbm);
		jcsj = (TextView) view.findViewById(R.id.jcsj);
		jcry1 = (TextView) view.findViewById(R.id.jcry1);
		ryzjh1 = (TextView) view.findViewById(R.id.ryzjh1);
		jcry2 = (TextView) view.findViewById(R.id.jcry2);
		ryzjh2 = (TextView) view.findViewById(R.id.ryzjh2);
		jccs = (TextView) view.findViewById(R.id.jccs);
		jcqkgs = (TextView) view.findViewById(R.id.jcqkgs);
		sfczwt = (TextView) view.findViewById(R.id.sfczwt);
		clyj = (TextView) view.findViewById(R.id.clyj);
		cfyj = (TextView) view.findViewById(R.id.cfyj);
		fcsj = (TextView) view.findViewById(R.id.fcsj);
		fcyj = (TextView) view.findViewById(R.id.fcyj);
		lv_czwt = (ListView) view.findViewById(R.id.lv_czwt);
		lv_fjzl = (ListView) view.findViewById(R.id.lv_fjzl);

		// The unit name from the intent shows at once. setData overwrites it with the company
		// row's "dwmc" when that query returns rows.
		dwmc.setText(dwmc1);
	}

	private void addListener() {
		// 查看存在问题
		lv_czwt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent intent = new Intent(getActivity(), Mobile_Law_Enforcement_CZWT_Activity.class);
				// The problem's "zId" is sent under the extra key "id".
				intent.putExtra("id", czwtList.get(position).get("zId"));
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		// 打开附件
		lv_fjzl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// fjzlList is the list the attachment adapter was built from, so positions line
				// up.
				Mobile_Law_Enforcement_FuJian_Fragment.openFuJian(getActivity(), fjzlList.get(position).get("wjlj"));
			}
		});
	}

	private void setData() {
		// Only the first company row and the first check row are used. An empty list leaves the
		// matching fields untouched.
		if (companyList.size() > 0) {
			HashMap<String, String> company = companyList.get(0);
			dwmc.setText(company.get("dwmc"));
			zcdz.setText(company.get("address"));
			fddbr.setText(company.get("fddbr"));
			phone1.setText(company.get("phone1"));
			dwfzr.setText(company.get("dwfzr"));
			phone2.setText(company.get("phone2"));
			zhy.setText(company.get("zhy"));
			fhy.setText(company.get("fhy"));
		}
		if (checkList.size() > 0) {
			HashMap<String, String> check = checkList.get(0);
			jcbm.setText(check.get("jcbm"));
			jcsj.setText(check.get("jcsj"));
			jcry1.setText(check.get("jcry1"));
			ryzjh1.setText(check.get("ryzjh1"));
			jcry2.setText(check.get("jcry2"));
			ryzjh2.setText(check.get("ryzjh2"));
			jccs.setText(check.get("jccs"));
			jcqkgs.setText(check.get("jcqkgs"));
			String wt = check.get("sfczwt");
			// "1" shows 是 and fills the handling and penalty basis fields. "0" shows 否 and leaves
			// those two fields blank. Any other value leaves all three fields as the layout had
			// them.
			if ("1".equals(wt)) {
				sfczwt.setText("是");
				clyj.setText(check.get("clyj"));
				cfyj.setText(check.get("cfyj"));
			} else if ("0".equals(wt)) {
				sfczwt.setText("否");
			}
			// 未复查时复查时间为空或1900-01-01
			String sj = check.get("fcsj");
			// Keeps the first 16 characters of the review time, so text like yyyy-mm-dd hh:mi:ss
			// is cut to the minutes. Shorter text and the placeholder value are skipped, leaving
			// the field empty.
			if (sj != null && sj.length() >= 16 && !sj.startsWith("1900-01-01")) {
				fcsj.setText(sj.substring(0, 16));
			}
			fcyj.setText(check.get("fcyj"));
		}
		// The adapters are rebuilt from the lists the task filled, and each height helper call
		// comes after its setAdapter.
		lv_czwt.setAdapter(new Mobile_Law_Enforcement_WenTi_Adapter(getActivity(), czwtList));
		Utility.setListViewHeightBaseOnChildren(lv_czwt);
		lv_fjzl.setAdapter(Mobile_Law_Enforcement_FuJian_Fragment.getFuJianAdapter(getActivity(), fjzlList));
		Utility.setListViewHeightBaseOnChildren(lv_fjzl);
	}

	// 获取单位信息、检查记录、存在问题和附件资料
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// The task may finish after the fragment has left its activity. getActivity would then
			// be null, so the method returns before any view work.
			if (!isAdded()) {
				return;
			}
			// Null or empty check data gives only a warning. In that case the company, problem and
			// attachment lists were never fetched and stay as they were.
			if (result != null && result.size() > 0) {
				checkList = result;
				setData();
			} else {
				IsEmptyTool.warnMessage(getActivity(), "无数据或网络异常！");
			}
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			// The check query runs first. The other three run in sequence only when it has rows,
			// all on the background thread, and setData reads their lists after onPostExecute.
			List<HashMap<String, String>> list01 = Mobile_Law_Enforcement_WebService.getCheckInfo1(infoId, url);
			if (list01 != null && list01.size() > 0) {
				companyList = Mobile_Law_Enforcement_WebService.getCompanyInfo(dwmc1, dwdm, url);
				czwtList = Mobile_Law_Enforcement_WebService.getCZWTInfo(infoId, url);
				fjzlList = Mobile_Law_Enforcement_WebService.getFuJianInfo(infoId, url);
			}
			return list01;
		}
	}
}
