/*
 * Fetches UserName, Department and areaid for one UserID from UserInfo through SoapTool. It
 * returns them under the keys userName, department and areaid in a new map, which is also kept in
 * the static map field.
 */
package com.veltavio.lygsafe.officalOA.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;
import com.veltavio.lygsafe.basepackage.WebServiceTool;

import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

public class File_Pass_Userinfo_WebService {
	public  static  HashMap<String, String> map;
	private static   SoapTool soaptool ;
	public static  HashMap<String, String> getUserInfo(String userId,String url){
		SoapTool soaptool = SoapTool.getSoapTool();
		map = new HashMap<String, String>();
		// 单引号转义，防止SQL注入
		String safeUserId = userId == null ? null : userId.replace("'", "''");
		SoapObject    result= soaptool.getConnect("admincz", "UserName,Department,areaid", "UserInfo where UserID='"+safeUserId+"'", url);
		if (result != null) {
			// Every row writes the same three keys, so if several rows match, the last row's
			// values win. With no rows or a null result the map is returned empty.
			for (int i = 0; i <result.getPropertyCount(); i++) {					
				SoapObject tableMsg=(SoapObject) result.getProperty(i);	
				//用户名称
				String userName= WebServiceTool.getAttribute(tableMsg,"UserName");
				 map.put("userName", userName);
				 //用户部门
				 String departMent= WebServiceTool.getAttribute(tableMsg,"Department");
				 map.put("department", departMent);
				 String areaid= WebServiceTool.getAttribute(tableMsg,"areaid");
				 map.put("areaid", areaid);
			}
			return map;
		}else{

			return map;
		
		}
		

	}

}
