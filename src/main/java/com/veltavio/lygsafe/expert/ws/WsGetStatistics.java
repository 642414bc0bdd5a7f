/*
 * Counts evaluation ratings per service category. A column list of conditional sums is sent with
 * the caller's condition through SoapTool.getConnect, and each returned row becomes a map holding
 * the category, its counts for each star level and their total. A null reply gives an empty list.
 */
package com.veltavio.lygsafe.expert.ws;

import com.veltavio.lygsafe.basepackage.SoapTool;
import com.veltavio.lygsafe.basepackage.WebServiceTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WsGetStatistics {

	/**
	 * Replaced by a new list on each call, so earlier results are not changed.
	 */
	private static List<HashMap<String, String>> list;

	public static List<HashMap<String, String>> getStatistics(
			String strWhere, String basurl) {

		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();

		String fwlb; // 服务类别
		String five; // 五星
		String four; // 四星
		String three; // 三星
		String two; // 两星
		String one; // 一星
		String sum; // 合计

		// The columns use the aliases e and f, so strWhere must name the tables with those
		// aliases. Because f.服务类别 sits beside aggregates, strWhere must also group by that column.
		String ziduan = " f.服务类别,";// 服务类别
		ziduan = ziduan
				+ " sum(case when  e.考评等级='5' then 1 else 0 end) as 五星,";// 五星
		ziduan = ziduan
				+ " sum(case when  e.考评等级='4' then 1 else 0 end) as 四星,";// 四星
		ziduan = ziduan
				+ " sum(case when  e.考评等级='3' then 1 else 0 end) as 三星,";// 三星
		ziduan = ziduan
				+ " sum(case when  e.考评等级='2' then 1 else 0 end) as 两星,";// 两星
		ziduan = ziduan
				+ " sum(case when  e.考评等级='1' then 1 else 0 end) as 一星,";// 一星
		// Example: ratings 5, 5, 3 and one null give 五星 2, 三星 1 and 合计 3. 合计 counts every non-null
		// rating, so a value outside 1 to 5 adds to the total without adding to any star column.
		ziduan = ziduan
				+ " sum(case when  e.考评等级 is not null then 1 else 0 end) as 合计";// 合计

		SoapObject bills = soaptool.getConnect("spm3cz", ziduan, strWhere,
				basurl);
		// 判断是否有匹配到数据
		if (bills != null) {
			for (int i = 0; i < bills.getPropertyCount(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				SoapObject pii = (SoapObject) bills.getProperty(i);
				fwlb = WebServiceTool.getAttribute(pii, "服务类别");
				map.put("fwlb", fwlb);

				five = WebServiceTool.getAttribute(pii, "五星");
				map.put("five", five);

				four = WebServiceTool.getAttribute(pii, "四星");
				map.put("four", four);

				three = WebServiceTool.getAttribute(pii, "三星");
				map.put("three", three);

				two = WebServiceTool.getAttribute(pii, "两星");
				map.put("two", two);

				one = WebServiceTool.getAttribute(pii, "一星");
				map.put("one", one);

				sum = WebServiceTool.getAttribute(pii, "合计");
				map.put("sum", sum);
				list.add(map);
			}
			return list;
		} else {
			return list;
		}

	}

}
