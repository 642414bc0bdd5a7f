/*
 * Queries 名称 with an empty condition text and returns a single-key map that is replaced on every
 * call.
 */
package com.veltavio.lygsafe.crashManager.companyinfo.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;
import com.veltavio.lygsafe.basepackage.WebServiceTool;

import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

public class WsGetSscInfo {
    public static HashMap<String, String> map;
    public static HashMap<String, String> getSscInfo(String areaId,String url)
    {
		SoapTool soaptool = SoapTool.getSoapTool();
		 map = new HashMap<String, String>();
		SoapObject result = soaptool.getConnect("spm3cz", "名称", "",url);
		String villageName="";
		if(result!=null){
			for (int i = 0; i < (result.getPropertyCount()); i++) {
				//把服务器返回的数据，转换成SoapObject
				SoapObject soap =(SoapObject) result.getProperty(i);
			     villageName = WebServiceTool.getAttribute(soap,"名称");
			     // The same key is rewritten for each row, so the map holds the last row's name,
			     // or is empty when there are no rows or no response.
			     map.put("villageName", villageName);
				}
		}
		return map;
    }
}
