/*
 * Runs a query fragment through the SOAP helper and turns each returned row into a map keyed
 * pName, enName, cas, pc_twa, pc_ste and p_lx.
 */
package com.veltavio.lygsafe.crashManager.Whpermit.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;
import com.veltavio.lygsafe.basepackage.WebServiceTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * 危化品许可名录的数据库设置调用
 * 
 */
public class WebServicePermit {

	/**
	 * Reassigned to a fresh list on every call; the object returned is the one built by that call.
	 */
	private static List<HashMap<String, String>> list;

	
	public static List<HashMap<String, String>> getPermitInfo(String sql, String url) {
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		// A null result skips the loop and yields the empty list, not null.
		SoapObject result = soaptool.getConnect("spm3cz", "*", sql, url);
		if (result != null) {
			for (int i = 0; i < result.getPropertyCount(); i++) {
				
				HashMap<String, String> map = new HashMap<String, String>();
				// Each property of the result is cast to a SoapObject that holds one row, and its
				// columns are read by their Chinese column names.
				SoapObject soap = (SoapObject) result.getProperty(i);
				String pName = WebServiceTool.getAttribute(soap, "名称");
				map.put("pName", pName);
				String enName = WebServiceTool.getAttribute(soap, "英文名称");
				map.put("enName", enName);
				String cas = WebServiceTool.getAttribute(soap,"CAS");
				map.put("cas", cas);
				String pc_twa = WebServiceTool.getAttribute(soap,"PC-TWA");
				map.put("pc_twa", pc_twa);
				String pc_ste = WebServiceTool.getAttribute(soap, "PC-STE");
				map.put("pc_ste", pc_ste);
				String p_lx = WebServiceTool.getAttribute(soap, "物品类型");
				map.put("p_lx", p_lx);
				list.add(map);
			}
			return list;
		} else {
			return list;
		}
	}
}
