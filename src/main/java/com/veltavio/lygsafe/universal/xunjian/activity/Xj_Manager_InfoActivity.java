/*
 * Hosts the inspection module as a four-tab screen, each tab running its own activity, and opens
 * on the tab named by the "target" extra. onCreate runs initTab, then init, then setTab. setTab
 * needs the tabHost from initTab and the radio buttons from init. The radio buttons switch tabs
 * only when a user name is stored in the "xj_user" preferences. The left button and back key go to
 * the main screen through ExitManager, and the logout button clears the stored user.
 */
package com.veltavio.lygsafe.universal.xunjian.activity;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.veltavio.lygsafe.MainActivity;
import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.CheckNet;
import com.veltavio.lygsafe.basepackage.ExitManager;
import com.veltavio.lygsafe.basepackage.TipsTool;

public class Xj_Manager_InfoActivity extends TabActivity{
	/**
	 * Stays null when initTab finds no network connection.
	 */
	TabHost tabHost;
	private ImageButton left_btn;
	private ImageButton xj_cancle_user;
	private RadioButton xj_tips_pic;
	private RadioButton xj_tips_kq;
	private RadioButton xj_check_info;
	private RadioButton xj_check_reform;
	private String DanWeiId;
	/**
	 * Declared but never assigned here; only sp is used.
	 */
	private SharedPreferences spInit;
	private TipsTool tipsTool;
	private TextView xj_start_title;
	private SharedPreferences sp;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xj_manager_info);
		ExitManager.getInstance().addActivity(this);
		initTab();
		init();
		setTab();
	}
	private void setTab() {
		// 无网络时未创建标签页
		if(tabHost==null){
			return;
		}
		// A missing or unrecognised target leaves whichever tab the TabHost already shows. A known
		// tag also checks the matching radio button so the button strip agrees with the tab.
		String target=getIntent().getStringExtra("target");
		if(target!=null&&target.equals("xjtipsPic")){
			tabHost.setCurrentTabByTag("xjtipsPic");
			xj_tips_pic.setChecked(true);
		}else if(target!=null&&target.equals("xjkqtj")){
			tabHost.setCurrentTabByTag("xjkqtj");
			xj_tips_kq.setChecked(true);
		}else if(target!=null&&target.equals("checkInfo")){
			tabHost.setCurrentTabByTag("checkInfo");
			xj_check_info.setChecked(true);
		}else if(target!=null&&target.equals("checkReform")){
			tabHost.setCurrentTabByTag("checkReform");
			xj_check_reform.setChecked(true);
		}
	}

	private void init() {
		xj_tips_pic=(RadioButton) findViewById(R.id.xj_tips_pic);
		xj_tips_kq=(RadioButton) findViewById(R.id.xj_tips_kq);
		xj_check_info=(RadioButton) findViewById(R.id.xj_check_info);
		xj_check_reform=(RadioButton) findViewById(R.id.xj_check_reform);
		left_btn=(ImageButton) findViewById(R.id.left_btn);
		xj_cancle_user=(ImageButton) findViewById(R.id.xj_cancle_user);
		xj_start_title=(TextView) findViewById(R.id.xj_start_title);
		// The user name is read from key "xj_name" in the private "xj_user" preferences.
		sp=this.getSharedPreferences("xj_user", Context.MODE_PRIVATE);
		String userName=sp.getString("xj_name", null);
		// With no stored name, no click listeners are attached, so the buttons and tab buttons do
		// nothing.
		if(userName!=null&&!userName.equals("")){
			xj_start_title.setText("巡检管理（"+userName+"）");
			left_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(Xj_Manager_InfoActivity.this,MainActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
					// Calls exit on the ExitManager that each screen here registers with in
					// onCreate.
					ExitManager.getInstance().exit();
				}
			});
			xj_cancle_user.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing all keys removes "xj_name", so the next visit to this screen finds
					// no user.
					sp.edit().clear().commit();
					Intent intent=new Intent(Xj_Manager_InfoActivity.this,MainActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
					Xj_Manager_InfoActivity.this.finish();
				}
			});
			xj_tips_pic.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// The radio buttons act as the tab strip; these tags must match the ones
					// registered in initTab.
					tabHost.setCurrentTabByTag("xjtipsPic");
				}
			}); 
			xj_tips_kq.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					tabHost.setCurrentTabByTag("xjkqtj");
				}
			});
			xj_check_info.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					tabHost.setCurrentTabByTag("checkInfo");
				}
			}); 
			xj_check_reform.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					tabHost.setCurrentTabByTag("checkReform");
				}
			});
		}else{
			Toast.makeText(this, "用户不存在！", 1000).show();
		}
	}
 
	private void initTab() {
		boolean networkOk = CheckNet.isConnect(this);
		if (networkOk) {
			try {
				tabHost = getTabHost();
				TabHost.TabSpec spec;
				Intent intent;
				intent = new Intent(this, Xj_Tips_Activity.class);
				// Each tab uses the same string for tag and indicator, and setTab and the radio
				// buttons look tabs up by these tags.
				spec = tabHost.newTabSpec("xjtipsPic")
						.setIndicator("xjtipsPic")
						.setContent(intent);
				tabHost.addTab(spec);
				intent = new Intent(this, Xj_Kq_Activity.class);
				spec = tabHost
						.newTabSpec("xjkqtj")
						.setIndicator("xjkqtj").setContent(intent);
				tabHost.addTab(spec);
				intent = new Intent(this, Xj_Chck_InfoActivity.class);
				spec = tabHost
						.newTabSpec("checkInfo")
						.setIndicator("checkInfo").setContent(intent);
				tabHost.addTab(spec);
				intent = new Intent(this, Xj_Check_ReformActivity.class);
				spec = tabHost
						.newTabSpec("checkReform")
						.setIndicator("checkReform").setContent(intent);
				tabHost.addTab(spec);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			// Without a network connection no tabs are built; confirming the dialog dismisses it
			// and finishes this screen.
			new AlertDialog.Builder(this)
					.setTitle("网络异常")
					.setMessage("网络连接失败,请确认网络连接")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
									Xj_Manager_InfoActivity.this.finish();
								}
							}).show();
		}
	}

	
	
	/********* 按返回按钮事件 ************/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { // 监听返回键
		// Back opens the main screen and calls ExitManager exit, the same as the left button; the
		// event is still passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent intent=new Intent(Xj_Manager_InfoActivity.this,MainActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			ExitManager.getInstance().exit();
		}
		return super.onKeyDown(keyCode, event);
		
	}
	
	 
	 
}
