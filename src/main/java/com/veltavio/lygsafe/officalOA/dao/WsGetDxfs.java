/*
 * Two query helpers over the "spm3cz" service. GetDXList runs a caller-supplied query and copies
 * each row's unit name, legal representative, user name, message text, creation date, recipient
 * phone and send flag into short English keys. GetLxrList lists the "类别" values a given user
 * entered in the temporary user category table. Both return an empty list when the service gives
 * no result.
 */
package com.veltavio.lygsafe.officalOA.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;
import com.veltavio.lygsafe.basepackage.WebServiceTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WsGetDxfs {
	/**
	 * Static and shared by both methods. Each call replaces list1 and map with new objects.
	 */
	private static List<HashMap<String,String>> list1;
	private static HashMap<String,String> map;

	//返回短信发送信息
	public static List<HashMap<String,String>> GetDXList(String sql,String url){
		SoapTool soaptool = SoapTool.getSoapTool();
		list1 = new ArrayList<HashMap<String,String>>();
		// The caller's sql is passed as is. Its columns must include every name read below, or
		// getAttribute is asked for a field the row lacks.
		SoapObject result=soaptool.getConnect("spm3cz","*",sql,url);
		if (result != null) {
			int num=result.getPropertyCount();
			for (int i = 0; i <num; i++) {
				map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				String dwmc=WebServiceTool.getAttribute(soap,"单位名称");
				map.put("dwmc",dwmc);
				String fddbr=WebServiceTool.getAttribute(soap,"法定代表人");
				map.put("fddbr",fddbr);
				String name=WebServiceTool.getAttribute(soap,"UserName");
				map.put("name",name);
				String fsnr=WebServiceTool.getAttribute(soap,"发送内容");
				map.put("fsnr",fsnr);
				String scrq=WebServiceTool.getAttribute(soap,"生成日期1");
				map.put("scrq",scrq);
				String phone=WebServiceTool.getAttribute(soap,"接收人手机");
				map.put("phone",phone);
				String state=WebServiceTool.getAttribute(soap,"是否发送");
				map.put("state",state);
				list1.add(map);
			}
			return list1;
		}
		return list1;
	}
	//返回临时用户类别
	public static List<HashMap<String,String>> GetLxrList(String userId,String url){
		SoapTool soaptool = SoapTool.getSoapTool();
		list1 = new ArrayList<HashMap<String,String>>();
		// Doubles single quotes so the id stays inside the quoted literal. A null id ends up as
		// the text null in the query.
		String safeUserId = userId == null ? null : userId.replace("'", "''");
		String sql="临时用户类别 where 录入用户='"+safeUserId+"'";
		SoapObject result=soaptool.getConnect("spm3cz","类别",sql,url);
		if (result != null) {
			int num=result.getPropertyCount();
			for (int i = 0; i <num; i++) {
				map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				String leibie=WebServiceTool.getAttribute(soap,"类别");
				map.put("leibie",leibie);
				list1.add(map);
			}
			return list1;
		}
		return list1;
	}
}
