/*
 * Sets the title and fills the inherited fragmentArray, mTextviewArray and bundle arrays with four
 * entries each, in matching order, with KFXXFragment first beside three shared pages. The
 * title-bar back button and the hardware back key both exit through onBackPressed with a
 * slide-right animation.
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

public class KFXXActivity extends BaseActivity {
	
	
	
	private MyApplication myApplication;
	@Override
	public void setView() {
		((TextView) (findViewById(R.id.common_title))).setText("库房信息");
		ExitManager.getInstance().addActivity(this);
        myApplication = (MyApplication) this.getApplication();
		
		this.getIntent();
		// The area id is taken from the application object, not from this activity's intent.
		String areaId = myApplication.getAreaId();
		
		fragmentArray = new Class<?>[] { KFXXFragment.class, FragmentPage1.class,
				FragmentPage2.class, FragmentPage4.class };
		mTextviewArray = new String[] { "综合监管", "业务办理",
				"办公OA", "应急管理"};
		
		Bundle b0 = new Bundle();
		Bundle b1 = new Bundle();
		Bundle b2 = new Bundle();
		Bundle b3 = new Bundle();
		// Only the first bundle is filled, with a type of "1" and the area id; bundles b1 to b3
		// are passed empty.
		b0.putString("type","1");
		b0.putString("areaId",areaId);
		System.out.println("OOOOOO"+areaId);
		bundle = new Bundle[] { b0, b1, b2, b3 };
	}

	@Override
	public void initView() {
		
	}

	@Override
	public void setListener() {
		left_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				
				KFXXActivity.this.onBackPressed();
				// This follows onBackPressed so that the exit slides right.
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});

	}
	

	// 返回键事件监听
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// It acts only on a back-key down event, and it always returns the superclass result, even
		// after going back.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			KFXXActivity.this.onBackPressed();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

}
