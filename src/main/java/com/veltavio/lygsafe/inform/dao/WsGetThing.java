/*
 * Runs lookups against a remote SOAP query service for a complaint-handling workflow and for
 * holiday-aware date arithmetic. Each public static method builds a select-field list and a
 * table-plus-condition clause, passes them with a source name ("spm3cz" or "admincz") and the
 * service URL to SoapTool.getConnect, and copies each returned row into a HashMap of strings under
 * short keys. The methods share the static resultList and rowMap fields, and each call reassigns
 * resultList, so the returned list is the object the class holds until the next call. When
 * getConnect returns null, the list methods return an empty list. Values placed inside quotes pass
 * through escape, while database prefixes and the clause given to GetMaxId are inserted as given.
 */
package com.veltavio.lygsafe.inform.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;
import com.veltavio.lygsafe.basepackage.WebServiceTool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WsGetThing {
	/**
	 * Reassigned at the start of every list-returning call and then returned to the caller, so one
	 * call's result is replaced by the next call.
	 */
	private static List<HashMap<String, String>> resultList;
	/**
	 * Holds only the count rows of the most recent day probed in getHoliday, and is cleared before
	 * each probe.
	 */
	private static List<HashMap<String, String>> countList;
	/**
	 * Scratch row map; a new map is created for every returned row, so earlier rows already in a
	 * list are not overwritten.
	 */
	private static HashMap<String,String> rowMap;
	// 区县代码
	private static HashMap<String,String> areaMap;
	//获取节假日
	public static List<HashMap<String, String>> GetHoliday(String now,String shqx,String url){
	    // Counts the holiday-table dates from now to shqx, both ends inclusive, so the result
	    // normally has one row whose "holiday" value is that count as text.
	    SoapTool soaptool = SoapTool.getSoapTool();
		resultList=new ArrayList<HashMap<String,String>>();
		String ziduan = "count(1) as 假日";
		String sql ="节假日管理 where 节假日日期>= '"+escape(now)+"'"+"and 节假日日期<='"+escape(shqx)+"'";
		SoapObject result = soaptool.getConnect("spm3cz",ziduan,sql,url);
		if (result != null) {
			int num=result.getPropertyCount();
			for(int i=0;i<num;i++){
				rowMap= new HashMap<String, String>();
				SoapObject soap=(SoapObject) result.getProperty(i);				
				String holiday = WebServiceTool.getAttribute(soap, "假日");
				rowMap.put("holiday", holiday);				
				resultList.add(rowMap);
			}
			return resultList;
		} else {
			return resultList;
		}
	}
	// 获取部门核查人
	public static List<HashMap<String, String>> GetBMHCR(String database,
			String areaId, String url) {
	    // The database argument is joined directly in front of "UserInfo", so it must already end
	    // in whatever separator the table reference needs. Rows are users whose module entry is
	    // the hazard-complaint module at the department-review step in the given area, ordered by
	    // 序号.
	    SoapTool soaptool = SoapTool.getSoapTool();
		resultList = new ArrayList<HashMap<String, String>>();
		// 拼接sql
		String ziduan = "a.userid,b.username";
		String sql = "用户模块 a left join " + database
				+ "UserInfo b on a.userid=b.userid  where a.模块名称='隐患举报投诉' and a.环节名称='部门审核' and b.areaid='"
				+ escape(areaId) + "' order by b.序号";

		SoapObject result = soaptool.getConnect("spm3cz",ziduan, sql, url);
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				rowMap = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				String userId = WebServiceTool.getAttribute(soap, "userid");
				rowMap.put("userId", userId);
				String username = WebServiceTool.getAttribute(soap, "username");
				rowMap.put("username", username);
				resultList.add(rowMap);
			}
			return resultList;
		} else {
			return resultList;
		}
	}

	// 获取分管领导
	public static List<HashMap<String, String>> GetLDQP(String database,
			String areaId, String url) {
	    // This is the same query as GetBMHCR but for the leader-signoff step (分管领导签批), returned
	    // with the same keys.
	    SoapTool soaptool = SoapTool.getSoapTool();
		resultList = new ArrayList<HashMap<String, String>>();
		// 拼接sql
		String ziduan = "a.userid,b.username";
		String sql = "用户模块 a left join " + database
				+ "UserInfo b on a.userid=b.userid  where a.模块名称='隐患举报投诉' and a.环节名称='分管领导签批' and b.areaid='"
				+ escape(areaId) + "' order by b.序号";

		SoapObject result = soaptool.getConnect("spm3cz",ziduan, sql, url);
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				rowMap = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				String userId = WebServiceTool.getAttribute(soap, "userid");
				rowMap.put("userId", userId);
				String username = WebServiceTool.getAttribute(soap, "username");
				rowMap.put("username", username);
				resultList.add(rowMap);
			}
			return resultList;
		} else {
			return resultList;
		}
	}

	/**
	 * Reads the mobile column from userinfo via the "admincz" source; an unknown userId gives an
	 * empty list.
	 */
	public static List<HashMap<String, String>> GetSJ(String userId, String url) {
	    SoapTool soaptool = SoapTool.getSoapTool();
		resultList = new ArrayList<HashMap<String, String>>();
		// 拼接sql
		String ziduan = "mobile";
		String sql = "userinfo where userId='" + escape(userId) + "'";
		SoapObject result = soaptool.getConnect("admincz", ziduan, sql, url);
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				rowMap = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				String mobile = WebServiceTool.getAttribute(soap, "mobile");
				rowMap.put("mobile", mobile);

				resultList.add(rowMap);
			}
			return resultList;
		} else {
			return resultList;
		}
	}

	// 获取登记人
	public static List<HashMap<String, String>> GetDJR(String SQBId, String url) {
	    // "top 1" in the field list together with the descending 处理时间 order means at most one row
	    // comes back: the most recent registration-step handler for this application id.
	    SoapTool soaptool = SoapTool.getSoapTool();
		resultList = new ArrayList<HashMap<String, String>>();
		// 拼接sql
		String sql = "处理流程 where 申请表id='" + escape(SQBId)
				+ "' and 申请书类型='隐患举报投诉' and 许可环节='举报登记' order by 处理时间 desc ";
		System.out.println(">>>>>>sqlsql==" + sql);
		String ziduan = "top 1 处理人员";
		SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql, url);
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				rowMap = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				String djrId = WebServiceTool.getAttribute(soap, "处理人员");
				rowMap.put("djrId", djrId);
				resultList.add(rowMap);
			}
			return resultList;
		} else {
			return resultList;
		}
	}

	// 获取审查人
	public static List<HashMap<String, String>> GetSCR(String database,
			String SQBId, String url) {
	    // The join condition also carries the filters, and "top 1" with the descending time order
	    // keeps only the latest department-review handler together with that handler's UserName.
	    SoapTool soaptool = SoapTool.getSoapTool();
		resultList = new ArrayList<HashMap<String, String>>();
		// 拼接sql
		String sql = "处理流程 as a inner join " + database
				+ "UserInfo as b " + " on  申请表id='" + escape(SQBId)
				+ "' and 申请书类型='隐患举报投诉' and 许可环节='部门审核' and a.处理人员=b.userid "
				+ "order by 处理时间 desc";
		String ziduan = "top 1 a.处理人员,b.UserName ";
		SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql, url);
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				rowMap = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				String djrId = WebServiceTool.getAttribute(soap, "处理人员");
				rowMap.put("djrId", djrId);
				String username = WebServiceTool.getAttribute(soap, "UserName");
				rowMap.put("username", username);
				resultList.add(rowMap);
			}
			return resultList;
		} else {
			return resultList;
		}
	}

	/**
	 * The same latest-handler lookup as GetSCR, but for the leader-signoff step, returned under
	 * the same "djrId" and "username" keys.
	 */
	public static List<HashMap<String, String>> GetLDQPID(String database,
			String SQBId, String url) {
	    SoapTool soaptool = SoapTool.getSoapTool();
		resultList = new ArrayList<HashMap<String, String>>();
		// 拼接sql
		String sql = "处理流程 as a inner join " + database
				+ "UserInfo as b " + " on  申请表id='" + escape(SQBId)
				+ "' and 申请书类型='隐患举报投诉' and 许可环节='分管领导签批' and a.处理人员=b.userid "
				+ "order by 处理时间 desc";
		String ziduan = "top 1 a.处理人员,b.UserName ";
		SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql, url);
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				rowMap = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				String djrId = WebServiceTool.getAttribute(soap, "处理人员");
				rowMap.put("djrId", djrId);
				String username = WebServiceTool.getAttribute(soap, "UserName");
				rowMap.put("username", username);
				resultList.add(rowMap);
			}
			return resultList;
		} else {
			return resultList;
		}
	}

	// 根据用户ID获取所属区域代码
	public static List<HashMap<String, String>> GetAreaId(String hcryId,
			String url) {
	    // Returns the AreaID of one user from the "admincz" source; callers can pass it to
	    // GetBAJG.
	    SoapTool soaptool = SoapTool.getSoapTool();
		resultList = new ArrayList<HashMap<String, String>>();

		// 拼接sql
		String sql = "UserInfo where UserID='" + escape(hcryId) + "'";
		System.out.println("ddddddddGetAreaId===" + sql);
		String ziduan = "AreaID";
		SoapObject result = soaptool.getConnect("admincz", ziduan, sql, url);
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				rowMap = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				String areaId = WebServiceTool.getAttribute(soap, "AreaID");
				rowMap.put("areaId", areaId);
				resultList.add(rowMap);
			}
			return resultList;
		} else {
			return resultList;
		}
	}

	// 获取办案机关
	public static List<HashMap<String, String>> GetBAJG(String areaId,
			String url) {
	    // Resolves which issuing authority (发证机关) serves an area. Long area codes are first
	    // reduced to a district code, and that district code is used to look up 行政复议诉讼部门.
	    SoapTool soaptool = SoapTool.getSoapTool();
		resultList = new ArrayList<HashMap<String, String>>();
		// 获取区县代码并判断登记人所在部门，然后确定发证机关
		String dqdm;
		// Codes of eight or more characters, other than the one literal excluded here, are treated
		// as street-level codes. Only their first eight characters are looked up, for example
		// "1234567890" is looked up as "12345678". Shorter codes, and the excluded one, are used
		// directly as the district code.
		if (areaId.length() >= 8 && !"32048105".equals(areaId)) {
			SoapObject result01 = soaptool.getConnect("spm3cz", "区县代码",
					" 街道代码 WHERE 街道代码 = '" + escape(areaId.substring(0, 8)) + "'",
					url);
			areaMap = new HashMap<String, String>();
			if (result01 != null) {
				int num = result01.getPropertyCount();
				for (int i = 0; i < num; i++) {
					areaMap = new HashMap<String, String>();
					SoapObject soap = (SoapObject) result01.getProperty(i);
					String qxdm = WebServiceTool.getAttribute(soap, "区县代码");
					areaMap.put("qxdm", qxdm);
				}
			}
			// areaMap is replaced for each row, so the last row's 区县代码 wins. If there are no rows,
			// or the result is null, dqdm becomes null and the next query compares against that
			// value.
			dqdm = areaMap.get("qxdm");
		} else {
			dqdm = areaId;
		}

		System.out.println(">>>>>>>>>>>" + dqdm);
		// 拼接sql
		String sql = "行政复议诉讼部门 where 地区代码='" + escape(dqdm) + "'";

		String ziduan = "发证机关";
		SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql, url);
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				rowMap = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				String fzjg = WebServiceTool.getAttribute(soap, "发证机关");
				rowMap.put("fzjg", fzjg);
				resultList.add(rowMap);
			}
			return resultList;
		} else {
			return resultList;
		}

	}

	// 根据ID获取姓名
	public static List<HashMap<String, String>> GetUserName(String userId,
			String url) {
	    // Looks up UserName from the "admincz" source and returns it under the key "userName".
	    SoapTool soaptool = SoapTool.getSoapTool();
		resultList = new ArrayList<HashMap<String, String>>();
		// 拼接sql
		String sql = "UserInfo where UserID='" + escape(userId) + "'";
		System.out.println("ddddddddGetUserName===" + sql);
		String ziduan = "UserName";
		SoapObject result = soaptool.getConnect("admincz", ziduan, sql, url);
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				rowMap = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				String userName = WebServiceTool
						.getAttribute(soap, "UserName");
				rowMap.put("userName", userName);
				resultList.add(rowMap);
			}
			return resultList;
		} else {
			return resultList;
		}
	}

	// 根据区县代码、乡镇代码获取接收短信的人员
	public static List<HashMap<String, String>> GetUserIdAndMobile(
			String database, String qxCode, String xzCode, String url) {
	    // Selects users registered for the accident-report SMS step whose AreaID is the fixed
	    // literal, the given district code or the given town code, so one query covers all three
	    // levels.
	    SoapTool soaptool = SoapTool.getSoapTool();
		resultList = new ArrayList<HashMap<String, String>>();
		// 拼接sql
		String sql = "用户模块 as a join " + database
				+ "UserInfo as b on a.UserID=b.UserID where (b.AreaID='3213' or b.AreaID='" + escape(qxCode) + "' or  b.AreaID='" + escape(xzCode)
				+ "') and 模块名称='事故快报' and 环节名称='事故快报短信接收' ";
		String ziduan = "a.UserID,b.Mobile";
		SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql, url);
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				rowMap = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				String id = WebServiceTool.getAttribute(soap, "UserID");
				rowMap.put("id", id);
				String mobile = WebServiceTool.getAttribute(soap, "Mobile");
				rowMap.put("mobile", mobile);
				resultList.add(rowMap);
			}
			return resultList;
		} else {
			return resultList;
		}
	}

	
	// 根据sql获取maxId
	public static List<HashMap<String, String>> GetMaxId(String sql,String url) {
	    // The caller supplies the whole table-and-condition clause, which is passed on unchanged.
	    // Only its id column is read, and it is returned as "maxId".
	    SoapTool soaptool = SoapTool.getSoapTool();
		resultList = new ArrayList<HashMap<String, String>>();
		String ziduan = "id";
		SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql, url);
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				rowMap = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				String maxId = WebServiceTool.getAttribute(soap, "id");
				rowMap.put("maxId", maxId);
				resultList.add(rowMap);
			}
			return resultList;
		} else {
			return resultList;
		}
	}
	//协同人员
	public static List<HashMap<String, String>> GetXTRY(String database,String infoId,String url){
	    // "where 1=1" lets the work-plan filter follow with "and". The left join keeps
	    // collaborators that have no UserInfo match, whose 姓名 then comes back empty or null from
	    // the service. Rows are ordered newest entry first.
	    SoapTool soaptool = SoapTool.getSoapTool();
		resultList = new ArrayList<HashMap<String,String>>();
		String sql ="工作计划协同人员 as a  left join "+database +"UserInfo as b on a.工作协同人员id=b.userid  where 1=1 and 工作计划id='"+escape(infoId)+"'  "+
		 " order by a.录入日期 desc  " ;	
		String ziduan ="id, 工作协同人员id ,userName  as  姓名";
		SoapObject result = soaptool.getConnect("spm3cz",ziduan,sql,url);
		if (result != null) {
			int num=result.getPropertyCount();
			for(int i=0;i<num;i++){
				rowMap= new HashMap<String, String>();
				SoapObject soap=(SoapObject)result.getProperty(i);
				String id = WebServiceTool.getAttribute(soap, "id");
				rowMap.put("id", id);
				String xtryId = WebServiceTool.getAttribute(soap, "工作协同人员id");
				rowMap.put("xtryId", xtryId);
				String name = WebServiceTool.getAttribute(soap, "姓名");
				rowMap.put("name", name);				
				resultList.add(rowMap);
			}
			return resultList;
		} else {
			return resultList;
		}
	}
	//统计区、字、编号相同的其他记录数
	public static int getCount(String qu,String zi,String bh,String id,String url){
	    // Counts complaint records that share 区, 字 and 编号 but have a different id, so a record is
	    // not counted against itself when it is re-saved.
	    SoapTool soaptool = SoapTool.getSoapTool();
		resultList = new ArrayList<HashMap<String, String>>();
		// 拼接sql
		String sql = "举报投诉 where 区='" + escape(qu) + "' and 字='" + escape(zi)
				+ "' and 编号='" + escape(bh) + "' and id!='" + escape(id) + "'";
		String ziduan = "count(1) as count";
		SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql, url);
		if (result != null) {
			int num = result.getPropertyCount();
			for (int i = 0; i < num; i++) {
				rowMap = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				String count = WebServiceTool.getAttribute(soap, "count");
				rowMap.put("count", count);
				resultList.add(rowMap);
			}
		} 
			// Only the first row's count is used; a null or empty result gives 0.
			int num =resultList.isEmpty() ? 0 : Integer.parseInt(resultList.get(0).get("count"));
		   return num;
	}
	//获取处置时限
	public static String getHoliday(String date, final int time,String url)
            throws ParseException {
	    // Adds "time" working days to a yyyy-MM-dd date and returns the due date in the same
	    // format, skipping every date listed in the holiday table. A null or empty result from any
	    // query simply means no holidays are skipped. Unlike GetHoliday, it returns a date, not a
	    // count.
	    SoapTool soaptool = SoapTool.getSoapTool();
		resultList = new ArrayList<HashMap<String,String>>();
		countList =new ArrayList<HashMap<String,String>>();
		// A date that does not match yyyy-MM-dd makes parse throw ParseException, which is passed
		// on to the caller.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date start = sdf.parse(date);
		Calendar tmp = Calendar.getInstance();// 用于时间计算
		tmp.setTime(start);

		Calendar t = Calendar.getInstance();// 用于判断是否跨年
		t.setTime(start);
		
		// t is only an estimate of the end date, used to decide whether the next year's holidays
		// must also be loaded. For example, start 2024-12-20 with time 10 gives 2024-12-30. That
		// is after the 25th of December, so 10 more days are added, giving 2025-01-09, and the
		// 2025 holidays are fetched too.
		t.add(Calendar.DAY_OF_MONTH, time);
		// 12月底时多加10天，以便取到次年的节假日
		if (t.get(Calendar.MONTH)==11&&t.get(Calendar.DAY_OF_MONTH)>25) {
			t.add(Calendar.DAY_OF_MONTH, 10);
		}
		
		String ziduan = "CONVERT(varchar(100), 节假日日期, 23) as 节假日日期1";
		// The year is an int taken from the Calendar, so it needs no escaping.
		String sql ="节假日管理 where year(节假日日期)='"+tmp.get(Calendar.YEAR)+"' order by 节假日日期 asc";
		SoapObject result = soaptool.getConnect("spm3cz",ziduan,sql,url);
		if (result != null) {
			int num=result.getPropertyCount();
			for(int i=0;i<num;i++){
				rowMap= new HashMap<String, String>();
				SoapObject soap=(SoapObject)result.getProperty(i);
				String day = WebServiceTool.getAttribute(soap, "节假日日期1");
				rowMap.put("day", day);
				resultList.add(rowMap);
			}
		}
		
		//开始日期和结束日期跨年时，再取一次数据
		if(t.get(Calendar.YEAR)!=tmp.get(Calendar.YEAR)){
			//重新获取
			String sql02 ="节假日管理 where year(节假日日期)='"+t.get(Calendar.YEAR)+"' order by 节假日日期 asc";
			SoapObject result02 = soaptool.getConnect("spm3cz",ziduan,sql02,url);
			if (result02 != null) {
				int num=result02.getPropertyCount();
				for(int i=0;i<num;i++){
					rowMap= new HashMap<String, String>();
					SoapObject soap=(SoapObject)result02.getProperty(i);
					String day = WebServiceTool.getAttribute(soap, "节假日日期1");
					rowMap.put("day", day);
					resultList.add(rowMap);
				}
			}
		}		
		//避开节假日
		for (int i = 0; i < time;) {
			int temp=0;
			tmp.add(Calendar.DAY_OF_MONTH, 1);
			
			for(int k=0;k<resultList.size();k++){
			    // Dates are compared as yyyy-MM-dd strings, which matches the CONVERT style 23
			    // format requested from the server.
			    String tmp1=sdf.format(tmp.getTime());
			    if(resultList.get(k).get("day").equals(tmp1)){
			    	temp=1;
			    }
		    }
			if(temp==0){
				 i++;// 无节假日的天才进行计算
			}
		}

		
		// After the count, the landing day is checked again against the server one date at a time,
		// and tmp moves forward while that exact date is in the holiday table.
		boolean flag = false;
		while (flag == false) {
			//查看当日是否在节假日表中
			String sql02 ="节假日管理 where 节假日日期='"+sdf.format(tmp.getTime())+"'";
			SoapObject result02 = soaptool.getConnect("spm3cz","count(1) as count",sql02,url);
			countList.clear();
			if (result02 != null) {
				int num=result02.getPropertyCount();
				for(int i=0;i<num;i++){
					rowMap= new HashMap<String, String>();
					SoapObject soap=(SoapObject)result02.getProperty(i);
					String count = WebServiceTool.getAttribute(soap, "count");
					rowMap.put("count", count);
					countList.add(rowMap);
				}
			}
			//判断当日是否为节假日，取最近一次查询的结果
			if(!countList.isEmpty() && Integer.parseInt(countList.get(countList.size() - 1).get("count"))>0){
				 tmp.add(Calendar.DAY_OF_MONTH, 1);
			}else{
				flag = true;
			}
		}
		
	
		         
		// The returned string is the first day found that is not in the holiday table, after
		// exactly "time" non-holiday days.
		return sdf.format(tmp.getTime());
		
	}

	// 转义单引号，防止拼接SQL时被注入
	private static String escape(String value) {
		// Single quotes are doubled, so O'Brien becomes O''Brien. null is returned unchanged,
		// which makes the SQL text contain the word null inside the quotes.
		return value == null ? null : value.replace("'", "''");
	}

}
