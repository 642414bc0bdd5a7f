/*
 * Opens the company list screen with the filters chosen on the search form: setView registers the
 * activity with ExitManager, reads qxCode, xzCode, dwName and ssqy from the launching intent and
 * copies them into b1, the bundle placed beside BaseInfoListFragment in the first slot of the
 * inherited arrays. The title-bar back button and the hardware back key both close it with the
 * slide-right animation.
 */
package com.veltavio.lygsafe.crashManager.companyinfo;

import android.content.Intent;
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

public class BaseInfoListActivity extends BaseActivity {
	@Override
	public void setView() {
		((TextView) findViewById(R.id.common_title)).setText("企业列表");
		// 把这个activity加入链表，方便后期退出
		ExitManager.getInstance().addActivity(this);
		Intent intent = getIntent();
		String qxCode = intent.getStringExtra("qxCode");
		String xzCode = intent.getStringExtra("xzCode");
		String dwName = intent.getStringExtra("dwName");
		intent.getStringExtra("areaId");
		String ssqy = intent.getStringExtra("ssqy");
		fragmentArray = new Class[] { BaseInfoListFragment.class,
				FragmentPage1.class, FragmentPage2.class, FragmentPage4.class };
		mTextviewArray = new String[] { "综合监管", "业务办理", "办公OA","应急管理" };
		// Only b1 carries data; extras missing from the intent are stored as null under the same
		// keys.
		Bundle b1 = new Bundle();
		Bundle b2 = new Bundle();
		Bundle b3 = new Bundle();
		Bundle b4 = new Bundle();

		b1.putString("qxCode", qxCode);
		b1.putString("xzCode", xzCode);
		b1.putString("dwName", dwName);
		b1.putString("ssqy", ssqy);
		bundle = new Bundle[] { b1, b2, b3, b4 };
	}

	@Override
	public void initView() {

	}

	@Override
	public void setListener() {
		left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key's key-down triggers the exit; super.onKeyDown still receives every
		// event.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			onBackPressed();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
