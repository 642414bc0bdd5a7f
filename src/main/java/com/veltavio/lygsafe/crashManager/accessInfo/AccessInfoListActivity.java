/*
 * Shows a paged list of records fetched from a web service, filtered by the district, town and
 * unit-name values passed in the launching Intent. setupView reads those extras and builds the
 * query for rows 1 to 10. onCreate starts MyTask2 in the background and binds the shared list to
 * the adapter, and MyTask2 swaps in the fetched rows when it finishes. Pulling up moves the row
 * window forward by 10 and appends the next page to the same list. Tapping a row opens the detail
 * screen with that row's dwmc and dwdm values.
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
import com.veltavio.lygsafe.crashManager.accessInfo.dao.WsGetWhpJy;
import com.veltavio.lygsafe.crashManager.companyinfo.BaseInfoListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AccessInfoListActivity extends Activity {
	private RefreshListView listView;
	private ImageButton leftBtn;
	private String url;
	String qxCode="";
	String xzCode="";
	String dwName="";
	private BaseInfoListAdapter adapter;
	private List<HashMap<String, String>> list;
	private String sql;
	String areaId="";

	/**
	 * Inclusive row-number window for the query's between clause: 1 to 10 at first, and each
	 * load-more adds 10 to both ends, giving 11 to 20, then 21 to 30.
	 */
	private int rowStart=1;
	private int rowEnd=10;
	
	public AccessInfoListActivity() {
		// The list exists before onCreate, so the adapter can be built on it before any result
		// arrives.
		list=new ArrayList<HashMap<String,String>>();
	}
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.cz_zhjg_baseinfo_list);
		// Must run before the task starts, because it sets the sql, url and filter fields that are
		// passed to or read by MyTask2.
		setupView();

		// 异步请求加载数据
		new MyTask2().execute(this.sql,"单位名称",qxCode,xzCode,dwName);
		// The adapter is created after execute, but AsyncTask delivers onPostExecute on the main
		// thread, which is still inside onCreate here, so adapter is set before the result is
		// applied.
		adapter=new BaseInfoListAdapter(AccessInfoListActivity.this, list);
		System.out.println("adapter:"+adapter);

		// 填充数据, 使listView列表显示数据
		listView.setAdapter(adapter);
		addListen();
	}

	// 在后台查询数据并刷新列表
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// When the result is null or empty, a warning is shown and the adapter is not given
			// new data.
			list = result;
			//result不为null且数组长度大于0
			if(list!=null&&list.size()>0){
				adapter.changeData(list);
				adapter.notifyDataSetChanged();
			}else{
				//提示
				IsEmptyTool.warnMessage(AccessInfoListActivity.this, "无数据或网络异常！");
			}
			
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			// Parameter order matches the execute call in onCreate: query, field name, district
			// code, town code, unit name.
			String sql01=params[0];
			String ziduan01=params[1];
			String qx=params[2];
			String xz=params[3];
			String dw=params[4];
			List<HashMap<String, String>> list01 = WsGetWhpJy.getWhpjy(sql01,ziduan01,qx,xz,dw,url);
			return list01;
		}
	}

	private void setupView() {
		this.url=getResources().getString(R.string.url);
		this.listView = (RefreshListView) findViewById(R.id.listView);
		this.leftBtn=(ImageButton)findViewById(R.id.left_btn);
		
		//从单位信息查询界面接收要传递的信息
		Intent mIntent=this.getIntent();
		// getStringExtra returns null for a missing extra, replacing the empty-string defaults.
		this.qxCode =mIntent.getStringExtra("qxCode");
		this.xzCode=mIntent.getStringExtra("xzCode");
		this.dwName=mIntent.getStringExtra("dwName");
		this.areaId=mIntent.getStringExtra("areaId");
		StringBuilder sb=new StringBuilder();
		// ROW_NUMBER over the unit code numbers the matching rows, and the outer between clause
		// keeps only rows rowStart through rowEnd, for example 1 and 10 on the first load.
		sb.append("(select ROW_NUMBER() over(order by 单位代码) as number,发证日期,登记编号,单位名称,单位代码 from (select a.单位名称,a.单位代码,发证日期,a.登记编号,所在区县,所在街道牌号 from 经营证书信息 a left join 单位概况 b on a.单位代码=b.单位代码 where a.证书状态='现用证' sss)f )b where number between ").append(this.rowStart).append(" and ").append(this.rowEnd);		
		this.sql=sb.toString();
	}

	private void addListen() {
		this.leftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
				// 加上过渡动画
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		});

		// 点击显示信息明细
		this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Position 0 is not treated as a data row, so position n maps to adapter item n-1;
				// tapping position 3 opens item 2.
				if(arg2>0&&arg2<=list.size()){
					// 跳转到显示详细信息的界面
					Intent mIntent = new Intent(AccessInfoListActivity.this, AccessInfoDetailActivity.class);
					mIntent.putExtra("dwmc", adapter.getItem(arg2-1).get("dwmc"));
					mIntent.putExtra("dwdm", adapter.getItem(arg2-1).get("dwdm"));
					startActivity(mIntent);
					// 加上过渡动画
					overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
					}
			}
		});
		
		//listview滑动到头部尾部时执行新线程添加数据
		this.listView.setOnRefreshListener(new OnRefreshListener() {
            
			//下拉刷新
			@Override
		    public void onRefresh() {
		        new AsyncTask<Void, Void, Void>() {                    
		            @Override
		            protected Void doInBackground(Void... params) {
		                // Pull-down only waits two seconds, then redraws and ends the refresh
		                // indicator; no new query is made.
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

		    //上拉刷新
			@Override
			public void onLoadMoring() {
				new AsyncTask<Void, Void, List<HashMap<String, String>>>() {                    
		            @Override
		            protected List<HashMap<String, String>> doInBackground(Void... params) {
		                SystemClock.sleep(2000);
		                //组装上拉刷新时的查询语句
		                rowStart+=10;
		        		rowEnd+=10;
		        		StringBuilder sb=new StringBuilder();
		        		sb.append("(select ROW_NUMBER() over(order by 单位代码) as number,发证日期,登记编号,单位名称,单位代码 from (select a.单位名称,a.单位代码,发证日期,a.登记编号,所在区县,所在街道牌号 from 经营证书信息 a left join 单位概况 b on a.单位代码=b.单位代码 where a.证书状态='现用证' sss)f )b where number between ").append(rowStart).append(" and ").append(rowEnd);		
		        		sql=sb.toString();
		        		//根据sql语句，单位地址，查询数据
		        		return WsGetWhpJy.getWhpjy(sql, "单位名称", qxCode, xzCode, dwName, url);
		            }
		            
		            @Override
		            protected void onPostExecute(List<HashMap<String, String>> list03) {
		            	//将上拉刷新的数据添加到原数据集合的尾部
		            	int num=list03.size();
		            	// New rows are appended after the existing ones in the order returned, and
		            	// then shown by notifyDataSetChanged.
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
	
	/**
	 * 当点击物理返回键时,返回上一界面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back key press closes the screen with the slide-right animation, then the event is
		// still passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			onBackPressed();
			// 加上过渡动画
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
