/*
 * Stand-in of the umeng social SDK (a sign-in and sharing service, which can't be had here).
 * Only what ae.java and ak.java of this package use: the account-list view with its progress view,
 * its rows by platform, a refresh and the resetting of a row's switch. The two methods do nothing here.
 */
package com.umeng.socialize.view.abs;

import android.view.View;
import android.widget.ImageView;

import com.umeng.socialize.bean.SnsPlatform;
import com.umeng.socialize.view.wigets.SwitchImageView;

import java.util.HashMap;
import java.util.Map;

class aa {
	/** 进度视图 */
	View a;
	/** 各平台对应的一行 */
	Map<SnsPlatform, aa.a> s = new HashMap<SnsPlatform, aa.a>();

	/** 刷新列表 */
	void a() {
	}

	/** 把一行的开关设回给定状态 */
	static void a(aa view, SwitchImageView switchImageView, boolean checked) {
	}

	/** 一行：平台图标和开关 */
	static class a {
		ImageView c;
		SwitchImageView a;
	}
}
