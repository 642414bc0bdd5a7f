/*
 * Sends a user name and password to the "GetConfirmUser" SOAP operation with ksoap2 and turns each
 * row of the reply into a map keyed by "type", adding user details when type is "1". A transport
 * IOException triggers one repeat of the same call, parsed the same way into the same list. Other
 * failures return the list as it stands.
 */
package com.veltavio.lygsafe.dao;

import com.veltavio.lygsafe.basepackage.WebServiceTool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpResponseException;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class WsGetUserInfo {
	private static final String SERVICE_NS = "http://tempuri.org/";
	private static final String methodName = "GetConfirmUser";
	private static List<HashMap<String, String>> list;
	private static HashMap<String, String> map;

	public static List<HashMap<String, String>> getConfirmInfo(String user,
			String pwd, String urlString) {
		HttpTransportSE ht = new HttpTransportSE(urlString);
		// ht.debug makes the transport keep the raw request and response text.
		ht.debug = true;

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		SoapObject soapObject = new SoapObject(SERVICE_NS, methodName);

		soapObject.addProperty("username", user);
		soapObject.addProperty("pwd", pwd);
		
		System.out.println("user+"+ user);

		envelope.bodyOut = soapObject;
		envelope.dotNet = true;
		String conn = SERVICE_NS + methodName;
		// The list is created before the call so each catch can return it; rows parsed before a
		// failure stay in it, and the retry appends to it.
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
				// "type" is read with getProperty directly, so a row without it throws a
				// RuntimeException that no catch here handles.
				String resultCode= soap.getProperty("type").toString();
				map.put("type", resultCode);
				System.out.println(resultCode + "=====");
				if (resultCode.equals("1")) {
					// These fields also use getProperty directly and fail the same way when
					// absent, while "imei" and "部门代码" go through WebServiceTool.getAttribute.
					String name = soap.getProperty("UserName").toString();
					String nickName = soap.getProperty("Nickname").toString();
					String areaId = soap.getProperty("AreaID").toString();
					String Mobile = soap.getProperty("Mobile").toString();
					String userId = soap.getProperty("UserID").toString();
					String imei = WebServiceTool.getAttribute(soap,"imei");
					String tbdw = soap.getProperty("Department").toString();
					String bmdm = WebServiceTool.getAttribute(soap,"部门代码");
					map.put("name", name);
					map.put("nickname", nickName);
					map.put("areaId", areaId);
					map.put("Mobile", Mobile);
					map.put("userId", userId);
					map.put("imei", imei);
					map.put("tbdw", tbdw);
					map.put("bmdm", bmdm);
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
			// Retry the call once after a transport error
			try {
				ht.call(conn, envelope);
				// 如果服务端有返回值,返回值为 SoapObject 类型
				SoapObject o0 = (SoapObject) envelope.getResponse();
				SoapObject o11 = (SoapObject) o0.getProperty(0);
				System.out.println();
				int num = o11.getPropertyCount();
				for (int i = 0; i < num; i++) {
					// 遍历类目
					map = new HashMap<String, String>();
					SoapObject soap = (SoapObject) o11.getProperty(i);
					System.out.println("soap.tostring"+soap.toString());
					String resultCode= soap.getProperty("type").toString();
					map.put("type", resultCode);
					System.out.println(resultCode + "=====");
					if (resultCode.equals("1")) {
						String name = soap.getProperty("UserName").toString();
						String nickName = soap.getProperty("Nickname").toString();
						String areaId = soap.getProperty("AreaID").toString();
						String Mobile = soap.getProperty("Mobile").toString();
						String userId = soap.getProperty("UserID").toString();
						String imei = WebServiceTool.getAttribute(soap,"imei");
						String tbdw = soap.getProperty("Department").toString();
						String bmdm = WebServiceTool.getAttribute(soap,"部门代码");
						map.put("name", name);
						map.put("nickname", nickName);
						map.put("areaId", areaId);
						map.put("Mobile", Mobile);
						map.put("userId", userId);
						map.put("imei", imei);
						map.put("tbdw", tbdw);
						map.put("bmdm", bmdm);
					}
					list.add(map);
				}
			} catch (HttpResponseException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (XmlPullParserException e1) {
				e1.printStackTrace();
			}
			return list;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			System.out.println("lis33333");
			return list;
		}
	}
}
