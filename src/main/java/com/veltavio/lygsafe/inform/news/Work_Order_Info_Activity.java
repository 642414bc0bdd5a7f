/*
 * Hosts the work-order detail screen as the first of four tabs on BaseActivity's shared layout.
 * setView titles the screen, registers it with ExitManager and fills the inherited fragment,
 * tab-title and argument arrays, whose entries line up index for index. Back navigation, by button
 * or key, plays a right-slide transition.
 */
package com.veltavio.lygsafe.inform.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basefragement.FragmentPage2;
import com.veltavio.lygsafe.basefragement.FragmentPage3;
import com.veltavio.lygsafe.basefragement.FragmentPage4;
import com.veltavio.lygsafe.basepackage.BaseActivity;
import com.veltavio.lygsafe.basepackage.ExitManager;
import com.veltavio.lygsafe.basepackage.MyApplication;

public class Work_Order_Info_Activity extends BaseActivity {

	private TextView txt_title;

	// 存放数据
	private MyApplication myApplication;

	@Override
	public void setView() {
		txt_title = (TextView) this.findViewById(R.id.common_title);
		txt_title.setText("工单管理");

		// Registered so ExitManager can close this screen along with the others it tracks.
		ExitManager.getInstance().addActivity(this);

		Intent intent = getIntent();
		// 获取用户及企业的信息
		myApplication = (MyApplication) getApplication();
		String areaId = myApplication.getAreaId();
		String userId = myApplication.getUserId_2();
		String userName = myApplication.getUsername();

		// 传递fragement所需参数
		fragmentArray = new Class[] { Work_Order_Info_Fragment.class,
				FragmentPage2.class, FragmentPage3.class, FragmentPage4.class };
		mTextviewArray = new String[] { "业务办理", "办公OA", "综合监管", "应急管理" };
		Bundle mergency = new Bundle();
		mergency.putString("areaId", areaId);
		mergency.putString("userName", userName);
		mergency.putString("userId", userId);
		mergency.putString("type", intent.getStringExtra("type"));
		Bundle bundle2 = new Bundle();
		Bundle bundle3 = new Bundle();
		Bundle bundle4 = new Bundle();
		bundle = new Bundle[] { mergency, bundle2, bundle3, bundle4 };
	}

	@Override
	public void initView() {

	}

	@Override
	public void setListener() {
		left_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Work_Order_Info_Activity.this.onBackPressed();
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is handled on key-down to add the slide transition, and the event is still
		// passed on to super.onKeyDown.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			this.onBackPressed();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

}
