/*
 * Stand-in of the umeng social SDK (a sign-in and sharing service, which can't be had here).
 * Only what com/umeng/socialize/view/abs/ae.java and ak.java use: the result status of a request,
 * the nested enum o.a.
 */
package com.umeng.socom.net;

public class o {

	/** 请求结果 */
	public enum a {
		SUCCESS
	}
}
