/*
 * Shows one record, looked up by an id from the host activity's intent, in two switchable panels.
 * One panel is a detail form filled from the first row of one web-service call. The other is a
 * list of rows from a second call, and each row opens CGXXInfoActivity for its own id.
 * onCreateView binds the views in setupView before it starts both AsyncTasks, so their
 * onPostExecute callbacks can write straight into the fields. The pmt click handler later reads
 * the detail rows to build a download URL and file name. It hands them to ProgressDialog, which
 * creates the shared mProgressDialog before DownloadTask's callbacks show, update and dismiss it.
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
import com.veltavio.lygsafe.crashManager.honest.adapter.CGXXInfoAdapter;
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

public class CGInfo1Fragment extends Fragment {

    private View view;

    private TextView zcwzmc, sjrj, zdzl, wpzt, jclfs, tcrq, pmt, jwd, empty,
            zgxz, zgxs, azxs;
    private LinearLayout ll_wxydj, ll_zgxxhz;
    private ScrollView ll_zgqxx;
    private CGXXInfoAdapter adapter;

    /**
     * Detail rows from getCGInfo1. MyTask2 replaces this list with its result, so it can become
     * null, which the pmt handler checks before it reads row 0.
     */
    private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
    /**
     * Rows behind the list panel. MyTask3 replaces this list with its result, and the item click
     * handler reads from it by position.
     */
    private List<HashMap<String, String>> list02 = new ArrayList<HashMap<String, String>>();

    private ListView listView;
    private Button bt_zgq, btn_zgxx;
    /**
     * id comes from the host activity's intent and url from a string resource. Both are set in
     * setupView and passed to each web-service call.
     */
    private String id, url;

    private File dir;
    /**
     * sdcardurl always ends with a slash. onPostExecute trims that slash for its message and
     * relies on it when joining the folder with fileName. type and fileName are set on each pmt
     * click.
     */
    private String downloadurl, sdcardurl, fileName, type;// 后台地址

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.cg_info1_fragment, container, false);
        setupView();

        // Both tasks start after setupView, so id and url are already set. Either task may finish
        // first, because each one writes to different views.
        new MyTask2().execute();

        // The adapter starts on an empty list, so the ListView shows the empty view until MyTask3
        // delivers rows.
        list02 = new ArrayList<HashMap<String, String>>();
        adapter = new CGXXInfoAdapter(getActivity(), list02);
        new MyTask3().execute();

        listView.setAdapter(adapter);
        listView.setEmptyView(empty);
        listView.setDivider(null);

        addListener();
        return view;
    }

    /**
     * Loads the rows for the list panel off the main thread.
     */
    class MyTask3 extends
            AsyncTask<String, Double, List<HashMap<String, String>>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<HashMap<String, String>> doInBackground(String... params) {
            List<HashMap<String, String>> list01 = WsGet14JianGuan.getCGXXHZInfo(id, url);
            return list01;
        }

        @Override
        protected void onPostExecute(List<HashMap<String, String>> result) {
            super.onPostExecute(result);
            // Both branches hand the result to the adapter, so a null or empty result also
            // replaces the list contents.
            list02 = result;
            if (list02 != null && list02.size() > 0) {

                adapter.changeData(list02);
                adapter.notifyDataSetChanged();
            } else {
                adapter.changeData(list02);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Loads the detail record off the main thread. Only the first row of the result is displayed.
     */
    class MyTask2 extends
            AsyncTask<String, Double, List<HashMap<String, String>>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<HashMap<String, String>> doInBackground(String... params) {
            List<HashMap<String, String>> list01 = WsGet14JianGuan.getCGInfo1(id, url);
            return list01;
        }

        @Override
        protected void onPostExecute(List<HashMap<String, String>> result) {
            super.onPostExecute(result);
            list = result;
            if (list != null && list.size() > 0) {
                zgxz.setText(list.get(0).get("zgxz"));
                zgxs.setText(list.get(0).get("zgxs"));
                azxs.setText(list.get(0).get("azxs"));
                zcwzmc.setText(list.get(0).get("zcwzmc"));
                sjrj.setText(list.get(0).get("sjrj"));
                zdzl.setText(list.get(0).get("zdzl"));

                // Only the value "1" shows 是 and reveals ll_wxydj. Any other value shows 否 and
                // hides it.
                if (list.get(0).get("wpzt").equals("1")) {
                    wpzt.setText("是");
                    ll_wxydj.setVisibility(View.VISIBLE);
                } else {
                    wpzt.setText("否");
                    ll_wxydj.setVisibility(View.GONE);
                }

                jclfs.setText(list.get(0).get("jclfs"));
                tcrq.setText(list.get(0).get("tcrq"));
                // An empty fjlj means there is no attachment, so pmt reads 无 and is disabled.
                if (list.get(0).get("fjlj").equals("")) {
                    pmt.setText("无");
                    pmt.setEnabled(false);
                }
                jwd.setText(list.get(0).get("jwd"));
            } else {
                // On a null or empty result the user only gets a warning, and the detail views
                // keep the text from the layout.
                IsEmptyTool.warnMessage(getActivity(), "无数据或网络异常！");
            }
        }
    }

    /**
     * Reads the record id and server paths and binds the views. It must run before the tasks and
     * listeners, which use these fields.
     */
    private void setupView() {
        id = getActivity().getIntent().getStringExtra("id");
        url = getResources().getString(R.string.url);
        downloadurl = getString(R.string.net_path);
        // Downloads go to the subfolder 企业诚信承诺 under the configured storage path. dir is only a
        // File handle here; the folder is created on the first download click.
        sdcardurl = getString(R.string.sdcard_file) + "企业诚信承诺/";
        dir = new File(sdcardurl);
        zgxz = (TextView) view.findViewById(R.id.zgxz);
        zgxs = (TextView) view.findViewById(R.id.zgxs);
        azxs = (TextView) view.findViewById(R.id.azxs);
        zcwzmc = (TextView) view.findViewById(R.id.zcwzmc);
        sjrj = (TextView) view.findViewById(R.id.sjrj);
        zdzl = (TextView) view.findViewById(R.id.zdzl);
        wpzt = (TextView) view.findViewById(R.id.wpzt);
        jclfs = (TextView) view.findViewById(R.id.jclfs);
        tcrq = (TextView) view.findViewById(R.id.tcrq);
        pmt = (TextView) view.findViewById(R.id.pmt);
        jwd = (TextView) view.findViewById(R.id.jwd);

        ll_wxydj = (LinearLayout) view.findViewById(R.id.ll_wxydj);

        listView = (ListView) view.findViewById(R.id.lv_cgxx);
        empty = (TextView) view.findViewById(R.id.noSmsData);

        bt_zgq = (Button) view.findViewById(R.id.bt_zgq);
        btn_zgxx = (Button) view.findViewById(R.id.btn_zgxx);
        ll_zgqxx = (ScrollView) view.findViewById(R.id.ll_zgqxx);
        ll_zgxxhz = (LinearLayout) view.findViewById(R.id.ll_zgxxhz);

    }

    /**
     * Wires up the two tab buttons, the list row clicks and the attachment download.
     */
    private void addListener() {
        // Each tab button shows its own panel, hides the other, and disables itself while enabling
        // the other button. That way only the inactive tab can be pressed.
        bt_zgq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ll_zgqxx.setVisibility(ScrollView.VISIBLE);
                ll_zgxxhz.setVisibility(ListView.GONE);
                bt_zgq.setBackgroundColor(Color.parseColor("#ffffff"));
                bt_zgq.setTextColor(Color.parseColor("#6495ED"));
                btn_zgxx.setTextColor(Color.parseColor("#ffffff"));
                btn_zgxx.setBackgroundResource(R.drawable.down_selector);
                bt_zgq.setEnabled(false);
                btn_zgxx.setEnabled(true);
            }
        });
        btn_zgxx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ll_zgqxx.setVisibility(ScrollView.GONE);
                ll_zgxxhz.setVisibility(ListView.VISIBLE);
                btn_zgxx.setBackgroundColor(Color.parseColor("#ffffff"));
                btn_zgxx.setTextColor(Color.parseColor("#6495ED"));
                bt_zgq.setTextColor(Color.parseColor("#ffffff"));
                bt_zgq.setBackgroundResource(R.drawable.down_selector);
                btn_zgxx.setEnabled(false);
                bt_zgq.setEnabled(true);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(getActivity(),
                        CGXXInfoActivity.class);
                // Passes the clicked row's own id to the next screen. The id printed below is the
                // long row-id parameter, which shadows the field.
                intent.putExtra("id", list02.get(position).get("id"));
                System.out.println(">>>>>>>id==" + id);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
            }
        });

        pmt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Checks for a missing detail result or an empty attachment path before anything
                // touches row 0.
                if (list == null || list.isEmpty()
                        || list.get(0).get("fjlj") == null
                        || list.get(0).get("fjlj").equals("")) {
                    Toast.makeText(getActivity(), "文件路径错误，无法提供下载",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Creates the download folder on demand. If the folder still cannot be
                    // written, the click does nothing further.
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    if (dir.exists() && dir.canWrite()) {
                        type = list.get(0).get("fjlj");
                        // Keeps the extension with its dot. For example, "up/x.png" gives ".png",
                        // and a path with no dot gives an empty extension.
                        int lastIndexOf = type.lastIndexOf(".");
                        type = lastIndexOf >= 0 ? type.substring(lastIndexOf, type.length()) : "";
                        // The saved name is the tank area's name plus 危险源图片 plus the extension, for
                        // example "ABC危险源图片.jpg".
                        fileName = list.get(0).get("zgxs") + "危险源图片" + type;
                        // Checks the network before showing the confirmation dialog. Without a
                        // connection, only a toast is shown.
                        boolean isConnect = CheckNet.isConnect(getActivity());
                        if (isConnect) {
                            // 先提示是否下载，然后再进行下载
                            final AlertDialog.Builder dialog = new AlertDialog.Builder(
                                    getActivity());
                            dialog.create();
                            dialog.setMessage("是否下载文件？");
                            dialog.setTitle("温馨提示");
                            dialog.setPositiveButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface arg0, int arg1) {
                                            arg0.cancel();
                                        }
                                    });
                            // This button builds the download URL and starts the download.
                            dialog.setNegativeButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface arg0, int arg1) {
                                            String apkurl = null;
                                            // A path that starts with http is used as it is.
                                            // Otherwise its first three characters are dropped and
                                            // the rest is appended to downloadurl; for example,
                                            // "../files/a.jpg" becomes downloadurl +
                                            // "files/a.jpg".
                                            if (list.get(0).get("fjlj")
                                                    .substring(0, 4)
                                                    .equals("http")) {
                                                apkurl = list.get(0).get("fjlj");
                                            } else {
                                                apkurl = downloadurl
                                                        + list.get(0)
                                                        .get("fjlj")
                                                        .substring(3);
                                            }
                                            try {
                                                apkurl = URLEncoder.encode(apkurl, "utf-8");
                                                apkurl = apkurl.replaceAll("\\+",
                                                        "%20");
                                                apkurl = apkurl.replaceAll("%3A",
                                                        ":");
                                                apkurl = apkurl.replaceAll("%2F",
                                                        "/");
                                                apkurl = apkurl.replaceAll("%3F",
                                                        "?");
                                                apkurl = apkurl.replaceAll("%3D",
                                                        "=");
                                                apkurl = apkurl.replaceAll("%26",
                                                        "&");
                                            } catch (UnsupportedEncodingException e) {
                                                e.printStackTrace();
                                            }
                                            // fileName is also read from the field by
                                            // onPostExecute, which opens sdcardurl + fileName
                                            // after the download.
                                            ProgressDialog(apkurl, fileName);
                                        }
                                    });
                            dialog.show();

                        } else {
                            Toast.makeText(getActivity(), "无网络服务",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
    }

    private ProgressDialog mProgressDialog;

    /**
     * Prepares the shared progress dialog before starting DownloadTask, whose onPreExecute shows
     * it. The dialog starts indeterminate and becomes a 0–100 bar only once progress is published.
     */
    public void ProgressDialog(String apkurl, String apkName) {
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage("下载进度");
        mProgressDialog.setIndeterminate(true);
        mProgressDialog
                .setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);

        DownloadTask downloadTask = new DownloadTask(getActivity());
        downloadTask.execute(apkurl, apkName);
    }

    /**
     * 下载任务
     */

    class DownloadTask extends AsyncTask<String, Integer, String> {

        private Context context;
        /**
         * Held from onPreExecute until onPostExecute so the CPU keeps running while the file
         * downloads.
         */
        private PowerManager.WakeLock mWakeLock;

        public DownloadTask(Context context) {
            this.context = context;
        }

        /**
         * Returns null on success and the exception text on failure. onPostExecute uses that value
         * to choose its message.
         */
        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                String apkurl = sUrl[0];
                String apkName = sUrl[1];
                // Compares canonical paths to reject any name that would resolve outside dir, such
                // as one containing "../". The appended separator stops a sibling folder whose
                // name merely starts with dir's name from passing the check.
                File target = new File(dir, apkName);
                if (!target.getCanonicalPath().startsWith(
                        dir.getCanonicalPath() + File.separator)) {
                    throw new IOException("文件路径错误");
                }
                URL url = new URL(apkurl);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                // download the file
                input = connection.getInputStream();
                output = new FileOutputStream(target);

                // Copies the data in 4 KB chunks, and total counts the bytes read so far.
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // stop if the task was cancelled
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    // Progress is a percentage of the reported length: 2048 of 8192 bytes gives
                    // 25. If the length is unknown (-1), nothing is published and the dialog stays
                    // indeterminate.
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0)
                        // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // Any failure, including the path check, returns its message instead of null.
                return e.toString();
            } finally {
                // Closes the streams before releasing the connection. Errors on close are ignored
                // so they cannot replace the result.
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
            // take CPU lock to prevent CPU from going off if the user
            // presses the power button during download
            PowerManager pm = (PowerManager) context
                    .getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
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

            // Runs on the main thread. It releases the lock taken in onPreExecute and closes the
            // dialog before reporting the result.
            mWakeLock.release();
            mProgressDialog.dismiss();
            System.out.println("dddddddresult==" + result);
            if (result != null)
                Toast.makeText(context, "文件错误，下载失败 ", Toast.LENGTH_LONG)
                        .show();
            else {
                // The message shows the folder path without its trailing slash. After it, the
                // saved file is opened from sdcardurl + fileName.
                Toast.makeText(
                        context,
                        "下载完毕,文件 "
                                + sdcardurl.substring(0, sdcardurl.length() - 1)
                                + "目录下", 3).show();
                OpenFile.openFile(sdcardurl + fileName, context);
            }
        }
    }
}
