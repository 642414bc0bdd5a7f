/*
 * Calls the GetDataInfo SOAP operation at a given endpoint and returns the first property of the
 * response, or null when the call fails. The request carries three string properties, db, ziduan
 * and tabs, with the sql argument sent as tabs, in a SOAP 1.1 envelope flagged for a .NET service.
 * An IOException on the first call, which in ksoap2 also covers SoapFault and
 * HttpResponseException, leads to one retry with the same envelope.
 */
package com.veltavio.lygsafe.basepackage;

import java.io.IOException;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpResponseException;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class SoapTool {
	private String SERVICE_NS = "http://tempuri.org/";
	private static final String methodName = "GetDataInfo";

	private static SoapTool soaptool;

	/**
	 * Builds a new instance on every call and overwrites the static field, so callers never share
	 * an instance.
	 */
	public static SoapTool getSoapTool() {
		SoapTool.soaptool = new SoapTool();
		return soaptool;

	}

	private SoapTool() {

	}

	/**
	 * @param db
	 * @param ziduan
	 * @param sql
	 * @param endpoint
	 */
	public SoapObject getConnect(String db, String ziduan, String sql, String endpoint) {

		final String endPoint = endpoint;
		HttpTransportSE ht = new HttpTransportSE(endPoint);
		ht.debug = true;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);

		SoapObject soapObject = new SoapObject(SERVICE_NS, methodName);
		System.out.println("SoapTool方法体sql。。。。。" + sql);
		soapObject.addProperty("db", db);
		soapObject.addProperty("ziduan", ziduan);
		soapObject.addProperty("tabs", sql);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;
		String soapAction = SERVICE_NS + methodName;
		// 调用，IO异常时重试一次
		SoapObject so = null;
		try {

			ht.call(soapAction, envelope);

			SoapObject o = (SoapObject) envelope.getResponse();
			so = (SoapObject) o.getProperty(0);
		} catch (IOException e) {
			e.printStackTrace();
			try {
				ht.call(soapAction, envelope);
				SoapObject o = (SoapObject) envelope.getResponse();
				so = (SoapObject) o.getProperty(0);
			} catch (HttpResponseException e12) {
				e12.printStackTrace();
			} catch (SoapFault e12) {
				e12.printStackTrace();
			} catch (IOException e2) {
				e2.printStackTrace();
			} catch (XmlPullParserException e2) {
				e2.printStackTrace();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			System.out.println("smsmmsm2222222。" + sql);
		}
		return so;
	}

}
