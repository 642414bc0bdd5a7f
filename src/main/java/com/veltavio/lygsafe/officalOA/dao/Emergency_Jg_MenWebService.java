/*
 * Queries staff records through SoapTool.getConnect and copies five columns of each row into a
 * map: id → manid, 姓名 → man_name, 职务 → man_position, 办公电话 → man_office_phone, 手机号 →
 * man_mobile_phone. The static list is replaced on every call and holds the returned list until
 * the next call; a null response gives an empty list.
 */
package com.veltavio.lygsafe.officalOA.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;
import com.veltavio.lygsafe.basepackage.WebServiceTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class Emergency_Jg_MenWebService {
    private static List<HashMap<String,String>> list;

    /**
     * 查询机构人员信息
     * @param ziduan：查询字段
     * @param sql：查询sql
     * @param url：webservice地址
     */
    public static List<HashMap<String,String>> getJgMenInfo(String ziduan,String sql,String url){
        SoapTool soaptool = SoapTool.getSoapTool();
        list = new ArrayList<HashMap<String, String>>();
        SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql,url);
        // Rows are added in the order the service returns them, so the caller's sql decides the
        // sorting; nothing here filters or removes duplicates.
        if(result!=null){
            for(int i=0;i<result.getPropertyCount();i++){
                HashMap<String, String> map=new HashMap<String, String>();
                SoapObject soap=(SoapObject) result.getProperty(i);
                String manid=WebServiceTool.getAttribute(soap, "id");
                map.put("manid", manid);
                String man_name=WebServiceTool.getAttribute(soap, "姓名");
                map.put("man_name", man_name);
                String man_position=WebServiceTool.getAttribute(soap, "职务");
                map.put("man_position", man_position);
                String man_office_phone=WebServiceTool.getAttribute(soap, "办公电话");
                map.put("man_office_phone", man_office_phone);
                String man_mobile_phone=WebServiceTool.getAttribute(soap, "手机号");
                map.put("man_mobile_phone", man_mobile_phone);
                list.add(map);
            }
        }else{
            return list;
        }
        return list;
    }
}
