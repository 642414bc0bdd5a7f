/*
 * Fetches notice text through the shared SoapTool call and returns a single string, which is also
 * kept in a public static field.
 */
package com.veltavio.lygsafe.inform.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;
import com.veltavio.lygsafe.basepackage.WebServiceTool;

import org.ksoap2.serialization.SoapObject;

/**
 * 公告显示网络连接
 * 
 */
public class Infrom_Content_WebService {
	
	/**
	 * Reset to an empty string at the start of each call, so it holds only the latest query's
	 * result.
	 */
	public static String lawContent;  //定义公告内容变量
	
	
	/**
	 * WebService查询公告显示信息
	 * 
	 * @param sql
	 *            WebService查询语句
	 * @param ziduan
	 *            字段
	 * @param url
	 *            查询公告信息WebService接口
	 * @return
	 */
	public static String getLawContent(String sql,String ziduan,String url) {
		SoapTool soaptool = SoapTool.getSoapTool();  //获得Soap工具
		
		//调用Soap回复网络接口数据
		lawContent = "";
		// The caller supplies both the column list and the query text unchanged; a null result
		// returns the empty string.
		SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql,url);
		if (result == null) {
			return lawContent;
		}
		// Each row overwrites the value, so only the last row's notice column is returned, and no
		// rows gives the empty string.
		for (int i = 0; i < result.getPropertyCount(); i++) {
				SoapObject soap = (SoapObject) result.getProperty(i);
				lawContent = WebServiceTool.getAttribute(soap, "公告栏");
			}
		return lawContent;
	}
	

}
