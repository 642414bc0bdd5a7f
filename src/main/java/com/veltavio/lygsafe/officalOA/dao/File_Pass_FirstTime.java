/*
 * Looks up at most one 公文签收 row for a document id through SoapTool and returns its 发送日期, cut to
 * the date part, under the key "time". The returned map is new on each call and is also kept in
 * the static map field.
 */
package com.veltavio.lygsafe.officalOA.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;
import com.veltavio.lygsafe.basepackage.WebServiceTool;

import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

public class File_Pass_FirstTime {
	public  static  HashMap<String, String> map;
	private static   SoapTool soaptool ;
	public static  HashMap<String, String> getFirstTime(String id,String url){
		SoapTool soaptool = SoapTool.getSoapTool();
		map = new HashMap<String, String>();
		// 单引号转义，防止SQL注入
		String safeId = id == null ? null : id.replace("'", "''");
		// Each single quote in the id is doubled before it is placed inside the quoted where
		// clause, so O'B becomes O''B.
		SoapObject    result= soaptool.getConnect("spm3cz", "top 1 * ", "公文签收  where 公文id='"+safeId+"'", url);
		if (result != null) {
			for (int i = 0; i <result.getPropertyCount(); i++) {					
				SoapObject tableMsg=(SoapObject) result.getProperty(i);	
				String time01= WebServiceTool.getAttribute(tableMsg,"发送日期");
				if (time01!=null&&!time01.equals("")) {
					// Only the text before the first T is kept, so a value of the form dateTtime
					// gives date. A value without a T is kept whole.
					String time= time01.split("T")[0];
					 map.put("time", time);
				}else{
					map.put("time", time01);
				}				
			}
			return map;
		}else{

			// On a null result the empty map is returned, so callers get no "time" key rather than
			// null.
			return map;
		
		}
		

	}
}
