/*
 * Menu screen of eight tappable rows, each opening a query screen for one category of access
 * information. The area id is read once from the application object in onCreate and put into every
 * launched intent. Rows one to six and row eight open AccessInfoQueryActivity with a flag equal to
 * the row number. Row seven opens AccessJypxzsQueryActivity with no flag. Leaving by the button or
 * the back key slides the screen out to the right.
 */
package com.veltavio.lygsafe.crashManager.accessInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.ExitManager;
import com.veltavio.lygsafe.basepackage.MyApplication;

/**
 * Description : 准入信息（8个界面的头,分别是8个按钮）
 * 
 */
public class AccessInfoActivity extends Activity {
	private LinearLayout layout_xk1;
	private LinearLayout layout_xk2;
	private LinearLayout layout_xk3;
	private LinearLayout layout_xk4;
	private LinearLayout layout_xk5;
	private LinearLayout layout_xk6;
	private LinearLayout layout_xk7;
	private LinearLayout layout_xk8;
	private ImageButton leftBtn;
	/**
	 * Filled from MyApplication in onCreate before the listeners are attached, and never changed
	 * afterwards, so every handler sends the value fixed at creation.
	 */
	private String areaId="";//地区分类
	MyApplication myApplication;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cz_zhjg_accessinfo);
		ExitManager.getInstance().addActivity(this);
		myApplication=(MyApplication) getApplication();
		areaId=myApplication.getAreaId();
		setupView();
		addListener();
	}
	/*
	 * 自定义变量
	 */
	private void setupView() {
		layout_xk1=(LinearLayout) findViewById(R.id.layout_xk1);
		layout_xk2=(LinearLayout) findViewById(R.id.layout_xk2);
		layout_xk3=(LinearLayout) findViewById(R.id.layout_xk3);
		layout_xk4=(LinearLayout) findViewById(R.id.layout_xk4);
		layout_xk5=(LinearLayout) findViewById(R.id.layout_xk5);
		layout_xk6=(LinearLayout) findViewById(R.id.layout_xk6);
		layout_xk7=(LinearLayout) findViewById(R.id.layout_xk7);
		layout_xk8=(LinearLayout) findViewById(R.id.layout_xk8);
		leftBtn = (ImageButton) findViewById(R.id.left_btn);
	}
	/*
	 * 自定义事件
	 */
	private void addListener() {
		// The eight handlers differ only in flag value and target class, so adding a category
		// means binding another row and giving it its own flag.
		layout_xk1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(AccessInfoActivity.this,
						AccessInfoQueryActivity.class);
				mIntent.putExtra("areaId", areaId);
				// The flag tells AccessInfoQueryActivity which category to query; the values sent
				// from this screen are 1 to 6 and 8.
				mIntent.putExtra("flag", 1);
				startActivity(mIntent); // 跳转界面
				// Every forward navigation slides left, the mirror of the right-slide used when
				// leaving.
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		layout_xk2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(AccessInfoActivity.this,
						AccessInfoQueryActivity.class);
				mIntent.putExtra("areaId", areaId);
				mIntent.putExtra("flag", 2);
				startActivity(mIntent); // 跳转界面
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		layout_xk3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(AccessInfoActivity.this,
						AccessInfoQueryActivity.class);
				mIntent.putExtra("areaId", areaId);
				mIntent.putExtra("flag", 3);
				startActivity(mIntent); // 跳转界面
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		layout_xk4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(AccessInfoActivity.this,
						AccessInfoQueryActivity.class);
				mIntent.putExtra("areaId", areaId);
				mIntent.putExtra("flag", 4);
				startActivity(mIntent); // 跳转界面
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		layout_xk5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(AccessInfoActivity.this,
						AccessInfoQueryActivity.class);
				mIntent.putExtra("areaId", areaId);
				mIntent.putExtra("flag", 5);
				startActivity(mIntent); // 跳转界面
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		layout_xk6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(AccessInfoActivity.this,
						AccessInfoQueryActivity.class);
				mIntent.putExtra("areaId", areaId);
				mIntent.putExtra("flag", 6);
				startActivity(mIntent); // 跳转界面
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		layout_xk7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Row seven is the only row sent to a different screen, and it carries only the
				// area id, no flag.
				Intent mIntent = new Intent(AccessInfoActivity.this,
						AccessJypxzsQueryActivity.class);
				mIntent.putExtra("areaId", areaId);
				startActivity(mIntent); // 跳转界面
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		layout_xk8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(AccessInfoActivity.this,
						AccessInfoQueryActivity.class);
				mIntent.putExtra("areaId", areaId);
				// Flag 8 matches the row number, leaving 7 unused here, since row seven goes to
				// AccessJypxzsQueryActivity instead.
				mIntent.putExtra("flag", 8);
				startActivity(mIntent); // 跳转界面
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		//返回事件
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The animation override comes right after onBackPressed so it applies to this
				// activity's closing.
				onBackPressed();
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is acted on at ACTION_DOWN with the right-slide animation, the same exit as
		// the on-screen button.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			onBackPressed();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
