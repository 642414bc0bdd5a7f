/*
 * Wraps four ksoap2 SOAP 1.1 calls to the service at the given URL and turns each reply into an
 * int. getNumber and getNumber1 send SQL to "ExecuteNonQuery" with the "spm3cz" and "admincz" db
 * names and parse the reply. getchangepwd1 and getchangepwd2 send an id and a password to
 * "modifyAjUserPwd" and "modifyExpertPwd", then parse the "type" field of the first row inside the
 * reply's first child. The static number, list and map fields are shared and replaced by each
 * call, so they hold only the latest call's values.
 */
package com.veltavio.lygsafe.dao;

import com.veltavio.lygsafe.basepackage.WebServiceTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WsExecuteNonQuery {
	private static final String SERVICE_NS = "http://tempuri.org/";
	private static final String methodName = "ExecuteNonQuery";
	private static final String methodName1 = "modifyAjUserPwd";
	private static final String methodName2 = "modifyExpertPwd";
	public static String number;
	private static List<HashMap<String, String>> list;
	private static HashMap<String, String> map;

	/**
	 * Parses the reply as an int; a failed call or a non-numeric reply such as "abc" returns 0.
	 */
	public static int getNumber(String sql, String urlString) {
		int type;
		HttpTransportSE ht = new HttpTransportSE(urlString);
		ht.debug = true;

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		SoapObject soapObject = new SoapObject(SERVICE_NS, methodName);
		// 添加参数
		soapObject.addProperty("db", "spm3cz");
		soapObject.addProperty("sql", sql);

		envelope.bodyOut = soapObject;
		envelope.dotNet = true;
		String conn = SERVICE_NS + methodName;
		try {
			ht.call(conn, envelope);
			Object o = envelope.getResponse();
			number = o.toString();
			// Integer.parseInt rejects surrounding whitespace or a decimal such as "1.0", and
			// either case then returns 0.
			type = Integer.parseInt(number);
			return type;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}

	}

	/**
	 * Works the same as getNumber but sends the "admincz" db name.
	 */
	public static int getNumber1(String sql, String urlString) {
		int type;
		HttpTransportSE ht = new HttpTransportSE(urlString);
		ht.debug = true;

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		SoapObject soapObject = new SoapObject(SERVICE_NS, methodName);
		// 添加参数
		soapObject.addProperty("db", "admincz");
		soapObject.addProperty("sql", sql);

		envelope.bodyOut = soapObject;
		envelope.dotNet = true;
		String conn = SERVICE_NS + methodName;
		try {
			ht.call(conn, envelope);
			Object o = envelope.getResponse();
			number = o.toString();
			type = Integer.parseInt(number);
			return type;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}

	}
	
	public static int getchangepwd1(String userId, String pwd, String urlString) {
		// The catch returns 3 on any failure, including a reply with no rows.
		int type = 3;
		HttpTransportSE ht = new HttpTransportSE(urlString);
		ht.debug = true;

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		SoapObject soapObject = new SoapObject(SERVICE_NS, methodName1);

		soapObject.addProperty("userid", userId);
		soapObject.addProperty("pwd", pwd);

		envelope.bodyOut = soapObject;
		envelope.dotNet = true;
		String conn = SERVICE_NS + methodName1;
		list = new ArrayList<HashMap<String, String>>();
		try {
			ht.call(conn, envelope);
			// 如果服务端有返回值,返回值为 SoapObject 类型
			SoapObject result1 = (SoapObject) envelope.getResponse();
			// The reply is read as a SoapObject whose first property holds the rows; a reply of
			// any other shape throws ClassCastException, which the catch turns into 3.
			SoapObject msgbody = (SoapObject) result1.getProperty(0);
			System.out.println();
			int num = msgbody.getPropertyCount();
			for (int i = 0; i < num; i++) {
				// 遍历类目
				map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) msgbody.getProperty(i);
				String names = (WebServiceTool.getAttribute(soap, "type"))
						.toString();
				map.put("type", names);
				list.add(map);
			}

			// Only the first row's "type" is used; with zero rows, list.get(0) throws
			// IndexOutOfBoundsException, which the catch turns into 3.
			number = list.get(0).get("type");
			System.out.println(">>>>>>返回=" + number);
			type = Integer.parseInt(number);
			return type;
		} catch (Exception e) {
			e.printStackTrace();
			return type;
		}
	}
	
	/**
	 * Follows the same flow as getchangepwd1, but sends "bh" instead of "userid" to
	 * "modifyExpertPwd".
	 */
	public static int getchangepwd2(String bh, String pwd, String urlString) {
		int type = 3;
		HttpTransportSE ht = new HttpTransportSE(urlString);
		ht.debug = true;

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		SoapObject soapObject = new SoapObject(SERVICE_NS, methodName2);

		soapObject.addProperty("bh", bh);
		soapObject.addProperty("pwd", pwd);

		envelope.bodyOut = soapObject;
		envelope.dotNet = true;
		String conn = SERVICE_NS + methodName2;
		list = new ArrayList<HashMap<String, String>>();
		try {
			ht.call(conn, envelope);
			// 如果服务端有返回值,返回值为 SoapObject 类型
			SoapObject result1 = (SoapObject) envelope.getResponse();
			SoapObject msgbody = (SoapObject) result1.getProperty(0);
			System.out.println();
			int num = msgbody.getPropertyCount();
			for (int i = 0; i < num; i++) {
				// 遍历类目
				map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) msgbody.getProperty(i);
				String names = (WebServiceTool.getAttribute(soap, "type"))
						.toString();
				map.put("type", names);
				list.add(map);
			}

			number = list.get(0).get("type");
			System.out.println(">>>>>>返回=" + number);
			type = Integer.parseInt(number);
			return type;
		} catch (Exception e) {
			e.printStackTrace();
			return type;
		}
	}
}
