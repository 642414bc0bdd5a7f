/*
 * Runs a contact-number query through SoapTool.getConnect and returns one map per result row, with
 * keys contactid (column id) and number (column 号码). Emergency_Jg_Adapter reads number from the
 * first two maps. The static list is replaced on every call; a null response gives an empty list.
 */
package com.veltavio.lygsafe.officalOA.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;
import com.veltavio.lygsafe.basepackage.WebServiceTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class Emergency_Jg_Contact_WebService {
    private static List<HashMap<String,String>> list;

    /**
     * 查询机构联系电话
     * @param ziduan：查询字段
     * @param sql：查询sql
     * @param url：webservice地址
     */
    public static List<HashMap<String,String>> getJgContact(String ziduan,String sql,String url){
        SoapTool soaptool = SoapTool.getSoapTool();
        list = new ArrayList<HashMap<String, String>>();
        SoapObject result = soaptool.getConnect("spm3cz", ziduan, sql,url);
        // Rows keep the order the service returns, so an order by in sql decides which number
        // comes first.
        if(result!=null){
            for(int i=0;i<result.getPropertyCount();i++){
                HashMap<String, String> map=new HashMap<String, String>();
                SoapObject soap=(SoapObject) result.getProperty(i);
                String contactid=WebServiceTool.getAttribute(soap, "id");
                map.put("contactid", contactid);
                String number=WebServiceTool.getAttribute(soap, "号码");
                map.put("number", number);
                list.add(map);
            }
        }else{
            return list;
        }
        return list;
    }
}
