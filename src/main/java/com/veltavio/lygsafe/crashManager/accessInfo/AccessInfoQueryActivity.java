/*
 * Collects the filters for a list query (district, town and unit name) and opens one of several
 * list screens chosen by the flag extra. addListener fills the district spinner from
 * WsGetSsqxInfo, with contents that depend on whether areaId has 4, 6 or 8 characters. Picking a
 * district loads its towns through WsGetSsxzInfo into the second spinner. One shared listener
 * keeps qxCode and xzCode in step with both spinners. The query button sends those codes and the
 * trimmed unit name to the chosen list activity.
 */
package com.veltavio.lygsafe.crashManager.accessInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.crashManager.companyinfo.dao.WsGetSsqxInfo;
import com.veltavio.lygsafe.crashManager.companyinfo.dao.WsGetSsxzInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AccessInfoQueryActivity extends Activity{
	private EditText edt;
	private Button btnQuery;
	private ImageButton leftBtn;
	private String url;
	private String areaId="";
	String qxCode="";
	String xzCode="";
	private Spinner sp3,sp4;
	private List<HashMap<String, String>> list3,list4;
	private ArrayAdapter<String> adapter3,adapter4;
	/**
	 * Selects the target list screen. 1 goes to AccessInfoListActivity, and 2 to 6 and 8 go to the
	 * other list activities in the query button handler.
	 */
	private int flag=1;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.cz_zhjg_baseinfo);
		setupView();
		addListener();
	}

	private void setupView() {
		this.url=getResources().getString(R.string.url);
		btnQuery=(Button)findViewById(R.id.btnQuery);
		leftBtn=(ImageButton)findViewById(R.id.left_btn);
		edt=(EditText)findViewById(R.id.et_danweimc);
		sp3=(Spinner)findViewById(R.id.sp_szqx);
		sp4=(Spinner)findViewById(R.id.sp_szxz);
		
		Intent mIntent=this.getIntent();
		this.areaId=mIntent.getStringExtra("areaId");
		// Defaults to 1 when the launching Intent carries no flag.
		this.flag=mIntent.getIntExtra("flag", 1);
		
	}

	private void addListener() {
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
				// 加上过渡动画
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		});
		
		btnQuery.setOnClickListener(new View.OnClickListener() {
            @Override
			public void onClick(View v) {
            	// Trimmed, so a name made only of spaces becomes an empty string.
            	String dwName=edt.getText().toString().trim();
            	//跳转到列表界面
            	Intent mIntent=new Intent();
                //根据flag选择要跳转的列表界面
            	if (flag==1) {
            		mIntent.setClass(AccessInfoQueryActivity.this, AccessInfoListActivity.class);
				}else if (flag==2) {
					 mIntent.setClass(AccessInfoQueryActivity.this, AccessScxkListActivity.class);
				}else if (flag==3) {
					mIntent.setClass(AccessInfoQueryActivity.this, AccessFmksListActivity.class);
				}else if (flag==4) {
					mIntent.setClass(AccessInfoQueryActivity.this, AccessYhbzListActivity.class);
				}else if (flag==5) {
					mIntent.setClass(AccessInfoQueryActivity.this, AccessZywsListActivity.class);
				}else if (flag==6) {
					mIntent.setClass(AccessInfoQueryActivity.this, AccesSsyxkInfoListActivity.class);
				}else if (flag==8) {
					mIntent.setClass(AccessInfoQueryActivity.this, AccessAqbzInfoListActivity.class);
				}			        	
				// Only these three extras are sent to the list screen.
				mIntent.putExtra("qxCode", qxCode);
				mIntent.putExtra("xzCode", xzCode);
				mIntent.putExtra("dwName", dwName);
				startActivity(mIntent);
				// 加上过渡动画
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		
		// The length of areaId decides the district spinner's content. Length 4 gives an
		// all-districts entry followed by every returned district, and lengths 6 and 8 give only
		// the first returned district.
		if (areaId.length()==4) {
			list3 = new ArrayList<HashMap<String, String>>();
			// 查询下属的全部区县
			list3 = WsGetSsqxInfo.getSsqxInfo(areaId, url);
			if (list3 != null && list3.size() > 0) {
				// One slot longer than the result, because index 0 holds the all-districts entry.
				// For example, 3 districts give 4 items, with district j at index j+1.
				String[] s1 = new String[list3.size()+1];
				s1[0]="全部区县";
				for (int j = 0; j < list3.size(); j++) {
					s1[j+1] = list3.get(j).get("ssqx").trim();
				}
				sp3.setPrompt("所在地区");
				adapter3 = new ArrayAdapter<String>(this,
						R.layout.simple_spinner_item, s1);
			} else {
				// No districts: the method returns early, so sp3 gets no adapter, listener or
				// visibility change.
				return;
			}
		}else if (areaId.length()==6) {
		// 查询所在区县
			list3 = new ArrayList<HashMap<String, String>>();
			list3 = WsGetSsqxInfo.getSsqxInfo(areaId, url);
			if (list3 != null && list3.size() > 0) {
				String[] s1 = { list3.get(0).get("ssqx").trim() };
				sp3.setPrompt("所在地区");
				adapter3 = new ArrayAdapter<String>(this,
						R.layout.simple_spinner_item, s1);
			} else {
				return;
			}
		}else if (areaId.length()==8) {
			// 查询所在区县
			list3 = new ArrayList<HashMap<String, String>>();
			list3 = WsGetSsqxInfo.getSsqxInfo(areaId, url);
			if (list3 != null && list3.size() > 0) {
				String[] s1={list3.get(0).get("ssqx").trim()};
				sp3.setPrompt("所在地区");
				adapter3 = new ArrayAdapter<String>(this,
						R.layout.simple_spinner_item, s1);
			} else {
				return;
			}
		}
		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp3.setAdapter(adapter3);
		// The same listener class serves both spinners and tells them apart by comparing the
		// AdapterView with sp3 and sp4.
		sp3.setOnItemSelectedListener(new SpinnerSelectedListener());
		sp3.setVisibility(View.VISIBLE);
		}
	
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener{

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			if(arg0==sp3){
				// 通过区县查询所属乡镇
				list4 = new ArrayList<HashMap<String, String>>();
				//区域编码为4位
				if (areaId.length()==4) {
					//点击的是选择框的全部区县选项之后的所有下拉选项
					if(arg2>0){
					// The leading all-districts entry shifts positions by one, so position 2 takes
					// the code of the second returned district.
					qxCode=list3.get(arg2-1).get("ssqxCode");
					// 通过区县查询所属乡镇
					list4 = WsGetSsxzInfo.getSsxzInfo(qxCode, url);
					if (list4 != null && list4.size() > 0) {
						String[] s1 = new String[list4.size()+1];
						s1[0]="全部乡镇";
						for (int j = 0; j < list4.size(); j++) {
							s1[j+1] = list4.get(j).get("ssxz")
									.trim();
						}
						adapter4 = new ArrayAdapter<String>(
								AccessInfoQueryActivity.this,
								R.layout.simple_spinner_item,
								s1);
						adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						sp4.setAdapter(adapter4);
						sp4.setOnItemSelectedListener(new SpinnerSelectedListener());
						sp4.setVisibility(View.VISIBLE);
					} else {
						// With no towns for the district, the town filter is cleared and the town
						// spinner hidden.
						xzCode="";
						sp4.setVisibility(View.GONE);
						return;
					}
					}else if(arg2==0){
						//点击的是选择框的第一个
						qxCode="";
						xzCode="";
						sp4.setVisibility(View.GONE);
					}
					
				//区域编码为6位
				}else if (areaId.length()==6) {
					// For 6-character areas the spinner has no all-districts entry, so the
					// position indexes list3 directly.
					qxCode=list3.get(arg2).get("ssqxCode");
					// 通过区县查询所属乡镇
					list4 = WsGetSsxzInfo.getSsxzInfo(qxCode, url);
					if (list4 != null && list4.size() > 0) {
						String[] s1 = new String[list4.size()+1];
						s1[0]="全部乡镇";
						for (int j = 0; j < list4.size(); j++) {
							s1[j+1] = list4.get(j).get("ssxz")
									.trim();
						}
						adapter4 = new ArrayAdapter<String>(
								AccessInfoQueryActivity.this,
								R.layout.simple_spinner_item,
								s1);
						adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						sp4.setAdapter(adapter4);
						sp4.setOnItemSelectedListener(new SpinnerSelectedListener());
						sp4.setVisibility(View.VISIBLE);
					} else {
						return;
					}
				//区域编码为8位
				}else if (areaId.length()==8) {
					qxCode=list3.get(arg2).get("ssqxCode");
					// 通过区域编码查询乡镇
					list4 = WsGetSsxzInfo.getSsxzInfo(areaId, url);
					if (list4 != null && list4.size() > 0) {
						String[] s1 = new String[list4.size()];
						for (int j = 0; j < list4.size(); j++) {
							s1[j] = list4.get(j).get("ssxz")
									.trim();
						}
						adapter4 = new ArrayAdapter<String>(
								AccessInfoQueryActivity.this,
								R.layout.simple_spinner_item,
								s1);
						adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						sp4.setAdapter(adapter4);
						sp4.setOnItemSelectedListener(new SpinnerSelectedListener());
						sp4.setVisibility(View.VISIBLE);
					} else {
						return;
					}
				}
			}else if(arg0==sp4){
				if (areaId.length()==4) {
					if(qxCode!=""){
						if(arg2>0){
					        // Town position n maps to list4 item n-1 because index 0 is the
					        // all-towns entry, and position 0 clears xzCode.
					        xzCode=list4.get(arg2-1).get("ssxzCode");
						}else{
							xzCode="";
						}
					}else{
						xzCode="";
					}		
				}else if (areaId.length()==6) {
					if(qxCode!=""){
						if(arg2>0){
					        xzCode=list4.get(arg2-1).get("ssxzCode");
						}else{
							xzCode="";
						}
					}else{
						xzCode="";
					}
				}else if (areaId.length()==8) {
					if(qxCode!=""){
					        // There is no all-towns entry for 8-character areas, so the position
					        // indexes list4 directly.
					        xzCode=list4.get(arg2).get("ssxzCode");
					}else{
						xzCode="";
					}
				}			
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
		
	}
	
	/**
	 * 当点击物理返回键时,返回上一界面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back key press closes the screen with the slide-right animation, and the event still
		// goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			onBackPressed();
			// 加上过渡动画
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
