/*
 * Hosts a tabbed screen titled "储罐信息" whose first tab is CGXXInfoFragment, followed by three
 * shared pages. setView fills the fragmentArray, mTextviewArray and bundle fields it inherits from
 * BaseActivity. The three arrays are built in the same order, so index 0 pairs CGXXInfoFragment
 * with the label "综合监管" and with bundle b1. The title-bar button and the hardware back key both
 * leave the screen with a slide-right animation.
 */
package com.veltavio.lygsafe.crashManager.honest;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basefragement.FragmentPage1;
import com.veltavio.lygsafe.basefragement.FragmentPage2;
import com.veltavio.lygsafe.basefragement.FragmentPage4;
import com.veltavio.lygsafe.basepackage.BaseActivity;
import com.veltavio.lygsafe.basepackage.ExitManager;
import com.veltavio.lygsafe.basepackage.MyApplication;

public class CGXXInfoActivity extends BaseActivity{
	
	private MyApplication myApplication;
	
	@Override
	public void setView() {
		TextView title = (TextView) findViewById(R.id.common_title);
		title.setText("储罐信息");
		
		//添加Activity到堆栈
		ExitManager.getInstance().addActivity(this);
		// This cast needs MyApplication to be the app's registered Application class, or it throws
		// ClassCastException.
		myApplication = (MyApplication) getApplication();
		getIntent();
		//区域id
		String areaId = myApplication.getAreaId();
		
		fragmentArray = new Class[] { CGXXInfoFragment.class, FragmentPage1.class, FragmentPage2.class,
				FragmentPage4.class };
		mTextviewArray = new String[] { "综合监管", "业务办理", "办公OA", "应急管理" };
		Bundle b1 = new Bundle();    //综合监管
		Bundle b2 = new Bundle();    //业务办理
		Bundle b3 = new Bundle();    //办公OA
		Bundle b4 = new Bundle();    //应急管理
		// Only the first tab's bundle carries arguments: type "1" and the current area id. b2 to
		// b4 stay empty.
		b1.putString("type", "1");
		b1.putString("areaId", areaId);
		System.out.println("OOOOOO"+areaId);
		bundle = new Bundle[] { b1, b2, b3, b4};
	}
	
	@Override
	public void initView() {
		
	}
	
	@Override
	public void setListener() {
		left_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down of BACK triggers the exit animation, and the event is still passed to
		// super afterward.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			onBackPressed();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
