/*
 * Shows one unit's detail record, fetched by unit code through WsGetWhpSyInfo, and fills the text
 * views from the first returned row. setupView must run before the fetch because it reads dwdm,
 * dwmc and the service url from the intent and resources. The fetch then runs directly inside
 * onCreate, and init runs only when it returned at least one row.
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
import com.veltavio.lygsafe.crashManager.accessInfo.dao.WsGetWhpSyInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AccessSyDetailActivity extends Activity{

	private ImageButton leftBtn;
	private TextView tv_name;
	private TextView zsbh;
	private TextView fzjg;
	private TextView yxq;
	private TextView fzrq;
	private TextView xkfw;
	private TextView dwdz;
	private TextView dwfzr;
	private TextView dwlx;
	private String url;
	private List<HashMap<String, String>> list=new ArrayList<HashMap<String,String>>();
	private String dwdm="";
	private String dwmc="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.cz_zhjg_accessinfo_sydetail);
		setupView();
		addListener();
		// The call returns before onCreate goes on, so the views are filled before the screen
		// first appears; a null or empty result shows a warning and leaves every view, the name
		// included, at its layout text.
		list=WsGetWhpSyInfo.getWhpsyInfo(dwdm,url);
		if (list != null && list.size() > 0) {
			init();
		} else {
			IsEmptyTool.warnMessage(AccessSyDetailActivity.this, "无数据或网络异常！");
		}
	}

	private void addListener() {
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		
	}

	private void init() {
		
			// The name comes from the intent, not from the fetched row; the other fields read only
			// the first row, and a key absent from it yields null.
			tv_name.setText(dwmc);
			zsbh.setText(list.get(0).get("zsbh"));
			fzjg.setText(list.get(0).get("fzjg"));
			yxq.setText(list.get(0).get("yxq"));
			fzrq.setText(list.get(0).get("fzrq"));
			xkfw.setText(list.get(0).get("xkfw"));
			dwdz.setText(list.get(0).get("dwdz"));
			dwfzr.setText(list.get(0).get("dwfzr"));
			dwlx.setText(list.get(0).get("dwlx"));
		
	}

	private void setupView() {
		url=this.getResources().getString(R.string.url);
		Intent mIntent = this.getIntent();
		dwdm = mIntent.getStringExtra("dwdm");
		dwmc = mIntent.getStringExtra("dwmc");
		leftBtn=(ImageButton) this.findViewById(R.id.left_btn);
		tv_name=(TextView) this.findViewById(R.id.tv_name);
		zsbh=(TextView) this.findViewById(R.id.zsbh);
		fzjg=(TextView) this.findViewById(R.id.fzjg);
		yxq=(TextView) this.findViewById(R.id.yxq);
		fzrq=(TextView) this.findViewById(R.id.fzrq);
		xkfw=(TextView) this.findViewById(R.id.xkfw);
		dwdz=(TextView) this.findViewById(R.id.dwdz);
		dwfzr=(TextView) this.findViewById(R.id.dwfzr);
		dwlx=(TextView) this.findViewById(R.id.dwlx);
	}
	
	@Override
     public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key-down plays the slide-out animation, and the event is still passed on
        // to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
        	this.onBackPressed();
    		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }
	
}
