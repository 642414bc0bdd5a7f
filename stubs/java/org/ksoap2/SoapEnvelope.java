/*
 * Stand-in for the ksoap2-android SOAP client, which no registry serves: a small
 * SOAP 1.1 client with only the members that the app calls. Written for this project.
 */
package org.ksoap2;

/** A SOAP 1.1 envelope: the request body that goes out and the answer's body that comes in. */
public class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public Object bodyOut;
	public Object bodyIn;
	/** .NET services: the parameters are written in the method's namespace. */
	public boolean dotNet;

	/** Only SOAP 1.1 (VER11) is written. */
	public SoapEnvelope(int version) {
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}
}
