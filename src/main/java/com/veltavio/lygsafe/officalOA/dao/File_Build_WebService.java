/*
 * Queries documents through SoapTool.getConnect and copies ten columns of each returned row into a
 * map. For example, 公文标题 → fileName, 发文单位 → sendDepartment, 文档编号 → fileNumber, userid → userId and
 * id → id. The static list is replaced on every call, and a null response gives an empty list.
 */
package com.veltavio.lygsafe.officalOA.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;
import com.veltavio.lygsafe.basepackage.WebServiceTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class File_Build_WebService {
	private static List<HashMap<String,String>> list;

	/**
     * 查询公文
     * @param ziduan：查询字段
	 * @param sql：查询sql
     * @param url：webservice地址
     */
	public static List<HashMap<String,String>> getFile(String ziduan,String sql,String url){
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql,url);
		// The key FileType starts with a capital letter, unlike the other keys, so readers must
		// use that exact spelling.
		if(result!=null){
			for(int i=0;i<result.getPropertyCount();i++){
				HashMap<String, String> map=new HashMap<String, String>();
				SoapObject soap=(SoapObject) result.getProperty(i);
				String fileName=WebServiceTool.getAttribute(soap, "公文标题");
				map.put("fileName", fileName);
				String sendDepartment=WebServiceTool.getAttribute(soap, "发文单位");
				map.put("sendDepartment", sendDepartment);
				String FileType=WebServiceTool.getAttribute(soap, "公文类型");
				map.put("FileType", FileType);
				// 区, 字 and 公文号 are stored separately as qu, zi and txtNumber; nothing here joins
				// them into one document number.
				String qu=WebServiceTool.getAttribute(soap, "区");
				map.put("qu", qu);
				String zi=WebServiceTool.getAttribute(soap, "字");
				map.put("zi", zi);
				String fileNumber=WebServiceTool.getAttribute(soap, "文档编号");
				map.put("fileNumber", fileNumber);
				String fileMainContent=WebServiceTool.getAttribute(soap, "公文摘要");
				map.put("fileMainContent", fileMainContent);
				String txtNumber=WebServiceTool.getAttribute(soap, "公文号");
				map.put("txtNumber", txtNumber);
				String userId=WebServiceTool.getAttribute(soap, "userid");
				map.put("userId", userId);
				String id=WebServiceTool.getAttribute(soap, "id");
				map.put("id", id);
				list.add(map);
			}
		}else{
			return list;
		}
		return list;
	}
}
