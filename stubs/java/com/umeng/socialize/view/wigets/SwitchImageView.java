/*
 * Stand-in of the umeng social SDK (a sign-in and sharing service, which can't be had here).
 * Only what com/umeng/socialize/view/abs/ae.java and ak.java use: the on/off switch's state flag.
 */
package com.umeng.socialize.view.wigets;

public class SwitchImageView {
	/** 开关状态 */
	public boolean a;
}
