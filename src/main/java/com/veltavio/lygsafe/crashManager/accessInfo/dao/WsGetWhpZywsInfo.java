/*
 * Fetches the occupational hazard licence rows for one unit code whose certificate status is 现用证
 * through SoapTool, and maps each row to short keys. The start and end validity dates are joined
 * into a single yxq value. Missing or empty fields come back as 无 from getAttribute, and the
 * static list and map fields are overwritten on every call.
 */
package com.veltavio.lygsafe.crashManager.accessInfo.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WsGetWhpZywsInfo {
	private static List<HashMap<String,String>> list;
	private static HashMap<String,String> map;
	/**
	 * 从webservice查询职业危害许可证书信息
	 */
	public static List<HashMap<String,String>> getWhpjyInfo(String dwdm,String url){
		//获取soap对象
		SoapTool soaptool=SoapTool.getSoapTool();
		
		//单引号转义，防止SQL注入
		String sql=" 职业危害许可证书 where 证书状态='现用证' and 单位代码='" + (dwdm == null ? null : dwdm.replace("'", "''")) + "'";
		
		// The condition above doubles single quotes in dwdm, and a null dwdm becomes the text
		// null. All three dates are converted with style 23 to year-month-day text.
		String ziduan=" 单位名称,单位代码,主要负责人,企业类型,许可范围,证书编号,发文部门,注册地址,CONVERT(varchar(100), 生成日期, 23) as 生成日期," +
				"CONVERT(varchar(100), 有效期起始, 23) as 有效期起始,CONVERT(varchar(100), 有效期终止, 23) as 有效期终止";
		list=new ArrayList<>();
		SoapObject soapobject=soaptool.getConnect("spm3cz", ziduan, sql, url);
		// A null response returns the empty list built just before the call.
		if(soapobject!=null){
		int num=soapobject.getPropertyCount();
		
		// 解析数据
		for(int i=0;i< num  ;i++){
			map = new HashMap<>();
			SoapObject d= (SoapObject)soapobject.getProperty(i);
			System.out.println(d.toString());
			String fzrq=getAttribute(d,"生成日期").toString();//发证日期
			String zsbh=getAttribute(d,"证书编号").toString();//证书编号
			String fzjg=getAttribute(d,"发文部门").toString();//发证机关
			String dwfzr=getAttribute(d,"主要负责人").toString();//单位负责人
			String dwdz=getAttribute(d,"注册地址").toString();//单位地址
			String dwlx=getAttribute(d,"企业类型").toString();//单位类型

			String yxqqs=getAttribute(d,"有效期起始").toString();//有效期
			String yxqzz=getAttribute(d,"有效期终止").toString();//有效期
			String jyfw=getAttribute(d,"许可范围").toString();//经营范围
			
			map.put("fzrq", fzrq);
			map.put("zsbh", zsbh);
			map.put("dwfzr", dwfzr);
			map.put("dwlx", dwlx);
			// Joined as start至end, for example A至B. When both dates are missing the value reads
			// 无至无.
			map.put("yxq", yxqqs+"至"+yxqzz);
			map.put("jyfw", jyfw);
			map.put("dwdz", dwdz);
			map.put("fzjg", fzjg);
			
			list.add(map);
		}
		System.out.println(list.toString());
		}
		
		return list;
		
	}

		
	 /**
	   * 验证是否为无效数据，并返回正确的数值。
	   */
	  public static String getAttribute(SoapObject info,String att){

	    // Gives 无 for an absent property (getProperty throws), an empty string or anyType{}.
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
