/*
 * Runs the expert filter query. Optional city, district and specialty conditions are appended as
 * AND clauses and spliced into a caller-supplied query template, then each returned row is reduced
 * to name, mobile number and workplace. The caller also chooses the column list passed to
 * getConnect.
 */
package com.veltavio.lygsafe.colsup.expert.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**  专家筛选中调用WS中的方法
 *
 */
public class WsGetExpertInfo {
	private static List<HashMap<String, String>> list;
	private static HashMap<String, String> map;

	public static List<HashMap<String, String>> getExpertInfo(String sq, String ziduan, String dsCode, String qxCode, String zy, String url) {
		SoapTool soaptool = SoapTool.getSoapTool();
		String sql = "";
		// 单引号转义，防止拼接进查询条件
		if (dsCode.length() > 0) {
			sql = sql + " and 地市='" + dsCode.replace("'", "''") + "'";

		}
		if (qxCode.length() > 0) {
			sql = sql + " and 区县='" + qxCode.replace("'", "''") + "'";
		}
		if (zy.length() > 0) {
			sql = sql + " and 专业 like '%" + zy.replace("'", "''") + "%'";
		}
		// The template must contain the marker sss where the conditions belong; every occurrence
		// is replaced, and without the marker the filters are silently left out.
		sq =sq.replace("sss",sql.toString());
		System.out.println("sqlllllllll"+sq);
		list = new ArrayList<>();
		SoapObject result = soaptool.getConnect("spm3cz", ziduan, sq, url);
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				map = new HashMap<>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				String name = getAttribute(soap, "姓名").toString();
				String number = getAttribute(soap, "手机号码").toString();
				String addr = getAttribute(soap, "工作单位").toString();
				map.put("name", name);
				map.put("number", number);
				map.put("addr", addr);
				list.add(map);
			}
			return list;  //  返回获取到的数据集合
		} else return list; // 返回空数据
	}

	public static String getAttribute(SoapObject soap, String name) {
		String qiyeyuan;
		try {
			qiyeyuan = soap.getProperty(name).toString();
			if (qiyeyuan == null || qiyeyuan.equals("") || qiyeyuan.equals("anyType{}")) {
				qiyeyuan = "无";
			}

		} catch (Exception e) {
			qiyeyuan = "无";
		}
		return qiyeyuan;
	}
}
