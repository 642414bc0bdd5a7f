/*
 * Fetches rows through SoapTool with the caller's sql and url, and reduces each SOAP row to a
 * two-entry map holding its name and cid; the list is empty when the reply is null.
 */
package com.veltavio.lygsafe.colsup.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;
import com.veltavio.lygsafe.basepackage.WebServiceTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public   class Danger_Product_Service {
	/**
	 * Public, and reassigned on every call, so after a call it refers to that call's result.
	 */
	public static  List<HashMap<String, String>> list;
	
	public  static List<HashMap<String, String>> getDangerProducts(String sql,String url){
		SoapTool soaptool=SoapTool.getSoapTool();
		list=new ArrayList<HashMap<String, String>>();
		SoapObject result=soaptool.getConnect("spm3cz", "*", sql, url);
		if (result!=null) {
			for(int i=0;i<result.getPropertyCount();i++){
				HashMap<String, String> map=new HashMap<String, String>();
				SoapObject soap=(SoapObject) result.getProperty(i);
				String productName=WebServiceTool.getAttribute(soap, "name");
				map.put("productName", productName);
				String productCid=WebServiceTool.getAttribute(soap, "cid");
				map.put("productCid", productCid);
				list.add(map);
			}
			return list;
		}
		return list;
		
	}
	

}
