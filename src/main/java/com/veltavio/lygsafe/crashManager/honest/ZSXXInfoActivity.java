/*
 * Sets up a tabbed host screen for ZSXXInfoFragment on top of BaseActivity. setView sets the
 * title, registers the activity with ExitManager and fills the inherited fragment, label and
 * bundle arrays. The title's left button and the back key both go back with a slide-right
 * transition.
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

public class ZSXXInfoActivity extends BaseActivity{
	private MyApplication myApplication;
	@Override
	public void initView() {

	}
	@Override
	public void setView() {
		//顶部标题设置
		TextView titletext=(TextView) this.findViewById(R.id.common_title);
		titletext.setText("安全生产标准化证书内容");
		ExitManager.getInstance().addActivity(this);
		myApplication = (MyApplication) this.getApplication();
		
		this.getIntent();
		String areaId = myApplication.getAreaId();
		
		//设置显示页面
		fragmentArray = new Class[]{ZSXXInfoFragment.class,FragmentPage1.class,FragmentPage2.class ,FragmentPage4.class };
		mTextviewArray = new String[] {"综合监管","业务办理","办公OA","应急管理"};
		Bundle b1 = new Bundle();
		Bundle b2 = new Bundle();
		Bundle b3 = new Bundle();
		Bundle b4 = new Bundle();
		// b1 alone is given type "1" and the area id from the application object; the other
		// bundles are left empty.
		b1.putString("type", "1");
		b1.putString("areaId", areaId);
		System.out.println("OOOOOO"+areaId);
		bundle = new Bundle[]{b1,b2,b3,b4};
	}
	@Override
	public void setListener() {
		left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
				// The slide-right transition is set right after onBackPressed so it applies to
				// this screen's exit.
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			}
		});
	}
	
	@Override    
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // The back navigation fires only on the back key's down event, and the event still reaches
        // the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {          	
        	onBackPressed();
        	overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
        }  
        return super.onKeyDown(keyCode, event);  
    }
}
