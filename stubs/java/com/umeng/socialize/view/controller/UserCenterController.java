/*
 * Stand-in of the umeng social SDK (a sign-in and sharing service, which can't be had here).
 * Only what com/umeng/socialize/view/abs/ae.java and ak.java use: the listener of an
 * asynchronous account operation.
 */
package com.umeng.socialize.view.controller;

public class UserCenterController {

	/** 异步操作的回调：a() 在开始时调用，a(status) 在结束时带上结果调用。 */
	public interface ASYNCListener {
		void a();

		void a(com.umeng.socom.net.o.a status);
	}
}
