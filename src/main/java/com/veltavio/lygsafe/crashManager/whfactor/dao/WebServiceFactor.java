/*
 * Fetches factor rows from the spm3cz table through SoapTool and turns each returned SOAP row into
 * a string map keyed ysCode, ysName and ysdl. The caller supplies the sql text and service URL,
 * and gets an empty list when the call returns null.
 */
package com.veltavio.lygsafe.crashManager.whfactor.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;
import com.veltavio.lygsafe.basepackage.WebServiceTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WebServiceFactor
{
  private static List<HashMap<String, String>> list;

  public static List<HashMap<String, String>> getFactorInfo(String sql, String url)
  {
    SoapTool soaptool = SoapTool.getSoapTool();

    // A new list is made on every call, so a list returned earlier is not changed by later calls.
    list = new ArrayList();

    SoapObject result = soaptool.getConnect("spm3cz", "因素代码,因素名称,因素大类", sql, url);
    if (result != null)
    {
      int index = 0;

      // Each child property of the result is one row, so index runs from 0 up to
      // getPropertyCount() minus one.
      while (true){if (index >= result.getPropertyCount())
          break;
        HashMap map = new HashMap();
        SoapObject soap = (SoapObject)result.getProperty(index);

        String ysCode = WebServiceTool.getAttribute(soap, "因素代码");
        map.put("ysCode", ysCode);

        String ysName = WebServiceTool.getAttribute(soap, "因素名称");
        map.put("ysName", ysName);

        String ysdl = WebServiceTool.getAttribute(soap, "因素大类");
        map.put("ysdl", ysdl);

        list.add(map);

        index++;
      }

    }

    return list;
  }
}
