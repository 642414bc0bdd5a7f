/*
 * Runs parameterised lookups against a remote database through the shared SoapTool connection and
 * reshapes each returned SOAP row into a HashMap of short string keys. getInfo joins one complaint
 * record with its district and street names and turns its date columns into plain text. getbmhcr
 * resolves a user id to a user name. getNum builds the next complaint number from a one-character
 * district prefix, the current year and the largest stored number plus one. All three methods
 * share the static list and map fields, and each call replaces the list it returns.
 */
package com.veltavio.lygsafe.inform.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;
import com.veltavio.lygsafe.basepackage.WebServiceTool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * 隐患排查WebService连接数据表形成类
 * 
 */
public class Hidden_Trouble_WebService {

	/**
	 * Reused scratch fields: each method assigns fresh instances before filling them, so a list
	 * returned earlier keeps its contents after later calls.
	 */
	private static HashMap<String, String> map;
	private static List<HashMap<String, String>> list1;
	private static List<HashMap<String, String>> list2;

	/**
	 * 转义SQL字符串值中的单引号
	 */
	private static String escapeSql(String value) {
		// Doubles single quotes so a value pasted between quotes in the SQL text stays one
		// literal; a null value passes through as null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 按id查询隐患排查（举报投诉）信息,并且将数据形成集合
	 * 
	 * @param url
	 *            查询隐患排查信息表WebService接口路径
	 * @param infoId
	 *            举报投诉记录id
	 * @return
	 */
	public static List<HashMap<String, String>> getInfo(
			String url, String infoId) {
		SoapTool soaptool = SoapTool.getSoapTool();

		// Table expression with joins and a WHERE filter on id; the column list goes separately as
		// the second argument of getConnect.
		String sql02 = "举报投诉 as a left join 区县代码  as b on a.隐患所在地区县=b.区县代码 inner join  街道代码 as c on a.隐患所在地街道=c.街道代码 where "
				+ "id='" + escapeSql(infoId) + "' ";
		
		// The columns are a.*, the two joined names, and each date column converted with SQL
		// Server style 23 (yyyy-mm-dd) under an alias ending in 1. The loop reads those aliases,
		// so a renamed alias must also be renamed there. The last entry has no trailing comma, so
		// a column added after it needs one first.
		String ziduan = "a.* ,b.名称 as 区县名称, c.名称 as 街道名称, ";
		ziduan += "  convert(varchar, 举报日期, 23) as 举报日期1,";  
		ziduan += "  convert(varchar, 接待日期, 23) as 接待日期1,";  
		ziduan += "  convert(varchar, 回复日期, 23) as 回复日期1,";  
		ziduan += "  convert(varchar, 录入时间, 23) as 录入时间1,";  
		ziduan += "  convert(varchar, 办结日期, 23) as 办结日期1,";  
		ziduan += "  convert(varchar, 提交时间, 23) as 提交时间1,";
		ziduan += "  convert(varchar, 审核期限, 23) as 审核期限1,";
		ziduan += "  convert(varchar, 领导签批时间, 23) as 领导签批时间1,";
		ziduan += "  convert(varchar, 审核时间, 23) as 审核时间1,";
		ziduan += "  convert(varchar, 核查反馈时间, 23) as 核查反馈时间1,";
		ziduan += "  convert(varchar, 派单时间, 23) as 派单时间1";
		
		System.out.println("dddddd字段"+ziduan);
		
		// A new list for every call; if the service returns nothing, the caller gets this empty
		// list.
		list1 = new ArrayList<HashMap<String, String>>();//实例化集合list1
		
		SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql02,
				url);//调用WebService网络接口数据
		// A null result skips the loop and returns the empty list.
		if (result != null) {
			int rh = result.getPropertyCount();
			for (int j = 0; j < rh; j++) {
				// A fresh map per row, so each list entry is a separate record.
				map = new HashMap<String, String>();//实例化集合map
				//获得一条记录
				SoapObject soap = (SoapObject) result.getProperty(j);
				//获得数据表字段id的属性值
				String id = WebServiceTool.getAttribute(soap, "id");
				// 将id值存入map
				map.put("id", id);
				String jbrxm = WebServiceTool.getAttribute(soap, "举报人姓名");
				map.put("jbrxm", jbrxm);
				String jblb = WebServiceTool.getAttribute(soap, "举报类别");
				map.put("jblb", jblb);
				String jbrdh = WebServiceTool.getAttribute(soap, "举报人电话");
				map.put("jbrdh", jbrdh);
				String jbrdz = WebServiceTool.getAttribute(soap, "举报人地址");
				map.put("jbrdz", jbrdz);
				// Reads the formatted alias rather than the raw date column, so the value is a
				// yyyy-mm-dd string.
				String jbrq = WebServiceTool.getAttribute(soap, "举报日期1");
				map.put("jbrq", jbrq);
				// Filled from the joined code tables. Because the street table is inner-joined, a
				// record whose street code has no match returns no row at all.
				String qxmc = WebServiceTool.getAttribute(soap, "区县名称");
				map.put("qxmc", qxmc);
				String jdmc = WebServiceTool.getAttribute(soap, "街道名称");
				map.put("jdmc", jdmc);
				String address = WebServiceTool.getAttribute(soap, "隐患所在地地址");
				map.put("address", address);
				String jbdw = WebServiceTool.getAttribute(soap, "举报单位");
				map.put("jbdw", jbdw);
				String jbtsnr = WebServiceTool.getAttribute(soap, "举报投诉内容");
				map.put("jbtsnr", jbtsnr);
				String jdbm = WebServiceTool.getAttribute(soap, "接待部门");
				map.put("jdbm", jdbm);
				String jdr = WebServiceTool.getAttribute(soap, "接待人");
				map.put("jdr", jdr);
				String jdrq = WebServiceTool.getAttribute(soap, "接待日期1");
				map.put("jdrq", jdrq);
				String hfrq = WebServiceTool.getAttribute(soap, "回复日期1");
				map.put("hfrq", hfrq);
				String lryh = WebServiceTool.getAttribute(soap, "录入用户");
				map.put("lryh", lryh);
				String lrsj = WebServiceTool.getAttribute(soap, "录入时间1");
				map.put("lrsj", lrsj);
				String qu = WebServiceTool.getAttribute(soap, "区");
				map.put("qu", qu);
				String zi = WebServiceTool.getAttribute(soap, "字");
				map.put("zi", zi);
				String bianhao = WebServiceTool.getAttribute(soap, "编号");
				map.put("bianhao", bianhao);
				String jbbh = WebServiceTool.getAttribute(soap, "举报编号");
				map.put("jbbh", jbbh);
				String blzt = WebServiceTool.getAttribute(soap, "办理状态");
				map.put("blzt", blzt);
				String cbbm = WebServiceTool.getAttribute(soap, "承办部门");
				map.put("cbbm", cbbm);
				String sjlx = WebServiceTool.getAttribute(soap, "数据流向");
				map.put("sjlx", sjlx);
				String bjrq = WebServiceTool.getAttribute(soap, "办结日期1");
				map.put("bjrq", bjrq);
				String name = WebServiceTool.getAttribute(soap, "姓名");
				map.put("name", name);
				String hfqk = WebServiceTool.getAttribute(soap, "回复情况");
				map.put("hfqk", hfqk);
				String hyfl = WebServiceTool.getAttribute(soap, "行业分类");
				map.put("hyfl", hyfl);
				String yhlx = WebServiceTool.getAttribute(soap, "隐患类型");
				map.put("yhlx", yhlx);
				String sftj = WebServiceTool.getAttribute(soap, "是否提交");
				map.put("sftj", sftj);
				String tjsj = WebServiceTool.getAttribute(soap, "提交时间1");
				map.put("tjsj", tjsj);
				String sbzt = WebServiceTool.getAttribute(soap, "申报状态");
				map.put("sbzt", sbzt);
				String shqx = WebServiceTool.getAttribute(soap, "审核期限1");
				map.put("shqx", shqx);
				String ldqpsj = WebServiceTool.getAttribute(soap, "领导签批时间1");
				map.put("ldqpsj", ldqpsj);
				String bmshthyj = WebServiceTool.getAttribute(soap, "部门审核退回意见");
				map.put("bmshthyj", bmshthyj);                                                                                                    
				String byslyj = WebServiceTool.getAttribute(soap, "不予受理意见");
				map.put("byslyj", byslyj);
				String hcjg = WebServiceTool.getAttribute(soap, "核查结果");
				map.put("hcjg", hcjg);
				String shsj = WebServiceTool.getAttribute(soap, "审核时间1");
				map.put("shsj", shsj);
				String hcfksj = WebServiceTool.getAttribute(soap, "核查反馈时间1");
				map.put("hcfksj", hcfksj);
				String ldshyj = WebServiceTool.getAttribute(soap, "领导审核意见");
				map.put("ldshyj", ldshyj);
				String bmshyj = WebServiceTool.getAttribute(soap, "部门审核意见");
				map.put("bmshyj", bmshyj);
				String hcblbm = WebServiceTool.getAttribute(soap, "核查办理部门");
				map.put("hcblbm", hcblbm);
				String hcblry = WebServiceTool.getAttribute(soap, "核查办理人员");
				map.put("hcblry", hcblry);
				String pdsj = WebServiceTool.getAttribute(soap, "派单时间1");
				map.put("pdsj", pdsj);
				String bmdsry = WebServiceTool.getAttribute(soap, "部门待审人员");
				map.put("bmdsry", bmdsry);
				String lddpry = WebServiceTool.getAttribute(soap, "领导待批人员");
				map.put("lddpry", lddpry);
				String gzdpry = WebServiceTool.getAttribute(soap, "工作待派人员");
				map.put("gzdpry", gzdpry);
				String dfqk = WebServiceTool.getAttribute(soap, "答复情况");
				map.put("dfqk", dfqk);
				String jbryj = WebServiceTool.getAttribute(soap, "举报人意见");
				map.put("jbryj", jbryj);
				String byslly = WebServiceTool.getAttribute(soap, "部门不予受理理由");
				map.put("byslly", byslly);
				// One map per returned row; an id normally matches a single record.
				list1.add(map);
			}
			System.out.println("dddddddddlist"+list1);
		}
		return list1;
	}


	/**
	 * 查询用户id对应的用户名
	 * 
	 * @param database
	 *            数据库前缀
	 * @param url
	 *            WebService接口路径
	 * @param userId
	 *            用户id
	 * @return
	 */
	public static List<HashMap<String, String>> getbmhcr(String database, String url,
			String userId) {
		SoapTool soaptool = SoapTool.getSoapTool();


		list1 = new ArrayList<HashMap<String, String>>();//实例化集合list1
		
		// The database prefix is joined directly to the table name with no separator added, and
		// only the user id is escaped.
		String ss = database + "userinfo where userid='" + escapeSql(userId)+"'";
		
		System.out.println("dddddd"+ss.toString());

		// Requests the username column only, so each map holds just the key username.
		SoapObject result = soaptool.getConnect("spm3cz", "username", ss.toString(),
				url);//调用WebService网络接口数据
		if (result != null) {
			int rh = result.getPropertyCount();
			for (int j = 0; j < rh; j++) {
				map = new HashMap<String, String>();//实例化集合map
				//获得一条记录
				SoapObject soap = (SoapObject) result.getProperty(j);
				String username = WebServiceTool.getAttribute(soap, "username");
				map.put("username", username);
				list1.add(map);
			}
		}
		return list1;

	}
	
	/**
	 * 获得举报投诉编号
	 * 
	 * @param url
	 *            WebService接口路径
	 * @param areaId
	 *            区县编号
	 * @return
	 */
	public static String getNum(String url,
			String areaId) {
		SoapTool soaptool = SoapTool.getSoapTool();
		String bh,maxnum,quxian = null,qu = null;
		
		// areaId must not be null, since length() is called on it. A 4-character id uses a fixed
		// prefix. An id of 6 or more characters looks up the district name by its first six
		// characters.
		if(areaId.length()==4){
			
			quxian ="宿";
		}else if(areaId.length()>=6){
			qu = areaId.substring(0, 6);
			list1 = new ArrayList<HashMap<String, String>>();//实例化集合list1
			String sql01 = "区县代码 WHERE 区县代码 = '"+escapeSql(qu)+"'";
			
			SoapObject result = soaptool.getConnect("spm3cz", "名称", sql01,
					url);//调用WebService网络接口数据
			if (result != null) {
				int rh = result.getPropertyCount();
				for (int j = 0; j < rh; j++) {
					map = new HashMap<String, String>();//实例化集合map
					//获得一条记录
					SoapObject soap = (SoapObject) result.getProperty(j);
					String mc = WebServiceTool.getAttribute(soap, "名称");
					map.put("quxian", mc);
					// Keeps the first character of the district name as the number prefix; if
					// several rows come back, the last one wins.
					quxian = mc.substring(0, 1);
					list1.add(map);
				}
			}
		}
		
		// The four-digit current year is the value of the 字 column and the part shown in brackets.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy");         
		Date curDate =new Date(System.currentTimeMillis());  
		String zi = formatter.format(curDate);
		
		
		list2 = new ArrayList<HashMap<String, String>>();//实例化集合list2
		String sql02 = "举报投诉 where 区='"+escapeSql(quxian)+"' and 字='"+zi+"'";
		
		// max(编号) collapses all numbers for this prefix and year into one row, whose value is
		// empty or null when none exist yet.
		SoapObject result01 = soaptool.getConnect("spm3cz","max(编号) as 编号", sql02,
				url);//调用WebService网络接口数据
		if (result01 != null) {
			int rr = result01.getPropertyCount();
			for (int j = 0; j < rr; j++) {
				map = new HashMap<String, String>();//实例化集合map
				//获得一条记录
				SoapObject soap = (SoapObject) result01.getProperty(j);
				bh = WebServiceTool.getAttribute(soap, "编号");
				map.put("bh", bh);
				list2.add(map);
			}
		}
		
		// With no previous number the sequence starts at 1. Otherwise the stored maximum is parsed
		// and incremented, so "12" gives 13. A non-numeric value throws NumberFormatException.
		if(list2.isEmpty()||list2.get(0).get("bh")==null||list2.get(0).get("bh").equals("")){
			maxnum = 1+"";
		}else{
			maxnum = (Integer.parseInt(list2.get(0).get("bh"))+1)+"";
		}
		// Assembled as prefix + 安举 + (year) + number + 号; for prefix 宿 and maximum 12 the tail is
		// (year)13号.
		return quxian+"安举"+"("+zi+")"+maxnum+"号";

	}
	

}
