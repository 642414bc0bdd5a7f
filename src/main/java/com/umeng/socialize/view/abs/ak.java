/*
 * Receives the status of an asynchronous UserCenterController call for one platform; the
 * no-argument callback does nothing.
 */
package com.umeng.socialize.view.abs;

import com.umeng.socialize.bean.SnsPlatform;
import com.umeng.socialize.view.controller.UserCenterController;

class ak implements UserCenterController.ASYNCListener {
	/**
	 * 切换颜色监听器
	 * @param outer
	 * @param snsPlatform
	 */
	ak(aj outer, SnsPlatform snsPlatform) {
		this.outer = outer;
		this.snsPlatform = snsPlatform;
	}

	final aj outer;
	private final SnsPlatform snsPlatform;

	@Override
	public void a() {
		
	}

	@Override
	public void a(com.umeng.socom.net.o.a status) {
		aa.a aBTextHolder = outer.a.s.get(snsPlatform);
		// A platform with no holder in outer.a.s is ignored; otherwise SUCCESS sets its gray icon
		// and any other status passes the holder's a and true to aa.a.
		if (aBTextHolder != null) {
			if (status == com.umeng.socom.net.o.a.SUCCESS) {
				aBTextHolder.c.setImageResource(snsPlatform.mGrayIcon);
			} else {
				aa.a(outer.a, aBTextHolder.a, true);
			}
		}
	}

}
