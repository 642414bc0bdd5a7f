/*
 * Checks the inspection login through hub() and xjLogIn(). A good login saves the inspector's id,
 * company and department in the xj_user preferences and opens Xj_Manager_InfoActivity, whose tab
 * tags map to four screens. A saved login lets the home tile skip the form, and logout clears it.
 * Each bad input shows its own toast without starting any screen or saving a name.
 */
package com.veltavio.lygsafe.universal.xunjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;

import com.veltavio.lygsafe.MainActivity;
import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.universal.xunjian.activity.Xj_Chck_InfoActivity;
import com.veltavio.lygsafe.universal.xunjian.activity.Xj_Check_ReformActivity;
import com.veltavio.lygsafe.universal.xunjian.activity.Xj_Kq_Activity;
import com.veltavio.lygsafe.universal.xunjian.activity.Xj_Manager_InfoActivity;
import com.veltavio.lygsafe.universal.xunjian.activity.Xj_Tips_Activity;

/** The inspection login (home tile 巡检信息), the hub's four tabs and the logout. */
public class XjLoginTest extends XjTest {
	private static SharedPreferences saved(Activity activity) {
		// The login fields checked by these tests are all read from the private xj_user
		// preferences file.
		return activity.getSharedPreferences("xj_user", Context.MODE_PRIVATE);
	}

	@Test
	public void loginKeepsTheInspectorAndOpensTheHubWithItsFourTabs() {
		Xj_Manager_InfoActivity hub = hub();
		SharedPreferences saved = saved(hub);
		assertEquals("21", saved.getString("xj_userID", null));
		assertEquals("C1", saved.getString("xj_comID", null));
		assertEquals("安全科", saved.getString("xj_userdept", null));
		// The two arrays pair by index: each tag's tab intent must name the screen at the same
		// position.
		String[] tags = { "xjtipsPic", "xjkqtj", "checkInfo", "checkReform" };
		Class<?>[] screens = { Xj_Tips_Activity.class, Xj_Kq_Activity.class, Xj_Chck_InfoActivity.class, Xj_Check_ReformActivity.class };
		for (int i = 0; i < tags.length; i++) {
			assertEquals(screens[i].getName(), tab(hub, tags[i]).getComponent().getClassName());
		}
	}

	@Test
	public void savedLoginGoesStraightToTheHubAndLogoutClearsIt() {
		Xj_Manager_InfoActivity hub = hub();
		MainActivity home = home();
		// After hub() has logged in, the tile leads straight to the hub rather than to the login
		// form.
		click(home.findViewById(R.id.rcxj_info));
		next(home, Xj_Manager_InfoActivity.class);
		click(hub.findViewById(R.id.xj_cancle_user));
		next(hub, MainActivity.class);
		// Logging out removes the saved xj_name.
		assertNull(saved(hub).getString("xj_name", null));
	}

	@Test
	public void wrongPasswordUnknownUserAndEmptyFieldsAreRefused() {
		MainActivity home = home();
		xjLogIn(home, "zhang", "bad");
		assertEquals("用户密码不正确！", toast());
		xjLogIn(home, "nobody", "pw2");
		assertEquals("用户不存在！", toast());
		// A lone space is refused as an empty user name.
		xjLogIn(home, " ", "pw2");
		assertEquals("用户名不能为空！", toast());
		xjLogIn(home, "zhang", "");
		assertEquals("密码不能为空！", toast());
		// None of the four attempts starts a screen or saves a name.
		assertNull(shadowOf(home).getNextStartedActivity());
		assertNull(saved(home).getString("xj_name", null));
	}
}
