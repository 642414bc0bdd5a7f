package com.veltavio.lygsafe.inform.dao;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateTool {

	/**
	 * 按给定格式把字符串转为日期
	 * @param date 日期字符串，如 2017-03-01
	 * @param pattern 格式，如 yyyy-MM-dd
	 * @return 日期；字符串为空或与格式不符时返回null
	 */
	public static Date StringToDate(String date, String pattern) {
		if (date == null || pattern == null) {
			return null;
		}
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		try {
			return sdf.parse(date.trim());
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}
}
