/*
 * Tests the catalogue tiles of the supervision tab: hazardous chemicals, hazard factors, permit
 * items, the document library and penalty causes. Each test first replaces the rows of one table
 * in spm3cz. It then opens the tile through the inherited login-and-tile helper and checks the
 * list count and row texts through the adapter without its header and footer. Some tests also
 * check the detail screen or popup that a tapped row opens. A tap at position 1 reaches the first
 * row, and the last test shows that position 0 opens nothing.
 */
package com.veltavio.lygsafe.crashManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basefragement.FragmentPage1;
import com.veltavio.lygsafe.basefragement.FragmentPage2;
import com.veltavio.lygsafe.crashManager.Whpermit.WhPermit_Activity;
import com.veltavio.lygsafe.crashManager.danger.Danger_Activity;
import com.veltavio.lygsafe.crashManager.danger.NewDangerInfoActivity;
import com.veltavio.lygsafe.crashManager.law.Law_Activity;
import com.veltavio.lygsafe.crashManager.punish.Punish_Reason_Activity;
import com.veltavio.lygsafe.crashManager.whfactor.Factor_Activity;

import standin.SoapServer;

/** The catalogues of the supervision tab: hazardous chemicals, hazard factors and items, laws, penalty causes. */
public class CatalogueTest extends SupervisionTest {
	@Test
	public void chemicalsOfTheCatalogueYearAreFilteredAndOpenTheirDetail() throws Exception {
		// Two chemicals share one catalogue year and the third has an earlier year. The list of
		// two shows that only the rows of one year are loaded.
		SoapServer.exec("spm3cz", "delete from 危化品; insert into 危化品(CN编号,品名,别名,UN编号,类别,危化品类别,年份)"
				+ " values('1001','汽油','石油精','1203','易燃液体','成品油','2015'),('1002','氰化钠','山奈','1689','毒性物质','剧毒品','2015'),"
				+ "('0999','氰化钾','','1680','毒性物质','剧毒品','2012')");
		Danger_Activity catalogue = tile(R.id.danger_list, Danger_Activity.class);
		ListView list = (ListView) catalogue.findViewById(R.id.listView1);
		assertEquals(2, rows(list).getCount());
		click(catalogue.findViewById(R.id.btn_shaixuan));
		View filter = popup();
		// Both rows of the shown year have names containing 氰 only once, so filtering by it leaves
		// 氰化钠 alone. The earlier-year 氰化钾 never enters the list.
		type(filter, R.id.et_whpm, "氰");
		click(filter.findViewById(R.id.filter_sure));
		assertEquals(1, rows(list).getCount());
		assertEquals("1002", rowText(list, 0, R.id.cnbh));
		// Position 1 is the first data row. The chemical detail screen is launched from the intent
		// the catalogue started.
		tapRow(list, 1);
		NewDangerInfoActivity chemical = launch(NewDangerInfoActivity.class, next(catalogue, NewDangerInfoActivity.class));
		assertEquals("氰化钠", text(chemical, R.id.pm));
		// The field with id cas shows the stored UN编号 value.
		assertEquals("1689", text(chemical, R.id.cas));
		assertEquals("剧毒品", text(chemical, R.id.whplb));
	}

	@Test
	public void hazardFactorsAreFoundByName() throws Exception {
		SoapServer.exec("spm3cz", "delete from 职业病危害因素; insert into 职业病危害因素(id,因素代码,因素名称,因素大类,备注)"
				+ " values(1,'11001','矽尘','粉尘',null),(2,'12001','苯','化学因素','致癌')");
		Factor_Activity factors = tile(R.id.rl_whbys, Factor_Activity.class);
		ListView list = (ListView) factors.findViewById(R.id.listView1);
		assertEquals(2, rows(list).getCount());
		// Only one factor name contains 苯, so the name search shrinks the two-row list to that
		// row.
		type(factors, R.id.et_ysmc, "苯");
		click(factors.findViewById(R.id.btn_search));
		assertEquals(1, rows(list).getCount());
		assertEquals("12001", rowText(list, 0, R.id.ysdm));
		assertEquals("化学因素", rowText(list, 0, R.id.yslx));
	}

	@Test
	public void permitItemsInUseAreFoundByType() throws Exception {
		// Three items, one of them with 使用状态 停用. The unfiltered list shows two, so stopped items
		// are left out.
		SoapServer.exec("spm3cz", "delete from 职业危害许可物品名录; insert into 职业危害许可物品名录(id,名称,英文名称,CAS,[PC-TWA],[PC-STE],物品类型,使用状态)"
				+ " values(1,'苯','benzene','71-43-2','6','10','高毒物品','正常'),(2,'甲苯','toluene','108-88-3','50','100','一般有毒物品','正常'),"
				+ "(3,'二硫化碳','carbon disulfide','75-15-0','5','10','高毒物品','停用')");
		WhPermit_Activity items = tile(R.id.wh_permit, WhPermit_Activity.class);
		ListView list = (ListView) items.findViewById(R.id.danger_catalogue_list);
		assertEquals(2, rows(list).getCount());
		((Spinner) items.findViewById(R.id.spin_danger_catalogue)).setSelection(1);
		idle();
		click(items.findViewById(R.id.img_btn_search_danger_catalogue));
		assertEquals(1, rows(list).getCount());
		assertEquals("苯", rowText(list, 0, R.id.p_name));
		assertEquals("6", rowText(list, 0, R.id.pc_twa));
	}

	@Test
	public void aWebDocumentOfTheLibraryOpensItsText() throws Exception {
		// One document is a web page whose content is stored inline. The other is a file with a
		// path and format.
		SoapServer.exec("spm3cz", "delete from 文件库; insert into 文件库(文件名称,文件编号,发布日期,文件类型,文件路径,文件格式,发布类型,发布内容,发布对象)"
				+ " values('安全生产法','主席令第88号','2021-06-10','法律法规',null,null,'网页','<p>第一条</p>','市'),"
				+ "('化工企业安全标准','GB 1','2020-01-01','安全标准','../upload/gb1.pdf','.pdf','文件',null,'市')");
		Law_Activity library = tile(R.id.law_code, Law_Activity.class);
		ListView list = (ListView) library.findViewById(R.id.law_list);
		assertEquals(2, rows(list).getCount());
		// The first row carries the later 发布日期 of the two, so the list is newest first.
		assertEquals("2021-06-10", rowText(list, 0, R.id.txt_publicDate));
		tapRow(list, 1);
		WebView page = (WebView) popup().findViewById(R.id.law_webview);
		// The inline content is loaded into the popup's web view as data with a base URL, and that
		// data equals the stored 发布内容.
		assertEquals("<p>第一条</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
		((Spinner) library.findViewById(R.id.spin_document_type)).setSelection(3);
		idle();
		click(library.findViewById(R.id.btn_law_search));
		assertEquals(1, rows(list).getCount());
		assertEquals("化工企业安全标准", rowText(list, 0, R.id.txt_documentName));
	}

	@Test
	public void aPenaltyCauseOfAValidLawShowsItsDiscretionAndTheTabsTheirPages() throws Exception {
		// One law is in force and one repealed. Each has one cause, and both discretion rows point
		// at a cause through its 序号 value A1, not through its numeric id.
		SoapServer.exec("spm3cz", "delete from 行政法律; delete from 行政案由; delete from 行政处罚自由裁量;"
				+ " insert into 行政法律(id,法律名称,法律类型,发布机关,编号,状态) values(1,'安全生产法','法律','全国人大常委会','主席令第88号','现行'),"
				+ "(2,'旧安全条例','行政法规','国务院','令第1号','废止');"
				+ " insert into 行政案由(id,序号,行政法律id,编号,权力名称,法律规定,权力依据,维护时间)"
				+ " values(1,'A1',1,'AY-1','未按规定进行安全培训','第二十八条','第九十七条','2021-01-01'),"
				+ "(2,'A2',2,'AY-2','旧条例处罚','第三条','第九条','2000-01-01');"
				+ " insert into 行政处罚自由裁量(id,行政案由id,种类,情形,标准) values(1,'A1','警告','初次','责令改正'),(2,'A1','罚款','再次','五万元以下')");
		Punish_Reason_Activity causes = tile(R.id.punish_reason, Punish_Reason_Activity.class);
		ListView list = (ListView) causes.findViewById(R.id.punish_list);
		// Only the cause of the law in force is listed.
		assertEquals(1, rows(list).getCount());
		assertEquals("未按规定进行安全培训", rowText(list, 0, R.id.punish_name_txt));
		tapRow(list, 1);
		View cause = popup();
		assertEquals("安全生产法", text(cause, R.id.txt_lawName));
		assertEquals("主席令第88号", text(cause, R.id.txt_lawNumber));
		// The popup lists both discretion rows that carry the tapped cause's 序号.
		assertEquals(2, ((ListView) cause.findViewById(R.id.punish_content_list)).getAdapter().getCount());
		// The bottom tabs are switched by tag. Each switch must be followed by idle before the
		// fragment manager holds the fragment for that tag.
		TabHost tabs = (TabHost) causes.findViewById(android.R.id.tabhost);
		tabs.setCurrentTabByTag("业务办理");
		idle();
		assertTrue(causes.getSupportFragmentManager().findFragmentByTag("业务办理") instanceof FragmentPage1);
		tabs.setCurrentTabByTag("办公OA");
		idle();
		assertTrue(causes.getSupportFragmentManager().findFragmentByTag("办公OA") instanceof FragmentPage2);
	}

	@Test
	public void theHeaderRowOfThePenaltyCausesShowsNoCause() {
		Punish_Reason_Activity causes = tile(R.id.punish_reason, Punish_Reason_Activity.class);
		// Position 0 is the list's header row. Tapping it must open no popup.
		tapRow((ListView) causes.findViewById(R.id.punish_list), 0);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
	}
}
