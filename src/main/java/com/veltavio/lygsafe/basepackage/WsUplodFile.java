/*
 * Sends one file to a SOAP 1.1 web service with ksoap2. The constructor keeps the Base64 content
 * and the file name, and call posts them as the image and name parameters of upLoadPic, then turns
 * the reply into a success or failure message. call performs blocking network I/O and lets
 * connection and parsing errors propagate.
 */
package com.veltavio.lygsafe.basepackage;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * 通过WebService上传文件（执法文书）：
 * 调用 upLoadPic(image, name)（与巡检上传同一接口），服务端存下文件，成功时返回 true
 */
public class WsUplodFile {
	private static final String SERVICE_NS = "http://tempuri.org/";
	private static final String methodName = "upLoadPic";

	private String base64;// 文件内容（Base64字符串）
	private String fileName;// 文件名称

	public WsUplodFile(String base64, String fileName) {
		this.base64 = base64;
		this.fileName = fileName;
	}

	/**
	 * 上传文件
	 * @param url WebService地址
	 * @param wsdlurl WebService的wsdl地址，为空时使用url
	 * @return 上传成功返回"上传成功"，否则返回"上传失败"
	 * @throws Exception 连接或解析出错
	 */
	public String call(String url, String wsdlurl) throws Exception {
		// The wsdl address is used when it is given and non-empty; otherwise url is used.
		String address = (wsdlurl != null && wsdlurl.length() > 0) ? wsdlurl : url;
		HttpTransportSE ht = new HttpTransportSE(address);
		ht.debug = true;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		SoapObject rpc = new SoapObject(SERVICE_NS, methodName);
		rpc.addProperty("image", base64);
		rpc.addProperty("name", fileName);
		envelope.setOutputSoapObject(rpc);
		// dotNet set to true selects the encoding ksoap2 uses for .NET services.
		envelope.dotNet = true;

		ht.call(SERVICE_NS + methodName, envelope);
		Object obj = envelope.getResponse();
		String str = obj == null ? "" : obj.toString();
		System.out.println(">>>>>>upLoadPic==" + str);
		// Either reply text counts as success; a null response becomes empty text and so counts as
		// failure.
		if (str.equals("true") || str.equals("上传成功")) {
			return "上传成功";
		}
		return "上传失败";
	}
}
