/*
 * Shows a grid of inspection positions for the stored unit, each with counts of logged items,
 * items with a problem status and total items. MyTask2 fills the grid in the background, first for
 * today and later for an area and time range picked in the popup that showWindow builds. Scan
 * results come back through onActivityResult and are posted to the Handler, which looks up the
 * scanned card and opens Yhpc_Activity. The filter fields start_date, start_time, end_date,
 * end_time, areaName and select_area_position outlive each popup, so a reopened popup shows the
 * last choices.
 */
package com.veltavio.lygsafe.universal.xunjian.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.TimePicker;
import android.widget.Toast;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.CheckNet;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.MyApplication;
import com.veltavio.lygsafe.basepackage.ShowDialog;
import com.veltavio.lygsafe.universal.xunjian.adapter.Xj_Tips_Adapter;
import com.veltavio.lygsafe.universal.xunjian.view.MyGridView;
import com.veltavio.lygsafe.universal.xunjian.ws.Xj_BaseInfo_WebService;
import com.veltavio.lygsafe.universal.xunjian.ws.Xj_InitWebService;
import com.veltavio.lygsafe.universal.xunjian.ws.Xj_TipsWebService;
import com.veltavio.lygsafe.universal.xunjian.ws.Xj_ValidateWebService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The grid's data lives in list and is shared by MyTask2, the adapter and the item-click handler.
 * The prefs values danweiID and userid are read once in setUpView and reused by every query built
 * here.
 */
public class Xj_Tips_Activity extends Activity {
	private MyGridView gridview;
	/**
	 * Stays null until a query returns, and becomes null again if the web service returns null.
	 */
	private List<HashMap<String, String>> list;
	private View line;
	private EditText ed_start_date, ed_start_time;
	private EditText ed_end_date, ed_end_time;
	private ImageView img_select_start_date, img_select_start_time;
	private ImageView img_select_end_data, img_select_end_time;
	private Button bt_shaixuan, bt_erwmxj, bt_ssp;
	private Xj_Tips_Adapter adapter;
	private String url;
	private Spinner xj_area;
	private List<HashMap<String, String>> areaList;
	/**
	 * The empty string means no area clause is added to the filter query.
	 */
	private String areaName = "";
	/**
	 * Spinner index, where 0 is the placeholder entry and k points at areaList.get(k - 1).
	 */
	private int select_area_position = 0;// 用户下拉框选择
	/**
	 * These four hold the literal "" until a picker callback sets them, so the popup falls back to
	 * its default values.
	 */
	private String start_date = "";
	private String start_time = "";
	private String end_date = "";
	private String end_time = "";
	private SharedPreferences sp;
	private String danweiID, userid;
	/**
	 * Both the scan button and the ssp button launch with this code, so onActivityResult treats
	 * their results the same way.
	 */
	private static final int SCANNIN_GREQUEST_CODE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setContentView, because the window feature cannot be requested once
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xj_tips_pic);
		// setUpView must come first, because addListener attaches listeners to the views it finds.
		setUpView();
		addListener();

	}

	private void setUpView() {
		gridview = (MyGridView) findViewById(R.id.xj_gridview);

		// 去除gridView的黄色背影
		gridview.setSelector(new ColorDrawable(0));
		bt_shaixuan = ((Button) findViewById(R.id.bt_shaixuan));
		bt_erwmxj = ((Button) findViewById(R.id.bt_erwmxj));
		bt_ssp = ((Button) findViewById(R.id.bt_ssp)) ;
		line = findViewById(R.id.line);
		url = getResources().getString(R.string.xjurl);
		sp = getSharedPreferences("xj_user", Context.MODE_PRIVATE);
		// Either value is null if the key is absent; the checks below then show a toast instead of
		// querying.
		danweiID = sp.getString("xj_comID", null);
		userid = sp.getString("xj_userID", null);
		// The query runs and the adapter is attached only when url, danweiID and userid are all
		// non-empty; otherwise the grid gets no adapter.
		if (url != null && !url.equals("")) {
			if (danweiID != null && !danweiID.equals("")) {
				if (userid != null && !userid.equals("")) {
					list = new ArrayList<HashMap<String, String>>();
					// The window runs from the server's current date to the next date, formatted
					// by CONVERT style 23, so it covers today by the database clock. checkItem
					// counts distinct logged positionChild values, and problemItem does the same
					// for rows whose handleStatus is neither '0' nor '4'.
					new MyTask2().execute(new String[] { "select p.id as ID1,p.Name,p.PositionLeft,p.PositionTop,a.ID,"
							+ "(select COUNT(DISTINCT positionChild) from  InspectionLogs WHERE  DanWeiId='"
							+ danweiID
							+ "' and    (positionName = p.Name and area=a.Name) AND (checkPositionTime >=CONVERT(varchar(100),getdate(),23) and checkPositionTime<=convert(varchar(100),DATEADD(DAY,1,getdate()),23))) as checkItem,"
							+ "(select COUNT(DISTINCT positionChild) from InspectionLogs WHERE  DanWeiId='"
							+ danweiID
							+ "' and    (positionName = p.Name and area=a.Name) and (handleStatus!='0' and handleStatus!='4') AND (checkPositionTime >=CONVERT(varchar(100),getdate(),23)  and checkPositionTime<=convert(varchar(100),DATEADD(DAY,1,getdate()),23))) as problemItem,"
							+ "(select COUNT(positionChild) from Contents  where PositionID=p.ID ) as totalItem from Positions p "
							+ "join Areas a on p.AreaID=a.ID where p.Enabled='0' and DanWeiId='"
							+ danweiID + "' " });
					
					// The adapter starts on the empty list; onPostExecute runs later on the UI
					// thread and swaps in the result, so the adapter exists by then.
					adapter = new Xj_Tips_Adapter(this, list);
					gridview.setAdapter(adapter);
				} else {
					Toast.makeText(this, "登录用户id无效！", 1000).show();
				}
			} else {
				Toast.makeText(this, "无所属企业！", 1000).show();
			}
		} else {

			Toast.makeText(this, "服务器未连接！", 1000).show();
		}

	}

	private void addListener() {
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 indexes the list that MyTask2 last stored, so the clicked cell and the row
				// read here always match.
				String positionName = list.get(arg2).get("positionName");

				Intent intent = new Intent(Xj_Tips_Activity.this,
						Xj_Chck_Position_InfoActivity.class);
				intent.putExtra("positionName", positionName);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				// This screen is closed, so returning from the detail screen does not come back
				// here.
				finish();
			}
		});
		// 点击筛选按钮
		bt_shaixuan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showWindow();
			}
		});

		// 点击二维码巡检按钮
		bt_erwmxj.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no connection a dialog is shown and nothing is launched.
				if (!CheckNet.isConnect(
				 Xj_Tips_Activity.this))// 判断网络是否连接，
				{
				ShowDialog.ShowNoDimiss(
				 Xj_Tips_Activity.this,
				 "请确认网络是否连接！");
				return;
				} else {
					Intent intent = new Intent();
					intent.putExtra("type", "online");
					intent.setClass(Xj_Tips_Activity.this, CaptureActivity.class);
					// CLEAR_TOP removes activities above an existing instance of the target in the
					// task before the scan screen starts.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivityForResult(intent, SCANNIN_GREQUEST_CODE);

				}

			}

		});

		// 点击ssp按钮
		bt_ssp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!CheckNet.isConnect(
						 Xj_Tips_Activity.this))// 判断网络是否连接，
						{
						ShowDialog.ShowNoDimiss(
						 Xj_Tips_Activity.this,
						 "请确认网络是否连接！");
						return;
						} else {
							Intent intent = new Intent();			
							intent.setClass(Xj_Tips_Activity.this, Xj_Temp_SspActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							// Launched with the scan request code, so a RESULT_OK from this screen
							// also flows into the card lookup in the Handler.
							startActivityForResult(intent, SCANNIN_GREQUEST_CODE);

						}

			}

		});

	}
	
	// 处理扫描结果：查询对应的检测点并进入巡检界面
	Handler handler = new Handler() {
		// The Handler is created with the activity on the main thread, so this body, including the
		// web service lookups below, runs on that thread.
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			// what 0 is sent when the result bundle had no non-empty "result" value.
			if (msg.what == 0) {
				Toast.makeText(Xj_Tips_Activity.this, "未接收到消息", 2000).show();
			} else {
				String Uid = (String) msg.obj;// 获取到的检测点Uid
				// 转义单引号，防止扫描内容破坏SQL语句
				String safeUid = Uid.replace("'", "''");
				// The user's InspectIdentityID decides which view is queried: when present,
				// positions are also filtered by that identity; otherwise View_Base is filtered by
				// card and unit only.
				List<HashMap<String, String>> userList = Xj_ValidateWebService
						.getUserIdentity(
								" select a.danweiid,a.danweiName,b.InspectIdentityID  from Companies a join users b on a.danweiid=b.DanWeiId where b.id='"
										+ userid + "'", url);
				String userIdentify = "";
				if (userList != null && userList.size() > 0) {
					userIdentify = userList.get(0).get("InspectIdentityID");
				}
				List<HashMap<String, String>> positionList;
				if (userIdentify != null && !userIdentify.equals("")) {

					positionList = Xj_InitWebService
							.getInitInfo(
									"select * from View_Base_IdentityData  WHERE CardId='"
											+ safeUid
											+ "' and danweiID='"
											+ danweiID
											+ "'  and InspectIdentityID='"
											+ userIdentify
											+ "' order by sort  ", url, "2");

				} else {
					positionList = Xj_InitWebService.getInitInfo(
							" select * from View_Base where CardId='" + safeUid
									+ "' and  DanWeiId='" + danweiID
									+ "'  order by sort ", url, "2");
				}
				// Only the first matching row supplies area and positionName. The unescaped Uid is
				// passed on as positionId, and one timestamp is used for both start and check
				// time.
				if (positionList != null && positionList.size() > 0) {
					Date todayPosition = new Date();
					SimpleDateFormat fPosition = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");

					String checkPositionTime = fPosition.format(todayPosition);

					Intent mIntent = new Intent(Xj_Tips_Activity.this,
							Yhpc_Activity.class);
					mIntent.putExtra("area", positionList.get(0).get("area"));
					mIntent.putExtra("positionId", Uid);
					mIntent.putExtra("positionName",
							positionList.get(0).get("positionName"));
					mIntent.putExtra("startCheckTime", checkPositionTime);
					mIntent.putExtra("checkPositionTime", checkPositionTime);
					// 清空检测点的选择状态
					MyApplication myApplication = (MyApplication) getApplication();
					// A fresh empty list replaces the app-wide selection state before the
					// inspection screen starts.
					ArrayList<HashMap<Integer, Boolean>> isSelectList = new ArrayList<HashMap<Integer, Boolean>>();
					myApplication.setDataAlist(isSelectList);
					startActivity(mIntent);
					finish();

				} else {
					Toast.makeText(Xj_Tips_Activity.this, "未识别的卡片！", 1000).show();
				}
			}
		}
	};

	 
	 /**
	     * 二维码巡检扫描
	     */
	    @Override  
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	    {
	        super.onActivityResult(requestCode, resultCode, data);  
	        switch (requestCode) {  
	        case SCANNIN_GREQUEST_CODE:  
	            // Cancelled scans and other request codes leave the handler untouched.
	            if(resultCode == RESULT_OK){  
	                // what 1 carries the card id as a String in obj, which the Handler reads back.
	                Message msg=new Message();
	                Bundle bundle = data.getExtras();  
	                //显示扫描到的内容
	                 if(bundle!=null&&bundle.getString("result")!=null&&!bundle.getString("result").equals(""))
	                 {
	                	 String cardId = bundle.getString("result");  
	                	 msg.what=1;
	                	 msg.obj=cardId;
	                	 System.out.println("msg..." + cardId);
	                 }else{
	                	 msg.what=0;
	                	 msg.obj="不存在";
	                 }
	                 // The message is queued, so the lookup runs after this method returns.
	                 handler.sendMessage(msg);  
	            
	            }  
	            break;  
	        }
	    }


	// 连接数据库查询数据：
	class MyTask2 extends
			AsyncTask<String, Double, List<HashMap<String, String>>> {

		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// Stored before the adapter update so item clicks index the new rows; null is stored
			// as well when the call fails.
			list = result;
			if (list != null && list.size() > 0) {
				adapter.changeData(list);
				adapter.notifyDataSetChanged();
			} else {
				// The empty or null result still reaches the adapter, clearing old rows before the
				// warning is shown.
				adapter.changeData(list);
				adapter.notifyDataSetChanged();
				IsEmptyTool.warnMessage(Xj_Tips_Activity.this, "无数据或网络异常！");
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			// Only the first parameter is used; each execute call passes exactly one SQL string.
			String sql01 = params[0];
			List<HashMap<String, String>> list01 = Xj_TipsWebService
					.getCheckInfo(sql01, url);
			return list01;
		}
	}

	// 创建PopupWindow （筛选查询的条件）
	protected void showWindow() {
		PopupWindow popupWindow = new PopupWindow(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater
				.inflate(R.layout.xj_tips_pic_shaixuan, null);
		xj_area = (Spinner) contentView.findViewById(R.id.xj_area);
		areaList = Xj_BaseInfo_WebService.getArea("Select ID,Name from areas where DanWeiId='" +danweiID+ "'" , url);
		xj_area.setPrompt("区域列表");

		if (areaList != null && areaList.size() > 0) {
			// Slot 0 holds the placeholder, which shifts every area by one. For areas [A, B] the
			// array is [placeholder, A, B], and picking index 2 maps back to areaList.get(1),
			// which is B.
			String[] area = new String[areaList.size() + 1];
			area[0] = "--请选择--";
			for (int i = 0; i < areaList.size(); i++) {
				area[i + 1] = areaList.get(i).get("areaName").trim();
			}
			ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(this,
					R.layout.simple_spinner_item, area);
			adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			xj_area.setAdapter(adapter4);
			xj_area.setOnItemSelectedListener(new SpinnerSelectedListener());
			// Restores the area chosen in an earlier popup; index 0 is already the default
			// selection.
			if (select_area_position > 0) {
				xj_area.setSelection(select_area_position, true); // 默认选中已选的
			}

			// 初始化开始日期（默认当前日期）,
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// 可以方便地修改日期格式
			String mDate = sdf.format(new Date());
			ed_start_date = (EditText) contentView
					.findViewById(R.id.ed_start_date);

			// The stored value appears only after a picker has set it; the literal "" from the
			// initial state or a reset falls back to today.
			if (start_date != "") {
				ed_start_date.setText(start_date);
			} else {
				ed_start_date.setText(mDate);// 设置starDate的时间为当前日期
			}
			img_select_start_date = (ImageView) contentView
					.findViewById(R.id.img_select_start_date);

			// 初始化开始时间（默认00:00）,
			ed_start_time = (EditText) contentView
					.findViewById(R.id.ed_start_time);

			if (start_time != "") {
				ed_start_time.setText(start_time);
			} else {
				ed_start_time.setText("00:00");
			}
			img_select_start_time = (ImageView) contentView
					.findViewById(R.id.img_select_start_time);

			// 初始化结束日期（默认当前日期+1）
			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");// 可以方便地修改日期格式
			Calendar c_end = Calendar.getInstance();
			// Calendar.add rolls over month and year, so the last day of a month becomes the first
			// day of the next month.
			c_end.add(Calendar.DATE, 1);
			String mDate_end = sdf2.format(c_end.getTime());
			ed_end_date = (EditText) contentView
					.findViewById(R.id.ed_end_date);

			if (end_date != "") {
				ed_end_date.setText(end_date);
			} else {
				ed_end_date.setText(mDate_end);// 设置endDate的时间为当前日期+1
			}

			img_select_end_data = (ImageView) contentView
					.findViewById(R.id.img_select_end_data);

			// 初始化结束时间（默认00:00）
			ed_end_time = (EditText) contentView
					.findViewById(R.id.ed_end_time);

			if (end_time != "") {
				ed_end_time.setText(end_time);
			} else {
				ed_end_time.setText("00:00");
			}
			img_select_end_time = (ImageView) contentView
					.findViewById(R.id.img_select_end_time);
			TextView filterReset = (TextView) contentView
					.findViewById(R.id.filter_reset);
			TextView filterSure = (TextView) contentView
					.findViewById(R.id.filter_sure);
			View view = contentView.findViewById(R.id.popup_goods_noview);
			// 添加监听事件
			// 重置
			filterReset.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// 初始化开始日期（默认当前日期）,
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// 可以方便地修改日期格式
					String mDate = sdf.format(new Date());
					ed_start_date.setText(mDate);// 设置starDate的时间为当前日期
					// 初始化开始时间（默认00:00）,
					ed_start_time.setText("00:00");
					start_date="";
					start_time="";
					// 初始化结束日期（默认当前日期+1）
					SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");// 可以方便地修改日期格式
					Calendar c_end = Calendar.getInstance();
					c_end.add(Calendar.DATE, 1);
					String mDate_end = sdf2.format(c_end.getTime());
					ed_end_date.setText(mDate_end);// 设置endDate的时间为当前日期+1
					// 初始化结束时间（默认00:00）
					ed_end_time.setText("00:00");
					end_date="";
					end_time="";
					xj_area.setSelection(0, true);
					areaName="";
					select_area_position=0;
				}
			});
			// 查询
			filterSure.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// 获取输入法管理器
					InputMethodManager systemService = (InputMethodManager) v
							.getContext().getSystemService(
									INPUT_METHOD_SERVICE);
					// 获取需要筛选的时间区间
					String startTime = ed_start_date.getText().toString() + " "
							+ ed_start_time.getText().toString() + ":00";
					String endTime = ed_end_date.getText().toString() + " "
							+ ed_end_time.getText().toString() + ":00";
					startTime = startTime.replace("'", "''");
					endTime = endTime.replace("'", "''");
					// This is the same query as in setUpView, but with the picked bounds instead
					// of today's window.
					String query_sql = "select p.id as ID1,p.Name,p.PositionLeft,p.PositionTop,a.ID,"
							+ "(select COUNT(DISTINCT positionChild) from  InspectionLogs WHERE  DanWeiId='"
							+ danweiID
							+ "' and    (positionName = p.Name and area=a.Name) AND (checkPositionTime >='"
							+ startTime + "' and checkPositionTime<='" + endTime
							+ "')) as checkItem,"
							+ "(select COUNT(DISTINCT positionChild) from InspectionLogs WHERE  DanWeiId='"
							+ danweiID
							+ "' and    (positionName = p.Name and area=a.Name) and (handleStatus!='0' and handleStatus!='4') AND (checkPositionTime >='"
							+ startTime + "'  and checkPositionTime<='"
							+ endTime + "')) as problemItem,"
							+ "(select COUNT(positionChild) from Contents  where PositionID=p.ID ) as totalItem from Positions p "
							+ "join Areas a on p.AreaID=a.ID where DanWeiId='"
							+ danweiID + "' and p.Enabled='0' ";

					// The area clause is appended only when a real area was selected in the
					// spinner.
					if (areaName != "") {
						query_sql += " and a.Name='" + areaName.replace("'", "''") + "'";
					}

					// A new task is needed because an AsyncTask can execute only once; the popup
					// closes before the result arrives.
					new MyTask2().execute(new String[] { query_sql });
					// 最后关闭窗口
					popupWindow.dismiss();
				}
			});
			// 点击半透明处发生关闭事件
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
			popupWindow.setContentView(contentView);
			popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			ColorDrawable dw = new ColorDrawable(0);
			popupWindow.setBackgroundDrawable(dw);
			// Focusable lets the EditTexts in the popup take focus; with outside touches off, taps
			// outside the popup are not delivered to it.
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(false);
			// MATCH_PARENT sizes make the popup fill the space below the line view it is anchored
			// to.
			popupWindow.showAsDropDown(line);
			popupWindow.update();

			// 日期时间选择按钮（开始日期）
			img_select_start_date.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The dialog always opens on today's date, not on the date already in the
					// field.
					Calendar cal = Calendar.getInstance();
					int year = cal.get(Calendar.YEAR);
					int month = cal.get(Calendar.MONTH);
					int day = cal.get(Calendar.DAY_OF_MONTH);

					DatePickerDialog dpd = new DatePickerDialog(
							Xj_Tips_Activity.this, new OnDateSetListener() {

								@Override
								public void onDateSet(DatePicker view, int year,
										int monthOfYear, int dayOfMonth) {
									// The picker's values go into cal and are written back as
									// yyyy-MM-dd. start_date keeps the result for the next popup.
									cal.set(year, monthOfYear, dayOfMonth);
									SimpleDateFormat format = new SimpleDateFormat(
											"yyyy-MM-dd");
									ed_start_date.setText(format.format(cal
											.getTime()));
									ed_start_date.setTextColor(Color
											.parseColor("#000000"));
									start_date = ed_start_date.getText()
											.toString();
								}
							}, year, month, day);

					dpd.show();

				}
			});

			// 日期时间选择按钮（开始时间）
			img_select_start_time.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					Calendar cal = Calendar.getInstance();
					int hour = cal.get(Calendar.HOUR_OF_DAY);
					int minute = cal.get(Calendar.MINUTE);
					TimePickerDialog tpd = new TimePickerDialog(
							Xj_Tips_Activity.this, new TimePickerDialog.OnTimeSetListener() {

								@Override
								public void onTimeSet(TimePicker view,
										int hourOfDay, int minute) {
									// Pads single digits, so 9 and 5 become "09:05".
									String newhour = hourOfDay < 10 ? ("0"
											+ hourOfDay + "") : hourOfDay + "";
									String newmin = minute < 10 ? ("0" + minute + "")
											: minute + "";
									ed_start_time.setText(newhour + ":"
											+ newmin);
									start_time = ed_start_time.getText()
											.toString();
								}

							}, hour, minute, true);
					tpd.show();

				}
			});

			// 日期时间选择按钮（结束日期）
			img_select_end_data.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					Calendar cal = Calendar.getInstance();
					int year = cal.get(Calendar.YEAR);
					int month = cal.get(Calendar.MONTH);
					int day = cal.get(Calendar.DAY_OF_MONTH);

					DatePickerDialog dpd = new DatePickerDialog(
							Xj_Tips_Activity.this, new OnDateSetListener() {

								@Override
								public void onDateSet(DatePicker view, int year,
										int monthOfYear, int dayOfMonth) {
									cal.set(year, monthOfYear, dayOfMonth);
									SimpleDateFormat format = new SimpleDateFormat(
											"yyyy-MM-dd");
									ed_end_date.setText(format.format(cal
											.getTime()));
									ed_end_date.setTextColor(Color
											.parseColor("#000000"));
									end_date = ed_end_date.getText().toString();
								}
							}, year, month, day);

					dpd.show();

				}
			});

			// 日期时间选择按钮（结束时间）
			img_select_end_time.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					Calendar cal = Calendar.getInstance();
					int hour = cal.get(Calendar.HOUR_OF_DAY);
					int minute = cal.get(Calendar.MINUTE);
					TimePickerDialog tpd = new TimePickerDialog(
							Xj_Tips_Activity.this, new TimePickerDialog.OnTimeSetListener() {

								@Override
								public void onTimeSet(TimePicker view,
										int hourOfDay, int minute) {
									String newhour = hourOfDay < 10 ? ("0"
											+ hourOfDay + "") : hourOfDay + "";
									String newmin = minute < 10 ? ("0" + minute + "")
											: minute + "";
									ed_end_time.setText(newhour + ":" + newmin);
									end_time = ed_end_time.getText().toString();
								}
							}, hour, minute, true);
					tpd.show();

				}
			});

		}

	}

	// 记录选择的区域名称及位置
	private class SpinnerSelectedListener implements OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// Only the area spinner is handled; index 0 clears the area so the query spans all
			// areas.
			if (arg0 == xj_area) {
				if (arg2 > 0) {
					areaName = (areaList.get(arg2 - 1).get("areaName"))
							.toString();
					select_area_position = arg2;
				} else {
					areaName = "";
					select_area_position = 0;
				}
			}

		}

		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

}
