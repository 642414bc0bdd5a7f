/*
 * Shows today's inspection log records for the stored company id, ten rows per page. The list can
 * be narrowed to the position name passed in the launching intent. getSql builds the query from
 * danweiId, positionName and the rowStart/rowEnd window. MyTask2 loads the first page into the
 * list, and load-more appends the following pages. Tapping a row opens the position detail screen
 * with its checkID. The back key and the left button both return to Xj_Manager_InfoActivity with
 * target "xjtipsPic".
 */
package com.veltavio.lygsafe.universal.xunjian.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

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
 * @Description (位置当天信息)
 */
public class Xj_Chck_Position_InfoActivity extends Activity {

	private ImageButton left_btn;
	private RefreshListView xj_check_info_list;
	private TextView common_title;
	/**
	 * Rows currently shown. Each MyTask2 result replaces it, load-more extends it, and item clicks
	 * index into it.
	 */
	private List<HashMap<String, String>> list;
	private String url, danweiId;
	private SharedPreferences sp;// 存储用户信息
	private Xj_CheckInfo_Adapter adapter;
	// 筛选条件
	private String positionName;
	/**
	 * Inclusive row-number window; each load-more moves it on by 10, for example from 1..10 to
	 * 11..20.
	 */
	private int rowStart = 1;
	private int rowEnd = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
		setContentView(R.layout.xj_check_position_info);

		ExitManager.getInstance().addActivity(this);
		setUpView();
		// setUpView finishes and returns before the list view is assigned when no company id is
		// stored, so listeners are attached only if the activity stays open.
		if (!isFinishing()) {
			addListener();
		}
	}

	private void setUpView() {
		url = getResources().getString(R.string.xjurl);
		common_title = (TextView) findViewById(R.id.common_title);
		common_title.setText("当日信息");
		left_btn = (ImageButton) findViewById(R.id.left_btn);
		sp = getSharedPreferences("xj_user", Context.MODE_PRIVATE);
		danweiId = sp.getString("xj_comID", null);

		// Without a company id there is nothing to filter on, so the screen goes back to the
		// manager screen with the same extra the back key uses.
		if (danweiId == null || danweiId.equals("")) {
			Toast.makeText(this, "无企业归属！", 1000).show();
			Intent intent01 = new Intent(Xj_Chck_Position_InfoActivity.this,
					Xj_Manager_InfoActivity.class);
			intent01.putExtra("target", "xjtipsPic");
			startActivity(intent01);
			this.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			finish();
			return;
		}
		Intent intent = getIntent();
		// If the intent has no positionName, getSql leaves out the position condition and lists
		// all of today's records.
		positionName = intent.getStringExtra("positionName");
		xj_check_info_list = (RefreshListView) findViewById(R.id.xj_check_info_list);
		list = new ArrayList<HashMap<String, String>>();
		// The first page is requested before the adapter exists. Its result arrives on the main
		// thread only after setUpView has set the adapter.
		new MyTask2().execute(getSql());
		adapter = new Xj_CheckInfo_Adapter(
				Xj_Chck_Position_InfoActivity.this, list);
		xj_check_info_list.setAdapter(adapter);
	}

	private void addListener() {
		// 设置列表点击监听
		xj_check_info_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions below 1 are ignored, and position n maps to list entry n-1.
				if (position < 1) {
					return;
				}
				String checkId = list.get(position - 1).get("checkID");
				Intent intent = new Intent(Xj_Chck_Position_InfoActivity.this,
						Xj_Check_Position_DetailInfoActivity.class);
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
						// Pull-to-refresh only waits two seconds and redraws the current rows; it
						// does not query again.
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
				// AsyncTask（异步任务封装类）
				new AsyncTask<Void, Void, List<HashMap<String, String>>>() {

					private String sql02;

					@Override
					protected void onPreExecute() {
						// The window is advanced and the query built in onPreExecute, which runs
						// on the main thread before doInBackground, so sql02 is set before the
						// request reads it.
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
						// The fetched page is appended to the current list before the redraw.
						for (int i = 0, num = list03.size(); i < num; i++) {
							list.add(list03.get(i));
						}
						adapter.notifyDataSetChanged(); // 特殊的方法，必须在主线程中调用
						xj_check_info_list.onRefreshFinish();
					}

				}.execute();

			}
		});

		// Returns to the manager screen with target "xjtipsPic" and closes this one, exactly as
		// the back key does.
		left_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Xj_Chck_Position_InfoActivity.this,
						Xj_Manager_InfoActivity.class);
				intent.putExtra("target", "xjtipsPic");
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				finish();

			}
		});
	}


	/**
	 * @Description 获取查询sql语句
	 */
	private String getSql() {
		StringBuilder sb = new StringBuilder();
		// Rows are numbered by handleStatus, highest first, not by time. Only records checked on
		// or after the start of the database server's current date match, because CONVERT style 23
		// yields that date as yyyy-mm-dd.
		sb.append("select * from (select Row_Number() over (order by handleStatus desc ) as number,"
				+ "id,positionName,checkPositionTime,userName,handleStatus "
				+ "from InspectionLogs "
				+ "where "
				+ "checkPositionTime>= CONVERT(varchar(10), GETDATE(), 23)"
				+ " and DanWeiId='" + danweiId + "' ");
		// Position matching is exact, unlike the partial user-name match in the record list.
		if (positionName != null && !positionName.equals("")) {
			// 转义单引号，防止SQL注入
			sb.append(" and positionName='").append(positionName.replace("'", "''")).append("' ");
		}

		// Keeps only numbers rowStart..rowEnd from the numbered inner query.
		sb.append(")b where  number between   " + rowStart + " and " + rowEnd);
		String sql01 = sb.toString();
		return sql01;
	}

	class MyTask2 extends
			AsyncTask<String, Double, List<HashMap<String, String>>> {

		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// The list reference is replaced, so later load-more calls append to this result list.
			list = result;
			if (list != null && list.size() > 0) {
				adapter.changeData(list);
				adapter.notifyDataSetChanged();
			} else {
				adapter.changeData(list);
				adapter.notifyDataSetChanged();
				IsEmptyTool.warnMessage(Xj_Chck_Position_InfoActivity.this, "检索不到数据！");
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			// Runs the web service request off the main thread, with the query text passed as the
			// first parameter.
			String sql01 = params[0];
			List<HashMap<String, String>> list01 = Xj_CheckInfoWebService
					.getChckInfo(sql01, url);
			return list01;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press goes explicitly to the manager screen with the same extra as the left
		// button. The event is then still passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
				Intent intent = new Intent(Xj_Chck_Position_InfoActivity.this,
						Xj_Manager_InfoActivity.class);
				intent.putExtra("target", "xjtipsPic");
				startActivity(intent);
				this.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				finish();
		}

		return super.onKeyDown(keyCode, event);
	}
}
