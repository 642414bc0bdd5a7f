/*
 * Lists and searches the occupational-hazard permit catalogue, seven rows per page. getSql builds
 * a paged query fragment from the spinner type, the typed name and the page index. MyTask2 fetches
 * that query off the UI thread through WebServicePermit and replaces the adapter's data, while
 * load-more fetches the next page and appends it. The fields dangerType, dangerName, index and
 * mark are shared between the listeners and getSql.
 */
package com.veltavio.lygsafe.crashManager.Whpermit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.CheckNet;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.OnRefreshListener;
import com.veltavio.lygsafe.basepackage.RefreshListView;
import com.veltavio.lygsafe.basepackage.TipsTool;
import com.veltavio.lygsafe.crashManager.Whpermit.dao.PermitAdapter;
import com.veltavio.lygsafe.crashManager.Whpermit.dao.WebServicePermit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用于显示和搜索危化品品录中的信息
 * 
 */
public class WhPermit_Fragment extends Fragment {
	private RefreshListView listView;
	private View view;
	private Spinner spin_danger_catalogue;
	private String[] array;
	private String dangerType = "";
	private ImageButton img_btn_search_danger_catalogue;
	// 危化品名录种类前的textview控件
	private TextView re_title;
	private String url, sql;
	private String dangerName;
	private EditText ed_catalogueName;
	private List<HashMap<String, String>> list;
	private PermitAdapter adapter;
	// 进度提示框
	private TipsTool tipsTool;
	/**
	 * Used only for the first load; an AsyncTask can execute once, so each search creates a fresh
	 * MyTask2.
	 */
	private MyTask2 task;
	// 点击搜索按钮还是刷新按钮
	private int mark = 1;
	private int index = 0;
	private int VIEW_COUNT = 7;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.danger_catalogue, container, false);
		// 初始化组件
		setupView();
		// 添加监听
		addListener();

		return view;
	}

	private void setupView() {

		// 获取url
		url = getResources().getString(R.string.url);
		// 获取下拉框
		spin_danger_catalogue = (Spinner) view
				.findViewById(R.id.spin_danger_catalogue);
		spin_danger_catalogue.setPrompt("类型选择");
		
		array = new String[] { "全部", "高毒物品", "一般有毒物品" };
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(),
				R.layout.simple_spinner_item, array);
		spin_danger_catalogue.setAdapter(arrayAdapter);
		arrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		
		// 文本类型框
		re_title = (TextView) view.findViewById(R.id.re_title);
		re_title.setText("类型");

		// 获取listview
		listView = (RefreshListView) view.findViewById(R.id.danger_catalogue_list);

		// 获取搜索按钮
		img_btn_search_danger_catalogue = (ImageButton) view
				.findViewById(R.id.img_btn_search_danger_catalogue);
		// 危化品名称编辑框
		ed_catalogueName = (EditText) view.findViewById(R.id.ed_catalogueName);
		ed_catalogueName.setHint("请输入名称");

		list = new ArrayList<HashMap<String, String>>();
		// 获取tipsTool
		tipsTool = new TipsTool(getActivity());
		task = new MyTask2();

		// Both filters are empty at this point and index is 0, so the first query lists all active
		// items, rows 1 to 7.
		sql = getSql(dangerType, "");
		adapter = new PermitAdapter(getActivity(), list);
		listView.setAdapter(adapter);
		// 判断网络
		if (CheckNet.isConnect(getActivity())) {
			tipsTool.tips();
			task.execute(sql);
		} else {
			new AlertDialog.Builder(getActivity())
					.setTitle("网络异常")
					.setMessage("网络连接失败,请确认网络连接")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									// The positive button opens the wireless settings screen; the
									// negative button dismisses the dialog and closes the host
									// activity, so no fetch is attempted offline.
									getActivity().startActivity(
											new Intent(
													Settings.ACTION_WIRELESS_SETTINGS));
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									getActivity().finish();
								}
							}).show();

		}

	}

	// 添加监听事件
	private void addListener() {

		// 下拉框监听事件
		spin_danger_catalogue
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// 每个下拉框对应相关的名录种类
						if (arg2 == 0) {
							dangerType = "";
						} else {
							dangerType = array[arg2];
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		// 搜索按钮触发事件--点击进行搜索
		img_btn_search_danger_catalogue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dangerName = ed_catalogueName.getText().toString();
				// Resetting index makes a new search start again at rows 1 to 7.
				index = 0;
				// 点击搜索按钮
				mark = 2;
				sql = getSql(dangerType, dangerName);
				new MyTask2().execute(sql);
			}
		});

		// listView刷新事件
		listView.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Pull-to-refresh does not refetch: after a 2 s pause it only redraws the current
				// data and ends the refresh state.
				new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						SystemClock.sleep(2000);
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						adapter.notifyDataSetChanged();
						listView.onRefreshFinish();
					}
				}.execute();
			}

			@Override
			public void onLoadMoring() {
				new AsyncTask<Void, Void, List<HashMap<String, String>>>() {
					@Override
					protected List<HashMap<String, String>> doInBackground(Void... params) {
						SystemClock.sleep(2000);
						// Advances to the next page before building the query, and repeats the
						// name filter only when mark is 2.
						index++;
						if (mark == 1) {
							sql = getSql(dangerType, "");
						} else {
							sql = getSql(dangerType, dangerName);
						}
						return WebServicePermit.getPermitInfo(sql, url);
					}

					@Override
					protected void onPostExecute(List<HashMap<String, String>> list03) {
						// 将新加载的数据追加到原集合中
						int num = list03.size();
						// getPermitInfo returns an empty list rather than null when nothing comes
						// back, so in that case this loop adds nothing.
						for (int i = 0; i < num; i++) {
							list.add(list03.get(i));
						}
						adapter.notifyDataSetChanged();
						listView.onRefreshFinish();
					}
				}.execute();

			}
		});

	}

	/**
	 * 获取SQL语句
	 * 
	 * @param dangerType01
	 * @param dangerName01
	 * @return
	 */

	public String getSql(String dangerType01, String dangerName01) {
		// The result is not a full statement. It is a parenthesised derived table aliased b,
		// numbered by ROW_NUMBER over id descending, followed by a where clause, and it is handed
		// to getPermitInfo as is.
		StringBuilder sql0 = new StringBuilder();
		sql0.append("(select ROW_NUMBER() over(order by id desc) as number,* from 职业危害许可物品名录"
				+ " where " + "1=1 and 使用状态='正常'");
		// 如果名称不为空
		if (dangerName01.length() > 0) {
			// 转义单引号，防止SQL注入
			sql0.append(" and 名称 like '%").append(dangerName01.replace("'", "''")).append("%'");
		}
		// 如果种类不为空
		if (dangerType01.length() > 0) {
			// In this class the type passed in comes only from the fixed spinner labels or the
			// empty string.
			sql0.append(" and 物品类型='").append(dangerType01).append("'");
		}
		
		// Page bounds are inclusive: index 0 gives between 1 and 7, and index 2 gives between 15
		// and 21.
		sql0.append(")b  where  number between ").append(index * VIEW_COUNT + 1)
				.append(" and ").append(index * VIEW_COUNT + VIEW_COUNT);
		return sql0.toString();
	}
	
	// 第二个AsyncTask
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// Replaces the field list with the fetched page and hands it to the adapter. Both
			// branches make the same update; the else branch also warns when the page is empty.
			list = result;
			if (list != null && list.size() > 0) {
				adapter.changeData(result);
				adapter.notifyDataSetChanged();
				tipsTool.cancle();
			} else {
				adapter.changeData(result);
				adapter.notifyDataSetChanged();
				tipsTool.cancle();
				IsEmptyTool.warnMessage(getActivity(), "无数据或网络异常！");
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			String sql01 = params[0];
			List<HashMap<String, String>> list02 = WebServicePermit.getPermitInfo(sql01, url);
			return list02;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
