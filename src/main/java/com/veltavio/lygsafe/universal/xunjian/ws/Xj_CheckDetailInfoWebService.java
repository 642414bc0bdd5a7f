/*
 * Fetches full detail records for check points by sending an SQL text through WjSoapTool and
 * turning each reply row into a HashMap of strings. Most attributes are stored under keys that
 * differ from the reply's names, such as id as checkID or infromDepartment as xdbm, so callers
 * must read the map keys, not the reply names. Five time attributes are shortened from a
 * date-T-time form to a date plus hours:minutes. Each call replaces the static list and returns
 * it; a null reply yields an empty list.
 */
package com.veltavio.lygsafe.universal.xunjian.ws;

import com.veltavio.lygsafe.basepackage.WebServiceTool;
import com.veltavio.lygsafe.universal.xunjian.dao.WjSoapTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * 获取巡检点详细信息返回的数据的封装类
 * 
 * 
 */
public class Xj_CheckDetailInfoWebService {
	// 请求响应的结果
	private static List<HashMap<String, String>> list;

	/**
	 * 获取巡检点详细信息
	 * 
	 * @param sql
	 *            执行的sql语句
	 * @param url
	 *            访问地址
	 * 
	 * @return 信息list
	 */
	public static List<HashMap<String, String>> getChckInfo(String sql,
			String url) {
		// Prints the SQL and URL to standard output on every call.
		System.out.println(">>>>>" + sql + "<<<<<" + url);
		String checkID; // 巡检点ID
		String area; // 区域
		String positionChild; // ID
		String positionName; // 位置名称
		String checkPositionTime; // 检查发现时间
		String userName; // 检查人
		String childStatus; // 隐患状态
		String childImage; // 隐患图片
		String handleStatus; // 操作状态
		String xdbm;// 下达部门
		String xdr;// 下达人
		String zdzgbm;// 指定整改部门
		String zdzgfzr;// 指定整改负责人
		String zgxdsj;// 整改通知下达时间
		String zgqxsj;// 要求整改完成时间
		String yhjb;// 隐患级别
		String zgbgr;// 自报整改人
		String zgwcsj;// 自报整改完成时间
		String zcyhyy;// 自查隐患原因
		String zgzj;// 整改总结
		String yhzgqk;// 隐患整改情况
		String fcbm;// 复查部门
		String fcry;// 复查人员
		String fcsj;// 复查时间
		String fcyj;// 复查意见
		String zgId;//整改ID
		String reCheckNum;//复查总次数

		WjSoapTool soaptool;
		soaptool = WjSoapTool.getSoapTool();

		// A fresh list for each call keeps rows from an earlier request out of this one.
		list = new ArrayList<HashMap<String, String>>();
		SoapObject result = soaptool.getConnect(sql, url);

		if (result != null) {

			for (int i = 0; i < result.getPropertyCount(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				checkID = WebServiceTool.getAttribute(soap, "id");
				map.put("checkID", checkID);
				area = WebServiceTool.getAttribute(soap, "area");
				map.put("area", area);
				positionChild = WebServiceTool.getAttribute(soap,
						"positionChild");
				map.put("positionChild", positionChild);
				positionName = WebServiceTool.getAttribute(soap, "positionName");
				map.put("positionName", positionName);
				checkPositionTime = WebServiceTool.getAttribute(soap,
						"checkPositionTime");

				// A value holding a T is split there, keeping the date and the first five
				// characters of the time; for dateT08:30:15 the map gets date 08:30. The time part
				// must have at least five characters, or substring throws and the whole call
				// fails. Null, empty or T-free values are stored unchanged.
				if (checkPositionTime != null && !checkPositionTime.equals("")
						&& checkPositionTime.contains("T")) {
					String[] array = checkPositionTime.split("T");
					String publicDate01 = array[0];
					map.put("checkPositionTime", publicDate01 + " "
							+ array[1].substring(0, 5));
				} else {
					map.put("checkPositionTime", checkPositionTime);
				}
				userName = WebServiceTool.getAttribute(soap, "userName");
				map.put("userName", userName);
				childStatus = WebServiceTool.getAttribute(soap, "childStatus");
				map.put("childStatus", childStatus);
				childImage = WebServiceTool.getAttribute(soap, "childImage");
				map.put("childImage", childImage);
				handleStatus = WebServiceTool.getAttribute(soap, "handleStatus");
				map.put("handleStatus", handleStatus);
				// Reply names differ from map keys here: infromDepartment goes to xdbm,
				// infromPeople to xdr, handle_department to zdzgbm and handle_people to zdzgfzr.
				xdbm = WebServiceTool.getAttribute(soap, "infromDepartment");
				map.put("xdbm", xdbm);
				xdr = WebServiceTool.getAttribute(soap, "infromPeople");
				map.put("xdr", xdr);
				zdzgbm = WebServiceTool.getAttribute(soap, "handle_department");
				map.put("zdzgbm", zdzgbm);
				zdzgfzr = WebServiceTool.getAttribute(soap, "handle_people");
				map.put("zdzgfzr", zdzgfzr);
				// Gets the same date and time trimming as checkPositionTime and is stored under
				// zgxdsj.
				zgxdsj = WebServiceTool.getAttribute(soap, "infromTime");
				if (zgxdsj != null && !zgxdsj.equals("")
						&& zgxdsj.contains("T")) {
					String[] array = zgxdsj.split("T");
					String publicDate01 = array[0];
					map.put("zgxdsj", publicDate01 + " "
							+ array[1].substring(0, 5));
				} else {
					map.put("zgxdsj", zgxdsj);
				}

				// handleTime is trimmed the same way and stored as zgqxsj.
				zgqxsj = WebServiceTool.getAttribute(soap, "handleTime");
				if (zgqxsj != null && !zgqxsj.equals("")
						&& zgqxsj.contains("T")) {
					String[] array = zgqxsj.split("T");
					String publicDate01 = array[0];
					map.put("zgqxsj", publicDate01 + " "
							+ array[1].substring(0, 5)); 
				} else {
					map.put("zgqxsj", zgqxsj);
				}

				yhjb = WebServiceTool.getAttribute(soap, "yhjb");
				map.put("yhjb", yhjb);
				// report_man is stored as zgbgr; finish_time below is trimmed and stored as
				// zgwcsj.
				zgbgr = WebServiceTool.getAttribute(soap, "report_man");
				map.put("zgbgr", zgbgr);
				zgwcsj = WebServiceTool.getAttribute(soap, "finish_time");
				if (zgwcsj != null && !zgwcsj.equals("")
						&& zgwcsj.contains("T")) {
					String[] array = zgwcsj.split("T");
					String publicDate01 = array[0];
					map.put("zgwcsj", publicDate01 + " "
							+ array[1].substring(0, 5));  
				} else {
					map.put("zgwcsj", zgwcsj);
				}

				// yh_reson goes to zcyhyy and handle_result to yhzgqk; check_department and
				// check_people go to fcbm and fcry.
				zcyhyy = WebServiceTool.getAttribute(soap, "yh_reson");
				map.put("zcyhyy", zcyhyy);
				zgzj = WebServiceTool.getAttribute(soap, "zgzj");
				map.put("zgzj", zgzj);
				yhzgqk = WebServiceTool.getAttribute(soap, "handle_result");
				map.put("yhzgqk", yhzgqk);
				fcbm = WebServiceTool.getAttribute(soap, "check_department");
				map.put("fcbm", fcbm);
				fcry = WebServiceTool.getAttribute(soap, "check_people");
				map.put("fcry", fcry);
				// check_time is trimmed like the other times and stored as fcsj.
				fcsj = WebServiceTool.getAttribute(soap, "check_time");
				if (fcsj != null && !fcsj.equals("") && fcsj.contains("T")) {
					String[] array = fcsj.split("T");
					String publicDate01 = array[0];
					map.put("fcsj", publicDate01 + " "
							+ array[1].substring(0, 5)); 
				} else {
					map.put("fcsj", fcsj);
				}

				// check_result is stored as fcyj; zgId and reCheckNum keep their names.
				fcyj = WebServiceTool.getAttribute(soap, "check_result");
				map.put("fcyj", fcyj); 
				zgId = WebServiceTool.getAttribute(soap, "zgId");
				map.put("zgId", zgId);
				reCheckNum = WebServiceTool.getAttribute(soap, "reCheckNum");
				map.put("reCheckNum", reCheckNum);
				list.add(map);
			}
		} else {
			return list;
		}
		return list;
	}

}
