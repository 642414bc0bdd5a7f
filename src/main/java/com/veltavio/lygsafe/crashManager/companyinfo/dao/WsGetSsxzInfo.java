/*
 * Resolves streets (街道代码 rows) from a district or street code and returns one map per row, with
 * the name under 'ssxz' and the code under 'ssxzCode'. getQyInfo passes a street code and takes
 * the first row's name.
 */
package com.veltavio.lygsafe.crashManager.companyinfo.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WsGetSsxzInfo {
	private static List<HashMap<String, String>> list ;
    private static HashMap<String, String> map;
    public static List<HashMap<String, String>> getSsxzInfo(String areaId,String url)
    {
		SoapTool soaptool = SoapTool.getSoapTool();
		String sql="";
		//单引号转义，防止拼接的查询条件被篡改
		String areaIdSql=areaId.replace("'","''");
		// Length 6 lists every street in that district and length 8 fetches that one street; any
		// other length leaves the condition empty. A null areaId has already thrown at replace.
		if(areaId.length()==6){
		 sql = "街道代码 WHERE 区县代码 = '"+areaIdSql+"'";
		}else if(areaId.length()==8){
			 sql = "街道代码 WHERE 街道代码= '"+areaIdSql+"'";
		}
		// Logs the built condition to standard output.
		System.out.println(">>>>>>sql=="+sql);
		 list = new ArrayList<HashMap<String, String>>();
		SoapObject result = soaptool.getConnect("spm3cz", "街道代码 as 代码,名称,序号", sql,url);
		if(result!=null){
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				//把服务器返回的数据，转换成SoapObject
				 map = new HashMap<String, String>();
			    SoapObject soap = (SoapObject) result.getProperty(i);
			   String ssxz = getAttribute(soap,"名称").toString();
			    map.put("ssxz", ssxz);
			   String ssxzCode = getAttribute(soap,"代码").toString();
			     map.put("ssxzCode", ssxzCode);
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
