/*
 * Shows a paged list of inspection records for one unit. The unit id, a type filter and an entry
 * type come from the launching intent. getSql turns the shared filter and row-window fields into a
 * query string, which Xj_CheckInfoWebService.getChckInfo runs against the configured URL on a
 * background task. The query button replaces the list with the first ten rows, and load-more moves
 * the window by ten and appends. Tapping a row opens the detail screen; the left button and back
 * key return to the manager screen on its "xjkqtj" tab.
 */
package com.veltavio.lygsafe.universal.xunjian.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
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
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class Xj_Kq_Check_Info extends Activity {
	private ImageButton left_btn;
	private ImageButton right_btn;
	private TextView txt_title;
	private TextView et_startdate;
	private TextView et_enddate;
	private EditText et_position_name;
	private Button btnQuery;
	private RefreshListView xj_check_info_list;
	private List<HashMap<String, String>> list;
	private Xj_CheckInfo_Adapter adapter;
	private String checkUserName;
	private String startTime;
	private String endTime;
	private String url;
	private String danweiId;
	/**
	 * Chooses both the status condition and whether getSql joins TroubleHandles; it is overwritten
	 * from the intent in setUpView.
	 */
	private String yhType="0";
	private String enterType="0";
	/**
	 * Inclusive 1-based window compared with Row_Number in getSql; each load-more adds 10 to both,
	 * so 1–10 becomes 11–20.
	 */
	private int startRow=1;
	private int endRow=10;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xj_kq_check_info);
		ExitManager.getInstance().addActivity(this);
		setUpView();
		addListener();
	}


	private void setUpView() {
		url=getResources().getString(R.string.xjurl);
		txt_title=(TextView) findViewById(R.id.common_title);
		txt_title.setText("检查详情");
		left_btn=(ImageButton) findViewById(R.id.left_btn);
		right_btn=(ImageButton) findViewById(R.id.right_btn);
		right_btn.setVisibility(View.GONE);
		et_startdate=(TextView) findViewById(R.id.et_startdate);
		et_enddate=(TextView) findViewById(R.id.et_enddate);
		et_position_name=(EditText) findViewById(R.id.et_position_name);
		btnQuery=(Button) findViewById(R.id.btnQuery);
		
		Intent intent=getIntent();
		danweiId=intent.getStringExtra("danweiId");
		// A missing "enterType" extra falls back to "0"; the extra is read twice, once for the
		// test and once for the value.
		enterType=(intent.getStringExtra("enterType")==null?"0":intent.getStringExtra("enterType"));
		yhType=intent.getStringExtra("yhType");
		// A null or empty unit id shows a toast, opens the main screen and finishes this activity.
		if(danweiId==null||danweiId.equals("")){
			Toast.makeText(this, "无企业归属！", 1000).show();
			Intent intent01=new Intent(Xj_Kq_Check_Info.this,MainActivity.class);
			startActivity(intent01);
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			Xj_Kq_Check_Info.this.finish();
		}
		xj_check_info_list=(RefreshListView) findViewById(R.id.xj_check_info_list);
		list=new ArrayList<HashMap<String,String>>();
		// The filter fields are still null here, so this first query has only the unit, the yhType
		// condition and rows 1–10.
		String sql=getSql();
		new MyTask2().execute(sql);
		// The task's onPostExecute is posted to the UI thread and runs only after setUpView
		// returns, so the adapter exists by the time results arrive.
		adapter=new Xj_CheckInfo_Adapter(Xj_Kq_Check_Info.this, list);
		xj_check_info_list.setAdapter(adapter);
	}
	private void addListener() {
		left_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent;
				// Either enterType leads to the manager tab screen, and the "xjkqtj" target makes
				// it open on that tab.
				if(enterType.equals("0")){
					intent=new Intent(Xj_Kq_Check_Info.this,Xj_Manager_InfoActivity.class);
				}else{
					intent=new Intent(Xj_Kq_Check_Info.this,Xj_Manager_InfoActivity.class);
				}
				intent.putExtra("target", "xjkqtj");
				intent.putExtra("danweiId", danweiId);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
				Xj_Kq_Check_Info.this.finish();
			}
		});
		btnQuery.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkUserName=et_position_name.getText().toString().trim();
				startTime=et_startdate.getText().toString().trim();
				endTime=et_enddate.getText().toString().trim();
				// A new search restarts at the first page; MyTask2 replaces the list rather than
				// appending.
				startRow=1;
				endRow=10;
				String querySql=getSql();
				new MyTask2().execute(querySql);
			}
		});
		xj_check_info_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Position 0 is not a data row, so position n maps to list index n-1; for example,
				// position 3 opens list.get(2).
				if(arg2<1){
					return;
				}
				String checkId=list.get(arg2-1).get("checkID");
				Intent intent=new Intent(Xj_Kq_Check_Info.this,Xj_Kq_CheckDetailInfo.class);
				intent.putExtra("checkId", checkId);
				intent.putExtra("danweiId", danweiId);
				intent.putExtra("yhType", yhType);
				intent.putExtra("enterType", enterType);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			}
		});
		xj_check_info_list.setOnRefreshListener(new OnRefreshListener() {

			// 下拉刷新
			@Override
			public void onRefresh() {
				// Pull-to-refresh only waits two seconds and redraws the current list; it sends no
				// new query.
				new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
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

			// 加载更多
			@Override
			public void onLoadMoring() {
				new AsyncTask<Void, Void, List<HashMap<String, String>>>() {

					private String sql02;

					@Override
					protected void onPreExecute() {
						// This runs on the UI thread before doInBackground, so the shifted window
						// is in place when getSql builds sql02. The window stays shifted even if
						// the fetch returns no rows.
						startRow+=10;
						endRow+=10;
						sql02=getSql();
					}

					@Override
					protected List<HashMap<String, String>> doInBackground(Void... params) {
						SystemClock.sleep(2000);
						return Xj_CheckInfoWebService.getChckInfo(sql02,url);
					}

					@Override
					protected void onPostExecute(List<HashMap<String, String>> list03) {
						// The new page is appended to whatever list the field holds now, which
						// after a search is the list MyTask2 stored.
						int num=list03.size();
						for(int i=0;i<num;i++){
							list.add(list03.get(i));
						}
						adapter.notifyDataSetChanged();
						xj_check_info_list.onRefreshFinish();
					}
				}.execute();

			}

		});
		et_enddate.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The picker opens on today's date; the chosen date is written to the field only,
				// and cal is not read afterwards.
				final Calendar cal = Calendar.getInstance();
		          final int year = cal.get(Calendar.YEAR);
		          final int month = cal.get(Calendar.MONTH);
		          final int day = cal.get(Calendar.DAY_OF_MONTH);
		          DatePickerDialog dpd=new DatePickerDialog(Xj_Kq_Check_Info.this, new OnDateSetListener() {
					
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear,
							int dayOfMonth) {
						cal.set(year, monthOfYear, dayOfMonth);
						String month;
						// The picker's month is 0-based, so 1 is added and month and day are
						// padded to two digits; monthOfYear 2 and dayOfMonth 5 give "-03-05".
						if(monthOfYear+1<10){
							month="0"+(monthOfYear+1);
						}else{
							month=String.valueOf(monthOfYear+1);
						}
						String day;
						if(dayOfMonth<10){
							day="0"+dayOfMonth;
						}else{
							day=String.valueOf(dayOfMonth);
						}
						et_enddate.setText(year+"-"+month+"-"+day);
						et_enddate.setTextColor(Color.parseColor("#000000"));
					}
				}, year, month, day);
		          dpd.show();
			}
		});
		et_startdate.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final Calendar cal = Calendar.getInstance();
		          final int year = cal.get(Calendar.YEAR);
		          final int month = cal.get(Calendar.MONTH);
		          final int day = cal.get(Calendar.DAY_OF_MONTH);
		          DatePickerDialog dpd=new DatePickerDialog(Xj_Kq_Check_Info.this, new OnDateSetListener() {
					
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear,
							int dayOfMonth) {
						cal.set(year, monthOfYear, dayOfMonth);
						String month;
						// Same 0-based month and two-digit padding as the end-date picker.
						if(monthOfYear+1<10){
							month="0"+(monthOfYear+1);
						}else{
							month=String.valueOf(monthOfYear+1);
						}
						String day;
						if(dayOfMonth<10){
							day="0"+dayOfMonth;
						}else{
							day=String.valueOf(dayOfMonth);
						}
						et_startdate.setText(year+"-"+month+"-"+day);
						et_startdate.setTextColor(Color.parseColor("#000000"));
					}
				}, year, month, day);
		          dpd.show();
			}
		});
		
	}
	/**
	 * Builds a two-level query: the inner select numbers rows by checkPositionTime, newest first,
	 * and the outer select keeps numbers from startRow to endRow. User-entered values are passed
	 * through quote before they are appended.
	 */
	private String getSql() { 
		StringBuilder sb=new StringBuilder();
		// Only type "3" joins TroubleHandles and selects i.id, because its condition below uses
		// t.handleTime.
		if(yhType.equals("3")){
			sb.append("select * from (select Row_Number() over (order by checkPositionTime desc ) as number,i.id,positionName,checkPositionTime,userName,handleStatus from InspectionLogs i join TroubleHandles t on i.ID=t.InspectionLogID  where DanWeiId='"+quote(danweiId)+"' ");
		}else{
			sb.append("select * from (select Row_Number() over (order by checkPositionTime desc ) as number,id,positionName,checkPositionTime,userName,handleStatus from InspectionLogs where DanWeiId='"+quote(danweiId)+"' ");
		}
		// The status condition depends on yhType: "0" excludes status '0', "1" keeps '4', "2"
		// keeps '1' to '3', and "3" keeps '2' whose handle time is before now. Any other value
		// adds no status condition.
		if(yhType.equals("0")){
			sb.append(" and handleStatus!='0' ");
		}else if(yhType.equals("1")){
			sb.append(" and handleStatus='4' ");
		}else if(yhType.equals("2")){
			sb.append("  and  (handleStatus='1' or handleStatus='2'  or handleStatus='3') ");
		}else if(yhType.equals("3")){
			sb.append("  and  handleStatus='2' and t.handleTime<CONVERT(varchar(30), GETDATE(),20) ");
		}
		if(checkUserName!=null&&!checkUserName.equals("")){
			// 转义单引号，防止输入破坏查询语句
			sb.append(" and userName  like '%").append(quote(checkUserName)).append("%'");
		}
		if(startTime!=null&&!startTime.equals("")){
			sb.append(" and  checkPositionTime >= '").append(quote(startTime)).append("'");
		} 
		if(endTime!=null&&!endTime.equals("")){
			// The end date is inclusive: times are compared against the next day, so an end of
			// "-05" keeps records from anywhere on the 5th.
			sb.append("  and  checkPositionTime < dateadd(day, 1, '").append(quote(endTime)).append("') ");
		}
		// For example, startRow 11 and endRow 20 selects the second page of ten.
		sb.append(")b where  number between   ").append(startRow).append(" and ").append(endRow);
		String sql01=sb.toString();
		return sql01;
	}
	// 转义单引号，防止输入破坏查询语句
	private static String quote(String value) {
		return value==null?"":value.replace("'", "''");
	}
	/**
	 * Fetches one page for the query string passed to execute and replaces the list with it.
	 */
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {

		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// The result becomes the list that later load-more pages are appended to; a null or
			// empty result also shows a warning.
			list=result;
			if (list!= null&&list.size()>0) {
				adapter.changeData(list);
				adapter.notifyDataSetChanged();
			} else {
				adapter.changeData(list);
				adapter.notifyDataSetChanged();
				IsEmptyTool.warnMessage(Xj_Kq_Check_Info.this, "无数据或网络异常！");
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			String sql01 = params[0];
			List<HashMap<String, String>> list01 = Xj_CheckInfoWebService
					.getChckInfo(sql01, url);
			return list01;
		}

	}
	
	
	
	/********* 按返回按钮事件 ************/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { // 监听返回键
		// Back behaves like the left button: it opens the manager screen's "xjkqtj" tab and
		// finishes. The event is still passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent intent;
			if(enterType.equals("0")){
				intent=new Intent(Xj_Kq_Check_Info.this,Xj_Manager_InfoActivity.class);
			}else{
				intent=new Intent(Xj_Kq_Check_Info.this,Xj_Manager_InfoActivity.class);
			}
			intent.putExtra("target", "xjkqtj");
			intent.putExtra("danweiId", danweiId);
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			Xj_Kq_Check_Info.this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
