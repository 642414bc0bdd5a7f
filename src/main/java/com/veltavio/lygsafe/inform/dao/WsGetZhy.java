/*
 * Loads industry-category names from the "spm3cz" source through SoapTool.getConnect. getZhydl
 * returns the top-level categories (类型 '1'), and each of those names can be passed to getZhyxl to
 * get its subcategories (类型 '2'). Both methods order by 排序, return rows keyed "hymc", and return
 * an empty list when the result is null. Like WsGetThing, they share and reassign the static
 * resultList.
 */
package com.veltavio.lygsafe.inform.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;
import com.veltavio.lygsafe.basepackage.WebServiceTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WsGetZhy {
	private static List<HashMap<String, String>> resultList;
	private static HashMap<String,String> rowMap;
	//获取行业大类数据
	public static List<HashMap<String, String>> getZhydl(String url){
	    SoapTool soaptool = SoapTool.getSoapTool();
		String ziduan ="行业名称";
		String sql =" 监管行业 where 类型='1' order by 排序";
		SoapObject result = soaptool.getConnect("spm3cz",ziduan,sql,url);
		resultList=new ArrayList<HashMap<String,String>>();
		if (result != null) {
			int num=result.getPropertyCount();
			for(int i=0;i<num;i++){
				rowMap= new HashMap<String, String>();
				SoapObject soap=(SoapObject) result.getProperty(i);
				String hymc = WebServiceTool.getAttribute(soap, "行业名称");
				rowMap.put("hymc", hymc);
				resultList.add(rowMap);
			}
			return resultList;
		} else {
			return resultList;
		}
	}
	//获取行业细类数据
	public static List<HashMap<String, String>> getZhyxl(String dl,String url){
	    SoapTool soaptool = SoapTool.getSoapTool();
		String ziduan ="行业名称";
		// The subcategory filter matches 所属行业 exactly against the escaped category name, so dl
		// must be a name as returned by getZhydl.
		String sql =" 监管行业 where 类型='2'  and 所属行业='"+escape(dl)+"' order by 排序";
		SoapObject result = soaptool.getConnect("spm3cz",ziduan,sql,url);
		resultList=new ArrayList<HashMap<String,String>>();
		if (result != null) {
			int num=result.getPropertyCount();
			for(int i=0;i<num;i++){
				rowMap= new HashMap<String, String>();
				SoapObject soap=(SoapObject) result.getProperty(i);
				String hymc = WebServiceTool.getAttribute(soap, "行业名称");
				rowMap.put("hymc", hymc);
				resultList.add(rowMap);
			}
			return resultList;
		} else {
			return resultList;
		}
	}

	// 转义单引号，防止拼接SQL时被注入
	private static String escape(String value) {
		// Doubles every single quote. A null value is returned as null, and the concatenated
		// clause then contains the literal text null.
		return value == null ? null : value.replace("'", "''");
	}
}
