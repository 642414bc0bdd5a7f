/*
 * Stand-in for the ksoap2-android SOAP client (see org.ksoap2.SoapEnvelope): posts the envelope
 * to the service over HttpURLConnection with the SOAPAction header and reads the answer back
 * into SoapObjects (elements with children or none) and SoapPrimitives (text).
 */
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {
	private final String url;
	/** Set by the app; this stand-in keeps no dumps. */
	public boolean debug;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		byte[] request = write(envelope).getBytes(StandardCharsets.UTF_8);
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(20000);
		connection.setReadTimeout(60000);
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
		connection.setRequestProperty("SOAPAction", soapAction);
		try {
			OutputStream out = connection.getOutputStream();
			out.write(request);
			out.close();
			int status = connection.getResponseCode();
			InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			if (status != 200 && status != 500 || in == null) {
				throw new HttpResponseException("HTTP request failed, HTTP status: " + status);
			}
			envelope.bodyIn = read(readAll(in));
		} finally {
			connection.disconnect();
		}
	}

	private static String write(SoapEnvelope envelope) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<soap:Envelope xmlns:soap=\"").append(SoapEnvelope.ENV).append("\"");
		sb.append(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">");
		sb.append("<soap:Body>");
		SoapObject body = (SoapObject) envelope.bodyOut;
		// The parameters always go in the method's namespace here, whatever dotNet says, and carry
		// no xsi:type attribute; ksoap2 itself puts them in that namespace only when dotNet is
		// set, and writes their types unless implicitTypes is set.
		sb.append('<').append(body.getName()).append(" xmlns=\"").append(body.getNamespace()).append("\">");
		for (int i = 0; i < body.getPropertyCount(); i++) {
			String name = body.getPropertyName(i);
			Object value = body.getProperty(i);
			if (value == null) {
				sb.append('<').append(name).append(" xsi:nil=\"true\"/>");
			} else {
				sb.append('<').append(name).append('>').append(escape(value.toString())).append("</").append(name).append('>');
			}
		}
		sb.append("</").append(body.getName().trim()).append('>');
		sb.append("</soap:Body></soap:Envelope>");
		return sb.toString();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static Object read(byte[] answer) throws XmlPullParserException {
		Element root;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			root = factory.newDocumentBuilder().parse(new ByteArrayInputStream(answer)).getDocumentElement();
		} catch (Exception e) {
			throw new XmlPullParserException("unreadable SOAP answer: " + e.getMessage());
		}
		Element body = firstChild(root, "Body");
		Element content = body == null ? null : firstChild(body, null);
		if (content == null) {
			throw new XmlPullParserException("SOAP answer without a body");
		}
		if ("Fault".equals(localName(content))) {
			Element code = firstChild(content, "faultcode");
			Element text = firstChild(content, "faultstring");
			return new SoapFault(code == null ? "" : code.getTextContent(), text == null ? "" : text.getTextContent());
		}
		return toValue(content);
	}

	private static Object toValue(Element element) {
		boolean hasChildren = firstChild(element, null) != null;
		if (!hasChildren && element.getTextContent().length() > 0) {
			return new SoapPrimitive(element.getTextContent());
		}
		SoapObject object = new SoapObject(element.getNamespaceURI(), "anyType");
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				object.addProperty(localName(n), toValue((Element) n));
			}
		}
		return object;
	}

	private static Element firstChild(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (localName == null || localName.equals(localName(n)))) {
				return (Element) n;
			}
		}
		return null;
	}

	private static String localName(Node node) {
		return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
