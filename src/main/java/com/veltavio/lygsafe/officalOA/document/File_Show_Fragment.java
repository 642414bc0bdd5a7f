/*
 * Shows one official document, passed as a serialized map under "map" together with a "flag" of
 * reading, readed or build. onCreateView reads the arguments, fills the static fields from the
 * map, hides rows according to the flag, wires the buttons, then starts LoadTask. LoadTask fetches
 * builder and sender details, first send time, attachments and reader states through web-service
 * helpers and writes them to the views on the UI thread. The read-done button runs an SQL update
 * through File_Update_Read, switches the flag to readed and reloads. Forward opens
 * File_Send_Activity, and tapping an attachment downloads it with DownloadTask and then opens it
 * with OpenFile.
 */
package com.veltavio.lygsafe.officalOA.document;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.MyApplication;
import com.veltavio.lygsafe.basepackage.Utility;
import com.veltavio.lygsafe.dao.OpenFile;
import com.veltavio.lygsafe.officalOA.dao.Attachment_WebService;
import com.veltavio.lygsafe.officalOA.dao.File_Pass_FirstTime;
import com.veltavio.lygsafe.officalOA.dao.File_Pass_Userinfo_WebService;
import com.veltavio.lygsafe.officalOA.dao.File_Update_Read;
import com.veltavio.lygsafe.officalOA.dao.WsGetCSName;
import com.veltavio.lygsafe.officalOA.dao.WsGetFileReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 公文详情：公文信息、附件、阅读情况，未阅公文可填写查阅建议并阅毕，可转发
 */
public class File_Show_Fragment extends Fragment {
	private View view;
	/**
	 * Never null after onCreateView, so value() can read it without a check.
	 */
	private HashMap<String, String> map;// 列表传来的公文信息
	/**
	 * Changes from "reading" to "readed" after a successful read-done; any other value, including
	 * null, is shown like "readed".
	 */
	private String flag;// reading：未阅 readed：已阅 build：建档
	private String url;
	private String userId;
	private String fileId;// 公文id
	/**
	 * Id of the current user's sign-off row; the read-done update targets this row only.
	 */
	private String signId;// 公文签收id

	private TextView file_name;// 公文标题
	private TextView file_bulid_unit;// 建档单位
	private TextView file_bulid_department;// 建档科室
	private TextView file_bulid_people;// 建档人
	private TextView file_bulid_number;// 文档编号
	private TextView file_bulid_Type;// 公文类型
	private TextView file_send_unit;// 发文单位
	private TextView file_send_number;// 发文字号
	private TextView file_main_content;// 公文摘要
	private TextView file_firstSend_time;// 首次发送时间
	private ListView file_attachment_list;// 附件
	private TextView txt_send_unit;// 发送单位
	private TextView txt_send_department;// 发送科室
	private TextView txt_send_time;// 发送时间
	private TextView txt_send_people;// 发送人
	private TextView txt_handle_advise;// 拟办意见
	private TextView txt_readed_advice;// 查阅建议（已阅）
	private EditText ed_check_file;// 查阅建议（未阅时填写）
	private Button btn_file_update;// 阅毕
	private Button btn_file_show;// 转发
	private ListView file_people_listview;// 阅读情况
	private TextView txt_tip;// 无阅读记录

	/**
	 * Both lists start empty and are replaced by LoadTask, so the attachment click handler always
	 * indexes the list that backs the adapter.
	 */
	private List<HashMap<String, String>> attachmentList = new ArrayList<HashMap<String, String>>();
	private List<HashMap<String, String>> readerList = new ArrayList<HashMap<String, String>>();

	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.file_show, container, false);
		url = getString(R.string.url);
		userId = ((MyApplication) getActivity().getApplication()).getUserId_2();
		Bundle bundle = getArguments();
		map = (HashMap<String, String>) bundle.getSerializable("map");
		// With no "map" argument every value() call returns "" and fileId and signId stay null.
		if (map == null) {
			map = new HashMap<String, String>();
		}
		flag = bundle.getString("flag");
		fileId = map.get("id");
		signId = map.get("signId");
		// Order matters: views must be found before listeners attach, and LoadTask must start last
		// because its onPostExecute writes to those views.
		setupView();
		addListener();
		new LoadTask().execute();
		return view;
	}

	private void setupView() {
		file_name = (TextView) view.findViewById(R.id.file_name);
		file_bulid_unit = (TextView) view.findViewById(R.id.file_bulid_unit);
		file_bulid_department = (TextView) view.findViewById(R.id.file_bulid_department);
		file_bulid_people = (TextView) view.findViewById(R.id.file_bulid_people);
		file_bulid_number = (TextView) view.findViewById(R.id.file_bulid_number);
		file_bulid_Type = (TextView) view.findViewById(R.id.file_bulid_Type);
		file_send_unit = (TextView) view.findViewById(R.id.file_send_unit);
		file_send_number = (TextView) view.findViewById(R.id.file_send_number);
		file_main_content = (TextView) view.findViewById(R.id.file_main_content);
		file_firstSend_time = (TextView) view.findViewById(R.id.file_firstSend_time);
		file_attachment_list = (ListView) view.findViewById(R.id.file_attachment_list);
		txt_send_unit = (TextView) view.findViewById(R.id.txt_send_unit);
		txt_send_department = (TextView) view.findViewById(R.id.txt_send_department);
		txt_send_time = (TextView) view.findViewById(R.id.txt_send_time);
		txt_send_people = (TextView) view.findViewById(R.id.txt_send_people);
		txt_handle_advise = (TextView) view.findViewById(R.id.txt_handle_advise);
		txt_readed_advice = (TextView) view.findViewById(R.id.txt_readed_advice);
		ed_check_file = (EditText) view.findViewById(R.id.ed_check_file);
		btn_file_update = (Button) view.findViewById(R.id.btn_file_update);
		btn_file_show = (Button) view.findViewById(R.id.btn_file_show);
		file_people_listview = (ListView) view.findViewById(R.id.file_people_listview);
		txt_tip = (TextView) view.findViewById(R.id.txt_tip);

		// 列表带来的公文信息
		file_name.setText(value("fileName"));
		file_bulid_number.setText(value("fileNumber"));
		file_bulid_Type.setText(value("FileType"));
		file_send_unit.setText(value("sendDepartment"));
		// Missing parts become "", e.g. qu "X", zi missing and txtNumber "3" give "X3".
		file_send_number.setText(value("qu") + value("zi") + value("txtNumber"));
		file_main_content.setText(value("fileMainContent"));
		txt_send_time.setText(value("sendTime"));
		txt_handle_advise.setText(value("handlAdvise"));
		txt_readed_advice.setText(value("checkAdvise"));
		showByFlag();
	}

	/**
	 * 按公文状态显示或隐藏各行
	 */
	private void showByFlag() {
		// Resulting table: build hides the send rows, the saved advice, the advice box and the
		// read-done button; reading shows the send rows, advice box and button and hides the saved
		// advice; any other flag shows the send rows and saved advice and hides the box and
		// button. The forward button is never toggled.
		boolean build = "build".equals(flag);
		boolean reading = "reading".equals(flag);
		// 建档公文没有发送信息
		int sendVisibility = build ? View.GONE : View.VISIBLE;
		rowOf(txt_send_unit).setVisibility(sendVisibility);
		rowOf(txt_send_department).setVisibility(sendVisibility);
		rowOf(txt_send_time).setVisibility(sendVisibility);
		rowOf(txt_send_people).setVisibility(sendVisibility);
		rowOf(txt_handle_advise).setVisibility(sendVisibility);
		// 已阅公文显示自己的查阅建议，未阅公文可填写查阅建议并阅毕
		rowOf(txt_readed_advice).setVisibility(build || reading ? View.GONE : View.VISIBLE);
		rowOf(ed_check_file).setVisibility(reading ? View.VISIBLE : View.GONE);
		btn_file_update.setVisibility(reading ? View.VISIBLE : View.GONE);
	}

	/**
	 * 控件所在的行（标签和内容）
	 */
	private View rowOf(View v) {
		// Relies on each widget sitting directly inside its row container, so hiding the parent
		// hides the label with it.
		return (View) v.getParent();
	}

	private String value(String key) {
		String s = map.get(key);
		return s == null ? "" : s;
	}

	private void addListener() {
		// 阅毕：保存查阅建议，公文改为已阅
		btn_file_update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a sign-off id the update would match no row, so it stops with a warning
				// instead.
				if (signId == null || signId.equals("")) {
					IsEmptyTool.warnMessage(getActivity(), "未找到该公文的签收记录！");
					return;
				}
				final String advice = ed_check_file.getText().toString().trim();
				// Single quotes in the advice and the id are doubled so they stay inside the SQL
				// string literals; the receive date comes from the database's getdate().
				final String sql = "update 公文签收 set 公文处理='已阅',查阅建议='" + advice.replace("'", "''")
						+ "',收件日期=getdate() where id='" + signId.replace("'", "''") + "'";
				new AsyncTask<Void, Void, String>() {
					@Override
					protected String doInBackground(Void... params) {
						// Runs the update off the UI thread; the result is the affected-row count
						// as text.
						return File_Update_Read.getNumber("spm3cz", sql, url);
					}

					@Override
					protected void onPostExecute(String number) {
						// The fragment may have been detached while the request ran, and
						// getActivity() would then be null.
						if (!isAdded()) {
							return;
						}
						// Example: "1" counts as success, while "0", null or "" show the failure
						// message.
						if (number != null && !number.equals("") && Integer.parseInt(number) >= 1) {
							IsEmptyTool.warnMessage(getActivity(), "阅毕成功！");
							// Local state is switched first so the rows flip at once, then
							// LoadTask refreshes the reader list to show the new state.
							flag = "readed";
							map.put("checkAdvise", advice);
							txt_readed_advice.setText(advice);
							showByFlag();
							new LoadTask().execute();
						} else {
							IsEmptyTool.warnMessage(getActivity(), "阅毕失败！");
						}
					}
				}.execute();
			}
		});
		// 转发给其他人员
		btn_file_show.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String readAdvice;
				// Reading sends whatever is typed, even if it is unsaved; readed sends the saved
				// advice; build and other flags send "".
				if ("reading".equals(flag)) {
					readAdvice = ed_check_file.getText().toString().trim();
				} else if ("readed".equals(flag)) {
					readAdvice = value("checkAdvise");
				} else {
					readAdvice = "";
				}
				Intent intent = new Intent(getActivity(), File_Send_Activity.class);
				intent.putExtra("fileId", fileId);
				intent.putExtra("readAdvice", readAdvice);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		// 点击附件：下载后打开
		file_attachment_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position indexes attachmentList, which is the same list given to the
				// SimpleAdapter in LoadTask.
				downloadAttachment(attachmentList.get(position).get("attachmentUrl"));
			}
		});
	}

	/**
	 * 区域代码对应的单位（地市、区县、乡镇、村）名称
	 */
	private String getUnitName(String areaId, String dishi) {
		// Called only from LoadTask.doInBackground, off the UI thread. The length of the trimmed
		// code picks the level: 4 returns the dishi string, 6, 8 and 10 ask WsGetCSName for
		// county, street and village names, and any other length, or an IndexOutOfBoundsException,
		// gives "".
		if (areaId == null) {
			return "";
		}
		areaId = areaId.trim();
		try {
			if (areaId.length() == 4) {
				return dishi;
			} else if (areaId.length() == 6) {
				return WsGetCSName.getCountyName(areaId, url);
			} else if (areaId.length() == 8) {
				return WsGetCSName.getStreetName(areaId, url);
			} else if (areaId.length() == 10) {
				return WsGetCSName.getCunName(areaId, url);
			}
		} catch (IndexOutOfBoundsException e) {
			// 没有该区域代码
		}
		return "";
	}

	/**
	 * 查询公文的建档人、发送人、首次发送时间、附件和阅读情况
	 */
	class LoadTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Filled in doInBackground and read only in onPostExecute, so views are touched only on
		 * the UI thread.
		 */
		private String dishi;
		private String database;
		private HashMap<String, String> buildUser;
		private String buildUnit;
		private HashMap<String, String> sendUser;
		private String sendUnit;
		private String firstTime;
		private List<HashMap<String, String>> attachments;
		private List<HashMap<String, String>> readers;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// String resources are read here, on the UI thread while the fragment is attached,
			// rather than in the background.
			dishi = getString(R.string.dishi);
			database = getString(R.string.database);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The builder is looked up by the map's userId; the sender is skipped for build
			// documents, which leaves sendUser null.
			buildUser = File_Pass_Userinfo_WebService.getUserInfo(value("userId"), url);
			buildUnit = getUnitName(buildUser.get("areaid"), dishi);
			if (!"build".equals(flag)) {
				sendUser = File_Pass_Userinfo_WebService.getUserInfo(value("sendPeopleId"), url);
				sendUnit = getUnitName(sendUser.get("areaid"), dishi);
			}
			firstTime = File_Pass_FirstTime.getFirstTime(fileId, url).get("time");
			attachments = Attachment_WebService.getAttachment(fileId, url);
			readers = WsGetFileReader.GetFileReader(database, fileId, url);
			// Readers with a null or empty state are shown as "未阅".
			for (HashMap<String, String> reader : readers) {
				String state = reader.get("state");
				if (state == null || state.equals("")) {
					reader.put("state", "未阅");
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Skips all view updates if the fragment left its activity while loading.
			if (!isAdded()) {
				return;
			}
			file_bulid_unit.setText(buildUnit);
			file_bulid_department.setText(buildUser.get("department"));
			file_bulid_people.setText(buildUser.get("userName"));
			// Null only for build documents, whose send rows are hidden anyway.
			if (sendUser != null) {
				txt_send_unit.setText(sendUnit);
				txt_send_department.setText(sendUser.get("department"));
				txt_send_people.setText(sendUser.get("userName"));
			}
			file_firstSend_time.setText(firstTime);

			attachmentList = attachments;
			file_attachment_list.setAdapter(new SimpleAdapter(getActivity(), attachmentList,
					R.layout.file_attachment_list_item, new String[] { "attachmentName" },
					new int[] { R.id.file_send_attachment }));
			// Sized after the adapter is set, because the rows being measured come from that
			// adapter.
			Utility.setListViewHeightBaseOnChildren(file_attachment_list);
			// The attachment row is hidden when there are no attachments, and txt_tip is shown
			// when there are no readers.
			rowOf(file_attachment_list).setVisibility(attachmentList.size() > 0 ? View.VISIBLE : View.GONE);

			readerList = readers;
			file_people_listview.setAdapter(new SimpleAdapter(getActivity(), readerList,
					R.layout.file_read_item, new String[] { "name", "state", "yhyj" },
					new int[] { R.id.name, R.id.state, R.id.yhyj }));
			Utility.setListViewHeightBaseOnChildren(file_people_listview);
			txt_tip.setVisibility(readerList.size() > 0 ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * 下载附件到手机后打开
	 */
	private void downloadAttachment(String attachmentUrl) {
		// Null or blank paths stop with a warning and start no download.
		if (attachmentUrl == null || attachmentUrl.trim().equals("")) {
			IsEmptyTool.warnMessage(getActivity(), "附件不存在！");
			return;
		}
		String path = attachmentUrl.trim().replace("\\", "/");
		String fileName = path.substring(path.lastIndexOf("/") + 1);
		String netPath = getString(R.string.net_path);
		// Drops one slash so a base ending in "/" and a path starting with "/" do not join as
		// "//".
		if (netPath.endsWith("/") && path.startsWith("/")) {
			path = path.substring(1);
		}
		String total_url = netPath + path;
		// 将汉字转换成url格式
		try {
			// The whole URL is encoded, then ":" and "/" are restored and "+" becomes "%20". For
			// example "a b.doc" ends as "a%20b.doc", and Chinese characters become UTF-8 %XX
			// escapes. On failure the unencoded URL is used.
			total_url = URLEncoder.encode(total_url, "utf-8").replaceAll("\\+", "%20")
					.replaceAll("%3A", ":").replaceAll("%2F", "/");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Every attachment is saved under the same folder by file name, so downloading a file with
		// the same name writes over the earlier copy.
		String sdcardurl = getString(R.string.sdcard_file) + "公文附件/";
		File fileCz = new File(sdcardurl);
		if (!fileCz.exists()) {
			fileCz.mkdirs();
		}
		// mkdirs can fail, so existence and write access are checked again before starting.
		if (fileCz.exists() && fileCz.canWrite()) {
			new DownloadTask(getActivity(), sdcardurl + fileName).execute(total_url);
		} else {
			IsEmptyTool.warnMessage(getActivity(), "无法写入存储卡！");
		}
	}

	/**
	 * Downloads one URL to filePath behind a modal progress dialog. doInBackground returns null on
	 * success or an error text, and onPostExecute opens the file only when the result is null.
	 */
	class DownloadTask extends AsyncTask<String, Integer, String> {
		private Context context;
		private String filePath;// 保存到手机的路径
		private ProgressDialog mProgressDialog;

		public DownloadTask(Context context, String filePath) {
			this.context = context;
			this.filePath = filePath;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(context);
			mProgressDialog.setMessage("下载进度");
			// Stays indeterminate until the first progress update, which only comes when the
			// server reports a content length.
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... sUrl) {
			InputStream input = null;
			OutputStream output = null;
			HttpURLConnection connection = null;
			try {
				connection = (HttpURLConnection) new URL(sUrl[0]).openConnection();
				connection.connect();
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					// Any non-200 status, e.g. "HTTP 404", is returned as an error text and
					// treated as a failed download.
					return "HTTP " + connection.getResponseCode();
				}
				int fileLength = connection.getContentLength();
				input = connection.getInputStream();
				output = new FileOutputStream(filePath);
				byte data[] = new byte[4096];
				long total = 0;
				int count;
				while ((count = input.read(data)) != -1) {
					total += count;
					if (fileLength > 0) {
						// total is a long, so total × 100 cannot overflow int for files over about
						// 21 MB. Example: 4096 of 10000 bytes gives 40.
						publishProgress((int) (total * 100 / fileLength));
					}
					output.write(data, 0, count);
				}
			} catch (Exception e) {
				return e.toString();
			} finally {
				// Streams are closed and the connection is dropped on success, on an early HTTP
				// return and on exceptions alike; close errors are ignored.
				try {
					if (output != null) {
						output.close();
					}
					if (input != null) {
						input.close();
					}
				} catch (IOException ignored) {
				}
				if (connection != null) {
					connection.disconnect();
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
			// The first update switches the dialog to a 0–100 bar.
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setMax(100);
			mProgressDialog.setProgress(progress[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			mProgressDialog.dismiss();
			// Any error text shows the failure toast; only a null result opens the saved file.
			if (result != null) {
				Toast.makeText(context, "文件错误，下载失败 ", Toast.LENGTH_LONG).show();
			} else {
				OpenFile.openFile(filePath, context);
			}
		}
	}
}
