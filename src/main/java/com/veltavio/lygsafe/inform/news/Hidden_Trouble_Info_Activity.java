/*
 * Hosts a tabbed screen through the BaseActivity hooks. setView fills in the tab fragment classes,
 * the tab titles and one argument Bundle per tab, giving the first tab the user's area, name and
 * id from MyApplication plus the launching intent's "type" extra. setListener and onKeyDown both
 * run back navigation with the push-right animation.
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

public class Hidden_Trouble_Info_Activity extends BaseActivity {

	private TextView txt_title;
	private MyApplication myApplication;

	@Override
	public void setView() {
		txt_title = (TextView) findViewById(R.id.common_title);
		txt_title.setText("部门审核");

		ExitManager.getInstance().addActivity(this);
		// 获得传递的数据
		Intent intent = getIntent();
		myApplication = (MyApplication) getApplication();
		String areaId = myApplication.getAreaId();
		String userId = myApplication.getUserId_2();
		String userName = myApplication.getUsername();

		// fragmentArray, mTextviewArray and bundle are matched by index: entry 0 of each belongs
		// to the Hidden_Trouble_Info_Fragment tab.
		fragmentArray = new Class[] {
				Hidden_Trouble_Info_Fragment.class,
                FragmentPage2.class, FragmentPage3.class, FragmentPage4.class };
		mTextviewArray = new String[] { "业务办理", "办公OA",
				"综合监管", "应急管理" };

		// 将需要传递的数据添加进去
		Bundle bundle1 = new Bundle();
		bundle1.putString("areaId", areaId);
		bundle1.putString("userName", userName);
		bundle1.putString("userId", userId);
		bundle1.putString("type", intent.getStringExtra("type"));
        Bundle bundle2 = new Bundle();
        Bundle bundle3 = new Bundle();
        Bundle bundle4 = new Bundle();

		// The three later tabs get empty bundles.
		bundle = new Bundle[] { bundle1, bundle2, bundle3,bundle4};
	}

	@Override
	public void initView() {

	}

	@Override
	public void setListener() {
		// 返回按钮的点击处理
		left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Hidden_Trouble_Info_Activity.this.onBackPressed();
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			this.onBackPressed();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		// After onBackPressed and the animation, the key event is still passed on to the
		// superclass.
		return super.onKeyDown(keyCode, event);
	}

}
