package com.veltavio.lygsafe.universal.xunjian.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.veltavio.lygsafe.R;

/**
 * 二维码扫描：取得巡检卡的卡号后以RESULT_OK返回，卡号放在extra "result"中。
 * 相机解码在这里由卡号输入框代替（相机是设备）。
 */
public class CaptureActivity extends Activity {
	private ImageButton left_btn;
	private TextView txt_title;
	private EditText capture_code;// 卡号
	private Button capture_ok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_capture);
		setUpView();
		addListener();
	}

	private void setUpView() {
		left_btn = (ImageButton) findViewById(R.id.left_btn);
		txt_title = (TextView) findViewById(R.id.common_title);
		txt_title.setText("二维码巡检");
		capture_code = (EditText) findViewById(R.id.capture_code);
		capture_ok = (Button) findViewById(R.id.capture_ok);
	}

	private void addListener() {
		capture_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String result = capture_code.getText().toString().trim();
				if (result.equals("")) {
					Toast.makeText(CaptureActivity.this, "未识别到卡号！", Toast.LENGTH_SHORT).show();
					return;
				}
				// 返回扫描结果
				Intent resultIntent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("result", result);
				resultIntent.putExtras(bundle);
				setResult(RESULT_OK, resultIntent);
				finish();
			}
		});
		left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			setResult(RESULT_CANCELED);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
