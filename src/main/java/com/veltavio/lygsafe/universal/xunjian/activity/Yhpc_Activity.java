/*
 * Runs one checkpoint's inspection screen: it lists the checkpoint's sub-items as expandable
 * groups, each with a normal and an abnormal option, and records one result per tapped option.
 * setupView reads the company and user from shared preferences and restores selection state, image
 * path and entered text from MyApplication. It then asks the server for the checkpoint's sub-items
 * and builds the groups. A child tap marks the option, stores cp, gp and isSelectList in
 * MyApplication, and opens EnterData's dialog. That dialog either saves straight to the local
 * SQLite table jcInfo through saveLocalData, or first captures a photo or video into the external
 * /nfc/ directory; onActivityResult finishes the save. The upload button turns every jcInfo row
 * into one batch of SQL inserts and hands it to upDataTask, which also sends each file in /nfc/,
 * then clears the table and the files the server accepted.
 */
package com.veltavio.lygsafe.universal.xunjian.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.CheckNet;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.MyApplication;
import com.veltavio.lygsafe.basepackage.TipsTool;
import com.veltavio.lygsafe.basepackage.Tools;
import com.veltavio.lygsafe.universal.xunjian.dao.Base64Encoder;
import com.veltavio.lygsafe.universal.xunjian.dao.DBHelper;
import com.veltavio.lygsafe.universal.xunjian.ws.WebServiceZfjcUplod;
import com.veltavio.lygsafe.universal.xunjian.ws.Xj_Content_Info;
import com.veltavio.lygsafe.universal.xunjian.ws.Xj_WebServiceUpData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Screen for one checkpoint; the adapter and all listeners read and write this activity's fields
 * directly, so selection state lives here and in MyApplication rather than in the views.
 */
public class Yhpc_Activity extends Activity {

	private ExpandableListView expandlistview;
	/**
	 * One server row per group, keyed by positionChild (the label) and contentType; a group's
	 * position in the list is its index here.
	 */
	private List<HashMap<String, String>> parentList;
	/**
	 * Per-group child options, each a map with the single key childStatus; built with exactly one
	 * entry per parentList row so group indexes line up.
	 */
	private ArrayList<ArrayList<HashMap<String, String>>> allchildList;
	private MyAdapter adapter;

	private HashMap<String, String> map;
	MyApplication myApplication;
	/**
	 * Index of the option last tapped; 0 is the normal option, and saveLocalData and EnterData
	 * branch on whether it is 0.
	 */
	int cp;
	/**
	 * Index of the group last tapped; with cp it addresses allchildList and isSelectList in the
	 * dialog, result and save code.
	 */
	int gp;
	TextView tv_title;
	TextView txt_tips;
	private Button btn_save_check;
	private TipsTool tipsTool;
	private String url;

	/**
	 * For each group, child index to checked flag; kept in step with MyApplication after every
	 * change so a recreated activity can restore it in setupView.
	 */
	private ArrayList<HashMap<Integer, Boolean>> isSelectList;
	/**
	 * Group index to expanded flag, flipped on each group click and read by getGroupView to choose
	 * the arrow icon.
	 */
	private HashMap<Integer, Boolean> isParentSelectList;
	private String DanWeiId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xj_dataaui);
		// setupView must run first: addListener attaches to views and uses lists that setupView
		// assigns.
		this.setupView();
		this.addListener();
	}

	private SharedPreferences sp;
	private String startCheckTime;
	private String checkPositionTime;
	private ImageButton left_btn;

	private void setupView() {
		left_btn = (ImageButton) findViewById(R.id.left_btn);
		url = getResources().getString(R.string.xjurl);
		// Company id, user id and user name come from the private preference file xj_user.
		sp = getSharedPreferences("xj_user", Context.MODE_PRIVATE);
		DanWeiId = sp.getString("xj_comID", null);
		// Without a company id setup stops here, before the list, adapter and upload button are
		// set; addListener repeats the same check and stops too.
		if (DanWeiId == null || DanWeiId.equals("")) {
			Toast.makeText(Yhpc_Activity.this, "无所属企业！", 1000).show();
			return;
		}
		comUserID = sp.getString("xj_userID", null);// 当前登录用户的id
		if (comUserID == null || comUserID.equals("")) {
			Toast.makeText(Yhpc_Activity.this, "登录用户id无效！", 1000).show();
			return;
		}
		userName = sp.getString("xj_name", null);
		myApplication = (MyApplication) getApplication();
		// Setup only continues when MyApplication already holds a selection list; the following
		// lines restore the image path, image name, selection, cp, gp and entered text saved there
		// before a capture.
		if (myApplication == null || myApplication.getDataAlist() == null) {
			return;
		}
		imageFilePath = myApplication.getDataAimgUrl();
		name = myApplication.getDataAimgName();
		isSelectList = myApplication.getDataAlist();
		cp = myApplication.getCp();
		gp = myApplication.getGp();
		enterStr = myApplication.getEnterStr();
		Intent intent = getIntent();
		area = intent.getStringExtra("area");
		positionName = intent.getStringExtra("positionName");
		positionId = intent.getStringExtra("positionId");
		// Coordinates arrive as doubles and are kept as strings, so a missing extra becomes "0.0".
		jd = String.valueOf(intent.getDoubleExtra("jd", 0.0));
		wd = String.valueOf(intent.getDoubleExtra("wd", 0.0));
		startCheckTime = intent.getStringExtra("startCheckTime");
		checkPositionTime = intent.getStringExtra("checkPositionTime");

		parentList = new ArrayList<HashMap<String, String>>();
		allchildList = new ArrayList<ArrayList<HashMap<String, String>>>();
		expandlistview = (ExpandableListView) findViewById(R.id.expandlistview);
		expandlistview.setGroupIndicator(null);
		tv_title = (TextView) findViewById(R.id.common_title);
		tv_title.setText(area + positionName);
		txt_tips = (TextView) findViewById(R.id.txt_tips);

		// Group rows come from a server query on View_Base for this card and company; both values
		// go through escapeSql so a quote stays inside the literal.
		parentList = Xj_Content_Info
				.getContent(
						"select distinct positionChild,contentType from View_Base where CardID='"
								+ escapeSql(positionId) + "' and DanWeiId='" + escapeSql(DanWeiId)
								+ "' ", url);
		try {
			// No sub-items: show the tip and return before an adapter is attached, so the list
			// stays empty.
			if (parentList == null || parentList.size() < 1) {
				txt_tips.setVisibility(View.VISIBLE);
				return;
			}
			// Every group gets the same two options, "正常" (normal) at index 0 and "异常" (abnormal)
			// at index 1.
			String[] array = { "正常", "异常" };
			ArrayList<HashMap<String, String>> tempList;
			for (int j, i = 0; i < parentList.size(); i++) {
				tempList = new ArrayList<HashMap<String, String>>();
				for (j = 0; j < array.length; j++) {
					map = new HashMap<String, String>();
					String child = array[j].toString();
					map.put("childStatus", child);
					tempList.add(map);
				}
				allchildList.add(tempList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The adapter's constructor builds fresh selection maps only when none were restored, so
		// state carried in MyApplication survives recreation.
		adapter = new MyAdapter(Yhpc_Activity.this);
		expandlistview.setAdapter(adapter);

		btn_save_check = (Button) findViewById(R.id.btn_save_check);
		tipsTool = new TipsTool(this);
	}

	// 转义SQL字符串中的单引号
	private static String escapeSql(String value) {
		// Doubles each single quote so the value stays one SQL string literal, e.g. O'Neil becomes
		// O''Neil; null is returned as null and later appends as the text "null".
		return value == null ? null : value.replace("'", "''");
	}

	private String positionId = "";
	private String userUid = "";
	private String comUserID = "";
	private String userName = "";
	private String area = "";
	private String positionName = "";
	private String jd = "";
	private String wd = "";
	/**
	 * contentType of the group last tapped; "1" makes EnterData accept digits only and reject
	 * empty input.
	 */
	private String inputType = "";
	private String InspectionRoleID = "";
	private void addListener() {
		if (DanWeiId == null || DanWeiId.equals("")) {
			Toast.makeText(Yhpc_Activity.this, "无所属企业！", 1000).show();
			return;
		}

		// Flipping the flag and returning false lets the list also perform its own expand or
		// collapse, keeping the arrow icon in step with the group's state.
		expandlistview
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						if (isParentSelectList.get(groupPosition)) {
							isParentSelectList.put(groupPosition, false);
						} else {
							isParentSelectList.put(groupPosition, true);
						}
						return false;
					}
				});
		// Allows at most one result per group: once option 0 is checked the group ignores taps;
		// while any option from index 1 up is checked, option 0 cannot be picked; an option
		// already checked is never reopened.
		expandlistview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView arg0, View arg1,
					int groupPosition, int childPosition, long arg4) {
				Boolean firstOrother = true;
				// inputType must be set before EnterData runs, because the dialog reads it to
				// restrict input.
				inputType = parentList.get(groupPosition).get(
						"contentType");
				// A checked normal option locks the whole group, so nothing below runs.
				if (!isSelectList.get(groupPosition).get(0)) {
					adapter.notifyDataSetChanged();
					// Scans options from index 1 up; finding one checked sets firstOrother to
					// false, which later blocks option 0. Example: {0:false, 1:true} makes a tap
					// on 0 do nothing.
					for (int i = 1; i < isSelectList.get(groupPosition).size(); i++)
						if (isSelectList.get(groupPosition).get(i).booleanValue()) {
							firstOrother = false;
							break;
						}
					if (firstOrother.booleanValue()) {
						if (childPosition == 0) {
							if (!isSelectList.get(groupPosition).get(
									Integer.valueOf(childPosition))
									.booleanValue()) {
								isSelectList.get(groupPosition).put(
										Integer.valueOf(childPosition),
										Boolean.valueOf(true));
								// Selection, cp and gp are written to MyApplication before the
								// dialog opens, since the dialog may start a capture and the
								// results are read back from there.
								myApplication.setDataAlist(isSelectList);
								cp = childPosition;
								gp = groupPosition;
								myApplication.setCp(cp);
								myApplication.setGp(gp);
								Boolean isFlag = true;
								EnterData();
							}
						} else if (childPosition > 0
								&& !isSelectList.get(groupPosition).get(
										Integer.valueOf(childPosition))
										.booleanValue()) {
							isSelectList.get(groupPosition).put(
									Integer.valueOf(childPosition),
									Boolean.valueOf(true));
							myApplication.setDataAlist(isSelectList);
							cp = childPosition;
							gp = groupPosition;
							myApplication.setCp(cp);
							myApplication.setGp(gp);
							Boolean isFlag = true;
							EnterData();
							adapter.notifyDataSetChanged();
						}
					} else if (childPosition > 0
							&& !isSelectList.get(groupPosition).get(
									Integer.valueOf(childPosition))
									.booleanValue()) {
						isSelectList.get(groupPosition).put(
								Integer.valueOf(childPosition),
								Boolean.valueOf(true));
						myApplication.setDataAlist(isSelectList);
						cp = childPosition;
						gp = groupPosition;
						myApplication.setCp(cp);
						myApplication.setGp(gp);
						Boolean isFlag = true;
						EnterData();
						adapter.notifyDataSetChanged();
					}
				}
				// Redraws after every tap so the check boxes match isSelectList; returning false
				// keeps the list's default click handling.
				adapter.notifyDataSetChanged();
				return false;
			}

		});

		/*
		 * 上传本地保存的巡检数据及拍摄的照片
		 */
		if (btn_save_check != null) {
		btn_save_check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Upload only starts with a network connection; the progress tip shown here is
				// cancelled in upDataTask.onPostExecute.
				if (CheckNet.isConnect(Yhpc_Activity.this)) {
					tipsTool.tips("正在上传，请稍候.....");
					DBHelper dbHelper = null;
					SQLiteDatabase db = null;
					Cursor cs = null;
					try {
						dbHelper = new DBHelper(Yhpc_Activity.this, "jcInfo");
						db = dbHelper.getReadableDatabase();
						// Reads every locally saved result; the rows are removed only after the
						// server reports success, inside upDataTask.
						cs = db.rawQuery("select * from jcInfo", null);
						List<String> nameList = new ArrayList<String>();
						int count = cs.getCount();
						if (count > 0) {
							StringBuilder sBuilder = new StringBuilder();
							while (cs.moveToNext()) {
								String id = cs.getString(cs
										.getColumnIndex("_id"));
								String jcid = cs.getString(cs
										.getColumnIndex("jcid"));
								// Only the part before the first comma is sent, e.g. "12,34" gives
								// "12"; these locals hide the fields of the same names, while
								// DanWeiId still comes from the field.
								String comUserID = cs.getString(
										cs.getColumnIndex("comUserID")).split(
										",")[0];
								String userName = cs.getString(cs
										.getColumnIndex("userName"));
								String startCheckTime = cs.getString(cs
										.getColumnIndex("startCheckTime"));
								String area = cs.getString(cs
										.getColumnIndex("area"));
								String positionName = cs.getString(cs
										.getColumnIndex("positionName"));
								String checkPositionTime = cs.getString(cs
										.getColumnIndex("checkPositionTime"));
								String positionChild = cs.getString(cs
										.getColumnIndex("positionChild"));
								String childStatus = cs.getString(cs
										.getColumnIndex("childStatus"));
								String childImgUrl = cs.getString(cs
										.getColumnIndex("childImgUrl"));
								String imgName = cs.getString(cs
										.getColumnIndex("imgName"));
								String checkTime = cs.getString(cs
										.getColumnIndex("checkTime"));
								String handleStatus = cs.getString(cs
										.getColumnIndex("handleStatus"));
								String checkType = cs.getString(cs
										.getColumnIndex("checkType"));
								String isSend = cs.getString(cs
										.getColumnIndex("isSend"));
								String jd = cs.getString(cs
										.getColumnIndex("jd"));
								String wd = cs.getString(cs
										.getColumnIndex("wd"));
								nameList.add(childImgUrl);

								// Each row becomes one "insert into InspectionLogs" statement; the
								// statements are joined with spaces into a single batch for the
								// web service.
								if (positionChild != null
										&& positionChild.equals("临时检查项")) {
									// The image column is "file/" plus the stored image name, type
									// is the fixed text 自动, and issendMessage carries the row's
									// isSend flag; every row value is passed through escapeSql.
									sBuilder.append(" insert into InspectionLogs(userName,userid,startCheckTime,area,positionName,checkPositionTime,positionChild,childStatus,childImage,checkTime,handleStatus,imageName,checkType,DanWeiId,type,issendMessage,jd,wd) values('");
									sBuilder.append(escapeSql(userName)).append("','")
											.append(escapeSql(comUserID)).append("','")
											.append(escapeSql(startCheckTime))
											.append("','").append(escapeSql(area))
											.append("','").append(escapeSql(positionName))
											.append("','")
											.append(escapeSql(checkPositionTime))
											.append("','").append(escapeSql(positionChild))
											.append("','").append(escapeSql(childStatus))
											.append("','").append("file/")
											.append(escapeSql(imgName)).append("','")
											.append(escapeSql(checkTime)).append("','")
											.append(escapeSql(handleStatus)).append("','")
											.append(escapeSql(imgName)).append("','")
											.append(escapeSql(checkType)).append("','")
											.append(escapeSql(DanWeiId)).append("','")
											.append("自动").append("','")
											.append(escapeSql(isSend)).append("','")
											.append(escapeSql(jd)).append("','")
											.append(escapeSql(wd)).append("') ");
								} else {
									sBuilder.append(" insert into InspectionLogs(userName,userid,startCheckTime,area,positionName,checkPositionTime,positionChild,childStatus,childImage,checkTime,handleStatus,imageName,checkType,DanWeiId,type,issendMessage,jd,wd) values('");
									sBuilder.append(escapeSql(userName)).append("','")
											.append(escapeSql(comUserID)).append("','")
											.append(escapeSql(startCheckTime))
											.append("','").append(escapeSql(area))
											.append("','").append(escapeSql(positionName))
											.append("','")
											.append(escapeSql(checkPositionTime))
											.append("','").append(escapeSql(positionChild))
											.append("','").append(escapeSql(childStatus))
											.append("','").append("file/")
											.append(escapeSql(imgName)).append("','")
											.append(escapeSql(checkTime)).append("','")
											.append(escapeSql(handleStatus)).append("','")
											.append(escapeSql(imgName)).append("','")
											.append(escapeSql(checkType)).append("','")
											.append(escapeSql(DanWeiId)).append("','")
											.append("自动").append("','")
											.append(escapeSql(isSend)).append("','")
											.append(escapeSql(jd)).append("','")
											.append(escapeSql(wd)).append("') ");
								}
							}
							// Mode "1" tells upDataTask to send this batch before the files.
							String updataSql = sBuilder.toString();
							upDataTask dataTask = new upDataTask();
							dataTask.execute(updataSql, "1");
						} else {
							// Mode "2" means there are no rows, so upDataTask skips the data step
							// and only sends files from /nfc/.
							upDataTask dataTask = new upDataTask();
							dataTask.execute("", "2");
						}
					} catch (Exception e) {
						System.out.println("上传异常！》》》");
						e.printStackTrace();
					} finally {
						// The cursor and database are released here; upDataTask opens its own
						// DBHelper for clearing the table.
						if (cs != null) {
							cs.close();
						}
						if (db != null) {
							db.close();
						}
					}
				} else {
					Toast.makeText(Yhpc_Activity.this, "无网络连接", Toast.LENGTH_LONG).show();
				}
			}
		});
		}

		// Back arrow: opens Xj_Manager_InfoActivity with target xjtipsPic, slides out and finishes
		// this screen; onKeyDown does the same for the back key.
		left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Yhpc_Activity.this,
						Xj_Manager_InfoActivity.class);
				intent.putExtra("target", "xjtipsPic");
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				Yhpc_Activity.this.finish();
			}
		});
	}

	/**
	 * Default path and name when no capture happened; saveLocalData writes this imageFilePath
	 * field, not the path kept in MyApplication, into childImgUrl.
	 */
	String imageFilePath = "sdcard/nfc/no.jpeg";
	String name = "no.jpeg";
	private String handleStatus = "0";

	/**
	 * Builds the entry dialog for allchildList[gp][cp], so cp and gp must already be set. It is
	 * not cancelable, so one of its buttons always runs: each either saves, starts a capture, or
	 * unchecks the option again.
	 */
	public void EnterData() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setCancelable(false);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.xj_dialogview, null);
		dialog.setView(layout);
		String childString = allchildList.get(gp).get(cp).get("childStatus")
				.toString();
		dialog.setTitle(childString);

		et_data = (EditText) layout.findViewById(R.id.enterData);
		is_send_message = (CheckBox) layout.findViewById(R.id.is_send_message);
		// contentType "1" limits keys to unsigned digits with a decimal point.
		if (inputType != null && inputType.equals("1")) {
			et_data.setHint("本项只允许输入数字!");
			et_data.setKeyListener(new DigitsKeyListener(false, true));
		}
		// Normal option: positive saves with no media, neutral takes a photo, negative undoes the
		// check. The abnormal branch below also shows the send-message box and offers photo
		// (positive) or video (neutral).
		if (cp == 0) {
			dialog.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							enterStr = "";
							enterStr = et_data.getText().toString().trim();
							// Numeric item left empty: the option is unchecked again and nothing
							// is saved.
							if (inputType != null && inputType.equals("1")
									&& (enterStr == null || enterStr.equals(""))) {
								isSelectList.get(gp).put(Integer.valueOf(cp),
										Boolean.valueOf(false));
								myApplication.setDataAlist(isSelectList);
								adapter.notifyDataSetChanged();
								IsEmptyTool.warnMessage(Yhpc_Activity.this,
										"输入内容不能为空");
							} else {
								// 存入application
								myApplication.setEnterStr(enterStr);
								// The image name is reset to no.jpeg so the saved row carries no
								// captured file name.
								name = "no.jpeg";
								myApplication.setDataAimgName(name);
								saveLocalData(Yhpc_Activity.this);
							}
						}
					});
			dialog.setNeutralButton("确定拍照",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							enterStr = "";
							enterStr = et_data.getText().toString().trim();
							if (inputType != null && inputType.equals("1")
									&& (enterStr == null || enterStr.equals(""))) {
								isSelectList.get(gp).put(Integer.valueOf(cp),
										Boolean.valueOf(false));
								myApplication.setDataAlist(isSelectList);
								adapter.notifyDataSetChanged();
								IsEmptyTool.warnMessage(Yhpc_Activity.this,
										"输入内容不能为空");
							} else {
								// 存入application
								myApplication.setEnterStr(enterStr);
								getPath();
							}
						}
					});
			dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					isSelectList.get(gp).put(Integer.valueOf(cp), Boolean.valueOf(false));
					myApplication.setDataAlist(isSelectList);
					adapter.notifyDataSetChanged();
				}
			});
		} else {
			// The send-message box is only offered for the abnormal option; for option 0
			// saveLocalData forces is_send to "0".
			is_send_message.setVisibility(View.VISIBLE);
			dialog.setPositiveButton("确定拍照",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							enterStr = "";
							enterStr = et_data.getText().toString().trim();

							// The check box state becomes is_send "1" or "0" before validation, so
							// it is set even when empty input stops the save.
							if (is_send_message.isChecked()) {
								is_send = "1";
							} else {
								is_send = "0";
							}
							if (inputType != null && inputType.equals("1")
									&& (enterStr == null || enterStr.equals(""))) {
								isSelectList.get(gp).put(Integer.valueOf(cp),
										Boolean.valueOf(false));
								myApplication.setDataAlist(isSelectList);
								adapter.notifyDataSetChanged();
								IsEmptyTool.warnMessage(Yhpc_Activity.this,
										"输入内容不能为空");
							} else {
								// 存入application
								myApplication.setEnterStr(enterStr);
								getPath();
							}
						}
					});
			dialog.setNeutralButton("确定拍摄",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							enterStr = "";
							enterStr = et_data.getText().toString().trim();

							if (is_send_message.isChecked()) {
								is_send = "1";
							} else {
								is_send = "0";
							}
							if (inputType != null && inputType.equals("1")
									&& (enterStr == null || enterStr.equals(""))) {
								isSelectList.get(gp).put(Integer.valueOf(cp),
										Boolean.valueOf(false));
								myApplication.setDataAlist(isSelectList);
								adapter.notifyDataSetChanged();
								IsEmptyTool.warnMessage(Yhpc_Activity.this,
										"输入内容不能为空");
							} else {
								// 存入application
								myApplication.setEnterStr(enterStr);
								getVideoPath();
							}
						}
					});
			dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					isSelectList.get(gp).put(Integer.valueOf(cp), Boolean.valueOf(false));
					myApplication.setDataAlist(isSelectList);
					adapter.notifyDataSetChanged();
				}
			});
		}
		dialog.show();
	}

	EditText et_data;
	CheckBox is_send_message;
	private String enterStr = "";
	private String is_send = "1";

	/**
	 * Starts a photo capture whose output file is named after the current time and lives in /nfc/
	 * on external storage; the path is kept in MyApplication for saveImg.
	 */
	private void getPath() {
		// 定义时间格式，在此作为文件名
		DateFormat df = new DateFormat();
		// File name pattern is yyyyMMdd_HHmmss plus .jpeg, so two captures in the same second get
		// the same name.
		name = df.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA))
				+ ".jpeg";
		// 判断SD卡是否存在
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// 获得存储卡的路径
			File picFile = new File(Environment.getExternalStorageDirectory()
					+ "/nfc/");
			if (!picFile.exists()) {
				picFile.mkdirs();
			}
			if (myApplication == null) {
				Toast.makeText(Yhpc_Activity.this, "拍照失败，请重新拍照！", 1000).show();
				return;
			}
			// Full path and name go into MyApplication before the camera starts, so saveImg can
			// find the file after the result comes back.
			myApplication.setDataAimgUrl(Environment
					.getExternalStorageDirectory() + "/nfc/" + name);
			myApplication.setDataAimgName(name);
			// 拍照保存到本地
			imageFileUri = Uri.fromFile(new File(myApplication.getDataAimgUrl()));
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
			// Request code 1 routes the result to the photo branch of onActivityResult.
			startActivityForResult(intent, 1);
		} else {
			IsEmptyTool.warnMessage(Yhpc_Activity.this, "手机无SD卡无法存储图片！");
		}

	}

	/**
	 * Starts a video capture; the target path under /nfc/ with an .mp4 name is stored in
	 * MyApplication, but no output URI is passed, so onActivityResult copies the recorded file
	 * there.
	 */
	private void getVideoPath() {
		// 定义时间格式，在此作为文件名
		DateFormat df = new DateFormat();
		name = df.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA))
				+ ".mp4";

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// 获得存储卡的路径
			File picFile = new File(Environment.getExternalStorageDirectory()
					+ "/nfc/");
			if (!picFile.exists()) {
				picFile.mkdirs();
			}
			if (myApplication == null) {
				Toast.makeText(Yhpc_Activity.this, "拍照失败，请重新拍照！", 1000).show();
				return;
			}
			myApplication.setDataAimgUrl(Environment
					.getExternalStorageDirectory() + "/nfc/" + name);
			myApplication.setDataAimgName(name);

			// 录像，限制大小和时长
			Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
			// Size limit is 10 * 1024 * 1024 = 10485760 bytes, passed as a long; the duration
			// limit is 10 seconds. Request code 2 routes the result to the video branch.
			intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, (long) 10 * 1024 * 1024);
			intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
			startActivityForResult(intent, 2);
		} else {
			IsEmptyTool.warnMessage(Yhpc_Activity.this, "手机无SD卡无法存储图片！");
		}

	}

	/**
	 * File URI handed to the camera as EXTRA_OUTPUT for photo captures.
	 */
	Uri imageFileUri;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 1 is a photo: on success saveImg compresses it and saves the row; on cancel the
		// option is unchecked so it can be tapped again.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				saveImg(this);
			} else {
				// 如果没有拍照，则恢复原状
				isSelectList.get(gp).put(Integer.valueOf(cp),
						Boolean.valueOf(false));
				myApplication.setDataAlist(isSelectList);
				adapter.notifyDataSetChanged();
			}
		} else if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				// Looks up the recorded file's absolute path in the _data column of the returned
				// content URI.
				Uri uriVideo = data.getData();
				Cursor cursor = this.getContentResolver().query(uriVideo, null,
						null, null, null);
				// No row returned: nothing is copied or saved, and the cursor is still closed
				// below.
				if (cursor.moveToNext()) {
					/** _data：文件的绝对路径 */
					String strVideoPath = cursor.getString(cursor
							.getColumnIndex("_data"));
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						String myPath = myApplication.getDataAimgUrl();
						FileOutputStream fos = null;
						FileInputStream fis = null;
						try {
							File inf = new File(strVideoPath);
							fis = new FileInputStream(inf);
							File outf = new File(myPath);
							fos = new FileOutputStream(outf);
							int len;
							// Copies the video in 1 KB chunks into the path stored by
							// getVideoPath, then deletes the original.
							byte[] buff = new byte[1024];
							try {
								while ((len = fis.read(buff)) > 0) {
									fos.write(buff, 0, len);
								}
								fis.close();
								fos.close();
								if (inf.exists() && inf.isFile()) {
									inf.delete();
								}
								// The result row is saved only after the copy finished without an
								// IOException.
								saveLocalData(this);
							} catch (IOException e) {
								e.printStackTrace();
								Toast.makeText(this, "视频文件保存异常", 1000)
										.show();
							}
						} catch (FileNotFoundException e) {
							e.printStackTrace();
							Toast.makeText(this, "视频文件找不到！", 1000).show();
						} finally {
							// Closes the streams again for the failure paths; closing a file
							// stream that is already closed has no effect.
							try {
								if (fis != null) {
									fis.close();
								}
								if (fos != null) {
									fos.close();
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					} else {
						System.out.println(">>>>>>没有存储设备");
					}
				}
				cursor.close();
			} else {
				isSelectList.get(gp).put(Integer.valueOf(cp),
						Boolean.valueOf(false));
				myApplication.setDataAlist(isSelectList);
				adapter.notifyDataSetChanged();
			}
		}
	}

	/** 质量压缩方法 **/
	private ByteArrayOutputStream compressImage(Bitmap image) {
		// Encodes at quality 100, then while the output is over 100 KB re-encodes at 100, 90, 80
		// and so on, dropping 10 each pass. A null bitmap yields an empty stream and a retry
		// toast.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();// 新建一个内存流，用于存放byte数组
		if (image == null) {
			Toast.makeText(Yhpc_Activity.this, "拍照失败，请重新拍照！", 1000).show();
			return baos;
		}
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，把高质量的bitmap通过baos写入，这里100表示不压缩
		// 循环判断如果大于100kb则压缩
		int options = 100;
		// Integer division in KB: 102400 to 103423 bytes gives 100 and stops the loop, so output
		// up to 103423 bytes is accepted.
		while ((baos.toByteArray().length / 1024) > 100) {
			// 清空baos
			baos.reset();
			// 这里压缩options%，把压缩后的数据存放到baos中
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
			options -= 10;
		}

		return baos;
	}

	/**
	 * Reads the photo at reduced resolution, then quality-compresses it. The first decode only
	 * fills in the dimensions; the sample size is then chosen from the longer side.
	 */
	private ByteArrayOutputStream getimage(String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
		newOpts.inJustDecodeBounds = true;
		// With inJustDecodeBounds set the decode returns no bitmap; only outWidth and outHeight
		// are filled.
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空

		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 800f;// 这里设置高度为800f
		float ww = 480f;// 这里设置宽度为480f
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		// Landscape: the width sets the scale, e.g. 3264 / 480 = 6.8 gives 6. Portrait: the height
		// does, e.g. 3264 / 800 = 4.08 gives 4. Equal sides take neither branch and keep 1.
		if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		// Keeps the sample size at least 1 when the division yields 0.
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		return compressImage(bitmap);// 压缩好比例大小后再进行质量压缩
	}

	/**
	 * Compresses the captured photo and writes it back under the same name in /nfc/ before saving
	 * the row, so the upload later picks up the smaller file.
	 */
	public void saveImg(Context context) {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(context, "手机无SD卡无法存储", 3000).show();
		} else {
			System.out.println("imgurl1111>>>" + imageFilePath + "<<<<<"
					+ myApplication.getDataAimgUrl());
			// An empty stored path means no capture target was set; the save is abandoned.
			if (myApplication == null || myApplication.getDataAimgUrl().equals("")) {
				Toast.makeText(Yhpc_Activity.this, "拍照失败，请重新拍照！", 1000).show();
				return;
			}
			ByteArrayOutputStream by = getimage(myApplication.getDataAimgUrl());// 压缩图片
			byte[] stream = by.toByteArray();// 取出压缩后的字节数组
			Tools.writeToSdcard(stream, Environment
					.getExternalStorageDirectory() + "/nfc/", myApplication
					.getDataAimgName());// 数组流保存到本地
			saveLocalData(context);
		}
	}

	// 保存至数据库中
	public void saveLocalData(Context context) {
		// Saves one result as a jcInfo row. The status is the option's label, or the entered text
		// when there is any. handleStatus is "0" for the normal option and "1" for the abnormal
		// one.
		DBHelper dbHelper = new DBHelper(context, "jcInfo");
		// The normal option always clears is_send; for the abnormal option the value set from the
		// dialog's check box is kept.
		if (cp == 0) {
			handleStatus = "0";// 正常状态下handleStatus=0
			is_send = "0";
		} else {
			handleStatus = "1";
		}
		String childStatus = allchildList.get(gp).get(cp).get("childStatus")
				.toString();
		// A label containing "$" loses its first character, e.g. "$漏水" becomes "漏水"; the same trim
		// is applied in getChildView.
		if (childStatus.contains("$")) {
			childStatus = childStatus.substring(1, childStatus.length());
		}
		if (enterStr != null && !enterStr.equals("")) {
			childStatus = enterStr;
		}
		// Group label comes from parentList at gp, stored as positionChild.
		String parentString = parentList.get(gp).get("positionChild")
				.toString();
		Date today = new Date();
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String saveTime = f.format(today);

		/**
		 * 以当前时间作为jcid
		 */
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		// jcid is the current time to the second (yyyyMMddHHmmss), so two saves in the same second
		// share a jcid.
		java.util.Date date = new java.util.Date(System.currentTimeMillis());
		String jcid = sdf.format(date);
		// 17 placeholders, bound in column order by the array below; checkType is always "0".
		String sql = "insert into jcInfo (jcid,comUserID,userName,startCheckTime,area,positionName,checkPositionTime,positionChild,childStatus,childImgUrl,imgName,checkTime,handleStatus,checkType,isSend,jd,wd) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
		dbHelper.insert(sql, new String[] { jcid, comUserID, userName,
				startCheckTime, area, positionName, checkPositionTime,
				parentString, childStatus, imageFilePath, name, saveTime,
				handleStatus, "0", is_send, jd, wd });
	}

	/**
	 * Maps the EXIF orientation tag to 90, 180 or 270 degrees; any other value or an unreadable
	 * file gives 0.
	 */
	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * Returns a new bitmap turned by angle degrees about the origin, with filtering, leaving the
	 * input bitmap as it was.
	 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		// 旋转图片 动作
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		// 创建新的图片
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap
				.getWidth(), bitmap.getHeight(), matrix, true);
		return resizedBitmap;
	}

	/**
	 * Background upload. params[0] is the SQL batch and params[1] the mode ("1" batch, "2" files
	 * only). It returns 1 only when both the data step and the file step succeed.
	 */
	class upDataTask extends
			AsyncTask<String, Double, Integer> {

		@Override
		protected void onPostExecute(Integer result) {
			// Either way the progress tip from the upload click is cancelled and a success or
			// failure message shown.
			if (result != null && result == 1) {
				tipsTool.cancle();
				IsEmptyTool.warnMessage(Yhpc_Activity.this, "上传成功!");
			} else {
				tipsTool.cancle();
				IsEmptyTool.warnMessage(Yhpc_Activity.this, "上传失败!");
			}
			super.onPostExecute(result);
		}

		@Override
		protected Integer doInBackground(String... params) {
			String updataSql = params[0];
			String uploadType = params[1];
			Boolean dataFlag = false;
			Boolean picFlag = false;
			if (uploadType != null && !uploadType.equals("")) {
				// The web service returns the number of rows inserted as text; a positive count
				// empties jcInfo so the same rows are not sent twice.
				if (uploadType.equals("1")) {
					System.out.println("updataSql>>>>>" + updataSql);
					String number = Xj_WebServiceUpData.upLoadData(updataSql,
							url);
					DBHelper dbHelper = new DBHelper(Yhpc_Activity.this, "jcInfo");
					SQLiteDatabase db = dbHelper.getReadableDatabase();
					if (number != null && !number.equals("")
							&& Integer.parseInt(number) > 0) {
						dataFlag = true;
						clearTable(db, "jcInfo");
						db.close();
					} else {
						db.close();
					}
				} else {
					// uploadType="2";主要是没有巡检数据，但是可能有照片
					dataFlag = true;
				}
			} else {
				// An empty mode is treated like mode "2": the data step counts as done.
				dataFlag = true;
			}
			ByteArrayOutputStream baos = null;
			FileInputStream in = null;
			try {
				// Every file in /nfc/ is uploaded, whether or not a row refers to it.
				File filePath = new File(Environment.getExternalStorageDirectory() + "/nfc/");
				if (!filePath.exists()) {
					filePath.mkdirs();
				}
				File[] filelist = filePath.listFiles();
				// An empty directory counts as a successful file step.
				if (filelist.length > 0) {
					int count = 0;
					for (File files : filelist) {
						String name = files.getName();
						if (!files.exists()) {
							files.delete();
							continue;
						}
						FileInputStream fis = new FileInputStream(files);
						// Size in whole KB from available(); under 1024 bytes gives 0. Files of 0
						// KB or over 10240 KB (10 MB) are deleted without upload, e.g. 12 MB is
						// 12288 KB and is dropped.
						int fileSzie = fis.available() / 1024;
						fis.close();
						System.out.println("图片尺寸》》》" + fileSzie);
						if (fileSzie <= 0 || fileSzie > 1024 * 10) {
							files.delete();
							continue;
						}
						baos = new ByteArrayOutputStream();
						byte[] buffer = new byte[8192];
						in = new FileInputStream(files);
						int size;
						while ((size = in.read(buffer)) >= 0) {
							baos.write(buffer, 0, size);
						}
						in.close();
						Base64Encoder bas = new Base64Encoder();
						// Each file goes to the server as a Base64 string with its file name; a
						// reply of exactly "true" deletes the local copy and counts it.
						String binary = bas.GetEncoded(baos.toByteArray());
						String result = WebServiceZfjcUplod.upImage(binary,
								name, url);
						if (result != null && result.equals("true")) {
							files.delete();
							count++;
						}
					}
					// The file step succeeds if at least one file was accepted, so a directory
					// holding only skipped files returns failure.
					if (count >= 1) {
						picFlag = true;
					} else {
						picFlag = false;
					}
				} else {
					picFlag = true;
				}
			} catch (Exception e) {
				// Any exception leaves picFlag false, so the task reports failure.
				e.printStackTrace();
				System.out.println("是异常吗？？？？？？？");
			} finally {
				try {
					if (baos != null) {
						baos.close();
					}
					if (in != null) {
						in.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (dataFlag && picFlag) {
				return 1;
			} else {
				return 0;
			}
		}

	}

	/**
	 * 清空表并将自增ID设置为0
	 */
	private void clearTable(SQLiteDatabase db, String tableName) {
		// Deletes all rows, then resets the table's counter in sqlite_sequence so the next _id
		// starts from 1. It closes the database itself; here it is only called with the literal
		// jcInfo.
		String sql = "delete from " + tableName;
		db.execSQL(sql);
		String sql01 = "update sqlite_sequence set seq=0 where name='"
				+ tableName + "'";
		db.execSQL(sql01);
		db.close();// 关闭数据库
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key press leaves to Xj_Manager_InfoActivity just like the back arrow.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			Intent intent = new Intent(Yhpc_Activity.this,
					Xj_Manager_InfoActivity.class);
			intent.putExtra("target", "xjtipsPic");
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			Yhpc_Activity.this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shows parentList labels as groups and allchildList options as children; check and arrow
	 * states come from isSelectList and isParentSelectList, which callers change before
	 * notifyDataSetChanged.
	 */
	class MyAdapter extends BaseExpandableListAdapter {
		Context context;
		LayoutInflater mlayoutInflater;

		MyAdapter(Context context) {
			this.context = context;
			mlayoutInflater = LayoutInflater.from(context);
			initDate();
		}

		/**
		 * Fills selection maps with false only when none exist, e.g. 3 groups of 2 options give 3
		 * maps of {0:false, 1:false}; a non-empty restored list is kept as is.
		 */
		private void initDate() {
			if (isSelectList == null || isSelectList.size() < 1) {
				isSelectList = new ArrayList<HashMap<Integer, Boolean>>();
				for (int i = 0; i < allchildList.size(); i++) {
					HashMap<Integer, Boolean> isSelectMap = new HashMap<Integer, Boolean>();
					for (int j = 0; j < allchildList.get(i).size(); j++) {
						isSelectMap.put(j, false);
					}
					isSelectList.add(isSelectMap);
				}
			}

			// Every group starts collapsed unless an expand map already exists.
			if (isParentSelectList == null || isParentSelectList.size() < 1) {
				isParentSelectList = new HashMap<Integer, Boolean>();
				for (int i = 0; i < parentList.size(); i++) {
					isParentSelectList.put(i, false);
				}
			}
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return allchildList.get(groupPosition).get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return allchildList.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			// Returns the group's option list rather than its parentList row.
			return allchildList.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return allchildList.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public boolean hasStableIds() {
			// Ids are plain positions, so they are not declared stable.
			return false;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// A new row view is inflated on every call, ignoring convertView, so each redraw shows
			// the current isSelectList flags.
			convertView = mlayoutInflater.inflate(R.layout.ex_child, null);
			CheckBox checkbox = (CheckBox) convertView
					.findViewById(R.id.checkbox);
			String childString = allchildList.get(groupPosition)
					.get(childPosition).get("childStatus").toString();
			if (childString.contains("$")) {
				childString = childString.substring(1, childString.length());
			}
			checkbox.setText(childString);
			// The box's checked state mirrors isSelectList for this group and option.
			if (isSelectList.get(groupPosition).get(childPosition)) {
				checkbox.setChecked(true);
			} else {
				checkbox.setChecked(false);
			}
			return convertView;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			convertView = mlayoutInflater.inflate(R.layout.xj_ex_parent, null);
			TextView textParent = (TextView) convertView
					.findViewById(R.id.childPoint);
			ImageView img_up_down = (ImageView) convertView
					.findViewById(R.id.img_up_down);
			textParent.setText(parentList.get(groupPosition).get(
					"positionChild").toString());
			// Up arrow when the group is marked expanded, down arrow otherwise.
			if (isParentSelectList.get(groupPosition)) {
				img_up_down.setImageResource(R.drawable.item_up);
			} else {
				img_up_down.setImageResource(R.drawable.item_down);
			}
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}
}
