/*
 * Sends a SQL statement to the "ExecuteNonQuery" SOAP operation as a ksoap2 SOAP 1.1 call and
 * returns the reply as text. getNumber uses the "admincz" db name and getNumber1 uses "spm3cz".
 * Each also stores the text in the public static number field, which the next call overwrites.
 */
package com.veltavio.lygsafe.dao;

import java.util.HashMap;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WsEditSql {
	private static final String SERVICE_NS = "http://tempuri.org/";
	private static final String methodName = "ExecuteNonQuery";
	public static String number;
	private static List<HashMap<String, String>> list;
	private static HashMap<String, String> map;

	public static String getNumber(String sql, String urlString) {
		String result = null;
		HttpTransportSE ht = new HttpTransportSE(urlString);
		ht.debug = true;

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		SoapObject soapObject = new SoapObject(SERVICE_NS, methodName);
		// 添加参数
		soapObject.addProperty("db", "admincz");
		soapObject.addProperty("sql", sql);

		envelope.bodyOut = soapObject;
		// dotNet switches ksoap2 to the encoding it uses for .NET-style services.
		envelope.dotNet = true;
		// The SOAPAction is the namespace followed directly by the operation name.
		String conn = SERVICE_NS + methodName;
		try {
			ht.call(conn, envelope);
			Object o = envelope.getResponse();
			number = o.toString();
			result = number;
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return "0";
		}

	}

	
	public static String getNumber1(String sql, String urlString) {
		String result = null;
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
			result = number;
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return "0";
		}

	}

}
