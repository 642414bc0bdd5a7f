package com.veltavio.lygsafe.inform;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.SQLException;

import standin.SoapServer;

/** Rows that the law enforcement tests share: the enforcement staff and the company inspected. */
final class EnforcementRows {
	private EnforcementRows() {
	}

	/** wang (u7) and li (u8) enforce, li reviews plans, zhao (u9) approves them; 海州化工 in 连云港. */
	static void people() throws SQLException {
		SoapServer.exec("admincz", "delete from UserInfo; delete from dept;"
				+ " insert into UserInfo(UserID,UserName,Pwd,AreaID,Department,部门代码,Mobile,序号,是否执法人员,执法证号) values"
				+ " ('u7','wang','pw7','3207','执法支队','0203','13900000007',1,'1','ZF001'),"
				+ " ('u8','li','pw8','3207','执法支队','0203','13900000008',2,'1','ZF002'),"
				+ " ('u9','zhao','pw9','3207','局领导','0201','13900000009',3,'0',null);"
				+ " insert into dept(部门代码,部门列表,是否为执法部门,所在区县) values('0203','执法支队','1','3207')");
		SoapServer.exec("spm3cz", "delete from 用户模块; delete from 单位概况; delete from 区县代码;"
				+ " insert into 用户模块 values('u7','行政执法管理','新增执法检查方案'),('u8','行政执法管理','方案审核'),('u9','行政执法管理','方案审批');"
				+ " insert into 区县代码(区县代码,地市代码,名称,简称,序号) values('320706','3207','海州区','海',1);"
				+ " insert into 单位概况(单位代码,单位名称,法定代表人,法人职务,法人手机,注册地址,注册地址所在区县,所在地市,所在区县,监管主行业大类)"
				+ " values('320700001','海州化工有限公司','赵六','经理','13800000001','新浦路1号','320706','3207','320706','危险化学品')");
	}

	/** Empties the shared tables that people() fills, for the other parts' tests. */
	static void clear() throws SQLException {
		SoapServer.exec("admincz", "delete from dept");
		SoapServer.exec("spm3cz", "delete from 用户模块; delete from 单位概况; delete from 区县代码");
	}

	/** A Word template with the placeholders $number$ $company_name$ $prombles$ $jcnr$. */
	static byte[] template() throws Exception {
		return Files.readAllBytes(Paths.get("src/test/resources/com/veltavio/lygsafe/inform/template.doc"));
	}

	/** The first column of the first row of a query on spm3cz. */
	static String row(String sql) throws SQLException {
		try (java.sql.Connection c = new org.h2.Driver().connect(
				"jdbc:h2:mem:standin;MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE", new java.util.Properties())) {
			c.setSchema("spm3cz");
			java.sql.ResultSet rs = c.createStatement().executeQuery(sql);
			return rs.next() ? rs.getString(1) : null;
		}
	}
}
