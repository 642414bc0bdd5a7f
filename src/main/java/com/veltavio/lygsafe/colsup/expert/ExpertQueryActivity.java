/*
 * Lets the user pick a city, optionally a county, and type a specialty, then opens
 * ExpertListActivity with those choices as the extras dsCode, qxCode and zy. The city list comes
 * from WsGetSsdsInfo when listeners are set up. Choosing a city fetches that city's counties
 * through WsGetSsqxInfo and fills the second spinner. The dsCode and qxCode fields are shared
 * state: the spinner listener writes them and the query button reads them. setupView must run
 * before addListener.
 */
package com.veltavio.lygsafe.colsup.expert;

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
import com.veltavio.lygsafe.basepackage.MyApplication;
import com.veltavio.lygsafe.crashManager.companyinfo.dao.WsGetSsdsInfo;
import com.veltavio.lygsafe.crashManager.companyinfo.dao.WsGetSsqxInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 应急专家查询界面
 */
public class ExpertQueryActivity extends Activity {
	MyApplication application ;
	private EditText edt;//专业字段

	private Button btnQuery;
	private ImageButton leftBtn;
	private List<HashMap<String,String>> list3;
	private List<HashMap<String,String>> list4;
	private  Spinner sp3;
	private  Spinner sp4;
//市
	private ArrayAdapter<String> adapter3;
//县
	private ArrayAdapter<String> adapter4;
	/**
	 * An empty dsCode or qxCode means no filter ("all"), and the query button sends them
	 * unchanged.
	 */
	String dsCode="";
	String qxCode="";
	private String url;
	private String areaId="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expert_query);
		// addListener reads url, areaId and the views that setupView assigns, so this order is
		// required.
		setupView() ;
		addListener();
	}
	/**
	 * 页面初始化
	 */
	private void setupView(){
		url = getResources().getString(R.string.url);
		btnQuery = (Button) findViewById(R.id.btn_Query);
		leftBtn = (ImageButton) findViewById(R.id.left_btn);
		edt = (EditText) findViewById(R.id.et_zy);
		 sp3 = (Spinner) findViewById(R.id.sp_ds);
		 sp4 = (Spinner) findViewById(R.id.sp_qx);
		 application = (MyApplication)getApplication();
		areaId = application.getAreaId();
		System.out.println(areaId+"......areaId");
	}
	/**
	 * 监听
	 */
	private void addListener() {
		/**返回监听*/
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ExpertQueryActivity.this.onBackPressed();
				ExpertQueryActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		/**查询监听*/
		btnQuery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The trimmed specialty text is sent as-is, so an empty field sends an empty
				// string.
				String zy = edt.getText().toString().trim();
				Intent mIntent = new Intent();
				mIntent.setClass(ExpertQueryActivity.this, ExpertListActivity.class);		
				mIntent.putExtra("dsCode",dsCode);
				mIntent.putExtra("qxCode",qxCode);
				mIntent.putExtra("zy", zy);
				startActivity(mIntent);
				ExpertQueryActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		/**获取地市内容*/
		String sf = areaId.substring(0, 2);
		// The first two characters of areaId are passed as sf, so areaId needs at least two
		// characters.
		list3 = WsGetSsdsInfo.getSsdsInfo(sf,url);
		// If the service returns null or an empty list, the city spinner gets no adapter and no
		// listener, so dsCode and qxCode stay empty.
		if(list3!= null && list3.size()>0){
			// The array is one longer than list3 because index 0 holds the "all" entry. Spinner
			// position p maps to list3 entry p-1; with three cities, positions run 0 to 3 and
			// position 2 reads list3.get(1).
			String [] s1=new String[list3.size()+1];
			 s1[0]="全部地市";
			for (int i = 0; i < list3.size(); i++) {
				s1[i+1]=list3.get(i).get("ssds").trim();
			}
			 sp3.setPrompt("所在地市");//设置标题
			 adapter3 = new ArrayAdapter<String>(this,
	                 R.layout.simple_spinner_item, s1);
	         adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	         sp3.setAdapter(adapter3);
		//	s1为地市内容
			 sp3.setOnItemSelectedListener(new SpinnerSelectedListener());
			sp3.setVisibility(View.VISIBLE);
		}
	}
	/**back键监听*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled on ACTION_DOWN with the slide-right animation, and the event is still
		// passed on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			onBackPressed();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Both spinners share this listener class, which tells them apart by comparing parent with sp3
	 * and sp4.
	 */
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
			if(parent==sp3){
				if(position>0){
					// Subtracting 1 skips the "all cities" header entry at position 0.
					dsCode=list3.get(position-1).get("ssdsCode");//地市
					
					// Counties are fetched for the newly chosen city, and a fresh adapter replaces
					// any earlier county list.
					list4= WsGetSsqxInfo.getSsqxInfo(dsCode,url);	
					if(list4!= null && list4.size()>0){//加载该市的区县
					String [] s1=new String[list4.size()+1];
					s1[0]="全部区县";
					for (int i = 0; i < list4.size(); i++) {
						s1[i+1]=list4.get(i).get("ssqx").trim();
					}
					adapter4 = new ArrayAdapter<String>(ExpertQueryActivity.this,
			                 R.layout.simple_spinner_item, s1);
			        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					sp4.setAdapter(adapter4);
					sp4.setOnItemSelectedListener(new SpinnerSelectedListener());
					sp4.setVisibility(View.VISIBLE);
					}else{
						// If the city has no counties, any earlier county choice is dropped and
						// the county spinner is hidden.
						qxCode="";
						sp4.setVisibility(View.GONE);
					}
				}else if(position==0){//全部市时
					 // Choosing "all cities" clears both codes, so the query is not filtered by
					 // area.
					 dsCode="";
					 qxCode="";
					 sp4.setVisibility(View.GONE);
				}
			 }else if(parent==sp4){
				 // A county choice only counts while a city code is set; otherwise qxCode is
				 // forced empty.
				 if(dsCode!=""){
					 if (position>0) {
						 qxCode=list4.get(position-1).get("ssqxCode");//县code
					}else{
						qxCode="";
					}
				}else{
					qxCode="";
				}
			 }
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}
}
