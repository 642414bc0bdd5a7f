/*
 * Runs an ExecuteNonQuery SOAP call with a fixed db value and the given sql against the endpoint
 * passed as ZcyIp, returning the response text or "0" on failure. Each successful call also stores
 * its text in the public static number field, which the next call overwrites.
 */
package com.veltavio.lygsafe.basepackage;

import java.io.IOException;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpResponseException;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Ws_Data_Save {

	public static String number;
	private static final String SERVICE_NS = "http://tempuri.org/";
	private static final String methodName = "ExecuteNonQuery";

	public static String getNumber(String sql, String ZcyIp) {
		HttpTransportSE ht = new HttpTransportSE(ZcyIp);
		ht.debug = true;
		// In ksoap2, 110 selects SOAP 1.1.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		SoapObject soapObject = new SoapObject(SERVICE_NS, methodName);
		soapObject.addProperty("db", "spm3cz");
		soapObject.addProperty("sql", sql);
		System.out.println("<<<<<" + ZcyIp + ">>>sql" + sql);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;

		String soapAction = "http://tempuri.org/ExecuteNonQuery";
		String result;
		// 调用，IO异常时重试一次；失败返回"0"
		try {

			ht.call(soapAction, envelope);
			Object oo = envelope.getResponse();
			number = oo.toString();
			System.out.println(number + ",,,,,,,,,,,");
			result = number;
		} catch (HttpResponseException e) {
			e.printStackTrace();
			result = "0";
		} catch (SoapFault e) {
			e.printStackTrace();
			result = "0";
		} catch (IOException e) {
			e.printStackTrace();
			// The single retry reuses the same envelope, and any failure on it also yields "0".
			try {

				ht.call(soapAction, envelope);
				Object oo = envelope.getResponse();
				number = oo.toString();
				System.out.println("uploaddatafalse<<<<<<" + number);
				result = number;
			} catch (HttpResponseException e12) {
				e12.printStackTrace();
				result = "0";
			} catch (SoapFault e12) {
				e12.printStackTrace();
				result = "0";
			} catch (IOException e2) {
				e2.printStackTrace();
				result = "0";
			} catch (XmlPullParserException e2) {
				e2.printStackTrace();
				result = "0";
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			result = "0";
		}

		return result;
	}
}
