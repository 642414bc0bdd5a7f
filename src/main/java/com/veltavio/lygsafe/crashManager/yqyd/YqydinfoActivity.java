/*
 * Sets up a four-tab screen through BaseActivity. setView sets the title, registers the activity
 * with ExitManager and fills the parallel arrays fragmentArray, mTextviewArray and bundle. Both
 * the title-bar back button and the hardware back key call onBackPressed with a right-slide
 * animation.
 */
package com.veltavio.lygsafe.crashManager.yqyd;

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

public class YqydinfoActivity extends BaseActivity {

	private MyApplication myApplication;

	// 赋值和设置标题
	@Override
	public void setView() {
		((TextView) findViewById(R.id.common_title)).setText("一企一档企业列表");
		ExitManager.getInstance().addActivity(this);
		myApplication = (MyApplication) getApplication();
		getIntent();
		// areaId comes from MyApplication, not from the intent's extras.
		String areaId = myApplication.getAreaId();
		fragmentArray = new Class[] { YqydinfoFragment.class, FragmentPage1.class, FragmentPage2.class,
				FragmentPage4.class, };
		mTextviewArray = new String[] { "综合监管", "业务办理", "办公OA", "应急管理", };
		// The arrays line up by index, so only the first tab, YqydinfoFragment, gets type "1" and
		// areaId; the other three tabs get empty bundles.
		Bundle type1 = new Bundle();
		Bundle type2 = new Bundle();
		Bundle type3 = new Bundle();
		Bundle type4 = new Bundle();
		type1.putString("type", "1");
		type1.putString("areaId", areaId);
		System.out.println("OOOOOO"+areaId);
		bundle = new Bundle[] { type1, type2, type3, type4 };
	}

	// 初始化空间
	@Override
	public void initView() {
	}

	// 监听
	@Override
	public void setListener() {
		// 返回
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
		// 点击返回
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// onBackPressed()结束当前的活动，配合overridePendingTransition定义返回动画；
			onBackPressed();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
