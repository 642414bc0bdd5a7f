/*
 * Lists units whose 有效期终止日 is still after getdate(), optionally narrowed by district, street and a
 * name fragment. getWhpjy splices its AND conditions into the caller's query text at the marker
 * sss. It asks getConnect for 单位代码, 单位名称 and 发证日期 as yyyy-mm-dd, and maps each row to dwdm, dwmc
 * and fzrq.
 */
package com.veltavio.lygsafe.crashManager.accessInfo.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WsGetWhpSc {
	private static List<HashMap<String, String>> list;
	private static HashMap<String, String> map;
	/**
	 * qxCode, xzCode and dwName must be non-null, and an empty one adds no condition. The district
	 * and street conditions use alias b and the name condition uses alias a, so the sq text has to
	 * define both.
	 */
	public static  List<HashMap<String, String>> getWhpjy(String sq,String ziduan,String qxCode,String xzCode,String dwName,String url) {
		SoapTool soaptool=SoapTool.getSoapTool();
		String sql=" and 有效期终止日>getdate()";
		// 单引号转义，防止拼接进SQL的值破坏语句
		if(qxCode.length()>0){
			sql+=" and b.所在区县='"+qxCode.replace("'", "''")+"'";
		}
		if(xzCode.length()>0){
			sql+=" and b.所在街道牌号='"+xzCode.replace("'", "''")+"'";
		}
		if(dwName.length()>0){
			// A dwName of A'B produces like '%A''B%', which matches any name containing A'B.
			sql+=" and a.单位名称 like '%"+dwName.replace("'", "''")+"%'";
		}
		sq=sq.replace("sss", sql.toString());
		list=new ArrayList<HashMap<String,String>>();
		SoapObject result=soaptool.getConnect("spm3cz", " 单位代码,单位名称,CONVERT(varchar(100), 发证日期, 23) as 发证日期 ", sq, url);
		if(result!=null){
			int num=result.getPropertyCount();			
			for(int i=0;i<num;i++){
				map=new HashMap<String, String>();
				SoapObject soap=(SoapObject)result.getProperty(i);
				String dwmc=getAttribute(soap, "单位名称").toString();
				String dwdm=getAttribute(soap, "单位代码").toString();
				String fzrq=getAttribute(soap, "发证日期").toString();
				map.put("dwdm", dwdm);
				map.put("dwmc", dwmc);
				map.put("fzrq", fzrq);
				list.add(map);
			}
			return list;
		}
		return list;
	}
	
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
