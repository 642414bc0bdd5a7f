/*
 * Sends a query through the shared SOAP helper and returns one map per response row, each holding
 * only that row's resultCount attribute under the same key. A null response gives an empty list,
 * and each call builds a new list in the static field.
 */
package com.veltavio.lygsafe.universal.xunjian.ws;

import com.veltavio.lygsafe.basepackage.WebServiceTool;
import com.veltavio.lygsafe.universal.xunjian.dao.WjSoapTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class Xj_Count_WebService {
	private static List<HashMap<String, String>> list;
	public  static List<HashMap<String, String>> getCount(String sql, String url) {
		WjSoapTool soaptool = WjSoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		SoapObject soap = soaptool.getConnect(sql, url);
		if(soap != null){
			for(int i = 0;i < soap.getPropertyCount();i++){
				HashMap<String, String> map = new HashMap<String,String>();  
				SoapObject soapChild = (SoapObject) soap.getProperty(i);
				// The count stays the String the service sent; callers parse it themselves.
				String resultCount = WebServiceTool.getAttribute(soapChild, "resultCount");
				map.put("resultCount", resultCount);
				
				list.add(map);
			}
			return list;
		}else{
			return list;
		}
    }
}
