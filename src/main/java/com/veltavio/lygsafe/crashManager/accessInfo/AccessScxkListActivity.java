/*
 * Shows a paged, pull-to-refresh list of units whose certificate state is the current one, fetched
 * through WsGetWhpSc with a query string built here. setupView reads the area and name filters
 * from the starting intent and builds the query for rows 1 to 10. onCreate starts MyTask2 with
 * that query, and the load-more callback shifts the row window by ten and appends the next page to
 * the shared list. Tapping a row opens AccessScDetailActivity with that row's dwmc and dwdm.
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
import com.veltavio.lygsafe.crashManager.accessInfo.dao.WsGetWhpSc;
import com.veltavio.lygsafe.crashManager.companyinfo.BaseInfoListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AccessScxkListActivity extends Activity{
	private RefreshListView listView;//下拉刷新listView
	private BaseInfoListAdapter adapter;
	private ImageButton leftBtn;
	private String url;
	private String sql;
	/**
	 * One-based row window for the query's between clause; both ends move up by ten on each
	 * load-more, so the second page asks for rows 11 to 20.
	 */
	private int rangeStart=1;
	private int rangeEnd=10;
	/**
	 * Filters read from the intent in setupView and passed unchanged with every query; each
	 * becomes null when the intent lacks that extra.
	 */
	String qxCode = "", xzCode = "", dwName="",areaId="";
	/**
	 * Rows behind the adapter; MyTask2 replaces this list with its result, and load-more appends
	 * to whichever list it then holds.
	 */
	private List<HashMap<String, String>> list=new ArrayList<HashMap<String,String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.cz_zhjg_baseinfo_list);
		setupView();
		// The task reads sql and the filters, so setupView must run first; the adapter starts with
		// the still-empty list and gets the data through changeData when the task ends.
		new MyTask2().execute(sql,"单位名称",qxCode,xzCode,dwName);
		adapter = new BaseInfoListAdapter(AccessScxkListActivity.this, list);
		System.out.println("adapter:" + adapter);
		listView.setAdapter(adapter);
		addListen();	
	}

	private void setupView() {		
		url=this.getResources().getString(R.string.url);
		listView = (RefreshListView) this.findViewById(R.id.listView);
		leftBtn=(ImageButton) this.findViewById(R.id.left_btn);		
		Intent mIntent = this.getIntent();
		qxCode = mIntent.getStringExtra("qxCode");
		xzCode = mIntent.getStringExtra("xzCode");		
		dwName = mIntent.getStringExtra("dwName");
		areaId = mIntent.getStringExtra("areaId");
		StringBuilder sb=new StringBuilder();
		// ROW_NUMBER ordered by unit code numbers the joined rows, so the outer between clause
		// picks out one page.
		sb.append("(select ROW_NUMBER() over(order by 单位代码) as number,发证日期,单位名称,单位代码")
		.append(" from (select a.单位名称,a.单位代码,发证日期,b.所在区县,b.所在街道牌号  from 生产单位信息  a inner join 单位概况 b on a.单位代码=b.单位代码")
		.append(" where a.证书状态='现用证' sss)f )b where number between ").append(rangeStart).append(" and ").append(rangeEnd);
		sql=sb.toString();
	}

	private void addListen() {
		leftBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
			
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Positions are offset by one: position 0 is ignored and position n maps to item
				// n-1, so with 10 rows the taps 1 to 10 are accepted.
				if (arg2 > 0 && arg2 <= list.size()) {					
					Intent mIntent = new Intent(AccessScxkListActivity.this, AccessScDetailActivity.class);
					mIntent.putExtra("dwmc", adapter.getItem(arg2-1).get("dwmc"));
					mIntent.putExtra("dwdm", adapter.getItem(arg2-1).get("dwdm"));
					startActivity(mIntent);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}

			}
		});
		
		listView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh only waits two seconds off the UI thread and redraws the current
				// rows; it sends no new query.
				new AsyncTask<Void, Void, Void>() {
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
				}.execute();
			}
								
			@Override
			public void onLoadMoring() {
				new AsyncTask<Void, Void, List<HashMap<String, String>>>() {
					private String pageSql;

					@Override
					protected void onPreExecute() {
						// Runs on the UI thread before doInBackground, so the window moves before
						// the fetch starts; rows 1 to 10 become 11 to 20.
						rangeStart+=10;
						rangeEnd+=10;
						StringBuilder sb=new StringBuilder();
						sb.append("(select ROW_NUMBER() over(order by 单位代码) as number,发证日期,单位名称,单位代码")
						.append(" from (select a.单位名称,a.单位代码,发证日期,b.所在区县,b.所在街道牌号 from 生产单位信息  a inner join 单位概况 b on a.单位代码=b.单位代码")
						.append(" where a.证书状态='现用证' sss)f )b where number between ").append(rangeStart).append(" and ").append(rangeEnd);
						sql=sb.toString();
						// Kept per task so the background fetch uses this page's query even if sql
						// is rebuilt later.
						pageSql=sql;
					}

					@Override
					protected List<HashMap<String, String>> doInBackground(Void... params) {
						SystemClock.sleep(2000);
						return WsGetWhpSc.getWhpjy(pageSql,"单位名称",qxCode,xzCode,dwName,url);
					}
					
					@Override
					protected void onPostExecute(List<HashMap<String, String>> list03) {
						int num = list03.size();
						for (int i = 0; i < num; i++) {
							list.add(list03.get(i));
						}
						adapter.notifyDataSetChanged();
						listView.onRefreshFinish();
					}
				}.execute();
			}
		});
		
	}
	
	@Override
     public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key-down plays the slide-out animation; the event still goes on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
        	this.onBackPressed();
    		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }
	@Override
	protected void onPause() {
		super.onPause();
	}

	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {

		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// The result becomes the shared list that load-more later appends to; a null or empty
			// result leaves the adapter unchanged and shows a warning.
			list=result;
			if(list!=null&&list.size()>0){				
				adapter.changeData(list); //刷新数据
				adapter.notifyDataSetChanged();
			}else {
				IsEmptyTool.warnMessage(AccessScxkListActivity.this, "无数据或网络异常！");
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(
				String... params) {
			// Arguments arrive in the order given to execute: query, field label, district code,
			// town code, unit name.
			String sql01=params[0] ;
			String ziduan01=params[1];		
			String qx = params[2];
			String xz = params[3];
			String dw = params[4];
			List<HashMap<String, String>> list01 = WsGetWhpSc.getWhpjy(sql01,
					ziduan01, qx, xz, dw,url);
			return list01;
		}
	}

}
