/*
 * Runs a caller-built query for training-certificate holders and maps each returned row into
 * either a short or a full record, depending on flag. getJypxzs passes sq and ziduan unchanged to
 * SoapTool.getConnect. It reads every field through getAttribute, which substitutes "无" for
 * missing or empty values. The returned list has one map per returned row.
 */
package com.veltavio.lygsafe.crashManager.accessInfo.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * 获取培训证书人员信息
 * 
 */
public class WsGetJypxzs {

	private static List<HashMap<String, String>> list;
	private static HashMap<String, String> map;
	
	/**
	 * Unlike the other lookups, this one applies no filtering of its own. flag "0" selects the
	 * list-view keys name, number, addr and ryID. flag "1" selects the full record.
	 */
	public static List<HashMap<String, String>> getJypxzs(String sq, String ziduan, String flag, String url) {
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		SoapObject result = soaptool.getConnect("spm3cz", ziduan, sq, url);
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				if ("0".equals(flag)) {
					String xm = getAttribute(soap, "姓名").toString();
					String lxdh = getAttribute(soap, "联系电话").toString();
					String gzdw= getAttribute(soap, "工作单位").toString();
					String ryID= getAttribute(soap, "ID").toString();
					map.put("name", xm);
					map.put("number", lxdh);
					map.put("addr", gzdw);
					map.put("ryID", ryID);
				}else if ("1".equals(flag)) {
					String name= getAttribute(soap, "姓名").toString();
					map.put("name", name);
					String sex= getAttribute(soap, "性别").toString();
					map.put("sex", sex);
					String birthday= getAttribute(soap, "出生日期").toString();
					map.put("birthday", birthday);
					String degree= getAttribute(soap, "学历").toString();
					map.put("degree", degree);
					String phoNumber= getAttribute(soap, "联系电话").toString();
					map.put("phoNumber", phoNumber);
					String idNumber= getAttribute(soap, "身份证号").toString();
					map.put("idNumber", idNumber);
					String companyName= getAttribute(soap, "工作单位").toString();
					map.put("companyName", companyName);
					String companyType= getAttribute(soap, "单位类型").toString();
					map.put("companyType", companyType);
					String type= getAttribute(soap, "资格类型").toString();
					map.put("type", type);
					String zsNumber= getAttribute(soap, "证号编号").toString();
					map.put("zsNumber", zsNumber);
					String pxsj= getAttribute(soap, "培训时间1").toString();
					map.put("pxsj", pxsj);
					String khrq= getAttribute(soap, "考核日期1").toString();
					map.put("khrq", khrq);
					String fzjg= getAttribute(soap, "发证机关").toString();
					map.put("fzjg", fzjg);
				}
				// The map is added even when flag is neither "0" nor "1". In that case the list
				// holds one empty map per row.
				list.add(map);
			}
			return list;
		}
		return list;

	}

	/**
	 * The result is never null. An exception from the lookup, or a value that is empty or reads
	 * "anyType{}", becomes "无".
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

}
