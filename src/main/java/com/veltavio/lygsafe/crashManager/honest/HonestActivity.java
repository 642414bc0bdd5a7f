/*
 * Configures a tabbed screen whose first tab is HonestFragment, filling in the fragment classes,
 * tab labels and per-tab Bundles inside the setView hook that BaseActivity declares; initView is
 * left empty. Only the first tab's Bundle receives values: "type" set to "1" and the area id read
 * from MyApplication, which is also printed to standard output. The title bar's back button and
 * the hardware back key both call onBackPressed and then apply the slide-right transition.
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

public class HonestActivity extends BaseActivity {
	
	private MyApplication myApplication;

	@Override
	public void setView() {
		TextView title = (TextView) findViewById(R.id.common_title);
		title.setText("企业诚信承诺");
		ExitManager.getInstance().addActivity(HonestActivity.this);
		myApplication=(MyApplication) getApplication();
		
		getIntent();
		String areaId=myApplication.getAreaId();
		//四组fragement 集合
		fragmentArray = new Class[]{HonestFragment.class,FragmentPage1.class,FragmentPage2.class,FragmentPage4.class};      
		//四组tab 集合
		mTextviewArray = new String[]{"综合监管", "业务办理", "办公OA","应急管理"}; 
		//存值    
		Bundle b1=new Bundle();
		Bundle b2=new Bundle();
		Bundle b3=new Bundle();
		Bundle b4=new Bundle();
		//接收value值
		b1.putString("type","1" );
		b1.putString("areaId",areaId );
		System.out.println("OOOOOO"+areaId);
		//存储一个bundle集合
	    bundle=new Bundle[]{b1,b2,b3,b4};
	}

	@Override
	public void initView() {
		
	}

	@Override
	public void setListener() {
		left_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HonestActivity.this.onBackPressed();
				HonestActivity.this.overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
				
			}
		});
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts only on key-down of the back key, and still passes every key event on to
		// super.onKeyDown afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			HonestActivity.this.onBackPressed();
			HonestActivity.this.overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

}
