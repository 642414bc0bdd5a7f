/*
 * Lists inspection log records for the company id stored in the xj_user preferences, ten rows per
 * page, filtered by user name, handling status and a date range. getSql builds each query from the
 * current filter and paging fields, and the query is sent with the configured URL to
 * Xj_CheckInfoWebService on a background thread. MyTask2 replaces the shown list with the result,
 * while load-more appends the next page to it. The query button copies the input fields into those
 * filter fields and resets paging before querying. Tapping a row opens the detail screen with that
 * row's checkID and closes this one.
 */
package com.veltavio.lygsafe.universal.xunjian.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.veltavio.lygsafe.MainActivity;
import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.ExitManager;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.OnRefreshListener;
import com.veltavio.lygsafe.basepackage.RefreshListView;
import com.veltavio.lygsafe.universal.xunjian.adapter.Xj_CheckInfo_Adapter;
import com.veltavio.lygsafe.universal.xunjian.ws.Xj_CheckInfoWebService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * @Description 获取巡检记录信息
 */
public class Xj_Chck_InfoActivity extends Activity {

	private Button btnQuery;
	private Spinner xj_select_status;
	private EditText et_position_name;
	private TextView et_startdate, et_enddate;
	private RefreshListView xj_check_info_list;
	/**
	 * Rows currently shown. Each MyTask2 result replaces it, load-more extends it in place, and
	 * item clicks index into it.
	 */
	private List<HashMap<String, String>> list;
	private String url, danweiId;
	/**
	 * Name filter, read from the text field only when the query button is pressed, so typing alone
	 * does not change the next load-more query.
	 */
	private String checkUserName;
	private SharedPreferences sp;// 存储用户信息
	private Xj_CheckInfo_Adapter adapter;
	// 筛选条件
	private String startTime, endTime;
	/**
	 * Spinner position as a string, where "0" means no status filter; getSql turns "1" to "4" into
	 * handleStatus conditions.
	 */
	private String select_status = "0";
	/**
	 * Inclusive row-number window of the current page. Load-more shifts both ends by 10, and a new
	 * query resets the window to 1..10.
	 */
	private int rowStart = 1;
	private int rowEnd = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
		setContentView(R.layout.xj_check_info);

		ExitManager.getInstance().addActivity(this);
		setUpView();
		// When no company id is stored, setUpView finishes and returns before the list view is
		// looked up, so listeners are attached only if the activity is staying open.
		if (!isFinishing()) {
			addListener();
		}
	}

	private void setUpView() {
		url = getResources().getString(R.string.xjurl);
		et_startdate = (TextView) findViewById(R.id.et_startdate);
		et_enddate = (TextView) findViewById(R.id.et_enddate);
		et_position_name = (EditText) findViewById(R.id.et_position_name);
		xj_select_status = (Spinner) findViewById(R.id.xj_select_status);
		btnQuery = (Button) findViewById(R.id.btnQuery);
		sp = getSharedPreferences("xj_user", Context.MODE_PRIVATE);
		danweiId = sp.getString("xj_comID", null);

		// Without a company id the query has no DanWeiId value to filter on, so the screen goes
		// back to MainActivity instead.
		if (danweiId == null || danweiId.equals("")) {
			Toast.makeText(this, "无企业归属！", 1000).show();
			Intent intent = new Intent(Xj_Chck_InfoActivity.this,
					MainActivity.class);
			startActivity(intent);
			this.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			finish();
			return;
		}

		xj_select_status.setPrompt("状态选择");

		// Order matters: the selected index becomes select_status, and getSql maps index 1 to 4 to
		// handleStatus conditions.
		String[] area = new String[] { "全部", "所有隐患", "已指派未整改", "已整改未复查",
				"已复查", };

		ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(this,
				R.layout.simple_spinner_item, area);
		adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		xj_select_status.setAdapter(adapter4);
		xj_select_status.setOnItemSelectedListener(new SpinnerSelectedListener());

		xj_check_info_list = (RefreshListView) findViewById(R.id.xj_check_info_list);
		list = new ArrayList<HashMap<String, String>>();
		// The first page is requested before the adapter exists. Its result is delivered later on
		// the main thread in MyTask2.onPostExecute, which runs only after this method has set the
		// adapter below.
		new MyTask2().execute(getSql());
		adapter = new Xj_CheckInfo_Adapter(Xj_Chck_InfoActivity.this, list);
		xj_check_info_list.setAdapter(adapter);
	}

	private void addListener() {

		btnQuery.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Filters are captured only here; the two date views hold the text written by
				// their pickers.
				checkUserName = et_position_name.getText().toString().trim();
				startTime = et_startdate.getText().toString().trim();
				endTime = et_enddate.getText().toString().trim();
				// New filters start again from the first page; otherwise the window left by
				// earlier load-more calls would skip rows.
				rowStart = 1;
				rowEnd = 10;
				String querySql = getSql();
				new MyTask2().execute(querySql);
			}
		});

		// 设置列表点击监听
		xj_check_info_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions below 1 are ignored, and position n reads list entry n-1, so the first
				// row is at position 1.
				if (position < 1) {
					return;
				}
				String checkId = list.get(position - 1).get("checkID");
				Intent intent = new Intent(Xj_Chck_InfoActivity.this,
						Xj_Check_DetailInfoActivity.class);
				intent.putExtra("checkId", checkId);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				finish();
			}
		});

		xj_check_info_list.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				// AsyncTask（异步任务封装类）
				new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						// Pull-to-refresh does not query again: it waits two seconds, then redraws
						// the current rows and ends the refresh indicator.
						SystemClock.sleep(2000);
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						adapter.notifyDataSetChanged(); // 特殊的方法，必须在主线程中调用
						xj_check_info_list.onRefreshFinish();
					}

				}.execute();
			}

			@Override
			public void onLoadMoring() {
				// The window moves from 1..10 to 11..20 and so on. The query is built here on the
				// main thread with the current filters, before the background call.
				rowStart = rowStart + 10;
				rowEnd = rowEnd + 10;
				final String sql02 = getSql();
				// AsyncTask（异步任务封装类）
				new AsyncTask<Void, Void, List<HashMap<String, String>>>() {

					@Override
					protected List<HashMap<String, String>> doInBackground(Void... params) {
						SystemClock.sleep(2000);
						List<HashMap<String, String>> list03 = Xj_CheckInfoWebService
								.getChckInfo(sql02, url);
						return list03;
					}

					@Override
					protected void onPostExecute(List<HashMap<String, String>> list03) {
						// The fetched page is appended to the existing list, and the adapter is
						// then told to redraw.
						for (int i = 0, num = list03.size(); i < num; i++) {
							list.add(list03.get(i));
						}
						adapter.notifyDataSetChanged(); // 特殊的方法，必须在主线程中调用
						xj_check_info_list.onRefreshFinish();
					}

				}.execute();

			}
		});

		et_enddate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Calendar cal = Calendar.getInstance();
				int year = cal.get(Calendar.YEAR);
				int month = cal.get(Calendar.MONTH);
				int day = cal.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog dpd = new DatePickerDialog(Xj_Chck_InfoActivity.this,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								cal.set(year, monthOfYear, dayOfMonth);
								String month;
								String day;

								// monthOfYear is zero-based, so 2 becomes "03". Month and day are
								// padded to two digits, giving yyyy-MM-dd text that getSql inserts
								// into the date conditions.
								if (monthOfYear + 1 < 10) {
									month = "0" + (monthOfYear + 1);
								} else {
									month = String.valueOf(monthOfYear + 1);
								}
								if (dayOfMonth < 10) {
									day = "0" + dayOfMonth;
								} else {
									day = String.valueOf(dayOfMonth);
								}

								et_enddate.setText(year + "-" + month + "-"
										+ day);
								et_enddate.setTextColor(Color.parseColor("#000000"));
							}
						}, year, month, day);
				dpd.show();
			}

		});

		et_startdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Calendar cal = Calendar.getInstance();
				int year = cal.get(Calendar.YEAR);
				int month = cal.get(Calendar.MONTH);
				int day = cal.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog dpd = new DatePickerDialog(Xj_Chck_InfoActivity.this,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								cal.set(year, monthOfYear, dayOfMonth);
								String month;
								String day;
								// Same two-digit month and day formatting as the end-date picker.
								if (monthOfYear + 1 < 10) {
									month = "0" + (monthOfYear + 1);
								} else {
									month = String.valueOf(monthOfYear + 1);
								}
								if (dayOfMonth < 10) {
									day = "0" + dayOfMonth;
								} else {
									day = String.valueOf(dayOfMonth);
								}

								et_startdate
										.setText(year + "-" + month + "-" + day);
								et_startdate.setTextColor(Color
										.parseColor("#000000"));
							}
						}, year, month, day);
				dpd.show();
			}
		});

	}

	// 状态选择监听
	private class SpinnerSelectedListener implements OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Only the status spinner is handled. The new value takes effect at the next query or
			// load-more, not immediately.
			if (parent == xj_select_status) {

				select_status = String.valueOf(position);

			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

	/**
	 * @Description 获取查询sql语句
	 */
	private String getSql() {
		StringBuilder sb = new StringBuilder();
		// Row_Number numbers matching rows newest first by checkPositionTime, and the outer query
		// keeps numbers rowStart..rowEnd, for example 11 to 20 for the second page.
		sb.append("select * from (select Row_Number() over (order by checkPositionTime desc ) as number,"
				+ "id,positionName,checkPositionTime,userName,handleStatus "
				+ "from InspectionLogs " + "where DanWeiId='" + danweiId + "' ");
		// A non-empty name adds a partial match anywhere in userName.
		if (checkUserName != null && !checkUserName.equals("")) {
			// 转义单引号，防止SQL注入
			sb.append(" and userName  like '%").append(checkUserName.replace("'", "''"))
					.append("%'");
		}

		// Status "1" keeps every row whose handleStatus is not '0'. Statuses "2", "3" and "4"
		// require that exact value, so spinner index 3 adds "and handleStatus='3'". Status "0"
		// adds nothing.
		if (!select_status.equals("0")) {
			if (select_status.equals("1")) {
				sb.append(" and handleStatus!='0' ");
			} else if (select_status.equals("2")) {
				sb.append(" and handleStatus='2' ");
			} else if (select_status.equals("3")) {
				sb.append(" and handleStatus='3' ");
			} else if (select_status.equals("4")) {
				sb.append(" and handleStatus='4' ");
			}
		}

		// The start date is inclusive from the start of that day.
		if (startTime != null && !startTime.equals("")) {
			sb.append(" and  checkPositionTime >= '").append(startTime).append("'");
		}

		// Adding one day and using < keeps every time on the end date itself, so the same start
		// and end date return that whole day.
		if (endTime != null && !endTime.equals("")) {
			sb.append("  and  checkPositionTime < dateadd(day, 1, '").append(endTime).append("') ");
		}
		sb.append(")b where  number between   " + rowStart + " and " + rowEnd);
		String sql01 = sb.toString();

		return sql01;
	}

	class MyTask2 extends
			AsyncTask<String, Double, List<HashMap<String, String>>> {

		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// The result replaces the list reference rather than filling the old list, so later
			// load-more calls append to this new one.
			list = result;
			if (list != null && list.size() > 0) {
				adapter.changeData(list);
				adapter.notifyDataSetChanged();
			} else {
				adapter.changeData(list);
				adapter.notifyDataSetChanged();
				IsEmptyTool.warnMessage(Xj_Chck_InfoActivity.this, "无数据或网络异常！");
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			// Runs the web service request off the main thread, with the query text as the first
			// parameter.
			String sql01 = params[0];
			List<HashMap<String, String>> list01 = Xj_CheckInfoWebService
					.getChckInfo(sql01, url);
			return list01;
		}
	}

}
