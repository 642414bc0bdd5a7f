/*
 * Sends SQL to a .NET SOAP service and reads lookup rows back through SoapTool. getNumber wraps
 * one statement in an ExecuteNonQuery call and returns the response text. getGlfl fetches every
 * row of the category-to-office table and turns each row into an id/glfl map, using getAttribute
 * to fold missing or empty values to "". Results pass through static fields shared by all callers,
 * so each call overwrites what the previous call left there.
 */
package com.veltavio.lygsafe.inform.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Accident_Letters_Add_WebService {

	private static final String SERVICE_NS = "http://tempuri.org/";
	private static final String methodName = "ExecuteNonQuery";
	/**
	 * Holds the last successful response. A failed call returns "0" without resetting this field,
	 * so it can still hold an older result.
	 */
	public static String number;
	private static List<HashMap<String, String>> list;
	private static HashMap<String, String> map;

	public static String getNumber(String sql, String url) {
		HttpTransportSE transport = new HttpTransportSE(url);
		transport.debug = true; // 开启调试模式
		// 指定webService的命名空间和调用的方法名
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		SoapObject request = new SoapObject(SERVICE_NS, methodName);
		// 设置调用webService接口所需的参数
		request.addProperty("db", "spm3cz");
		request.addProperty("sql", sql);
		// 将这个对象放到envelope中
		envelope.bodyOut = request;
		// 服务端为.NET实现
		envelope.dotNet = true;

		String soapAction = SERVICE_NS + methodName;
		try {
			transport.call(soapAction, envelope);
			// 从envelope中取出调用的结果
			Object object = envelope.getResponse();
			number = object.toString();
		} catch (Exception e) {
			e.printStackTrace();
			// Any transport or parsing failure ends up here and yields "0". This includes a null
			// response, whose toString call throws.
			return "0";
		}
		return number;
	}

	//获取数据里管理分类，用于区分不同的处室
	public static List<HashMap<String,String>> getGlfl(String url){
		SoapTool soaptool = SoapTool.getSoapTool();
		String cha ="*";
		String biao="事故分类与处室对应";
		list = new ArrayList<HashMap<String,String>>();
		SoapObject so=soaptool.getConnect("spm3cz", cha, biao,url);
		// When there is no response, the freshly created empty list is returned, so callers never
		// get null.
		if (so!=null) {
			int so_1=so.getPropertyCount();//记录条数
			for (int i = 0; i < so_1; i++) {
				map = new HashMap<String,String>();
				SoapObject so_2=(SoapObject) so.getProperty(i);		//当前记录
				//id
				String id = getAttribute(so_2, "id").toString();
				map.put("id",id);
				//管理分类
				String glfl = getAttribute(so_2, "管理分类").toString();
				map.put("glfl",glfl);

				list.add(map);
			}
		}else {
			return list;
		}
		return list;		
	}
	public static String getAttribute(SoapObject so, String name){
		String qiyeyuan = "";
		try{
			qiyeyuan = so.getProperty(name).toString();
			// "anyType{}" is how ksoap2 renders an empty element, so it is treated the same as a
			// missing value.
			if (qiyeyuan == null || qiyeyuan.equals("") || qiyeyuan.equals("anyType{}")){
				qiyeyuan = "";
			}
		}catch (Exception e){
			qiyeyuan = "";
		}
		return qiyeyuan;
	}
}
