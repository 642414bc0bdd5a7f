/*
 * Fetches the 生产单位信息 rows with 证书状态 现用证 for one unit code through SoapTool and maps each row to
 * short keys. It prints the finished list to standard output before returning it. getAttribute
 * supplies 无 for any missing or blank column, and a null reply yields an empty list.
 */
package com.veltavio.lygsafe.crashManager.accessInfo.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

//生产信息
public class WsGetWhpScInfo {
	private static List<HashMap<String, String>> list;
	private static HashMap<String, String> map;
	/**
	 * A null dwdm is sent as the text null through String.valueOf, and quotes are doubled, so A'B
	 * becomes A''B.
	 */
	public static  List<HashMap<String, String>> getWhpjyInfo(String dwdm,String url) {
		SoapTool soaptool=SoapTool.getSoapTool();
		// 单引号转义，防止拼接进SQL的值破坏语句
		String sql=" 生产单位信息 where 证书状态='现用证' and 单位代码='"+String.valueOf(dwdm).replace("'", "''")+"'";
		String ziduan=" 发证机关,许可范围,单位负责人,单位地址,证书编号,经济类型,CONVERT(varchar(100), 发证日期, 23) as 发证日期," +
				"CONVERT(varchar(100), 有效期起始日, 23) as 有效期起始日," +
				"CONVERT(varchar(100), 有效期终止日, 23) as 有效期终止日";
		list=new ArrayList<HashMap<String,String>>();
		SoapObject result=soaptool.getConnect("spm3cz", ziduan, sql, url);
		if(result!=null){
			int num=result.getPropertyCount();			
			for(int i=0;i<num;i++){
				map=new HashMap<String, String>();
				SoapObject soap=(SoapObject)result.getProperty(i);
				String fzrq=getAttribute(soap, "发证日期").toString();
				String zsbh=getAttribute(soap, "证书编号").toString();
				String fzjg=getAttribute(soap, "发证机关").toString();
				String dwfzr=getAttribute(soap, "单位负责人").toString();
				String dwdz=getAttribute(soap, "单位地址").toString();
				String dwlx=getAttribute(soap, "经济类型").toString();
				String yxqqs=getAttribute(soap, "有效期起始日").toString();
				String yxqzz=getAttribute(soap, "有效期终止日").toString();
				// 许可范围 is stored under jyfw here, the same key the 经营 lookup uses for 许可经营范围.
				String jyfw=getAttribute(soap, "许可范围").toString();
				map.put("fzrq", fzrq);
				map.put("zsbh", zsbh);
				map.put("dwfzr", dwfzr);
				map.put("dwlx", dwlx);
				// The validity range reads start至end, or 无至无 when both dates are missing.
				map.put("yxq", yxqqs+"至"+yxqzz);
				map.put("jyfw", jyfw);
				map.put("dwdz", dwdz);
				map.put("fzjg", fzjg);
				list.add(map);
			}
			System.out.println(list.toString());
			return list;
		}
		return list;
	}
	
	/**
	 * Gives 无 when the property is absent, empty or anyType{}, or when reading it throws.
	 */
	public static String getAttribute(SoapObject soap,String name){
		String qiyeyuan = null;
		try {
			qiyeyuan = soap.getProperty(name).toString();
			if(qiyeyuan==null||qiyeyuan.equals("")||qiyeyuan.equals("anyType{}")){qiyeyuan="无";}
		} catch (Exception e) {
			qiyeyuan="无";
		}
		return qiyeyuan;
	}

}
