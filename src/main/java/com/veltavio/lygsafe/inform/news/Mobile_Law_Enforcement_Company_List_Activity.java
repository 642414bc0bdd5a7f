/*
 * Sets up a screen whose first page is Mobile_Law_Enforcement_Company_List_Fragment, followed by
 * three shared pages, and registers itself with ExitManager. setView reads the area id, user id
 * and user name from MyApplication, adds the "type" extra from the launching Intent, and packs
 * them into the first page's Bundle. The other three Bundles stay empty. The toolbar back button
 * and the hardware back key both leave through onBackPressed with the same right-slide transition.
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

public class Mobile_Law_Enforcement_Company_List_Activity extends BaseActivity {
	private TextView txt_title;
	private MyApplication myApplication;

	@Override
	public void setView() {
		txt_title = (TextView) findViewById(R.id.common_title);
		txt_title.setText("企业列表");
		ExitManager.getInstance().addActivity(this);
		Intent intent = getIntent();
		myApplication = (MyApplication) getApplication();
		String areaId = myApplication.getAreaId();// 获取所属区域编号
		String userId = myApplication.getUserId_2();// 获取该用户的id
		String userName = myApplication.getUsername();//获取该用户的姓名信息
		// fragmentArray, mTextviewArray and bundle are inherited parallel arrays. Index 0 pairs
		// this screen's fragment with the first label and b1, so all three must keep the same
		// length and order.
		fragmentArray = new Class[] { Mobile_Law_Enforcement_Company_List_Fragment.class,
				FragmentPage2.class, FragmentPage3.class, FragmentPage4.class };
		mTextviewArray = new String[] { "业务办理", "办公OA", "综合监管", "应急管理" };
		Bundle b1 = new Bundle();
		b1.putString("areaId", areaId);
		b1.putString("userName", userName);// 该用户的姓名信息
		b1.putString("userId", userId);// 该用户的id
		// getStringExtra returns null when the launcher set no "type" extra, so the fragment may
		// get a null type.
		b1.putString("type", intent.getStringExtra("type"));
		Bundle b2 = new Bundle();
		Bundle b3 = new Bundle();
		Bundle b4 = new Bundle();
		bundle = new Bundle[] { b1, b2, b3, b4 };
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
		// Only the down event of the back key triggers the exit and transition; every key is still
		// passed to the superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			onBackPressed();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
