/*
 * Shows one expert's details. The name from the starting Intent is sent, with the configured
 * web-service url, to WsGetExpertDetailInfo, and the first row returned fills sixteen text views.
 * setupView must run before the lookup because it reads name and url and binds the views that init
 * writes to.
 */
package com.veltavio.lygsafe.colsup.expert;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.colsup.expert.dao.WsGetExpertDetailInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 专家信息详情
 * @property list 返回的查询数据
 * @property name 查询的专家姓名
 */

public class ExpertDetailActivity extends Activity {
	private List<HashMap<String, String>>list=new ArrayList<HashMap<String,String>>();
	/**
	 * Replaced in setupView by the Intent's "name" extra, which is null if the extra is missing.
	 */
	private String name="";
	private TextView ex_name;
	private TextView ex_sex;
	private TextView ex_birth;
	private TextView ex_addr;
	private TextView ex_bm;
	private TextView ex_dwdz;
	private TextView ex_xl;
	private TextView ex_ucode;
	private TextView ex_zw;
	private TextView ex_cszy;
	private TextView ex_tc;
	private TextView ex_zc;
	private TextView ex_dh;
	private TextView ex_bgdh;
	private TextView ex_zzdz;
	private TextView ex_email;
	private ImageButton leftBtn;//返回按钮
	private String url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expert_detail);
		setupView();	
		list=WsGetExpertDetailInfo.getExpertDetailInfo(name, url);
		// With no rows, init is skipped and the views keep their layout defaults; the back button
		// is still wired.
		if(list!=null&&list.size()>0){
			init();
		}
		addListener();
	}

	/**
	 * 事件监听
	 */
	private void addListener() {
		// The header back button leaves with a right-slide transition; overridePendingTransition
		// follows onBackPressed so that it applies to this exit.
		leftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();		
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			}
		});
		
	}

	/**
	 * 初始化界面
	 */
	
	private void init() {
		// The name view shows the requested name rather than a value from the reply. Every other
		// view reads one key of the first row, and a key missing from the map gives null.
		ex_name.setText(name);
		ex_sex.setText(list.get(0).get("sex"));
		ex_birth.setText(list.get(0).get("birth"));
		ex_addr.setText(list.get(0).get("gzdw"));
		ex_bm.setText(list.get(0).get("szbm"));
		ex_dwdz.setText(list.get(0).get("dwAddr"));
		ex_ucode.setText(list.get(0).get("dwyb"));
		ex_zw.setText(list.get(0).get("zw"));
		ex_cszy.setText(list.get(0).get("zy"));
		ex_tc.setText(list.get(0).get("jstc"));
		ex_zc.setText(list.get(0).get("jszc"));
		ex_dh.setText(list.get(0).get("phoneNum"));
		ex_bgdh.setText(list.get(0).get("bgNum"));
		ex_zzdz.setText(list.get(0).get("zzdz"));
		ex_email.setText(list.get(0).get("email"));
		ex_xl.setText(list.get(0).get("xl"));
	}

	/**
	 * 界面组件绑定及初始化
	 */ 
	private void setupView() {
		url = getResources().getString(R.string.url);
		name=getIntent().getStringExtra("name");
		leftBtn=(ImageButton) findViewById(R.id.left_btn);
		ex_name=(TextView) findViewById(R.id.ex_name);// 姓名
		ex_sex=(TextView) findViewById(R.id.ex_sex);//性别
		ex_birth=(TextView) findViewById(R.id.ex_birth);
		ex_addr=(TextView) findViewById(R.id.ex_addr);
		ex_bm=(TextView) findViewById(R.id.ex_bm);
		ex_dwdz=(TextView) findViewById(R.id.ex_dwdz);
		ex_xl=(TextView) findViewById(R.id.ex_xl);
		ex_ucode=(TextView) findViewById(R.id.ex_ucode);
		ex_zw=(TextView) findViewById(R.id.ex_zw);
		ex_cszy=(TextView) findViewById(R.id.ex_cszy);
		ex_tc=(TextView) findViewById(R.id.ex_tc);
		ex_zc=(TextView) findViewById(R.id.ex_zc);
		ex_dh=(TextView) findViewById(R.id.ex_dh);
		ex_bgdh=(TextView) findViewById(R.id.ex_bgdh);
		ex_zzdz=(TextView) findViewById(R.id.ex_zzdz);
		ex_email=(TextView) findViewById(R.id.ex_email);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key does the same as leftBtn, going back with the right-slide
		// transition; the event is then still passed to the superclass.
		if(keyCode==KeyEvent.KEYCODE_BACK&&event.getAction() == KeyEvent.ACTION_DOWN){
			onBackPressed();
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode,event);
	}
}
