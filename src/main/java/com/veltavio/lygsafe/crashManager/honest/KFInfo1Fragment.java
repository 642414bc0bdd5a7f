/*
 * Shows one record's details in three switchable panels: a scroll view of basic fields and two
 * lists. onCreateView reads the record id and service address, then starts three background tasks.
 * Each task fetches rows from WsGet14JianGuan and, back on the UI thread, fills the text views or
 * hands the rows to a list adapter. Three buttons act as tabs. Tapping pmt downloads the
 * attachment named in the first basic-info row's "fjlj" into a fixed folder through DownloadTask,
 * shows progress, then opens the saved file. The download relies on list, fileName and sdcardurl,
 * which the click handler and DownloadTask share.
 */
package com.veltavio.lygsafe.crashManager.honest;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.CheckNet;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.crashManager.honest.adapter.KFInfoAdapter;
import com.veltavio.lygsafe.crashManager.honest.adapter.ZCWZInfoAdapter;
import com.veltavio.lygsafe.crashManager.honest.dao.WsGet14JianGuan;
import com.veltavio.lygsafe.dao.OpenFile;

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

public class KFInfo1Fragment extends Fragment {

	private View view;
	private TextView kqbh, kqmc, cqnwz, scgnq, kqmj, kfgs, pmt,jwd,empty,empty02;
	private ListView lv_kfxx,lv_zcwzxx;
	/**
	 * Holds the MyTask2 result. Its first row fills the basic-info views and supplies the
	 * attachment path and name for the download. It is replaced whole when the task finishes and
	 * may become null.
	 */
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	/**
	 * Backs lv_kfxx. The item click reads "id" from the row at the clicked position.
	 */
	private List<HashMap<String, String>> list02 = new ArrayList<HashMap<String, String>>();
	private List<HashMap<String, String>> list03 = new ArrayList<HashMap<String, String>>();
	private Button bt_kqxx, btn_kfxx, btn_zcwzxx;
	private LinearLayout ll_kfxx,ll_zcwzxx;
	private ScrollView ll_kqxx;

	private KFInfoAdapter adapter;
	private ZCWZInfoAdapter adapter02;
	/**
	 * url is the service address passed to every fetch; id comes from the hosting activity's
	 * intent extra "id".
	 */
	private String url, id;
	private File dir;
	private String downloadurl;
	private ProgressDialog mProgressDialog;
	private String type;
	/**
	 * Set by the pmt click before a download starts. DownloadTask.onPostExecute opens sdcardurl +
	 * fileName, so it must not change until that download finishes.
	 */
	private String fileName;
	/**
	 * Ends with "/", which resolveInDownloadDir relies on when it appends a name and which the
	 * completion message strips.
	 */
	private String sdcardurl;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.kq_info1_fragment, container, false);
		
		// Must run before the tasks start, because their doInBackground reads id and url and the
		// listeners use the views found here.
		setupView();
		// The results arrive in onPostExecute on the UI thread after this method returns, so the
		// adapters created below already exist when the results land.
		new MyTask2().execute();
		// Starts the adapter with no rows; MyTask3 later passes its result in through changeData.
		list02 = new ArrayList<HashMap<String,String>>();
		adapter = new KFInfoAdapter(getActivity(), list02);
		new MyTask3().execute();
		lv_kfxx.setAdapter(adapter);
		// Shows the noSmsData view whenever the adapter reports no rows.
		lv_kfxx.setEmptyView(empty);
		lv_kfxx.setDivider(null);
		list03 = new ArrayList<HashMap<String,String>>();
		adapter02 = new ZCWZInfoAdapter(getActivity(), list03);
		new MyTask4().execute();
		lv_zcwzxx.setAdapter(adapter02);
		lv_zcwzxx.setEmptyView(empty02);
		lv_zcwzxx.setDivider(null);
		addListener();
		return view;
	}

	private void setupView() {
		// Passed to each fetch unchanged, null included if the extra is absent.
		id = getActivity().getIntent().getStringExtra("id");
		url = getResources().getString(R.string.url);
		downloadurl = getString(R.string.net_path);
		// Download folder, with a trailing slash.
		sdcardurl = getString(R.string.sdcard_file) + "企业诚信承诺/";
		dir = new File(sdcardurl);
		kqbh = (TextView) view.findViewById(R.id.kqbh);
		kqmc = (TextView) view.findViewById(R.id.kqmc);
		cqnwz = (TextView) view.findViewById(R.id.cqnwz);
		scgnq = (TextView) view.findViewById(R.id.scgnq);
		kqmj = (TextView) view.findViewById(R.id.kqmj);
		kfgs = (TextView) view.findViewById(R.id.kfgs);
		pmt = (TextView) view.findViewById(R.id.pmt);
		jwd = (TextView) view.findViewById(R.id.jwd);
		ll_kqxx = (ScrollView) view.findViewById(R.id.ll_kqxx);
		ll_kfxx = (LinearLayout) view.findViewById(R.id.ll_kfxx);
		ll_zcwzxx = (LinearLayout) view.findViewById(R.id.ll_zcwzxx);
		lv_kfxx = (ListView) view.findViewById(R.id.lv_kfxx);
		lv_zcwzxx = (ListView) view.findViewById(R.id.lv_zcwzxx);
		 empty= (TextView) view.findViewById(R.id.noSmsData);
		 empty02= (TextView) view.findViewById(R.id.noSmsData1);
		bt_kqxx = (Button) view.findViewById(R.id.bt_kqxx);
		btn_kfxx = (Button) view.findViewById(R.id.btn_kfxx);
		btn_zcwzxx = (Button) view.findViewById(R.id.btn_zcwzxx);

	}

	private void addListener() {

		// Each tab button turns itself white with blue text and disables itself so it cannot fire
		// again. It also hides the other two panels and resets their buttons to down_selector. The
		// three handlers differ only in which panel is the selected one.
		bt_kqxx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_kqxx.setVisibility(View.VISIBLE);
				bt_kqxx.setBackgroundColor(Color.parseColor("#ffffff"));
				bt_kqxx.setTextColor(Color.parseColor("#6495ED"));
				bt_kqxx.setEnabled(false);
				
				ll_kfxx.setVisibility(View.GONE);
				btn_kfxx.setTextColor(Color.parseColor("#ffffff"));
				btn_kfxx.setBackgroundResource(R.drawable.down_selector);
				btn_kfxx.setEnabled(true);
				
				ll_zcwzxx.setVisibility(View.GONE);
				btn_zcwzxx.setTextColor(Color.parseColor("#ffffff"));
				btn_zcwzxx.setBackgroundResource(R.drawable.down_selector);
				btn_zcwzxx.setEnabled(true);
			}
		});
		btn_kfxx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_kfxx.setVisibility(View.VISIBLE);
				btn_kfxx.setBackgroundColor(Color.parseColor("#ffffff"));
				btn_kfxx.setTextColor(Color.parseColor("#6495ED"));
				btn_kfxx.setEnabled(false);
				
				ll_kqxx.setVisibility(View.GONE);
				bt_kqxx.setTextColor(Color.parseColor("#ffffff"));
				bt_kqxx.setBackgroundResource(R.drawable.down_selector);
				bt_kqxx.setEnabled(true);
				
				ll_zcwzxx.setVisibility(View.GONE);
				btn_zcwzxx.setTextColor(Color.parseColor("#ffffff"));
				btn_zcwzxx.setBackgroundResource(R.drawable.down_selector);
				btn_zcwzxx.setEnabled(true);
			}
		});
		
		btn_zcwzxx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_zcwzxx.setVisibility(View.VISIBLE);
				btn_zcwzxx.setBackgroundColor(Color.parseColor("#ffffff"));
				btn_zcwzxx.setTextColor(Color.parseColor("#6495ED"));
				btn_zcwzxx.setEnabled(false);
				
				ll_kqxx.setVisibility(View.GONE);
				bt_kqxx.setTextColor(Color.parseColor("#ffffff"));
				bt_kqxx.setBackgroundResource(R.drawable.down_selector);
				bt_kqxx.setEnabled(true);
				
				ll_kfxx.setVisibility(View.GONE);
				btn_kfxx.setTextColor(Color.parseColor("#ffffff"));
				btn_kfxx.setBackgroundResource(R.drawable.down_selector);
				btn_kfxx.setEnabled(true);
			}
		});

		lv_kfxx.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(), KFXXActivity.class);
				// list02 is the same list MyTask3 handed to the adapter, so position indexes the
				// row the user tapped.
				intent.putExtra("id", list02.get(position).get("id"));
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});

		pmt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no basic info or an empty attachment path there is nothing to fetch, so
				// only a toast is shown.
				if (list == null || list.isEmpty()
						|| list.get(0).get("fjlj") == null
						|| list.get(0).get("fjlj").equals("")) {
					Toast.makeText(getActivity(),
							"文件路径错误，无法提供下载", Toast.LENGTH_SHORT)
							.show();
				} else {
					// If the folder cannot be created or written, the check below fails and the
					// tap does nothing.
					if (!dir.exists()) {
						dir.mkdirs();// 如果文件目录不存在则创建一个新的目录
					}
					if (dir.exists() && dir.canWrite()) {
						type = list.get(0).get("fjlj");
						// type keeps the dot, so "a/b.pdf" gives ".pdf" and the saved name becomes
						// kqmc + "危险源图片" + ".pdf".
						int in = type.lastIndexOf(".");
						type = in >= 0 ? type.substring(in, type.length()) : "";
						// For example, kqmc "A" with fjlj ending in ".pdf" gives "A危险源图片.pdf".
						fileName = list.get(0).get("kqmc") + "危险源图片" + type;
						if (CheckNet.isConnect(getActivity())) {
							AlertDialog.Builder dialog = new AlertDialog.Builder(
									getActivity());
							dialog.create();
							dialog.setMessage("是否下载文件？");
							dialog.setTitle("温馨提示");
							dialog.setPositiveButton("取消",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// 选择取消后，执行的操作
											dialog.cancel();
										}
									});
							dialog.setNegativeButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											String x;
											// A path starting with "http" is used as is. Any other
											// path drops its first three characters and is
											// appended to downloadurl; for example, "../f/a.pdf"
											// requests downloadurl + "f/a.pdf".
											if (list.get(0)
													.get("fjlj")
													.substring(0, 4)
													.equals("http")) {
												x = list.get(0).get("fjlj");
											} else {
												x = downloadurl
														+ list.get(0)
																.get("fjlj")
																.substring(3);
											}
											try {
												// Percent-encodes the whole URL so spaces and
												// non-ASCII characters become escapes; a space goes
												// to "+" and then to "%20". The separators : / ? = &
												// are then restored so the URL keeps its structure.
												x = URLEncoder
														.encode(x, "utf-8")
														.replaceAll("\\+",
																"%20");
												x = x
														.replaceAll("%3A", ":")
														.replaceAll("%2F", "/")
														.replaceAll("%3F", "?")
														.replaceAll("%3D", "=")
														.replaceAll("%26", "&");
											}
											catch (UnsupportedEncodingException e) {
												// UTF-8 is always supported, so this branch only
												// logs, and x keeps its unencoded value.
												e.printStackTrace();
											}
											// 设置下载进度条
											ProgressDialog(
													x,
													fileName);
										}
									});
							// Nothing downloads until the user picks the "确定" button.
							dialog.show();
						} else {
							Toast.makeText(getActivity(),
									"无网络服务", Toast.LENGTH_SHORT).show();
						}

					}

				}

			}
		});

	}

	/**
	 * Only builds the dialog. DownloadTask.onPreExecute shows it, and it stays indeterminate until
	 * the first progress update.
	 */
	public void ProgressDialog(String apkurl, String apkName) {
		mProgressDialog = new ProgressDialog(getActivity());
		mProgressDialog.setMessage("下载进度");
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.setCancelable(true);
		mProgressDialog.setCanceledOnTouchOutside(false);

		// 下载文件
		final DownloadTask downloadTask = new DownloadTask(getActivity());
		// The task reads the URL as sUrl[0] and the file name as sUrl[1].
		downloadTask.execute(apkurl, apkName);

	}

	// 异步加载基本信息的任务
	class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// Assigned even when null, which is why the pmt click guard checks for null.
			list = result;
			if (list != null && list.size() > 0) {
				kqbh.setText(list.get(0).get("kqbh"));
				kqmc.setText(list.get(0).get("kqmc"));
				cqnwz.setText(list.get(0).get("cqnwz"));
				scgnq.setText(list.get(0).get("scgnq"));
				kqmj.setText(list.get(0).get("kqmj"));
				kfgs.setText(list.get(0).get("kfgs"));
				// Disables pmt when there is no attachment path, so a download is only offered
				// when one exists.
				if(list.get(0).get("fjlj").equals("")){
					pmt.setText("无");
					pmt.setEnabled(false);
				}
				jwd.setText(list.get(0).get("jwd"));
			} else {
				IsEmptyTool.warnMessage(getActivity(), "无数据或网络异常！");
			}
		}
			

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {

			// Runs on a worker thread. A null or empty result leads onPostExecute to warn the
			// user.
			List<HashMap<String, String>> list01 = WsGet14JianGuan
					.getKQInfo1(id, url);
			return list01;
		}

	};

	// 异步加载列表数据的任务
	class MyTask3 extends
			AsyncTask<String, Double, List<HashMap<String, String>>> {
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// list02 now points at the same list the adapter shows, which keeps the item-click
			// positions aligned.
			list02 = result;
			if (list02 != null && list02.size() > 0) {
				adapter.changeData(list02);
				adapter.notifyDataSetChanged();
			} else {
				adapter.changeData(list02);
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {

			List<HashMap<String, String>> list01 = WsGet14JianGuan
					.getKFInfo(id, url);
			return list01;
		}

	};
	
	// 异步加载列表数据的任务
	class MyTask4 extends
			AsyncTask<String, Double, List<HashMap<String, String>>> {
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			super.onPostExecute(result);
			// Reassigned so that list03 and adapter02 refer to the same rows.
			list03 = result;
			if (list03 != null && list03.size() > 0) {
				adapter02.changeData(list03);
				adapter02.notifyDataSetChanged();
			} else {
				adapter02.changeData(list03);
				adapter02.notifyDataSetChanged();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {

			List<HashMap<String, String>> list01 = WsGet14JianGuan
					.getZCWZInfo(id, url);
			return list01;
		}

	};


	// 文件下载

	class DownloadTask extends AsyncTask<String, Integer, String> {

		private Context context;
		private PowerManager.WakeLock mWakeLock;

		public DownloadTask(Context context) {
			this.context = context;
		}

		/**
		 * Resolves name against the download folder and rejects any name whose canonical path
		 * falls outside it. For example, with sdcardurl "/s/d/" and name "../x.pdf", the target is
		 * "/s/x.pdf" and an IOException is thrown. doInBackground catches it and returns it as the
		 * error result.
		 */
		private File resolveInDownloadDir(String name) throws IOException {
			File base = new File(sdcardurl).getCanonicalFile();
			File target = new File(sdcardurl + name).getCanonicalFile();
			// The trailing separator keeps a sibling folder such as "/s/d2" from passing a prefix
			// test against "/s/d".
			if (!target.getPath().startsWith(base.getPath() + File.separator)) {
				throw new IOException("Invalid file name: " + name);
			}
			return target;
		}

		@Override
		protected String doInBackground(String... sUrl) {
			InputStream input = null;
			OutputStream output = null;
			HttpURLConnection connection = null;
			String apkurl = sUrl[0];
			String apkName = sUrl[1];
			try {
				URL url = new URL(apkurl);
				connection = (HttpURLConnection) url.openConnection();
				connection.connect();

				// this will be useful to display download percentage
				// might be -1: server did not report the length
				int fileLength = connection.getContentLength();
				// download the file
				input = connection.getInputStream();
				// The local file is created only after the connection and input stream have
				// opened, so a failed request leaves no new file.
				output = new FileOutputStream(resolveInDownloadDir(apkName));

				byte data[] = new byte[4096];
				long total = 0;
				int count;
				while ((count = input.read(data)) != -1) {
					// allow canceling with back button
					if (isCancelled()) {
						// The finally block still closes output and disconnects.
						input.close();
						return null;
					}
					total += count;
					// publishing the progress....
					if (fileLength > 0) // only if total length is known
						publishProgress((int) (total * 100 / fileLength));
					output.write(data, 0, count);
				}
			}
			catch (Exception e) {
				// The exception text serves as the failure signal; null means success.
				return e.toString();
			}
			finally {
				try {
					if (output != null)
						output.close();
					if (input != null)
						input.close();
				}
				catch (IOException ignored) {
				}

				if (connection != null)
					connection.disconnect();
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// take CPU lock to prevent CPU from going off if the user
			// presses the power button during download
			PowerManager pm = (PowerManager) context
					.getSystemService(Context.POWER_SERVICE);
			// A partial wake lock keeps the CPU running during the transfer. onPostExecute
			// releases it.
			mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
					getClass().getName());
			mWakeLock.acquire();
			// Shows the dialog that ProgressDialog() built.
			mProgressDialog.show();
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
			// if we get here, length is known, now set indeterminate to false
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setMax(100);
			mProgressDialog.setProgress(progress[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			mWakeLock.release();
			mProgressDialog.dismiss();
			System.out.println("dddddddresult==" + result);
			// A non-null result means doInBackground caught an exception. Otherwise the file saved
			// under apkName is opened, and that name equals fileName.
			if (result != null)
				Toast.makeText(context, "文件错误，下载失败 ", Toast.LENGTH_LONG).show();
			else {
				// Drops the trailing "/" from the folder path for the message.
				Toast.makeText(context, "下载完毕,文件 "+sdcardurl.substring(0,sdcardurl.length()-1)+"目录下", 3).show();
				OpenFile.openFile(sdcardurl + fileName,
						context);
			}

		}

	}
}
