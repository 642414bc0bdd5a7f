/*
 * Fetches law-enforcement check plans and the reviewer and approver user lists through
 * SoapTool.getConnect. Each child SoapObject of the reply becomes a HashMap with short keys for
 * list screens. Every method follows the same path: build a field list and a FROM/WHERE fragment,
 * call getConnect with "spm3cz", then read each row's named attributes through
 * WebServiceTool.getAttribute. All four methods share the static list1 and map fields; each call
 * replaces list1 with a fresh list before filling it and returns it, so a null reply yields an
 * empty list.
 */
package com.veltavio.lygsafe.inform.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;
import com.veltavio.lygsafe.basepackage.WebServiceTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class Mobile_Law_Enforcement_Check_WebService {
	  /**
	   * Reassigned at the start of every query method, so a list already returned to a caller is
	   * not refilled by the next call.
	   */
	  private static List<HashMap<String, String>> list1;// 存放查询结果集合
	  /**
	   * Points at the row being filled; a new map is created per row before it is added to list1.
	   */
	  private static HashMap<String, String> map;// 存放单条记录信息
	  
	  
	  
	  //返回所有方案信息列表
	  public static List<HashMap<String, String>> getEnforcementList(String sql , String url){
		   SoapTool soaptool = SoapTool.getSoapTool();
		   list1 = new ArrayList<HashMap<String, String>>();
		   SoapObject result=soaptool.getConnect("spm3cz", "*",sql, url);
		 
		   if(result != null)
		   {
		    int num = result.getPropertyCount();
		    for(int i = 0;i<num;i++)
		    {
		     map = new HashMap<String, String>();
		     SoapObject soap = (SoapObject) result.getProperty(i);
		     
		     String id = WebServiceTool.getAttribute(soap,"ID");
		     map.put("id",id);
		     
		     String dwmc = WebServiceTool.getAttribute(soap,"单位名称");
		     map.put("dwmc",dwmc);
		     
		     String dwdm = WebServiceTool.getAttribute(soap,"单位代码");
		     map.put("dwdm",dwdm);
		     
		     String shijian = WebServiceTool.getAttribute(soap,"方案检查时间");
		     map.put("shijian", shijian);
		     
		     String man = WebServiceTool.getAttribute(soap,"检查人员");
		     String man2 = WebServiceTool.getAttribute(soap,"检查人员二");
		     // Joins the two inspectors with "、", so "A" and "B" give "A、B"; an empty second
		     // inspector still leaves the separator, as in "A、".
		     map.put("checkman", man+"、"+man2);
		     
		     String sfczwt = WebServiceTool.getAttribute(soap,"是否存在问题");
		     map.put("sfczwt", sfczwt);
		     
		     String sftj = WebServiceTool.getAttribute(soap,"方案是否提交");
		     String fashsj = WebServiceTool.getAttribute(soap,"方案审核时间");
		     String faspsj = WebServiceTool.getAttribute(soap,"方案审批时间");
		     // An empty or "0" submit flag means not submitted. With "1", an empty review time
		     // means submitted but not reviewed, and a review time without an approval time means
		     // reviewed but not approved. Both times present means approved. For example, sftj "1"
		     // with fashsj set and faspsj "" yields "已审核未审批". Any other flag value, such as "2",
		     // leaves no "zhuangtai" key in the map.
		     if(sftj.equals("") || sftj.equals("0")){
		    	 map.put("zhuangtai", "未提交");
		     }else{
		    	 if(sftj.equals("1")){
		    		 if(fashsj.equals("")){
		    			 map.put("zhuangtai", "已提交未审核");
		    		 }else if(faspsj.equals("")){
		    			 map.put("zhuangtai", "已审核未审批");
		    		 }else{
		    			 map.put("zhuangtai", "已审批");
		    		 }
		    	 }
		     }
		     
		     list1.add(map);
		    }
		   }
		   return list1;
	  }
	  
	  
	  
	  //检查方案详细信息获取
	  public static List<HashMap<String,String>> getCheckInfo(String database,String id,String url){
		 SoapTool soaptool = SoapTool.getSoapTool();
		 list1 = new ArrayList<HashMap<String,String>>();
		 // CONVERT style 20 formats the check time as yyyy-mm-dd hh:mi:ss under the alias 时间,
		 // while style 23 cuts the review and approval times to yyyy-mm-dd; the aliases must match
		 // the attribute names read below.
		 String ziduan = " a.检查人员,CONVERT(varchar(100), 方案检查时间, 20) as 时间 ,检查方式 ,人员证件号,检查人员二,人员证件号二,检查内容 ,a.检查部门  ,a.方案是否提交,CONVERT(varchar(100), a.方案审核时间, 23) as 方案审核时间,a.方案审核意见,CONVERT(varchar(100), 方案审批时间, 23) as 方案审批时间,a.方案审批意见,b.UserName as 方案审核人员,c.UserName as 方案审批人员 ";
		 // database is placed directly before UserInfo with no separator, so it must carry any
		 // qualifier punctuation itself; id goes through escapeSql because it sits inside a quoted
		 // literal.
		 String sql = "执法检查 as  a  left join "+database+"UserInfo as b on a.方案审核人员=b.UserID "+
				      "left join "+database+"UserInfo as c on a.方案审批人员=c.UserID  where a.id='"+escapeSql(id)+"' ";
		 SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql, url);
		 if(result != null)
		 {
		      int num = result.getPropertyCount();
		      for(int i = 0;i<num;i++)
		      {
		       map = new HashMap<String, String>();
		       SoapObject soap = (SoapObject) result.getProperty(i);
		       
		       String jcbm = WebServiceTool.getAttribute(soap,"检查部门");
		       map.put("jcbm", jcbm);
		       
		       String sj = WebServiceTool.getAttribute(soap,"时间");
		       map.put("start", sj);
		       
		       String jssj = WebServiceTool.getAttribute(soap,"检查结束时间");
		       map.put("end", jssj);
		       
		       // jcsj puts start and end on two lines for display, e.g. start S and end E give "S
		       // 至\n E".
		       map.put("jcsj", sj+" 至\n "+jssj);
		       
		       String jcry1 = WebServiceTool.getAttribute(soap,"检查人员");
		       map.put("jcry1", jcry1);
		       String ryzjh1 = WebServiceTool.getAttribute(soap,"人员证件号");
		       map.put("ryzjh1", ryzjh1);
		       
		       String jcry2 = WebServiceTool.getAttribute(soap,"检查人员二");
		       map.put("jcry2", jcry2);
		       String ryzjh2 = WebServiceTool.getAttribute(soap,"人员证件号二");
		       map.put("ryzjh2", ryzjh2);
		       
		       String jcfs = WebServiceTool.getAttribute(soap,"检查方式");
		       map.put("jcfs", jcfs);
		       
		       String jcnr = WebServiceTool.getAttribute(soap,"检查内容");
		       map.put("jcnr", jcnr);
		       
		       String fasftj = WebServiceTool.getAttribute(soap,"方案是否提交");
		       map.put("fasftj", fasftj);
		       
		       String shry = WebServiceTool.getAttribute(soap,"方案审核人员");
		       map.put("shry", shry);
		       
		       String shsj = WebServiceTool.getAttribute(soap,"方案审核时间");
		       map.put("shsj", shsj);
		       
		       String shyj = WebServiceTool.getAttribute(soap,"方案审核意见");
		       map.put("shyj", shyj);
		       
		       String spry = WebServiceTool.getAttribute(soap,"方案审批人员");
		       map.put("spry", spry);
		       
		       String spsj = WebServiceTool.getAttribute(soap,"方案审批时间");
		       map.put("spsj", spsj);
		       
		       String spyj = WebServiceTool.getAttribute(soap,"方案审批意见");
		       map.put("spyj", spyj);
		       
		       list1.add(map);
		      }
		     }
		     return list1;
	  }
	  
	  
	  
	  //方案审核人员列表获取
	  public static List<HashMap<String,String>> GetSHRLIST(String areaId,String url,String database){
		    SoapTool soaptool = SoapTool.getSoapTool();
			String ziduan = "a.userid,b.username";
			String sql = " 用户模块 a left join "+database+" b on a.userid=b.userid " +
			                  " where a.模块名称='行政执法管理' and a.环节名称='方案审核' and b.areaid='"+escapeSql(areaId)+"' order by b.序号";
			list1 = new ArrayList<HashMap<String,String>>();
			SoapObject result=soaptool.getConnect("spm3cz", ziduan, sql, url);
			if(result != null){
			   int num = result.getPropertyCount();
			   for(int i = 0;i<num;i++){
				    map = new HashMap<String,String>();
				    SoapObject soap = (SoapObject) result.getProperty(i);
				    
				    String userId = WebServiceTool.getAttribute(soap,"userid");
				    map.put("userId",userId);
				    
				    String username = WebServiceTool.getAttribute(soap,"username");
				    map.put("username",username);
				    list1.add(map);
			    }
			}
			return list1;
	  }
	  
	  
	  
	  //方案审批人员列表获取
	  public static List<HashMap<String,String>> GetSPRLIST(String areaId,String url,String database){
		    SoapTool soaptool = SoapTool.getSoapTool();
			String ziduan = "a.userid,b.username";
			String sql = " 用户模块 a left join "+database+" b on a.userid=b.userid " +
			                  " where a.模块名称='行政执法管理' and a.环节名称='方案审批' and b.areaid='"+escapeSql(areaId)+"' order by b.序号";
			list1 = new ArrayList<HashMap<String,String>>();
			SoapObject result=soaptool.getConnect("spm3cz", ziduan, sql, url);
			if(result != null){
			   int num = result.getPropertyCount();
			   for(int i = 0;i<num;i++){
				    map = new HashMap<String,String>();
				    SoapObject soap = (SoapObject) result.getProperty(i);
				    
				    String userId = WebServiceTool.getAttribute(soap,"userid");
				    map.put("userId",userId);
				    
				    String username = WebServiceTool.getAttribute(soap,"username");
				    map.put("username",username);
				    list1.add(map);
			    }
			}
			return list1;
	  }

	  // 转义SQL字符串字面量中的单引号
	  private static String escapeSql(String value){
		    return value == null ? null : value.replace("'", "''");
	  }

}
