/*
 * Main menu screen: it builds a grid of tiles whose click listeners open feature activities, runs
 * an auto-advancing image carousel, and on start asks a web service whether a newer app version
 * exists. onCreate installs StrictMode policies, wires views in setupView, opens the preference
 * files, starts the carousel in initData, reads the installed version name, and only then compares
 * it with the server in checkVersion. Accepting an update runs DownLoadTask, which saves the APK,
 * checks its package name and signing certificates with hasSameSignature, and hands it to the
 * system installer. One ImageTimerTask instance is shared by the Timer thread that advances the
 * gallery through autoGalleryHandler, a helper thread that wakes it, and the lifecycle methods
 * that pause or stop it. A double press of back within two seconds ends the process.
 */
package com.veltavio.lygsafe;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veltavio.lygsafe.basepackage.BasePermissionActivity1;
import com.veltavio.lygsafe.basepackage.CheckNet;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.dao.GuideGallery;
import com.veltavio.lygsafe.dao.IndexTopImageAdapter;
import com.veltavio.lygsafe.dao.WebServiceVersion;
import com.veltavio.lygsafe.universal.danger.activity.Danger_Handle_Activity;
import com.veltavio.lygsafe.universal.law.Law_Activity;
import com.veltavio.lygsafe.universal.xunjian.activity.Xj_Manager_InfoActivity;
import com.veltavio.lygsafe.universal.xunjian.activity.Xj_StartActivity;
import com.veltavio.lygsafe.universal.xunjian.ws.Xj_WsGetUserInfo;
import com.veltavio.lygsafe.universal.yjgl.activity.ScYingjiManageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The annotation only tells lint to accept calls above the minimum SDK, such as
 * canRequestPackageInstalls; the SDK_INT checks inside DownLoadTask are what keep those calls off
 * older devices at runtime.
 */
@TargetApi(Build.VERSION_CODES.O)
public class MainActivity extends BasePermissionActivity1 {

    private Context context;
    private ImageView iv_add;
    private TextView rcxj;
    private TextView rcxj_info;
    private TextView ydzf;
    private TextView yhpc;
    private TextView expert;
    private TextView flfg;
    private TextView yjgl;
    private TextView wanggeyuan;
    private SharedPreferences sp;
    /**
     * Opened in onCreate on the same "save_pwd" file as sp, so both fields read and write the same
     * values.
     */
    private SharedPreferences settings;
    /**
     * Holds the xj_name and xj_pwd credentials that let the rcxj_info tile skip its login dialog,
     * plus the user ID, company code and department saved on a successful dialog login.
     */
    private SharedPreferences xj_sp;
    private SharedPreferences comSp;
    private SharedPreferences EnforceSp;
    private String comType;
    private List<HashMap<String, String>> checklist = new ArrayList<HashMap<String, String>>();
    private String url1 = "";
    Handler handler1 = new Handler();
    private final int CWCS = 6;
    private final int SDSJ = 2;
    /**
     * Filled by checkVersion; the update dialog's confirm button reads versionUrl from it later,
     * so it must still hold the server response when that button is pressed.
     */
    private HashMap<String, String> map1;
    private LayoutInflater layoutInflater;
    private View dialogView;
    /**
     * Starting at 0 makes the first back press always show the toast, since the current time minus
     * 0 is far above 2000 ms.
     */
    private long mExitTime = 0;
    /**
     * Installed versionName, parsed as a float in checkVersion and compared with the server's
     * value.
     */
    private String version;
    /**
     * Created in DownLoadTask.onPreExecute and updated from onProgressUpdate, both on the UI
     * thread.
     */
    public ProgressDialog pBar;
    private ProgressDialog mProgressDialog;
    String nickName;
    String password;
    private Button login;
    private Handler handler = new Handler();
    /**
     * Starts at 0 to match the dot that setupView draws as current.
     */
    private int positon = 0;//底端连接点的位置
    private Thread timeThread = null;
    /**
     * The helper thread wakes the paused carousel only after this has been cleared, and sets it
     * back to true on every pass.
     */
    public boolean timeFlag = true;
    /**
     * Set by onDestroy to end the helper thread's loop.
     */
    private boolean isExit = false;
    /**
     * The single carousel task; its instance also serves as the monitor that the helper thread and
     * onDestroy lock to wake it.
     */
    public ImageTimerTask timeTaks = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The thread policy only logs disk and network access made on the main thread, while the
        // VM policy below kills the process through penaltyDeath when a SQLite object is leaked.
        StrictMode.ThreadPolicy sp = new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads().detectDiskWrites().detectNetwork()
                .penaltyLog().build();
        StrictMode.setThreadPolicy(sp);
        StrictMode.VmPolicy vp = new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
                .build();
        StrictMode.setVmPolicy(vp);
        // Must come first: it assigns context and url1 and creates images_ga, which initData's
        // timer task and checkVersion rely on.
        setupView();
        // this.sp is needed because the local StrictMode variable named sp shadows the field
        // inside onCreate.
        this.sp = getSharedPreferences("save_pwd", Context.MODE_PRIVATE);
        this.comSp = getSharedPreferences("comUser", Context.MODE_PRIVATE);
        this.EnforceSp = getSharedPreferences("EnforceUser", Context.MODE_PRIVATE);
        settings = this.getSharedPreferences("save_pwd", Context.MODE_PRIVATE);
        xj_sp = getSharedPreferences("xj_user", Context.MODE_PRIVATE);
        initData();
        // Has to run before checkVersion, which parses version as a float.
        version = getVersionName();
        checkVersion();
        addlistener();
    }


    private void setupView() {
        context = this;
        // Address later passed to WebServiceVersion.getVersion in checkVersion.
        url1 = getResources().getString(R.string.url);

        rcxj = (TextView) findViewById(R.id.rcxj);
        rcxj_info = (TextView) findViewById(R.id.rcxj_info);
        ydzf = (TextView) findViewById(R.id.ydzf);
        yhpc = (TextView) findViewById(R.id.yhpc);
        flfg = (TextView) findViewById(R.id.flfg);
        expert = (TextView) findViewById(R.id.expert);
        yjgl = (TextView) findViewById(R.id.yjgl);
        wanggeyuan = (TextView) findViewById(R.id.wanggeyuan);
        // 轮转图
        images_ga = (GuideGallery) findViewById(R.id.image_wall_gallery);
        // Gives the gallery a reference to this activity; ImageTimerTask later reads the gallery's
        // selected position.
        images_ga.setImageActivity(this);
        IndexTopImageAdapter imageAdapter = new IndexTopImageAdapter(this,this);
        images_ga.setAdapter(imageAdapter);
        LinearLayout pointLinear = (LinearLayout) findViewById(R.id.gallery_point_linear);
        ImageView imageView = null;
        // Adds four indicator dots, only the first drawn as current; changePointView relies on
        // these children being ImageViews in this order.
        for (int i = 0; i < 4; i++) {
            imageView = new ImageView(this);
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.img_advimg_point_cur);
            } else {
                imageView.setBackgroundResource(R.drawable.img_advimg_point);
            }
            pointLinear.addView(imageView);
        }
        // 检查读写权限
        if (!showReadAndWritePermissions()){
            IsEmptyTool.warnMessage(context, "该应用没有获取读写或相机权限！");
        }
    }

    private void initData() {
        // 初始化TimerTask
        timeTaks = new ImageTimerTask();
        // First tick after 5000 ms, then every 5000 ms on the Timer's thread; with fixed-rate
        // scheduling, ticks missed while the task was blocked fire in quick succession once it
        // resumes, so a pause of 12 s can be followed by two rapid advances.
        autoGallery.scheduleAtFixedRate(timeTaks, 5000, 5000);

        // 开启线程设置  图片自动轮转暂停开启
        timeThread = new Thread() {
            @Override
            public void run() {
                // Polls every 1500 ms, so after onDestroy sets isExit the thread can take up to
                // one sleep interval to stop.
                while (!isExit) {
                    try {
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Locking timeTaks is needed because notifyAll may only be called by the
                    // monitor's owner; the lock is free while the task waits, since wait releases
                    // it.
                    synchronized (timeTaks) {
                        // Resumes the task only when timeFlag was cleared since the last pass;
                        // timeFlag is reset right after, so each clearing produces one wake-up.
                        if (!timeFlag) {
                            timeTaks.timeCondition = true;
                            timeTaks.notifyAll();
                        }
                    }
                    timeFlag = true;
                }
            }
        };

        timeThread.start();
    }

    private void addlistener() {
        rcxj.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!showReadAndWritePermissions()) { // 检查读写或相机权限
                    IsEmptyTool.warnMessage(context, "该应用没有获取读写或相机权限！");
                } else {
                    // Starts Xj_StartActivity with enterType "handMove" and finishes this screen,
                    // so going back from there does not return here.
                    Intent intent = new Intent(context,
                            Xj_StartActivity.class);
                    intent.putExtra("enterType", "handMove");
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    finish();
                }
            }
        });
        rcxj_info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!showReadAndWritePermissions()) { // 检查读写或相机权限
                    IsEmptyTool.warnMessage(context, "该应用没有获取读写或相机权限！");
                } else {
                    // Credentials saved by an earlier successful dialog login; getString returns
                    // null when none were saved.
                    String xj_name = xj_sp.getString("xj_name", null);
                    String xj_pwd = xj_sp.getString("xj_pwd", null);
                    // Without a network connection neither the direct jump nor the login dialog
                    // happens, only the toast.
                    if (!CheckNet.isConnect(context)) {
                        Toast.makeText(context, "无网络服务", Toast.LENGTH_SHORT).show();
                    } else {
                        // This condition and the next one are exact complements, so either the
                        // stored login opens Xj_Manager_InfoActivity directly or the dialog
                        // appears, never both.
                        if (xj_name != null && !xj_name.equals("") &&
                                xj_pwd != null && !xj_pwd.equals("")) {
                            // 跳转到巡检页面
                            Intent intent = new Intent(context, Xj_Manager_InfoActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.push_left_in,
                                    R.anim.push_left_out);
                        }
                        if (xj_name == null || xj_pwd == null || xj_name.equals("") || xj_pwd.equals("")) {
                            // 弹对话框，输入用户名，密码
                            AlertDialog.Builder dialog = new AlertDialog.Builder(
                                    context);
                            // Not cancelable, so back and outside taps do not close it; only the
                            // two buttons do.
                            dialog.setCancelable(false);
                            LayoutInflater inflater = (LayoutInflater) context
                                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            LinearLayout layout = (LinearLayout) inflater.inflate(
                                    R.layout.dialogview, null);
                            dialog.setView(layout);
                            dialog.setTitle("巡检管理用户登录");
                            final EditText user = (EditText) layout
                                    .findViewById(R.id.com_account);
                            final EditText pwd = (EditText) layout
                                    .findViewById(R.id.com_password);

                            dialog.setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            String inputName = user.getText()
                                                    .toString();
                                            String inputPwd = pwd.getText()
                                                    .toString();
                                            // Emptiness is tested on trimmed text, but the
                                            // untrimmed input is sent and saved, so " bob " passes
                                            // and is stored with its spaces.
                                            if (TextUtils.isEmpty(inputName.trim())) {
                                                Toast.makeText(context, "用户名不能为空！", 1000)
                                                        .show();
                                            } else if (TextUtils.isEmpty(inputPwd
                                                    .trim())) {
                                                Toast.makeText(context, "密码不能为空！", 1000)
                                                        .show();
                                            } else {
                                                String type = null;
                                                String xj_url = getResources().getString(R.string.xjurl);//巡检用户登录接口地址
                                                // Called synchronously inside the click handler; the
                                                // result toast or navigation appears only after it
                                                // returns.
                                                List<HashMap<String, String>> list = Xj_WsGetUserInfo
                                                        .getConfirmInfo(inputName,
                                                                inputPwd, xj_url);
                                                // Only the first row is used, and a null or empty
                                                // list is treated like type "0", the unknown-user
                                                // case.
                                                if (list != null && list.size() > 0) {
                                                    type = list.get(0).get("type");
                                                } else {
                                                    type = "0";
                                                }
                                                // "0" means unknown user, "1" accepted and "2" wrong
                                                // password; any other value closes the dialog with
                                                // no message.
                                                if (type.equals("0")) {
                                                    Toast.makeText(context, "用户不存在！",
                                                            1000).show();
                                                } else if (type.equals("1")) {
                                                    // Each of the five keys gets its own edit() and
                                                    // synchronous commit(); the user ID, company code
                                                    // and department come from the same first row as
                                                    // type.
                                                    xj_sp.edit()
                                                            .putString(
                                                                    "xj_name",
                                                                    inputName)
                                                            .commit();
                                                    xj_sp.edit()
                                                            .putString(
                                                                    "xj_pwd",
                                                                    inputPwd)
                                                            .commit();
                                                    xj_sp.edit()
                                                            .putString(
                                                                    "xj_userID",
                                                                    list.get(0).get("xj_userID"))
                                                            .commit();
                                                    xj_sp.edit()
                                                            .putString(
                                                                    "xj_comID",
                                                                    list.get(0).get("xj_usercomCode"))
                                                            .commit();
                                                    xj_sp.edit()
                                                            .putString(
                                                                    "xj_userdept",
                                                                    list.get(0).get("xj_userdept"))
                                                            .commit();

                                                    // 跳转到巡检页面
                                                    Intent intent = new Intent(context, Xj_Manager_InfoActivity.class);
                                                    startActivity(intent);
                                                    overridePendingTransition(R.anim.push_left_in,
                                                            R.anim.push_left_out);
                                                } else if (type.equals("2")) {
                                                    Toast.makeText(context,
                                                            "用户密码不正确！", 1000)
                                                            .show();
                                                }
                                            }
                                        }
                                    });
                            dialog.setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            dialog.show();
                        }
                    }

                }
            }
        });
        wanggeyuan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        ydzf.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens Login without finishing, so back returns to this menu, unlike the rcxj
                // tile.
                Intent intent = new Intent(context, Login.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        yhpc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                // The application context only supplies the package for the component; the
                // activity's own startActivity is still used, so the slide animation applies.
                intent.setClass(getApplicationContext(),
                        Danger_Handle_Activity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
            }
        });

        flfg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, Law_Activity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        expert.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, ExpertLoginActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        yjgl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, ScYingjiManageActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
    }

    // 点位移动
    public void changePointView(int cur) {
        LinearLayout pointLinear = (LinearLayout) findViewById(R.id.gallery_point_linear);
        View view = pointLinear.getChildAt(positon);
        View curView = pointLinear.getChildAt(cur);
        // Example: positon 0 and cur 2 turn dot 0 back to the plain drawable and dot 2 to the
        // current one, then positon becomes 2; cur 4 has no child with four dots, so nothing
        // changes and positon stays.
        if (view != null && curView != null) {
            ImageView pointView = (ImageView) view;
            ImageView curPointView = (ImageView) curView;
            pointView.setBackgroundResource(R.drawable.img_advimg_point);
            curPointView.setBackgroundResource(R.drawable.img_advimg_point_cur);
            positon = cur;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Only sets the flag; at its next tick the Timer task blocks in wait() instead of
        // advancing the gallery, until the helper thread or onDestroy wakes it.
        timeTaks.timeCondition = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 结束轮转线程和定时器，并唤醒暂停中的轮转任务让定时器线程退出
        isExit = true;
        // cancel stops future ticks but does not interrupt a run already blocked in wait(), which
        // is why the task is woken below; once woken, that run still posts one selection message.
        autoGallery.cancel();
        synchronized (timeTaks) {
            timeTaks.timeCondition = true;
            timeTaks.notifyAll();
        }
    }

    /**
     * 检查版本
     */
    private void checkVersion() {
        // No version check happens while offline.
        if (CheckNet.isConnect(context)) {
            // WebServiceVersion.getVersion is called synchronously here, during onCreate.
            map1 = WebServiceVersion.getVersion(url1);// 取服务端的软件版本信息
            if (map1 != null && map1.size() >= 1) {
                // Both strings must parse as floats; for example server "2.1" against installed
                // "2.0" gives 2.1 > 2.0 and shows the dialog titled "系统更新2.1", while equal values
                // show nothing.
                float versionName = Float.parseFloat(map1.get("versionName"));
                if (versionName > Float.parseFloat(version)) {
                    layoutInflater = LayoutInflater.from(context);
                    //返回一个布局加载器
                    dialogView = layoutInflater.inflate(
                            R.layout.ctv_alertdialog_text, null);
                    //动态加载需要作为AlertDialog内容的布局文件
                    Dialog dialog = new AlertDialog.Builder(context)
                            .setTitle("系统更新" + versionName)// 设置对话框标题
                            .setIcon(R.drawable.version_update)// 设置对话框图标
                            .setView(dialogView)
                            // 设置对话的布局文件，需要为AlertDialog对象

                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {// 为对话框添加事件
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            // Permission is checked again when the button is
                                            // pressed, since it may have been refused when
                                            // setupView warned at startup.
                                            if (!showReadAndWritePermissions()) { // 检查读写或相机权限
                                                IsEmptyTool.warnMessage(context, "该应用没有获取读写或相机权限！");
                                            } else {
                                                DownLoadTask task = new DownLoadTask();
                                                // versionUrl is read from map1 at click time, still
                                                // the response stored by checkVersion.
                                                task.execute(new String[]{map1.get("versionUrl")});
                                            }
                                        }
                                    }).setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int whichButton) {
                                            // Declining ends the whole process, so once a newer
                                            // version is reported the app cannot be used without
                                            // updating.
                                            System.exit(0);
                                        }
                                    }).create();// 创建
                    dialog.show();
                    dialog.setCancelable(false);        //按其它地方不会消失
                    dialog.setCanceledOnTouchOutside(false);//设置点击外部区域不使dialog消失
                }
            }
        }
    }

    /**
     * 获取版本号
     */
    private String getVersionName() {
        PackageManager packageManager = getPackageManager();

        PackageInfo packInfo;
        String version = null;
        try {
            // Returns this package's versionName, or null when the lookup throws
            // NameNotFoundException.
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);

            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;

    }

    /**
     * 下载
     */
    public class DownLoadTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // 显示下载进度dialog
            pBar = new ProgressDialog(context);
            pBar.setTitle("正在下载");
            pBar.setMax(100);
            pBar.setCanceledOnTouchOutside(false);
            pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pBar.show();
        }

        // 在该方法中执行后台任务
        // 该方法返回执行结果作为onPostExecute()方法的参数
        @Override
        protected String doInBackground(String... params) {
            String result = null;
            try {
                //输出文件流
                OutputStream output = new FileOutputStream("/sdcard/LYG_app.apk");
                //读取大小
                int bufferSize = 1024;
                //定义缓存
                byte[] buffer = new byte[bufferSize];
                // params[0] is versionUrl; the output file opened just above at
                // /sdcard/LYG_app.apk is written from the start, and onPostExecute reopens that
                // same path.
                URL url = new URL(params[0]);
                //开启连接
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                conn.setRequestMethod("GET");
                conn.connect();
                InputStream inputStream = conn.getInputStream();
                int count = 0;
                // getContentLength returns -1 when the server sends no length, in which case the
                // percentage below comes out negative.
                int all = conn.getContentLength();
                int current = 0;
                while ((count = inputStream.read(buffer)) != -1) {
                    current += count;
                    // With all = 2048 and a first read of 1024 bytes, a = (1024 / 2048) * 100 =
                    // 50; a read can return fewer than 1024 bytes, so count, not bufferSize, is
                    // added and written.
                    int a = (int) (((float) current / (float) all) * 100);
                    publishProgress(a);
                    output.write(buffer, 0, count);
                    output.flush();
                }
                // Any exception, from opening the file, connecting or reading, yields the failure
                // string instead; onPostExecute matches the exact success text.
                result = "写入成功";
            } catch (Exception e) {
                e.printStackTrace();
                result = "写入失败";
            }
            return result;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // values[0] is the percentage sent through publishProgress, applied here on the UI
            // thread.
            super.onProgressUpdate(values);
            //设置进度条进度
            pBar.setProgress(values[0]);
        }

        // 在doInBackground()方法执行完后执行
        // 该方法运行在UI线程内,可以更新UI
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Only the success string leads to verification and install; after a failure the
            // dialog is just dismissed.
            if (result.equals("写入成功")) {
                File apkfile = new File("/sdcard/LYG_app.apk");
                if (!apkfile.exists()) {
                    IsEmptyTool.warnMessage(context, "文件不存在！");
                    return;
                }
                // A package whose name or signing certificates differ from the installed app is
                // deleted and never offered to the installer.
                if (!hasSameSignature(apkfile)) {
                    apkfile.delete();
                    IsEmptyTool.warnMessage(context, "安装包校验失败！");
                    pBar.dismiss();
                    return;
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // The read grant lets the installer open the content URI that FileProvider issues
                // on Android 7.0 and later.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // 版本在7.0以上是不能直接通过uri访问的,7.0之前直接通过这种方式访问
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The authority must match a FileProvider declared for this app, otherwise
                    // getUriForFile throws IllegalArgumentException.
                    Uri apkUris = FileProvider.getUriForFile(context, "com.veltavio.lygsafe.fileprovider", apkfile);
                    intent.setDataAndType(apkUris, "application/vnd.android.package-archive");
                    // 8.0及以上需要安装未知应用的权限
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // requestPermissions does not wait for the user's answer; execution goes
                        // on to the query and launch below either way.
                        boolean canInstall = context.getPackageManager().canRequestPackageInstalls();
                        if (!canInstall) {
                            //查看没有权限就申请权限
                            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 100); // 100是请求码
                        }
                    }
                } else {
                    intent.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                            "application/vnd.android.package-archive");
                }
                // 查询所有符合 intent 跳转目标应用类型的应用，注意此方法必须放置在 setDataAndType 方法之后
                List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, 0);
                // The installer starts, and this screen finishes, only when at least one activity
                // can handle the intent.
                if (resInfoList.size() > 0) {
                    context.startActivity(intent);
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    finish();
                }
            }
            pBar.dismiss();
        }
    }

    /**
     * 校验安装包与当前应用的包名和签名一致
     */
    private boolean hasSameSignature(File apkfile) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(),
                PackageManager.GET_SIGNATURES);
        // Rejects before any comparison when the archive cannot be parsed, carries no signatures,
        // or declares a package name other than this app's.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals needs the same number of certificates in the same positions, each
            // equal by content; the installed app must also report at least one.
            return own.signatures != null && own.signatures.length > 0
                    && Arrays.equals(own.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 后退键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a first press at 10000 ms with mExitTime 0 shows the toast and stores
            // 10000; a second press at 11500 ms (1500 ms later) exits, while one at 12500 ms shows
            // the toast again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
                flag = true;
            } else {
                // finish followed by System.exit ends the process, not just this activity.
                finish();
                System.exit(0);
                flag = true;
            }
        } else {
            // Other keys, and back events other than key-down, go to the superclass.
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * 轮转图类
     */
    public GuideGallery images_ga;
    /**
     * Overwritten on the Timer thread at each tick with the gallery's selected position plus one.
     */
    int gallerypisition = 0;// 初始化图片的位置

    /**
     * Advances the carousel one item per tick unless paused; a pause blocks the Timer's only
     * thread, so later ticks of autoGallery wait behind it too.
     */
    public class ImageTimerTask extends TimerTask {
        /**
         * volatile because the UI thread (onPause, onDestroy) and the helper thread write it while
         * the Timer thread reads it.
         */
        public volatile boolean timeCondition = true;

        @Override
        public void run() {
            // 暂停线程
            synchronized (this) {
                // Loops instead of waiting once, so a wake-up while timeCondition is still false
                // blocks again; the 100 ms sleep happens while holding the lock, before wait
                // releases it.
                while (!timeCondition) {
                    try {
                        Thread.sleep(100);
                        wait();
                    } catch (InterruptedException e) {
                        // Thread.interrupted clears the interrupt flag and the loop checks the
                        // condition again, so an interrupt does not end the pause.
                        Thread.interrupted();
                    }

                }
            }

            // 图片轮转显示
            try {
                // Reads the selection from the Timer thread and requests the next index, e.g.
                // selected 3 requests 4; no wrap-around is applied here.
                gallerypisition = images_ga.getSelectedItemPosition() + 1;
                System.out.println(new StringBuilder().append(gallerypisition)
                        .toString());
                Message msg = new Message();
                Bundle date = new Bundle();
                date.putInt("pos", gallerypisition);
                msg.setData(date);
                msg.what = 1;
                // The selection change goes through autoGalleryHandler because views may only be
                // changed on the UI thread.
                autoGalleryHandler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Runs ImageTimerTask on its own background thread; initData schedules it and onDestroy
     * cancels it.
     */
    Timer autoGallery = new Timer();

    /**
     * Created during construction on the UI thread, so it runs on the main looper; only what == 1
     * is handled, with the target position under the "pos" key.
     */
    final Handler autoGalleryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    images_ga.setSelection(msg.getData().getInt("pos"));
                    break;
            }
        }
    };
}
