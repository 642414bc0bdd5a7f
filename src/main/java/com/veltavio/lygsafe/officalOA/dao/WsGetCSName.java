/*
 * Looks up user and area values through SoapTool.getConnect. Each method builds a table name plus
 * where clause from one id, passing it through escape first. getUserInfoList returns every
 * matching row. The other methods return only the first row's single value, or "" when the service
 * gives no result. The static list is replaced on every call, so it only holds the rows of the
 * latest lookup.
 */
package com.veltavio.lygsafe.officalOA.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;
import com.veltavio.lygsafe.basepackage.WebServiceTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WsGetCSName {
	private static List<HashMap<String, String>> list;

	// 转义SQL字符串中的单引号
	private static String escape(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	public static List<HashMap<String, String>> getUserInfoList(String userId,
			String url) {
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		// The sql argument carries the table and where clause. The field list goes separately as
		// the second argument, here "*" for all columns.
		String sql = "UserInfo where UserID='" + escape(userId) + "'";
		SoapObject result = soaptool.getConnect("admincz", "*", sql, url);
		// A null result returns the empty list, not null.
		if (result != null) {
			for (int i = 0; i < result.getPropertyCount(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				String AreaID = WebServiceTool.getAttribute(soap, "AreaID");
				map.put("areaId", AreaID);
				String UserName = WebServiceTool.getAttribute(soap, "UserName");
				map.put("UserName", UserName);
				list.add(map);
			}
			return list;
		}
		return list;
	}

	public static String getAreaId(String userId, String url) {
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		String sql = "UserInfo where UserID='" + escape(userId) + "'";
		// Only the AreaID column is requested, since only that value is read back.
		SoapObject result = soaptool.getConnect("admincz", "AreaID", sql, url);
		if (result != null) {
			for (int i = 0; i < result.getPropertyCount(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				String AreaID = WebServiceTool.getAttribute(soap, "AreaID");
				map.put("areaId", AreaID);
				list.add(map);	
			}
			// Returns the first row's value. A non-null result with no rows makes list.get(0)
			// throw IndexOutOfBoundsException.
			return list.get(0).get("areaId");
		}
		return "";
	}
	public static String getUserName(String userId, String url) {
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		String sql = "UserInfo where UserID='" + escape(userId) + "'";
		SoapObject result = soaptool.getConnect("admincz", "UserName", sql,url);
		if (result != null) {
			for (int i = 0; i < result.getPropertyCount(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				String UserName = WebServiceTool.getAttribute(soap, "UserName");
				map.put("UserName", UserName);
				list.add(map);	
			}
			// Same first-row rule as getAreaId. Any further matching rows are read but ignored.
			return list.get(0).get("UserName");
		}
		return "";
	}

	// 获取区县代码对应的区县名字
	public static String getCountyName(String areaId, String url) {
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		String ziduan = "名称";
		// Filters the county code table by its own code column and reads back the "名称" column.
		String sql = "区县代码 WHERE 区县代码 = '" + escape(areaId) + "'";
		SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql, url);
		if (result != null) {
			for (int i = 0; i < result.getPropertyCount(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				String ssqx = WebServiceTool.getAttribute(soap, "名称");
				map.put("ssqx", ssqx);
				list.add(map);	
			}
			return list.get(0).get("ssqx");
		}
		return "";
	}
	/**
	 * Reads the county code column from the street code table for the given street code, so a
	 * street code maps to its county code.
	 */
	public static String getqxcode(String areaId, String url) {
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		String sql = "街道代码 WHERE 街道代码 = '" + escape(areaId) + "'";
		SoapObject result = soaptool.getConnect("spm3cz", "区县代码", sql, url);
		if (result != null) {
			for (int i = 0; i < result.getPropertyCount(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				String qxCode = WebServiceTool.getAttribute(soap, "区县代码");
				map.put("qxCode", qxCode);
				list.add(map);	
			}
			return list.get(0).get("qxCode");
		}
		return "";
	}

	// 获取街道代码对应的街道名称
	public static String getStreetName(String areaId, String url) {
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		String ziduan = "名称";
		// Same table and filter as getqxcode, but reads the name column instead of the county
		// code.
		String sql = "街道代码 WHERE 街道代码 = '" + escape(areaId) + "'";
		SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql, url);
		if (result != null) {
			for (int i = 0; i < result.getPropertyCount(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				String ssxz = WebServiceTool.getAttribute(soap, "名称");
				map.put("ssxz", ssxz);
				list.add(map);	
			}
			return list.get(0).get("ssxz");
		}
		return "";
	}

	// 获取村代码对应的名称
	public static String getCunName(String areaId, String url) {
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		String ziduan = "名称";
		// Same pattern against the village code table. The first row's "名称" is returned, or ""
		// when the result is null.
		String sql = "村代码 WHERE 村代码 = '" + escape(areaId) + "'";
		SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql, url);
		if (result != null) {
			for (int i = 0; i < result.getPropertyCount(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				String sscun = WebServiceTool.getAttribute(soap, "名称");
				map.put("sscun", sscun);
				list.add(map);	
			}
			return list.get(0).get("sscun");
		}
		return "";
	}



}
