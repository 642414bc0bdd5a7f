/*
 * Looks up a user's unit and inspection identity and returns one map per response row. Each map
 * holds DanWeiId, DanWeiName and InspectIdentityID. A null response gives an empty list, and the
 * static list is replaced on each call.
 */
package com.veltavio.lygsafe.universal.xunjian.ws;

import com.veltavio.lygsafe.basepackage.WebServiceTool;
import com.veltavio.lygsafe.universal.xunjian.dao.WjSoapTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class Xj_ValidateWebService {
	private static List<HashMap<String, String>> list;
	public  static List<HashMap<String, String>> getUserIdentity(String sql, String url) {
		System.out.println(">>>>>"+sql);
		WjSoapTool soaptool = WjSoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		SoapObject soap = soaptool.getConnect(sql, url);
		if(soap != null){
			for(int i = 0;i < soap.getPropertyCount();i++){
				HashMap<String, String> map = new HashMap<String,String>();  
				SoapObject soapChild = (SoapObject) soap.getProperty(i);
				// The lowercase attribute names danweiid and danweiName are read and stored under
				// the capitalised keys DanWeiId and DanWeiName.
				String DanWeiId = WebServiceTool.getAttribute(soapChild, "danweiid");
				map.put("DanWeiId", DanWeiId);
				String DanWeiName = WebServiceTool.getAttribute(soapChild, "danweiName");
				map.put("DanWeiName", DanWeiName);
				String InspectIdentityID = WebServiceTool.getAttribute(soapChild, "InspectIdentityID");
				map.put("InspectIdentityID", InspectIdentityID);				
				list.add(map);
			}
			return list;
		}else{
			return list;
		}
    }
}
