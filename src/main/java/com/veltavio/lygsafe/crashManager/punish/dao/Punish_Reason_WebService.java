/*
 * Fetches the legal basis for punishments by running the given SQL through SoapTool on the
 * "spm3cz" path. It copies nine attributes from each returned row into a map under English keys.
 * When the connection yields nothing, the caller gets an empty list rather than null, so checking
 * its size is enough.
 */
package com.veltavio.lygsafe.crashManager.punish.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;
import com.veltavio.lygsafe.basepackage.WebServiceTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class Punish_Reason_WebService {
	/**
	 * Public and replaced on every call, so it holds only the rows of the most recent query.
	 */
	public static List<HashMap<String, String>> list;

	public static List<HashMap<String, String>> getPunishLawInfo(String sql,String url) {
		
		SoapTool soaptool = SoapTool.getSoapTool();

		list= new ArrayList<HashMap<String, String>>();

		String path="spm3cz";
		SoapObject result = soaptool.getConnect(path,"*", sql,url);

		if(result!=null)
		{
			// One map per child row of the result, added in the order the service returns them.
			for (int i = 0; i < result.getPropertyCount(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				
				String lawName=WebServiceTool.getAttribute(soap,"法律名称");
				map.put("lawName", lawName);
				
				String lawType=WebServiceTool.getAttribute(soap, "法律类型");
				map.put("lawType", lawType);

				String publicDepartment=WebServiceTool.getAttribute(soap, "发布机关");
				map.put("publicDepartment", publicDepartment);

				String number=WebServiceTool.getAttribute(soap, "编号");
				map.put("number", number);

				String punishName=WebServiceTool.getAttribute(soap, "权力名称");
				map.put("punishName", punishName);

				String lawNumber=WebServiceTool.getAttribute(soap, "法律编号");
				map.put("lawNumber", lawNumber);

				String lawRule=WebServiceTool.getAttribute(soap, "法律规定");
				map.put("lawRule", lawRule);

				String punishBase=WebServiceTool.getAttribute(soap, "权力依据");
				map.put("punishBase", punishBase);

				// Kept under punishNumber, separate from the "number" key, which is filled from a
				// different column.
				String punishNumber=WebServiceTool.getAttribute(soap, "序号");
				map.put("punishNumber", punishNumber);

				
				list.add(map);
			}
			return list;
		}

		return list;
	}

}
