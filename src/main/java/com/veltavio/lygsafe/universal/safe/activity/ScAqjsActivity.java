/*
 * A menu screen for safety techniques and knowledge, where each of six clickable rows starts its
 * own activity and the top-left button or back key leaves. setupView binds the views and then
 * addListener attaches a click listener to each one. That order matters, because addListener
 * dereferences the fields that setupView fills. Forward navigation uses the left-push animations
 * and going back uses the right-push pair, so the transitions slide in opposite directions.
 */
package com.veltavio.lygsafe.universal.safe.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltavio.lygsafe.R;

public class ScAqjsActivity extends Activity {
	TextView textview_title;
	/**
	 * Each row opens one target: xk1 opens ChemicalListActivity, xk2 opens Propaganda_Activity,
	 * xk3 opens ScYfxcActivity and xk4 opens ScZyjkActivity. secure_produce opens
	 * Secure_Produce_Activity and build opens MachineAndBuildActivity.
	 */
	private LinearLayout layout_xk1, layout_xk2, layout_xk3, layout_xk4,
			layout_secure_produce, layout_build;

	private ImageButton leftBtn;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.sc_aqjs);
		setupView();
		addListener();
	}

	// 为视图加载数据
	private void setupView() {
		textview_title = (TextView) findViewById(R.id.common_title);
		textview_title.setText("安全技术和知识");
		layout_xk1 = (LinearLayout) findViewById(R.id.layout_xk1);
		layout_xk2 = (LinearLayout) findViewById(R.id.layout_xk2);
		layout_xk3 = (LinearLayout) findViewById(R.id.layout_xk3);
		layout_xk4 = (LinearLayout) findViewById(R.id.layout_xk4);
		layout_secure_produce = (LinearLayout) findViewById(R.id.layout_secure_produce);
		layout_build = (LinearLayout) findViewById(R.id.layout_build);
		leftBtn = (ImageButton) findViewById(R.id.left_btn);
	}

	// 为视图注册监听器
	private void addListener() {
		layout_secure_produce.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This is an explicit intent with no extras, and since nothing finishes this
				// activity it stays below the new screen in the back stack.
				Intent mIntent = new Intent(ScAqjsActivity.this,
						Secure_Produce_Activity.class);
				startActivity(mIntent);
				// overridePendingTransition has to come right after startActivity to apply to that
				// launch.
				ScAqjsActivity.this.overridePendingTransition(
						R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		layout_xk1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(ScAqjsActivity.this,
						ChemicalListActivity.class);
				startActivity(mIntent);
				ScAqjsActivity.this.overridePendingTransition(
						R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		layout_xk2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(ScAqjsActivity.this,
						Propaganda_Activity.class);
				startActivity(mIntent);
				ScAqjsActivity.this.overridePendingTransition(
						R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		layout_xk3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(ScAqjsActivity.this,
						ScYfxcActivity.class);
				startActivity(mIntent);
				ScAqjsActivity.this.overridePendingTransition(
						R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		layout_xk4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(ScAqjsActivity.this,
						ScZyjkActivity.class);
				startActivity(mIntent);
				ScAqjsActivity.this.overridePendingTransition(
						R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		layout_build.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(ScAqjsActivity.this,
						MachineAndBuildActivity.class);
				startActivity(mIntent);
				ScAqjsActivity.this.overridePendingTransition(
						R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		leftBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// onBackPressed is not overridden here, so it finishes the activity and the
				// right-push transition applies to that exit.
				ScAqjsActivity.this.onBackPressed();
				ScAqjsActivity.this.overridePendingTransition(
						R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key's down action triggers onBackPressed and the right-push animation. The
		// event is still handed to the superclass afterwards, since this branch does not return
		// true.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			onBackPressed();
			ScAqjsActivity.this.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

}
