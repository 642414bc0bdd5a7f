/*
 * Records ad-hoc inspection findings. The user picks an area from a list read from the local
 * initposition table, types a point and a problem, and each valid submit opens the camera. When
 * the photo comes back it is downscaled, recompressed to about 100 KB and written to the /nfc/
 * folder on external storage, and a row tagged "临时检查项" is inserted into the local jcInfo table
 * with the latest coordinates. A second button joins every jcInfo row into one string of insert
 * statements and hands it, with the /nfc/ photos, to a background task that posts both to the web
 * service URL held in a string resource. Coordinates come from a continuous location client
 * started in onStart and stopped in onStop; its listener writes the longt and lat fields that
 * saveLocalData reads.
 */
package com.veltavio.lygsafe.universal.xunjian.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.BasePermissionActivity;
import com.veltavio.lygsafe.basepackage.CheckNet;
import com.veltavio.lygsafe.basepackage.GPSUtils;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.basepackage.MyApplication;
import com.veltavio.lygsafe.basepackage.TipsTool;
import com.veltavio.lygsafe.basepackage.Tools;
import com.veltavio.lygsafe.universal.xunjian.dao.Base64Encoder;
import com.veltavio.lygsafe.universal.xunjian.dao.DBHelper;
import com.veltavio.lygsafe.universal.xunjian.dao.DropEditText;
import com.veltavio.lygsafe.universal.xunjian.ws.WebServiceZfjcUplod;
import com.veltavio.lygsafe.universal.xunjian.ws.Xj_WebServiceUpData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 临时检查
 *
 */
public class Xj_Tmep_CheckActivity extends BasePermissionActivity {
    private DropEditText edit_area;					//区域
    private EditText edit_position;				    //巡检点
    private EditText edit_problem;					//发现问题
    private CheckBox is_send_message;				//是否发送信息

    private Button btn_Check;						//临时检查
    private Button btn_upload_recheck;

    /**
     * Holds "1" or "0". It is reset from the checkbox on each valid submit and stored in the
     * isSend column.
     */
    private String is_send="1";						//是否发送信息，默认为1发送信息
    MyApplication myApplication;					  //全局
    /**
     * Starts as a fixed relative path. setUpView replaces it from application state, and getPath
     * replaces it with the new photo's external-storage path. saveLocalData stores it as
     * childImgUrl.
     */
    String imageFilePath = "sdcard/nfc/no.jpeg";	  //照相放置的地址
    String name="no.jpeg";							  //照片名称
    /**
     * saveLocalData sets this to "1" before every insert, so rows saved from this screen always
     * carry "1".
     */
    private String handleStatus = "0";				   //默认为未整改，1为已经整改
    SharedPreferences sp;							   //保存用户的登录名
    private String userName = "";
    SharedPreferences systemSP;
    private String url;				   //WebService地址
    private String area="";					//区域
    private String positionName="";			//巡查点名称
    private String childStatus="";			//子项状态
    private String userUid="";				//用户编号
    /**
     * A value of 0 means no usable fix yet. MyLocationListener overwrites it only with nonzero
     * readings, and saveLocalData may reset it to 0 before saving it as jd.
     */
    private double longt = 0;               //位置经度
    private double lat = 0;                 //位置纬度
    private SharedPreferences spInit;
    /**
     * Read from the initInfo preferences. When it is empty, setUpView stops before any view is
     * looked up. It is also written into every uploaded insert statement.
     */
    private String DanWeiId;                                                                        //所属单位id
    public LocationClient mLocationClient = null;                                                   //声明LocationClient类
    private MyLocationListener myListener = new MyLocationListener();                               //获取位置信息
    private TipsTool tipsTool;//弹出框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //无标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //载入页面
        setContentView(R.layout.xj_temp_chck);

        // 位置监听
        mLocationClient = new LocationClient(getApplicationContext()); //声明LocationClient类
        mLocationClient.registerLocationListener(myListener); //注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式；LocationMode.Hight_Accuracy：高精度定位模式：这种定位模式下，会同时使用网络定位和GPS定位，优先返回最高精度的定位结果；LocationMode.Device_Sensors：仅使用设备定位模式：这种定位模式下，不需要连接网络，只使用GPS进行定位，这种模式下不支持室内环境的定位
        option.setCoorType("bd09ll");// 可选，设置返回经纬度坐标类型 gcj02：国测局坐标；bd09ll：百度经纬度坐标；bd09：百度墨卡托坐标
        option.setScanSpan(1000);//设置发起定位请求的间隔，int类型，单位ms。如果设置为0，则代表单次定位，即仅定位一次；设置发起连续定位请求的间隔需要大于等于1000ms才是有效的；
        option.setOpenGps(true); //可选，设置是否使用gps；使用高精度和仅用设备两种定位模式的，参数必须设置为true
        option.setLocationNotify(true); //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果；
        option.setIgnoreKillProcess(false);// 可选，定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程
        option.SetIgnoreCacheException(false);//可选，设置是否收集CRASH信息，默认收集，即参数为false
        option.setWifiCacheTimeOut(5*60*1000);//可选，如果设置了该接口，首次启动定位时，会先判断当前WiFi是否超出有效期，若超出有效期，会先重新扫描WiFi，然后定位
        option.setEnableSimulateGps(false);//可选，设置是否需要过滤GPS仿真结果，默认需要，即参数为false
        mLocationClient.setLocOption(option);

        setUpView();// 初始化控件
        // btn_Check stays null when setUpView returned early, because there was no application
        // object or no unit id. Listeners are therefore attached only when the form was actually
        // bound.
        if (btn_Check != null) {
            addListener();//添加其他监听
        }
    }

    /**
    * 功能：初始化控件
    */
    private void setUpView(){
        // Everything below depends on the application object and on a stored unit id. Without the
        // unit id, the screen only shows a toast and no view is bound.
        myApplication= (MyApplication) getApplication();
        if(myApplication != null){
            //获取所属单位
            spInit = this.getSharedPreferences("initInfo", Context.MODE_PRIVATE);
            DanWeiId = spInit.getString("DanWeiId", "");
            if(DanWeiId != null && !DanWeiId.equals("")){
                //WebService的URL
                url=getResources().getString(R.string.xjurl);

                //照片地址，照片名称
                imageFilePath = myApplication.getDataAimgUrl();
                name = myApplication.getDataAimgName();

                // Restores the last submitted area, point and problem from the application object,
                // so they survive recreation of this screen. The next valid submit overwrites
                // them.
                area = myApplication.getArea();
                positionName = myApplication.getPositionName();
                childStatus = myApplication.getChildStatus();

                edit_area= (DropEditText) findViewById(R.id.edit_area);     //区域
                bindEditList();     //给区域框绑定数据

                edit_position= (EditText) findViewById(R.id.edit_position); //巡检点
                edit_problem= (EditText) findViewById(R.id.edit_problem);   //发现问题
                is_send_message= (CheckBox) findViewById(R.id.is_send_message);
                btn_Check= (Button) findViewById(R.id.btn_Check);           //临时检查

                btn_upload_recheck = (Button) findViewById(R.id.btn_upload_recheck);

                //保存用户的信息和用户的url信息以便后面上传使用
                sp = this.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                // Saved as comUserID in each jcInfo row. The upload later keeps only the text
                // before the first comma.
                userUid=sp.getString("comUserID", "");
                systemSP = this.getSharedPreferences("url", Context.MODE_PRIVATE);
                userName=sp.getString("userName", null);
                tipsTool = new TipsTool(this);

                // The GPS helper is started only when the permission check in the base class
                // returns true. The stored coordinates come from the location client either way.
                boolean ishas = showCheckPermissions();
                if(ishas){
                    getLgLat();
                }
            }
            else{
                Toast.makeText(this, "无所属企业！", 1000).show();
            }
        }
    }

    /**
    * 功能：给区域框绑定数据
    */
    private void bindEditList(){
        // Fills the area dropdown with the distinct area values of rows whose isTemp is "1". With
        // no rows, no adapter is set and the dropdown stays empty.
        DBHelper dbHelper = new DBHelper(this,"initposition");
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cs = null;

        final List<String> dataList = new ArrayList<String>();
        try {
            cs = db.rawQuery("select distinct area from initposition where isTemp=?", new String[]{"1"});
            int areaCount = cs.getCount();
            if(areaCount >= 1){
                while (cs.moveToNext()) {
                    String area = cs.getString(cs.getColumnIndex("area"));
                    dataList.add(area);
                }
                //自定义Adapter
                BaseAdapter baseAdapter = new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return dataList.size();
                    }

                    @Override
                    public Object getItem(int position) {
                        return dataList.get(position);
                    }

                    @Override
                    public long getItemId(int position) {
                        return position;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        TextView tv = new TextView(Xj_Tmep_CheckActivity.this);
                        tv.setTextColor(Color.BLACK);
                        tv.setTextSize(20);
                        tv.setText(dataList.get(position));
                        return tv;
                    }
                };
                edit_area.setAdapter(baseAdapter);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // The cursor and the database are closed in finally, so they are released even when
            // the query throws.
            if (cs != null)
            {
                cs.close();
            }
            if (db != null)
            {
                db.close();
            }
        }
    }

    /**
     * 功能：转义SQL字符串中的单引号
     */
    private String escapeSql(String value) {
        // Doubles each single quote so the value fits inside a quoted SQL literal; for example
        // O'Neil becomes O''Neil. Null passes through, and StringBuilder.append then writes the
        // text "null".
        return value == null ? null : value.replace("'", "''");
    }

    /**
    * 功能：监听器
    */
    private void addListener() {
        //临时检查
        btn_Check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in the order area, point, problem. The first empty one
                // produces a warning and nothing else happens.
                if(TextUtils.isEmpty(edit_area.getText().toString())){
                    IsEmptyTool.warnMessage(Xj_Tmep_CheckActivity.this, "区域未填写！");
                }
                else if(TextUtils.isEmpty(edit_position.getText().toString())){
                    IsEmptyTool.warnMessage(Xj_Tmep_CheckActivity.this, "巡检点未填写！");
                }
                else if(TextUtils.isEmpty(edit_problem.getText().toString())){
                    IsEmptyTool.warnMessage(Xj_Tmep_CheckActivity.this, "发现问题未填写！");
                }
                else{
                    //是否发送短信
                    if(is_send_message.isChecked()==false){
                        is_send="0";
                    }
                    else{
                        is_send="1";
                    }

                    // The values are copied into fields and the application object before the
                    // camera opens. The row itself is inserted only after the photo returns, in
                    // saveLocalData, which reads these fields.
                    area=edit_area.getText().toString();
                    positionName=edit_position.getText().toString();
                    childStatus=edit_problem.getText().toString();
                    // Without an application object the camera is never started, so nothing is
                    // saved.
                    if(myApplication!=null){
                        myApplication.setArea(area);
                        myApplication.setPositionName(positionName);
                        myApplication.setChildStatus(childStatus);
                        getPath();
                    }
                }
            }
        });

        //上传数据带本地
        btn_upload_recheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs only with a network connection. It reads every jcInfo row, including rows
                // saved by other screens, and builds the upload payload on the UI thread.
                if(CheckNet.isConnect(Xj_Tmep_CheckActivity.this)){
                    tipsTool.tips("正在上传，请稍候.....");

                    SQLiteDatabase db = null;
                    Cursor cs = null;
                    try {
                        DBHelper jcinfoDbHelper = new DBHelper(Xj_Tmep_CheckActivity.this, "jcInfo");
                        db = jcinfoDbHelper.getReadableDatabase();
                        cs = db.rawQuery("select * from jcInfo",null);
                        List<String> picList = new ArrayList<String>();
                        int cont = cs.getCount();
                        if(cont > 0){
                            String sql = "";
                            StringBuilder sb = new StringBuilder();
                            while (cs.moveToNext()) {
                                cs.getString(cs.getColumnIndex("_id"));
                                cs.getString(cs.getColumnIndex("jcid"));
                                // Keeps only the first comma-separated part of the stored user id;
                                // for example "12,34" becomes "12".
                                String comUserID = cs.getString(cs.getColumnIndex("comUserID")).split(",")[0];
                                String userName = cs.getString(cs.getColumnIndex("userName"));
                                String startCheckTime = cs.getString(cs.getColumnIndex("startCheckTime"));
                                String area = cs.getString(cs.getColumnIndex("area"));
                                String positionName = cs.getString(cs.getColumnIndex("positionName"));
                                String checkPositionTime = cs.getString(cs.getColumnIndex("checkPositionTime"));
                                String positionChild = cs.getString(cs.getColumnIndex("positionChild"));
                                String childStatus = cs.getString(cs.getColumnIndex("childStatus"));
                                String childImgUrl = cs.getString(cs.getColumnIndex("childImgUrl"));
                                String imgName = cs.getString(cs.getColumnIndex("imgName"));
                                String checkTime = cs.getString(cs.getColumnIndex("checkTime"));
                                String handleStatus = cs.getString(cs.getColumnIndex("handleStatus"));
                                String checkType = cs.getString(cs.getColumnIndex("checkType"));
                                String isSend = cs.getString(cs.getColumnIndex("isSend"));
                                String jd = cs.getString(cs.getColumnIndex("jd"));
                                String wd = cs.getString(cs.getColumnIndex("wd"));

                                picList.add(childImgUrl);
                                // Both branches append one insert per row into InspectionLogs.
                                // userName, area, positionName and childStatus go through
                                // escapeSql, and every value is wrapped in single quotes.
                                if(positionChild != null && positionChild.equals("临时检查项")){
                                    sb.append(" insert into InspectionLogs");
                                    sb.append("(userName,userid,startCheckTime,area,positionName,checkPositionTime,positionChild,");
                                    sb.append("childStatus,childImage,checkTime,handleStatus,imageName,checkType,DanWeiId,type,issendMessage,jd,wd)");
                                    sb.append(" values('");
                                    sb.append(escapeSql(userName)).append("','");
                                    sb.append(comUserID).append("','");
                                    sb.append(startCheckTime).append("','");
                                    sb.append(escapeSql(area)).append("','");
                                    sb.append(escapeSql(positionName)).append("','");
                                    sb.append(checkPositionTime).append("','");
                                    sb.append(positionChild).append("','");
                                    sb.append(escapeSql(childStatus)).append("','");
                                    // The server-side image path is "file/" plus the bare image
                                    // name; for example a.jpeg becomes file/a.jpeg.
                                    sb.append("file/").append(imgName).append("','");
                                    sb.append(checkTime).append("','");
                                    sb.append(handleStatus).append("','");
                                    sb.append(imgName).append("','");
                                    sb.append(checkType).append("','");
                                    sb.append(DanWeiId).append("','");
                                    // The type column is always the literal "自动", and DanWeiId
                                    // comes from this screen's preferences rather than from the
                                    // row.
                                    sb.append("自动").append("','");
                                    sb.append(isSend).append("','");
                                    sb.append(jd).append("','");
                                    // Each statement ends with a space, so all rows travel as one
                                    // space-separated string.
                                    sb.append(wd).append("')").append(" ");
                                }
                                else{
                                    sb.append(" insert into InspectionLogs");
                                    sb.append("(userName,userid,startCheckTime,area,positionName,checkPositionTime," +
                                            "positionChild,childStatus,childImage,checkTime,handleStatus,imageName,checkType,DanWeiId,type,issendMessage,jd,wd)");
                                    sb.append(" values('");
                                    sb.append(escapeSql(userName)).append("','");
                                    sb.append(comUserID).append("','");
                                    sb.append(startCheckTime).append("','");
                                    sb.append(escapeSql(area)).append("','");
                                    sb.append(escapeSql(positionName)).append("','");
                                    sb.append(checkPositionTime).append("','");
                                    sb.append(positionChild).append("','");
                                    sb.append(escapeSql(childStatus)).append("','");
                                    sb.append("file/").append(imgName).append("','");
                                    sb.append(checkTime).append("','");
                                    sb.append(handleStatus).append("','");
                                    sb.append(imgName).append("','");
                                    sb.append(checkType).append("','");
                                    sb.append(DanWeiId).append("','");
                                    sb.append("自动").append("','");
                                    sb.append(isSend).append("','");
                                    sb.append(jd).append("','");
                                    sb.append(wd).append("')").append(" ");
                                }
                            }
                            // Type "1" makes the task send the statements and then the photos.
                            // Type "2" is used when jcInfo is empty and sends photos only.
                            sql = sb.toString();

                            //开启线程进行上传
                            new upDataTask().execute(sql ,"1");
                        }
                        else{
                            new upDataTask().execute("", "2");//只是上传图片
                        }
                    }catch (Exception e){
                        // An exception while reading rows is only printed, and no upload task is
                        // started.
                        System.out.println("上传异常！》》》");
                        e.printStackTrace();
                    }finally {
                        if (cs != null)
                        {
                            cs.close();
                        }
                        if (db != null)
                        {
                            db.close();
                        }
                    }
                }else{
                    Toast.makeText(Xj_Tmep_CheckActivity.this, "无网络连接", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
    * 功能：获取照片的存储路径
    */
    private void getPath() {
        //获取系统时间
        DateFormat dateFormat = new DateFormat();
        //根据当前的时间生成相片的名称
        name = dateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA))+".jpeg";
        //调用系统的相机
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 确定路径
            File file = new File(Environment.getExternalStorageDirectory()+ "/nfc/");
            // Creates the /nfc/ folder that the camera output, saveImg and the upload task all
            // use.
            if (!file.exists()) {
                file.mkdirs();
            }
            if(myApplication==null){
                Toast.makeText(this, "拍照失败，请重新拍照！",1000).show();
            }else{
                // The full path and the bare name are stored in the application object before the
                // camera starts. saveImg reads them back after the capture returns, so this order
                // is required.
                myApplication.setDataAimgUrl(Environment.getExternalStorageDirectory()+ "/nfc/" +name);
                //这里面的name只有名称
                myApplication.setDataAimgName(name);
                imageFilePath=Environment.getExternalStorageDirectory()+ "/nfc/" +name;
                imageFileUri = Uri.fromFile(new File(myApplication.getDataAimgUrl()));
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
                // Request code 1 is passed here, but onActivityResult does not check it and reacts
                // to any successful result.
                startActivityForResult(intent, 1);
            }
        } else {
            IsEmptyTool.warnMessage(this, "手机无SD卡无法存储图片！");
        }
    }

    //照片URI
    Uri imageFileUri;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("resultCode"+resultCode+"RESULT_OK"+RESULT_OK);
        // Only a successful capture saves anything. A cancelled capture inserts no row and leaves
        // the form text in place.
        if (resultCode == RESULT_OK) {
            saveImg(this);
        }
    }

    /**
    * 功能：保存图片，将图片压缩再保存
    * 参数：详见参数
    * @param context
    */
    public void saveImg(Context context) {
        //判断SDCard是否存在并且可以读写
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(context, "手机无SD卡无法存储", 3000).show();
        } else {
            if(myApplication != null && !myApplication.getDataAimgUrl().equals("")){
                // getimage returns a downscaled, recompressed copy of the captured file. It is
                // written back into /nfc/ under the same name, and then the jcInfo row is
                // inserted.
                ByteArrayOutputStream by= getimage(myApplication.getDataAimgUrl());
                byte[] stream=by.toByteArray();
                Tools.writeToSdcard(stream, Environment.getExternalStorageDirectory()+ "/nfc/", myApplication.getDataAimgName());
                saveLocalData(this);
            }
            else{
                Toast.makeText(this, "拍照失败，请重新拍照！",1000).show();
            }
        }
    }

    /**
     * 功能：保存信息到数据库
     * 参数：context上下文
     */
    public void saveLocalData(Context context){
        try{
            DBHelper dbHelper = new DBHelper(context, "jcInfo");

            // Every row saved here is marked as handled with "1".
            handleStatus="1";
            String comUsers=userUid;

            //开始时间，检查时间，保存时间
            Date today= new Date();
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String startCheckTime = f.format(today);
            String checkPositionTime =f.format(today);
            String  saveTime = f.format(today);

            // 用于生成检查编号的格式化
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date = new Date(System.currentTimeMillis());
            String jcid = sdf.format(date);

            //位置信息如果为0说明没有打开位置权限
            if(longt == 0 || lat == 0 || longt == Double.MIN_VALUE || lat == Double.MIN_VALUE){
                longt = 0;
                lat = 0;
                Toast.makeText(Xj_Tmep_CheckActivity.this,"未获取位置信息，请开启位置权限！",3000).show();
            }

            String sql = "insert into jcInfo " +
                    "(jcid,comUserID,itemID,userName,startCheckTime,area,positionName,checkPositionTime," +
                    "positionChild,childStatus,childImgUrl,imgName,checkTime,handleStatus,checkType," +
                    "isSend,jd,wd) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
            // The 18 placeholders match the 18 columns in order. itemID is empty, positionChild is
            // "临时检查项", checkType is "1", jd holds the longitude and wd holds the latitude.
            dbHelper.insert(sql, new String[]{jcid, comUsers,"",userName, startCheckTime, area, positionName,checkPositionTime,
                                            "临时检查项", childStatus, imageFilePath,name, saveTime,handleStatus,"1",
                                            is_send,String.valueOf(longt),String.valueOf(lat)});

            //保存成功,
            Toast.makeText(this, "提交成功！",1000).show();

            //清空控件里面的值
            edit_position.setText("");
            // The area is kept, so further findings in the same area need only a new point and
            // problem.
            edit_problem.setText("");
        }
        catch (Exception e){
            // Any failure, including in DBHelper.insert, only prints the error and shows a failure
            // toast. The form fields are not cleared in that case.
            e.printStackTrace();
            Toast.makeText(this, "提交失败！",1000).show();
        }
    }

    /**
    * 功能：压缩到100kb左右
    */
    private ByteArrayOutputStream compressImage(Bitmap image) {
        // A null bitmap shows a toast and returns an empty stream.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();// 初始化一个流对象
        if(image==null){
            Toast.makeText(this, "拍照失败，请重新拍照！",1000).show();
        }else{
            image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 把bitmap100%高质量压缩到
            // baos中
            int options = 100;
            // The size is measured in whole kilobytes, so the loop stops once the result is at
            // most 103423 bytes. That matches the 1–100 KB window the upload task accepts. The
            // first retry reuses quality 100 because options is lowered only after each compress;
            // for example, a 300 KB result is retried at 100, then 90, then 80, until it fits.
            while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
                // 清空baos
                baos.reset();
                // 这里压缩options%，把压缩后的数据存放到baos中
                image.compress(Bitmap.CompressFormat.JPEG, options, baos);
                // 每次都减少10
                options -= 10;
            }
        }
        return baos;
    }

    /**
    * 功能：获取照片
    */
    private ByteArrayOutputStream getimage(String srcPath) {
        // The first decode reads only the width and height, without allocating pixels, so the
        // scale can be chosen before the real decode.
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设为true了
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath,newOpts);// 此时返回bm为空
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        // 目标尺寸按800*480计算
        float hh = 800f;// 这里设置高度为800f
        float ww = 480f;// 这里设置宽度为480f
        // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;// be=1表示不缩放
        // For example, a 4000x3000 landscape image gives 4000/480 = 8, and a 3000x4000 portrait
        // image gives 4000/800 = 5. A square image never enters either branch and keeps a scale of
        // 1.
        if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0) {
            be = 1;
        }
        // inSampleSize shrinks each side by about this factor during the second decode;
        // BitmapFactory uses powers of two.
        newOpts.inSampleSize = be;// 设置缩放比例
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        // 压缩好比例大小后再进行质量压缩
        return compressImage(bitmap);
    }

    /**
     * 将表中的数据清除
     */
    private void clearTable(SQLiteDatabase db, String tableName){
        // Deletes every row, then sets the table's sqlite_sequence entry to 0 so autoincrement ids
        // restart at 1. The database passed in is closed at the end.
        String sql = "delete from " + tableName;
        db.execSQL(sql);

        // 将表的序列也重新置为0
        String sql01="update sqlite_sequence set seq=0 where name='"+tableName+"'";
        db.execSQL(sql01);
        db.close();
    }

    /**
     * 功能：获取定位
     */
    private void getLgLat(){
        // Starts the shared GPS helper with empty callbacks, so its readings are not used here.
        // onDestroy removes its listener.
        final GPSUtils gu = GPSUtils.getInstance(this);
        gu.getLngAndLat(new GPSUtils.OnLocationResultListener()
        {
            @Override
            public void onLocationResult(Location location)
            {
            }

            @Override
            public void OnLocationChange(Location location)
            {

            }
        });
    }

    /**
     * 功能：重写back键，实现回退跳转上一个页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens Xj_StartActivity with a slide animation and finishes this screen, then still
        // passes the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent(this,Xj_StartActivity.class);
            startActivity(intent);
            this.overridePendingTransition(R.anim.push_right_in,
                    R.anim.push_right_out);
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        mLocationClient.start();    //开始定位
    }

    @Override
    protected void onStop()
    {
        mLocationClient.stop();     //停止定位
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        GPSUtils.getInstance(this).removeListener();
        super.onDestroy();
    }

    /**
     * 获取经纬度
     */
    public class MyLocationListener extends BDAbstractLocationListener{
        /**
         * Called for each location update. Readings of 0 or Double.MIN_VALUE keep the previous
         * coordinates and show a warning, which repeats on every update while there is no fix.
         */
        @Override
        public void onReceiveLocation(BDLocation location){
            //获取定位类型、定位错误返回码，具体信息可参照类参考中BDLocation类中的说明
            //有个整型的数值，61 ： GPS定位结果，GPS定位成功；62 ： 无法获取有效定位依据，定位失败，请检查运营商网络或者wifi网络是否正常开启，尝试重新请求定位；63 ：网络异常，没有成功向服务器发起请求，请确认当前测试手机网络是否通畅，尝试重新请求定位；161 ： 网络定位结果，网络定位成功；162 ：请求串密文解析失败，一般是由于客户端SO文件加载失败，请检查对应架构的SO、assets下省份配置文件是否添加，以及客户端签名文件授权信息是否正确，详细信息请参看文档指南；167 ： 服务端定位失败，请您检查是否禁用获取位置信息权限，尝试重新请求定位；501 ~ 700 ： key参数错误，请按照说明文档重新申请KEY

            //获取经纬度和定位精度,默认gps
            if(location.getLongitude() == 0 ||location.getLatitude() ==0
                    || location.getLongitude() == Double.MIN_VALUE || location.getLatitude() == Double.MIN_VALUE)
            {
                Toast.makeText(Xj_Tmep_CheckActivity.this,"未获取位置信息，请开启位置权限！",3000).show();
            }
            else
            {
                longt = location.getLongitude();
                lat = location.getLatitude();
            }
            location.getLocType();
        }
    }

    /**
     * Takes the statement string as the first parameter and the upload type as the second. It
     * returns 1 only when both the data step and the photo step succeed, and 0 otherwise.
     */
    class upDataTask extends AsyncTask<String, Double, Integer>{
        @Override
        protected Integer doInBackground(String... params) {
            String updataSql = params[0];
            String uploadType = params[1];

            boolean dataFlag = false;
            boolean picFlag = false;

                    //1表示上传数据和图片，2表示上传图片
            if(uploadType != null && !uploadType.equals("") && uploadType.equals("1")){
                System.out.println("updataSql>>>>>"+updataSql);
                // The service reply is parsed as an integer. A positive count means the statements
                // were accepted, and only then is jcInfo emptied.
                String number =  Xj_WebServiceUpData.upLoadData(updataSql, url);
                //将数据删除
                DBHelper dbHelper = new DBHelper(Xj_Tmep_CheckActivity.this, "jcInfo");
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                if(number != null && !number.equals("") && Integer.parseInt(number) > 0){
                    dataFlag = true;
                    //如果新增成功将数据库先删除
                    clearTable(db, "jcInfo");
                }
                db.close();
            }
            else{
                // For type "2" there is no data to send, so the data step counts as successful.
                dataFlag = true;
            }

            FileInputStream in = null;
            ByteArrayOutputStream baos = null;
            try {
                //图片
                File filep = new File(Environment.getExternalStorageDirectory() + "/nfc/");
                if (!filep.exists()) {
                    filep.mkdirs();
                }
                File[] filelist = filep.listFiles();
                int fileListLenght = filelist.length;       //文件夹长度
                if(fileListLenght > 0){
                    int picCount = 0;
                    for (File file : filelist) {
                        String fileName = file.getName();
                        if (file.exists()) {
                            int fileSize = (int) (file.length() / 1024);
                            System.out.println("图片尺寸》》》"+fileSize);
                            // Only files of 1 to 100 whole kilobytes are sent. For example, an
                            // 850-byte file rounds to 0 and a 150 KB file is over the limit; both
                            // are deleted without being uploaded.
                            if (fileSize > 0 && fileSize <= 100) {
                                baos = new ByteArrayOutputStream();
                                byte[] buffer = new byte[1024 * 8];
                                in = new FileInputStream(file);
                                int length = 0;
                                // Copies the whole file into memory in 8 KB chunks until read
                                // returns -1.
                                while ((length = in.read(buffer)) >= 0) {
                                    baos.write(buffer, 0, length);
                                }
                                in.close();
                                Base64Encoder bas = new Base64Encoder();
                                //转换为base64编码
                                String binary = bas.GetEncoded(baos.toByteArray());
                                String result = WebServiceZfjcUplod.upImage(binary, fileName, url);
                                if (result != null && result.equals("true")) {
                                    //上传成功后再删除文件
                                    file.delete();
                                    picCount++;
                                }
                            } else {
                                file.delete();
                            }
                        } else {
                            file.delete();
                        }
                    }

                    // If the folder had files but none were uploaded, the photo step fails and the
                    // whole upload is reported as failed, even when the data was accepted. An
                    // empty folder counts as success.
                    if(picCount >= 1){
                        picFlag = true;
                    }
                    else{
                        picFlag = false;
                    }
                }
                else{
                    picFlag = true;
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                System.out.println("是异常吗？？？？？？");
            }finally {
                try {
                    if(baos != null){
                        baos.close();
                    }
                    if(in != null){
                        in.close();
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }

            if(dataFlag && picFlag){
                return 1;
            }
            else{
                return 0;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Either way the progress tip is dismissed before the result is shown.
            if(result != null && result == 1){
                tipsTool.cancle();
                IsEmptyTool.warnMessage(Xj_Tmep_CheckActivity.this, "上传成功!");
            }
            else{
                tipsTool.cancle();
                IsEmptyTool.warnMessage(Xj_Tmep_CheckActivity.this, "上传失败!");
            }
            super.onPostExecute(result);
        }
    }
}
