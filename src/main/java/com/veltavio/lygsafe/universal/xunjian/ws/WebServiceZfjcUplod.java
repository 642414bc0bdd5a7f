/*
 * Uploads an image as Base64 text to the SOAP method upLoadPic and returns the service's reply as
 * a string.
 */
package com.veltavio.lygsafe.universal.xunjian.ws;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebServiceZfjcUplod {
	// 参数
	final static String SERVICE_NS = "http://tempuri.org/";
	final static String methodName = "upLoadPic";
	
	/**
	 * Sends the image and name properties. Any exception, including a null response reaching
	 * toString, yields the string "false", so a return of "false" covers both a failed call and a
	 * reply with that text.
	 */
	public static String upImage(String base64Code, String uuid, String url) {  
	     HttpTransportSE ht = new HttpTransportSE(url);  
	     ht.debug = true;  
	  
	     SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(  
	             SoapSerializationEnvelope.VER11);  
	  
	     SoapObject rpc = new SoapObject(SERVICE_NS, methodName);// 获取SOAPbject对象  
	     rpc.addProperty("image", base64Code);  
	     rpc.addProperty("name", uuid);  
	     envelope.setOutputSoapObject(rpc);// 将SOAPobject对象设置为发送对象  
	     envelope.dotNet = true;  
	  
	     // 调用web service  
	     String str = "";  
	     try {  
	         ht.call(SERVICE_NS + "upLoadPic", envelope); 
	         Object obj = envelope.getResponse();
	         str =obj.toString();
	         System.out.println("fffffff"+str);
	  
	     } catch (Exception e) {  
	         e.printStackTrace();  
	         System.out.println("如果异常会走这吗？？？");  
	         str = "false";  
	     }  
	     return str;  
	 }  

}
