/*
 * Serves the newer expert search. getExpertList runs a complete caller-built query and maps each
 * row to id, name, group, and the city and district names. getExpertInfo fetches one expert by id,
 * using a join that resolves the city and district codes to names. Both methods share
 * getAttribute, which returns an empty string for absent values. Each call reassigns the static
 * list and map fields.
 */
package com.veltavio.lygsafe.colsup.expert.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/** 新版专家筛选中调用WS中的方法
 *
 */
public class WsGetNewExpertInfo {
	private static List<HashMap<String, String>> list;
	private static HashMap<String, String> map;
	/**
	 * The query text goes to getConnect unchanged with the column list *, so the caller must quote
	 * any values it embeds. Fields that are absent from that query's result come back as empty
	 * strings.
	 */
	public static List<HashMap<String, String>> getExpertList(String sq , String url) {
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<>();
		SoapObject result = soaptool.getConnect("spm3cz", "*", sq, url);
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				map = new HashMap<>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				String id = getAttribute(soap, "编号").toString();
				String name = getAttribute(soap, "姓名").toString();
				String zyzb = getAttribute(soap, "专业组别").toString();
				String dishi = getAttribute(soap, "地市名称").toString();
				String quxian = getAttribute(soap, "区县名称").toString();
				map.put("id", id);
				map.put("name", name);
				map.put("zyzb", zyzb);
				map.put("dishi", dishi);
				map.put("quxian", quxian);
				list.add(map);
			}
			return list;  //  返回获取到的数据集合
		} else return list; // 返回空数据
	}


	public static List<HashMap<String, String>> getExpertInfo(String id, String url) {
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<>();
		// Aliases the joined name columns as 地市名称 and 区县名称 so getAttribute can read them by those
		// keys. The a.* part keeps every expert column, including the raw code 所在地市, which is
		// stored under dsdm.
		String ziduan = "a.*,b.名称 as 地市名称, c.名称 as 区县名称 ";
		// 单引号转义，防止拼接进查询条件
		String sql = " 专家人员管理 as a left join 地市代码 as b on a.所在地市=b.地市代码 left join 区县代码 as c on a.所在区县=c.区县代码 where 编号='" + String.valueOf(id).replace("'", "''") + "'";
		SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql, url);
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				map = new HashMap<>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				String tv_name = getAttribute(soap, "姓名").toString();
				String tv_sex = getAttribute(soap, "性别").toString();
				String tv_xl = getAttribute(soap, "学历").toString();
				String tv_sxzy = getAttribute(soap, "从事专业").toString();
				String tv_zc = getAttribute(soap, "专业技术职称").toString();
				String tv_sfzh = getAttribute(soap, "身份证号码").toString();
				String tv_bgdh = getAttribute(soap, "办公电话").toString();
				String tv_sjhm = getAttribute(soap, "手机号码").toString();
				String tv_gzdw = getAttribute(soap, "工作单位").toString();
				String tv_szds = getAttribute(soap, "地市名称").toString();
				String tv_szqx = getAttribute(soap, "区县名称").toString();
				String tv_szdz = getAttribute(soap, "单位地址").toString();
				String tv_zytc = getAttribute(soap, "专业特长").toString();
				String tv_zyzb = getAttribute(soap, "专业组别小类").toString();
				String tv_spjb = getAttribute(soap, "聘任级别").toString();
				String tv_syfw = getAttribute(soap, "使用范围").toString();
				String dsdm = getAttribute(soap, "所在地市").toString();
				map.put("tv_name", tv_name);
				map.put("tv_sex", tv_sex);
				map.put("tv_xl", tv_xl);
				map.put("tv_sxzy", tv_sxzy);
				map.put("tv_zc", tv_zc);
				map.put("tv_sfzh", tv_sfzh);
				map.put("tv_bgdh", tv_bgdh);
				map.put("tv_sjhm", tv_sjhm);
				map.put("tv_gzdw", tv_gzdw);
				map.put("tv_szds", tv_szds);
				map.put("tv_szqx", tv_szqx);
				map.put("tv_szdz", tv_szdz);
				map.put("tv_zytc", tv_zytc);
				map.put("tv_zyzb", tv_zyzb);
				map.put("tv_spjb", tv_spjb);
				map.put("tv_syfw", tv_syfw);
				map.put("dsdm",dsdm);
				list.add(map);
			}
			return list;  //  返回获取到的数据集合
		} else return list; // 返回空数据
	}

	/**
	 * Unlike the 无 used by the other expert lookups, a failure, an empty value or the text
	 * anyType{} becomes an empty string here.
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
