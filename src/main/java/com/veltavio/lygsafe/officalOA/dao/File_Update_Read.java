/*
 * Sends one SQL statement to a SOAP service's ExecuteNonQuery method with ksoap2, passing the
 * database name as db and the statement as sql. It returns the response text, which is also stored
 * in the static number field.
 */
package com.veltavio.lygsafe.officalOA.dao;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class File_Update_Read {
	private static final String SERVICE_NS = "http://tempuri.org/";// 命名空间
	private static final String methodName = "ExecuteNonQuery"; // 所调用的方法的名称
	public static String number;

	public static String getNumber(String table, String sql, String url) {
		HttpTransportSE ht = new HttpTransportSE(url);
		ht.debug = true;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		SoapObject soapObject = new SoapObject(SERVICE_NS, methodName);

		soapObject.addProperty("db", table);
		soapObject.addProperty("sql", sql);
		envelope.bodyOut = soapObject;
		// dotNet makes ksoap2 encode the request for a .NET service, and the SOAP action is the
		// namespace followed by the method name.
		envelope.dotNet = true;
		String conn = SERVICE_NS + methodName;
		String number;
		try {
			// Any failure, including a null response whose toString throws, returns "0" and leaves
			// the static number field unchanged.
			ht.call(conn, envelope);
			Object result = envelope.getResponse();
			File_Update_Read.number= result.toString();
			number = File_Update_Read.number;
			
						
		} catch (Exception e) {
			e.printStackTrace();
			number="0";
			
			
			}
		return number;
		
	}

}
