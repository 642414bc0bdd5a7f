package com.veltavio.lygsafe.inform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import org.apache.poi.hwpf.HWPFDocument;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.RefreshListView;
import com.veltavio.lygsafe.inform.news.Mobile_Law_Enforcement_Add_Activity;
import com.veltavio.lygsafe.inform.news.Mobile_Law_Enforcement_Check_Activity;
import com.veltavio.lygsafe.inform.news.Mobile_Law_Enforcement_Company_List_Activity;
import com.veltavio.lygsafe.inform.news.Mobile_Law_Enforcement_Step_Activity;
import com.veltavio.lygsafe.inform.news.Mobile_Law_Enforcement_WenShu1_Activity;

import standin.SoapServer;

/** Inspection plans (移动执法 → 检查方案): created, submitted, reviewed and approved; the plan document. */
public class EnforcementPlansTest extends LoggedInTest {
	@After
	public void clear() throws Exception {
		// Only the staff, module and company tables that people() fills are emptied here; the
		// enforcement tables are wiped by the next @Before instead.
		EnforcementRows.clear();
	}

	@Before
	public void rows() throws Exception {
		EnforcementRows.people();
		// The single document configuration names the template file under File/WsMb, and putFile
		// below stores the bytes under that same file name, so the plan document can be built from
		// it.
		SoapServer.exec("spm3cz", "delete from 执法检查; delete from 执法检查处理流程; delete from 执法检查待办事项; delete from 执法检查附件资料;"
				+ " delete from 执法检查文书配置; insert into 执法检查文书配置 values('现场检查方案','现场检查方案','File/WsMb/现场检查方案.doc')");
		SoapServer.putFile("现场检查方案.doc", EnforcementRows.template());
	}

	private static Mobile_Law_Enforcement_Check_Activity plans(String user, String password) {
		// The path is login, then the 移动执法 tile, then the step screen, then its jbdj button, which
		// opens the plans list.
		Mobile_Law_Enforcement_Step_Activity step = tile(logIn(user, password), R.id.yi_dong_zhi_fa, Mobile_Law_Enforcement_Step_Activity.class);
		return open(step, R.id.jbdj, Mobile_Law_Enforcement_Check_Activity.class);
	}

	/** Opens row 0 of a user's plans list. */
	private static Mobile_Law_Enforcement_Add_Activity plan(String user, String password, String state) {
		Mobile_Law_Enforcement_Check_Activity list = plans(user, password);
		ListView rows = (ListView) list.findViewById(R.id.listView1);
		// Asserting the state of row 0 before tapping it shows that the plan reached the stage
		// this user acts on; each test has one plan row, so row 0 is that plan.
		assertEquals(state, item(rows, 0).get("zhuangtai"));
		row(rows, 0);
		// Waiting until hcry1 has text means the screen's background load of the plan has
		// finished, so later edits are not overwritten by it.
		return loaded(launch(Mobile_Law_Enforcement_Add_Activity.class, next(list, Mobile_Law_Enforcement_Add_Activity.class)), R.id.hcry1);
	}

	private static void choose(Mobile_Law_Enforcement_Add_Activity add, int button, int person) {
		click(add.findViewById(button));
		// The button opens a popup of people, and the index picks one of them; the final assertion
		// expects wang from index 0 of the first list and li from index 1 of the second.
		row((ListView) popup().findViewById(R.id.file_send_listview), person);
	}

	private static void pick(Mobile_Law_Enforcement_Add_Activity add, int box) {
		LinearLayout ll = (LinearLayout) add.findViewById(box);
		// The last child of the box is taken to be a RadioGroup, and its first option is clicked.
		click(((RadioGroup) ll.getChildAt(ll.getChildCount() - 1)).getChildAt(0));
	}

	@Test
	public void aPlanIsCreatedSubmittedReviewedAndApproved() throws Exception {
		// wang (u7) may add plans, li (u8) reviews them and zhao (u9) approves them, as seeded by
		// people().
		Mobile_Law_Enforcement_Check_Activity list = plans("wang", "pw7");
		Mobile_Law_Enforcement_Company_List_Activity companies = open(list, R.id.bt_add, Mobile_Law_Enforcement_Company_List_Activity.class);
		// Tapping the first company opens the add screen for that company.
		row((ListView) companies.findViewById(R.id.listView1), 0);
		Mobile_Law_Enforcement_Add_Activity add = launch(Mobile_Law_Enforcement_Add_Activity.class, next(companies, Mobile_Law_Enforcement_Add_Activity.class));
		choose(add, R.id.bt_add, 0);
		choose(add, R.id.bt_add1, 1);
		text(add, R.id.startdate, "2024-05-06");
		text(add, R.id.starttime, "09:30");
		text(add, R.id.jcfs, "现场检查");
		text(add, R.id.jcnr, "危化品仓库");
		pick(add, R.id.ll1);
		pick(add, R.id.ll2);
		// Saving comes before submitting, and each step is checked through its toast.
		click(add.findViewById(R.id.btn_save));
		assertEquals("保存成功!", toast());
		click(add.findViewById(R.id.btn_submit));
		confirm();
		assertEquals("提交成功！", toast());

		// Each stage logs in afresh as the next user and finds the plan in the state that user
		// handles: submitted, then reviewed, then approved.
		Mobile_Law_Enforcement_Add_Activity review = plan("li", "pw8", "已提交未审核");
		text(review, R.id.shdate, "2024-05-07");
		text(review, R.id.shyj, "同意");
		click(review.findViewById(R.id.btn_submit));
		confirm();
		Mobile_Law_Enforcement_Add_Activity approval = plan("zhao", "pw9", "已审核未审批");
		text(approval, R.id.spdate, "2024-05-08");
		text(approval, R.id.spyj, "批准");
		click(approval.findViewById(R.id.btn_submit));
		confirm();
		assertEquals("提交成功！", toast());
		// wang's own list finally shows the plan as approved.
		plan("wang", "pw7", "已审批");

		// The inspectors' certificate numbers ZF001 and ZF002 come from the 执法证号 of UserInfo, and
		// the reviewer and approver are stored by user id (u8, u9).
		assertEquals("wang,li,ZF001,ZF002,u8,u9,批准", EnforcementRows.row("select 检查人员+','+检查人员二+','+人员证件号+','+人员证件号二+','+方案审核人员"
				+ "+','+方案审批人员+','+方案审批意见 from 执法检查"));
		// One to-do row is written for each stage: review to u8 and approval to u9, in insertion
		// order.
		assertEquals("方案审核>u8,方案审批>u9", EnforcementRows.row("select listagg(审核环节+'>'+收件人id, ',') within group (order by ID)"
				+ " from 执法检查待办事项 where 审核环节 like '方案%'"));
	}

	@Test
	public void thePlanDocumentIsMadeFromTheServersTemplateAndUploaded() throws Exception {
		// A plan inserted without submission shows in wang's list as 未提交, and it can still take
		// documents.
		SoapServer.exec("spm3cz", "insert into 执法检查(单位代码,单位名称,检查对象类型,检查人员,检查人员二,检查登记人员,方案检查时间,检查时间,检查内容,检查方式)"
				+ " values('320700001','海州化工有限公司','企业','wang','li','u7','2024-05-06 09:30:00','2024-05-06 09:30:00','危化品仓库','现场检查')");
		Mobile_Law_Enforcement_Add_Activity add = plan("wang", "pw7", "未提交");
		click(add.findViewById(R.id.kjws1));
		Mobile_Law_Enforcement_WenShu1_Activity documents = launch(Mobile_Law_Enforcement_WenShu1_Activity.class,
				next(add, Mobile_Law_Enforcement_WenShu1_Activity.class));
		((Spinner) documents.findViewById(R.id.sp_fldl1)).setSelection(1);
		idle();
		click(documents.findViewById(R.id.bt_wenshuAdd));
		confirm();
		// The upload runs on the app's own thread, so the test polls for the success toast rather
		// than checking once.
		await(() -> "上传成功!".equals(toast()));

		String path = EnforcementRows.row("select 文件路径 from 执法检查附件资料 where 文件名称='现场检查方案' and 字号='1' and 文件类型='执法文书'");
		String text = new HWPFDocument(new java.io.FileInputStream(SoapServer.file(path))).getRange().text();
		// The text of the Word file must show the filled placeholders: the number bracket, the
		// company name and the inspection content. The text is also the failure message.
		assertTrue(text, text.contains("〔") && text.contains("海州化工有限公司") && text.contains("危化品仓库"));
	}

	@Test
	public void theAgencyListIsFilteredByName() throws Exception {
		// Two agencies are seeded, and only one of them contains 评价 in its name.
		SoapServer.exec("spm3cz", "delete from 安全评价机构; insert into 安全评价机构(机构名称,机构代码) values('海州安全评价中心','A1'),('连云港检测公司','A2')");
		Mobile_Law_Enforcement_Company_List_Activity companies = open(plans("wang", "pw7"), R.id.bt_add, Mobile_Law_Enforcement_Company_List_Activity.class);
		click(companies.findViewById(R.id.btn_shaixuan));
		View filter = popup();
		((Spinner) filter.findViewById(R.id.sp_cllx)).setSelection(1);
		idle();
		((EditText) filter.findViewById(R.id.et_dwmc)).setText("评价");
		click(filter.findViewById(R.id.filter_sure));
		ListView rows = (ListView) companies.findViewById(R.id.listView1);
		assertEquals("海州安全评价中心", item(rows, 0).get("dwmc"));
		// Header and footer rows are subtracted, so 1 means exactly one data row matched the
		// filter.
		assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
		// The agencies are removed here because @After does not touch this table.
		SoapServer.exec("spm3cz", "delete from 安全评价机构");
	}

	@Test
	public void comingBackToThePlansAfterLoadingMoreShowsTheFirstPage() throws Exception {
		// Twelve plans are inserted, each one day later than the last; the list shows the newest
		// first, 10 rows a page.
		for (int i = 10; i <= 21; i++) {
			SoapServer.exec("spm3cz", "insert into 执法检查(单位代码,单位名称,检查对象类型,检查人员,检查人员二,检查登记人员,方案检查时间,检查时间)"
					+ " values('320700001','海州化工有限公司','企业','wang','li','u7','2024-05-" + i + " 09:30:00','2024-05-" + i + " 09:30:00')");
		}
		Mobile_Law_Enforcement_Step_Activity step = tile(logIn("wang", "pw7"), R.id.yi_dong_zhi_fa, Mobile_Law_Enforcement_Step_Activity.class);
		click(step.findViewById(R.id.jbdj));
		// The list screen is built through an ActivityController so that the test can later pause
		// and resume it.
		ActivityController<Mobile_Law_Enforcement_Check_Activity> controller = Robolectric.buildActivity(Mobile_Law_Enforcement_Check_Activity.class,
				next(step, Mobile_Law_Enforcement_Check_Activity.class)).setup();
		idle();
		RefreshListView rows = (RefreshListView) controller.get().findViewById(R.id.listView1);
		// Waiting for row 9 means the first page of 10 rows has loaded.
		item(rows, 9);
		org.robolectric.Shadows.shadowOf(rows).populateItems();
		// Populating the items and then reporting an idle scroll makes the RefreshListView load
		// its next page; row 11 then shows that all 12 plans are in the list.
		rows.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		idle();
		item(rows, 11);
		// Pausing and resuming reloads the list, and it must drop back to the first page: 10 rows,
		// starting with the newest plan.
		controller.pause().resume();
		idle();
		assertEquals(10, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
		assertEquals("2024-05-21 09:30:00", item(rows, 0).get("shijian"));
	}
}
