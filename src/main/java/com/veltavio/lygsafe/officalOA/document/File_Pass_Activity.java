/*
 * Hosts three document tabs in a BaseActivity shell and handles its back button.
 */
package com.veltavio.lygsafe.officalOA.document;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.BaseActivity;
import com.veltavio.lygsafe.basepackage.ExitManager;

public class File_Pass_Activity extends BaseActivity {
	private TextView txt_title;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this activity with ExitManager's shared instance.
		ExitManager.getInstance().addActivity(this);
	}

	@Override
	public void setView() {
		txt_title = (TextView) findViewById(R.id.common_title);
		txt_title.setText("\u516c\u6587\u4f20\u9605");
		// Fills the inherited parallel arrays, one entry per tab at the same index: a fragment
		// class, a label and an empty Bundle. This gives the tabs File_Reading_Fragment,
		// File_Readed_Fragment and File_Build_Fragment, in that order.
		fragmentArray = new Class<?>[] { File_Reading_Fragment.class,
				File_Readed_Fragment.class,
				File_Build_Fragment.class
		};
		mTextviewArray = new String[] { "\u672a\u9605\u516c\u6587", "\u5df2\u9605\u516c\u6587", "\u5efa\u6863\u516c\u6587" };
		Bundle bundle1 = new Bundle();
		Bundle bundle2 = new Bundle();
		Bundle bundle3 = new Bundle();
		bundle = new Bundle[] { bundle1, bundle2, bundle3 };
	}

	@Override
	public void initView() {
	}

	@Override
	public void setListener() {
		left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				File_Pass_Activity.this.onBackPressed();
				// Plays the right-slide pair after going back, the reverse of the left-slide used
				// when a document is opened.
				File_Pass_Activity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	}
}
