/*
 * Shows the detail of one inspection record and how its issue was handled. onCreate inflates the
 * layout and calls setUpView, which reads the server URL resource and the intent extras checkId,
 * danweiId, yhType and enterType. It then queries the record through Xj_CheckDetailInfoWebService,
 * fills the text views from the first returned row and gives each photo grid a single image URL,
 * after configuring the shared ImageLoader. The title-bar back button and the hardware back key
 * both open Xj_Kq_Check_Info with danweiId, yhType and enterType. A missing checkId or URL instead
 * returns to Xj_Manager_InfoActivity with only danweiId.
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
 * 巡检隐患检查详情
 * 
 */
public class Xj_Kq_CheckDetailInfo extends Activity {
	/**
	 * Computed once, when the class is loaded, from the external storage root.
	 */
	public static final String SDCARD_PATH = Environment
			.getExternalStorageDirectory().toString();
	/**
	 * Ends with a separator; initImageLoader uses it as the unlimited disc cache directory.
	 */
	public static final String IMAGES_FOLDER = SDCARD_PATH + File.separator
			+ "demo" + File.separator + "images" + File.separator;
	private String checkId;
	private String danweiId;
	private String url;
	/**
	 * Both defaults are replaced in setUpView by getStringExtra, which gives null when the extra
	 * is absent. That null is then forwarded unchanged to Xj_Kq_Check_Info.
	 */
	private String yhType = "0";// 隐患类型
	private String enterType = "0";// 进入类型

	private TextView txt_xj_area;
	private TextView txt_xj_position;
	private TextView txt_xj_child;
	private TextView txt_xj_man;
	private TextView txt_xj_time;
	private TextView txt_xj_content;
	private LinearLayout lin_xj_picture;
	private GridView xj_photo_grid;
	private TextView txt_xj_xdbm;
	private TextView txt_xj_xdr;// 隐患下达人
	private TextView txt_xj_zdzgbm;// 指定整改部门
	private TextView txt_xj_zdzgfzr;// 指定整改部门负责人
	private TextView txt_xj_zgxdsj;// 整改下达时间
	private TextView txt_xj_zgqxsj;// 整改期限时间
	private TextView txt_xj_yhjb;// 隐患级别
	private TextView txt_xj_zgbgr;// 整改报告人
	private TextView txt_xj_zgwcsj;// 整改完成时间
	private TextView txt_xj_zcyhyy;// 暂存隐患原因
	private TextView txt_xj_zgzj;
	private TextView txt_xj_yhzgqk;// 隐患整改情况
	private TextView txt_xj_fcbm;// 复查部门
	private TextView txt_xj_fcry;// 复查人员
	private TextView txt_xj_fcsj;// 复查时间
	private TextView txt_xj_fcyj;// 复查意见
	private GridView fc_photo_grid;
	private TextView txt_title;
	private ImageButton left_btn;
	/**
	 * Rows returned by the web service for the query; only the row at index 0 is ever read.
	 */
	private List<HashMap<String, String>> list;
	/**
	 * 图片显示选项
	 */
	public static DisplayImageOptions mNormalImageOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xj_check_detailinfo);
		setUpView();
		addListener();
	}

	/**
	 * Views are bound before the extras are checked, so every field is set even if the method
	 * leaves early.
	 */
	private void setUpView() {
		url = getResources().getString(R.string.xjurl);
		txt_title = (TextView) findViewById(R.id.common_title);
		txt_title.setText("检查详情");
		left_btn = (ImageButton) findViewById(R.id.left_btn);
		txt_xj_area = (TextView) findViewById(R.id.tv_xj_area);
		txt_xj_position = (TextView) findViewById(R.id.txt_xj_position);
		txt_xj_child = (TextView) findViewById(R.id.txt_xj_child);
		txt_xj_man = (TextView) findViewById(R.id.txt_xj_man);
		txt_xj_time = (TextView) findViewById(R.id.txt_xj_time);
		txt_xj_content = (TextView) findViewById(R.id.txt_xj_content);
		lin_xj_picture = (LinearLayout) findViewById(R.id.lin_xj_picture);

		txt_xj_xdbm = (TextView) findViewById(R.id.txt_xj_xdbm);
		txt_xj_xdr = (TextView) findViewById(R.id.txt_xj_xdr);
		txt_xj_zdzgbm = (TextView) findViewById(R.id.txt_xj_zdzgbm);
		txt_xj_zdzgfzr = (TextView) findViewById(R.id.txt_xj_zdzgfzr);
		txt_xj_zgxdsj = (TextView) findViewById(R.id.txt_xj_zgxdsj);
		txt_xj_zgqxsj = (TextView) findViewById(R.id.txt_xj_zgqxsj);
		txt_xj_yhjb = (TextView) findViewById(R.id.txt_xj_yhjb);
		txt_xj_zgbgr = (TextView) findViewById(R.id.txt_xj_zgbgr);
		txt_xj_zgwcsj = (TextView) findViewById(R.id.txt_xj_zgwcsj);
		txt_xj_zcyhyy = (TextView) findViewById(R.id.txt_xj_zcyhyy);
		txt_xj_zgzj = (TextView) findViewById(R.id.txt_xj_zgzj);
		txt_xj_yhzgqk = (TextView) findViewById(R.id.txt_xj_yhzgqk);
		txt_xj_fcbm = (TextView) findViewById(R.id.txt_xj_fcbm);
		txt_xj_fcry = (TextView) findViewById(R.id.txt_xj_fcry);
		txt_xj_fcsj = (TextView) findViewById(R.id.txt_xj_fcsj);
		txt_xj_fcyj = (TextView) findViewById(R.id.txt_xj_fcyj);

		Intent intent = getIntent();
		checkId = intent.getStringExtra("checkId");// 隐患ID
		danweiId = intent.getStringExtra("danweiId");// 单位的Id
		yhType = intent.getStringExtra("yhType");
		enterType = intent.getStringExtra("enterType");
		// A null or empty checkId leaves the screen. The return is needed because finish() inside
		// exit() does not stop this method, and the query below would still run.
		if (checkId == null || checkId.equals("")) {
			Toast.makeText(this, "无该隐患！", 1000).show();
			exit();
			return;
		}
		if (url == null || url.equals("")) {
			Toast.makeText(this, "无法连接服务器！", 1000).show();
			exit();
			return;
		}
		// 转义单引号，防止SQL注入
		String sql = "select i.*,t.ID as zgId,t.*,(select count(TroubleHandleID) from TroubleChecks where TroubleHandleID=t.id) as reCheckNum from InspectionLogs i left join TroubleHandles t on i.ID=t.InspectionLogID where i.ID='"
				+ checkId.replace("'", "''") + "'";
		// The query left-joins InspectionLogs to TroubleHandles on InspectionLogID. It adds zgId
		// and a reCheckNum count of TroubleChecks rows for that handle, so one row carries both
		// the inspection and its handling data. The map keys read below must match the names the
		// web service returns.
		list = Xj_CheckDetailInfoWebService.getChckInfo(sql, url);
		// An empty or null result only shows a toast and keeps the activity open with blank
		// fields, unlike the checks above, which navigate away.
		if (list != null && list.size() >= 1) {
			txt_xj_area.setText(list.get(0).get("area"));
			txt_xj_position.setText(list.get(0).get("positionName"));
			txt_xj_child.setText(list.get(0).get("positionChild"));
			txt_xj_man.setText(list.get(0).get("userName"));
			txt_xj_time.setText(list.get(0).get("checkPositionTime"));
			txt_xj_content.setText(list.get(0).get("childStatus"));

			// The global ImageLoader is configured before either grid adapter is created.
			initImageLoader(this);
			xj_photo_grid = (GridView) findViewById(R.id.xj_photo_grid);
			String imageUrl = getResources().getString(R.string.imgUrl);
			List<String> datas = new ArrayList<String>();
			// The URL is the imgUrl resource plus the childImage value. If that key is absent,
			// string concatenation appends the text "null".
			datas.add(imageUrl + list.get(0).get("childImage"));
			xj_photo_grid.setAdapter(new ImagesInnerGridViewf(datas, this));

			txt_xj_xdbm.setText(list.get(0).get("xdbm"));// 隐患下达部门
			txt_xj_xdr.setText(list.get(0).get("xdr"));// 隐患下达人
			txt_xj_zdzgbm.setText(list.get(0).get("zdzgbm"));// 指定整改部门
			txt_xj_zdzgfzr.setText(list.get(0).get("zdzgfzr"));// 指定整改部门负责人
			txt_xj_zgxdsj.setText(list.get(0).get("zgxdsj"));// 整改下达时间
			txt_xj_zgqxsj.setText(list.get(0).get("zgqxsj"));// 整改期限时间
			txt_xj_yhjb.setText(list.get(0).get("yhjb"));// 隐患级别
			txt_xj_zgbgr.setText(list.get(0).get("zgbgr"));// 整改报告人
			txt_xj_zgwcsj.setText(list.get(0).get("zgwcsj"));// 整改完成时间
			txt_xj_zcyhyy.setText(list.get(0).get("zcyhyy"));// 暂存隐患原因
			txt_xj_zgzj.setText(list.get(0).get("zgzj"));
			txt_xj_yhzgqk.setText(list.get(0).get("yhzgqk"));// 隐患整改情况

			txt_xj_fcbm.setText(list.get(0).get("fcbm"));// 复查部门
			txt_xj_fcry.setText(list.get(0).get("fcry"));// 复查人员
			txt_xj_fcsj.setText(list.get(0).get("fcsj"));// 复查时间
			txt_xj_fcyj.setText(list.get(0).get("fcyj"));// 复查意见
			/**
			 * 复查图片
			 */
			initImageLoader(this);
			fc_photo_grid = (GridView) findViewById(R.id.fc_photo_grid);
			List<String> datas01 = new ArrayList<String>();
			String reCheckNum = list.get(0).get("reCheckNum");
			String zgId = list.get(0).get("zgId");
			// The recheck photo name is zgId followed by reCheckNum + 1. For example, reCheckNum
			// "2" and zgId "15" give imageUrl + "file/153.jpeg". When reCheckNum is null, num
			// stays 0, giving "file/150.jpeg" for the same zgId. A non-numeric count makes
			// parseInt throw NumberFormatException.
			int num = 0;
			if (reCheckNum != null) {
				num = Integer.parseInt(reCheckNum) + 1;
			}
			datas01.add(imageUrl + "file/" + zgId + num + ".jpeg");
			fc_photo_grid
					.setAdapter(new ImagesInnerGridViewf(datas01, this));
		} else {
			Toast.makeText(this, "无巡检内容！", 1000).show();
		}
	}

	/**
	 * Same navigation as the back key in onKeyDown, with the same three extras and a slide-right
	 * transition. finish() removes this screen from the back stack.
	 */
	private void addListener() {
		left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Xj_Kq_CheckDetailInfo.this,
						Xj_Kq_Check_Info.class);
				intent.putExtra("danweiId", danweiId);
				intent.putExtra("yhType", yhType);
				intent.putExtra("enterType", enterType);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				finish();
			}
		});
	}

	/**
	 * 初始化图片加载器
	 */
	private void initImageLoader(Context context) {
		// 使用最大内存的五分之一作为内存缓存
		int memCacheSize = (int) (Runtime.getRuntime().maxMemory() / 5);
		// The memory cache gets a fifth of the maximum heap; a 64 MB limit gives about 12.8 MB.
		// API level 9 and above uses LruMemoryCache, and older levels use LRULimitedMemoryCache.
		MemoryCacheAware<String, Bitmap> memoryCache;
		if (Build.VERSION.SDK_INT >= 9) {
			memoryCache = new LruMemoryCache(memCacheSize);
		} else {
			memoryCache = new LRULimitedMemoryCache(memCacheSize);
		}
		// This static field is rebuilt on every call and so is shared by every instance. RGB_565
		// uses 2 bytes per pixel instead of the 4 of ARGB_8888. Images are cached both in memory
		// and on disc and are reset in the view before loading.
		mNormalImageOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.resetViewBeforeLoading(true).build();// 设置图片在下载前是否重置，复位

		// LIFO order loads the most recently requested image first. The three worker threads run
		// at NORM_PRIORITY - 2, which is 3. Only one decoded size per image is kept in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).defaultDisplayImageOptions(mNormalImageOptions)
				.denyCacheImageMultipleSizesInMemory()
				.discCache(new UnlimitedDiscCache(new File(IMAGES_FOLDER)))
				.memoryCache(memoryCache).tasksProcessingOrder(QueueProcessingType.LIFO)
				.threadPriority(Thread.NORM_PRIORITY - 2).threadPoolSize(3)
				.build();
		// Runs on the process-wide singleton, so it affects every user of
		// ImageLoader.getInstance(), not only this screen.
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Only danweiId is passed back, since this path runs when there is no record to show.
	 */
	private void exit() {
		Intent intent01 = new Intent(Xj_Kq_CheckDetailInfo.this,
				Xj_Manager_InfoActivity.class);
		intent01.putExtra("danweiId", danweiId);
		startActivity(intent01);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down event of BACK is handled. The result of super.onKeyDown is still
		// returned after finish() has been called.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent intent = new Intent(Xj_Kq_CheckDetailInfo.this,
					Xj_Kq_Check_Info.class);
			intent.putExtra("danweiId", danweiId);
			intent.putExtra("yhType", yhType);
			intent.putExtra("enterType", enterType);
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
