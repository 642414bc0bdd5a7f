/*
 * Looks up one expert by name through the shared SoapTool web-service call and turns each returned
 * row into a map of fifteen profile fields. getExpertDetailInfo builds the table-and-condition
 * text and passes it to getConnect with the column list *. It then reads each child SoapObject
 * through getAttribute, which substitutes 无 for missing or empty values. Every call replaces the
 * static list field, so the field only holds the most recent result.
 */
package com.veltavio.lygsafe.colsup.expert.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WsGetExpertDetailInfo {
    private static List<HashMap<String, String>> list;
    private static HashMap<String, String> map;

    public static List<HashMap<String, String>> getExpertDetailInfo(String exName, String url) {
        SoapTool soaptool = SoapTool.getSoapTool();
        String ziduan = " 安全生产专家";
        // 单引号转义，防止拼接进查询条件
        String sql = ziduan + " where 姓名='" + String.valueOf(exName).replace("'", "''") + "'";
        list = new ArrayList<>();
        SoapObject result = soaptool.getConnect("spm3cz", "*", sql, url);
        // When getConnect gives null the method still returns the freshly created empty list,
        // never null.
        if (result != null) {
            int num = result.getPropertyCount();
            for (int i = 0; i < num; i++) {
                // A new map per row is required, because reusing one map would make every list
                // entry the same object holding only the last row's values.
                map = new HashMap<>();
                SoapObject soap = (SoapObject) result.getProperty(i);
                String sex = getAttribute(soap, "性别").toString();
                String birth = getAttribute(soap, "出生年月").toString();
                String gzdw = getAttribute(soap, "工作单位").toString();
                String szbm = getAttribute(soap, "所在部门").toString();
                String dwAddr = getAttribute(soap, "单位地址").toString();
                String dwyb = getAttribute(soap, "单位邮编").toString();
                String zw = getAttribute(soap, "职务").toString();
                String xl = getAttribute(soap, "学历").toString();
                String zy = getAttribute(soap, "专业").toString();
                String jszc = getAttribute(soap, "专业技术职称").toString();
                String jstc = getAttribute(soap, "专业技术特长").toString();
                String phoneNum = getAttribute(soap, "手机号码").toString();
                String bgNum = getAttribute(soap, "办公电话").toString();
                String email = getAttribute(soap, "Email").toString();
                String zzdz = getAttribute(soap, "住宅地址").toString();
                map.put("sex", sex);
                map.put("birth", birth);
                map.put("gzdw", gzdw);
                map.put("szbm", szbm);
                map.put("dwAddr", dwAddr);
                map.put("dwyb", dwyb);
                map.put("zw", zw);
                map.put("xl", xl);
                map.put("zy", zy);
                map.put("jszc", jszc);
                map.put("jstc", jstc);
                map.put("phoneNum", phoneNum);
                map.put("bgNum", bgNum);
                map.put("email", email);
                map.put("zzdz", zzdz);
                list.add(map);
            }
            return list;  //  返回获取到的数据集合
        } else return list; // 返回空数据
    }

    /**
     * Reads one property as text. A missing property makes getProperty or toString throw, and that
     * exception is caught, so any failure, an empty string or the text anyType{} all yield 无.
     */
    public static String getAttribute(SoapObject soap, String name) {
        String qiyeyuan;
        try {
            qiyeyuan = soap.getProperty(name).toString();
            if (qiyeyuan == null || qiyeyuan.equals("") || qiyeyuan.equals("anyType{}")) {
                qiyeyuan = "无";
            }

        } catch (Exception e) {
            qiyeyuan = "无";
        }
        return qiyeyuan;
    }


}
