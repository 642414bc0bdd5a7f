/*
 * Reads the 行业名称 of every 监管行业 row whose 所属行业 equals sszhy, through SoapTool under spm3cz, and
 * returns each one as a map keyed ssfhy.
 */
package com.veltavio.lygsafe.crashManager.companyinfo.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WsGetFhyInfo {

    private  static List<HashMap<String, String>> list;
    private  static HashMap<String, String> map;
	public static List<HashMap<String, String>> getFhyInfo(String sszhy,String url) {
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		// single quotes are doubled so the value cannot break out of the SQL literal
		SoapObject result = soaptool.getConnect("spm3cz", "行业名称", "监管行业  where 所属行业='"+sszhy.replace("'", "''")+"'",url);
		// With no reply, the caller gets an empty list, not null.
		if (result == null) {
			return list;
		}
		int num = result.getPropertyCount();
		for(int i = 0; i < num; i++){
			map= new HashMap<String, String>();
			// Unlike getDwName, every row is kept, whatever its value.
			String ssfhy=((SoapObject) result.getProperty(i)).getProperty("行业名称").toString();
			map.put("ssfhy",ssfhy);
			list.add(map);
		}
       return list;
	}
}
