/*
 * Screen for emergency supplies. setView fills the inherited fragmentArray, mTextviewArray and
 * bundle arrays so each index pairs one fragment class with its tab label and an empty Bundle:
 * government at 0, company at 1.
 */
package com.veltavio.lygsafe.colsup.supplies;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.BaseActivity;

public class Supplies_Activity extends BaseActivity {
	private TextView txt_title;
	@Override
	public void setView() {
		// 标题栏的标题
		txt_title = (TextView) findViewById(R.id.common_title);
		txt_title.setText("应急物资");
		fragmentArray = new Class[] {
				Supplies_Government_Fragment.class,
				Supplies_Company_Fragment.class};
		mTextviewArray = new String[] { "政府采购/登记", "企业申报备案"};
		Bundle b1 = new Bundle();
		Bundle b2 = new Bundle();
		bundle = new Bundle[] { b1, b2};
	}
	@Override
	public void initView() {
		
	}
	@Override
	public void setListener() {
		left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Supplies_Activity.this.onBackPressed();
				// Called right after onBackPressed so the push_right pair replaces the default
				// exit animation.
				Supplies_Activity.this.overridePendingTransition(
						R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	}
}
