/*
 * Checks through SoapTool whether the "用户模块" table holds any row that matches a user ID, module
 * name and step name. It asks for "count(1) as number" and reads that count from the first
 * returned row. It returns true only when the parsed count is above zero.
 */
package com.veltavio.lygsafe.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;
import com.veltavio.lygsafe.basepackage.WebServiceTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class BooleanHasPermssion {
	private static List<HashMap<String, String>> list;
	private static HashMap<String, String> map;	
	public static Boolean haspermisson(String userId,String hj,String model,String urlString){
		list = new ArrayList<HashMap<String, String>>();
		Boolean	flag=false;
    	int number=0;
		SoapTool soaptool = SoapTool.getSoapTool();
		// Single quotes are doubled so the values stay inside the SQL string literals
		String sql="用户模块 where UserID='"+String.valueOf(userId).replace("'", "''")+"' and 模块名称='"+String.valueOf(model).replace("'", "''")+"' and 环节名称='"+String.valueOf(hj).replace("'", "''")+"'";
		SoapObject result = soaptool.getConnect("spm3cz", "count(1) as number", sql, urlString);
		if(result != null){
			int num = result.getPropertyCount();
			// With no rows, or with a null result, flag stays false.
			if(num>0){
				for (int i = 0; i < num; i++) {
					map = new HashMap<String, String>();
					SoapObject soap = (SoapObject) result.getProperty(i);
					String names= (WebServiceTool.getAttribute(soap, "number")).toString();
					map.put("number", names);
					list.add(map);
				}
				
		    	System.out.println(">>>>>>"+list.get(0).get("number"));
		    	
		    	// Only the first row's count is used. A non-numeric value makes Integer.parseInt
		    	// throw NumberFormatException, which reaches the caller.
		    	number=Integer.parseInt(list.get(0).get("number"));
		    	if(number>0){
		    		flag=true;
		    	}else{
		    		flag=false;
		    	}
			}  
		}else{
			flag=false;
		}
		return flag;
	}			
}
