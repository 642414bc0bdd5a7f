/*
 * Lists the enforcement departments of one district, ordered by department code, as maps with
 * "name" and "code", querying "admincz".
 */
package com.veltavio.lygsafe.inform.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;
import com.veltavio.lygsafe.basepackage.WebServiceTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * 
 * 获取检查人员
 * 
 *
 */
public class WsGetPeople {
	/**
	 * getBMLB builds its result in this class-wide field, so the field holds the latest list until
	 * the next call replaces it.
	 */
	private static List<HashMap<String, String>> list;
	
	private static HashMap<String, String> map;
	/**
	 * 
	 	获取部门 
	 */
	public static List<HashMap<String,String>> getBMLB(String areaId,String url){
		// The areaId has its single quotes doubled before it is placed in the district condition,
		// and only rows flagged 是否为执法部门 = '1' are returned.
		SoapTool soaptool = SoapTool.getSoapTool();
		 list = new ArrayList<HashMap<String,String>>();
		
		//1.确定查询条件（单引号转义，防止SQL注入）
		String sql ="dept  where 是否为执法部门 ='1' and  所在区县='"+String.valueOf(areaId).replace("'", "''")+"'  order by  部门代码  asc";
		//2.确定查询字段
		String ziduan = "部门列表 as 名称,部门代码 as 代码";
		//3.接受查询结果
		SoapObject ret = soaptool.getConnect("admincz", ziduan, sql,url);
		
		// The column aliases 名称 and 代码 from the field list are the names read back here.
		if(ret!=null){
			for(int i=0;i<ret.getPropertyCount();i++){
				map = new HashMap<String,String>(); 
     SoapObject soap = (SoapObject)ret.getProperty(i);
				//部门名称
     String name = WebServiceTool.getAttribute(soap,"名称");
     map.put("name", name);
				//部门代码
     String code = WebServiceTool.getAttribute(soap,"代码");
    map.put("code", code);
				
     list.add(map);
			}
			return list;
		}
		
		return list;
		
	}
}
