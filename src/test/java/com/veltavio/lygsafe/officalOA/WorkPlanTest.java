/*
 * Checks the work-plan screens against the 工作计划 tables. The tests cover the default and
 * all-department lists, the status and date filters, adding a plan with a collaborator, and
 * marking a plan done, which writes a log entry for each person on it. The @Before loads the staff
 * and empties the three plan tables. plan() inserts one plan in department 3207021 that starts at
 * 2024-05-01 09:00, and contents() reads the listed contents as one space-separated string.
 */
package com.veltavio.lygsafe.officalOA;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.RefreshListView;
import com.veltavio.lygsafe.officalOA.document.Work_Plan_Activity;
import com.veltavio.lygsafe.officalOA.document.Work_Plan_Add_Activity;
import com.veltavio.lygsafe.officalOA.document.Work_Plan_Add_People_Activity;
import com.veltavio.lygsafe.officalOA.document.Work_Plan_Info_Activity;

import standin.SoapServer;

/** Work plans (tile 工作计划): mine and all with a filter, a plan added with a collaborator, a plan marked done. */
public class WorkPlanTest extends OaTest {
	@Before
	public void plans() throws Exception {
		staff();
		SoapServer.exec("spm3cz", "delete from 工作计划; delete from 工作计划协同人员; delete from 工作日志");
	}

	private static void plan(String content, String owner, String end, String done) throws Exception {
		SoapServer.exec("spm3cz", "insert into 工作计划(工作内容,录入人,录入时间,录入部门,拟完成开始时间,拟完成结束时间,完成状态) values('" + content + "','"
				+ owner + "','2024-05-01','3207021','2024-05-01 09:00','" + end + "','" + done + "')");
	}

	/** The contents that the list shows. */
	private static String contents(RefreshListView list) {
		// Lays the list out first, because rows get their views only during layout.
		layOut(list);
		StringBuilder shown = new StringBuilder();
		// Skips index 0 and the last index, which are the list's two extra rows. A count of 4
		// therefore reads indexes 1 and 2, and an empty list gives an empty string.
		for (int i = 1; i < list.getCount() - 1; i++) {
			shown.append(((TextView) list.getChildAt(i).findViewById(R.id.gznr)).getText()).append(' ');
		}
		return shown.toString().trim();
	}

	@Test
	public void plansListedMineAndAllWithAFilter() throws Exception {
		plan("巡查", "u7", "2024-05-03", "0");
		plan("培训", "32070001", "2024-05-02", "0");
		plan("演练", "32070001", "2024-05-04", "0");
		plan("总结", "u7", "2024-05-05", "1");
		// 培训 is owned by li but has u7 as a collaborator. 巡查 is u7's open plan, 演练 is li's open
		// plan, and 总结 is u7's finished plan.
		SoapServer.exec("spm3cz", "insert into 工作计划协同人员(工作计划id,工作协同人员id) select id,'u7' from 工作计划 where 工作内容='培训'");
		Work_Plan_Activity plans = tile(R.id.base_work_plan, Work_Plan_Activity.class);
		RefreshListView list = (RefreshListView) page(plans).findViewById(R.id.listView1);
		// The default list holds the open plans that u7 owns or works on. They appear earliest end
		// first: 培训 on 05-02, then 巡查 on 05-03.
		assertEquals("培训 巡查", contents(list));
		click(page(plans).findViewById(R.id.bt_quanju));
		// bt_quanju adds li's 演练 from the same department, while 总结 stays hidden because it is
		// finished.
		assertEquals("培训 巡查 演练", contents(list));
		click(page(plans).findViewById(R.id.bt_shaixuan));
		View filter = popup();
		click(filter.findViewById(R.id.ywc));
		click(filter.findViewById(R.id.filter_sure));
		// The ywc filter leaves only 总结, the finished plan.
		assertEquals("总结", contents(list));
	}

	@Test
	public void planAddedWithACollaborator() throws Exception {
		Work_Plan_Activity plans = tile(R.id.base_work_plan, Work_Plan_Activity.class);
		Work_Plan_Add_Activity add = open(plans, R.id.bt_add, Work_Plan_Add_Activity.class);
		View form = page(add);
		// The plan's maintainer is prefilled with the user's name, wang.
		assertEquals("wang", ((TextView) form.findViewById(R.id.jhwhr)).getText().toString());
		type(form, R.id.ksrq, "2024-06-01");
		type(form, R.id.kssj, "09:00");
		type(form, R.id.jsrq, "2024-06-02");
		type(form, R.id.jssj, "17:00");
		type(form, R.id.gznr, "检查化工厂");
		type(form, R.id.hydd, "会议室");
		click(form.findViewById(R.id.btn_save));
		assertEquals("保存成功!", toast());
		// Finds the saved plan by its owner, department, open state and content. Its id must then
		// reach the people picker as maxId.
		String id = query("spm3cz", "id", "工作计划 where 录入人='u7' and 录入部门='3207021' and 完成状态='0' and 工作内容='检查化工厂'").get(0);

		click(form.findViewById(R.id.btn_select));
		Intent choose = next(add, Work_Plan_Add_People_Activity.class);
		assertEquals(id, choose.getStringExtra("maxId"));
		Work_Plan_Add_People_Activity people = launch(Work_Plan_Add_People_Activity.class, choose);
		View popup = department((ListView) page(people).findViewById(R.id.treeview));
		// Row 1 of the department's people is zhang, 32070002.
		tap((ListView) popup.findViewById(R.id.file_send_listview), 1);
		click(popup.findViewById(R.id.btn_file_send));
		assertEquals("选择人员成功！", toast());
		// The collaborator row records maintainer u7 and collaborator 32070002 for the new plan.
		assertEquals(Arrays.asList("u7|32070002"), query("spm3cz", "计划维护人id+'|'+工作协同人员id", "工作计划协同人员 where 工作计划id='" + id + "'"));
	}

	@Test
	public void planMarkedDoneByItsOwnerLogsTheWorkForEveryone() throws Exception {
		// Today's date in yyyy-MM-dd form is typed in as the completion date.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		plan("巡查", "u7", "2024-05-03", "0");
		// Makes zhang a collaborator on the only plan.
		SoapServer.exec("spm3cz", "insert into 工作计划协同人员(工作计划id,工作协同人员id) select id,'32070002' from 工作计划");
		Work_Plan_Activity plans = tile(R.id.base_work_plan, Work_Plan_Activity.class);
		tap((ListView) page(plans).findViewById(R.id.listView1), 1);
		Work_Plan_Info_Activity info = launch(Work_Plan_Info_Activity.class, next(plans, Work_Plan_Info_Activity.class));
		View page = page(info);
		// The completion section is shown to u7, who owns the plan.
		assertEquals(View.VISIBLE, page.findViewById(R.id.ll_wc).getVisibility());
		((RadioButton) page.findViewById(R.id.rd_aa_yes)).setChecked(true);
		type(page, R.id.wcrq, today);
		type(page, R.id.wcqksm, "已完成巡查");
		click(page.findViewById(R.id.btn_confirm));
		confirm();
		assertEquals("保存成功!", toast());
		assertEquals(Arrays.asList("1|已完成巡查"), query("spm3cz", "完成状态+'|'+完成情况说明", "工作计划"));
		// Each person on the plan gets a log entry with the plan's content: the owner u7 and the
		// collaborator zhang, both in department 3207021.
		assertEquals(Arrays.asList("32070002|3207021", "u7|3207021"), query("spm3cz", "录入人+'|'+所属部门", "工作日志 where 日志内容='巡查' order by 录入人"));
	}

	@Test
	public void planWithinBothFilterDatesIsListed() throws Exception {
		plan("巡查", "u7", "2024-05-03", "0");
		Work_Plan_Activity plans = tile(R.id.base_work_plan, Work_Plan_Activity.class);
		click(page(plans).findViewById(R.id.bt_shaixuan));
		View filter = popup();
		type(filter, R.id.et_riqi, "2024-05-01");
		type(filter, R.id.et_riqi2, "2024-05-31");
		click(filter.findViewById(R.id.filter_sure));
		// The plan runs from 05-01 09:00 to 05-03, which lies within the filter's 05-01 to 05-31,
		// so it is listed.
		assertEquals("巡查", contents((RefreshListView) page(plans).findViewById(R.id.listView1)));
	}
}
