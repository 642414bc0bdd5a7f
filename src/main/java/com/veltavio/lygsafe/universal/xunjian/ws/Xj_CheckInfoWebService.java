/*
 * Fetches the summary rows for daily checks by sending an SQL text through WjSoapTool and turning
 * each reply row into a HashMap with five keys. The reply's id is stored as checkID, and
 * checkPositionTime is cut to a date plus hours:minutes; the other values keep their names. Each
 * call replaces the static list and returns it, empty when the reply is null.
 */
package com.veltavio.lygsafe.universal.xunjian.ws;

import com.veltavio.lygsafe.basepackage.WebServiceTool;
import com.veltavio.lygsafe.universal.xunjian.dao.WjSoapTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * 日常巡检首页返回的数据的封装类
 * 
 * 
 */
public class Xj_CheckInfoWebService {
	// 请求响应的结果
	private static List<HashMap<String, String>> list;

	/**
	 * 访问信息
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
		System.out.println(">>>>>" + sql + "<<<<<" + url);
		String checkID; // 巡检点ID
		String positionName; // 位置名称
		String checkPositionTime; // 检查发现时间
		String userName; // 检查人
		String handleStatus; // 操作状态
		WjSoapTool soaptool;
		soaptool = WjSoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();

		SoapObject result = soaptool.getConnect(sql, url);
		if (result != null) {
			for (int i = 0; i < result.getPropertyCount(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				checkID = WebServiceTool.getAttribute(soap, "id");
				map.put("checkID", checkID);
				positionName = WebServiceTool.getAttribute(soap, "positionName");
				map.put("positionName", positionName);
				checkPositionTime = WebServiceTool.getAttribute(soap,
						"checkPositionTime");
				// For dateT08:30:15 this stores date 08:30; fewer than five time characters after
				// the T make substring throw. Values without a T are kept as they are.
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
				handleStatus = WebServiceTool.getAttribute(soap, "handleStatus");
				map.put("handleStatus", handleStatus);
				list.add(map);
			}

		} else {
			return list;
		}
		return list;
	}

}
