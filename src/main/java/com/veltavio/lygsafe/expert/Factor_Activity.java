/*
 * Lists records from a web service ten rows at a time, filtered by a name text and by a type
 * chosen in a spinner. GetSql builds a query over the row window startRow..endRow from the current
 * filters. MyTask2 runs it and replaces the adapter's data, while the list's load-more callback
 * shifts the window by ten and appends the next page. The search button resets the window to the
 * first page before querying again. These paths share the startRow, endRow, yslx and list fields.
 */
package com.veltavio.lygsafe.expert;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.OnRefreshListener;
import com.veltavio.lygsafe.basepackage.RefreshListView;
import com.veltavio.lygsafe.crashManager.whfactor.dao.NewFactorAdapter;
import com.veltavio.lygsafe.crashManager.whfactor.dao.WsGetNewFactor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Factor_Activity extends Activity {
	private String url;
	private TextView tv_title, empty;
	private ImageButton left_btn;
	private Spinner sp1;
	private EditText et_ysmc;
	private Button btn_search;
	private RefreshListView listView;
	/**
	 * Inclusive, 1-based row window passed to the query; it starts at rows 1 to 10.
	 */
	private int startRow = 1;
	private int endRow = 10;
	/**
	 * yslx starts empty, so no type filter applies until the spinner reports a selection.
	 */
	private String ysmc, yslx = "";
	private String[] s1;
	private ArrayAdapter<String> adapter1;
	private NewFactorAdapter adapter;
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	private Context context = this;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_factor_fragment1);
		setupView();
		new MyTask2().execute();
		// The adapter is created after MyTask2 starts, yet onPostExecute still finds it set. That
		// callback is posted to the main thread and can only run after onCreate returns.
		adapter = new NewFactorAdapter(context, list);
		listView.setAdapter(adapter);
		listView.setEmptyView(empty);
		listView.setDivider(null);
		addlistener();

	}

	private String GetSql() {
		ysmc = et_ysmc.getText().toString().trim();
		// ROW_NUMBER numbers the filtered rows by ascending id so the outer query can take a fixed
		// window. The 1=1 condition lets each filter be appended with a leading and.
		String sql = "(select ROW_NUMBER() over(order by id asc) as number,* from 职业病危害因素 where  1=1 ";
		if (ysmc.length() > 0) {
			// escape single quotes so the search text stays a literal
			sql += " and 因素名称 like '%" + ysmc.replace("'", "''") + "%' ";
		}
		// The first spinner entry stands for every type, so it adds no condition, just like an
		// empty value.
		if (yslx.length() > 0 && !yslx.equals("全部类型")) {
			sql += " and 因素大类='" + yslx + "' ";
		}
		// between is inclusive, so startRow 11 and endRow 20 return the second page of ten rows.
		sql += " )b where number between " + startRow + " and " + endRow;
		return sql;
	}

	private void setupView() {
		url = getString(R.string.url);
		tv_title = (TextView) findViewById(R.id.common_title);
		tv_title.setText("职业危害因素目录");
		sp1 = (Spinner) findViewById(R.id.sp_yslx);
		et_ysmc = (EditText) findViewById(R.id.et_ysmc);
		listView = (RefreshListView) findViewById(R.id.listView1);
		empty = (TextView) findViewById(R.id.noSmsData);
		btn_search = (Button) findViewById(R.id.btn_search);
		left_btn = (ImageButton) findViewById(R.id.left_btn);
		sp1.setPrompt("因素类型");
		s1 = new String[] { "全部类型", "粉尘", "化学因素", "物理因素", "放射性因素", "生物因素",
				"其他因素" };
		adapter1 = new ArrayAdapter<String>(context,
				R.layout.simple_spinner_item, s1);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp1.setAdapter(adapter1);
		sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// arg2 indexes s1 directly because the adapter was built from that same array. The
				// choice only takes effect on the next query.
				yslx = s1[arg2];
				System.out.println("dddddd" + yslx);
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		sp1.setVisibility(View.VISIBLE);
	}

	private void addlistener() {
		// 搜索
		btn_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A new search starts from the first page; otherwise the window left by earlier
				// load-more calls would skip rows.
				startRow = 1;
				endRow = 10;
				new MyTask2().execute();
				hintKbTwo();
			}
		});
		// 返回键
		left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		// listView上拉刷新数据，下拉刷新
		listView.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Pull-to-refresh does not refetch: it waits two seconds, redraws the current data
				// and ends the refresh indicator.
				new AsyncTask<Void, Void, Void>() {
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
				new AsyncTask<Void, Void, Void>() {
					private List<HashMap<String, String>> list03;
					protected Void doInBackground(Void... params) {
						SystemClock.sleep(2000);
						// The window moves before GetSql is called, so after one load-more the
						// query covers rows 11 to 20.
						startRow += 10;
						endRow += 10;
						list03 = WsGetNewFactor
								.getFactor(GetSql(), url);
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						int num = list03.size();
						for (int i = 0; i < num; i++) {
							// New rows are appended to the list field, which MyTask2 last set to
							// its search result.
							list.add(list03.get(i));
						}
						adapter.notifyDataSetChanged();
						listView.onRefreshFinish();
					}
				}.execute();
			}
		});
	}

	private void hintKbTwo() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// The keyboard is hidden only when the input method is active and a focused view with a
		// window token exists; otherwise nothing happens.
		if (imm.isActive() && getCurrentFocus() != null) {
			if (getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}

	}

	class MyTask2 extends
			AsyncTask<String, Double, List<HashMap<String, String>>> {
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			list = result;
			// Both branches hand the result to the adapter, so an empty result also replaces the
			// shown rows. Only the empty case also shows a warning message.
			if (list != null && list.size() > 0) {
				adapter.changeData(list);
				adapter.notifyDataSetChanged();
			} else {
				adapter.changeData(list);
				adapter.notifyDataSetChanged();
				IsEmptyTool.warnMessage(context, "无数据或网络异常！");

			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			List<HashMap<String, String>> list01 = WsGetNewFactor.getFactor(GetSql(),
					url);
			return list01;
		}

	}

}
