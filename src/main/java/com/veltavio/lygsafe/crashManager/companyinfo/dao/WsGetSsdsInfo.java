/*
 * Lists the 地市代码 rows that belong to one province code and returns each row as a map, with its
 * name under 'ssds' and its code under 'ssdsCode'. The query renames 地市代码 to 代码 so getAttribute
 * can read the code by that name. The static list is rebuilt on each call and returned, and a null
 * response gives an empty list.
 */
package com.veltavio.lygsafe.crashManager.companyinfo.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WsGetSsdsInfo {
	private static List<HashMap<String, String>> list ;
    private static HashMap<String, String> map;
    public static List<HashMap<String, String>> getSsdsInfo(String areaId,String url)
    {
		SoapTool soaptool = SoapTool.getSoapTool();
		 list = new ArrayList<HashMap<String, String>>();
		// areaId is escaped before it goes into the literal; a null areaId ends up as the text
		// null.
		String sql="地市代码 WHERE 省份代码='"+escapeSql(areaId)+"'";
		SoapObject result = soaptool.getConnect("spm3cz", "地市代码 as 代码,名称,序号", sql,url);
		if(result!=null){
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				//把服务器返回的数据，转换成SoapObject
				 map = new HashMap<String, String>();
			    SoapObject soap = (SoapObject) result.getProperty(i);
			    String ssds = getAttribute(soap,"名称").toString();
			    // Prints each name to standard output.
			    System.out.println("areaId:"+ssds);
			    map.put("ssds", ssds);
			    String ssdsCode = getAttribute(soap,"代码").toString();
			    map.put("ssdsCode", ssdsCode);
				    list.add(map);
			}
			}
			return list;
    }
    public static String getAttribute(SoapObject soap,String name){
    	String qiyeyuan = "";
    	try {
			qiyeyuan = soap.getProperty(name).toString();
			if(qiyeyuan==null||qiyeyuan.equals("")||qiyeyuan.equals("anyType{}")){
		    	 qiyeyuan="";
		     }
		} catch (Exception e) {
			qiyeyuan="";
		}
    	return qiyeyuan;
    }
    //单引号转义，防止拼接的查询条件被篡改
    private static String escapeSql(String value){
    	return value==null?null:value.replace("'","''");
    }
}
