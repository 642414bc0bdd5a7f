/*
 * Sets up a four-tab screen whose first tab shows supervisory duty details through
 * Jggblz_Info_Fragment, while the other three tabs use shared page fragments. setView fills the
 * tab class, label and argument arrays that the base activity consumes. Both the title-bar back
 * button and the hardware Back key leave with a right-slide animation.
 */
package com.veltavio.lygsafe.inform.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basefragement.FragmentPage2;
import com.veltavio.lygsafe.basefragement.FragmentPage3;
import com.veltavio.lygsafe.basefragement.FragmentPage4;
import com.veltavio.lygsafe.basepackage.BaseActivity;
import com.veltavio.lygsafe.basepackage.ExitManager;
import com.veltavio.lygsafe.basepackage.MyApplication;

/**
 * 监管干部履职详细信息处理
 */
public class Jggblz_Info_Activity extends BaseActivity {
	
	private MyApplication myApplication;
	private TextView txt_title;

	@Override
	public void setView() {
		txt_title = (TextView)findViewById(R.id.common_title);
		txt_title.setText("监管干部履职");
		ExitManager.getInstance().addActivity(this);
		Intent intent = getIntent();
		
		myApplication = (MyApplication)this.getApplication();
		String areaId = myApplication.getAreaId();
		String userName = myApplication.getUsername();
		String tbdw = myApplication.getTbdw();
		String phone = myApplication.getPhone();
		String infoId = intent.getStringExtra("id");
		String userId = myApplication.getUserId_2();
		
		// The three arrays are built in step, four entries each: fragment class, tab label and
		// argument bundle at the same position.
		fragmentArray = new Class[] {Jggblz_Info_Fragment.class,FragmentPage2.class,
				FragmentPage3.class,FragmentPage4.class};//Tab添加
		mTextviewArray = new String[] {"业务办理","办公OA","综合监管","应急管理"};//Tab文字显示
		// Only the first tab gets data: user details from the application, plus the record id and
		// type from the launching intent's id and type extras.
		Bundle bundle1 = new Bundle();
		bundle1.putString("areaId", areaId);
		bundle1.putString("userName", userName);
		bundle1.putString("tbdw", tbdw);
		bundle1.putString("phone", phone);
		bundle1.putString("infoId", infoId);
		bundle1.putString("userId", userId);
		bundle1.putString("type", intent.getStringExtra("type"));
		Bundle bundle2 = new Bundle();
		// The remaining tabs get empty bundles.
		Bundle bundle3 = new Bundle();
		Bundle bundle4 = new Bundle();
		bundle = new Bundle[] {bundle1,bundle2,bundle3,bundle4};
	}
	
	@Override
	public void initView() {

	}

	@Override
	public void setListener() {
		left_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		
	}
	
	/**
	 * 监听Back键按下事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Back runs onBackPressed with the right-slide transition, and the event is then still
			// passed to the superclass.
			onBackPressed();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
}
