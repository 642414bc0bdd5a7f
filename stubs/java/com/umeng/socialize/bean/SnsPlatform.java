/*
 * Stand-in of the umeng social SDK (a sign-in and sharing service, which can't be had here).
 * Only what com/umeng/socialize/view/abs/ae.java and ak.java use: a platform entry with its
 * colour and grey icon resource ids, used as a map key.
 */
package com.umeng.socialize.bean;

public class SnsPlatform {
	/** 平台的彩色图标资源 id */
	public int mIcon;
	/** 平台的灰色图标资源 id */
	public int mGrayIcon;
}
