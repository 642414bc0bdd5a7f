/*
 * Covers the law-enforcement login reached from the home tile with id ydzf. A user row is seeded
 * into UserInfo before every test. The tests log in through the home screen and check several
 * things: the session fields copied from that row, the user name remembered in the save_pwd
 * preferences, that saved credentials log in again without typing, and the toast for each refused
 * input. A last test checks that every tile of the four-tab MainTabActivity starts its screen; it
 * launches the menu directly with an empty intent, so it needs no login.
 */
package com.veltavio.lygsafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TabHost;

import org.junit.Before;
import org.junit.Test;

import com.veltavio.lygsafe.colsup.expert.ExpertQueryActivity;
import com.veltavio.lygsafe.colsup.expert.NewExpertListActivity;
import com.veltavio.lygsafe.colsup.supplies.Supplies_Activity;
import com.veltavio.lygsafe.crashManager.Whpermit.WhPermit_Activity;
import com.veltavio.lygsafe.crashManager.accessInfo.AccessInfoActivity;
import com.veltavio.lygsafe.crashManager.companyinfo.BaseInfoActivity;
import com.veltavio.lygsafe.crashManager.danger.Danger_Activity;
import com.veltavio.lygsafe.crashManager.honest.HonestActivity;
import com.veltavio.lygsafe.crashManager.law.Law_Activity;
import com.veltavio.lygsafe.crashManager.punish.Punish_Reason_Activity;
import com.veltavio.lygsafe.crashManager.whfactor.Factor_Activity;
import com.veltavio.lygsafe.crashManager.yqyd.YqydListActivity;
import com.veltavio.lygsafe.inform.news.Accident_Letters_Activity;
import com.veltavio.lygsafe.inform.news.Hidden_Trouble_Step_Activity;
import com.veltavio.lygsafe.inform.news.Inform_Announce_Activity;
import com.veltavio.lygsafe.inform.news.Jggblz_List_Activity;
import com.veltavio.lygsafe.inform.news.Mobile_Law_Enforcement_Step_Activity;
import com.veltavio.lygsafe.officalOA.addresslist.Addresslist_checkActivity;
import com.veltavio.lygsafe.officalOA.addresslist.Emergency_bookActivity;
import com.veltavio.lygsafe.officalOA.document.Dxfs_Activity;
import com.veltavio.lygsafe.officalOA.document.File_Pass_Activity;
import com.veltavio.lygsafe.officalOA.document.File_Share_Activity;

import standin.SoapServer;

/** The law-enforcement login (home tile 移动执法) and the logged-in menu. */
public class LoginTest extends AppTest {
	@Before
	public void account() throws Exception {
		// After this only one user exists, with known area, department and department-code columns
		// that the session assertions compare against.
		SoapServer.exec("admincz", "delete from UserInfo; insert into UserInfo(UserID,UserName,Pwd,AreaID,Department,部门代码,Mobile)"
				+ " values('u7','wang','pw7','3207','执法支队','0203','13900000007')");
	}

	private Login loginScreen() {
		return open(home(), R.id.ydzf, Login.class);
	}


	@Test
	public void goodAccountKeepsTheSessionAndOpensTheMenuWithItsFourTabs() {
		Login login = loginScreen();
		logIn(login, "wang", "pw7");
		// The login only records the started activity, so launching that intent is what creates
		// the menu whose tabs are then read.
		MainTabActivity menu = launch(MainTabActivity.class, next(login, MainTabActivity.class));
		// Each getter must mirror a column of the seeded row: UserID, AreaID, Department and 部门代码.
		assertEquals("u7", session().getUserId_2());
		assertEquals("3207", session().getAreaId());
		assertEquals("执法支队", session().getDepartment());
		assertEquals("0203", session().getBmdm());
		assertTabs(menu, "业务办理", "办公OA", "综合监管", "应急管理");
		// A successful login stores the name under userName in the private save_pwd preferences.
		// The next test relies on this saved state.
		assertEquals("wang", login.getSharedPreferences("save_pwd", Context.MODE_PRIVATE).getString("userName", null));
	}

	@Test
	public void savedCredentialsLogInByThemselves() {
		Login first = loginScreen();
		logIn(first, "wang", "pw7");
		next(first, MainTabActivity.class);
		// A second login screen, opened after the first login succeeded, must reach the menu with
		// no logIn call: the saved credentials alone are expected to carry it through.
		next(loginScreen(), MainTabActivity.class);
	}

	@Test
	public void wrongPasswordUnknownUserAndEmptyFieldsAreRefused() {
		Login login = loginScreen();
		// Four refusals run on one screen: wrong password, unknown user, empty user name and empty
		// password. Each is checked against its own toast before the next attempt.
		logIn(login, "wang", "bad");
		assertEquals("密码错误，请确认后输入！", toast());
		logIn(login, "nobody", "pw7");
		assertEquals("用户不存在！", toast());
		logIn(login, "", "pw7");
		assertEquals("请输入用户名！", toast());
		// The empty password is paired with a known user name, so the expected toast is about the
		// missing password and not about an unknown user.
		logIn(login, "wang", "");
		assertEquals("请输入密码！", toast());
		// None of the four attempts may have started the menu.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void eachTileOfTheFourTabsOpensItsScreen() {
		MainTabActivity menu = launch(MainTabActivity.class, new Intent());
		TabHost host = (TabHost) menu.findViewById(android.R.id.tabhost);
		// Each inner array alternates a tile id and its expected activity class. The order of the
		// inner arrays must match the host's tab order, since setCurrentTab uses the outer index.
		// law_code appears on two tabs and must open Law_Activity from each.
		Object[][] tabs = {
				{ R.id.accident_letters, Accident_Letters_Activity.class, R.id.hidden_trouble, Hidden_Trouble_Step_Activity.class,
						R.id.yi_dong_zhi_fa, Mobile_Law_Enforcement_Step_Activity.class, R.id.jggblz, Jggblz_List_Activity.class },
				{ R.id.base_contacts, Addresslist_checkActivity.class, R.id.emergency_contacts, Emergency_bookActivity.class,
						R.id.law_code, Law_Activity.class, R.id.base_file, File_Pass_Activity.class, R.id.news_information,
						Inform_Announce_Activity.class, R.id.base_share_file, File_Share_Activity.class, R.id.dxfs, Dxfs_Activity.class },
				{ R.id.baseInfo_layout, BaseInfoActivity.class, R.id.honest_layout, HonestActivity.class, R.id.YQYD_layout,
						YqydListActivity.class, R.id.law_code, Law_Activity.class, R.id.xkInfo, AccessInfoActivity.class,
						R.id.punish_reason, Punish_Reason_Activity.class, R.id.danger_list, Danger_Activity.class, R.id.rl_whbys,
						Factor_Activity.class, R.id.wh_permit, WhPermit_Activity.class },
				{ R.id.expert_layout, ExpertQueryActivity.class, R.id.expert_layout_new, NewExpertListActivity.class,
						R.id.suppies, Supplies_Activity.class } };
		for (int t = 0; t < tabs.length; t++) {
			// Switching by index and then idling lets the new tab's fragment attach before its
			// views are looked up.
			host.setCurrentTab(t);
			idle();
			// The fragment is found by the current tab's tag, so each search stays within that
			// tab's page. An id shared between tabs, such as law_code, therefore resolves to the
			// tile on the tab in front.
			Fragment page = menu.getSupportFragmentManager().findFragmentByTag(host.getCurrentTabTag());
			for (int i = 0; i < tabs[t].length; i += 2) {
				click(page.getView().findViewById((Integer) tabs[t][i]));
				// Fails if the click started nothing or a different class.
				next(menu, (Class<?>) tabs[t][i + 1]);
			}
		}
	}
}
