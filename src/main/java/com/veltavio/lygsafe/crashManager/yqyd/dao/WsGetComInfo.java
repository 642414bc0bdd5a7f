/*
 * Runs a query through SoapTool under the "spm3cz" key that asks for the "单位名称" and "单位代码" fields,
 * and turns each returned row into a map with keys "dwmc" and "dwdm". getDwName makes the call and
 * reads each field through getAttribute, so a missing or blank field becomes "" instead of
 * throwing.
 */
package com.veltavio.lygsafe.crashManager.yqyd.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WsGetComInfo {
	private static List<HashMap<String, String>> list;
	private static HashMap<String, String> map;
	public static List<HashMap<String, String>> getDwName(String sql,String urlString){
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		SoapObject result = soaptool.getConnect("spm3cz", "单位名称,单位代码", sql, urlString);
		System.out.println("dddddddsqlsqlsql== "+sql);
		// A null result and a result with no rows both give an empty list.
		if(result!=null){
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				String dwmc= (getAttribute(soap, "单位名称")).toString();
				map.put("dwmc", dwmc);
				String dwdm= (getAttribute(soap, "单位代码")).toString();
				map.put("dwdm", dwdm);
				list.add(map);
			}
			return list;
		}else{
			return list;
		}
	}
	
	/**
	 * Returns the property's text, or "" when the property is missing (the caught exception),
	 * empty, or the "anyType{}" text.
	 */
	public static String getAttribute(SoapObject soap, String filter) {
		String qiyeyuan=null;
		try {
			qiyeyuan = soap.getProperty(filter).toString();
			if(null == qiyeyuan || qiyeyuan.equals("")||qiyeyuan.equals("anyType{}")){ 
	            qiyeyuan = ""; 
	        }
		} catch (Exception e) {
			qiyeyuan = "";
		}
		return qiyeyuan;
	}
}
