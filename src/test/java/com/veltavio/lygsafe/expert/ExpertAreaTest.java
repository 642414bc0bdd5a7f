/*
 * Covers the screens an expert reaches after logging in: the profile, the law documents, the
 * licence query menu, the chemical catalogue, the occupational hazard factors and the emergency
 * guide. Before each test, @Before seeds the expert and the area names in spm3cz and logs in as
 * li. Each test then seeds its own table, starts a screen with no extras, and checks the list
 * counts, a row tap, or a popup. In several lists the adapter holds two rows besides the data, so
 * counts subtract 2 and the first data row is at position 1.
 */
package com.veltavio.lygsafe.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.veltavio.lygsafe.AppTest;
import com.veltavio.lygsafe.ExpertLoginActivity;
import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.crashManager.accessInfo.AccessInfoQueryActivity;
import com.veltavio.lygsafe.crashManager.accessInfo.AccessJypxzsQueryActivity;

import standin.SoapServer;

/** The expert's menu after the expert logs in (home tile 专家). */
public class ExpertAreaTest extends AppTest {
	/**
	 * Shared with ExpertServicesTest, whose seeded expert and projects use the same ID number.
	 */
	static final String SFZH = "320700199001010011";

	@Before
	public void loggedIn() throws Exception {
		SoapServer.exec("spm3cz", "delete from 专家人员管理; insert into 专家人员管理(编号,账号,密码,姓名,手机号码,工作单位,身份证号码,所在地市,所在区县,使用范围,性别)"
				+ " values('e1','li','pw1','李四','13700000001','设计院','" + SFZH + "','3207','320703','3207,320703','男');"
				+ "delete from 地市代码; insert into 地市代码(地市代码,名称) values('3207','连云港市');"
				+ "delete from 区县代码; insert into 区县代码(区县代码,名称) values('320703','连云区')");
		ExpertLoginActivity login = launch(ExpertLoginActivity.class, new Intent());
		logIn(login, "li", "pw1");
	}

	private static <T extends Activity> T screen(Class<T> type) {
		return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}


	@Test
	public void profileShowsTheExpertsOwnRecord() {
		ExpertInfoActivity profile = screen(ExpertInfoActivity.class);
		assertEquals("李四", text(profile, R.id.tv_name));
		assertEquals(SFZH, text(profile, R.id.tv_sfzh));
		assertEquals("连云港市", text(profile, R.id.tv_szds));
		assertEquals("连云区", text(profile, R.id.tv_szqx));
		// Each code in 使用范围 is shown by name: 320703 comes from 区县代码 as 连云区, while 3207 is
		// expected as 常州安监局, not the 地市代码 name 连云港市.
		assertEquals("常州安监局,连云区", text(profile, R.id.tv_syfw));
	}

	@Test
	public void lawDocumentsListAndAWebOneOpensItsText() throws Exception {
		SoapServer.exec("spm3cz", "delete from 文件库; insert into 文件库(文件名称,文件编号,发布日期,文件类型,发布类型,发布内容)"
				+ " values('安全生产法','主席令13号','2021-06-10','法律','网页','<p>第一条</p>')");
		Law_Activity law = screen(Law_Activity.class);
		ListView list = (ListView) law.findViewById(R.id.law_list);
		// One document gives an adapter count of 3, so the data row is at position 1.
		assertEquals(1, list.getAdapter().getCount() - 2);
		tapRow(list, 1);
		// A document whose 发布类型 is 网页 opens in a popup whose WebView is loaded with its stored
		// 发布内容.
		WebView page = (WebView) popup().findViewById(R.id.law_webview);
		assertEquals("<p>第一条</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
	}


	@Test
	public void licenceMenuOpensEachQueryWithItsKind() {
		AccessInfoActivity menu = screen(AccessInfoActivity.class);
		int[] tiles = { R.id.layout_xk1, R.id.layout_xk2, R.id.layout_xk3, R.id.layout_xk4, R.id.layout_xk5, R.id.layout_xk6,
				R.id.layout_xk8 };
		// Tiles 1 to 6 and 8 open AccessInfoQueryActivity with the flag of their own number.
		// getIntExtra's default 0 would show up as a failed match if the flag were missing.
		int[] flags = { 1, 2, 3, 4, 5, 6, 8 };
		for (int i = 0; i < tiles.length; i++) {
			click(menu.findViewById(tiles[i]));
			Intent query = next(menu, AccessInfoQueryActivity.class);
			assertEquals(flags[i], query.getIntExtra("flag", 0));
		}
		// Tile 7 opens a different query screen, so it is checked outside the loop.
		click(menu.findViewById(R.id.layout_xk7));
		next(menu, AccessJypxzsQueryActivity.class);
	}

	@Test
	public void chemicalCatalogueOpensAChemicalsPage() throws Exception {
		SoapServer.exec("spm3cz", "delete from 危化品; insert into 危化品(CN编号,品名,别名,危化品类别,UN编号,类别,年份)"
				+ " values('21001','氢气','氢','易燃气体','1049','第2类','2015'), ('21002','旧品','','','','','2010')");
		Danger_Activity catalogue = screen(Danger_Activity.class);
		ListView list = (ListView) catalogue.findViewById(R.id.listView1);
		// Two chemicals are inserted, but the catalogue is expected to list only 氢气; the two rows
		// differ in 年份 and in their empty fields.
		assertEquals(1, list.getAdapter().getCount() - 2);
		tapRow(list, 1);
		NewDangerInfoActivity page = launch(NewDangerInfoActivity.class, next(catalogue, NewDangerInfoActivity.class));
		assertEquals("氢气", text(page, R.id.pm));
		// The cas field is expected to show the UN number 1049.
		assertEquals("1049", text(page, R.id.cas));
	}

	@Test
	public void occupationalHazardFactorsAreSearchedByName() throws Exception {
		SoapServer.exec("spm3cz", "delete from 职业病危害因素; insert into 职业病危害因素(因素代码,因素名称,因素大类)"
				+ " values('01','矽尘','粉尘'), ('02','噪声','物理因素')");
		Factor_Activity factors = screen(Factor_Activity.class);
		ListView list = (ListView) factors.findViewById(R.id.listView1);
		assertEquals(2, list.getAdapter().getCount() - 2);
		((EditText) factors.findViewById(R.id.et_ysmc)).setText("噪");
		click(factors.findViewById(R.id.btn_search));
		// Searching 噪 leaves only 噪声 of the two factors.
		assertEquals(1, list.getAdapter().getCount() - 2);
	}

	@Test
	public void emergencyGuideFindsAChemicalAndShowsItsMeasures() throws Exception {
		SoapServer.exec("spm3cz", "delete from emergencyrescue; insert into emergencyrescue(cid,name,cnnum,harm,firstaidmeasure)"
				+ " values(1,'氨','23003','有毒','移至空气新鲜处'), (2,'苯','32050','易燃','脱去污染衣着')");
		Danger_Product_Activity guide = screen(Danger_Product_Activity.class);
		ListView list = (ListView) guide.findViewById(R.id.danger_product_list);
		// This list has no extra rows, so its count is the number of chemicals and the first one
		// is at position 0.
		assertEquals(2, list.getAdapter().getCount());
		((EditText) guide.findViewById(R.id.ed_productName)).setText("苯");
		click(guide.findViewById(R.id.img_btn_search_danger_product));
		assertEquals(1, list.getAdapter().getCount());
		tapRow(list, 0);
		assertEquals("脱去污染衣着", ((TextView) popup().findViewById(R.id.txt_danger_firtAid)).getText().toString());
	}
}
