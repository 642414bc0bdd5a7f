/*
 * Turns bytes into one Base64 string. NO_WRAP leaves out the line breaks that the default flag
 * inserts every 76 characters.
 */
package com.veltavio.lygsafe.universal.xunjian.dao;

import android.util.Base64;

/**
 * 把图片等二进制数据转成Base64字符串，供upLoadPic上传。
 */
public class Base64Encoder {

	public Base64Encoder() {
	}

	/**
	 * @param data 原始数据
	 * @return Base64编码（不换行）
	 */
	public String GetEncoded(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
