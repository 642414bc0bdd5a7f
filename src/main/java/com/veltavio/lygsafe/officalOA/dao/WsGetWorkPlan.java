/*
 * Fetches rows from a SOAP service through the shared SoapTool and turns each returned row into a
 * HashMap with short keys, returning a list of those maps. The four query methods all follow one
 * path: take the SoapTool singleton, put a fresh list in the static resultList, call getConnect
 * with a source name, a column list, the query text and the service url, then copy chosen row
 * attributes into a new map for each row. Getbmlb builds its query text itself from an area id,
 * while the other three take the query text from the caller. The static resultList and currentMap
 * are shared by every method and are overwritten on each call.
 */
package com.veltavio.lygsafe.officalOA.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;
import com.veltavio.lygsafe.basepackage.WebServiceTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WsGetWorkPlan {

	/**
	 * Set to a new ArrayList at the start of every call, so a list a caller already holds is not
	 * changed by later calls.
	 */
	private static List<HashMap<String, String>> resultList;

	/**
	 * Holds the map for the row being copied; a new map is made for each row before it is filled
	 * and added.
	 */
	private static HashMap<String, String> currentMap;

	/**
	 * Returns one map per row with keys "bmlb" and "bmdm", in ascending 序号 order as the query
	 * asks.
	 */
	public static List<HashMap<String, String>> Getbmlb(String areaId,String url) {

		SoapTool soaptool = SoapTool.getSoapTool();

		resultList = new ArrayList<HashMap<String, String>>();

		// 转义单引号,防止拼接进查询条件时被注入
		String safeAreaId = areaId == null ? null : areaId.replace("'", "''");

		// The third argument carries the table name along with its where and order clause. With
		// areaId ab'c the clause gets 所在区县 ='ab''c', so the quoted literal stays closed; a null
		// areaId is concatenated as the text null, giving 所在区县 ='null'.
		SoapObject result = soaptool.getConnect("admincz", "*",
				"dept where 是否为科室 ='1'  and  所在区县 ='" + safeAreaId
						+ "' order by  序号  asc", url);

		// Both branches return the same list, so a null result gives an empty list rather than
		// null.
		if (result != null) {

			// Each property of the result is one row, itself a SoapObject whose named fields are
			// read below.
			int num = result.getPropertyCount();

			for (int i = 0; i < num; i++) {

				currentMap = new HashMap<String, String>();

				SoapObject soap = (SoapObject) result.getProperty(i);

				String bmlb = WebServiceTool.getAttribute(soap, "部门列表");

				currentMap.put("bmlb", bmlb);

				String bmdm = WebServiceTool.getAttribute(soap, "部门代码");

				currentMap.put("bmdm", bmdm);

				resultList.add(currentMap);

			}

			return resultList;

		}

		else {

			return resultList;

		}

	}

	/**
	 * The sql argument supplies the rest of the query after the column list; because those columns
	 * use the prefixes a. and b., it must bring in two tables under those aliases. Each row yields
	 * the keys name, areaId, bmdm and xt_id.
	 */
	public static List<HashMap<String, String>> GetXTRY(String sql,String url) {

		SoapTool soaptool = SoapTool.getSoapTool();

		resultList = new ArrayList<HashMap<String, String>>();

		// userName is aliased to 姓名 so that the attribute lookup below can find it by that name.
		String ziduan=" a.计划维护人id,a.工作协同人员id,b.areaId,b.部门代码,userName as 姓名 ";
		
		SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql,url);
		
		System.out.println("dddddddddddresult===="+result);

		if (result != null) {

			int num = result.getPropertyCount();

			for (int i = 0; i < num; i++) {

				currentMap = new HashMap<String, String>();

				SoapObject soap = (SoapObject) result.getProperty(i);

				String name = WebServiceTool.getAttribute(soap, "姓名");

				currentMap.put("name", name);

				String areaId = WebServiceTool.getAttribute(soap, "areaId");

				currentMap.put("areaId", areaId);
				
				String bmdm = WebServiceTool.getAttribute(soap, "部门代码");
				
				currentMap.put("bmdm", bmdm);
				
				String xt_id = WebServiceTool.getAttribute(soap, "工作协同人员id");
				
				currentMap.put("xt_id", xt_id);

				resultList.add(currentMap);

			}

			return resultList;

		}

		else {

			return resultList;

		}

	}

	/**
	 * Selects every column with "*" and copies ten of them into keys, from id through szbm.
	 */
	public static List<HashMap<String, String>> GetWorkPlan(String sql,String url) {

		SoapTool soaptool = SoapTool.getSoapTool();

		resultList = new ArrayList<HashMap<String, String>>();

		SoapObject result = soaptool.getConnect("spm3cz", "*", sql,url);

		if (result != null) {

			int num = result.getPropertyCount();

			for (int i = 0; i < num; i++) {

				currentMap = new HashMap<String, String>();

				SoapObject soap = (SoapObject) result.getProperty(i);

				String id = WebServiceTool.getAttribute(soap, "id");

				currentMap.put("id", id);

				String gznr = WebServiceTool.getAttribute(soap, "工作内容");

				currentMap.put("gznr", gznr);

				String lrr = WebServiceTool.getAttribute(soap, "录入人");

				currentMap.put("lrr", lrr);

				String lrrxm = WebServiceTool.getAttribute(soap, "录入人姓名");

				currentMap.put("lrrxm", lrrxm);

				String wczt = WebServiceTool.getAttribute(soap, "完成状态");

				currentMap.put("wczt", wczt);

				String nwckssj = WebServiceTool.getAttribute(soap, "拟完成开始时间");

				currentMap.put("nwckssj", nwckssj);

				String nwcjssj = WebServiceTool.getAttribute(soap, "拟完成结束时间");

				currentMap.put("nwcjssj", nwcjssj);

				String clwcsj = WebServiceTool.getAttribute(soap, "处理完成时间");

				currentMap.put("clwcsj", clwcsj);

				String zt = WebServiceTool.getAttribute(soap, "状态");

				currentMap.put("zt", zt);
				
				String szbm = WebServiceTool.getAttribute(soap, "所在部门");

				currentMap.put("szbm", szbm);

				resultList.add(currentMap);

			}

			return resultList;

		}

		else {

			return resultList;

		}

	}

	/**
	 * Like GetWorkPlan, but with an explicit column list whose aliases fix the attribute names
	 * that are read; each row gets thirteen keys, including lrrid, bmmc, lrsj, wcqksm and hydd.
	 */
	public static List<HashMap<String, String>> GetWorkPlan2(String sql,String url) {

		SoapTool soaptool = SoapTool.getSoapTool();

		resultList = new ArrayList<HashMap<String, String>>();
		
		// CONVERT with style 23 turns each datetime into yyyy-mm-dd text with no time part. The
		// case expression maps 完成状态 '1' to 已完成 and every other value, NULL included, to 未完成 under
		// the alias 状态. The c. prefix means the caller's sql must join a table under alias c.
		String ziduan="工作内容,UserName as 录入人,c.部门列表 as 部门名称,CONVERT(varchar(100), 录入时间, 23) as 录入时间,UserID, " +
				"CONVERT(varchar(100), 拟完成开始时间, 23) as 拟完成开始时间,CONVERT(varchar(100), 拟完成结束时间, 23) as 拟完成结束时间 ,完成状态,完成情况说明,CONVERT(varchar(100), 处理完成时间, 23) " +
				"as 处理完成时间 ,case when 完成状态='1' then '已完成' else '未完成' end  as 状态,会议地点 ";

		SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql,url);

		if (result != null) {

			int num = result.getPropertyCount();

			for (int i = 0; i < num; i++) {

				currentMap = new HashMap<String, String>();

				SoapObject soap = (SoapObject) result.getProperty(i);

				String id = WebServiceTool.getAttribute(soap, "id");

				currentMap.put("id", id);

				String gznr = WebServiceTool.getAttribute(soap, "工作内容");

				currentMap.put("gznr", gznr);

				String lrr = WebServiceTool.getAttribute(soap, "录入人");

				currentMap.put("lrr", lrr);
				
				// UserID is read under its own column name because the column list gives it no
				// alias.
				String lrrid = WebServiceTool.getAttribute(soap, "UserID");

				currentMap.put("lrrid", lrrid);
				
				String bmmc = WebServiceTool.getAttribute(soap, "部门名称");

				currentMap.put("bmmc", bmmc);
				
				String lrsj = WebServiceTool.getAttribute(soap, "录入时间");

				currentMap.put("lrsj", lrsj);

				String wczt = WebServiceTool.getAttribute(soap, "完成状态");

				currentMap.put("wczt", wczt);
				
				String wcqksm = WebServiceTool.getAttribute(soap, "完成情况说明");

				currentMap.put("wcqksm", wcqksm);

				String nwckssj = WebServiceTool.getAttribute(soap, "拟完成开始时间");

				currentMap.put("nwckssj", nwckssj);

				String nwcjssj = WebServiceTool.getAttribute(soap, "拟完成结束时间");

				currentMap.put("nwcjssj", nwcjssj);

				String clwcsj = WebServiceTool.getAttribute(soap, "处理完成时间");

				currentMap.put("clwcsj", clwcsj);

				// zt holds the label from the case expression, while wczt above keeps the raw
				// completion code.
				String zt = WebServiceTool.getAttribute(soap, "状态");

				currentMap.put("zt", zt);
				
				String hydd = WebServiceTool.getAttribute(soap, "会议地点");

				currentMap.put("hydd", hydd);

				resultList.add(currentMap);

			}

			return resultList;

		}

		else {

			return resultList;

		}

	}

}
