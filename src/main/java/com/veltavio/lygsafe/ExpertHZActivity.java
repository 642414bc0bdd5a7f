/*
 * Expert menu screen built on BaseActivity. setView reads the areaId extra and fills the
 * index-aligned tab arrays with two fragments, their titles and one Bundle each carrying that
 * areaId. It also registers the screen with ExitManager so a later exit closes it. BaseActivity
 * then builds the tabs from those arrays and calls setListener. The title-bar back button and the
 * hardware back key both leave with the same right-slide animation.
 */
package com.veltavio.lygsafe;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.veltavio.lygsafe.basepackage.BaseActivity;
import com.veltavio.lygsafe.basepackage.ExitManager;
import com.veltavio.lygsafe.expert.BusinessProcessingFragment;
import com.veltavio.lygsafe.expert.ExpertFragment;

/**
 * 专家登录后的菜单：信息查询（ExpertFragment）和业务处理（BusinessProcessingFragment）两个标签页。
 * ExpertLoginActivity 打开本页时带上 areaId。
 */
public class ExpertHZActivity extends BaseActivity {

	private TextView txt_title;

	@Override
	public void setView() {
		txt_title = (TextView) findViewById(R.id.common_title);
		txt_title.setText("专家服务");
		ExitManager.getInstance().addActivity(this);
		Intent intent = getIntent();
		// 登录时传入的地区，交给各标签页
		String areaId = intent.getStringExtra("areaId");
		// fragmentArray、mTextviewArray、bundle 按下标一一对应
		fragmentArray = new Class[] { ExpertFragment.class, BusinessProcessingFragment.class };
		mTextviewArray = new String[] { "信息查询", "业务处理" };
		// There is one Bundle per tab, each holding its own areaId entry; a missing extra is
		// stored as null.
		bundle = new Bundle[fragmentArray.length];
		for (int i = 0; i < bundle.length; i++) {
			bundle[i] = new Bundle();
			bundle[i].putString("areaId", areaId);
		}
	}

	@Override
	public void initView() {

	}

	@Override
	public void setListener() {
		// 返回：离开菜单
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
		// This handles only the key-down action and returns true, so the default back handling
		// does not run a second time.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			onBackPressed();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
