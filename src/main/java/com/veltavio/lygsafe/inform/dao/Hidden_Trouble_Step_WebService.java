/*
 * Runs queries built by the caller through SoapTool for the hidden-danger report lists and maps
 * each returned row to short keys. yhjb and jbts copy columns straight from the rows, and jbts
 * also turns the submitted flag into text. sxyj makes two more calls per row to find the
 * department now handling it. All three methods share the static list1 and map fields, replace
 * them on each call, and return an empty list when the service gives null.
 */
package com.veltavio.lygsafe.inform.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;
import com.veltavio.lygsafe.basepackage.WebServiceTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class Hidden_Trouble_Step_WebService {
	private static List<HashMap<String, String>> list1;
	private static HashMap<String, String> map;
	
	/**
	 * 隐患举报（已办）
	 * */
	public static List<HashMap<String, String>> yhjb(
			String url,String sql) {

		// The keys jbdw, tjsj, shsj and ldqpsj set below are the ones Hidden_Trouble_Adapter reads
		// for the unit and the dates of each step.
		SoapTool soaptool = SoapTool.getSoapTool();
	
		list1 = new ArrayList<HashMap<String, String>>();
		System.out.println("dddddd"+sql);
		SoapObject result =soaptool.getConnect("spm3cz","*",sql.toString(),url);
		if (result != null) {
			
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				map = new HashMap<String, String>();
				SoapObject soap=(SoapObject)result.getProperty(i);
				String id=WebServiceTool.getAttribute(soap,"id");
				map.put("id",id);
				String jbdw=WebServiceTool.getAttribute(soap,"举报单位");
				map.put("jbdw",jbdw);
				String tjsj=WebServiceTool.getAttribute(soap,"提交时间");
				map.put("tjsj",tjsj);
				String sbzt=WebServiceTool.getAttribute(soap,"申报状态");
				map.put("sbzt",sbzt);
				String shqx=WebServiceTool.getAttribute(soap,"审核期限");
				map.put("shqx",shqx);
				
				String ldqpsj=WebServiceTool.getAttribute(soap,"领导签批时间");
				map.put("ldqpsj",ldqpsj);
				String blzt=WebServiceTool.getAttribute(soap,"办理状态");
				map.put("blzt",blzt);
				String shsj=WebServiceTool.getAttribute(soap,"审核时间");
				map.put("shsj",shsj);
				
				
				
				list1.add(map);
			}
			return list1;
		}

		return list1;
		
	}
	/**
	 * 隐患举报（待处理 ）
	   
	 * */
	public static List<HashMap<String, String>> jbts(
			String url,String sql) {

		SoapTool soaptool = SoapTool.getSoapTool();
		list1 = new ArrayList<HashMap<String, String>>();
		System.out.println("dddddd"+sql);
		SoapObject result =soaptool.getConnect("spm3cz","*",sql.toString(),url);
		if (result != null) {
			
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				map = new HashMap<String, String>();
				SoapObject soap=(SoapObject)result.getProperty(i);
				String id=WebServiceTool.getAttribute(soap,"id");
				map.put("id",id);
				String jbdw=WebServiceTool.getAttribute(soap,"举报单位");
				map.put("jbdw",jbdw);
				String jbrq=WebServiceTool.getAttribute(soap,"举报日期1");
				map.put("jbrq",jbrq);
				String zhuangt=WebServiceTool.getAttribute(soap,"是否提交");
				// An empty flag or "0" becomes 未提交, and "1" becomes 已提交. Any other value is stored
				// unchanged.
				if(zhuangt.equals("")||zhuangt.equals("0")){
					zhuangt="未提交";
				}else if(zhuangt.equals("1")){
					zhuangt="已提交";
				}
				map.put("zhuangt",zhuangt);
				String lrId=WebServiceTool.getAttribute(soap,"录入用户");
				map.put("lrId",lrId);
				list1.add(map);
			}
			return list1;
		}
		return list1;
		
	}
	/**
	 * 事项预警（已办）
	 * */
	public static List<HashMap<String, String>> sxyj(
			String database,String url,String sql) {

		// database is joined directly in front of UserInfo with no separator added, so it must
		// carry its own trailing separator or be empty.
		SoapTool soaptool = SoapTool.getSoapTool();
		list1 = new ArrayList<HashMap<String, String>>();
		System.out.println("dddddd"+sql);
		SoapObject result =soaptool.getConnect("spm3cz","*",sql.toString(),url);
		if (result != null) {
			
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				map = new HashMap<String, String>();
				SoapObject soap=(SoapObject)result.getProperty(i);
				String id=WebServiceTool.getAttribute(soap,"id");
				map.put("id",id);
				String tv_djbm=WebServiceTool.getAttribute(soap,"接待部门");
				map.put("tv_djbm",tv_djbm);
				String tv_djbh=WebServiceTool.getAttribute(soap,"举报编号");
				map.put("tv_djbh",tv_djbh);
				String tv_djrq=WebServiceTool.getAttribute(soap,"录入时间1");
				map.put("tv_djrq",tv_djrq);
				//根据id查询当前办理部门
				String tv_dqblbm = null;
				// Takes the newest handler, by 处理时间 descending, from the processing log for this
				// report id and the type 隐患举报投诉.
				SoapObject result02 =soaptool.getConnect("spm3cz","top 1 处理人员 ","处理流程 where 申请表id='"+quote(id)+"' and 申请书类型='隐患举报投诉'  order by 处理时间 desc".toString(),url);
				if (result02 != null) {						
					int num02 = result02.getPropertyCount();
					if (num02 > 0) {
					  SoapObject soap02=(SoapObject)result02.getProperty(0);
					   String tv_dqblbm1=WebServiceTool.getAttribute(soap02,"处理人员");
					   // Looks up that handler's id in the user table to get the department.
					   // tv_dqblbm is set only when both lookups return a row, so the key may be
					   // absent.
					   SoapObject result03 =soaptool.getConnect("spm3cz","Department",database+"UserInfo where UserID='"+quote(tv_dqblbm1)+"'".toString(),url);
						if (result03 != null) {						
							int num03 = result03.getPropertyCount();
							if (num03 > 0) {
							  SoapObject soap03=(SoapObject)result03.getProperty(0);
							   tv_dqblbm=WebServiceTool.getAttribute(soap03,"Department");
							   map.put("tv_dqblbm",tv_dqblbm);
							}
						}
					}
				}
				
			
				
				
				list1.add(map);
			}
			return list1;
		}
		return list1;
		
	}

	/**
	 * Doubles each single quote so an id fits inside a SQL string literal. Null is returned as
	 * null.
	 */
	private static String quote(String value) {
		return value == null ? null : value.replace("'", "''");
	}

}
