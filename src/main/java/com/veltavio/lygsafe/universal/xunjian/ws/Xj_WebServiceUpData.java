/*
 * Sends one SQL statement to the service's ExecuteNonQuery operation over SOAP 1.1 and returns the
 * reply as text. Transport, fault and parse errors turn into the string "0". A network IOException
 * on the first call triggers exactly one more attempt with the same envelope. Nothing is shared
 * between calls except the two constants.
 */
package com.veltavio.lygsafe.universal.xunjian.ws;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpResponseException;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Xj_WebServiceUpData {
	//服务方法名称
    private static final String METHOD_NAME = "ExecuteNonQuery";
    private static final String SERVICE_NS = "http://tempuri.org/";

      /**
       * The sql parameter is reused to hold the result, so the value returned is either the
       * service reply's text or "0", never the input statement.
       */
      public static String upLoadData(String sql ,String url){
   	   
  	    HttpTransportSE ht = new HttpTransportSE(url);
  	    ht.debug = true;
  	    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
  	    SoapObject soapobject = new SoapObject(SERVICE_NS, METHOD_NAME);
  	    // The property is named "sql", and the server must expect that parameter name for the
  	    // request to bind.
  	    soapobject.addProperty("sql",sql);
		System.out.println("sql>>>"+sql+"xxxxxurl"+url);	
  	    envelope.bodyOut =soapobject;
  	    // dotNet mode makes ksoap2 build the envelope in the form that .NET ASMX services expect.
  	    envelope.dotNet = true;
  	    // The SOAPAction is the namespace followed by the method name.
  	    String conn=SERVICE_NS+METHOD_NAME;
  	    
  	    try {
  		    ht.call(conn, envelope);
  		     Object result = envelope.getResponse();
  		     // The empty-string prefix turns the response into a String. A null response makes
  		     // toString throw NullPointerException, and none of the catch blocks below catch it.
  		     sql = "" + result.toString();
  		     System.out.println("uploaddata>>>"+sql);

  		    } catch (HttpResponseException e) {
            e.printStackTrace();
            // HTTP errors and SOAP faults are not retried; they return "0" at once.
            sql = "0";
            } catch (SoapFault e) {
            e.printStackTrace();
            sql = "0";
            } catch (IOException e) {
            // Only IOException is retried. If the second call fails in any caught way, the method
            // returns "0".
            e.printStackTrace();
            // 网络异常时重试一次
  	    	try {
  	    		ht.call(conn, envelope);
    		     Object result = envelope.getResponse();
    		     sql = "" + result.toString();
    		     System.out.println("uploaddatafalse<<<<<<"+sql);

    		    } catch (HttpResponseException e1) {
    	            e1.printStackTrace();
    	            sql = "0";
    	            } catch (SoapFault e1) {
    	            e1.printStackTrace();
    	            sql = "0";
    	            } catch (IOException e1) {
    	            e1.printStackTrace();
    	            sql = "0";
    	            } catch (XmlPullParserException e1) {
    	            e1.printStackTrace();
    	            sql = "0";
    	            }
  	    	
            } catch (XmlPullParserException e) {
  		     e.printStackTrace();
  		     sql = "0";
                }
  	   
  		// Other runtime exceptions are not caught and reach the caller.
  		return sql;
        }
  	  
  	
}
