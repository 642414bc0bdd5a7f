/*
 * Hosts the accident-report list screen. setView sets the title and registers the activity with
 * ExitManager. It then fills the inherited fragmentArray, mTextviewArray and bundle arrays:
 * Accident_Letters_Fragment sits at index 0 with a Bundle of area, user and type values, and
 * FragmentPage2–4 get empty Bundles. The title-bar back button and the hardware back key both call
 * onBackPressed and play the right-slide animation.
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

public class Accident_Letters_Activity extends BaseActivity {

	private TextView txt_title;
	private MyApplication myApplication;
	@Override
	public void setView() {
		txt_title = (TextView)findViewById(R.id.common_title);
		txt_title.setText("事故快报");
		ExitManager.getInstance().addActivity(this);
		Intent intent = getIntent();
		myApplication = (MyApplication)getApplication();
		// Session values are read from MyApplication, with the user id taken from getUserId_2; a
		// null value is stored in the Bundle as null.
		String areaId = myApplication.getAreaId();
		String userId = myApplication.getUserId_2();
		String userName = myApplication.getUsername();
		// The three arrays are index-aligned, so entry i of each describes the same page, and
		// adding or reordering a page means changing all three together.
		fragmentArray = new Class[] { Accident_Letters_Fragment.class, FragmentPage2.class, FragmentPage3.class,
				FragmentPage4.class };
		mTextviewArray = new String[] { "业务办理", "办公OA", "综合监管", "应急管理" };
		Bundle bHome = new Bundle();
		bHome.putString("areaId", areaId);
		bHome.putString("userName", userName);
		bHome.putString("userId", userId);
		// type is copied from the launching Intent and is null when the caller set no such extra.
		bHome.putString("type", intent.getStringExtra("type"));
		Bundle b2 = new Bundle();
		Bundle b3 = new Bundle();
		Bundle b4 = new Bundle();
		bundle = new Bundle[] { bHome, b2, b3, b4 };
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
		// Only the ACTION_DOWN of the back key starts back navigation here, and the event is still
		// passed to the superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			onBackPressed();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

}
