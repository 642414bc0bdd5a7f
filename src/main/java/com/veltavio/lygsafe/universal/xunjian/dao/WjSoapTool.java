/*
 * Sends an SQL text to the SOAP 1.1 method GetDataInfo at a given URL and returns the first child
 * of the response, which callers read as a list of rows. Each getSoapTool call builds a new
 * instance and stores it in the static field.
 */
package com.veltavio.lygsafe.universal.xunjian.dao;

import java.io.IOException;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class WjSoapTool {
	private static WjSoapTool soaptool;
	private static final String methodName = "GetDataInfo";
	private String SERVICE_NS = "http://tempuri.org/";

	private WjSoapTool() {
	}

	public static WjSoapTool getSoapTool() {
		soaptool = new WjSoapTool();
		return soaptool;
	}

	/**
	 * Returns null when the response is null or when an IOException or XmlPullParserException
	 * occurs; a ClassCastException from either cast is not caught.
	 */
	public SoapObject getConnect(String sql, String url) {
		SoapObject soap = null;
		// 建立连接通道
		HttpTransportSE ht = new HttpTransportSE(url);
		ht.debug = true;

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);

		SoapObject rpc = new SoapObject(SERVICE_NS, methodName);// 获取SOAPbject对象
		rpc.addProperty("sql", sql);
		envelope.bodyOut = rpc;
		// dotNet makes ksoap2 write parameters in the form .NET services expect.
		envelope.dotNet = true;

		String conn = SERVICE_NS + "GetDataInfo";
		
		// 调用web service
		try {
			ht.call(conn, envelope);
			SoapObject result = (SoapObject) envelope.getResponse();
			soap = result;
			if (soap != null) {
				// Unwraps one level, because property 0 holds the rows.
				soap = (SoapObject) soap.getProperty(0);
			} else {
				soap = null;
			}

		} catch (IOException e) {
			e.printStackTrace();
			soap = null;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			soap = null;
		}
		return soap;
	}

}
