/*
 * Loads records due for re-checking and maps each response row into a map whose keys differ from
 * the service attribute names. id becomes troubleId, positionName becomes position, positionChild
 * becomes option and childStatus becomes status. area, checkTime and reCheckNum keep their own
 * names. A null response gives an empty list, and each call puts a new list in the static field.
 */
package com.veltavio.lygsafe.universal.xunjian.ws;

import com.veltavio.lygsafe.basepackage.WebServiceTool;
import com.veltavio.lygsafe.universal.xunjian.dao.WjSoapTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class Xj_Re_CheckWebService {
	private static List<HashMap<String, String>> list;	
	public  static List<HashMap<String, String>> getReCheckInfo(String sql, String url) {   
		WjSoapTool soaptool = WjSoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		SoapObject soap = soaptool.getConnect(sql, url);
		if(soap != null){
			for(int i = 0;i < soap.getPropertyCount();i++){
				HashMap<String, String> map = new HashMap<String,String>();  
				SoapObject soapChild = (SoapObject) soap.getProperty(i);
				String troubleId = WebServiceTool.getAttribute(soapChild, "id");
				map.put("troubleId", troubleId);
				String area = WebServiceTool.getAttribute(soapChild, "area");
				map.put("area", area);
				String position = WebServiceTool.getAttribute(soapChild, "positionName");
				map.put("position", position);
				// Callers must read the positionChild value under the key "option", not under its
				// attribute name.
				String option = WebServiceTool.getAttribute(soapChild, "positionChild");
				map.put("option", option);
				String status = WebServiceTool.getAttribute(soapChild, "childStatus");
				map.put("status", status);
				String checkTime = WebServiceTool.getAttribute(soapChild, "checkTime");
				map.put("checkTime", checkTime);
				// reCheckNum is kept as a String; any counting or comparison is left to the
				// caller.
				String reCheckNum = WebServiceTool.getAttribute(soapChild, "reCheckNum");
				map.put("reCheckNum", reCheckNum);
				System.out.println("\u052d\u02bcnum"+reCheckNum);
				
				list.add(map);
			}
			return list;
		}else{
			return list;
		}
	}
}
