/*
 * Sets up a tabbed screen for editing company information: setView registers the activity with
 * ExitManager, then fills the inherited fragmentArray, mTextviewArray and bundle arrays, whose
 * first slots together hold BaseInfoEditFragment, its label and the only filled bundle. The
 * title-bar back button and the hardware back key both leave the screen with the same slide-right
 * animation.
 */
package com.veltavio.lygsafe.crashManager.companyinfo;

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

public class BaseInfoEditActivity extends BaseActivity{
	private MyApplication myApplication;

	@Override
    public void setView() {
		((TextView) findViewById(R.id.common_title)).setText("企业信息修改");
    	//把这个activity加入链表，方便后期退出
		ExitManager.getInstance().addActivity(this);
		myApplication = (MyApplication) getApplication();
		getIntent();
		// The area id from the application object is stored in b1 under "areaId", next to type
		// "1"; b2 to b4 stay empty.
		String areaId = myApplication.getAreaId();
		fragmentArray = new Class[] 
        		{ BaseInfoEditFragment.class, FragmentPage1.class, FragmentPage2.class,
                FragmentPage4.class };
        mTextviewArray = new String[] { "综合监管", "业务办理", "办公OA","应急管理" };
		Bundle b1 = new Bundle();
		Bundle b2 = new Bundle();
		Bundle b3 = new Bundle();
		Bundle b4 = new Bundle();
		b1.putString("type", "1");
		b1.putString("areaId", areaId);
		System.out.println("OOOOOO"+areaId);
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
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
		});
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Only the key-down of the back key is handled here; the event still goes on to
    	// super.onKeyDown afterwards.
    	if (keyCode == KeyEvent.KEYCODE_BACK
                 && event.getAction() == KeyEvent.ACTION_DOWN) {
    		 onBackPressed();
             overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    	 }
    	return super.onKeyDown(keyCode, event);
    }
}
