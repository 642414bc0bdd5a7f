/*
 * Lists non-coal-mine units with a current certificate, ten rows at a time, and opens the detail
 * screen for a tapped row. setupView builds a paged SQL fragment and reads the filters from the
 * intent. onCreate runs the query through MyTask2, whose result replaces the shared list and is
 * handed to the adapter. Load-more advances the row window by ten, rebuilds the same fragment and
 * appends the new rows to that list. Taps map list positions back to adapter items and pass the
 * unit name and code to AccessFmksDetailActivity.
 */
package com.veltavio.lygsafe.crashManager.accessInfo;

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
import com.veltavio.lygsafe.crashManager.accessInfo.dao.WsGetWhpFmks;
import com.veltavio.lygsafe.crashManager.companyinfo.BaseInfoListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description : 非煤矿山
 *
 */
public class AccessFmksListActivity extends Activity {
	private ImageButton leftBtn;
	private RefreshListView listView;
	private BaseInfoListAdapter adapter;
	private String url ;
	String qxCode = "";//区县代码
	String xzCode = "";//乡镇代码
	String dwName = "";//单位名称
	String areaId = "";//地区分类
	private String sql;
	
	/**
	 * These are inclusive ROW_NUMBER bounds for the newest page: 1 to 10 at first, then 11 to 20,
	 * 21 to 30 after each load-more.
	 */
	private int pageStart = 1;//起始行
	private int pageEnd = 10;//结束行
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cz_zhjg_baseinfo_list);
		setupView();
		// The task starts before the adapter exists, but its onPostExecute runs on the main thread
		// only after onCreate returns, so the adapter is set by then.
		new MyTask2().execute(sql, "单位名称", qxCode, xzCode, dwName);
		adapter = new BaseInfoListAdapter(this, list);
		System.out.println("adapter:"+adapter);
		listView.setAdapter(adapter);
		addListen();
	}
		
	/*
	 * 自定义变量
	 */
	private void setupView() {
		url=getResources().getString(R.string.url);
		listView = (RefreshListView) findViewById(R.id.listView);
		leftBtn = (ImageButton) findViewById(R.id.left_btn);
		//获取上一个界面的数据
		Intent mIntent = getIntent();
		qxCode=mIntent.getStringExtra("qxCode");
		xzCode=mIntent.getStringExtra("xzCode");
		dwName=mIntent.getStringExtra("dwName");
		areaId = mIntent.getStringExtra("areaId");
		StringBuilder sb = new StringBuilder();
		// Rows are numbered by unit code over records with a current certificate joined to the
		// unit table, and the between clause keeps only the page window. This text is repeated in
		// onLoadMoring, and both copies must stay in step.
		sb.append("(select ROW_NUMBER() over(order by 单位代码) as number," +
				"发证日期,单位名称,单位代码 from (select a.单位名称,a.单位代码,发证日期,a.所在区县,a.所在街道" +
				" from 非煤矿山  a inner join 单位概况 b on a.单位代码=b.单位代码" +
				" where a.证书状态='现用证' sss)f )b where number between ");
			sb.append(pageStart).append(" and ").append(pageEnd);
			sql = sb.toString();
	}
	
	
	/*
	 * 自定义事件
	 */
	private void addListen() {
		//返回事件
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		});
		//条目点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// List positions are shifted by one: position 0 is ignored and position 1 opens
				// adapter item 0, which is why the upper bound is list.size().
				if (position > 0 && position <= list.size()) {
					Intent mIntent = new Intent(AccessFmksListActivity.this,
							AccessFmksDetailActivity.class);
					mIntent.putExtra("dwmc",
							adapter.getItem(position - 1).get("dwmc"));
					mIntent.putExtra("dwdm",
							adapter.getItem(position - 1).get("dwdm"));
					startActivity(mIntent); // 跳转界面
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				}
			}
		});
		//下拉刷新与上拉加载事件
		listView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						// Refresh only waits two seconds, then redraws the current data and closes
						// the refresh state; no query is run.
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
				AsyncTask<Void, Void, List<HashMap<String, String>>> task = new AsyncTask<Void, Void, List<HashMap<String, String>>>() {
					@Override
					protected List<HashMap<String, String>> doInBackground(Void... params) {
						// 模拟耗时操作
						SystemClock.sleep(2000);
						// Both bounds move by ten before the query is rebuilt, so for example 1 to
						// 10 becomes 11 to 20.
						pageStart+=10;
						pageEnd+=10;
						StringBuilder sb = new StringBuilder();
						sb.append("(select ROW_NUMBER() over(order by 单位代码) as number," +
								"发证日期,单位名称,单位代码 from (select a.单位名称,a.单位代码,发证日期,a.所在区县,a.所在街道" +
								" from 非煤矿山  a inner join 单位概况 b on a.单位代码=b.单位代码" +
								" where a.证书状态='现用证' sss)f )b where number between ");
							sb.append(pageStart).append(" and ").append(pageEnd);
							sql = sb.toString();
							
							List<HashMap<String, String>> list01 = WsGetWhpFmks.getWhpjy(sql, "单位名称"
									, qxCode, xzCode, dwName, url);
						return list01;
					}

					@Override
					protected void onPostExecute(List<HashMap<String, String>> result) {
						// This runs on the main thread and appends to the list field, which
						// MyTask2 replaced with the first page, before the adapter is told to
						// redraw.
						int num = result.size();
						for(int i=0;i<num;i++){
							list.add(result.get(i));
						}
						adapter.notifyDataSetChanged();// 刷新后告诉Adapter内容需要修改
						listView.onRefreshFinish();
					}
				};
				task.execute();
			}
		});
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			onBackPressed();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// The field is replaced rather than filled, so later appends and the click bounds
			// check use this result. A null or empty result leaves the adapter unchanged and shows
			// a warning.
			list = result;
			if (list != null &&list.size()>0) {
				adapter.changeData(list);
				adapter.notifyDataSetChanged();
			} else {
				IsEmptyTool.warnMessage(AccessFmksListActivity.this, "无数据或网络异常！");
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			// Arguments are read by position, so execute must pass the query, field name, district
			// code, town code and unit name in that order.
			String sql01 = params[0];
			String ziduan01 = params[1];
			String qx = params[2];
			String xz = params[3];
			String dw = params[4];
			List<HashMap<String, String>> list01 = WsGetWhpFmks
					.getWhpjy(sql01, ziduan01, qx, xz, dw, url);
			return list01;
		}
	}
}
