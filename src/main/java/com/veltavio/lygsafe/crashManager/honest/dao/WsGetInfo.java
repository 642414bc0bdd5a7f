/*
 * Fetches records from a remote SOAP service by passing it a column list and a table-plus-filter
 * fragment, then turns each returned row into a HashMap from short lowercase keys to string
 * values. Every fetch method follows the same path: build the two SQL fragments, call
 * SoapTool.getConnect with the tag "spm3cz", walk the result's child objects, and read each column
 * through getAttribute so absent or empty values become "". Every caller value quoted into a
 * filter passes through escapeSql first. All fetch methods share the static list and map fields
 * and reassign them on every call.
 */
package com.veltavio.lygsafe.crashManager.honest.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * All members are static, so there is no per-instance state, only the two shared fields below.
 */
public class WsGetInfo {
    /**
     * Each fetch method sets this to a fresh ArrayList at its start and returns it at its end, so
     * it holds only the latest call's rows. Because the methods return this field rather than a
     * local, a caller gets its own rows only when no other fetch in this class runs at the same
     * time.
     */
    private static List<HashMap<String, String>> list;
    /**
     * Holds the row being filled. A new HashMap is created for each row before it is added to
     * list, so earlier rows are not overwritten.
     */
    private static HashMap<String, String> map;

    /**
     * Reads rows of table 教育培训证书 whose id matches and maps 16 columns per row. An id with no
     * match, or a null service result, yields an empty list rather than null.
     */
    public static List<HashMap<String, String>> getHGZSInfo(String id, String url) {
        SoapTool soaptool = SoapTool.getSoapTool();
        list = new ArrayList<HashMap<String, String>>();
        // CONVERT with style 23 renders the dates as yyyy-mm-dd text under aliases ending in 1.
        // The loop reads those aliases, not the raw date columns, so the stored values carry no
        // time part.
        String ziduan = "a.*,b.单位名称,CONVERT(varchar(100), a.培训时间, 23) as 培训时间1,CONVERT(varchar(100), a.取证考核日期, 23) as 取证考核日期1";
        // The fragment begins with the table name, so the service has to place it after FROM. The
        // left join keeps a certificate row even when no 单位概况 row shares its 单位代码.
        String sql = "教育培训证书 as a left join 单位概况 as b on a.单位代码=b.单位代码  where id='" + escapeSql(id) + "'";
        SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql, url);
        // A null result skips the loop and returns the empty list created above.
        if (result != null) {
            // num is read once before looping. With zero properties the body never runs and the
            // list stays empty.
            for (int i = 0, num = result.getPropertyCount(); i < num; i++) {
                map = new HashMap<String, String>();
                // Every child of result must be a SoapObject; any other property type makes the
                // whole call throw ClassCastException.
                SoapObject soap = (SoapObject) result.getProperty(i);
                // getAttribute never returns null, so these toString calls cannot throw. Each
                // value is "" when the column is missing, empty or anyType{}.
                String name = getAttribute(soap, "姓名").toString();
                map.put("name", name);
                String sex = getAttribute(soap, "性别").toString();
                map.put("sex", sex);
                String whcd = getAttribute(soap, "学历").toString();
                map.put("whcd", whcd);
                String zc = getAttribute(soap, "职称").toString();
                map.put("zc", zc);
                String sfzh = getAttribute(soap, "身份证号").toString();
                map.put("sfzh", sfzh);
                String zsbh = getAttribute(soap, "证号编号").toString();
                map.put("zsbh", zsbh);
                String dwlx = getAttribute(soap, "单位类型").toString();
                map.put("dwlx", dwlx);
                String rylx = getAttribute(soap, "资格类型").toString();
                map.put("rylx", rylx);
                String zylb = getAttribute(soap, "作业类别").toString();
                map.put("zylb", zylb);
                String zcxm = getAttribute(soap, "准操项目").toString();
                map.put("zcxm", zcxm);
                String dwmc = getAttribute(soap, "单位名称").toString();
                map.put("dwmc", dwmc);
                String pxrq = getAttribute(soap, "培训时间1").toString();
                map.put("pxrq", pxrq);
                String fzjg = getAttribute(soap, "发证机关").toString();
                map.put("fzjg", fzjg);
                String khrq = getAttribute(soap, "取证考核日期1").toString();
                map.put("khrq", khrq);
                String pxjg = getAttribute(soap, "培训中心").toString();
                map.put("pxjg", pxjg);
                String pxbj = getAttribute(soap, "班级").toString();
                map.put("pxbj", pxbj);
                list.add(map);
            }
            // Both branches return the same field, so callers always get a non-null list.
            return list;
        }
        return list;
    }

    /**
     * Same flow over table 经营证书信息, mapping 13 columns per row. ziduan selects * plus three
     * converted dates, so raw and formatted copies both arrive, and only the formatted ones are
     * read.
     */
    public static List<HashMap<String, String>> getWXHXPJYXKZ(String id, String url) {
        SoapTool soaptool = SoapTool.getSoapTool();
        list = new ArrayList<HashMap<String, String>>();
        String ziduan = "*,CONVERT(varchar(100), 有效期起始日, 23) as 有效期起始日1,CONVERT(varchar(100), 有效期终止日, 23) as 有效期终止日1,CONVERT(varchar(100), 发证日期, 23) as 发证日期1";
        String sql = "经营证书信息 where id='" + escapeSql(id) + "'";
        SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql, url);
        if (result != null) {
            for (int i = 0, num = result.getPropertyCount(); i < num; i++) {
                map = new HashMap<String, String>();
                SoapObject soap = (SoapObject) result.getProperty(i);
                String dwmc = getAttribute(soap, "单位名称").toString();
                map.put("dwmc", dwmc);
                String dwzs = getAttribute(soap, "单位住所").toString();
                map.put("dwzs", dwzs);
                String dwfzr = getAttribute(soap, "单位负责人").toString();
                map.put("dwfzr", dwfzr);
                String dwlx = getAttribute(soap, "单位类型").toString();
                map.put("dwlx", dwlx);
                String djbh = getAttribute(soap, "登记编号").toString();
                map.put("djbh", djbh);
                String fzjg = getAttribute(soap, "发证机关").toString();
                map.put("fzjg", fzjg);
                String jyfs = getAttribute(soap, "经营方式").toString();
                map.put("jyfs", jyfs);
                // yxqsr and yxzzr take the aliased yyyy-mm-dd copies, not the raw 有效期起始日 and
                // 有效期终止日 values that * also returns.
                String yxqsr = getAttribute(soap, "有效期起始日1").toString();
                map.put("yxqsr", yxqsr);
                String yxzzr = getAttribute(soap, "有效期终止日1").toString();
                map.put("yxzzr", yxzzr);
                String fzrq = getAttribute(soap, "发证日期1").toString();
                map.put("fzrq", fzrq);
                String jyfw = getAttribute(soap, "许可经营范围").toString();
                map.put("jyfw", jyfw);
                String jypz = getAttribute(soap, "证书类型经营品种").toString();
                map.put("jypz", jypz);
                String cbss = getAttribute(soap, "证书类型储存设施").toString();
                map.put("cbss", cbss);
                list.add(map);
            }
            return list;
        }
        return list;
    }

    /**
     * Reads table 生产单位信息 and stores 10 columns under the same keys getWXHXPJYXKZ uses, even where
     * the source column differs (单位地址 into dwzs, 经济类型 into dwlx, 证书编号 into djbh, 许可范围 into jyfw).
     * Code that reads these maps by key therefore handles both results alike.
     */
    public static List<HashMap<String, String>> getAQSCXKZ(String id, String url) {
        SoapTool soaptool = SoapTool.getSoapTool();
        list = new ArrayList<HashMap<String, String>>();
        String ziduan = "*,CONVERT(varchar(100), 有效期起始日, 23) as 有效期起始日1,CONVERT(varchar(100), 有效期终止日, 23) as 有效期终止日1,CONVERT(varchar(100), 发证日期, 23) as 发证日期1";
        String sql = "生产单位信息  where id='" + escapeSql(id) + "'";
        SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql, url);
        if (result != null) {
            for (int i = 0, num = result.getPropertyCount(); i < num; i++) {
                map = new HashMap<String, String>();
                SoapObject soap = (SoapObject) result.getProperty(i);
                String dwmc = getAttribute(soap, "单位名称").toString();
                map.put("dwmc", dwmc);
                String dwzs = getAttribute(soap, "单位地址").toString();
                map.put("dwzs", dwzs);
                String dwfzr = getAttribute(soap, "单位负责人").toString();
                map.put("dwfzr", dwfzr);
                String dwlx = getAttribute(soap, "经济类型").toString();
                map.put("dwlx", dwlx);
                String djbh = getAttribute(soap, "证书编号").toString();
                map.put("djbh", djbh);
                String fzjg = getAttribute(soap, "发证机关").toString();
                map.put("fzjg", fzjg);
                String yxqsr = getAttribute(soap, "有效期起始日1").toString();
                map.put("yxqsr", yxqsr);
                String yxzzr = getAttribute(soap, "有效期终止日1").toString();
                map.put("yxzzr", yxzzr);
                String fzrq = getAttribute(soap, "发证日期1").toString();
                map.put("fzrq", fzrq);
                String jyfw = getAttribute(soap, "许可范围").toString();
                map.put("jyfw", jyfw);
                list.add(map);
            }
            return list;
        }
        return list;
    }

    /**
     * Reads table 建设项目准予决定书 and maps nine columns per row. Only one date, 许可日期, is converted, and
     * its formatted copy is stored under xkrq.
     */
    public static List<HashMap<String, String>> getAQXKSC(String id, String url) {
        SoapTool soaptool = SoapTool.getSoapTool();
        list = new ArrayList<HashMap<String, String>>();
        String ziduan = "*,CONVERT(varchar(100), 许可日期, 23) as 许可日期1";
        String sql = "建设项目准予决定书  where id='" + escapeSql(id) + "'";
        SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql, url);
        if (result != null) {
            for (int i = 0, num = result.getPropertyCount(); i < num; i++) {
                map = new HashMap<String, String>();
                SoapObject soap = (SoapObject) result.getProperty(i);
                String jsxmmc = getAttribute(soap, "建设项目名称").toString();
                map.put("jsxmmc", jsxmmc);
                String jsxmlx = getAttribute(soap, "建设项目类型").toString();
                map.put("jsxmlx", jsxmlx);
                String jsdwmc = getAttribute(soap, "建设单位名称").toString();
                map.put("jsdwmc", jsdwmc);
                String xkwsmc = getAttribute(soap, "许可文书名称").toString();
                map.put("xkwsmc", xkwsmc);
                String xkwsbh = getAttribute(soap, "许可文书编号").toString();
                map.put("xkwsbh", xkwsbh);
                String xkrq = getAttribute(soap, "许可日期1").toString();
                map.put("xkrq", xkrq);
                String fw = getAttribute(soap, "范围").toString();
                map.put("fw", fw);
                String jsxmdz = getAttribute(soap, "建设项目地址").toString();
                map.put("jsxmdz", jsxmdz);
                // The key pzjgm does not follow the column name, so readers must look for 涉及的危化品
                // values under pzjgm.
                String pzjgm = getAttribute(soap, "涉及的危化品").toString();
                map.put("pzjgm", pzjgm);
                list.add(map);
            }
            return list;
        }
        return list;
    }

    /**
     * Reads table 使用证书信息 and maps 10 columns using the qymc, zcdz, zyfzr, jjlx and zsbh key set
     * that getFMKS also uses.
     */
    public static List<HashMap<String, String>> getAQSYXKZ(String id, String url) {
        SoapTool soaptool = SoapTool.getSoapTool();
        list = new ArrayList<HashMap<String, String>>();
        String ziduan = "*,CONVERT(varchar(100), 有效期起始日, 23) as 有效期起始日1,CONVERT(varchar(100), 有效期终止日, 23) as 有效期终止日1,CONVERT(varchar(100), 发证日期, 23) as 发证日期1";
        String sql = "使用证书信息  where id='" + escapeSql(id) + "'";
        SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql, url);
        if (result != null) {
            for (int i = 0, num = result.getPropertyCount(); i < num; i++) {
                map = new HashMap<String, String>();
                SoapObject soap = (SoapObject) result.getProperty(i);
                String qymc = getAttribute(soap, "单位名称").toString();
                map.put("qymc", qymc);
                String zcdz = getAttribute(soap, "单位地址").toString();
                map.put("zcdz", zcdz);
                String zyfzr = getAttribute(soap, "单位负责人").toString();
                map.put("zyfzr", zyfzr);
                String jjlx = getAttribute(soap, "单位类型").toString();
                map.put("jjlx", jjlx);
                String zsbh = getAttribute(soap, "证书编号").toString();
                map.put("zsbh", zsbh);
                String fzjg = getAttribute(soap, "发证机关").toString();
                map.put("fzjg", fzjg);
                String yxqsr = getAttribute(soap, "有效期起始日1").toString();
                map.put("yxqsr", yxqsr);
                String yxzzr = getAttribute(soap, "有效期终止日1").toString();
                map.put("yxzzr", yxzzr);
                String fzrq = getAttribute(soap, "发证日期1").toString();
                map.put("fzrq", fzrq);
                String xkfw = getAttribute(soap, "许可范围").toString();
                map.put("xkfw", xkfw);
                list.add(map);
            }
            return list;
        }
        return list;
    }

    /**
     * Table 非煤矿山 names its columns differently (主要负责人, 安全生产许可证编号, 安全生产许可证发证机关, 起始日期, 终止日期), and
     * this method maps them onto the same 10 keys as getAQSYXKZ.
     */
    public static List<HashMap<String, String>> getFMKS(String id, String url) {
        SoapTool soaptool = SoapTool.getSoapTool();
        list = new ArrayList<HashMap<String, String>>();
        // The aliases 起始日期1 and 终止日期1 end up under yxqsr and yxzzr, so those keys hold yyyy-mm-dd
        // text here as well.
        String ziduan = "*,CONVERT(varchar(100), 起始日期, 23) as 起始日期1,CONVERT(varchar(100), 终止日期, 23) as 终止日期1,CONVERT(varchar(100), 发证日期, 23) as 发证日期1";
        String sql = "非煤矿山  where id='" + escapeSql(id) + "'";
        SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql, url);
        if (result != null) {
            for (int i = 0, num = result.getPropertyCount(); i < num; i++) {
                map = new HashMap<String, String>();
                SoapObject soap = (SoapObject) result.getProperty(i);
                String qymc = getAttribute(soap, "单位名称").toString();
                map.put("qymc", qymc);
                String zcdz = getAttribute(soap, "单位地址").toString();
                map.put("zcdz", zcdz);
                String zyfzr = getAttribute(soap, "主要负责人").toString();
                map.put("zyfzr", zyfzr);
                String jjlx = getAttribute(soap, "经济类型").toString();
                map.put("jjlx", jjlx);
                String zsbh = getAttribute(soap, "安全生产许可证编号").toString();
                map.put("zsbh", zsbh);
                String fzjg = getAttribute(soap, "安全生产许可证发证机关").toString();
                map.put("fzjg", fzjg);
                String yxqsr = getAttribute(soap, "起始日期1").toString();
                map.put("yxqsr", yxqsr);
                String yxzzr = getAttribute(soap, "终止日期1").toString();
                map.put("yxzzr", yxzzr);
                String fzrq = getAttribute(soap, "发证日期1").toString();
                map.put("fzrq", fzrq);
                String xkfw = getAttribute(soap, "许可范围").toString();
                map.put("xkfw", xkfw);
                list.add(map);
            }
            return list;
        }
        return list;
    }

    /**
     * Reads table 烟花爆竹登记表 left-joined to 区县代码 and maps 19 columns per row. Unlike the other
     * fetches, it also returns the row's own id (as infoid) and its 单位代码 (as dwdm).
     */
    public static List<HashMap<String, String>> getFireworks(String id, String url) {
        SoapTool soaptool = SoapTool.getSoapTool();
        list = new ArrayList<HashMap<String, String>>();
        // b.名称 is the only column taken from the joined table. It arrives under the plain name 名称
        // and is stored as qxmc.
        String ziduan = "a.*,CONVERT(varchar(100), 有效期, 23) as 有效期1,CONVERT(varchar(100), 有效期起始, 23) as 有效期起始1,CONVERT(varchar(100), 发证日期, 23) as 发证日期1,b.名称 ";
        // The join matches a.县 against 区县代码. Being a left join, it still returns a registration
        // row whose 县 has no match.
        String sql = " 烟花爆竹登记表 as a left join 区县代码 as b on a.县=b.区县代码  where id='" + escapeSql(id) + "'";
        SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql, url);
        if (result != null) {
            for (int i = 0, num = result.getPropertyCount(); i < num; i++) {
                map = new HashMap<String, String>();
                SoapObject soap = (SoapObject) result.getProperty(i);
                String infoid = getAttribute(soap, "id").toString();
                map.put("infoid", infoid);
                String dwdm = getAttribute(soap, "单位代码").toString();
                map.put("dwdm", dwdm);
                String jyfs = getAttribute(soap, "经营方式").toString();
                map.put("jyfs", jyfs);
                String fzjg = getAttribute(soap, "发证机关").toString();
                map.put("fzjg", fzjg);
                String zsbh = getAttribute(soap, "许可证编号").toString();
                map.put("zsbh", zsbh);
                String dwmc = getAttribute(soap, "单位名称").toString();
                map.put("dwmc", dwmc);
                String zyfzr = getAttribute(soap, "法定代表人").toString();
                map.put("zyfzr", zyfzr);
                String jycsdz = getAttribute(soap, "经营地").toString();
                map.put("jycsdz", jycsdz);
                String jyfw = getAttribute(soap, "许可范围").toString();
                map.put("jyfw", jyfw);
                String jjlx = getAttribute(soap, "单位类型").toString();
                map.put("jjlx", jjlx);
                String xzcfl = getAttribute(soap, "存放量").toString();
                map.put("xzcfl", xzcfl);
                String yxqqs = getAttribute(soap, "有效期起始1").toString();
                map.put("yxqqs", yxqqs);
                String yxq = getAttribute(soap, "有效期1").toString();
                map.put("yxq", yxq);
                String fzrq = getAttribute(soap, "发证日期1").toString();
                map.put("fzrq", fzrq);
                String qxmc = getAttribute(soap, "名称").toString();
                map.put("qxmc", qxmc);
                String jiedao = getAttribute(soap, "街道").toString();
                map.put("jiedao", jiedao);
                String fzr = getAttribute(soap, "负责人").toString();
                map.put("fzr", fzr);
                String ccd = getAttribute(soap, "储存地").toString();
                map.put("ccd", ccd);
                String jjlx1 = getAttribute(soap, "经济类型").toString();
                map.put("jjlx1", jjlx1);
                list.add(map);
            }
            return list;
        }
        return list;
    }

    /**
     * Looks up the 烟花爆竹许可文书 row whose 文书名称 is 受理通知书 and 申请书类型 is 烟花爆竹零售首次申请, for the given 申请表id
     * and 单位代码. It returns a list of at most one map with keys zi, bh and qu.
     */
    public static List<HashMap<String, String>> getZSBH(String id, String dwdm, String url) {
        SoapTool soaptool = SoapTool.getSoapTool();
        list = new ArrayList<HashMap<String, String>>();
        // top 1 caps the result at one row. substring(编号, len(编号)-3, 4) keeps the last four
        // characters under the same name 编号. For example, "AB001234" (length 8) starts at position
        // 5 and gives "1234". A value of three or fewer characters comes back whole.
        String ziduan = "top 1 字,substring(编号,len(编号)-3,4) as 编号,区 ";
        // Both caller values are escaped. The other two conditions are fixed literals, so only
        // rows of that document and application type can match.
        String sql = " 烟花爆竹许可文书 where 申请表id='" + escapeSql(id) + "' and 文书名称='受理通知书' and 单位代码='" + escapeSql(dwdm) + "' and 申请书类型='烟花爆竹零售首次申请'";
        SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql, url);
        if (result != null) {
            for (int i = 0, num = result.getPropertyCount(); i < num; i++) {
                map = new HashMap<String, String>();
                SoapObject soap = (SoapObject) result.getProperty(i);
                String zi = getAttribute(soap, "字").toString();
                map.put("zi", zi);
                String bh = getAttribute(soap, "编号").toString();
                map.put("bh", bh);
                String qu = getAttribute(soap, "区").toString();
                map.put("qu", qu);
                list.add(map);
            }
            return list;
        }
        return list;
    }

    // Doubles single quotes so a value cannot end the SQL string literal; null stays null.
    private static String escapeSql(String value) {
        // A value such as a'b is sent as a''b. A null value is concatenated into the filter as the
        // text null, so the service receives id='null'.
        return value == null ? null : value.replace("'", "''");
    }

    // Returns "" for a missing, empty or "anyType{}" property.
    public static String getAttribute(SoapObject soap, String name)

    {
        // Starts as "" so that every path, including the catch, returns a non-null string.
        String qiyeyuan = "";
        try {
            // In ksoap2, getProperty(String) throws a RuntimeException when the row has no
            // property of that name. A null soap, or a null property value reaching toString,
            // throws as well. The catch below turns each of these into "".
            qiyeyuan = soap.getProperty(name).toString();
            // anyType{} is the text an empty nested SoapObject prints as, and it is mapped to ""
            // just like an empty string.
            if (qiyeyuan == null || qiyeyuan.equals("") || qiyeyuan.equals("anyType{}")) {
                qiyeyuan = "";
            }
        } catch (Exception e) {
            // Any exception from the lookup is absorbed here, so callers never see a failure for a
            // single column.
            qiyeyuan = "";
        }
        return qiyeyuan;
    }
}
