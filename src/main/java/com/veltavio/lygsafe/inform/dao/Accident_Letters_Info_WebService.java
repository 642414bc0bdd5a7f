/*
 * Loads accident bulletin rows from the SOAP backend and converts each row into a HashMap with
 * short ASCII keys. getAccidentInfo and getId send the same select list and left joins, filtered
 * on id. They differ only in that getAccidentInfo also copies the accident type and management
 * category. getOldInfoList fetches the rows of a bulletin whose 状态 is '曾用', matched by accident
 * code and joined to a per-database user table for the reporter's name. Every method builds a
 * fresh list, but the static map and list fields are shared by all callers.
 */
package com.veltavio.lygsafe.inform.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;
import com.veltavio.lygsafe.basepackage.WebServiceTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class Accident_Letters_Info_WebService {
	
	private static HashMap<String,String> map;
	private static List<HashMap<String, String>> list1;
	private static List<HashMap<String, String>> list2;

	// 获取事故详细信息
	public static List<HashMap<String,String>> getAccidentInfo(String sgId, String url){
		SoapTool soaptool = SoapTool.getSoapTool();
		// Style 20 renders 快报录入时间 as yyyy-mm-dd hh:mi:ss, and style 23 renders 发生日期 as yyyy-mm-dd.
		// The aliases 登记时间 and 发生日 are the names read back below, so renaming one side breaks the
		// other.
		String ziduan="a.*,CONVERT(varchar(100), 快报录入时间, 20) as 登记时间, CONVERT(varchar(100), 发生日期, 23) as 发生日,b.名称 "
				+ " as 区县名称, c.名称  as 街道名称";
		// The FROM/WHERE text goes in as the third getConnect argument. Single quotes in sgId are
		// doubled, so O'Neil becomes 'O''Neil'. A null sgId becomes the literal 'null' through
		// String.valueOf.
		String sql02 = " 事故信息快报 as a left join 区县代码  as b on a.事故发生所在区县=b.区县代码 left join "
				+ " 街道代码 as c on a.事故发生所在街道=c.街道代码 where id='"+String.valueOf(sgId).replace("'", "''")+"'";
		list1 = new ArrayList<HashMap<String,String>>();
		SoapObject so=soaptool.getConnect("spm3cz", ziduan, sql02.toString(),url);
		// When there is no response, the empty list created above is returned, so callers never
		// get null.
		if (so != null){
			int so_1 = so.getPropertyCount();// 事故个数
			for (int i = 0; i < so_1; i++){
				map = new HashMap<String, String>();
				SoapObject so_2 = (SoapObject) so.getProperty(i); // 当前事故
				// ID
				String id = WebServiceTool.getAttribute(so_2, "id");
				map.put("id", id);
				// 通报单位
				String tbdw = WebServiceTool.getAttribute(so_2, "通报单位");
				map.put("tbdw", tbdw);
				// 通报人
				String tbr = WebServiceTool.getAttribute(so_2, "通报人");
				map.put("tbr", tbr);
				// 联系电话
				String phone = WebServiceTool.getAttribute(so_2, "联系电话");
				map.put("phone", phone);
				// 发生日期
				String date = WebServiceTool.getAttribute(so_2, "发生日");
				map.put("date", date);
				// 发生时分
				String time = WebServiceTool.getAttribute(so_2, "发生时分");
				map.put("time", time);
				// 事故发生地点
				String place = WebServiceTool.getAttribute(so_2, "事故发生地点");
				map.put("place", place);
				// 事故发生单位
				String sgdw = WebServiceTool.getAttribute(so_2, "事故发生单位");
				map.put("sgdw", sgdw);
				// 死亡人数
				String swrs = WebServiceTool.getAttribute(so_2, "死亡人数");
				map.put("swrs", swrs);
				// 失踪或下落不明人数
				String szrs = WebServiceTool.getAttribute(so_2, "失踪或下落不明人数");
				map.put("szrs", szrs);
				// 受伤人数
				String shrs = WebServiceTool.getAttribute(so_2, "受伤人数");
				map.put("shrs", shrs);
				// 事故类型
				String sglx = WebServiceTool.getAttribute(so_2, "事故类型");
				map.put("sglx", sglx);
				// 管理分类
				String glfl = WebServiceTool.getAttribute(so_2, "管理分类");
				map.put("glfl", glfl);
				// 事故概况
				String sggk = WebServiceTool.getAttribute(so_2, "事故概况");
				map.put("sggk", sggk);
				// 所在区县
				String szqx = WebServiceTool.getAttribute(so_2, "区县名称");
				map.put("szqx", szqx);
				// 所在街道
				String szjd = WebServiceTool.getAttribute(so_2, "街道名称");
				map.put("szjd", szjd);
				// 事故发生所在地址
				String address = WebServiceTool.getAttribute(so_2, "事故发生所在地址");
				map.put("address", address);
				// sgId
				String sgId_key = WebServiceTool.getAttribute(so_2, "事故编码");
				map.put("sgId", sgId_key);
				// 通报时间
				String tbsj = WebServiceTool.getAttribute(so_2, "登记时间");
				// tbsj is the formatted entry time taken from the 登记时间 alias.
				map.put("tbsj", tbsj);
				// 企业性质
				String ssqy = WebServiceTool.getAttribute(so_2, "企业性质");
				map.put("ssqy", ssqy);
				list1.add(map);
			}
		}else {
			return list1;
		}
		return list1;
	}
	
	// 根据id获取事故详细信息
	public static List<HashMap<String,String>> getId(String randomId, String url){
		SoapTool soaptool = SoapTool.getSoapTool();
		String ziduan="a.*,CONVERT(varchar(100), 快报录入时间, 20) as 登记时间, CONVERT(varchar(100), 发生日期, 23) as 发生日,b.名称 as 区县名称, c.名称 as 街道名称";
		String sql02 = " 事故信息快报 as a left join 区县代码  as b on a.事故发生所在区县=b.区县代码 left join  街道代码 as c on a.事故发生所在街道=c.街道代码 where id='"+String.valueOf(randomId).replace("'", "''")+"'";
		SoapObject so=soaptool.getConnect("spm3cz", ziduan, sql02.toString(),url);
		// list2 is reassigned here and again in getOldInfoList, so a list already returned by
		// either method stays as it was.
		list2 = new ArrayList<HashMap<String,String>>();
		if (so!=null) {
			int so_1=so.getPropertyCount();//事故个数
			for (int i = 0; i < so_1; i++) {
				map = new HashMap<String,String>();
				SoapObject so_2=(SoapObject) so.getProperty(i);
				//ID
				String id = WebServiceTool.getAttribute(so_2, "id");
				map.put("id",id);	 	  
				//通报单位
				String tbdw = WebServiceTool.getAttribute(so_2, "通报单位");
				map.put("tbdw", tbdw);

				//通报人	
				String tbr = WebServiceTool.getAttribute(so_2, "通报人");
				map.put("tbr",tbr);			   	
				//联系电话
				String phone = WebServiceTool.getAttribute(so_2, "联系电话");
				map.put("phone",phone);
				//发生日期
				String date = WebServiceTool.getAttribute(so_2, "发生日");
				map.put("date",date);
				//发生时分
				String time = WebServiceTool.getAttribute(so_2, "发生时分");
				map.put("time",time);
				//事故发生地点
				String place = WebServiceTool.getAttribute(so_2, "事故发生地点");
				map.put("place",place);
				//事故发生单位
				String sgdw = WebServiceTool.getAttribute(so_2, "事故发生单位");
				map.put("sgdw", sgdw);
				//死亡人数
				String swrs = WebServiceTool.getAttribute(so_2, "死亡人数");
				map.put("swrs",swrs);
				//失踪或下落不明人数
				String szrs = WebServiceTool.getAttribute(so_2, "失踪或下落不明人数");
				map.put("szrs", szrs);
				//受伤人数
				String shrs = WebServiceTool.getAttribute(so_2, "受伤人数");
				map.put("shrs",shrs);
				//事故概况
				String sggk = WebServiceTool.getAttribute(so_2, "事故概况");
				map.put("sggk",sggk);
				//所在区县
				String szqx = WebServiceTool.getAttribute(so_2, "区县名称");
				map.put("szqx",szqx);
				//所在街道
				String szjd = WebServiceTool.getAttribute(so_2, "街道名称");
				map.put("szjd",szjd);
				//事故发生所在地址
				String address = WebServiceTool.getAttribute(so_2, "事故发生所在地址");
				map.put("address",address);
				//sgId
				String sgId = WebServiceTool.getAttribute(so_2, "事故编码");
				map.put("sgId",sgId);
				//通报时间
				String tbsj = WebServiceTool.getAttribute(so_2, "登记时间");
				map.put("tbsj", tbsj);
				//企业性质
				String ssqy = WebServiceTool.getAttribute(so_2, "企业性质");
				map.put("ssqy",ssqy);
				list2.add(map);
			}
		}else {
			return list2;
		}	
		return list2;		
	}
		//获取历史事故信息
	public static List<HashMap<String,String>> getOldInfoList(String dbName, String sgId, String url){
		SoapTool soaptool = SoapTool.getSoapTool();
		String ziduan = "a.id,a.通报单位,CONVERT(varchar(100), a.提交时间, 20) as 发生日,b.username";
		// dbName is prefixed directly to UserInfo, so "abc" selects abcUserInfo. The inner join
		// drops bulletins whose 通报人 has no matching userId.
		String sql = " 事故信息快报 as a join " + dbName + "UserInfo as b on a.通报人=b.userId and a.事故编码='"
				+ String.valueOf(sgId).replace("'", "''") + "' and 状态='曾用'";
		SoapObject so = soaptool.getConnect("spm3cz", ziduan, sql, url);
		list2 = new ArrayList<HashMap<String, String>>();
		if (so != null) {
			int soNum = so.getPropertyCount();// 记录条数
			for (int i = 0; i < soNum; i++) {
				map = new HashMap<String, String>();
				SoapObject so2 = (SoapObject) so.getProperty(i);
				// ID
				String id = WebServiceTool.getAttribute(so2, "id");
				map.put("id", id);
				// 通报单位
				String tbdw = WebServiceTool.getAttribute(so2, "通报单位");
				map.put("tbdw", tbdw);
				// 发生日期
				String fsrq = WebServiceTool.getAttribute(so2, "发生日");
				map.put("fsrq", fsrq);
				// 上报人员
				String name = WebServiceTool.getAttribute(so2, "username");
				map.put("name", name);
				list2.add(map);
			}
		} else {
			return list2;
		}
		return list2;
	}
}
