/*
 * Counts the rows in the reply to an SQL text, giving 0 when the call fails or returns nothing.
 */
package com.veltavio.lygsafe.universal.xunjian.ws;

import com.veltavio.lygsafe.universal.xunjian.dao.WjSoapTool;

import org.ksoap2.serialization.SoapObject;

/**
 * 根据Sql获取巡检卡数量返回的数据的封装类
 * 
 * 
 */
public class Xj_CheckCardWebService {
	// 请求响应的结果
	private static int count;

	/**
	 * 获取巡检卡数量
	 * 
	 * @param sql
	 *            执行的sql语句
	 * @param url
	 *            访问地址
	 * @return 巡检卡数量
	 */
	public static int getCardCount(String sql, String url) {
		int posi = 0;
		WjSoapTool soaptool = WjSoapTool.getSoapTool();
		SoapObject result = soaptool.getConnect(sql, url);

		if (result != null) {
			try {
				// The child count of the reply equals the row count; the static count keeps the
				// last value seen.
				count = result.getPropertyCount();
				if (count > 0) {
					posi = count;
				} else {
					posi = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return posi;
	}

}
