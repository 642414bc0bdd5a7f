/*
 * Hosts WHPSGInfoFragment as the first of four fragment classes handed to BaseActivity. It sets
 * the title, registers with the shared ExitManager instance, and gives back navigation a
 * slide-to-the-right transition from both the left button and the back key.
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

public class WHPSGInfoActivity extends BaseActivity {
	private MyApplication myApplication;
	@Override
	public void setView() {
		((TextView)findViewById(R.id.common_title)).setText("危化品事故信息");
		ExitManager.getInstance().addActivity(this);
		myApplication = (MyApplication) getApplication();
		getIntent();
		String areaId = myApplication.getAreaId();
		// fragmentArray, mTextviewArray and bundle each get four entries in the same order. Only
		// the first bundle carries data, the type "1" and the area id read from MyApplication.
		this.fragmentArray = new Class[] { WHPSGInfoFragment.class, FragmentPage1.class,
				FragmentPage2.class, FragmentPage4.class };
		this.mTextviewArray = new String[] { "综合监管", "业务办理", "办公OA", "应急管理" };
		Bundle b0 = new Bundle();
		Bundle b1 = new Bundle();
		Bundle b2 = new Bundle();
		Bundle b3 = new Bundle();
		b0.putString("type", "1");
		b0.putString("areaId", areaId);
		System.out.println("OOOOOO"+areaId);
		this.bundle = new Bundle[] { b0, b1, b2, b3 };
	}

	@Override
	public void initView() {}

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
		// Checking ACTION_DOWN reacts to the press rather than the release; the transition matches
		// the left button's listener.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			onBackPressed();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
