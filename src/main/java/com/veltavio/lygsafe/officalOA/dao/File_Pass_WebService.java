/*
 * Runs a caller-built column list and query against the spm3cz database through SoapTool and turns
 * each returned row into a map of document fields under English key names. Those fields are the
 * title, send and receive dates, sending unit, type, numbers, ids and advice texts. The rows go
 * into a list that replaces the static list field on every call and is returned. The list is empty
 * when the service returns null or no rows.
 */
package com.veltavio.lygsafe.officalOA.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;
import com.veltavio.lygsafe.basepackage.WebServiceTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class File_Pass_WebService {

	private static List<HashMap<String, String>> list;

	/**
	 * ziduan and sql are passed to getConnect unchanged, so any quoting of values inside sql is up
	 * to the caller.
	 */
	public static List<HashMap<String, String>> getFile(String ziduan,String sql,String url) {
		
			
			SoapTool soaptool = SoapTool.getSoapTool();
			
			list = new ArrayList<HashMap<String, String>>();
			 SoapObject  result= soaptool.getConnect("spm3cz",ziduan, sql, url);
			 if (result!=null) {
				 
			
			//将查询结果的数据放入HashMap中
			for (int i = 0; i <result.getPropertyCount(); i++) {
				// A fresh map per row keeps rows apart; reusing one map would make every list
				// entry the same object holding the last row.
				HashMap<String, String> map = new HashMap<String, String>();
				
				
				SoapObject tableMsg=(SoapObject) result.getProperty(i);	
				
				//公文标题
				String fileName=WebServiceTool.getAttribute(tableMsg,"公文标题");
				map.put("fileName", fileName);
				//发送时间
				String sendTime01=WebServiceTool.getAttribute(tableMsg,"发送日期");
				// sendTime keeps only the text before the first T, so a value "xTy" is stored as
				// "x". A null or empty value is stored as it came, while receiveTime is never cut.
				if (sendTime01!=null&&!sendTime01.equals("")) {
					String sendTime= sendTime01.split("T")[0];
					 map.put("sendTime", sendTime);
				
				}else{
					 map.put("sendTime", sendTime01);
				
				}
				
				//收件日期
				String receiveTime=WebServiceTool.getAttribute(tableMsg,"收件日期");
				map.put("receiveTime", receiveTime);
				//发文单位
				String sendDepartment=WebServiceTool.getAttribute(tableMsg,"发文单位");
				map.put("sendDepartment", sendDepartment);
				//公文类型
				String FileType=WebServiceTool.getAttribute(tableMsg,"公文类型");
				map.put("FileType", FileType);
				//区
				String qu=WebServiceTool.getAttribute(tableMsg,"区");
				map.put("qu", qu);
				//字
				String zi=WebServiceTool.getAttribute(tableMsg,"字");
				map.put("zi", zi);
				//文档编号
				 String fileNumber=WebServiceTool.getAttribute(tableMsg,"文档编号");
				 map.put("fileNumber", fileNumber);
				//公文摘要
				 String fileMainContent=WebServiceTool.getAttribute(tableMsg,"公文摘要");
				 map.put("fileMainContent", fileMainContent);
				//公文号
				 String txtNumber=WebServiceTool.getAttribute(tableMsg,"公文号");
				 map.put("txtNumber", txtNumber);
				//用户id
				 String userId=WebServiceTool.getAttribute(tableMsg,"userid");
				 map.put("userId", userId);
				//发送人id
				 String sendPeopleId=WebServiceTool.getAttribute(tableMsg,"发送人id");
				 map.put("sendPeopleId", sendPeopleId);
				//id1
				 String signId=WebServiceTool.getAttribute(tableMsg,"id1");
				 map.put("signId", signId);
				//查阅建议
				 String checkAdvise=WebServiceTool.getAttribute(tableMsg,"查阅建议");
				 map.put("checkAdvise", checkAdvise);
				//拟办意见
				 String handlAdvise=WebServiceTool.getAttribute(tableMsg,"拟办意见");
				 map.put("handlAdvise", handlAdvise);
				//id
				 String id=WebServiceTool.getAttribute(tableMsg,"公文id");
				 map.put("id", id);
				 
				list.add(map);

			}
			return list;
			 }else{
				
				 return list;
			 }
}
}
