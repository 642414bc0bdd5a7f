/*
 * Lists current ("现用证") education and training certificates in pages of ten, joined with unit
 * overview data and filtered by optional district, street, unit name, ID number and name extras.
 * setupView builds the first page's query, and MyTask2 fetches it in the background and hands the
 * rows to the ExpertAdapter. The load-more callback shifts the row window by ten, rebuilds the
 * same query and appends the new rows. Tapping a row opens AccessJypxzsDetailActivity with that
 * row's "ryID". The list field and the startRow/endRow window are the state that loading,
 * appending and item clicks share.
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
import com.veltavio.lygsafe.colsup.expert.dao.ExpertAdapter;
import com.veltavio.lygsafe.crashManager.accessInfo.dao.WsGetJypxzs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AccessJypxzsListActivity extends Activity {

	private ExpertAdapter adapter;
	
	private RefreshListView listView;

	private ImageButton leftBtn;

	private String url;
	private String sql;
	
	String qxCode="";
	String xzCode="";
	String dwName="";
	String sfzh="";
	String xm="";
	/**
	 * These are the inclusive ROW_NUMBER bounds of the current page. They start at 1..10, and each
	 * load-more moves both by 10, for example to 11..20 and then 21..30.
	 */
	private int startRow = 1;
	private int endRow = 10;
	
	private  List<HashMap<String,String>> list = new ArrayList<HashMap<String,String>>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cz_zhjg_baseinfo_list);
		
		setupView();
		
		// The first page is requested before the adapter is created. The task's onPostExecute runs
		// later on the main thread, after onCreate has assigned adapter.
		new MyTask2().execute(new String[]{sql});
		adapter = new ExpertAdapter(this,list);
		listView.setAdapter(adapter);

		addListen();
	}

	/**
	 * 转义SQL字符串中的单引号，null原样返回
	 */
	private static String escapeSql(String value) {
		// Doubling each single quote keeps a value such as a'b inside its quoted literal as a''b.
		// A null value is returned unchanged.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 初始化view
	 */
	private void setupView() {
		url = getResources().getString(R.string.url);
		listView = (RefreshListView) findViewById(R.id.listView);
		leftBtn = (ImageButton) findViewById(R.id.left_btn);
		//获取上级传递参数
		Intent mIntent = getIntent();
		qxCode = mIntent.getStringExtra("qxCode");
		xzCode = mIntent.getStringExtra("xzCode");
		dwName = mIntent.getStringExtra("dwName");
		sfzh = mIntent.getStringExtra("sfzh");
		xm = mIntent.getStringExtra("xm");
		
		
		StringBuilder sb = new StringBuilder();
		// The inner query numbers matching certificates by issue date, newest first, and the
		// trailing filter keeps only rows numbered startRow through endRow. The result is a
		// parenthesised derived table followed by its paging condition.
		sb.append("(SELECT ROW_NUMBER() OVER(order by 发证日期 desc ) AS number,ID,姓名,联系电话,工作单位  from 教育培训证书 a join 单位概况 b " +
				" on a.单位代码=b.单位代码   where 证书状态='现用证'  ");
		// Each filter is added only when its extra is non-null and non-empty. Unit name, ID number
		// and person name match as substrings with LIKE '%...%', while district and street codes
		// must match exactly.
		if(dwName!=null&&!dwName.equals("")){
			sb.append(" and 工作单位 like '%"+escapeSql(dwName)+"%'");
		}
		if(qxCode!=null&&!qxCode.equals("")){
			sb.append(" and b.所在区县='"+escapeSql(qxCode)+"' ");
		}
		if(xzCode!=null&&!xzCode.equals("")){
			sb.append(" and b.所在街道牌号='"+escapeSql(xzCode)+"' ");
		}
		if(sfzh!=null&&!sfzh.equals("")){
			sb.append(" and 身份证号 like '%"+escapeSql(sfzh)+"%'");
		}
		if(xm!=null&&!xm.equals("")){
			sb.append(" and 姓名 like '%"+escapeSql(xm)+"%'");
		}
		sb.append(") b where number between "+startRow+" and "+endRow);
		sql = sb.toString();
		
	}
	
	/**
	 * 添加监听
	 */
	private void addListen() {
		//左边按钮的监听
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			}
		});
		//listview的item的监听
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Positions 1 through list.size() map to list index position-1, so tapping
				// position 3 opens the row at index 2. Position 0 and positions past the data are
				// ignored.
				if(arg2>=1&&arg2<=list.size()){
					Intent mIntent = new Intent(AccessJypxzsListActivity.this,AccessJypxzsDetailActivity.class);
					mIntent.putExtra("ryID", adapter.getItem(arg2-1).get("ryID"));
					startActivity(mIntent);
					overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
				}
				
			}
		});
		//listview刷新的监听
		listView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh queries nothing. It waits two seconds in the background, then
				// redraws the current data and ends the refresh indicator.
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
				new AsyncTask<Void, Void, List<HashMap<String,String>>>() {
					@Override
					protected List<HashMap<String,String>> doInBackground(Void... params) {

						SystemClock.sleep(2000);
						// Both bounds move by 10 before the query is rebuilt, so the first
						// load-more asks for rows 11..20 and the next for 21..30.
						startRow += 10;
						endRow += 10;
						StringBuilder sb = new StringBuilder();
						sb.append("(SELECT ROW_NUMBER() OVER(order by 发证日期 desc ) AS number,ID,姓名,联系电话,工作单位  from 教育培训证书 a join 单位概况 b " +
								" on a.单位代码=b.单位代码   where 证书状态='现用证'   ");
						if(dwName!=null&&!dwName.equals("")){
							sb.append(" and 工作单位 like '%"+escapeSql(dwName)+"%'");
						}
						if(qxCode!=null&&!qxCode.equals("")){
							sb.append(" and b.所在区县='"+escapeSql(qxCode)+"' ");
						}
						if(xzCode!=null&&!xzCode.equals("")){
							sb.append(" and b.所在街道牌号='"+escapeSql(xzCode)+"' ");
						}
						if(sfzh!=null&&!sfzh.equals("")){
							sb.append(" and 身份证号 like '%"+escapeSql(sfzh)+"%'");
						}
						if(xm!=null&&!xm.equals("")){
							sb.append(" and 姓名 like '%"+escapeSql(xm)+"%'");
						}
						sb.append(") b where number between "+startRow+" and "+endRow);
						sql = sb.toString();
						// This uses the same "*" column list and "0" argument that MyTask2 uses
						// for the first page.
						List<HashMap<String,String>> list03 = WsGetJypxzs.getJypxzs(sql, "*", "0", url);
						
						return list03;
					}
					
					@Override
					protected void onPostExecute(List<HashMap<String,String>> list03) {
						// A null result appends nothing, but the redraw and onRefreshFinish still
						// run.
						if (list03 != null) {
							int num = list03.size();
							for (int i = 0; i < num; i++) {
								list.add(list03.get(i));
							}
						}
						adapter.notifyDataSetChanged();
						listView.onRefreshFinish();
					}
				}.execute();
				
			}
		});
	}
	
	/**
	 * 返回键的监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down event of the back key closes the screen with the slide-out animation.
		// The event still reaches the superclass, whose result is returned.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
			onBackPressed();
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Loads the first page. doInBackground runs the query passed to execute. onPostExecute
	 * replaces the list field with the result, passes it to the adapter through changeData and
	 * redraws, or warns when the result is null or empty.
	 */
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>>{
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// From here on, the item-click range check and the load-more appends work on this
			// fetched list object.
			list = result;
			if(list!=null&&list.size()>0){
				adapter.changeData(list);
				adapter.notifyDataSetChanged();
			}else{
				IsEmptyTool.warnMessage(AccessJypxzsListActivity.this, "无数据或网络异常！");
			}
			
		}
	
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(
				String... params) {
			String sql01 = params[0];
			List<HashMap<String, String>> list01 = WsGetJypxzs.getJypxzs(sql01, "*", "0", url);
			return list01;
		}
		
		
	}
	
}
