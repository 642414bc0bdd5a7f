/*
 * Drives offline daily inspection. Card IDs come from NFC foreground dispatch or from
 * CaptureActivity, and handleCard looks each one up in local tables filled by SyncTask. A person
 * card stores the inspector in the userInfo preferences; a position card, accepted only after a
 * person card, opens Xj_DataAActivity with that point's data. SyncTask replaces the local
 * initposition and user_info rows with the company's server data and records DanWeiId in initInfo,
 * which handleCard and upload both require. UpDataTask sends the saved jcInfo records as one batch
 * of SQL inserts, and sends the files in the nfc folder only if the records went through.
 */
package com.veltavio.lygsafe.universal.xunjian.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.veltavio.lygsafe.MainActivity;
import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.CheckNet;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.MyApplication;
import com.veltavio.lygsafe.basepackage.TipsTool;
import com.veltavio.lygsafe.universal.xunjian.dao.Base64Encoder;
import com.veltavio.lygsafe.universal.xunjian.dao.DBHelper;
import com.veltavio.lygsafe.universal.xunjian.ws.WebServiceZfjcUplod;
import com.veltavio.lygsafe.universal.xunjian.ws.Xj_InitWebService;
import com.veltavio.lygsafe.universal.xunjian.ws.Xj_WebServiceUpData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 日常巡检（离线）：先刷巡检人员卡，再刷巡检点的卡（NFC或二维码）进入该点的检查项。
 * 检查项和人员卡从服务器同步到本地库（initposition、user_info），检查结果存在本地jcInfo中，
 * 有网络时上传。
 */
public class Xj_StartActivity extends Activity {
	/**
	 * Request code that onActivityResult checks for CaptureActivity.
	 */
	private static final int SCAN_REQUEST_CODE = 1;
	private ImageButton left_btn;
	private TextView txt_title;
	private TextView txt_xj_men;// 当前巡检人
	private Button xj_cstb;// 初始同步
	private Button xj_ewmxj;// 二维码巡检
	private Button xj_xjsjsc;// 巡检数据上传
	private Button xj_lsjc;// 临时检查

	private String url;
	private SharedPreferences sp;// 巡检人及本次巡检时间（userInfo）
	private SharedPreferences spInit;// 所属单位（initInfo）
	private SharedPreferences xj_sp;// 登录的巡检管理用户（xj_user）
	private TipsTool tipsTool;
	private NfcAdapter nfcAdapter;
	/**
	 * Relaunches this same activity as single-top, so a tag read in the foreground arrives in
	 * onNewIntent instead of in a new instance.
	 */
	private PendingIntent nfcIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xj_start);
		setUpView();
		addListener();
		// 由刷卡启动时，直接处理这张卡
		readTag(getIntent());
	}

	private void setUpView() {
		url = getResources().getString(R.string.xjurl);
		sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		spInit = getSharedPreferences("initInfo", Context.MODE_PRIVATE);
		xj_sp = getSharedPreferences("xj_user", Context.MODE_PRIVATE);
		tipsTool = new TipsTool(this);

		left_btn = (ImageButton) findViewById(R.id.left_btn);
		txt_title = (TextView) findViewById(R.id.common_title);
		txt_title.setText("日常巡检");
		txt_xj_men = (TextView) findViewById(R.id.txt_xj_men);
		xj_cstb = (Button) findViewById(R.id.xj_cstb);
		xj_ewmxj = (Button) findViewById(R.id.xj_ewmxj);
		xj_xjsjsc = (Button) findViewById(R.id.xj_xjsjsc);
		xj_lsjc = (Button) findViewById(R.id.xj_lsjc);
		showUser();

		nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		// Devices without NFC get no pending intent; onResume and onPause check nfcAdapter for the
		// same reason.
		if (nfcAdapter != null) {
			Intent intent = new Intent(this, getClass())
					.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// FLAG_MUTABLE lets the system add the tag extras to this intent when it fires.
			nfcIntent = PendingIntent.getActivity(this, 0, intent,
					PendingIntent.FLAG_MUTABLE);
		}
	}

	// 显示当前巡检人
	private void showUser() {
		String userName = sp.getString("userName", "");
		if (userName != null && !userName.equals("")) {
			txt_xj_men.setText("巡检人：" + userName);
		} else {
			txt_xj_men.setText("请先刷巡检人员卡");
		}
	}

	private void addListener() {
		left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goHome();
			}
		});

		// 初始同步：下载本单位的巡检点、检查项和巡检人员
		xj_cstb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!CheckNet.isConnect(Xj_StartActivity.this)) {
					Toast.makeText(Xj_StartActivity.this, "无网络连接", Toast.LENGTH_LONG).show();
					return;
				}
				// The signed-in manager's company comes first, with the company of the last
				// successful sync as fallback.
				String danWeiId = xj_sp.getString("xj_comID", "");
				if (danWeiId == null || danWeiId.equals("")) {
					danWeiId = spInit.getString("DanWeiId", "");
				}
				if (danWeiId == null || danWeiId.equals("")) {
					Toast.makeText(Xj_StartActivity.this, "无所属企业，请先登录巡检管理！", 1000).show();
					return;
				}
				tipsTool.tips("正在同步，请稍候.....");
				new SyncTask().execute(danWeiId);
			}
		});

		// 二维码巡检
		xj_ewmxj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Xj_StartActivity.this, CaptureActivity.class);
				startActivityForResult(intent, SCAN_REQUEST_CODE);
			}
		});

		// 巡检数据上传
		xj_xjsjsc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!CheckNet.isConnect(Xj_StartActivity.this)) {
					Toast.makeText(Xj_StartActivity.this, "无网络连接", Toast.LENGTH_LONG).show();
					return;
				}
				// Upload uses only the company stored by the last successful sync.
				String danWeiId = spInit.getString("DanWeiId", "");
				if (danWeiId == null || danWeiId.equals("")) {
					Toast.makeText(Xj_StartActivity.this, "无所属企业！", 1000).show();
					return;
				}
				tipsTool.tips("正在上传，请稍候.....");
				new UpDataTask().execute(danWeiId);
			}
		});

		// 临时检查
		xj_lsjc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Xj_StartActivity.this, Xj_Tmep_CheckActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (nfcAdapter != null) {
			try {
				// Null filters and tech lists send every tag to this activity while it is in
				// front.
				nfcAdapter.enableForegroundDispatch(this, nfcIntent, null, null);
			} catch (SecurityException e) {
				// 应用未声明NFC权限
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (nfcAdapter != null) {
			try {
				// Dispatch is turned off whenever the activity leaves the foreground, pairing with
				// onResume.
				nfcAdapter.disableForegroundDispatch(this);
			} catch (SecurityException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		readTag(intent);
	}

	// 读取NFC卡号（十六进制）
	private void readTag(Intent intent) {
		if (intent == null) {
			return;
		}
		Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		if (tag != null && tag.getId() != null) {
			// The ID is the tag's UID bytes in hex, matched against userUid and positionId in
			// handleCard.
			handleCard(bytesToHex(tag.getId()));
		}
	}

	private static String bytesToHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// Masking keeps each byte in 0..255, so a byte of -95 prints as A1 and the bytes 0x04,
			// 0xA1 give 04A1.
			sb.append(String.format("%02X", b & 0xff));
		}
		return sb.toString();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SCAN_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
			String result = data.getStringExtra("result");
			// A blank scan text counts as nothing received.
			if (result != null && !result.trim().equals("")) {
				handleCard(result);
			} else {
				Toast.makeText(this, "未接收到消息", 2000).show();
			}
		}
	}

	/**
	 * 处理刷到的卡：人员卡记下巡检人，巡检点卡进入该点的检查项
	 */
	private void handleCard(String uid) {
		// Trimming lets scan text with stray whitespace match the stored IDs.
		uid = uid.trim();
		String danWeiId = spInit.getString("DanWeiId", "");
		// Without a sync the local tables hold nothing for this company, so no card is looked up.
		if (danWeiId == null || danWeiId.equals("")) {
			Toast.makeText(this, "请先初始同步！", 1000).show();
			return;
		}
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String now = f.format(new Date());

		DBHelper dbHelper = new DBHelper(this, "initposition");
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cs = null;
		try {
			// 巡检人员卡
			cs = db.rawQuery("select comUserID,userName from user_info where userUid=?",
					new String[] { uid });
			// The person table is checked first, so an ID present in both tables is always treated
			// as a person card.
			if (cs.moveToFirst()) {
				String comUserID = cs.getString(cs.getColumnIndex("comUserID"));
				String userName = cs.getString(cs.getColumnIndex("userName"));
				// Person data and the round's start time go into userInfo, where showUser and
				// later position cards read them.
				sp.edit().putString("userUid", uid).putString("comUserID", comUserID)
						.putString("userName", userName).putString("startCheckTime", now)
						.commit();
				showUser();
				Toast.makeText(this, "巡检人：" + userName, 1000).show();
				// Returning here still runs the finally block, which closes the cursor and
				// database.
				return;
			}
			// Closed before the variable is reused, so the finally block only has the second
			// cursor left to close.
			cs.close();

			// 巡检点卡
			cs = db.rawQuery("select area,positionName,Longitude,Latitude from initposition where positionId=?",
					new String[] { uid });
			// An ID found in neither table is rejected.
			if (!cs.moveToFirst()) {
				Toast.makeText(this, "未识别的卡片！", 1000).show();
				return;
			}
			String userName = sp.getString("userName", "");
			// A position card read before any person card is refused, so every opened check has an
			// inspector.
			if (userName == null || userName.equals("")) {
				Toast.makeText(this, "请先刷巡检人员卡！", 1000).show();
				return;
			}
			String area = cs.getString(cs.getColumnIndex("area"));
			String positionName = cs.getString(cs.getColumnIndex("positionName"));
			double jd = toDouble(cs.getString(cs.getColumnIndex("Longitude")));
			double wd = toDouble(cs.getString(cs.getColumnIndex("Latitude")));
			// checkPositionTime marks when this point was reached.
			sp.edit().putString("checkPositionTime", now).commit();

			// 清空检查项的选择状态
			MyApplication myApplication = (MyApplication) getApplication();
			// A fresh empty list resets the check-item selections kept in the application object,
			// so the previous point's choices do not carry over.
			myApplication.setDataAlist(new ArrayList<HashMap<Integer, Boolean>>());

			Intent intent = new Intent(this, Xj_DataAActivity.class);
			intent.putExtra("userName", userName);
			intent.putExtra("area", area);
			intent.putExtra("positionName", positionName);
			intent.putExtra("positionId", uid);
			intent.putExtra("userUid", sp.getString("userUid", ""));
			intent.putExtra("comUserID", sp.getString("comUserID", ""));
			intent.putExtra("jd", jd);
			intent.putExtra("wd", wd);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			finish();
		} finally {
			if (cs != null) {
				cs.close();
			}
			// db is closed on every path, including the early returns.
			db.close();
		}
	}

	private static double toDouble(String value) {
		if (value == null) {
			return 0.0;
		}
		try {
			return Double.parseDouble(value.trim());
		} catch (NumberFormatException e) {
			return 0.0;
		}
	}

	private static String escapeSql(String value) {
		// Doubling single quotes keeps a value inside a SQL string literal; null becomes an empty
		// string.
		return value == null ? "" : value.replace("'", "''");
	}

	private void goHome() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			goHome();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 初始同步：巡检点和检查项（View_Base）、巡检人员（users）写入本地库
	 */
	class SyncTask extends AsyncTask<String, Void, Boolean> {
		private String danWeiId;

		@Override
		protected Boolean doInBackground(String... params) {
			// Kept in a field so onPostExecute can store the company only after success.
			danWeiId = params[0];
			String safeId = escapeSql(danWeiId);
			// Both lists are fetched before the local database is opened, so an empty fetch leaves
			// the old local data in place.
			List<HashMap<String, String>> positionList = Xj_InitWebService.getInitInfo(
					"select * from View_Base where DanWeiId='" + safeId + "' order by sort ", url, "2");
			List<HashMap<String, String>> userList = Xj_InitWebService.getInitInfo(
					"select * from users where DanWeiId='" + safeId + "' ", url, "1");
			// Only the case where both lists are empty or null is reported as failure here.
			if ((positionList == null || positionList.size() < 1)
					&& (userList == null || userList.size() < 1)) {
				return false;
			}
			DBHelper dbHelper = new DBHelper(Xj_StartActivity.this, "initposition");
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// The transaction makes the deletes and inserts all or nothing, so an exception before
			// setTransactionSuccessful rolls back to the previous rows.
			db.beginTransaction();
			try {
				db.execSQL("delete from initposition");
				for (HashMap<String, String> map : positionList) {
					// Bound arguments keep server values out of the SQL text; itemID is always
					// stored empty.
					db.execSQL("insert into initposition (area,isTemp,positionName,itemID,positionChild,childStatus,contentType,Longitude,Latitude,positionId) values(?,?,?,?,?,?,?,?,?,?)",
							new Object[] { map.get("area"), map.get("isTemp"), map.get("positionName"), "",
									map.get("positionChild"), map.get("childStatus"), map.get("contentType"),
									map.get("Longitude"), map.get("Latitude"), map.get("positionId") });
				}
				db.execSQL("delete from user_info");
				for (HashMap<String, String> map : userList) {
					db.execSQL("insert into user_info (userUid,comUserID,userName) values(?,?,?)",
							new Object[] { map.get("userUid"), map.get("comUserID"), map.get("userName") });
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				db.close();
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			tipsTool.cancle();
			if (result != null && result) {
				// DanWeiId is written only after a successful sync, and it is what unlocks
				// handleCard and upload.
				spInit.edit().putString("DanWeiId", danWeiId).commit();
				IsEmptyTool.warnMessage(Xj_StartActivity.this, "同步成功!");
			} else {
				IsEmptyTool.warnMessage(Xj_StartActivity.this, "同步失败或无巡检数据!");
			}
		}
	}

	/**
	 * 上传本地的检查记录（jcInfo）和照片、视频
	 */
	class UpDataTask extends AsyncTask<String, Void, Integer> {

		@Override
		protected Integer doInBackground(String... params) {
			String danWeiId = params[0];
			// dataFlag tracks the record upload and picFlag the file uploads; the result is 1 only
			// when both hold.
			boolean dataFlag = true;
			boolean picFlag = true;

			// 检查记录
			DBHelper dbHelper = new DBHelper(Xj_StartActivity.this, "jcInfo");
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			Cursor cs = null;
			try {
				cs = db.rawQuery("select * from jcInfo", null);
				// With no local records dataFlag stays true and the task goes straight to the
				// files.
				if (cs.getCount() > 0) {
					StringBuilder sb = new StringBuilder();
					while (cs.moveToNext()) {
						// Only the first comma-separated part of comUserID is sent, e.g. "12,34"
						// gives "12"; nvl keeps split from running on null.
						String comUserID = nvl(cs.getString(cs.getColumnIndex("comUserID"))).split(",")[0];
						// All records are joined into one SQL text with each value quote-escaped;
						// childImage gets a file/ prefix before the image name, and type is fixed.
						sb.append(" insert into InspectionLogs(userName,userid,startCheckTime,area,positionName,checkPositionTime,positionChild,childStatus,childImage,checkTime,handleStatus,imageName,checkType,DanWeiId,type,issendMessage,jd,wd) values('")
								.append(escapeSql(cs.getString(cs.getColumnIndex("userName")))).append("','")
								.append(escapeSql(comUserID)).append("','")
								.append(escapeSql(cs.getString(cs.getColumnIndex("startCheckTime")))).append("','")
								.append(escapeSql(cs.getString(cs.getColumnIndex("area")))).append("','")
								.append(escapeSql(cs.getString(cs.getColumnIndex("positionName")))).append("','")
								.append(escapeSql(cs.getString(cs.getColumnIndex("checkPositionTime")))).append("','")
								.append(escapeSql(cs.getString(cs.getColumnIndex("positionChild")))).append("','")
								.append(escapeSql(cs.getString(cs.getColumnIndex("childStatus")))).append("','")
								.append("file/").append(escapeSql(cs.getString(cs.getColumnIndex("imgName")))).append("','")
								.append(escapeSql(cs.getString(cs.getColumnIndex("checkTime")))).append("','")
								.append(escapeSql(cs.getString(cs.getColumnIndex("handleStatus")))).append("','")
								.append(escapeSql(cs.getString(cs.getColumnIndex("imgName")))).append("','")
								.append(escapeSql(cs.getString(cs.getColumnIndex("checkType")))).append("','")
								.append(escapeSql(danWeiId)).append("','")
								.append("自动").append("','")
								.append(escapeSql(cs.getString(cs.getColumnIndex("isSend")))).append("','")
								.append(escapeSql(cs.getString(cs.getColumnIndex("jd")))).append("','")
								.append(escapeSql(cs.getString(cs.getColumnIndex("wd")))).append("') ");
					}
					// Closed and nulled before the network call so the finally block does not
					// close it a second time.
					cs.close();
					cs = null;
					String number = Xj_WebServiceUpData.upLoadData(sb.toString(), url);
					int num = 0;
					try {
						// The server's reply is read as a count; a null or non-numeric reply
						// leaves 0 and counts as failure.
						num = Integer.parseInt(number.trim());
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (num > 0) {
						// Local records are deleted only after the server reports at least one
						// row, and resetting sqlite_sequence restarts the autoincrement ids.
						db.execSQL("delete from jcInfo");
						db.execSQL("update sqlite_sequence set seq=0 where name='jcInfo'");
					} else {
						dataFlag = false;
					}
				}
			} finally {
				if (cs != null) {
					cs.close();
				}
				db.close();
			}

			// 照片和视频（检查记录未上传时不上传，以免记录丢失照片）
			if (!dataFlag) {
				// When the records failed, the files stay on the device so each photo is still
				// there to retry with its record.
				return 0;
			}
			File folder = new File(Environment.getExternalStorageDirectory() + "/nfc/");
			File[] files = folder.listFiles();
			if (files != null) {
				for (File file : files) {
					if (!file.isFile()) {
						continue;
					}
					long size = file.length();
					// Empty files and files over 10 MB (10485760 bytes) are deleted without
					// upload.
					if (size <= 0 || size > 10 * 1024 * 1024) {// 视频上限10MB
						file.delete();
						continue;
					}
					String binary = readBase64(file);
					if (binary == null) {
						// An unreadable file is kept and marks the upload as failed, while the
						// loop goes on with the rest.
						picFlag = false;
						continue;
					}
					String result = WebServiceZfjcUplod.upImage(binary, file.getName(), url);
					// Only the exact reply "true" deletes the local file; any other reply keeps it
					// for the next upload.
					if (result != null && result.equals("true")) {
						file.delete();
					} else {
						picFlag = false;
					}
				}
			}
			return picFlag ? 1 : 0;
		}

		private String readBase64(File file) {
			FileInputStream in = null;
			try {
				in = new FileInputStream(file);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int length;
				// read returns -1 at end of file; the whole file is held in memory before Base64
				// encoding.
				while ((length = in.read(buffer)) > 0) {
					baos.write(buffer, 0, length);
				}
				return new Base64Encoder().GetEncoded(baos.toByteArray());
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		private String nvl(String value) {
			return value == null ? "" : value;
		}

		@Override
		protected void onPostExecute(Integer result) {
			tipsTool.cancle();
			// 1 means the records and all files went through; 0 covers any failure.
			if (result != null && result == 1) {
				IsEmptyTool.warnMessage(Xj_StartActivity.this, "上传成功!");
			} else {
				IsEmptyTool.warnMessage(Xj_StartActivity.this, "上传失败!");
			}
		}
	}
}
