/*
 * Runs the accident flash report screens end to end under Robolectric. Each test seeds rows in
 * 事故信息快报 through SoapServer.exec, logs in as a seeded user, and then works through the list, the
 * filter popup, the draft form, the read-only detail screen and the correction form. It checks
 * both the visible text and the rows left in the table. Setup seeds one county with two streets
 * and two SMS subscribers, and teardown empties the report, subscriber and SMS tables. Each test
 * therefore sees only its own reports.
 */
package com.veltavio.lygsafe.inform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.inform.news.Accident_Letters_Activity;
import com.veltavio.lygsafe.inform.news.Accident_Letters_Add_Activity;
import com.veltavio.lygsafe.inform.news.Accident_Letters_Edit_Activity;
import com.veltavio.lygsafe.inform.news.Accident_Letters_Info_Activity;

import standin.SoapServer;

/** Accident flash reports (业务办理 tile 事故快报): the list and its filter, drafts, submitting, history and correction. */
public class AccidentReportsTest extends InformScreens {
	/**
	 * Column prefix for seeding reports. Each use appends one values tuple in this 21-column
	 * order: 是否提交 is null for a draft and '1' for a submitted report, and 状态 tells the current
	 * version (现用) from an earlier one (曾用).
	 */
	private static final String COLUMNS = "insert into 事故信息快报(id,事故编码,通报单位,通报人,联系电话,发生日期,发生时分,事故发生所在区县,事故发生所在街道,"
			+ "事故发生所在地址,事故发生单位,死亡人数,失踪或下落不明人数,受伤人数,事故概况,快报录入时间,状态,企业性质,是否提交,提交时间,事故快报流向) values";

	@Before
	public void rows() throws Exception {
		// Two users sit in the 320706 county office and one in the 3207 city office. The tests
		// file their reports as u2.
		users("u2,zhao,320706,海州安监局,13900000002", "u3,qian,320706,海州安监局,13900000003", "u4,sun,3207,市安监局,13900000004");
		// The streets get 序号 1 and 2, and the township assertions below depend on that order. Only
		// u3 and u4 are subscribed to the report SMS step, so u2 is never a recipient.
		SoapServer.exec("spm3cz", "delete from 区县代码; delete from 街道代码; delete from 用户模块; delete from 短信发送; delete from 事故信息快报;"
				+ " insert into 区县代码(区县代码,地市代码,名称,序号) values('320706','3207','海州区',1);"
				+ " insert into 街道代码(街道代码,区县代码,名称,序号) values('32070601','320706','新海街道',1);"
				+ " insert into 街道代码(街道代码,区县代码,名称,序号) values('32070602','320706','幸福路街道',2);"
				+ " insert into 用户模块(UserID,模块名称,环节名称) values('u4','事故快报','事故快报短信接收');"
				+ " insert into 用户模块(UserID,模块名称,环节名称) values('u3','事故快报','事故快报短信接收')");
	}

	@After
	public void clean() throws Exception {
		SoapServer.exec("spm3cz", "delete from 用户模块; delete from 短信发送; delete from 事故信息快报");
	}

	private static Accident_Letters_Activity list(String user) {
		// Logs in as the given user and opens the accident tile; each call starts a fresh list
		// that reads the table as it is at that moment.
		return tile(menu(user), 0, R.id.accident_letters, Accident_Letters_Activity.class);
	}

	private static String row(ListView list, int i, int id) {
		// populateItems lays out the rows before any child is read. Without it, getChildAt can
		// find no row views.
		shadowOf(list).populateItems();
		// The method reads child i+1, so index 0 is the second child. The history check passes -1
		// to reach the first child.
		return ((TextView) list.getChildAt(i + 1).findViewById(id)).getText().toString();
	}

	private static org.robolectric.shadows.ShadowListView shadowOf(ListView list) {
		return org.robolectric.Shadows.shadowOf(list);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) page((android.support.v4.app.FragmentActivity) screen).findViewById(id)).getText().toString();
	}

	private static void choose(View page, int spinnerId, int position) {
		((Spinner) page.findViewById(spinnerId)).setSelection(position);
		// Selecting a position is followed by idle(), so the next step sees whatever the selection
		// triggered.
		idle();
	}

	@Test
	public void theListShowsDraftsOrSubmittedReportsFiltersByUnitAndOpensOwnDraftsForEditingOrDeleting() throws Exception {
		// Three reports are seeded: id 1 is the user's own draft, id 2 is another user's submitted
		// report with 事故快报流向 '1', and id 3 is another user's draft.
		SoapServer.exec("spm3cz", COLUMNS + "('1','1','海州安监局','u2','1','2024-05-10','10:30:00','320706','32070601','','新浦化工厂','0','0','1','x',now(),'现用','',null,null,null);"
				+ COLUMNS + "('2','2','海州安监局','u3','1','2024-05-11','08:00:00','320706','32070602','','港务公司','1','0','0','y',now(),'现用','','1',now(),'1');"
				+ COLUMNS + "('3','3','海州安监局','u3','1','2024-05-09','09:00:00','320706','32070602','','建材厂','0','0','0','z',now(),'现用','',null,null,null)");
		Accident_Letters_Activity screen = list("zhao");
		View page = page(screen);
		ListView rows = (ListView) page.findViewById(R.id.listView1);
		// Only two rows appear, so the other user's draft (id 3) is kept out of the default list,
		// and the own draft comes first.
		assertEquals(2, rows(page, R.id.listView1));
		assertEquals("新浦化工厂", row(rows, 0, R.id.tv_danwei));
		// The list joins date and time with two spaces, while the detail screen uses three.
		assertEquals("2024-05-10  10:30:00", row(rows, 0, R.id.tv_fsrq));
		assertEquals("海州区", row(rows, 0, R.id.tv_qx));
		assertEquals("zhao", row(rows, 0, R.id.tv_lrr));
		// A draft shows as not submitted and not followed up.
		assertEquals("未提交,未续报", row(rows, 0, R.id.tv_tjzt));

		// Row 1 is the other user's submitted report. It opens the detail screen, and a tap from
		// the list passes no cord extra.
		tapRow(page, R.id.listView1, 1);
		assertNull(next(screen, Accident_Letters_Info_Activity.class).getStringExtra("cord"));

		click(page.findViewById(R.id.bt_shaixuan));
		View filter = popup();
		// The sftj1 choice leaves only the submitted report, which is shown as 已续报.
		click(filter.findViewById(R.id.sftj1));
		click(filter.findViewById(R.id.filter_sure));
		assertEquals(1, rows(page, R.id.listView1));
		assertEquals("已续报", row(rows, 0, R.id.tv_tjzt));

		click(page.findViewById(R.id.bt_shaixuan));
		filter = popup();
		// The sftj2 choice plus a unit name containing 化工 narrows the list back to the user's own
		// draft.
		click(filter.findViewById(R.id.sftj2));
		set(filter, R.id.et_dwmc, "化工");
		click(filter.findViewById(R.id.filter_sure));
		assertEquals(1, rows(page, R.id.listView1));

		tapRow(page, R.id.listView1, 0);
		// An own draft opens the editable add form rather than the detail screen, prefilled from
		// its row.
		Accident_Letters_Add_Activity draft = launch(Accident_Letters_Add_Activity.class, next(screen, Accident_Letters_Add_Activity.class));
		assertEquals("新浦化工厂", text(draft, R.id.et_fsdw));
		// Delete asks for confirmation, then toasts, finishes the form and removes row 1 from the
		// table.
		click(page(draft).findViewById(R.id.btn_delete));
		confirm();
		assertEquals("删除成功!", toast());
		assertTrue(draft.isFinishing());
		assertEquals("0", one("spm3cz", "select count(*) from 事故信息快报 where id='1'"));
	}

	@Test
	public void aCityUserWhoPicksCityOwnedThenACountySeesThatCountysReports() throws Exception {
		SoapServer.exec("spm3cz", COLUMNS + "('1','1','海州安监局','u2','1','2024-05-10','10:30:00','320706','32070601','','新浦化工厂','0','0','1','x',now(),'现用','',null,null,null)");
		View page = page(list("sun"));
		click(page.findViewById(R.id.bt_shaixuan));
		View filter = popup();
		// The city user picks position 1 and then replaces it with position 2. After that switch,
		// the single seeded county report is listed.
		choose(filter, R.id.sp_szqx, 1);
		choose(filter, R.id.sp_szqx, 2);
		click(filter.findViewById(R.id.filter_sure));
		assertEquals(1, rows(page, R.id.listView1));
	}

	@Test
	public void aDraftIsSavedThenSubmittedWithItsSmsRowsAndThenShownReadOnly() throws Exception {
		Accident_Letters_Activity screen = list("zhao");
		Accident_Letters_Add_Activity add = open(screen, page(screen), R.id.bt_add, Accident_Letters_Add_Activity.class);
		View form = page(add);
		// A new form takes its reporting unit from the logged-in user's department.
		assertEquals("海州安监局", text(add, R.id.tbdw));
		set(form, R.id.startdate, "2024-05-10");
		set(form, R.id.starttime, "10:30");
		// Position 2 is saved as 32070602, the street seeded with 序号 2.
		choose(form, R.id.sp_xiangzheng, 2);
		set(form, R.id.et_address, "解放路1号");
		set(form, R.id.et_fsdw, "新浦化工厂");
		set(form, R.id.et_swrs, "1");
		set(form, R.id.et_sggk, "车间起火");
		// Saving keeps the row a draft. The injured count was left empty and is stored as 0, and
		// 是否提交 stays null, as the next query shows.
		click(form.findViewById(R.id.btn_save));
		assertEquals("保存成功!", toast());
		// Only one row exists, so its id can be read without a condition. The submit step must
		// keep this same id.
		String id = one("spm3cz", "select id from 事故信息快报");
		assertEquals("320706|32070602|新浦化工厂|1|0|u2|null", one("spm3cz", "select 事故发生所在区县||'|'||事故发生所在街道||'|'||事故发生单位||'|'||"
				+ "死亡人数||'|'||受伤人数||'|'||通报人||'|'||coalesce(是否提交,'null') from 事故信息快报"));

		set(form, R.id.et_ssrs, "2");
		// Submit updates the saved row instead of inserting a new one. The later injured count of
		// 2 is written, 是否提交 becomes 1 and the submitter's login name is stored.
		click(form.findViewById(R.id.btn_submit));
		confirm();
		assertEquals("提交成功!", toast());
		assertTrue(add.isFinishing());
		assertEquals(id + "|1|2|zhao", one("spm3cz", "select id||'|'||是否提交||'|'||受伤人数||'|'||提交人 from 事故信息快报"));
		// Only u3's number gets the SMS, although u4 also subscribes. The text is the summary, two
		// spaces, 登记人： with the filer's department and login name, then the filer's phone after
		// 联系电话：.
		assertEquals("13900000003", one("spm3cz", "select string_agg(接收人手机, ',') from 短信发送 where 发送内容='车间起火  登记人：海州安监局 zhao,联系电话：13900000002'"
				+ " and 录入用户='u2'"));

		// Opening the list again reloads it from the table, so it now shows the submitted status.
		screen = list("zhao");
		View page = page(screen);
		assertEquals("已提交,未续报", row((ListView) page.findViewById(R.id.listView1), 0, R.id.tv_tjzt));
		tapRow(page, R.id.listView1, 0);
		Accident_Letters_Info_Activity info = launch(Accident_Letters_Info_Activity.class, next(screen, Accident_Letters_Info_Activity.class));
		assertEquals("新浦化工厂", text(info, R.id.fsdw));
		// The location joins county name, street name and address with single spaces.
		assertEquals("海州区 幸福路街道 解放路1号", text(info, R.id.fsdd));
		assertEquals("2024-05-10   10:30:00", text(info, R.id.fsrq));
		assertEquals("zhao", text(info, R.id.tbr));
		assertEquals("2", text(info, R.id.ssrs));
	}

	@Test
	public void aSubmittedReportShowsItsHistoryAndACorrectionArchivesItAndSendsTheSms() throws Exception {
		// Both rows share 事故编码 A1. Id 10 is the current version, and id 9 is an earlier submitted
		// version whose 提交时间 is 11:00.
		SoapServer.exec("spm3cz", COLUMNS + "('10','A1','海州安监局','u2','1','2024-05-10','10:30:00','320706','32070601','解放路1号','新浦化工厂','0','0','1','起火',now(),'现用','','1',now(),null);"
				+ COLUMNS + "('9','A1','海州安监局','u2','1','2024-05-10','10:00:00','320706','32070601','解放路1号','新浦化工厂','0','0','0','冒烟',now(),'曾用','','1','2024-05-10 11:00:00',null)");
		Accident_Letters_Activity screen = list("zhao");
		tapRow(page(screen), R.id.listView1, 0);
		Accident_Letters_Info_Activity info = launch(Accident_Letters_Info_Activity.class, next(screen, Accident_Letters_Info_Activity.class));
		View page = page(info);
		ListView history = (ListView) page.findViewById(R.id.lv_cord);
		// The history list holds only the earlier version, and the time it shows is the 提交时间 of id
		// 9.
		assertEquals(1, history.getAdapter().getCount());
		assertEquals("2024-05-10 11:00:00", row(history, -1, R.id.tv_kbsj));
		history.performItemClick(null, 0, 0);
		// Clicking the history entry opens another detail screen, which receives cord "2".
		assertEquals("2", next(info, Accident_Letters_Info_Activity.class).getStringExtra("cord"));

		// Correction asks for confirmation and then opens an edit form prefilled from the current
		// version.
		click(page.findViewById(R.id.btn_edit));
		confirm();
		Accident_Letters_Edit_Activity edit = launch(Accident_Letters_Edit_Activity.class, next(info, Accident_Letters_Edit_Activity.class));
		View form = page(edit);
		assertEquals("起火", text(edit, R.id.et_sggk));
		click(form.findViewById(R.id.btn_submit));
		confirm();
		// A correction with no field changed is refused, and no new row is written.
		assertEquals("内容一致，无法提交！", toast());

		set(form, R.id.et_swrs, "1");
		click(form.findViewById(R.id.btn_submit));
		confirm();
		// After the death count changes, row 10 is archived as 曾用. A new 现用 row keeps the code,
		// unit and street, is marked submitted and carries the new count. The SMS again reaches
		// only u3.
		assertEquals("提交成功!", toast());
		assertEquals("曾用", one("spm3cz", "select 状态 from 事故信息快报 where id='10'"));
		assertEquals("A1|1|1|新浦化工厂|32070601", one("spm3cz", "select 事故编码||'|'||是否提交||'|'||死亡人数||'|'||事故发生单位||'|'||事故发生所在街道"
				+ " from 事故信息快报 where 状态='现用'"));
		assertEquals("13900000003", one("spm3cz", "select string_agg(接收人手机, ',') from 短信发送 where 发送内容 like '起火  登记人：%'"));
	}

	@Test
	public void aCorrectionCanMoveTheReportToAnotherTown() throws Exception {
		SoapServer.exec("spm3cz", COLUMNS + "('10','A1','海州安监局','u2','1','2024-05-10','10:30:00','320706','32070601','解放路1号','新浦化工厂','0','0','1','起火',now(),'现用','','1',now(),null)");
		Accident_Letters_Activity screen = list("zhao");
		tapRow(page(screen), R.id.listView1, 0);
		Accident_Letters_Info_Activity info = launch(Accident_Letters_Info_Activity.class, next(screen, Accident_Letters_Info_Activity.class));
		click(page(info).findViewById(R.id.btn_edit));
		confirm();
		Accident_Letters_Edit_Activity edit = launch(Accident_Letters_Edit_Activity.class, next(info, Accident_Letters_Edit_Activity.class));
		View form = page(edit);
		choose(form, R.id.sp_xiangzheng, 2);
		click(form.findViewById(R.id.btn_submit));
		confirm();
		assertEquals("提交成功!", toast());
		// A township changed in a correction is written to the new current row.
		assertEquals("32070602", one("spm3cz", "select 事故发生所在街道 from 事故信息快报 where 状态='现用'"));
	}

	@Test
	public void correctingAReportDeletedMeanwhileOpensNoForm() throws Exception {
		SoapServer.exec("spm3cz", COLUMNS + "('10','A1','海州安监局','u2','1','2024-05-10','10:30:00','320706','32070601','解放路1号','新浦化工厂','0','0','1','起火',now(),'现用','','1',now(),null)");
		Accident_Letters_Activity screen = list("zhao");
		// The row is deleted after the list has loaded, so the list still shows it while the table
		// no longer holds it.
		SoapServer.exec("spm3cz", "delete from 事故信息快报");
		tapRow(page(screen), R.id.listView1, 0);
		Accident_Letters_Info_Activity info = launch(Accident_Letters_Info_Activity.class, next(screen, Accident_Letters_Info_Activity.class));
		click(page(info).findViewById(R.id.btn_edit));
		confirm();
		// Confirming a correction of the missing row starts no edit screen.
		assertNull(org.robolectric.Shadows.shadowOf(info).getNextStartedActivity());
	}

	@Test
	public void aDraftsTownshipCanBeChanged() throws Exception {
		SoapServer.exec("spm3cz", COLUMNS + "('1','1','海州安监局','u2','1','2024-05-10','10:30:00','320706','32070601','','新浦化工厂','0','0','1','x',now(),'现用','',null,null,null)");
		Accident_Letters_Activity screen = list("zhao");
		tapRow(page(screen), R.id.listView1, 0);
		View form = page(launch(Accident_Letters_Add_Activity.class, next(screen, Accident_Letters_Add_Activity.class)));
		choose(form, R.id.sp_xiangzheng, 2);
		click(form.findViewById(R.id.btn_save));
		assertEquals("保存成功!", toast());
		// Saving a reopened draft updates its street on the same id 1 row.
		assertEquals("32070602", one("spm3cz", "select 事故发生所在街道 from 事故信息快报 where id='1'"));
	}
}
