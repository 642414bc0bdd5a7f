/*
 * Three query helpers built on SoapTool under the "spm3cz" key. getCount and getCount1 reduce a
 * query to the flag "1" when at least one row comes back and "0" otherwise. getId collects the
 * "id" field of every "企业一表单式" row whose "单位代码" matches. getAttribute turns a missing or empty
 * field into "".
 */
package com.veltavio.lygsafe.crashManager.yqyd.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WsGetCount {
private static List<HashMap<String, String>> list;
private static HashMap<String, String> map;
/**
 * Returns a presence flag, not a count: 3 rows give "1", while 0 rows or a null result give "0".
 */
public static String getCount(String sql,String urlString){
	
	SoapTool soaptool = SoapTool.getSoapTool();
	SoapObject result = soaptool.getConnect("spm3cz", "id", sql, urlString);
	
	if(result!=null){
		if(result.getPropertyCount()<1){
			return "0";
		}else{
			return "1";
		}
		
	}else{
		return "0";
	}
}

/**
 * Gives the same flag as getCount, but asks for the "单位代码" field instead of "id".
 */
public static String getCount1(String sql,String urlString){
	
	SoapTool soaptool = SoapTool.getSoapTool();
	SoapObject result = soaptool.getConnect("spm3cz", "单位代码", sql, urlString);
	
	if(result!=null){
		if(result.getPropertyCount()<1){
			return "0";
		}else{
			return "1";
		}
		
	}else{
		return "0";
	}
}

/**
 * Builds one map with key "id" for each returned row; a null result gives an empty list.
 */
public static List<HashMap<String, String>> getId(String dwdm,String urlString){
	
	SoapTool soaptool = SoapTool.getSoapTool();
	list = new ArrayList<HashMap<String, String>>();
	// Single quotes are doubled so the value stays inside the SQL string literal
	SoapObject result = soaptool.getConnect("spm3cz", "id","企业一表单式  where 单位代码='"+String.valueOf(dwdm).replace("'", "''")+"'", urlString);
	if(result!=null){
		int num = result.getPropertyCount();
		for (int i = 0; i < num; i++) {
			map = new HashMap<String, String>();
			SoapObject soap = (SoapObject) result.getProperty(i);
			String id= (getAttribute(soap, "id")).toString();
			map.put("id", id);
			list.add(map);
		}
		return list;
	}else{
		return list;
	}
}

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
