/*
 * Names text files bundled in the app's assets and loads one as a single string decoded as GBK.
 * getJosn opens the asset and hands the stream to readTextFile, which joins all lines. Failures
 * are swallowed and surface only as a null result.
 */
package com.veltavio.lygsafe.universal.safe.dao;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class TextNUtil {
	/**
	 * Asset paths are relative to the assets root, as passed to AssetManager.open.
	 */
	public static final String SLOGAN_DATA = "slogan/slogan.secure";//宣传语数据
	public static final String MACHINE_DATA = "mab/machine.secure";
	public static final String BUILD_DATA = "mab/build.secure";
	
	public static final String TERM_DATA = "term/termtwo.secure";//安全术语数据
	public static final String DATE_FIRE = "date/datas/date.secure";//防火安全日历
	public static final String YFXC_PATH = "yfxc/datas/yfxc.secure";
	
	
	public static final String DATE_AID= "date/aidDatas/date.secure";//急救日历
	public static final String DATE_QUAKE= "date/quakeDatas/date.secure";//地震日历
	public static final String DATE_THUNDER= "date/thunderDatas/date.secure";//雷暴日历
	public static final String DATE_WIND= "date/windDatas/date.secure";//台风日历
	public static final String DATE_ELECTRICITY= "date/electricityDatas/date.secure";//用电安全日历
	public static final String DATE_GAS= "date/gasDatas/date.secure";//燃气安全日历
	
	public static final String SECURE_PRODUCE_DATA= "secureProduce/secureDatas/secure.secure";
	
	/**
	 * Returns null when name is null, when the asset cannot be opened, or when reading fails;
	 * callers must check for null.
	 */
	public static String getJosn(Context mContext, String name) {
		String resultString = null;
		try {
			if (name != null) {
				InputStream is = mContext.getAssets().open(name);
				resultString = TextNUtil.readTextFile(is);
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
			// The content is decoded as GBK, unlike the UTF-8 reader in TextUtil, so the same
			// bytes can give different text in the two classes.
			BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, "GBK"));
			while ((temp = br.readLine()) != null) {
				// readLine strips line terminators and nothing re-adds them, so "a\nb" becomes
				// "ab".
				readedStr += temp;
			}
			br.close();
			inputStream.close();
			// Assigned only after the whole stream was read, so any caught exception leaves the
			// result null rather than partial.
			str = readedStr;
		} catch (UnsupportedEncodingException e) {
		} catch (IOException e) {
		}
		return str;
	}
}
