/*
 * Lists current occupational-hazard permit holders page by page with pull-to-refresh, and opens
 * AccessZywsDetailActivity for a tapped row. setupView reads the filter extras and builds the SQL
 * for rows 1 to 10. MyTask2 fetches that page through WsGetWhpZyws.getWhpjy and pushes a non-empty
 * result into the adapter. Each load-more advances the shared startRow/endRow window by 10,
 * rebuilds the SQL and appends the returned rows to the list field. This query numbers rows by
 * unit code.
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
import com.veltavio.lygsafe.crashManager.accessInfo.dao.WsGetWhpZyws;
import com.veltavio.lygsafe.crashManager.companyinfo.BaseInfoListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AccessZywsListActivity extends Activity{
	
	private RefreshListView listView;
	private ImageButton leftBtn;
	private BaseInfoListAdapter adapter;
	String qxCode = "";
	String xzCode = "";
	String dwName ="";
	String areaId = "";
	private String url;
	private String sql ;
	/**
	 * Inclusive bounds of the requested row numbers. Each load-more adds 10 to both, so the second
	 * page is 11-20 and the third 21-30.
	 */
	private int startRow = 1;
	private int endRow = 10;
	/**
	 * Data behind the adapter. MyTask2 replaces this reference with its result, and load-more
	 * appends to the list it then points at.
	 */
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cz_zhjg_baseinfo_list);
		setupView();
		// The adapter is created after this call but before the result can be delivered, because
		// onPostExecute waits for the main thread to leave onCreate.
		new MyTask2().execute(sql,"单位名称", qxCode, xzCode, dwName);
		adapter = new BaseInfoListAdapter(AccessZywsListActivity.this, list);
		System.out.println("adapter:"+adapter);
		listView.setAdapter(adapter);
		addListen();
	}

	private void setupView() {
		url = getResources().getString(R.string.url);
		listView = (RefreshListView) findViewById(R.id.listView);
		leftBtn = (ImageButton) findViewById(R.id.left_btn);
		// 接收数据
		Intent mIntent = getIntent();
		qxCode = mIntent.getStringExtra("qxCode");
		xzCode = mIntent.getStringExtra("xzCode");
		dwName = mIntent.getStringExtra("dwName");
		areaId = mIntent.getStringExtra("areaId");
		
		// The page bounds are baked into the query string, so any change to startRow or endRow
		// needs a fresh build like the one in onLoadMoring.
		StringBuilder builder = new StringBuilder();  
		builder.append("(select ROW_NUMBER() over(order by 单位代码) as number,生成日期,单位名称,单位代码 from ")
		.append("(select a.单位名称,a.单位代码,生成日期,所在区县,所在街道牌号 from 职业危害许可证书  a inner join 单位概况 b ")
		.append("on a.单位代码=b.单位代码 where a.证书状态='现用证' sss)f )b where number between ")
		.append(startRow)
		.append(" and ")
		.append(endRow);
		sql = builder.toString();
	}

	private void addListen() {
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> patent, View view,
					int position, long id) {
				// Position 0 and positions past list.size() are ignored. Otherwise the adapter
				// index is position minus one, so position 3 opens item 2.
				if (position > 0 && position <= list.size()) {
					Intent mIntent = new Intent(AccessZywsListActivity.this, AccessZywsDetailActivity.class);
					mIntent.putExtra("dwmc",
							adapter.getItem(position -1).get("dwmc"));
					mIntent.putExtra("dwdm",
							adapter.getItem(position -1).get("dwdm"));
					startActivity(mIntent);
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				}
			}
		});

		// Pull-to-refresh only waits 2 seconds, redraws the current rows and ends the indicator.
		// Load-more is the only path here that queries again.
		listView.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						SystemClock.sleep(2000);
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						// 通知程序数据集已经改变
						adapter.notifyDataSetChanged();
						listView.onRefreshFinish();
					}
				}.execute();
			}

			@Override
			public void onLoadMoring() {
				new AsyncTask<Void, Void, List<HashMap<String, String>>>() {
					@Override
					protected List<HashMap<String, String>> doInBackground(Void... params) {
						SystemClock.sleep(2000);
						// The window advances before the new query is built, on the background
						// thread: from 1-10 the next request is for rows 11 to 20.
						startRow = startRow+10;
						endRow = endRow+10;
						StringBuilder builder = new StringBuilder();
						builder.append("(select ROW_NUMBER() over(order by 单位代码) as number,生成日期,单位名称,单位代码 from ")
						.append("(select a.单位名称,a.单位代码,生成日期,所在区县,所在街道牌号 from 职业危害许可证书  a inner join 单位概况 b ")
						.append("on a.单位代码=b.单位代码 where a.证书状态='现用证' sss)f )b where number between ")
						.append(startRow)
						.append(" and ")
						.append(endRow);
						sql = builder.toString();
						// Filters and field label match the first load; only the row window in the
						// SQL changes.
						List<HashMap<String, String>> list03 = WsGetWhpZyws.getWhpjy(sql,"单位名称", qxCode, xzCode, dwName,url);
						return list03;
					}

					@Override
					protected void onPostExecute(List<HashMap<String, String>> list03) {
						// Returned rows are appended in their returned order. The adapter is then
						// notified and the loading state cleared, whether or not rows arrived.
						int num = list03.size();
						for(int i = 0;i<num;i++){
							list.add(list03.get(i));
						}
						// 通知程序数据集已经改变
						adapter.notifyDataSetChanged();
						listView.onRefreshFinish();
					}
				}.execute();
			}
		});
	}
	
	class MyTask2 extends
			AsyncTask<String, Double, List<HashMap<String, String>>> {

		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// The list field takes the result first. A non-empty result is pushed into the
			// adapter; a null or empty one triggers the no-data warning instead.
			list = result;
				if (list != null
						&& list.size() > 0) {
					adapter.changeData(list);
					adapter.notifyDataSetChanged();
				} else {
					IsEmptyTool.warnMessage(AccessZywsListActivity.this,"无数据或网络异常！");					
				}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			// Positional arguments, in the order onCreate passes them: SQL, field label, qxCode,
			// xzCode, dwName.
			String sql01 = params[0];
			String ziduan01 = params[1];
			String qx = params[2];
			String xz = params[3];
			String dw = params[4];
			List<HashMap<String, String>> list01 = WsGetWhpZyws.getWhpjy(sql01,ziduan01, qx, xz, dw,url);
			return list01;
		}
	}
   	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the press-down of the back key this exits with the same right-slide animation as the
		// left button, then lets the superclass handle the key.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			onBackPressed();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Adds nothing to the superclass pause behaviour.
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}
}
