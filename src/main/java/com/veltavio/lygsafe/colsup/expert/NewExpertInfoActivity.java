/*
 * Hosts the expert detail page inside BaseActivity's tabbed layout. setView registers the activity
 * with ExitManager, sets the title, and fills fragmentArray, mTextviewArray and bundle as parallel
 * four-entry arrays, with NewExpertInfoFragment in the first slot. setListener makes left_btn go
 * back with the slide-right animation.
 */
package com.veltavio.lygsafe.colsup.expert;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basefragement.FragmentPage1;
import com.veltavio.lygsafe.basefragement.FragmentPage2;
import com.veltavio.lygsafe.basefragement.FragmentPage3;
import com.veltavio.lygsafe.basepackage.BaseActivity;
import com.veltavio.lygsafe.basepackage.ExitManager;

public class NewExpertInfoActivity extends BaseActivity {
	private TextView txt_title;

	@Override
	public void setView() {
		ExitManager.getInstance().addActivity(this);
		txt_title = (TextView) findViewById(R.id.common_title);
		txt_title.setText("应急专家");
		// Each tab's fragment class, label and Bundle share one index across these arrays, so all
		// three arrays must stay the same length and order.
		fragmentArray = new Class[] { NewExpertInfoFragment.class, FragmentPage1.class,
				FragmentPage2.class, FragmentPage3.class };
		mTextviewArray = new String[] {"应急管理", "业务办理", "办公OA", "综合监管" };
		Bundle bundle1 = new Bundle() ;
		Bundle bundle2= new Bundle() ;
		Bundle bundle3= new Bundle() ;
		Bundle bundle4= new Bundle() ;

		bundle = new Bundle[] {bundle1,bundle2,bundle3,bundle4} ;

	}

	@Override
	public void initView() {
	}
	
	@Override
	public void setListener() {
		left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				NewExpertInfoActivity.this.onBackPressed();
				NewExpertInfoActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	}

}
