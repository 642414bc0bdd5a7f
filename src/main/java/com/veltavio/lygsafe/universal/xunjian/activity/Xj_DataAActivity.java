/*
 * Shows the check items of one inspection position as an expandable list and records a normal or
 * abnormal result for each item in the local jcInfo table. Groups come from the initposition
 * table, and every group gets the same two children: 正常 (index 0) and 异常 (index 1). Clicking a
 * child opens a dialog where the user types a value and either saves it or first takes a photo or
 * video, which is copied into the nfc folder on external storage. The save button turns all jcInfo
 * rows into one batch of INSERT text, and upDataTask sends it and every file in the nfc folder to
 * the web service, clearing the table and deleting uploaded files when they succeed. The selection
 * maps, cp, gp, the typed text and the capture path and name are also written to MyApplication,
 * and setupView reads them back when the activity is created.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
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

public class Xj_DataAActivity extends Activity {
	/**
	 * Built in setupView once parentList and allchildList are filled; it reads those lists plus
	 * isSelectList and isParentSelectList, so every change to them is followed by
	 * notifyDataSetChanged.
	 */
	private MyAdapter adapter;
	EditText et_data;
	Uri imageFileUri;
	/**
	 * Placeholder image path and name; saveLocalData writes name into imgName, and setupView
	 * replaces both with the values kept in MyApplication.
	 */
	String imageFilePath = "sdcard/nfc/no.jpeg";
	String name = "no.jpeg";
	/**
	 * Only made visible in the abnormal-item dialog; its checked state becomes is_send ("1" or
	 * "0").
	 */
	CheckBox is_send_message;
	MyApplication myApplication;
	private ExpandableListView expandlistview;
	/**
	 * One map per kept group, with keys positionChild and contentType; its index is the group
	 * index used by gp, isSelectList and allchildList.
	 */
	private List<HashMap<String, String>> parentList;
	/**
	 * Parallel to parentList: entry i holds the two child maps of group i, each with key
	 * childStatus.
	 */
	private ArrayList<ArrayList<HashMap<String, String>>> allchildList;
	private Button btn_save_check;
	private String url;
	private SharedPreferences sp;
	private SharedPreferences spInit;

	TextView tv_title;
	TextView txt_tips;
	/**
	 * Indexed as isSelectList.get(group).get(childIndex), the same order the adapter uses to tick
	 * each child's checkbox.
	 */
	private ArrayList<HashMap<Integer, Boolean>> isSelectList;// 为了记录子条目是否选中;一组对应一个
	private HashMap<Integer, Boolean> isParentSelectList;// 记录父条目是否下拉(True为下拉)
	/**
	 * 0 means the normal child and any larger index an abnormal one; EnterData and saveLocalData
	 * branch on this value.
	 */
	int cp; // 记录当前选中的子项下标
	int gp; // 记录当前选中的父项下标
	private TipsTool tipsTool;
	private ImageButton left_btn;
	private HashMap<String, String> map;
	private String handleStatus = "0";// 记录项目的处理状态，正常项为0，异常项为1
	private String positionId = "";
	private String userUid = "";
	private String userName = "";
	private String comUserID = "";
	private String area = "";
	private String positionName = "";
	private String jd = "";
	private String wd = "";
	/**
	 * When non-empty, saveLocalData stores this typed text in childStatus in place of the child's
	 * label.
	 */
	private String enterStr = "";
	/**
	 * Written to the isSend column and later sent as issendMessage; saveLocalData forces "0" for
	 * normal items.
	 */
	private String is_send = "1";
	private String inputType = "";// 记录输入框的内容类型，为1时只允许输入数字
	/**
	 * Both timestamps come from the userInfo preferences and are copied unchanged into every
	 * jcInfo row saved here.
	 */
	private String startCheckTime;
	private String checkPositionTime;
    private String InspectionRoleID = "";
    /**
     * Read from initInfo preferences; when empty, no list is built and no listener is installed,
     * and its value also goes into every uploaded INSERT.
     */
    private String DanWeiId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
		this.setContentView(R.layout.xj_dataaui);
		// setupView must run first, because addListener tests DanWeiId and uses btn_save_check,
		// both set there.
		setupView();
		addListener();
	}

	/**
	 * Restores the saved selection state, reads the intent extras and preferences, and builds the
	 * group and child lists from the local database; if MyApplication holds no selection list,
	 * nothing below runs, DanWeiId stays null, and addListener only shows its toast.
	 */
	private void setupView() {
		left_btn = (ImageButton) findViewById(R.id.left_btn);
		myApplication = (MyApplication) getApplication();
		if (myApplication != null) {
			if (myApplication.getDataAlist() != null) {
				imageFilePath = myApplication.getDataAimgUrl();
				name = myApplication.getDataAimgName();
				isSelectList = myApplication.getDataAlist();
				cp = myApplication.getCp();
				gp = myApplication.getGp();
				enterStr = myApplication.getEnterStr();
				Intent intent = getIntent();
				userName = intent.getStringExtra("userName");
				area = intent.getStringExtra("area");
				positionName = intent.getStringExtra("positionName");
				positionId = intent.getStringExtra("positionId");
				userUid = intent.getStringExtra("userUid");
				comUserID = intent.getStringExtra("comUserID");
				// Missing coordinates default to 0.0, so jd and wd become the text "0.0".
				jd = String.valueOf(intent.getDoubleExtra("jd", 0.0));
				wd = String.valueOf(intent.getDoubleExtra("wd", 0.0));
				sp = this.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
				spInit = this.getSharedPreferences("initInfo",
						Context.MODE_PRIVATE);
				startCheckTime = sp.getString("startCheckTime", "");
				checkPositionTime = sp.getString("checkPositionTime", "");
				parentList = new ArrayList<HashMap<String, String>>();
				allchildList = new ArrayList<ArrayList<HashMap<String, String>>>();
				expandlistview = (ExpandableListView) findViewById(R.id.expandlistview);
				expandlistview.setGroupIndicator(null);
				tv_title = (TextView) this.findViewById(R.id.common_title);
				tv_title.setText(area + positionName);
				txt_tips = (TextView) findViewById(R.id.txt_tips);
			    DanWeiId = spInit.getString("DanWeiId", "");
				if (DanWeiId != null && !DanWeiId.equals("")) {
					DBHelper dbHelper = new DBHelper(Xj_DataAActivity.this,
							"initposition");
					SQLiteDatabase db = dbHelper.getReadableDatabase();
					Cursor cs = null;
					try {
						// DISTINCT applies to the pair, so one positionChild with two contentType
						// values yields two groups.
						cs = db
								.rawQuery(
										"select distinct positionChild,contentType from initposition where positionId=?",
										new String[] { positionId });
						int count = cs.getCount();
						// With no rows the method returns here, leaving adapter, btn_save_check,
						// tipsTool and url unset; the finally block still closes the cursor and
						// database.
						if (count < 1) {
							txt_tips.setVisibility(View.VISIBLE);
							return;
						} else {
							int countPositionChild=0;
							while (cs.moveToNext()) {
								HashMap<String, String> map = new HashMap<String, String>();
								String positionChild = cs.getString(cs
										.getColumnIndex("positionChild"));
								map.put("positionChild", positionChild);
								String contentType = cs.getString(cs
										.getColumnIndex("contentType"));
								map.put("contentType", contentType);
								/**
								 * 去除positionChild不存在的项
								 * */
								if (positionChild != null
										&& !positionChild.trim().equals("")) {
									parentList.add(map);
									countPositionChild++;
								}

							}
							// If every row was blank the tip is shown, yet the code continues and
							// builds an adapter with zero groups.
							if (countPositionChild < 1) {
								txt_tips.setVisibility(View.VISIBLE);
							}
							cs.close();
						}
						// Every group receives both labels in this order; for example, three
						// groups give allchildList three lists of two maps, with child 0 normal
						// and child 1 abnormal.
						String[] array = { "正常", "异常" };
						for (int i = 0; i < parentList.size(); i++) {
							ArrayList<HashMap<String, String>> tempList = new ArrayList<HashMap<String, String>>();
							for (int j = 0; j < array.length; j++) {
								HashMap<String, String> map = new HashMap<String, String>();
								String child = array[j];
								map.put("childStatus", child);// 子条目数据
								tempList.add(map);
							}

							allchildList.add(tempList);
							cs.close();
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (cs != null) {
							cs.close();
						}
						if (db != null) {
							db.close();
						}

					}
					// The adapter constructor calls initDate, which sizes the selection maps from
					// parentList and allchildList, so both must be filled before this line.
					adapter = new MyAdapter(Xj_DataAActivity.this); // 适配器对象建立
					expandlistview.setAdapter(adapter);
					btn_save_check = (Button) this
							.findViewById(R.id.btn_save_check);
					tipsTool = new TipsTool(this);

					// Base address passed to both upload calls in upDataTask.
					url = this.getResources().getString(R.string.xjurl);
				} else {
					Toast.makeText(Xj_DataAActivity.this, "无所属企业！", 1000)
							.show();
				}
			}
		}

	}

	private void addListener() {
		if (DanWeiId != null && !DanWeiId.equals("")) {
			expandlistview
					.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

						@Override
						public boolean onGroupClick(ExpandableListView parent,
								View v, int groupPosition, long id) {
							// Toggles the flag that getGroupView reads to choose the arrow icon;
							// returning false lets the list expand or collapse the group itself.
							if (isParentSelectList.get(groupPosition)) {// 当前状态是下拉状态，点击后，即收回
								isParentSelectList.put(groupPosition, false);
							} else {
								isParentSelectList.put(groupPosition, true);
							}
							return false;
						}
					});
			/**
			 * 正常项已选中时不能再选其他项，已选异常项时不能再选正常项
			 * **/
			expandlistview
					.setOnChildClickListener(new OnChildClickListener() {

						@Override
						public boolean onChildClick(ExpandableListView parent,
								View v, int ChildPotion, int groupPosition,
								long id) {
							// Android passes the group position before the child position, so
							// ChildPotion holds the group index and groupPosition holds the child
							// index throughout this method.
							Boolean firstOrother = true;
							// The clicked group's contentType decides whether the dialog accepts
							// only numbers.
							inputType = parentList.get(ChildPotion).get(
									"contentType");
							// If the normal child of this group is already ticked, no other child
							// can be chosen and the click only refreshes the list.
							if (!isSelectList.get(ChildPotion).get(0)) {
								adapter.notifyDataSetChanged();
								// Scans the abnormal children (index 1 and up) for one already
								// ticked; firstOrother turns false when it finds one.
								for (int i = 1; i < isSelectList.get(ChildPotion)
										.size(); i++) {
									if (isSelectList.get(ChildPotion).get(i)) {
										firstOrother = false;
										break;
									}
								}
								// With nothing ticked yet, either child may be chosen; for
								// example, clicking child 1 of group 2 sets isSelectList[2][1], cp
								// = 1, gp = 2, and opens the dialog.
								if (firstOrother) {
									if (groupPosition == 0) {
										if (!isSelectList.get(ChildPotion).get(
												groupPosition)) {// 没有选中状态，点击后，即选中
											isSelectList.get(ChildPotion).put(
													groupPosition, true);
											myApplication
													.setDataAlist(isSelectList);

											// cp takes the child index and gp the group index, the
											// order EnterData and saveLocalData read them in.
											cp = groupPosition; // 选中子项时，选中子项下标也放在Application中
											gp = ChildPotion;
											myApplication.setCp(cp);
											myApplication.setGp(gp);
											firstOrother = true;
											EnterData();
										}
									} else if (groupPosition > 0) {
										if (!isSelectList.get(ChildPotion).get(
												groupPosition)) {// 没有选中状态，点击后，即选中
											isSelectList.get(ChildPotion).put(
													groupPosition, true);
											myApplication
													.setDataAlist(isSelectList);

											cp = groupPosition; // 选中子项时，选中子项下标也放在Application中
											gp = ChildPotion;
											myApplication.setCp(cp);
											myApplication.setGp(gp);
											firstOrother = true;
											EnterData();
											adapter.notifyDataSetChanged();
										}
									}
								} else {
									// Once an abnormal child is ticked, only another unticked
									// abnormal child can be added; with the two children built in
									// setupView this branch changes nothing.
									if (groupPosition > 0) {
										if (!isSelectList.get(ChildPotion).get(
												groupPosition)) {// 没有选中状态，点击后，即选中
											isSelectList.get(ChildPotion).put(
													groupPosition, true);
											myApplication
													.setDataAlist(isSelectList);
											cp = groupPosition;
											gp = ChildPotion;
											myApplication.setCp(cp);
											myApplication.setGp(gp);
											firstOrother = true;
											EnterData();
											adapter.notifyDataSetChanged();

										}
									}
								}

							}
							// Refreshes on every click; returning false leaves default click
							// handling in place.
							adapter.notifyDataSetChanged();
							return false;
						}

					});

			btn_save_check.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The upload only starts when CheckNet reports a connection; otherwise the
					// user gets a toast.
					if (CheckNet.isConnect(Xj_DataAActivity.this)) {
						tipsTool.tips("正在上传，请稍候.....");
						SQLiteDatabase db = null;
						Cursor cs = null;
						try {
							DBHelper dbhelper = new DBHelper(
									Xj_DataAActivity.this, "jcInfo");
							db = dbhelper.getReadableDatabase();

							// Every stored row is read, not just the rows of the current position.
							cs = db.rawQuery("select * from jcInfo", null);

							List<String> list = new ArrayList<String>();
							int count = cs.getCount();
							if (count > 0) {
								StringBuilder sb = new StringBuilder();
								while (cs.moveToNext()) {
									int index = cs.getColumnIndex("_id");
									String id = cs.getString(index);
									index = cs.getColumnIndex("jcid");
									String jcid = cs.getString(index);
									index = cs.getColumnIndex("comUserID");
									// Only the part of comUserID before the first comma is
									// uploaded.
									String comUserID = cs.getString(index)
											.split(",")[0];
									index = cs.getColumnIndex("userName");
									String userName = cs.getString(index);
									index = cs.getColumnIndex("startCheckTime");
									String startCheckTime = cs
											.getString(index);
									index = cs.getColumnIndex("area");
									String area = cs.getString(index);
									index = cs.getColumnIndex("positionName");
									String positionName = cs
											.getString(index);
									index = cs.getColumnIndex("checkPositionTime");
									String checkPositionTime = cs
											.getString(index);
									index = cs.getColumnIndex("positionChild");
									String positionChild = cs
											.getString(index);
									index = cs.getColumnIndex("childStatus");
									String childStatus = cs.getString(index);
									index = cs.getColumnIndex("childImgUrl");
									String childImgUrl = cs.getString(index);
									index = cs.getColumnIndex("imgName");
									String imgName = cs.getString(index);
									index = cs.getColumnIndex("checkTime");
									String checkTime = cs.getString(index);
									index = cs.getColumnIndex("handleStatus");
									String handleStatus = cs
											.getString(index);
									index = cs.getColumnIndex("checkType");
									String checkType = cs.getString(index);
									index = cs.getColumnIndex("isSend");
									String isSend = cs.getString(index);
									index = cs.getColumnIndex("jd");
									String jd = cs.getString(index);
									index = cs.getColumnIndex("wd");
									String wd = cs.getString(index);
									list.add(childImgUrl);

									// Rows whose positionChild is 临时检查项 and all other rows produce
									// the same statement.
									if (positionChild != null
											&& positionChild
													.equals("临时检查项")) {
										// Values are quoted straight into the text, and only
										// childStatus goes through escapeSql; childImage is
										// "file/" plus imgName, type is fixed to 自动, and DanWeiId
										// comes from preferences rather than the row. Statements
										// are joined with spaces into one string.
										sb.append(" insert into InspectionLogs(userName,userid,startCheckTime,area,positionName,checkPositionTime,positionChild,childStatus,childImage,checkTime,handleStatus,imageName,checkType,DanWeiId,type,issendMessage,jd,wd) values('")
										.append(userName)
										.append("','")
										.append(comUserID)
										.append("','")
										.append(startCheckTime)
										.append("','")
										.append(area)
										.append("','")
										.append(positionName)
										.append("','")
										.append(checkPositionTime)
										.append("','")
										.append(positionChild)
										.append("','")
										.append(escapeSql(childStatus))
										.append("','")
										.append("file/")
										.append(imgName)
										.append("','")
										.append(checkTime)
										.append("','")
										.append(handleStatus)
										.append("','")
										.append(imgName)
										.append("','")
										.append(checkType)
										.append("','")
										.append(DanWeiId)
										.append("','")
										.append("自动")
										.append("','")
										.append(isSend)
										.append("','")
										.append(jd)
										.append("','")
										.append(wd)
										.append("') ");

									} else {
										sb.append(" insert into InspectionLogs(userName,userid,startCheckTime,area,positionName,checkPositionTime,positionChild,childStatus,childImage,checkTime,handleStatus,imageName,checkType,DanWeiId,type,issendMessage,jd,wd) values('")
										.append(userName)
										.append("','")
										.append(comUserID)
										.append("','")
										.append(startCheckTime)
										.append("','")
										.append(area)
										.append("','")
										.append(positionName)
										.append("','")
										.append(checkPositionTime)
										.append("','")
										.append(positionChild)
										.append("','")
										.append(escapeSql(childStatus))
										.append("','")
										.append("file/")
										.append(imgName)
										.append("','")
										.append(checkTime)
										.append("','")
										.append(handleStatus)
										.append("','")
										.append(imgName)
										.append("','")
										.append(checkType)
										.append("','")
										.append(DanWeiId)
										.append("','")
										.append("自动")
										.append("','")
										.append(isSend)
										.append("','")
										.append(jd)
										.append("','")
										.append(wd)
										.append("') ");

									}
								}
								String updataSql = sb.toString();
								// Mode "1" sends the SQL batch and then the images; mode "2", used
								// when jcInfo is empty, uploads only the images.
								new upDataTask().execute(updataSql, "1");
							} else {
								new upDataTask().execute("", "2");
							}

						} catch (Exception w) {
							System.out.println("上传异常！》》》");
							w.printStackTrace();
							// A failure while reading rows hides the progress tip and reports the
							// upload as failed.
							tipsTool.cancle();
							IsEmptyTool.warnMessage(Xj_DataAActivity.this, "上传失败!");

						} finally {
							if (cs != null) {
								cs.close();
							}
							if (db != null) {
								db.close();
							}

						}

					} else {
						Toast.makeText(Xj_DataAActivity.this, "无网络连接", Toast.LENGTH_LONG)
								.show();
					}
				}

			});
			// Goes back to Xj_StartActivity with the slide animation and finishes this screen, the
			// same as the back key in onKeyDown.
			left_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Xj_DataAActivity.this,
							Xj_StartActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);
					finish();
				}
			});
		} else {
			Toast.makeText(Xj_DataAActivity.this, "无所属企业！", 1000)
					.show();
		}
	}

	/**
	 * 弹出输入对话框，录入当前检查项的结果
	 * **/
	public void EnterData() {
		// Reads gp and cp set by the child click, so it must be called after them. For a normal
		// child it offers save, save with photo, and cancel; for an abnormal one it offers photo,
		// video, and cancel, plus the send checkbox. Cancel and any rejected entry unmark the
		// child.
		AlertDialog.Builder dialog = new AlertDialog.Builder(
				Xj_DataAActivity.this);
		// Not cancelable, so only the buttons close it, and each one either saves, starts a
		// capture, or clears the selection.
		dialog.setCancelable(false);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.xj_dialogview, null);
		dialog.setView(layout);
		// The dialog title is the child's raw label.
		String childString = allchildList.get(gp).get(cp).get("childStatus")
				.toString();

		dialog.setTitle(childString);
		et_data = (EditText) layout.findViewById(R.id.enterData);
		is_send_message = (CheckBox) layout.findViewById(R.id.is_send_message);
		if (inputType != null && inputType.equals("1")) {
			et_data.setHint("本项只允许输入数字!");
			// Accepts digits with an optional decimal point and no sign.
			et_data.setKeyListener(new DigitsKeyListener(false, true));
		}
		if (cp == 0) {
			dialog.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// For numeric items an empty entry unmarks the child and warns; other
							// items accept empty text, and saveLocalData then stores the child
							// label.
							enterStr = "";
							enterStr = et_data.getText().toString().trim();
							if (inputType != null && inputType.equals("1")) {
								if (enterStr == null || enterStr.equals("")) {
									isSelectList.get(gp).put(cp, false);
									myApplication.setDataAlist(isSelectList);
									adapter.notifyDataSetChanged();
									IsEmptyTool.warnMessage(
											Xj_DataAActivity.this, "输入内容不能为空");
								} else {
									myApplication.setEnterStr(enterStr); // 把内容传至Application
									// Resetting name makes the row record no.jpeg instead of the
									// name of an earlier capture.
									name = "no.jpeg";
									myApplication.setDataAimgName("no.jpeg");
									saveLocalData(Xj_DataAActivity.this); // 保存数据
								}
							} else {
								myApplication.setEnterStr(enterStr); // 把内容传至Application
								name = "no.jpeg";
								myApplication.setDataAimgName("no.jpeg");
								saveLocalData(Xj_DataAActivity.this); // 保存数据
							}

						}
					});
			dialog.setNeutralButton("确定拍照",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							enterStr = "";
							enterStr = et_data.getText().toString().trim();
							if (inputType != null && inputType.equals("1")) {
								if (enterStr == null || enterStr.equals("")) {
									isSelectList.get(gp).put(cp, false);
									myApplication.setDataAlist(isSelectList);
									adapter.notifyDataSetChanged();
									IsEmptyTool.warnMessage(
											Xj_DataAActivity.this, "输入内容不能为空");
								} else {
									myApplication.setEnterStr(enterStr);
									// The row is not saved here; onActivityResult saves it once
									// the camera returns.
									getPath();
								}
							} else {
								myApplication.setEnterStr(enterStr);
								getPath();
							}

						}
					});
			dialog.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							isSelectList.get(gp).put(cp, false);
							myApplication.setDataAlist(isSelectList);
							adapter.notifyDataSetChanged();
						}
					});
		} else {
			// Only abnormal items can request a message, so only this dialog shows the checkbox.
			is_send_message.setVisibility(View.VISIBLE);
			dialog.setPositiveButton("确定拍照",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							enterStr = "";
							enterStr = et_data.getText().toString().trim();
							// Read before the input check, so it is set even when the entry is
							// then rejected.
							is_send = is_send_message.isChecked() ? "1" : "0";
							if (inputType != null && inputType.equals("1")) {
								if (enterStr == null || enterStr.equals("")) {
									isSelectList.get(gp).put(cp, false);
									myApplication.setDataAlist(isSelectList);
									adapter.notifyDataSetChanged();
									IsEmptyTool.warnMessage(
											Xj_DataAActivity.this, "输入内容不能为空");
								} else {
									myApplication.setEnterStr(enterStr); // 把内容传至Application
									getPath(); // 调用拍照
								}
							} else {
								myApplication.setEnterStr(enterStr); // 把内容传至Application
								getPath(); // 调用拍照
							}

						}
					});
			dialog.setNeutralButton("确定拍摄",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							enterStr = "";
							enterStr = et_data.getText().toString().trim();
							is_send = is_send_message.isChecked() ? "1" : "0";
							if (inputType != null && inputType.equals("1")) {
								if (enterStr == null || enterStr.equals("")) {
									isSelectList.get(gp).put(cp, false);
									myApplication.setDataAlist(isSelectList);
									adapter.notifyDataSetChanged();
									IsEmptyTool.warnMessage(
											Xj_DataAActivity.this, "输入内容不能为空");
								} else {
									myApplication.setEnterStr(enterStr); // 把内容传至Application
									// Starts the video capture; its result arrives in
									// onActivityResult with request code 2.
									getVideoPath(); // 调用视频拍摄
								}
							} else {
								myApplication.setEnterStr(enterStr); // 把内容传至Application
								getVideoPath(); // 调用视频拍摄
							}

						}
					});
			dialog.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							isSelectList.get(gp).put(cp, false);
							myApplication.setDataAlist(isSelectList);
							adapter.notifyDataSetChanged();
						}
					});
		}
		
		dialog.show();

	}

	/**
	 * Builds a capture name of the form yyyyMMdd_HHmmss.jpeg, so two captures in the same second
	 * get the same name.
	 */
	private void getPath() {
		DateFormat df = new DateFormat();
		Calendar cal = Calendar.getInstance(Locale.CHINA);
		name = df.format("yyyyMMdd_HHmmss", cal) + ".jpeg";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File picFile = new File(Environment.getExternalStorageDirectory()
					+ "/nfc/");
			// Creates the nfc folder, because the camera writes straight to the path given in
			// EXTRA_OUTPUT.
			if (!picFile.exists()) {
				picFile.mkdirs();
			}
			if (myApplication == null) {
				Toast.makeText(Xj_DataAActivity.this, "拍照失败，请重新拍照！",
						1000).show();
			} else {
				// The full path and name are kept in MyApplication, where saveImg reads them when
				// the camera returns.
				myApplication.setDataAimgUrl(Environment
						.getExternalStorageDirectory() + "/nfc/" + name);
				myApplication.setDataAimgName(name);
				imageFileUri = Uri.fromFile(new File(myApplication
						.getDataAimgUrl()));// 为拍摄的图片指定一个存储的路径
				Intent intent = new Intent(
						"android.media.action.IMAGE_CAPTURE");
				intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
						imageFileUri);

				// Request code 1 routes the result to the photo branch of onActivityResult.
				startActivityForResult(intent, 1);
			}
		} else {
			IsEmptyTool.warnMessage(Xj_DataAActivity.this, "手机无SD卡无法存储图片！");
		}

	}

	/**
	 * Same naming as getPath with a .mp4 suffix; no output path is given to the recorder, so the
	 * clip is found through the returned URI and copied in onActivityResult.
	 */
	private void getVideoPath() {
		DateFormat df = new DateFormat();
		Calendar cal = Calendar.getInstance(Locale.CHINA);
		name = df.format("yyyyMMdd_HHmmss", cal) + ".mp4";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File picFile = new File(Environment.getExternalStorageDirectory()
					+ "/nfc/");
			if (!picFile.exists()) {
				picFile.mkdirs();
			}
			if (myApplication == null) {
				Toast.makeText(Xj_DataAActivity.this, "拍照失败，请重新拍照！",
						1000).show();
			} else {
				myApplication.setDataAimgUrl(Environment
						.getExternalStorageDirectory() + "/nfc/" + name);
				myApplication.setDataAimgName(name);

				Intent intent = new Intent(
						MediaStore.ACTION_VIDEO_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 10 * 1024 * 1024L);// 视频大小上限10MB
				// The duration limit is in seconds, so clips stop at 10 seconds or 10 MB.
				intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
				startActivityForResult(intent, 2);
			}
		} else {
			IsEmptyTool.warnMessage(Xj_DataAActivity.this, "手机无SD卡无法存储图片！");
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("resultCode" + resultCode + "RESULT_OK" + RESULT_OK);
		// Photo result: success compresses the image and saves the row; cancel or failure unmarks
		// the child chosen in gp and cp.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				saveImg(this);
			} else {

				isSelectList.get(gp).put(cp, false);
				myApplication.setDataAlist(isSelectList);
				adapter.notifyDataSetChanged();
			}
		} else if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				// The MediaStore DATA column gives the recorder's file path; the file is copied to
				// the path kept in MyApplication and the source file is deleted.
				Uri uriVideo = data.getData();
				Cursor cursor = this.getContentResolver().query(uriVideo, null,
						null, null, null);
				try {
				if (cursor.moveToNext()) {
					/** 获取视频的信息 **/
					String strVideoPath = cursor.getString(cursor
							.getColumnIndex(MediaStore.Video.Media.DATA));
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						String myPath = myApplication.getDataAimgUrl();
						FileInputStream fis = null;
						FileOutputStream fos = null;
						try {
							File inf = new File(strVideoPath);
							fis = new FileInputStream(inf);
							File outf = new File(myPath);
							fos = new FileOutputStream(outf);
							byte[] buff = new byte[1024];
							int len = 0;
							try {
								// Copies in 1 KB chunks until read returns -1.
								while ((len = fis.read(buff)) > 0) {
									fos.write(buff, 0, len);
								}
								fis.close();
								fos.close();
								if (inf.exists()) {
									if (inf.isFile()) {
										inf.delete();
									}
								}
								// The row is saved only after a complete copy, so a failed copy
								// leaves no jcInfo entry.
								saveLocalData(Xj_DataAActivity.this);
							} catch (IOException e2) {
								e2.printStackTrace();
								Toast.makeText(Xj_DataAActivity.this,
										"视频文件保存异常", 1000).show();
							}

						} catch (FileNotFoundException e2) {
							e2.printStackTrace();
							Toast.makeText(Xj_DataAActivity.this, "视频文件找不到！",
									1000).show();
						} finally {
							try {
								if (fis != null) {
									fis.close();
								}
								if (fos != null) {
									fos.close();
								}
							} catch (IOException e3) {
								e3.printStackTrace();
							}
						}
					} else {
						System.out.println(">>>>>>没有存储设备");
					}

				}
				} finally {
					// Closes the cursor on every path once it has been opened.
					cursor.close();
				}

			} else {

				// A cancelled or failed recording unmarks the child so it can be chosen again.
				isSelectList.get(gp).put(cp, false);
				myApplication.setDataAlist(isSelectList);
				adapter.notifyDataSetChanged();
			}
		}

	}

	/**
	 * Re-encodes as JPEG and steps quality down by 10 until the size in whole KB is at most 100;
	 * the quality used goes 100, 100, 90, 80. Because of integer division, 103423 bytes (100 KB)
	 * stops the loop, while 103424 (101 KB) continues. A null bitmap gives a toast and an empty
	 * stream.
	 */
	private ByteArrayOutputStream compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		if (image == null) {
			Toast.makeText(Xj_DataAActivity.this, "拍照失败，请重新拍照！",
					1000).show();

		} else {

			image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
			int options = 100;
			while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
				baos.reset();// 重置baos即清空baos
				image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
				options -= 10;// 每次都减少10
			}
		}

		return baos;
	}

	/**
	 * Reads only the bounds first, then decodes with an integer sample factor. A 3264x2448
	 * landscape image gives be = (int)(3264/480) = 6; a 2448x3264 portrait gives (int)(3264/800) =
	 * 4; square or small images keep 1.
	 */
	private ByteArrayOutputStream getimage(String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;// 只读取图片尺寸，不解码像素
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空

		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 800f;// 设置高度为800f时，可以明显看到图片缩小了
		float ww = 480f;// 设置宽度为480f,可以明显看到图片缩小了
		int be = 1;// be=1表示不缩放
		if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		// Keeps the factor at least 1 before it is used as inSampleSize.
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);// 重新读入图片，注意此时已经把options.inJustDecodeBounds
															// 设回false了
		return compressImage(bitmap);// 压缩好比例大小后再进行质量压缩
	}

	// 保存图片
	public void saveImg(Context context) {
		// 判断是否存在相应的SD卡

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// Reads the full-size photo the camera wrote to the stored path, writes the scaled and
			// compressed bytes into the nfc folder under the stored name, then saves the row.
			System.out.println("imgurl1111>>>" + imageFilePath + "<<<<<"
					+ myApplication.getDataAimgUrl());
			// An empty stored path means no capture path was set, so the user is asked to retake
			// the photo.
			if (myApplication == null
					|| myApplication.getDataAimgUrl().equals("")) {
				Toast.makeText(Xj_DataAActivity.this, "拍照失败，请重新拍照！",
						1000).show();
			} else {
				ByteArrayOutputStream by = getimage(myApplication
						.getDataAimgUrl());
				byte[] stream = by.toByteArray();
				Tools.writeToSdcard(stream, Environment
						.getExternalStorageDirectory() + "/nfc/", myApplication
						.getDataAimgName());
				saveLocalData(context);

			}

		} else {
			Toast.makeText(context, "手机无SD卡无法存储", 3000).show();
		}
	}

	/**
	 * 保存本地数据库当前的检查记录
	 * **/
	public void saveLocalData(Context context) {
		// Builds one jcInfo row from cp, gp, enterStr, name and the fields set in setupView, so
		// EnterData or a capture must have set these first.
		DBHelper dbHelper = new DBHelper(context, "jcInfo");
		// Child 0 is stored as handleStatus "0" with no message request; any other child is stored
		// as "1" and keeps the dialog's is_send.
		if (cp == 0) {
			handleStatus = "0";
			is_send = "0";
		} else {
			handleStatus = "1";
		}
		String childStatus = allchildList.get(gp).get(cp).get("childStatus")
				.toString();
		// When the label contains a $, its first character is dropped, so "$异常" becomes "异常"; the
		// adapter applies the same rule.
		if (childStatus.contains("$")) {
			childStatus = childStatus.substring(1, childStatus.length());
		}
		if (enterStr != null && !enterStr.equals(""))
			childStatus = enterStr;
		// The group's positionChild is stored in the positionChild column.
		String parentString = parentList.get(gp).get("positionChild")
				.toString();
		Date today = new Date();
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String saveTime = f.format(today);
		// jcid is the save time to the second, so two saves in the same second get the same jcid.
		final SimpleDateFormat sdf  = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date = new Date(System.currentTimeMillis());
		String jcid = sdf.format(date);
		String sql = "insert into jcInfo (jcid,comUserID,userName,startCheckTime,area,positionName,checkPositionTime,positionChild,childStatus,childImgUrl,imgName,checkTime,handleStatus,checkType,isSend,jd,wd) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
		// Values are bound to ? placeholders, so quotes in typed text are stored as entered;
		// checkType is always "0".
		dbHelper.insert(
				sql,
				new String[] { jcid, comUserID, userName, startCheckTime,
						area, positionName, checkPositionTime, parentString,
						childStatus, imageFilePath, name, saveTime,
						handleStatus, "0", is_send, jd, wd });
	}

	/**
	 * 功能：转义SQL字符串中的单引号
	 */
	private static String escapeSql(String value) {
		// Doubles each single quote for use inside a quoted SQL literal, so "it's" becomes
		// "it''s"; null stays null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 读取相片的拍摄角度
	 * 
	 * */
	public static int readPictureDegree(String path) {
		// Maps the EXIF orientation tag to 90, 180 or 270 degrees; any other value, or a failure
		// to read the file, gives 0.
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
	 * 将图片按照某个角度进行旋转
	 * 
	 * @param angle 旋转角度
	 * @param bitmap 需要旋转的图片
	 * @return 旋转后的图片
	 */
	public static Bitmap rotaingImageView(int angle , Bitmap bitmap) {
		//旋转图片 动作
		Matrix matrix = new Matrix();;
		// Creates a new bitmap from the full source rotated by angle, with filtering on.
		matrix.postRotate(angle);
		// 创建新的图片
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
		bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizedBitmap;
	}

	/**
	 * 上传数据异步类
	 * **/
	class upDataTask extends AsyncTask<String, Double, Integer> {

		@Override
		protected void onPostExecute(Integer result) {
			// Both outcomes hide the progress tip before the message is shown.
			if (result != null && result == 1) {
				tipsTool.cancle();
				IsEmptyTool.warnMessage(Xj_DataAActivity.this, "上传成功!");
			} else {
				tipsTool.cancle();
				IsEmptyTool.warnMessage(Xj_DataAActivity.this, "上传失败!");
			}
			super.onPostExecute(result);
		}

		@Override
		protected Integer doInBackground(String... params) {
			String updataSql = params[0];
			String uploadType = params[1];
			Boolean dataFlag = false;
			Boolean picFlag = false;

			// A missing, empty or unknown mode skips the row upload and counts it as done.
			if (uploadType != null && !uploadType.equals("")) {
				if (uploadType.equals("1")) {
					System.out.println("updataSql>>>>>" + updataSql);
					// The service returns a count as text; a positive number marks the rows as
					// sent and empties jcInfo.
					String number = Xj_WebServiceUpData.upLoadData(updataSql,url);
					DBHelper dbHelper = new DBHelper(
							Xj_DataAActivity.this, "jcInfo");
					SQLiteDatabase db = dbHelper.getReadableDatabase();
					if (number != null && !number.equals("")
							&& Integer.parseInt(number) > 0) {
						dataFlag = true;
						clearTable(db, "jcInfo");
						db.close();
					} else {
						db.close();
					}

				} else
					dataFlag = true;
			} else
				dataFlag = true;
			/**
			 * 上传图片
			 * */
			// 取得图像文件列表listFiles
			FileInputStream in = null;
			ByteArrayOutputStream baos = null;
			try {
				// Every file in the nfc folder is sent, whether or not a jcInfo row names it.
				File fis = new File(Environment.getExternalStorageDirectory() + "/nfc/");
				if (!fis.exists()) {
					fis.mkdirs();
				}
				File[] filelist = fis.listFiles();
				int filelistLenght = filelist.length;
				// An empty folder counts as a successful image upload.
				if (filelistLenght <= 0) {
					picFlag = true;
				} else {
					int count = 0;
					for (File files : filelist) {

						String name = files.getName();
						if (!files.exists()) {
							files.delete();
							continue;
						}
						// Size in whole KB: a file under 1 KB gives 0, and a file over 10240 KB
						// (10 MB) is deleted without upload; for example, a 500-byte file is
						// deleted.
						int picSize = (int) (files.length() / 1024);
						System.out.println("图片尺寸》》》" + picSize);
						if (picSize > 0 && picSize <= 10240) {
							baos = new ByteArrayOutputStream();
							byte[] buff = new byte[8192];
							in = new FileInputStream(files);
							int temp = 0;

							while ((temp = in.read(buff)) >= 0) {
								baos.write(buff, 0, temp);
							}
							in.close();
							Base64Encoder bas = new Base64Encoder();
							// Each file is sent whole as Base64 with its own name; a reply of
							// "true" deletes the local copy and counts it.
							String binary = bas.GetEncoded(baos.toByteArray());
							String result = WebServiceZfjcUplod.upImage(binary,
									name,url);
							if (result != null && result.equals("true")) {
								files.delete();
								count++;
							}
							continue;
						} else {
							files.delete();
							continue;
						}
					}
					// One uploaded file is enough; for example, three files with one accepted
					// count as success, but a folder where every file was skipped counts as
					// failure.
					if (count >= 1)
						picFlag = true;
					else
						picFlag = false;

				}

			} catch (Exception e) {
				// An exception leaves picFlag false, so the task reports failure.
				e.printStackTrace();
				System.out.println("是异常吗？？？？？？");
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
			} else
				return 0;

		}

	}

	/**
	 * Deletes all rows, resets the table's AUTOINCREMENT counter in sqlite_sequence so new _id
	 * values start again at 1, and closes the handle it was given.
	 */
	private void clearTable(SQLiteDatabase db, String tableName) {
		String sql = "delete from " + tableName;
		db.execSQL(sql);
		String sql01 = "update sqlite_sequence set seq=0 where name='"
				+ tableName + "'";
		db.execSQL(sql01);
		db.close();
	}

	/**
	 * Backs the list view with parentList for group titles, allchildList for child labels,
	 * isSelectList for the checkboxes, and isParentSelectList for the arrows.
	 */
	class MyAdapter extends BaseExpandableListAdapter {
		Context context;
		LayoutInflater mlayoutInflater;

		MyAdapter(Context context) {
			this.context = context;
			mlayoutInflater = LayoutInflater.from(context);
			initDate();
		}

		private void initDate() {
			// Selection maps restored from MyApplication are kept; only a missing or empty list is
			// rebuilt as all false, sized from allchildList.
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
			// The expansion map starts null in each new activity, so every group begins collapsed.
			if (isParentSelectList == null || isParentSelectList.size() < 1) {
				isParentSelectList = new HashMap<Integer, Boolean>();
				for (int i = 0; i < parentList.size(); i++) {
					isParentSelectList.put(i, false);
				}
			} else {
				return;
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
		public View getChildView(int gp, final int cp, boolean isLastChild,
				View convertView, ViewGroup parent) {

			// Inflates a new row on every call, and the checkbox only shows state; clicks are
			// handled by the child click listener.
			View view = mlayoutInflater.inflate(R.layout.ex_child, null);
			CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkbox);
			String childString = allchildList.get(gp).get(cp)
					.get("childStatus").toString();
			if (childString.contains("$")) {
				childString = childString.substring(1, childString.length());
			}
			checkbox.setText(childString);
			if (isSelectList.get(gp).get(cp))
				checkbox.setChecked(true);
			else
				checkbox.setChecked(false);

			return view;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return allchildList.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {

			// Returns the group's child list, not its parentList map.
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
		public View getGroupView(int gp, boolean isExpanded, View convertView,
				ViewGroup parent) {
			View view = mlayoutInflater.inflate(R.layout.xj_ex_parent, null);
			TextView textParent = (TextView) view
					.findViewById(R.id.childPoint);
			ImageView img_up_down = (ImageView) view
					.findViewById(R.id.img_up_down);
			textParent.setText(parentList.get(gp).get("positionChild")
					.toString());
			// The arrow follows the flag toggled in the group click listener.
			if (isParentSelectList.get(gp)) {// 判断是否点击后即处于下拉状态
				img_up_down.setImageResource(R.drawable.item_up);
			} else {
				img_up_down.setImageResource(R.drawable.item_down);
			}
			return view;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns to Xj_StartActivity with the slide animation and finishes this screen
		// before the default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent intent = new Intent(Xj_DataAActivity.this,
					Xj_StartActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}
}
