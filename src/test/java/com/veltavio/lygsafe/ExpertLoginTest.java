/*
 * Drives the expert login reached from the home screen's expert tile. Before every test one expert
 * row is seeded into 专家人员管理. Tests then open the login screen through that tile and check one of
 * three things: the session fields and the two-tab menu after a good login, the toast for each
 * refused login, or that every tile on the menu's two tabs starts its own screen. The menu test
 * launches ExpertHZActivity directly with an empty intent, so it does not need a login first.
 */
package com.veltavio.lygsafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.TabHost;

import org.junit.Before;
import org.junit.Test;

import com.veltavio.lygsafe.expert.AccessInfoActivity;
import com.veltavio.lygsafe.expert.Danger_Activity;
import com.veltavio.lygsafe.expert.Danger_Product_Activity;
import com.veltavio.lygsafe.expert.ExpertInfoActivity;
import com.veltavio.lygsafe.expert.Factor_Activity;
import com.veltavio.lygsafe.expert.FxpggkListActivity;
import com.veltavio.lygsafe.expert.Law_Activity;
import com.veltavio.lygsafe.expert.PasteListActivity;
import com.veltavio.lygsafe.expert.StatisticsInfoActivity;

import standin.SoapServer;

/** The expert login (home tile 专家) and the expert's menu. */
public class ExpertLoginTest extends AppTest {
	/**
	 * Runs before every test. The delete comes first so the seeded account is the only row any
	 * lookup by account can find.
	 */
	@Before
	public void expert() throws Exception {
		SoapServer.exec("spm3cz", "delete from 专家人员管理; insert into 专家人员管理(编号,账号,密码,姓名,手机号码,工作单位,身份证号码)"
				+ " values('e1','li','pw1','李四','13700000001','设计院','320700199001010011')");
	}

	private ExpertLoginActivity loginScreen() {
		return open(home(), R.id.expert, ExpertLoginActivity.class);
	}


	@Test
	public void goodAccountKeepsTheSessionWithTheIdCardAndOpensTheExpertMenu() {
		ExpertLoginActivity login = loginScreen();
		logIn(login, "li", "pw1");
		// next requires the login to have started ExpertHZActivity. The intent it hands back is
		// launched here, because under Robolectric a started activity is only recorded and not
		// created.
		ExpertHZActivity menu = launch(ExpertHZActivity.class, next(login, ExpertHZActivity.class));
		// Each session value must match a column of the seeded row: 编号 as the user id, 身份证号码 as
		// Sfzh and 姓名 as the user name.
		assertEquals("e1", session().getUserId_2());
		assertEquals("320700199001010011", session().getSfzh());
		assertEquals("李四", session().getUsername());
		assertTabs(menu, "信息查询", "业务处理");
	}

	@Test
	public void wrongPasswordUnknownUserAndEmptyFieldsAreRefused() {
		ExpertLoginActivity login = loginScreen();
		// The three refusals run one after another on the same screen, and each assertion directly
		// follows its own attempt, so it checks that attempt's message.
		logIn(login, "li", "bad");
		assertEquals("密码错误，请确认后输入！", toast());
		logIn(login, "nobody", "pw1");
		assertEquals("用户不存在！", toast());
		logIn(login, "", "pw1");
		assertEquals("请输入用户名！", toast());
		// None of the refused attempts may have started another activity.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void eachTileOfTheExpertMenuOpensItsScreen() {
		ExpertHZActivity menu = launch(ExpertHZActivity.class, new android.content.Intent());
		TabHost host = (TabHost) menu.findViewById(android.R.id.tabhost);
		// Each inner array belongs to one tab, indexed as setCurrentTab counts them, and holds
		// pairs: a tile's view id followed by the activity class its click must start.
		Object[][] tabs = {
				{ R.id.personinfo, ExpertInfoActivity.class, R.id.law_code, Law_Activity.class, R.id.xkInfo,
						AccessInfoActivity.class, R.id.danger_list, Danger_Activity.class, R.id.rl_whbys, Factor_Activity.class,
						R.id.danger_chemical_handler, Danger_Product_Activity.class },
				{ R.id.pasteinfo, PasteListActivity.class, R.id.fxpggk, FxpggkListActivity.class, R.id.statistics,
						StatisticsInfoActivity.class } };
		for (int t = 0; t < tabs.length; t++) {
			host.setCurrentTab(t);
			idle();
			// A tab's content is a fragment tagged with the tab's tag. idle() lets the switch
			// finish so the fragment's view exists before tiles are looked up in it.
			Fragment page = menu.getSupportFragmentManager().findFragmentByTag(host.getCurrentTabTag());
			for (int i = 0; i < tabs[t].length; i += 2) {
				click(page.getView().findViewById((Integer) tabs[t][i]));
				// Fails if the click started nothing or a different class. The loop steps by two
				// so the id and its class are read together.
				next(menu, (Class<?>) tabs[t][i + 1]);
			}
		}
	}
}
