/*
 * Fetches certificate rows from a SOAP service and turns each row into a map of display fields.
 * getExpertList sends the query condition through SoapTool.getConnect and walks every child object
 * of the reply. It reads each column with getAttribute and normalises the two date columns with
 * format. The list and map are static fields that each call reassigns.
 */
package com.veltavio.lygsafe.colsup.sfzsb.dao;

import android.annotation.SuppressLint;
import android.icu.text.SimpleDateFormat;

import com.veltavio.lygsafe.basepackage.SoapTool;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WsGetShenFenZhengInfo {

	private static List<HashMap<String, String>> list;
	private static HashMap<String, String> map;

	public static List<HashMap<String, String>> getExpertList(String sq, String url) {
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		// sq is the table-and-condition string built by the activities, and all four arguments are
		// passed to SoapTool as given.
		SoapObject result = soaptool.getConnect("spm3cz", "*", sq,url);
		// A null reply returns the empty list created above, so callers never receive null.
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				map = new HashMap<String, String>();
				// Each property of the reply is cast to SoapObject and treated as one row; a
				// property of another type would throw ClassCastException out of this method.
				SoapObject soap = (SoapObject) result.getProperty(i);

				// Columns are read by their names in the reply and stored under the keys the two
				// activities read, such as xingming and shenfenzhenghao.
				String id = getAttribute(soap, "id").toString();
				String xingming = getAttribute(soap, "姓名").toString();
				String shenfenzhenghao = getAttribute(soap, "身份证").toString();
				String zuoyegongzhong = getAttribute(soap, "作业工种").toString();
				String zhengshubianhao = getAttribute(soap, "证书编号").toString();
				String zhengshuqishishijian = getAttribute(soap, "证书起始日期").toString();
				String zhengshuzhongzhishijian = getAttribute(soap, "证书终止日期").toString();
				String fazhengjiguan = getAttribute(soap, "发证机关").toString();

				map.put("id", id);
				map.put("xingming", xingming);
				map.put("shenfenzhenghao", shenfenzhenghao);
				map.put("zuoyegongzhong", zuoyegongzhong);
				map.put("zhengshubianhao", zhengshubianhao);
				// Only the two date columns go through format, and values it cannot parse are kept
				// exactly as received.
				map.put("zhengshuqishishijian", format(zhengshuqishishijian));
				map.put("zhengshuzhongzhishijian", format(zhengshuzhongzhishijian));
				map.put("fazhengjiguan", fazhengjiguan);

				list.add(map);
			}
			return list;

		} else {
			return list;
		}
	}

	/**
	 * 读取属性值，空值或读取失败时返回空字符串
	 */
	public static String getAttribute(SoapObject soap, String name) {
		String qiyeyuan;
		try {
			// If getProperty fails or returns null, this line throws and the catch below supplies
			// an empty string.
			qiyeyuan = soap.getProperty(name).toString();
			// ksoap renders an empty element as anyType{}, so that text is treated the same as an
			// empty value.
			if (qiyeyuan == null || qiyeyuan.equals("") || qiyeyuan.equals("anyType{}")) {
				qiyeyuan = "";
			}
		} catch (Exception e) {
			// 捕获异常，提供默认值
			qiyeyuan = "";
		}
		return qiyeyuan;
	}

	/**
	 * 格式化时间
	 */
	@SuppressLint("NewApi") 
	public static String format(String str) {
		// Parsing and formatting with the same pattern keeps only the leading yyyy-MM-dd part,
		// because parse stops after the pattern. A value followed by a time of day comes back as
		// its date alone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = sdf.parse(str);
		} catch (ParseException e) {
			// A failed parse leaves date null, so the check below returns the input unchanged; for
			// example, an empty string from getAttribute comes back empty.
			e.printStackTrace();
		}
		if (date == null) {
			return str;
		}
		String stringDate = sdf.format(date);
		return stringDate;
	}
}
