/*
 * Sets up the BaseActivity tab screen titled for hazardous-chemical pipelines. setView registers
 * the activity with ExitManager, reads areaId from MyApplication, and fills the inherited
 * fragmentArray, mTextviewArray and bundle fields in matching four-entry order, with
 * SSGDInfoFragment first. Both the title-bar left button and the hardware back key call
 * onBackPressed and then play the slide-right animation.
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

public class SSGDInfoActivity extends BaseActivity {
	private MyApplication myApplication;

	@Override
	public void setView() {
		((TextView) findViewById(R.id.common_title)).setText("危化品输送管道");

		ExitManager.getInstance().addActivity(this);// 添加activity
		// 传值
		myApplication = (MyApplication) this.getApplication();
		this.getIntent();
		// areaId comes from the application object, so it is shared state set elsewhere, not an
		// intent extra.
		String areaId = myApplication.getAreaId();

		// 初始化需要展示的界面
		fragmentArray = new Class[] { SSGDInfoFragment.class,
				FragmentPage1.class, FragmentPage2.class, FragmentPage4.class, };

		// 四个界面的字样
		mTextviewArray = new String[] { "综合监管", "业务办理", "办公OA", "应急管理" };
		// Only bundle1 receives values; the other three stay empty. SSGDInfoFragment reads its id
		// from this activity's intent rather than from these bundles.
		Bundle bundle1 = new Bundle();
		Bundle bundle2 = new Bundle();
		Bundle bundle3 = new Bundle();
		Bundle bundle4 = new Bundle();
		bundle1.putString("type", "1");
		bundle1.putString("areaId", areaId);
		System.out.println("OOOOOO" + areaId);
		// Index i here lines up with fragmentArray[i] and mTextviewArray[i], so bundle1 belongs
		// with SSGDInfoFragment.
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
				// Called right after onBackPressed so the closing transition slides out to the
				// right.
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts only on the ACTION_DOWN of the back key; the event still reaches super.onKeyDown,
		// whose result is returned.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			onBackPressed();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
