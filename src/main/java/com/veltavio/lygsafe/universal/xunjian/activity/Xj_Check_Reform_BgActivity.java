/*
 * Shows one inspection log together with its linked hazard-handling record and lets the user
 * submit a reform report for it. onCreate runs setUpView, which reads the logged-in user from the
 * "xj_user" preferences, the checkId from the launching intent and the server URL from resources,
 * then runs a joined query through the detail web service and fills the text views and photo grid
 * from the first returned row. addListener then wires the save button, which validates three
 * inputs and sends two update statements in one upload call, and the back button, which returns to
 * Xj_Manager_InfoActivity. The list field carries the query result from setup to the save handler.
 */
package com.veltavio.lygsafe.universal.xunjian.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCacheAware;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.universal.xunjian.view.ImagesInnerGridViewf;
import com.veltavio.lygsafe.universal.xunjian.ws.Xj_CheckReformDetailInfoWebService;
import com.veltavio.lygsafe.universal.xunjian.ws.Xj_WebServiceUpData;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 整改信息
 *
 */
public class Xj_Check_Reform_BgActivity extends Activity {
	private TextView txt_title,tv_xj_area;
	private ImageButton left_btn;
	private TextView txt_xj_position,txt_xj_child,txt_xj_man,txt_xj_time,txt_xj_content;
	private GridView xj_photo_grid;
	private TextView xj_trouble_level;
	private TextView xj_order_man,xj_order_dept;
	private TextView xj_reform_order_time,xj_reform_dept,xj_reform_man,xj_reform_deadline,xj_reform_content;
	private EditText edit_yh_reason,ed_reform_money,xj_reform_condition;
	private Button btn_save_reform;
	private SharedPreferences sp;
	private String userName,userDept,userComID;
	private String url;
	/**
	 * Rows returned by the detail query; only the first row is read, both to fill the screen and
	 * to get trouble_id when saving.
	 */
	private List<HashMap<String, String>> list;
	/**
	 * Id of the InspectionLogs row, taken from the "checkId" intent extra; it filters the detail
	 * query and the second update statement.
	 */
	private String checkId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xj_check_reform_bg);
		
		setUpView();
		addListener();
	}

	private void setUpView(){
		url=getResources().getString(R.string.xjurl);
		txt_title=(TextView) findViewById(R.id.common_title);
		txt_title.setText("隐患报告");
		left_btn=(ImageButton) findViewById(R.id.left_btn);
		
		tv_xj_area=(TextView) findViewById(R.id.tv_xj_area);
		txt_xj_position=(TextView) findViewById(R.id.txt_xj_position);
		txt_xj_child=(TextView) findViewById(R.id.txt_xj_child);
		txt_xj_man=(TextView) findViewById(R.id.txt_xj_man);
		txt_xj_time=(TextView) findViewById(R.id.txt_xj_time);
		txt_xj_content=(TextView) findViewById(R.id.txt_xj_content);
		xj_trouble_level=(TextView) findViewById(R.id.xj_trouble_level);
		
		xj_order_man=(TextView) findViewById(R.id.xj_order_man);
		xj_order_dept=(TextView) findViewById(R.id.xj_order_dept);
		xj_reform_order_time=(TextView) findViewById(R.id.xj_reform_order_time);
		xj_reform_dept=(TextView) findViewById(R.id.xj_reform_dept);
		xj_reform_man=(TextView) findViewById(R.id.xj_reform_man);
		xj_reform_deadline=(TextView) findViewById(R.id.xj_reform_deadline);
		xj_reform_content=(TextView) findViewById(R.id.xj_reform_content);
		
		
		edit_yh_reason=(EditText) findViewById(R.id.edit_yh_reason);
		ed_reform_money=(EditText) findViewById(R.id.ed_reform_money);
		xj_reform_condition=(EditText) findViewById(R.id.xj_reform_condition);
		btn_save_reform=(Button) findViewById(R.id.btn_save_reform);
		
		sp=this.getSharedPreferences("xj_user", MODE_PRIVATE);
		userName=sp.getString("xj_name", null);
		userDept=sp.getString("xj_userdept", null);
		userComID=sp.getString("xj_comID", null);
		// All three user values must be non-null and non-empty, or the user is sent back to the
		// manager screen through exit().
		if(userName==null||userName.equals("")||userDept==null||userDept.equals("")||userComID==null||userComID.equals("")){
			Toast.makeText(Xj_Check_Reform_BgActivity.this, "用户不存在！", 1000).show();
			exit();
		}
		
		checkId=this.getIntent().getStringExtra("checkId");
		// The return matters here because the query below cannot be built without a checkId.
		if(checkId==null||checkId.equals("")){
			Toast.makeText(Xj_Check_Reform_BgActivity.this, "无该隐患！", 1000).show();
			exit();
			return;
		}
		
		if(url==null||url.equals("")){
			Toast.makeText(Xj_Check_Reform_BgActivity.this, "无法连接服务器！", 1000).show();
    		exit();
		}
		
		// Joins InspectionLogs a to TroubleHandles b on b.InspectionLogID = a.id for the given
		// log; b.id is aliased trouble_id so the save handler can target the handling row, and
		// checkId is escaped by doubling quotes.
		list=Xj_CheckReformDetailInfoWebService
				.getChckInfo("  select a.area,a.positionName,a.childStatus,a.childImage,a.checkPositionTime,"
						+ "a.positionChild,a.userName,b.id as trouble_id,b.infromPeople,b.handle_people,"
						+ "b.handleTime,b.infromDepartment,b.infromTime,b.infrom_message,b.handle_department,b.yhjb"
						+ " from InspectionLogs a join TroubleHandles b on a.id=b.InspectionLogID where a.id='"+escapeSql(checkId)+"'", url);
		
		// On a null or empty result the save button is hidden, so the click handler never reads a
		// missing first row.
		if(list!=null&&list.size()>=1){
			//巡检点区域，位置，子项，检查人，时间，内容
			tv_xj_area.setText(list.get(0).get("area"));
			txt_xj_position.setText(list.get(0).get("positionName"));
			txt_xj_child.setText(list.get(0).get("positionChild"));
			txt_xj_man.setText(list.get(0).get("userName"));
			txt_xj_time.setText(list.get(0).get("checkPositionTime"));
			txt_xj_content.setText(list.get(0).get("childStatus"));
			
			xj_order_man.setText(list.get(0).get("infromPeople"));
			xj_order_dept.setText(list.get(0).get("infromDepartment"));
	        // 加载图片
			initImageLoader(this);
			xj_photo_grid=(GridView)findViewById(R.id.xj_photo_grid);
			
			String imgUrl=getResources().getString(R.string.imgUrl);
			List<String> datas=new ArrayList<String>();
			// The photo URL is the imgUrl resource with the childImage column appended and no
			// separator added; for example, a prefix ending in "/" plus "p1.jpg" gives
			// ".../p1.jpg". The grid gets exactly one entry.
			datas.add(imgUrl+list.get(0).get("childImage"));
			xj_photo_grid.setAdapter(new ImagesInnerGridViewf(datas,this));
			xj_trouble_level.setText(list.get(0).get("trouble_level"));
			
			xj_reform_dept.setText(list.get(0).get("handle_department"));
			xj_reform_man.setText(list.get(0).get("handle_people"));
			System.out.println(">>>>"+list.get(0).get("infromTime"));
			xj_reform_order_time.setText(list.get(0).get("infromTime"));
			xj_reform_deadline.setText(list.get(0).get("handleTime"));
			xj_reform_content.setText(list.get(0).get("infrom_message"));
		}else{
			Toast.makeText(Xj_Check_Reform_BgActivity.this, "无巡检内容！", 1000).show();
			btn_save_reform.setVisibility(View.GONE);
		}
		
		
	}
	
	private void addListener(){
		btn_save_reform.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finish time is written as four-digit year, month and day, then 24-hour time with
				// seconds; the pattern has no quotes, so the value is inserted without escaping.
				SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String mDate=sdf.format(new Date());
				String trouble_id=list.get(0).get("trouble_id");
				String reform_yh_reason = edit_yh_reason.getText().toString();
				String reform_money = ed_reform_money.getText().toString();
				String reform_condition = xj_reform_condition.getText().toString();

				// Checks run in this order, and the first failure shows its toast and sends
				// nothing; fields are compared to the empty string without trimming, so input of
				// only spaces passes.
				if (trouble_id == null || trouble_id.equals("")) {
					Toast.makeText(Xj_Check_Reform_BgActivity.this, "无该整改！", 1000).show();
				} else if (reform_yh_reason == null || reform_yh_reason.equals("")) {
					Toast.makeText(Xj_Check_Reform_BgActivity.this, "请输入造成隐患原因！", 1000).show();
				} else if (reform_money == null || reform_money.equals("")) {
					Toast.makeText(Xj_Check_Reform_BgActivity.this, "请输入整改资金！", 1000).show();
				} else if (reform_condition == null || reform_condition.equals("")) {
					Toast.makeText(Xj_Check_Reform_BgActivity.this, "请输入整改情况！", 1000).show();
				} else {
					
					StringBuilder zgSB = new StringBuilder();//整改
					// Writes the result, finish time, hazard cause, reform funds and reporting
					// user into the TroubleHandles row named by trouble_id; each user-entered
					// string goes through escapeSql before being quoted.
					zgSB.append("update TroubleHandles set handle_result='").append(escapeSql(reform_condition)).append("',finish_time='").append(mDate).append("',yh_reson='").append(escapeSql(reform_yh_reason))
							.append("',zgzj='").append(escapeSql(reform_money)).append("',report_man='").append(escapeSql(userName)).append("'")
							.append(" where id='").append(escapeSql(trouble_id)).append("'");
					// The second statement is appended to the same string after a space, so both
					// updates travel in one upload call; it sets the log's handleStatus to '3'.
					zgSB.append(" update InspectionLogs set handleStatus='3' where id='"+escapeSql(checkId)+"' ");

					int num;
					try {
						// The server reply is parsed as an integer and any value above zero counts
						// as success; a non-numeric or null reply makes parseInt throw
						// NumberFormatException, which is reported as a save failure.
						num = Integer.parseInt(Xj_WebServiceUpData.upLoadData(zgSB.toString(), url));
						if (num > 0) {
							btn_save_reform.setVisibility(View.GONE);
							Xj_Check_Reform_BgActivity.this.finish();
							Toast.makeText(Xj_Check_Reform_BgActivity.this, "保存成功！", 1000).show();
						} else {
							Toast.makeText(Xj_Check_Reform_BgActivity.this, "保存失败！", 1000).show();
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
						Toast.makeText(Xj_Check_Reform_BgActivity.this, "保存失败！", 1000).show();
					}
					
				}
			}
		});
		
		
		left_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same navigation as exit(): opens the manager screen with target "checkReform",
				// slides right, and finishes this screen.
				Intent intent=new Intent(Xj_Check_Reform_BgActivity.this, Xj_Manager_InfoActivity.class);
				intent.putExtra("target", "checkReform");
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				finish();			
			}
		});
	}

	// 转义SQL字符串中的单引号
	private static String escapeSql(String value) {
		if (value == null) {
			return null;
		}
		// Doubles each single quote so the value stays inside a quoted SQL literal; for example
		// it's becomes it''s. A null input is passed through as null.
		return value.replace("'", "''");
	}

	/**
	 * Display options built by initImageLoader and set as the loader's defaults; being static,
	 * they are replaced each time a screen of this class runs setup.
	 */
	public static DisplayImageOptions mNormalImageOptions;
	public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().toString();
	/**
	 * Disk cache folder demo/images under the external storage root, passed to UnlimitedDiscCache
	 * in initImageLoader.
	 */
	public static final String IMAGES_FOLDER =
			SDCARD_PATH + File.separator + "demo" + File.separator + "images" + File.separator;
	private void initImageLoader(Context context) {
		// 当 VERSION.SDK 大于等于 9 的时候用 LruMemoryCache
		// 当 VERSION.SDK 小于 9 的时候用 LRULimitedMemoryCache
		int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 5);
		MemoryCacheAware<String, Bitmap> memoryCache;
		if (Build.VERSION.SDK_INT >= 9) {
			memoryCache = new LruMemoryCache(memoryCacheSize);
		} else {
			memoryCache = new LRULimitedMemoryCache(memoryCacheSize);
		}
		// RGB_565 stores two bytes per pixel, so cached bitmaps take half the memory of ARGB_8888.
		mNormalImageOptions	 =
				new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true)// 缓存至内存
				.cacheOnDisc(true)//缓存至手机SDCard
				.resetViewBeforeLoading(true) // 每次显示都设置这个
				.build();
		// LIFO processing loads the most recently requested images first, with three worker
		// threads at priority 3; denyCacheImageMultipleSizesInMemory keeps one cached size per
		// image.
		ImageLoaderConfiguration config =
				new ImageLoaderConfiguration.Builder(context)
				.defaultDisplayImageOptions(mNormalImageOptions)
				.denyCacheImageMultipleSizesInMemory()
				.discCache(new UnlimitedDiscCache(new File(IMAGES_FOLDER))) // 自定义缓存路径
				.memoryCache(memoryCache)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.threadPriority(3)
				.threadPoolSize(3)
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
		
	}

    /**
     * Used when the user, checkId or server URL is missing: opens the manager screen with target
     * "checkReform" and a right slide, and finishes this screen so it leaves the back stack.
     */
    private void exit(){
        Intent intent01 = new Intent(Xj_Check_Reform_BgActivity.this,Xj_Manager_InfoActivity.class);
		intent01.putExtra("target", "checkReform");
		startActivity(intent01);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		finish();
    }
    //用户点击返回键所执行的函数
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key on ACTION_DOWN navigates like exit(); the event is still passed to the
		// superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			
			Intent intent01 = new Intent(Xj_Check_Reform_BgActivity.this,Xj_Manager_InfoActivity.class);
			intent01.putExtra("target", "checkReform");
			startActivity(intent01);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
