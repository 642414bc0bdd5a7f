/*
 * Fetches industry names from a SOAP service through SoapTool.getConnect and turns each returned
 * row into a one-entry map. getdlInfo reads type '1' rows. getxlInfo reads type '2' rows whose
 * parent name matches the one passed in, so a name from the first call feeds the second. Each call
 * reassigns the shared static list and map fields and returns an empty list when the service gives
 * null.
 */
package com.veltavio.lygsafe.crashManager.honest.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * 监督管理-获取监管行业
 */
public class WsGetJDHYInfo {
	private static List<HashMap<String, String>> list;
	private static HashMap<String, String> map;

	/**
	 * 获取一级行业信息
	 * 
	 * url：服务地址
	 */
	public static List<HashMap<String, String>> getdlInfo(String url) {

		SoapTool soaptool = SoapTool.getSoapTool();

		list = new ArrayList<HashMap<String, String>>();

		SoapObject result = soaptool.getConnect("spm3cz", "行业名称", "监管行业 where 类型='1' order by 排序 asc",url);

		if (result == null) {
			return list;
		}
		int num = result.getPropertyCount();
		for (int i = 0; i < num; i++) {
			map = new HashMap<String, String>();

			String hydlmc = ((SoapObject) result.getProperty(i))
					.getProperty("行业名称").toString();

			map.put("hydlmc", hydlmc);

			list.add(map);
		}
		return list;
	}

	/**
	 * 获取二级行业信息
	 * 
	 * @param dlName
	 *            一级行业名称
	 * @param url
	 *            服务地址
	 */
	public static List<HashMap<String, String>> getxlInfo(String dlName,
			String url) {

		SoapTool soaptool = SoapTool.getSoapTool();

		list = new ArrayList<HashMap<String, String>>();

		// The first-level name goes into the condition between single quotes, and rows come back
		// ordered by the sort column ascending.
		SoapObject result = soaptool.getConnect("spm3cz", "行业名称",
				"监管行业 where 类型='2' and 所属行业='" + dlName + "' order by 排序 asc", url);

		if (result == null) {
			return list;
		}
		int num = result.getPropertyCount();
		for (int i = 0; i < num; i++) {
			map = new HashMap<String, String>();

			String hyxlmc = ((SoapObject) result.getProperty(i))
					.getProperty("行业名称").toString();

			// The key here is "hyxlmc", unlike "hydlmc" in getdlInfo, so callers must read the
			// matching key.
			map.put("hyxlmc", hyxlmc);

			list.add(map);
		}
		return list;
	}
}
