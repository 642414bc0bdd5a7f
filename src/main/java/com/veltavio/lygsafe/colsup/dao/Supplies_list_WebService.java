/*
 * Loads equipment and supplies records through SoapTool and maps each returned SOAP row to a map
 * whose English keys stand for its Chinese column names. getSupplies passes its own column
 * expression along with the caller's sql and url, then copies 23 attributes per row. Three date
 * columns are cut down to their date part before they are stored. An empty list comes back when
 * the reply is null.
 */
package com.veltavio.lygsafe.colsup.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;
import com.veltavio.lygsafe.basepackage.WebServiceTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class Supplies_list_WebService {
	private static List<HashMap<String, String>> list ;
	public static List<HashMap<String, String>> getSupplies(String sql, String url){
		SoapTool soaptool=SoapTool.getSoapTool();
		list=new ArrayList<HashMap<String, String>>();
		SoapObject result= null;
		// Selects every column of b plus a derived 地址1 column: the district name joined to the
		// street name without its first two characters. SQL Server substring is 1-based, so start
		// 3 with length len-2 keeps the rest; for a 6-character street it keeps characters 3 to 6.
		// That column is read back below as suppliesAdress.
		String sqlStr = "b.区县名称+substring(b.街道名称,3,len(b.街道名称)-2) as 地址1,b.*";
		result=soaptool.getConnect("spm3cz", sqlStr, sql, url);
		if(result!=null){
			for(int i=0;i<result.getPropertyCount();i++){
				HashMap<String, String> map=new HashMap<String, String>();
				SoapObject soap=(SoapObject) result.getProperty(i);
				String suppliesId=WebServiceTool.getAttribute(soap,"id");
				map.put("suppliesId", suppliesId);
				String suppliesBigType=WebServiceTool.getAttribute(soap,"装备器材大类");
				map.put("suppliesBigType", suppliesBigType);
				String suppliesSmallType=WebServiceTool.getAttribute(soap,"装备器材小类");
				map.put("suppliesSmallType", suppliesSmallType);
				String suppliesName=WebServiceTool.getAttribute(soap,"物质名称");
				map.put("suppliesName", suppliesName);
				String suppliesCount=WebServiceTool.getAttribute(soap,"数量");
				map.put("suppliesCount", suppliesCount);
				String suppliesUnit=WebServiceTool.getAttribute(soap,"计量单位");
				map.put("suppliesUnit", suppliesUnit);
				String suppliesMode=WebServiceTool.getAttribute(soap,"规格型号");
				map.put("suppliesMode", suppliesMode);
				String suppliesFunction=WebServiceTool.getAttribute(soap,"性能");
				map.put("suppliesFunction", suppliesFunction);
				String suppliesPrice=WebServiceTool.getAttribute(soap,"单价");
				map.put("suppliesPrice", suppliesPrice);

				String suppliesBuyTime = WebServiceTool.getAttribute(soap,"购买日期");
				// Dates come as text with a 'T' between date and time, and keeping the part before
				// the first 'T' turns yyyy-MM-ddTHH:mm:ss into yyyy-MM-dd. A value with no 'T' is
				// kept whole, and null or empty values are stored unchanged.
				if(suppliesBuyTime!=null&&!suppliesBuyTime.equals("")){
					String suppliesDate01 = suppliesBuyTime.split("T")[0];
					map.put("suppliesBuyTime", suppliesDate01);
				}else{
					map.put("suppliesBuyTime", suppliesBuyTime);
				}

				String suppliesOutTime = WebServiceTool.getAttribute(soap,"出厂日期");
				if(suppliesOutTime!=null&&!suppliesOutTime.equals("")){
					String suppliesDate01 = suppliesOutTime.split("T")[0];
					map.put("suppliesOutTime", suppliesDate01);
				}else{
					map.put("suppliesOutTime", suppliesOutTime);
				}


				String suppliesLife=WebServiceTool.getAttribute(soap,"使用年限");
				map.put("suppliesLife", suppliesLife);
				String suppliesProduce=WebServiceTool.getAttribute(soap,"生产厂家");
				map.put("suppliesProduce", suppliesProduce);
				String suppliesUse=WebServiceTool.getAttribute(soap,"用途");
				map.put("suppliesUse", suppliesUse);
				// 地址1 is the derived column built in the select expression above; 地址 is the
				// table's own column, kept separately as suppliesAdress1.
				String suppliesAdress=WebServiceTool.getAttribute(soap,"地址1");
				map.put("suppliesAdress", suppliesAdress);
				String suppliesAdress1=WebServiceTool.getAttribute(soap,"地址");
				map.put("suppliesAdress1", suppliesAdress1);
				String suppliesContactPeople=WebServiceTool.getAttribute(soap,"保管联系人");
				map.put("suppliesContactPeople", suppliesContactPeople);
				String suppliesContactOfficeTel=WebServiceTool.getAttribute(soap,"联系办公电话");
				map.put("suppliesContactOfficeTel", suppliesContactOfficeTel);
				String suppliesContactPhone=WebServiceTool.getAttribute(soap,"联系手机");
				map.put("suppliesContactPhone", suppliesContactPhone);
				String suppliesDutyTel=WebServiceTool.getAttribute(soap,"值班电话");
				map.put("suppliesDutyTel", suppliesDutyTel);
				String suppliesEnterPeople=WebServiceTool.getAttribute(soap,"人");
				map.put("suppliesEnterPeople", suppliesEnterPeople);

				// Same date trimming as the purchase and factory dates above.
				String appliesTime = WebServiceTool.getAttribute(soap,"填报时间");
				if(appliesTime!=null&&!appliesTime.equals("")){
					String publicDate01 = appliesTime.split("T")[0];
					map.put("appliesTime", publicDate01);
				}else{
					map.put("appliesTime", appliesTime);
				}

				String suppliesEnterDepartment=WebServiceTool.getAttribute(soap,"填报部门");
				map.put("suppliesEnterDepartment", suppliesEnterDepartment);


				list.add(map);
			}
			return list;
	}
		return list;
}

}
