/*
 * Shows the signed-in leader a paged list of report rows, ten at a time, with a filter popup.
 * GetSql turns the filter fields (unit name, start and end date, status) and the rowStart..rowEnd
 * window into a query string. MyTask2 runs that query on a background thread through
 * Hidden_Trouble_Step_WebService.yhjb, and workday turns each row's deadline into a day count kept
 * in ho, index-aligned with list. onResume and the popup's confirm button replace the data from
 * row 1, while load-more shifts the window by ten and appends. The adapter reads list, ho and
 * bhjzt.
 */
package com.veltavio.lygsafe.inform.news;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.OnRefreshListener;
import com.veltavio.lygsafe.basepackage.RefreshListView;
import com.veltavio.lygsafe.inform.dao.DateTool;
import com.veltavio.lygsafe.inform.dao.Hidden_Trouble_Adapter;
import com.veltavio.lygsafe.inform.dao.Hidden_Trouble_Step_WebService;
import com.veltavio.lygsafe.inform.dao.WsGetThing;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Leader_Endorsement_Fragment extends Fragment {
	private View view;
	private TextView empty;
	private RefreshListView listview; 
	/**
	 * list holds the rows shown so far and is replaced by each fresh query; holidayList keeps only
	 * the latest holiday lookup made in workday.
	 */
	private List<HashMap<String, String>> list,holidayList;  //全部数据
	/**
	 * One deadline status per row of list, at the same index: remaining day count, "0" or "-1".
	 */
	private List<String> ho;
	private Hidden_Trouble_Adapter adapter;
	private String url;
	private Button bt_hidsx; 
	
	/**
	 * Filter values read by GetSql; null or empty means no filter, and for bhjzt it selects the
	 * default pending condition.
	 */
	private String dwmc ; 
	private String start ;
	private String end ;
	private String bhjzt ; 
	private View line;
	/**
	 * Inclusive, 1-based row-number window of the current page; load-more shifts both ends by ten.
	 */
	private int rowStart=1;
	private int rowEnd=10;
	private String userId="";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.hidden_trouble, container, false);
		setupView();
		list = new ArrayList<HashMap<String,String>>();
		holidayList = new ArrayList<HashMap<String,String>>();
		ho=new ArrayList<String>();
		// bhjzt is still null here; the adapter gets the status again through changeData after
		// each query.
		adapter = new Hidden_Trouble_Adapter(getActivity(), list,ho,bhjzt,2);
		listview.setAdapter(adapter);
		listview.setEmptyView(empty);
		listview.setDivider(null);
		addListener();
		return view;
	}

	private void setupView() {
		url = getActivity().getResources().getString(R.string.url);
		empty = (TextView) view.findViewById(R.id.noSmsData);
		listview = (RefreshListView) view.findViewById(R.id.listView1);
		bt_hidsx = (Button) view.findViewById(R.id.bt_hidsx);
		line =  view.findViewById(R.id.line);
		// Copied from the activity's first bundle; GetSql matches it against the pending-leader
		// column.
		userId = getArguments().getString("userId");

	}
	
	@Override
	public void onResume() {
		// Each return to the screen reloads from rows 1..10 with the date filters cleared, while
		// dwmc and bhjzt keep whatever the popup last left in them.
		rowStart=1;
		 rowEnd=10;
		
		 start="";
		 end="";
		 new MyTask2().execute(GetSql());
		super.onResume();
	}
	

	
	/**
	 * 点击事件
	 */
	private void addListener() {
		bt_hidsx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 // Opening the popup clears every filter, so a status chip must be tapped again
				 // for bhjzt to be anything but empty.
				 dwmc ="";
				 start ="";
				 end ="";
				 bhjzt="";
				showWindow();
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent =new Intent(getActivity(),Leader_Endorsement_Info_Activity.class);
				 // The clicked position is one higher than the row's index in list, so position 1
				 // opens list.get(0); the current bhjzt goes to the detail screen too.
				 String str = list.get(position - 1).get("id");
				 intent.putExtra("infoId", str);
				 intent.putExtra("bhjzt", bhjzt);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			}
		});
	    //刷新监听
		listview.setOnRefreshListener(new OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				//下拉刷新
				new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						// Pull-to-refresh issues no query; after a two-second pause it only
						// redraws the existing rows and ends the refresh indicator.
						SystemClock.sleep(2000);
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						adapter.notifyDataSetChanged();
						listview.onRefreshFinish();
					}
				}.execute();
			}

			@Override
			public void onLoadMoring() {
				//加载更多
				new AsyncTask<Void, Void, Void>() {
					private List<HashMap<String, String>> list03;
					private List<String> ho03;

					@Override
					protected Void doInBackground(Void... params) {
						SystemClock.sleep(2000);
						// The window moves before GetSql runs, so 1..10 becomes 11..20 under the
						// current filters; workday also runs here, off the main thread, since it
						// may call the holiday service.
						rowStart+=10;
						rowEnd+=10;
						//获取分页后数据
						list03= Hidden_Trouble_Step_WebService.yhjb(url,
								GetSql());
						ho03 = workday(list03);
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						// On the main thread, the new rows and their statuses are appended in the
						// same order, keeping list and ho aligned.
						int num=list03.size();
						for (int i = 0; i <num; i++) {
							list.add(list03.get(i));
						}
						ho.addAll(ho03);
						adapter.notifyDataSetChanged();
						listview.onRefreshFinish();
					}
				}.execute();
			}
			
		});
	}
	/**
	 * 拼写Sql的字符串
	 * dwmc,单位名称
	 * start,time1 
	 *end,time2
	 *bhjzt，上报状态
	 */
	private  String GetSql(){
		// ROW_NUMBER numbers the matching rows newest first by submission time; the string opens a
		// parenthesised derived table that is closed and aliased b at the end.
		String sql = "(select ROW_NUMBER() over(order by 提交时间 desc) as number,* from 举报投诉 where 领导待批人员='"+userId+"'";
		if (dwmc != null && !dwmc.equals("")) {
			// Single quotes in the text filters are doubled so they stay inside the SQL literal;
			// the unit name is a substring match.
			sql += " and 举报单位 like '%" + dwmc.replace("'", "''") + "%'";
		}
		if (start != null && !start.equals("")) {
			// Date bounds cover whole days: a start of yyyy-MM-dd becomes yyyy-MM-dd 00:00:00 and
			// an end becomes yyyy-MM-dd 23:59:59.
			sql += " and 举报日期>='" + start.replace("'", "''") + " 00:00:00'";
		}
		if (end != null && !end.equals("")) {
			sql += " and 举报日期<='" + end.replace("'", "''") + " 23:59:59'";
		}
		// A chosen status other than the pending chip's value is matched exactly; null, empty or
		// the pending value instead select rows already reviewed, not yet signed by the leader,
		// submitted with flag '1' and whose status contains the given text.
		if (bhjzt != null && !bhjzt.equals("")&&!bhjzt.equals("待审")) {
			sql += "  and 申报状态='"+bhjzt+"'";
		} else {
			sql += " and  审核时间 is not null and 领导签批时间 is null and 是否提交='1' and 申报状态 like '%建议%' ";
		}
		// With rowStart 11 and rowEnd 20 the string ends ")b where number between 11 and 20".
		sql += "  )b  where number between "+rowStart+" and "+rowEnd;
		return sql;
		
	}

	private void showWindow() {
		// A new popup is built on every open; the listeners below capture its views and write the
		// shared filter fields.
		PopupWindow mypopwindow = new PopupWindow(getActivity());
		LayoutInflater mInflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupwindShow = mInflater.inflate(
				R.layout.popuwindow_hidden_trouble, null);
		final EditText et_dwmc = (EditText) popupwindShow
				.findViewById(R.id.et_dwmc);
		final EditText startriqi = (EditText) popupwindShow
				.findViewById(R.id.et_riqi);
		final EditText endriqi = (EditText) popupwindShow
				.findViewById(R.id.et_riqi2);
		LinearLayout ll3 = (LinearLayout) popupwindShow.findViewById(R.id.ll3);
		LinearLayout ll4 = (LinearLayout) popupwindShow.findViewById(R.id.ll4);
		LinearLayout ll5 = (LinearLayout) popupwindShow.findViewById(R.id.ll5);
		ll3.setVisibility(View.VISIBLE);
		ll4.setVisibility(View.VISIBLE);
		ll5.setVisibility(View.VISIBLE);
		final TextView daishen = (TextView) popupwindShow.findViewById(R.id.daishen2);
		final TextView qfbmxghc = (TextView) popupwindShow.findViewById(R.id.qfbmxghc);
		final TextView fhdjr = (TextView) popupwindShow.findViewById(R.id.fhdjr);
		ImageView iv_starttime = (ImageView) popupwindShow.findViewById(R.id.iv_kaishi);
		ImageView iv_endttime = (ImageView) popupwindShow.findViewById(R.id.iv_jieshu);
		TextView filterReset = (TextView) popupwindShow.findViewById(R.id.filter_reset);
		TextView filterSure = (TextView) popupwindShow.findViewById(R.id.filter_sure);
		View view = popupwindShow.findViewById(R.id.popup_goods_noview);
		// Each status chip sets bhjzt and highlights itself while greying the other two, so one
		// chip at most looks selected.
		daishen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bhjzt = "待审";
				daishen.setBackgroundResource(R.drawable.edittext_shape_select);
				daishen.setTextColor(Color.WHITE);
				qfbmxghc.setBackgroundResource(R.drawable.edittext_shape);
				qfbmxghc.setTextColor(Color.GRAY);
				fhdjr.setBackgroundResource(R.drawable.edittext_shape);
				fhdjr.setTextColor(Color.GRAY);
			}
		});
		qfbmxghc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bhjzt = "签发相关部门核查";
				qfbmxghc.setBackgroundResource(R.drawable.edittext_shape_select);
				qfbmxghc.setTextColor(Color.WHITE);
				daishen.setBackgroundResource(R.drawable.edittext_shape);
				daishen.setTextColor(Color.GRAY);
				fhdjr.setBackgroundResource(R.drawable.edittext_shape);
				fhdjr.setTextColor(Color.GRAY);
			}
		});
		fhdjr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bhjzt = "不予受理,返回登记人告知理由";
				fhdjr.setBackgroundResource(R.drawable.edittext_shape_select);
				fhdjr.setTextColor(Color.WHITE);
				daishen.setBackgroundResource(R.drawable.edittext_shape);
				daishen.setTextColor(Color.GRAY);
				qfbmxghc.setBackgroundResource(R.drawable.edittext_shape);
				qfbmxghc.setTextColor(Color.GRAY);
			}
		});

		iv_starttime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 获取当前日期为初始值
				final Calendar cal = Calendar.getInstance();
				int mYear = cal.get(Calendar.YEAR); // 获取当前年份
				int mMonth = cal.get(Calendar.MONTH);// 获取当前月份
				int mDay = cal.get(Calendar.DAY_OF_MONTH);// 获取当日期
				// 创建DatePicker 设置监听器
				DatePickerDialog dpd = new DatePickerDialog(getActivity(),
						new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								// cal starts at today and the picker's zero-based month goes
								// straight into Calendar.set, so the start field gets yyyy-MM-dd
								// text.
								cal.set(year, monthOfYear, dayOfMonth);
								SimpleDateFormat sdf = new SimpleDateFormat(
										"yyyy-MM-dd");
								startriqi.setText(sdf.format(cal.getTime()));

							}
						}, mYear, mMonth, mDay);
				dpd.show();
			}
		});

		iv_endttime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 获取当前日期为初始值
				final Calendar cal = Calendar.getInstance();
				int mYear = cal.get(Calendar.YEAR); // 获取当前年份
				int mMonth = cal.get(Calendar.MONTH);// 获取当前月份
				int mDay = cal.get(Calendar.DAY_OF_MONTH);// 获取当日期
				// 创建DatePicker 设置监听器
				DatePickerDialog dpd = new DatePickerDialog(getActivity(),
						new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								// Same as the start picker, but writes the end field.
								cal.set(year, monthOfYear, dayOfMonth);
								SimpleDateFormat sdf = new SimpleDateFormat(
										"yyyy-MM-dd");
								endriqi.setText(sdf.format(cal.getTime()));
							}
						}, mYear, mMonth, mDay);
				dpd.show();

			}
		});

		filterReset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reset clears the text fields, chip highlights and all four filters, but leaves
				// the popup open and the list unchanged.
				et_dwmc.setText("");
				startriqi.setText("");
				endriqi.setText("");
				
				daishen.setBackgroundResource(R.drawable.edittext_shape);
				daishen.setTextColor(Color.GRAY);
				qfbmxghc.setBackgroundResource(R.drawable.edittext_shape);
				qfbmxghc.setTextColor(Color.GRAY);
				fhdjr.setBackgroundResource(R.drawable.edittext_shape);
				fhdjr.setTextColor(Color.GRAY);
				
				dwmc ="";
				start ="";
				end ="";
				bhjzt="";

			}
		});
		filterSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm hides the keyboard, closes the popup, restarts at rows 1..10 and reloads
				// with the typed unit name and dates plus the bhjzt set by a chip.
				ho.clear();
				InputMethodManager imm = (InputMethodManager) v.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(et_dwmc.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(startriqi.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(endriqi.getWindowToken(), 0);
				mypopwindow.dismiss();
				rowStart=1;
				rowEnd=10;
				dwmc = et_dwmc.getText().toString();
				start = startriqi.getText().toString();
				end = endriqi.getText().toString();
                ho.clear();
				new MyTask2().execute(GetSql());
			}
		});
		// 点击空白区域PopupWindow消失
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the blank area closes the popup and clears the filters without
				// reloading, so the rows already shown stay.
				mypopwindow.dismiss();
				dwmc ="";
				start ="";
				end ="";
				bhjzt="";
			}
		});

		mypopwindow.setContentView(popupwindShow);
		mypopwindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		mypopwindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		// 设置透明背景
		ColorDrawable dw = new ColorDrawable(0x00000000);
		mypopwindow.setBackgroundDrawable(dw);
		mypopwindow.setFocusable(true);
		mypopwindow.setOutsideTouchable(false);
		mypopwindow.showAsDropDown(line);
		mypopwindow.update();
	}
	
	/**
	 * Returns one string per row of workList, in the same order: for a deadline more than one day
	 * ahead, the day gap minus the holidays reported by WsGetThing.GetHoliday; for a past deadline
	 * "-1"; for a deadline today or tomorrow "0".
	 */
	private List<String> workday(List<HashMap<String, String>> workList){
		List<String> ho = new ArrayList<String>();
		//时间函数
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());  
		//获取当前时间
		String str = sdf.format(curDate);
		//循环判断工作日状态
		for(int i=0;i<workList.size();i++){
			//截取最新工作期限
			String qx=workList.get(i).get("shqx").substring(0, 10);
			// Both dates parse to midnight, so dividing their millisecond gap by 86,400,000 gives
			// whole days: a deadline five days ahead gives x = 5.
			Date time = DateTool.StringToDate(str, "yyyy-MM-dd");
			Date qx1 = DateTool.StringToDate(qx, "yyyy-MM-dd");
			//时间差
			long x = (qx1.getTime() - time.getTime()) / (1000 * 60 * 60 * 24);
			//判断时间限制
			if(x>1){
				// Five days ahead with two holidays gives "3"; the first map of the result must
				// hold a numeric "holiday" value for parseInt to succeed.
				holidayList =WsGetThing.GetHoliday(str, qx,url);
				//获取节假日天数
				int honum=Integer.parseInt(holidayList.get(0).get("holiday"));
				long y = (qx1.getTime() - time.getTime()) / (1000 * 60 * 60 * 24);
				//时间差减去节假日
				ho.add((y-honum)+"");
			}else if(x<0){
				//到期
				ho.add("-1");
			}else{
				//正常
				ho.add("0");
			}
		}
		return ho;
		
	}

	/**
	 * 加载
	 */
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>>{
		/**
		 * Statuses for the fetched rows, set in doInBackground and read in onPostExecute; not set
		 * when the query returns nothing.
		 */
		private List<String> ho02;

		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// The field is replaced, not refilled, so changeData passes the new list and the
			// current bhjzt to the adapter, and later load-more appends into this list.
			list=result;
			if (list != null && list.size() > 0) {
				ho.clear();
				ho.addAll(ho02);
				adapter.changeData(list,bhjzt); 
				adapter.notifyDataSetChanged();
			}else{
				// The adapter still receives the empty or null result before the warning is shown.
				adapter.changeData(list,bhjzt); 
				adapter.notifyDataSetChanged();
				IsEmptyTool.warnMessage(getActivity(), "无数据或网络异常！");
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			List<HashMap<String, String>> list01;
			String sql01=params[0];
			// Runs off the main thread: the web-service query, then workday for non-empty results.
			list01=Hidden_Trouble_Step_WebService.yhjb(url, sql01);
			if (list01 != null && list01.size() > 0) {
				ho02 = workday(list01);
			}
			return list01;
		}
	}
}
