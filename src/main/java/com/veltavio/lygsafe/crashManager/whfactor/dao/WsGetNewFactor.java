/*
 * Follows the same SOAP query pattern as WebServiceFactor, but requests every column of spm3cz and
 * copies four of them, including the 备注 field, into maps keyed ysdm, ysmc, bz and yslx.
 */
package com.veltavio.lygsafe.crashManager.whfactor.dao;

import com.veltavio.lygsafe.basepackage.SoapTool;
import com.veltavio.lygsafe.basepackage.WebServiceTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WsGetNewFactor
{
  private static List<HashMap<String, String>> list;

  public static List<HashMap<String, String>> getFactor(String sql, String url)
  {
    SoapTool soaptool = SoapTool.getSoapTool();
    // The static list is replaced on each call rather than cleared, so earlier results keep their
    // contents.
    list = new ArrayList();
    SoapObject result = soaptool.getConnect("spm3cz", "*", sql, url);
    if (result != null)
    {
      int index = 0;
      // With 3 result properties the loop visits index 0, 1 and 2 and returns three maps in the
      // server's row order.
      while (true) { if (index >= result.getPropertyCount())
          break;
        HashMap map = new HashMap();
        SoapObject soap = (SoapObject)result.getProperty(index);
        String ysdm = WebServiceTool.getAttribute(soap, "因素代码");
        map.put("ysdm", ysdm);

        String ysmc = WebServiceTool.getAttribute(soap, "因素名称");
        map.put("ysmc", ysmc);

        String bz = WebServiceTool.getAttribute(soap, "备注");
        map.put("bz", bz);

        String yslx = WebServiceTool.getAttribute(soap, "因素大类");
        map.put("yslx", yslx);

        list.add(map);

        index++;
      }

    }

    return list;
  }
}
