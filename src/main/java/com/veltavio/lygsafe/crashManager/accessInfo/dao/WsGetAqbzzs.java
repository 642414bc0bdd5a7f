/*
 * Builds a filtered query for standardization certificate holders, sends it through
 * SoapTool.getConnect and turns each returned row into a map with the keys dwdm, dwmc and fzrq.
 * The caller supplies query text containing the marker "sss", and getAqbzzs replaces it with the
 * filter clause. Every value is read through getAttribute, which puts "无" in place of absent or
 * empty values.
 */
package com.veltavio.lygsafe.crashManager.accessInfo.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * 获取安全生产标准化证书信息
 * 
 */
public class WsGetAqbzzs {

	private static List<HashMap<String, String>> list;
	private static HashMap<String, String> map;

	public static List<HashMap<String, String>> getAqbzzs(String sq, String ziduan, String qxCode, String xzCode,
			String dwName, String url) {

		SoapTool soaptool = SoapTool.getSoapTool();
		StringBuilder sql = new StringBuilder();
		// The expiry condition is always added, and each optional filter is added only when its
		// string is non-empty; all three must be non-null because length() is called on them. For
		// example, qxCode "A", xzCode "" and dwName "O'Neil" give " and 有效期限>getdate() and
		// b.所在区县='A' and a.企业名称 like '%O''Neil%'".
		sql.append(" and 有效期限>getdate()");
		if (qxCode.length() > 0) {
			sql.append(" and b.所在区县='" + escapeSql(qxCode) + "'");
		}
		if (xzCode.length() > 0) {
			sql.append(" and b.所在街道牌号='" + escapeSql(xzCode) + "'");
		}
		if (dwName.length() > 0) {
			sql.append(" and a.企业名称 like '%" + escapeSql(dwName) + "%'");
		}
		sq = sq.replace("sss", sql.toString());
		list = new ArrayList<HashMap<String, String>>();
		SoapObject result = soaptool.getConnect("spm3cz", " 机构代码,企业名称", sq, url);
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				String dwmc = getAttribute(soap, "企业名称").toString();
				String dwdm = getAttribute(soap, "机构代码").toString();
				String fzrq = getAttribute(soap, "发证日期").toString();
				map.put("dwdm", dwdm);
				map.put("dwmc", dwmc);
				map.put("fzrq", fzrq);
				list.add(map);
			}
			return list;
		}
		return list;

	}

	/**
	 * Never returns null: a lookup that throws, or a value that is empty or prints as "anyType{}",
	 * yields "无", so callers can call toString() on the result directly.
	 */
	public static String getAttribute(SoapObject soap, String str) {
		String qiyeyuan;
		try {
			qiyeyuan = soap.getProperty(str).toString();
			if (qiyeyuan == null || qiyeyuan.equals("") || qiyeyuan.equals("anyType{}")) {
				qiyeyuan = "无";
			}
		} catch (Exception e) {
			qiyeyuan = "无";
		}
		return qiyeyuan;
	}

	// 转义单引号，避免拼接进 SQL 的值破坏语句
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

}
