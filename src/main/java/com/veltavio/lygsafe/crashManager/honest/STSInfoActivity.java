/*
 * Sets up the BaseActivity tab screen titled "三同时信息". setView registers the activity with
 * ExitManager, takes areaId from MyApplication, and fills fragmentArray, mTextviewArray and bundle
 * with four entries each, with STSInfoFragment first. The left button and the back key both go
 * back with the slide-right animation.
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

public class STSInfoActivity extends BaseActivity {
	private MyApplication myApplication;

	@Override
	public void setView() {
		((TextView) findViewById(R.id.common_title)).setText("三同时信息");

		ExitManager.getInstance().addActivity(this);// 添加activity
		// 传值
		myApplication = (MyApplication) this.getApplication();
		this.getIntent();
		// Read from the MyApplication instance rather than this activity's intent.
		String areaId = myApplication.getAreaId();

		// 初始化需要展示的界面
		fragmentArray = new Class[] { STSInfoFragment.class,
				FragmentPage1.class, FragmentPage2.class, FragmentPage4.class, };

		// 四个界面的字样
		mTextviewArray = new String[] { "综合监管", "业务办理", "办公OA", "应急管理" };
		// Only the first bundle is filled, with type "1" and areaId; the remaining three are
		// empty.
		Bundle bundle1 = new Bundle();
		Bundle bundle2 = new Bundle();
		Bundle bundle3 = new Bundle();
		Bundle bundle4 = new Bundle();
		bundle1.putString("type", "1");
		bundle1.putString("areaId", areaId);
		System.out.println("OOOOOO" + areaId);
		// The order matches fragmentArray, so bundle1 pairs with STSInfoFragment, which itself
		// reads "id" from the intent.
		bundle = new Bundle[] { bundle1, bundle2, bundle3, bundle4 };
	}

	@Override
	public void initView() {

	}

	@Override
	public void setListener() {
		// 左按钮点击模块
		left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
				// Runs after onBackPressed so the exit plays the push_right animations.
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key's ACTION_DOWN triggers this; super.onKeyDown still receives the event
		// and decides the return value.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			onBackPressed();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
