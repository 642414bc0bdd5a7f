/*
 * Loads the two-level specialty category lists for the expert filter. getZYLB returns the type 1
 * entries, and getZYLBXL returns the type 2 entries whose 所属行业 equals the given zyzb. Both are
 * ordered by 排序 and mapped to a single zymc key per row.
 */
package com.veltavio.lygsafe.colsup.expert.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * 新版专家筛选中的专业类别一级和二级调用的WS方法
 */
public class WsGetZYLB {
	private static List<HashMap<String, String>> list;
	private static HashMap<String, String> map;
	public static List<HashMap<String, String>> getZYLB(String url) {
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<>();
		// The condition is fixed text with no caller input, so no quoting is needed here.
		SoapObject result = soaptool.getConnect("spm3cz", "专业名称", "专家组别 where 类型='1' order by 排序 asc", url);
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				map = new HashMap<>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				String zymc = getAttribute(soap, "专业名称").toString();
				map.put("zymc", zymc);
				list.add(map);
			}
			return list;  //  返回获取到的数据集合
		} else return list; // 返回空数据
	}

	public static List<HashMap<String, String>> getZYLBXL(String zyzb,String url) {
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<>();
		// 单引号转义，防止拼接进查询条件
		SoapObject result = soaptool.getConnect("spm3cz", "专业名称", "专家组别 where 类型='2' and 所属行业='"+String.valueOf(zyzb).replace("'", "''")+"' order by 排序 asc", url);
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				map = new HashMap<>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				String zymc = getAttribute(soap, "专业名称").toString();
				map.put("zymc", zymc);
				list.add(map);
			}
			return list;  //  返回获取到的数据集合
		} else return list; // 返回空数据
	}

	/**
	 * Returns an empty string, not 无, when the property is missing, empty or anyType{}.
	 */
	public static String getAttribute(SoapObject soap, String name) {
		String qiyeyuan;
		try {
			qiyeyuan = soap.getProperty(name).toString();
			if (qiyeyuan == null || qiyeyuan.equals("") || qiyeyuan.equals("anyType{}")) {
				qiyeyuan = "";
			}

		} catch (Exception e) {
			qiyeyuan = "";
		}
		return qiyeyuan;
	}
}
