/*
 * Static helpers that send a service name, a field list and query text to SoapTool.getConnect,
 * then copy each returned row's attributes into a HashMap. The two tree methods that take a field
 * list differ only in which service they call ("admincz" or "spm3cz"). getSecondTree always asks
 * "spm3cz" for "*". getPermission keeps only GroupName. Each call starts a new list and returns it
 * empty when getConnect returns null. The static list and map fields are reassigned on every call
 * instead of being held per call.
 */
package com.veltavio.lygsafe.officalOA.addresslist.ws;

import com.veltavio.lygsafe.basepackage.SoapTool;
import com.veltavio.lygsafe.basepackage.WebServiceTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WsGetPhoneCall {
	
	private static List<HashMap<String, String>> list;
	private static HashMap<String, String> map;
	
	
	/*
	 * 获取二级部门类别
	 */
	public static List<HashMap<String,String>> getSecondTree(String sql,String url){
		// Asks "spm3cz" for all fields; each row becomes a map with "name" from 名称 and "code" from
		// 代码.
		SoapTool soaptool = SoapTool.getSoapTool();
		list=new ArrayList<HashMap<String,String>>();
		SoapObject result = soaptool.getConnect("spm3cz", "*", sql, url);
		
		// A null result and a result with no properties both give an empty list.
		if(result!=null){
			for(int i=0;i<result.getPropertyCount();i++){
				map = new HashMap<String, String>();
				// Each property is cast to SoapObject, so a row of another type throws
				// ClassCastException.
				SoapObject soap = (SoapObject) result.getProperty(i);
				
				String name = WebServiceTool.getAttribute(soap, "名称");	
				map.put("name", name);
				
				String code =  WebServiceTool.getAttribute(soap, "代码");
				map.put("code",code);	
				
				list.add(map);
			}
		}else{
			return list;
		}
		return list;
	}
	
	/*
	 * 获取名称、代码列表（admincz）
	 */
	public static List<HashMap<String,String>> getThirdTree(String ziduan,String sql,String url){
		
		// Same mapping as getSecondTree, but against "admincz" and with the caller's field list in
		// ziduan.
		SoapTool soaptool = SoapTool.getSoapTool();
		list=new ArrayList<HashMap<String,String>>();
		SoapObject result = soaptool.getConnect("admincz", ziduan, sql, url);
		
		if(result!=null){
			for(int i=0;i<result.getPropertyCount();i++){
				map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				
				String name = WebServiceTool.getAttribute(soap, "名称");	
				map.put("name", name);
				
				String code =  WebServiceTool.getAttribute(soap, "代码");
				map.put("code",code);	
								
				list.add(map);
			}
		}else{
			return list;
		}
		return list;
	}
	

	/*
	 * 获取名称、代码列表（spm3cz）
	 */
	public static List<HashMap<String,String>> getThirdTree1(String ziduan,String sql,String url){
		// Same mapping as getThirdTree, but sent to "spm3cz".
		SoapTool soaptool = SoapTool.getSoapTool();
		list=new ArrayList<HashMap<String,String>>();
		SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql, url);
		
		if(result!=null){
			for(int i=0;i<result.getPropertyCount();i++){
				map = new HashMap<String, String>();
				
				SoapObject soap = (SoapObject) result.getProperty(i);
								
				String name = WebServiceTool.getAttribute(soap, "名称");	
				map.put("name", name);
				
				String code =  WebServiceTool.getAttribute(soap, "代码");
				map.put("code",code);	
				
				list.add(map);
			}
		}else{
			return list;
		}
		return list;
	}
	
	/*
	 * 获取权限分组名称
	 */
	public static List<HashMap<String,String>> getPermission(String ziduan,String sql,String url){
		// Only GroupName is read, stored under "name"; no "code" key is set.
		SoapTool soaptool = SoapTool.getSoapTool();
		list=new ArrayList<HashMap<String,String>>();
		SoapObject result = soaptool.getConnect("admincz", ziduan, sql, url);
		
		if(result!=null){
			for(int i=0;i<result.getPropertyCount();i++){
				map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				
				String name =  WebServiceTool.getAttribute(soap, "GroupName");
				map.put("name",name);	
				
				list.add(map);
			}
		}else{
			return list;
		}
		return list;
	
	}

}
