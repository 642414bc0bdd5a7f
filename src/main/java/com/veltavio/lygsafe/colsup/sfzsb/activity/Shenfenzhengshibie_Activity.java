/*
 * Shows one certificate record, chosen by the ID card number and record id that the list screen
 * passes as extras. setupView looks up the text views, builds a query condition from both extras
 * and starts GetInfoAsyncTask. The task fetches matching rows through
 * WsGetShenFenZhengInfo.getExpertList and fills the views from the first row. When nothing
 * matches, the detail layout is hidden and a toast is shown. The title bar button and the hardware
 * back key both close the screen with a right-sliding animation.
 */
package com.veltavio.lygsafe.colsup.sfzsb.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.ExitManager;
import com.veltavio.lygsafe.colsup.sfzsb.dao.WsGetShenFenZhengInfo;

import java.util.HashMap;
import java.util.List;

public class Shenfenzhengshibie_Activity extends Activity {
	private ImageButton leftBtn;
	private TextView common_title;
	private TextView tv_xingming,tv_shenfenzhenghao,tv_zuoyegongzhong,tv_zhengshubianhao;
	private TextView tv_shengshuqizhiriqi,tv_zhengshuzhongzhiriqi,tv_fazhengjiguan;
	private LinearLayout linearlayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sfzsb);
		
		ExitManager.getInstance().addActivity(this);
		setupView();
	}
	private void setupView() {
		leftBtn = (ImageButton) findViewById(R.id.left_btn);
		common_title = (TextView) findViewById(R.id.common_title);
		common_title.setText("人员卡证信息");
		tv_xingming = (TextView) findViewById(R.id.tv_xingming);
		tv_shenfenzhenghao = (TextView) findViewById(R.id.tv_shenfenzhenghao);
		tv_zuoyegongzhong = (TextView) findViewById(R.id.tv_zuoyegongzhong);
		tv_zhengshubianhao = (TextView) findViewById(R.id.tv_zhengshubianhao);
		// This field holds the view whose id is tv_zhengshuqishishijian, and onPostExecute fills
		// it from the zhengshuqishishijian key. The next field pairs with
		// tv_zhengshuzhongzhishijian in the same way.
		tv_shengshuqizhiriqi = (TextView) findViewById(R.id.tv_zhengshuqishishijian);
		tv_zhengshuzhongzhiriqi = (TextView) findViewById(R.id.tv_zhengshuzhongzhishijian);
		tv_fazhengjiguan = (TextView) findViewById(R.id.tv_fazhengjiguan);
		linearlayout = (LinearLayout) findViewById(R.id.linearlayout);
		
		leftBtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				onBackPressed();
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			}
		});
		
		Intent intent = getIntent();
		String number = intent.getStringExtra("number");
		String id = intent.getStringExtra("id");
		// 转义单引号，防止拼接查询条件时被注入
		String safeNumber = number == null ? null : number.replace("'", "''");
		String safeId = id == null ? null : id.replace("'", "''");
		// Matching on both the ID number and the id narrows the query to the tapped record. Each
		// value has its single quotes doubled first so it stays inside its quoted literal.
		String sql = "特种作业人员证书  where 身份证 = '" + safeNumber + "' and id = '" + safeId + "'";
		// Every view is looked up before this call because onPostExecute writes to them once the
		// fetch finishes.
		new GetInfoAsyncTask().execute(sql);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down of the back key is handled here, by calling onBackPressed and setting
		// the right-sliding animation. The event is still passed on to the superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			onBackPressed();
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	@SuppressLint("ShowToast") 
	public class GetInfoAsyncTask extends AsyncTask<String, Void, List<HashMap<String, String>>> {

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			// The returned list is never null, because getExpertList creates a new one on each
			// call, even when the service gives no reply.
			List<HashMap<String, String>> list = WsGetShenFenZhengInfo.getExpertList(params[0],getString(R.string.url));
			
			return list;
		}
		
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			if (result.size() > 0) {
				// Only the first row is shown, and any further matching rows are ignored. Every
				// key is always present with a non-null value, because getAttribute returns an
				// empty string for missing columns.
				tv_xingming.setText(result.get(0).get("xingming"));
				tv_shenfenzhenghao.setText(result.get(0).get("shenfenzhenghao"));
				tv_zuoyegongzhong.setText(result.get(0).get("zuoyegongzhong"));
				tv_zhengshubianhao.setText(result.get(0).get("zhengshubianhao"));
				tv_shengshuqizhiriqi.setText(result.get(0).get("zhengshuqishishijian"));
				tv_zhengshuzhongzhiriqi.setText(result.get(0).get("zhengshuzhongzhishijian"));
				tv_fazhengjiguan.setText(result.get(0).get("fazhengjiguan"));
			}else {
				// Hiding the detail block keeps the empty labels off screen before the not-found
				// toast is shown.
				linearlayout.setVisibility(View.GONE);
				Toast.makeText(getApplicationContext(), "找不到此用户信息", Toast.LENGTH_LONG).show();
			}
		}
	}
}
