/*
 * Looks up the device ID from the telephony service on each call, stores it in a static field and
 * returns it.
 */
package com.veltavio.lygsafe.basepackage;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 获取设备的唯一属性
 */
public class Imei{
	private static String imei;

	public static String getImei(Context context){
		TelephonyManager telephonemanage = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		imei = telephonemanage.getDeviceId();
		return imei;
	}
}
