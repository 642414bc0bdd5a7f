/*
 * Stand-in for the ksoap2-android SOAP client (see org.ksoap2.SoapEnvelope): a text value of an answer.
 */
package org.ksoap2.serialization;

public class SoapPrimitive {
	private final String value;

	public SoapPrimitive(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
