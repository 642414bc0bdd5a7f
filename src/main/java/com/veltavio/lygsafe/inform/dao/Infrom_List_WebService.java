/*
 * Runs a caller-supplied query for all columns through SoapTool and turns each returned row into a
 * map holding the id, title, date part, area id, type and source. The date is cut down to its part
 * before any "T", so list items show only the day. A null service result yields an empty list.
 */
package com.veltavio.lygsafe.inform.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;
import com.veltavio.lygsafe.basepackage.WebServiceTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * WebService获取公告信息
 * 
 */
public class Infrom_List_WebService {

	/**
	 * Replaced by a new list on every call; a list returned earlier is not altered.
	 */
	private static List<HashMap<String, String>> list;

	/**
	 * 查询所有公告信息
	 * @param sql
	 *            WebService查询语句
	 * @param url
	 *            WebService接口
	 * @return
	 */
	public static List<HashMap<String, String>> getInformList(
			String sql,String url) {
		SoapTool soaptool = SoapTool.getSoapTool();  
		list = new ArrayList<HashMap<String, String>>();
		
		//底层通过输入的参数连接数据库、表和字段，从而获得soap对象
		SoapObject result = soaptool.getConnect("spm3cz", "*", sql, url);
		if (result != null) {
			int xh = result.getPropertyCount();
			for (int h = 0; h < xh; h++) {
				HashMap<String, String> map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(h);
				//获得主键，并存储到infromId变量中
				String id = WebServiceTool.getAttribute(soap, "id");
				map.put("infromId", id);
				String title = WebServiceTool.getAttribute(soap, "标题");
				map.put("title", title);
				String date = WebServiceTool.getAttribute(soap, "日期");
				//判断时间是否为空
				if(date != null && !date.equals("")){
					String time[] = date.split("T"); 
					String time01 = time[0];
					map.put("time", time01);
				}else {
					// A null or empty date is stored as it is, so the time key may be null.
					map.put("time", date);
				}
				String areaid = WebServiceTool.getAttribute(soap, "areaid");
				map.put("infromAreaid", areaid);
				String type = WebServiceTool.getAttribute(soap, "类型");
				map.put("type", type);
				//获得“信息来源”字段的数值
				String infromSouce = WebServiceTool.getAttribute(soap, "信息来源");
				map.put("infromSouce", infromSouce);
				list.add(map);
			}
		}
		return list;
	}

}
