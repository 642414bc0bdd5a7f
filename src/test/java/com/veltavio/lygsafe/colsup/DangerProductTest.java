/*
 * Tests the 危化品应急处置 screen reached from a tile of the 应急管理 tab. Eight chemicals are seeded. The
 * test pages through them seven at a time, opens the popup guide of one chemical, and searches by
 * name. A second test checks the warning shown when the clicked chemical was deleted after the
 * list loaded. screen() returns the view of the guide activity's first tab, which holds the list,
 * the paging controls and the search box.
 */
package com.veltavio.lygsafe.colsup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;

import com.veltavio.lygsafe.MainTabActivity;
import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.colsup.dangerProducts.Danger_Product_Activity;

import standin.SoapServer;

/** 危化品应急处置: names a page of seven, name search, the handling guide of one. */
public class DangerProductTest extends ColsupTest {
	@Before
	public void chemicals() throws Exception {
		// Builds one script: a delete, one insert per name whose cid and cnnum come from the
		// index, and a final update. For example, i = 7 gives cid 'c7' and cnnum '07'.
		StringBuilder sql = new StringBuilder("delete from emergencyrescue;");
		String[] names = { "苯", "甲苯", "乙醇", "甲醇", "丙酮", "氨", "氯气", "硫酸" };
		for (int i = 0; i < names.length; i++) {
			sql.append("insert into emergencyrescue(cid,name,cnnum) values('c" + i + "','" + names[i] + "','0" + i + "');");
		}
		// Only the last chemical gets guide fields, so the guide check must reach it, which means
		// going to page two.
		sql.append("update emergencyrescue set nickname='磺镪水',type='腐蚀品',harm='灼伤',deal='中和',firstaidmeasure='冲洗' where cid='c7'");
		SoapServer.exec("spm3cz", sql.toString());
	}

	private static View screen() {
		MainTabActivity menu = clickTile(R.id.danger_chemical_handler);
		Danger_Product_Activity guide = launch(Danger_Product_Activity.class, next(menu, Danger_Product_Activity.class));
		return currentTab(guide).getView();
	}

	private static void search(View screen, String name) {
		((EditText) screen.findViewById(R.id.ed_productName)).setText(name);
		click(screen.findViewById(R.id.img_btn_search_danger_product));
	}

	@Test
	public void pagesOfSevenByNumberTheGuideOfOneAndTheNameSearch() {
		View screen = screen();
		ListView list = (ListView) screen.findViewById(R.id.danger_product_list);
		// Page one holds the first seven names in insert order, read from android.R.id.text1 in
		// each row.
		assertEquals("苯,甲苯,乙醇,甲醇,丙酮,氨,氯气", rows(list, android.R.id.text1));
		click(screen.findViewById(R.id.txt_next));
		// Two seconds of looper time let the next-page load finish before the list is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("硫酸", rows(list, android.R.id.text1));
		// Eight rows at seven per page make two pages, so on page 2 next is disabled and previous
		// is enabled.
		assertEquals("2", text(screen, R.id.txt_current));
		assertFalse(screen.findViewById(R.id.txt_next).isEnabled());
		assertTrue(screen.findViewById(R.id.txt_pre).isEnabled());

		// Row 0 of page two is 硫酸. The popup must show its cnnum 07 along with its nickname,
		// handling and first-aid text.
		clickRow(list, 0);
		View guide = popup();
		assertEquals("硫酸", text(guide, R.id.txt_danger_productName));
		assertEquals("07", text(guide, R.id.txt_danger_productNumber));
		assertEquals("磺镪水", text(guide, R.id.txt_danger_productCharacter));
		assertEquals("中和", text(guide, R.id.txt_danger_productHandle));
		assertEquals("冲洗", text(guide, R.id.txt_danger_firtAid));

		search(screen, "苯");
		// Searching 苯 lists both names that contain it and puts the page counter back to 1.
		assertEquals("苯,甲苯", rows(list, android.R.id.text1));
		assertEquals("1", text(screen, R.id.txt_current));
		search(screen, "氰化钠");
		// A name with no rows leaves the list empty and next disabled.
		assertEquals("", rows(list, android.R.id.text1));
		assertFalse(screen.findViewById(R.id.txt_next).isEnabled());
	}

	@Test
	public void aChemicalGoneSinceTheListWasLoadedIsWarnedOf() throws Exception {
		ListView list = (ListView) screen().findViewById(R.id.danger_product_list);
		// The deleted row is still in the loaded list, so clicking it asks for a chemical that no
		// longer exists.
		SoapServer.exec("spm3cz", "delete from emergencyrescue where cid='c0'");
		clickRow(list, 0);
		assertEquals("无数据或网络状况异常", toast());
	}
}
