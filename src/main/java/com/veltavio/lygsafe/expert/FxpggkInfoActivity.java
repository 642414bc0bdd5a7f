/*
 * Shows the check items loaded for the id passed in the Intent, one at a time, and lets the user
 * record a result for each, plus extra fields and photos when the result is 不符合. onCreate calls
 * setView to bind the views, getTotalNum to load numList and display index dqts through setTM,
 * then AddListen to wire the handlers. The flag one picks the list being walked: 0 for the full
 * numList, 1 for the filtered shown2List chosen in the popup from showWindow. All these methods
 * share dqts, jcjg and yhdj. A result radio change is written to the server at once, while the 不符合
 * fields are written only by save, by moving to another item, or by picking an item in the popup.
 */
package com.veltavio.lygsafe.expert;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.veltavio.lygsafe.dao.WsExecuteNonQuery;
import com.veltavio.lygsafe.expert.adapter.MuluAdapter;
import com.veltavio.lygsafe.expert.ws.WsGetFxpggk;
import com.veltavio.lygsafe.universal.xunjian.dao.Base64Encoder;
import com.veltavio.lygsafe.universal.xunjian.view.ImagesInnerGridViewf;
import com.veltavio.lygsafe.universal.xunjian.ws.WebServiceZfjcUplod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class FxpggkInfoActivity extends Activity {
	/**
	 * Held so toasts and adapters created inside the anonymous listeners can reach the activity.
	 */
	private Context context = this;
	private ImageButton leftBtn;
	private EditText bfhms,zgjy;
	private TextView jcdylb,jcdymc,jcsx,jcnrjbz,jcyj;
	private RadioGroup rg_jcjg,rg_yhdj;
	private RadioButton rb_fh,rb_bfh,rb_bsj,rb_normal,rb_big;
	private LinearLayout ll_fhb,ll_bfh;
	private Button bt_photo,bt_save,bt_previous,bt_next,bt_select;
	private GridView xj_photo_grid;
	private View line;
	public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().toString();
	/**
	 * Folder under external storage that initImageLoader hands to the disc cache for downloaded
	 * photos.
	 */
	public static final String IMAGES_FOLDER = SDCARD_PATH + File.separator + "demo" + File.separator + "images" + File.separator;
	/**
	 * Static and shared, but rebuilt every time initImageLoader runs, which is each time the
	 * activity is created.
	 */
	public static DisplayImageOptions mNormalImageOptions;
	
	private ProgressDialog mProgressDialog;
	/**
	 * nums and ids are parallel arrays built from numList. nums2 and ids2 come from the latest
	 * filter query in the popup. shownNums2 is the nums2 array adopted when the user picks an item
	 * from a filtered grid, and it is updated in step with shown2List.
	 */
	private String[] nums,ids,nums2,ids2,shownNums2;
	private MuluAdapter adapter;
	private String id;
	/**
	 * Index of the current item in numList when one is 0, or in shown2List when one is 1. setTM,
	 * dqid and both result handlers read it.
	 */
	private int dqts=0;
	
	/**
	 * All rows for the id, each map giving at least "jcjg" and "dqid". It is loaded once, in
	 * getTotalNum.
	 */
	private List<HashMap<String, String>> numList = new ArrayList<HashMap<String,String>>();
	/**
	 * Result of the last filter button pressed in the popup. It is copied into shown2List only
	 * when an item in that grid is tapped.
	 */
	private List<HashMap<String, String>> num2List = new ArrayList<HashMap<String,String>>();
	private List<HashMap<String, String>> shown2List = new ArrayList<HashMap<String,String>>();
	/**
	 * Detail rows for the current item. Only row 0 is read.
	 */
	private List<HashMap<String, String>> dqtsList = new ArrayList<HashMap<String,String>>();
	/**
	 * Photo rows of the current item, refreshed by setTM and after each upload. The 不符合 checks use
	 * it as the photo requirement.
	 */
	private List<HashMap<String, String>> picList = new ArrayList<HashMap<String,String>>();
	/**
	 * one is the list being navigated. two is the grid the popup currently shows (0 for the full
	 * list, 1 for a filter). two is copied to one only on an item tap, so filtering without
	 * picking leaves navigation unchanged.
	 */
	private int one = 0;
	private int two = 0;
	
	/**
	 * Current grade and result strings, empty when nothing is selected. The radio listeners and
	 * setTM set them.
	 */
	private String yhdj = "";
	private String jcjg = "";
	/**
	 * imageurl1 and imageName hold the camera output path and file name. They survive recreation
	 * through onSaveInstanceState, because onActivityResult needs them after the camera returns.
	 */
	private String imageurl,imageurl1,fileName,imageName,imgUrl,downloadurl,sdcardurl;
	private String url;
	/**
	 * use and use2 are set false by setTM around clearing a radio group, so the check(-1) call
	 * does not run the listener's logic.
	 */
	private Boolean use = true;
	private Boolean use2 = true;
	private File dir;
	
	/**
	 * Restores the pending photo path and name before anything else. Views are bound and the first
	 * item is displayed before AddListen runs, so the radio buttons set by that first setTM fire
	 * no listener and cause no database write.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			imageurl1 = savedInstanceState.getString("imageurl1");
			imageName = savedInstanceState.getString("imageName");
		}
		setContentView(R.layout.fxpggk_info_activity);
		
		setView();
		getTotalNum();
		
		AddListen();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the pending camera file path and name so a recreated activity can still upload the
		// photo in onActivityResult.
		super.onSaveInstanceState(outState);
		outState.putString("imageurl1", imageurl1);
		outState.putString("imageName", imageName);
	}

	private void setView() {
		// url is the endpoint passed to every web service call in this class.
		url = getResources().getString(R.string.url);
		id = getIntent().getStringExtra("id");
		System.out.println(">>>>>获取id="+id);
		
		downloadurl = getString(R.string.net_path);
		// Camera photos are written into this folder under the configured storage root.
		sdcardurl = getString(R.string.sdcard_file)+"风险评估管控/";
		dir = new File(sdcardurl);
		
		// The image loader is configured here, before any setTM builds a photo grid.
		initImageLoader(FxpggkInfoActivity.this);
		xj_photo_grid = (GridView) findViewById(R.id.xj_photo_grid);
		imgUrl = getResources().getString(R.string.imgUrl);
		
		bt_select = (Button) findViewById(R.id.bt_select);
		line = findViewById(R.id.line);
		
		jcdylb = (TextView) findViewById(R.id.jcdylb);
		jcdymc = (TextView) findViewById(R.id.jcdymc);
		jcsx = (TextView) findViewById(R.id.jcsx);
		jcnrjbz = (TextView) findViewById(R.id.jcnrjbz);
		jcyj = (TextView) findViewById(R.id.jcyj);
		
		rg_jcjg = (RadioGroup) findViewById(R.id.rg_jcjg);
		rg_yhdj = (RadioGroup) findViewById(R.id.rg_yhdj);
		
		rb_fh = (RadioButton) findViewById(R.id.rb_fh);
		rb_bfh = (RadioButton) findViewById(R.id.rb_bfh);
		rb_bsj = (RadioButton) findViewById(R.id.rb_bsj);
		rb_normal = (RadioButton) findViewById(R.id.rb_normal);
		rb_big = (RadioButton) findViewById(R.id.rb_big);
		
		bfhms = (EditText) findViewById(R.id.bfhms);
		zgjy = (EditText) findViewById(R.id.zgjy);
		
		ll_fhb = (LinearLayout) findViewById(R.id.ll_fhb);
		ll_bfh = (LinearLayout) findViewById(R.id.ll_bfh);
		
		bt_photo = (Button) findViewById(R.id.bt_photo);
		bt_save = (Button) findViewById(R.id.bt_save);
		bt_previous = (Button) findViewById(R.id.bt_previous);
		bt_next = (Button) findViewById(R.id.bt_next);
		
		leftBtn = (ImageButton) findViewById(R.id.left_btn);
	}
	
	/**
	 * 获取检查项列表并显示当前项
	 */
	private void getTotalNum() {
		// When the query returns null or no rows, nums and ids stay unset and no item is
		// displayed. With 3 rows, nums and ids get length 3 and setTM shows index 0.
		numList = WsGetFxpggk.getJcxList(id, url);
		System.out.println(">>>>>>numList="+numList);
		if (numList!=null&& numList.size() > 0) {
			nums = new String[numList.size()];
			ids = new String[numList.size()];
			
			for (int i = 0; i < numList.size(); i++) {
				nums[i] = numList.get(i).get("jcjg");
				ids[i] = numList.get(i).get("dqid");
			}
			setTM();
		}
	}

	/**
	 * Wires every handler. The navigation handlers share one validation chain for a 不符合 item:
	 * description, then grade, then suggestion, then photos (passing when picList is null or
	 * non-empty). A failed check shows a toast.
	 */
	private void AddListen() {
		leftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes the activity through the normal back path, then plays the right-slide
				// animation pair.
				FxpggkInfoActivity.this.onBackPressed();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		
		bt_select.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showWindow();
			}
		});
		
		// Turns the checked button into one of the three result strings, and shows the extra panel
		// only for 不符合. A non-empty result is written at once to the row of the current item.
		rg_jcjg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (use) {
					jcjg = "";
					if(checkedId==rb_fh.getId()){
						ll_fhb.setBackgroundResource(R.drawable.more_itembottom_press);
						ll_bfh.setVisibility(View.GONE);
						jcjg = "符合";
					}else if(checkedId==rb_bfh.getId()){
						ll_fhb.setBackgroundResource(R.drawable.more_itemmiddle_press);
						ll_bfh.setVisibility(View.VISIBLE);
						jcjg = "不符合";
					}else if(checkedId==rb_bsj.getId()){
						ll_fhb.setBackgroundResource(R.drawable.more_itembottom_press);
						ll_bfh.setVisibility(View.GONE);
						jcjg = "不涉及";
					}
					
					System.out.println(">>>>>text1=="+jcjg);
					if (jcjg.length()>0) {
						String sql = "";
						// Takes the row id from the list being navigated, the same choice dqid
						// makes.
						if (one==0) {
							sql = "update 安全保险安全生产检查流程 set 检查结果='"+jcjg+"' where id='"+numList.get(dqts).get("dqid")+"'";
						}else if(one==1){
							System.out.println(">>>>update1111111");
							sql = "update 安全保险安全生产检查流程 set 检查结果='"+jcjg+"' where id='"+shown2List.get(dqts).get("dqid")+"'";
						}
						
						int num = WsExecuteNonQuery.getNumber(sql, url);
						// The code counts a returned number above zero as success. Only then is
						// the cached array updated, so the popup grid shows the new result. On
						// failure the cache keeps the old value.
						if (num<=0) {
							Toast.makeText(context, "保存失败！", Toast.LENGTH_LONG).show();
						} else {
							if (one==0) {
								nums[dqts] = jcjg;
							}else if(one==1){
								shownNums2[dqts] = jcjg;
							}
						}
					}
				}
			}
		});
		
		// Only records the grade. It reaches the database when one of the 不符合 save paths runs.
		rg_yhdj.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (use2) {
					yhdj = "";
					if(checkedId==rb_normal.getId()){
						yhdj = "一般";
					}else if(checkedId==rb_big.getId()){
						yhdj = "重大";
					}
				}
			}
		});
		
		// On the first item this shows a toast, then still tries to save the 不符合 fields, but never
		// moves. Otherwise any failed check returns before dqts changes, so an incomplete 不符合 item
		// cannot be left. A failed update only shows a toast and still moves back.
		bt_previous.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (dqts == 0) {
					Toast.makeText(context, "已经是第一项！", Toast.LENGTH_LONG).show();
					
					if (jcjg.equals("不符合")) {
						if (bfhms.getText().toString().trim().length()>0) {
							System.out.println(">>>隐患等级="+yhdj);
							if (yhdj.trim().length()>0) {
								if (zgjy.getText().toString().trim().length()>0) {
									if (picList==null||picList.size()>0) {
										String sql = "update 安全保险安全生产检查流程 set " +
												"不符合理由='"+escapeSql(bfhms.getText().toString().trim())+"'" +
												",隐患等级='"+yhdj.trim()+"'" +
												",改善建议='"+escapeSql(zgjy.getText().toString().trim())+"'" +
												" where id='"+dqid()+"'";
										
										int num = WsExecuteNonQuery.getNumber(sql, url);
										if (num>0) {
											Toast.makeText(context, "保存成功！", Toast.LENGTH_LONG).show();
										} else {
											Toast.makeText(context, "保存失败！", Toast.LENGTH_LONG).show();
											System.out.println(">>>>>>sql=="+sql);
										}
									} else {
										Toast.makeText(context, "请上传照片！", Toast.LENGTH_LONG).show();
									}
									
								} else {
									Toast.makeText(context, "整改建议不能为空！", Toast.LENGTH_LONG).show();
								}
							}else {
								Toast.makeText(context, "请选择隐患等级！", Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(context, "不符合描述不能为空！", Toast.LENGTH_LONG).show();
						}
					}
				}else {
					System.out.println(">>>>>检查结果=="+jcjg);
					if (jcjg.equals("不符合")) {
						if (bfhms.getText().toString().trim().length()>0) {
							System.out.println(">>>隐患等级="+yhdj);
							if (yhdj.trim().length()>0) {
								if (zgjy.getText().toString().trim().length()>0) {
									if (picList==null||picList.size()>0) {
										String sql = "update 安全保险安全生产检查流程 set " +
												"不符合理由='"+escapeSql(bfhms.getText().toString().trim())+"'" +
												",隐患等级='"+yhdj.trim()+"'" +
												",改善建议='"+escapeSql(zgjy.getText().toString().trim())+"'" +
												" where id='"+dqid()+"'";
										
										int num = WsExecuteNonQuery.getNumber(sql, url);
										if (num>0) {
											Toast.makeText(context, "保存成功！", Toast.LENGTH_LONG).show();
										} else {
											Toast.makeText(context, "保存失败！", Toast.LENGTH_LONG).show();
											System.out.println(">>>>>>sql=="+sql);
										}
									} else {
										Toast.makeText(context, "请上传照片！", Toast.LENGTH_LONG).show();
										return ;
									}
								} else {
									Toast.makeText(context, "整改建议不能为空！", Toast.LENGTH_LONG).show();
									return ;
								}
							} else {
								Toast.makeText(context, "请选择隐患等级！", Toast.LENGTH_LONG).show();
								return ;
							}
						} else {
							Toast.makeText(context, "不符合描述不能为空！", Toast.LENGTH_LONG).show();
							return ;
						}
					}
					// For example, dqts 2 becomes 1, and setTM reloads the details, fields and
					// photos for that row.
					dqts-=1;
					setTM();
				}
			}
		});
		// The last index depends on one: nums.length - 1 for the full list, shown2List.size() - 1
		// for a filter. At the last item the fields are saved but dqts stays put. Elsewhere the
		// same checks gate the move as in the previous handler.
		bt_next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println(">>>>>>>当前题数=="+dqts);
				if (one==0) {
					System.out.println(">>>>>>>长度1=="+nums.length);
					
					if (dqts == nums.length-1) {
						Toast.makeText(context, "已经是最后一项！", Toast.LENGTH_LONG).show();
						
						if (jcjg.equals("不符合")) {
							if (bfhms.getText().toString().trim().length()>0) {
								System.out.println(">>>隐患等级="+yhdj);
								if (yhdj.trim().length()>0) {
									if (zgjy.getText().toString().trim().length()>0) {
										if (picList==null||picList.size()>0) {
											String sql = "update 安全保险安全生产检查流程 set " +
													"不符合理由='"+escapeSql(bfhms.getText().toString().trim())+"'" +
													",隐患等级='"+yhdj.trim()+"'" +
													",改善建议='"+escapeSql(zgjy.getText().toString().trim())+"'" +
													" where id='"+numList.get(dqts).get("dqid")+"'";
											
											int num = WsExecuteNonQuery.getNumber(sql, url);
											if (num>0) {
												Toast.makeText(context, "保存成功！", Toast.LENGTH_LONG).show();
											} else {
												Toast.makeText(context, "保存失败！", Toast.LENGTH_LONG).show();
												System.out.println(">>>>>>sql=="+sql);
											}
										} else {
											Toast.makeText(context, "请上传照片！", Toast.LENGTH_LONG).show();
										}
									} else {
										Toast.makeText(context, "整改建议不能为空！", Toast.LENGTH_LONG).show();
									}
								}else {
									Toast.makeText(context, "请选择隐患等级！", Toast.LENGTH_LONG).show();
								}
							} else {
								Toast.makeText(context, "不符合描述不能为空！", Toast.LENGTH_LONG).show();
							}
						}
					}else {
						if (jcjg.equals("不符合")) {
							if (bfhms.getText().toString().trim().length()>0) {
								System.out.println(">>>隐患等级="+yhdj);
								if (yhdj.trim().length()>0) {
									if (zgjy.getText().toString().trim().length()>0) {
										if (picList==null||picList.size()>0) {
											String sql = "update 安全保险安全生产检查流程 set " +
													"不符合理由='"+escapeSql(bfhms.getText().toString().trim())+"'" +
													",隐患等级='"+yhdj.trim()+"'" +
													",改善建议='"+escapeSql(zgjy.getText().toString().trim())+"'" +
													" where id='"+numList.get(dqts).get("dqid")+"'";
											
											int num = WsExecuteNonQuery.getNumber(sql, url);
											if (num>0) {
												Toast.makeText(context, "保存成功！", Toast.LENGTH_LONG).show();
											} else {
												Toast.makeText(context, "保存失败！", Toast.LENGTH_LONG).show();
												System.out.println(">>>>>>sql=="+sql);
											}
										} else {
											Toast.makeText(context, "请上传照片！", Toast.LENGTH_LONG).show();
											return ;
										}
									}else {
										Toast.makeText(context, "整改建议不能为空！", Toast.LENGTH_LONG).show();
										return ;
									}
								}else {
									Toast.makeText(context, "请选择隐患等级！", Toast.LENGTH_LONG).show();
									return ;
								}
							} else {
								Toast.makeText(context, "不符合描述不能为空！", Toast.LENGTH_LONG).show();
								return ;
							}
						}
						dqts+=1;
						setTM();
					}
				}else if (one==1) {
					System.out.println(">>>>>>>长度2=="+shown2List.size());
					
					if (dqts == shown2List.size()-1) {
						Toast.makeText(context, "已经是最后一项！", Toast.LENGTH_LONG).show();
						
						if (jcjg.equals("不符合")) {
							if (bfhms.getText().toString().trim().length()>0) {
								System.out.println(">>>隐患等级="+yhdj);
								if (yhdj.trim().length()>0) {
									if (zgjy.getText().toString().trim().length()>0) {
										if (picList==null||picList.size()>0) {
											String sql = "update 安全保险安全生产检查流程 set " +
													"不符合理由='"+escapeSql(bfhms.getText().toString().trim())+"'" +
													",隐患等级='"+yhdj.trim()+"'" +
													",改善建议='"+escapeSql(zgjy.getText().toString().trim())+"'" +
													" where id='"+dqid()+"'";
											
											int num = WsExecuteNonQuery.getNumber(sql, url);
											if (num>0) {
												Toast.makeText(context, "保存成功！", Toast.LENGTH_LONG).show();
											} else {
												Toast.makeText(context, "保存失败！", Toast.LENGTH_LONG).show();
												System.out.println(">>>>>>sql=="+sql);
											}
										} else {
											Toast.makeText(context, "请上传照片！", Toast.LENGTH_LONG).show();
										}
									} else {
										Toast.makeText(context, "整改建议不能为空！", Toast.LENGTH_LONG).show();
									}
								}else {
									Toast.makeText(context, "请选择隐患等级！", Toast.LENGTH_LONG).show();
								}
							} else {
								Toast.makeText(context, "不符合描述不能为空！", Toast.LENGTH_LONG).show();
							}
						}
						
					}else {
						if (jcjg.equals("不符合")) {
							if (bfhms.getText().toString().trim().length()>0) {
								System.out.println(">>>隐患等级="+yhdj);
								if (yhdj.trim().length()>0) {
									if (zgjy.getText().toString().trim().length()>0) {
										if (picList == null || picList.size() > 0) {
											String sql = "update 安全保险安全生产检查流程 set " +
													"不符合理由='"+escapeSql(bfhms.getText().toString().trim())+"'" +
													",隐患等级='"+yhdj.trim()+"'" +
													",改善建议='"+escapeSql(zgjy.getText().toString().trim())+"'" +
													" where id='"+dqid()+"'";
											
											int num = WsExecuteNonQuery.getNumber(sql, url);
											if (num>0) {
												Toast.makeText(context, "保存成功！", Toast.LENGTH_LONG).show();
											} else {
												Toast.makeText(context, "保存失败！", Toast.LENGTH_LONG).show();
												System.out.println(">>>>>>sql=="+sql);
											}
										} else {
											Toast.makeText(context, "请上传照片！", Toast.LENGTH_LONG).show();
											return ;
										}
									}else {
										Toast.makeText(context, "整改建议不能为空！", Toast.LENGTH_LONG).show();
										return ;
									}
								}else {
									Toast.makeText(context, "请选择隐患等级！", Toast.LENGTH_LONG).show();
									return ;
								}
							} else {
								Toast.makeText(context, "不符合描述不能为空！", Toast.LENGTH_LONG).show();
								return ;
							}
						}
						dqts+=1;
						setTM();
					}
				}
			}
		});
		
		// Runs the full check chain and update whatever the result value is, and never moves to
		// another item.
		bt_save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (bfhms.getText().toString().trim().length()>0) {
					System.out.println(">>>隐患等级="+yhdj);
					if (yhdj.trim().length()>0) {
						if (zgjy.getText().toString().trim().length()>0) {
							if (picList==null||picList.size()>0) {
								String sql = "update 安全保险安全生产检查流程 set " +
										"不符合理由='"+escapeSql(bfhms.getText().toString().trim())+"'" +
										",隐患等级='"+yhdj.trim()+"'" +
										",改善建议='"+escapeSql(zgjy.getText().toString().trim())+"'" +
										" where id='"+dqid()+"'";
								
								int num = WsExecuteNonQuery.getNumber(sql, url);
								if (num>0) {
									Toast.makeText(context, "保存成功！", Toast.LENGTH_LONG).show();
								} else {
									Toast.makeText(context, "保存失败！", Toast.LENGTH_LONG).show();
									System.out.println(">>>>>>sql=="+sql);
								}
							} else {
								Toast.makeText(context, "请上传照片！", Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(context, "整改建议不能为空！", Toast.LENGTH_LONG).show();
						}
					}else {
						Toast.makeText(context, "请选择隐患等级！", Toast.LENGTH_LONG).show();
				}
				} else {
					Toast.makeText(context, "不符合描述不能为空！", Toast.LENGTH_LONG).show();
				}
			}
		});
		// Each tap makes a new file name with RandomId and creates the folder if it is missing.
		// The camera writes the full image to that file through EXTRA_OUTPUT, and request code 1
		// is matched in onActivityResult.
		bt_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				imageName = RandomId()+".jpeg";
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					File picFile = new File(sdcardurl);
					if (!picFile.exists()) {
						picFile.mkdirs();
					}
					imageurl1 = sdcardurl+imageName;
					Uri imageFileUri = Uri.fromFile(new File(imageurl1));
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
					startActivityForResult(intent, 1);
				} else {
					Toast.makeText(context, "SD卡无法存储!", Toast.LENGTH_LONG).show();
				}
			}
		});
 
	}
	
	/**
	 * Opens a full-screen popup whose grid starts with the full list nums (two = 0). The four
	 * filter buttons swap in a filtered query. Tapping an item first runs the 不符合 checks for the
	 * current item, then switches to the tapped item.
	 */
	private void showWindow() {
		PopupWindow p = new PopupWindow(context);
		
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = layoutInflater.inflate(R.layout.popuwindow_number, null);
		View view = contentView.findViewById(R.id.popup_goods_noview);
		GridView vedio_gridview = (GridView) contentView.findViewById(R.id.gv_total_num);
		Button bt_wjc = (Button) contentView.findViewById(R.id.bt_wjc);
		Button bt_fh = (Button) contentView.findViewById(R.id.bt_fh);
		Button bt_bfh = (Button) contentView.findViewById(R.id.bt_bfh);
		Button bt_bsj = (Button) contentView.findViewById(R.id.bt_bsj);
		
		two = 0;
		adapter = new MuluAdapter(context, nums);
		adapter.notifyDataSetChanged();
		vedio_gridview.setAdapter(adapter);
		vedio_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// If the current item is 不符合 and incomplete, a check fails and returns, so the
				// popup stays open and nothing changes.
				if (jcjg.equals("不符合")) {
					if (bfhms.getText().toString().trim().length()>0) {
						System.out.println(">>>隐患等级="+yhdj);
						if (yhdj.trim().length()>0) {
							if (zgjy.getText().toString().trim().length()>0) {
								if (picList==null||picList.size()>0) {
									String sql = "update 安全保险安全生产检查流程 set " +
											"不符合理由='"+escapeSql(bfhms.getText().toString().trim())+"'" +
											",隐患等级='"+yhdj.trim()+"'" +
											",改善建议='"+escapeSql(zgjy.getText().toString().trim())+"'" +
											" where id='"+dqid()+"'";
									
									int num = WsExecuteNonQuery.getNumber(sql, url);
									if (num>0) {
										Toast.makeText(context, "保存成功！", Toast.LENGTH_LONG).show();
									} else {
										Toast.makeText(context, "保存失败！", Toast.LENGTH_LONG).show();
										System.out.println(">>>>>>sql=="+sql);
									}
								} else {
									Toast.makeText(context, "请上传照片！", Toast.LENGTH_LONG).show();
									return;
								}
							} else {
								Toast.makeText(context, "整改建议不能为空！", Toast.LENGTH_LONG).show();
								return;
							}
						}else {
							Toast.makeText(context, "请选择隐患等级！", Toast.LENGTH_LONG).show();
							return;
					}
					} else {
						Toast.makeText(context, "不符合描述不能为空！", Toast.LENGTH_LONG).show();
						return;
					}
				}
				
				// Adopts whichever grid was tapped. For example, after the 不符合 filter returns 4
				// rows, tapping position 2 sets one to 1, makes shown2List that result, and sets
				// dqts to 2.
				one = two;
				if (two == 1) {
					shown2List = num2List;
					shownNums2 = nums2;
				}
				dqts = position;
				setTM();
				p.dismiss();
			}
		});
		
		// The four filter buttons differ only in the result argument: empty here, and one of the
		// three result strings for the others. nums2 is first set to an empty array, so an empty
		// or null result shows an empty grid. ids2 is replaced only when rows come back.
		bt_wjc.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				two = 1;
				num2List = WsGetFxpggk.getJcxList1(id, "", url);
				nums2 = new String[0];
				if (num2List!=null&&num2List.size()>0) {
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
		bt_fh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				two = 1;
				num2List = WsGetFxpggk.getJcxList1(id, "符合", url);
				nums2 = new String[0];
				if (num2List!=null&&num2List.size()>0) {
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
		bt_bfh.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View v) {
				two = 1;
				num2List = WsGetFxpggk.getJcxList1(id, "不符合", url);
				nums2 = new String[0];
				if (num2List!=null&&num2List.size()>0) {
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
		bt_bsj.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View v) {
				two = 1;
				num2List = WsGetFxpggk.getJcxList1(id, "不涉及", url);
				nums2 = new String[0];
				if (num2List!=null&&num2List.size()>0) {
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
		
		// Tapping the area outside the grid closes the popup without changing the item.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println(">>>>>dismiss");
				p.dismiss();
			}
		});
		// Fills the screen with a transparent background. Making it focusable lets it take touches
		// and key events while open. It is anchored below the line view.
		p.setContentView(contentView);
		p.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
		p.setHeight(LinearLayout.LayoutParams.FILL_PARENT);
		ColorDrawable dw = new ColorDrawable(0);
		p.setBackgroundDrawable(dw);
		p.setFocusable(true);
		p.setOutsideTouchable(false);
		p.showAsDropDown(line);
		p.update();
	}
	
	/** 当前检查项的 id：选中筛选结果中的项后取自 shown2List，否则取自 numList。 */
	private String dqid() {
		// A dqts outside the chosen list makes get throw, so callers rely on dqts staying in range
		// of that list.
		return (one == 1 ? shown2List : numList).get(dqts).get("dqid");
	}

	/**
	 * Loads the details of the row at dqts from the list chosen by one, then rebuilds all inputs.
	 * When the detail query returns no rows, the views keep the previous item's content.
	 */
	protected void setTM() {
		if (one==0) {
			dqtsList = WsGetFxpggk.getFxpggkInfo(numList.get(dqts).get("dqid"), url);
		}else if(one==1){
			System.out.println(">>>>>11111");
			dqtsList = WsGetFxpggk.getFxpggkInfo(shown2List.get(dqts).get("dqid"), url);
		}
		if (dqtsList!=null&&dqtsList.size()>0) {
			jcdylb.setText(dqtsList.get(0).get("jcdylb"));
			jcdymc.setText(dqtsList.get(0).get("jcdymc"));
			jcsx.setText(dqtsList.get(0).get("jcsx"));
			jcnrjbz.setText(dqtsList.get(0).get("jcnrjbz"));
			jcyj.setText(dqtsList.get(0).get("jcyj"));
			
			//查询选值
			System.out.println(">>>>>111111");
			// The 不符合 fields and grade are cleared first, so values from the previous item never
			// carry over. Because use2 is true here, the check(-1) call also resets yhdj to empty
			// through its listener.
			bfhms.setText("");
			rg_yhdj.check(-1);
			zgjy.setText("");
			// For an empty result, use is false while the group is cleared, and the panel state is
			// set by hand.
			if (dqtsList.get(0).get("jcjg").equals("")) {
				System.out.println(">>>>>222222");
				jcjg = "";
				use = false;
				rg_jcjg.check(-1);
				ll_fhb.setBackgroundResource(R.drawable.more_itembottom_press);
				ll_bfh.setVisibility(View.GONE);
				use = true;
			} else if (dqtsList.get(0).get("jcjg").equals("符合")) {
				System.out.println(">>>>>33333");
				jcjg = "符合";
				rb_fh.setChecked(true);
				ll_fhb.setBackgroundResource(R.drawable.more_itembottom_press);
				ll_bfh.setVisibility(View.GONE);
			}else if (dqtsList.get(0).get("jcjg").equals("不符合")) {
				System.out.println(">>>>>4444");
				jcjg = "不符合";
				rb_bfh.setChecked(true);
				ll_fhb.setBackgroundResource(R.drawable.more_itemmiddle_press);
				ll_bfh.setVisibility(View.VISIBLE);
				bfhms.setText(dqtsList.get(0).get("bfhly"));
				zgjy.setText(dqtsList.get(0).get("jsjy"));
				// The grade is restored only inside the 不符合 branch, because only that panel shows
				// it.
				if (dqtsList.get(0).get("yhdj").equals("")) {
					use2 = false;
					yhdj = "";
					rg_yhdj.check(-1);
					use2 = true;
				}else if (dqtsList.get(0).get("yhdj").equals("一般")) {
					yhdj = "一般";
					rb_normal.setChecked(true);
				}else if (dqtsList.get(0).get("yhdj").equals("重大")) {
					yhdj = "重大";
					rb_big.setChecked(true);
				}
				System.out.println(">>>>>隐患等级222="+yhdj);
			}else if (dqtsList.get(0).get("jcjg").equals("不涉及")) {
				jcjg = "不涉及";
				rb_bsj.setChecked(true);
				ll_fhb.setBackgroundResource(R.drawable.more_itembottom_press);
				ll_bfh.setVisibility(View.GONE);
			}
			System.out.println(">>>检查结果222"+jcjg);
			
			List<String> datas = new ArrayList<String>();
			//获取图片
			if (one==0) {
				picList = WsGetFxpggk.getJcxPicList(numList.get(dqts).get("dqid"), url);
			}else if(one==1){
				picList = WsGetFxpggk.getJcxPicList(shown2List.get(dqts).get("dqid"), url);
			}
			System.out.println(">>>>>>图片="+picList);
			if (picList!=null&&picList.size()>0) {
				for (int i = 0; i < picList.size(); i++) {
					// substring(2) drops the first two characters of the stored path before it is
					// appended to imgUrl. For example, the path stored by onActivityResult,
					// "~/waosczbx/file/abc.jpeg", becomes imgUrl + "waosczbx/file/abc.jpeg".
					String string = picList.get(i).get("fjlj").substring(2);
					datas.add(imgUrl+string);
				}
			} else {
				datas.remove(true);
			}
			xj_photo_grid.setAdapter(new ImagesInnerGridViewf(datas, FxpggkInfoActivity.this));
		}
	}

	/**
	 * Handles only request code 1 with RESULT_OK. The photo at imageurl1 is scaled and compressed,
	 * Base64 encoded and uploaded under imageName. On the "true" reply, a row linking the file to
	 * the current item is inserted, and the photo grid is refreshed.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(requestCode == 1 && resultCode == RESULT_OK) {//照片
			imageurl = imageurl1;
			//获取图片输出流  
			ByteArrayOutputStream by = getimage(imageurl); 
			byte[] stream = by.toByteArray();
			Base64Encoder bas = new Base64Encoder();
			final String binary = bas.GetEncoded(stream);
			
			final String result = WebServiceZfjcUplod.upImage(binary,imageName, url);
			if (result!=null&&result.equals("true")) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date time = new Date();
				sdf.format(time);

			StringBuilder sb = new StringBuilder();
			// The stored path prefix plus imageName is the same string that setTM later turns into
			// a URL by dropping its first two characters.
			sb.append("insert into 安全保险隐患排查照片(隐患排查表id,检查照片路径) values ('"+dqid()+"','~/waosczbx/file/"+imageName+"')");
			System.out.println(">>>>>sql=="+sb.toString());
			int num = WsExecuteNonQuery.getNumber(sb.toString(), url);
			if (num<1) {
				Toast.makeText(context, "上传成功，保存失败！", Toast.LENGTH_LONG).show();
				return;
			} else {
				Toast.makeText(context, "上传成功!", Toast.LENGTH_LONG).show();
				
				List<String> datas = new ArrayList<String>();
				// Refreshing picList here also lets the 不符合 photo check pass for this item without
				// reloading it.
				picList = WsGetFxpggk.getJcxPicList(dqid(), url);
				System.out.println(">>>>>>图片="+picList);
				if (picList!=null&&picList.size()>0) {
					for (int i = 0; i < picList.size(); i++) {
						String string = picList.get(i).get("fjlj").substring(2);
						datas.add(imgUrl+string);
					}
				} else {
					datas.remove(true);
				}
				
				xj_photo_grid.setAdapter(new ImagesInnerGridViewf(datas, this));
			}
			} else {
				Toast.makeText(context, "上传失败！", Toast.LENGTH_LONG).show();
		}
			
			// The stream is only in memory, so close is effectively a no-op kept for form.
			if (by!=null) {
				try {
					by.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**   
	 * 将图片按尺寸缩放后转成流，并压缩到不超过5120kb
	 * @param srcPath 
	 * @return 
	 */  
	private ByteArrayOutputStream getimage(String srcPath) {  
		// Two passes: the first decode reads only the size, the second decodes with the
		// subsampling factor worked out from it. For example, a 3264x2448 landscape image gives be
		// = (int)(3264 / 480) = 6. A 2448x3264 portrait image gives (int)(3264 / 800) = 4. A
		// square image matches neither branch and keeps 1.
		BitmapFactory.Options newOpts = new BitmapFactory.Options();  
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true了  
		newOpts.inJustDecodeBounds = true;  
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath,newOpts);// 此时返回bm为空  

		newOpts.inJustDecodeBounds = false;  
		int w = newOpts.outWidth;  
		int h = newOpts.outHeight;  
		float hh = 800f;// 这里设置高度为800f  
		float ww = 480f;// 这里设置宽度为480f  
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可  
		int be = 1;// be=1表示不缩放  
		if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放  
			be = (int) (newOpts.outWidth / ww);  
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放  
			be = (int) (newOpts.outHeight / hh);  
		}  
		// Keeps inSampleSize at least 1.
		if (be <= 0)  
			be = 1;  
		newOpts.inSampleSize = be;// 设置缩放比例  
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了  
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);  
		// 压缩好比例大小后再进行质量压缩  
		return compressImage(bitmap);  
		}  

	/**
	 * Encodes at quality 100. Then, while the result is over the limit, it re-encodes at options
	 * and lowers options by 10: the first loop pass uses 100 again, then 90, 80 and so on. Because
	 * of integer division, the loop runs only when the output is at least 5121 * 1024 bytes.
	 */
	private ByteArrayOutputStream compressImage(Bitmap image) {  
		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);  
		int options = 100;  
		while (baos.toByteArray().length / 1024 > 5120) { // 循环判断如果压缩后图片是否大于5120kb,大于继续压缩  
		baos.reset(); // 重置baos即清空baos  
		image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中  
		options -= 10;// 每次都减少10  
		}  
	return baos;  
	}  
	
	/** 初始化图片下载器 */

	private void initImageLoader(Context context) {
		// 指定缓存大小
		int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 5);
		// The memory cache gets one fifth of the maximum heap, for example about 25.6 MB of a 128
		// MB heap. Gingerbread and later get LruMemoryCache, older versions LRULimitedMemoryCache.
		MemoryCacheAware<String, Bitmap> memoryCache;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			memoryCache = new LruMemoryCache(memoryCacheSize);
		} else {
			memoryCache = new LRULimitedMemoryCache(memoryCacheSize);
		}

		// RGB_565 decodes at 2 bytes per pixel instead of 4 for ARGB_8888. Resetting the view
		// before loading keeps recycled grid cells from showing an old photo.
		mNormalImageOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.resetViewBeforeLoading(true)
				.build();

		// LIFO order loads the most recently requested images first. Three threads run at priority
		// 3. The disc cache in IMAGES_FOLDER has no size limit.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.defaultDisplayImageOptions(mNormalImageOptions)// 设置显示UIL的选项
				.denyCacheImageMultipleSizesInMemory()
				.discCache(new UnlimitedDiscCache(new File(IMAGES_FOLDER))) // 缓存到文件夹
				.memoryCache(memoryCache)
				.tasksProcessingOrder(QueueProcessingType.LIFO) // 设置图片下载队列的执行顺序
				.threadPriority(3)// 当前线程的优先级
				.threadPoolSize(3) // 设置线程池的大小
				.build();

		ImageLoader.getInstance().init(config);
	}
	
	// 时间戳+3位数随机数生成文件名
	private String RandomId() {
		// Builds the current time in milliseconds followed by three random digits. For example, a
		// time of 1000 and the digits 0, 4, 2 give "1000042". Two calls in the same millisecond
		// differ only if their digits differ.
		StringBuilder str = new StringBuilder();
		Random random = new Random();
		for (int i = 0; i < 3; i++) {
			str.append(random.nextInt(10));
		}

		java.util.Date date = new java.util.Date();
		long time = date.getTime();
		String idString = time+""+str.toString();
		return idString;
	}
	
	// 转义SQL字符串中的单引号
	private static String escapeSql(String value) {
		// Doubles each single quote so free text stays inside the quoted SQL literal: O'Neil
		// becomes O''Neil. Only the description and suggestion fields pass through this.
		return value.replace("'", "''");
	}

}
