/*
 * Fetches the "apkVersion" rows through SoapTool under the "admincz" key. It stores "versionName"
 * and "versionUrl" in the public static map, which getVersion also returns.
 */
package com.veltavio.lygsafe.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;
import com.veltavio.lygsafe.basepackage.WebServiceTool;

import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

public class WebServiceVersion {
	
    public static HashMap<String, String> map ;
	public static HashMap<String, String> getVersion(String urlString){
		SoapTool soaptool =SoapTool.getSoapTool();
		map = new HashMap<String, String>();
		SoapObject result = soaptool.getConnect("admincz", "*","apkVersion",urlString);
		if((result!=null)&&(result.getPropertyCount()>=1)){
			final int numlimit= result.getPropertyCount();
			// Every row overwrites the same two keys, so with several rows the map holds the last
			// row's values; with no rows it stays empty.
			for (int i = 0; i < numlimit; i++) {
				SoapObject child = (SoapObject) result.getProperty(i);
				String versionNmae=WebServiceTool.getAttribute(child, "versionName");
				map.put("versionName", versionNmae);
				String versionUrl=WebServiceTool.getAttribute(child, "versionUrl");
				System.out.println(versionUrl);
				map.put("versionUrl", versionUrl);
			}
			 return map;
		}else{
			 return map;
		}
		
		
	}
}
