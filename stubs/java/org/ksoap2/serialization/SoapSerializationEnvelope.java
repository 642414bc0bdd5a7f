/*
 * Stand-in for the ksoap2-android SOAP client (see org.ksoap2.SoapEnvelope).
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;

public class SoapSerializationEnvelope extends SoapEnvelope {

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	/** The method's result: the first part of the answer's body element; a fault is thrown. */
	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault) {
			throw (SoapFault) bodyIn;
		}
		if (bodyIn instanceof SoapObject) {
			SoapObject body = (SoapObject) bodyIn;
			return body.getPropertyCount() == 0 ? null : body.getProperty(0);
		}
		return bodyIn;
	}
}
