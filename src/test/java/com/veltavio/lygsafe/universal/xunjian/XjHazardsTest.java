/*
 * Before each test, this seeds the xj server tables with two inspector identities (daily 班组长,
 * weekly 安全员), three C1 users, seven inspection logs, and the rectification and recheck rows for
 * logs 603 and 604. It then checks what the counter tab (Xj_Kq_Activity) and the record tab
 * (Xj_Chck_InfoActivity) show for them. A counter opens a filtered hazard list whose rows lead to
 * Xj_Kq_CheckDetailInfo. Records are filtered by status spinner, name and dates, and lead to
 * Xj_Check_DetailInfoActivity. Lists are compared as the bracketed strings built by rows().
 */
package com.veltavio.lygsafe.universal.xunjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.veltavio.lygsafe.MainActivity;
import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.universal.xunjian.activity.Xj_Chck_InfoActivity;
import com.veltavio.lygsafe.universal.xunjian.activity.Xj_Check_DetailInfoActivity;
import com.veltavio.lygsafe.universal.xunjian.activity.Xj_Kq_Activity;
import com.veltavio.lygsafe.universal.xunjian.activity.Xj_Kq_CheckDetailInfo;
import com.veltavio.lygsafe.universal.xunjian.activity.Xj_Kq_Check_Info;

import standin.SoapServer;

/** The hub's second and third tabs: the hazard counters and the users behind their cycle; all records; their lists and details. */
public class XjHazardsTest extends XjTest {
	@Before
	public void hazards() throws Exception {
		// The deletes clear rows from earlier tests, so the counts below depend only on these
		// inserts. User 21 becomes a daily 班组长. TroubleHandles 901 has a deadline already past and
		// 902 one in 2099, so of the two handled logs only 603 is past its deadline.
		SoapServer.exec("xj", "delete from InspectIdentities; delete from InspectionLogs; delete from TroubleHandles; delete from TroubleChecks;"
				+ " insert into InspectIdentities(ID,identityName,Frequence) values(61,'班组长','day'),(62,'安全员','week');"
				+ " update users set InspectIdentityID=61 where ID=21;"
				+ " insert into users(ID,Name,ChineseName,DanWeiId,InspectIdentityID) values(22,'li','李四','C1',62),(23,'wang','王五','C1',61);"
				+ " insert into InspectionLogs(id,userName,userid,positionName,checkPositionTime,handleStatus,DanWeiId,childImage) values"
				+ "(601,'张三','21','配电房','2024-03-05 08:00:00','0','C1',''),(602,'张三','21','配电房','2024-03-05 08:01:00','1','C1',''),"
				+ "(603,'李四','22','仓库','2024-02-28 08:00:00','2','C1','file/p603.jpeg'),(604,'李四','22','仓库','2024-02-28 08:01:00','2','C1',''),"
				+ "(605,'李四','22','仓库','2024-02-28 08:02:00','3','C1',''),(606,'李四','22','仓库','2024-02-28 08:03:00','4','C1',''),"
				+ "(607,'赵六','99','外厂','2024-02-28 08:03:00','1','C2','');"
				+ " insert into TroubleHandles(id,InspectionLogID,handle_department,handle_people,handleTime,yhjb) values"
				+ "(901,603,'安全科','李四','2024-03-01 12:00:00','重大隐患'),(902,604,'安全科','李四','2099-01-01 12:00:00','一般隐患');"
				+ " insert into TroubleChecks(TroubleHandleID,check_number) values(901,1)");
	}

	private static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The rows of a list, each as the values of the given keys. */
	private static String rows(ListView list, String... keys) {
		List<String> rows = new ArrayList<String>();
		// The loop bounds skip header and footer views, since the adapter's positions include
		// them; every remaining item is cast to a HashMap of string fields.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			@SuppressWarnings("unchecked")
			HashMap<String, String> row = (HashMap<String, String>) list.getAdapter().getItem(i);
			StringBuilder values = new StringBuilder();
			for (String key : keys) {
				// A missing key appends "null", so a wrong key name shows up in the failure
				// message instead of vanishing.
				values.append(row.get(key));
			}
			rows.add(values.toString());
		}
		// List.toString gives the "[a, b]" form the assertions compare against.
		return rows.toString();
	}

	@Test
	public void countersAndTheUsersWhoMissedTheirCycle() {
		Xj_Kq_Activity counters = tab(Xj_Kq_Activity.class, "xjkqtj");
		View screen = counters.getWindow().getDecorView();
		// Five C1 logs, 602 to 606, have a non-zero handleStatus; 601 is 0 and 607 belongs to C2.
		// One of the five, 606, is counted as rechecked, leaving 5 − 1 = 4 unrectified, and one,
		// 603, is overdue.
		assertEquals("发现隐患数：5", text(screen, R.id.txt_totalproblem));
		assertEquals("已整改复查数：1", text(screen, R.id.txt_alreadyfix));
		assertEquals("未整改复查数：4", text(screen, R.id.txt_nofix));
		assertEquals("超时未整改数：1", text(screen, R.id.txt_cswzg));

		ListView users = (ListView) counters.findViewById(R.id.xj_kq_list);
		click(counters.findViewById(R.id.bt_shaixuan));
		View filter = popup();
		click(filter.findViewById(R.id.img_select_start_date));
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so (2024, 2, 6) sets the start date to 6 March 2024.
		date.updateDate(2024, 2, 6);
		click(date.getButton(AlertDialog.BUTTON_POSITIVE));
		click(filter.findViewById(R.id.filter_sure));
		// rows() reads the adapter afresh, so the list fetched before filtering shows the filtered
		// result; with that start date only wang, the daily user with no logs, is listed.
		assertEquals("[wang]", rows(users, "userName"));

		click(counters.findViewById(R.id.bt_shaixuan));
		// popup() is called again after the filter reopens. Cycle index 1 widens the list to all
		// three users, matching user ids 21, 22 and 23.
		select((Spinner) popup().findViewById(R.id.xj_select_cycle), 1);
		click(popup().findViewById(R.id.filter_sure));
		assertEquals("[zhang, li, wang]", rows(users, "userName"));
	}

	@Test
	public void aCounterOpensItsHazardsAndAHazardsRectificationAndRecheck() {
		Xj_Kq_Activity counters = tab(Xj_Kq_Activity.class, "xjkqtj");
		// The overdue counter lists only 李四 at 仓库. Its detail shows the department, level and
		// deadline of TroubleHandles 901, with the deadline trimmed to minutes.
		Xj_Kq_Check_Info overdue = open(counters, R.id.txt_cswzg, Xj_Kq_Check_Info.class);
		ListView list = (ListView) overdue.findViewById(R.id.xj_check_info_list);
		assertEquals("[李四仓库]", rows(list, "userName", "positionName"));
		clickRow(list, 0);
		Xj_Kq_CheckDetailInfo detail = launch(Xj_Kq_CheckDetailInfo.class, next(overdue, Xj_Kq_CheckDetailInfo.class));
		View screen = detail.getWindow().getDecorView();
		assertEquals("安全科", text(screen, R.id.txt_xj_zdzgbm));
		assertEquals("重大隐患", text(screen, R.id.txt_xj_yhjb));
		assertEquals("2024-03-01 12:00", text(screen, R.id.txt_xj_zgqxsj));
		assertEquals("http://127.0.0.1:8089/files/file/p603.jpeg", ((GridView) detail.findViewById(R.id.xj_photo_grid)).getAdapter().getItem(0));
		assertEquals("http://127.0.0.1:8089/files/file/9012.jpeg", ((GridView) detail.findViewById(R.id.fc_photo_grid)).getAdapter().getItem(0));

		Xj_Kq_Check_Info fixed = open(counters, R.id.txt_alreadyfix, Xj_Kq_Check_Info.class);
		// The rechecked counter lists only 606, the log with handleStatus 4.
		assertEquals("[606]", rows((ListView) fixed.findViewById(R.id.xj_check_info_list), "checkID"));
	}

	@Test
	public void recordsByStatusNameAndDatesOpenTheirDetail() {
		Xj_Chck_InfoActivity records = tab(Xj_Chck_InfoActivity.class, "checkInfo");
		ListView list = (ListView) records.findViewById(R.id.xj_check_info_list);
		// With no filter all six C1 logs appear, newest check time first: 602 and 601 from 5
		// March, then 606 down to 603 from 28 February.
		assertEquals("[602, 601, 606, 605, 604, 603]", rows(list, "checkID"));
		select((Spinner) records.findViewById(R.id.xj_select_status), 2);
		click(records.findViewById(R.id.btnQuery));
		// Status index 2 keeps the two logs whose handleStatus is '2'.
		assertEquals("[604, 603]", rows(list, "checkID"));
		select((Spinner) records.findViewById(R.id.xj_select_status), 1);
		((EditText) records.findViewById(R.id.et_position_name)).setText("张");
		click(records.findViewById(R.id.btnQuery));
		// Status index 1 with 张 in the name box leaves 602, the status-1 log by 张三; 607 is also
		// status 1 but belongs to C2.
		assertEquals("[602]", rows(list, "checkID"));
		select((Spinner) records.findViewById(R.id.xj_select_status), 0);
		((EditText) records.findViewById(R.id.et_position_name)).setText("");
		((TextView) records.findViewById(R.id.et_startdate)).setText("2024-02-28 08:02");
		((TextView) records.findViewById(R.id.et_enddate)).setText("2024-03-01");
		click(records.findViewById(R.id.btnQuery));
		// The start 2024-02-28 08:02 is inclusive to the minute, keeping 605 (08:02) and 606
		// (08:03). The end date 2024-03-01 shuts out the 5 March logs.
		assertEquals("[606, 605]", rows(list, "checkID"));

		select((Spinner) records.findViewById(R.id.xj_select_status), 2);
		((TextView) records.findViewById(R.id.et_startdate)).setText("");
		click(records.findViewById(R.id.btnQuery));
		// With status 2 and only the end date set the list is [604, 603], so row 1 is 603, whose
		// detail shows 仓库, 李四 and its photo.
		clickRow(list, 1);
		Xj_Check_DetailInfoActivity detail = launch(Xj_Check_DetailInfoActivity.class, next(records, Xj_Check_DetailInfoActivity.class));
		View screen = detail.getWindow().getDecorView();
		assertEquals("仓库", text(screen, R.id.txt_xj_position));
		assertEquals("李四", text(screen, R.id.txt_xj_zdzgfzr));
		assertEquals("http://127.0.0.1:8089/files/file/p603.jpeg", ((GridView) detail.findViewById(R.id.xj_photo_grid)).getAdapter().getItem(0));
	}

	@Test
	public void recordsWithoutACompanyGoHome() {
		Intent intent = tab(hub(), "checkInfo");
		// The intent is taken from the hub tab first, then the saved company id is blanked before
		// the screen starts, so the screen sees a logged-in user with no company.
		RuntimeEnvironment.getApplication().getSharedPreferences("xj_user", 0).edit().putString("xj_comID", "").commit();
		Xj_Chck_InfoActivity records = launch(Xj_Chck_InfoActivity.class, intent);
		// The screen finishes itself, shows 无企业归属！ and starts MainActivity.
		assertTrue(records.isFinishing());
		assertEquals("无企业归属！", toast());
		next(records, MainActivity.class);
	}

	@Test
	public void recordsUpToAnEndDateIncludeThatDay() {
		Xj_Chck_InfoActivity records = tab(Xj_Chck_InfoActivity.class, "checkInfo");
		((TextView) records.findViewById(R.id.et_enddate)).setText("2024-03-05");
		click(records.findViewById(R.id.btnQuery));
		// An end date without a time still includes the 08:00 and 08:01 logs of 5 March, so the
		// end covers that whole day.
		assertEquals("[602, 601, 606, 605, 604, 603]", rows((ListView) records.findViewById(R.id.xj_check_info_list), "checkID"));
	}
}
