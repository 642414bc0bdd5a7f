/*
 * Fetches area and company lists by sending an SQL text through WjSoapTool and turning each row of
 * the reply into a HashMap of strings. Both methods build a new list for each call, store it in a
 * static field and return it; a null reply gives an empty list. Values are read with
 * WebServiceTool.getAttribute under the reply's attribute names and stored under the map keys that
 * callers use.
 */
package com.veltavio.lygsafe.universal.xunjian.ws;

import com.veltavio.lygsafe.basepackage.WebServiceTool;
import com.veltavio.lygsafe.universal.xunjian.dao.WjSoapTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * 根据Sql获取区域列表和企业列表返回的数据的封装类
 * 
 * 
 */
public class Xj_BaseInfo_WebService {
	// 请求响应的结果
	private static List<HashMap<String, String>> Arealist;
	private static List<HashMap<String, String>> companyList;

	/**
	 * 访问区域列表
	 * 
	 * @param sql
	 *            执行的sql语句
	 * @param url
	 *            访问地址
	 * @return 区域list
	 */
	public static List<HashMap<String, String>> getArea(String sql, String url) {
		String areaID; // 区域ID
		String areaName; // 区域
		WjSoapTool soaptool;
		soaptool = WjSoapTool.getSoapTool();
		Arealist = new ArrayList<HashMap<String, String>>();
		SoapObject result = soaptool.getConnect(sql, url);
		if (result != null) {

			// Each child of the result is one row and is cast to SoapObject; a child that is not
			// an object raises ClassCastException.
			for (int i = 0; i < result.getPropertyCount(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				// The server attribute ID becomes key areaID, and Name becomes areaName.
				areaID = WebServiceTool.getAttribute(soap, "ID");
				map.put("areaID", areaID);
				areaName = WebServiceTool.getAttribute(soap, "Name");
				map.put("areaName", areaName);
				Arealist.add(map);
			}
		} else {
			return Arealist;
		}
		return Arealist;

	}

	/**
	 * 访问企业列表
	 * 
	 * @param sql
	 *            执行的sql语句
	 * @param url
	 *            访问地址
	 * @return 企业list
	 */
	public static List<HashMap<String, String>> getCompany(String sql,
			String url) {
		
		String keyID;
		String danweiId;
		String danweiName;

		WjSoapTool soaptool;
		soaptool = WjSoapTool.getSoapTool();

		companyList = new ArrayList<HashMap<String, String>>();
		SoapObject result = soaptool.getConnect(sql, url);
		if (result != null) {
			// Rows store ID under keyID, while danweiId and danweiName keep their names.
			for (int i = 0; i < result.getPropertyCount(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				keyID = WebServiceTool.getAttribute(soap, "ID");
				map.put("keyID", keyID);
				danweiId = WebServiceTool.getAttribute(soap, "danweiId");
				map.put("danweiId", danweiId);
				danweiName = WebServiceTool.getAttribute(soap, "danweiName");
				map.put("danweiName", danweiName);
				companyList.add(map);
			}
		} else {
			return companyList;
		}
		return companyList;
	}

}
