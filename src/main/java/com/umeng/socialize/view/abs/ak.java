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
		a_4 = outer;
		this.b = snsPlatform;
	}

	final aj a_4;
	private final SnsPlatform b;

	@Override
	public void a() {
		
	}

	@Override
	public void a(com.umeng.socom.net.o.a status) {
		aa.a aBTextHolder = a_4.a.s.get(b);
		if (aBTextHolder != null) {
			if (status == com.umeng.socom.net.o.a.SUCCESS) {
				aBTextHolder.c.setImageResource(b.mGrayIcon);
			} else {
				aa.a(a_4.a, aBTextHolder.a, true);
			}
		}
	}

}
