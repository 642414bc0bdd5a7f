/*
 * Fetches setup data for the inspection module, and flag chooses how each response row is read.
 * With "1" each row becomes an inspector record holding ID, identity card and Chinese name. With
 * "2" each row becomes a position record holding area, position, item, status, content type, card
 * ID and coordinates. Any other flag skips every row, so the list comes back empty even when the
 * service returns data. A null response also yields an empty list, and each call replaces the
 * static list.
 */
package com.veltavio.lygsafe.universal.xunjian.ws;

import com.veltavio.lygsafe.basepackage.WebServiceTool;
import com.veltavio.lygsafe.universal.xunjian.dao.WjSoapTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class Xj_InitWebService {
	private static List<HashMap<String, String>> list;
	/**
	 * flag selects which set of attributes is read from each row; the same sql and url pair must
	 * return rows of the matching shape.
	 */
	public  static List<HashMap<String, String>> getInitInfo(String sql, String url, String flag) {
		System.out.println(">>>>sql"+sql+">>>>url"+url);
		WjSoapTool soaptool = WjSoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		SoapObject soap = soaptool.getConnect(sql, url);
		if(soap != null){			
			for(int i = 0;i < soap.getPropertyCount();i++){
				HashMap<String, String> map = new HashMap<String,String>();  
				SoapObject soapChild = (SoapObject) soap.getProperty(i);
				// flag is dereferenced once per row, so a null flag throws NullPointerException
				// when the response has rows, and not when it has none.
				if(flag.equals("1")){//获取巡检人信息
					String comUserID = WebServiceTool.getAttribute(soapChild, "ID");
					map.put("comUserID", comUserID);
					String userUid = WebServiceTool.getAttribute(soapChild, "IdentityCard");
					map.put("userUid", userUid);
					String userName = WebServiceTool.getAttribute(soapChild, "ChineseName");
					map.put("userName", userName);					
					list.add(map);
					
				}else if(flag.equals("2")){//获取巡检人对应的地区和位置信息
					
					String area = WebServiceTool.getAttribute(soapChild, "AreaName");
					map.put("area", area);
					String isTemp = WebServiceTool.getAttribute(soapChild, "isTemp");
					map.put("isTemp", isTemp);
					String positionName = WebServiceTool.getAttribute(soapChild, "PositionName");
					map.put("positionName", positionName);
					String positionChild = WebServiceTool.getAttribute(soapChild, "positionChild");
					map.put("positionChild", positionChild);
					String childStatus = WebServiceTool.getAttribute(soapChild, "childStatus");
					map.put("childStatus", childStatus);
					String contentType = WebServiceTool.getAttribute(soapChild, "contentType");
					map.put("contentType", contentType);					
					// The CardID attribute is stored under positionId, so the card ID serves as
					// the key that identifies a position.
					String positionId = WebServiceTool.getAttribute(soapChild, "CardID");
					map.put("positionId", positionId);
					// Longitude and Latitude stay as the service's strings; no number parsing or
					// range check happens here.
					String Longitude = WebServiceTool.getAttribute(soapChild, "Longitude");
					map.put("Longitude", Longitude);
					String Latitude = WebServiceTool.getAttribute(soapChild, "Latitude");
					map.put("Latitude", Latitude);
					list.add(map);
					
				}				
			}			
			return list;
		}else{
			return list;
		}
    }
}
