/*
 * Shows the current user's work orders (complaint reports) as a paged list and lets the user
 * filter them by reporting unit, date range and dispatch status through a popup. Each query is
 * built by GetSql from the filter fields and the row window held in pageIndex/pageSize, then run
 * on a background thread by MyTask2 or the load-more task through Hidden_Trouble_Step_WebService.
 * workday turns each row's deadline into a remaining-working-day string kept in overdueDays,
 * index-aligned with list, and both feed the shared adapter. Tapping a row opens
 * Work_Order_Info_Activity.
 */
package com.veltavio.lygsafe.inform.news;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.OnRefreshListener;
import com.veltavio.lygsafe.basepackage.RefreshListView;
import com.veltavio.lygsafe.inform.dao.DateTool;
import com.veltavio.lygsafe.inform.dao.Hidden_Trouble_Adapter;
import com.veltavio.lygsafe.inform.dao.Hidden_Trouble_Step_WebService;
import com.veltavio.lygsafe.inform.dao.WsGetThing;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Work_Order_Fragment extends Fragment {
	// 日期相关
	private List<String> overdueDays;
	/**
	 * Overwritten by each holiday lookup in workday, so it only ever holds the last row's answer.
	 */
	private List<HashMap<String, String>> holidayList;

	// WebService相关
	private String url;

	private RefreshListView listview;

	private TextView empty;

	// 项目视图界面相关
	private Hidden_Trouble_Adapter adapter;
	/**
	 * Replaced by each fresh MyTask2 result and appended to by load-more; row clicks index into
	 * whichever list is current.
	 */
	private List<HashMap<String, String>> list;

	private View view;
	/**
	 * These are the first and last row numbers of the ROW_NUMBER window rather than a page number
	 * and size: 1 and 10 at first, then 11 and 20 after one load-more.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	// 存放查询条件
	private String dwmc;
	private String start;
	private String end;

	private Button bt_hidsx;

	private View line;

	/**
	 * Dispatch-status filter: "未派送", "已派送" or empty; it is also sent to the adapter and the detail
	 * screen.
	 */
	private String bhjzt;

	private String userId = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.hidden_trouble, container, false);
		setupView();
		list = new ArrayList<HashMap<String, String>>();
		holidayList = new ArrayList<HashMap<String, String>>();
		overdueDays = new ArrayList<String>();
		// bhjzt is still null at this point; changeData in MyTask2 later hands the adapter the
		// current value.
		adapter = new Hidden_Trouble_Adapter(getActivity(), list, overdueDays,
				bhjzt, 3);
		listview.setAdapter(adapter);
		listview.setEmptyView(empty);
		listview.setDivider(null);
		addListener();
		return view;
	}

	/**
	 * 绑定布局中的控件
	 */
	private void setupView() {
		url = getActivity().getResources().getString(R.string.url);
		empty = (TextView) view.findViewById(R.id.noSmsData);
		listview = (RefreshListView) view.findViewById(R.id.listView1);
		bt_hidsx = (Button) view.findViewById(R.id.bt_hidsx);

		line = view.findViewById(R.id.line);
		// Requires the fragment to be created with arguments carrying "userId", which GetSql
		// matches against 工作待派人员.
		userId = getArguments().getString("userId");
	}

	@Override
	public void onResume() {
		// Each resume reloads from the first window and clears the date range, while dwmc and
		// bhjzt keep their last values.
		pageIndex = 1;
		pageSize = 10;
		start = "";
		end = "";
		new MyTask2().execute(GetSql());
		super.onResume();
	}

	/**
	 * 添加监听
	 */
	private void addListener() {

		// 筛选按钮监听事件
		bt_hidsx.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Conditions are cleared before the popup opens, so the filter is built only from
				// what is picked in this popup.
				dwmc = "";
				start = "";
				end = "";
				bhjzt = "";
				showWindow();
			}
		});

		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						Work_Order_Info_Activity.class);
				// Click positions run one ahead of list indices, so position 1 maps to
				// list.get(0).
				String infoId = list.get(position - 1).get("id");
				intent.putExtra("infoId", infoId);
				intent.putExtra("bhjzt", bhjzt);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});

		listview.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Pull-to-refresh issues no new query; after a two-second wait it only redraws the
				// rows already held.
				new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						// 设置等待2秒
						SystemClock.sleep(2000);
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						// doInBackground()结束后在主线程上运行
						adapter.notifyDataSetChanged();
						listview.onRefreshFinish();
					}
				}.execute();

			}

			@Override
			public void onLoadMoring() {
				// 获取更多数据列表
				new AsyncTask<Void, Void, Void>() {
					private List<HashMap<String, String>> list03;
					private List<String> days03;

					@Override
					protected Void doInBackground(Void... params) {
						// 设置等待2秒
						SystemClock.sleep(2000);
						// Both bounds move by 10, so the window slides from 1–10 to 11–20 to
						// 21–30, always ten rows wide.
						pageIndex = pageIndex + 10;
						pageSize = pageSize + 10;
						// 执行请求，结果在主线程追加到原列表
						list03 = Hidden_Trouble_Step_WebService.yhjb(url,
								GetSql());
						// Deadlines are worked out here on the background thread because workday
						// may call the holiday web service.
						days03 = workday(list03);
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						// doInBackground()结束后在主线程上运行
						int num = list03.size();
						for (int i = 0; i < num; i++) {
							list.add(list03.get(i));
						}
						// Appending days03 after list03 keeps overdueDays aligned index for index
						// with list.
						overdueDays.addAll(days03);
						adapter.notifyDataSetChanged();
						listview.onRefreshFinish();
					}
				}.execute();
			}
		});

	}

	// 转义单引号，防止SQL注入
	private static String escapeSql(String value) {
		// Doubling each single quote keeps the value inside its SQL string literal, e.g. O'Brien
		// becomes O''Brien.
		return value.replace("'", "''");
	}

	/**
	 * The result is a derived table aliased b that ends in a row-number range; the web service is
	 * handed this fragment rather than a complete statement.
	 */
	private String GetSql() {
		// Rows are numbered with undispatched ones (null 是否派单) first and newest submissions first
		// within each group, so the window always pages in that order.
		String sql01 = "(select ROW_NUMBER() over(order by 是否派单 asc,提交时间 desc) as number,*"
				+ " from 举报投诉"
				+ " where " + "工作待派人员='" + userId + "'";
		if (dwmc != null && !dwmc.equals("")) {
			sql01 += " and 举报单位 like '%" + escapeSql(dwmc) + "%'";
		}

		if (start != null && !start.equals("")) {
			// Dates from the picker are yyyy-MM-dd; appending the times makes both ends of the
			// range inclusive for whole days.
			sql01 += " and 举报日期>='" + escapeSql(start) + " 00:00:00'";
		}
		if (end != null && !end.equals("")) {
			sql01 += " and 举报日期<='" + escapeSql(end) + " 23:59:59'";
		}
		// A status value other than the two known ones adds no status clause, while an empty one
		// falls back to the undispatched case.
		if (bhjzt != null && !bhjzt.equals("")) {
			if (bhjzt.equals("未派送")) {
				sql01 += " and 领导签批时间 is not null and 是否派单 is null ";
			} else if (bhjzt.equals("已派送")) {
				sql01 += "  and 是否派单='1'";
			}
		} else {
			sql01 += " and 领导签批时间 is not null and 是否派单 is null ";
		}
		// Example: after one load-more this appends "between 11 and 20".
		sql01 += ")b where number between " + pageIndex + " and " + pageSize;

		return sql01;
	}

	// 弹出筛选框
	private void showWindow() {
		final PopupWindow popupWindow = new PopupWindow(getActivity());
		LayoutInflater mLayoutInflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = mLayoutInflater.inflate(
				R.layout.popuwindow_hidden_trouble, null);

		final EditText et_dwmc = (EditText) contentView
				.findViewById(R.id.et_dwmc);
		final EditText startriqi = (EditText) contentView
				.findViewById(R.id.et_riqi);
		final EditText endriqi = (EditText) contentView
				.findViewById(R.id.et_riqi2);

		LinearLayout ll6 = (LinearLayout) contentView.findViewById(R.id.ll6);
		ll6.setVisibility(View.VISIBLE);

		final TextView wps = (TextView) contentView.findViewById(R.id.wps);
		final TextView yps = (TextView) contentView.findViewById(R.id.yps);

		ImageView iv_starttime = (ImageView) contentView
				.findViewById(R.id.iv_kaishi);
		ImageView iv_endttime = (ImageView) contentView
				.findViewById(R.id.iv_jieshu);

		TextView filterReset = (TextView) contentView
				.findViewById(R.id.filter_reset);// 重置按钮
		TextView filterSure = (TextView) contentView
				.findViewById(R.id.filter_sure);// 确定按钮
		// Tapping this blank part of the popup closes it.
		View view = contentView.findViewById(R.id.popup_goods_noview);
		wps.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				bhjzt = "未派送";
				wps.setBackgroundResource(R.drawable.edittext_shape_select);
				wps.setTextColor(Color.WHITE);
				yps.setBackgroundResource(R.drawable.edittext_shape);
				yps.setTextColor(Color.GRAY);
			}
		});
		yps.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				bhjzt = "已派送";
				yps.setBackgroundResource(R.drawable.edittext_shape_select);
				yps.setTextColor(Color.WHITE);
				wps.setBackgroundResource(R.drawable.edittext_shape);
				wps.setTextColor(Color.GRAY);
			}
		});
		iv_starttime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final Calendar cal = Calendar.getInstance();
				int year = cal.get(Calendar.YEAR);
				int month = cal.get(Calendar.MONTH);
				int day = cal.get(Calendar.DAY_OF_MONTH);

				// The picker opens on today; the chosen date is written back as yyyy-MM-dd.
				DatePickerDialog dpd = new DatePickerDialog(
						getActivity(),
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								cal.set(year, monthOfYear, dayOfMonth);
								SimpleDateFormat sdf = new SimpleDateFormat(
										"yyyy-MM-dd");
								startriqi.setText(sdf.format(cal.getTime()));
							}
						}, year, month, day);

				dpd.show();

			}
		});

		iv_endttime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final Calendar cal = Calendar.getInstance();
				int year = cal.get(Calendar.YEAR);
				int month = cal.get(Calendar.MONTH);
				int day = cal.get(Calendar.DAY_OF_MONTH);

				DatePickerDialog dpd = new DatePickerDialog(
						getActivity(),
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								cal.set(year, monthOfYear, dayOfMonth);
								SimpleDateFormat sdf = new SimpleDateFormat(
										"yyyy-MM-dd");
								endriqi.setText(sdf.format(cal.getTime()));
							}
						}, year, month, day);

				dpd.show();

			}
		});

		// 重置按钮事件响应
		filterReset.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				et_dwmc.setText("");
				startriqi.setText("");
				endriqi.setText("");
				wps.setBackgroundResource(R.drawable.edittext_shape);
				wps.setTextColor(Color.GRAY);
				yps.setBackgroundResource(R.drawable.edittext_shape);
				yps.setTextColor(Color.GRAY);
				dwmc = "";
				start = "";
				end = "";
				bhjzt = "";
			}
		});

		// 筛选确定按钮响应
		filterSure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 获取系统输入法管理器
				InputMethodManager imm = (InputMethodManager) v.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(et_dwmc.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(startriqi.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(endriqi.getWindowToken(), 0);

				popupWindow.dismiss();
				// 进行数据的过滤刷新
				pageIndex = 1;
				pageSize = 10;
				// Paging restarts at rows 1–10; MyTask2 clears overdueDays again before refilling
				// it.
				overdueDays.clear();
				dwmc = et_dwmc.getText().toString();
				start = startriqi.getText().toString();
				end = endriqi.getText().toString();

				new MyTask2().execute(GetSql());
			}
		});

		// Unlike confirm, dismissing this way clears the conditions without reloading, so the rows
		// on screen stay as they were.
		view.setOnClickListener(new OnClickListener() {// 点击空白处关闭筛选框并清空条件
					@Override
					public void onClick(View v) {
						popupWindow.dismiss();

						dwmc = "";
						start = "";
						end = "";
						bhjzt = "";
					}
				});

		popupWindow.setContentView(contentView);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// A fully transparent background.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		// Drops the full-size popup below the line view.
		popupWindow.showAsDropDown(line);
		popupWindow.update();
	}

	// 网络异步获取数据
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {
		private List<String> days;

		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// The field now points at the new result object, which load-more later appends to.
			list = result;
			System.out.println("ddddddd列表2" + String.valueOf(list));
			overdueDays.clear();
			if (list != null && list.size() > 0) {
				// days was filled in doInBackground from the same result, so both lists have one
				// entry per row.
				overdueDays.addAll(days);
				adapter.changeData(list, bhjzt);
				adapter.notifyDataSetChanged();
			} else {
				// An empty or null result still goes to the adapter so the old rows disappear
				// before the warning shows.
				adapter.changeData(list, bhjzt);
				adapter.notifyDataSetChanged();
				IsEmptyTool.warnMessage(getActivity(), "无数据或网络异常！");
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			// 执行请求
			String sql01 = params[0];
			List<HashMap<String, String>> list01 = Hidden_Trouble_Step_WebService
					.yhjb(url, sql01);
			// Computed here, off the main thread, because workday may call the holiday service for
			// each row.
			days = workday(list01);
			return list01;
		}
	}

	// 工作日计算
	private List<String> workday(List<HashMap<String, String>> workList) {
		// 获取当前时间
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String today = sdf.format(curDate);
		List<String> days = new ArrayList<String>();
		for (int i = 0; i < workList.size(); i++) {
			// 获取日期进行比较
			String qx = workList.get(i).get("shqx").substring(0, 10);
			// 求两者相差天数
			Date time = DateTool.StringToDate(today, "yyyy-MM-dd");
			Date qx1 = DateTool.StringToDate(qx, "yyyy-MM-dd");
			// 求两者相差天数
			long x = (qx1.getTime() - time.getTime()) / (24 * 60 * 60 * 1000);
			// Only deadlines more than one day away cost a holiday lookup; today or tomorrow
			// yields "0".
			if (x > 1) {
				// 获取中间节数
				holidayList = WsGetThing.GetHoliday(today, qx, url);
				// The service reports the holiday count between today and the deadline in the
				// "holiday" field of its first row.
				int honum = Integer.parseInt(holidayList.get(0).get("holiday"));
				// 当前时间小于审核期限，可以通过2者相减求得
				long y = (qx1.getTime() - time.getTime())
						/ (24 * 60 * 60 * 1000);
				// 正常天数减掉节数等于实际天数
				days.add(y - honum + "");
			} else if (x < 0) {
				// A deadline already passed is marked "-1".
				days.add("-1");
			} else {
				days.add("0");
			}
		}
		return days;

	}
}
