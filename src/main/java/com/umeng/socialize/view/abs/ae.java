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
		a_4 = outer;
		this.b = switchImageView;
		this.c = snsPlatform;
	}

	final ad a_4;
	private final SwitchImageView b;
	private final SnsPlatform c;

	@Override
	public void a() {
		a_4.a.a.setVisibility(View.VISIBLE);
	}

	@Override
	public void a(com.umeng.socom.net.o.a status) {
		a_4.a.a.setVisibility(View.GONE);
		b.a = false;
		if (status == com.umeng.socom.net.o.a.SUCCESS) {

			aa.a aBTextHolder = a_4.a.s.get(c);
			aBTextHolder.c.setImageResource(c.mIcon);
			a_4.a.a();
		} else {
			aa.a(a_4.a, b, false);
		}
	}

}
