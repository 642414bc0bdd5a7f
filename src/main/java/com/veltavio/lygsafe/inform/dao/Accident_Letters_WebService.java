/*
 * Builds a SQL Server query for one page of accident quick reports, sends it through SoapTool and
 * turns each returned row into a map keyed by short names. getAccident adds a filter for each
 * argument that is given to a base query that numbers rows newest first, then wraps that query so
 * only the requested row range comes back. The static list1, map and nameList fields are replaced
 * on every call.
 */
package com.veltavio.lygsafe.inform.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;
import com.veltavio.lygsafe.basepackage.WebServiceTool;
import com.veltavio.lygsafe.officalOA.dao.File_Pass_Userinfo_WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * 事故快报查询
 * 
 */
public class Accident_Letters_WebService {

	private static HashMap<String, String> map;
	private static List<HashMap<String, String>> list1;
	private static HashMap<String, String> nameList;

	/**
	 * 获取事故快报信息
	 * @param qxCode 当前用户所在区县代码 如：450304
	 * @param xzCode 当前用户所在乡镇代码 行政镇和街道的6位数
	 * @param dwCode 肇事单位
	 * @param url
	 * @param rowsNumberSL
	 *            开始行数
	 * @param rowsNumberEL
	 *            结束行数
	 * @param sftj
	 *            是否上报0.未上报 1.已上报
	 * @param sfhx
	 *            是否回溯 0.本年度 1.回溯
	 *  @param startS
	 *            发生日期的开始日期
	 *   @param endS
	 *            发生日期的结束日期
	 *   @param ssqy
	 *            市属企业的判断 
	 */

	public static List<HashMap<String, String>> getAccident(
			String userName, String qxCode, String xzCode,
			String dwCode, String url, int rowsNumberSL, int rowsNumberEL,
			int sftj, int sfhx, String startS, String endS,
			String ssqy) {
		SoapTool soaptool = SoapTool.getSoapTool();
		// Row number 1 is the latest report, by date and then by time. The left joins keep reports
		// whose district or street code has no match, with null names. CONVERT style 23 puts the
		// date in 发生日 as yyyy-mm-dd.
		String sql02 = "(select ROW_NUMBER() over(order by 发生日期 desc,发生时分 desc) as number,"
				+ "a.*, CONVERT(varchar(100), 发生日期, 23) as 发生日,b.名称 as 区县名称, " + "c.名称 as 街道名称 from 事故信息快报 as a "
				+ "left join 区县代码  as b on a.事故发生所在区县=b.区县代码 left join  街道代码 as c on a.事故发生所在街道=c.街道代码 "
				+ " where 是否删除 is null and 状态='现用' ";
		// The length of the district code picks the match: 4 characters use a substring LIKE, 6
		// use an exact match, and longer codes are cut to their first 6, so "45030401" becomes
		// "450304". Null or any other length adds no district filter. Every branch also keeps
		// reports whose district is empty.
		if (qxCode != null && qxCode.length() == 4) {

			sql02 = sql02 + " and (事故发生所在区县 like '%" + quote(qxCode)
					+ "%' or 事故发生所在区县='')";

		} else if (qxCode != null && qxCode.length() == 6) {
			sql02 = sql02 + " and (事故发生所在区县='" + quote(qxCode) + "'  or 事故发生所在区县='')";
		} else if (qxCode != null && qxCode.length() > 6) {
			String qxBM = qxCode.substring(0, 6);
			sql02 = sql02 + " and (事故发生所在区县='" + quote(qxBM) + "'  or 事故发生所在区县='')";
		}

		if (xzCode != null && !xzCode.equals("")) {
			sql02 = sql02 + " and 事故发生所在街道='" + quote(xzCode) + "' ";
		}

		// dwCode is read without a null check, so callers pass an empty string to skip the unit
		// filter.
		if (dwCode.length() > 0) {
			sql02 = sql02 + " and 事故发生单位 like '%" + quote(dwCode) + "%'";
		} else {
			if (!dwCode.equals("")) {
			}
		}
		if("1".equals(ssqy)){
			sql02 = sql02+" and 企业性质='市属企业'";
		}
		
		// sftj 0 keeps reports with no flow value yet, and 1 keeps those whose flow is '1' or '0'.
		// Any other value adds no filter.
		if (sftj == 0) {
			sql02 = sql02 + " and 事故快报流向 is null";
		} else if (sftj == 1) {
			sql02 = sql02 + " and (事故快报流向='1' or 事故快报流向='0') ";
		}
		if (startS != null && !startS.equals("")) {
			sql02 = sql02 + " and 发生日期 >='" + quote(startS) + "'";
		}
		if (endS != null && !endS.equals("")) {
			sql02 = sql02 + " and 发生日期 <='" + quote(endS) + "'";
		}
		// Closes the derived table as b and keeps row numbers rowsNumberSL through rowsNumberEL,
		// both inclusive, so 11 and 20 return the second page of ten.
		sql02 = sql02 + ")b where number between  " + rowsNumberSL
				+ "  and  " + rowsNumberEL + " ";
		list1 = new ArrayList<HashMap<String, String>>();
		// If the result is null, list1 stays empty, so callers get an empty list, not null.
		SoapObject result = soaptool.getConnect("spm3cz", "*", sql02.toString(), url);
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				String id = WebServiceTool.getAttribute(soap, "id");
				map.put("id", id);
				String tbdw = WebServiceTool.getAttribute(soap, "通报单位");
				map.put("tbdw", tbdw);
				String tbr = WebServiceTool.getAttribute(soap, "通报人");
				map.put("tbr", tbr);
				String phone = WebServiceTool.getAttribute(soap, "联系电话");
				map.put("phone", phone);
				String date = WebServiceTool.getAttribute(soap, "发生日");
				map.put("date", date);
				String time = WebServiceTool.getAttribute(soap, "发生时分");
				map.put("time", time);
				String place = WebServiceTool.getAttribute(soap, "事故发生地点");
				map.put("place", place);
				String dwmc = WebServiceTool.getAttribute(soap, "事故发生单位");
				map.put("dwmc", dwmc);
				String swrs = WebServiceTool.getAttribute(soap, "死亡人数");
				map.put("swrs", swrs);
				String szrs = WebServiceTool.getAttribute(soap, "失踪或下落不明人数");
				map.put("szrs", szrs);
				String shrs = WebServiceTool.getAttribute(soap, "受伤人数");
				map.put("shrs", shrs);
				String sglx = WebServiceTool.getAttribute(soap, "事故类型");
				map.put("sglx", sglx);

				String glfl = WebServiceTool.getAttribute(soap, "管理分类");
				map.put("glfl", glfl);

				String sggk = WebServiceTool.getAttribute(soap, "事故概况");
				map.put("sggk", sggk);

				String szqx = WebServiceTool.getAttribute(soap, "区县名称");
				map.put("szqx", szqx);

				String szjd = WebServiceTool.getAttribute(soap, "街道名称");
				map.put("szjd", szjd);

				String tjzt = WebServiceTool.getAttribute(soap, "是否提交");
				map.put("tjzt", tjzt);

				String kblx = WebServiceTool.getAttribute(soap, "事故快报流向");
				map.put("kblx", kblx);
				
				// Each row costs one more web-service call to turn the reporter id into a name.
				// tbrName is left out when that lookup gives null or an empty map.
				nameList = File_Pass_Userinfo_WebService.getUserInfo(tbr, url);
				if (nameList != null && nameList.size() > 0) {
					String tbrName = nameList.get("userName");					
					map.put("tbrName", tbrName);
				}

				list1.add(map);
			}
			return list1;

		}
		return list1;

	}

	/**
	 * Doubles each single quote so the value can sit inside a SQL string literal, so O'Neil
	 * becomes O''Neil. Null is returned as null.
	 */
	private static String quote(String value) {
		return value == null ? null : value.replace("'", "''");
	}

}
