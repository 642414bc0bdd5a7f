/*
 * Covers the expert's business screens: accepting invitations against a quota, filling in and
 * saving inspection items, a read-only finished project, rating statistics per category, and
 * changing the password. @Before seeds two experts, li (e1) and wu (e2), in spm3cz and logs in as
 * li. Each test then seeds its own tables and drives a screen, either launched directly or started
 * with an id extra through screen(). Results are checked in the toasts and by reading back the
 * rows the screens write.
 */
package com.veltavio.lygsafe.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.veltavio.lygsafe.AppTest;
import com.veltavio.lygsafe.ExpertHZActivity;
import com.veltavio.lygsafe.ExpertLoginActivity;
import com.veltavio.lygsafe.R;

import standin.SoapServer;

/** The expert's business menu: invitations, risk assessment, statistics, password. */
public class ExpertServicesTest extends AppTest {
	@Before
	public void loggedIn() throws Exception {
		SoapServer.exec("spm3cz", "delete from 专家人员管理; insert into 专家人员管理(编号,账号,密码,姓名,身份证号码)"
				+ " values('e1','li','pw1','李四','" + ExpertAreaTest.SFZH + "'), ('e2','wu','pw2','吴五','320700198001010022')");
		ExpertLoginActivity login = launch(ExpertLoginActivity.class, new Intent());
		logIn(login, "li", "pw1");
	}

	private static <T extends android.app.Activity> T screen(Class<T> type, String id) {
		return launch(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("id", id));
	}


	/**
	 * Inserts an approved request that needs the given number of experts and carries 服务工作量 '2',
	 * then one 选派 row per invited expert with 专家确认 left unset.
	 */
	private static void invitation(int id, int experts, String... invited) throws Exception {
		SoapServer.exec("spm3cz", "insert into 专家选取条件管理(id,录入人,录入时间,技术服务类别,服务时间,服务对象,服务工作量,所需专家人数,审核结果)"
				+ " values(" + id + ",'32070001','2026-01-05','安全评价','2026-02-01','化工厂','2'," + experts + ",'审核通过')");
		for (String expert : invited) {
			SoapServer.exec("spm3cz", "insert into 专家人员选派管理(选择条件id,专家人员id) values('" + id + "','" + expert + "')");
		}
	}

	@Test
	public void anInvitationIsAcceptedUntilTheQuotaFills() throws Exception {
		SoapServer.exec("spm3cz", "delete from 专家选取条件管理; delete from 专家人员选派管理; delete from 专家服务类别管理;"
				+ " insert into 专家服务类别管理(服务类别,所在地区,单位,费用) values('安全评价','3207','天','500')");
		SoapServer.exec("admincz", "delete from UserInfo; insert into UserInfo(UserID,UserName,AreaID) values('32070001','张科长','3207')");
		// Request 1 needs one expert and invites both e1 and e2.
		invitation(1, 1, "e1", "e2");
		PasteListActivity invitations = launch(PasteListActivity.class, new Intent());
		ListView list = (ListView) invitations.findViewById(R.id.listView1);
		assertEquals(1, list.getAdapter().getCount() - 2);
		tapRow(list, 1);
		PasteInfoActivity invitation = launch(PasteInfoActivity.class, next(invitations, PasteInfoActivity.class));
		click(invitation.findViewById(R.id.btn_confirm_expret_select));
		// Confirming asks first, and the dialog's positive button accepts.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("提交成功！", toast());
		// The fee is 500 × 工作量 2 = 1000. Because this fills the quota of 1, e2's row is set to 取消
		// with 已选择完毕, and the request is marked 已选派.
		assertEquals("1000", SoapServer.value("spm3cz", "select 费用 from 专家人员选派管理 where 专家人员id='e1' and 专家确认='受邀'"));
		assertEquals("已选择完毕", SoapServer.value("spm3cz", "select 备注 from 专家人员选派管理 where 专家人员id='e2' and 专家确认='取消'"));
		assertEquals("已选派", SoapServer.value("spm3cz", "select 选派结果 from 专家选取条件管理 where id=1"));

		invitation(2, 1, "e2", "e1");
		// On request 2, e2 has already accepted, so its single place is taken before e1 confirms.
		SoapServer.exec("spm3cz", "update 专家人员选派管理 set 专家确认='受邀' where 选择条件id='2' and 专家人员id='e2'");
		click(screen(PasteInfoActivity.class, "2").findViewById(R.id.btn_confirm_expret_select));
		assertEquals("受邀专家名额已满！", toast());
		// e1's row for request 2 stays unset after the refusal.
		assertNull(SoapServer.value("spm3cz", "select 专家确认 from 专家人员选派管理 where 选择条件id='2' and 专家人员id='e1'"));

		// When the count can't be had, confirming does nothing.
		PasteInfoActivity again = screen(PasteInfoActivity.class, "2");
		// Renaming the table makes the count query fail. The finally puts the name back, so the
		// checks that follow and any later test still find the table.
		SoapServer.exec("spm3cz", "alter table 专家人员选派管理 rename to 选派暂存");
		try {
			click(again.findViewById(R.id.btn_confirm_expret_select));
		} finally {
			SoapServer.exec("spm3cz", "alter table 选派暂存 rename to 专家人员选派管理");
		}
		assertNull(SoapServer.value("spm3cz", "select 专家确认 from 专家人员选派管理 where 选择条件id='2' and 专家人员id='e1'"));
	}

	@Test
	public void inspectionItemsAreFilledInAndSavedToTheItemShownAfterAFilter() throws Exception {
		// Project 7 belongs to the logged-in expert's ID number and has two items, 消防通道 (id 1) and
		// 配电房 (id 2); only item 2 has a photo.
		SoapServer.exec("spm3cz", "delete from 安全风险管理预防流程; delete from 安全保险安全生产检查流程; delete from 安全保险隐患排查照片;"
				+ " insert into 安全风险管理预防流程(id,项目类型,服务对象,发起时间,是否提交,审核结果,专家身份证号)"
				+ " values(7,'事故隐患排查','化工厂','2026-03-01','1','审核通过','" + ExpertAreaTest.SFZH + "');"
				+ " insert into 安全保险安全生产检查流程(id,专家查勘id,检查单元名称) values(1,'7','消防通道'), (2,'7','配电房');"
				+ " insert into 安全保险隐患排查照片(隐患排查表id,检查照片路径) values('2','~/waosczbx/file/p.jpg')");
		FxpggkListActivity projects = launch(FxpggkListActivity.class, new Intent());
		tapRow((ListView) projects.findViewById(R.id.listView1), 1);
		FxpggkInfoActivity items = launch(FxpggkInfoActivity.class, next(projects, FxpggkInfoActivity.class));
		assertEquals("消防通道", ((TextView) items.findViewById(R.id.jcdymc)).getText().toString());
		click(items.findViewById(R.id.rb_fh));
		// Picking 符合 writes the result to item 1 at once, without the save button.
		assertEquals("符合", SoapServer.value("spm3cz", "select 检查结果 from 安全保险安全生产检查流程 where id=1"));

		click(items.findViewById(R.id.bt_select));
		android.view.View jump = popup();
		click(jump.findViewById(R.id.bt_wjc));
		// After the bt_wjc filter in the jump popup, the grid's first cell leads to 配电房, and the
		// form switches to that item.
		tapRow((android.widget.GridView) jump.findViewById(R.id.gv_total_num), 0);
		assertEquals("配电房", ((TextView) items.findViewById(R.id.jcdymc)).getText().toString());
		click(items.findViewById(R.id.rb_bfh));
		((EditText) items.findViewById(R.id.bfhms)).setText("堆放杂物");
		click(items.findViewById(R.id.rb_normal));
		((EditText) items.findViewById(R.id.zgjy)).setText("清理");
		click(items.findViewById(R.id.bt_save));
		assertEquals("保存成功！", toast());
		assertEquals("堆放杂物", SoapServer.value("spm3cz", "select 不符合理由 from 安全保险安全生产检查流程 where id=2"));
		// Saving writes only to the item shown, item 2, and leaves item 1's 不符合理由 unset.
		assertNull(SoapServer.value("spm3cz", "select 不符合理由 from 安全保险安全生产检查流程 where id=1"));
	}

	@Test
	public void aFinishedProjectIsShownReadOnly() throws Exception {
		SoapServer.exec("spm3cz", "delete from 安全保险安全生产检查流程; delete from 安全保险隐患排查照片;"
				+ " insert into 安全保险安全生产检查流程(id,专家查勘id,检查单元名称,检查结果,不符合理由,隐患等级) values(3,'8','仓库','不符合','无灭火器','重大')");
		// The id extra 8 matches 专家查勘id, so the screen shows the stored result of item 3.
		FxpggkInfoCheckActivity project = screen(FxpggkInfoCheckActivity.class, "8");
		assertEquals("不符合", ((TextView) project.findViewById(R.id.jcjg)).getText().toString());
		assertEquals("无灭火器", ((TextView) project.findViewById(R.id.bfhms)).getText().toString());
	}

	@Test
	public void ratingsAreCountedPerServiceCategory() throws Exception {
		SoapServer.exec("spm3cz", "delete from 专家选取条件管理; delete from 专家人员选派管理; delete from 专家服务类别管理;"
				+ " insert into 专家服务类别管理(服务类别) values('安全评价'), ('隐患排查');"
				+ " insert into 专家选取条件管理(id,技术服务类别,选派结果,选派时间) values(1,'安全评价','已选派',getdate()), (2,'安全评价','已选派',getdate());"
				+ " insert into 专家人员选派管理(选择条件id,专家人员id,考评等级) values('1','e1','5'), ('2','e1','4')");
		StatisticsInfoActivity statistics = launch(StatisticsInfoActivity.class, new Intent());
		ListView list = (ListView) statistics.findViewById(R.id.listView1);
		// There is one row per service category in 专家服务类别管理, so two rows, even though 隐患排查 has no
		// ratings.
		assertEquals(2, list.getAdapter().getCount());
		android.view.View row = list.getAdapter().getView(0, null, list);
		assertEquals("安全评价", ((TextView) row.findViewById(R.id.fwlb)).getText().toString());
		assertEquals("1", ((TextView) row.findViewById(R.id.five)).getText().toString());
		assertEquals("1", ((TextView) row.findViewById(R.id.four)).getText().toString());
	}

	@Test
	public void passwordChangeChecksTheOldOneAndThenAsksForANewLogin() throws Exception {
		ExpertHZActivity menu = launch(ExpertHZActivity.class, new Intent());
		TabHost tabs = (TabHost) menu.findViewById(android.R.id.tabhost);
		// The password change sits on the second tab, so its fragment is found by that tab's tag.
		tabs.setCurrentTab(1);
		idle();
		Fragment page = menu.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
		// Each attempt holds the old password, the new one and its repeat. The wrong old password
		// comes first and must leave pw1 in place.
		String[][] attempts = { { "bad", "new1", "new1" }, { "pw1", "new1", "new1" } };
		for (String[] attempt : attempts) {
			click(page.getView().findViewById(R.id.pwd_chage));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) dialog.findViewById(R.id.com_account)).setText(attempt[0]);
			((EditText) dialog.findViewById(R.id.com_password)).setText(attempt[1]);
			((EditText) dialog.findViewById(R.id.com_password1)).setText(attempt[2]);
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			idle();
			if (attempt[0].equals("bad")) {
				assertEquals("原密码不正确!", toast());
				assertEquals("pw1", SoapServer.value("spm3cz", "select 密码 from 专家人员管理 where 编号='e1'"));
			}
		}
		// This toast comes from the second, correct attempt, after which the menu starts the login
		// screen.
		assertEquals("修改成功,请重新登录！", toast());
		assertEquals("new1", SoapServer.value("spm3cz", "select 密码 from 专家人员管理 where 编号='e1'"));
		next(menu, ExpertLoginActivity.class);
	}

	@Test
	public void aProjectWithoutItemsOpensAndAFilterWithoutItemsShowsAnEmptyGrid() throws Exception {
		SoapServer.exec("spm3cz", "delete from 安全保险安全生产检查流程; delete from 安全保险隐患排查照片;"
				+ " insert into 安全保险安全生产检查流程(id,专家查勘id,检查单元名称,检查结果) values(3,'8','仓库','不符合')");
		// The same checks run on both the read-only and the editable item screens. Id 9 has no
		// items, so the unit name is empty; id 8's only item is 不符合, so the bt_fh filter leaves
		// the grid empty.
		for (Class<? extends android.app.Activity> type : java.util.Arrays.asList(FxpggkInfoCheckActivity.class, FxpggkInfoActivity.class)) {
			assertEquals("", ((TextView) screen(type, "9").findViewById(R.id.jcdymc)).getText().toString());
			click(screen(type, "8").findViewById(R.id.bt_select));
			android.view.View jump = popup();
			click(jump.findViewById(R.id.bt_fh));
			assertEquals(0, ((android.widget.GridView) jump.findViewById(R.id.gv_total_num)).getAdapter().getCount());
		}
	}
}
