/*
 * Shows a screen of seven safety-topic tiles; tapping one opens a near-full-screen popup with that
 * topic's picture grid and question-and-answer list. Each tile's click handler clears popupWindow,
 * then hands showWindow three things: a topic flag, an image array from BitmapSampleUtil and the
 * path of the topic's JSON text. showWindow sets the headings from the flag and configures the
 * shared ImageLoader. It then fills the GridView with the image paths and the ListView with the
 * entries parsed by getNearBy. Tapping a list entry flips a per-position boolean reached through
 * Date_Konwlage_Adapter.getIsSelected() and redraws the list.
 */
package com.veltavio.lygsafe.universal.safe.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCacheAware;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.universal.safe.adapter.Date_Konwlage_Adapter;
import com.veltavio.lygsafe.universal.safe.dao.BitmapSampleUtil;
import com.veltavio.lygsafe.universal.safe.dao.ListUtils;
import com.veltavio.lygsafe.universal.safe.dao.TextNUtil;
import com.veltavio.lygsafe.universal.xunjian.view.ImagesInnerGridViewf;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日常安全知识页面
 */
@SuppressWarnings("deprecation")
public class ScZyjkActivity extends Activity {
	/**
	 * 普通图片加载配置
	 */
	public static DisplayImageOptions mNormalImageOptions;

	/**
	 * Evaluated once when the class loads; the external storage root from which the image
	 * disk-cache folder is built.
	 */
	public static final String SDCARD_PATH = Environment
			.getExternalStorageDirectory().toString();
	/**
	 * Folder handed to UnlimitedDiscCache in initImageLoader, so loaded images are kept under
	 * demo/images on external storage.
	 */
	public static final String IMAGES_FOLDER = SDCARD_PATH + File.separator
			+ "demo" + File.separator + "images" + File.separator;
	TextView textview_title;// 标题
	private ImageButton leftBtn;// 返回按钮

	private RelativeLayout base_fire;// 防火
	private RelativeLayout base_electricity;// 安全用电
	private RelativeLayout base_gas;// 煤气安全
	private RelativeLayout base_quake;// 地震安全
	private RelativeLayout base_wind;// 风灾安全
	private RelativeLayout base_thunder;// 雷灾安全
	private RelativeLayout base_first_aid;// 日常急救

	/**
	 * Rebuilt on every tile tap, because each click handler sets it to null before calling
	 * showWindow.
	 */
	private PopupWindow popupWindow;
	private ListView fireListView;
	private Date_Konwlage_Adapter fireAdapter;
	/**
	 * Entries of the topic last shown, each map holding the "title" and "content" keys filled by
	 * getNearBy; null when that topic's JSON failed to parse.
	 */
	private List<HashMap<String, String>> fireList;
	/**
	 * Root of the inflated popup layout; the grid, list and headings are looked up inside it, not
	 * in the activity layout.
	 */
	private View view;
	private GridView mGridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.date_knowlage);
		// setupView must come before addListener, which dereferences the tiles and back button
		// that setupView looks up.
		setupView();
		addListener();
	}

	private void setupView() {
		// init the title
		textview_title = (TextView) findViewById(R.id.common_title);
		textview_title.setText("日常安全知识");
		leftBtn = (ImageButton) findViewById(R.id.left_btn);
		base_fire = (RelativeLayout) findViewById(R.id.base_fire);
		base_electricity = (RelativeLayout) findViewById(R.id.base_electricity);
		base_gas = (RelativeLayout) findViewById(R.id.base_gas);
		base_quake = (RelativeLayout) findViewById(R.id.base_quake);
		base_wind = (RelativeLayout) findViewById(R.id.base_wind);
		base_thunder = (RelativeLayout) findViewById(R.id.base_thunder);
		base_first_aid = (RelativeLayout) findViewById(R.id.base_first_aid);

	}

	private void addListener() {

		base_fire.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Clearing the cached window makes showWindow inflate a fresh popup with this
				// topic's headings, images and text; without it the first topic's popup would be
				// shown for every tile.
				popupWindow = null;
				String[] IMAGES = BitmapSampleUtil.IMAGES05;
				showWindow(v, "fire", IMAGES, "date/datas/date.secure");
			}
		});
		base_electricity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				popupWindow = null;
				String[] IMAGES = BitmapSampleUtil.IMAGES06;
				showWindow(v, "electricity", IMAGES,
						"date/electricityDatas/date.secure");
			}
		});
		base_gas.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				popupWindow = null;
				String[] IMAGES = BitmapSampleUtil.IMAGES04;
				showWindow(v, "gas", IMAGES, "date/gasDatas/date.secure");
			}
		});
		base_quake.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				popupWindow = null;
				String[] IMAGES = BitmapSampleUtil.IMAGES02;
				showWindow(v, "quake", IMAGES, "date/quakeDatas/date.secure");
			}
		});
		base_wind.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				popupWindow = null;
				String[] IMAGES = BitmapSampleUtil.IMAGES08;
				showWindow(v, "wind", IMAGES, "date/windDatas/date.secure");
			}
		});
		base_thunder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				popupWindow = null;
				String[] IMAGES = BitmapSampleUtil.IMAGES07;
				showWindow(v, "thunder", IMAGES,
						"date/thunderDatas/date.secure");
			}
		});
		base_first_aid.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// "aid" matches none of the named branches in showWindow, so it reaches the final
				// else and gets the first-aid headings.
				popupWindow = null;
				String[] IMAGES = BitmapSampleUtil.IMAGES03;
				showWindow(v, "aid", IMAGES, "date/aidDatas/date.secure");
			}
		});

		leftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The slide-right animation is set after the finish request so it replaces the
				// default exit transition.
				onBackPressed();
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		});

	}

	/**
	 * Opens the topic popup over the tapped view. Width is the full display width and height is
	 * 8/9 of the display height in integer math; for example, a 1920-pixel display gives 1920 * 8
	 * = 15360, and 15360 / 9 = 1706. Only when popupWindow is null does it inflate and fill a new
	 * layout: flag picks the headings, Images feeds the grid and TextPath feeds the list.
	 */
	private void showWindow(View parent, String flag, String[] Images,
			String TextPath) {
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		int popupWidth = wm.getDefaultDisplay().getWidth();
		int popupHeight = wm.getDefaultDisplay().getHeight() * 8 / 9;

		if (popupWindow == null) {
			// 获取LayoutInflater实例
			LayoutInflater layoutInflater = (LayoutInflater) this
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			// 这里是定义pop窗口布局，也即你要弹出的试图内容
			view = layoutInflater.inflate(R.layout.date_knowlage_fire, null);
			fireListView = (ListView) view.findViewById(R.id.date_fire_content);
			TextView title = (TextView) view.findViewById(R.id.txt_title);
			TextView content = (TextView) view.findViewById(R.id.txt_content);
			// Any flag other than the six named ones falls through to the first-aid headings.
			if (flag.equals("fire")) {
				title.setText("图解防火");
				content.setText("火灾情形逃生");
			} else if (flag.equals("electricity")) {
				title.setText("图解安全用电");
				content.setText("安全用电常识");
			} else if (flag.equals("gas")) {
				title.setText("图解煤气安全");
				content.setText("煤气安全常识");
			} else if (flag.equals("quake")) {
				title.setText("图解地震安全");
				content.setText("地震安全常识");

			} else if (flag.equals("wind")) {
				title.setText("图解风灾安全");
				content.setText("风灾安全常识");
			} else if (flag.equals("thunder")) {
				title.setText("图解雷灾安全");
				content.setText("雷灾安全常识");
			} else {
				title.setText("图解急救");
				content.setText("日常急救常识");
			}
			// Runs on every popup rebuild, before the grid adapter is created, and also replaces
			// the static mNormalImageOptions.
			initImageLoader(this);
			// GridView
			mGridView = (GridView) view.findViewById(R.id.multi_grid);
			List<String> photos = new ArrayList<String>();
			// Copies the image array into a list for the grid adapter; an empty array gives an
			// empty grid.
			for (int i = 0, IMAGESLength = Images.length; i < IMAGESLength; i++) {
				photos.add(Images[i]);
			}
			ImagesInnerGridViewf adp = new ImagesInnerGridViewf(photos, this);
			mGridView.setAdapter(adp);

			// getNearBy returns null, not a partial list, if any part of the JSON fails to parse.
			fireList = getNearBy(TextPath);
			fireAdapter = new Date_Konwlage_Adapter(this, fireList);
			fireListView.setAdapter(fireAdapter);
			fireAdapter.notifyDataSetChanged();
			// Sizes the list only after its adapter and data are in place.
			new ListUtils(this).setListViewHeightBasedOnChildren(fireListView);

			popupWindow = new PopupWindow(view, popupWidth, popupHeight);
		}

		popupWindow.setFocusable(true);// 取得焦点
		popupWindow.setOutsideTouchable(true);
		// /如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置好参数之后再show
		popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 150);

		// Attached after showing, on every call; flips the tapped row's flag and redraws so the
		// rows pick up the new state.
		fireListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The flags are reached through the static getIsSelected(), not through
						// fireAdapter, and are indexed by row position.
						boolean click = Date_Konwlage_Adapter
								.getIsSelected().get(position);
						if (click) {
							Date_Konwlage_Adapter.getIsSelected().put(position,
									false);

						} else {
							Date_Konwlage_Adapter.getIsSelected().put(position,
									true);

						}
						fireAdapter.notifyDataSetChanged();
					}
				});
	}

	/**
	 * Reads the text at path through TextNUtil.getJosn and parses it as a JSON array of objects.
	 * Each object's "ask" becomes "title" and its "answer" becomes "content", in array order. Any
	 * JSONException, including a missing key in one object, drops everything parsed so far and
	 * returns null. An empty array yields an empty list.
	 */
	public List<HashMap<String, String>> getNearBy(String path) {
		String json = TextNUtil.getJosn(this, path);
		List<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
		try {

			JSONArray JsonArray = new JSONArray(json);
			for (int i = 0; i < JsonArray.length(); i++) {
				JSONObject JsonObj_item = JsonArray.getJSONObject(i);
				HashMap<String, String> hashMap = new HashMap<String, String>();

				hashMap.put("title", JsonObj_item.getString("ask"));

				hashMap.put("content", JsonObj_item.getString("answer"));
				items.add(hashMap);
			}
			return items;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Builds and installs the process-wide ImageLoader configuration. The memory cache gets a
	 * fifth of the heap limit; for example, a 64 MB limit gives 67108864 / 5 = 13421772 bytes.
	 * LruMemoryCache is used from API level 9 on, and LRULimitedMemoryCache below that. Images
	 * decode as RGB_565 (2 bytes per pixel), are cached in memory and on disk under IMAGES_FOLDER,
	 * and load newest request first on 3 threads below normal priority.
	 */
	private void initImageLoader(Context context) {
		// This configuration tuning is custom. You can tune every option, you
		// may tune some of them,
		// or you can create default configuration by
		// ImageLoaderConfiguration.createDefault(this);
		// method.
		int MEM_CACHE_SIZE = (int) (Runtime.getRuntime().maxMemory() / 5);
		MemoryCacheAware<String, Bitmap> memoryCache;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			memoryCache = new LruMemoryCache(MEM_CACHE_SIZE);
		} else {
			memoryCache = new LRULimitedMemoryCache(MEM_CACHE_SIZE);
		}
		// Set as the configuration default and also kept in the public static field, which is
		// overwritten on each call.
		mNormalImageOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.cacheOnDisc(true).resetViewBeforeLoading(true).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).defaultDisplayImageOptions(mNormalImageOptions)
				.denyCacheImageMultipleSizesInMemory()
				.discCache(new UnlimitedDiscCache(new File(IMAGES_FOLDER)))
				.memoryCache(memoryCache)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.threadPriority(Thread.NORM_PRIORITY - 2).threadPoolSize(3)
				.build();

		ImageLoader.getInstance().init(config);

	}

	/**
	 * On Back key-down it finishes with the slide-right transition, then still passes the event to
	 * the superclass and returns its result; other keys go straight to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			onBackPressed();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);

		}

		return super.onKeyDown(keyCode, event);
	}

}
