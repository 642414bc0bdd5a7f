/*
 * Lists company-registered emergency equipment records one page at a time from a web service,
 * filtered by equipment category, subcategory, district and township chosen in spinners. setupView
 * builds the spinners, starts the first query through MyTask2 and fills the district spinner
 * according to the length of the logged-in user's area code. addListener wires the search button,
 * pull-to-refresh, load-more, the category spinners and row taps, which open a popup showing the
 * full record. Every query string comes from getSql, which reads the shared fields index, qxCode
 * and xzCode, so those must hold the intended values before it is called.
 */
package com.veltavio.lygsafe.colsup.supplies;

import android.app.Activity;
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
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.veltavio.lygsafe.crashManager.companyinfo.dao.WsGetSsqxInfo;
import com.veltavio.lygsafe.crashManager.companyinfo.dao.WsGetSsxzInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 应急物资企业装备页面
 */
public class Supplies_Company_Fragment extends Fragment {

	/**
	 * Rows behind the list; MyTask2 replaces this reference with each search result, and load-more
	 * appends further pages to it.
	 */
	private List<HashMap<String, String>> list;
	private SuppliesAdapter adapter;
	/**
	 * Used only for the first load; the search button creates its own MyTask2 because an AsyncTask
	 * instance can be executed only once.
	 */
	private MyTask2 task;
	private RefreshListView listView;// 自定义列表控件
	private Spinner spin_area_first;
	private Spinner spin_area_second;
	/**
	 * Set by SpinnerSelectedListener and read by getSql whenever the district filter is not "全部";
	 * xzCode plays the same role for the township.
	 */
	private String qxCode;// 区县代码
	private String xzCode;// 乡镇代码
	private String sql;// 查询语句
	private Button btn_supplies_search;// 查询按钮
	private TipsTool tipsTool;
	private MyApplication myApplication;

	private PopupWindow popupWindow;// 弹出窗口
	private View view;// 弹出窗口页面
	private Spinner spin_supplies_first;
	private Spinner spin_supplies_second;
	/**
	 * Its length, 4, 6 or 8, decides how the district and township spinners are filled and how
	 * their positions map back to list3 and list4.
	 */
	private String areaId = "";// 登录用户区域代码
	/**
	 * Stays 1 until the search button is pressed, then becomes 2; load-more applies the chosen
	 * filters only when it is 2.
	 */
	private int mark = 1;// 查询按钮标记
	/**
	 * Zero-based page number that getSql turns into a row range, e.g. index 2 with VIEW_COUNT 7
	 * asks for rows 15 to 21.
	 */
	private int index = 0;// 当前分页序号
	private int VIEW_COUNT = 7;// 每页条数
	private String[] array1, array2;// 初始化装备器材大小类
	/**
	 * The four filter fields use "全部" to mean no condition in getSql.
	 */
	private String suppliesFirst = "全部";// 装备器材大类
	private String suppliesSecond = "全部";// 装备器材小类
	private String areaFirst = "全部";// 区县
	private String areaSecond = "全部";// 乡镇
	private ArrayAdapter<String> adapter3;
	private ArrayAdapter<String> adapter4;
	/**
	 * Rows carrying "ssqx" and "ssqxCode" (list4: "ssxz" and "ssxzCode"); the spinner position is
	 * used directly or shifted by one depending on areaId length.
	 */
	private List<HashMap<String, String>> list3;// 区县信息
	private List<HashMap<String, String>> list4;// 乡镇信息
	/**
	 * Base address read from resources and passed to every web service call.
	 */
	private String url;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// setupView and addListener find their widgets through this view, so it must be inflated
		// first, and setupView must run before addListener because it looks up the widgets that
		// addListener attaches listeners to.
		view = inflater.inflate(R.layout.supplies, container, false);
		setupView();
		addListener();
		return view;
	}

	/**
	 * 绑定主页面资源
	 */
	private void setupView() {
		url = getResources().getString(R.string.url);
		myApplication = (MyApplication) getActivity().getApplication();
		areaId = myApplication.getAreaId(); // 获取用户所在区域ID

		// 装备器材大类
		spin_supplies_first = (Spinner) view
				.findViewById(R.id.spin_supplies_first);
		// Positions in array1 line up with the rows of ContantValue.suppliesSecond, which the
		// category listener relies on to fill the subcategory spinner.
		array1 = ContantValue.suppliesFirst;
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getActivity(),
				R.layout.simple_spinner_item, array1);
		spin_supplies_first.setAdapter(adapter1);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// 装备器材小类
		spin_supplies_second = (Spinner) view
				.findViewById(R.id.spin_supplies_second);
		spin_area_first = (Spinner) view.findViewById(R.id.spin_area_first);
		spin_area_second = (Spinner) view.findViewById(R.id.spin_area_second);

		task = new MyTask2(); // 从后台获取数据的任务

		tipsTool = new TipsTool(getActivity()); // 等待窗口
		list = new ArrayList<HashMap<String, String>>(); // 后台数据源存放的list
		listView = (RefreshListView) view.findViewById(R.id.supplies_list); // 带有刷新功能的自定义listview控件
		btn_supplies_search = (Button) view.findViewById(R.id.btn_supplies_search);
		// Every filter is still "全部" and index is 0 here, so the first request asks for rows 1 to
		// 7 of all company records.
		sql = getSql(suppliesFirst, suppliesSecond, areaFirst, areaSecond); // 初始化查询语句
		adapter = new SuppliesAdapter(getActivity(), list);
		listView.setAdapter(adapter);
		// Data is fetched only when a connection exists; otherwise the dialog offers the wireless
		// settings screen or finishes the activity. The wait dialog opened by tips() is closed in
		// MyTask2.onPostExecute.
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
									Intent intent = new Intent(
											Settings.ACTION_WIRELESS_SETTINGS);
									getActivity().startActivity(intent);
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

		// 所在区县的属性初始化
		spin_area_first.setPrompt("所在区县");
		spin_area_second.setPrompt("所在乡镇");
		// 根据区域代码查询相应的区县
		if (areaId.length() == 4) {
			list3 = WsGetSsqxInfo.getSsqxInfo(areaId, url);
			if (list3 != null && list3.size() > 0) {
				String[] s1 = new String[list3.size() + 1];
				s1[0] = "全部";
				for (int i = 0; i < list3.size(); i++) {
					s1[i + 1] = list3.get(i).get("ssqx").trim();
				}
				spin_area_first.setPrompt("所在区县"); // 设置显示的提示
				adapter3 = new ArrayAdapter<String>(getActivity(),
						R.layout.simple_spinner_item, s1);
			} else {
				// Leaving early keeps the district spinner without an adapter or listener, so
				// district filtering is unavailable.
				return;
			}
		} else if (areaId.length() == 6) {
			list3 = WsGetSsqxInfo.getSsqxInfo(areaId, url);
			if (list3 != null && list3.size() > 0) {
				String[] s1 = new String[1];
				s1[0] = list3.get(0).get("ssqx").trim();
				spin_area_first.setPrompt("所在区县");
				adapter3 = new ArrayAdapter<String>(getActivity(),
						R.layout.simple_spinner_item, s1);
			} else {
				return;
			}
		} else if (areaId.length() == 8) {
			list3 = WsGetSsqxInfo.getSsqxInfo(areaId, url);
			if (list3 != null && list3.size() > 0) {
				String[] s1 = new String[1];
				s1[0] = list3.get(0).get("ssqx").trim();
				spin_area_first.setPrompt("所在区县");
				adapter3 = new ArrayAdapter<String>(getActivity(),
						R.layout.simple_spinner_item, s1);
			} else {
				return;
			}
		}
		// Any other areaId length never creates adapter3, so the district spinner is left
		// unconfigured as well.
		if (adapter3 == null) {
			return;
		}
		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spin_area_first.setAdapter(adapter3);
		spin_area_first.setOnItemSelectedListener(new SpinnerSelectedListener());
		spin_area_first.setVisibility(View.VISIBLE);
	}

	/**
	 * 为控件添加监听事件
	 */
	private void addListener() {
		// 查询按钮的监听
		btn_supplies_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Marking the search lets later load-more calls keep the filters, and resetting
				// index starts again from the first page.
				mark = 2;// 查询按钮标记
				index = 0;
				// 执行相应的查询语句
				sql = getSql(suppliesFirst, suppliesSecond, areaFirst,
						areaSecond);
				System.out.println("getgetgetgetg" + sql);
				// MyTask2 replaces the shown rows with the new result rather than appending to
				// them.
				MyTask2 task = new MyTask2();
				task.execute(sql);
			}
		});

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// List positions are offset by one from list indexes: position 1 shows list item
				// 0, while position 0 and positions beyond the list are ignored. Clearing
				// popupWindow makes showWindow build a fresh popup for the tapped row.
				switch (arg2) {
				default:
					popupWindow = null;
					if (arg2 > 0 && arg2 <= list.size()) {
						showWindow(arg1, list.get(arg2 - 1));
					}
					break;
				}
			}
		});

		listView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh does not fetch again; it waits two seconds, redraws the current
				// rows and ends the refresh animation.
				AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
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
				};
				task.execute();
			}

			@Override
			public void onLoadMoring() {
				AsyncTask<Void, Void, List<HashMap<String, String>>> task = new AsyncTask<Void, Void, List<HashMap<String, String>>>() {
					private String query;

					@Override
					protected void onPreExecute() {
						// The page number is advanced before the query is built, so after the
						// first page (index 0, rows 1 to 7) the next call asks for rows 8 to 14.
						index = index + 1;
						// Before any search the unfiltered query is used, even if the spinners
						// have since been changed.
						if (mark == 1) {
							sql = getSql("全部", "全部", "全部", "全部");
						} else {
							sql = getSql(suppliesFirst, suppliesSecond,
									areaFirst, areaSecond);
						}
						// The query is captured on the UI thread so the background step works with
						// a fixed string.
						query = sql;
					}

					@Override
					protected List<HashMap<String, String>> doInBackground(Void... params) {
						SystemClock.sleep(2000);
						List<HashMap<String, String>> list03 = Supplies_list_WebService
								.getSupplies(query, url);
						return list03;
					}

					@Override
					protected void onPostExecute(List<HashMap<String, String>> list03) {
						// New rows are added after the ones already shown, then the adapter
						// redraws and the loading footer is closed.
						int num = list03.size();
						for (int i = 0; i < num; i++) {
							list.add(list03.get(i));
						}
						adapter.notifyDataSetChanged();
						listView.onRefreshFinish();
					}

				};
				task.execute();
			}
		});

		// 装备器材大类的监听
		spin_supplies_first
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// The chosen category position selects the matching subcategory row;
						// array2 is kept so the subcategory listener can map its position back to
						// a name.
						array2 = ContantValue.suppliesSecond[arg2];
						ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(
								getActivity(), R.layout.simple_spinner_item,
								array2);
						spin_supplies_second.setAdapter(adapter2);
						adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						suppliesFirst = array1[arg2];
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
		// 装备器材小类的监听
		spin_supplies_second
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						suppliesSecond = array2[arg2];
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * 获取查询条件
	 * 
	 * @param suppliesFirst01
	 *            装备器材大类
	 * @param suppliesSecond01
	 *            装备器材小类
	 * @param areaFirst01
	 *            所在区县
	 * @param areaSecond01
	 *            所在乡镇
	 * @return 分页查询语句
	 */
	public String getSql(String suppliesFirst01, String suppliesSecond01,
			String areaFirst01, String areaSecond01) {
		// An inner query numbers company records by fill time, newest first, adds the user name,
		// district name and street name, applies the filters, and the outer query keeps one page
		// by row number.
		StringBuilder sql = new StringBuilder();
		sql.append("(select ROW_NUMBER() OVER(ORDER BY 填报时间 desc) AS number,*,  ")
				.append("(select username from "+getString(R.string.database) +"userinfo where userid=应急物资装备.填报人) as 人,")
				.append("(select 名称 from 区县代码 where 区县代码=应急物资装备.所在区县)as 区县名称,")
				.append("(select 名称 from 街道代码 where 街道代码=应急物资装备.所在街道牌号) as 街道名称")
				.append(" from 应急物资装备 " + " where 1=1 ")
				.append(" and 登记类别='企业'");
		// Category and subcategory are matched as substrings with LIKE; an empty subcategory is
		// also treated as no filter.
		if (!suppliesFirst01.equals("全部")) {
			sql.append("and 装备器材大类 like '%").append(suppliesFirst01)
					.append("%' ");
		}
		if (!suppliesSecond01.equals("全部") && !suppliesSecond01.equals("")) {
			sql.append(" and 装备器材小类 like '%").append(suppliesSecond01)
					.append("%' ");
		}
		// The district and township conditions use qxCode and xzCode, not the name arguments, so
		// they depend on the values SpinnerSelectedListener stored last.
		if (!areaFirst01.equals("全部")) {
			sql.append("and 所在区县='").append(qxCode).append("' ");
		}
		if (!areaSecond01.equals("全部") && !areaSecond01.equals("")) {
			sql.append("and 所在街道牌号='").append(xzCode).append("' ");
		}
		// Rows index*VIEW_COUNT+1 through index*VIEW_COUNT+VIEW_COUNT are returned, e.g. index 1
		// gives 8 to 14.
		sql.append(")b where number between ").append(index * VIEW_COUNT + 1)
				.append(" and ").append(index * VIEW_COUNT + VIEW_COUNT);
		return sql.toString();
	}

	/**
	 * 显示弹窗
	 * 
	 * @param parent
	 * @param contentMap
	 */
	@SuppressWarnings("deprecation")
	private void showWindow(View parent, HashMap<String, String> contentMap) {
		// The popup spans the full display width and four fifths of its height; with a height of
		// 1280 this is 1280/5*4 = 1024.
		Display panel = ((WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay();
		int width = panel.getWidth();
		int height = panel.getHeight() / 5 * 4;
		// The row click listener always clears popupWindow first, so the content is filled from
		// contentMap on each tap.
		if (popupWindow == null) {
			LayoutInflater layoutInflater = (LayoutInflater) getActivity()
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			// From here on the view field refers to the popup layout instead of the fragment
			// layout.
			view = layoutInflater.inflate(R.layout.supplies_content, null);
			popupWindow = new PopupWindow(view, width, height);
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
			LinearLayout lin_department = (LinearLayout) view
					.findViewById(R.id.lin_department);
			// The department, person and time sections are hidden for company records.
			lin_department.setVisibility(View.GONE);
			LinearLayout lin_people = (LinearLayout) view
					.findViewById(R.id.lin_people);
			lin_people.setVisibility(View.GONE);
			LinearLayout lin_time = (LinearLayout) view
					.findViewById(R.id.lin_time);
			lin_time.setVisibility(View.GONE);
			// Each text comes from a fixed key of the row map; the type line joins big and small
			// type and the address line joins both address keys with a space.
			txt_suppliesName.setText(contentMap.get("suppliesName"));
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
			txt_contactOfficeTel.setText(contentMap
					.get("suppliesContactOfficeTel"));
			txt_contactPhone.setText(contentMap.get("suppliesContactPhone"));
			txt_contactDutyTel.setText(contentMap.get("suppliesDutyTel"));
			txt_suppliesUse.setText(contentMap.get("suppliesUse"));
			String enterDepartment = contentMap.get("suppliesEnterDepartment");
		}
		// 获取焦点

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// 设置允许在外点击消失
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 150);
	}

	/**
	 * 从后台获取数据任务
	 * 
	 */
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {
		/**
		 * Both branches hand the result to the adapter and close the wait dialog; a null or empty
		 * result also shows a warning that there is no data or the network failed.
		 */
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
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
		protected List<HashMap<String, String>> doInBackground(
				String... params) {
			// The single parameter is the SQL string built by getSql, sent to the web service
			// together with url.
			String sql = params[0];
			List<HashMap<String, String>> list2 = Supplies_list_WebService
					.getSupplies(sql, url);
			return list2;
		}
	}

	/**
	 * One listener class serves both area spinners and tells them apart by comparing the reporting
	 * AdapterView.
	 */
	class SpinnerSelectedListener implements OnItemSelectedListener {
		// 添加事件Spinner事件监听
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {

			if (arg0 == spin_area_first) {
				// With a 4-character code position 0 is "全部", so position 3 maps to list3 item 2;
				// choosing position 0 clears both codes, resets both filters to "全部" and hides the
				// township spinner.
				if (areaId.length() == 4) {
					if (arg2 > 0) {
						qxCode = list3.get(arg2 - 1).get("ssqxCode");
						areaFirst= list3.get(arg2 - 1).get("ssqx");
						// The township spinner is rebuilt for the chosen district with a leading
						// placeholder entry, so its positions are also shifted by one.
						list4 = WsGetSsxzInfo.getSsxzInfo(qxCode, url);
						if (list4 != null && list4.size() > 0) {
							String[] xz = new String[list4.size() + 1];
							xz[0] = "乡镇";
							for (int i = 0; i < list4.size(); i++) {
								xz[i + 1] = list4.get(i).get("ssxz").trim();
							}
							adapter4 = new ArrayAdapter<String>(getActivity(),
									R.layout.simple_spinner_item, xz);
							adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							spin_area_second.setAdapter(adapter4);
							spin_area_second
									.setOnItemSelectedListener(new SpinnerSelectedListener());
							spin_area_second.setVisibility(View.VISIBLE);
						} else {
							return;
						}
					} else if (arg2 == 0) {
						qxCode = "";
						areaFirst="全部";
						xzCode = "";
						areaSecond="全部";
						spin_area_second.setVisibility(View.GONE);
					}
				} else if (areaId.length() == 6) {
					// With a 6-character code the district spinner has no "全部" entry, so its
					// position indexes list3 directly.
					qxCode = list3.get(arg2).get("ssqxCode");
					areaFirst=list3.get(arg2).get("ssqx");
					list4 = WsGetSsxzInfo.getSsxzInfo(qxCode, url);
					if (list4 != null && list4.size() > 0) {
						String[] xz = new String[list4.size() + 1];
						xz[0] = "乡镇";
						for (int i = 0; i < list4.size(); i++) {
							xz[i + 1] = list4.get(i).get("ssxz").trim();
						}
						adapter4 = new ArrayAdapter<String>(getActivity(),
								R.layout.simple_spinner_item, xz);
						adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spin_area_second.setAdapter(adapter4);
						spin_area_second
								.setOnItemSelectedListener(new SpinnerSelectedListener());
						spin_area_second.setVisibility(View.VISIBLE);
					} else {
						return;
					}
				} else if (areaId.length() == 8) {
					qxCode = list3.get(arg2).get("ssqxCode");
					areaFirst=list3.get(arg2).get("ssqx");
					// With an 8-character code the townships are requested with areaId itself, and
					// their spinner has no placeholder, so positions index list4 directly.
					list4 = WsGetSsxzInfo.getSsxzInfo(areaId, url);
					if (list4 != null && list4.size() > 0) {
						String[] xz = new String[list4.size()];
						for (int i = 0; i < list4.size(); i++) {
							xz[i] = list4.get(i).get("ssxz").trim();
						}
						adapter4 = new ArrayAdapter<String>(getActivity(),
								R.layout.simple_spinner_item, xz);
						adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spin_area_second.setAdapter(adapter4);
						spin_area_second.setOnItemSelectedListener(new SpinnerSelectedListener());
						spin_area_second.setVisibility(View.VISIBLE);
					} else {
						return;
					}
				}
			} else if (arg0 == spin_area_second) {
				// For 4- and 6-character codes township position 0 is the placeholder and means no
				// township filter; position 2 maps to list4 item 1.
				if (areaId.length() == 4) {
					if (qxCode != "") {
						if (arg2 > 0) {
							xzCode = list4.get(arg2 - 1).get("ssxzCode");
							areaSecond=list4.get(arg2-1).get("ssxz");
						} else {
							xzCode = "";
							areaSecond="全部";
						}
					} else {
						xzCode = "";
						areaSecond="全部";
					}
				} else if (areaId.length() == 6) {
					if (qxCode != "") {
						if (arg2 > 0) {
							xzCode = list4.get(arg2 - 1).get("ssxzCode");
							areaSecond=list4.get(arg2-1).get("ssxz");
						} else {
							xzCode = "";
							areaSecond="全部";
						}
					} else {
						xzCode = "";
						areaSecond="全部";
					}
				} else if (areaId.length() == 8) {
					// For 8-character codes the township position indexes list4 directly, matching
					// the spinner built without a placeholder.
					if (qxCode != "") {
						xzCode = list4.get(arg2).get("ssxzCode");
						areaSecond=list4.get(arg2).get("ssxz");
					} else {
						xzCode = "";
						areaSecond="全部";
					}
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}

	}
}
