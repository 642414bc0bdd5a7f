/*
 * Shows one unit's certificate details, looked up by the dwdm extra. setupView runs first because
 * it fills url, dwdm, dwmc and the view fields. onCreate then fetches rows with
 * WsGetWhpZywsInfo.getWhpjyInfo on the calling thread. It fills the views through init when rows
 * come back and shows a no-data warning otherwise.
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
import com.veltavio.lygsafe.crashManager.accessInfo.dao.WsGetWhpZywsInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 单位证书详情页面
 */
public class AccessZywsDetailActivity extends Activity {
	
	private ImageButton leftBtn;
	private String url;
	/**
	 * Holds the lookup result; init reads only the first row.
	 */
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	private String dwdm = "";
	private String dwmc = "";
	private TextView tv_name;
	private TextView zsbh;
	private TextView fzjg;
	private TextView yxq;
	private TextView fzrq;
	private TextView xkfw;
	private TextView dwdz;
	private TextView dwfzr;
	private TextView dwlx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cz_zhjg_accessinfo_scdetail);
		setupView();
		addListener();
		// This runs synchronously inside onCreate, so the views are filled, or the warning shown,
		// before onCreate returns.
		list = WsGetWhpZywsInfo.getWhpjyInfo(dwdm,url);
		if (list != null
				&&list.size() > 0) {
			init();
		} else {
			IsEmptyTool.warnMessage(AccessZywsDetailActivity.this,"无数据或网络异常");					
		}
		
	}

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

	/**
	 * Precondition: list has at least one row, which onCreate checks. The title comes from the
	 * dwmc extra, not from the fetched row. The xkfw view shows the row's jyfw value.
	 */
	private void init() {
		tv_name.setText(dwmc);
		zsbh.setText(list.get(0).get("zsbh"));
		fzjg.setText(list.get(0).get("fzjg"));
		yxq.setText(list.get(0).get("yxq"));
		fzrq.setText(list.get(0).get("fzrq"));
		xkfw.setText(list.get(0).get("jyfw"));
		dwdz.setText(list.get(0).get("dwdz"));
		dwfzr.setText(list.get(0).get("dwfzr"));
		dwlx.setText(list.get(0).get("dwlx"));
	}

	private void setupView() {
		url = getResources().getString(R.string.url);
		Intent mIntent = getIntent();
		dwdm = mIntent.getStringExtra("dwdm");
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
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the press-down of the back key this leaves the screen with the same right-slide
		// animation as the left button, and the event still reaches the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			onBackPressed();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

}
