/*
 * Shows a form for publishing a notice and submits it as one SQL insert into the ggl table through
 * Ws_Data_Save. setupView binds the fields, shows the user name and today's date, and fills the
 * type spinner, whose listener keeps the type field current. On submit, the title and content are
 * checked, and a comma-separated list of target levels is built from the three checkboxes; the
 * user's own level must be ticked. The statement is sent only after a confirm dialog, and a
 * positive reply reopens Inform_Announce_Activity.
 */
package com.veltavio.lygsafe.inform.news;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.MyApplication;
import com.veltavio.lygsafe.basepackage.Ws_Data_Save;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Inform_Announce_AddActivity extends Activity {
	private ImageButton left_btn;

	private TextView tv_add_man;
	private TextView tv_add_date;

	private EditText et_inform_source;
	private EditText et_inform_content;
	private EditText et_pb_titile;
	private Spinner sp_inform_type;

	private Button btn_submit;

	private CheckBox cb_sj;
	private CheckBox cb_qx;
	private CheckBox cb_xz;

	private MyApplication mp;

	/**
	 * Starts as the first spinner item, so a value is set before any selection callback;
	 * SpinnerSelectedListener replaces it with the chosen item's text, which is written to the 类型
	 * column.
	 */
	private String type = "通知";// 类型

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The thread policy logs disk reads, disk writes and network use on the main thread; the
		// VM policy logs leaked SQLite objects and then kills the process.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites()
				.detectNetwork().penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog()
				.penaltyDeath().build());

		setContentView(R.layout.inform_announce_add);

		setupView();
		addListener();

	}

	private void setupView() {
		mp = (MyApplication) getApplication();
		// 标题
		et_pb_titile = (EditText) findViewById(R.id.et_pb_titile);
		// 类型
		sp_inform_type = (Spinner) findViewById(R.id.sp_inform_type);
		sp_inform_type.setPrompt("类型");
		String[] s1 = new String[] { "通知", "公示公告", "征求意见" };
		ArrayAdapter adapter3 = new ArrayAdapter(this, R.layout.simple_spinner_item, s1);
		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // 设置下拉列表风格
		sp_inform_type.setAdapter(adapter3); // 将adapter添加到sp_inform_type中
		sp_inform_type.setOnItemSelectedListener(new SpinnerSelectedListener()); // 为sp_inform_type设置监听函数
		// 添加人员
		tv_add_man = (TextView) findViewById(R.id.tv_add_man);
		tv_add_man.setText(mp.getUsername());
		// 添加时间
		tv_add_date = (TextView) findViewById(R.id.tv_add_date);
		// This date is only displayed; the insert stores the server's getdate() instead, so the
		// label and the saved date can differ around midnight or across time zones.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date dtNow = new Date(System.currentTimeMillis());
		tv_add_date.setText(sdf.format(dtNow));
		// 信息来源
		et_inform_source = (EditText) findViewById(R.id.et_inform_source);
		// 信息内容
		et_inform_content = (EditText) findViewById(R.id.et_inform_content);
		// 发布对象
		cb_sj = (CheckBox) findViewById(R.id.cb_sj);
		cb_qx = (CheckBox) findViewById(R.id.cb_qx);
		cb_xz = (CheckBox) findViewById(R.id.cb_xz);

		btn_submit = (Button) findViewById(R.id.btn_submit);
		left_btn = (ImageButton) findViewById(R.id.left_btn);
	}

	// 转义SQL字符串中的单引号
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	private void addListener() {
		// 提交
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				final String title = et_pb_titile.getText().toString();
				final String content = et_inform_content.getText().toString();
				// A blank or whitespace-only title or content stops here with a toast; the title
				// is checked first, so when both are empty only the title message shows.
				if (title != null && !title.trim().equals("")) {
					if (content != null && !content.trim().equals("")) {
						String areaid = mp.getAreaId();
						String pubArea = "";

						if ((pubArea == null || pubArea.length() != 4) && pubArea != null) {
							pubArea.length();
						}

						// Each ticked box appends its level plus a comma. An unticked box is
						// rejected only when the area id length matches that level, which per the
						// messages is 4 for 市, 6 for 区 and 8 for 乡镇. For example, an area id of
						// length 6 with only 市 ticked fails at the 区 check and returns.
						if (cb_sj.isChecked()) {
							pubArea += "市,";
						} else if (areaid != null && areaid.length() == 4) {
							// 市级选中市对象
							Toast.makeText(Inform_Announce_AddActivity.this, "市局用户必选[市]作为发布对象！", 2000).show();
							return;
						}
						if (cb_qx.isChecked()) {
							pubArea += "区,";
						} else if (areaid != null && areaid.length() == 6) {
							Toast.makeText(Inform_Announce_AddActivity.this, "区级用户必选[区]作为发布对象！", 2000).show();
							return;
						}
						if (cb_xz.isChecked()) {
							pubArea += "乡镇,";
						} else if (areaid != null && areaid.length() == 8) {
							Toast.makeText(Inform_Announce_AddActivity.this, "乡镇用户必选[乡镇]作为发布对象！", 2000).show();
							return;
						}
						// This is reached only when no box was ticked, since every append ends in
						// a comma. It happens when the area id is null or a length other than 4, 6
						// or 8 and nothing is ticked. Otherwise the trailing comma is cut, e.g.
						// 市,区, becomes 市,区.
						if (pubArea.trim().equals("")) {
							Toast.makeText(Inform_Announce_AddActivity.this, "必选发布对象！", 2000).show();
						} else {
							pubArea = pubArea.substring(0, pubArea.length() - 1);
							// The builder is final so the dialog's click listener can read it; the
							// statement is fixed here, so edits made while the dialog is open are
							// not sent.
							final StringBuilder insertSb = new StringBuilder();
							// Title, content and source pass through escapeSql before being
							// quoted. The date column takes the unquoted T-SQL expression
							// convert(varchar(100),getdate(),20), so the server fills it in.
							insertSb.append("insert into ggl(标题,公告栏,areaid,信息来源,添加人员,日期,类型) values('").append(escapeSql(title))
									.append("','").append(escapeSql(content)).append("','").append(pubArea).append("','")
									.append(escapeSql(et_inform_source.getText().toString())).append("','")
									.append(mp.getUserId_2()).append("',").append("convert(varchar(100),getdate(),20)")
									.append(",'").append(type).append("')");

							String url = getResources().getString(R.string.url);
							AlertDialog.Builder builder = new AlertDialog.Builder(Inform_Announce_AddActivity.this);
							builder.setIcon(R.drawable.ic_launcher);
							builder.setTitle("确认");
							builder.setMessage("是否确认提交？");
							builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									// 调用webservice服务,提交数据到服务器
									int insertResult = Integer
											.parseInt(Ws_Data_Save.getNumber(insertSb.toString(), url));
									if (insertResult > 0) {
										Toast.makeText(Inform_Announce_AddActivity.this, "发布成功！", 2000).show();

										Intent mIntent = new Intent(Inform_Announce_AddActivity.this,
												Inform_Announce_Activity.class);
										startActivity(mIntent);
										overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
										finish();
									} else {
										Toast.makeText(Inform_Announce_AddActivity.this, "发布失败！", 2000).show();
									}
								}
							});

							builder.setNegativeButton("否", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							});
							builder.show();
						}
					} else {
						Toast.makeText(Inform_Announce_AddActivity.this, "请填写发布内容！", 2000).show();
					}
				} else {
					Toast.makeText(Inform_Announce_AddActivity.this, "请填写标题！", 2000).show();
				}
			}
		});
		// 返回
		left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This is the same exit as a successful submit but sends no data, whereas the
				// hardware back key calls onBackPressed with the push_right animations.
				Intent mIntent = new Intent(Inform_Announce_AddActivity.this, Inform_Announce_Activity.class);
				startActivity(mIntent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			onBackPressed();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			// Copies the selected item's text into type; with the fixed three-item adapter this is
			// one of 通知, 公示公告 or 征求意见.
			type = arg0.getItemAtPosition(arg2).toString();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}

	}
}
