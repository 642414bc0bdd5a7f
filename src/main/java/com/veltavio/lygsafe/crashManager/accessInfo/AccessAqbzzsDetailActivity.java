/*
 * Shows the details of one unit's safety-production standardization certificate. setupView reads
 * the unit code and name from the intent, then onCreate fetches rows through WsGetAqbzzsInfo by
 * that code. It fills the text views from the first row, or shows a warning when nothing comes
 * back.
 */
package com.veltavio.lygsafe.crashManager.accessInfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.IsEmptyTool;
import com.veltavio.lygsafe.crashManager.accessInfo.dao.WsGetAqbzzsInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 安全生产标准化证书
 * */
public class AccessAqbzzsDetailActivity extends Activity {

	private String url;
	private ImageButton leftBtn;

	private TextView dwdz;// 地址
	private TextView zsbh;// 证书编号
	private TextView bzhdj;// 标准化等级
	private TextView sshy;// 所属行业
	private TextView fzjg;// 发证机关
	private TextView yxq;//有效期
	private TextView fzrq;// 发证日期
	private TextView tv_name;//单位名称

	/**
	 * Holds the fetched rows, of which init reads only index 0.
	 */
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	private String dwdm = "";
	private String dwmc = "";

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.cz_zhjg_accessinfo_aqbzdetail);
		// setupView must run first because the fetch below needs url and dwdm, and init needs the
		// views found there.
		setupView();
		addListener();
		// Called directly in onCreate, not in a background task, so onCreate does not return until
		// the request does.
		list = WsGetAqbzzsInfo.getAqbzzsInfo(dwdm, url);
		// This guard keeps init, which reads index 0, from running on a null or empty result.
		if(list != null && list.size() > 0){
			init();
		}else{
			IsEmptyTool.warnMessage(this, "无数据或网络异常！");
		}
	}

	private void addListener() {
		leftBtn.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				onBackPressed();
				AccessAqbzzsDetailActivity.this.overridePendingTransition(
						R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	}

	private void init() {
		// The title comes from the dwmc extra, not from the fetched data. The other fields are
		// read by key from the first row, and any further rows are ignored.
		tv_name.setText(dwmc);
		dwdz.setText(list.get(0).get("dwdz"));
		zsbh.setText(list.get(0).get("zsbh"));
		bzhdj.setText(list.get(0).get("bzhdj"));
		sshy.setText(list.get(0).get("sshy"));
		fzjg.setText(list.get(0).get("fzjg"));
		yxq.setText(list.get(0).get("yxq"));
		fzrq.setText(list.get(0).get("fzrq"));
	}

	private void setupView() {
		url = this.getResources().getString(R.string.url);
		// 获得从传过来的数据
		Intent mIntent = getIntent();
		// dwdm is the lookup key for the fetch. Either extra is null when it was not supplied.
		dwdm = mIntent.getStringExtra("dwdm");
		dwmc = mIntent.getStringExtra("dwmc");

		leftBtn = (ImageButton) findViewById(R.id.left_btn);
		tv_name = (TextView) findViewById(R.id.tv_name);
		dwdz = (TextView) findViewById(R.id.dwdz);
		zsbh = (TextView) findViewById(R.id.zsbh);
		bzhdj = (TextView) findViewById(R.id.bzhdj);
		sshy = (TextView) findViewById(R.id.sshy);
		fzjg = (TextView) findViewById(R.id.fzjg);
		yxq = (TextView) findViewById(R.id.yxq);
		fzrq = (TextView) findViewById(R.id.fzrq);

	}

	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On back key-down this runs the slide-out animation, then still passes the event to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			onBackPressed();
			AccessAqbzzsDetailActivity.this.overridePendingTransition(
					R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
