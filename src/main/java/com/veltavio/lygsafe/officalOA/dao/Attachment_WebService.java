/*
 * Looks up the attachments of one document by its id through SoapTool.getConnect and returns each
 * row's file name and path as a map with keys attachmentName and attachmentUrl. The static list is
 * replaced on every call; a null response gives an empty list.
 */
package com.veltavio.lygsafe.officalOA.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;
import com.veltavio.lygsafe.basepackage.WebServiceTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class Attachment_WebService {
	private static SoapTool soaptool;
	public static List<HashMap<String, String>> list;
	/**
     * 查询公文附件
     * @param id：公文id
     * @param url：webservice地址
     */
	public static List<HashMap<String,String>> getAttachment(String id,String url){
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		// 转义单引号，防止拼接进查询语句时被注入
		String safeId = id == null ? "null" : id.replace("'", "''");
		// Example: id a'b becomes a''b, giving the condition 公文id='a''b'; a null id becomes the
		// text null, so the condition compares against 'null'.
		SoapObject result = soaptool.getConnect("spm3cz", "文件名称,文件路径", "公文附件 where 公文id='"+safeId+"'",url);
		
		if(result!=null){
			for(int i=0;i<result.getPropertyCount();i++){
				HashMap<String, String> map=new HashMap<String, String>();
				SoapObject soap=(SoapObject) result.getProperty(i);
				String attachmentName=WebServiceTool.getAttribute(soap, "文件名称");
				System.out.println("文件名称"+attachmentName);
				map.put("attachmentName", attachmentName);

				String attachmentUrl=WebServiceTool.getAttribute(soap, "文件路径");
				map.put("attachmentUrl", attachmentUrl);

				list.add(map);
			}
		}else{		
			return list;
		}
		return list;
	}
}
