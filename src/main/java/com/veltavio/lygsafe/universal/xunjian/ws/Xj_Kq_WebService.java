/*
 * Queries attendance-style user data and maps each response row to userID, userName,
 * userChineseName, Frequence and identityName. The Frequence attribute is turned into a display
 * label before it is stored. A null response returns an empty list, and the static list is renewed
 * on every call.
 */
package com.veltavio.lygsafe.universal.xunjian.ws;

import com.veltavio.lygsafe.basepackage.WebServiceTool;
import com.veltavio.lygsafe.universal.xunjian.dao.WjSoapTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class Xj_Kq_WebService {
	private static List<HashMap<String, String>> list;
	public  static List<HashMap<String, String>> getKqInfo(String sql, String url) {
		System.out.println(">>>>>"+sql+"<<<<<"+url);
		WjSoapTool soaptool = WjSoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		SoapObject soap = soaptool.getConnect(sql, url);
		if(soap != null){
			for(int i = 0;i < soap.getPropertyCount();i++){
				HashMap<String, String> map = new HashMap<String,String>();  
				SoapObject soapChild = (SoapObject) soap.getProperty(i);
				String userID = WebServiceTool.getAttribute(soapChild, "id");
				map.put("userID", userID);
				String userName = WebServiceTool.getAttribute(soapChild, "Name");
				map.put("userName", userName);
				String userChineseName = WebServiceTool.getAttribute(soapChild, "ChineseName");
				map.put("userChineseName", userChineseName);
				// "day", "week" and "month" become per-day, per-week and per-month labels. Any
				// other non-null value, such as "year", is stored unchanged. For example, "week"
				// is stored as the per-week label.
				String Frequence = WebServiceTool.getAttribute(soapChild, "Frequence");
				// A missing frequency is stored as an empty string, so the Frequence entry is
				// never null.
				if(Frequence == null){
					Frequence = "";
				}else if(Frequence.equals("day")){
					Frequence = "天/次";
				}else if(Frequence.equals("week")){
					Frequence = "周/次";
				}else if(Frequence.equals("month")){
					Frequence = "月/次";
				}
				map.put("Frequence", Frequence);
				String identityName = WebServiceTool.getAttribute(soapChild, "identityName");
				map.put("identityName", identityName);
				list.add(map);
			}
			return list;
		}else{
			return list;
		}
    }
}
