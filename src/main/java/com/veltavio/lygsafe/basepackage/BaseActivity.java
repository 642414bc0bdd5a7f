/*
 * Template for the tab screens. onCreate sets the shared layout and finds left_btn, then calls
 * setView so the subclass can fill fragmentArray, mTextviewArray and bundle. It then adds one tab
 * per fragment class and finally calls initView and setListener. Because of this order, left_btn
 * is usable in setView, but mTabHost is set only after it.
 */
package com.veltavio.lygsafe.basepackage;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.veltavio.lygsafe.R;

/**
 * 带标题栏和底部四个标签页的页面：子类在 setView() 里给出每个标签的 Fragment、标题和参数，
 * 三个数组按下标一一对应。
 */
public abstract class BaseActivity extends FragmentActivity {
	protected Class[] fragmentArray;
	protected String[] mTextviewArray;
	protected Bundle[] bundle;
	protected ImageButton left_btn;
	protected FragmentTabHost mTabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tab_layout);
		left_btn = (ImageButton) findViewById(R.id.left_btn);
		setView();
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		// The loop runs over fragmentArray, so mTextviewArray and bundle need at least as many
		// entries or indexing throws.
		for (int i = 0; i < fragmentArray.length; i++) {
			mTabHost.addTab(mTabHost.newTabSpec(mTextviewArray[i]).setIndicator(getTabItemView(i)), fragmentArray[i],
					bundle[i]);
		}
		initView();
		setListener();
	}

	private View getTabItemView(int index) {
		// Each tab indicator is a freshly inflated view showing that tab's title.
		View view = LayoutInflater.from(this).inflate(R.layout.tab_item_view, null);
		TextView textView = (TextView) view.findViewById(R.id.textview);
		textView.setText(mTextviewArray[index]);
		return view;
	}

	public abstract void setView();

	public abstract void initView();

	public abstract void setListener();
}
