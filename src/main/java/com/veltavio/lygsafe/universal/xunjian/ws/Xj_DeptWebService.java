/*
 * Queries the service for departments and returns one map per response row, with the row's ID and
 * Name attributes under the keys deptID and deptName. The static list is replaced on each call,
 * and a null response yields an empty list rather than null.
 */
package com.veltavio.lygsafe.universal.xunjian.ws;

import com.veltavio.lygsafe.basepackage.WebServiceTool;
import com.veltavio.lygsafe.universal.xunjian.dao.WjSoapTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class Xj_DeptWebService {
	private static List<HashMap<String, String>> list;
	public  static List<HashMap<String, String>> getDept(String sql, String url) {   
		WjSoapTool soaptool = WjSoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		SoapObject soap = soaptool.getConnect(sql, url);
		if(soap != null){
			for(int i = 0;i < soap.getPropertyCount();i++){
				HashMap<String, String> map = new HashMap<String,String>();  
				SoapObject soapChild = (SoapObject) soap.getProperty(i);
				String deptID = WebServiceTool.getAttribute(soapChild, "ID");
				map.put("deptID", deptID);
				String deptName = WebServiceTool.getAttribute(soapChild, "Name");
				map.put("deptName", deptName);
				list.add(map);
			}
			return list;
		}else{
			return list;
		}
    }
}
