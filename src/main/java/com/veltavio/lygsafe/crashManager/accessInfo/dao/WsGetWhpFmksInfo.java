/*
 * Fetches the current non-coal-mine licence record for one unit code and maps each returned row to
 * display fields. getWhpjyInfo builds the table expression and column list, calls
 * SoapTool.getConnect and reads values through getAttribute. getAttribute turns missing or empty
 * values into "无". Both the raw rows and the final list are printed to standard output.
 */
package com.veltavio.lygsafe.crashManager.accessInfo.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * 获取单位信息
 *
 */
public class WsGetWhpFmksInfo {

    private static List<HashMap<String, String>> list;
    private static HashMap<String, String> map;

    public static List<HashMap<String, String>> getWhpjyInfo(String dwdm, String url) {

        SoapTool soaptool = SoapTool.getSoapTool();
        // The query matches only rows in state 现用证 for the given code. dwdm has its quotes doubled
        // before it is spliced in.
        String sq = " 非煤矿山 where 证书状态='现用证' and 单位代码='" + escapeSql(dwdm) + "'";
        // The three dates come back as yyyy-mm-dd strings under their original names. 单位名称, 单位代码
        // and 主要负责人电话 are requested but not read below.
        String ziduan = " 单位名称,单位代码,主要负责人,经济类型,许可范围,主要负责人电话,安全生产许可证编号," +
                "安全生产许可证发证机关,单位地址," +
                "CONVERT(varchar(100), 发证日期, 23) as 发证日期," +
                "CONVERT(varchar(100), 起始日期, 23) as 起始日期," +
                "CONVERT(varchar(100), 终止日期, 23) as 终止日期";
        list = new ArrayList<HashMap<String, String>>();

        SoapObject result = soaptool.getConnect("spm3cz", ziduan, sq, url);
        if (result != null) {
            int num = result.getPropertyCount();
            for (int i = 0; i < num; i++) {
                map = new HashMap<String, String>();
                SoapObject soap = (SoapObject) result.getProperty(i);
                System.out.println(soap.toString());
                String fzrq = getAttribute(soap, "发证日期").toString();
                String zsbh = getAttribute(soap, "安全生产许可证编号").toString();
                String fzjg = getAttribute(soap, "安全生产许可证发证机关").toString();
                String dwfzr = getAttribute(soap, "主要负责人").toString();
                String dwdz = getAttribute(soap, "单位地址").toString();
                String dwlx = getAttribute(soap, "经济类型").toString();
                String yxqqs = getAttribute(soap, "起始日期").toString();
                String yxqzz = getAttribute(soap, "终止日期").toString();
                String jyfw = getAttribute(soap, "许可范围").toString();

                map.put("fzrq", fzrq);
                map.put("zsbh", zsbh);
                map.put("dwfzr", dwfzr);
                map.put("dwlx", dwlx);
                // The validity period is start and end joined by "至", as in
                // "yyyy-mm-dd至yyyy-mm-dd". It becomes "无至无" when both dates are missing.
                map.put("yxq", yxqqs + "至" + yxqzz);
                map.put("jyfw", jyfw);
                map.put("dwdz", dwdz);
                map.put("fzjg", fzjg);
                list.add(map);
            }
            System.out.println(list.toString());
            return list;
        }
        return list;

    }

    /**
     * An exception from the lookup, or an empty or "anyType{}" value, yields "无". Callers
     * therefore always get a string back.
     */
    public static String getAttribute(SoapObject soap, String str) {
        String qiyeyuan;
        try {
            qiyeyuan = soap.getProperty(str).toString();
            if (qiyeyuan == null || qiyeyuan.equals("") || qiyeyuan.equals("anyType{}")) {
                qiyeyuan = "无";
            }
        } catch (Exception e) {
            qiyeyuan = "无";
        }
        return qiyeyuan;
    }

    // 转义单引号，避免拼接进 SQL 的值破坏语句
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

}
