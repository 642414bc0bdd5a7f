/*
 * Handles one asynchronous UserCenterController call for a platform and its switch view, showing
 * outer.a.a while the call runs and hiding it again once a status arrives.
 */
package com.umeng.socialize.view.abs;

import android.view.View;

import com.umeng.socialize.bean.SnsPlatform;
import com.umeng.socialize.view.controller.UserCenterController;
import com.umeng.socialize.view.wigets.SwitchImageView;

/**
 * 彩色图片
 * 
 */
class ae implements UserCenterController.ASYNCListener {

	ae(ad outer, SwitchImageView switchImageView,
			SnsPlatform snsPlatform) {
		this.outer = outer;
		this.switchImageView = switchImageView;
		this.snsPlatform = snsPlatform;
	}

	final ad outer;
	private final SwitchImageView switchImageView;
	private final SnsPlatform snsPlatform;

	@Override
	public void a() {
		outer.a.a.setVisibility(View.VISIBLE);
	}

	@Override
	public void a(com.umeng.socom.net.o.a status) {
		outer.a.a.setVisibility(View.GONE);
		switchImageView.a = false;
		if (status == com.umeng.socom.net.o.a.SUCCESS) {

			// On SUCCESS the holder that outer.a.s maps to this platform is used without a null
			// check, so it must already exist; it gets the colour mIcon.
			aa.a aBTextHolder = outer.a.s.get(snsPlatform);
			aBTextHolder.c.setImageResource(snsPlatform.mIcon);
			outer.a.a();
		} else {
			aa.a(outer.a, switchImageView, false);
		}
	}

}
