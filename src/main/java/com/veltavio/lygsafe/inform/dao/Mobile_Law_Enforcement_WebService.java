/*
 * Reads law-enforcement inspection data from a remote database through SOAP queries and turns each
 * result row into a HashMap keyed by short string names. Every public method follows the same
 * path. It gets the SoapTool singleton, builds a select-list string and a table/join/where string,
 * and calls getConnect with the fixed data source "spm3cz" and the caller's service url. It then
 * walks the returned SoapObject's child rows, reading columns with WebServiceTool.getAttribute. A
 * null response yields an empty list, or "" / 0 for the single-value lookups. Results are gathered
 * in the static fields list1, list2 and map, which each call replaces or overwrites.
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

public class Mobile_Law_Enforcement_WebService {
	/**
	 * List being filled by the record and attachment queries and by getJC. Each of those methods
	 * assigns a fresh ArrayList here before filling it, so a list already handed to a caller is
	 * not altered by later calls; the field itself only holds the latest result.
	 */
	private static List<HashMap<String, String>> list1 ;
	/**
	 * Same role as list1 for the lookup-style methods from getCFDLInfo onwards, except getJC. Each
	 * of them likewise starts from a new ArrayList.
	 */
	private static  List<HashMap<String, String>> list2; 
	/**
	 * Map for the row currently being read, recreated for every row. getMAXId and getWH also read
	 * it after their abbreviation loop, when it holds either the last row's map or null.
	 */
	private static HashMap<String, String> map;
	
	/*
	 * 将字符串值转义为SQL字符串常量中的内容（单引号加倍）
	 */
	private static String sqlText(String value) {
		// Doubles every single quote so the value can sit between quotes in the generated SQL
		// text, e.g. a'b becomes a''b. Null passes through as null, and string concatenation then
		// writes the text null between the quotes.
		return value == null ? null : value.replace("'", "''");
	}
	
	/*
	 * 查询单位信息
	 */
	public static  List<HashMap<String, String>> getEnforcementList(String sqlWhere,String url) {
		// Lists inspection records for display. The caller supplies the whole table-and-where
		// text, and the result must expose ID, 单位名称, 单位代码, 时间, both 检查人员 columns, 是否存在问题, 是否提交 and
		// 隐患复查是否提交.
		SoapTool soaptool=SoapTool.getSoapTool();
		list1 = new ArrayList<HashMap<String, String>>();
		
		String dataSourceName="spm3cz";
		String searchFields = "*";
		// Passed on unchanged, with no escaping here, so any quoting of literal values inside
		// sqlWhere is up to the caller.
		String sql=sqlWhere;
		
		// The select-list and the table/where text are passed separately; the later call with "top
		// 1 字号" as fields shows the first argument is used as the select-list.
		SoapObject soap3=soaptool.getConnect(dataSourceName, searchFields,sql,url);
		if (soap3!=null) {
			// Each property of the response is one result row; zero rows give an empty list.
			int num=soap3.getPropertyCount();//查询结果行数
			//查询出的结果每条数据
			for (int i = 0; i < num; i++) {
				map=new HashMap<String, String>();
				SoapObject soap2 = (SoapObject) soap3.getProperty(i);
				//查询结果每行数据
				String id = WebServiceTool.getAttribute(soap2, "ID");
				map.put("id", id);
				String dwmc = WebServiceTool.getAttribute(soap2, "单位名称");
				map.put("dwmc", dwmc);
				String dwdm = WebServiceTool.getAttribute(soap2, "单位代码");
				map.put("dwdm", dwdm);
				String shijian = WebServiceTool.getAttribute(soap2, "时间");
				map.put("shijian", shijian);
				String man = WebServiceTool.getAttribute(soap2, "检查人员");
				String man2 = WebServiceTool.getAttribute(soap2, "检查人员二");
				// Both inspectors are joined with "、", e.g. "A" and "B" give "A、B". The separator
				// is written whatever the two values are.
				map.put("checkman", man+"、"+man2);
				String sfczwt = WebServiceTool.getAttribute(soap2, "是否存在问题");
				map.put("sfczwt", sfczwt);
				String sftj = WebServiceTool.getAttribute(soap2, "是否提交");
				String fcsftj = WebServiceTool.getAttribute(soap2, "隐患复查是否提交");
				// Derives a display status from the two submit flags. 是否提交 "" or "0" gives 未提交.
				// "1" with 复查 flag "" or "0" gives 已提交未复查, and "1" with "1" gives 已复查. Any other
				// combination, e.g. 是否提交 "2", leaves the zhuangtai key out of the map.
				if(sftj.equals("")||sftj.equals("0")){
					map.put("zhuangtai", "未提交");
				}else if(sftj.equals("1")&&(fcsftj.equals("")||fcsftj.equals("0"))){
					map.put("zhuangtai", "已提交未复查");
				}else if(sftj.equals("1")&&fcsftj.equals("1")){
					map.put("zhuangtai", "已复查");
				}
				list1.add(map);
			}
			return list1;
		}else{
			return list1;
		}
	}
	/*
	 * 查询详细单位信息
	 */
	public static  List<HashMap<String, String>> getCompanyInfo(String dwmc1,String dwdm,String url) {
		// Fetches the company profile for one unit matched by both code and name, with district
		// and street names resolved from their code tables.
		SoapTool soaptool=SoapTool.getSoapTool();
		list1=new ArrayList<HashMap<String, String>>();
		
		String dataSourceName="spm3cz";
		String searchFields = "a.单位名称,a.单位电话,a.单位负责人,a.法定代表人,a.法人职务,a.法人手机"+
				",a.监管主行业大类,a.监管主行业小类,b.名称 as 区县,c.名称 as 街道, a.注册地址";
		// Both values go through sqlText. The left joins keep the unit row even when its district
		// or street code has no match in 区县代码 or 街道代码.
		String sql="单位概况 a left join 区县代码  b on a.注册地址所在区县=b.区县代码 left join 街道代码 c on  a.注册地址所在街道牌号=c.街道代码  where a.单位代码 ='"+sqlText(dwdm)+"' and  单位名称 ='"+sqlText(dwmc1)+"'";
		
		SoapObject soap3=soaptool.getConnect(dataSourceName, searchFields,sql,url);
		if (soap3!=null) {
			int num=soap3.getPropertyCount();//查询结果行数
			//查询出的结果每条数据
			for (int i = 0; i < num; i++) {
				map=new HashMap<String, String>();
				SoapObject soap2 = (SoapObject) soap3.getProperty(i);
				//查询结果每行数据
				String dwmc = WebServiceTool.getAttribute(soap2, "单位名称");
				map.put("dwmc", dwmc);
				String quxian = WebServiceTool.getAttribute(soap2, "区县");
				String jiedao=WebServiceTool.getAttribute(soap2, "街道");
				String address=WebServiceTool.getAttribute(soap2, "注册地址");
				// District, street and registered address are concatenated with no separator to
				// form one display address.
				map.put("address", quxian+jiedao+address);
				String fddbr = WebServiceTool.getAttribute(soap2, "法定代表人");
				map.put("fddbr", fddbr);
				String position = WebServiceTool.getAttribute(soap2, "法人职务");
				map.put("position", position);
				String phone1 = WebServiceTool.getAttribute(soap2, "法人手机");
				map.put("phone1", phone1);
				String dwfzr = WebServiceTool.getAttribute(soap2, "单位负责人");
				map.put("dwfzr", dwfzr);
				String phone2 = WebServiceTool.getAttribute(soap2, "单位电话");
				map.put("phone2", phone2);
				String zhy = WebServiceTool.getAttribute(soap2, "监管主行业大类");
				map.put("zhy", zhy);
				String fhy = WebServiceTool.getAttribute(soap2, "监管主行业小类");
				map.put("fhy", fhy);
				list1.add(map);
			}
			// Prints the whole result list to standard output on every successful query.
			System.out.println(">>>>>>>>>list1"+list1);
			return list1;
		}else{
			return list1;
		}
	} 
	/**获取详细检查信息
	 * @param id
	 * @param url
	 * @return
	 */
	public static  List<HashMap<String, String>> getCheckInfo(String id,String url) {
		// Loads the full detail of one inspection record by id, joined to the unit profile and the
		// penalty sub-category table.
		SoapTool soaptool=SoapTool.getSoapTool();
		list1=new ArrayList<HashMap<String, String>>();
		
		String dataSourceName="spm3cz";
		// CONVERT style 20 renders datetimes as yyyy-mm-dd hh:mi:ss text, so the start, end and
		// review times arrive as strings in that layout.
		String searchFields = "a.ID, a.检查人员,a.检查人员二,CONVERT(varchar(100), 检查时间, 20) as 时间  ,检查场所 ,提交结果,人员证件号,a.人员证件号二,"
				+ "CONVERT(varchar(100), a.检查结束时间, 20)  as 检查结束时间,检查情况概述,是否存在问题 ,检查部门  ,处罚规定,执法检查退回环节,简易程序退回意见,立案退回意见  ,a.处罚依据 ,"
				+ "隐患复查人员意见, CONVERT(varchar(100), a.隐患复查时间, 20)  as 复查时间 ";
		// An inner join with 单位概况, so a record whose 单位代码 has no profile row returns no row here;
		// getCheckInfo1 uses a left join instead.
		String sql="执法检查 as  a  join 单位概况 as  c on a.单位代码 =c.单位代码   left  join 行政处罚小类 as f on a.处罚依据 =f.编号 where a.id='"+sqlText(id)+"' ";
		
		SoapObject soap3=soaptool.getConnect(dataSourceName, searchFields,sql,url);
		if (soap3!=null) {
			int num=soap3.getPropertyCount();//查询结果行数
			//查询出的结果每条数据
			for (int i = 0; i < num; i++) {
				map=new HashMap<String, String>();
				SoapObject soap2 = (SoapObject) soap3.getProperty(i);
				//查询结果每行数据
				String jcbm=WebServiceTool.getAttribute(soap2, "检查部门");
				map.put("jcbm", jcbm);
				String sj = WebServiceTool.getAttribute(soap2, "时间");
				map.put("start", sj);
				String jssj = WebServiceTool.getAttribute(soap2, "检查结束时间");
				map.put("end", jssj);
				// Start and end time in one string, with " 至" and a line break between them so the
				// end time shows on a second line.
				map.put("jcsj", sj+" 至\n "+jssj);
				
				String jcry1 = WebServiceTool.getAttribute(soap2, "检查人员");
				map.put("jcry1", jcry1);
				String ryzjh1=WebServiceTool.getAttribute(soap2, "人员证件号");
				map.put("ryzjh1", ryzjh1);
				String jcry2 = WebServiceTool.getAttribute(soap2, "检查人员二");
				map.put("jcry2", jcry2);
				String ryzjh2=WebServiceTool.getAttribute(soap2, "人员证件号二");
				map.put("ryzjh2", ryzjh2);
				
				String jccs = WebServiceTool.getAttribute(soap2, "检查场所");
				map.put("jccs", jccs);
				String jcqkgs = WebServiceTool.getAttribute(soap2, "检查情况概述");
				map.put("jcqkgs", jcqkgs);
				
				String sfczwt = WebServiceTool.getAttribute(soap2, "是否存在问题");
				map.put("sfczwt", sfczwt);
				// cfyj holds the 处罚规定 column of the joined result, not the raw 处罚依据 code.
				String cfyj = WebServiceTool.getAttribute(soap2, "处罚规定");
				map.put("cfyj", cfyj);
				String clyj = WebServiceTool.getAttribute(soap2, "提交结果");
				map.put("clyj", clyj);
				
				String fcsj = WebServiceTool.getAttribute(soap2, "复查时间");
				map.put("fcsj", fcsj);
				String fcyj = WebServiceTool.getAttribute(soap2, "隐患复查人员意见");
				map.put("fcyj", fcyj);
				list1.add(map);
			}
			return list1;
		}else{
			return list1;
		}
	} 
	/**获取详细检查信息
	 * @param id
	 * @param url
	 * @return
	 */
	public static  List<HashMap<String, String>> getCheckInfo1(String id,String url) {
		// Like getCheckInfo but with left joins and an extra join to 行政处罚大类. It returns both
		// penalty category names and their codes, so a record still comes back when the unit or
		// penalty rows are missing.
		SoapTool soaptool=SoapTool.getSoapTool();
		list1=new ArrayList<HashMap<String, String>>();
		
		String dataSourceName="spm3cz";
		String searchFields="a.id  , a.检查人员,CONVERT(varchar(100), 检查时间, 20) as 时间  ,"
				+ "CONVERT(varchar(100), 隐患复查时间, 20) as 复查时间,CONVERT(varchar(100),检查结束时间, 20) as 检查结束时间,检查场所 ,提交结果,人员证件号,检查人员二,人员证件号二," +
				"检查情况概述,是否存在问题 ,a.检查部门 as 部门 ,执法检查退回环节, 简易程序退回意见, 立案退回意见 ," +
				"处罚依据,处罚依据父类,a.是否提交 ,隐患复查人员意见 ,处罚依据具体内容,d.处罚规定 as 处罚小类,e.名称 as 处罚大类 ";
		// 处罚依据 matches 行政处罚小类.编号 and 处罚依据父类 matches 行政处罚大类.编号; these are the same codes
		// getCFDLInfo and getCFXLInfo return as dlbh and xlbh.
		String sql="执法检查 as  a  left join 单位概况 as  c on a.单位代码 =c.单位代码   " +
				"left  join 行政处罚小类 as d on a.处罚依据 =d.编号 left  join 行政处罚大类 as e on a.处罚依据父类 =e.编号 " +
				"  where a.id='"+sqlText(id)+"' ";
		
		SoapObject soap3=soaptool.getConnect(dataSourceName, searchFields,sql,url);
		if (soap3!=null) {
			int num=soap3.getPropertyCount();//查询结果行数
			//查询出的结果每条数据
			for (int i = 0; i < num; i++) {
				map=new HashMap<String, String>();
				SoapObject soap2 = (SoapObject) soap3.getProperty(i);
				//查询结果每行数据
				String jcbm=WebServiceTool.getAttribute(soap2, "部门");
				map.put("jcbm", jcbm);
				String sj = WebServiceTool.getAttribute(soap2, "时间");
				map.put("start", sj);
				String jssj = WebServiceTool.getAttribute(soap2, "检查结束时间");
				map.put("end", jssj);
				map.put("jcsj", sj+" 至\n "+jssj);
				
				String jcry1 = WebServiceTool.getAttribute(soap2, "检查人员");
				map.put("jcry1", jcry1);
				String ryzjh1=WebServiceTool.getAttribute(soap2, "人员证件号");
				map.put("ryzjh1", ryzjh1);
				String jcry2 = WebServiceTool.getAttribute(soap2, "检查人员二");
				map.put("jcry2", jcry2);
				String ryzjh2=WebServiceTool.getAttribute(soap2, "人员证件号二");
				map.put("ryzjh2", ryzjh2);
				
				String jccs = WebServiceTool.getAttribute(soap2, "检查场所");
				map.put("jccs", jccs);
				String jcqkgs = WebServiceTool.getAttribute(soap2, "检查情况概述");
				map.put("jcqkgs", jcqkgs);
				
				String sfczwt = WebServiceTool.getAttribute(soap2, "是否存在问题");
				map.put("sfczwt", sfczwt);
				String clyj = WebServiceTool.getAttribute(soap2, "提交结果");
				map.put("clyj", clyj);
				
				String fcsj = WebServiceTool.getAttribute(soap2, "复查时间");
				map.put("fcsj", fcsj);
				String fcyj = WebServiceTool.getAttribute(soap2, "隐患复查人员意见");
				map.put("fcyj", fcyj);
				// cfyj is the sub-category's 处罚规定 (alias 处罚小类) and cfyjfl the main category's 名称
				// (alias 处罚大类). dlbh and xlbh keep the raw codes so a selection can be restored.
				String cfyj = WebServiceTool.getAttribute(soap2, "处罚小类");
				map.put("cfyj", cfyj);
				String cfyjfl = WebServiceTool.getAttribute(soap2, "处罚大类");
				map.put("cfyjfl", cfyjfl);
				String dlbh = WebServiceTool.getAttribute(soap2, "处罚依据父类");
				map.put("dlbh", dlbh);
				String xlbh = WebServiceTool.getAttribute(soap2, "处罚依据");
				map.put("xlbh", xlbh);
				String cfyjnr = WebServiceTool.getAttribute(soap2, "处罚依据具体内容");
				map.put("cfyjnr", cfyjnr);
				list1.add(map);
			}
			return list1;
		}else{
			return list1;
		}
	} 
	/**获取检查附件信息，登记资料
	 * @param id
	 * @param url
	 * @return
	 */
	public static  List<HashMap<String, String>> getFuJianInfo(String id,String url) {
		// Lists attachments of type 登记资料 for one inspection id, each with file name, upload time
		// and path.
		SoapTool soaptool=SoapTool.getSoapTool();
		list1=new ArrayList<HashMap<String, String>>();
		
		String dataSourceName="spm3cz";
		// Adds 录入时间 as style-20 text under the alias 上传时间, which is what the loop reads as lrsj.
		String searchFields="*,CONVERT(varchar(100), 录入时间, 20)  as 上传时间";
		String sql=" 执法检查附件资料 where  文件类型 ='登记资料' and 执法检查ID="+"'"+sqlText(id)+"' ";
		SoapObject soap3=soaptool.getConnect(dataSourceName, searchFields,sql,url);
		if (soap3!=null) {
			int num=soap3.getPropertyCount();//查询结果行数
			//查询出的结果每条数据
			for (int i = 0; i < num; i++) {
				map=new HashMap<String, String>();
				SoapObject soap2 = (SoapObject) soap3.getProperty(i);
				//查询结果每行数据
				String wjmc = WebServiceTool.getAttribute(soap2, "文件名称");
				map.put("wjmc", wjmc);
				String lrsj = WebServiceTool.getAttribute(soap2, "上传时间");
				map.put("lrsj", lrsj);
				String wjlj = WebServiceTool.getAttribute(soap2, "文件路径");
				map.put("wjlj", wjlj);
				list1.add(map);
			}
			return list1;
		}else{
			return list1;
		}
	} 
	
	/**根据sql获取检查附件信息
	 * @param sql
	 * @param url
	 * @return
	 */
	public static  List<HashMap<String, String>> getFuJianInfo2(String sql,String url) {
		// Same row mapping as getFuJianInfo, but the caller supplies the whole table-and-where
		// text unchanged, so the filter and any quoting of values are the caller's.
		SoapTool soaptool=SoapTool.getSoapTool();
		list1=new ArrayList<HashMap<String, String>>();
		
		String dataSourceName="spm3cz";
		String searchFields="*,CONVERT(varchar(100), 录入时间, 20)  as 上传时间";
		
		SoapObject soap3=soaptool.getConnect(dataSourceName, searchFields,sql,url);
		if (soap3!=null) {
			int num=soap3.getPropertyCount();//查询结果行数
			//查询出的结果每条数据
			for (int i = 0; i < num; i++) {
				map=new HashMap<String, String>();
				SoapObject soap2 = (SoapObject) soap3.getProperty(i);
				//查询结果每行数据
				String wjmc = WebServiceTool.getAttribute(soap2, "文件名称");
				map.put("wjmc", wjmc);
				String lrsj = WebServiceTool.getAttribute(soap2, "上传时间");
				map.put("lrsj", lrsj);
				String wjlj = WebServiceTool.getAttribute(soap2, "文件路径");
				map.put("wjlj", wjlj);
				list1.add(map);
			}
			return list1;
		}else{
			return list1;
		}
	} 
	
	/**获取检查附件信息，执法文书
	 * @param id
	 * @param url
	 * @return
	 */
	public static  List<HashMap<String, String>> getWenShuInfo(String id,String url) {
		// Lists attachments of type 执法文书 for one inspection id. Unlike getFuJianInfo it also
		// returns each attachment's ID under the key id.
		SoapTool soaptool=SoapTool.getSoapTool();
		list1=new ArrayList<HashMap<String, String>>();
		
		String dataSourceName="spm3cz";
		String searchFields="*,CONVERT(varchar(100), 录入时间, 20)  as 上传时间";
		String sql=" 执法检查附件资料 where  文件类型 ='执法文书' and 执法检查ID="+"'"+sqlText(id)+"' ";
		SoapObject soap3=soaptool.getConnect(dataSourceName, searchFields,sql,url);
		if (soap3!=null) {
			int num=soap3.getPropertyCount();//查询结果行数
			//查询出的结果每条数据
			for (int i = 0; i < num; i++) {
				map=new HashMap<String, String>();
				SoapObject soap2 = (SoapObject) soap3.getProperty(i);
				//查询结果每行数据
				String id1 = WebServiceTool.getAttribute(soap2, "ID");
				map.put("id", id1);
				String wjmc = WebServiceTool.getAttribute(soap2, "文件名称");
				map.put("wjmc", wjmc);
				
				String lrsj = WebServiceTool.getAttribute(soap2, "上传时间");
				map.put("lrsj", lrsj);
				String wjlj = WebServiceTool.getAttribute(soap2, "文件路径");
				map.put("wjlj", wjlj);
				list1.add(map);
			}
			return list1;
		}else{
			return list1;
		}
	} 
	/**获取检查存在问题信息
	 * @param id
	 * @param url
	 * @return
	 */
	public static  List<HashMap<String, String>> getCZWTInfo(String id,String url) {
		// Lists the problem records attached to one inspection, filtered by 检查表ID.
		SoapTool soaptool=SoapTool.getSoapTool();
		list1=new ArrayList<HashMap<String, String>>();
		
		String dataSourceName="spm3cz";
		// CONVERT style 23 keeps only the date part (yyyy-mm-dd) of the rectification deadline,
		// exposed as 整改期限1.
		String searchFields="*,CONVERT(varchar(100), 整改期限, 23)  as 整改期限1";
		String sql=" 执法检查问题记录 where 检查表ID='"+sqlText(id)+"'";
		SoapObject soap3=soaptool.getConnect(dataSourceName, searchFields,sql,url);
		if (soap3!=null) {
			int num=soap3.getPropertyCount();//查询结果行数
			//查询出的结果每条数据
			for (int i = 0; i < num; i++) {
				map=new HashMap<String, String>();
				SoapObject soap2 = (SoapObject) soap3.getProperty(i);
				//查询结果每行数据
				String zId = WebServiceTool.getAttribute(soap2, "ID");
				map.put("zId", zId);
				String czwt = WebServiceTool.getAttribute(soap2, "问题内容");
				map.put("czwt", czwt);
				String zgqx = WebServiceTool.getAttribute(soap2, "整改期限1");
				map.put("zgqx", zgqx);
				String zgyj = WebServiceTool.getAttribute(soap2, "整改措施");
				map.put("zgyj", zgyj);
				String zgzt = WebServiceTool.getAttribute(soap2, "整改状态");
				map.put("zgzt", zgzt);
				String yhjb = WebServiceTool.getAttribute(soap2, "隐患级别");
				map.put("yhjb", yhjb);
				
				list1.add(map);
			}
			System.out.println(">>>>>list1"+list1);
			return list1;
		}else{
			return list1;
		}
	} 
	/**获取存在问题信息根据sql
	 * @param sqlWhere
	 * @param url
	 * @return
	 */
	public static  List<HashMap<String, String>> getCZWTInfo2(String sqlWhere,String url) {
		// Problem records for a caller-supplied table-and-where text, passed through unescaped.
		// This variant also returns the entry date as date-only text under lrsj.
		SoapTool soaptool=SoapTool.getSoapTool();
		list1=new ArrayList<HashMap<String, String>>();
		
		String dataSourceName="spm3cz";
		String searchFields="*,CONVERT(varchar(100), 整改期限, 23)  as 整改期限1,CONVERT(varchar(100), 录入时间, 23)  as 录入时间1";
		String sql=sqlWhere;
		SoapObject soap3=soaptool.getConnect(dataSourceName, searchFields,sql,url);
		if (soap3!=null) {
			int num=soap3.getPropertyCount();//查询结果行数
			//查询出的结果每条数据
			for (int i = 0; i < num; i++) {
				map=new HashMap<String, String>();
				SoapObject soap2 = (SoapObject) soap3.getProperty(i);
				//查询结果每行数据
				String zId = WebServiceTool.getAttribute(soap2, "ID");
				map.put("zId", zId);
				String czwt = WebServiceTool.getAttribute(soap2, "问题内容");
				map.put("czwt", czwt);
				String zgqx = WebServiceTool.getAttribute(soap2, "整改期限1");
				map.put("zgqx", zgqx);
				String lrsj = WebServiceTool.getAttribute(soap2, "录入时间1");
				map.put("lrsj", lrsj);
				
				String zgyj = WebServiceTool.getAttribute(soap2, "整改措施");
				map.put("zgyj", zgyj);
				String zgzt = WebServiceTool.getAttribute(soap2, "整改状态");
				map.put("zgzt", zgzt);
				String yhjb = WebServiceTool.getAttribute(soap2, "隐患级别");
				map.put("yhjb", yhjb);
				
				list1.add(map);
			}
			System.out.println(">>>>>list1"+list1);
			return list1;
		}else{
			return list1;
		}
	} 
	/**获取检查存在问题信息
	 * @param id
	 * @param url
	 * @return
	 */
	public static  List<HashMap<String, String>> getCZWTInfo1(String id,String url) {
		// Same mapping as getCZWTInfo but filtered by the problem's own ID, so it returns that
		// single record, or nothing when the id is unknown.
		SoapTool soaptool=SoapTool.getSoapTool();
		list1=new ArrayList<HashMap<String, String>>();
		
		String dataSourceName="spm3cz";
		String searchFields="*,CONVERT(varchar(100), 整改期限, 23)  as 整改期限1";
		String sql=" 执法检查问题记录 where ID='"+sqlText(id)+"' ";
		SoapObject soap3=soaptool.getConnect(dataSourceName, searchFields,sql,url);
		if (soap3!=null) {
			int num=soap3.getPropertyCount();//查询结果行数
			//查询出的结果每条数据
			for (int i = 0; i < num; i++) {
				map=new HashMap<String, String>();
				SoapObject soap2 = (SoapObject) soap3.getProperty(i);
				//查询结果每行数据
				String zId = WebServiceTool.getAttribute(soap2, "ID");
				map.put("zId", zId);
				String czwt = WebServiceTool.getAttribute(soap2, "问题内容");
				map.put("czwt", czwt);
				String zgqx = WebServiceTool.getAttribute(soap2, "整改期限1");
				map.put("zgqx", zgqx);
				String zgyj = WebServiceTool.getAttribute(soap2, "整改措施");
				map.put("zgyj", zgyj);
				String zgzt = WebServiceTool.getAttribute(soap2, "整改状态");
				map.put("zgzt", zgzt);
				String yhjb = WebServiceTool.getAttribute(soap2, "隐患级别");
				map.put("yhjb", yhjb);
				
				list1.add(map);
			}
			System.out.println(">>>>>list1"+list1);
			return list1;
		}else{
			return list1;
		}
	} 
	
	/*
	 * 查询处罚大类
	 */
	public static  List<HashMap<String, String>> getCFDLInfo(String url,String dl) {
		// Lists penalty main categories as code and name. An empty dl lists them all; otherwise
		// only names containing dl match.
		SoapTool soaptool=SoapTool.getSoapTool();
		list2=new ArrayList<HashMap<String, String>>();
		
		String dataSourceName="spm3cz";
		String searchFields="编号,名称";
		String sql="行政处罚大类  ";
		// dl must not be null, since equals is called on it. The filter is a substring match, e.g.
		// dl "安全" matches any name containing it.
		if (!dl.equals("")) {
			sql+="where 名称  like '%"+sqlText(dl)+"%'";
		}
		
		SoapObject soap3=soaptool.getConnect(dataSourceName, searchFields,sql,url);
		if (soap3!=null) {
			int num=soap3.getPropertyCount();//查询结果行数
			//查询出的结果每条数据
			for (int i = 0; i < num; i++) {
				map=new HashMap<String, String>();
				SoapObject soap2 = (SoapObject) soap3.getProperty(i);
				//查询结果每行数据
				String dlbh = WebServiceTool.getAttribute(soap2, "编号");
				map.put("dlbh", dlbh);
				String dlmc = WebServiceTool.getAttribute(soap2, "名称");
				map.put("dlmc", dlmc);
				list2.add(map);
			}
			return list2;
		}else{
			return list2;
		}
	} 
	
	/*
	 * 查询规则列表
	 */
	public static  List<HashMap<String, String>> getCFXLInfo(String id,String url,String xl) {
		// Lists the penalty sub-categories under main category id. A non-empty xl further keeps
		// only rows whose 处罚规定 contains xl, and xl must not be null.
		SoapTool soaptool=SoapTool.getSoapTool();
		list2=new ArrayList<HashMap<String, String>>();
		
		String dataSourceName="spm3cz";
		String searchFields="编号,处罚规定,处罚内容";
		String sql="行政处罚小类  where  父类编号='"+sqlText(id)+"' ";
		if (!xl.equals("")) {
			sql+=" and  处罚规定  like '%"+sqlText(xl)+"%'";
		}
		
		SoapObject soap3=soaptool.getConnect(dataSourceName, searchFields,sql,url);
		if (soap3!=null) {
			int num=soap3.getPropertyCount();//查询结果行数
			//查询出的结果每条数据
			for (int i = 0; i < num; i++) {
				map=new HashMap<String, String>();
				SoapObject soap2 = (SoapObject) soap3.getProperty(i);
				//查询结果每行数据
				String xlbh = WebServiceTool.getAttribute(soap2, "编号");
				map.put("xlbh", xlbh);
				String xlmc = WebServiceTool.getAttribute(soap2, "处罚规定");
				map.put("xlmc", xlmc);
				String xlnr = WebServiceTool.getAttribute(soap2, "处罚内容");
				map.put("xlnr", xlnr);
				
				list2.add(map);
			}
			return list2;
		}else{
			return list2;
		}
	} 
	/*
	 * 判断是否提交问题
	 */
	public static  List<HashMap<String, String>> getSFAddQuestion(String id,String url) {
		// Returns one map per problem record of the inspection, holding only its id. An empty list
		// means no problems have been recorded for that inspection.
		SoapTool soaptool=SoapTool.getSoapTool();
		list2=new ArrayList<HashMap<String, String>>();
		
		String dataSourceName="spm3cz";
		String searchFields="id";
		String sql="执法检查问题记录 where 检查表ID ='"+sqlText(id)+"'";
		
		SoapObject soap3=soaptool.getConnect(dataSourceName, searchFields,sql,url);
		if (soap3!=null) {
			int num=soap3.getPropertyCount();//查询结果行数
			//查询出的结果每条数据
			for (int i = 0; i < num; i++) {
				map=new HashMap<String, String>();
				SoapObject soap2 = (SoapObject) soap3.getProperty(i);
				//查询结果每行数据
				String zId = WebServiceTool.getAttribute(soap2, "id");
				map.put("zId", zId);
				
				list2.add(map);
			}
			return list2;
		}else{
			return list2;
		}
	} 
	/*
	 * 判断整改状态
	 */
	public static  List<HashMap<String, String>> getZGQuestion(String id,String url) {
		// Returns the 整改状态 of every problem record of the inspection, one map per record, for the
		// caller to judge the overall rectification state.
		SoapTool soaptool=SoapTool.getSoapTool();
		list2=new ArrayList<HashMap<String, String>>();
		
		String dataSourceName="spm3cz";
		String searchFields="整改状态";
		String sql="执法检查问题记录 where 检查表ID ='"+sqlText(id)+"'";
		
		SoapObject soap3=soaptool.getConnect(dataSourceName, searchFields,sql,url);
		if (soap3!=null) {
			int num=soap3.getPropertyCount();//查询结果行数
			//查询出的结果每条数据
			for (int i = 0; i < num; i++) {
				map=new HashMap<String, String>();
				SoapObject soap2 = (SoapObject) soap3.getProperty(i);
				//查询结果每行数据
				String zgzt = WebServiceTool.getAttribute(soap2, "整改状态");
				map.put("zgzt", zgzt);
				
				list2.add(map);
			}
			return list2;
		}else{
			return list2;
		}
	} 
	/*
	 * 获得所有流程节点处理人员
	 */
	public static  List<HashMap<String, String>> getLAYH(String stepName, String url) {
		// Returns the user ids assigned to the given workflow step of the 行政执法管理 module, one map
		// per user.
		SoapTool soaptool=SoapTool.getSoapTool();
		list2=new ArrayList<HashMap<String, String>>();
		
		String dataSourceName="spm3cz";
		String searchFields="UserID";
		// The module name is a fixed literal; only the step name comes from the caller and is
		// escaped.
		String sql="用户模块 where 模块名称 ='行政执法管理' and 环节名称 ='"+sqlText(stepName) +"'";
		
		SoapObject soap3=soaptool.getConnect(dataSourceName, searchFields,sql,url);
		if (soap3!=null) {
			int num=soap3.getPropertyCount();//查询结果行数
			//查询出的结果每条数据
			for (int i = 0; i < num; i++) {
				map=new HashMap<String, String>();
				SoapObject soap2 = (SoapObject) soap3.getProperty(i);
				//查询结果每行数据
				String yhId = WebServiceTool.getAttribute(soap2, "UserID");
				map.put("yhId", yhId);
				
				list2.add(map);
			}
			return list2;
		}else{
			return list2;
		}
	} 
	/*
	 * 获得流程节点处理人员及其电话、姓名
	 */
	public static  List<HashMap<String, String>> getDXFS(String stepName, String url) {
		// Like getLAYH but joined with users to add each handler's phone and name.
		SoapTool soaptool=SoapTool.getSoapTool();
		list2=new ArrayList<HashMap<String, String>>();
		
		String dataSourceName="spm3cz";
		String searchFields="a.UserID ,b.Tel ,b.name";
		// An inner join, so a step user with no matching users row is left out of the result.
		String sql="用户模块 as a  join users as b  on a.UserID =b.userid  where 模块名称 ='行政执法管理' and 环节名称 ='"+sqlText(stepName)+"'";
		
		SoapObject soap3=soaptool.getConnect(dataSourceName, searchFields,sql,url);
		if (soap3!=null) {
			int num=soap3.getPropertyCount();//查询结果行数
			//查询出的结果每条数据
			for (int i = 0; i < num; i++) {
				map=new HashMap<String, String>();
				SoapObject soap2 = (SoapObject) soap3.getProperty(i);
				//查询结果每行数据
				String yhId = WebServiceTool.getAttribute(soap2, "UserID");
				map.put("yhId", yhId);
				
				String phone = WebServiceTool.getAttribute(soap2, "Tel");
				map.put("phone", phone);
				
				String name = WebServiceTool.getAttribute(soap2, "name");
				map.put("name", name);
				
				list2.add(map);
			}
			return list2;
		}else{
			return list2;
		}
	} 
	/*
	 * 获得环节对应的文书名称和路径
	 */
	public static  List<HashMap<String, String>> getHuanJieWenShuName(String stepName,String url) {
		// Lists every document template (name and path) configured for a workflow step in
		// 执法检查文书配置.
		SoapTool soaptool=SoapTool.getSoapTool();
		list2=new ArrayList<HashMap<String, String>>();
		
		String dataSourceName="spm3cz";
		String searchFields="文书名称,文书路径";
		String sql="执法检查文书配置   where 执法环节 ='"+sqlText(stepName) +"'";
		
		SoapObject soap3=soaptool.getConnect(dataSourceName, searchFields,sql,url);
		if (soap3!=null) {
			int num=soap3.getPropertyCount();//查询结果行数
			//查询出的结果每条数据
			for (int i = 0; i < num; i++) {
				map=new HashMap<String, String>();
				SoapObject soap2 = (SoapObject) soap3.getProperty(i);
				//查询结果每行数据
				String wenshuName = WebServiceTool.getAttribute(soap2, "文书名称");
				map.put("wenshuName", wenshuName);
				String wenshuUrl = WebServiceTool.getAttribute(soap2, "文书路径");
				map.put("wenshuUrl", wenshuUrl);
				list2.add(map);
			}
			return list2;
		}else{
			return list2;
		}
	} 
	/*
	 * 获得环节中指定文书的路径
	 */
	public static  List<HashMap<String, String>> getHuanJieWenShuUrl(String stepName,String WenShuName,String url) {
		// Looks up the template path for one named document within a step. The result stays a
		// list, so duplicate configuration rows all come back.
		SoapTool soaptool=SoapTool.getSoapTool();
		list2=new ArrayList<HashMap<String, String>>();
		
		String dataSourceName="spm3cz";
		String searchFields="文书路径";
		String sql="执法检查文书配置   where 执法环节 ='"+sqlText(stepName) +"' and 文书名称='"+sqlText(WenShuName)+"'";
		
		SoapObject soap3=soaptool.getConnect(dataSourceName, searchFields,sql,url);
		if (soap3!=null) {
			int num=soap3.getPropertyCount();//查询结果行数
			//查询出的结果每条数据
			for (int i = 0; i < num; i++) {
				map=new HashMap<String, String>();
				SoapObject soap2 = (SoapObject) soap3.getProperty(i);
				//查询结果每行数据
				String wenshuUrl = WebServiceTool.getAttribute(soap2, "文书路径");
				map.put("wenshuUrl", wenshuUrl);
				list2.add(map);
			}
			return list2;
		}else{
			return list2;
		}
	} 
	//判断当前文书是否创建 
	public static  String getSFCZWS(String id,String WenShuName,String url) {
		// Tells whether a document with this file name already exists as an attachment of the
		// inspection. It returns the first matching attachment id, or "" when there is none or the
		// call failed.
		SoapTool soaptool=SoapTool.getSoapTool();
		list2=new ArrayList<HashMap<String, String>>();
		
		
		String dataSourceName="spm3cz";
		String searchFields="id,字号";
		String sql="执法检查附件资料   where 执法检查ID ='"+sqlText(id) +"' and 文件名称='"+sqlText(WenShuName)+"'";
		
		SoapObject soap3=soaptool.getConnect(dataSourceName, searchFields,sql,url);//连接后台返回数据
		// Logs the generated table/where text to standard output before the rows are read.
		System.out.println(">>>>sql==="+sql);
		if (soap3!=null) {
			int num=soap3.getPropertyCount();//查询结果行数
			//查询出的结果每条数据
			if(num>0){
				for (int i = 0; i < num; i++) {
					map=new HashMap<String, String>();
					SoapObject soap2 = (SoapObject) soap3.getProperty(i);
					//查询结果每行数据
					String zId = WebServiceTool.getAttribute(soap2, "id");
					map.put("zId", zId);
					String zh = WebServiceTool.getAttribute(soap2, "字号");
					map.put("zh", zh);
					list2.add(map);
				}
				// Only the first row's id is returned, although 字号 is read for every row.
				return list2.get(0).get("zId");
			}else{
				return "";
			}
		}else{
			return "";
		}
	} 
	//获取当年该文书的下一个字号
	public static int getMAXId(String areaId,String jc,String WenShuName,String url) {
		// Computes the next document serial number (字号) for the current year, document name and
		// area abbreviation. It returns highest existing number + 1, or 0 when none exists or the
		// call fails.
		SoapTool soaptool=SoapTool.getSoapTool();
		list2=new ArrayList<HashMap<String, String>>();
		// For an areaId whose length is not 4, the abbreviation is looked up from 区县代码 and may
		// replace the caller's jc. A 4-character areaId keeps jc as given.
		if(areaId.length()!=4){
			// Cleared first so the check below can tell whether any row was read; a stale map from
			// an earlier call would otherwise supply its value.
			map=null;
			SoapObject soap31=soaptool.getConnect("spm3cz", "简称","区县代码 where 区县代码='"+sqlText(areaId)+"'", url);
			if (soap31!=null) {
				int num=soap31.getPropertyCount();//查询结果行数
				//查询出的结果每条数据
				if(num>0){
					for (int i = 0; i < num; i++) {
						map=new HashMap<String, String>();
						SoapObject soap=(SoapObject)soap31.getProperty(i);
						String jiancheng = WebServiceTool.getAttribute(soap,"简称");
						map.put("jiancheng", jiancheng);
						System.out.println(">>>>>>简称=="+jiancheng);
					}
				}
			}
			// The last row's non-empty 简称 wins. With no row, or an empty value, the caller's jc is
			// kept.
			if(map!=null && map.get("jiancheng")!=null && !map.get("jiancheng").equals("")){
				jc=map.get("jiancheng");
			}

		}
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); 
		Date date=new Date();
		// The first four characters of the yyyy-MM-dd text are the four-digit year, matched
		// against the 字年 column.
		String nian=sdf.format(date).substring(0,4);
		// Sorting on convert(int,字号) makes the order numeric rather than textual. With rows "9"
		// and "10", "10" comes first; as text, "9" would come first.
		String sql="执法检查附件资料 where 字年='"+nian+"' and 字号 !='' and 字号 is not null and 文件名称='"+sqlText(WenShuName)+"' and 地区简称='"+ sqlText(jc)+"' order by convert(int,字号) desc";
		SoapObject soap3=soaptool.getConnect("spm3cz", "top 1 字号", sql,url );//连接后台返回数据
		if (soap3!=null) {
			int num=soap3.getPropertyCount();//查询结果行数
			//查询出的结果每条数据
			if(num>0){
				for (int i = 0; i < num; i++) {
					map=new HashMap<String, String>();
					SoapObject soap2 = (SoapObject) soap3.getProperty(i);
					//查询结果每行数据
					String zh = WebServiceTool.getAttribute(soap2, "字号");
					map.put("zh", zh);
					list2.add(map);
				}
				// Adds one to the highest number, e.g. "10" gives 11. A value Integer.parseInt
				// cannot read throws NumberFormatException.
				return Integer.parseInt(list2.get(0).get("zh"))+1;
			}else{
				// With no numbered document yet this year the result is 0, not 1, so the caller
				// decides the first number.
				return 0;
			}
		}else{
			return 0;
		}
	} 
	
	//获取地区简称
	public static String getJC(String areaId,String url) {
		// Returns the first 简称 found for the area code, or "" when there is no row or the call
		// fails. The lookup runs for any areaId length, unlike the one in getMAXId and getWH.
		SoapTool soaptool=SoapTool.getSoapTool();
		list1=new ArrayList<HashMap<String, String>>();
		SoapObject soap31=soaptool.getConnect("spm3cz", "简称","区县代码 where 区县代码='"+sqlText(areaId)+"'", url);
		if (soap31!=null) {
			int num=soap31.getPropertyCount();//查询结果行数
			//查询出的结果每条数据
			if(num>0){
				for (int i = 0; i < num; i++) {
					map=new HashMap<String, String>();
					SoapObject soap=(SoapObject)soap31.getProperty(i);
					String jiancheng = WebServiceTool.getAttribute(soap,"简称");
					map.put("jiancheng", jiancheng);
					list1.add(map);
				}
				// Only the first row matters here; later rows are read but ignored.
				return list1.get(0).get("jiancheng");
			}else{
				return "";
			}
		}else{
			return "";
		}
	} 
	
	//统计当年该文书中指定字号的数量
		public static int getWH(String areaId,String jc,String WenShuName,String zihao,String url) {
			// Counts this year's attachments with the given document name, area abbreviation and
			// exact 字号. Zero means the number is still free.
			SoapTool soaptool=SoapTool.getSoapTool();
			list2=new ArrayList<HashMap<String, String>>();
			if(areaId.length()!=4){
				//先获取地区简称
				map=null;
				// Same abbreviation lookup and override rule as in getMAXId.
				SoapObject soap31=soaptool.getConnect("spm3cz", "简称","区县代码 where 区县代码='"+sqlText(areaId)+"'", url);
				if (soap31!=null) {
					int num=soap31.getPropertyCount();//查询结果行数
					//查询出的结果每条数据
					if(num>0){
						for (int i = 0; i < num; i++) {
							map=new HashMap<String, String>();
							SoapObject soap=(SoapObject)soap31.getProperty(i);
							String jiancheng = WebServiceTool.getAttribute(soap,"简称");
							map.put("jiancheng", jiancheng);
							System.out.println(">>>>>>简称=="+jiancheng);
						}
					}
				}
				if(map!=null && map.get("jiancheng")!=null && !map.get("jiancheng").equals("")){
					jc=map.get("jiancheng");
				}
				
			}
			//获取当前年
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); 
			Date date=new Date();
			String nian=sdf.format(date).substring(0,4);
			// zihao is compared as text, so "07" and "7" count as different numbers.
			String sql=" 执法检查附件资料 where 字年='"+nian+"' and 字号 !='' and 字号 is not null and 文件名称='"+sqlText(WenShuName)+"' and 地区简称='"+ sqlText(jc)+"' " +
					"and 字号='"+sqlText(zihao)+"'";
			// count(1) returns one aggregate row even when nothing matches, so the usual result is
			// that count, e.g. 0 or 1.
			SoapObject soap3=soaptool.getConnect("spm3cz", "count(1) as number", sql, url);//连接后台返回数据
			if (soap3!=null) {
				int num=soap3.getPropertyCount();//查询结果行数
				//查询出的结果每条数据
				if(num>0){
					for (int i = 0; i < num; i++) {
						map=new HashMap<String, String>();
						SoapObject soap2 = (SoapObject) soap3.getProperty(i);
						//查询结果每行数据
						String zh = WebServiceTool.getAttribute(soap2, "number");
						map.put("zh", zh);
						list2.add(map);
					}
					// Parses the count read from the number column; the else branches only apply
					// when no row or no response comes back.
					return Integer.parseInt(list2.get(0).get("zh"));
				}else{
					return 0;
				}
			}else{
				return 0;
			}
		} 
}
