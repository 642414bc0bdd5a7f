/*
 * Hosts the report registration screen: it sets the page title, reads area, user id and user name
 * from the application object, and hands them to the first of four fragment tabs along with the
 * launching intent's "type" extra. The other three tabs get empty bundles. The title's left button
 * and the hardware back key both leave through onBackPressed with a slide-right transition.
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

/**
 *举报中心
 * 
 *
 */
public class Report_Register_Activity extends BaseActivity {

	private MyApplication myApplication;
	private TextView txt_title;

	@Override
	public void setView() {

		txt_title = (TextView) this.findViewById(R.id.common_title);
		txt_title.setText("举报登记");
		ExitManager.getInstance().addActivity(this);
		Intent intent = this.getIntent();
		myApplication = (MyApplication) getApplication();
		String areaId = myApplication.getAreaId();
		String userId = myApplication.getUserId_2();
		String userName = myApplication.getUsername();

		// The three arrays line up by index, so entry 0 pairs Report_Register_Fragment with the
		// first label and with bd01, which carries the areaId and userId that fragment reads in
		// setupView.
		fragmentArray = new Class[] { Report_Register_Fragment.class,
				FragmentPage2.class, FragmentPage3.class, FragmentPage4.class };
		mTextviewArray = new String[] { "业务办理", "办公OA", "综合监管", "应急管理" };
		Bundle bd01 = new Bundle();
		bd01.putString("areaId", areaId);
		bd01.putString("userName", userName);
		bd01.putString("userId", userId);
		bd01.putString("type", intent.getStringExtra("type"));
		Bundle bd02 = new Bundle();
		Bundle bd03 = new Bundle();
		Bundle bd04 = new Bundle();
		bundle = new Bundle[] { bd01, bd02, bd03, bd04 };
	}

	@Override
	public void initView() {

	}

	@Override
	public void setListener() {

		// 返回事件
		left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
				// This is set right after onBackPressed so the closing screen slides out to the
				// right, the reverse of the left slide the list uses when it opens a screen.
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		});

	}

	/**
	 * 重写按键事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// This reacts only to the down event of the back key; every key event, this one
			// included, is still passed on to the superclass.
			onBackPressed();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}

		return super.onKeyDown(keyCode, event);
	}

}
