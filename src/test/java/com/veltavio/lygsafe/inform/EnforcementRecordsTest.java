package com.veltavio.lygsafe.inform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.apache.poi.hwpf.HWPFDocument;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.inform.news.Mobile_Law_Enforcement_Activity;
import com.veltavio.lygsafe.inform.news.Mobile_Law_Enforcement_CZWT_Activity;
import com.veltavio.lygsafe.inform.news.Mobile_Law_Enforcement_CZWT_Edit_Activity;
import com.veltavio.lygsafe.inform.news.Mobile_Law_Enforcement_Edit_Activity;
import com.veltavio.lygsafe.inform.news.Mobile_Law_Enforcement_FuJian_Activity;
import com.veltavio.lygsafe.inform.news.Mobile_Law_Enforcement_Info_Activity;
import com.veltavio.lygsafe.inform.news.Mobile_Law_Enforcement_Step_Activity;
import com.veltavio.lygsafe.inform.news.Mobile_Law_Enforcement_WenShu_Activity;
import com.veltavio.lygsafe.inform.news.Mobile_Law_Enforcement_WenTi_Activity;

import standin.SoapServer;

/** Inspection records (移动执法 → 检查记录) of approved plans: filled in, problems, documents, submitted, re-checked. */
public class EnforcementRecordsTest extends LoggedInTest {
	/**
	 * PLAN is an unfinished statement: each test adds any extra column names, then the closing
	 * parenthesis and its values. The approval time it sets puts the plan among the records rather
	 * than the plans awaiting approval.
	 */
	private static final String PLAN = "insert into 执法检查(单位代码,单位名称,检查对象类型,检查人员,检查人员二,人员证件号,人员证件号二,检查登记人员,"
			+ "检查部门,方案检查时间,检查时间,方案审批时间";

	@After
	public void clear() throws Exception {
		EnforcementRows.clear();
	}

	@Before
	public void rows() throws Exception {
		EnforcementRows.people();
		// u8 is given the 立案办理 module so that a record sent to a case produces a to-do for u8.
		// Only the order document's template is uploaded, so the record-document test must use
		// that one.
		SoapServer.exec("spm3cz", "delete from 执法检查; delete from 执法检查问题记录; delete from 执法检查附件资料; delete from 执法检查处理流程;"
				+ " delete from 执法检查待办事项; delete from 行政处罚大类; delete from 行政处罚小类; delete from 执法检查文书配置;"
				+ " insert into 用户模块 values('u8','行政执法管理','立案办理');"
				+ " insert into 行政处罚大类 values('01','消防安全');"
				+ " insert into 行政处罚小类 values('0101','01','安全生产法第九十九条','责令限期改正，处五万元以下的罚款');"
				+ " insert into 执法检查文书配置 values('检查登记','现场检查记录','File/WsMb/现场检查记录.doc'),"
				+ "('检查登记','责令限期整改指令书','File/WsMb/责令限期整改指令书.doc')");
		SoapServer.putFile("责令限期整改指令书.doc", EnforcementRows.template());
	}

	/** The screen that row 0 of the records list opens. */
	private static <T extends android.app.Activity> T record(Class<T> expected) {
		Mobile_Law_Enforcement_Step_Activity step = tile(logIn("wang", "pw7"), R.id.yi_dong_zhi_fa, Mobile_Law_Enforcement_Step_Activity.class);
		// The records list is reached through the step screen's bmsh button.
		Mobile_Law_Enforcement_Activity records = open(step, R.id.bmsh, Mobile_Law_Enforcement_Activity.class);
		row((ListView) records.findViewById(R.id.listView1), 0);
		// The screen depends on the record's stage: editable records open the edit screen, and
		// rechecked ones open the read-only info screen.
		return launch(expected, next(records, expected));
	}

	/** The record screen of row 0, once it has loaded the record. */
	private static Mobile_Law_Enforcement_Edit_Activity edit() {
		// The edit screen has loaded the record once hcry1 shows text.
		return loaded(record(Mobile_Law_Enforcement_Edit_Activity.class), R.id.hcry1);
	}

	@Test
	public void aRecordWithAProblemGetsItsOrderDocumentAndGoesToACase() throws Exception {
		SoapServer.exec("spm3cz", PLAN + ") values('320700001','海州化工有限公司','企业','wang','li','ZF001','ZF002','u7','执法支队',"
				+ "'2024-05-06 09:30:00','2024-05-06 09:30:00','2024-05-05')");
		Mobile_Law_Enforcement_Edit_Activity edit = edit();
		text(edit, R.id.enddate, "2024-05-06");
		text(edit, R.id.endtime, "11:00");
		text(edit, R.id.jccs, "危化品仓库");
		text(edit, R.id.jcqkgs, "消防设施不全");
		// rb_yes marks that problems exist, and rb_la sends the record on to a case, which makes a
		// legal basis required.
		click(edit.findViewById(R.id.rb_yes));
		click(edit.findViewById(R.id.rb_la));
		click(edit.findViewById(R.id.bt_select));
		row((ListView) popup().findViewById(R.id.xzcfdl_listview), 0);
		click(edit.findViewById(R.id.btn_save));
		// The first save sets only the category, with no article, and is refused; choosing the
		// article from the second popup lets the save succeed.
		assertEquals("法律依据请选择完整!", toast()); // a category without its article is not saved
		click(edit.findViewById(R.id.bt_select1));
		row((ListView) popup().findViewById(R.id.xzcfxl_listview), 0);
		click(edit.findViewById(R.id.btn_save));
		assertEquals("保存成功!", toast());

		Mobile_Law_Enforcement_WenTi_Activity problems = open(edit, R.id.czwt, Mobile_Law_Enforcement_WenTi_Activity.class);
		// A problem is added through the problems list, and its description later fills the order
		// document's problem list.
		Mobile_Law_Enforcement_CZWT_Edit_Activity problem = open(problems, R.id.bt_add, Mobile_Law_Enforcement_CZWT_Edit_Activity.class);
		text(problem, R.id.aqscwt, "灭火器过期");
		text(problem, R.id.zgyj, "更换灭火器");
		text(problem, R.id.zgqx, "2024-05-20");
		click(problem.findViewById(R.id.btn_save));
		assertEquals("保存成功!", toast());

		Mobile_Law_Enforcement_WenShu_Activity documents = open(edit, R.id.kjws1, Mobile_Law_Enforcement_WenShu_Activity.class);
		Spinner names = (Spinner) documents.findViewById(R.id.sp_fldl1);
		// The spinner is filled in the background, so the test waits until it holds its two
		// entries. Selection 1 is then the order document whose template is on the server.
		await(() -> names.getCount() == 2);
		names.setSelection(1);
		idle();
		click(documents.findViewById(R.id.bt_wenshuAdd));
		confirm();
		await(() -> "上传成功!".equals(toast()));
		// A document that has just been generated is still editable, so 是否可操作 is 1 until the
		// record is submitted.
		String path = EnforcementRows.row("select 文件路径 from 执法检查附件资料 where 文件名称='责令限期整改指令书' and 是否可操作='1'");
		String text = new HWPFDocument(new java.io.FileInputStream(SoapServer.file(path))).getRange().text();
		// The problems appear numbered in the document, so the one saved problem shows as 1、
		// followed by its text.
		assertTrue(text, text.contains("海州化工有限公司") && text.contains("1、灭火器过期"));

		click(edit.findViewById(R.id.btn_submit));
		confirm();
		// Submitting a record that has problems asks for a recheck next, and the recheck button
		// becomes visible.
		assertEquals("提交成功！请填写下一步复查信息", toast());
		assertEquals(View.VISIBLE, edit.findViewById(R.id.btn_fcsubmit).getVisibility());
		// The submission stores the article code 0101 with its parent 01, and it writes a to-do
		// for u8 at the 检查登记 to 立案 step.
		assertEquals("1,立案调查,0101,01,检查登记>立案", EnforcementRows.row("select 是否提交+','+提交结果+','+处罚依据+','+处罚依据父类"
				+ "+','+(select 当前环节+'>'+审核环节 from 执法检查待办事项 where 收件人id='u8') from 执法检查"));
		// After submission the generated document can no longer be edited.
		assertEquals("0", EnforcementRows.row("select 是否可操作 from 执法检查附件资料"));
	}

	@Test
	public void aHandedOverRecordIsClosedOnSubmission() throws Exception {
		// The record is seeded complete, with the result 移交 and one unrectified problem, so
		// submitting it closes it rather than asking for a recheck.
		SoapServer.exec("spm3cz", PLAN + ",检查结束时间,检查场所,检查情况概述,是否存在问题,提交结果) values('320700001','海州化工有限公司','企业',"
				+ "'wang','li','ZF001','ZF002','u7','执法支队','2024-05-06 09:30:00','2024-05-06 09:30:00','2024-05-05','2024-05-06 11:00:00',"
				+ "'仓库','消防设施不全','1','移交');"
				+ " insert into 执法检查问题记录(检查表ID,问题内容,整改状态) select ID,'灭火器过期','未整改' from 执法检查");
		Mobile_Law_Enforcement_Edit_Activity edit = edit();
		click(edit.findViewById(R.id.btn_submit));
		confirm();
		assertEquals("提交成功！", toast());
		// The submission sets the closed flag and the 已结案 stage together with the submit flag.
		assertEquals("1,移交,已结案,1", EnforcementRows.row("select 是否提交+','+提交结果+','+当前处理环节+','+是否结案 from 执法检查"));
	}

	@Test
	public void aSubmittedRecordIsRecheckedOnlyOnceItsProblemsAreRectified() throws Exception {
		// A submitted record with a case result and one unrectified problem waits for its recheck.
		SoapServer.exec("spm3cz", PLAN + ",检查结束时间,是否存在问题,提交结果,是否提交) values('320700001','海州化工有限公司','企业','wang','li',"
				+ "'ZF001','ZF002','u7','执法支队','2024-05-06 09:30:00','2024-05-06 09:30:00','2024-05-05','2024-05-06 11:00:00','1','立案调查','1');"
				+ " insert into 执法检查问题记录(检查表ID,问题内容,隐患级别,整改状态,整改期限) select ID,'灭火器过期','一般隐患','未整改','2024-05-20' from 执法检查");
		Mobile_Law_Enforcement_Edit_Activity edit = edit();
		text(edit, R.id.fcrq, "2024-05-21");
		text(edit, R.id.fcsj, "10:00");
		text(edit, R.id.fcyj, "已整改到位");
		click(edit.findViewById(R.id.btn_fcsubmit));
		confirm();
		// The recheck is refused while any problem is still marked 未整改.
		assertEquals("您还有问题没有整改完成！", toast());
		// The problem is marked rectified directly in the database, and the same screen is used,
		// so the second attempt meets the updated row.
		SoapServer.exec("spm3cz", "update 执法检查问题记录 set 整改状态='已整改'");
		click(edit.findViewById(R.id.btn_fcsubmit));
		confirm();
		assertEquals("复查提交成功!", toast());
		// A successful recheck stores the recheck flag and the opinion, and it closes the record.
		assertEquals("1,1,已整改到位", EnforcementRows.row("select 隐患复查是否提交+','+是否结案+','+隐患复查人员意见 from 执法检查"));
	}

	@Test
	public void aRecheckedRecordIsShownWithItsProblems() throws Exception {
		// With the recheck flag already set, row 0 opens the read-only info screen instead of the
		// edit screen.
		SoapServer.exec("spm3cz", PLAN + ",是否存在问题,提交结果,是否提交,隐患复查是否提交) values('320700001','海州化工有限公司','企业','wang','li',"
				+ "'ZF001','ZF002','u7','执法支队','2024-05-06 09:30:00','2024-05-06 09:30:00','2024-05-05','1','立案调查','1','1');"
				+ " insert into 执法检查问题记录(检查表ID,问题内容,隐患级别,整改状态,整改期限) select ID,'灭火器过期','一般隐患','已整改','2024-05-20' from 执法检查");
		Mobile_Law_Enforcement_Info_Activity info = record(Mobile_Law_Enforcement_Info_Activity.class);
		leaveBeforeLoad(Mobile_Law_Enforcement_Info_Activity.class, info.getIntent());
		row((ListView) info.findViewById(R.id.lv_czwt), 0);
		Mobile_Law_Enforcement_CZWT_Activity problem = launch(Mobile_Law_Enforcement_CZWT_Activity.class, next(info, Mobile_Law_Enforcement_CZWT_Activity.class));
		// The problem screen loads its fields in the background, so the test waits for the
		// description before reading all four fields.
		await(() -> ((TextView) problem.findViewById(R.id.czwt)).getText().length() > 0);
		assertEquals("灭火器过期 一般隐患 已整改 2024-05-20", ((TextView) problem.findViewById(R.id.czwt)).getText() + " "
				+ ((TextView) problem.findViewById(R.id.yhjb)).getText() + " " + ((TextView) problem.findViewById(R.id.zgzt)).getText() + " "
				+ ((TextView) problem.findViewById(R.id.zgqx)).getText());
	}

	@Test
	public void aRecordsRegistrationPapersOpenOnlyWhenThereAreSome() throws Exception {
		SoapServer.exec("spm3cz", PLAN + ") values('320700001','海州化工有限公司','企业','wang','li','ZF001','ZF002','u7','执法支队',"
				+ "'2024-05-06 09:30:00','2024-05-06 09:30:00','2024-05-05')");
		Mobile_Law_Enforcement_Edit_Activity edit = edit();
		click(edit.findViewById(R.id.fjzl));
		// With no attachments, the papers button only shows a toast and starts no screen.
		assertEquals("该信息下无附件资料！", toast());
		// One registration paper of type 登记资料 is added, after which the same button opens the
		// papers list.
		SoapServer.exec("spm3cz", "insert into 执法检查附件资料(执法检查ID,文件名称,文件路径,文件类型,录入时间)"
				+ " select ID,'营业执照.jpg','File/CheckFile/yyzz.jpg','登记资料','2024-05-06 10:00:00' from 执法检查");
		Mobile_Law_Enforcement_FuJian_Activity papers = open(edit, R.id.fjzl, Mobile_Law_Enforcement_FuJian_Activity.class);
		assertEquals("营业执照.jpg", item((ListView) papers.findViewById(R.id.lv_fjzl), 0).get("wjmc"));
	}
}
