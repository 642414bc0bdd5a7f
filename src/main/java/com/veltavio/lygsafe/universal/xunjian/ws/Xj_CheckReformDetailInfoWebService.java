/*
 * Fetches review details for check points by sending an SQL text through WjSoapTool and turning
 * each reply row into a HashMap of strings. Unlike Xj_CheckDetailInfoWebService, most map keys
 * repeat the reply names and no id is read; yhjb, zgzj and finish_time are renamed to
 * trouble_level, reform_money and report_time. Four time values are cut to a date plus
 * hours:minutes. Each call replaces the static list and returns it, empty when the reply is null.
 */
package com.veltavio.lygsafe.universal.xunjian.ws;

import com.veltavio.lygsafe.basepackage.WebServiceTool;
import com.veltavio.lygsafe.universal.xunjian.dao.WjSoapTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * 根据Sql获取复查巡检点詳情返回的数据的封装类
 * 
 * 
 */
public class Xj_CheckReformDetailInfoWebService {
	// 请求响应的结果
	private static List<HashMap<String, String>> list;

	/**
	 * 获取复查巡检点詳情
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
		String area; // 区域
		String positionChild; // ID
		String positionName; // 位置名称
		String checkPositionTime; // 检查发现时间
		String userName; // 检查人
		String childStatus; // 隐患状态
		String childImage; // 隐患图片
		String trouble_id;// 巡检ID
		String infromPeople;// 下达人名
		String infromDepartment;//下达部门
		String trouble_level;// 隐患级别
		String handle_department;// 整改部门
		String handle_people;// 隐患负责人
		String infromTime;// 下达时间
		String handleTime;// 要求完成时间
		String infrom_message;// 确认隐患原因
		String report_man;// 整改报告人
		String reform_money;// 整改总金额
		String report_time;// 整改完成时间
		String handle_result;// 整改情况
		String reCheckNum;// 复查总次数
		WjSoapTool soaptool;
		soaptool = WjSoapTool.getSoapTool();

		// A new list for each call keeps earlier results out of this one.
		list = new ArrayList<HashMap<String, String>>();
		SoapObject result = soaptool.getConnect(sql, url);

		if (result != null) {

			for (int i = 0; i < result.getPropertyCount(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				area = WebServiceTool.getAttribute(soap, "area");
				map.put("area", area);
				positionChild = WebServiceTool.getAttribute(soap,
						"positionChild");
				map.put("positionChild", positionChild);
				positionName = WebServiceTool.getAttribute(soap, "positionName");
				map.put("positionName", positionName);
				checkPositionTime = WebServiceTool.getAttribute(soap,
						"checkPositionTime");

				// dateT08:30:15 becomes date 08:30; the time part needs at least five characters,
				// or substring throws and ends the call. Null, empty and T-free values pass
				// through unchanged.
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
				// trouble_id and the two infrom values keep their reply names.
				trouble_id = WebServiceTool.getAttribute(soap, "trouble_id");
				map.put("trouble_id", trouble_id);
				infromPeople = WebServiceTool.getAttribute(soap, "infromPeople");
				map.put("infromPeople", infromPeople);
				infromDepartment = WebServiceTool.getAttribute(soap, "infromDepartment");
				map.put("infromDepartment", infromDepartment);
				// The reply's yhjb attribute is read here but stored under trouble_level.
				trouble_level = WebServiceTool.getAttribute(soap, "yhjb");
				map.put("trouble_level", trouble_level);
				handle_department = WebServiceTool.getAttribute(soap, "handle_department");
				map.put("handle_department", handle_department);
				handle_people = WebServiceTool.getAttribute(soap, "handle_people");
				map.put("handle_people", handle_people);
				infromTime = WebServiceTool.getAttribute(soap, "infromTime");
				// infromTime, and handleTime below, get the same date plus hours:minutes trimming.
				if (infromTime != null && !infromTime.equals("")
						&& infromTime.contains("T")) {
					String[] array = infromTime.split("T");
					String publicDate01 = array[0];
					map.put("infromTime", publicDate01 + " "
							+ array[1].substring(0, 5));  
				} else {
					map.put("infromTime", infromTime);
				}
				handleTime = WebServiceTool.getAttribute(soap, "handleTime");
				if (handleTime != null && !handleTime.equals("")
						&& handleTime.contains("T")) {
					String[] array = handleTime.split("T");
					String publicDate01 = array[0];
					map.put("handleTime", publicDate01 + " "
							+ array[1].substring(0, 5));  
				} else {
					map.put("handleTime", handleTime);
				}
				infrom_message = WebServiceTool.getAttribute(soap, "infrom_message");
				map.put("infrom_message", infrom_message);
				report_man = WebServiceTool.getAttribute(soap, "report_man");
				map.put("report_man", report_man);
				// The reply's zgzj value is stored as reform_money, while
				// Xj_CheckDetailInfoWebService stores the same attribute as zgzj.
				reform_money = WebServiceTool.getAttribute(soap, "zgzj");
				map.put("reform_money", reform_money);
				// finish_time is trimmed like the other times and stored as report_time.
				report_time = WebServiceTool.getAttribute(soap, "finish_time");
				if (report_time != null && !report_time.equals("") && report_time.contains("T")) {
					String[] array = report_time.split("T");
					String publicDate01 = array[0];
					map.put("report_time", publicDate01 + " "
							+ array[1].substring(0, 5));  
				}else {
					map.put("report_time", report_time);
				}
				
				handle_result = WebServiceTool.getAttribute(soap, "handle_result");
				map.put("handle_result", handle_result);
				// reCheckNum passes through as a string and is not parsed.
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
