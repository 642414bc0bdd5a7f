/*
 * Sets up the penalty-cause screen: setView sets the title, registers the activity with
 * ExitManager, and fills the inherited fragmentArray, mTextviewArray and bundle fields for four
 * tabs. The left button goes back with a slide-right transition.
 */
package com.veltavio.lygsafe.crashManager.punish;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basefragement.FragmentPage1;
import com.veltavio.lygsafe.basefragement.FragmentPage2;
import com.veltavio.lygsafe.basefragement.FragmentPage4;
import com.veltavio.lygsafe.basepackage.BaseActivity;
import com.veltavio.lygsafe.basepackage.ExitManager;

public class Punish_Reason_Activity extends BaseActivity {

	private TextView txt_title;

	@Override
	public void setView() {

		//设置标题栏的内容
		txt_title = (TextView) findViewById(R.id.common_title);
		txt_title.setText("处罚案由");
		//将本Activity添加到容器
		ExitManager.getInstance().addActivity(this);

		// The three arrays are index-aligned: the first tab shows Punish_Reason_Fragment under
		// 综合监管, and the other three use generic pages.
		fragmentArray = new Class<?>[]{Punish_Reason_Fragment.class,
									   FragmentPage1.class,
									   FragmentPage2.class,
									   FragmentPage4.class};

		mTextviewArray = new String[] { "综合监管", "业务办理", "办公OA", "应急管理"};

		Bundle bundle1 = new Bundle();
		Bundle bundle2 = new Bundle();
		Bundle bundle3 = new Bundle();
		Bundle bundle4 = new Bundle();

		// One empty Bundle per tab keeps this array the same length as the other two.
		bundle = new Bundle[]{bundle1, bundle2, bundle3, bundle4};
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
				// Replaces the default back transition with the slide-right animation pair.
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	}
}
