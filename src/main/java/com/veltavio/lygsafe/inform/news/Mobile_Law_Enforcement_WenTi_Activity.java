/*
 * Hosts the problem-list screen titled 存在问题 as the first of four tabs, with FragmentPage2 to
 * FragmentPage4 after it. setView fills the inherited fragmentArray, mTextviewArray and bundle
 * arrays, which must stay the same length and order. It gives the first tab the user's area, id,
 * name and the intent's type. The back key and title-bar button both leave with a right-slide
 * transition.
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
 * @ClassName: Mobile_Law_Enforcement_WenTi_Activity
 * @Description: 执法问题列表
 */
public class Mobile_Law_Enforcement_WenTi_Activity extends BaseActivity{
	private TextView txt_title;//标题
	private MyApplication myApplication;

	@Override
	public void setView(){
		txt_title = (TextView)findViewById(R.id.common_title);
		txt_title.setText("存在问题");
		ExitManager.getInstance().addActivity(this);
        
        // The intent's type extra is copied into the first tab's arguments. It is null if the
        // caller did not supply it.
        Intent intent = getIntent();
		myApplication=(MyApplication)getApplication();//获取全部变量的context类型
		String areaId = myApplication.getAreaId();
		String userId = myApplication.getUserId_2();
		String userName = myApplication.getUsername();
		 //fragment资源
		fragmentArray = new Class[] { 
				Mobile_Law_Enforcement_WenTi_Fragment.class,  // 执法问题
			FragmentPage2.class,  // 办公OA
			FragmentPage3.class,  // 综合监管
			FragmentPage4.class// 应急管理
			};
		//FragmentTabhost标题
		mTextviewArray = new String[] { "业务办理","办公OA", "综合监管", "应急管理"};
		// Only Mobile_Law_Enforcement_WenTi_Fragment receives values. b2 to b4 are left empty for
		// the other tabs.
		Bundle b1 = new Bundle();b1.putString("areaId", areaId);b1.putString("userName", userName);b1.putString("userId", userId);b1.putString("type", intent.getStringExtra("type"));
		Bundle b2 = new Bundle();
		Bundle b3 = new Bundle();
		Bundle b4 = new Bundle();
		bundle = new Bundle[] { b1,b2,b3,b4  };
		
	}
	@Override
	public void initView(){
		
	}
	@Override
	public void setListener(){
		left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Only the back key-down is acted on, and super.onKeyDown still receives the event
	    // afterwards.
	    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
	    	onBackPressed();
	    	overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	    }
	    return super.onKeyDown(keyCode, event);
	}

}
