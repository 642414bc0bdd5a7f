/*
 * Offers two queries over the same SoapTool connection, each flattening the reply's rows into
 * string maps but under different key sets. getDangerCatalogue fills cnbh, whpm, whpbm and whplb,
 * while getDangerInfo fills pm, bm, whplb, cas, leibie and beizhu. Both replace the shared static
 * list before filling it. Both return an empty list, not null, when the service gives no reply.
 */
package com.veltavio.lygsafe.crashManager.danger.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;
import com.veltavio.lygsafe.basepackage.WebServiceTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WsGetNewDanger {
/**
 * Written by both methods; each call swaps in a fresh list before adding rows.
 */
private static List<HashMap<String, String>> list;
	
	public static List<HashMap<String, String>> getDangerCatalogue(String sql,
			String url) {
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		SoapObject result = soaptool.getConnect("spm3cz",
				"*", sql, url);
		if (result != null) {
			// One map per returned property, in the reply's order.
			for (int i = 0; i < result.getPropertyCount(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				// These keys differ from the ones Danger_Catalogue_WebService uses for the same
				// columns, so screens reading this list must use the names written here.
				String cn = WebServiceTool.getAttribute(soap, "CN编号");
				map.put("cnbh", cn);
				String dangerName = WebServiceTool.getAttribute(soap, "品名");
				map.put("whpm", dangerName);
				String dangerNickName = WebServiceTool.getAttribute(soap, "别名");
				map.put("whpbm", dangerNickName);
				String dangerType = WebServiceTool.getAttribute(soap, "危化品类别");
				map.put("whplb", dangerType);
				list.add(map);
			}
			return list;
		}
		return list;
	}
	
	public static List<HashMap<String, String>> getDangerInfo(String sql,
			String url) {
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		SoapObject result = soaptool.getConnect("spm3cz",
				"*", sql, url);
		// As in getDangerCatalogue, a null reply returns the empty list just created.
		if (result != null) {
			for (int i = 0; i < result.getPropertyCount(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				SoapObject soap = (SoapObject) result.getProperty(i);
				String dangerName = WebServiceTool.getAttribute(soap, "品名");
				map.put("pm", dangerName);
				
				String dangerNickName = WebServiceTool.getAttribute(soap, "别名");
				map.put("bm", dangerNickName);
				
				String dangerType = WebServiceTool.getAttribute(soap, "危化品类别");
				map.put("whplb", dangerType);
				// The value stored under key cas is read from the UN编号 column, the same column
				// Danger_Catalogue_WebService stores as unNumber.
				String cas = WebServiceTool.getAttribute(soap, "UN编号");
				map.put("cas", cas);
				// Reads the 类别 column, which is a different label from the 类型 column that
				// Danger_Catalogue_WebService reads.
				String leibie = WebServiceTool.getAttribute(soap, "类别");
				map.put("leibie", leibie);
				String beizhu = WebServiceTool.getAttribute(soap, "备注");
				map.put("beizhu", beizhu);
				list.add(map);
			}
			return list;
		}
		return list;
	}
}
