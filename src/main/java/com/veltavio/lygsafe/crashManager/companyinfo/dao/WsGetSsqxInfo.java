/*
 * Resolves districts (区县代码 rows) from a code whose length picks the query. Returns one map per
 * row, with the name under 'ssqx' and the code under 'ssqxCode'. getQyInfo calls it with a
 * district code and reads only the first row's 'ssqx'.
 */
package com.veltavio.lygsafe.crashManager.companyinfo.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WsGetSsqxInfo {
	private static List<HashMap<String, String>> list ;
    private static HashMap<String, String> map;
    public static List<HashMap<String, String>> getSsqxInfo(String areaId,String url)
    {
		SoapTool soaptool = SoapTool.getSoapTool();
		String ziduan="";
		String sql="";
		//单引号转义，防止拼接的查询条件被篡改
		String areaIdSql=areaId.replace("'","''");
		// Length 4 gives all districts under that city code, length 6 gives that district itself,
		// and length 8 gives the district containing that street through a join on 区县代码. For
		// example, a six-character code returns at most its own row. Any other length leaves the
		// column list and condition empty.
		if(areaId.length()==4){
		 ziduan="区县代码 as 代码,名称,序号";
		 sql = "区县代码  WHERE 地市代码='"+areaIdSql+"' order by 序号 ";
		}else if(areaId.length()==6){
			 ziduan="区县代码 as 代码, 名称,序号";
			 sql = "区县代码  WHERE 区县代码='"+areaIdSql+"' order by 序号 ";
		}else if(areaId.length()==8){
			// Columns are qualified with b so the values come from the 区县代码 table, and the rename
			// keeps the key name 代码.
			ziduan="b.区县代码 as 代码,b.名称,b.序号";
			sql = "街道代码  a  join 区县代码 b  on a.区县代码=b.区县代码 where 街道代码='"+areaIdSql+"' order by b.序号 ";
		}
		 list = new ArrayList<HashMap<String, String>>();
		SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql,url);
		if(result!=null){
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				//把服务器返回的数据，转换成SoapObject
				 map = new HashMap<String, String>();
			    SoapObject soap = (SoapObject) result.getProperty(i);
			    String ssqx = getAttribute(soap,"名称").toString();
			    System.out.println("areaId:"+ssqx);
			    map.put("ssqx", ssqx);
			    String ssqxCode = getAttribute(soap,"代码").toString();
			    map.put("ssqxCode", ssqxCode);
				    list.add(map);
			}
			}
			return list;
    }
    public static String getAttribute(SoapObject soap,String name){
    	String qiyeyuan = "";
    	try {
			qiyeyuan = soap.getProperty(name).toString();
			if(qiyeyuan==null||qiyeyuan.equals("")||qiyeyuan.equals("anyType{}")){
		    	 qiyeyuan="";
		     }
		} catch (Exception e) {
			qiyeyuan="";
		}
    	return qiyeyuan;
    }
}
