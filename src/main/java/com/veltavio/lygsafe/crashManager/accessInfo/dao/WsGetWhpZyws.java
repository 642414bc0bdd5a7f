/*
 * Lists the units whose validity end date is after the server's current date, optionally narrowed
 * by district, street and a partial unit name, through SoapTool. The caller's query template sq
 * must contain the placeholder sss, which is replaced by the filter built here. Each row becomes a
 * map with the keys dwdm, dwmc and fzrq, and getAttribute fills in 无 for missing values.
 */
package com.veltavio.lygsafe.crashManager.accessInfo.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WsGetWhpZyws {
	private static List<HashMap<String,String>> list;
	private static HashMap<String,String> map;
	/**
	 * 从webservice查询非煤单位查询 
	 */
	public static List<HashMap<String,String>> getWhpjy(String sq,String ziduan,String qxCode,String xzCode,String dwName,String url){
		//获取soap对象
		SoapTool soaptool=SoapTool.getSoapTool();
		 // The fragment starts with and, so it is joined onto the condition that comes before sss
		 // in sq. qxCode, xzCode and dwName must be non-null, because length() is called on each.
		 // Example: qxCode A, empty xzCode and dwName x'y give "and 有效期终止>getdate() and 所在区县='A'
		 // and a.单位名称 like '%x''y%'".
		 String sql="and 有效期终止>getdate()";
		 
	    //单引号转义，防止SQL注入
	    if(qxCode.length()>0){
	      sql+= " and 所在区县='"+qxCode.replace("'", "''")+"'";
	    }
	    if(xzCode.length()>0){
	      sql+=" and 所在街道牌号='"+xzCode.replace("'", "''")+"'";
	    }
	    if(dwName.length()>0){
		      sql+=" and a.单位名称 like '%"+dwName.replace("'", "''")+"%'";
		    }
	    // Every occurrence of sss in sq is replaced.
	    sql=sq.replace("sss", sql.toString());
		// The column list is fixed here whatever ziduan the caller passes.
		ziduan=" 单位代码,单位名称,CONVERT(varchar(100),生成日期, 23) as 生成日期 ";

		list=new ArrayList<>();
		SoapObject soapobject=soaptool.getConnect("spm3cz", ziduan, sql, url);
		
			// With no response the list stays empty.
			if( soapobject!=null){
			int num=soapobject.getPropertyCount();
			
			// 解析数据
			for(int i=0;i< num  ;i++){
				map = new HashMap<>();
				SoapObject d= (SoapObject)soapobject.getProperty(i);
				String dwmc=getAttribute(d,"单位名称").toString();//单位名称
				String dwdm=getAttribute(d,"单位代码").toString();//单位代码
				String fzrq=getAttribute(d,"生成日期").toString();//生成日期
			
				map.put("dwdm", dwdm);
				map.put("dwmc", dwmc);
				map.put("fzrq", fzrq);

				list.add(map);
			}
			}
		
		return list;
		
	}
		
	 /**
	   * 验证是否为无效数据，并返回正确的数值。
	   */
	  public static String getAttribute(SoapObject info,String att){

	    String data="无";
	    try{
	    	
	    	data = info.getProperty(att).toString();  
	    	  //判断是否为有效数据
	      if(data==null || data.equals("") || data.equals("anyType{}") )
	      {
	        data="无";
	      }
	    }catch(Exception e){//若没有该属性，将会抛异常
	      data="无";
	    }

	    return data;
	  }
}
