/*
 * Stand-in for the ksoap2-android SOAP client (see org.ksoap2.SoapEnvelope): an HTTP status
 * that carries no SOAP answer.
 */
package org.ksoap2.transport;

import java.io.IOException;

public class HttpResponseException extends IOException {
	private static final long serialVersionUID = 1L;

	public HttpResponseException(String message) {
		super(message);
	}
}
