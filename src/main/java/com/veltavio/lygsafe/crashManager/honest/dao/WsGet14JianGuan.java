/*
 * Reads enterprise safety records for one enterprise form from a SOAP web service and flattens
 * each returned row into a HashMap with short lowercase keys. Every public query method follows
 * the same path. It gets the SoapTool singleton, builds a column list and a table-plus-WHERE
 * fragment whose quoted values pass through literal, and calls getConnect with "spm3cz" and the
 * caller's url. It then copies chosen columns out of each row SoapObject via getAttribute. Many
 * topics come in pairs: a list method filtered by a parent id that returns each row's id, and a
 * "1"-suffixed detail method filtered by that row id. The static fields map and list are
 * reassigned by every call.
 */
package com.veltavio.lygsafe.crashManager.honest.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * Has only static members, so callers use it without an instance; getAttribute is public and works
 * on any row SoapObject.
 */
public class WsGet14JianGuan {
	
	
	/**
	 * Row map being filled; it gets a fresh HashMap at the top of every loop iteration, so each
	 * row added to list is a distinct object.
	 */
	private static HashMap<String, String> map;
	/**
	 * Result list shared by all query methods. Each call points it at a new ArrayList before
	 * querying, so a list returned earlier is left intact by a later call, but the field itself
	 * holds only the latest result.
	 */
	private static List<HashMap<String, String>> list;

	/**
	 * 三同时信息
	 */
	public static List<HashMap<String, String>> getSTSInfo(String id,String url) {

		// In every query below, the third argument is a table name or join followed by its WHERE
		// clause, and the second is the column list. A computed column, such as 评价时间1, must be
		// aliased in the column list so it can be read by name from each row.
		SoapTool soaptool = SoapTool.getSoapTool();
		// The list is created before the service call, so a null result still yields an empty,
		// non-null list.
		list = new ArrayList<HashMap<String, String>>();
		String sql = "三同时信息  where 企业一表单式id='" + literal(id) + "' ";
		// CONVERT style 23 renders 评价时间 as yyyy-mm-dd text under the alias 评价时间1; that alias, not
		// the raw column, is read below.
		SoapObject result = soaptool.getConnect("spm3cz","*,CONVERT(varchar(100), 评价时间, 23) as 评价时间1",sql,url);
		
		// A null result skips the loop; both branches return the same list object.
		if (result != null) {
			// Each property of the result is one row; with zero properties the list stays empty.
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				map = new HashMap<String, String>();
				// The cast expects every property to be a row SoapObject; any other property type
				// would throw ClassCastException out of this method.
				SoapObject soap = (SoapObject) result.getProperty(i);
				// getAttribute never returns null, so this toString call cannot fail; missing or
				// empty columns arrive as empty strings.
				String xmmc = getAttribute(soap, "项目").toString();
				map.put("xmmc", xmmc);
				String sjdw = getAttribute(soap, "安全评价设计单位").toString();
				map.put("sjdw", sjdw);
				String pjsj = getAttribute(soap, "评价时间1").toString();
				map.put("pjsj", pjsj);
				list.add(map);
			}
			return list;
		}
		return list;
	}

	/**
	 * 易燃易爆品信息
	 */
	public static List<HashMap<String, String>> getYYHGInfo(String id,String url) {

		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		String sql = "企业一表单式危化品 where 企业一表单式id='" + literal(id) + "' ";
		// No ORDER BY is given, so list order is whatever the service returns.
		SoapObject result = soaptool.getConnect("spm3cz","*",sql,url);
		
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				
				// Five keys per row: name, category, yearly use, maximum use and report type.
				String whpmc = getAttribute(soap, "危化品名称").toString();
				map.put("whpmc", whpmc);
				String whplb = getAttribute(soap, "危化品类别").toString();
				map.put("whplb", whplb);
				String nsyl = getAttribute(soap, "年使用量").toString();
				map.put("nsyl", nsyl);
				String zdsyl = getAttribute(soap, "最大使用量").toString();
				map.put("zdsyl", zdsyl);
				String sblx = getAttribute(soap, "上报类型").toString();
				map.put("sblx", sblx);
				list.add(map);
			}
			return list;
		}
		return list;
	}
	
	/**
	 * 易燃易爆品信息
	 */
	public static List<HashMap<String, String>> getWHPInfo(String id,String url) {

		// Same table, filter, columns and map keys as getYYHGInfo, so both return equal content
		// for the same id.
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		String sql = "企业一表单式危化品 where 企业一表单式id='" + literal(id) + "' ";
		SoapObject result = soaptool.getConnect("spm3cz","*",sql,url);
		
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				
				String whpmc = getAttribute(soap, "危化品名称").toString();
				map.put("whpmc", whpmc);
				String whplb = getAttribute(soap, "危化品类别").toString();
				map.put("whplb", whplb);
				String nsyl = getAttribute(soap, "年使用量").toString();
				map.put("nsyl", nsyl);
				String zdsyl = getAttribute(soap, "最大使用量").toString();
				map.put("zdsyl", zdsyl);
				String sblx = getAttribute(soap, "上报类型").toString();
				map.put("sblx", sblx);
				list.add(map);
			}
			return list;
		}
		return list;
	}

	/**
	 * 储罐信息
	 */
	public static List<HashMap<String, String>> getCGInfo(String id,String url) {
		// List step of the storage-tank chain. Each map carries the row id under key "id"; that
		// value is the filter for getCGInfo1 (area details) and getCGXXHZInfo (tanks in that
		// area).
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		// Sorted by id descending, so the highest id comes first in the list.
		String sql = "企业一表单式危化品储罐   where 企业一表单式id='" + literal(id) + "' order by id  desc";
		SoapObject result = soaptool.getConnect("spm3cz","*",sql,url);
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				
				String infoid = getAttribute(soap, "id").toString();
				map.put("id", infoid);
				String zgxz = getAttribute(soap, "贮罐区编号").toString();
				map.put("zgxz", zgxz);
				String zgxs = getAttribute(soap, "贮罐区名称").toString();
				map.put("zgxs", zgxs);
				list.add(map);
			}
			return list;
		}
		return list;
	}
	
	
	/**
	 * 储罐信息
	 */
	public static List<HashMap<String, String>> getCGInfo1(String id,String url) {
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		// Filters on the row's own id, the value getCGInfo stored under "id", rather than on the
		// form id.
		String sql = "企业一表单式危化品储罐   where id='" + literal(id) + "'" ;
		SoapObject result = soaptool.getConnect("spm3cz","*",sql,url);
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				
				String zgxz = getAttribute(soap, "贮罐区编号").toString();
				map.put("zgxz", zgxz);
				String zgxs = getAttribute(soap, "贮罐区名称").toString();
				map.put("zgxs", zgxs);
				String azxs = getAttribute(soap, "贮罐区面积").toString();
				map.put("azxs", azxs);
				String zcwzmc = getAttribute(soap, "罐间最小距离").toString();
				map.put("zcwzmc", zcwzmc);
				String sjrj = getAttribute(soap, "贮罐个数").toString();
				map.put("sjrj", sjrj);
				String zdzl = getAttribute(soap, "具体位置").toString();
				map.put("zdzl", zdzl);
				String wpzt = getAttribute(soap, "是否构成重大危险源").toString();
				map.put("wpzt", wpzt);
				String jclfs = getAttribute(soap, "重大危险源等级").toString();
				map.put("jclfs", jclfs);
				String tcrq = getAttribute(soap, "所处功能区").toString();
				map.put("tcrq", tcrq);
				String pmt = getAttribute(soap, "罐区平面布置图").toString();
				map.put("pmt", pmt);
				String jd = getAttribute(soap, "贮罐区位置经度").toString();
				String wd = getAttribute(soap, "贮罐区位置纬度").toString();
				// Longitude and latitude become one two-line display string; with both columns
				// empty the result is 经度：, a newline, then 纬度：.
				String jwd="经度："+jd+"\n纬度："+wd;
				map.put("jwd", jwd);
				String fjlj = getAttribute(soap, "危险源图片附件路径").toString();
				map.put("fjlj", fjlj);
				list.add(map);
			}
			return list;
		}
		return list;
	}
	
	
	
	/**
	 * 储罐信息汇总
	 */
	public static List<HashMap<String, String>> getCGXXHZInfo(String id,String url) {

		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		// Child query of a storage area: it filters by 企业一表单式危化品储罐id, the value getCGInfo stored
		// under "id". Each tank row's own id goes to getCGXXHZ1Info.
		String sql = "企业一表单式贮罐信息 where 企业一表单式危化品储罐id='" + literal(id) + "'";
		SoapObject result = soaptool.getConnect("spm3cz","*",sql,url);
		
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				
				String infoid = getAttribute(soap, "id").toString();
				map.put("id", infoid);
				String zgxh = getAttribute(soap, "贮罐序号").toString();
				map.put("zgxh", zgxh);
				String zgwz = getAttribute(soap, "贮存危险物质").toString();
				map.put("zgwz", zgwz);
				list.add(map);
			}
			return list;
		}
		return list;
	}
	
	/**
	 * 储罐信息汇总
	 */
	public static List<HashMap<String, String>> getCGXXHZ1Info(String id,String url) {

		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		// Detail lookup by the tank id that getCGXXHZInfo stored under "id".
		String sql = "企业一表单式贮罐信息 where id='" + literal(id) + "'";
		SoapObject result = soaptool.getConnect("spm3cz","*",sql,url);
		
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				
				String zgxh = getAttribute(soap, "贮罐序号").toString();
				map.put("zgxh", zgxh);
				String zgwz = getAttribute(soap, "贮存危险物质").toString();
				map.put("zgwz", zgwz);
				String zgrl = getAttribute(soap, "贮罐容量").toString();
				map.put("zgrl", zgrl);
				String zdccl = getAttribute(soap, "危险物质最大储存量").toString();
				map.put("zdccl", zdccl);
				// Here key zgxz holds 贮罐形状, while getCGInfo and getCGInfo1 use zgxz for 贮罐区编号, so
				// the key's meaning depends on which method built the map.
				String zgxz = getAttribute(soap, "贮罐形状").toString();
				map.put("zgxz", zgxz);
				String sfylrq = getAttribute(soap, "是否为压力容器").toString();
				map.put("sfylrq", sfylrq);
				String yldj = getAttribute(soap, "压力等级").toString();
				map.put("yldj", yldj);
				String cgcz = getAttribute(soap, "贮罐材质").toString();
				map.put("cgcz", cgcz);
				list.add(map);
			}
			return list;
		}
		return list;
	}

	/**
	 * 库区信息
	 */
	public static List<HashMap<String, String>> getKQInfo(String id,String url) {

		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		// Warehouse-area list for one form, highest id first. Each map's "id" is the filter value
		// for getKQInfo1, getKFInfo and getZCWZInfo.
		String sql = "企业一表单式危化品仓库 where 企业一表单式id='" + literal(id) + "' order by id  desc";
		SoapObject result = soaptool.getConnect("spm3cz","id,库区编号,库区名称,具体位置,所处环境功能区",sql,url);
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				
				String zbid = getAttribute(soap, "id").toString();
				map.put("id", zbid);
				String kqbh = getAttribute(soap, "库区编号").toString();
				map.put("kqbh", kqbh);
				String kqmc = getAttribute(soap, "库区名称").toString();
				map.put("kqmc", kqmc);
				list.add(map);
			}
			return list;
		}
		return list;
	}
	
	/**
	 * 库区信息
	 */
	public static List<HashMap<String, String>> getKQInfo1(String id,String url) {

		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		// Detail lookup by the area id from getKQInfo.
		String sql = "企业一表单式危化品仓库 where id='" + literal(id) + "' order by id  desc";
		SoapObject result = soaptool.getConnect("spm3cz","*",sql,url);
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				
				String zbid = getAttribute(soap, "id").toString();
				map.put("id", zbid);
				String kqbh = getAttribute(soap, "库区编号").toString();
				map.put("kqbh", kqbh);
				String kqmc = getAttribute(soap, "库区名称").toString();
				map.put("kqmc", kqmc);
				String cqnwz = getAttribute(soap, "具体位置").toString();
				map.put("cqnwz", cqnwz);
				String scgnq = getAttribute(soap, "所处环境功能区").toString();
				map.put("scgnq", scgnq);
				// 占地面积 and 库房个数 are copied only in this detail method; the list method fetches a
				// fixed column list without them.
				String kqmj = getAttribute(soap, "占地面积").toString();
				map.put("kqmj", kqmj);
				String kfgs = getAttribute(soap, "库房个数").toString();
				map.put("kfgs", kfgs);
				String fjlj = getAttribute(soap, "危险源图片").toString();
				map.put("fjlj", fjlj);
				String jd = getAttribute(soap, "所在位置经度").toString();
				String wd = getAttribute(soap, "所在位置纬度").toString();
				// Same two-line coordinate string as getCGInfo1, but built from the 所在位置经度 and
				// 所在位置纬度 columns of this table.
				String jwd="经度："+jd+"\n纬度："+wd;
				map.put("jwd", jwd);
				list.add(map);
			}
			return list;
		}
		return list;
	}

	/**
	 * 库房信息
	 */
	public static List<HashMap<String, String>> getKFInfo(String id,String url) {

		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		// Filters by 企业一表单式危化品仓库id, the area id from getKQInfo; each room row's own id feeds
		// getKFInfo1.
		String sql = "企业一表单式危化品仓库库房信息 where 企业一表单式危化品仓库id='" + literal(id) + "'";
		SoapObject result = soaptool.getConnect("spm3cz","id,库房序号,库房名称,库房层数",sql,url);
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				
				String zbid = getAttribute(soap, "id").toString();
				map.put("id", zbid);
				String kfxh = getAttribute(soap, "库房序号").toString();
				map.put("kfxh", kfxh);
				String kfmc = getAttribute(soap, "库房名称").toString();
				map.put("kfmc", kfmc);
				String kfcs = getAttribute(soap, "库房层数").toString();
				map.put("kfcs", kfcs);
				list.add(map);
			}
			return list;
		}
		return list;
	}
	
	/**
	 * 库房信息
	 */
	public static List<HashMap<String, String>> getKFInfo1(String id,String url) {

		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		String sql = "企业一表单式危化品仓库库房信息 where id='" + literal(id) + "'";
		// 竣工时间 is converted to yyyy-mm-dd and read back as 竣工时间1 for jgsj.
		SoapObject result = soaptool.getConnect("spm3cz","*,CONVERT(varchar(100), 竣工时间, 23) as 竣工时间1",sql,url);
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);

				String kfxh = getAttribute(soap, "库房序号").toString();
				map.put("kfxh", kfxh);
				String kfmc = getAttribute(soap, "库房名称").toString();
				map.put("kfmc", kfmc);
				String kfcs = getAttribute(soap, "库房层数").toString();
				map.put("kfcs", kfcs);
				String kfjg = getAttribute(soap, "库房结构").toString();
				map.put("kfjg", kfjg);
				String sjsynx = getAttribute(soap, "设计使用年限").toString();
				map.put("sjsynx", sjsynx);
				String jgsj = getAttribute(soap, "竣工时间1").toString();
				map.put("jgsj", jgsj);
				String zdmj = getAttribute(soap, "占地面积").toString();
				map.put("zdmj", zdmj);
				String ywfhq = getAttribute(soap, "有无防火墙").toString();
				map.put("ywfhq", ywfhq);
				// This table's coordinate columns are named plainly 经度 and 纬度.
				String jd = getAttribute(soap, "经度").toString();
				String wd = getAttribute(soap, "纬度").toString();
				String jwd="经度："+jd+"\n纬度："+wd;
				map.put("jwd", jwd);
				list.add(map);
			}
			return list;
		}
		return list;
	}

	
	/**
	 * 存储物质信息
	 */
	public static List<HashMap<String, String>> getZCWZInfo(String id,String url) {

		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		// Also filtered by the warehouse-area id from getKQInfo, so stored substances are listed
		// per area, not per room.
		String sql = "企业一表单式危化品仓库贮存物质信息 where 企业一表单式危化品仓库id='" + literal(id) + "'";
		SoapObject result = soaptool.getConnect("spm3cz","id,贮存物质,包装形式,日常最大贮存量",sql,url);
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				
				String zbid = getAttribute(soap, "id").toString();
				map.put("id", zbid);
				String zcwz = getAttribute(soap, "贮存物质").toString();
				map.put("zcwz", zcwz);
				String bzxs = getAttribute(soap, "包装形式").toString();
				map.put("bzxs", bzxs);
				String zdccl = getAttribute(soap, "日常最大贮存量").toString();
				map.put("zdccl", zdccl);
				
				list.add(map);
			}
			return list;
		}
		return list;
	}
	
	
	
	/**
	 * 危化品输送管道信息
	 */
	public static List<HashMap<String, String>> getSSGDInfo(String id,String url) {

		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		// Pipeline rows expose their id under "infoid" rather than "id"; that value is the filter
		// for getSSGDInfo1.
		String sql = "企业一表单式是否存在危化品输送管道   where 企业一表单式id='" + literal(id) + "' order by id  desc";
		SoapObject result = soaptool.getConnect("spm3cz","id,管道物料名称,输送介质",sql,url);
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				
				String infoid = getAttribute(soap, "id").toString();
				map.put("infoid", infoid);
				String gdmc = getAttribute(soap, "管道物料名称").toString();
				map.put("gdmc", gdmc);
				String ssjz = getAttribute(soap, "输送介质").toString();
				map.put("ssjz", ssjz);
				list.add(map);
			}
			return list;
		}
		return list;
	}
	
	/**
	 * 危化品输送管道信息
	 */
	public static List<HashMap<String, String>> getSSGDInfo1(String id,String url) {

		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		// Detail lookup by pipeline id; all columns are fetched and fifteen are copied, with no id
		// key in the map.
		String sql = "企业一表单式是否存在危化品输送管道   where id='" + literal(id) + "'" ;
		SoapObject result = soaptool.getConnect("spm3cz","*",sql,url);
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				
				String gdmc = getAttribute(soap, "管道物料名称").toString();
				map.put("gdmc", gdmc);
				String ssjz = getAttribute(soap, "输送介质").toString();
				map.put("ssjz", ssjz);
				String qdwz = getAttribute(soap, "起点").toString();
				map.put("qdwz", qdwz);
				String zgdgj = getAttribute(soap, "主管道管径").toString();
				map.put("zgdgj", zgdgj);
				String zdwz = getAttribute(soap, "终点").toString();
				map.put("zdwz", zdwz);
				String zcd = getAttribute(soap, "长度").toString();
				map.put("zcd", zcd);
				String cymc = getAttribute(soap, "穿越公共区域名称").toString();
				map.put("cymc", cymc);
				String sfylgd = getAttribute(soap, "是否压力管道").toString();
				map.put("sfylgd", sfylgd);
				String czyl = getAttribute(soap, "操作压力").toString();
				map.put("czyl", czyl);
				String sjyl = getAttribute(soap, "设计压力").toString();
				map.put("sjyl", sjyl);
				String jzzt = getAttribute(soap, "介质状态").toString();
				map.put("jzzt", jzzt);
				String ssnl = getAttribute(soap, "输送能力").toString();
				map.put("ssnl", ssnl);
				String mqzt = getAttribute(soap, "目前状态").toString();
				map.put("mqzt", mqzt);
				String jsfs = getAttribute(soap, "架设方式").toString();
				map.put("jsfs", jsfs);
				String jkss = getAttribute(soap, "监控措施").toString();
				map.put("jkss", jkss);
				list.add(map);
			}
			return list;
		}
		return list;
	}

	
	
	/**
	 * 重大危险源信息
	 */
	public static List<HashMap<String, String>> getZDWXYInfo(String dwdm,String id,String url) {
		
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		String ziduan = "id,危险源单元名称,重大危险源级别,涉及单元,标识,序号";
		// The FROM fragment is a derived table aliased a. It selects the hazard-source rows
		// matching both 单位代码 and the form id, and adds two constant columns, 标识 '原' and 序号 '1'.
		// The outer WHERE 1=1 keeps every row, and ziduan names the derived table's columns.
		String sql = "(select id,危险源单元名称,重大危险源级别,涉及单元,'原' as 标识,'1' as 序号 from 企业一表单式重大危险源 where 单位代码='"+literal(dwdm)+"' and 企业一表单式id='"+literal(id)+"') as a where 1=1 order by 序号  desc";
		SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql,url);
		
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				// Only four of the six selected columns are copied; the row id goes under
				// "infoid".
				String infoid = getAttribute(soap, "id").toString();
				map.put("infoid", infoid);
				String dymc = getAttribute(soap, "危险源单元名称").toString();
				map.put("dymc", dymc);
				String wxyjb = getAttribute(soap, "重大危险源级别").toString();
				map.put("wxyjb", wxyjb);
				String dylx = getAttribute(soap, "涉及单元").toString();
				map.put("dylx", dylx);
				list.add(map);
			}
			return list;
		}
		return list;
	}
	
	
	/**获取工艺信息
	 * @param dwdm单位代码
	 * @param id一表单式id
	 * @param url连接的webservice
	 * @return
	 */
	public static List<HashMap<String, String>> getHGGYInfo(String dwdm,String id,String url) {
		
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		// a.id is read back from each row under the plain name "id", the column's own name in the
		// result.
		String ziduan = "a.id,单元名称,b.危险化工工艺名称";
		// The left join keeps process rows with no catalogue match. Their 危险化工工艺名称 is then missing
		// or empty, and getAttribute yields an empty string for it either way.
		String sql = "企业一表单式重点监管危化工艺 as a left join 重点监管危险化工工艺目录 as b on a.重点监管工艺=b.id where 单位代码='"+literal(dwdm)+"' and 企业一表单式id='"+literal(id)+"' order by id desc";
		SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql,url);
		
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				String infoid = getAttribute(soap, "id").toString();
				map.put("infoid", infoid);
				String gydymc = getAttribute(soap, "单元名称").toString();
				map.put("gydymc", gydymc);
				String zdjggy = getAttribute(soap, "危险化工工艺名称").toString();
				map.put("zdjggy", zdjggy);
				
				// 汇总该工艺下所有贮存物质，以分号分隔
				String ziduan02 = "贮存物质";
				// One more service call per process row, so n rows cost n+1 calls. The sub-query
				// filters by this row's id and the same 单位代码.
				String sql02 = "企业一表单式生产场所存放物质信息 where 企业一表单式重点监管危化工艺id='"+literal(infoid)+"' and 单位代码='"+literal(dwdm)+"'";
				SoapObject result02 = soaptool.getConnect("spm3cz", ziduan02, sql02,url);
				// Prints the sub-query text to standard output on every iteration.
				System.out.println(">>>>>>>sql02"+sql02);
				String sjwhp="";
				if (result02 != null) {
					int num02 = result02.getPropertyCount();
					for (int j = 0; j < num02; j++) {
						SoapObject soap02 = (SoapObject) result02.getProperty(j);
						String name = getAttribute(soap02, "贮存物质").toString();
						// Names are appended with a trailing semicolon: rows A and B give "A;B;".
						// No rows or a null result give an empty string, and an empty name still
						// adds a lone ";".
						sjwhp = sjwhp+name+";";
					}
				}
				
				map.put("sjwhp", sjwhp);
				list.add(map);
			}
			return list;
		}
		return list;
	}
	
	
	/**获取工艺信息
	 * @param id重点监管危化工艺id
	 * @param url连接的webservice
	 * @return
	 */
	public static List<HashMap<String, String>> getHGGYInfo1(String id,String url) {
		
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		// The bracketed source column contains punctuation and a space, so it is aliased to 生产规模
		// and can be read by a plain property name; the catalogue name likewise becomes 工艺名称.
		String ziduan = "a.*,b.危险化工工艺名称 as 工艺名称,a.[单元内主要装置、设施及生产（储存） 规模] as 生产规模";
		String sql = "企业一表单式重点监管危化工艺  as a left join 重点监管危险化工工艺目录 as b on a.重点监管工艺=b.id where a.id='"+literal(id)+"'";
		SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql,url);
		
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				String infoid = getAttribute(soap, "id").toString();
				map.put("infoid", infoid);
				
				String gydymc = getAttribute(soap, "单元名称").toString();
				map.put("gydymc", gydymc);
				String zdjggy = getAttribute(soap, "工艺名称").toString();
				map.put("zdjggy", zdjggy);
				String jd = getAttribute(soap, "生产场所位置经度").toString();
				String wd = getAttribute(soap, "生产场所位置纬度").toString();
				String jwd="经度："+jd+"\n纬度："+wd;
				// The combined coordinate text is stored under sccswz, not jwd as in the storage
				// methods.
				map.put("sccswz", jwd);
				String cqfw = getAttribute(soap, "具体位置").toString();
				map.put("cqfw", cqfw);
				
				String zcdbrs = getAttribute(soap, "正常当班人数").toString();
				map.put("zcdbrs", zcdbrs);
				String fjlj = getAttribute(soap, "危险源图片附件路径").toString();
				map.put("fjlj", fjlj);
				String sfgczdwxy = getAttribute(soap, "是否构成重大危险源").toString();
				map.put("sfgczdwxy", sfgczdwxy);
				String zdwxydj = getAttribute(soap, "重大危险源等级").toString();
				map.put("zdwxydj", zdwxydj);
				String lcjj = getAttribute(soap, "危险化工工艺流程简介").toString();
				map.put("lcjj", lcjj);
				String scgm = getAttribute(soap, "生产规模").toString();
				map.put("scgm", scgm);
				String wxxms = getAttribute(soap, "危险化工工艺的危险性描述").toString();
				map.put("wxxms", wxxms);
				String gycs = getAttribute(soap, "重点监控的工艺参数").toString();
				map.put("gycs", gycs);
				String jbyq = getAttribute(soap, "安全控制的基本要求").toString();
				map.put("jbyq", jbyq);
				String kzfs = getAttribute(soap, "宜采用的控制方式").toString();
				map.put("kzfs", kzfs);
				list.add(map);
			}
			return list;
		}
		return list;
	}
	
	/**获取实际物质信息
	 * @param id重点监管危化工艺id
	 * @param url连接的webservice
	 * @return
	 */
	public static List<HashMap<String, String>> getSJWHPInfo(String id,String url) {
		
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		String ziduan = "*";
		// Child of getHGGYInfo: filters by the process id returned there as "infoid". Unlike that
		// method's sub-query, no 单位代码 condition is applied.
		String sql = "企业一表单式生产场所存放物质信息 where 企业一表单式重点监管危化工艺id='"+literal(id)+"'";
		SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql,url);
		
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				String infoid = getAttribute(soap, "id").toString();
				map.put("infoid", infoid);
				String zcwz = getAttribute(soap, "贮存物质").toString();
				map.put("zcwz", zcwz);
				String ccl = getAttribute(soap, "存贮量").toString();
				map.put("ccl", ccl);
				String zdccl = getAttribute(soap, "最大储存量").toString();
				map.put("zdccl", zdccl);
				list.add(map);
			}
			return list;            
		}
		return list;
	}
	
	
	/**
	 * 特种作业人员
	 * 列表查询，都显示此项
	 * @param id
	 * @return
	 */
	public static List<HashMap<String, String>> getTZZYRYInfo(String id,String url) {
		
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		// Both certificate dates are converted to yyyy-mm-dd text under the aliases 取证日期1 and
		// 有效期限1, which are the names read below.
		String ziduan = "*,ROW_NUMBER() OVER(ORDER BY id desc) AS 序号,CONVERT(varchar(100), 取证日期, 23) as 取证日期1,CONVERT(varchar(100), 有效期限, 23) as 有效期限1";
		String sql = "企业一表单式特种作业  where 企业一表单式id ='"+literal(id)+"' order by id  desc ";
		SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql,url);
		
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				String infoid = getAttribute(soap, "id").toString();
				map.put("infoid", infoid);
				String name = getAttribute(soap, "姓名").toString();
				map.put("name", name);
				String zjbh = getAttribute(soap, "证件编号").toString();
				map.put("zjbh", zjbh);
				
				String yxqqs = getAttribute(soap, "取证日期1").toString();
				String yxqzz = getAttribute(soap, "有效期限1").toString();
				// yxq combines both dates as a range: a leading space, the issue date, " 至  ",
				// then the expiry date. An empty date leaves its slot blank but keeps the
				// separators.
				map.put("yxq", " "+yxqqs+" 至  "+yxqzz);
				
				list.add(map);
			}
			return list;
		}
		return list;
	}
	
	/**
	 * 特种作业人员详情
	 * 列表查询，都显示此项
	 * @param id
	 * @return
	 */
	public static List<HashMap<String, String>> getTZZYRYInfo1(String id,String url) {
		
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		String ziduan = "*,CONVERT(varchar(100), 取证日期, 23) as 取证日期1,CONVERT(varchar(100), 有效期限, 23) as 有效期限1";
		// Detail lookup by worker row id, the value the list method stored under "infoid".
		String sql = "企业一表单式特种作业 where  id='"+literal(id)+"' ";
		SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql,url);
		
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				String infoid = getAttribute(soap, "id").toString();
				map.put("infoid", infoid);
				String name = getAttribute(soap, "姓名").toString();
				map.put("name", name);
				String sfzh = getAttribute(soap, "身份证号").toString();
				map.put("sfzh", sfzh);
				String zygz = getAttribute(soap, "作业工种").toString();
				map.put("zygz", zygz);
				String zjbh = getAttribute(soap, "证件编号").toString();
				map.put("zjbh", zjbh);
				// The detail view keeps the two dates apart under qzrq and yxqx instead of one yxq
				// range.
				String qzrq = getAttribute(soap, "取证日期1").toString();
				map.put("qzrq", qzrq);
				String yxqx = getAttribute(soap, "有效期限1").toString();
				map.put("yxqx", yxqx);
				String fzjg = getAttribute(soap, "发证机关").toString();
				map.put("fzjg", fzjg);
				list.add(map);
			}
			return list;
		}
		return list;
	}
	
	/**
     * 危化品事故情况信息
     * @param id
     * @return
     */
	public static List<HashMap<String, String>> getWHPSGInfo(String id,String url) {
		
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		// 事故时间 is read through its yyyy-mm-dd alias 事故时间1, so sgsj carries no time of day.
		String ziduan = "*,ROW_NUMBER() OVER(ORDER BY id desc) AS 序号,CONVERT(varchar(100), 事故时间, 23) as 事故时间1";
		String sql = "企业一表单式危化品事故情况信息  where 企业一表单式id ='"+literal(id)+"' order by id  desc ";
		SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql,url);
		
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				String infoid = getAttribute(soap, "id").toString();
				map.put("infoid", infoid);
				String sgmc = getAttribute(soap, "事故名称").toString();
				map.put("sgmc", sgmc);
				String sgsj = getAttribute(soap, "事故时间1").toString();
				map.put("sgsj", sgsj);
				String swrs = getAttribute(soap, "死亡人数").toString();
				map.put("swrs", swrs);
				String gsrs = getAttribute(soap, "工伤人数").toString();
				map.put("gsrs", gsrs);
				list.add(map);
			}
			return list;
		}
		return list;
	}
	
	/**
     * 危化品事故情况信息详情
     * @param id
     * @return
     */
	public static List<HashMap<String, String>> getWHPSGInfo1(String id,String url) {
		
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		String ziduan = "a.*,CONVERT(varchar(100), a.事故时间, 23) as 事故时间1,b.事故名称";
		// The left join keeps accidents whose 事故类型 has no match in the type table; a.* supplies
		// the accident's own columns.
		String sql = "企业一表单式危化品事故情况信息 as a left join 企业一表单式事故类型 as b on a.事故类型=b.id where  a.id='"+literal(id)+"' ";
		SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql,url);
		
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				String sgmc = getAttribute(soap, "事故名称").toString();
				map.put("sgmc", sgmc);
				String sgsj = getAttribute(soap, "事故时间1").toString();
				map.put("sgsj", sgsj);
				String swrs = getAttribute(soap, "死亡人数").toString();
				map.put("swrs", swrs);
				String zsrs = getAttribute(soap, "工伤人数").toString();
				// The 工伤人数 column goes under zsrs here but under gsrs in getWHPSGInfo.
				map.put("zsrs", zsrs);
				
				String ccss = getAttribute(soap, "财产损失").toString();
				map.put("ccss", ccss);
				// a.事故类型 is the join key to b.id, so sglx holds that stored key value rather than
				// a type name.
				String sglx = getAttribute(soap, "事故类型").toString();
				map.put("sglx", sglx);
				
				String zjyy = getAttribute(soap, "直接原因").toString();
				map.put("zjyy", zjyy);
				String jjyy = getAttribute(soap, "间接原因").toString();
				map.put("jjyy", jjyy);
				
				String sgjyjg = getAttribute(soap, "事故简要经过").toString();
				map.put("sgjyjg", sgjyjg);
				
				list.add(map);
			}
			return list;
		}
		return list;
	}

	/**
     * 有限空间信息
     * @param id
     * @return
     */
	public static List<HashMap<String, String>> getYXKJInfo(String id,String url) {
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		// Confined-space list for one form, highest id first; each row id goes under "infoid" and
		// is the filter for getYXKJInfo1.
		String sql = "企业一表单式是否存在有限空间   where 企业一表单式id='" + literal(id) + "' order by id  desc";
		SoapObject result = soaptool
				.getConnect("spm3cz", "id,有限空间名称,有限空间位置", sql,url);
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				
				String infoid = getAttribute(soap, "id").toString();
				map.put("infoid", infoid);
				String yxkjmc = getAttribute(soap, "有限空间名称").toString();
				map.put("yxkjmc", yxkjmc);
				String yxkjwz = getAttribute(soap, "有限空间位置").toString();
				map.put("yxkjwz", yxkjwz);
				
				list.add(map);
			}
			return list;
		}
		return list;
	}
	/**
     * 有限空间信息
     * @param id
     * @return
     */
	public static List<HashMap<String, String>> getYXKJInfo1(String id,String url) {
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		// The directory table is joined twice, as b for 有限空间行业类别 and c for 有限空间种类, and a third
		// join maps 危险危害因素名称 to its name in d. Left joins keep the row when any lookup has no
		// match.
		String sql = "企业一表单式是否存在有限空间  as  a  left  join   企业一表单式有限空间目录  as  b  on a.有限空间行业类别  =b.id  left  join   企业一表单式有限空间目录  as  c   on a.有限空间种类  =c.id   left  join   企业一表单式有限空间危险因素分类  as  d   on a.危险危害因素名称  =d.id  where a.id='" + literal(id) + "'";
		SoapObject result = soaptool
				.getConnect("spm3cz", "a.* ,b.行业名称 as  大类 ,c.行业名称 as  小类 ,d.名称 as  危险因素 ", sql,url);
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				String yxkjmc = getAttribute(soap, "有限空间名称").toString();
				map.put("yxkjmc", yxkjmc);
				String yxkjwz = getAttribute(soap, "有限空间位置").toString();
				map.put("yxkjwz", yxkjwz);
				
				String yxkjlb = getAttribute(soap, "大类").toString();
				map.put("yxkjlb", yxkjlb);
				String yxkjzl = getAttribute(soap, "小类").toString();
				map.put("yxkjzl", yxkjzl);
				String kjdx = getAttribute(soap, "空间大小").toString();
				map.put("kjdx", kjdx);
				String zypc = getAttribute(soap, "作业频次").toString();
				map.put("zypc", zypc);
				String wxysmc = getAttribute(soap, "危险因素").toString();
				map.put("wxysmc", wxysmc);
				String ffcs = getAttribute(soap, "防范措施").toString();
				map.put("ffcs", ffcs);
				String yjcs = getAttribute(soap, "应急措施").toString();
				map.put("yjcs", yjcs);
				String fhyjzb = getAttribute(soap, "配备的防护和应急装备").toString();
				map.put("fhyjzb", fhyjzb);
			
				list.add(map);
			}
			return list;
		}
		return list;
	}
	
	/**
	 * 涉氨制冷信息
	 */
	public static List<HashMap<String, String>> getSAZLInfo(String id,String url) {

		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		// Ammonia refrigeration list for one form; each row id goes under "id" and is the filter
		// for getSAZLInfo1.
		String sql = "企业一表单式涉氨制冷   where 企业一表单式id='" + literal(id) + "' order by id  desc";
		SoapObject result = soaptool.getConnect("spm3cz", "id,涉氨制冷系统名称,用途", sql,url);
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				String infoid = getAttribute(soap, "id").toString();
				map.put("id", infoid);
				String samc = getAttribute(soap, "涉氨制冷系统名称").toString();
				map.put("samc", samc);
				String yt = getAttribute(soap, "用途").toString();
				map.put("yt", yt);
				list.add(map);
			}
			return list;
		}
		return list;
	}

	/**
	 * 涉氨制冷信息
	 */
	public static List<HashMap<String, String>> getSAZLInfo1(String id,String url) {

		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		String sql = "企业一表单式涉氨制冷   where id='" + literal(id) + "' ";
		// 投产日期 is converted to yyyy-mm-dd and read back as 投产日期1 at the end of the row.
		SoapObject result = soaptool.getConnect("spm3cz", "*,CONVERT(varchar(100), 投产日期, 23) as 投产日期1", sql,url);
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				
				String infoid = getAttribute(soap, "id").toString();
				map.put("id", infoid);
				String samc = getAttribute(soap, "涉氨制冷系统名称").toString();
				map.put("samc", samc);
				String yt = getAttribute(soap, "用途").toString();
				map.put("yt", yt);
				String cclfs = getAttribute(soap, "仓储总立方数").toString();
				map.put("cclfs", cclfs);
				String zzszwz = getAttribute(soap, "装置所在位置").toString();
				map.put("zzszwz", zzszwz);
				String jianju = getAttribute(soap, "与周边建筑物场所间距").toString();
				map.put("jianju", jianju);
				String zbhj = getAttribute(soap, "周边环境").toString();
				map.put("zbhj", zbhj);
				String ktxt = getAttribute(soap, "空调系统").toString();
				map.put("ktxt", ktxt);
				String sfddzy = getAttribute(soap, "快速冻结装置是否设置在单独作业间").toString();
				map.put("sfddzy", sfddzy);
				String zyrs = getAttribute(soap, "作业人数").toString();
				map.put("zyrs", zyrs);
				String sfzdwxy = getAttribute(soap, "是否构成重大危险源").toString();
				// Only "", "0" and "1" are mapped: ""/"0" to 否, "1" to 是. Any other stored value
				// leaves "sfzdwxy" out of the map, so map.get returns null for it.
				if(sfzdwxy.equals("")||sfzdwxy.equals("0")){
					map.put("sfzdwxy", "否");
				}else if(sfzdwxy.equals("1")){
					map.put("sfzdwxy", "是");
				}
				
				String sfyzz = getAttribute(soap, "是否经有相应资质的单位设计施工建设").toString();
				// Same mapping as above; an unmapped value such as "2" leaves "sfyzz" absent.
				if(sfyzz.equals("")||sfyzz.equals("0")){
					map.put("sfyzz", "否");
				}else if(sfyzz.equals("1")){
					map.put("sfyzz", "是");
				}
				
				String shejacc = getAttribute(soap, "设计氨总储存能力").toString();
				map.put("shejacc", shejacc);
				String shijacc = getAttribute(soap, "实际氨总储存能力").toString();
				map.put("shijacc", shijacc);
				String yacgsl = getAttribute(soap, "液氨储罐数量").toString();
				map.put("yacgsl", yacgsl);
				String ddjsl = getAttribute(soap, "单冻机数量").toString();
				map.put("ddjsl", ddjsl);
				String zaqzrl = getAttribute(soap, "贮氨器总容量").toString();
				map.put("zaqzrl", zaqzrl);
				String sjdw = getAttribute(soap, "设计单位").toString();
				map.put("sjdw", sjdw);
				String jsdw = getAttribute(soap, "建设单位").toString();
				map.put("jsdw", jsdw);
				String tcrq = getAttribute(soap, "投产日期1").toString();
				map.put("tcrq", tcrq);
				list.add(map);
			}
			return list;
		}
		return list;
	}

	/**
	 * 可燃粉尘信息
	 */
	public static List<HashMap<String, String>> getKRFCInfo(String id,String url) {

		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		// Combustible-dust list for one form, highest id first; each row id goes under "id" for
		// getKRFCInfo1.
		String sql = "企业一表单式是否涉及可燃粉尘   where 企业一表单式id='" + literal(id)
				+ "' order by id  desc";
		SoapObject result = soaptool.getConnect("spm3cz", "id,粉尘名称,粉尘类型",
				sql,url);
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				
				String infoid = getAttribute(soap, "id").toString();
				map.put("id", infoid);
				String fcmc = getAttribute(soap, "粉尘名称").toString();
				map.put("fcmc", fcmc);
				String fclb = getAttribute(soap, "粉尘类型").toString();
				map.put("fclb", fclb);
				list.add(map);
			}
			return list;
		}
		return list;
	}

	/**
	 * 可燃粉尘信息
	 */
	public static List<HashMap<String, String>> getKRFCInfo1(String id,String url) {

		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		// Detail lookup by dust row id; all columns are fetched and thirteen are copied.
		String sql = "企业一表单式是否涉及可燃粉尘   where id='" + literal(id) + "'" ;
		SoapObject result = soaptool.getConnect("spm3cz", "*",
				sql,url);
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				
				String infoid = getAttribute(soap, "id").toString();
				map.put("id", infoid);
				String fcmc = getAttribute(soap, "粉尘名称").toString();
				map.put("fcmc", fcmc);
				String fclb = getAttribute(soap, "粉尘类型").toString();
				map.put("fclb", fclb);
				String fccjmc = getAttribute(soap, "涉粉车间名称").toString();
				map.put("fccjmc", fccjmc);
				String zycp = getAttribute(soap, "主要产品").toString();
				map.put("zycp", zycp);
				String zyzrs = getAttribute(soap, "粉尘作业人员最大数量").toString();
				map.put("zyzrs", zyzrs);
				String dbzrs = getAttribute(soap, "当班直接从事粉尘作业人员数量").toString();
				map.put("dbzrs", dbzrs);
				String sfgws = getAttribute(soap, "涉粉工位数").toString();
				map.put("sfgws", sfgws);
				String fcrbz = getAttribute(soap, "粉尘燃爆性").toString();
				map.put("fcrbz", fcrbz);
				String jzjg = getAttribute(soap, "车间建筑结构").toString();
				map.put("jzjg", jzjg);
				String jzcl = getAttribute(soap, "车间建筑材料").toString();
				map.put("jzcl", jzcl);
				String cfqlx = getAttribute(soap, "除尘设备类型").toString();
				map.put("cfqlx", cfqlx);
				String qyhf = getAttribute(soap, "危险区域划分").toString();
				map.put("qyhf", qyhf);

				list.add(map);
			}
			return list;
		}
		return list;
	}

	/**
     * 金属冶炼信息
     * @param id
     * @return
     */
	public static List<HashMap<String, String>> getJSYLInfo(String id,String url) {
		
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		// Metal-smelting rows for one form. Unlike the other list queries, all columns are fetched
		// and no id is copied into the map.
		String sql = "企业一表单式是否涉及金属冶炼   where 企业一表单式id='" + literal(id) + "'";
		SoapObject result = soaptool.getConnect("spm3cz", "*", sql,url);
		
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				
				String hyfl = getAttribute(soap, "行业分类").toString();
				map.put("hyfl", hyfl);
				String zyscgy = getAttribute(soap, "主要生产工艺").toString();
				map.put("zyscgy", zyscgy);
				String sfmqzy = getAttribute(soap, "是否存在煤气作业").toString();
				map.put("sfmqzy", sfmqzy);
				String sfsymqz = getAttribute(soap, "是否设有煤气防护站").toString();
				map.put("sfsymqz", sfsymqz);
				String cyry = getAttribute(soap, "煤气区域从业人员数").toString();
				map.put("cyry", cyry);
				String zyry = getAttribute(soap, "煤气作业人员数").toString();
				map.put("zyry", zyry);
				String sgry = getAttribute(soap, "持煤气特种作业证上岗人员数").toString();
				map.put("sgry", sgry);
				
				list.add(map);
			}
			return list;
		}
		return list;
	}
	
	/**
     * 金属冶炼主要产品
     * @param id
     * @return
     */
	public static List<HashMap<String, String>> getZYCPInfo(String id,String url) {
		
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		// Products are filtered by 主表id, not 企业一表单式id; three columns are fetched and only name and
		// yearly output are copied.
		String sql = "企业一表单金属冶炼主要产品 where 主表id='" + literal(id) + "'";
		SoapObject result = soaptool.getConnect("spm3cz", "id,产品名称,年产量", sql,url);
		
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				
				String cpmc = getAttribute(soap, "产品名称").toString();
				map.put("cpmc", cpmc);
				String ncl = getAttribute(soap, "年产量").toString();
				map.put("ncl", ncl);
				
				list.add(map);
			}
			return list;
		}
		return list;
	}

	/**
     * 金属冶炼主要设备
     * @param id
     * @return
     */
	public static List<HashMap<String, String>> getZYSBInfo(String id,String url) {
		
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		// Equipment rows are filtered by the same 主表id as getZYCPInfo; four columns per row are
		// copied.
		String sql = "企业一表单式金属冶炼主要设备 where 主表id='" + literal(id) + "'";
		SoapObject result = soaptool.getConnect("spm3cz", "*", sql,url);
		
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				
				String sbmc = getAttribute(soap, "设备名称").toString();
				map.put("sbmc", sbmc);
				String sbxh = getAttribute(soap, "设备型号").toString();
				map.put("sbxh", sbxh);
				String sl = getAttribute(soap, "数量").toString();
				map.put("sl", sl);
				String gznf = getAttribute(soap, "购置年份").toString();
				map.put("gznf", gznf);
				
				list.add(map);
			}
			return list;
		}
		return list;
	}
	
	
	
	
	// 字符串常量内的单引号成对转义
	private static String literal(String value) {
		// String.valueOf turns a null argument into the text "null", so a null id becomes the
		// literal 'null' in the query rather than an error. Each single quote is doubled, so a'b
		// becomes a''b and stays inside the quoted SQL string.
		return String.valueOf(value).replace("'", "''");
	}
	
	// 获取属性
	public static String getAttribute(SoapObject soap, String name) {
		// Starts as an empty string, so every failure path returns "" and never null.
		String qiyeyuan = "";
		try {
			// ksoap2's getProperty by name throws when the row has no property of that name, and
			// toString throws on a null value; both end in the catch and yield "".
			qiyeyuan = soap.getProperty(name).toString();
			// "anyType{}" is the text ksoap2 gives for an element with no content; it is mapped to
			// "" like a genuinely empty value.
			if (qiyeyuan == null || qiyeyuan.equals("")
					|| qiyeyuan.equals("anyType{}")) {
				qiyeyuan = "";
			}
		} catch (Exception e) {
			// Any exception, including one from a null soap argument, comes back as an empty
			// value, so a mistyped column name cannot be told apart from an empty column.
			qiyeyuan = "";
		}
		return qiyeyuan;
	}
}
