/*
 * Builds a filter over 单位概况, puts it in place of sss in the caller's paging query, and sends the
 * query through SoapTool under spm3cz. Each returned row's 单位名称 becomes a map keyed dwmc. Every
 * filter string must be non-null; an empty one adds no condition.
 */
package com.veltavio.lygsafe.crashManager.companyinfo.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WsGetDwName {

    /**
     * Shared across calls; each call assigns a new list and returns it.
     */
    private  static List<HashMap<String, String>> list;
    private  static HashMap<String, String> map;
	public static List<HashMap<String, String>> getDwName(String sq, String ziduan,String qxCode,
			String xzCode, String dwName, String ssqy,String url) {
		SoapTool soaptool = SoapTool.getSoapTool();
		// where 1=1 lets every filter start with and. With only qxCode "A", the result is 单位概况
		// where 1=1 and 所在区县='A'.
		String sql="单位概况  where 1=1 ";
		// single quotes are doubled so values cannot break out of the SQL literal
		if (qxCode.length()>0) {
	    sql+=" and 所在区县='"+qxCode.replace("'", "''")+"'";
		}
		if (xzCode.length()>0) {
			sql+=" and 所在街道牌号='"+xzCode.replace("'", "''")+"'";
		}
		if (dwName.length()>0) {
			sql+=" and 单位名称 like '%"+dwName.replace("'", "''")+"%'";
		}
		// Only emptiness is checked; any non-empty ssqy adds the same fixed condition.
		if (ssqy.length()>0) {
			sql+=" and 管理机构级别='市属企业'";
		}
		sq = sq.replace("sss",sql.toString());
		System.out.println("ddddddddddsqsqsq=="+sq);
		list = new ArrayList<HashMap<String, String>>();
		SoapObject result = soaptool.getConnect("spm3cz", ziduan, sq ,url);	
        if (result != null) {
			int num = result.getPropertyCount();
			for(int i = 0; i < num; i++){
				map= new HashMap<String, String>();
				String dwmc=((SoapObject) result.getProperty(i)).getProperty("单位名称").toString();
				// Rows whose name is empty, the text null or an empty SOAP element are dropped.
				if (dwmc != null && !dwmc.equals("") && !dwmc.equals("null") && !dwmc.equals("anyType{}")) {
					map.put("dwmc",dwmc);
					list.add(map);
				}
			}
       return list;
        }
		// A null reply yields an empty list.
		return list;
	}
}
