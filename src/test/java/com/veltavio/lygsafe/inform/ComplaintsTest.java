/*
 * Tests the hazard complaint workflow across its hub screens: registration, department review,
 * leader endorsement, work-order dispatch and the deadline warning. Each test seeds users and rows
 * through SoapServer.exec and logs in as whoever owns the next step. It acts on that screen, then
 * checks toasts, visible text and the rows in 举报投诉, 处理流程, 我的工作 and 短信发送. Setup gives u6 the review
 * step and u7 the endorsement step, and maps county 320706 to its issuing office. Within a test, a
 * complaint is handed from user to user, so the steps must run in the order written. Teardown
 * empties the workflow and SMS tables.
 */
package com.veltavio.lygsafe.inform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.inform.news.Hidden_Trouble_Activity;
import com.veltavio.lygsafe.inform.news.Hidden_Trouble_Info_Activity;
import com.veltavio.lygsafe.inform.news.Hidden_Trouble_Step_Activity;
import com.veltavio.lygsafe.inform.news.Leader_Endorsement_Activity;
import com.veltavio.lygsafe.inform.news.Leader_Endorsement_Info_Activity;
import com.veltavio.lygsafe.inform.news.Report_Register_Activity;
import com.veltavio.lygsafe.inform.news.Report_Register_Edit_Activity;
import com.veltavio.lygsafe.inform.news.Report_Register_Info_Activity;
import com.veltavio.lygsafe.inform.news.Time_Out_Activity;
import com.veltavio.lygsafe.inform.news.Work_Order_Activity;
import com.veltavio.lygsafe.inform.news.Work_Order_Info_Activity;
import com.veltavio.lygsafe.officalOA.addresslist.Addresslist_checkActivity;

import standin.SoapServer;

/** Hazard complaints (业务办理 tile 隐患举报): registration, department review, leader endorsement, dispatch and the deadline warning. */
public class ComplaintsTest extends InformScreens {
	/**
	 * The year is computed once, when the class loads, and compared with registration numbers the
	 * app builds from the clock.
	 */
	private static final String YEAR = new SimpleDateFormat("yyyy").format(new Date());

	@Before
	public void rows() throws Exception {
		// u5 registers complaints, u6 belongs to a 监管科 department, u7 endorses, and u8 belongs to
		// a town office.
		users("u5,zhou,320706,海州安监局,13900000005", "u6,wu,320706,海州安监局监管科,13900000006", "u7,zheng,320706,海州安监局,13900000007",
				"u8,feng,32070601,新海街道安监所,13900000008");
		SoapServer.exec("spm3cz", "delete from 区县代码; delete from 街道代码; delete from 用户模块; delete from 行政复议诉讼部门;"
				+ " delete from 节假日管理; delete from 短信发送; delete from 举报投诉; delete from 处理流程; delete from 我的工作;"
				+ " insert into 区县代码(区县代码,地市代码,名称,序号) values('320706','3207','海州区',1);"
				+ " insert into 街道代码(街道代码,区县代码,名称,序号) values('32070601','320706','新海街道',1);"
				+ " insert into 用户模块(UserID,模块名称,环节名称) values('u6','隐患举报投诉','部门审核');"
				+ " insert into 用户模块(UserID,模块名称,环节名称) values('u7','隐患举报投诉','分管领导签批');"
				+ " insert into 行政复议诉讼部门(地区代码,发证机关) values('320706','海州区安监局')");
	}

	@After
	public void clean() throws Exception {
		SoapServer.exec("spm3cz", "delete from 用户模块; delete from 短信发送; delete from 举报投诉; delete from 处理流程; delete from 我的工作");
	}

	/** Logs in and opens a tile of the 隐患举报 hub. */
	private static <T extends Activity> T hub(String user, int tileId, Class<T> screen) {
		Hidden_Trouble_Step_Activity hub = tile(menu(user), 0, R.id.hidden_trouble, Hidden_Trouble_Step_Activity.class);
		return open(hub, page(hub), tileId, screen);
	}

	/** Taps row i of a screen's list and starts the screen that the tap asked for. */
	private static <T extends Activity> T row(FragmentActivity list, int i, Class<T> screen) {
		tapRow(page(list), R.id.listView1, i);
		return launch(screen, next(list, screen));
	}

	private static String text(FragmentActivity screen, int id) {
		return ((TextView) page(screen).findViewById(id)).getText().toString();
	}

	private static void choose(View form, int spinnerId, int position) {
		((Spinner) form.findViewById(spinnerId)).setSelection(position);
		idle();
	}

	/** The first radio button of the group that the screen added to ll1 (the people it offers). */
	private static void pickPerson(View form) {
		((RadioButton) ((RadioGroup) ((LinearLayout) form.findViewById(R.id.ll1)).getChildAt(
				((LinearLayout) form.findViewById(R.id.ll1)).getChildCount() - 1)).getChildAt(0)).setChecked(true);
	}

	/** Fills the registration form (a named phone complaint about a machine shop in 新海街道). */
	private static View register(Report_Register_Edit_Activity edit) {
		View form = page(edit);
		// These spinner positions produce the stored values asserted in the draft test. Position 2
		// of sp_jbrxm gives 实名, 5 of sp_jblb gives 电话, 8 of sp_hyfl gives 机械, 1 of sp_yhlx gives
		// 安全生产隐患 and 1 of sp_xiangzheng gives street 32070601. Changing a position changes those
		// expected strings.
		choose(form, R.id.sp_jbrxm, 2);
		set(form, R.id.et_name, "张三");
		choose(form, R.id.sp_jblb, 5);
		set(form, R.id.et_riqi, "2024-05-06");
		choose(form, R.id.sp_hyfl, 8);
		choose(form, R.id.sp_yhlx, 1);
		set(form, R.id.jbdx, "新海机械厂");
		choose(form, R.id.sp_xiangzheng, 1);
		set(form, R.id.jbnr, "消防通道堵塞");
		return form;
	}

	@Test
	public void theHubOpensItsFiveScreens() {
		Hidden_Trouble_Step_Activity hub = tile(menu("zhou"), 0, R.id.hidden_trouble, Hidden_Trouble_Step_Activity.class);
		// The array holds pairs of tile id and expected screen class, read two at a time, so
		// entries must keep an even count in id-then-class order.
		Object[] tiles = { R.id.jbdj, Report_Register_Activity.class, R.id.bmsh, Hidden_Trouble_Activity.class, R.id.ldqp,
				Leader_Endorsement_Activity.class, R.id.gzpd, Work_Order_Activity.class, R.id.sxyj, Time_Out_Activity.class };
		for (int i = 0; i < tiles.length; i += 2) {
			click(page(hub).findViewById((Integer) tiles[i]));
			next(hub, (Class<?>) tiles[i + 1]);
		}
	}

	@Test
	public void aDraftIsNumberedSavedListedReopenedAndDeletedAndAnotherUsersDraftOpensReadOnly() throws Exception {
		Report_Register_Activity list = hub("zhou", R.id.jbdj, Report_Register_Activity.class);
		Report_Register_Edit_Activity edit = open(list, page(list), R.id.bt_add, Report_Register_Edit_Activity.class);
		// The first draft of the year gets number 1, with the county character 海 in front and 号
		// added for display.
		assertEquals("海安举(" + YEAR + ")1号", text(edit, R.id.djbh));
		assertEquals("海州安监局", text(edit, R.id.djbm));
		register(edit);
		click(page(edit).findViewById(R.id.btn_save));
		assertEquals("保存成功!", toast());
		assertTrue(edit.isFinishing());
		// The stored number is split into 区 海, 字 the year and 编号 1. 举报编号 is kept without 号, and
		// 是否提交 0 marks a saved, unsubmitted draft.
		assertEquals("2024-05-06|实名|张三|电话|机械|安全生产隐患|320706|32070601|海|" + YEAR + "|1|海安举(" + YEAR + ")1|0",
				one("spm3cz", "select formatdatetime(举报日期,'yyyy-MM-dd')||'|'||举报人姓名||'|'||姓名||'|'||举报类别||'|'||行业分类||'|'||"
						+ "隐患类型||'|'||隐患所在地区县||'|'||隐患所在地街道||'|'||区||'|'||字||'|'||编号||'|'||举报编号||'|'||是否提交 from 举报投诉"));
		// Its checker u4 is no longer a user.
		SoapServer.exec("spm3cz", "insert into 举报投诉(id,举报单位,举报日期,隐患所在地区县,隐患所在地街道,录入用户,是否提交,数据流向)"
				+ " values('x9','别人的单位','2024-05-01','320706','32070601','u6','0','u4')");

		list = hub("zhou", R.id.jbdj, Report_Register_Activity.class);
		// Both the user's draft and x9, which u6 entered, are listed.
		assertEquals(2, rows(page(list), R.id.listView1));
		// Row 1 is x9, and it opens the read-only info screen rather than the edit form.
		Report_Register_Info_Activity other = row(list, 1, Report_Register_Info_Activity.class);
		assertEquals("别人的单位", text(other, R.id.tsdx));
		// The same row is tapped again so that leaveBeforeLoad receives a new intent.
		tapRow(page(list), R.id.listView1, 1);
		leaveBeforeLoad(Report_Register_Info_Activity.class, next(list, Report_Register_Info_Activity.class));
		// The own draft reopens in the edit form, with its spinners set back from the stored text.
		edit = row(list, 0, Report_Register_Edit_Activity.class);
		assertEquals("新海机械厂", text(edit, R.id.jbdx));
		assertEquals("电话", ((Spinner) page(edit).findViewById(R.id.sp_jblb)).getSelectedItem());
		click(page(edit).findViewById(R.id.btn_delete));
		confirm();
		assertEquals("删除成功!", toast());
		// After delete, no row entered by u5 remains.
		assertEquals("0", one("spm3cz", "select count(*) from 举报投诉 where 录入用户='u5'"));
	}

	@Test
	public void aComplaintGoesFromRegistrationThroughReviewAndEndorsementToDispatch() throws Exception {
		Report_Register_Activity list = hub("zhou", R.id.jbdj, Report_Register_Activity.class);
		Report_Register_Edit_Activity edit = open(list, page(list), R.id.bt_add, Report_Register_Edit_Activity.class);
		View form = register(edit);
		click(page(edit).findViewById(R.id.btn_submit));
		confirm();
		// Submitting without a chosen reviewer is refused. u6 is the only user given the 部门审核
		// step.
		assertEquals("请选择部门审核人员！", toast());
		pickPerson(form);
		click(page(edit).findViewById(R.id.btn_submit));
		confirm();
		assertEquals("提交成功!", toast());
		String id = one("spm3cz", "select id from 举报投诉");
		// Submitting sets 是否提交 to 1 and puts u6 both as the pending reviewer and as 数据流向.
		assertEquals("1|u6|u6", one("spm3cz", "select 是否提交||'|'||部门待审人员||'|'||数据流向 from 举报投诉"));
		// Registration writes one 处理流程 entry and opens a 我的工作 item for u6, and the SMS to u6's
		// phone quotes the registration number.
		assertEquals("u5|举报登记", one("spm3cz", "select 处理人员||'|'||许可环节 from 处理流程 where 申请表id='" + id + "'"));
		assertEquals("部门审核|u6", one("spm3cz", "select 当前环节||'|'||用户代码 from 我的工作 where 是否办理 is null"));
		assertEquals("13900000006", one("spm3cz", "select 接收人手机 from 短信发送 where 发送内容 like '%海安举(" + YEAR + ")1号%'"));

		Hidden_Trouble_Activity reviews = hub("wu", R.id.bmsh, Hidden_Trouble_Activity.class);
		assertEquals(1, rows(page(reviews), R.id.listView1));
		Hidden_Trouble_Info_Activity review = row(reviews, 0, Hidden_Trouble_Info_Activity.class);
		assertEquals("新海机械厂", text(review, R.id.tsdx));
		// The location is the county name and the street name, each followed by a space.
		assertEquals("海州区 新海街道 ", text(review, R.id.yhszd));
		((RadioButton) page(review).findViewById(R.id.rd_aa_yes)).setChecked(true);
		set(page(review), R.id.bmjy, "情况属实");
		// Approval needs an opinion and a chosen leader before submit.
		pickPerson(page(review));
		click(page(review).findViewById(R.id.btn_submit));
		confirm();
		assertEquals("提交成功!", toast());
		// 申报状态 takes the recommendation, the opinion is stored separately, and u7 becomes the
		// pending leader.
		assertEquals("建议举报核查|情况属实|u7", one("spm3cz", "select 申报状态||'|'||部门审核意见||'|'||领导待批人员 from 举报投诉"));
		assertEquals("分管领导签批|u7", one("spm3cz", "select 当前环节||'|'||用户代码 from 我的工作 where 是否办理 is null"));

		Leader_Endorsement_Activity endorsements = hub("zheng", R.id.ldqp, Leader_Endorsement_Activity.class);
		Leader_Endorsement_Info_Activity endorsement = row(endorsements, 0, Leader_Endorsement_Info_Activity.class);
		// The endorsement screen shows the department's status in bmjy and the reviewer's login
		// name in scr.
		assertEquals("建议举报核查", text(endorsement, R.id.bmjy));
		assertEquals("wu", text(endorsement, R.id.scr));
		((RadioButton) page(endorsement).findViewById(R.id.rd_aa)).setChecked(true);
		set(page(endorsement), R.id.ldshyj, "请核查");
		click(page(endorsement).findViewById(R.id.btn_submit));
		confirm();
		// Endorsement reports 保存成功 rather than 提交成功.
		assertEquals("保存成功!", toast());
		// The registrant u5 becomes the pending dispatcher.
		assertEquals("签发相关部门核查|请核查|u5", one("spm3cz", "select 申报状态||'|'||领导审核意见||'|'||工作待派人员 from 举报投诉"));
		// In the expected value for this 处理流程 entry, nothing follows the separator after u7.
		assertEquals("u7|", one("spm3cz", "select 处理人员||'|'||单位代码 from 处理流程 where 许可环节='分管领导签批'"));

		Work_Order_Activity orders = hub("zhou", R.id.gzpd, Work_Order_Activity.class);
		tapRow(page(orders), R.id.listView1, 0);
		Intent intent = next(orders, Work_Order_Info_Activity.class);
		// The screen is built through ActivityController so it can be paused and resumed after the
		// person is written straight into the table.
		ActivityController<Work_Order_Info_Activity> controller = Robolectric.buildActivity(Work_Order_Info_Activity.class, intent).setup();
		idle();
		Work_Order_Info_Activity order = controller.get();
		assertEquals("zheng", text(order, R.id.shr));
		click(page(order).findViewById(R.id.btn_submit));
		confirm();
		assertEquals("请选择核查环节人员！", toast());
		click(page(order).findViewById(R.id.btn_select));
		// The picker receives the complaint id. The test does not drive the picker and stores the
		// choice with the update that follows.
		assertEquals(id, next(order, Addresslist_checkActivity.class).getStringExtra("id"));
		SoapServer.exec("spm3cz", "update 举报投诉 set 核查办理人员='u8', 核查办理部门='新海街道安监所' where id='" + id + "'");
		// Pausing and resuming makes the screen read the chosen person again. The text joins the
		// issuing office mapped to 320706, the town department and u8's login name.
		controller.pause().resume();
		idle();
		assertEquals("海州区安监局新海街道安监所feng", text(order, R.id.hchjry));
		click(page(order).findViewById(R.id.btn_submit));
		confirm();
		assertEquals("保存成功!", toast());
		// Dispatch sets 是否派单 to 1 and 数据流向 to u8, moves the open work item to 核查结果反馈 for u8 and
		// writes one SMS to u8's phone. 办理状态 stays null because the complaint is not closed.
		assertEquals("1|u8", one("spm3cz", "select 是否派单||'|'||数据流向 from 举报投诉"));
		assertEquals("核查结果反馈|u8", one("spm3cz", "select 当前环节||'|'||用户代码 from 我的工作 where 是否办理 is null"));
		assertEquals("1", one("spm3cz", "select count(*) from 短信发送 where 接收人手机='13900000008'"));
		assertNull(one("spm3cz", "select 办理状态 from 举报投诉"));
	}

	/**
	 * Column prefix for submitted complaints. The last four values hold the review time, status,
	 * refusal reason and pending leader, and all four are null while the complaint still awaits
	 * review.
	 */
	private static final String SUBMITTED = "insert into 举报投诉(id,举报单位,举报编号,接待部门,举报日期,录入时间,隐患所在地区县,隐患所在地街道,录入用户,是否提交,"
			+ "提交时间,审核期限,部门待审人员,审核时间,申报状态,部门不予受理理由,领导待批人员) values";

	@Test
	public void aReturnedComplaintGoesBackToItsRegistrantWithAnSmsOnlyToARealMobile() throws Exception {
		// The registrant's mobile is replaced with a landline-style number.
		SoapServer.exec("admincz", "update UserInfo set Mobile='0518-85800000' where UserID='u5'");
		SoapServer.exec("spm3cz", SUBMITTED + "('c1','新海机械厂','海安举(2024)3','海州安监局','2024-05-06','2024-05-06','320706','32070601','u5','1',"
				+ "now(),now(),'u6',null,null,null,null);"
				+ " insert into 处理流程(id,申请表id,申请书类型,处理时间,处理人员,许可环节) values('p1','c1','隐患举报投诉',now(),'u5','举报登记')");
		Hidden_Trouble_Info_Activity review = row(hub("wu", R.id.bmsh, Hidden_Trouble_Activity.class), 0, Hidden_Trouble_Info_Activity.class);
		((RadioButton) page(review).findViewById(R.id.rd_aa_no)).setChecked(true);
		click(page(review).findViewById(R.id.btn_submit));
		confirm();
		// A return without a reason is refused.
		assertEquals("请填写退回理由！", toast());
		set(page(review), R.id.bmjy, "缺少地址");
		click(page(review).findViewById(R.id.btn_submit));
		confirm();
		assertEquals("提交成功!", toast());
		// A return sets 是否提交 back to 0, sets the status to 退回完善内容 and stores the reason in
		// 部门审核退回意见.
		assertEquals("0|退回完善内容|缺少地址", one("spm3cz", "select 是否提交||'|'||申报状态||'|'||部门审核退回意见 from 举报投诉"));
		// No SMS row is written, which matches the landline-style number set for u5 above.
		assertEquals("0", one("spm3cz", "select count(*) from 短信发送"));

		Report_Register_Activity drafts = hub("zhou", R.id.jbdj, Report_Register_Activity.class);
		// The returned complaint shows as 未提交 at adapter position 1 of the registrant's list.
		assertEquals("未提交", ((java.util.Map<?, ?>) ((ListView) page(drafts).findViewById(R.id.listView1)).getAdapter().getItem(1)).get("zhuangt"));
	}

	@Test
	public void aComplaintTheLeaderRefusesIsClosedFromTheWorkOrders() throws Exception {
		// The complaint is seeded at the leader step, already recommended for refusal with a
		// reason.
		SoapServer.exec("spm3cz", SUBMITTED + "('c2','新海机械厂','海安举(2024)4','海州安监局','2024-05-06','2024-05-06','320706','32070601','u5','1',"
				+ "now(),now(),'u6',now(),'建议不予受理','属上诉程序已办结的事项','u7');"
				+ " insert into 处理流程(id,申请表id,申请书类型,处理时间,处理人员,许可环节) values('p2','c2','隐患举报投诉',now(),'u5','举报登记')");
		Leader_Endorsement_Activity endorsements = hub("zheng", R.id.ldqp, Leader_Endorsement_Activity.class);
		tapRow(page(endorsements), R.id.listView1, 0);
		// The first tap goes to leaveBeforeLoad; the next call taps the row again to open the real
		// screen.
		leaveBeforeLoad(Leader_Endorsement_Info_Activity.class, next(endorsements, Leader_Endorsement_Info_Activity.class));
		Leader_Endorsement_Info_Activity endorsement = row(endorsements, 0, Leader_Endorsement_Info_Activity.class);
		assertEquals("建议不予受理", text(endorsement, R.id.bmjy));
		((RadioButton) page(endorsement).findViewById(R.id.rd_bb)).setChecked(true);
		((RadioButton) page(endorsement).findViewById(R.id.rd_bb_4)).setChecked(true);
		// The leader refuses with rd_bb and picks option rd_bb_4 before submitting.
		click(page(endorsement).findViewById(R.id.btn_submit));
		confirm();
		assertEquals("保存成功!", toast());
		// 不予受理意见 takes the department's refusal reason, and u5 becomes the pending dispatcher.
		assertEquals("不予受理,返回登记人告知理由|属上诉程序已办结的事项|u5", one("spm3cz", "select 申报状态||'|'||不予受理意见||'|'||工作待派人员 from 举报投诉"));

		Work_Order_Info_Activity order = row(hub("zhou", R.id.gzpd, Work_Order_Activity.class), 0, Work_Order_Info_Activity.class);
		// A refused complaint offers no dispatch button in the work order, only closing.
		assertEquals(View.GONE, page(order).findViewById(R.id.btn_submit).getVisibility());
		click(page(order).findViewById(R.id.btn_banjie));
		confirm();
		assertEquals("保存成功!", toast());
		// Closing sets 是否派单 and 办理状态 to 1 and marks the 工作派单 entry as 已办结.
		assertEquals("1|1", one("spm3cz", "select 是否派单||'|'||办理状态 from 举报投诉"));
		assertEquals("已办结", one("spm3cz", "select 处理结果 from 处理流程 where 许可环节='工作派单'"));
	}

	@Test
	public void theDeadlineWarningListsOpenComplaintsWithTheirCurrentDepartmentAndFiltersByCounty() throws Exception {
		// c3 is open in 320706 with two 处理流程 entries. c4 is open in 320707 with no street. c5 is
		// in the same county as c3 but has 办理状态 1.
		SoapServer.exec("spm3cz", "insert into 区县代码(区县代码,地市代码,名称,序号) values('320707','3207','赣榆区',2);"
				+ SUBMITTED + "('c3','甲厂','海安举(2024)5','海州安监局','2024-05-06','2024-05-06','320706','32070601','u5','1',now(),now(),'u6',null,null,null,null);"
				+ SUBMITTED + "('c4','乙厂','赣安举(2024)6','赣榆安监局','2024-05-07','2024-05-07','320707',null,'u5','1',now(),now(),'u6',null,null,null,null);"
				+ SUBMITTED + "('c5','丙厂','海安举(2024)7','海州安监局','2024-05-08','2024-05-08','320706','32070601','u5','1',now(),now(),'u6',null,null,null,null);"
				+ " update 举报投诉 set 办理状态='1' where id='c5';"
				+ " insert into 处理流程(id,申请表id,申请书类型,处理时间,处理人员,许可环节) values('p3','c3','隐患举报投诉','2024-05-06 09:00:00','u5','举报登记');"
				+ " insert into 处理流程(id,申请表id,申请书类型,处理时间,处理人员,许可环节) values('p4','c3','隐患举报投诉','2024-05-07 09:00:00','u6','部门审核')");
		Time_Out_Activity warnings = hub("zhou", R.id.sxyj, Time_Out_Activity.class);
		View page = page(warnings);
		// Only two rows are listed, so the closed c5 is left out.
		assertEquals(2, rows(page, R.id.listView1));
		click(page.findViewById(R.id.bt_hidsx));
		// Filtering with the popup's defaults leaves only c3, the complaint in u5's county.
		assertEquals(1, rows(page, R.id.listView1));
		ListView list = (ListView) page.findViewById(R.id.listView1);
		org.robolectric.Shadows.shadowOf(list).populateItems();
		View row = list.getChildAt(1);
		// The current department matches u6's department, and u6 made the later of c3's two 处理流程
		// entries; the registering department is a different value.
		assertEquals("海州安监局|海安举(2024)5|2024-05-06|海州安监局监管科", ((TextView) row.findViewById(R.id.tv_djbm)).getText() + "|"
				+ ((TextView) row.findViewById(R.id.tv_djbh)).getText() + "|" + ((TextView) row.findViewById(R.id.tv_djrq)).getText() + "|"
				+ ((TextView) row.findViewById(R.id.tv_dqblbm)).getText());
	}

	@Test
	public void theDeadlineWarningDropsTheTownWhenAllCountiesAreChosenAgain() throws Exception {
		// u9 is a city-level user with AreaID 3207.
		SoapServer.exec("admincz", "insert into UserInfo(UserID,UserName,Pwd,AreaID,Department,Mobile) values('u9','qian','pw','3207','连云港市安监局','13900000009')");
		SoapServer.exec("spm3cz", "insert into 区县代码(区县代码,地市代码,名称,序号) values('320707','3207','赣榆区',2);"
				+ SUBMITTED + "('c3','甲厂','海安举(2024)5','海州安监局','2024-05-06','2024-05-06','320706','32070601','u5','1',now(),now(),'u6',null,null,null,null);"
				+ SUBMITTED + "('c4','乙厂','赣安举(2024)6','赣榆安监局','2024-05-07','2024-05-07','320707',null,'u5','1',now(),now(),'u6',null,null,null,null)");
		View page = page(hub("qian", R.id.sxyj, Time_Out_Activity.class));
		// The user picks county 1 and town 1, then goes back to county 0. Both complaints are then
		// listed, so the earlier town choice is not applied, and c4 has no street anyway.
		choose(page, R.id.sp_szqx, 1);
		choose(page, R.id.sp_szxz, 1);
		choose(page, R.id.sp_szqx, 0);
		click(page.findViewById(R.id.bt_hidsx));
		assertEquals(2, rows(page, R.id.listView1));
	}

	@Test
	public void theWorkOrdersShowTheCurrentDeadlineAfterComingBack() throws Exception {
		// c6 is a minimal row whose 审核期限 is one day before now.
		SoapServer.exec("spm3cz", "insert into 举报投诉(id,举报单位,提交时间,审核期限,工作待派人员,领导签批时间) values('c6','甲厂',now(),dateadd('DAY',-1,now()),'u5',now())");
		Hidden_Trouble_Step_Activity hub = tile(menu("zhou"), 0, R.id.hidden_trouble, Hidden_Trouble_Step_Activity.class);
		click(page(hub).findViewById(R.id.gzpd));
		ActivityController<Work_Order_Activity> controller = Robolectric.buildActivity(Work_Order_Activity.class, next(hub, Work_Order_Activity.class)).setup();
		idle();
		ListView list = (ListView) page(controller.get()).findViewById(R.id.listView1);
		org.robolectric.Shadows.shadowOf(list).populateItems();
		assertEquals("已过期", ((TextView) list.getChildAt(1).findViewById(R.id.tv_timer)).getText().toString());
		// The deadline is moved to now. After pause and resume, the same ListView shows 今日到期, so
		// resume refreshes the existing list rather than a new one.
		SoapServer.exec("spm3cz", "update 举报投诉 set 审核期限=now()");
		controller.pause().resume();
		idle();
		org.robolectric.Shadows.shadowOf(list).populateItems();
		assertEquals("今日到期", ((TextView) list.getChildAt(1).findViewById(R.id.tv_timer)).getText().toString());
	}
}
