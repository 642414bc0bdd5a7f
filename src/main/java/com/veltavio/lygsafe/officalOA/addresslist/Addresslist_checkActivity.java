/*
 * Configures a tabbed screen whose title depends on the "id" intent extra: a missing or empty id
 * gives "通讯录", any other value gives "部门选择". setView registers the activity with ExitManager and
 * hands BaseActivity three parallel arrays (fragment classes, tab labels, argument bundles), and
 * only the first tab receives the id. The title-bar left button and the hardware back key both go
 * back with the same slide-right animation.
 */
package com.veltavio.lygsafe.officalOA.addresslist;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basefragement.FragmentPage1;
import com.veltavio.lygsafe.basefragement.FragmentPage3;
import com.veltavio.lygsafe.basefragement.FragmentPage4;
import com.veltavio.lygsafe.basepackage.BaseActivity;
import com.veltavio.lygsafe.basepackage.ExitManager;

public class Addresslist_checkActivity extends BaseActivity {

	private TextView txt_title;
	@Override
	public void setView() {
		txt_title = (TextView)findViewById(R.id.common_title);
		String id = getIntent().getStringExtra("id");
		if (id == null || id.equals("")) {
			txt_title.setText("通讯录");
		}else{
			txt_title.setText("部门选择");
		}
		ExitManager.getInstance().addActivity(this);
		fragmentArray = new Class[] { Address_Check_Fragment.class,
				FragmentPage1.class, FragmentPage3.class, FragmentPage4.class };
		mTextviewArray = new String[] { "办公OA", "业务办理", "综合监管", "应急管理" };
		Bundle bundle01 = new Bundle();
		bundle01.putString("id", id);
		Bundle bundle02 = new Bundle();
		Bundle bundle03 = new Bundle();
		Bundle bundle04 = new Bundle();

		// Bundles are matched to fragmentArray and mTextviewArray by index, so all three arrays
		// must keep the same order and length.
		bundle = new Bundle[] { bundle01, bundle02, bundle03, bundle04 };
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
		if(keyCode == KeyEvent.KEYCODE_BACK) {
	   		// Only the press acts, not the release, so one tap of the key goes back once.
	   		if(event.getAction() == KeyEvent.ACTION_DOWN) {
	   			onBackPressed();
	   			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	   		}
	   	}
	   	return super.onKeyDown(keyCode, event);
	}
}
