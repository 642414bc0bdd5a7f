/*
 * Runs a query through the shared SoapTool and turns each returned SOAP row into a map of
 * hazardous-product details with English keys. getDangerProduct gets the SoapTool instance and
 * sends it the caller's sql and url. It then reads ten attributes from each child SoapObject
 * through WebServiceTool.getAttribute. The maps are collected in a static list that each call
 * replaces.
 */
package com.veltavio.lygsafe.colsup.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;
import com.veltavio.lygsafe.basepackage.WebServiceTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class Danger_Product_Content_Service {
	/**
	 * Replaced with a fresh list at the start of each call, so a list handed out earlier is not
	 * cleared or refilled by a later call.
	 */
	private static List<HashMap<String, String>> list;
	
	public static List<HashMap<String,String>> getDangerProduct(String sql,String url){
		SoapTool soaptool=SoapTool.getSoapTool();
		list=new ArrayList<HashMap<String,String>>();
		// The second argument here is "*", where the supplies lookup passes an explicit column
		// expression; a null reply skips the loop, so the caller gets an empty list rather than
		// null.
		SoapObject result=soaptool.getConnect("spm3cz", "*", sql, url);
		if (result!=null) {
			for(int i=0;i<result.getPropertyCount();i++){
				HashMap<String, String> map=new HashMap<String, String>();
				SoapObject soap=(SoapObject) result.getProperty(i);
				String productName=WebServiceTool.getAttribute(soap, "name");
				map.put("productName", productName);
				String productNumber=WebServiceTool.getAttribute(soap, "cnnum");
			    map.put("productNumber", productNumber);
			    String productCharacter=WebServiceTool.getAttribute(soap, "nickname");
			    map.put("productCharacter", productCharacter);
			    String productType=WebServiceTool.getAttribute(soap, "type");
			    map.put("productType", productType);
				String productPhysical=WebServiceTool.getAttribute(soap, "physicalproperty");
				map.put("productPhysical", productPhysical);
				System.out.println("ppppppp"+productPhysical);
				String productHarm=WebServiceTool.getAttribute(soap, "harm");
				map.put("productHarm", productHarm);
				String productHandle=WebServiceTool.getAttribute(soap, "deal");
				map.put("productHandle", productHandle);
				String productDistance=WebServiceTool.getAttribute(soap, "distance");
				map.put("productDistance", productDistance);
				String productFireHandle=WebServiceTool.getAttribute(soap, "firemeasure");
				map.put("productFireHandle", productFireHandle);
				String productFirstAid=WebServiceTool.getAttribute(soap, "firstaidmeasure");
				map.put("productFirstAid", productFirstAid);
				
				
				list.add(map);
				System.out.println("wbwbwbwb+++"+list);
			}
			return list;
		}
		return list;
		
	}
	

}
