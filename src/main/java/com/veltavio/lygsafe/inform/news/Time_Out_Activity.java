/*
 * Hosts the time-limit warning screen, built the same way as the report-registration screen.
 * setView sets the header title, registers with ExitManager, and fills the inherited
 * fragmentArray, mTextviewArray and bundle arrays with four entries each, with Time_Out_Fragment
 * as the first tab. Only that first tab's bundle carries data: the area id, user id and login name
 * from MyApplication, plus the launching intent's "type" extra.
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

public class Time_Out_Activity extends BaseActivity {
	private TextView txt_title;
	private MyApplication myApplication;
	@Override
	public void setView() {
		txt_title = (TextView)findViewById(R.id.common_title);
		txt_title.setText("时效预警");
		ExitManager.getInstance().addActivity(this);
		Intent intent = getIntent();
		myApplication = (MyApplication)getApplication();
		String areaId = myApplication.getAreaId();
		String userId = myApplication.getUserId_2();
		String userName = myApplication.getUsername();
		//Fragment数组
		fragmentArray = new Class[]{Time_Out_Fragment.class,FragmentPage2.class, FragmentPage3.class, FragmentPage4.class};
		//标题数组
		mTextviewArray = new String[]{"业务办理", "办公OA", "综合监管", "应急管理"};
		Bundle b1 = new Bundle();
		b1.putString("areaId", areaId);
		b1.putString("userName", userName);
		b1.putString("userId", userId);
		b1.putString("type", intent.getStringExtra("type"));
		
		Bundle b2 = new Bundle();
		Bundle b3 = new Bundle();
		Bundle b4 = new Bundle();
		bundle = new Bundle[]{b1, b2, b3, b4};
	}

	@Override
	public void initView() {

	}

	@Override
	public void setListener() {
		// The header's left button and the Back key both go through onBackPressed and then apply
		// the push_right_in and push_right_out animations, so the screen slides out to the right
		// either way.
		left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Time_Out_Activity.this.onBackPressed();
				Time_Out_Activity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		
			}
		});		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 if(keyCode == event.KEYCODE_BACK && event.getAction() == event.ACTION_DOWN){
			 Time_Out_Activity.this.onBackPressed();
			Time_Out_Activity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		
		}
		return super.onKeyDown(keyCode, event);
	}
}
