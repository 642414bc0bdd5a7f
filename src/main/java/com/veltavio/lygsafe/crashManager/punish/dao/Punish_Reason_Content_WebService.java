/*
 * Runs the given SQL through the shared SoapTool on the "spm3cz" path and turns each returned row
 * into a map of three punishment fields (kind, situation, standard) under English keys. When the
 * connection gives no result, an empty list is returned instead of null.
 */
package com.veltavio.lygsafe.crashManager.punish.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;
import com.veltavio.lygsafe.basepackage.WebServiceTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class Punish_Reason_Content_WebService {
	/**
	 * Replaced with a new list on every call, so a list handed out by an earlier call keeps its
	 * own rows.
	 */
	private static List<HashMap<String, String>> list;

	public static List<HashMap<String, String>> getPunishContent(String sql,String url) {
		SoapTool soaptool = SoapTool.getSoapTool();
		list= new ArrayList<HashMap<String, String>>();
		String path="spm3cz";
		SoapObject result = soaptool.getConnect(path,"*", sql,url);

		if(result!=null)
		{
			// Each child property is cast to a SoapObject and read as one row, so the list keeps
			// the service's row order.
			for (int i = 0; i < result.getPropertyCount(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);

				String punishKind=WebServiceTool.getAttribute(soap,"种类");
				map.put("punishKind", punishKind);

				String punishSituation=WebServiceTool.getAttribute(soap, "情形");
				map.put("punishSituation", punishSituation);

				String punishStandard=WebServiceTool.getAttribute(soap, "标准");
				map.put("punishStandard", punishStandard);
				
				list.add(map);
			}
			return list;
		}

		return list;
	
}
	
}
