/*
 * Shows the work-safety knowledge screen: a picture grid and a question-and-answer list filled on
 * creation, plus a button that opens a popup with a second entry list. setupView configures the
 * shared ImageLoader, fills the grid from BitmapSampleUtil.IMAGES and fills the list through
 * getNearBy. addListener wires row toggling, the popup button and back navigation. The popup is
 * built on first use and reused afterwards. Tapping a row in either list flips a per-position
 * boolean reached through Date_Konwlage_Adapter.getIsSelected() and redraws that list.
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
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

public class Secure_Produce_Activity extends Activity {
	/**
	 * 普通图片加载配置
	 */
	public static DisplayImageOptions mNormalImageOptions;

	/**
	 * Evaluated once at class load; root for the image disk-cache folder.
	 */
	public static final String SDCARD_PATH = Environment
			.getExternalStorageDirectory().toString();
	public static final String IMAGES_FOLDER = SDCARD_PATH + File.separator
			+ "demo" + File.separator + "images" + File.separator;

	/**
	 * Entries of the main list from secure.secure; null when that JSON fails to parse.
	 */
	private List<HashMap<String, String>> list;
	private View view;
	private Date_Konwlage_Adapter adapter;
	/**
	 * Entries of the popup list, read once when the popup is first built.
	 */
	private List<HashMap<String, String>> loglist;
	private TextView textview_title;
	private ImageButton leftBtn;
	private ListView secureListView;
	private Date_Konwlage_Adapter secureAdapter;

	/**
	 * Built on the first btn_more tap and reused, so later taps show the same view and data
	 * without reading the file again.
	 */
	private PopupWindow popupWindow;
	private ListView termlist;
	private GridView mGridView;
	private TextView btn_more;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.secure_produce_knowlage);
		// setupView must precede addListener, which uses the list and buttons it looks up.
		setupView();
		addListener();
	}

	private void setupView() {
		// init the title
		textview_title = (TextView) findViewById(R.id.textview_title);
		textview_title.setText("安全生产必备知识");
		btn_more = (TextView) findViewById(R.id.btn_more);
		leftBtn = (ImageButton) findViewById(R.id.left_btn);
		// Runs before the grid adapter is created and installs the process-wide ImageLoader
		// configuration.
		initImageLoader(this);
		// GridView
		mGridView = (GridView) findViewById(R.id.multi_photo_grid);
		List<String> photos = new ArrayList<String>();
		String[] IMAGES = BitmapSampleUtil.IMAGES;
		for (int i = 0, IMAGESLength = IMAGES.length; i < IMAGESLength; i++) {
			photos.add(IMAGES[i]);
		}
		ImagesInnerGridViewf adp = new ImagesInnerGridViewf(photos, this);
		mGridView.setAdapter(adp);
		
		secureListView = (ListView) findViewById(R.id.secure_produce_content);
		// May be null on malformed JSON; the value is passed to the adapter unchanged.
		list = getNearBy("secureProduce/secureDatas/secure.secure");
		secureAdapter = new Date_Konwlage_Adapter(this, list);
		secureListView.setAdapter(secureAdapter);
		secureAdapter.notifyDataSetChanged();
		// Sizes the list only after the adapter holds the data.
		new ListUtils(this).setListViewHeightBasedOnChildren(secureListView);

	}

	private void addListener() {
		secureListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The flags are reached through the static getIsSelected() by position, the same
				// accessor the popup list uses.
				boolean click = Date_Konwlage_Adapter.getIsSelected().get(position);
				if (click) {
					Date_Konwlage_Adapter.getIsSelected().put(position, false);

				} else {
					Date_Konwlage_Adapter.getIsSelected().put(position, true);

				}
				secureAdapter.notifyDataSetChanged();
			}
		});

		btn_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				showWindow(view);

			}
		});

		leftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				onBackPressed();
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		});

	}

	/**
	 * Width is the full display width, while height is divided before it is multiplied. For
	 * example, a height of 1918 gives 1918 / 5 = 383, then 383 * 4 = 1532 pixels. The term layout
	 * is inflated and filled from termtwo.secure only while no popup exists. The display settings
	 * and the row listener are applied on every call.
	 */
	public void showWindow(View parent) {
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		int popupWidth = wm.getDefaultDisplay().getWidth();
		int popupHeight = wm.getDefaultDisplay().getHeight() / 5 * 4;

		if (popupWindow == null) {
			// 获取LayoutInflater实例
			LayoutInflater layoutInflater = (LayoutInflater) this
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			// 这里是定义pop窗口布局，也即你要弹出的试图内容
			view = layoutInflater.inflate(R.layout.term, null);
			termlist = (ListView) view.findViewById(R.id.term_list);
			loglist = getNearBy("term/termtwo.secure");

			adapter = new Date_Konwlage_Adapter(this, loglist);
			termlist.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			popupWindow = new PopupWindow(view, popupWidth, popupHeight);

		}

		popupWindow.setFocusable(true);// 取得焦点
		popupWindow.setOutsideTouchable(true);
		// /如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置好参数之后再show
		popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 150);

		// Reattached on each call; flips the tapped row's flag and redraws the popup list.
		termlist
		.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				boolean click = Date_Konwlage_Adapter
						.getIsSelected().get(
								position);
				if (click) {
					Date_Konwlage_Adapter
							.getIsSelected().put(
									position, false);

				} else {
					Date_Konwlage_Adapter
							.getIsSelected().put(
									position, true);

				}
				adapter.notifyDataSetChanged();
			}
		});

	}

	/**
	 * Same parsing as the main list: "ask" becomes "title" and "answer" becomes "content", in
	 * array order. Any JSONException drops the partial result and returns null.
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
	 * Installs the process-wide ImageLoader with a memory cache of a fifth of the heap limit. The
	 * cache type depends on the API level: LruMemoryCache from 9 on, LRULimitedMemoryCache below.
	 * Images decode as RGB_565, are cached in memory and under IMAGES_FOLDER, and load newest
	 * request first on 3 threads. The static mNormalImageOptions is replaced on each call.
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
	 * Consumes the Back key-down by finishing with the slide-right transition and returning true,
	 * so the superclass never sees it; other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			onBackPressed();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

}
