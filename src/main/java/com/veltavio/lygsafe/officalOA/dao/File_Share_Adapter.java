/*
 * Lists shared files and downloads one when its download icon is tapped. The click handler builds
 * the full URL from the net_path resource and the row's filePath. It percent-encodes the URL while
 * keeping colons and slashes, makes sure the sdcard_file folder plus a 文件共享 subfolder exists, and
 * starts a DownloadTask. The task copies the tapped row's id, download count, file name, folder
 * and dialog from the adapter's fields when it is built. It streams the file to disk in the
 * background under a partial wake lock while a dialog shows progress. On success it raises the
 * download count through File_Update_Read and opens the file with OpenFile.
 */
package com.veltavio.lygsafe.officalOA.dao;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.ViewHolder;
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
import java.util.Map;

public class File_Share_Adapter extends BaseAdapter {
	private Context context;
	private List<HashMap<String, String>> list;
	private LayoutInflater inflater;
	/**
	 * mProgressDialog, sdcardurl, fileName, id and downNumber hold the last tapped row's values.
	 * DownloadTask's field initializers read them, so they must be set before the task is
	 * constructed.
	 */
	private ProgressDialog mProgressDialog;
	private Handler handler;
	private String sdcardurl;
	private String fileName;
	 private String id;
	 private String downNumber;

	public File_Share_Adapter(Context context,
			List<HashMap<String, String>> list) {
		super();
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);

	}

	public void setList(List<HashMap<String, String>> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<HashMap<String, String>>();
		}
	}

	public void changeData(List<HashMap<String, String>> list) {
		this.setList(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Map<String, String> getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return list.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.file_share_item,
					parent, false);

		}
		TextView file_name = ViewHolder.get(convertView, R.id.file_name);
		TextView upload_time = ViewHolder.get(convertView, R.id.upload_time);
		TextView file_size = ViewHolder.get(convertView, R.id.file_size);
		TextView upload_user = ViewHolder.get(convertView, R.id.upload_user);
		TextView upload_numberr = ViewHolder.get(convertView, R.id.upload_numberr);
		ImageView file_download = ViewHolder.get(convertView, R.id.file_download);
		// Row values are copied into final locals so the click listener keeps this row's data even
		// after the view is recycled for another position.
		final String ccid = list.get(position).get("id");
		file_name.setText(list.get(position).get("fileName"));
		upload_time.setText(list.get(position).get("uploadTime"));
		file_size.setText(list.get(position).get("fileSize"));
		upload_user.setText(list.get(position).get("uploadUser"));
		final String ccdownNumber = list.get(position).get("downNumber");
		upload_numberr.setText(ccdownNumber);
		final String filePath=list.get(position).get("filePath");
		file_download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				id=ccid;
				downNumber=ccdownNumber;				
				String downloadurl = context.getString(R.string.net_path);
				String total_url =downloadurl + filePath;
				// type is everything after the last dot, so "a/b/r.doc" gives "doc", and a path
				// with no dot gives the whole path. type is only printed.
				int    dotIndex=filePath.lastIndexOf(".");
				//文件类型
				String    type=filePath.substring(dotIndex+1);
				//下载文件的名称
				fileName=filePath.substring(filePath.lastIndexOf("/"));
				System.out.println(">>>>>>>完整路径=" +total_url);
				System.out.println(">>>>>>>文件名称=" +fileName);
				System.out.println(">>>>>>>文件类型=" +type);
				//创建文件夹在sdcard的路径
					 sdcardurl=context.getString(R.string.sdcard_file)+"文件共享/";
				
					// 根据路径检查到时候从哪里下载，如果没有，自动创建路径
					File fileCz = new File(sdcardurl);
					if (!fileCz.exists()) {
						fileCz.mkdirs();
					}
					// 判断文件和路径是否存在
					if (fileCz.exists() && fileCz.canWrite()) {
						// 将汉字转换成url格式
						try {
							total_url = URLEncoder.encode(total_url, "utf-8")
									.replaceAll("\\+", "%20");
						      String  total_url01=total_url.replaceAll("%3A",":");
						     String  total_url02=total_url01.replaceAll("%2F","/");
						     total_url=total_url02;
						     
						
						} catch (UnsupportedEncodingException e) {
							// If encoding throws, total_url keeps its unencoded value and the
							// download still starts with it.
							e.printStackTrace();
						}
						ProgressDialog(total_url, fileName);
					}
			}
		});

		return convertView;
	}

	
	/**
	 * Builds the dialog and starts the task; the dialog itself is shown by onPreExecute. It starts
	 * indeterminate and turns into a percentage bar on the first progress update. The task reads
	 * only the URL and name from its arguments and takes the folder from its own field.
	 */
	public void ProgressDialog(String apkurl, String apkName) {
		mProgressDialog = new ProgressDialog(context);
		mProgressDialog.setMessage("下载进度");
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.setCancelable(true);
		mProgressDialog.setCanceledOnTouchOutside(false);
		final DownloadTask downloadTask = new DownloadTask(context);
		downloadTask.execute(apkurl, apkName, sdcardurl);

	}
	
	/**
	 * The field initializers run once at construction and copy the adapter's current values. A
	 * later tap that changes those fields does not alter a running task's id, count or file name.
	 */
	class DownloadTask extends AsyncTask<String, Integer, String> {

		private Context context;
		private PowerManager.WakeLock mWakeLock;
		private ProgressDialog mProgressDialog = File_Share_Adapter.this.mProgressDialog;
		private String sdcardurl = File_Share_Adapter.this.sdcardurl;
		private String fileName = File_Share_Adapter.this.fileName;
		private String id = File_Share_Adapter.this.id;
		private String downNumber = File_Share_Adapter.this.downNumber;

		public DownloadTask(Context context) {
			this.context = context;

		}

		@Override
		protected String doInBackground(String... sUrl) {
			InputStream input = null;
			OutputStream output = null;
			HttpURLConnection connection = null;

			try {
				String apkurl = sUrl[0];
				String apkName = sUrl[1];
				URL url = new URL(apkurl);
				// 调用openConnection()方法获取HttpURLConnection对象
				connection = (HttpURLConnection) url.openConnection();
				connection.connect();

				// this will be useful to display download percentage
				// might be -1: server did not report the length
				int fileLength = connection.getContentLength();

				// download the file
				// 将下载下来的文件通过流放到sd卡中
				input = connection.getInputStream();
				// apkName carries its leading slash, so the file lands at the folder path plus
				// "/name".
				output = new FileOutputStream(sdcardurl + apkName);

				byte data[] = new byte[4096];
				long total = 0;
				int count;
				while ((count = input.read(data)) != -1) {
					// allow canceling with back button
					if (isCancelled()) {
						input.close();
						return null;
					}
					total += count;
					// publishing the progress....
					if (fileLength > 0) // only if total length is known
						publishProgress((int) (total * 100 / fileLength));
					output.write(data, 0, count);

				}
			} catch (Exception e) {
				// Any failure returns the exception text, and onPostExecute treats every non-null
				// result as a failed download; the finally block still runs.
				return e.toString();
				
				
			} finally {
				// The streams are closed and the connection dropped after success, failure or an
				// early return alike, and errors while closing are ignored.
				try {
					if (output != null)
						output.close();
					if (input != null)
						input.close();
				} catch (IOException ignored) {
				}

				if (connection != null)
					connection.disconnect();
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			PowerManager pm = (PowerManager) context
					.getSystemService(Context.POWER_SERVICE);
			// A partial wake lock keeps the CPU running while the screen may turn off;
			// onPostExecute releases it.
			mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
					getClass().getName());
			// 一旦获得一个PowerManager.WakeLock的wakelock锁，
			// 通过它 的acquire方法便可以打开wake lock。
			mWakeLock.acquire();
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

			// The lock is released and the dialog dismissed before the result is checked, so both
			// happen on failure as well.
			mWakeLock.release();
			mProgressDialog.dismiss();
			System.out.println("dddddddresult==" + result);
			if (result != null)
				Toast.makeText(context, "文件错误，下载失败 ", Toast.LENGTH_LONG).show();
			else{
				String url = context.getString(R.string.url);
				//更新下载次数
				if (id!=null&&!id.equals("")&&url!=null&&!url.equals("")) {
				
					// A missing or empty count counts as 0 and is then raised by one, so "4"
					// becomes "5" and "" becomes "1". A non-numeric count makes parseInt throw.
					if (downNumber==null||downNumber.equals("")) {
						 downNumber="0";
						
					}
					downNumber=String.valueOf(Integer.parseInt(downNumber)+1);
					// 单引号转义，防止SQL注入
					String safeId = id.replace("'", "''");
					// The update is sent only when both the row id and the service url are
					// non-empty, and its returned value is not used.
					File_Update_Read.getNumber("spm3cz", "update 共享文件 set 下载次数='"+downNumber+"' where id='"+safeId+"'",url);
				}
				
				// The message names the folder without its trailing slash by dropping the last
				// character of sdcardurl.
				Toast.makeText(
						context,
						"下载完毕,文件 "
								+ sdcardurl.substring(0, sdcardurl.length() - 1)
								+ "目录下", 3).show();
				// The path is the one the file was written to, since the task was started with
				// fileName as apkName.
				OpenFile.openFile(sdcardurl + fileName, context);
			}
		}
	}

}
