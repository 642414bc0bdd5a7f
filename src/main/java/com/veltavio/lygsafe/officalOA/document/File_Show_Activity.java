/*
 * Hosts the document-circulation screen as three tabs whose fragment classes, labels and argument
 * bundles are chosen from the launching intent's flag extra. setView fills the fragmentArray,
 * mTextviewArray and bundle fields inherited from BaseActivity, which are matched by index.
 * setListener wires the title bar's back button.
 */
package com.veltavio.lygsafe.officalOA.document;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.BaseActivity;
import com.veltavio.lygsafe.basepackage.ExitManager;

public class File_Show_Activity extends BaseActivity {
	private TextView txt_title;// 标题内容

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitManager.getInstance().addActivity(this);
	}

	@Override
	public void initView() {
	}

	@Override
	public void setView() {
		txt_title = (TextView) findViewById(R.id.common_title);
		txt_title.setText("公文传阅");
		Intent intent = this.getIntent();
		// The intent must carry flag, since equals is called on it directly; reading, build and
		// any other value each give a different tab order.
		String flag = intent.getStringExtra("flag");
		if (flag.equals("reading")){
			fragmentArray = new Class[] { File_Show_Fragment.class,File_Readed_Fragment.class, File_Build_Fragment.class };
			mTextviewArray = new String[] {"未阅公文", "已阅公文", "建档公文" };
			// Only the first tab, always File_Show_Fragment, gets the intent extras plus flag; the
			// other two tabs get empty bundles.
			Bundle bundle1 = intent.getExtras();
			bundle1.putString("flag", flag);
			Bundle bundle2 = new Bundle();
			Bundle bundle3 = new Bundle();
			bundle = new Bundle[] { bundle1, bundle2, bundle3 };
		} else if (flag.equals("build")){
			fragmentArray = new Class[] { File_Show_Fragment.class,File_Reading_Fragment.class, File_Readed_Fragment.class };
			mTextviewArray = new String[] {"建档公文", "未阅公文", "已阅公文"  };
			Bundle bundle1 = intent.getExtras();
			bundle1.putString("flag", flag);
			Bundle bundle2 = new Bundle();
			Bundle bundle3 = new Bundle();
			bundle = new Bundle[] { bundle1, bundle2, bundle3 };
		} else {
			// For any flag other than reading or build, the first tab is labelled as read
			// documents.
			fragmentArray = new Class[] { File_Show_Fragment.class,File_Reading_Fragment.class,File_Build_Fragment.class};
			mTextviewArray = new String[] { "已阅公文","未阅公文","建档公文" };
			Bundle bundle1 = intent.getExtras();
			bundle1.putString("flag", flag);
			Bundle bundle2 = new Bundle();
			Bundle bundle3 = new Bundle();
			bundle = new Bundle[] { bundle1, bundle2, bundle3 };
		}
	}

	@Override
	public void setListener() {
		left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// onBackPressed runs first, then the slide-right animation pair replaces the
				// default exit transition.
				File_Show_Activity.this.onBackPressed();
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		});
	}
}
