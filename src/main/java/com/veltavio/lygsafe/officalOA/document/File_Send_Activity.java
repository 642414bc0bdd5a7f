/*
 * Hosts the document-forwarding screen on BaseActivity with File_Send_Fragment as its first page.
 * setView copies the "fileId" and "readAdvice" extras from the launching Intent into the first
 * page's Bundle; File_Show_Fragment's forward button sets these extras. The header's left button
 * goes back with a slide-right animation.
 */
package com.veltavio.lygsafe.officalOA.document;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basefragement.FragmentPage1;
import com.veltavio.lygsafe.basefragement.FragmentPage3;
import com.veltavio.lygsafe.basefragement.FragmentPage4;
import com.veltavio.lygsafe.basepackage.BaseActivity;
import com.veltavio.lygsafe.basepackage.ExitManager;

/**
 * 公文转发：选择人员（File_Send_Fragment），参数 fileId、readAdvice 由公文详情传来
 */
public class File_Send_Activity extends BaseActivity {
	private TextView txt_title;

	@Override
	public void setView() {
		txt_title = (TextView) findViewById(R.id.common_title);
		txt_title.setText("公文转发");
		ExitManager.getInstance().addActivity(this);
		Intent intent = getIntent();
		fragmentArray = new Class[] { File_Send_Fragment.class,
				FragmentPage1.class, FragmentPage3.class, FragmentPage4.class };
		mTextviewArray = new String[] { "办公OA", "业务办理", "综合监管", "应急管理" };
		Bundle b1 = new Bundle();
		// Either extra is null if the caller did not set it; File_Show_Fragment always sets both,
		// and readAdvice may be "".
		b1.putString("fileId", intent.getStringExtra("fileId"));
		b1.putString("readAdvice", intent.getStringExtra("readAdvice"));
		Bundle b2 = new Bundle();
		Bundle b3 = new Bundle();
		Bundle b4 = new Bundle();
		// Only b1 carries data; the shared pages at positions 1 to 3 get empty Bundles.
		bundle = new Bundle[] { b1, b2, b3, b4 };
	}

	@Override
	public void initView() {
	}

	@Override
	public void setListener() {
		// Back returns to the document detail with the mirrored slide animation.
		left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	}
}
