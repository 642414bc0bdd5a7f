/*
 * Sets up a screen whose first page is FireworksFragment, followed by three shared pages. setView
 * fills three inherited fields in parallel order: fragmentArray holds the page classes,
 * mTextviewArray holds the four labels, and bundle holds one argument bundle per page. The index
 * of a class, its label and its bundle must stay aligned. Both the title-bar back button and the
 * hardware back key go back with a slide-right transition.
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

public class FireworksActivity extends BaseActivity {

	private MyApplication myApplication;

	public void setView(){
		TextView tv_title = (TextView) findViewById(R.id.common_title);
		tv_title.setText("烟花爆竹经营许可证信息");
		// Registers this activity with the ExitManager singleton so that it can be tracked there
		// with the app's other activities.
		ExitManager.getInstance().addActivity(this);
		
		myApplication = (MyApplication) getApplication();
		getIntent();
		String areaId = myApplication.getAreaId();
		// The four array entries are matched by position. Adding or removing a page means editing
		// fragmentArray, mTextviewArray and bundle together.
		fragmentArray = new Class[]{FireworksFragment.class,FragmentPage1.class,FragmentPage2.class,
				FragmentPage4.class };
		mTextviewArray = new String[]{ "综合监管", "业务办理","办公OA","应急管理" };
		
		Bundle bundle1 = new Bundle();
		Bundle bundle2 = new Bundle();
		Bundle bundle3 = new Bundle();
		Bundle bundle4 = new Bundle();

		
		// Only the first bundle receives "type" and "areaId". The other three pages get empty
		// bundles.
		bundle1.putString("type","1");
		bundle1.putString("areaId",areaId);
		System.out.println("OOOOOO"+areaId);
		
		bundle = new Bundle[]{bundle1,bundle2,bundle3,bundle4};
	}
	public void initView(){
	}

	@Override
	public void setListener() {
		left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
				// The transition is set right after onBackPressed, so the closing animation slides
				// to the right.
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// On a back key-down this handles the back navigation, and the event is still passed
			// to super afterwards.
			onBackPressed();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		} 
		return super.onKeyDown(keyCode, event);
	}
}
