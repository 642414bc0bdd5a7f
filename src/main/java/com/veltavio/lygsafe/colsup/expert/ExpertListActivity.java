/*
 * Lists experts page by page in a pull-to-refresh list. onCreate builds a ROW_NUMBER paging query
 * for rows rowStart to rowEnd and starts MyTask2, which fetches them through WsGetExpertInfo with
 * the city, district and speciality filters from the Intent. It also binds an ExpertAdapter, whose
 * data MyTask2 swaps out when the result arrives. Loading more shifts the window by ten and
 * appends the new rows, while pull-to-refresh only redraws after a pause. Tapping a row opens
 * ExpertDetailActivity with that row's name.
 */
package com.veltavio.lygsafe.colsup.expert;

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
import com.veltavio.lygsafe.basepackage.OnRefreshListener;
import com.veltavio.lygsafe.basepackage.RefreshListView;
import com.veltavio.lygsafe.colsup.expert.dao.ExpertAdapter;
import com.veltavio.lygsafe.colsup.expert.dao.WsGetExpertInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 专家信息列表
 * <p>
 * 参数：dsCode,qxCode,zy,areaId 由上一界面传入。
 *
 * @property adapter 适配器
 * @property rowStart ：行数控制
 * @property rowEnd ：结束行数控制
 * @property list 数据源
 */

public class ExpertListActivity extends Activity {

	String qxCode = "";//查询的区县名称
	String dsCode = "";//市的id
	String zy = "";//专业
	String areaId = "";
	private ExpertAdapter adapter;
	private RefreshListView listView;
	private String url;
	private Thread thread;
	private ImageButton leftBtn;//返回按钮
	private String sql;
	/**
	 * Start of a 1-based inclusive window used in the BETWEEN clause: 1 to 10 at first, then 11 to
	 * 20, then 21 to 30 as more is loaded.
	 */
	private int rowStart = 1;//行数控制
	private int rowEnd = 10;//结束行数控制
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();//数据源
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expert_list);
		setupView();
		// doInBackground reads these by position: sql, column list, dsCode, qxCode, zy. sql has
		// already been built by setupView.
		new MyTask2().execute(sql,"姓名,手机号码,工作单位",dsCode,qxCode,zy);
		// The adapter starts with the still-empty list; MyTask2's onPostExecute hands it the
		// fetched data once the query returns.
		adapter = new ExpertAdapter(ExpertListActivity.this, list);
		System.out.println("adapter:"+adapter);
		listView.setAdapter(adapter);
		addListen();
	}
	/**
	 * 界面组件控件绑定及初始化
	 */
	private void setupView() {
		url = getResources().getString(R.string.url);//webservice地址
		listView = (RefreshListView) findViewById(R.id.lView);
		leftBtn = (ImageButton) findViewById(R.id.left_btn);// 返回按钮	
		Intent mIntent = getIntent();
		dsCode = mIntent.getStringExtra("dsCode");//市id
		qxCode = mIntent.getStringExtra("qxCode");//区县名称
		zy = mIntent.getStringExtra("zy");//查询的专业
		areaId = mIntent.getStringExtra("areaId");
		StringBuilder sb = new StringBuilder();
		sb.append("(select ROW_NUMBER() over(order by 编号)");
		sb.append(" as number,");
		sb.append("姓名,手机号码,工作单位");
		sb.append(" from 安全生产专家 ");
		sb.append("where 1=1 sss )b");
		sb.append(" where number between ");
		// With rowStart 1 and rowEnd 10, the built text ends with "where number between 1 and 10".
		sb.append(rowStart).append(" and ").append(rowEnd);
		sql = sb.toString();//数据库的sql查询语句
	}
	/**
	 * 添加事件监听
	 * <p>
	 * 响应listview 刷新、加载更多、点击列表数据跳转
	 */
	private void addListen() {
		leftBtn.setOnClickListener(new View.OnClickListener() { //返回按钮
			@Override
			public void onClick(View v) {
				onBackPressed();		
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			}
		});
		//下拉刷新和上拉加载数据的listen
		listView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						// Refresh fetches nothing: after a two-second pause it only redraws the
						// current rows and calls onRefreshFinish.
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
				// 加载更多
				//每加载一次，行数加10
				new AsyncTask<Void, Void, List<HashMap<String, String>>>(){
					@Override
					protected List<HashMap<String, String>> doInBackground(Void... params) {
						System.out.println("ZXXXXXXXXX");
						SystemClock.sleep(2000);
						// The window moves by ten before the query is rebuilt, so the first
						// load-more asks for rows 11 to 20; rowStart, rowEnd and sql are changed
						// on the background thread.
						rowStart = rowStart + 10;
						rowEnd = rowEnd + 10;
						StringBuilder sb = new StringBuilder();
						sb.append("(select ROW_NUMBER() over(order by 编号)");
						sb.append(" as number,");
						sb.append("姓名,手机号码,工作单位 ");
						sb.append(" from 安全生产专家 ");
						sb.append(" where 1=1 sss)");
						sb.append("b where number between ");
						sb.append(rowStart).append(" and ").append(rowEnd);
						sql = sb.toString();//数据库sql查询语句
						List<HashMap<String, String>> list03 = WsGetExpertInfo.getExpertInfo(sql, "姓名,手机号码,工作单位", dsCode, qxCode, zy, url);
						return list03;
					}
					@Override
					protected void onPostExecute(List<HashMap<String, String>> list03) {
						super.onPostExecute(list03);
						// New rows are appended to the activity's list, which MyTask2 passed to
						// changeData, and then the adapter is told to redraw.
						int num=list03.size();
						for(int i=0;i<num;i++){
							list.add(list03.get(i));
						}
						//更新数据
						adapter.notifyDataSetChanged();
						listView.onRefreshFinish();
					}
				}.execute();
			}
		});
		//listview点击跳转到详情界面
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is skipped and position - 1 is used as the adapter index, so list
				// position 1 maps to the first row; positions past list.size() are ignored.
				if (position > 0 && position <= list.size()) {
					Intent mIntent = new Intent(ExpertListActivity.this,ExpertDetailActivity.class);
					mIntent.putExtra("name", adapter.getItem(position - 1).get("name"));
					startActivity(mIntent);
					overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
				}
			}
		});
	}
	@Override
	protected void onPause() {
		super.onPause();
		if (thread != null && thread.isAlive()) {
			thread.interrupt();
		}
	}
	
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event){ 
		// The back key behaves like leftBtn, with the right-slide exit animation.
		if(keyCode==KeyEvent.KEYCODE_BACK&&event.getAction() == KeyEvent.ACTION_DOWN){
			onBackPressed();
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode,event);
	}
	/**
	 * 异步框架
	 */
	class MyTask2 extends AsyncTask<String,Double,List<HashMap<String,String>>>{

		@Override
		protected void onPostExecute(List<HashMap<String,String>> result) {
			super.onPostExecute(result);
			// The result replaces the field, so rows from later load-more calls are appended to
			// this list.
			list=result;
			adapter.changeData(list);  
	        adapter.notifyDataSetChanged();  
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<HashMap<String,String>> doInBackground(String... params) {
			// Unpacks the five execute arguments in the order onCreate passes them and runs the
			// query with the activity's url on the background thread.
			String sql01=params[0];
			String ziduan01=params[1];
			String ds=params[2];
			String qx=params[3];
			String zy=params[4];
		List<HashMap<String,String>> list01= WsGetExpertInfo.getExpertInfo(sql01, ziduan01, ds, qx, zy, url);
			return list01;			
		}

	}

}
