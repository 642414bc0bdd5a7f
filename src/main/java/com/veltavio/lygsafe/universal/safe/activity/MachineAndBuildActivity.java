package com.veltavio.lygsafe.universal.safe.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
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
 * 机械和建筑安全知识：图片和问答（assets中的mab/machine.secure、mab/build.secure）。
 */
public class MachineAndBuildActivity extends Activity {
	/**
	 * 普通图片加载配置
	 */
	public static DisplayImageOptions mNormalImageOptions;
	public static final String SDCARD_PATH = Environment
			.getExternalStorageDirectory().toString();
	public static final String IMAGES_FOLDER = SDCARD_PATH + File.separator
			+ "demo" + File.separator + "images" + File.separator;

	private TextView textview_title;
	private ImageButton leftBtn;
	private GridView mGridView;
	private ListView buildListView;
	private Date_Konwlage_Adapter buildAdapter;
	private List<HashMap<String, String>> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.machine_build);
		setupView();
		addListener();
	}

	private void setupView() {
		textview_title = (TextView) findViewById(R.id.textview_title);
		textview_title.setText("机械建筑安全");
		leftBtn = (ImageButton) findViewById(R.id.left_btn);

		initImageLoader(this);
		mGridView = (GridView) findViewById(R.id.multi_photo_grid);
		List<String> photos = new ArrayList<String>();
		for (String image : BitmapSampleUtil.IMAGES01) {
			photos.add(image);
		}
		mGridView.setAdapter(new ImagesInnerGridViewf(photos, this));

		buildListView = (ListView) findViewById(R.id.build_content);
		list = new ArrayList<HashMap<String, String>>();
		list.addAll(getNearBy(TextNUtil.MACHINE_DATA));
		list.addAll(getNearBy(TextNUtil.BUILD_DATA));
		buildAdapter = new Date_Konwlage_Adapter(this, list);
		buildListView.setAdapter(buildAdapter);
		new ListUtils(this).setListViewHeightBasedOnChildren(buildListView);
	}

	private void addListener() {
		buildListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Boolean click = Date_Konwlage_Adapter.getIsSelected().get(position);
				Date_Konwlage_Adapter.getIsSelected().put(position, click == null || !click);
				buildAdapter.notifyDataSetChanged();
			}
		});
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	}

	/**
	 * 每项有"ask"和"answer"，存为"title"和"content"；文件缺失或格式不对时返回已读到的项
	 */
	private List<HashMap<String, String>> getNearBy(String path) {
		List<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
		String json = TextNUtil.getJosn(this, path);
		if (json == null) {
			return items;
		}
		try {
			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("title", jsonObj.getString("ask"));
				hashMap.put("content", jsonObj.getString("answer"));
				items.add(hashMap);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return items;
	}

	private void initImageLoader(Context context) {
		int memCacheSize = (int) (Runtime.getRuntime().maxMemory() / 5);
		MemoryCacheAware<String, Bitmap> memoryCache;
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
				.threadPriority(Thread.NORM_PRIORITY - 2).threadPoolSize(3)
				.build();
		ImageLoader.getInstance().init(config);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			onBackPressed();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
