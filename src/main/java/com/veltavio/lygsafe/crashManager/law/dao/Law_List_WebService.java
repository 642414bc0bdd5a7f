/*
 * Runs the given query through SoapTool for all columns and turns each returned row into a map
 * keyed by fixed English names such as lawId, documentName and publicDate. A new list is built on
 * every call and stored in the static field before the request, so a null reply yields an empty
 * list rather than null.
 */
package com.veltavio.lygsafe.crashManager.law.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;
import com.veltavio.lygsafe.basepackage.WebServiceTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class Law_List_WebService {

	private static List<HashMap<String, String>> list;

	public static List<HashMap<String, String>> getLawList(String sql,String url){
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String,String>>();
		SoapObject lawInfo = soaptool.getConnect("spm3cz", "*",sql,url);
		if(lawInfo!=null){
			//取得行数
			for(int i=0;i<lawInfo.getPropertyCount();i++){
				HashMap<String, String> map = new HashMap<String, String>();
				//取得第i行的数据
				SoapObject row = (SoapObject) lawInfo.getProperty(i);
				String lawId = WebServiceTool.getAttribute(row, "id");
				map.put("lawId", lawId);
				String documentName = WebServiceTool.getAttribute(row, "文件名称");
				map.put("documentName", documentName);
				String documentNumber = WebServiceTool.getAttribute(row, "文件编号");
				map.put("documentNumber", documentNumber);

				String publicDate = WebServiceTool.getAttribute(row, "发布日期");
				// Keeps only the text before the first 'T', so a value shaped like
				// yyyy-MM-ddThh:mm:ss becomes yyyy-MM-dd; null or empty values are stored
				// unchanged.
				if(publicDate!=null && !publicDate.equals("")){
					String publicDate01 = publicDate.split("T")[0];
					map.put("publicDate", publicDate01);
				}
				else{
					map.put("publicDate", publicDate);
				}

				String documentType = WebServiceTool.getAttribute(row, "文件类型");
				map.put("documentType", documentType);
				String documentWay = WebServiceTool.getAttribute(row, "文件路径");
				map.put("documentWay", documentWay);
				String documentForm = WebServiceTool.getAttribute(row, "文件格式");
				map.put("documentForm", documentForm);
				String publicType = WebServiceTool.getAttribute(row, "发布类型");
				map.put("publicType", publicType);
				list.add(map);
			}
			return list;
		}
		return list;
	}
}
