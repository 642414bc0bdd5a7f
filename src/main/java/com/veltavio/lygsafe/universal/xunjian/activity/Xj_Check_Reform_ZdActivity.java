/*
 * Shows one reported inspection hazard and lets the signed-in user assign it to a department
 * member for rectification. onCreate inflates the layout, setUpView loads the user from
 * preferences and the hazard by its intent id through the inspection web service, and initSpinner
 * fills the department list. Choosing a department loads that department's users into the second
 * spinner. The selection listeners and the radio group leave their choices in shared fields, which
 * the save button checks and turns into one batched SQL string. That string inserts the handling
 * record, marks the log as assigned and queues an SMS. The left button, the back key and exit()
 * all return to Xj_Manager_InfoActivity with target "checkReform".
 */
package com.veltavio.lygsafe.universal.xunjian.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCacheAware;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.universal.xunjian.view.ImagesInnerGridViewf;
import com.veltavio.lygsafe.universal.xunjian.ws.Xj_CheckDetailInfoWebService;
import com.veltavio.lygsafe.universal.xunjian.ws.Xj_DeptUserWebService;
import com.veltavio.lygsafe.universal.xunjian.ws.Xj_DeptWebService;
import com.veltavio.lygsafe.universal.xunjian.ws.Xj_WebServiceUpData;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Xj_Check_Reform_ZdActivity extends Activity {

	private ImageButton left_btn;
	private TextView txt_title;

	private String url;
	private SharedPreferences sp;
	/**
	 * userName, userDept and userComID come from the "xj_user" preferences, and checkId comes from
	 * the intent; each value is embedded, escaped, in the SQL built below.
	 */
	private String userName, userDept, userComID, checkId;

	private TextView tv_xj_area, txt_xj_position, txt_xj_child, txt_xj_man,
			txt_xj_time, txt_xj_content, xj_order_man, xj_order_dept;

	private EditText xj_reform_content, ed_reform_order_time,
			ed_reform_deadline, ed_form_time; 

	private Button btn_save_reform;

	/**
	 * list holds the rows returned for the hazard, of which only index 0 is read; deptList and
	 * deptUserList are offset by one from spinner positions because position 0 is the "--请选择--"
	 * placeholder.
	 */
	private List<HashMap<String, String>> list, deptList, deptUserList;

	private Spinner xj_reform_dept, xj_reform_man;

	/**
	 * Written by SpinnerSelectedListener and read by the save button; null or "" means nothing was
	 * chosen, and the save is refused with a toast.
	 */
	private String deptName = null, deptUserName = null, deptUserPhoe = null;

	private ImageView img_select_data, img_select_time;

	/**
	 * Written to the yhjb column; it keeps this default until the radio group reports a change.
	 */
	private String trouble_level = "一般隐患";
	// 照片显示
	private GridView xj_photo_grid;

	private RadioGroup trouble_level_group;

	public static final String SDCARD_PATH = Environment
			.getExternalStorageDirectory().toString();
	/**
	 * Directory under external storage that initImageLoader passes to UnlimitedDiscCache as the
	 * disc cache location.
	 */
	public static final String IMAGES_FOLDER = SDCARD_PATH + File.separator
			+ "demo" + File.separator + "images" + File.separator;
	/**
	 * Static options object that initImageLoader rebuilds on every call and installs as the
	 * loader's default display options.
	 */
	public static DisplayImageOptions mNormalImageOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xj_check_reform_zj);
		setUpView();
		addListener();
	}

	// 转义SQL字符串中的单引号
	private static String sqlEscape(String value) {
		// Null is returned unchanged; otherwise each single quote is doubled so it stays inside a
		// quoted SQL literal, e.g. a'b becomes a''b.
		if (value == null) {
			return null;
		}
		return value.replace("'", "''");
	}

	private void setUpView() {
		url = getResources().getString(R.string.xjurl);

		txt_title = (TextView) findViewById(R.id.common_title);
		txt_title.setText("隐患指定");

		left_btn = (ImageButton) findViewById(R.id.left_btn);

		tv_xj_area = (TextView) findViewById(R.id.tv_xj_area);

		txt_xj_position = (TextView) findViewById(R.id.txt_xj_position);

		txt_xj_child = (TextView) findViewById(R.id.txt_xj_child);

		txt_xj_man = (TextView) findViewById(R.id.txt_xj_man);

		txt_xj_time = (TextView) findViewById(R.id.txt_xj_time);

		txt_xj_content = (TextView) findViewById(R.id.txt_xj_content);

		trouble_level_group = (RadioGroup) findViewById(R.id.trouble_level_group);

		xj_order_man = (TextView) findViewById(R.id.xj_order_man);

		xj_order_dept = (TextView) findViewById(R.id.xj_order_dept);

		ed_reform_order_time = (EditText) findViewById(R.id.ed_reform_order_time);
		// Prefills the order time with the current moment to the second; this text is sent as
		// infromTime unless the user edits it.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String mDate = sdf.format(new Date());
		ed_reform_order_time.setText(mDate);

		xj_reform_dept = (Spinner) findViewById(R.id.xj_reform_dept);

		xj_reform_man = (Spinner) findViewById(R.id.xj_reform_man);

		ed_reform_deadline = (EditText) findViewById(R.id.ed_reform_deadline);

		ed_form_time = (EditText) findViewById(R.id.ed_form_time);

		img_select_data = (ImageView) findViewById(R.id.img_select_data);
		img_select_time = (ImageView) findViewById(R.id.img_select_time);

		xj_reform_content = (EditText) findViewById(R.id.xj_reform_content);

		btn_save_reform = (Button) findViewById(R.id.btn_save_reform);

		sp = getSharedPreferences("xj_user", Context.MODE_PRIVATE);
		userName = sp.getString("xj_name", null);
		userDept = sp.getString("xj_userdept", null);
		userComID = sp.getString("xj_comID", null);

		// Any missing or empty preference value sends the user back through exit().
		if (userName == null || userName.equals("") || userDept == null
				|| userDept.equals("") || userComID == null
				|| userComID.equals("")) {
			// 如果用户不存在
			Toast.makeText(this, "用户不存在！", 1000).show();
			exit();
		}

		checkId = getIntent().getStringExtra("checkId");

		// Returns here so that no query is built with a missing id.
		if (checkId == null || checkId.equals("")) {
			// 如果巡检隐患不存在
			Toast.makeText(this, "无该隐患！", 1000).show();
			exit();
			return;
		}

		if (url == null || url.equals("")) {
			// WebService连接
			Toast.makeText(this, "无法连接服务器！", 1000).show();
			exit();
		}

		// Looks up the single inspection log whose ID equals checkId.
		String sql = "select * from InspectionLogs where ID='" + sqlEscape(checkId) + "'";
		list = Xj_CheckDetailInfoWebService.getChckInfo(sql, url);
		// Only the first row is displayed; with no rows the save button is hidden, so no
		// assignment can be made.
		if (list != null && list.size() >= 1) {
			tv_xj_area.setText(list.get(0).get("area"));
			txt_xj_position.setText(list.get(0).get("positionName"));
			txt_xj_child.setText(list.get(0).get("positionChild"));
			txt_xj_man.setText(list.get(0).get("userName"));
			txt_xj_time.setText(list.get(0).get("checkPositionTime"));
			txt_xj_content.setText(list.get(0).get("childStatus"));

			xj_order_man.setText(userName);
			xj_order_dept.setText(userDept);

			// Configures the shared ImageLoader before the photo grid adapter is attached.
			initImageLoader(this);

			xj_photo_grid = (GridView) findViewById(R.id.xj_photo_grid);

			String imgUrl = getResources().getString(R.string.imgUrl);
			List<String> datas = new ArrayList<String>();
			// The grid always gets exactly one URL: the imgUrl resource prefix followed by the
			// row's childImage value.
			datas.add(imgUrl + list.get(0).get("childImage"));
			xj_photo_grid.setAdapter(new ImagesInnerGridViewf(datas, this));

		} else {
			Toast.makeText(this, "无巡检内容！", 1000).show();
			btn_save_reform.setVisibility(View.GONE);
		}

		// Runs even when no hazard row was found, so the department list is still filled.
		initSpinner();
	}

	private void initSpinner() {
		// 指定部门(部门)
		String getDeptSql = "select * from depts where DanWeiId='" + sqlEscape(userComID)
				+ "' ";
		deptList = Xj_DeptWebService.getDept(getDeptSql, url);
		xj_reform_dept.setPrompt("部门列表");
		if (deptList != null && deptList.size() > 0) {
			// The array is one longer than deptList to hold the placeholder; with 3 departments it
			// has 4 entries, and spinner position 2 maps to deptList index 1.
			String[] dept = new String[deptList.size() + 1];
			dept[0] = "--请选择--";
			for (int i = 0; i < deptList.size(); i++) {
				dept[i + 1] = deptList.get(i).get("deptName").trim();
			}
			// 加载适配器
			ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(this,
					R.layout.simple_spinner_item, dept);
			adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			xj_reform_dept.setAdapter(adapter4);

			xj_reform_dept.setOnItemSelectedListener(new SpinnerSelectedListener());
		}
	}

	/**
	 * 下拉监听类
	 */
	private class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {

			if (parent == xj_reform_dept) {// 选择部门
				// Any department selection clears the chosen user, because the user spinner is
				// rebuilt below and old indexes no longer apply.
				deptUserName = null;// 换部门后重新选择人员
				deptUserPhoe = null;
				String deptID = "";
				// Position 0 is the placeholder, which leaves deptName empty, so the save check
				// rejects it.
				if (position > 0) {
					deptName = deptList.get(position - 1).get("deptName")
							.toString();
					deptID = deptList.get(position - 1).get("deptID")
							.toString();
				} else {
					deptName = "";
					deptID = "";
				}

				// 显示用户
				String deptuser[];
				xj_reform_man.setPrompt("用户列表");
				if (deptID != null && !deptID.equals("")) {
					// Selects distinct users of the chosen department, joined through RoleUsers to
					// Roles, excluding users whose role name matches either "not like" pattern.
					String getDeptUserSql = " select distinct u.id,u.name,u.CellPhone from users u join RoleUsers ru on u.id=ru.UserID JOIN  Roles r ON ru.RoleID=r.id "
							+ " where r.name not like'%管理员%' "
							+ "and r.name not like'%注册手机码%' "
							+ "and u.deptID='" + sqlEscape(deptID) + "' ";
					deptUserList = Xj_DeptUserWebService.getDeptUser(getDeptUserSql,
							url);
					// When the query returns no users, only the placeholder is offered, so no user
					// can be picked for this department.
					if (deptUserList != null && deptUserList.size() > 0) {
						deptuser = new String[deptUserList.size() + 1];
						deptuser[0] = "--请选择--";
						for (int i = 0; i < deptUserList.size(); i++) {
							deptuser[i + 1] = deptUserList.get(i)
									.get("userName").trim();
						}
					} else {
						xj_reform_man.setPrompt("用户列表");
						deptuser = new String[1];
						deptuser[0] = "--请选择--";
					}
				} else {
					xj_reform_man.setPrompt("用户列表");
					deptuser = new String[1];
					deptuser[0] = "--请选择--";
				}

				// 加载适配器
				ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(
						Xj_Check_Reform_ZdActivity.this,
						R.layout.simple_spinner_item, deptuser);
				adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				xj_reform_man.setAdapter(adapter4);

				// Attached after the adapter, so user picks reach the parent == xj_reform_man
				// branch.
				xj_reform_man
						.setOnItemSelectedListener(new SpinnerSelectedListener());
			} else if (parent == xj_reform_man) {// 选择用户
				// Positions above 0 map to deptUserList index position - 1; the name and phone are
				// read under the keys "userName" and "userPhoe".
				if (position > 0) {
					deptUserName = deptUserList.get(position - 1).get(
							"userName");
					deptUserPhoe = deptUserList.get(position - 1).get(
							"userPhoe");
				}
			}

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	}

	private void addListener() {
		// 保存指派信息
		btn_save_reform.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String reform_order_time = ed_reform_order_time.getText()
						.toString();
				String reform_deadline = ed_reform_deadline.getText()
						.toString();
				String form_time = ed_form_time.getText().toString();
				String reform_content = xj_reform_content.getText().toString();
				// 保存指派信息
				if (deptName != null && !deptName.equals("")) {
					if (deptUserName != null && !deptUserName.equals("")) {
						if (deptUserPhoe != null && !deptUserPhoe.equals("")) {
							if (reform_deadline != null
									&& !reform_deadline.equals("")) {
								if (reform_content != null
										&& !reform_content.equals("")) {

									// Three statements are appended into one space-separated
									// string and sent in a single upload call: the TroubleHandles
									// insert, an update setting handleStatus to '2', and an sms
									// insert addressed to the chosen user's phone.
									StringBuilder zgSB = new StringBuilder();
									zgSB.append(
											"insert into TroubleHandles(infromPeople,handle_people,handleTime,infromDepartment,infromTime,infrom_message,handle_department,InspectionLogID,yhjb) values('")
											.append(sqlEscape(userName))
											.append("','")
											.append(sqlEscape(deptUserName))
											.append("','")
											.append(sqlEscape(reform_deadline + " "
													+ form_time))
											.append("','")
											.append(sqlEscape(userDept))
											.append("','")
											.append(sqlEscape(reform_order_time))
											.append("','").append(sqlEscape(reform_content))
											.append("','").append(sqlEscape(deptName))
											.append("','").append(sqlEscape(checkId))
											.append("','").append(sqlEscape(trouble_level))
											.append("') ");
									zgSB.append(" update InspectionLogs set handleStatus='2' where id='"
											+ sqlEscape(checkId) + "' ");
									zgSB.append(
											"insert into sms(phoneNo,text,flag,createTime,sendName,sendDepartment,fsz,dxlb,yhId) values('")
											.append(sqlEscape(deptUserPhoe))
											.append("','")
											.append(sqlEscape(reform_content))
											.append("','")
											.append("0")
											.append("',")
											.append("getdate()")
											.append(",'")
											.append(sqlEscape(deptUserName))
											.append("','")
											.append(sqlEscape(userDept))
											.append("','")
											.append(sqlEscape(userName))
											.append("','").append("1")
											.append("','").append(sqlEscape(checkId))
											.append("') ");

									try {
										// The service result is parsed as a count and anything
										// above 0 counts as success. A null or non-numeric reply
										// throws NumberFormatException and shows the same failure
										// toast.
										int num = Integer
												.parseInt(Xj_WebServiceUpData
														.upLoadData(
																zgSB.toString(),
																url));
										if (num > 0) {
											// finish() does not end this method, so the button is
											// still hidden and the success toast still shows.
											finish();
											btn_save_reform
													.setVisibility(View.GONE);
											Toast.makeText(
													Xj_Check_Reform_ZdActivity.this,
													"保存成功！", 1000).show();
										} else {
											Toast.makeText(Xj_Check_Reform_ZdActivity.this, "保存失败！", 1000).show();
										}
									} catch (NumberFormatException e) {
										e.printStackTrace();
										Toast.makeText(Xj_Check_Reform_ZdActivity.this, "保存失败！", 1000).show();
									}
								} else {
									Toast.makeText(
											Xj_Check_Reform_ZdActivity.this,
											"请输入整改下达内容！", 1000).show();
								}
							} else {
								Toast.makeText(
										Xj_Check_Reform_ZdActivity.this,
										"请选择要求整改完成日期！", 1000).show();
							}
						} else {
							Toast.makeText(Xj_Check_Reform_ZdActivity.this,
									"选择的人员无手机号码！", 1000).show();
						}
					} else {
						Toast.makeText(Xj_Check_Reform_ZdActivity.this,
								"请选择指定整改人员！", 1000).show();
					}
				} else {
					Toast.makeText(Xj_Check_Reform_ZdActivity.this,
							"请选择指定部门！", 1000).show();
				}

			}
		});

		img_select_data.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog opens at today's date. Calendar months are zero-based both in and
				// out, so picking month index 2, day 5 is formatted as "-03-05" in yyyy-MM-dd.
				final Calendar cal = Calendar.getInstance();
				int year = cal.get(Calendar.YEAR);
				int month = cal.get(Calendar.MONTH);
				int day = cal.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog dpd = new DatePickerDialog(
						Xj_Check_Reform_ZdActivity.this,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								cal.set(year, monthOfYear, dayOfMonth);
								SimpleDateFormat format = new SimpleDateFormat(
										"yyyy-MM-dd");

								ed_reform_deadline.setText(format.format(cal
										.getTime()));
								// Turns the deadline text black once a date has been chosen.
								ed_reform_deadline.setTextColor(Color
										.parseColor("#000000"));
							}
						}, year, month, day);

				dpd.show();
			}
		});

		img_select_time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Calendar cal = Calendar.getInstance();
				int hour = cal.get(Calendar.HOUR_OF_DAY);
				int minute = cal.get(Calendar.MINUTE);
				TimePickerDialog tpd = new TimePickerDialog(Xj_Check_Reform_ZdActivity.this,
						new TimePickerDialog.OnTimeSetListener() {
							@Override
							public void onTimeSet(TimePicker view,
									int hourOfDay, int minute) {
								// Hour and minute are zero-padded to two digits, e.g. 9 and 5 give
								// "09:05"; the dialog is created in 24-hour mode.
								String newhour = "";
								if (hourOfDay < 10) {
									newhour = "0" +hourOfDay;
								} else {
									newhour = "" + hourOfDay;
								}
								String newmin = "";
								if (minute < 10) {
									newmin = "0" + minute;
								} else {
									newmin = "" + minute;
								}
								ed_form_time.setText(newhour + ":" + newmin);
							}
						}, hour, minute, true);
				tpd.show();
			}
		});

		trouble_level_group
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Ids other than the two listed leave trouble_level unchanged.
						switch (checkedId) {
						case R.id.trouble_level_common:
							trouble_level = "一般隐患";
							break;
						case R.id.trouble_level_special:
							trouble_level = "重大隐患";
							break;
						}
					}
				});

		// Goes to the same screen, with the same extra and animation, as exit() and the back key.
		left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 返回整改指派界面
				Intent intent = new Intent();
				intent.setClass(Xj_Check_Reform_ZdActivity.this, Xj_Manager_InfoActivity.class);
				intent.putExtra("target", "checkReform");
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				finish();
			}
		});

	}

	private void initImageLoader(Context context) {
		// One fifth of the maximum heap in bytes; a 128 MB heap gives 26843545 bytes of memory
		// cache.
		int memClass = (int) (Runtime.getRuntime().maxMemory() / 5);
		MemoryCacheAware<String, Bitmap> memoryCache;
		// LruMemoryCache is used on Gingerbread and later, and LRULimitedMemoryCache on older
		// releases.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			memoryCache = new LruMemoryCache(memClass);
		} else {
			memoryCache = new LRULimitedMemoryCache(memClass);
		}

		mNormalImageOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.cacheOnDisc(true).resetViewBeforeLoading(true).build();

		// Uses LIFO task order, so the most recently requested image loads first, on a pool of 3
		// threads at priority 3. Only one size of each image is kept in memory, and disc caching
		// goes to IMAGES_FOLDER with no size limit.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.defaultDisplayImageOptions(mNormalImageOptions)
				.denyCacheImageMultipleSizesInMemory()
				.discCache(new UnlimitedDiscCache(new File(IMAGES_FOLDER)))
				.memoryCache(memoryCache).tasksProcessingOrder(QueueProcessingType.LIFO)
				.threadPriority(3).threadPoolSize(3).build();

		ImageLoader.getInstance().init(config);

	}

	/**
	 * Used by setUpView's failure checks: it opens the manager screen with target "checkReform"
	 * and finishes this activity.
	 */
	private void exit() {
		// 返回整改指派界面
		Intent intent01 = new Intent(this, Xj_Manager_InfoActivity.class);
		intent01.putExtra("target", "checkReform");
		startActivity(intent01);
		overridePendingTransition(R.anim.push_right_in,
				R.anim.push_right_out);
		finish();

	}

	@Override // 监听按键
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back key-down opens the manager screen and finishes this activity, and the event is
		// still passed on to super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// 返回整改指派界面
			Intent intent = new Intent();
			intent.setClass(Xj_Check_Reform_ZdActivity.this, Xj_Manager_InfoActivity.class);
			intent.putExtra("target", "checkReform");
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
