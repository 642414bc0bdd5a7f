/*
 * Shows one inspection log together with its hazard rectification and re-check details, fetched by
 * id through a SQL query sent to Xj_CheckDetailInfoWebService. onCreate inflates the layout, then
 * setUpView checks the "checkId" intent extra and the server URL, runs the query, fills the text
 * views from the first returned row and attaches grid adapters for the inspection photo and the
 * re-check photo. addListener then wires the title back button. The back button, the hardware back
 * key and exit() all open Xj_Manager_InfoActivity with target "checkInfo" and finish this screen.
 */
package com.veltavio.lygsafe.universal.xunjian.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.veltavio.lygsafe.universal.xunjian.ws.Xj_CheckDetailInfoWebService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 隐患详情
 */
public class Xj_Check_DetailInfoActivity extends Activity {
	private TextView txt_title;
	private ImageButton left_btn;
	private TextView tv_xj_area;
	private TextView txt_xj_position;
	private TextView txt_xj_child;
	private TextView txt_xj_man;
	private TextView txt_xj_time, txt_xj_content;
	private LinearLayout lin_xj_picture;
	private String url;
	
	private TextView txt_xj_xdbm;
	private TextView txt_xj_xdr;
	private TextView txt_xj_zdzgbm;
	private TextView txt_xj_zdzgfzr;
	private TextView txt_xj_zgxdsj;
	private TextView txt_xj_zgqxsj;
	private TextView txt_xj_yhjb;
	private TextView txt_xj_zgbgr;
	private TextView txt_xj_zgwcsj;
	private TextView txt_xj_zcyhyy;
	private TextView txt_xj_zgzj;
	private TextView txt_xj_yhzgqk;
	private TextView txt_xj_fcbm;
	private TextView txt_xj_fcry;
	private TextView txt_xj_fcsj;
	private TextView txt_xj_fcyj;
	
	/**
	 * Rows returned by the web service, each a map from column name to value; only the first row
	 * is ever read.
	 */
	private List<HashMap<String, String>> list;

	private GridView xj_photo_grid;

	private GridView fc_photo_grid;
	
	/**
	 * Id of the InspectionLogs row to show, taken from the "checkId" intent extra.
	 */
	private String checkId;
	
	/**
	 * Rebuilt and overwritten on every initImageLoader call, then installed as the loader's
	 * default display options.
	 */
	public static DisplayImageOptions mNormalImageOptions;
	/** Sdcard路径 */
	public static final String SDCARD_PATH = Environment
			.getExternalStorageDirectory().toString();
	/** 本地缓存图像目录 */
	public static final String IMAGES_FOLDER = SDCARD_PATH + File.separator
			+ "demo" + File.separator + "images" + File.separator;
	
	/**
	 * Order matters: setUpView looks up views, so it must follow setContentView, and addListener
	 * uses left_btn, which setUpView assigns before any early return.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xj_check_detailinfo);
		setUpView();
		addListener();
	}

	private void setUpView() {
		url = this.getResources().getString(R.string.xjurl);
		txt_title = (TextView) findViewById(R.id.common_title);
		txt_title.setText("检查详情");
		left_btn = (ImageButton) findViewById(R.id.left_btn);
		tv_xj_area = (TextView) findViewById(R.id.tv_xj_area);
		txt_xj_position = (TextView) findViewById(R.id.txt_xj_position);
		txt_xj_child = (TextView) findViewById(R.id.txt_xj_child);
		txt_xj_man = (TextView) findViewById(R.id.txt_xj_man);
		txt_xj_time = (TextView) findViewById(R.id.txt_xj_time);
		txt_xj_content = (TextView)findViewById(R.id.txt_xj_content);
		lin_xj_picture = (LinearLayout) findViewById(R.id.lin_xj_picture);
		
		txt_xj_xdbm = (TextView)findViewById(R.id.txt_xj_xdbm);
		txt_xj_xdr = (TextView)findViewById(R.id.txt_xj_xdr);
		txt_xj_zdzgbm = (TextView)findViewById(R.id.txt_xj_zdzgbm);
		txt_xj_zdzgfzr = (TextView)findViewById(R.id.txt_xj_zdzgfzr);
		txt_xj_zgxdsj = (TextView)findViewById(R.id.txt_xj_zgxdsj);
		txt_xj_zgqxsj = (TextView)findViewById(R.id.txt_xj_zgqxsj);
		txt_xj_yhjb = (TextView)findViewById(R.id.txt_xj_yhjb);
		txt_xj_zgbgr = (TextView)findViewById(R.id.txt_xj_zgbgr);
		txt_xj_zgwcsj = (TextView)findViewById(R.id.txt_xj_zgwcsj);
		txt_xj_zcyhyy = (TextView)findViewById(R.id.txt_xj_zcyhyy);
		txt_xj_zgzj = (TextView)findViewById(R.id.txt_xj_zgzj);
		txt_xj_yhzgqk = (TextView)findViewById(R.id.txt_xj_yhzgqk);
		txt_xj_fcbm = (TextView)findViewById(R.id.txt_xj_fcbm);
		txt_xj_fcry = (TextView)findViewById(R.id.txt_xj_fcry);
		txt_xj_fcsj = (TextView)findViewById(R.id.txt_xj_fcsj);
		txt_xj_fcyj = (TextView)findViewById(R.id.txt_xj_fcyj);
		
		// A missing or empty id shows a toast, leaves through exit() and returns so that no query
		// is built.
		checkId = getIntent().getStringExtra("checkId");
		if (checkId == null || checkId.equals("")) {
			Toast.makeText(Xj_Check_DetailInfoActivity.this, "无该隐患！",
					1000).show();
			exit();
			return;

		}
		if (url == null || url.equals("")) {
			Toast.makeText(Xj_Check_DetailInfoActivity.this, "无法连接服务器！",
					1000).show();
			exit();

		}

		// escape single quotes so the id cannot break out of the SQL literal
		String safeCheckId = checkId == null ? null : checkId.replace("'", "''");
		// The left join still yields one row for a log that has no TroubleHandles entry, with the
		// handle columns empty. Aliasing t.ID as zgId keeps the handle id apart from the log's own
		// ID column. The subquery counts the TroubleChecks rows for that handle as reCheckNum.
		list = Xj_CheckDetailInfoWebService
				.getChckInfo("select i.*,t.ID as zgId,t.*,(select count(TroubleHandleID) from TroubleChecks where TroubleHandleID=t.id) as reCheckNum from InspectionLogs i left join TroubleHandles t on i.ID=t.InspectionLogID where i.ID='"
						+ safeCheckId + "'", url);
		// Only the first row is shown; a null or empty result leaves the views as laid out and
		// shows a toast.
		if (list != null && list.size() >= 1) {
			tv_xj_area.setText(list.get(0).get("area"));
			txt_xj_position.setText(list.get(0).get("positionName"));
			txt_xj_child.setText(list.get(0).get("positionChild"));
			txt_xj_man.setText(list.get(0).get("userName"));
			txt_xj_time.setText(list.get(0).get("checkPositionTime"));
			txt_xj_content.setText(list.get(0).get("childStatus"));
			// Configures the ImageLoader singleton before the photo grid gets its adapter.
			initImageLoader(this);
			
			xj_photo_grid = (GridView) findViewById(R.id.xj_photo_grid);
			String imgUrl = getResources().getString(R.string.imgUrl);
			List<String> datas = new ArrayList<String>();
			// The grid gets exactly one URL: the imgUrl resource prefix followed by the row's
			// childImage value.
			datas.add(imgUrl+list.get(0).get("childImage"));
			ImagesInnerGridViewf rinnerAdapter = new ImagesInnerGridViewf(
					datas, this);
			xj_photo_grid.setAdapter(rinnerAdapter);
			
			// Rectification and re-check fields come from the joined TroubleHandles columns, so
			// they may be empty for a log without a handle.
			txt_xj_xdbm.setText(list.get(0).get("xdbm"));
			txt_xj_xdr.setText(list.get(0).get("xdr"));
			txt_xj_zdzgbm.setText(list.get(0).get("zdzgbm"));
			txt_xj_zdzgfzr .setText(list.get(0).get("zdzgfzr"));
			txt_xj_zgxdsj.setText(list.get(0).get("zgxdsj"));
			txt_xj_zgqxsj.setText(list.get(0).get("zgqxsj"));
			txt_xj_yhjb.setText(list.get(0).get("yhjb"));
			txt_xj_zgbgr.setText(list.get(0).get("zgbgr"));
			txt_xj_zgwcsj.setText(list.get(0).get("zgwcsj"));
			txt_xj_zcyhyy.setText(list.get(0).get("zcyhyy"));
			txt_xj_zgzj.setText(list.get(0).get("zgzj"));
			txt_xj_yhzgqk.setText(list.get(0).get("yhzgqk"));
			txt_xj_fcbm.setText(list.get(0).get("fcbm"));
			txt_xj_fcry.setText(list.get(0).get("fcry"));
			txt_xj_fcsj.setText(list.get(0).get("fcsj"));
			txt_xj_fcyj.setText(list.get(0).get("fcyj"));
			
			initImageLoader(this);
			
			fc_photo_grid = (GridView) findViewById(R.id.fc_photo_grid);
			List<String> datas2 = new ArrayList<String>();
			// The re-check photo name is the handle id followed by the re-check count plus one,
			// e.g. zgId "17" and reCheckNum "2" give imgUrl + "file/173.jpeg". A null count gives
			// index 0, a non-numeric count makes parseInt throw NumberFormatException, and a null
			// zgId is concatenated as "null".
			String reCheckNum = list.get(0).get("reCheckNum");
			String zgId = list.get(0).get("zgId");
			int i = 0;
			if(reCheckNum!=null){
				i = Integer.parseInt(reCheckNum)+1;
			}
			datas2.add(imgUrl+"file/"+zgId+i+".jpeg");
			ImagesInnerGridViewf rinnerAdapter2 = new ImagesInnerGridViewf(
					datas2, this);
			fc_photo_grid.setAdapter(rinnerAdapter2);
		} else {
			Toast.makeText(Xj_Check_DetailInfoActivity.this, "无巡检内容！",
					1000).show();
		}

	}

	/**
	 * Title back button: returns to the manager list on its "checkInfo" view, plays the
	 * slide-right transition and finishes this screen.
	 */
	private void addListener() {
		left_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Xj_Check_DetailInfoActivity.this,
						Xj_Manager_InfoActivity.class);
				intent.putExtra("target", "checkInfo");
				startActivity(intent);
			    overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);	
				finish();
			}
		});
		
	}
	
	/**
	 * Builds the loader configuration: the memory cache is a fifth of the maximum heap (a 64 MB
	 * heap gives about 12.8 MB), RGB_565 bitmaps take 2 bytes per pixel, and the disc cache has no
	 * size limit in IMAGES_FOLDER. LIFO ordering serves the most recent requests first on 3
	 * threads.
	 */
	private void initImageLoader(Context context) {
		// This configuration tuning is custom. You can tune every option, you
		// may tune some of them,
		// or you can create default configuration by
		// ImageLoaderConfiguration.createDefault(this);
		// method.

		int memCacheSize = (int) (Runtime.getRuntime().maxMemory() / 5);
		MemoryCacheAware<String, Bitmap> memoryCache;

		// API 9 (GINGERBREAD) and above use LruMemoryCache; older versions fall back to
		// LRULimitedMemoryCache with the same size limit.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			memoryCache = new LruMemoryCache(memCacheSize);
		} else {
			memoryCache = new LRULimitedMemoryCache(memCacheSize);
		}
		mNormalImageOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.cacheOnDisc(true).resetViewBeforeLoading(true).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).defaultDisplayImageOptions(mNormalImageOptions)
				.denyCacheImageMultipleSizesInMemory()
				.discCache(new UnlimitedDiscCache(new File(IMAGES_FOLDER)))
				.memoryCache(memoryCache)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.threadPriority(3).threadPoolSize(3).build();

		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Same navigation as the back button, used when there is no id or no server URL.
	 */
	private void exit() {
		Intent exitIntent = new Intent(this, Xj_Manager_InfoActivity.class);
		exitIntent.putExtra("target", "checkInfo");
		startActivity(exitIntent);
	    overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);	
		finish();

	}

	/**
	 * Back key down opens the manager list with target "checkInfo" and finishes; the event is
	 * still passed on to the default handling afterwards.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK&& event.getAction() == KeyEvent.ACTION_DOWN)
		{
			Intent intent = new Intent(this,
					Xj_Manager_InfoActivity.class);
			intent.putExtra("target", "checkInfo");
			startActivity(intent);
		   overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
		   finish();
		}
		return super.onKeyDown(keyCode, event);
	}
    

}
