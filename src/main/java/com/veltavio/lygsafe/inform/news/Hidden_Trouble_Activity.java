/*
 * Department-review screen that fills the inherited fragmentArray, mTextviewArray and bundle
 * arrays with four index-aligned entries: a fragment class, a label and an argument bundle. Only
 * the first page, Hidden_Trouble_Fragment, receives data: the user's area, name and id from
 * MyApplication, plus the "type" extra from the launching intent. Leaving through the title button
 * or the back key plays a slide-right transition.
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

public class Hidden_Trouble_Activity extends BaseActivity {
    private TextView txt_title;// 标题栏文本框
    private MyApplication myApplication;
   

    @Override
    public void setView() {
        txt_title = (TextView) findViewById(R.id.common_title);
        txt_title.setText("部门审核");
        ExitManager.getInstance().addActivity(this);
        // 获取上一界面传过来的值
      
        Intent intent = getIntent();
        myApplication = (MyApplication) getApplication();
        String areaId = myApplication.getAreaId(); // 获取当前用户的areaId
		String userId = myApplication.getUserId_2(); // 获取当前用户的userId
		String userName = myApplication.getUsername(); // 获取当前用户名
        
        // 实例化Fragment对象
		fragmentArray = new Class[] { Hidden_Trouble_Fragment.class, FragmentPage2.class,
				FragmentPage3.class,FragmentPage4.class};
		// 实例化按钮文字
		mTextviewArray = new String[] {"业务办理", "办公OA", "综合监管", "应急管理"};

		// 用Bandle包裹相关参数，再传递到对应的fragment
		Bundle bundle1 = new Bundle();
		bundle1.putString("areaId", areaId);
		bundle1.putString("userName", userName);
		bundle1.putString("userId", userId);
		// "type" is copied straight from the launching intent, so a caller that omits it passes
		// null.
		bundle1.putString("type", intent.getStringExtra("type"));
		
		// Bundles 2 to 4 stay empty, so only the first page's bundle carries user data.
		Bundle bundle2 = new Bundle();

		Bundle bundle3 = new Bundle();

		Bundle bundle4 = new Bundle();
		
		// Index i of each array describes the same page; for example, index 0 pairs
		// Hidden_Trouble_Fragment, "业务办理" and bundle1.
		bundle = new Bundle[]{bundle1, bundle2, bundle3, bundle4};
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {
        // 返回上一层
        left_btn.setOnClickListener(new View.OnClickListener() {
            // left_btn is not assigned here; it comes from BaseActivity.
            public void onClick(View v) {
                onBackPressed();
                overridePendingTransition(R.anim.push_right_in,
                        R.anim.push_right_out);
            }
        });
    }

    // 按下返回键时返回上一层
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the ACTION_DOWN of the back key triggers the transition, and every key event still
        // reaches super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            onBackPressed();
            this.overridePendingTransition(R.anim.push_right_in,
                    R.anim.push_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }
}
