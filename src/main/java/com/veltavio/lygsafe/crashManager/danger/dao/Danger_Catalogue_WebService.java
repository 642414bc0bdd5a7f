/*
 * Runs a query through the shared SoapTool connection and turns each row of the reply into a map
 * of six strings, keyed by the English names callers read back. Each value is pulled by the
 * service's exact column label, so a renamed column on the service side changes what lands under
 * that key without any error here.
 */
package com.veltavio.lygsafe.crashManager.danger.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;
import com.veltavio.lygsafe.basepackage.WebServiceTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class Danger_Catalogue_WebService {
	/**
	 * Replaced by a new list at the start of every call, so each caller gets the list built for
	 * its own query.
	 */
	private static List<HashMap<String, String>> list;

	public static List<HashMap<String, String>> getDangerCatalogue(String sql,
			String url) {
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		SoapObject result = soaptool.getConnect("spm3cz",
				"*", sql, url);
		// A null reply skips the loop and returns the empty list, so callers get an empty list
		// rather than null.
		if (result != null) {
			for (int i = 0; i < result.getPropertyCount(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				// Each property of the reply is cast to SoapObject, so the reply must hold one
				// nested object per row; any other property type throws ClassCastException.
				SoapObject soap = (SoapObject) result.getProperty(i);

				String dangerName = WebServiceTool.getAttribute(soap, "品名");
				map.put("dangerName", dangerName);

				String cnNumber = WebServiceTool.getAttribute(soap, "CN编号");
				map.put("cnNumber", cnNumber);

				String dangerNickName = WebServiceTool.getAttribute(soap, "别名");
				map.put("dangerNickName", dangerNickName);

				String unNumber = WebServiceTool.getAttribute(soap, "UN编号");
				map.put("unNumber", unNumber);

				String type = WebServiceTool.getAttribute(soap, "类型");
				map.put("type", type);

				String dangerType = WebServiceTool.getAttribute(soap, "危化品类别");
				map.put("dangerType", dangerType);

				// Rows are appended in the reply's property order, so list position i matches
				// property i.
				list.add(map);
			}
			return list;
		}
		return list;
	}
	
	
}
