/*
 * Fetches inspection records, their check items, attachments, participating units, users and
 * inspectors from a SOAP query service and returns each row as a HashMap keyed by short lowercase
 * names. Every method follows the same path: it passes "spm3cz" (or "admincz"), a select-field
 * list and a caller-built table-and-condition fragment to SoapTool.getConnect, then walks each
 * child SoapObject and copies the named columns into a fresh map. A null response yields an empty
 * list, or "" for the two single-value lookups. getJggblzInfo also calls the district and street
 * lookup classes for each row to turn codes into names.
 */
package com.veltavio.lygsafe.inform.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;
import com.veltavio.lygsafe.basepackage.WebServiceTool;
import com.veltavio.lygsafe.crashManager.companyinfo.dao.WsGetSsqxInfo;
import com.veltavio.lygsafe.crashManager.companyinfo.dao.WsGetSsxzInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * 隐患风险，单位风险
 *
 *
 */
public class WsGetJggblz {
    /**
     * Not read by any method here; the list methods build into locals of the same name, and only
     * getJcnrId and getDwId assign this field, each time to a new empty list.
     */
    private static List<HashMap<String, String>> list;

    private static HashMap<String, String> map;

    /**
     * Returns one map per row with id, dwmc, jcr, jcsj and wzg; the columns are read by their
     * stored names, so the caller's sql must select from a source that has them.
     */
    public static List<HashMap<String, String>> getJggblzList(String sql, String url) {
        SoapTool soaptool = SoapTool.getSoapTool();
        String ziduan = "*";
        // "*" selects every column, so the column names read below come straight from whatever
        // table or view the sql fragment names.
        SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql, url);
        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        // A null response returns the new empty list, so callers can iterate without a null check.
        if (result != null) {
            // Each top-level property of the response is one result row, cast to a SoapObject
            // before its columns are read.
            int num = result.getPropertyCount();
            for (int i = 0; i < num; i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                SoapObject soap = (SoapObject) result.getProperty(i);
                //主键id
                String id = WebServiceTool.getAttribute(soap, "id");
                map.put("id", id);
                //单位名称
                String dwmc = WebServiceTool.getAttribute(soap, "单位名称");
                map.put("dwmc", dwmc);
                //检查人
                String jcr = WebServiceTool.getAttribute(soap, "检查人");
                map.put("jcr", jcr);
                //检查时间
                String jcsj = WebServiceTool.getAttribute(soap, "检查时间");
                map.put("jcsj", jcsj);
                //未整改隐患数量
                String wzg = WebServiceTool.getAttribute(soap, "未整改隐患数量");
                map.put("wzg", wzg);
                list.add(map);
            }
            return list;
        }
        return list;

    }
///获取单位信息
    public static List<HashMap<String, String>> getJggblzInfo(String sql, String url) {
        // Returns one map per unit. Unlike getJggblzList, it stores the inspector under "jcry" and
        // reads the time from "检查时间1", so the source must supply that column.
        SoapTool soaptool = SoapTool.getSoapTool();
        String ziduan = "*";
        SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql, url);
        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        if (result != null) {
            int num = result.getPropertyCount();
            for (int i = 0; i < num; i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                SoapObject soap = (SoapObject) result.getProperty(i);
                //id
                String id = WebServiceTool.getAttribute(soap, "id");
                map.put("id", id);
                //单位名称
                String dwmc = WebServiceTool.getAttribute(soap, "单位名称");
                map.put("dwmc", dwmc);
                //检查人员
                String jcry = WebServiceTool.getAttribute(soap, "检查人");
                map.put("jcry", jcry);
                //检查时间
                String jcsj = WebServiceTool.getAttribute(soap, "检查时间1");
                map.put("jcsj", jcsj);
                //注册地址
                String zcdz = WebServiceTool.getAttribute(soap, "注册地址").toString();
                //城区、城镇
                String zcqx = WebServiceTool.getAttribute(soap, "注册地址所在区县");
                String zcjd = WebServiceTool.getAttribute(soap, "注册地址所在街道牌号");
                // The district and street codes are resolved only when non-empty, and an empty
                // code stays "". For example, with both empty, "zcdz" is just the raw registered
                // address, and with both set it is districtName + streetName + address. Each
                // resolved code costs one extra service call per row.
                if (!zcqx.equals("")) {
                    // Only the first row of the lookup result is used, and only its "ssqx" value.
                    zcqx = WsGetSsqxInfo.getSsqxInfo(zcqx, url).get(0).get("ssqx");
                }
                if (!zcjd.equals("")) {
                    System.out.println(">>>>>>所在街道牌号='" + zcjd + "'");
                    // The street lookup keeps its first row's "ssxz" value, which is stored under
                    // "ssxz" and prefixed to the address.
                    zcjd = WsGetSsxzInfo.getSsxzInfo(zcjd, url).get(0).get("ssxz");
                }
                //注册区县
                map.put("ssqx", zcqx);
                //注册镇街
                map.put("ssxz", zcjd);
                //注册地址
                map.put("zcdz", zcqx + zcjd + zcdz);
                //企业性质
                String dwlx = WebServiceTool.getAttribute(soap, "单位类型");
                // The remaining columns are copied unchanged from the row.
                map.put("dwlx", dwlx);
                //经济类型
                String jjlx = WebServiceTool.getAttribute(soap, "经济类型");
                map.put("jjlx", jjlx);
                //主行业大类
                String zhydl = WebServiceTool.getAttribute(soap, "监管主行业大类");
                map.put("zhydl", zhydl);
                //主行业细类
                String zhyxl = WebServiceTool.getAttribute(soap, "监管主行业小类");
                map.put("zhyxl", zhyxl);
                //法定代表人
                String fddbr = WebServiceTool.getAttribute(soap, "法定代表人");
                map.put("fddbr", fddbr);
                //法人手机
                String frsj = WebServiceTool.getAttribute(soap, "法人手机");
                map.put("frsj", frsj);
                list.add(map);
            }
            return list;
        }
        return list;
    }
    /**
     * 存放企业检查单位风险等级检查时内容信息
     * @param sql
     * @param url
     * @return
     */
    public static List<HashMap<String, String>> getJcnrList(String sql, String url) {
        // Returns one map per check item: id, content, hazard level, deadline, whether the fix is
        // done and the completion date.
        SoapTool soaptool = SoapTool.getSoapTool();
        // Besides all columns, it adds the two date columns converted to varchar with SQL Server
        // style 23 (yyyy-mm-dd) under aliases ending in "1". The loop reads those aliases, so the
        // dates come back without a time part.
        String ziduan = "*,CONVERT(varchar(100), 限期整改时间, 23) as 限期整改时间1,CONVERT(varchar(100), 整改完成时间, 23) as 整改完成时间1";
        System.out.println("sql1111》》》" + sql);
        SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql, url);
        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        if (result != null) {
            int num = result.getPropertyCount();
            for (int i = 0; i < num; i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                SoapObject soap = (SoapObject) result.getProperty(i);
                //主键id
                String id = WebServiceTool.getAttribute(soap, "id");
                map.put("id", id);
                //检查内容
                String jcnr = WebServiceTool.getAttribute(soap, "检查内容");
                map.put("jcnr", jcnr);
                //隐患级别
                String yhjb = WebServiceTool.getAttribute(soap, "隐患级别");
                map.put("yhjb", yhjb);
                //限期整改时间
                String xqzgsj = WebServiceTool.getAttribute(soap, "限期整改时间1");
                map.put("xqzgsj", xqzgsj);
                //是否整改完成
                String sfzg = WebServiceTool.getAttribute(soap, "是否整改完成");
                map.put("sfzg", sfzg);
                //整改完成时间
                String zgwcsj = WebServiceTool.getAttribute(soap, "整改完成时间1");
                map.put("zgwcsj", zgwcsj);
                list.add(map);
            }
            System.out.println("sql1111===" + list);
            return list;
        }
        return list;
    }

    /**
     * 存放企业整改情况检查时内容信息list对象
     * @return
     */
    public static List<HashMap<String, String>> getJcnrInfo(String sql, String url) {
        // Same query and fields as getJcnrList, plus the 整改情况 text under "zgqk", for screens that
        // show how each hazard was fixed.
        SoapTool soaptool = SoapTool.getSoapTool();
        String ziduan = "*,CONVERT(varchar(100), 限期整改时间, 23) as 限期整改时间1,CONVERT(varchar(100), 整改完成时间, 23) as 整改完成时间1";
        System.out.println("sql1111》》》" + sql);
        SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql, url);
        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        if (result != null) {
            int num = result.getPropertyCount();
            for (int i = 0; i < num; i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                SoapObject soap = (SoapObject) result.getProperty(i);
                //主键id
                String id = WebServiceTool.getAttribute(soap, "id");
                map.put("id", id);
                //检查内容
                String jcnr = WebServiceTool.getAttribute(soap, "检查内容");
                map.put("jcnr", jcnr);
                //隐患级别
                String yhjb = WebServiceTool.getAttribute(soap, "隐患级别");
                map.put("yhjb", yhjb);
                //限期整改时间
                String xqzgsj = WebServiceTool.getAttribute(soap, "限期整改时间1");
                map.put("xqzgsj", xqzgsj);
                //是否整改完成
                String sfzg = WebServiceTool.getAttribute(soap, "是否整改完成");
                map.put("sfzg", sfzg);
                //整改完成时间
                String zgwcsj = WebServiceTool.getAttribute(soap, "整改完成时间1");
                map.put("zgwcsj", zgwcsj);

                //整改情况
                String zgqk = WebServiceTool.getAttribute(soap, "整改情况");
                // This is the only key that getJcnrList lacks; the other six keys match it, so
                // both lists can feed the same row layout.
                map.put("zgqk", zgqk);
                list.add(map);
            }
            System.out.println("sql1111===" + list);
            return list;
        }
        return list;
    }
    /**
     * 检查单位附件
     * sql 查询语句
     * @return
     */
    public static List<HashMap<String, String>> getFjList(String sql, String url) {
        // Returns one map per attachment row: id, file name under "name" and stored path under
        // "fjlj".
        SoapTool soaptool = SoapTool.getSoapTool();
        String ziduan = "*";
        SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql, url);
        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        if (result != null) {
            int num = result.getPropertyCount();
            for (int i = 0; i < num; i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                SoapObject soap = (SoapObject) result.getProperty(i);
                //id
                String id = WebServiceTool.getAttribute(soap, "id");
                map.put("id", id);
                //附件名称
                String name = WebServiceTool.getAttribute(soap, "附件名称");
                map.put("name", name);
                //附件路径
                String fjlj = WebServiceTool.getAttribute(soap, "附件路径");
                map.put("fjlj", fjlj);
                list.add(map);
            }
            System.out.println("sql1111===" + list);
            return list;
        }
        return list;
    }
    /**
     * 获取参与检查单位名称
     * @param sql
     * @param url
     * @return
     */
    public static List<HashMap<String, String>> getCompanyList(String sql, String url) {
        // Returns id, unit name under "name" and unit code under "dwdm" for each participating
        // unit.
        SoapTool soaptool = SoapTool.getSoapTool();
        // The a. and b. prefixes mean the caller's sql must join two tables aliased a and b. Only
        // id, 单位名称 and 单位代码 are read back, although more columns are selected.
        String ziduan = "a.id,b.单位代码,b.单位名称,b.单位类型,b.经济类型,b.所在区县,b.所在街道牌号,b.监管主行业大类,b.法定代表人,b.法人手机";
        SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql, url);
        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        if (result != null) {
            int num = result.getPropertyCount();
            for (int i = 0; i < num; i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                SoapObject soap = (SoapObject) result.getProperty(i);
                //id
                String id = WebServiceTool.getAttribute(soap, "id");
                map.put("id", id);
                //单位名称
                String name = WebServiceTool.getAttribute(soap, "单位名称");
                map.put("name", name);
                //单位代码
                String dwdm = WebServiceTool.getAttribute(soap, "单位代码");
                map.put("dwdm", dwdm);

                list.add(map);
            }
            System.out.println("sql1111===" + list);
            return list;
        }
        return list;
    }
    /**
     * 获取用户列表
     * @param sql
     * @param url
     * @return
     */
    public static List<HashMap<String, String>> getPeopleList(String sql, String url) {
        // Returns one map per user row, taking UserID, UserName, Department and judge and storing
        // them under userId, name, department and judge.
        SoapTool soaptool = SoapTool.getSoapTool();
        String ziduan = "*";
        SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql, url);
        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        if (result != null) {
            int num = result.getPropertyCount();
            for (int i = 0; i < num; i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                SoapObject soap = (SoapObject) result.getProperty(i);
                //id
                String id = WebServiceTool.getAttribute(soap, "id");
                map.put("id", id);
                //userId
                String userId = WebServiceTool.getAttribute(soap, "UserID");
                map.put("userId", userId);
                //name
                String name = WebServiceTool.getAttribute(soap, "UserName");
                map.put("name", name);
                //department
                String department = WebServiceTool.getAttribute(soap, "Department");
                map.put("department", department);
                //judge
                String judge = WebServiceTool.getAttribute(soap, "judge");
                map.put("judge", judge);

                list.add(map);
            }
            System.out.println("sql1111===" + list);
            return list;
        }
        return list;
    }
    /**
     * 获取用户姓名
     * @param sql
     * @param url
     * @return
     */
    public static List<HashMap<String, String>> getJcryList(String sql, String url) {
        // Returns id, user number and user name for each inspector row.
        SoapTool soaptool = SoapTool.getSoapTool();
        // The a./b. prefixes require the caller's sql to alias the two joined tables as a and b.
        // The name is read back as "userName", matching the selected column.
        String ziduan = "a.id,a.userId,b.userName";
        SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql, url);
        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        if (result != null) {
            int num = result.getPropertyCount();
            for (int i = 0; i < num; i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                SoapObject soap = (SoapObject) result.getProperty(i);
                //id
                String id = WebServiceTool.getAttribute(soap, "id");
                map.put("id", id);
                //用户编号
                String userId = WebServiceTool.getAttribute(soap, "userId");
                map.put("userId", userId);
                //用户名
                String name = WebServiceTool.getAttribute(soap, "userName");
                map.put("name", name);
                list.add(map);
            }
            System.out.println("sql1111===" + list);
            return list;
        }
        return list;
    }
    /*获取检查内容主键*/
    public static String getJcnrId(String sql, String url) {
        // Returns the id of the first matching row, or "" when the service returns nothing.
        SoapTool soaptool = SoapTool.getSoapTool();
        // The leading space keeps "top 1" separate from whatever getConnect puts before the field
        // list, so at most one row is requested.
        String ziduan = " top 1 id";
        System.out.println("sql1111》》》" + sql);
        SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql, url);
        list = new ArrayList<HashMap<String, String>>();
        if (result != null) {
            // Only property 0 is read, because the field list limits the query to one row.
            SoapObject soap = (SoapObject) result.getProperty(0);
            //主键id
            String id = WebServiceTool.getAttribute(soap, "id");
            return id;
        }
        return "";
    }
    /*返回单位id*/
    public static String getDwId(String userId, String url) {
        // Looks up the government unit id of a user by UserID, querying "admincz" instead of
        // "spm3cz".
        SoapTool soaptool = SoapTool.getSoapTool();
        String ziduan = " 政府单位id";
        //单引号转义，防止SQL注入
        String sql = " UserInfo where UserID='" + String.valueOf(userId).replace("'", "''") + "'";
        // The fragment is built just above by doubling each single quote in userId, so O'Neil
        // becomes O''Neil inside the quoted literal. String.valueOf turns a null userId into the
        // text "null".
        SoapObject result = soaptool.getConnect("admincz", ziduan, sql, url);
        list = new ArrayList<HashMap<String, String>>();
        if (result != null) {
            // Takes the first row's 政府单位id; a null response falls through to return "".
            SoapObject soap = (SoapObject) result.getProperty(0);
            //单位id
            String dwId = WebServiceTool.getAttribute(soap, "政府单位id");
            return dwId;
        }
        return "";
    }
}
