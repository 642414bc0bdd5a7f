/*
 * Fetches the current-certificate details for one organization code and flattens each returned row
 * into a map of display strings. getAqbzzsInfo builds the table expression and the column list
 * itself, calls SoapTool.getConnect and reads each child object through getAttribute. getAttribute
 * turns missing or empty values into "无". The static list is replaced with a new list on each
 * call, so a list returned earlier keeps its contents.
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
public class WsGetAqbzzsInfo {

    private static List<HashMap<String, String>> list;
    private static HashMap<String, String> map;

    public static List<HashMap<String, String>> getAqbzzsInfo(String dwdm, String url) {

        SoapTool soaptool = SoapTool.getSoapTool();
        // The query joins the county and street code tables to resolve names. It keeps only rows
        // whose certificate state is 现用证 and whose 机构代码 matches dwdm, after quotes in dwdm are
        // doubled.
        String sq = "安全生产标准化证书 a left join 单位概况 b on a.机构代码=b.单位代码   " +
                "left join 区县代码  as c on b.注册地址所在区县=c.区县代码   left join 街道代码 as d on b" +
                ".注册地址所在街道牌号=d.街道代码 where a.证书状态='现用证' and a.机构代码='" + escapeSql(dwdm) + "'";
        // RIGHT(name, LEN(name)-2) drops the first two characters of each name, so a six-character
        // name yields its last four. Style 23 formats the dates as yyyy-mm-dd. The loop reads the
        // aliases 有效期限1 and 发证日期1, not the raw columns.
        String ziduan = "a.*,b.注册地址所在区县,b.注册地址所在街道牌号," +
                "CONVERT(varchar(100), 有效期限, 23) as 有效期限1," +
                "CONVERT(varchar(100), 发证日期, 23) as 发证日期1," +
                "right(c.名称, len(c.名称)-2) as 区县名称," +
                "right(d.名称, len(d.名称)-2) as 街道名称";
        list = new ArrayList<HashMap<String, String>>();
        SoapObject result = soaptool.getConnect("spm3cz", ziduan, sq, url);
        if (result != null) {
            int num = result.getPropertyCount();
            for (int i = 0; i < num; i++) {
                map = new HashMap<String, String>();
                SoapObject soap = (SoapObject) result.getProperty(i);
                String szqx = getAttribute(soap, "区县名称").toString();
                String szxz = getAttribute(soap, "街道名称").toString();
                String zsbh = getAttribute(soap, "标准化证书编号").toString();
                String bzhdj = getAttribute(soap, "标准化等级").toString();
                String sshy = getAttribute(soap, "所属行业").toString();
                String fzjg = getAttribute(soap, "证书颁发单位名称").toString();
                String yxq = getAttribute(soap, "有效期限1").toString();
                String fzrq = getAttribute(soap, "发证日期1").toString();

                // The address is the county name followed directly by the street name. When both
                // are missing it becomes "无无".
                map.put("dwdz", szqx + szxz);
                map.put("zsbh", zsbh);
                map.put("bzhdj", bzhdj);
                map.put("sshy", sshy);
                map.put("fzjg", fzjg);
                map.put("yxq", yxq);
                map.put("fzrq", fzrq);
                list.add(map);
            }
            System.out.println("ddddddlist==="+list);
            return list;
        }
        // If getConnect returns null, the result is an empty list rather than null.
        return list;

    }

    /**
     * Returns "无" when the lookup throws, or when the value is empty or reads "anyType{}".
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
