/*
 * Fetches inspection records through SoapTool.getConnect and turns each returned child SoapObject
 * into a HashMap keyed by short Latin names. Most methods build a condition string that starts
 * with a table name and adds a where clause; quoted values in it go through escapeLiteral. Each
 * returned row is read with WebServiceTool.getAttribute, and a null reply yields an empty list.
 * The shared static list is replaced by a new ArrayList on every call, so each caller gets its own
 * list object.
 */
package com.veltavio.lygsafe.expert.ws;

import com.veltavio.lygsafe.basepackage.SoapTool;
import com.veltavio.lygsafe.basepackage.WebServiceTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WsGetFxpggk {
	/**
	 * Holds the list being built. Each public method assigns a new list here before filling it, so
	 * rows never carry over between calls.
	 */
	private static List<HashMap<String, String>> list;

	/**
	 * Doubles each single quote so the value stays inside its quoted SQL literal; for example, a'b
	 * becomes a''b. Null is returned as null, and string concatenation then writes it as the text
	 * null.
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	public static List<HashMap<String, String>> getFxpggkList(String expertid,
			String basurl) {
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		String strColumn = "*";
		String strFrom = "spm3cz";
		// expertid is passed unchanged as the whole condition, with no quote escaping, so the
		// caller must supply any table name and where clause.
		String strWhere = expertid;// 查询条件
		SoapObject bills = soaptool.getConnect(strFrom, strColumn, strWhere,
				basurl);

		String id; // ID
		String fwdx; // 服务对象
		String xmlx; // 项目类型
		String xmfqsj; // 项目发起时间
		String xmssrq; // 项目实施时间
		
		String dqzt; // 当前状态

		// 判断是否有匹配到数据
		if (bills != null) {
			for (int i = 0; i < bills.getPropertyCount(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				SoapObject pii = (SoapObject) bills.getProperty(i);
				// 0ID
				id = WebServiceTool.getAttribute(pii, "id");
				map.put("id", id);
				// 1服务对象
				fwdx = WebServiceTool.getAttribute(pii, "服务对象");
				map.put("fwdx", fwdx);
				// 2项目类型
				xmlx = WebServiceTool.getAttribute(pii, "项目类型");
				map.put("xmlx", xmlx);
				// 3项目发起时间
				xmfqsj = WebServiceTool.getAttribute(pii, "项目发起时间");
				map.put("xmfqsj", xmfqsj);
				// 4项目实施时间
				xmssrq = WebServiceTool.getAttribute(pii, "项目实施时间");
				// Derived status: an empty 项目实施时间 gives 未实施 and any other value gives 已实施. The
				// time itself is not stored in the map.
				if (xmssrq.equals("")) {
					dqzt="未实施";
				}else {
					dqzt="已实施";
				}
				map.put("dqzt", dqzt);

				list.add(map);
			}
			return list;
		} else {
			return list;
		}

	}
	
	/**
	 * 检查项
	 * @param zid
	 * @param basurl
	 * @return
	 */
	public static List<HashMap<String, String>> getJcxList(String zid,
			String basurl) {
		
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		String strColumn = "id,检查结果";
		// Example: zid x'1 gives the condition 安全保险安全生产检查流程 where 专家查勘id='x''1'.
		String strWhere = "安全保险安全生产检查流程 " + "where " + "专家查勘id=" + "'" + escapeLiteral(zid)
				+ "'"; // 查询条件
		
		SoapObject bills = soaptool.getConnect("spm3cz", strColumn, strWhere, basurl);
		
		String id; // ID
		String jcjg; // 检查结果
		
		// 判断是否有匹配到数据
		if (bills != null) {
			for (int i = 0; i < bills.getPropertyCount(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				SoapObject it = (SoapObject) bills.getProperty(i);

				// 0ID
				id = WebServiceTool.getAttribute(it, "id");
				// The id is stored under key dqid rather than id, the same key getJcxList1 uses.
				map.put("dqid", id);
				// 1检查结果
				jcjg = WebServiceTool.getAttribute(it, "检查结果");
				map.put("jcjg", jcjg);
				list.add(map);
			}
			return list;
		} else {
			return list;
		}
	}
	
	/**
	 * 检查项（按检查结果筛选，结果为空时取未填写的项）
	 * @param zid
	 * @param jcjg
	 * @param basurl
	 * @return
	 */
	public static List<HashMap<String, String>> getJcxList1(String zid,String jcjg,String basurl) {
		
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		
		String strColumn = "id";
		String strWhere = "安全保险安全生产检查流程 " + "where " + "专家查勘id=" + "'" + escapeLiteral(zid) + "'"; // 查询条件
		
		// An empty jcjg selects items whose 检查结果 is still null or blank. Any other value must
		// match exactly; for example, 符合 appends and 检查结果='符合'. jcjg must not be null, because
		// equals is called on it.
		if (jcjg.equals("")) {
			strWhere = strWhere + " and (检查结果 is null or 检查结果='')";
		}else {
			strWhere = strWhere + " and 检查结果=" + "'" + escapeLiteral(jcjg) + "'";			
		}
		
		SoapObject bills = soaptool.getConnect("spm3cz", strColumn, strWhere, basurl);

		String id; // ID

		// 判断是否有匹配到数据
		if (bills != null) {
			for (int i = 0; i < bills.getPropertyCount(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				SoapObject it = (SoapObject) bills.getProperty(i);

				// 0ID
				id = WebServiceTool.getAttribute(it, "id");
				map.put("dqid", id);
				// Only id is selected, so the result value comes from the argument: every row
				// carries the jcjg the caller filtered on, including an empty one.
				map.put("jcjg", jcjg);
				list.add(map);
			}
			return list;
		} else {
			return list;
		}
	}
	
	/**
	 * 检查项详情
	 * @param id
	 * @param basurl
	 * @return
	 */
	public static List<HashMap<String, String>> getFxpggkInfo(String id,
			String basurl) {

		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		String strColumn = "*";
		// The filter is on the item's own id, so the list normally holds one map with all the
		// detail fields.
		String strWhere = "安全保险安全生产检查流程 " + "where " + "id=" + "'" + escapeLiteral(id)
				+ "'"; // 查询条件
		SoapObject bills = soaptool.getConnect("spm3cz", strColumn, strWhere, basurl);

		String jcdylb; // 检查单元类别
		String jcdymc; // 检查单元名称
		String jcsx; // 检查事项
		String jcnrjbz; // 检查内容及标准
		String jcyj; // 检查依据
		String jcjg; // 检查结果
		String bfhly; // 不符合理由
		String jsjy; // 改善建议
		String cfbz; // 处罚标准
		String jcbbh; // 检查表编号
		String yhdj; // 隐患等级
		String zgqk; // 整改情况
		String zgrq; // 整改日期
		String fjlj; // 附件路径
		String sfzg; // 是否整改
		String hylb; // 行业类别
		// 判断是否有匹配到数据
		if (bills != null) {
			for (int i = 0; i < bills.getPropertyCount(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				SoapObject pii = (SoapObject) bills.getProperty(i);

				// 0检查单元类别
				jcdylb = WebServiceTool.getAttribute(pii, "检查单元类别");
				map.put("jcdylb", jcdylb);
				// 1检查单元名称
				jcdymc = WebServiceTool.getAttribute(pii, "检查单元名称");
				map.put("jcdymc", jcdymc);
				// 2检查事项
				jcsx = WebServiceTool.getAttribute(pii, "检查事项");
				map.put("jcsx", jcsx);
				// 3检查内容及标准
				jcnrjbz = WebServiceTool.getAttribute(pii, "检查内容及标准");
				map.put("jcnrjbz", jcnrjbz);
				// 4检查依据
				jcyj = WebServiceTool.getAttribute(pii, "检查依据");
				map.put("jcyj", jcyj);
				// 5检查结果
				jcjg = WebServiceTool.getAttribute(pii, "检查结果");
				map.put("jcjg", jcjg);
				// 6不符合理由
				bfhly = WebServiceTool.getAttribute(pii, "不符合理由");
				map.put("bfhly", bfhly);
				// 7改善建议
				jsjy = WebServiceTool.getAttribute(pii, "改善建议");
				map.put("jsjy", jsjy);
				// 8处罚标准
				cfbz = WebServiceTool.getAttribute(pii, "处罚标准");
				map.put("cfbz", cfbz);
				// 9检查表编号
				jcbbh = WebServiceTool.getAttribute(pii, "检查表编号");
				map.put("jcbbh", jcbbh);
				// 10隐患等级
				yhdj = WebServiceTool.getAttribute(pii, "隐患等级");
				map.put("yhdj", yhdj);
				// 11整改情况
				zgqk = WebServiceTool.getAttribute(pii, "整改情况");
				map.put("zgqk", zgqk);
				// 12整改日期
				zgrq = WebServiceTool.getAttribute(pii, "整改日期");
				map.put("zgrq", zgrq);
				// 13附件路径
				fjlj = WebServiceTool.getAttribute(pii, "照片附件路径");
				map.put("fjlj", fjlj);
				// 14是否整改
				sfzg = WebServiceTool.getAttribute(pii, "是否整改");
				map.put("sfzg", sfzg);
				// 15行业类别
				hylb = WebServiceTool.getAttribute(pii, "行业类别");
				map.put("hylb", hylb);

				list.add(map);
			}
			return list;
		} else {
			return list;
		}

	}

	/**
	 * 查询检查项隐患排查照片
	 * @param fid 隐患排查表ID
	 * @param basurl
	 * @return
	 */
	public static List<HashMap<String, String>> getJcxPicList(String fid,
			String basurl) {
		SoapTool soaptool = SoapTool.getSoapTool();
		list = new ArrayList<HashMap<String, String>>();
		String strColumn = "*";
		// Photos are linked to an inspection item through 隐患排查表id. The method returns one map per
		// photo, with the photo's id and its path under fjlj.
		String strWhere = "安全保险隐患排查照片 " + "where " + "隐患排查表id=" + "'" + escapeLiteral(fid) + "'";
		SoapObject bills = soaptool.getConnect("spm3cz", strColumn, strWhere, basurl);

		String id;//id
		String fjlj;//检查照片路径

		// 判断是否有匹配到数据
		if (bills != null) {
			for (int i = 0; i < bills.getPropertyCount(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				SoapObject pii = (SoapObject) bills.getProperty(i);

				// 0ID
				id = WebServiceTool.getAttribute(pii, "id");
				map.put("id", id);
				// 1检查照片路径
				fjlj = WebServiceTool.getAttribute(pii, "检查照片路径");
				map.put("fjlj", fjlj);
				
				list.add(map);
			}
			return list;
		} else {
			return list;
		}

	}

}
