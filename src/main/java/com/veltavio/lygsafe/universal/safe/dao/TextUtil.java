/*
 * Loads a bundled asset text file as one UTF-8 string with its line breaks removed, returning null
 * when the name is null or reading fails. It follows the same getJosn to readTextFile path as
 * TextNUtil.
 */
package com.veltavio.lygsafe.universal.safe.dao;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class TextUtil {
	/**
	 * This points to term/term.secure, while TextNUtil's TERM_DATA points to term/termtwo.secure.
	 */
	public static final String TERM_DATA = "term/term.secure";//安全术语数据
	public static final String DATE_FIRE = "date/datas/date.secure";//防火日历数据
	public static final String YFXC_PATH = "yfxc/datas/yfxc.secure";
	
	/**
	 * Returns null for a null name or any IOException on open or read.
	 */
	public static String getJosn(Context mContext, String name) {
		String resultString = null;
		try {
			if (name != null) {
				InputStream is = mContext.getAssets().open(name);
				resultString = TextUtil.readTextFile(is);
			}
		} catch (IOException e) {
		}
		return resultString;
	}
	
	public static String readTextFile(InputStream inputStream) {
		String str = null;
		try {
			String temp = "";
			String readedStr = "";
			// Decoded as UTF-8; lines are concatenated without separators.
			BufferedReader br = new BufferedReader(new InputStreamReader(inputStream,"UTF-8"));
			while ((temp = br.readLine()) != null) {
				readedStr += temp;
			}
			br.close();
			inputStream.close();
			str = readedStr;
		} catch (UnsupportedEncodingException e) {
		} catch (IOException e) {
		}
		return str;
	}
}
