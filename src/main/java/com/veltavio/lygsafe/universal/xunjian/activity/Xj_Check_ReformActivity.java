/*
 * Lists the signed-in company's inspection log entries for one handling status at a time, ten rows
 * per page, and opens the matching follow-up screen for a tapped entry. getSql builds the paged
 * query from danweiId, handleStatus, rowStart and rowEnd. MyTask2 runs it through
 * Xj_CheckInfoWebService and replaces list, while the load-more task appends the next page to it.
 * Switching the radio group sets handleStatus and resets the page to rows 1 to 10. setUpView must
 * succeed before addListener, since the listeners use the views it finds.
 */
package com.veltavio.lygsafe.universal.xunjian.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RadioGroup;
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
import java.util.HashMap;
import java.util.List;

/**
 * @Description 整改指派：按处理状态列出待处理的隐患。
 * 待指派（发现隐患，状态1）进入隐患指定，待整改（已指派，状态2）进入整改报告，
 * 待复查（已整改，状态3）进入整改复查。
 */
public class Xj_Check_ReformActivity extends Activity {

	private RadioGroup xj_radio_group;
	private RefreshListView xj_check_info_list;
	private List<HashMap<String, String>> list;
	private Xj_CheckInfo_Adapter adapter;
	private String url, danweiId;
	private SharedPreferences sp;// 存储用户信息
	/**
	 * Holds 1, 2 or 3 as set by the radio group; it also picks the target screen in onItemClick.
	 */
	private String handleStatus = "1";// 当前列出的处理状态
	/**
	 * Inclusive row window of the current page in the query's Row_Number order; load-more moves
	 * both ends by 10, e.g. 1 to 10, then 11 to 20.
	 */
	private int rowStart = 1;
	private int rowEnd = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
		setContentView(R.layout.xj_check_reform_info);

		ExitManager.getInstance().addActivity(this);
		setUpView();
		// setUpView returns early without finding the views when no company is stored, so the
		// listeners are skipped rather than attached to null views.
		if (!isFinishing()) {
			addListener();
		}
	}

	private void setUpView() {
		url = getResources().getString(R.string.xjurl);
		sp = getSharedPreferences("xj_user", Context.MODE_PRIVATE);
		danweiId = sp.getString("xj_comID", null);

		if (danweiId == null || danweiId.equals("")) {
			Toast.makeText(this, "无企业归属！", 1000).show();
			Intent intent = new Intent(Xj_Check_ReformActivity.this,
					MainActivity.class);
			startActivity(intent);
			this.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			finish();
			return;
		}

		xj_radio_group = (RadioGroup) findViewById(R.id.xj_radio_group);
		// Checked before the listener is attached, so this triggers no second load; the first page
		// comes from the MyTask2 started just below.
		xj_radio_group.check(R.id.xj_group_zdz);
		xj_check_info_list = (RefreshListView) findViewById(R.id.xj_check_info_list);
		list = new ArrayList<HashMap<String, String>>();
		new MyTask2().execute(getSql());
		// The adapter starts on an empty list; MyTask2.onPostExecute swaps in the loaded data
		// through changeData.
		adapter = new Xj_CheckInfo_Adapter(Xj_Check_ReformActivity.this, list);
		xj_check_info_list.setAdapter(adapter);
	}

	private void addListener() {
		// 切换状态
		xj_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.xj_group_zdz:
					handleStatus = "1";
					break;
				case R.id.xj_group_zgz:
					handleStatus = "2";
					break;
				case R.id.xj_group_fcz:
					handleStatus = "3";
					break;
				}
				// A new status starts again from the first page.
				rowStart = 1;
				rowEnd = 10;
				new MyTask2().execute(getSql());
			}
		});

		// 设置列表点击监听（列表有一个下拉头，所以位置减1）
		xj_check_info_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the pull-down header and positions past the data are outside the
				// list, so with the header position 3 maps to list index 2.
				if (position < 1 || position > list.size()) {
					return;
				}
				String checkId = list.get(position - 1).get("checkID");
				Class<?> target;
				if (handleStatus.equals("1")) {
					target = Xj_Check_Reform_ZdActivity.class;
				} else if (handleStatus.equals("2")) {
					target = Xj_Check_Reform_BgActivity.class;
				} else {
					target = Xj_Check_Reform_FcActivity.class;
				}
				Intent intent = new Intent(Xj_Check_ReformActivity.this, target);
				intent.putExtra("checkId", checkId);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				// This list closes so the follow-up screen replaces it.
				finish();
			}
		});

		xj_check_info_list.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						// Pull-to-refresh only waits and redraws the current rows; it issues no
						// new query.
						SystemClock.sleep(2000);
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						adapter.notifyDataSetChanged();
						xj_check_info_list.onRefreshFinish();
					}

				}.execute();
			}

			@Override
			public void onLoadMoring() {
				new AsyncTask<Void, Void, List<HashMap<String, String>>>() {

					private String sql02;

					@Override
					protected void onPreExecute() {
						// Advanced on the UI thread before the query is built, so sql02 already
						// asks for the next window.
						rowStart = rowStart + 10;
						rowEnd = rowEnd + 10;
						sql02 = getSql();
					}

					@Override
					protected List<HashMap<String, String>> doInBackground(Void... params) {
						SystemClock.sleep(2000);
						return Xj_CheckInfoWebService.getChckInfo(sql02, url);
					}

					@Override
					protected void onPostExecute(List<HashMap<String, String>> list03) {
						// A null page, or a list left null by an empty MyTask2 result, leaves the
						// rows unchanged but still ends the loading state.
						if (list03 != null && list != null) {
							for (int i = 0, num = list03.size(); i < num; i++) {
								list.add(list03.get(i));
							}
						}
						adapter.notifyDataSetChanged();
						xj_check_info_list.onRefreshFinish();
					}

				}.execute();
			}
		});
	}

	/**
	 * @Description 获取查询sql语句
	 */
	private String getSql() {
		StringBuilder sb = new StringBuilder();
		// Row_Number over checkPositionTime descending numbers rows newest first, and the outer
		// query keeps numbers rowStart to rowEnd inclusive. Single quotes in danweiId are doubled
		// so they stay inside the string literal.
		sb.append("select * from (select Row_Number() over (order by checkPositionTime desc ) as number,"
				+ "id,positionName,checkPositionTime,userName,handleStatus "
				+ "from InspectionLogs where DanWeiId='")
				.append(danweiId == null ? "" : danweiId.replace("'", "''"))
				.append("' and handleStatus='").append(handleStatus).append("' ");
		sb.append(")b where  number between   " + rowStart + " and " + rowEnd);
		return sb.toString();
	}

	class MyTask2 extends
			AsyncTask<String, Double, List<HashMap<String, String>>> {

		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// Replaces the list field, so later load-more pages append to this new result; a null
			// result also clears it.
			list = result;
			adapter.changeData(list);
			adapter.notifyDataSetChanged();
			if (list == null || list.size() < 1) {
				IsEmptyTool.warnMessage(Xj_Check_ReformActivity.this, "无数据或网络异常！");
			}
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			// Runs off the UI thread; params[0] is the SQL from getSql.
			return Xj_CheckInfoWebService.getChckInfo(params[0], url);
		}
	}

}
