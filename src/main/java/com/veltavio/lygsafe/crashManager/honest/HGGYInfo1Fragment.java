/*
 * Shows the details of one record, picked by the "id" extra of the hosting activity's intent, in
 * two panes that two tab buttons switch between: a scrollable detail pane and a list pane. On
 * creation, two background tasks call the web service through WsGet14JianGuan. MyTask2 fills the
 * detail text views from the first returned map, and MyTask3 feeds the list adapter. MyTask2's
 * result stays in the list field, and the pmt click handler reads it to build a download URL and
 * file name. DownloadTask then streams that file into a subfolder of the configured storage path,
 * drives the shared progress dialog and opens the file on success.
 */
package com.veltavio.lygsafe.crashManager.honest;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.CheckNet;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.crashManager.honest.adapter.SJWHPInfoAdapter;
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

public class HGGYInfo1Fragment extends Fragment {
    private String url;
    private View view;
    private String id;
    private TextView sccswz,cqfw,zcdbrs,pmt,sfgczdwxy,lcjj,scgm,wxxms,gycs,jbyq,kzfs;
    private TextView gydymc,zdjggy;
    private TextView zdwxydj;
    private ListView listView;
    private TextView empty;
    private LinearLayout ll_sjwhp;
    private ScrollView ll_sccs;
    private LinearLayout ll_zdwxydj;
    private Button bt_sccs,btn_sjwhp;
    /**
     * Holds MyTask2's result. It is empty until that task finishes and becomes null if the service
     * returns null; the pmt handler checks for both cases.
     */
    private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
    /**
     * Replaced in onCreateView and again by MyTask3's result.
     */
    private List<HashMap<String, String>> list02 = new ArrayList<HashMap<String,String>>();
    private SJWHPInfoAdapter adapter;
    private String downloadurl;
    /**
     * Download directory, created on demand by the pmt handler; isInsideDir uses its canonical
     * path as the base that every target must fall under.
     */
    private File dir;
    private String sdcardurl;
    private String type;
    /**
     * Set by the pmt handler; onPostExecute reads this field rather than the name passed to the
     * task, so it holds whatever the latest tap set.
     */
    private String fileName;
    /**
     * Built in ProgressDialog() before the task starts; DownloadTask shows it, updates it and
     * dismisses it.
     */
    private ProgressDialog mProgressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.hggy_info1_fragment, container, false);
        setupView();
        list02 = new ArrayList<HashMap<String,String>>();
        // The adapter starts on an empty list so the list view has something to show before
        // MyTask3 returns.
        adapter = new SJWHPInfoAdapter(getActivity(),list02);

        // The tasks start before the adapter and listeners are set up. This is safe because their
        // onPostExecute runs on the UI thread, which is busy until onCreateView returns.
        new MyTask2().execute();
        new MyTask3().execute();

        listView.setAdapter(adapter);
        listView.setEmptyView(empty);
        listView.setDivider(null);

        addListener();
        return view;
    }

    private void setupView() {
        // Null if the extra is absent; it is passed unchanged to both web service calls.
        id = getActivity().getIntent().getStringExtra("id");
        url = getResources().getString(R.string.url);
        downloadurl=getString(R.string.net_path);
        // sdcardurl ends with "/", so DownloadTask can append a file name directly, and
        // onPostExecute drops that last character when it shows the folder.
        sdcardurl=getString(R.string.sdcard_file)+"企业诚信承诺/";
        dir=new File(sdcardurl);

        listView=(ListView) view.findViewById(R.id.lv_sjwhp);
        empty=(TextView) view.findViewById(R.id.noSmsData);
        bt_sccs=(Button) view.findViewById(R.id.bt_sccs);
        btn_sjwhp=(Button) view.findViewById(R.id.btn_sjwhp);
        ll_sccs=(ScrollView) view.findViewById(R.id.ll_sccs);
        ll_sjwhp=(LinearLayout) view.findViewById(R.id.ll_sjwhp);
        gydymc = (TextView) view.findViewById(R.id.gydymc);
        zdjggy = (TextView) view.findViewById(R.id.zdjggy);
        sccswz = (TextView) view.findViewById(R.id.sccswz);
        cqfw=(TextView)view.findViewById(R.id.cqfw);
        zcdbrs = (TextView) view.findViewById(R.id.zcdbrs);
        pmt = (TextView) view.findViewById(R.id.pmt);
        sfgczdwxy = (TextView) view.findViewById(R.id.sfgczdwxy);

        ll_zdwxydj = (LinearLayout) view.findViewById(R.id.ll_zdwxydj);
        zdwxydj = (TextView) view.findViewById(R.id.zdwxydj);
        lcjj=(TextView) view.findViewById(R.id.lcjj);
        scgm = (TextView) view.findViewById(R.id.scgm);
        wxxms = (TextView) view.findViewById(R.id.wxxms);
        gycs=(TextView) view.findViewById(R.id.gycs);
        jbyq = (TextView) view.findViewById(R.id.jbyq);
        kzfs=(TextView) view.findViewById(R.id.kzfs);
    }

    private void addListener() {
        // The two tab handlers mirror each other. The pressed button shows its pane, takes a white
        // background with blue text and is disabled so it can't be pressed again. The other button
        // is re-enabled and gets the selector background.
        bt_sccs.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ll_sccs.setVisibility(View.VISIBLE);
                ll_sjwhp.setVisibility(View.GONE);
                bt_sccs.setBackgroundColor(Color.parseColor("#ffffff"));
                bt_sccs.setTextColor(Color.parseColor("#6495ED"));
                btn_sjwhp.setTextColor(Color.parseColor("#ffffff"));
                btn_sjwhp.setBackgroundResource(R.drawable.down_selector);
                bt_sccs.setEnabled(false);
                btn_sjwhp.setEnabled(true);

            }
        });

        btn_sjwhp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ll_sccs.setVisibility(View.GONE);
                ll_sjwhp.setVisibility(View.VISIBLE);

                btn_sjwhp.setBackgroundColor(Color.parseColor("#ffffff"));
                btn_sjwhp.setTextColor(Color.parseColor("#6495ED"));
                bt_sccs.setTextColor(Color.parseColor("#ffffff"));
                bt_sccs.setBackgroundResource(R.drawable.down_selector);
                btn_sjwhp.setEnabled(false);
                bt_sccs.setEnabled(true);

            }
        });

        pmt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // A download is offered only when MyTask2 returned at least one row whose "fjlj"
                // is non-empty. Otherwise, including a tap before the task finishes, a toast
                // reports a bad file path.
                if (list != null && !list.isEmpty() && list.get(0).get("fjlj")!=null&&!list.get(0).get("fjlj").equals("")) {
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // If the directory can't be created or isn't writable, the tap does nothing
                    // and shows no message.
                    if (dir.exists() && dir.canWrite()) {


                    type = list.get(0).get("fjlj");
                    // The extension runs from the last dot in fjlj, dot included. For example,
                    // "../files/x.png" gives ".png", and a path with no dot gives "".
                    int in = type.lastIndexOf(".");
                    type = in >= 0 ? type.substring(in, type.length()) : "";

                    // The name joins the gydymc value, fixed text and the extension; string
                    // concatenation turns a missing gydymc into "null".
                    fileName = list.get(0).get("gydymc") + "危险源图片" + type;
                        if (CheckNet.isConnect(getActivity())) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                            dialog.create();
                            dialog.setMessage("是否下载文件？");
                            dialog.setTitle("温馨提示");
                            // The positive button carries the cancel label and only closes the
                            // dialog; the negative button starts the download.
                            dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    arg0.cancel();
                                }
                            });
                            dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {

                                    String apkurl = "";

                                    // A value starting with "http" is used as an absolute URL.
                                    // Otherwise the first three characters are dropped and the
                                    // rest is appended to net_path, so "../upload/a.jpg" becomes
                                    // downloadurl + "upload/a.jpg".
                                    if (list.get(0).get("fjlj").substring(0, 4).equals("http")) {
                                        apkurl = list.get(0).get("fjlj");
                                    } else {
                                        apkurl = downloadurl + list.get(0).get("fjlj").substring(3);
                                    }

                                    try {
                                        apkurl = URLEncoder.encode(apkurl, "utf-8")
                                                .replaceAll("\\+", "%20");

                                        apkurl = apkurl.replaceAll("%3A", ":")
                                                .replaceAll("%2F", "/")
                                                .replaceAll("%3F", "?")
                                                .replaceAll("%3D", "=")
                                                .replaceAll("%26", "&");

                                    } catch (UnsupportedEncodingException e) {
                                        // If encoding throws, apkurl keeps its unencoded value and
                                        // the download still proceeds with it.
                                        e.printStackTrace();
                                    }

                                    ProgressDialog(apkurl, fileName);

                                }
                            });
                            dialog.show();
                        } else {
                            Toast.makeText(getActivity(), "无网络服务", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                }else{
                    Toast.makeText(getActivity(), "文件路径错误，无法提供下载", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }


    /**
     * Configures the dialog and starts DownloadTask. The dialog stays indeterminate until the
     * first progress update, and dismissing it with back does not stop the task.
     */
    public void ProgressDialog(String apkurl,String apkName) {
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage("下载进度");
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        // execute this when the downloader must be fired
        final DownloadTask downloadTask = new DownloadTask(getActivity());
        downloadTask.execute(apkurl,apkName);
    }


    /**
     * Takes the URL and then the file name. It returns null on success and an error text
     * otherwise, and onPostExecute branches on that result.
     */
    class DownloadTask extends AsyncTask<String, Integer, String> {
        private Context context;
        private PowerManager.WakeLock mWakeLock;

        public DownloadTask(Context context) {
            this.context = context;
        }



        @Override
        protected String doInBackground(String... sUrl) {
            String apkurl = sUrl[0];
            String apkName = sUrl[1];
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(apkurl);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // this will be useful to display download percentage
                int fileLength = connection.getContentLength();
                // The target is resolved under sdcardurl and refused if its canonical path falls
                // outside dir. A name like "../x.jpg" therefore resolves to dir's parent and
                // returns the path error text without writing anything.
                File target = new File(sdcardurl+apkName);
                if (!isInsideDir(target)) {
                    return "文件路径错误";
                }
                // download the file
                input = connection.getInputStream();
                output = new FileOutputStream(target);

                // Copies in 4096-byte chunks; the finally block closes both streams whether the
                // copy completes, fails or returns early on cancel.
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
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
                // Any exception, such as a malformed URL or an I/O error, becomes the result
                // string, which leads onPostExecute to show the failure toast.
                return e.toString();
            } finally {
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

        private boolean isInsideDir(File file) throws IOException {
            // Appending the separator stops a sibling such as ".../dirX" from passing as inside
            // ".../dir".
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // take CPU lock to prevent CPU from going off if the user
            // presses the power button during download
            PowerManager pm = (PowerManager) context
                    .getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running during the transfer; onPostExecute
            // releases it.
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
            mWakeLock.release();
            mProgressDialog.dismiss();
            System.out.println("dddddddresult==" + result);
            // Any non-null result, including the path rejection text, gets the same generic
            // failure toast; null means the copy completed.
            if (result != null) {
                Toast.makeText(context, "文件错误，下载失败 ", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context,
                        "下载完毕,文件 " + sdcardurl.substring(0, sdcardurl.length() - 1)
                                + "目录下", 3).show();

                // Opens the file using the fileName field joined to the download folder.
                OpenFile.openFile((sdcardurl+fileName) , context);

            }
        }

    }

    /**
     * Fetches detail rows for id; only the first map is displayed.
     */
    class MyTask2 extends AsyncTask<String, Double, List<HashMap<String, String>>> {

        @Override
        protected void onPostExecute(List<HashMap<String, String>> result) {
            super.onPostExecute(result);

            // Once assigned, list makes the pmt download handler usable.
            list = result;
            if (list != null && list.size() > 0) {

                gydymc.setText(list.get(0).get("gydymc"));
                zdjggy.setText(list.get(0).get("zdjggy"));
                sccswz.setText(list.get(0).get("sccswz"));
                cqfw.setText(list.get(0).get("cqfw"));
                zcdbrs.setText(list.get(0).get("zcdbrs"));

                 // An empty attachment path shows a placeholder and disables the link; otherwise
                 // the link keeps its layout text.
                 if(list.get(0).get("fjlj").equals("")){
                    pmt.setText("无");
                    pmt.setEnabled(false);
                }

                // "0" hides the grade row and "1" shows it with zdwxydj; any other value leaves
                // the text and visibility as the layout set them.
                if(list.get(0).get("sfgczdwxy").equals("0")){
                    sfgczdwxy.setText("否");
                    ll_zdwxydj.setVisibility(View.GONE);
                }else if(list.get(0).get("sfgczdwxy").equals("1")){
                    sfgczdwxy.setText("是");
                    ll_zdwxydj.setVisibility(View.VISIBLE);
                    zdwxydj.setText(list.get(0).get("zdwxydj"));
                }

                lcjj.setText(list.get(0).get("lcjj"));
                scgm.setText(list.get(0).get("scgm"));
                wxxms.setText(list.get(0).get("wxxms"));
                gycs.setText(list.get(0).get("gycs"));
                jbyq.setText(list.get(0).get("jbyq"));
                kzfs.setText(list.get(0).get("kzfs"));

            }else{
                // A null or empty result shows a warning, and the detail views keep their layout
                // defaults.
                IsEmptyTool.warnMessage(getActivity(), "无数据或网络异常！");
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<HashMap<String, String>> doInBackground(
                String... urls) {

            List<HashMap<String, String>> maplist = WsGet14JianGuan
                    .getHGGYInfo1(id, url);
            return maplist;
        }

    }

    /**
     * Fetches rows for the list pane. Both branches do the same thing, passing whatever came back,
     * null included, to changeData and refreshing the list.
     */
    class MyTask3 extends AsyncTask<String, Double, List<HashMap<String, String>>> {

        @Override
        protected void onPostExecute(List<HashMap<String, String>> result) {
            super.onPostExecute(result);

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
        protected List<HashMap<String, String>> doInBackground(
                String... urls) {

            List<HashMap<String, String>> maplist = WsGet14JianGuan
                    .getSJWHPInfo(id, url);
            return maplist;
        }

    }
}
