/*
 * getConfirmInfo sends a user name and password to the "GetConfirmExpert" SOAP operation and turns
 * each row of the reply into a map. getIMEI counts, through SoapTool, the "专家公共设备IMEI库" rows whose
 * imei matches. In getConfirmInfo every row map carries its "type" code, and only rows whose type
 * is "1" also get name, mobile, id, unit and "sfzh" entries.
 */
package com.veltavio.lygsafe.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;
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

public class WsGetExpertInfo {
	private static final String SERVICE_NS = "http://tempuri.org/";
	private static final String methodName = "GetConfirmExpert";
	private static List<HashMap<String, String>> list;
	private static HashMap<String, String> map;

	public static List<HashMap<String, String>> getConfirmInfo(String user,
			String pwd,String urlString) {
		HttpTransportSE ht = new HttpTransportSE(urlString);
		ht.debug = true;

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		SoapObject soapObject = new SoapObject(SERVICE_NS, methodName);

		soapObject.addProperty("zhName", user);
		soapObject.addProperty("pwd", pwd);
		
		System.out.println("zhName+"+ user);

		envelope.bodyOut = soapObject;
		envelope.dotNet = true;
		String conn = SERVICE_NS + methodName;
		// The list is created before the call so each catch can return it, either empty or holding
		// the rows built before the failure.
		list = new ArrayList<HashMap<String, String>>();
		try {
			ht.call(conn, envelope);
			// 如果服务端有返回值,返回值为 SoapObject 类型
			SoapObject o0 = (SoapObject) envelope.getResponse();
			SoapObject o11= (SoapObject) o0.getProperty(0);
			System.out.println();
			int num = o11.getPropertyCount();
			for (int i = 0; i < num; i++) {
				// 遍历类目
				map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) o11.getProperty(i);
				System.out.println("soap.tostring"+soap.toString());
				// "type" is read directly, so a row without it makes ksoap2 throw a
				// RuntimeException; none of the catches below handle it, so it reaches the caller.
				String resultCode= soap.getProperty("type").toString();
				map.put("type", resultCode);
				System.out.println(resultCode + "=====");
				if (resultCode.equals("1")) {
					String name = WebServiceTool.getAttribute(soap,"姓名");
					String Mobile = WebServiceTool.getAttribute(soap,"手机号码");
					String userId = WebServiceTool.getAttribute(soap,"编号");
					String tbdw = WebServiceTool.getAttribute(soap,"工作单位");
					String sfzh = WebServiceTool.getAttribute(soap,"身份证号码");
					map.put("name", name);
					map.put("Mobile", Mobile);
					map.put("userId", userId);
					map.put("tbdw", tbdw);
					map.put("sfzh", sfzh);
				}
				list.add(map);
			}
			return list;
		} catch (SoapFault e) {
			e.printStackTrace();
			System.out.println("list1111111");
			return list;
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("list2222");

			return list;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			System.out.println("lis33333");

			return list;
		}
	}
	
	
	/**
	 * Returns the number of matching rows, or 0 for a null or empty result; for example, two
	 * matching rows give 2.
	 */
	public static int getIMEI(String imei,String urlString){
		SoapTool soaptool = SoapTool.getSoapTool();
		// Single quotes are doubled so the value stays inside the SQL string literal
		String sql = "专家公共设备IMEI库 where imei='"+String.valueOf(imei).replace("'", "''")+"'";
		list = new ArrayList<HashMap<String, String>>();
		SoapObject result = soaptool.getConnect("spm3cz", "*", sql, urlString);
		if(result != null && result.getPropertyCount()>0){
	    	return result.getPropertyCount();
		}else{
			return 0;
		}
	}
}
