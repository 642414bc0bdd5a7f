/*
 * Shows a paged list of units holding a current safety-production standardization certificate,
 * fetched ten rows at a time through WsGetAqbzzs. onCreate builds the first-page SQL from the
 * startRow..endRow window, starts MyTask2, and binds BaseInfoListAdapter to the shared list field.
 * MyTask2 later replaces that list with the fetched rows. Load-more moves the window on by ten and
 * appends the next page, while pull-to-refresh only redraws after a pause. Tapping a row opens
 * AccessAqbzzsDetailActivity with that row's name and code.
 */
package com.veltavio.lygsafe.crashManager.accessInfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.OnRefreshListener;
import com.veltavio.lygsafe.basepackage.RefreshListView;
import com.veltavio.lygsafe.crashManager.accessInfo.dao.WsGetAqbzzs;
import com.veltavio.lygsafe.crashManager.companyinfo.BaseInfoListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 安全标准化证书信息界面
 * */
public class AccessAqbzInfoListActivity extends Activity {

	private RefreshListView listView;
	private BaseInfoListAdapter adapter;
	private ImageButton leftBtn;
	private String url;

	// 从上个界面传过来的数据
	String qxCode = "";
	String xzCode = "";
	String dwName = "";
	String areaId = "";
	private String sql;

	// 设置分页操作
	private int startRow = 1;
	/**
	 * With startRow this forms an inclusive ROW_NUMBER window, 1..10 at first, shifted by 10 on
	 * each load-more.
	 */
	private int endRow = 10;
	/**
	 * Rows behind the adapter. MyTask2 replaces the reference, and load-more appends to it.
	 */
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.cz_zhjg_baseinfo_list);
		setupView();
		// Starting the task before the adapter is built works because onPostExecute runs on the
		// main thread only after onCreate has returned.
		new MyTask2()
				.execute(new String[] { sql, "单位名称", qxCode, xzCode, dwName });
		adapter = new BaseInfoListAdapter(this, list);
		System.out.println("adapter:" + adapter);

		listView.setAdapter(adapter);
		addListen();
	}

	private void setupView() {
		url = getResources().getString(R.string.url);
		listView = (RefreshListView) findViewById(R.id.listView);
		leftBtn = (ImageButton) findViewById(R.id.left_btn);
		// 获得从传过来的数据
		Intent mIntent = getIntent();
		// An absent extra makes the field null rather than the empty default.
		qxCode = mIntent.getStringExtra("qxCode");
		xzCode = mIntent.getStringExtra("xzCode");
		dwName = mIntent.getStringExtra("dwName");
		areaId = mIntent.getStringExtra("areaId");
		// Certificates are joined to 单位概况 on a.机构代码=b.单位代码 and numbered by 机构代码. BETWEEN 1 and 10
		// is inclusive, giving up to ten rows. The sss token is passed on as written.
		StringBuilder sb = new StringBuilder();
		// SQL
		sb.append("(select ROW_NUMBER() over(order by 机构代码) as number,企业名称,机构代码 from (select a.企业名称,a.机构代码 from "
				+ "安全生产标准化证书"
				+ " a left join "
				+ "单位概况"
				+ " b on a.机构代码=b.单位代码 where a.证书状态='现用证' sss)f )b where number between ")
				.append(startRow).append(" and ").append(endRow);

		sql = sb.toString();
	};

	private void addListen() {
		leftBtn.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				onBackPressed();
				AccessAqbzInfoListActivity.this.overridePendingTransition(
						R.anim.push_right_in, R.anim.push_right_out);
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Position 0 is skipped and indexes shift down by one, so position 1 reads adapter
				// item 0.
				if (arg2 > 0 && arg2 <= list.size()) {
					Intent mIntent = new Intent(
							AccessAqbzInfoListActivity.this,
							AccessAqbzzsDetailActivity.class);
					mIntent.putExtra("dwmc", adapter.getItem(arg2 - 1).get("dwmc"));
					mIntent.putExtra("dwdm", adapter.getItem(arg2 - 1).get("dwdm"));
					startActivity(mIntent);
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				}
			}
		});

		listView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// 下拉刷新：延时后刷新列表
				new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						// Refresh only waits two seconds and redraws the existing rows. Nothing is
						// fetched again.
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
				// 加载更多：取下一页数据
				new AsyncTask<Void, Void, List<HashMap<String, String>>>() {
					@Override
					protected List<HashMap<String, String>> doInBackground(Void... params) {
						SystemClock.sleep(2000);

						// The window advances here on the background thread, after the pause, and
						// sql is rebuilt there too. Example: 1..10 becomes 11..20 for this
						// request.
						startRow = startRow + 10;
						endRow = endRow + 10;

						StringBuilder sb = new StringBuilder();
						sb.append("(select ROW_NUMBER() over(order by 机构代码) as number,企业名称,机构代码 from (select a.企业名称,a.机构代码 from "
								+ "安全生产标准化证书"
								+ " a left join "
								+ "单位概况"
								+ " b on a.机构代码=b.单位代码 where a.证书状态='现用证' sss)f )b where number between ")
								.append(startRow).append(" and ").append(endRow);
						sql = sb.toString();

						// This call passes 企业名称 as the field argument. The first page passes 单位名称.
						List<HashMap<String, String>> list03 = WsGetAqbzzs
								.getAqbzzs(sql, "企业名称", qxCode, xzCode, dwName, url);
						return list03;
					}

					@Override
					protected void onPostExecute(List<HashMap<String, String>> result) {
						int num = result.size();
						for (int i = 0; i < num; i++) {
							// Adds the new page after the rows already loaded, leaving earlier
							// pages in place.
							list.add(result.get(i));
						}
						adapter.notifyDataSetChanged();
						listView.onRefreshFinish();

					}
				}.execute();
			}
		});
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On back key-down this runs the slide-out animation, then still hands the event to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			onBackPressed();
			AccessAqbzInfoListActivity.this.overridePendingTransition(
					R.anim.push_right_in, R.anim.push_right_out);
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 网络请求
	 * */
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {

		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// From here on, click bounds and load-more appends use the fetched list.
			list = result;
			if (list != null && list.size() > 0) {
				adapter.changeData(list);
				adapter.notifyDataSetChanged();
			} else {
				// A null or empty result only warns and leaves the adapter as it was.
				IsEmptyTool.warnMessage(AccessAqbzInfoListActivity.this,"无数据或网络异常！");
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			// The order must match onCreate's array: SQL, field name, qxCode, xzCode, dwName.
			String sql01 = params[0];
			String ziduan01 = params[1];
			String qx = params[2];
			String xz = params[3];
			String dw = params[4];
			List<HashMap<String, String>> list01 = WsGetAqbzzs.getAqbzzs(sql01,
					ziduan01, qx, xz, dw, url);
			return list01;
		}
	}
}
