/*
 * Shows one check item at a time for the record whose "id" comes from the launching Intent,
 * fetching the item list, each item's details and its pictures through WsGetFxpggk at the server
 * address read from resources. onCreate binds the views, loads the full list into numList with the
 * parallel nums and ids arrays, shows the first item, then attaches the listeners. The index dqts
 * and the flag one together pick the current item: the previous and next buttons step dqts, while
 * a popup grid jumps to a position in either the full list or a list filtered by check result.
 * setTM is the only method that turns one and dqts into detail and picture requests and screen
 * content.
 */
package com.veltavio.lygsafe.expert;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.veltavio.lygsafe.expert.adapter.MuluAdapter;
import com.veltavio.lygsafe.expert.ws.WsGetFxpggk;
import com.veltavio.lygsafe.universal.xunjian.view.ImagesInnerGridViewf;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 风险管控检查项查看界面
 */
public class FxpggkInfoCheckActivity extends Activity {
	/**
	 * The activity itself, used for Toasts, the popup and the grid adapters.
	 */
	private Context context = FxpggkInfoCheckActivity.this;
	
	/**
	 * Built in initImageLoader and installed as the ImageLoader default, so it is replaced each
	 * time onCreate runs.
	 */
	public static DisplayImageOptions mNormalImageOptions;
	public static final String SDCARD_PATH = Environment
			.getExternalStorageDirectory().toString();
	/**
	 * Disk cache folder for ImageLoader, fixed under the external storage root when the class
	 * loads.
	 */
	public static final String IMAGES_FOLDER = SDCARD_PATH + File.separator
			+ "demo" + File.separator + "images" + File.separator;
	private String sdcardurl;
	private File dir;
	private ProgressDialog mProgressDialog;
	private String imageName;
	/**
	 * nums holds the "jcjg" of each row of numList in the same order, so popup cell i maps to
	 * numList index i; nums2 does the same for num2List.
	 */
	private String[] nums,nums2;
	private String[]ids,ids2;
	/**
	 * Index of the shown item within the active list; it starts at 0 so that onCreate shows the
	 * first item.
	 */
	private int dqts = 0;
	private List<HashMap<String, String>> numList = new ArrayList<HashMap<String, String>>();
	private List<HashMap<String, String>> num2List = new ArrayList<HashMap<String, String>>();
	/**
	 * The list setTM reads when one is 1. It is replaced only when a popup cell is picked, so the
	 * filter buttons can refetch num2List without changing the list the arrows step through.
	 */
	private List<HashMap<String, String>> shown2List = new ArrayList<HashMap<String, String>>();
	private List<HashMap<String, String>> dqtsList = new ArrayList<HashMap<String, String>>();
	private List<HashMap<String, String>> picList = new ArrayList<HashMap<String, String>>();
	private ImageButton leftBtn;
	private Button bt_select,bt_previous,bt_next,bt_save,bt_photo;
	private View line;
	private GridView xj_photo_grid;
	private MuluAdapter adapter;
	private int one = 0;//0为全部列表，1为筛选后的列表
	private int two = 0;//弹窗中显示的列表：0为全部，1为筛选
	private TextView jcdylb,jcdymc,jcsx,jcnrjbz,jcyj,jcjg,bfhms,yhdj,zgjy;
	private LinearLayout ll_fhb,ll_bfh;
	private Boolean use = true;
	private String url;
	private String imgUrl;
	private Boolean use2 = true;
	private String id;
	private String downloadurl,imageurl,imageurl1,fileName;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters: setView must bind the TextViews and read id and url before
		// getTotalNum, which calls setTM and writes into those views; listeners come last.
		setContentView(R.layout.fxpggk_info_check_activity);
		setView();
		getTotalNum();
		AddListen();
		
		
	}
	
	
	
	
	
	
	private void setView() {
		// Server address passed to every WsGetFxpggk call in this class.
		url = getResources().getString(R.string.url);
		id = this.getIntent().getStringExtra("id");
		System.out.println(">>>>>获取id="+id);
		downloadurl = getString(R.string.net_path);
		sdcardurl = getString(R.string.sdcard_file)+"风险评估管控/";
		dir = new File(sdcardurl);
		
		// Configures the ImageLoader singleton before getTotalNum first fills the photo grid.
		initImageLoader(this);		
		xj_photo_grid = (GridView) findViewById(R.id.xj_photo_grid);
		// Prefix that setTM joins with each picture path.
		imgUrl = getResources().getString(R.string.imgUrl);
		bt_select = (Button) findViewById(R.id.bt_select);
		line = findViewById(R.id.line);	
		jcdylb = (TextView) findViewById(R.id.jcdylb);
		jcdymc = (TextView) findViewById(R.id.jcdymc);
		jcsx = (TextView) findViewById(R.id.jcsx);
		jcnrjbz = (TextView) findViewById(R.id.jcnrjbz);
		jcyj = (TextView) findViewById(R.id.jcyj);
		jcjg = (TextView) findViewById(R.id.jcjg);
		bfhms = (TextView) findViewById(R.id.bfhms);
		yhdj = (TextView) findViewById(R.id.yhdj);
		zgjy = (TextView) findViewById(R.id.zgjy);
		ll_fhb = (LinearLayout) findViewById(R.id.ll_fhb);
		ll_bfh = (LinearLayout) findViewById(R.id.ll_bfh);
		bt_save = (Button) findViewById(R.id.bt_save);
		bt_previous = (Button) findViewById(R.id.bt_previous);
		bt_next = (Button) findViewById(R.id.bt_next);
		leftBtn = (ImageButton) findViewById(R.id.left_btn);

	}
	
	/**
	 * On a null or empty reply nums and ids stay null and setTM is skipped, leaving the layout as
	 * inflated. With three rows, nums gets length 3 and item 0 is shown.
	 */
	private void getTotalNum(){
		numList = WsGetFxpggk.getJcxList(id,url);
		System.out.println(">>>>>>numList=" + numList);
		if (numList != null && numList.size() > 0) {
			nums = new String[numList.size()];
			ids = new String[numList.size()];
			for (int i = 0; i < numList.size(); i++) {
				nums[i] = numList.get(i).get("jcjg");
				ids[i] = numList.get(i).get("dqid");
			}
			setTM();
		}
	}
	
	private void AddListen(){
		leftBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The transition is set right after onBackPressed so the closing screen slides out
				// to the right instead of using the default animation.
				onBackPressed();
				/* 关闭界面 滑动效果 */
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				
			}
		});
		
		bt_select.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showWindow();
			}
		});
		bt_previous.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
					// Bottom bound shared by both lists.
					if (dqts == 0) {
						Toast.makeText(context, "已经是第一项！", Toast.LENGTH_LONG).show();
					} else {

						System.out.println(">>>>>检查结果=="+jcjg);
						dqts = dqts -1;
						setTM();
					}
			}
		});
		bt_next.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println(">>>>>>>当前题数=="+dqts);
				if (one == 0) {
					System.out.println(">>>>>>>长度1=="+nums.length);
					// The upper bound depends on which list is active: `nums` for the full list,
					// `shown2List` after a filtered item was picked. `bt_previous` needs no such switch
					// because both lists start at 0.
					if (dqts == nums.length - 1) {
						Toast.makeText(context, "已经是最后一项！", Toast.LENGTH_LONG)
								.show();
					} else {
						dqts = dqts +1 ;
						setTM();
					}
				} else if (one == 1) {
					System.out.println(">>>>>>>长度2=="+shown2List.size());
					if (dqts == shown2List.size() - 1) {
						Toast.makeText(context, "已经是最后一项！", Toast.LENGTH_LONG)
								.show();
					} else {
						dqts = dqts +1 ;
						setTM();
					}
				}

			}
	});
		
	}
    private void showWindow() {
    	
    	
        // Builds a new full-screen popup on every tap. two is reset to 0 and the grid starts on
        // nums, so the popup always opens on the full list, while one keeps its value until a cell
        // is picked.
        final PopupWindow p = new PopupWindow(context);
	    LayoutInflater factory = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = factory.inflate(R.layout.popuwindow_number, null);
        View view = contentView.findViewById(R.id.popup_goods_noview);
        final GridView vedio_gridview = (GridView) contentView.findViewById(R.id.gv_total_num);
        Button bt_wjc = (Button) contentView.findViewById(R.id.bt_wjc);
        Button bt_fh = (Button) contentView.findViewById(R.id.bt_fh);
        Button bt_bfh = (Button) contentView.findViewById(R.id.bt_bfh);
        Button bt_bsj = (Button) contentView.findViewById(R.id.bt_bsj);
    	two = 0;
        adapter = new MuluAdapter(context, nums);
        adapter.notifyDataSetChanged();
        vedio_gridview.setAdapter(adapter);
        vedio_gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
                    // Picking a cell commits the popup's mode: one takes two, and in filtered mode
                    // shown2List takes num2List, so setTM reads the same list whose labels the
                    // grid shows. For example, after bt_bfh returns 4 rows, tapping cell 2 sets
                    // one to 1 and dqts to 2, and setTM loads the "dqid" of shown2List.get(2).
                    one = two;
                    if (two == 1) {
                        shown2List = num2List;
                    }
					dqts = position;
					setTM();
                    p.dismiss();
				}
		});
        // The four filter buttons differ only in the result string sent to getJcxList1: "" here,
        // then "符合", "不符合" and "不涉及". Each replaces num2List and rebuilds nums2, which starts as a
        // zero-length array so a null or empty reply never reuses the previous filter's labels.
        bt_wjc.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				two =1;
				num2List = WsGetFxpggk.getJcxList1(id,"", url);
				nums2 = new String[0];
				if (num2List != null && num2List.size() > 0) {
					nums2 = new String[num2List.size()];
					ids2 = new String[num2List.size()];
					for (int i = 0; i < num2List.size(); i++) {
						nums2[i] = num2List.get(i).get("jcjg");
						ids2[i] = num2List.get(i).get("dqid");
                    }
				}
				adapter = new MuluAdapter(context, nums2);
				adapter.notifyDataSetChanged();
				vedio_gridview.setAdapter(adapter);
			}
		});
        bt_fh.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				two =1;
				num2List = WsGetFxpggk.getJcxList1(id,"符合", url);
				nums2 = new String[0];
				if (num2List != null && num2List.size() > 0) {
					nums2 = new String[num2List.size()];
					ids2 = new String[num2List.size()];
					for (int i = 0; i < num2List.size(); i++) {
						nums2[i] = num2List.get(i).get("jcjg");
						ids2[i] = num2List.get(i).get("dqid");
                    }
				}
				adapter = new MuluAdapter(context, nums2);
				adapter.notifyDataSetChanged();
				vedio_gridview.setAdapter(adapter);
			}
		});
        bt_bfh.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				two =1;
				num2List = WsGetFxpggk.getJcxList1(id,"不符合", url);
				nums2 = new String[0];
				if (num2List != null && num2List.size() > 0) {
					nums2 = new String[num2List.size()];
					ids2 = new String[num2List.size()];
					for (int i = 0; i < num2List.size(); i++) {
						nums2[i] = num2List.get(i).get("jcjg");
						ids2[i] = num2List.get(i).get("dqid");
                    }
				}
				adapter = new MuluAdapter(context, nums2);
				adapter.notifyDataSetChanged();
				vedio_gridview.setAdapter(adapter);
			}
		});
        bt_bsj.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				two =1;
				num2List = WsGetFxpggk.getJcxList1(id,"不涉及", url);
				nums2 = new String[0];
				if (num2List != null && num2List.size() > 0) {
					nums2 = new String[num2List.size()];
					ids2 = new String[num2List.size()];
					for (int i = 0; i < num2List.size(); i++) {
						nums2[i] = num2List.get(i).get("jcjg");
						ids2[i] = num2List.get(i).get("dqid");
                    }
				}
				adapter = new MuluAdapter(context, nums2);
				adapter.notifyDataSetChanged();
				vedio_gridview.setAdapter(adapter);
			}
		});
        // Tapping this area closes the popup without changing the current item.
        view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println(">>>>>dismiss");
                p.dismiss();
			}
		});
        p.setContentView(contentView);
        p.setWidth(LayoutParams.FILL_PARENT);
        p.setHeight(LayoutParams.FILL_PARENT);
        // Transparent background so only the inflated layout is drawn.
        ColorDrawable dw = new ColorDrawable(0);
        p.setBackgroundDrawable(dw);
        p.setFocusable(true);
        p.setOutsideTouchable(false);
        // Anchored below the line view, with the popup filling the screen width and height.
        p.showAsDropDown(line);
        p.update();
    }
    
    /**
     * Loads and shows the item at `dqts` from `numList` when `one` is 0, or from `shown2List` when
     * `one` is 1. `dqts` must be a valid index into that list, so every caller keeps it between 0
     * and the list size minus one.
     */
    private void setTM() {
	// Only the source list differs between modes; the "dqid" at dqts keys both the detail and the
	// picture requests.
	if (one == 0) {
		dqtsList = WsGetFxpggk.getFxpggkInfo(numList.get(dqts).get("dqid"),
				url);
	} else if (one == 1) {
		dqtsList = WsGetFxpggk.getFxpggkInfo(shown2List.get(dqts).get("dqid"),
				url);

	}

	// Only the first row of the reply is shown; on a null or empty reply the views keep the
	// previous item's text and pictures.
	if (dqtsList != null && dqtsList.size() > 0) {
				jcdylb.setText(dqtsList.get(0).get("jcdylb"));
				jcdymc.setText(dqtsList.get(0).get("jcdymc"));
				jcsx.setText(dqtsList.get(0).get("jcsx"));
				jcnrjbz.setText(dqtsList.get(0).get("jcnrjbz"));
				jcyj.setText(dqtsList.get(0).get("jcyj"));
				jcjg.setText(dqtsList.get(0).get("jcjg"));
				// The result picks the layout: "", "符合" and "不涉及" use the bottom-style background
				// and hide ll_bfh, while "不符合" uses the middle-style background and shows ll_bfh
				// filled from "bfhly", "yhdj" and "jsjy". Any other value leaves the previous
				// item's layout in place.
				if (dqtsList.get(0).get("jcjg").equals("")){
				ll_fhb.setBackgroundResource(R.drawable.more_itembottom_press);
				ll_bfh.setVisibility(View.GONE);						
		 }else if (dqtsList.get(0).get("jcjg").equals("符合")){
					ll_fhb.setBackgroundResource(R.drawable.more_itembottom_press);
					ll_bfh.setVisibility(View.GONE);					
			}else if (dqtsList.get(0).get("jcjg").equals("不符合")){
					ll_fhb.setBackgroundResource(R.drawable.more_itemmiddle_press);
					ll_bfh.setVisibility(View.VISIBLE);
					bfhms.setText(dqtsList.get(0).get("bfhly"));
					yhdj.setText(dqtsList.get(0).get("yhdj"));
					zgjy.setText(dqtsList.get(0).get("jsjy"));
				}else if (dqtsList.get(0).get("jcjg").equals("不涉及")){
					ll_fhb.setBackgroundResource(R.drawable.more_itembottom_press);
					ll_bfh.setVisibility(View.GONE);
				}			
		// Rebuilt on each call so the grid holds only the current item's pictures.
		final List<String> datas = new ArrayList<String>();
		if (one == 0) {
			picList = WsGetFxpggk.getJcxPicList(numList.get(dqts).get("dqid"),
					url);
		} else if (one == 1) {
			picList = WsGetFxpggk.getJcxPicList(shown2List.get(dqts).get("dqid"),
					url);
		}

		System.out.println(">>>>>>图片="+picList);
		if (picList != null && picList.size() > 0) {
			for (int i = 0; i < picList.size(); i++) {
				// Drops the first two characters of "fjlj" before adding the imgUrl prefix, so
				// "ab/p.jpg" becomes imgUrl + "/p.jpg".
				datas.add(imgUrl
						+ picList.get(i).get("fjlj").substring(2));
			}
		} else {
			datas.remove(true);
		}
		// A new adapter replaces the grid contents completely.
		xj_photo_grid.setAdapter(new ImagesInnerGridViewf(datas, this));

	}

    }
	private void initImageLoader(Context context) {
        // One fifth of the maximum heap, so a 64 MB heap gives about 12.8 MB of bitmap cache.
        // LruMemoryCache is chosen from Gingerbread on, and LRULimitedMemoryCache before it.
        int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 5);
        MemoryCacheAware<String, Bitmap> memoryCache;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            memoryCache = new LruMemoryCache(memoryCacheSize);
        } else {
            memoryCache = new LRULimitedMemoryCache(memoryCacheSize);
        }
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, which halves bitmap memory
        // at the cost of alpha. Views are reset before loading, so a recycled grid cell does not
        // show an old picture.
        mNormalImageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true).build();
        

        // LIFO makes the most recently queued images load first, and three threads share that
        // queue. Only one decoded size per image is kept in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(mNormalImageOptions)
                .denyCacheImageMultipleSizesInMemory()
                .discCache(new UnlimitedDiscCache(new File(IMAGES_FOLDER)))
                .memoryCache(memoryCache)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .threadPriority(3)
                .threadPoolSize(3)
                .build();
        ImageLoader.getInstance().init(config);
    }
}
