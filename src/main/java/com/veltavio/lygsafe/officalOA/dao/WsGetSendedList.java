/*
 * Fetches the receipt rows of one document sent by one user, and returns each row's recipient id
 * under the key sjId. Both ids are escaped before being put into the where clause. The query and
 * the finished list are printed to standard output.
 */
package com.veltavio.lygsafe.officalOA.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;
import com.veltavio.lygsafe.basepackage.WebServiceTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WsGetSendedList {
	/**
	 * Static, and replaced on every call. A returned list is not changed by later calls.
	 */
	private static List<HashMap<String, String>> list;
	private static HashMap<String, String> map;

	// 转义SQL字符串中的单引号
	private static String escape(String value) {
		// Doubles single quotes, so a value like a'b becomes a''b. A null passes through
		// unchanged.
		return value == null ? null : value.replace("'", "''");
	}

	public static List<HashMap<String, String>> GetSendedList(String fileId,
			String userId, String url) {
		// Both conditions must match, so rows sent by other users for the same document are left
		// out.
		String sql = "公文签收 where 公文id='" + escape(fileId) + "'" + " and 发送人id='"
				+ escape(userId) + "'";
		System.out.println(">>>>>sql==" + sql);
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		SoapObject result = soaptool.getConnect("spm3cz", "*", sql, url);
		// A null result skips the loop and the print, and returns the empty list.
		if (result != null) {
			for (int i = 0; i < result.getPropertyCount(); i++) {
				map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				String sjId = WebServiceTool.getAttribute(soap, "收件人id");
				map.put("sjId", sjId);
				list.add(map);
			}
			
			System.out.println(">>>>>list=="+list);
			return list;
		}
		return list;
	}
}
