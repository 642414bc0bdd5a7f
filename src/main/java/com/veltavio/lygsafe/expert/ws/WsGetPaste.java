/*
 * Loads expert assignment records, service categories, prices and expert confirmation data through
 * SoapTool.getConnect, and maps each returned row to a HashMap. The two record methods also work
 * out the issuing unit from the length of the 录入人 code. They call WsGetCSName for the area,
 * county, street and user lookups, so a single row can trigger several more remote calls. Quoted
 * values go through escapeLiteral, and a null reply gives an empty list.
 */
package com.veltavio.lygsafe.expert.ws;

import com.veltavio.lygsafe.basepackage.SoapTool;
import com.veltavio.lygsafe.basepackage.WebServiceTool;
import com.veltavio.lygsafe.officalOA.dao.WsGetCSName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WsGetPaste {

	/**
	 * Reassigned to a new list at the start of every public method, so each result is its own
	 * object.
	 */
	private static List<HashMap<String, String>> list;

	/**
	 * Doubles single quotes, so it's becomes it''s inside the quoted literal. Null passes through
	 * unchanged.
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 获取张贴要求的记录
	 * 
	 * @param strWhere 查询条件
	 * @param basurl
	 * @return
	 */
	public static List<HashMap<String, String>> getPasteList(String strWhere,
			String basurl) {

		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		String strColumn = "*";

		// strWhere is used exactly as given, table name included and with no escaping, and all
		// columns (*) are requested.
		SoapObject bills = soaptool.getConnect("spm3cz", strColumn, strWhere, basurl);
		String id; // ID
		String lrr; // 录入人
		String xpdw; // 发放单位
		String fwlx; // 服务类型
		String fwqsrq; // 服务日期(时间)
		String syqk; // 专家确认
		String name; // 姓名

		// 判断是否有匹配到数据
		if (bills != null) {

			for (int i = 0; i < bills.getPropertyCount(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				SoapObject item = (SoapObject) bills.getProperty(i);

				id = WebServiceTool.getAttribute(item, "id");
				map.put("id", id);

				// xpdw starts empty, so a blank 录入人, or a code whose length is not 8, 10 or 12,
				// leaves the unit empty.
				xpdw = "";
				lrr = WebServiceTool.getAttribute(item, "录入人");
				if (!lrr.equals("")) {

					// The code's length picks the level. 8 gives a fixed unit name. 10 looks up
					// the area id and appends 安监 to the county name. 12 takes the area id's first
					// 6 characters for the county and its first 8 for the street, then appends
					// 安监办.
					if (lrr.length() == 8) {
						xpdw = "常州市安监局";
					} else if (lrr.length() == 10) {
						String areaid10 = WsGetCSName.getAreaId(lrr, basurl);
						String andname = WsGetCSName.getCountyName(areaid10,
								basurl);
						xpdw = andname + "安监";
					} else if (lrr.length() == 12) {
						// Both substring calls need an area id at least 8 characters long.
						String areaid12 = WsGetCSName.getAreaId(lrr, basurl);
						String andname = WsGetCSName.getCountyName(
								areaid12.substring(0, 6), basurl);
						String streetname = WsGetCSName.getStreetName(
								areaid12.substring(0, 8), basurl);
						xpdw = andname + streetname + "安监办";
					}
				}
				map.put("xpdw", xpdw);

				fwlx = WebServiceTool.getAttribute(item, "技术服务类别");
				map.put("fwlx", fwlx);

				fwqsrq = WebServiceTool.getAttribute(item, "服务时间");
				map.put("fwqsrq", fwqsrq);

				// The 专家确认 value is stored under key syqk.
				syqk = WebServiceTool.getAttribute(item, "专家确认");
				map.put("syqk", syqk);

				name = WebServiceTool.getAttribute(item, "姓名");
				map.put("name", name);

				list.add(map);
			}
			return list;
		} else {
			return list;
		}

	}

	/**
	 * 获取张贴详情
	 * 
	 * @param id
	 * @param basurl
	 * @return
	 */
	public static List<HashMap<String, String>> getPasteInfo(String id,
			String basurl) {

		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		// SQL Server CONVERT style 23 formats 服务时间 as yyyy-mm-dd under the alias 服务时间1, which fwsj
		// reads below; * still returns the raw column too.
		String ziduan = "*" + "," + "CONVERT(varchar(100), 服务时间, 23) as 服务时间1"; // 将时间取出来
		String strWhere = "专家选取条件管理   " + "where id=" + "'" + escapeLiteral(id) + "'"; // 查询条件
		SoapObject bills = soaptool.getConnect("spm3cz", ziduan, strWhere, basurl);

		String xpdw; // 安排单位
		String lrr; // 录入人
		String zgnr; // 工作内容
		String fwdx; // 服务对象
		String fwdd; // 服务地点
		String fwlb; // 服务类别
		String fwsj; // 服务时间
		String gzl; // 工作量
		String sxzjrs; // 所需专家人数

		// 判断是否有匹配到数据
		if (bills != null) {
			for (int i = 0; i < bills.getPropertyCount(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				SoapObject pii = (SoapObject) bills.getProperty(i);

				lrr = WebServiceTool.getAttribute(pii, "录入人");

				// These are reset for every row, so one record's unit or user name never leaks
				// into the next.
				xpdw = "";
				String strusername = "";
				String enterUserAreaID = "";

				if (!lrr.equals("")) {

					// 获取人员信息
					List<HashMap<String, String>> oalist = WsGetCSName
							.getUserInfoList(lrr, basurl);
					// Only the first user record is used. If none is found, the name and area id
					// stay empty.
					if (oalist != null && oalist.size() > 0) {
						strusername = oalist.get(0).get("UserName");
						enterUserAreaID = oalist.get(0).get("areaId");
					}

					if (lrr.length() == 8) {
						xpdw = "常州市安监局";
					} else if (lrr.length() == 10) {
						String areaid10 = WsGetCSName.getAreaId(lrr, basurl);
						String andname = WsGetCSName.getCountyName(areaid10,
								basurl);
						xpdw = andname + "安监";
					} else if (lrr.length() == 12) {
						String areaid12 = WsGetCSName.getAreaId(lrr, basurl);
						String andname = WsGetCSName.getCountyName(
								areaid12.substring(0, 6), basurl);
						String streetname = WsGetCSName.getStreetName(
								areaid12.substring(0, 8), basurl);
						xpdw = andname + streetname + "安监办";
					}
				}
				// The unit and the user name are combined: unit A with user B gives A(B), and with
				// nothing found the value is just ().
				map.put("xpdw", xpdw + "(" + strusername + ")");
				// Area id of the user who entered the record, or empty when the lookup returned
				// nothing.
				map.put("enterUserAreaID", enterUserAreaID);

				zgnr = WebServiceTool.getAttribute(pii, "工作内容");
				map.put("zgnr", zgnr);

				fwdx = WebServiceTool.getAttribute(pii, "服务对象");
				map.put("fwdx", fwdx);

				fwdd = WebServiceTool.getAttribute(pii, "服务地点");
				map.put("fwdd", fwdd);

				fwlb = WebServiceTool.getAttribute(pii, "技术服务类别");
				map.put("fwlb", fwlb);

				fwsj = WebServiceTool.getAttribute(pii, "服务时间1");
				map.put("fwsj", fwsj);

				gzl = WebServiceTool.getAttribute(pii, "服务工作量");
				map.put("gzl", gzl);

				sxzjrs = WebServiceTool.getAttribute(pii, "所需专家人数");
				map.put("sxzjrs", sxzjrs);

				list.add(map);
			}
			return list;

		} else {
			return list;
		}
	}

	/**
	 * 获取服务类别
	 * 
	 * @param basurl
	 * @return
	 */
	public static List<HashMap<String, String>> getFWLB(String basurl) {

		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		String strColumn = "服务类别";
		// The condition is only the table name, with no where clause, so every category row comes
		// back and repeated values are not merged.
		String strWhere = "专家服务类别管理"; // 查询条件
		SoapObject bills = soaptool
				.getConnect("spm3cz", strColumn, strWhere, basurl);

		String fwlb; // 服务类别

		// 判断是否有匹配到数据
		if (bills != null) {
			for (int i = 0; i < bills.getPropertyCount(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				SoapObject pii = (SoapObject) bills.getProperty(i);

				// 服务类别
				fwlb = WebServiceTool.getAttribute(pii, "服务类别");
				map.put("fwlb", fwlb);
				list.add(map);
			}
			return list;
		} else {
			return list;
		}
	}

	/**
	 * 获取服务明细
	 * 
	 * @param basurl
	 * @return
	 */
	public static List<HashMap<String, String>> getFWDetail(String basurl,
			String fwlb,String areaid) {

		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		String strColumn = "*";
		// A row must match both the category and the area exactly. Each match gives its 单位 as fwdw
		// and its 费用 as fwfy.
		String strWhere = "专家服务类别管理  where 服务类别=" + "'" + escapeLiteral(fwlb) + "' "
				+ " and  所在地区=" + "'" + escapeLiteral(areaid) +"' ";
		SoapObject bills = soaptool.getConnect("spm3cz", strColumn, strWhere, basurl);

		String fwdw; // 服务单位
		String fwfy; // 服务费用

		// 判断是否有匹配到数据
		if (bills != null) {
			for (int i = 0; i < bills.getPropertyCount(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				SoapObject pii = (SoapObject) bills.getProperty(i);

				// 服务单位
				fwdw = WebServiceTool.getAttribute(pii, "单位");
				map.put("fwdw", fwdw);
				// 服务费用
				fwfy = WebServiceTool.getAttribute(pii, "费用");
				map.put("fwfy", fwfy);

				list.add(map);
			}
			return list;
		} else {
			return list;
		}
	}

	/**
	 * 获取专家总数
	 * 
	 * @param basurl
	 * @param id
	 *            选择条件的id
	 * @return
	 */
	public static List<HashMap<String, String>> getExpertCount(String basurl,
			String id) {

		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		// A count with no grouping yields one row, so the list holds one map whose total is the
		// number of experts marked 受邀 for this condition id.
		String strColumn = "count(1) as total ";
		String strWhere = "专家人员选派管理  where 选择条件id=" + "'" + escapeLiteral(id) + "' "
				+ "and 专家确认=" + "'受邀'";// 查询条件
		SoapObject bills = soaptool.getConnect("spm3cz", strColumn, strWhere, basurl);

		String total; // 专家人数

		// 判断是否有匹配到数据
		if (bills != null) {
			for (int i = 0; i < bills.getPropertyCount(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				SoapObject pii = (SoapObject) bills.getProperty(i);

				// 专家人数
				total = WebServiceTool.getAttribute(pii, "total");
				map.put("total", total);

				list.add(map);
			}
			return list;
		} else {
			return list;
		}
	}

	/**
	 * 获取专家确认信息
	 * 
	 * @param basurl
	 * @param id
	 *            选择条件的id
	 * @param eid
	 *            专家id
	 * @return
	 */
	public static List<HashMap<String, String>> getExpertConfirmInfo(
			String basurl, String id, String eid) {

		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		String strColumn = "专家确认,备注";
		// Looks up one expert's row under one condition id. If the expert has no row, the list is
		// empty.
		String strWhere = "专家人员选派管理  where 选择条件id=" + "'" + escapeLiteral(id) + "' "
				+ "and 专家人员id=" + "'" + escapeLiteral(eid) + "'";// 查询条件
		SoapObject bills = soaptool.getConnect("spm3cz", strColumn, strWhere, basurl);

		String zjqr; // 专家确认
		String remark; // 备注

		// 判断是否有匹配到数据
		if (bills != null) {
			for (int i = 0; i < bills.getPropertyCount(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				SoapObject pii = (SoapObject) bills.getProperty(i);

				// 专家确认
				zjqr = WebServiceTool.getAttribute(pii, "专家确认");
				map.put("zjqr", zjqr);

				remark = WebServiceTool.getAttribute(pii, "备注");
				map.put("remark", remark);

				list.add(map);
			}
			return list;
		} else {
			return list;
		}
	}

}
