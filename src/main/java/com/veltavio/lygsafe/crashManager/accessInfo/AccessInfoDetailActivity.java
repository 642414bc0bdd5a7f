/*
 * Shows the details of one unit's access record. setupView stores the unit code and name from the
 * intent extras, along with the service URL, and binds the views. onCreate then fetches through
 * WsGetWhpJyInfo, and init copies the first row into the text views, jyfs included, only when at
 * least one row returns. The back button and the hardware back key both leave with a right-slide
 * animation.
 */
package com.veltavio.lygsafe.crashManager.accessInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.crashManager.accessInfo.dao.WsGetWhpJyInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description : 准入信息详情
 * 
 */
public class AccessInfoDetailActivity extends Activity {
	private TextView zsbh;
	private TextView yxq;
	private TextView fzjg;
	private TextView fzrq;
	private TextView xkfw;
	private TextView jyfs;
	private TextView dwdz;
	private TextView dwfzr;
	private TextView dwlx;
	private TextView tv_name;
	private ImageButton leftBtn;
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	private String dwdm = "";
	private String dwmc = "";
	private String url;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cz_zhjg_accessinfo_detail);
		setupView();
		addListener();
		// This must follow setupView, which supplies dwdm and url. The fetch result then decides
		// between init and the warning.
		list = WsGetWhpJyInfo.getWhpjyInfo(dwdm, url);
		if (list != null&& list.size()>0) {
			init();
		} else {
			IsEmptyTool.warnMessage(this, "无数据或网络异常！");
		}
	}
	/**
	 * 返回事件
	 */
	private void addListener() {
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		});
	}
	/*
	 * 显示数据
	 */
	private void init() {
		tv_name.setText(dwmc);
		zsbh.setText(list.get(0).get("zsbh"));
		fzjg.setText(list.get(0).get("fzjg"));
		yxq.setText(list.get(0).get("yxq"));
		fzrq.setText(list.get(0).get("fzrq"));
		// The xkfw view reads the jyfw key, and every value here comes from row 0 only.
		xkfw.setText(list.get(0).get("jyfw"));
		dwdz.setText(list.get(0).get("dwdz"));
		dwfzr.setText(list.get(0).get("dwfzr"));
		dwlx.setText(list.get(0).get("dwlx"));
		jyfs.setText(list.get(0).get("jyfs"));
		
	}
	/*
	 * 自定义控件
	 */
	private void setupView() {
		url=getResources().getString(R.string.url);
		// 获取上一个界面的数据
		Intent mIntent = getIntent();
		dwdm = mIntent.getStringExtra("dwdm");
		// getStringExtra returns null when an extra is missing. dwmc is shown as the title
		// unchanged, and dwdm is the lookup key.
		dwmc = mIntent.getStringExtra("dwmc");
		leftBtn = (ImageButton) findViewById(R.id.left_btn);
		tv_name = (TextView) findViewById(R.id.tv_name);
		zsbh = (TextView) findViewById(R.id.zsbh);
		fzjg = (TextView) findViewById(R.id.fzjg);
		yxq = (TextView) findViewById(R.id.yxq);
		fzrq = (TextView) findViewById(R.id.fzrq);
		xkfw = (TextView) findViewById(R.id.xkfw);
		dwdz = (TextView) findViewById(R.id.dwdz);
		dwfzr = (TextView) findViewById(R.id.dwfzr);
		dwlx = (TextView) findViewById(R.id.dwlx);
		jyfs = (TextView) findViewById(R.id.jyfs);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Handled at ACTION_DOWN so the exit animation is set as soon as the key is pressed.
			onBackPressed();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
