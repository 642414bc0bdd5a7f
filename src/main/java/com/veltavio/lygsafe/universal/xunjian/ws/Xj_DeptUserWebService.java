/*
 * Queries the service for department users and maps each response row into userID, userName and
 * userPhoe entries. Each call replaces the static list with a new one, and a null response from
 * the helper gives an empty list.
 */
package com.veltavio.lygsafe.universal.xunjian.ws;

import com.veltavio.lygsafe.basepackage.WebServiceTool;
import com.veltavio.lygsafe.universal.xunjian.dao.WjSoapTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class Xj_DeptUserWebService {
	private static List<HashMap<String, String>> list;	
	public  static List<HashMap<String, String>> getDeptUser(String sql, String url) {
		WjSoapTool soaptool = WjSoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		SoapObject soap = soaptool.getConnect(sql, url);
		if(soap != null){
			for(int i = 0;i < soap.getPropertyCount();i++){
				HashMap<String, String> map = new HashMap<String,String>();  
				SoapObject soapChild = (SoapObject) soap.getProperty(i);
				String userID = WebServiceTool.getAttribute(soapChild, "id");
				map.put("userID", userID);
				String userName = WebServiceTool.getAttribute(soapChild, "name");
				map.put("userName", userName);
				// The CellPhone attribute is stored under the key "userPhoe" as spelled here, so
				// readers of these maps must use that exact key.
				String userPhoe = WebServiceTool.getAttribute(soapChild, "CellPhone");
				map.put("userPhoe", userPhoe);
				list.add(map);
			}
			return list;
		}else{
			return list;
		}
    }
}
