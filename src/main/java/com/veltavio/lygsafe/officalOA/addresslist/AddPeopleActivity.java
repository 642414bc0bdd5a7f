/*
 * Hosts the add-person screen on BaseActivity with AddPeopleFragment as its first page and three
 * shared pages after it. setView sets the title, registers with ExitManager and fills the
 * inherited tab arrays with four empty Bundles. The header's left button goes back with a
 * slide-right animation.
 */
package com.veltavio.lygsafe.officalOA.addresslist;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basefragement.FragmentPage1;
import com.veltavio.lygsafe.basefragement.FragmentPage3;
import com.veltavio.lygsafe.basefragement.FragmentPage4;
import com.veltavio.lygsafe.basepackage.BaseActivity;
import com.veltavio.lygsafe.basepackage.ExitManager;

public class AddPeopleActivity extends BaseActivity {

	private TextView txt_title;
	@Override
	public void setView() {
		txt_title = (TextView)findViewById(R.id.common_title);
		txt_title.setText("新增人员");
		ExitManager.getInstance().addActivity(this);
		// Entries line up by position with mTextviewArray and bundle, so AddPeopleFragment pairs
		// with "办公OA" and bundle01.
		fragmentArray = new Class[] { AddPeopleFragment.class,
				FragmentPage1.class, FragmentPage3.class, FragmentPage4.class };
		mTextviewArray = new String[] { "办公OA", "业务办理", "综合监管", "应急管理" };
		Bundle bundle01 = new Bundle();
		Bundle bundle02 = new Bundle();
		Bundle bundle03 = new Bundle();
		Bundle bundle04 = new Bundle();

		// All four Bundles are empty, so no page gets arguments from this screen.
		bundle = new Bundle[] { bundle01, bundle02, bundle03, bundle04 };
	}
	@Override
	public void initView() {
	}
	@Override
	public void setListener() {
		// left_btn is inherited from BaseActivity and is found before setListener runs.
		left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	}
}
