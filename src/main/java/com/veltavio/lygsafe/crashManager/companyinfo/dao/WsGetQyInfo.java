/*
 * Fetches company records and lookup lists from a SOAP data service and flattens each returned row
 * into a HashMap with short string keys. Every public method builds a query text and passes it,
 * with a column list and the url, to SoapTool.getConnect. It then walks the result's properties as
 * rows and reads each column through getAttribute, so absent or empty values become ''. getQyInfo
 * also calls WsGetSsqxInfo and WsGetSsxzInfo to turn district and street codes into names. The
 * static list and map fields get fresh objects on each call, so lists already returned are not
 * changed by later calls to this class.
 */
package com.veltavio.lygsafe.crashManager.companyinfo.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WsGetQyInfo {
	/**
	 * Holds the list returned by the latest call; each public method here points it at a fresh
	 * ArrayList before querying, so it is only scratch shared between calls.
	 */
	private static List<HashMap<String, String>> list ;
    private static HashMap<String, String> map;
    /**
     * Scratch list for the second query in getFLfromZL, holding the parent's name rows.
     */
    private static List<HashMap<String, String>> list1 ;
    private static HashMap<String, String> map1;
    //单位列表信息
    public static List<HashMap<String, String>> getQyInfo(String dwmc,String url)
    {
    	// Matches rows by exact 单位名称; escapeSql doubles quotes, so a name like a'b becomes a''b
    	// inside the literal. Each matching row yields one map, so a repeated name gives several
    	// maps and no match gives an empty list.
    	String sql="单位概况 where 单位名称='"+escapeSql(dwmc)+"'";
    	String ziduan="*";
		SoapTool soaptool = SoapTool.getSoapTool();
		 list = new ArrayList<HashMap<String, String>>();
		// A null result leaves the list empty; the list is still returned, never null.
		SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql,url);
		if(result!=null){
			int num = result.getPropertyCount();
			// These locals only carry each value into the map and are overwritten on every row.
			String qiyeming="";//企业名称
			String yyzz="";//营业执照
			String txdz="";//通信地址
			String zcdz="";//注册地址
			String jd="";//经度
			String wd="";//纬度
			String clsj="";//成立时间
			String yzbm="";//邮政编码
			String dwdm="";//统一社会信用代码
			String jjlx="";//经济类型
			String dwlx="";//单位类型
			String dwxz="";//管理机构级别
			String fddbr="";//法定代表人
			String frsj="";//法人手机
			String zyfzr="";//主要负责人
			String fzrsj="";//负责人手机
			String lxr="";//联系人
			String lxsj="";//联系人手机
			String lxdh="";//联系电话
			String tel1="";//法人电话
			String tel2="";//主要负责人办公电话
			String tel3="";//安全负责人电话
			String agrysj="";//单位电话
			String agry="";//单位负责人
			String mjcsmc="";//密集场所名称
			String mjcsrs="";//密集场所人数
			String zczb="";//注册资本
			String zcze="";//资产总额
			String sndsr="";//年销售收入
			String dwcz="";//单位传真
			String email="";
			for (int i = 0; i < num; i++) {
				//把服务器返回的数据，转换成SoapObject 
				map = new HashMap<String, String>();
			    // Each property of the result is one record, itself a SoapObject whose properties
			    // are the columns.
			    SoapObject soap = (SoapObject) result.getProperty(i);
			    //前置单位代码
			    final String dwdm1 =getAttribute(soap,"单位代码").toString();
			    map.put("dwdm1", dwdm1);
			     qiyeming= getAttribute(soap,"填报单位名称").toString();
			     // The unit name is stored under 'zcjg', so callers must read it under that key.
			     map.put("zcjg", qiyeming);
			     yyzz= getAttribute(soap,"工商营业执照号").toString();
			     map.put("yyzz", yyzz);
			    
			     //注册地址
			    		     zcdz= getAttribute(soap,"注册地址").toString();
			    		     map.put("zcdz1", zcdz);
			    		     // District and street codes come back as raw codes; when non-empty,
			    		     // each is replaced by the name in the first row its lookup returns.
			    		     // If a lookup returns no rows, get(0) throws
			    		     // IndexOutOfBoundsException and the whole call fails.
			    		     String zcqx= getAttribute(soap,"所在区县");
			    		     String zcjd= getAttribute(soap,"所在街道牌号");
			    		     if(!zcqx.equals("")){
			    		     zcqx=WsGetSsqxInfo.getSsqxInfo(zcqx,url).get(0).get("ssqx");
			    		     }
			    		     if(!zcjd.equals("")){
			    		    	 // Logs the street code to standard output before the lookup.
			    		    	 System.out.println(">>>>>>所在街道牌号='"+zcjd+"'");
			    		     zcjd=WsGetSsxzInfo.getSsxzInfo(zcjd,url).get(0).get("ssxz");
			    		     }
			    		     map.put("ssqx",zcqx);
			    		     map.put("ssxz",zcjd);
			    	        // The parts are joined with no separator: district name + street name
			    	        // + address; an empty code contributes nothing.
			    	        map.put("zcdz",zcqx+zcjd+zcdz);
			    	        
			    	 //通信地址
			    	        txdz= getAttribute(soap,"注册地址").toString();
			    	        String txqx= getAttribute(soap,"所在区县");
			    	        String txjd= getAttribute(soap,"所在街道牌号");
			    	        if(!txqx.equals("")){
			    	        txqx=WsGetSsqxInfo.getSsqxInfo(txqx,url).get(0).get("ssqx");
			    	        }
			    	        if(!txjd.equals("")){
			    	        	 System.out.println(">>>>>>所在街道牌号='"+txjd+"'");
			    	        txjd=WsGetSsxzInfo.getSsxzInfo(txjd,url).get(0).get("ssxz");
			    	        }
			    	        map.put("ssqx",txqx);
			    	        map.put("ssxz",txjd);
			    	        // Same joining rule as 'zcdz': district name, street name and address
			    	        // with no separator.
			    	        map.put("txdz",txqx+txjd+txdz);
			    	        //经纬度
			     jd= getAttribute(soap,"经度").toString();
			     wd= getAttribute(soap,"纬度").toString();
			     // Combines longitude and latitude into one labelled two-line string; the labels
			     // stay even when both values are empty.
			     map.put("jwd", "经度："+jd+"\n纬度："+wd+"");
			     //成立时间
			     clsj= getAttribute(soap,"成立时间").toString();
			     if(!clsj.equals("")){
			    	 // Keeps only the first ten characters; a non-empty value shorter than ten
			    	 // characters throws StringIndexOutOfBoundsException.
			    	 clsj=clsj.substring(0, 10);
			     }
			     map.put("clsj", clsj);
			     //邮政编码
			     yzbm= getAttribute(soap,"邮政编码").toString();
			     map.put("yzbm", yzbm);
			     //各信息值
			     dwdm= getAttribute(soap,"统一社会信用代码").toString();
			     map.put("dwdm", dwdm);
			     dwlx= getAttribute(soap,"单位类型").toString();
			     map.put("dwlx", dwlx);
			     dwxz= getAttribute(soap,"管理机构级别").toString();
			     map.put("dwxz", dwxz);
			     jjlx= getAttribute(soap,"经济类型").toString();
			     map.put("jjlx", jjlx);
			     fddbr= getAttribute(soap,"法定代表人").toString();
			     map.put("fddbr", fddbr);
			     frsj= getAttribute(soap,"法人手机").toString();
			     map.put("frsj", frsj);
			     tel1= getAttribute(soap,"法人电话").toString();
			     map.put("tel1", tel1);
			     zyfzr= getAttribute(soap,"主要负责人").toString();
			     map.put("zyfzr", zyfzr);
			     fzrsj= getAttribute(soap,"主要负责人手机").toString();
			     map.put("fzrsj", fzrsj);
			     tel2= getAttribute(soap,"主要负责人办公电话").toString();
			     map.put("tel2", tel2);
			     agry= getAttribute(soap,"单位负责人").toString();
			     map.put("agry", agry);
			     agrysj= getAttribute(soap,"单位电话").toString();
			     map.put("agrysj", agrysj);
			     tel3= getAttribute(soap,"安全负责人电话").toString();
			     map.put("tel3", tel3);
			   //监管主行业
			     String zhydl= getAttribute(soap,"监管主行业大类").toString();
				 String zhyfl= getAttribute(soap,"监管主行业小类").toString();
				 // Major and minor category are joined with a space, so two empty columns give " "
				 // rather than ''.
				 map.put("jgzhy",zhydl+" "+zhyfl);
			   //监管副行业
			     String fhydl= getAttribute(soap,"监管副行业大类").toString();
				 String fhyxl= getAttribute(soap,"监管副行业小类").toString();
				 map.put("jgfhy",fhydl+" "+fhyxl);
			     //行业
			     String hydl1= getAttribute(soap,"行业类别").toString();
			     map.put("hydl",hydl1);
			     String hyzl1= getAttribute(soap,"行业大类").toString();
			     map.put("hyzl", hyzl1);
			     String hyxl1= getAttribute(soap,"行业中类").toString();
			     map.put("hyxl", hyxl1);
			     String hyzil1= getAttribute(soap,"行业小类").toString();
			     map.put("hyzil", hyzil1);
			     //密集场所信息
			     mjcsmc= getAttribute(soap,"人员密集场所名称").toString();
			     map.put("mjcsmc", mjcsmc);
			    mjcsrs= getAttribute(soap,"密集场所内人数").toString();
			    map.put("mjcsrs", mjcsrs);
			     //经济信息
				     zczb= getAttribute(soap,"注册资本").toString();
				     map.put("zczb", zczb);
				     zcze= getAttribute(soap,"固定资产总值").toString();
				     map.put("zcze", zcze);
				     sndsr= getAttribute(soap,"年销售收入").toString();
				     map.put("sndsr", sndsr);
			     lxr= getAttribute(soap,"部门联系人").toString();
			     map.put("lxr", lxr);
			     email= getAttribute(soap,"电子信箱").toString();
			     map.put("email", email);
			     lxsj= getAttribute(soap,"部门联系人手机").toString();
			     map.put("lxsj", lxsj);
			     lxdh= getAttribute(soap,"部门联系人电话").toString();
			     map.put("lxdh", lxdh);
			     dwcz=getAttribute(soap,"单位传真").toString();
			     map.put("dwcz", dwcz);
			     // A new map is made for each row, so list entries never share a map.
			     list.add(map);
			}
		}
    	  return list;
    }
    //经济类型
    public static List<HashMap<String, String>> getJJLX(String url)
    {
		SoapTool soaptool = SoapTool.getSoapTool();
		 list = new ArrayList<HashMap<String, String>>();
		// Returns every 经济类型 row ordered by 编号, one map per row holding only the name under
		// 'jjmc'; a null result gives an empty list.
		SoapObject result = soaptool.getConnect("spm3cz", "*", "经济类型  order by 编号",url);
		if(result!=null){
		int num = result.getPropertyCount();
		for (int i = 0; i < num; i++) {
			//把服务器返回的数据，转换成SoapObject
			 map = new HashMap<String, String>();
		    SoapObject soap = (SoapObject) result.getProperty(i);
		     String jjmc = getAttribute(soap,"名称").toString();
		     map.put("jjmc", jjmc);
			    list.add(map);
		}
		}
		return list;
    }
    //单位类型
    public static List<HashMap<String, String>> getDWLX(String fl,String url)
    {
		SoapTool soaptool = SoapTool.getSoapTool();
		String sql="";
		 list = new ArrayList<HashMap<String, String>>();
		sql="企业注册类型 where 1=1 ";
		// An empty fl selects top-level rows whose 父类 is null; any other value selects rows whose
		// 父类 equals fl. A null fl throws NullPointerException here.
		if(fl.equals("")){
		 sql =sql+" and 父类 is null";
		}
		else{
		 sql =sql+" and 父类='"+escapeSql(fl)+"'";	
		}
		// Only 代码 and 名称 are requested; they are stored under 'lxdm' and 'lxmc'.
		SoapObject result = soaptool.getConnect("spm3cz", "代码,名称", sql,url);
		if(result!=null){
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				//把服务器返回的数据，转换成SoapObject
				 map = new HashMap<String, String>();
			    SoapObject soap = (SoapObject) result.getProperty(i);
			   String lxmc = getAttribute(soap,"名称").toString();
			    map.put("lxmc", lxmc);
			    String lxdm = getAttribute(soap,"代码").toString();
			     map.put("lxdm", lxdm);
				    list.add(map);
			}
			}
			return list;
    }
    //单位存否
    public static int getdwcg(String dwmc,String url)
    {
		SoapTool soaptool = SoapTool.getSoapTool();
		 list = new ArrayList<HashMap<String, String>>();
		String sql=" 单位概况  where 单位名称='"+escapeSql(dwmc)+"'";
		// Counts matching rows instead of reading them: 0 when there is no match or no response,
		// and more than 1 when the name appears on several rows.
		SoapObject result = soaptool.getConnect("spm3cz", "单位代码", sql,url);
		int num = 0;
		if(result!=null){
			    num = result.getPropertyCount();
			}
			return num;
    }
    //用小类查父类名称
    public static String getFLfromZL(String xl,String url)
    {
		SoapTool soaptool = SoapTool.getSoapTool();
		 list = new ArrayList<HashMap<String, String>>();
		String sql="企业注册类型 where 名称='"+escapeSql(xl)+"'";
		// First query: the 父类 of the rows whose 名称 equals xl.
		SoapObject result = soaptool.getConnect("spm3cz", "父类", sql,url);
		String fl="";
		if(result!=null){
			int num = result.getPropertyCount();
			// With no matching row, the method returns '' without running the second query.
			if(num>0){
			for (int i = 0; i < num; i++) {
				//把服务器返回的数据，转换成SoapObject
				 map = new HashMap<String, String>();
			    SoapObject soap = (SoapObject) result.getProperty(i);
			   String fldm = getAttribute(soap,"父类").toString();
			    map.put("fldm", fldm);
				    list.add(map);
			}
			list1 = new ArrayList<HashMap<String, String>>();
			// Only the first row's 父类 is used, and it is matched against 代码 to fetch the parent's
			// 名称. For example, if xl's row has 父类 X, the result is the 名称 of the row whose 代码 is
			// X.
			String sql02="企业注册类型 where 代码='"+list.get(0).get("fldm")+"'";
			SoapObject result02 = soaptool.getConnect("spm3cz", "名称", sql02,url);
			if(result02!=null){
				int num02 = result02.getPropertyCount();
				if(num02>0){
				for (int i = 0; i < num02; i++) {
					//把服务器返回的数据，转换成SoapObject
					 map1 = new HashMap<String, String>();
				    SoapObject soap = (SoapObject) result02.getProperty(i);
				   String flmc = getAttribute(soap,"名称").toString();
				    map1.put("flmc", flmc);
					    list1.add(map1);
				}
				}
				}
			 // If the second lookup returns nothing or no row, list1 is empty and fl stays "".
			 if(!list1.isEmpty()){
			 fl=list1.get(0).get("flmc");
			 }
			}
		}
		return fl;
	
    }
    /**
     * Reads one column as text and normalizes it: absent, empty or 'anyType{}' values, and any
     * exception while reading, all become '', so callers never get null.
     */
    public static String getAttribute(SoapObject soap,String name){
    	String qiyeyuan = "";
    	try {
			qiyeyuan = soap.getProperty(name).toString();
			if(qiyeyuan==null||qiyeyuan.equals("")||qiyeyuan.equals("anyType{}")){
		    	 qiyeyuan="";
		     }
		} catch (Exception e) {
			qiyeyuan="";
		}
    	return qiyeyuan;
    }
    //单引号转义，防止拼接的查询条件被篡改
    private static String escapeSql(String value){
    	// Doubles each single quote so the value stays inside a quoted literal, e.g. a'b becomes
    	// a''b; null passes through and then appears as the text null when concatenated.
    	return value==null?null:value.replace("'","''");
    }
}
