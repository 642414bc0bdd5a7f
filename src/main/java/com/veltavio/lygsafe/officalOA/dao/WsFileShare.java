/*
 * Runs a caller-supplied query through SoapTool.getConnect with the "*" field list against
 * "spm3cz". Each returned row is copied into a map whose English keys hold the id, file name,
 * upload time, size, uploader, download count and path. The caller gets one map per row, in the
 * order the service returned them.
 */
package com.veltavio.lygsafe.officalOA.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;
import com.veltavio.lygsafe.basepackage.WebServiceTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WsFileShare {
	/**
	 * Static, so every call shares these fields. Each call replaces list1 with a fresh list before
	 * filling it.
	 */
	private static List<HashMap<String,String>> list1;
	private static HashMap<String,String> map;
	public static List<HashMap<String,String>> GetFileShare(String sql,String url){
		SoapTool soaptool = SoapTool.getSoapTool();
		list1 = new ArrayList<HashMap<String,String>>();
		String ziduan="*";
		SoapObject result=soaptool.getConnect("spm3cz",ziduan,sql,url);
		// A null result falls through and returns the new, empty list.
		if (result != null) {
			int num=result.getPropertyCount();
			for (int i = 0; i <num; i++) {
				// Each row gets its own map, so the rows in the list never share entries.
				map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				String id=WebServiceTool.getAttribute(soap,"id");
				map.put("id",id);
				String fileName=WebServiceTool.getAttribute(soap,"文件名");
				map.put("fileName",fileName);
				String uploadTime=WebServiceTool.getAttribute(soap,"上传时间");
				map.put("uploadTime",uploadTime);
				String fileSize=WebServiceTool.getAttribute(soap,"文件大小");
				map.put("fileSize",fileSize);
				String uploadUser=WebServiceTool.getAttribute(soap,"上传者");
				map.put("uploadUser",uploadUser);
				String downNumber=WebServiceTool.getAttribute(soap,"下载次数");
				map.put("downNumber",downNumber);
				String filePath=WebServiceTool.getAttribute(soap,"文件路径");
				map.put("filePath",filePath);
				list1.add(map);
			}
			return list1;
		}
		
		return list1;
	}
}
