/*
 * Fetches records from a remote database through SoapTool.getConnect and flattens them into lists
 * of string maps for callers. Each query method builds a column list and a FROM/WHERE text, then
 * sends both with the url. Where a method builds the WHERE clause itself, caller values go through
 * escapeLiteral and are wrapped in single quotes. It then walks the returned SoapObject, where
 * each top-level property is one row, and copies chosen columns into HashMaps under short fixed
 * keys. Column values are read only through getAttribute, which turns missing or empty values into
 * empty strings. Results are written into the shared static fields list (or list2) and map, and a
 * null reply yields an empty list rather than null.
 */
package com.veltavio.lygsafe.crashManager.honest.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WsGetCompany {
	/**
	 * Result list shared by every query method except getCount. Each of them replaces it with a
	 * new ArrayList at its start, so the field points only at the list from the latest call, while
	 * earlier callers keep their own reference.
	 */
	private static List<HashMap<String,String>> list;
	/**
	 * Result list used only by getCount, kept apart from list so a count query does not replace
	 * the field that the other queries fill.
	 */
	private static List<HashMap<String,String>> list2;
	/**
	 * Row map reused as a scratch field by all query methods. It is reassigned to a fresh HashMap
	 * before each row is filled, so the maps added to a list are separate instances.
	 */
	private static HashMap<String,String> map;
	//查询单位名称及ID
	public static List<HashMap<String,String>> getDwName(String sql,String url){
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String,String>>();
		SoapObject result = soaptool.getConnect("spm3cz", "*",sql , url);
		//		下面对查询结果进行解析
		if(result != null){
			// Each top-level property of the reply is one row, cast to a SoapObject whose named
			// properties are the columns.
			int num = result.getPropertyCount();//num记录行数
			for(int i=0;i<num;i++){
				map = new HashMap<String,String>();
				SoapObject soap = (SoapObject)result.getProperty(i);
				String dwmc = getAttribute(soap,"单位名称").toString();//列名
				// getAttribute already turns absent, empty and anyType{} values into an empty
				// string, so the extra test here also drops the literal text null. A row that
				// fails the test has no dwmc key at all, so a caller's get returns null rather
				// than an empty string.
				if(dwmc != null && !dwmc.equals("") && !dwmc.equals("null") && !dwmc.equals("anyType{}"))
				{
					map.put("dwmc",dwmc);
				}
				// Unlike dwmc, id and dwdm are stored even when they are empty.
				String id = getAttribute(soap,"id").toString();//列名
				map.put("id",id);
				String dwdm = getAttribute(soap,"单位代码").toString();//列名
				map.put("dwdm",dwdm);
				list.add(map);
			}
			return list;
		}else{
			return list;
		}
	}
	
  //查询总条数
	public static List<HashMap<String,String>> getCount(String sql,String url){
		SoapTool soaptool = SoapTool.getSoapTool();
		list2 = new ArrayList<HashMap<String,String>>();
		SoapObject result = soaptool.getConnect("spm3cz", "count(*) as count",sql , url);
//		下面对查询结果进行解析
		if(result != null){
			int num = result.getPropertyCount();//num记录行数
			
			for(int i=0;i<num;i++){
				map = new HashMap<String,String>();
				SoapObject soap = (SoapObject)result.getProperty(i);
				String count = getAttribute(soap,"count").toString();//列名
				map.put("count",count);
				list2.add(map);
			}
			return list2;
		}else{
			return list2;
		}
	}
	
	//查询一表单式信息
	public static List<HashMap<String,String>> getCompanyInfo(String id,String url){
			SoapTool soaptool = SoapTool.getSoapTool();
			list = new ArrayList<HashMap<String,String>>();
			// The b, c and d joins contribute only their 名称 columns, aliased 区县名称, 街道名称 and 村名称 so
			// the three same-named columns can be told apart. The two validity dates are formatted
			// by CONVERT style 23 into yyyy-mm-dd text and read back under the aliases ending in
			// 1.
			String ziduan = "a.*,b.名称 as 区县名称,c.名称 as 街道名称,d.名称 as 村名称,e.统一社会信用代码,e.工商营业执照号,e.注册资本单位,e.上年固定资产净值,e.邮政编码,e.经济类型,e.经度,e.纬度,e.安全生产标准化等级,CONVERT(varchar(100), 标准化有效期起始日, 23) as 标准化有效期起始日1,CONVERT(varchar(100), 标准化有效期终止日, 23) as 标准化有效期终止日1";
			// All joins are left joins, so a record whose district, street, village or unit code
			// has no match is still returned. Its joined columns come back empty, and getAttribute
			// stores empty strings for them.
			String sql = "企业一表单式  as a left join 区县代码 as b on a.企业地址所在区县=b.区县代码 left join 街道代码 as c on a.企业地址所在街道=c.街道代码 left join 村代码 as d on a.企业地址所在村委=d.村代码 left join 单位概况 as e on a.单位代码=e.单位代码  where id='"+escapeLiteral(id)+"'";
			SoapObject result = soaptool.getConnect("spm3cz", ziduan,sql , url);
			//下面对查询结果进行解析
			if(result != null){
				int num = result.getPropertyCount();//num记录行数
				for(int i=0;i<num;i++){
					map = new HashMap<String,String>();
					SoapObject soap = (SoapObject)result.getProperty(i);
					// Callers read the values back by these fixed short keys. Every column below
					// is stored whether or not it has a value, so each map carries all the keys.
					String dwdm = getAttribute(soap,"单位代码").toString();//列名
						map.put("dwdm",dwdm);
					String dwmc = getAttribute(soap,"单位名称").toString();//列名
						map.put("dwmc",dwmc);
					
					String quxian = getAttribute(soap,"区县名称").toString();//列名
						map.put("quxian",quxian);
					
					String jiedao = getAttribute(soap,"街道名称").toString();//列名
						map.put("jiedao",jiedao);
					
					String cun = getAttribute(soap,"村名称").toString();//列名
						map.put("cun",cun);
					
					String dizhi = getAttribute(soap,"企业地址").toString();//列名
						map.put("dizhi",dizhi);
					String zczb = getAttribute(soap,"企业注册资本").toString();//列名
						map.put("zczb",zczb);
					
					String zczbdw = getAttribute(soap,"注册资本单位").toString();//列名
						map.put("zczbdw",zczbdw);
					
					String yysr = getAttribute(soap,"营业收入").toString();//列名
						map.put("yysr",yysr);
					String zdmj = getAttribute(soap,"生产厂区占地面积").toString();//列名
						map.put("zdmj",zdmj);
					
					String jzmj = getAttribute(soap,"建筑面积").toString();//列名
						map.put("jzmj",jzmj);
					String snjcz = getAttribute(soap,"上年固定资产净值").toString();//列名
						map.put("snjcz",snjcz);
					String yzbm = getAttribute(soap,"邮政编码").toString();//列名
						map.put("yzbm",yzbm);
					String zcze = getAttribute(soap,"资产总额").toString();//列名
					map.put("zcze",zcze);
					String jjlx = getAttribute(soap,"经济类型").toString();//列名
						map.put("jjlx",jjlx);
					String jd = getAttribute(soap,"经度").toString();//列名
						map.put("jd",jd);
					String wd = getAttribute(soap,"纬度").toString();//列名
						map.put("wd",wd);
					String hydl = getAttribute(soap,"所属行业大类").toString();//列名
					map.put("hydl",hydl);
					
					String hyzhongl = getAttribute(soap,"所属行业中类").toString();//列名
					map.put("hyzhongl",hyzhongl);
					
					String hyxl = getAttribute(soap,"所属行业小类").toString();//列名
					map.put("hyxl",hyxl);
					
					String hyzil = getAttribute(soap,"所属行业子类").toString();//列名
					map.put("hyzil",hyzil);
					
					String jyfw = getAttribute(soap,"经营范围").toString();//列名
						map.put("jyfw",jyfw);
					
					String zyscgy = getAttribute(soap,"主要生产工艺").toString();//列名
						map.put("zyscgy",zyscgy);
					
					String cfxz = getAttribute(soap,"厂房性质").toString();//列名
						map.put("cfxz",cfxz);
					
					String shtyxydm = getAttribute(soap,"统一社会信用代码").toString();//列名
						map.put("shtyxydm",shtyxydm);
					
					String gsyyzzbh = getAttribute(soap,"工商营业执照号").toString();//列名
						map.put("gsyyzzbh",gsyyzzbh);
					
					String ycdz = getAttribute(soap,"是否存在一厂多照").toString();//列名
						map.put("ycdz",ycdz);
					
					String fddbr = getAttribute(soap,"法定代表人").toString();//列名
						map.put("fddbr",fddbr);
					
					String frsj = getAttribute(soap,"法定代表人手机").toString();//列名
						map.put("frsj",frsj);
					
					String zyfzr = getAttribute(soap,"主要负责人").toString();//列名
						map.put("zyfzr",zyfzr);
					
					String zyfzrsj = getAttribute(soap,"主要负责人手机").toString();//列名
						map.put("zyfzrsj",zyfzrsj);
					
					String aqscglry = getAttribute(soap,"安全生产管理人员").toString();//列名
						map.put("aqscglry",aqscglry);
					
					String agsj = getAttribute(soap,"安全生产管理人员手机").toString();//列名
						map.put("agsj",agsj);
					
					String cyry = getAttribute(soap,"从业人员总数").toString();//列名
						map.put("cyry",cyry);
					
					String sczg = getAttribute(soap,"生产职工总数").toString();//列名
						map.put("sczg",sczg);
					
					String sfgljg = getAttribute(soap,"是否配备管理机构").toString();//列名
						map.put("sfgljg",sfgljg);
					
					String gljgmc = getAttribute(soap,"安全生产机构管理名称").toString();//列名
						map.put("gljgmc",gljgmc);
					
					String zzrs = getAttribute(soap,"安全管理人员专职").toString();//列名
						map.put("zzrs",zzrs);
					
					String jzrs = getAttribute(soap,"安全管理人员兼职").toString();//列名
						map.put("jzrs",jzrs);
					
					
					String sfzxzj = getAttribute(soap,"安全总监执行").toString();//列名
						map.put("sfzxzj",sfzxzj);
					
					String aqzjxm = getAttribute(soap,"安全总监执行人员").toString();//列名
						map.put("aqzjxm",aqzjxm);
					
					String bzhdj = getAttribute(soap,"安全生产标准化等级").toString();//列名
						map.put("bzhdj",bzhdj);
					
					
					// Reads the formatted aliases rather than any raw date columns, so these
					// values arrive as date text without a time part.
					String yxqks = getAttribute(soap,"标准化有效期起始日1").toString();//列名
						map.put("yxqks",yxqks);
					
					String yxqzz = getAttribute(soap,"标准化有效期终止日1").toString();//列名
						map.put("yxqzz",yxqzz);
					
					String sfsts = getAttribute(soap,"是否存在三同时信息").toString();//列名
						map.put("sfsts",sfsts);
					
					String sfrlryy = getAttribute(soap,"是否列入化工行业").toString();//列名
						map.put("sfrlryy",sfrlryy);
					
					String sfwhp = getAttribute(soap,"是否使用危化品").toString();//列名
						map.put("sfwhp",sfwhp);
					
					String sfcg = getAttribute(soap,"是否存在危化品储罐").toString();//列名
						map.put("sfcg",sfcg);
					
					
					String sfczck = getAttribute(soap,"是否存在危化品仓库").toString();//列名
						map.put("sfczck",sfczck);
					
					
					String sfssgd = getAttribute(soap,"是否存在危化品输送管道").toString();//列名
						map.put("sfssgd",sfssgd);
					
					
					String sfzd = getAttribute(soap,"是否存在重大危险源").toString();//列名
						map.put("sfzd",sfzd);
					
					String sfhggy = getAttribute(soap,"是否涉及危险工艺").toString();//列名
						map.put("sfhggy",sfhggy);
					
					
					String sfczwxzy = getAttribute(soap,"是否存在危险作业").toString();//列名
						map.put("sfczwxzy",sfczwxzy);
					
					String sjwxzy = getAttribute(soap,"涉及危险作业").toString();//列名
						map.put("sjwxzy",sjwxzy);
					
					String qyfxdj = getAttribute(soap,"风险等级").toString();//列名
						map.put("qyfxdj",qyfxdj);
					
					String sftzzyry = getAttribute(soap,"是否存在危险化学品特种作业").toString();//列名
						map.put("sftzzyry",sftzzyry);
					
					String sffssg = getAttribute(soap,"是否发生过危化品事故").toString();//列名
						map.put("sffssg",sffssg);
					
					String sfyxkj = getAttribute(soap,"是否存在有限空间").toString();//列名
						map.put("sfyxkj",sfyxkj);
					
					String sfsazl = getAttribute(soap,"是否涉氨制冷").toString();//列名
						map.put("sfsazl",sfsazl);
					
					String sfkrfc = getAttribute(soap,"是否涉及可燃粉尘").toString();//列名
						map.put("sfkrfc",sfkrfc);
					
					String sfjsyl = getAttribute(soap,"是否涉及金属冶炼").toString();//列名
						map.put("sfjsyl",sfjsyl);
					
					String sftzzy = getAttribute(soap,"是否存在特种作业").toString();//列名
						map.put("sftzzy",sftzzy);
					
					
					String sbr = getAttribute(soap,"经办人").toString();//列名
						map.put("sbr",sbr);
					
					
					String sbrsj = getAttribute(soap,"经办人手机").toString();//列名
						map.put("sbrsj",sbrsj);
					
					
					String sbtx = getAttribute(soap,"申报提醒").toString();//列名
						map.put("sbtx",sbtx);
					
					String jghydl = getAttribute(soap,"监管行业大类").toString();//列名
						map.put("jghydl",jghydl);
					
					String jghyxl = getAttribute(soap,"监管行业小类").toString();//列名
						map.put("jghyxl",jghyxl);
					
					
					String bdwxzy = getAttribute(soap,"涉及八大危险作业").toString();//列名
						map.put("bdwxzy",bdwxzy);
					
			
					String sfwxzy = getAttribute(soap,"是否存在工贸危险作业").toString();//列名
						map.put("sfwxzy",sfwxzy);
					
					String gmwxzynr = getAttribute(soap,"工贸危险作业内容").toString();//列名
						map.put("gmwxzynr",gmwxzynr);
					
					
					String tzzygz = getAttribute(soap,"特种作业工种").toString();//列名
						map.put("tzzygz",tzzygz);
					
					// The attachment path columns are copied as returned, with no checks on their
					// form.
					String yyzzfj = getAttribute(soap,"营业执照附件路径").toString();//列名
						map.put("yyzzfj",yyzzfj);
					String cnsfj = getAttribute(soap,"承诺书附件路径").toString();//列名
						map.put("cnsfj",cnsfj);
					list.add(map);
				}
				return list;
			}else{
				return list;
			}
	}
	
	//查询国标行业分类
	public static List<HashMap<String,String>> getHYFL(String code,String url){
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String,String>>();
		// code is escaped before it is placed inside the quotes, so a single quote in it stays
		// part of the literal instead of ending it.
		String sql = "国民经济行业分类 where 代码='"+escapeLiteral(code)+"'";
		SoapObject result = soaptool.getConnect("spm3cz", "名称", sql, url);
		if(result != null){
			int num = result.getPropertyCount();//num记录行数
			for(int i=0;i<num;i++){
				map = new HashMap<String,String>();
				SoapObject soap = (SoapObject)result.getProperty(i);
				String sshy = getAttribute(soap,"名称").toString();//列名
					map.put("sshy",sshy);
				list.add(map);
			}
			return list;
		}else{
			return list;
		}
	}
	
	
	//查询一厂多照信息
		public static List<HashMap<String,String>> getYCDZ(String id,String url){
			SoapTool soaptool = SoapTool.getSoapTool();
			list = new ArrayList<HashMap<String,String>>();
			String sql = "企业一表单式一厂多照 where 企业一表单式id='"+escapeLiteral(id)+"'";
			SoapObject result = soaptool.getConnect("spm3cz", "id,企业名称,法人代表,营业执照路径", sql, url);
			if(result != null){
				int num = result.getPropertyCount();//num记录行数
				for(int i=0;i<num;i++){
					
					map = new HashMap<String,String>();
					SoapObject soap = (SoapObject)result.getProperty(i);
					String ycdz_id = getAttribute(soap,"id").toString();//列名
						map.put("ycdz_id",ycdz_id);
					String ycdz_qymc = getAttribute(soap,"企业名称").toString();//列名
						map.put("ycdz_qymc",ycdz_qymc);
					String ycdz_dbr = getAttribute(soap,"法人代表").toString();//列名
						map.put("ycdz_dbr",ycdz_dbr);
					String ycdz_yyzzlj = getAttribute(soap,"营业执照路径").toString();//列名
						map.put("ycdz_yyzzlj",ycdz_yyzzlj);
					list.add(map);
				}
				return list;
			}else{
				return list;
			}
		}
	
	
	//查询主管部门序列号
	public static List<HashMap<String,String>> getZGXLH(String dwdm,String url){
			SoapTool soaptool = SoapTool.getSoapTool();
			list = new ArrayList<HashMap<String,String>>();
			String sql = "单位概况 where 单位代码='"+escapeLiteral(dwdm)+"'";
			SoapObject result = soaptool.getConnect("spm3cz", "主管单位序列号", sql, url);
			if(result != null){
				int num = result.getPropertyCount();//num记录行数
				for(int i=0;i<num;i++){
					map = new HashMap<String,String>();
					SoapObject soap = (SoapObject)result.getProperty(i);
					String zgdwxlh = getAttribute(soap,"主管单位序列号").toString();//列名
						map.put("zgdwxlh",zgdwxlh);
					list.add(map);
				}
				return list;
			}else{
				return list;
			}
	}
	
	
	//主要负责人合格证书信息
		public static List<HashMap<String,String>> getZYFZRHGZS(String dwdm,String dwxlh,String url){
				SoapTool soaptool = SoapTool.getSoapTool();
				list = new ArrayList<HashMap<String,String>>();
				// The year test keeps a certificate while the current year is at most its 考核日期
				// year plus one: a certificate assessed in year Y is listed in Y and Y+1 and
				// dropped from Y+2 on. The two code tests are joined by or inside parentheses, so
				// the and conditions apply to a match on either code.
				String sql = "教育培训证书 where (单位代码='"+escapeLiteral(dwdm)+"'or 单位代码='"+escapeLiteral(dwxlh)+"') and 资格类型='主要负责人' and DateName(year,GetDate())<=DateName(year,考核日期)+1 and 证书状态='现用证'";
				SoapObject result = soaptool.getConnect("spm3cz", "id,姓名,证号编号,单位类型,资格类型,考核日期", sql, url);
				if(result != null){
					int num = result.getPropertyCount();//num记录行数
					for(int i=0;i<num;i++){
						map = new HashMap<String,String>();
						SoapObject soap = (SoapObject)result.getProperty(i);
						String id = getAttribute(soap,"id").toString();//列名
							map.put("id",id);
						String name = getAttribute(soap,"姓名").toString();//列名
							map.put("name",name);
						String zsbh = getAttribute(soap,"证号编号").toString();//列名
							map.put("zsbh",zsbh);
						list.add(map);
					}
					// Prints the full result to standard output before returning; this happens
					// only when a reply was received.
					System.out.println("ddddddd喝个证书="+list);
					return list;
				}else{
					return list;
				}
		}
	
		//安管人员合格证书信息
		public static List<HashMap<String,String>> getAGRYHGZS(String dwdm,String dwxlh,String url){
				SoapTool soaptool = SoapTool.getSoapTool();
				list = new ArrayList<HashMap<String,String>>();
				String sql = "教育培训证书 where (单位代码='"+escapeLiteral(dwdm)+"'or 单位代码='"+escapeLiteral(dwxlh)+"') and 资格类型='安全生产管理人员' and DateName(year,GetDate())<=DateName(year,考核日期)+1 and 证书状态='现用证'";
				SoapObject result = soaptool.getConnect("spm3cz", "id,姓名,证号编号,单位类型,资格类型,考核日期", sql, url);
				if(result != null){
					int num = result.getPropertyCount();//num记录行数
					for(int i=0;i<num;i++){
						map = new HashMap<String,String>();
						SoapObject soap = (SoapObject)result.getProperty(i);
						String id = getAttribute(soap,"id").toString();//列名
							map.put("id",id);
						String name = getAttribute(soap,"姓名").toString();//列名
							map.put("name",name);
						String zsbh = getAttribute(soap,"证号编号").toString();//列名
							map.put("zsbh",zsbh);
						list.add(map);
					}
					return list;
				}else{
					return list;
				}
		}
		
		//查询相关备案信息
		public static List<HashMap<String,String>> getXZXKBAXX(String id,String url){
				SoapTool soaptool = SoapTool.getSoapTool();
				list = new ArrayList<HashMap<String,String>>();
				String sql = "企业一表单式证书备案 where 企业一表单式id='"+escapeLiteral(id)+"'";
				SoapObject result = soaptool.getConnect("spm3cz", "*", sql, url);
				if(result != null){
					int num = result.getPropertyCount();//num记录行数
					for(int i=0;i<num;i++){
						map = new HashMap<String,String>();
						SoapObject soap = (SoapObject)result.getProperty(i);
						String infoId = getAttribute(soap,"id").toString();//证书信息id
							map.put("infoId",infoId);
						String zsmc = getAttribute(soap,"证书名称").toString();//证书名称
							map.put("zsmc",zsmc);
						String fjlj = getAttribute(soap,"证书附件路径").toString();//证书附件路径
							map.put("fjlj",fjlj);
						list.add(map);
					}
					return list;
				}else{
					return list;
				}
		}
		
		
		//查询应急管理备案证明信息
				public static List<HashMap<String,String>> getYJGL(String dwdm,String url){
						SoapTool soaptool = SoapTool.getSoapTool();
						list = new ArrayList<HashMap<String,String>>();
						String sql = "v_yabazm where 单位代码='"+escapeLiteral(dwdm)+"' and 生成日期 is not null and 证书状态='现用证'";
						SoapObject result = soaptool.getConnect("spm3cz", "*", sql, url);
						if(result != null){
							int num = result.getPropertyCount();//num记录行数
							for(int i=0;i<num;i++){
								map = new HashMap<String,String>();
								SoapObject soap = (SoapObject)result.getProperty(i);
								String id = getAttribute(soap,"id").toString();//id
								map.put("id",id);
								String qu = getAttribute(soap,"区").toString();//区
								map.put("qu",qu);
								String bawh = getAttribute(soap,"备案文号").toString();//备案文号
								map.put("bawh",bawh);
								String zi = getAttribute(soap,"字").toString();//字
								map.put("zi",zi);
								String bh = getAttribute(soap,"编号").toString();//编号
								map.put("bh",bh);
								list.add(map);
							}
							return list;
						}else{
							return list;
						}
				}

		//查询安全生产标准化证书信息
		public static List<HashMap<String,String>> getZSXX(String dwdm,String url){
				SoapTool soaptool = SoapTool.getSoapTool();
				list = new ArrayList<HashMap<String,String>>();
				String sql = "安全生产标准化证书 where 证书状态='现用证' and 机构代码='"+escapeLiteral(dwdm)+"'";
				SoapObject result = soaptool.getConnect("spm3cz", "id, 企业名称,所在区县,所在乡镇,所属行业,标准化证书编号,发证日期", sql, url);
				if(result != null){
					int num = result.getPropertyCount();//num记录行数
					for(int i=0;i<num;i++){
						map = new HashMap<String,String>();
						SoapObject soap = (SoapObject)result.getProperty(i);
						String id = getAttribute(soap,"id").toString();
						map.put("id",id);
						String zsbh = getAttribute(soap,"标准化证书编号").toString();//列名
						map.put("zsbh",zsbh);
						String hy = getAttribute(soap,"所属行业").toString();//列名
						map.put("hy",hy);
						list.add(map);
					}
					return list;
				}else{
					return list;
				}
		}
		
		//查询安全生产标准化证书信息
		public static List<HashMap<String,String>> getZSXX1(String id,String url){
				SoapTool soaptool = SoapTool.getSoapTool();
				list = new ArrayList<HashMap<String,String>>();
				// right(名称, len(名称)-2) drops the first two characters of the district and street
				// names, so a five-character name keeps its last three. Dates are converted with
				// style 23 to yyyy-mm-dd and read under aliases ending in 1, so they are not
				// confused with the raw columns from a.*.
				String ziduan = "a.*,b.注册地址所在区县,b.注册地址所在街道牌号,CONVERT(varchar(100), 有效期限, 23) as 有效期限1,CONVERT(varchar(100), 发证日期, 23) as 发证日期1,right(c.名称, len(c.名称)-2) as 区县名称,right(d.名称, len(d.名称)-2) as 街道名称";
				// 单位概况 is joined on 机构代码, and the district and street names come from that unit's
				// registered address. Left joins keep the certificate row even when those lookups
				// find nothing.
				String sql = "安全生产标准化证书 a left join 单位概况 b on a.机构代码=b.单位代码   left join 区县代码  as c on b.注册地址所在区县=c.区县代码   left join 街道代码 as d on b.注册地址所在街道牌号=d.街道代码 where a.id='"+escapeLiteral(id)+"'";
				SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql, url);
				if(result != null){
					int num = result.getPropertyCount();//num记录行数
					for(int i=0;i<num;i++){
						map = new HashMap<String,String>();
						SoapObject soap = (SoapObject)result.getProperty(i);
						String dwmc = getAttribute(soap,"企业名称").toString();
						map.put("dwmc",dwmc);
						String szqx = getAttribute(soap,"区县名称").toString();//列名
						map.put("szqx",szqx);
						String szxz = getAttribute(soap,"街道名称").toString();//列名
						map.put("szxz",szxz);
						String bzhdj = getAttribute(soap,"标准化等级").toString();//列名
						map.put("bzhdj",bzhdj);
						
						String zsbh = getAttribute(soap,"标准化证书编号").toString();//列名
						map.put("zsbh",zsbh);
						
						String sshy = getAttribute(soap,"所属行业").toString();//列名
						map.put("sshy",sshy);
						
						String sszy = getAttribute(soap,"所属专业").toString();//列名
						map.put("sszy",sszy);
						
						String pszzdw = getAttribute(soap,"评审组织单位名称").toString();//列名
						map.put("pszzdw",pszzdw);
						
						String psdw = getAttribute(soap,"评审单位名称").toString();//列名
						map.put("psdw",psdw);
						String fzdw = getAttribute(soap,"证书颁发单位名称").toString();//列名
						map.put("fzdw",fzdw);
						String yxqx = getAttribute(soap,"有效期限1").toString();//列名
						map.put("yxqx",yxqx);
						String fzrq = getAttribute(soap,"发证日期1").toString();//列名
						map.put("fzrq",fzrq);
						
						
						list.add(map);
					}
					return list;
				}else{
					return list;
				}
		}
		
		//查询化工行业大类和小类
				public static List<HashMap<String,String>> getHGHYXX(String id,String url){
						SoapTool soaptool = SoapTool.getSoapTool();
						list = new ArrayList<HashMap<String,String>>();
						String sql = "企业一表单式 where id ='"+escapeLiteral(id)+"'";
						SoapObject result = soaptool.getConnect("spm3cz", "化工行业大类,化工行业小类", sql, url);
						if(result != null){
							String[] dls = null ;
							String[] xls = null;
							int num = result.getPropertyCount();//num记录行数
							for(int i=0;i<num;i++)
							{
								SoapObject soap = (SoapObject)result.getProperty(i);
								String hghydl = getAttribute(soap,"化工行业大类").toString();//列名
								String hghyxl = getAttribute(soap,"化工行业小类").toString();//列名
								// Worked example: 大类 A,B and 小类 x;y;z give the pairs (A,x), (B,y)
								// and ("",z). The loop runs over the minor classes, so major
								// classes beyond their count are dropped. If both columns are
								// empty, split returns one empty element, and a single pair of
								// empty strings is added.
								dls=hghydl.split(",");
								xls=hghyxl.split(";");
								for(int j=0;j<xls.length;j++)
								{
									map = new HashMap<String,String>();
									// The index is guarded because the major list may be shorter
									// than the minor list.
									map.put("hghydl", j < dls.length ? dls[j] : "");
									map.put("hghyxl", xls[j]);
									list.add(map);		
								}
							}
							return list;
						}else{
							return list;
						}
				}
		
		//使用危化品信息
		public static List<HashMap<String,String>> getJGWHP(String dwdm,String url){
			SoapTool soaptool = SoapTool.getSoapTool();
			list = new ArrayList<HashMap<String,String>>();
			List<HashMap<String,String>> list1 = new ArrayList<HashMap<String,String>>();
			String sql = "化工生产企业主要负责人安全生产履职情况报告 a left join 单位概况 b on a.单位代码=b.单位代码 where a.申报状态='准予备案'";
			sql += " and a.是否涉及危化品='1' and a.单位代码='" + escapeLiteral(dwdm) + "' order by 送达时间 desc";
			// top 1 is sent as part of the column list. Together with the order by 送达时间 desc at
			// the end of sql, this means only the latest approved report's id comes back.
			SoapObject result = soaptool.getConnect("spm3cz", "top 1  a.id", sql, url);
			if(result != null){
				int num = result.getPropertyCount();//num记录行数
				for(int i=0;i<num;i++){
					map = new HashMap<String,String>();
					SoapObject soap = (SoapObject)result.getProperty(i);
					String id = getAttribute(soap,"id").toString();//列名
					map.put("id",id);
					list1.add(map);
				}
				// When no approved report is found, the second query is skipped and the empty list
				// is returned. Only the first id in list1 is used, and list1 itself is never
				// returned.
				if (num > 0) {
					// Prints the chosen report id to standard output.
					System.out.println("dddddddd=="+list1.get(0).get("id"));
					// Child rows are matched by sqbid, and the left join to emergencyrescue
					// supplies name and cnnum for each chemical. A row with no match there gets
					// empty whpmc and bh.
					String sql02 = "化工生产企业主要负责人安全生产履职情况报告_危化品 a left join emergencyrescue b on a.危化品表id=b.cid where a.sqbid='"+escapeLiteral(list1.get(0).get("id"))+"'";
					SoapObject result02 = soaptool.getConnect("spm3cz", "a.*,b.name,b.cnnum", sql02, url);
					// A null reply to the second query leaves the list empty, even though a report
					// was found.
					if(result02 != null){
						int num02 = result02.getPropertyCount();//num02记录行数
						for(int i=0;i<num02;i++){
							map = new HashMap<String,String>();
							SoapObject soap = (SoapObject)result02.getProperty(i);
							String whpmc = getAttribute(soap,"name").toString();//危险品名称
								map.put("whpmc",whpmc);
							String bh = getAttribute(soap,"cnnum").toString();//编号
								map.put("bh",bh);
							String zdccl = getAttribute(soap,"最大储存量").toString();//最大储存量
							map.put("zdccl",zdccl);
							list.add(map);
						}
					}
				}
				return list;
			}else{
				return list;
			}
		}
		
		//危险化工工艺信息
		public static List<HashMap<String,String>> getWXHGGY(String dwdm,String url){
			SoapTool soaptool = SoapTool.getSoapTool();
			list = new ArrayList<HashMap<String,String>>();
			List<HashMap<String,String>> list1 = new ArrayList<HashMap<String,String>>();
			String sql = "化工生产企业主要负责人安全生产履职情况报告 a left join 单位概况 b on a.单位代码=b.单位代码 where a.申报状态='准予备案'";
			sql += " and a.是否涉及危化品='1' and a.单位代码='" + escapeLiteral(dwdm) + "' order by 送达时间 desc";
			SoapObject result = soaptool.getConnect("spm3cz", "top 1  a.id", sql, url);
			if(result != null){
				int num = result.getPropertyCount();//num记录行数
				for(int i=0;i<num;i++){
					map = new HashMap<String,String>();
					SoapObject soap = (SoapObject)result.getProperty(i);
					String id = getAttribute(soap,"id").toString();//列名
					map.put("id",id);
					list1.add(map);
				}
				if (num > 0) {
					String sql02 = "化工生产企业主要负责人安全生产履职情况报告_工艺 a left join 重点监管危险化工工艺 b on a.工艺表id=b.id where a.sqbid='"+ escapeLiteral(list1.get(0).get("id"))+"'";
					// 完成时间 is returned as yyyy-mm-dd text under the alias 完成时间1, which the loop
					// reads instead of the raw column.
					SoapObject result02 = soaptool.getConnect("spm3cz", "a.*,CONVERT(varchar(100), 完成时间, 23) as 完成时间1,b.工艺名称", sql02, url);
					if(result02 != null){
						int num02 = result02.getPropertyCount();//num02记录行数
						for(int i=0;i<num02;i++){
							map = new HashMap<String,String>();
							SoapObject soap = (SoapObject)result02.getProperty(i);
							String wxgymc = getAttribute(soap,"工艺名称").toString();//工艺名称
								map.put("wxgymc",wxgymc);
							String gwczrs = getAttribute(soap,"岗位操作人数").toString();//岗位操作人数
								map.put("gwczrs",gwczrs);
							String ts = getAttribute(soap,"套数").toString();//套数
								map.put("ts",ts);
							String wcsj = getAttribute(soap,"完成时间1").toString();//完成时间
								map.put("wcsj",wcsj);
							list.add(map);
						}
					}
				}
				return list;
			}else{
				return list;
			}
		}
		
	//查询审核记录
	public static List<HashMap<String,String>> getSHJG(String id,String url){
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String,String>>();
		String sql = "企业一表单式审核记录   where 申请表id='"+escapeLiteral(id)+"'";
		SoapObject result = soaptool.getConnect("spm3cz", "*,CONVERT(varchar(100), 审核时间, 23) as 审核时间1", sql, url);
		//下面对查询结果进行解析
		if(result != null){
			int num = result.getPropertyCount();//num记录行数
			for(int i=0;i<num;i++){
				map = new HashMap<String,String>();
				SoapObject soap = (SoapObject)result.getProperty(i);
				String shsj = getAttribute(soap,"审核时间1").toString();//列名
					map.put("shsj",shsj);
				String shry = getAttribute(soap,"审核人员").toString();//列名
					map.put("shry",shry);
				String shjg = getAttribute(soap,"审核结果").toString();//列名
					map.put("shjg",shjg);
				list.add(map);
			}
			return list;
		}else{
			return list;
		}
	    }
	
	//查询危险源备案证明
	public static List<HashMap<String,String>> getWXY(String dwdm,String url){
			SoapTool soaptool = SoapTool.getSoapTool();
			list = new ArrayList<HashMap<String,String>>();
			// The server builds the number by concatenation. With 区 X, 字 Y, 备案文号 12 and 编号
			// 0001234, right(编号,5) keeps 01234, so 备案号 becomes X安预案备(Y)1201234.
			String ziduan = "a.id,a.申请表id,a.区+'安预案备('+a.字+')'+a.备案文号+right(a.编号,5) as 备案号";
			// The filters on 申请书类型 and 单位代码 sit in the inner join condition, which for inner joins
			// filters rows the same way a where clause would. The text appended next continues
			// that same condition.
			String sql = "职业危害准予备案回执 as a inner join 危化品从业单位重大危险源备案 as b on a.申请表id=b.备案id inner join 单位概况 as c on a.单位代码=c.单位代码 and a.申请书类型='重大危险源' and a.单位代码='"+escapeLiteral(dwdm)+"'";
			sql += " and a.生成日期 is not null and a.证书状态='现用证'";
			SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql, url);
			if(result != null){
				int num = result.getPropertyCount();//num记录行数
				for(int i=0;i<num;i++){
				map = new HashMap<String,String>();
				SoapObject soap = (SoapObject)result.getProperty(i);
				String bah = getAttribute(soap,"备案号").toString();//列名
					map.put("bah",bah);
				list.add(map);
				}
				return list;
			}else{
				return list;
			}
	}
	
	//查询职业病危害登记表
	public static List<HashMap<String,String>> getZYB(String dwdm,String url){
			SoapTool soaptool = SoapTool.getSoapTool();
			list = new ArrayList<HashMap<String,String>>();
			// substring(申请类型,0,2) starts before the first character, so SQL Server returns only
			// the first character: a type AB yields A. With 区 X, 字 Y and 编号 7, the number reads
			// （X)安职A(Y)第7号.
			String ziduan = "a.id,a.申请表id,'（'+a.区+')安职'+substring(a.申请类型,0,2)+'('+a.字+')第'+a.编号+'号' as 备案编号,a.申请书类型";
			// Both the new and the change application types count. Only rows with a 生成日期 and
			// status 现用证 for the given unit are returned.
			String sql = "职业危害准予备案回执 as a inner join 职业危害 as b on a.申请表id=b.id and (a.申请书类型='职业危害备案申请' or a.申请书类型='职业危害备案变更申请') and a.生成日期 is not null and a.证书状态='现用证' and a.单位代码='"+escapeLiteral(dwdm)+"'";
			SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql, url);
//			 下面对查询结果进行解析
			if(result != null){
				int num = result.getPropertyCount();//num记录行数
				for(int i=0;i<num;i++){
				map = new HashMap<String,String>();
				SoapObject soap = (SoapObject)result.getProperty(i);
				String bah = getAttribute(soap,"备案编号").toString();//列名
					map.put("bah",bah);
				list.add(map);
				}
				return list;
			}else{
				return list;
			}
	}
	
	
	/*
	 * 字符串常量中的单引号转义
	 */
	private static String escapeLiteral(String value){
		// Doubles each single quote so the value stays one SQL string literal, turning a'b into
		// a''b. null passes through unchanged, and concatenating it inserts the text null into the
		// query.
		return value == null ? null : value.replace("'", "''");
	}
	
	/*
	 * 将返回的数据转换为需要的类型和空的判断
	 */
	public static String getAttribute(SoapObject soap,String name){
		
		// Never returns null: every path below ends with either the property's text or an empty
		// string. This is why callers call toString on the result without a check.
		String qiyeyuan;
	 try {
		 
		 // If the property value is null, toString throws, and the catch below turns that into an
		 // empty string, as it does for any other exception raised while reading the property.
		 qiyeyuan = soap.getProperty(name).toString();
		
			// The text anyType{} is treated like an empty value, so columns that come back as that
			// text read as empty strings.
			if(qiyeyuan != null && !qiyeyuan.equals("") && !qiyeyuan.equals("anyType{}"))
			{
				
			}else{
				qiyeyuan = "";
			}
	} catch (Exception e) {
		qiyeyuan = "";
	}
		
		return qiyeyuan;
	}
	
}
