/*
 * Lists the distinct 所属行业 values of 监管行业 rows whose 类型 is '2', one map per value under 'sszhy'; a
 * null response gives an empty list.
 */
package com.veltavio.lygsafe.crashManager.companyinfo.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WsGetZhyInfo {
	private static List<HashMap<String, String>> list ;
    private static HashMap<String, String> map;
    public static List<HashMap<String, String>> getZhyInfo(String url)
    {
		SoapTool soaptool = SoapTool.getSoapTool();
		 list = new ArrayList<HashMap<String, String>>();
		SoapObject result = soaptool.getConnect("spm3cz", "distinct 所属行业", "监管行业  where 类型='2'",url);
		if(result!=null){
		int num = result.getPropertyCount();
		for (int i = 0; i < num; i++) {
			//把服务器返回的数据，转换成SoapObject
			 map = new HashMap<String, String>();
		    // Reads the column directly with no try/catch or empty-value filtering, so any
		    // exception from the read reaches the caller.
		    String sszhy = ((SoapObject)result.getProperty(i)).getProperty("所属行业").toString();
		    map.put("sszhy", sszhy);
			    list.add(map);
		}
		}
			return list;
    }
}
