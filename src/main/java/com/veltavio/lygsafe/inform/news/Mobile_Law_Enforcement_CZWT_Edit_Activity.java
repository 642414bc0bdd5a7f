/*
 * Sets up a four-page screen whose first slot holds Mobile_Law_Enforcement_CZWT_Edit_Fragment,
 * followed by the shared FragmentPage2 to FragmentPage4. setView fills the inherited class, label
 * and bundle arrays at the same positions. Only the first bundle carries data: the area, user id
 * and user name from MyApplication, plus the caller's "type" extra. The back button and back key
 * both return with the push_right animations.
 */
package com.veltavio.lygsafe.inform.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basefragement.FragmentPage2;
import com.veltavio.lygsafe.basefragement.FragmentPage3;
import com.veltavio.lygsafe.basefragement.FragmentPage4;
import com.veltavio.lygsafe.basepackage.BaseActivity;
import com.veltavio.lygsafe.basepackage.ExitManager;
import com.veltavio.lygsafe.basepackage.MyApplication;

/**
 * 存在问题
 * 
 */
public class Mobile_Law_Enforcement_CZWT_Edit_Activity extends BaseActivity {
	private TextView txt_title;
	private MyApplication myApplication;

	public Mobile_Law_Enforcement_CZWT_Edit_Activity() {

	}
	
	@Override
	public void setView() {
		txt_title = (TextView) findViewById(R.id.common_title);
		txt_title.setText("存在问题");
		ExitManager.getInstance().addActivity(this);
		
		Intent intent = getIntent();
		
		// The cast fails with ClassCastException if the Application object is not a MyApplication.
		myApplication = (MyApplication) getApplication();
		String areaId = myApplication.getAreaId();
		String userId = myApplication.getUserId_2();
		String userName = myApplication.getUsername();
		
		// Framgent处理
		fragmentArray = new Class[] { Mobile_Law_Enforcement_CZWT_Edit_Fragment.class, FragmentPage2.class, FragmentPage3.class , FragmentPage4.class,};
		mTextviewArray = new String[] { "业务办理", "办公OA", "综合监管", "应急管理"};
		
		Bundle bundle0 = new Bundle();
		bundle0.putString("areaId", areaId);
		bundle0.putString("userName", userName);
		bundle0.putString("userId", userId);
		// When the starting Intent lacks "type", getStringExtra returns null and that null is
		// stored.
		bundle0.putString("type", intent.getStringExtra("type"));
		Bundle bundle1 = new Bundle();
		Bundle bundle2 = new Bundle();
		Bundle bundle3 = new Bundle();
		// Empty bundles fill positions 1 to 3 so that all three arrays keep four matching entries.
		bundle = new Bundle[] {bundle0, bundle1, bundle2, bundle3 };
	}

	@Override
	public void initView() {
	}

	@Override
	public void setListener() {
		// 返回
		left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);// 动画效果
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			onBackPressed();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);// 动画效果
		}
		// The event goes on to the superclass on every path, whether or not it was the back key.
		return super.onKeyDown(keyCode, event);
	}
	
}
