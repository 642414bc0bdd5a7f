/*
 * Configures the screen for this category by filling the inherited fragment, label and bundle
 * arrays with YYHGInfoFragment first and three shared pages after it. Back navigation from both
 * the title button and the hardware back key calls onBackPressed and then overrides the transition
 * with a right-slide animation.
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

public class YYHGInfoActivity extends BaseActivity {
	private MyApplication myApplication;
	@Override
	public void setView() {
		TextView tv = (TextView) findViewById(R.id.common_title);
		tv.setText("使用危险化学品信息");
		ExitManager.getInstance().addActivity(this);
		myApplication = (MyApplication)getApplication();
		getIntent();
		String areaId = myApplication.getAreaId();
		fragmentArray = new Class[]{YYHGInfoFragment.class,FragmentPage1.class,FragmentPage2.class,FragmentPage4.class};
		mTextviewArray = new String[]{"综合监管","业务办理","办公OA","应急管理"};
		Bundle bundle1 = new Bundle();
		Bundle bundle2 = new Bundle();
		Bundle bundle3 = new Bundle();
		Bundle bundle4 = new Bundle();
		// Only the first bundle is filled, with type "1" and the area id read from the application
		// object. Bundles two to four are passed empty.
		bundle1.putString("type", "1");
		bundle1.putString("areaId", areaId);
		System.out.println("OOOOOO"+areaId);
		bundle=new Bundle[] { bundle1,bundle2,bundle3,bundle4 };
		
	}

	@Override
	public void initView() {

	}

	@Override
	public void setListener() {
		// left_btn is inherited. This handler mirrors the back-key path in onKeyDown, so both
		// exits run onBackPressed and animate the same way.
		left_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
				YYHGInfoActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				onBackPressed();
				YYHGInfoActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		}
		return super.onKeyDown(keyCode,event);
	}

}
