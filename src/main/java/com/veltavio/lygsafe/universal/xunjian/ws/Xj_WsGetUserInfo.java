/*
 * Sends a name and password to the service's getXjUser operation and flattens the first element of
 * the reply into a list of maps, one per child. Every child's map gets its type attribute. Only
 * children of type "1" also get ID, name, password, unit ID and department name. Both the list and
 * the current map live in static fields, which are reset on each call and on each row.
 */
package com.veltavio.lygsafe.universal.xunjian.ws;

import com.veltavio.lygsafe.basepackage.WebServiceTool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Xj_WsGetUserInfo {
	//查询数据服务名称
    private static final String methodName = "getXjUser";
    private static final String SERVICE_NS = "http://tempuri.org/";
	 private static  List<HashMap<String, String>> list;
	 private static HashMap<String, String> map;
 /**
  * The list is created before the call, so on a SoapFault, IOException or XmlPullParserException
  * from the call or the response read, the method returns an empty list. It does not return null.
  */
 public static List<HashMap<String, String>> getConfirmInfo(String username, String pwd, String url){
  
 HttpTransportSE ht = new HttpTransportSE(url);
 ht.debug = true;
 SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
 SoapObject soapObject = new SoapObject(SERVICE_NS, methodName);
 // The parameters name and password are sent in that order and must match the operation's
 // parameter names.
 soapObject.addProperty("name",username);
 soapObject.addProperty("password",pwd);
 envelope.bodyOut =soapObject;
 envelope.dotNet = true;
 String conn=SERVICE_NS+methodName;

 list=new ArrayList<HashMap<String, String>>();
 try {
 ht.call(conn, envelope);
  SoapObject result = (SoapObject) envelope.getResponse();
  // The rows are read from the first property of the response, not from the response itself. A
  // response with no properties throws an exception here that is not caught.
  SoapObject ob=(SoapObject) result.getProperty(0);
int num=ob.getPropertyCount();
  for(int i=0;i<num;i++){
  map = new HashMap<String, String>();
						SoapObject soapChild = (SoapObject) ob.getProperty(i);
						
						// type is read before the branch, and each row's map keeps it so callers
						// can tell rows apart.
						String type = WebServiceTool.getAttribute(soapChild, "type");
						map.put("type", type);
				
						// type.equals dereferences the attribute, so a row whose type is null
						// throws an exception that escapes the method.
						if(type.equals("1")){
							String xj_userID = WebServiceTool.getAttribute(soapChild, "ID");
							String xj_userName = WebServiceTool.getAttribute(soapChild, "Name");
							String xj_userPwd = WebServiceTool.getAttribute(soapChild, "Password");
							String xj_usercomCode = WebServiceTool.getAttribute(soapChild, "DanWeiId");
							String xj_userdept = WebServiceTool.getAttribute(soapChild, "deptName");					
		
							map.put("xj_userID", xj_userID);
							map.put("xj_userName", xj_userName);
							map.put("xj_userPwd", xj_userPwd);
							map.put("xj_usercomCode", xj_usercomCode);
							map.put("xj_userdept", xj_userdept);
						}
						// Rows of any type are added. Rows of other types hold only the type
						// entry.
						list.add(map);
    }
} catch (SoapFault e) {
e.printStackTrace();
return list;
} catch (IOException e) {
e.printStackTrace();
return list;
} catch (XmlPullParserException e) {
e.printStackTrace();
return list;
}
return list;
 }
 
}
