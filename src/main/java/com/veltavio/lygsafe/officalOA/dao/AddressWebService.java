/*
 * Fetches contact records through SoapTool.getConnect and turns each child SoapObject of the
 * response into a HashMap of display fields. Both methods follow the same path: get the SoapTool,
 * reset the static list, run the query, then copy selected columns of each row under fixed keys.
 * The static list and map fields are replaced on every call, so the returned list is the one held
 * in the field until the next call. A null response gives an empty list, never null.
 */
package com.veltavio.lygsafe.officalOA.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;
import com.veltavio.lygsafe.basepackage.WebServiceTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class AddressWebService {

    private static SoapTool soaptool;
    private static List<HashMap<String,String>> list;
    private static HashMap<String,String> map;

    /**
     * 查询通讯录
     * @param ziduan：查询字段
     * @param sql：查询sql
     * @param url：webservice地址
     */
    public static List<HashMap<String,String>> getAdressList(String ziduan,String sql,String url){
        SoapTool soaptool = SoapTool.getSoapTool();
        list = new ArrayList<HashMap<String, String>>();
        // The first argument differs between the two methods ("admincz" here, "spm3cz" below), and
        // the column names read afterwards must match the columns the ziduan and sql arguments
        // select.
        SoapObject result = soaptool.getConnect("admincz", ziduan, sql,url);
        if(result!=null){
            for(int i=0;i<result.getPropertyCount();i++){
                map = new HashMap<String, String>();
                SoapObject soap=(SoapObject) result.getProperty(i);
                // Columns are stored under fixed keys: UserName → name, Mobile → mobilePhone,
                // Department → department, 办公电话 → phone, UserId → userId and 执法证号 → zjbh.
                String name = WebServiceTool.getAttribute(soap, "UserName");
                map.put("name", name);
                String mobilePhone = WebServiceTool.getAttribute(soap, "Mobile");
                map.put("mobilePhone", mobilePhone);
                String department = WebServiceTool.getAttribute(soap, "Department");
                map.put("department", department);
                String phone = WebServiceTool.getAttribute(soap, "办公电话");
                map.put("phone", phone);
                String userId = WebServiceTool.getAttribute(soap, "UserId");
                map.put("userId", userId);
                String zjbh = WebServiceTool.getAttribute(soap, "执法证号");
                map.put("zjbh", zjbh);
                list.add(map);
            }
        }else{
            return list;
        }
        return list;
    }

     /**
     * 发文通讯录类别
     * @param ziduan：查询字段
     * @param sql：查询sql
     * @param url：webservice地址
     */
    public static List<HashMap<String,String>> getLeiBieList(String ziduan,String sql,String url){
        SoapTool soaptool = SoapTool.getSoapTool();
        list = new ArrayList<HashMap<String, String>>();
        SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql,url);
        if(result!=null){
            for(int i=0;i<result.getPropertyCount();i++){
                map = new HashMap<String, String>();
                SoapObject soap=(SoapObject) result.getProperty(i);
                // Uses the same name, mobilePhone and department keys as getAdressList but reads
                // them from 姓名, 手机 and 单位名称; the phone, userId and zjbh keys are not set in these
                // maps.
                String name = WebServiceTool.getAttribute(soap, "姓名");
                map.put("name", name);
                String mobilePhone = WebServiceTool.getAttribute(soap, "手机");
                map.put("mobilePhone", mobilePhone);
                String dwmc = WebServiceTool.getAttribute(soap, "单位名称");
                map.put("department", dwmc);
                list.add(map);
            }
        }else{
            return list;
        }
        return list;
    }

}
