/*
 * Queries per-position inspection totals and returns one map per response row. Each map holds
 * positionName, checkItem, problemItem and totalItem. A null response yields an empty list, and
 * every call replaces the static list.
 */
package com.veltavio.lygsafe.universal.xunjian.ws;

import com.veltavio.lygsafe.basepackage.WebServiceTool;
import com.veltavio.lygsafe.universal.xunjian.dao.WjSoapTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class Xj_TipsWebService {
	private static List<HashMap<String, String>> list;
	public  static List<HashMap<String, String>> getCheckInfo(String sql, String url) {
		System.out.println(">>>>>"+sql);
		WjSoapTool soaptool = WjSoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		SoapObject soap = soaptool.getConnect(sql, url);
		if(soap != null){
			for(int i = 0;i < soap.getPropertyCount();i++){
				HashMap<String, String> map = new HashMap<String,String>();  
				SoapObject soapChild = (SoapObject) soap.getProperty(i);
				// The row's Name attribute is stored as positionName, so these rows are keyed by
				// position name.
				String positionName = WebServiceTool.getAttribute(soapChild, "Name");
				map.put("positionName", positionName);
				String checkItem = WebServiceTool.getAttribute(soapChild, "checkItem");
				map.put("checkItem", checkItem);
				String problemItem = WebServiceTool.getAttribute(soapChild, "problemItem");
				map.put("problemItem", problemItem);
				// The three item counts stay as strings from the service and are not checked
				// against each other here.
				String totalItem = WebServiceTool.getAttribute(soapChild, "totalItem");
				map.put("totalItem", totalItem);
				list.add(map);
			}
			return list;
		}else{
			return list;
		}
    }
}
