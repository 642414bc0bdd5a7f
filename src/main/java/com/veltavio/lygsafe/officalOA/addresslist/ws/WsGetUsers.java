/*
 * Static queries against the "admincz" service: a department list for an area, existence checks
 * for a user ID or nickname, and one user's profile. Each condition string is built by
 * concatenation after escape doubles single quotes in the value. Lookups return a new list of maps
 * with short keys, empty when getConnect returns null. The checks return 1 if any row came back
 * and 0 otherwise.
 */
package com.veltavio.lygsafe.officalOA.addresslist.ws;

import com.veltavio.lygsafe.basepackage.SoapTool;
import com.veltavio.lygsafe.basepackage.WebServiceTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WsGetUsers {

	private static List<HashMap<String, String>> list;
	private static HashMap<String, String> map;
	
	
	
	/*
	 * 获取部门列表
	 */
	public static List<HashMap<String, String>> getBMLB(String areaId,String url) {

		// The condition keeps enabled departments of areaId and drops only those whose 是否安委办部门 is
		// '1', keeping empty or null values; rows are ordered by 部门代码.
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		
		//查询条件
		String sql="dept where 所在区县='"+escape(areaId)+"' and 启用='1' and (是否安委办部门<>'1' or 是否安委办部门='' or 是否安委办部门 is null) order by 部门代码";
		//得到服务端数据
		SoapObject result = soaptool.getConnect("admincz", "部门代码,部门列表", sql, url);
		
		if (result != null) {
			
			for (int i = 0; i < result.getPropertyCount(); i++) {
				
				map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				//获取部门类别
				String bmlb = WebServiceTool.getAttribute(soap, "部门列表");
				// The name comes from 部门列表 and is stored under "bmlb"; the code is stored under
				// "bmdm".
				map.put("bmlb", bmlb);
				
				//获取部门代码
				String bmdm = WebServiceTool.getAttribute(soap, "部门代码");
				map.put("bmdm", bmdm);
				
				list.add(map);
			}
		} else {
			return list;
		}
		return list;
	}
	
	/*
	 * 判断UserID是否已经存在
	 */
	public static int getczdm(String czdm,String url) {
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
			
		//判断UserID是否唯一能注册
		String sql = "UserInfo Where UserID='"+escape(czdm)+"'";	
		// Only the row count matters here; the UserName values are never read.
		SoapObject result = soaptool.getConnect("admincz", "UserName", sql,url);
		//判断操作代码是否已经存在
		if(result !=null && result.getPropertyCount()>0 ){
			return 1;
		}
		return 0;
	}
	
	
	/*
	 * 
	 * 注册时nickName是否已经存在
	 */
	public static int getnickName(String nickname,String czdm,String url) {
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();

		String sql = "UserInfo where NickName='"+escape(nickname)+"'";
		// Returns 1 when any user already has this nickname.
		SoapObject result1 = soaptool.getConnect("admincz", "UserName", sql, url);
		//判断昵称是否已经存在
		if(result1 !=null && result1.getPropertyCount()>0 ){
			return 1;
		}
		return 0;
	}
	
	/*
	 * 获取登录用户信息
	 */
	public static List<HashMap<String, String>> getUserInfo(String userId,String url) {
		
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();

		
		String sql = "UserInfo where UserID='"+escape(userId)+"'";
		// Style 23 of convert formats 有效期止 as yyyy-mm-dd, so the expiry date arrives as plain
		// text.
		SoapObject result = soaptool.getConnect("admincz", " UserName,UserID,Nickname,序号,Department,部门代码,办公电话,Mobile,是否执法人员,执法证号,convert(varchar(100),有效期止,23) as 有效期止  ", sql, url);
		
		if (result != null) {
			for (int i = 0; i < result.getPropertyCount(); i++) {
				// Each row maps eleven columns to keys such as "username", "bmdm", "phone" and
				// "yxqz".
				map = new HashMap<String, String>();				
				SoapObject soap = (SoapObject) result.getProperty(i);
				
				String username = WebServiceTool.getAttribute(soap, "UserName");
				map.put("username", username);
				
				String UserId = WebServiceTool.getAttribute(soap, "UserID");
				map.put("UserId", UserId);

				String nickname = WebServiceTool.getAttribute(soap, "Nickname");
				map.put("nickname", nickname);
				
				String xuhao =  WebServiceTool.getAttribute(soap, "序号");
				map.put("xuhao", xuhao);
				
				String Department =  WebServiceTool.getAttribute(soap, "Department");
				map.put("Department", Department);
				
				String bmdm =  WebServiceTool.getAttribute(soap, "部门代码");
				map.put("bmdm", bmdm);
				
				String telephone =  WebServiceTool.getAttribute(soap, "办公电话");
				map.put("telephone", telephone);
				
				String phone =  WebServiceTool.getAttribute(soap, "Mobile");
				map.put("phone", phone);
				
				String iszf =  WebServiceTool.getAttribute(soap, "是否执法人员");
				map.put("iszf", iszf);
				
				String zfzh =  WebServiceTool.getAttribute(soap, "执法证号");
				map.put("zfzh", zfzh);
				
				String yxqz =  WebServiceTool.getAttribute(soap, "有效期止");
				map.put("yxqz", yxqz);
				
				list.add(map);
			}
			System.out.println(">>>>list=="+list);
		}else{
			return list;
		}
		return list;
		
	}

	//单引号转义，防止拼接出错误的查询语句
	private static String escape(String value) {
		// Doubling single quotes keeps a value inside its quoted literal, e.g. a'b becomes a''b. A
		// null value stays null and is joined into the query as the text "null".
		return value == null ? null : value.replace("'", "''");
	}
}
