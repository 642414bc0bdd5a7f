/*
 * Fetches the fireworks registration rows for one unit code whose certificate status is 现用证
 * through SoapTool, and turns each returned row into a map with ten short keys. getWhpjyInfo
 * builds the condition and the column list, calls getConnect, and reads every field through
 * getAttribute. The static list and map fields are replaced on every call, so they hold whatever
 * the latest call built.
 */
package com.veltavio.lygsafe.crashManager.accessInfo.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WsGetWhpYhbzInfo {
	private static List<HashMap<String,String>> list;
	private static HashMap<String,String> map;
	/**
	 * 从webservice查询危化品经营单位查询 
	 */
	public static List<HashMap<String,String>> getWhpjyInfo(String dwdm,String url){
		//获取soap对象
		SoapTool soaptool=SoapTool.getSoapTool();
		
		//单引号转义，防止SQL注入
		String sql=" 烟花爆竹登记表 where 证书状态='现用证' and 单位代码='" + (dwdm == null ? null : dwdm.replace("'", "''")) + "'";
		
		// The condition text built just above doubles each single quote in dwdm, so O'x is sent as
		// O''x, and a null dwdm is concatenated as the text null. CONVERT style 23 turns both date
		// columns into year-month-day text.
		String ziduan=" 存放量,单位名称,单位代码,经营方式,法定代表人,经济类型,许可范围,许可证编号,发证机关,门牌号码,CONVERT(varchar(100), 发证日期, 23) as 发证日期," +
				"CONVERT(varchar(100), 有效期, 23) as 有效期";
		list=new ArrayList<>();
		SoapObject soapobject=soaptool.getConnect("spm3cz", ziduan, sql, url);
		
		// A null response gives an empty list, never null.
		if(soapobject==null){
			return list;
		}
		int num=soapobject.getPropertyCount();
		
		// 解析数据
		for(int i=0;i< num  ;i++){
			map = new HashMap<>();
			SoapObject d= (SoapObject)soapobject.getProperty(i);
			System.out.println(d.toString());
			// The Chinese column names read here must match the aliases in ziduan, or getAttribute
			// returns 无 for them.
			String fzrq=getAttribute(d,"发证日期").toString();//发证日期
			String zsbh=getAttribute(d,"许可证编号").toString();//证书编号
			String fzjg=getAttribute(d,"发证机关").toString();//发证机关
			String dwfzr=getAttribute(d,"法定代表人").toString();//单位负责人
			String dwdz=getAttribute(d,"门牌号码").toString();//单位地址
			String dwlx=getAttribute(d,"经济类型").toString();//单位类型
			String jyfs=getAttribute(d,"经营方式").toString();//经营方式
			String cfl=getAttribute(d,"存放量").toString();//储放量
			String yxq=getAttribute(d,"有效期").toString();//有效期
			String jyfw=getAttribute(d,"许可范围").toString();//经营范围
			
			map.put("fzrq", fzrq);
			map.put("zsbh", zsbh);
			map.put("dwfzr", dwfzr);
			map.put("dwlx", dwlx);
			map.put("jyfs", jyfs);
			map.put("yxq", yxq);
			map.put("jyfw", jyfw);
			map.put("dwdz", dwdz);
			map.put("fzjg", fzjg);
			map.put("cfl", cfl);
			
			list.add(map);
		}
		return list;
		
	}
	 /**
	   * 验证是否为无效数据，并返回正确的数值。
	   */
	  public static String getAttribute(SoapObject info,String att){

	    // Returns 无 when getProperty throws for an absent property, or when the value is empty or
	    // the ksoap empty value anyType{}.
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
