/*
 * Sets up three hazards of company C1 and walks each one through the screen that its status opens:
 * assignment for status 1, report for status 2 and recheck for status 3. Each test checks the
 * refusal toasts, then the rows that the service stores and the status that moves one step. The
 * inspection database is the only shared state: it is written through SoapServer.exec and read
 * back through the inherited query helper. The @Before seed here runs after XjTest's own, which
 * resets users and depts and adds inspector 21.
 */
package com.veltavio.lygsafe.universal.xunjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.universal.xunjian.activity.Xj_Check_ReformActivity;
import com.veltavio.lygsafe.universal.xunjian.activity.Xj_Check_Reform_BgActivity;
import com.veltavio.lygsafe.universal.xunjian.activity.Xj_Check_Reform_FcActivity;
import com.veltavio.lygsafe.universal.xunjian.activity.Xj_Check_Reform_ZdActivity;

import standin.SoapServer;

/** The hub's fourth tab: the hazards waiting for rectification, and their assignment, report and recheck. */
public class XjReformTest extends XjTest {
	@Before
	public void hazards() throws Exception {
		// Clears every table the tests write, so each test starts from logs 701, 702 and 703 in
		// statuses 1, 2 and 3. Only 702 and 703 get a TroubleHandles row (911 and 912), because
		// 701 still waits for its assignment. User 25 in dept 32 gives the assignment screen a
		// second department with someone in it.
		SoapServer.exec("xj", "delete from InspectionLogs; delete from TroubleHandles; delete from TroubleChecks; delete from sms;"
				+ " delete from Roles; delete from RoleUsers;"
				+ " insert into users(ID,Name,DanWeiId,DeptID,CellPhone) values(24,'admin','C1',31,'13800000024'),(25,'zhao','C1',32,'');"
				+ " insert into depts(ID,Name,DanWeiId) values(32,'设备科','C1');"
				+ " insert into Roles(id,name) values(71,'巡检员'),(72,'系统管理员');"
				+ " insert into RoleUsers(UserID,RoleID) values(21,71),(24,72),(25,71);"
				+ " insert into InspectionLogs(id,userName,area,positionName,positionChild,childStatus,checkPositionTime,handleStatus,DanWeiId,childImage) values"
				+ "(701,'张三','一车间','配电房','开关','外壳破损','2024-03-05 08:00:00','1','C1','file/p701.jpeg'),"
				+ "(702,'张三','一车间','配电房','电缆','老化','2024-03-05 08:01:00','2','C1',''),"
				+ "(703,'张三','一车间','配电房','温度','偏高','2024-03-05 08:02:00','3','C1','');"
				+ " insert into TroubleHandles(id,InspectionLogID,infromPeople,handle_people,handle_department,handleTime,yhjb) values"
				+ "(911,702,'zhang','zhang','安全科','2024-03-10 12:00:00','一般隐患'),(912,703,'zhang','zhang','安全科','2024-03-10 12:00:00','一般隐患')");
	}

	/**
	 * Gives "" when no row matches, because query joins an empty row list.
	 */
	private static String status(int id) {
		return query("select handleStatus from InspectionLogs where id=" + id);
	}

	/** The screen that the tab opens for the first hazard of a status. */
	private static <T extends Activity> T hazard(int status, Class<T> screen) {
		// Each call logs in again through tab(), so every screen starts from a fresh hub.
		Xj_Check_ReformActivity reform = tab(Xj_Check_ReformActivity.class, "checkReform");
		// The status argument is a radio button id, not a handleStatus value; clicking it filters
		// the list to that status.
		click(reform.findViewById(status));
		// Row 0 is the first hazard below any header rows.
		clickRow((ListView) reform.findViewById(R.id.xj_check_info_list), 0);
		return launch(screen, next(reform, screen));
	}

	@Test
	public void eachStatusListsItsHazardsAndOpensAssignReportOrRecheck() {
		Xj_Check_ReformActivity reform = tab(Xj_Check_ReformActivity.class, "checkReform");
		ListView list = (ListView) reform.findViewById(R.id.xj_check_info_list);
		// The radio, the screen and the hazard id are paired by index: i=0 gives the zdz radio,
		// the Zd screen and 701; i=2 gives the fcz radio, the Fc screen and 703.
		int[] radios = { R.id.xj_group_zdz, R.id.xj_group_zgz, R.id.xj_group_fcz };
		Class<?>[] screens = { Xj_Check_Reform_ZdActivity.class, Xj_Check_Reform_BgActivity.class, Xj_Check_Reform_FcActivity.class };
		for (int i = 0; i < radios.length; i++) {
			click(reform.findViewById(radios[i]));
			// Header and footer rows are subtracted, so the check counts only hazards: one per
			// status.
			assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
			clickRow(list, 0);
			// The screen gets the log id as text in "checkId", e.g. "702" when i=1.
			assertEquals(String.valueOf(701 + i), next(reform, screens[i]).getStringExtra("checkId"));
		}
	}

	@Test
	public void anAssignmentStoresTheHandleAndTheSmsAndChangesTheStatus() {
		Xj_Check_Reform_ZdActivity assign = hazard(R.id.xj_group_zdz, Xj_Check_Reform_ZdActivity.class);
		Spinner dept = (Spinner) assign.findViewById(R.id.xj_reform_dept);
		Spinner man = (Spinner) assign.findViewById(R.id.xj_reform_man);
		// Three entries for the two seeded departments; position 2 holds dept 32, as the pick of
		// its single user below shows.
		assertEquals(3, dept.getAdapter().getCount());
		select(dept, 2);
		select(man, 1);
		assertEquals("zhao", man.getAdapter().getItem(1));
		// Going back to department 1 refills the person spinner with two entries and drops the
		// earlier pick, so the save below is refused.
		select(dept, 1);
		assertEquals(2, man.getAdapter().getCount());
		click(assign.findViewById(R.id.btn_save_reform));
		assertEquals("请选择指定整改人员！", toast());
		// Person 1 of department 1 is the logged-in inspector, so informer and handler match in
		// the stored row.
		select(man, 1);
		((EditText) assign.findViewById(R.id.ed_reform_deadline)).setText("2024-03-20");
		((EditText) assign.findViewById(R.id.ed_form_time)).setText("17:00");
		click(assign.findViewById(R.id.btn_save_reform));
		// Deadline and person are set, but the content is still empty; the status must stay at 1.
		assertEquals("请输入整改下达内容！", toast());
		assertEquals("1", status(701));

		((EditText) assign.findViewById(R.id.xj_reform_content)).setText("更换开关外壳");
		// This radio decides the yhjb level that is stored with the handle.
		click(assign.findViewById(R.id.trouble_level_special));
		click(assign.findViewById(R.id.btn_save_reform));
		assertEquals("保存成功！", toast());
		assertEquals("2", status(701));
		// The deadline date and the time field are stored as one timestamp with a +08:00 offset.
		assertEquals("zhang|安全科|zhang|安全科|2024-03-20T17:00:00+08:00|更换开关外壳|重大隐患", query("select infromPeople,infromDepartment,"
				+ "handle_people,handle_department,handleTime,infrom_message,yhjb from TroubleHandles where InspectionLogID=701"));
		// One sms row is written: the handler's phone, the content, the sender's name and hazard
		// id 701.
		assertEquals("13800000021|更换开关外壳|zhang|701", query("select phoneNo,text,fsz,yhId from sms"));
	}

	@Test
	public void aReportMarksTheRectificationDone() {
		Xj_Check_Reform_BgActivity report = hazard(R.id.xj_group_zgz, Xj_Check_Reform_BgActivity.class);
		((EditText) report.findViewById(R.id.edit_yh_reason)).setText("线路老化");
		((EditText) report.findViewById(R.id.ed_reform_money)).setText("300");
		// Reason and cost are filled in, but the rectification condition is required.
		click(report.findViewById(R.id.btn_save_reform));
		assertEquals("请输入整改情况！", toast());
		((EditText) report.findViewById(R.id.xj_reform_condition)).setText("已更换电缆");
		click(report.findViewById(R.id.btn_save_reform));
		assertEquals("保存成功！", toast());
		// A saved report moves 702 from status 2 to 3 and fills handle 911.
		assertEquals("3", status(702));
		assertEquals("已更换电缆|线路老化|300|zhang", query("select handle_result,yh_reson,zgzj,report_man from TroubleHandles where id=911"));
	}

	/**
	 * Fills the four recheck fields; the advice text is stored as check_result.
	 */
	private static void recheck(Activity fc, String advice) {
		((EditText) fc.findViewById(R.id.xj_reCheck_dept)).setText("安全科");
		((EditText) fc.findViewById(R.id.xj_reCheck_time)).setText("2024-03-11");
		((EditText) fc.findViewById(R.id.xj_reCheck_man)).setText("李四");
		((EditText) fc.findViewById(R.id.xj_recheck_advice)).setText(advice);
	}

	@Test
	public void aRecheckNeedsItsPhotoAndAPassClosesTheHazardAndUploadsThePhoto() throws Exception {
		Xj_Check_Reform_FcActivity fc = hazard(R.id.xj_group_fcz, Xj_Check_Reform_FcActivity.class);
		recheck(fc, "合格");
		click(fc.findViewById(R.id.btn_save_reform));
		// Without a photo the save is refused and 703 stays in status 3.
		assertEquals("未拍照取证！", toast());
		assertEquals("3", status(703));
		click(fc.findViewById(R.id.btn_reform_photo));
		// btn_reform_photo started the capture intent that takePhoto answers.
		takePhoto(fc);
		// Removes the server's copy of the photo, so the size check at the end proves that this
		// save uploaded it.
		SoapServer.file("9121.jpeg").delete();
		click(fc.findViewById(R.id.btn_save_reform));
		assertEquals("保存成功！", toast());
		// A passed recheck moves 703 from status 3 to 4.
		assertEquals("4", status(703));
		assertEquals("李四|安全科|合格", query("select check_people,check_department,check_result from TroubleHandles where id=912"));
		// More than 1 KB means the generated JPEG arrived, not an empty file.
		assertTrue(SoapServer.file("9121.jpeg").length() > 1024);
	}

	@Test
	public void aFailedRecheckIsAddedWithItsPhotoAndTheHazardStaysOpen() throws Exception {
		Xj_Check_Reform_FcActivity fc = hazard(R.id.xj_group_fcz, Xj_Check_Reform_FcActivity.class);
		click(fc.findViewById(R.id.btn_reform_photo));
		takePhoto(fc);
		recheck(fc, "未整改到位");
		SoapServer.file("9121.jpeg").delete();
		// The fail button adds a TroubleChecks row instead of closing the hazard.
		click(fc.findViewById(R.id.btn_no_save_reform));
		assertEquals("保存成功！", toast());
		assertEquals("3", status(703));
		// check_number starts at 1 for a handle's first failed recheck.
		assertEquals("李四|未整改到位|1", query("select check_people,check_result,check_number from TroubleChecks where TroubleHandleID=912"));
		assertTrue(SoapServer.file("9121.jpeg").isFile());
	}

	@Test
	public void aRecheckOfAHazardWithoutItsHandleIsRefused() throws Exception {
		// Hazard 704 is in status 3 but has no TroubleHandles row; the refusal shows that the
		// tapped first row is this one.
		SoapServer.exec("xj", "insert into InspectionLogs(id,userName,area,positionName,positionChild,childStatus,checkPositionTime,handleStatus,DanWeiId,childImage)"
				+ " values(704,'张三','一车间','配电房','照明','损坏','2024-03-05 08:03:00','3','C1','')");
		Xj_Check_Reform_FcActivity fc = hazard(R.id.xj_group_fcz, Xj_Check_Reform_FcActivity.class);
		recheck(fc, "未整改到位");
		click(fc.findViewById(R.id.btn_no_save_reform));
		assertEquals("无该整改！", toast());
		// No TroubleChecks row is written, so query returns the empty string.
		assertEquals("", query("select id from TroubleChecks"));
	}
}
