/*
 * Stand-in for the ksoap2-android SOAP client (see SoapEnvelope): the fault that a service answers.
 */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
	private static final long serialVersionUID = 1L;

	public SoapFault(String faultcode, String faultstring) {
		super(faultcode + ": " + faultstring);
	}
}
