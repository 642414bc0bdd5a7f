/*
 * Shows a paged list of report records for the user's area and lets the user filter them, open
 * them, add new ones and load more pages. GetSql builds each query from the filter fields and the
 * rangeStart..rangeEnd window, and Hidden_Trouble_Step_WebService.jbts runs it on a background
 * task; the returned rows fill the adapter. onResume, the filter popup's confirm button and its
 * blank view each reset the window to rows 1 to 10 and replace the list, while scrolling to the
 * bottom moves the window ten rows on and appends.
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
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import com.veltavio.lygsafe.inform.dao.Hidden_Trouble_Step_WebService;
import com.veltavio.lygsafe.inform.dao.Report_Register_Adapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class Report_Register_Fragment extends Fragment {

	private View mView;
	/**
	 * setupView replaces these defaults with the "areaId" and "userId" arguments. areaId limits
	 * every query to one area, and userId decides which unsubmitted rows open for editing.
	 */
	private String areaId = "", userId = "";
	private TextView empty;
	private RefreshListView listview;
	private List<HashMap<String, String>> list;
	/**
	 * This is an inclusive, 1-based window of ten rows sent to the query. The first page is 1 to
	 * 10, and each load-more moves it to 11 to 20, then 21 to 30, and so on.
	 */
	private int rangeStart = 1, rangeEnd = 10;
	/**
	 * GetSql reads this filter state: unit name text, start and end dates as yyyy-MM-dd, and
	 * submission status. Empty or null means no filter, except that status then defaults to
	 * unsubmitted.
	 */
	private String dwmc, start, end, bhjzt;
	private Report_Register_Adapter adapter;
	private Button bt_hidsx, bt_add;
	private List<String> ho;
	private View line;
	private String url;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.report_register_fragment, container,
				false);
		// setupView must run before the adapter and listeners are attached, because it looks up
		// listview and the buttons they use.
		setupView();
		list = new ArrayList<HashMap<String, String>>();
		ho = new ArrayList<String>();
		adapter = new Report_Register_Adapter(getActivity(), list);
		listview.setAdapter(adapter);
		listview.setEmptyView(empty);
		listview.setDivider(null);
		addListener();
		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The window is reset on every resume, so coming back from the edit or info screen reloads
		// the first ten rows with whatever filters are still set.
		rangeStart = 1;
		rangeEnd = 10;
		new MyTask2().execute(new String[] { GetSql() });
	}

	/*
	 * 初始化界面
	 */
	private void setupView() {
		url = getActivity().getResources().getString(R.string.url);
		empty = (TextView) mView.findViewById(R.id.noSmsData);
		listview = (RefreshListView) mView.findViewById(R.id.listView1);
		bt_hidsx = (Button) mView.findViewById(R.id.bt_hidsx);
		bt_add = (Button) mView.findViewById(R.id.bt_add);
		line = mView.findViewById(R.id.line);
		// These arguments are the first-tab bundle built by the hosting activity's setView.
		Bundle bd = getArguments();
		areaId = bd.getString("areaId");
		userId = bd.getString("userId");
	}

	/**
	 * 控件添加监听
	 */
	private void addListener() {
		bt_hidsx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The filters are cleared before the popup opens, so a status that is not tapped
				// again in the popup falls back to unsubmitted on confirm.
				dwmc = "";
				start = "";
				end = "";
				bhjzt = "";
				showWindow();
			}
		});

		bt_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				// New records start with infoId "0", the same default the row-click handler holds
				// before it picks a real id.
				String infoId = "0";
				intent = new Intent(getActivity(),
						Report_Register_Edit_Activity.class);
				intent.putExtra("infoId", infoId);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);

			}
		});

		// 单条list点击事件
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = null;
				String infoId = "0";

				// position - 1 maps the tapped row to the list index, so the row at position 1
				// reads list entry 0. An unsubmitted row whose lrId equals userId opens the edit
				// screen; any other unsubmitted row, and every submitted row, opens the info
				// screen.
				if (list.get(position - 1).get("zhuangt").equals("未提交")) {

					if (userId.equals(list.get(position - 1).get("lrId"))) {
						intent = new Intent(getActivity(),
								Report_Register_Edit_Activity.class);
						infoId = list.get(position - 1).get("id");
						intent.putExtra("infoId", infoId);
					} else {
						intent = new Intent(getActivity(),
								Report_Register_Info_Activity.class);
						infoId = list.get(position - 1).get("id");
						intent.putExtra("infoId", infoId);
					}

				} else if (list.get(position - 1).get("zhuangt").equals("已提交")) {

					intent = new Intent(getActivity(),
							Report_Register_Info_Activity.class);
					infoId = list.get(position - 1).get("id");
					intent.putExtra("infoId", infoId);

				}

				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}

		});

		// 下拉刷新与上拉加载更多监听
		listview.setOnRefreshListener(new OnRefreshListener() {

			// 下拉刷新
			@Override
			public void onRefresh() {
				// Pull-down refresh only waits two seconds and redraws the current rows; it runs
				// no new query.
				new AsyncTask<Void, Void, Void>() {

					protected Void doInBackground(Void... params) {
						SystemClock.sleep(2000);

						return null;
					};

					@Override
					protected void onPostExecute(Void result) {

						adapter.notifyDataSetChanged();
						listview.onRefreshFinish();
					};

				}.execute();
			}

			// 上滑加载更多
			@Override
			public void onLoadMoring() {
				new AsyncTask<Void, Void, List<HashMap<String, String>>>() {

					protected List<HashMap<String, String>> doInBackground(Void... params) {
						SystemClock.sleep(2000);
						// The window moves before GetSql runs, so with the first page loaded the
						// request asks for rows 11 to 20, still using the current filter fields.
						rangeStart += 10;
						rangeEnd += 10;
						List<HashMap<String, String>> list03 = Hidden_Trouble_Step_WebService
								.jbts(url, GetSql());
						return list03;
					};

					protected void onPostExecute(List<HashMap<String, String>> list03) {

						// The new rows are appended to the existing list instead of replacing it,
						// so earlier pages stay on screen.
						for (int i = 0, num = list03.size(); i < num; i++) {
							list.add(list03.get(i));
						}
						adapter.notifyDataSetChanged();// 数据集变化后,通知adapter
						listview.onRefreshFinish();

					};

				}.execute();

			};

		});
	}

	/**
	 * 通过传递不同的参数，动态生出不同的SQL语句，从而达到不同的查询
	 * 
	 * @return 返回值为SQL语句
	 */
	private String GetSql() {

		// ROW_NUMBER numbers the matching reports newest first, and the outer where clause keeps
		// only rows whose number lies in rangeStart..rangeEnd, which is how paging works. The
		// leading where 1=1 lets each optional filter be appended with "and". The userinfo table
		// name is prefixed with the database string resource.
		String sql01 = "(select ROW_NUMBER() over(order by 举报日期 desc) as number,*,CONVERT(varchar(100), 举报日期, 23) as 举报日期1 from 举报投诉 a left join "
				+ getString(R.string.database)
				+ "userinfo b on a.录入用户=b.userid where 1=1";

		// 用户输入的单引号需转义，避免破坏SQL语句
		if (dwmc != null && !dwmc.equals("")) {

			// Doubling single quotes keeps typed text inside the literal; for example, O'Neil
			// becomes O''Neil.
			sql01 += " and 举报单位 like '%" + dwmc.replace("'", "''") + "%'";
		}

		if (start != null && !start.equals("")) {
			// Appending 00:00:00 here and 23:59:59 to the end date makes both dates include their
			// whole day.
			sql01 += " and 举报日期>='" + start.replace("'", "''") + " 00:00:00'";
		}

		if (end != null && !end.equals("")) {
			sql01 += " and 举报日期<='" + end.replace("'", "''") + " 23:59:59'";
		}

		// No chosen status counts as unsubmitted ('0'). A value other than the two known labels
		// adds no status condition.
		if (bhjzt == null || bhjzt.equals("") || bhjzt.equals("未提交")) {
			sql01 += "  and 是否提交='0' ";
		} else if (bhjzt.equals("已提交")) {
			sql01 += "  and 是否提交='1'  ";
		}

		sql01 += " and b.areaid='" + areaId + "'";
		// For example, rangeStart 11 and rangeEnd 20 end the query with "number between 11 and
		// 20", which is the second page.
		sql01 += "  )b    where  number between " + rangeStart + " and "
				+ rangeEnd;

		return sql01;
	}

	/**
	 * 筛选PopWiew
	 */
	private void showWindow() {
		final PopupWindow p = new PopupWindow(getActivity());
		@SuppressWarnings("static-access")
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(
				R.layout.popuwindow_hidden_trouble, null);
		final EditText et_dwmc = (EditText) contentView
				.findViewById(R.id.et_dwmc);
		final EditText startriqi = (EditText) contentView
				.findViewById(R.id.et_riqi);
		final EditText endriqi = (EditText) contentView
				.findViewById(R.id.et_riqi2);

		LinearLayout ll7 = (LinearLayout) contentView.findViewById(R.id.ll7);
		// This makes the status row (unsubmitted or submitted) visible inside the filter layout.
		ll7.setVisibility(View.VISIBLE);

		final TextView wtj = (TextView) contentView.findViewById(R.id.wtj);
		final TextView ytj = (TextView) contentView.findViewById(R.id.ytj);
		ImageView iv_starttime = (ImageView) contentView
				.findViewById(R.id.iv_kaishi);
		ImageView iv_endttime = (ImageView) contentView
				.findViewById(R.id.iv_jieshu);
		TextView filterReset = (TextView) contentView
				.findViewById(R.id.filter_reset);
		TextView filterSure = (TextView) contentView
				.findViewById(R.id.filter_sure);
		View view = contentView.findViewById(R.id.popup_goods_noview);

		wtj.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only tapping a status label sets bhjzt; the highlight swaps between the two
				// labels to show which one is chosen.
				bhjzt = "未提交";
				wtj.setBackgroundResource(R.drawable.edittext_shape_select);
				wtj.setTextColor(Color.WHITE);
				ytj.setBackgroundResource(R.drawable.edittext_shape);
				ytj.setTextColor(Color.GRAY);
			}
		});

		ytj.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bhjzt = "已提交";
				ytj.setBackgroundResource(R.drawable.edittext_shape_select);
				ytj.setTextColor(Color.WHITE);
				wtj.setBackgroundResource(R.drawable.edittext_shape);
				wtj.setTextColor(Color.GRAY);
			}
		});

		iv_starttime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker opens on today's date, and the chosen day is written as yyyy-MM-dd
				// into the start field, which confirm later copies into start.
				Calendar cal = Calendar.getInstance();
				int year = cal.get(Calendar.YEAR);
				int month = cal.get(Calendar.MONTH);
				int day = cal.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog dpd = new DatePickerDialog(getActivity(),
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								cal.set(year, monthOfYear, dayOfMonth);
								SimpleDateFormat format = new SimpleDateFormat(
										"yyyy-MM-dd");
								startriqi.setText(format.format(cal.getTime()));
							}
						}, year, month, day);
				dpd.show();
			}
		});

		iv_endttime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This works the same way as the start picker, but writes into the end-date field.
				Calendar cal = Calendar.getInstance();
				int year = cal.get(Calendar.YEAR);
				int month = cal.get(Calendar.MONTH);
				int day = cal.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog dpd = new DatePickerDialog(getActivity(),
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								cal.set(year, monthOfYear, dayOfMonth);
								SimpleDateFormat format = new SimpleDateFormat(
										"yyyy-MM-dd");
								endriqi.setText(format.format(cal.getTime()));
							}
						}, year, month, day);
				dpd.show();
			}
		});

		filterReset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reset clears both the popup fields and the filter fields but runs no query; the
				// list changes only after confirm or a tap on the blank view.
				et_dwmc.setText("");
				startriqi.setText("");
				endriqi.setText("");
				wtj.setBackgroundResource(R.drawable.edittext_shape);
				wtj.setTextColor(Color.GRAY);
				ytj.setBackgroundResource(R.drawable.edittext_shape);
				ytj.setTextColor(Color.GRAY);
				dwmc = "";
				start = "";
				end = "";
				bhjzt = "";

			}
		});

		filterSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 关闭输入法

				InputMethodManager imm = (InputMethodManager) v.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is hidden for each of the three inputs before the popup closes.
				imm.hideSoftInputFromWindow(et_dwmc.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(startriqi.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(endriqi.getWindowToken(), 0);

				p.dismiss();
				rangeStart = 1;
				rangeEnd = 10;
				// The text fields are copied into the filters only here; bhjzt already holds
				// whichever status label was tapped.
				dwmc = et_dwmc.getText().toString();
				start = startriqi.getText().toString();
				end = endriqi.getText().toString();
				new MyTask2().execute(new String[] { GetSql() });

			}
		});

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap on this view drops every filter and requests the first page with defaults,
				// which means unsubmitted rows only.
				p.dismiss();
				dwmc = "";
				start = "";
				end = "";
				bhjzt = "";
				rangeStart = 1;
				rangeEnd = 10;
				new MyTask2().execute(new String[] { GetSql() });

			}
		});
		p.setContentView(contentView);
		p.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		p.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);

		ColorDrawable dw = new ColorDrawable(0);
		p.setBackgroundDrawable(dw);
		// The popup is focusable so the EditTexts inside it can receive keyboard input.
		p.setFocusable(true);
		p.setOutsideTouchable(false);
		// The popup is anchored under the line view and sized to match its parent, so it covers
		// the screen below that line.
		p.showAsDropDown(line);

		p.update();
	}

	/**
	 * 异步加载与更新数据
	 */
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {

		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// The result replaces list outright, so later load-more calls append to this new list.
			// An empty or null result is still passed to the adapter, which clears the rows, and a
			// warning message is shown.
			list = result;

			if (list != null && list.size() > 0) {
				adapter.changeData(list);
				adapter.notifyDataSetChanged();
			} else {
				adapter.changeData(list);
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
			// params[0] is the SQL that GetSql built on the UI thread before execute was called,
			// so it captures the filters and window as they were at that moment.
			String sql01 = params[0];

			List<HashMap<String, String>> list01 = Hidden_Trouble_Step_WebService
					.jbts(url, sql01);

			return list01;

		}
	}

}
