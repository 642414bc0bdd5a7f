/*
 * Builds a join of the document receipt table with a userinfo table named by the database prefix,
 * filtered to one document id and ordered by send date, newest first. Correlated subqueries in the
 * field list add the sender's user name and area. Only three columns are copied out per row, under
 * the keys name, state and yhyj. The field list, the query and the prefix are all printed to
 * standard output.
 */
package com.veltavio.lygsafe.officalOA.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;
import com.veltavio.lygsafe.basepackage.WebServiceTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WsGetFileReader {

	private static List<HashMap<String,String>> list1;
	private static HashMap<String,String> map;
	
	public static List<HashMap<String,String>> GetFileReader(String database,String id,String url){
		SoapTool soaptool = SoapTool.getSoapTool();
		System.out.println(">>>>>database=="+database);
		list1 = new ArrayList<HashMap<String,String>>();
		String safeId = id == null ? null : id.replace("'", "''");
		String ziduan="公文处理,查阅建议,areaid,department as 收件科室,username as 收件人员,a.id,a.发送日期,a.收件日期,";
		// database is concatenated straight in front of userinfo without escaping, so it must
		// already carry any separator it needs.
		ziduan+=" (select username from "+database+"userinfo as c where c.userid=a.发送人id) as 发送人,";
		ziduan+="(select areaid  from "+database+"userinfo as c where c.userid=a.发送人id) as 发送人地区 ";
		// Left join, so receipt rows with no matching recipient in userinfo are still returned.
		String sql=" 公文签收 as a left join "+database+"userinfo as b ";
		// "1=1" lets further "and" conditions be appended without checking for a first one.
		sql+="on a.收件人id=b.userid where 1=1 and a.公文id='"+safeId+"'";
		sql+="  order by a.发送日期 desc";
		System.out.println(">>>>>ziduan=="+ziduan);
		System.out.println(">>>>>sql=="+sql);
		SoapObject result=soaptool.getConnect("spm3cz",ziduan,sql,url);
		// A null result returns the empty list.
		if (result != null) {
			int num=result.getPropertyCount();
			for (int i = 0; i <num; i++) {
				map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				String name=WebServiceTool.getAttribute(soap,"收件人员");
				map.put("name",name);
				String state=WebServiceTool.getAttribute(soap,"公文处理");
				map.put("state",state);
				String yhyj=WebServiceTool.getAttribute(soap,"查阅建议");
				map.put("yhyj",yhyj);
				list1.add(map);
			}
			return list1;
		}
		return list1;
	}
}
