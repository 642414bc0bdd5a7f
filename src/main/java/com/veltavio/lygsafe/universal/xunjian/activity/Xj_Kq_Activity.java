/*
 * Shows a patrol summary screen for the company id saved in the "xj_user" preferences. It has four
 * counts, each fetched with its own SQL string through Xj_Count_WebService, and a paged list of
 * users fetched through Xj_Kq_WebService with a query built by getSql. The filter popup writes
 * cycleName, queryDate and select_cycle_position, and getSql reads them later. Confirming the
 * filter resets the page window to rows 1 to 10 and runs MyTask2, which replaces list. Loading
 * more moves the window forward by 10 and appends rows. setupView must finish before addListener,
 * because the listeners use the views it looks up.
 */
package com.veltavio.lygsafe.universal.xunjian.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.veltavio.lygsafe.MainActivity;
import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.OnRefreshListener;
import com.veltavio.lygsafe.basepackage.RefreshListView;
import com.veltavio.lygsafe.universal.xunjian.adapter.Xj_Kq_Adapter;
import com.veltavio.lygsafe.universal.xunjian.ws.Xj_Count_WebService;
import com.veltavio.lygsafe.universal.xunjian.ws.Xj_Kq_WebService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Xj_Kq_Activity extends Activity {

	private TextView txt_totalproblem, txt_alreadyfix, txt_nofix, txt_cswzg;// 总问题、已整改、未整改、超时未整改
	private Button bt_shaixuan;
	private View line;
	/**
	 * Base address read from the xjurl string resource and passed to every web service call in
	 * this activity.
	 */
	private String url;
	private SharedPreferences sp;
	/**
	 * Date in yyyy-MM-dd form that getSql puts into the query. It is set to today in setupView and
	 * changed by the date picker and the reset button. When it is null or empty, getSql uses the
	 * server's current date instead.
	 */
	private String queryDate = "";
	private Spinner xj_select_cycle;// 周期选择
	private ImageView img_select_start_date;
	private EditText ed_start_date;
	/**
	 * A value of "0" makes getSql call func_isCheck, and any other value calls func_nowisCheck.
	 * Only SpinnerSelectedListener changes it.
	 */
	private String cycleName = "0";
	/**
	 * Last chosen spinner index, kept so that reopening the popup shows the same cycle.
	 */
	private int select_cycle_position = 0;
	/**
	 * rowStart and rowEnd form an inclusive window over ROW_NUMBER that is 10 rows wide. The first
	 * page is 1 to 10, and one load-more makes it 11 to 20.
	 */
	private int rowStart = 1;
	private int rowEnd = 10;
	private RefreshListView xj_kq_list;
	/**
	 * Rows currently shown. MyTask2 replaces it with its result, which may be null, and load-more
	 * appends to it.
	 */
	private List<HashMap<String,String>> list;
	private Xj_Kq_Adapter adapter;
	private String danweiId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xj_kq_hz);

		setupView();
		// setupView calls finish and returns early when there is no company id, so the views stay
		// unassigned. Checking isFinishing skips attaching listeners to those null fields.
		if (!isFinishing()) {
			addListener();
		}
	}

	private void setupView() {
		url=getResources().getString(R.string.xjurl);
		sp=getSharedPreferences("xj_user", MODE_PRIVATE);
		danweiId=sp.getString("xj_comID", null);
		// A missing or empty xj_comID sends the user back to MainActivity before any view lookup
		// or query runs.
		if(danweiId==null||danweiId.equals("")){
			Toast.makeText(this, "无企业归属！", 1000).show();
			Intent intostart = new Intent(Xj_Kq_Activity.this,
					MainActivity.class);
			startActivity(intostart);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			finish();
			return;
		}
		line = findViewById(R.id.line);
		bt_shaixuan = (Button) findViewById(R.id.bt_shaixuan);
		txt_totalproblem = (TextView) findViewById(R.id.txt_totalproblem);
		txt_alreadyfix = (TextView) findViewById(R.id.txt_alreadyfix);
		txt_nofix = (TextView) findViewById(R.id.txt_nofix);
		txt_cswzg = (TextView) findViewById(R.id.txt_cswzg);
		xj_kq_list=(RefreshListView) findViewById(R.id.xj_kq_list);
		// Counts logs for this company whose handleStatus is not '0'. The four counts below run
		// one after another, and each reads resultCount from the first returned row.
		String sql02 = "select count(id) as resultCount from InspectionLogs where danweiId='" + danweiId
				+ "' and handleStatus!='0' ";
		// 发现隐患数
		List<HashMap<String, String>> totalProblemList = Xj_Count_WebService
				.getCount(sql02, url);
		// Only the first row is used. A null or empty result shows 0 instead.
		if (totalProblemList != null && totalProblemList.size() > 0) {
			txt_totalproblem.setText("发现隐患数：" + totalProblemList.get(0).get("resultCount").toString());
		} else {
			txt_totalproblem.setText("发现隐患数：" + "0");
		}

		String sql03 = "select count(id)  as resultCount from InspectionLogs where danweiId='" + danweiId
				+ "' and handleStatus='4' ";
		// 已整改复查数
		List<HashMap<String, String>> alreadyfixList = Xj_Count_WebService
				.getCount(sql03, url);
		if (alreadyfixList != null && alreadyfixList.size() > 0) {
			txt_alreadyfix.setText("已整改复查数：" + alreadyfixList.get(0).get("resultCount").toString());
		} else {
			txt_alreadyfix.setText("已整改复查数：" + "0");
		}

		// 未整改复查数
		String sql04 = "select count(id)  as resultCount from InspectionLogs where danweiId='" + danweiId
				+ "' and  (handleStatus='1' or handleStatus='2'  or handleStatus='3') ";
		List<HashMap<String, String>> nofixList = Xj_Count_WebService
				.getCount(sql04, url);
		if (nofixList != null && nofixList.size() > 0) {
			txt_nofix.setText("未整改复查数：" + nofixList.get(0).get("resultCount").toString());
		} else {
			txt_nofix.setText("未整改复查数：" + "0");
		}

		// 超时未整改数
		String sql05 = "select COUNT (i.ID)  as resultCount from InspectionLogs i join TroubleHandles t on i.ID=t.InspectionLogID where  DanWeiId='"+danweiId+"' and  handleStatus='2' and t.handleTime<CONVERT(varchar(30), GETDATE(),20)";
		// Joins TroubleHandles and counts status '2' logs whose handleTime sorts before the
		// server's current time. That time is formatted with SQL Server CONVERT style 20
		// (yyyy-mm-dd hh:mi:ss) and compared as text.
		List<HashMap<String, String>> cswzgList = Xj_Count_WebService
				.getCount(sql05, url);
		if (cswzgList != null && cswzgList.size() > 0) {
			txt_cswzg.setText("超时未整改数：" + cswzgList.get(0).get("resultCount").toString());
		} else {
			txt_cswzg.setText("超时未整改数：" + "0");
		}

		//设置默认查询条件
		// 格式化日期
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Default filter date is today, so the first list query uses today's date with cycleName
		// "0".
		queryDate = sdf.format(new Date())	;

		list = new ArrayList<HashMap<String,String>>();
		// The task starts before the adapter is created. This is still fine because onPostExecute
		// runs on the main thread only after this method, and onCreate, have returned.
		new MyTask2().execute(getSql());
		adapter=new Xj_Kq_Adapter(this, list);
		xj_kq_list.setAdapter(adapter);
	}

	private void addListener() {
		// 筛选按钮监听
		bt_shaixuan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showWindow();

			}
		});
		//发现隐患数
		txt_totalproblem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Xj_Kq_Activity.this,
						Xj_Kq_Check_Info.class);
				intent.putExtra("danweiId", danweiId);
				intent.putExtra("yhType", "0");
				intent.putExtra("enterType", "0");
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		//已整改复查数
		txt_alreadyfix.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Xj_Kq_Activity.this,
						Xj_Kq_Check_Info.class);
				intent.putExtra("danweiId", danweiId);
				intent.putExtra("yhType", "1");
				intent.putExtra("enterType", "0");
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		//未整改复查数
		txt_nofix.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Xj_Kq_Activity.this,
						Xj_Kq_Check_Info.class);
				intent.putExtra("danweiId", danweiId);
				intent.putExtra("yhType", "2");
				intent.putExtra("enterType", "0");
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		//超时未整改数
		txt_cswzg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Xj_Kq_Activity.this,
						Xj_Kq_Check_Info.class);
				intent.putExtra("danweiId", danweiId);
				intent.putExtra("yhType", "3");//超时未整改的
				intent.putExtra("enterType", "0");
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});

		// Pull-to-refresh does not query again. It waits two seconds and then redraws the rows
		// already in list.
		xj_kq_list.setOnRefreshListener(new OnRefreshListener() {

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
						adapter.notifyDataSetChanged();
						xj_kq_list.onRefreshFinish();
					}

				}.execute();
			}

			@Override
			public void onLoadMoring() {
				new AsyncTask<Void, Void, List<HashMap<String, String>>>() {

					private String sql02;

					@Override
					protected void onPreExecute() {
						// The window is moved on the main thread before the background work
						// starts, and sql02 captures the new range. For example, 11 to 20 becomes
						// 21 to 30.
						rowStart += 10;
						rowEnd += 10;
						sql02 = getSql();
					}

					@Override
					protected List<HashMap<String, String>> doInBackground(Void... params) {
						SystemClock.sleep(2000);
						return Xj_Kq_WebService.getKqInfo(sql02, url);
					}

					@Override
					protected void onPostExecute(List<HashMap<String, String>> list03) {
						// New rows are appended to the current list. If list is null because the
						// last MyTask2 result was null, the fetched rows are dropped.
						// onRefreshFinish is called either way, so the loading footer always ends.
						if (list03 != null && list != null) {
							int num = list03.size();
							for(int i=0; i<num; i++){
								list.add(list03.get(i));
							}
						}
						adapter.notifyDataSetChanged();
						xj_kq_list.onRefreshFinish();
					}

				}.execute();
			}
		});
	}

	// 获取所需的sql
	private String getSql() {
		// The inner query numbers every user of the company by createTime and computes checkTotal
		// with a dbo function from the user id, Frequence and the date. The outer query keeps only
		// rows with checkTotal<=0 inside the rowStart to rowEnd window. Numbering happens before
		// that filter, so a page can hold fewer than 10 rows.
		StringBuilder sb = new StringBuilder();
		sb.append("select * from (select ROW_NUMBER() over(order by u.createTime) as number, u.ID, u.Name,u.ChineseName, u.DanWeiId, i.Frequence,i.identityName,dbo.");
		if(cycleName.equals("0")){
			sb.append("func_isCheck(");
		} else {
			sb.append("func_nowisCheck(");
		}
		sb.append("u.id,i.Frequence,");

		// With no date, CONVERT style 23 supplies the server's own date as yyyy-mm-dd.
		if(queryDate!=null && !queryDate.equals("")){
			sb.append("'").append(queryDate).append("'");
		} else {
			sb.append("convert(varchar(30),GETDATE(),23)");
		}

		sb.append(") as checkTotal from users u join InspectIdentities i on u.InspectIdentityID=i.ID where u.DanWeiId='").append(danweiId).append("' ");
		sb.append(")b where  checkTotal<=0 and number between   ").append(rowStart).append(" and ")
				.append(rowEnd);

		String sql01 = sb.toString();
		return sql01;
	}

	// 按周期：上一周期、当前周期，筛选按钮执行的弹窗
	protected void showWindow() {
		// Each call builds a new popup, spinner and date field, and restores their state from the
		// activity fields.
		final PopupWindow p = new PopupWindow(this);
		final View popview = LayoutInflater.from(this).inflate(
				R.layout.xj_kq_xx_shaixuan, null);
		xj_select_cycle = (Spinner) popview
				.findViewById(R.id.xj_select_cycle);
		xj_select_cycle.setPrompt("周期选择");
		String[] area = new String[] { "上一周期", "当前周期" };
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.simple_spinner_item, area);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		xj_select_cycle.setAdapter(adapter);
		xj_select_cycle.setOnItemSelectedListener(new SpinnerSelectedListener());
		// Index 0 is already the spinner default, so only a later index needs to be applied.
		if(select_cycle_position>0){// 上次选择了“当前周期”
			xj_select_cycle.setSelection(select_cycle_position, true);
		}

		// 日期选择
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String mDate = sdf.format(new Date());
		// 查询日期
		ed_start_date = (EditText) popview.findViewById(R.id.ed_start_date);
		if(queryDate!="") {
			ed_start_date.setText(queryDate);//选中上次填写的时间
		}else {
			ed_start_date.setText(mDate);//默认使用当前日期
		}

		img_select_start_date = (ImageView) popview.findViewById(R.id.img_select_start_date);

		TextView filterReset = (TextView) popview.findViewById(R.id.filter_reset);
		TextView filterSure = (TextView) popview.findViewById(R.id.filter_sure);
		View view = popview.findViewById(R.id.popup_goods_noview);

		// 重置
		filterReset.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				// 设置日期为系统当前时间
				String mDate = sdf.format(new Date());
				ed_start_date.setText(mDate);
				// Reset writes queryDate at once. Setting the spinner back to index 0 goes through
				// SpinnerSelectedListener, which sets cycleName to "0" whenever this changes the
				// selection.
				queryDate = mDate;

				xj_select_cycle.setSelection(0, true);// 默认选中“上一周期”
			}

		});

		// 确定
		filterSure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager inputMethodManager = (InputMethodManager) v
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				// Confirm goes back to the first page and runs the query again, so MyTask2
				// replaces the whole list instead of appending to it.
				rowStart = 1;
				rowEnd = 10;
				new MyTask2().execute(getSql());

				p.dismiss();
			}
		});

		// Tapping this area only closes the popup. Dates or cycles already chosen stay in the
		// fields and are used by the next query.
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				p.dismiss();

			}
		});

		p.setContentView(popview);
		p.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		p.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// A transparent background lets the popup layout show through. setFocusable gives the
		// popup touch and key input while it is open.
		ColorDrawable dw = new ColorDrawable(0);
		p.setBackgroundDrawable(dw);
		p.setFocusable(true);
		p.setOutsideTouchable(false);
		// The popup is anchored below the line view, which setupView looked up.
		p.showAsDropDown(line);
		p.update();

		// 选择日期
		img_select_start_date.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final Calendar cal = Calendar.getInstance();
				int year = cal.get(Calendar.YEAR);
				int month = cal.get(Calendar.MONTH);
				int day = cal.get(Calendar.DAY_OF_MONTH);

				OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
										  int monthOfYear, int dayOfMonth) {
						// 把选择的时间显示到Edittext中
						cal.set(year, monthOfYear, dayOfMonth);
						SimpleDateFormat format = new SimpleDateFormat(
								"yyyy-MM-dd");
						ed_start_date.setText(format.format(cal.getTime()));
						ed_start_date.setTextColor(Color.parseColor("#000000"));
						queryDate = ed_start_date.getText().toString();
					}
				};
				DatePickerDialog dpd = new DatePickerDialog(Xj_Kq_Activity.this, listener,
						year, month, day);
				dpd.show();
			}
		});

	}

	/**
	 * 下拉框监听
	 */
	private class SpinnerSelectedListener implements OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
								   long arg3) {
			// arg2 is the spinner index. Index 0 ("上一周期") gives cycleName "0", and a later index
			// gives "1" and is remembered.
			if(arg0==xj_select_cycle){// 周期选择
				if(arg2>0){
					cycleName = "1";// 当前周期
					select_cycle_position = arg2;
				}else {
					cycleName = "0";// 上一周期
					select_cycle_position = 0;
				}
			}

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}

	}
	
	//查询数据
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {

		

		/**
		 * The result replaces list even when it is null, and it is passed to the adapter either
		 * way. A null or empty result also shows a warning message.
		 */
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {

			super.onPostExecute(result);
			list=result;
			if (list != null && list.size() > 0) {
				adapter.changeData(list);
				adapter.notifyDataSetChanged();

			} else {
				adapter.changeData(list);
				adapter.notifyDataSetChanged();
				IsEmptyTool.warnMessage(Xj_Kq_Activity.this, "无数据或网络异常！");

			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {

			// Only the first string, the SQL built by getSql, is used. It is sent to getKqInfo
			// together with url.
			String sql01 = params[0];
			List<HashMap<String, String>> list01 = Xj_Kq_WebService
					.getKqInfo(sql01,url);
			return list01;

		}

	}

}
