/*
 * Shows government emergency supply records from a web service in a pull-to-refresh list, seven
 * rows per page, and lets the user filter them by supply category and by area. onCreateView runs
 * setupView and then addListener. setupView loads the first unfiltered page and fills the district
 * spinner, with a layout that depends on the length of the user's area ID. The listeners and
 * SpinnerSelectedListener record the current selections in fields that getSql reads when it builds
 * each paged query string. MyTask2 replaces the shown rows, load-more appends the next page, and
 * tapping a row opens a detail popup built by showWindow.
 */
package com.veltavio.lygsafe.colsup.supplies;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.CheckNet;
import com.veltavio.lygsafe.basepackage.ContantValue;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.MyApplication;
import com.veltavio.lygsafe.basepackage.OnRefreshListener;
import com.veltavio.lygsafe.basepackage.RefreshListView;
import com.veltavio.lygsafe.basepackage.TipsTool;
import com.veltavio.lygsafe.colsup.dao.SuppliesAdapter;
import com.veltavio.lygsafe.colsup.dao.Supplies_list_WebService;
import com.veltavio.lygsafe.crashManager.companyinfo.dao.WsGetSscInfo;
import com.veltavio.lygsafe.crashManager.companyinfo.dao.WsGetSsqxInfo;
import com.veltavio.lygsafe.crashManager.companyinfo.dao.WsGetSsxzInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 政府应急物资储备
 */
public class Supplies_Government_Fragment extends Fragment {

	/**
	 * Starts as the fragment's root layout, but showWindow reassigns it to the popup layout, so
	 * after the first popup it no longer points at the fragment root.
	 */
	private View view;
	private RefreshListView listView;
	/**
	 * list holds the rows shown by adapter. list3 holds district rows and list4 holds town rows,
	 * and SpinnerSelectedListener reads both by spinner position.
	 */
	private List<HashMap<String, String>> list, list3, list4;
	private ArrayAdapter<String> adapter3, adapter4;
	private SuppliesAdapter adapter;
	/**
	 * An AsyncTask can run only once, so this instance serves only the first load, and the search
	 * button creates a new MyTask2 each time.
	 */
	private MyTask2 task;
	private Button btn_supplies_search;
	private Spinner spin_supplies_first, spin_supplies_second, spin_area_first,
			spin_area_second;
	private PopupWindow popupWindow;
	/**
	 * qxCode and xzCode hold the district and town codes chosen in the area spinners. getSql uses
	 * them only when areaFirst or areaSecond is not "全部".
	 */
	private String sql, url, qxCode, xzCode;
	private String[] array1, array2;
	/**
	 * Stays 1 until the search button is pressed, then becomes 2. Load-more uses it to choose
	 * between paging the unfiltered query and paging the current filters.
	 */
	private int mark = 1;
	/**
	 * index is the zero-based page number and VIEW_COUNT is the page size, so index 2 selects row
	 * numbers 15 to 21.
	 */
	private int index = 0, VIEW_COUNT = 7;
	private MyApplication myApplication;
	private TipsTool tipsTool;
	// 获取选择的内容
	private String suppliesFirst = "全部", suppliesSecond = "全部", areaFirst = "全部",
			areaSecond = "全部", areaId = "";

	/**
	 * setupView must run before addListener, because the listeners are attached to the spinners,
	 * list and button that setupView looks up.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.supplies, container, false);
		setupView();
		addListener();
		return view;
	}

	private void setupView() {

		// This base URL is passed to every web service helper in this class.
		url = getResources().getString(R.string.url);

		myApplication = (MyApplication) getActivity().getApplication();
		// 获取用户登陆时所在行政区的ID
		areaId = myApplication.getAreaId();

		spin_supplies_first = (Spinner) view
				.findViewById(R.id.spin_supplies_first);
		// The positions in array1 line up with the rows of ContantValue.suppliesSecond, which the
		// first spinner's listener looks up by position.
		array1 = ContantValue.suppliesFirst;
		ArrayAdapter<String> arrayAdapter1 = new ArrayAdapter<String>(
				getActivity(), R.layout.simple_spinner_item, array1);
		spin_supplies_first.setAdapter(arrayAdapter1);
		arrayAdapter1
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spin_supplies_second = (Spinner) view
				.findViewById(R.id.spin_supplies_second);
		spin_area_first = (Spinner) view.findViewById(R.id.spin_area_first);
		spin_area_second = (Spinner) view.findViewById(R.id.spin_area_second);
		task = new MyTask2();
		tipsTool = new TipsTool(getActivity());

		list = new ArrayList<HashMap<String, String>>();
		listView = (RefreshListView) view.findViewById(R.id.supplies_list);
		btn_supplies_search = (Button) view.findViewById(R.id.btn_supplies_search);

		// 获取类型
		sql = getSql(suppliesFirst, suppliesSecond, areaFirst, areaSecond);
		// 查询所有的数据
		// 判断网络情况
		boolean isNetWork = CheckNet.isConnect(getActivity());
		// The adapter is bound before the network check, so the list is attached even when the
		// device is offline.
		adapter = new SuppliesAdapter(getActivity(), list);
		listView.setAdapter(adapter);
		// The tips indicator shown here is cancelled in MyTask2.onPostExecute once the first page
		// arrives.
		if (isNetWork) {
			tipsTool.tips();
			task.execute(sql);
		} else {
			// When offline, confirming opens the wireless settings, and cancelling closes the host
			// activity.
			new AlertDialog.Builder(getActivity()).setTitle("网络异常")
					.setMessage("网络连接失败,请确认网络连接")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							getActivity().startActivity(
									new Intent(Settings.ACTION_WIRELESS_SETTINGS));
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							getActivity().finish();

						}
					}).show();
		}

		spin_area_first.setPrompt("所在区县");
		spin_area_second.setPrompt("所在乡镇");
		// For a 4-character ID, the spinner shows "全部" followed by every district returned.
		// Spinner position p > 0 therefore maps to list3 entry p - 1.
		if (areaId.length() == 4) {
			list3 = WsGetSsqxInfo.getSsqxInfo(areaId, url);
			if (list3 != null && list3.size() > 0) {
				// For example, three returned districts produce a four-entry array.
				String[] s3 = new String[list3.size()+1];
				s3[0] ="全部";
				for (int i = 0; i < list3.size(); i++) {
					s3[i+1] = list3.get(i).get("ssqx").trim().toString();
				}
				spin_area_first.setPrompt("所在区县");
				adapter3 = new ArrayAdapter<String>(getActivity(),
						R.layout.simple_spinner_item, s3);
			} else {
				// A null or empty district list returns before any adapter or listener is attached
				// to the area spinners.
				return;
			}
		} else if (areaId.length() == 6) {
			list3 = WsGetSsqxInfo.getSsqxInfo(areaId, url);
			if (list3 != null && list3.size() > 0) {
				String[] s3 = new String[1];
				s3[0] = list3.get(0).get("ssqx").trim().toString();
				spin_area_first.setPrompt("所在区县");
				adapter3 = new ArrayAdapter<String>(getActivity(),
						R.layout.simple_spinner_item, s3);
			} else {
				return;
			}
		} else if (areaId.length() == 8) {
			list3 = WsGetSsqxInfo.getSsqxInfo(areaId, url);
			if (list3 != null && list3.size() > 0) {
				String[] s3 = new String[1];
				s3[0] = list3.get(0).get("ssqx").trim().toString();
				spin_area_first.setPrompt("所在区县");
				adapter3 = new ArrayAdapter<String>(getActivity(),
						R.layout.simple_spinner_item, s3);
			} else {
				return;
			}
		}
		// adapter3 is still null here only when areaId has none of the three handled lengths.
		if (adapter3 == null) {
			return;
		}
		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spin_area_first.setAdapter(adapter3);
		spin_area_first.setOnItemSelectedListener(new SpinnerSelectedListener());
		spin_area_first.setVisibility(View.VISIBLE);
	}

	/**
	 * Wires the search button, row taps, pull-to-refresh, load-more and the two supply category
	 * spinners. All of them work on the fields shared with getSql and MyTask2.
	 */
	@SuppressWarnings("deprecation")
	private void addListener() {
		// 查询按钮的监听事件
		btn_supplies_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting mark to 2 makes later load-more pages keep these filters. Resetting
				// index makes the new search start again at rows 1 to 7.
				mark = 2;
				index = 0;
				sql = getSql(suppliesFirst, suppliesSecond, areaFirst, areaSecond);
				// 将查询结果的第一页加载上来
				System.out.println("getgetgetgetg" + sql);
				// The result replaces the current rows instead of being appended to them.
				new MyTask2().execute(sql);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Clearing the popup makes showWindow build a new one filled with the tapped row.
				// Otherwise the first popup's text would be shown again.
				popupWindow = null;
				// Position 0 is not a data row in this list. Row p maps to list entry p - 1, and
				// taps beyond the end of list are ignored.
				if (position > 0 && position <= list.size()) {
					showWindow(view, list.get(position - 1));
				}
			}
		});
		// listView下拉刷新的事件
		listView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh waits two seconds in the background and then only redraws the
				// adapter. It fetches nothing new.
				new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						SystemClock.sleep(2000);// 模拟网络请求
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {

						// 刷新适配器
						adapter.notifyDataSetChanged();
						listView.onRefreshFinish();
					}
				}.execute();
			}

			// 上拉加载的事件
			@Override
			public void onLoadMoring() {
				new AsyncTask<Void, Void, List<HashMap<String, String>>>() {
					@Override
					protected List<HashMap<String, String>> doInBackground(Void... params) {
						SystemClock.sleep(2000);// 模拟网络请求
						// index is incremented before the query is built, so the request asks for
						// the next page: after the first page (index 0) it becomes 1, which gives
						// rows 8 to 14.
						index++;
						// Before any search has been pressed, load-more keeps paging the
						// unfiltered query, whatever the spinners currently show.
						if (mark == 1) {
							sql = getSql("全部", "全部", "全部", "全部");
						} else {
							sql = getSql(suppliesFirst, suppliesSecond, areaFirst,
									areaSecond);
						}

						List<HashMap<String, String>> list02 = Supplies_list_WebService
								.getSupplies(sql, url);
						return list02;
					}

					@Override
					protected void onPostExecute(List<HashMap<String, String>> list02) {
						// A null result adds nothing, but the adapter is still redrawn and the
						// loading footer still finishes.
						if (list02 != null) {
							int num = list02.size();
							for (int i = 0; i < num; i++) {
								list.add(list02.get(i));
							}
						}
						// 刷新适配器
						adapter.notifyDataSetChanged();
						// 隐藏头部
						listView.onRefreshFinish();

					}
				}.execute();

			}
		});

		spin_supplies_first.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// Choosing a major category replaces the minor-category spinner with the
						// ContantValue.suppliesSecond row at the same position. array2 is kept so
						// the second listener can turn a position into its text.
						array2 = ContantValue.suppliesSecond[position];
						ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
								getActivity(), R.layout.simple_spinner_item, array2);
						spin_supplies_second.setAdapter(arrayAdapter);
						arrayAdapter
								.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						suppliesFirst = array1[position];
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}

				});

		spin_supplies_second.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// array2 is the array most recently set by the major-category listener.
						suppliesSecond = array2[position];
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
	}

	/**
	 * @param suppliesFirst
	 *            物资大类
	 * @param suppliesSecond
	 *            物资小类
	 * @param areaFirst
	 *            区县
	 * @param areaSecond
	 *            乡镇
	 * @return 最终的sql
	 */
	public String getSql(String suppliesFirst, String suppliesSecond,
			String areaFirst, String areaSecond) {
		// The inner query numbers every '政府' row of 应急物资装备, newest 填报时间 first, and adds the names
		// of the filler, the district and the street. Filters are appended to that query, and the
		// outer clause keeps one page of row numbers.
		StringBuilder sql2 = new StringBuilder();
		sql2.append("(select ROW_NUMBER() OVER(ORDER BY 填报时间 desc) AS number,*,  ")
				.append("(select username from "+getString(R.string.database)+"userinfo where userid=应急物资装备.填报人) as 人,")
				.append("(select 名称 from 区县代码 where 区县代码=应急物资装备.所在区县)as 区县名称,")
				.append("(select 名称 from 街道代码 where 街道代码=应急物资装备.所在街道牌号) as 街道名称 from 应急物资装备  where 1=1 ")
				.append(" and 登记类别='政府' ");
		// The category filters are substring LIKE matches on the chosen text.
		if(!suppliesFirst.equals("全部")){
			sql2.append("and 装备器材大类 like '%" + suppliesFirst + "%' ");
		}
		// An empty minor category is treated the same as "全部".
		if(!suppliesSecond.equals("全部") && !suppliesSecond.equals("")){
			sql2.append(" and 装备器材小类 like '%" + suppliesSecond + "%' ");   
		}
		// The district filter uses the qxCode field, not the areaFirst argument, so the code must
		// already be set by SpinnerSelectedListener.
		if(!areaFirst.equals("全部")){
			sql2.append("and 所在区县='" + qxCode + "' ");
		}
		if( !areaSecond.equals("全部") && !areaSecond.equals("") ){
			sql2.append("and 所在街道牌号='" + xzCode + "' ");
		}
		// Page bounds are index*7+1 to index*7+7: index 0 gives 1 to 7, and index 1 gives 8 to 14.
		sql2.append(")b where number between " + ((index * VIEW_COUNT) + 1) + " and "
				+ ((index * VIEW_COUNT) + VIEW_COUNT));
		return sql2.toString();
	}

	@SuppressWarnings("deprecation")
	private void showWindow(View parent, HashMap<String, String> contentMap) {
		// The popup is as wide as the screen and four fifths of its height. For example, a
		// 1080x1920 display gives 1920/5*4 = 1536 pixels high.
		WindowManager wm = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		int xPos = wm.getDefaultDisplay().getWidth();
		int yPos = wm.getDefaultDisplay().getHeight() / 5 * 4;
		// The popup is only built when it is null. The row-click listener clears it before each
		// call, so each tap fills a new popup.
		if (popupWindow == null) {
			LayoutInflater layoutInflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// This reassigns the fragment's view field to the popup layout.
			view = layoutInflater.inflate(R.layout.supplies_content, null);
			popupWindow = new PopupWindow(view, xPos, yPos);
			TextView txt_suppliesName = (TextView) view
					.findViewById(R.id.txt_suppliesName);
			TextView txt_suppliesType = (TextView) view
					.findViewById(R.id.txt_suppliesType);
			TextView txt_suppliesCount = (TextView) view
					.findViewById(R.id.txt_suppliesCount);
			TextView txt_suppliesUnit = (TextView) view
					.findViewById(R.id.txt_suppliesUnit);
			TextView txt_suppliesMode = (TextView) view
					.findViewById(R.id.txt_suppliesMode);
			TextView txt_suppliesFunction = (TextView) view
					.findViewById(R.id.txt_suppliesFunction);
			TextView txt_suppliesPrice = (TextView) view
					.findViewById(R.id.txt_suppliesPrice);
			TextView txt_suppliesBuyTime = (TextView) view
					.findViewById(R.id.txt_suppliesBuyTime);
			TextView txt_suppliesOutTime = (TextView) view
					.findViewById(R.id.txt_suppliesOutTime);
			TextView txt_suppliesLife = (TextView) view
					.findViewById(R.id.txt_suppliesLife);
			TextView txt_suppliesProduce = (TextView) view
					.findViewById(R.id.txt_suppliesProduce);
			TextView txt_suppliesAdress = (TextView) view
					.findViewById(R.id.txt_suppliesAdress);
			TextView txt_contactPeople = (TextView) view
					.findViewById(R.id.txt_contactPeople);
			TextView txt_contactOfficeTel = (TextView) view
					.findViewById(R.id.txt_contactOfficeTel);
			TextView txt_contactPhone = (TextView) view
					.findViewById(R.id.txt_contactPhone);
			TextView txt_contactDutyTel = (TextView) view
					.findViewById(R.id.txt_contactDutyTel);
			TextView txt_suppliesUse = (TextView) view
					.findViewById(R.id.txt_suppliesUse);
			TextView txt_enterDepartment = (TextView) view
					.findViewById(R.id.txt_enterDepartment);
			TextView txt_enterPeople = (TextView) view
					.findViewById(R.id.txt_enterPeople);
			TextView txt_enterTime = (TextView) view.findViewById(R.id.txt_enterTime);

			txt_suppliesName.setText(contentMap.get("suppliesName"));
			// Type and address are each shown as two map values joined with a space.
			txt_suppliesType.setText(contentMap.get("suppliesBigType") + " "
					+ contentMap.get("suppliesSmallType"));
			txt_suppliesCount.setText(contentMap.get("suppliesCount"));
			txt_suppliesUnit.setText(contentMap.get("suppliesUnit"));
			txt_suppliesMode.setText(contentMap.get("suppliesMode"));
			txt_suppliesFunction.setText(contentMap.get("suppliesFunction"));
			txt_suppliesPrice.setText(contentMap.get("suppliesPrice"));
			txt_suppliesBuyTime.setText(contentMap.get("suppliesBuyTime"));
			txt_suppliesOutTime.setText(contentMap.get("suppliesOutTime"));
			txt_suppliesLife.setText(contentMap.get("suppliesLife"));
			txt_suppliesProduce.setText(contentMap.get("suppliesProduce"));
			txt_suppliesAdress.setText(contentMap.get("suppliesAdress") + " "
					+ contentMap.get("suppliesAdress1"));
			txt_contactPeople.setText(contentMap.get("suppliesContactPeople"));
			txt_contactOfficeTel.setText(contentMap.get("suppliesContactOfficeTel"));
			txt_contactPhone.setText(contentMap.get("suppliesContactPhone"));
			txt_contactDutyTel.setText(contentMap.get("suppliesDutyTel"));
			txt_suppliesUse.setText(contentMap.get("suppliesUse"));
			// This local variable hides the areaId field. The length of the department code
			// decides which name format getName produces.
			String areaId = contentMap.get("suppliesEnterDepartment");
			txt_enterDepartment.setText(getName(areaId));
			txt_enterPeople.setText(contentMap.get("suppliesEnterPeople"));
			txt_enterTime.setText(contentMap.get("appliesTime"));
		}
		// These settings are applied on every call, whether the popup is newly built or reused.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// The popup is placed at x 0, y 150 in the window that holds parent, not next to the
		// tapped row.
		popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 150);
	}

	// 根据行政区编码的长度得出填报单位名称
	private String getName(String areaId) {
		// Builds the department name from the code's length. Length 4 gives a fixed city bureau
		// name. Length 6 uses the district name, with the city prefix added unless the name
		// already contains "市". Length 8 gives the district and town names followed by "安监站".
		// Length 10 gives the village name. Any other length gives an empty string.
		String name=null;
		if(areaId.length() == 4){
			name = "连云港市安全生产监督管理局";
		} else if(areaId.length() == 6){
			List<HashMap<String, String>> listTemp = WsGetSsqxInfo.getSsqxInfo(areaId, url);
			String jg = listTemp.get(0).get("ssqx");
			if ( jg.contains("市")) {
				name = jg+"安全生产监督管理局";
			}else{
				name = "连云港市"+jg+"安全生产监督管理局";
			}
		}else if(areaId.length() == 8){
			// The first six characters of an 8-character code are the district code used for the
			// district lookup.
			List<HashMap<String, String>> listTemp = WsGetSsqxInfo.getSsqxInfo(areaId.substring(0,6), url);
			String jg = listTemp.get(0).get("ssqx");
			List<HashMap<String, String>> listTemp1 = WsGetSsxzInfo.getSsxzInfo(areaId, url);
			String name01 = listTemp1.get(0).get("ssxz");
			name = jg +" "+name01 +"安监站";
		}else if(areaId.length() == 10){
			HashMap<String, String> listTemp = WsGetSscInfo.getSscInfo(areaId, url);
			name = listTemp.get("villageName");
		}else{
			name="";
		}
		return name;
	}


	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Runs one query string from getSql through Supplies_list_WebService on a background thread,
	 * then replaces the shown rows with the result.
	 */
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {

		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// list becomes this page, so later load-more pages are appended to it.
			list = result;
			// Both branches hand the result to the adapter and cancel the tips indicator. Only the
			// null or empty case also shows the "无数据或网络异常！" warning.
			if (list != null && list.size() > 0) {
				adapter.changeData(result);
				adapter.notifyDataSetChanged();
				tipsTool.cancle();
			} else {
				adapter.changeData(result);
				adapter.notifyDataSetChanged();
				tipsTool.cancle();
				IsEmptyTool
						.warnMessage(getActivity(), "无数据或网络异常！");
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			String sql = params[0];
			List<HashMap<String, String>> list02 = Supplies_list_WebService
					.getSupplies(sql, url);
			return list02;
		}
	}

	/**
	 * Serves both area spinners. The parent view tells which spinner fired, and the length of
	 * areaId decides how positions map to list3 and list4.
	 */
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

		
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			if (parent == spin_area_first) {
				if (areaId.length() == 4) {
					if (position > 0) {
						qxCode = list3.get(position - 1).get("ssqxCode");
						areaFirst = list3.get(position - 1).get("ssqx");
						// Loads the towns of the chosen district. The town spinner gets the
						// placeholder "乡镇" at position 0 followed by each town, plus a listener of
						// this class.
						list4 = WsGetSsxzInfo.getSsxzInfo(qxCode, url);
						if (list4 != null && list4.size() > 0) {
							String[] s4 = new String[list4.size() + 1];
							s4[0] = "乡镇";
							for (int i = 0; i < list4.size(); i++) {
								s4[i + 1] = list4.get(i).get("ssxz").trim().toString();
							}
							adapter4 = new ArrayAdapter<String>(getActivity(),
									R.layout.simple_spinner_item, s4);
							adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							spin_area_second.setAdapter(adapter4);
							spin_area_second
									.setOnItemSelectedListener(new SpinnerSelectedListener());
							spin_area_second.setVisibility(View.VISIBLE);
						} else {
							return;
						}
					}else if(position==0){
						// Choosing "全部" clears both codes and hides the town spinner, so getSql
						// drops both area filters.
						qxCode = "";
						areaFirst = "全部";
						xzCode = "";
						areaSecond = "全部";
						spin_area_second.setVisibility(View.GONE);
					}
				} else if (areaId.length() == 6) {
					// In the 6-character layout there is no "全部" entry, so the position indexes
					// list3 directly.
					qxCode = list3.get(position).get("ssqxCode");
					areaFirst = list3.get(position).get("ssqx");
					list4 = WsGetSsxzInfo.getSsxzInfo(qxCode, url);
					if (list4 != null && list4.size() > 0) {
						String[] s4 = new String[list4.size() + 1];
						s4[0] = "乡镇";
						for (int i = 0; i < list4.size(); i++) {
							s4[i + 1] = list4.get(i).get("ssxz").trim().toString();
						}
						adapter4 = new ArrayAdapter<String>(getActivity(),
								R.layout.simple_spinner_item, s4);
						adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spin_area_second.setAdapter(adapter4);
						spin_area_second
								.setOnItemSelectedListener(new SpinnerSelectedListener());
						spin_area_second.setVisibility(View.VISIBLE);
					} else {
						return;
					}
				} else if (areaId.length() == 8) {
					qxCode = list3.get(position).get("ssqxCode");
					areaFirst = list3.get(position).get("ssqx");
					// For 8-character IDs, towns are looked up by the full areaId instead of the
					// district code. The town spinner has no placeholder, so positions map
					// straight to list4.
					list4 = WsGetSsxzInfo.getSsxzInfo(areaId, url);
					if (list4 != null && list4.size() > 0) {
						String[] s4 = new String[list4.size()];
						for (int i = 0; i < list4.size(); i++) {
							s4[i] = list4.get(i).get("ssxz").trim().toString();
						}
						adapter4 = new ArrayAdapter<String>(getActivity(),
								R.layout.simple_spinner_item, s4);
						adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spin_area_second.setAdapter(adapter4);
						spin_area_second
								.setOnItemSelectedListener(new SpinnerSelectedListener());
						spin_area_second.setVisibility(View.VISIBLE);
					} else {
						return;
					}
				}
			} else if (parent == spin_area_second) {
				if (areaId.length() == 4) {
					// Position 0 is the "乡镇" placeholder and clears the town filter. Position p >
					// 0 maps to list4 entry p - 1.
					if (qxCode != "") {
						if (position > 0) {
							xzCode = list4.get(position - 1).get("ssxzCode");
							areaSecond = list4.get(position - 1).get("ssxz");
						} else {
							xzCode = "";
							areaSecond = "全部";
						}
					} else {
						xzCode = "";
						areaSecond = "全部";
					}
				} else if (areaId.length() == 6) {
					if (qxCode != "") {
						if (position > 0) {
							xzCode = list4.get(position - 1).get("ssxzCode");
							areaSecond = list4.get(position - 1).get("ssxz");
						} else {
							xzCode = "";
							areaSecond = "全部";
						}
					} else {
						xzCode = "";
						areaSecond = "全部";
					}
				} else if (areaId.length() == 8) {
					// The 8-character town spinner has no placeholder, so the position indexes
					// list4 directly.
					if (qxCode != "") {
						xzCode = list4.get(position).get("ssxzCode");
						areaSecond = list4.get(position).get("ssxz");
					} else {
						xzCode = "";
						areaSecond = "全部";
					}
				}
			}

		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

}
