/*
 * Returns a named SOAP property as a string, or an empty string when it is empty, prints as
 * anyType{}, or cannot be read.
 */
package com.veltavio.lygsafe.basepackage;

import org.ksoap2.serialization.SoapObject;

public class WebServiceTool {
	public static String getAttribute(SoapObject soapObject,String path){
		String qiyeyuan="";
		try {
			qiyeyuan=soapObject.getProperty(path).toString();
			if(qiyeyuan==null||qiyeyuan.equals("")||qiyeyuan.equals("anyType{}")){
				qiyeyuan="";
			}
		} catch (Exception e) {
			// 属性不存在时返回空字符串
		}
		return qiyeyuan;
	}
}
