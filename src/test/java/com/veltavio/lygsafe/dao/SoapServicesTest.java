package com.veltavio.lygsafe.dao;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.crashManager.law.dao.Law_List_WebService;
import com.veltavio.lygsafe.universal.xunjian.ws.Xj_WsGetUserInfo;

import standin.SoapServer;

/** The app's own SOAP data classes against the services' stand-in, at the addresses of strings.xml. */
@RunWith(RobolectricTestRunner.class)
public class SoapServicesTest {
	/**
	 * Read from the app's resources, so the calls go to the same addresses the app itself uses.
	 */
	private final String URL = RuntimeEnvironment.getApplication().getString(R.string.url);
	private final String XJURL = RuntimeEnvironment.getApplication().getString(R.string.xjurl);

	@BeforeClass
	public static void server() throws Exception {
		SoapServer.start();
		SoapServer.exec("admincz", "delete from UserInfo; insert into UserInfo(UserID,UserName,Pwd,Nickname,AreaID,Department,部门代码,Mobile)"
				+ " values('u1','zhang','secret','张三','3207','安监局','0101','13800000000')");
		// The sub-select links the new user to the department inserted just before it.
		SoapServer.exec("xj", "delete from users; delete from depts; insert into depts(Name,DanWeiId) values('安全科','c1');"
				+ " insert into users(Name,Password,DanWeiId,DeptID) values('li','pw','c1',(select max(ID) from depts))");
	}

	@Test
	public void lawEnforcementLoginAnswersEachType() {
		// In the returned type, 1 means a match, 2 means a wrong password and 0 means an unknown
		// user.
		List<HashMap<String, String>> ok = WsGetUserInfo.getConfirmInfo("zhang", "secret", URL);
		assertEquals("1", ok.get(0).get("type"));
		assertEquals("u1", ok.get(0).get("userId"));
		assertEquals("3207", ok.get(0).get("areaId"));
		assertEquals("安监局", ok.get(0).get("tbdw"));
		assertEquals("0101", ok.get(0).get("bmdm"));
		assertEquals("2", WsGetUserInfo.getConfirmInfo("zhang", "wrong", URL).get(0).get("type"));
		assertEquals("0", WsGetUserInfo.getConfirmInfo("nobody", "secret", URL).get(0).get("type"));
	}

	@Test
	public void aRowsFileNamesItsDatabaseWithSetSchema() throws Exception {
		File rows = File.createTempFile("rows", ".sql");
		// The SET SCHEMA line selects the database that the inserts after it go into, so wang
		// exists only in admincz.
		Files.write(rows.toPath(), ("SET SCHEMA admincz;\n"
				+ "insert into UserInfo(UserID,UserName,Pwd,AreaID) values('u2','wang','pw2','3207');\n").getBytes(StandardCharsets.UTF_8));
		SoapServer.main(new String[] { String.valueOf(SoapServer.PORT), rows.getPath() });
		assertEquals("u2", WsGetUserInfo.getConfirmInfo("wang", "pw2", URL).get(0).get("userId"));
	}

	@Test
	public void inspectionLoginGivesUserCompanyAndDepartment() {
		HashMap<String, String> ok = Xj_WsGetUserInfo.getConfirmInfo("li", "pw", XJURL).get(0);
		assertEquals("1", ok.get("type"));
		assertEquals("c1", ok.get("xj_usercomCode"));
		assertEquals("安全科", ok.get("xj_userdept"));
		assertEquals("2", Xj_WsGetUserInfo.getConfirmInfo("li", "x", XJURL).get(0).get("type"));
	}

	/**
	 * The nine documents are dated 2020-01-01 to 2020-01-09. Ordered newest first, 规定9 gets number
	 * 1 and 规定1 gets number 9, so "between 8 and 14" yields only 规定2 and 规定1.
	 */
	@Test
	public void pagingQueryReadsOnePage() throws Exception {
		SoapServer.exec("spm3cz", "delete from 文件库");
		for (int i = 1; i <= 9; i++) {
			SoapServer.exec("spm3cz", "insert into 文件库(文件名称,发布日期,文件类型) values('规定" + i + "','2020-01-0" + i + " 08:00:00','法律')");
		}
		String sql = "(select ROW_NUMBER() OVER(ORDER BY 发布日期 desc) AS number,id,文件名称,文件编号,发布日期,文件类型 ,文件路径,文件格式,发布类型"
				+ " from 文件库 where 1=1 and 文件名称 like '%规定%' )b where number between 8 and 14";
		List<HashMap<String, String>> page = Law_List_WebService.getLawList(sql, URL);
		assertEquals(2, page.size());
		assertEquals("规定2", page.get(0).get("documentName"));
		// The stored date-time 2020-01-02 08:00:00 comes back as the date alone.
		assertEquals("2020-01-02", page.get(0).get("publicDate"));
	}

	@Test
	public void writeIsReadBack() {
		// getNumber returns the number of rows affected, here one.
		assertEquals(1, WsExecuteNonQuery.getNumber("insert into 文件库(文件名称,文件类型) values('新规','规章')", URL));
		// getLawList also takes a bare table name with a where clause, and maps 文件类型 to
		// documentType.
		List<HashMap<String, String>> rows = Law_List_WebService.getLawList("文件库 where 文件名称='新规'", URL);
		assertEquals(1, rows.size());
		assertEquals("规章", rows.get(0).get("documentType"));
	}
}
