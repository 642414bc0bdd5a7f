/*
 * Sends an ad-hoc problem report straight to the server. The user fills in area, position and
 * problem text, takes one photo, and uploads. The camera writes into the ssp folder under
 * photoName, and onActivityResult shrinks the file in place with getimage and compressImage.
 * UpDataTask uploads the photo before inserting an InspectionLogs row with handling status 1. User
 * and company come from the xj_user preferences; AreaTask fills the area drop-down and GPSUtils
 * keeps longt and lat current, both started only when a user and company are stored.
 */
package com.veltavio.lygsafe.universal.xunjian.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.GPSUtils;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.TipsTool;
import com.veltavio.lygsafe.basepackage.Tools;
import com.veltavio.lygsafe.universal.xunjian.dao.Base64Encoder;
import com.veltavio.lygsafe.universal.xunjian.dao.DropEditText;
import com.veltavio.lygsafe.universal.xunjian.ws.WebServiceZfjcUplod;
import com.veltavio.lygsafe.universal.xunjian.ws.Xj_BaseInfo_WebService;
import com.veltavio.lygsafe.universal.xunjian.ws.Xj_WebServiceUpData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 随手拍（在线）：发现问题时填写区域、巡检点和问题，拍一张照片直接上传到服务器。
 */
public class Xj_Temp_SspActivity extends Activity {
	private static final int PHOTO_REQUEST_CODE = 1;
	private ImageButton left_btn;
	private TextView txt_title;
	private DropEditText edit_area;// 区域
	private EditText edit_position;// 巡检点
	private EditText edit_problem;// 发现问题
	private CheckBox is_send_message;// 是否发送信息
	private Button btn_Check;// 拍照
	private Button btn_upload_recheck;// 上传

	private String url;
	private SharedPreferences sp;// 登录的巡检管理用户
	private String userName, userID, danweiID;
	private String photoFolder;// 照片目录
	/**
	 * Empty means no usable photo; the upload button checks this and that the file exists.
	 */
	private String photoName = "";// 照片名称，未拍照时为空
	/**
	 * Stays 0 until GPSUtils delivers a location, so uploads sent before then carry 0 coordinates.
	 */
	private double longt = 0;// 位置经度
	private double lat = 0;// 位置纬度
	private TipsTool tipsTool;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Restores the photo name so a camera result arriving after the activity was recreated
			// still finds its file.
			photoName = savedInstanceState.getString("photoName", "");
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xj_temp_ssp);
		setUpView();
		addListener();
	}

	@Override
	protected void onDestroy() {
		// Stops location updates so GPSUtils no longer calls back into a destroyed activity.
		GPSUtils.getInstance(this).removeListener();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("photoName", photoName);
	}

	private void setUpView() {
		url = getResources().getString(R.string.xjurl);
		left_btn = (ImageButton) findViewById(R.id.left_btn);
		txt_title = (TextView) findViewById(R.id.common_title);
		txt_title.setText("随手拍");
		edit_area = (DropEditText) findViewById(R.id.edit_area);
		edit_position = (EditText) findViewById(R.id.edit_position);
		edit_problem = (EditText) findViewById(R.id.edit_problem);
		is_send_message = (CheckBox) findViewById(R.id.is_send_message);
		btn_Check = (Button) findViewById(R.id.btn_Check);
		btn_upload_recheck = (Button) findViewById(R.id.btn_upload_recheck);
		tipsTool = new TipsTool(this);
		photoFolder = Environment.getExternalStorageDirectory() + "/ssp/";

		sp = getSharedPreferences("xj_user", Context.MODE_PRIVATE);
		userName = sp.getString("xj_name", null);
		userID = sp.getString("xj_userID", null);
		danweiID = sp.getString("xj_comID", null);
		// Without a user and company the upload button is hidden and no area list or location is
		// requested, so the form cannot be sent.
		if (danweiID == null || danweiID.equals("") || userID == null || userID.equals("")) {
			Toast.makeText(this, "用户不存在！", 1000).show();
			btn_upload_recheck.setVisibility(View.GONE);
			return;
		}

		// 区域列表
		new AreaTask().execute();

		// 位置
		GPSUtils.getInstance(this).getLngAndLat(new GPSUtils.OnLocationResultListener() {
			@Override
			public void onLocationResult(Location location) {
				setLocation(location);
			}

			@Override
			public void OnLocationChange(Location location) {
				setLocation(location);
			}
		});
	}

	private void setLocation(Location location) {
		// A null location keeps the previous coordinates.
		if (location != null) {
			longt = location.getLongitude();
			lat = location.getLatitude();
		}
	}

	private static String escapeSql(String value) {
		return value == null ? "" : value.replace("'", "''");
	}

	private void addListener() {
		left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});

		// 拍照
		btn_Check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The photo goes to external storage, so storage must be mounted.
				if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					IsEmptyTool.warnMessage(Xj_Temp_SspActivity.this, "手机无SD卡无法存储图片！");
					return;
				}
				File folder = new File(photoFolder);
				if (!folder.exists()) {
					folder.mkdirs();
				}
				// Naming the photo by the current time to the second gives each shot its own file
				// in the ssp folder.
				photoName = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".jpeg";
				Uri imageFileUri = Uri.fromFile(new File(photoFolder + photoName));
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
				startActivityForResult(intent, PHOTO_REQUEST_CODE);
			}
		});

		// 上传
		btn_upload_recheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in form order and only the first missing item is reported.
				if (TextUtils.isEmpty(edit_area.getText().toString().trim())) {
					IsEmptyTool.warnMessage(Xj_Temp_SspActivity.this, "区域未填写！");
				} else if (TextUtils.isEmpty(edit_position.getText().toString().trim())) {
					IsEmptyTool.warnMessage(Xj_Temp_SspActivity.this, "巡检点未填写！");
				} else if (TextUtils.isEmpty(edit_problem.getText().toString().trim())) {
					IsEmptyTool.warnMessage(Xj_Temp_SspActivity.this, "发现问题未填写！");
				} else if (photoName.equals("") || !new File(photoFolder + photoName).exists()) {
					IsEmptyTool.warnMessage(Xj_Temp_SspActivity.this, "请先拍照！");
				} else {
					String isSend = is_send_message.isChecked() ? "1" : "0";
					tipsTool.tips("正在上传，请稍候.....");
					// Values are trimmed and passed in the order UpDataTask reads them from
					// params.
					new UpDataTask().execute(edit_area.getText().toString().trim(),
							edit_position.getText().toString().trim(),
							edit_problem.getText().toString().trim(), isSend, photoName);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != PHOTO_REQUEST_CODE) {
			return;
		}
		if (resultCode == RESULT_OK) {
			// 压缩到100kb左右再保存
			ByteArrayOutputStream by = getimage(photoFolder + photoName);
			// An empty stream means the photo could not be decoded, since compressImage writes
			// nothing for a null bitmap.
			if (by.size() > 0) {
				// The smaller JPEG overwrites the camera's full-size file under the same name.
				Tools.writeToSdcard(by.toByteArray(), photoFolder, photoName);
				Toast.makeText(this, "拍照成功！", 1000).show();
				return;
			}
			Toast.makeText(this, "拍照失败，请重新拍照！", 1000).show();
		}
		// A cancelled or failed shot clears the name, so upload asks for a new photo.
		photoName = "";
	}

	// 质量压缩到100kb以内
	private ByteArrayOutputStream compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		if (image != null) {
			int options = 100;
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
			// Quality drops by 10 from 100 while the JPEG is 101 KB or more, stopping at 10, so at
			// most nine re-encodings happen.
			while (baos.toByteArray().length / 1024 > 100 && options > 10) {
				baos.reset();
				options -= 10;
				image.compress(Bitmap.CompressFormat.JPEG, options, baos);
			}
		}
		return baos;
	}

	// 按800*480缩放后再压缩
	private ByteArrayOutputStream getimage(String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 800f;
		float ww = 480f;
		int be = 1;
		// The sample factor scales the long side toward 480 for landscape and 800 for portrait:
		// 3264x2448 gives 3264 / 480 = 6, and 2448x3264 gives 3264 / 800 = 4. A square image takes
		// neither branch and keeps factor 1.
		if (w > h && w > ww) {
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {
			be = (int) (newOpts.outHeight / hh);
		}
		// Integer division can give 0 for small images; any factor under 1 is raised to 1.
		if (be <= 0) {
			be = 1;
		}
		newOpts.inSampleSize = be;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		return compressImage(bitmap);
	}

	/**
	 * 区域列表（本单位的区域）
	 */
	class AreaTask extends AsyncTask<Void, Void, List<HashMap<String, String>>> {
		@Override
		protected List<HashMap<String, String>> doInBackground(Void... params) {
			return Xj_BaseInfo_WebService.getArea("Select ID,Name from areas where DanWeiId='"
					+ escapeSql(danweiID) + "'", url);
		}

		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			final List<String> areaNames = new ArrayList<String>();
			if (result != null) {
				for (HashMap<String, String> map : result) {
					// Only non-blank "areaName" values, trimmed, become choices; a null result
					// gives an empty drop-down.
					String areaName = map.get("areaName");
					if (areaName != null && !areaName.trim().equals("")) {
						areaNames.add(areaName.trim());
					}
				}
			}
			edit_area.setAdapter(new BaseAdapter() {
				@Override
				public int getCount() {
					return areaNames.size();
				}

				@Override
				public Object getItem(int position) {
					return areaNames.get(position);
				}

				@Override
				public long getItemId(int position) {
					return position;
				}

				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					// A new TextView is built for each row; no view is reused.
					TextView tv = new TextView(Xj_Temp_SspActivity.this);
					tv.setTextColor(Color.BLACK);
					tv.setTextSize(20);
					tv.setText(areaNames.get(position));
					return tv;
				}
			});
		}
	}

	/**
	 * 上传照片，再新增一条巡检记录（发现问题，待指派）
	 */
	class UpDataTask extends AsyncTask<String, Void, Boolean> {
		/**
		 * Kept so onPostExecute deletes the file that was uploaded even if photoName changed
		 * meanwhile.
		 */
		private String imgName;

		@Override
		protected Boolean doInBackground(String... params) {
			String area = params[0];
			String positionName = params[1];
			String problem = params[2];
			String isSend = params[3];
			imgName = params[4];

			File file = new File(photoFolder + imgName);
			FileInputStream in = null;
			String binary;
			try {
				in = new FileInputStream(file);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int length;
				// The photo is read whole into memory and Base64 encoded for upload.
				while ((length = in.read(buffer)) > 0) {
					baos.write(buffer, 0, length);
				}
				binary = new Base64Encoder().GetEncoded(baos.toByteArray());
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			String picResult = WebServiceZfjcUplod.upImage(binary, imgName, url);
			// The record is inserted only after the photo upload answers exactly "true".
			if (picResult == null || !picResult.equals("true")) {
				return false;
			}

			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			StringBuilder sb = new StringBuilder();
			// One insert in which user, area, position, problem and image name are quote-escaped.
			// The three time columns all get the same now, handling status and checkType are 1,
			// positionChild is a fixed label and childStatus holds the problem text.
			sb.append(" insert into InspectionLogs(userName,userid,startCheckTime,area,positionName,checkPositionTime,positionChild,childStatus,childImage,checkTime,handleStatus,imageName,checkType,DanWeiId,type,issendMessage,jd,wd) values('")
					.append(escapeSql(userName)).append("','")
					.append(escapeSql(userID)).append("','")
					.append(now).append("','")
					.append(escapeSql(area)).append("','")
					.append(escapeSql(positionName)).append("','")
					.append(now).append("','")
					.append("临时检查项").append("','")
					.append(escapeSql(problem)).append("','")
					.append("file/").append(escapeSql(imgName)).append("','")
					.append(now).append("','")
					.append("1").append("','")
					.append(escapeSql(imgName)).append("','")
					.append("1").append("','")
					.append(escapeSql(danweiID)).append("','")
					.append("自动").append("','")
					.append(isSend).append("','")
					.append(String.valueOf(longt)).append("','")
					.append(String.valueOf(lat)).append("') ");
			String number = Xj_WebServiceUpData.upLoadData(sb.toString(), url);
			try {
				// The reply is read as the number of rows inserted; null, non-numeric or 0 counts
				// as failure.
				return number != null && Integer.parseInt(number.trim()) > 0;
			} catch (NumberFormatException e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			tipsTool.cancle();
			if (result != null && result) {
				// After success the local photo is removed and the form is cleared except for the
				// area, ready for the next report.
				new File(photoFolder + imgName).delete();
				photoName = "";
				edit_position.setText("");
				edit_problem.setText("");
				IsEmptyTool.warnMessage(Xj_Temp_SspActivity.this, "上传成功!");
			} else {
				IsEmptyTool.warnMessage(Xj_Temp_SspActivity.this, "上传失败!");
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
