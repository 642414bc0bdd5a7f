/*
 * Runs the given query through SoapTool for the 发布内容 column and returns that value, also kept in
 * the static lawContent field, or an empty string when no reply object comes back.
 */
package com.veltavio.lygsafe.crashManager.law.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;
import com.veltavio.lygsafe.basepackage.WebServiceTool;

import org.ksoap2.serialization.SoapObject;

public class Law_Content_WebService {

	public static String lawContent;

	public static String getLawContent(String sql,String url){
		SoapTool soaptool = SoapTool.getSoapTool();
		SoapObject lawInfo = soaptool.getConnect("spm3cz", "发布内容",sql,url);
		if(lawInfo!=null){
			lawContent = "";
			for(int i=0;i<lawInfo.getPropertyCount();i++){
				//取得第i行的数据
				SoapObject row = (SoapObject) lawInfo.getProperty(i);
				// Each row overwrites the previous value, so with several rows only the last row's
				// content is returned, and with zero rows the result stays empty.
				lawContent = WebServiceTool.getAttribute(row, "发布内容");
			}
			return lawContent;
		}
		return "";
	}
}
