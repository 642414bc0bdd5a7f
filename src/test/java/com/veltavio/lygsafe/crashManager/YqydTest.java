/*
 * Tests the one-company file screen. The setup reuses the permit certificates, removes the
 * non-coal mine certificate and adds a one-form record for company 9001. The test opens the file
 * from the company list and checks that the tile without data is greyed and only toasts. It then
 * opens the profile, six certificate details, the training list and the integrity screen from the
 * same file screen.
 */
package com.veltavio.lygsafe.crashManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.crashManager.accessInfo.AccessAqbzzsDetailActivity;
import com.veltavio.lygsafe.crashManager.accessInfo.AccessInfoDetailActivity;
import com.veltavio.lygsafe.crashManager.accessInfo.AccessJypxzsListActivity;
import com.veltavio.lygsafe.crashManager.accessInfo.AccessScDetailActivity;
import com.veltavio.lygsafe.crashManager.accessInfo.AccessSyDetailActivity;
import com.veltavio.lygsafe.crashManager.accessInfo.AccessYhbzDetailActivity;
import com.veltavio.lygsafe.crashManager.accessInfo.AccessZywsDetailActivity;
import com.veltavio.lygsafe.crashManager.companyinfo.BaseInfoDetailActivity;
import com.veltavio.lygsafe.crashManager.honest.HonestInfoActivity;
import com.veltavio.lygsafe.crashManager.yqyd.YqydListActivity;
import com.veltavio.lygsafe.crashManager.yqyd.YqydinfoActivity;

import standin.SoapServer;

/** One company, one file (综合监管 → 一企一档). */
public class YqydTest extends SupervisionTest {
	/**
	 * Deleting the 非煤矿山 rows leaves that tile without data. The one-form row gets id 77 so the
	 * integrity screen's extra can be checked.
	 */
	@Before
	public void rows() throws Exception {
		PermitTest.certificates();
		SoapServer.exec("spm3cz", "delete from 非煤矿山; delete from 企业一表单式;"
				+ " insert into 企业一表单式(id,单位代码,证书状态) values(77,'9001','现用证')");
	}

	@Test
	public void theFileGreysTheTileWithoutDataAndOpensTheOthers() {
		YqydListActivity companies = tile(R.id.YQYD_layout, YqydListActivity.class);
		ListView list = (ListView) companies.findViewById(R.id.listView1);
		// Both companies from the certificates fill are listed, and company 9001 is the first row.
		assertEquals(2, rows(list).getCount());
		assertEquals("港城化工有限公司", rowText(list, 0, R.id.tv_name));
		tapRow(list, 1);
		YqydinfoActivity file = launch(YqydinfoActivity.class, next(companies, YqydinfoActivity.class));
		// The image that the drawable was created from tells a greyed tile from a tile with data.
		assertEquals(R.drawable.yqyd_gray, shadowOf(((ImageView) file.findViewById(R.id.fmkxkzImg)).getDrawable()).getCreatedFromResId());
		assertNotEquals(R.drawable.yqyd_gray, shadowOf(((ImageView) file.findViewById(R.id.jyxkzImg)).getDrawable()).getCreatedFromResId());
		// Tapping the greyed tile shows the no-data toast and starts no screen.
		click(file.findViewById(R.id.rl_fmkxkz));
		assertEquals("该企业无数据！", toast());
		assertNull(shadowOf(file).getNextStartedActivity());

		assertEquals("港城化工有限公司", text(open(file, R.id.rl_baseInfo, BaseInfoDetailActivity.class), R.id.tv_name));
		// Each entry holds a tile id, the detail screen it opens and the certificate number that
		// screen must show. Every detail is opened from the same file screen.
		Object[][] certificates = { { R.id.rl_jyxkz, AccessInfoDetailActivity.class, "JY-1" },
				{ R.id.rl_aqscxkz, AccessScDetailActivity.class, "SC-1" }, { R.id.rl_aqsyz, AccessSyDetailActivity.class, "SY-1" },
				{ R.id.rl_yhjyxkz, AccessYhbzDetailActivity.class, "YH-1" }, { R.id.rl_wsaqxkz, AccessZywsDetailActivity.class, "ZY-1" },
				{ R.id.rl_bzhzs, AccessAqbzzsDetailActivity.class, "BZ-1" } };
		for (Object[] c : certificates) {
			assertEquals(c[2], text(open(file, (Integer) c[0], (Class<? extends Activity>) c[1]), R.id.zsbh));
		}
		Activity people = open(file, R.id.rl_ryzgz, AccessJypxzsListActivity.class);
		// The training-certificate tile opens a list, not a detail, holding the one certificate of
		// company 9001.
		assertEquals(1, rows((ListView) people.findViewById(R.id.listView)).getCount());
		click(file.findViewById(R.id.rl_honestInfo));
		// The integrity tile passes the one-form record id 77 as the string extra named id.
		assertEquals("77", next(file, HonestInfoActivity.class).getStringExtra("id"));
	}
}
