/*
 * Tests the duty-check screens for companies assigned to a supervising user: the check list and
 * its filter popup, starting a check from the company picker, and adding co-inspectors. Rows come
 * from EnforcementRows.people() and from SQL run through SoapServer.exec, with two companies
 * assigned to u7. Every test logs in as that user, and teardown calls EnforcementRows.clear().
 * After a filter, tests poll with await until the list holds the expected rows before reading it.
 */
package com.veltavio.lygsafe.inform;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.inform.news.Company_select_Activity;
import com.veltavio.lygsafe.inform.news.Jggblz_Info_Activity;
import com.veltavio.lygsafe.inform.news.Jggblz_List_Activity;
import com.veltavio.lygsafe.inform.news.People_select_Activity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import standin.SoapServer;

/** Supervising cadres' duty checks (监管干部履职) on the companies assigned to them. */
public class DutyChecksTest extends LoggedInTest {
	@After
	public void clear() throws Exception {
		EnforcementRows.clear();
	}

	@Before
	public void rows() throws Exception {
		EnforcementRows.people();
		// Every user is given 政府单位id d1.
		SoapServer.exec("admincz", "update UserInfo set 政府单位id='d1'");
		SoapServer.exec("spm3cz", "delete from 履职监管企业列表; delete from 履职监管企业检查记录; delete from 履职监管企业检查人;"
				+ " delete from 履职监管企业检查隐患; delete from 监管行业; insert into 监管行业 values('危险化学品','1',null,1);"
				+ " insert into 单位概况(单位代码,单位名称,所在区县,管理机构级别) values('320700002','新浦港务公司','320700','市属企业');"
				+ " insert into 履职监管企业列表(单位代码,userid,inserttime) values('320700001','u7','2024-05-01'),('320700002','u7','2024-05-02')");
	}

	private static Jggblz_List_Activity checks() {
		return tile(logIn("wang", "pw7"), R.id.jggblz, Jggblz_List_Activity.class);
	}

	/** Two checks by wang and li: 海州化工 (海州区) with an open hazard, 新浦港务 (市属). */
	private static void twoChecks() throws Exception {
		// Each check id is 1001 followed by the company code; for example, 320700001 gives
		// 1001320700001. Both checks list u7 as inspector. 1001320700001 also lists u8 and carries
		// one hazard with 是否整改完成 '0'.
		SoapServer.exec("spm3cz", "insert into 履职监管企业检查记录(id,单位代码,履职监管企业列表id,录入人,检查时间)"
				+ " select '1001'+单位代码,单位代码,id,'u7',inserttime from 履职监管企业列表 order by id desc;"
				+ " insert into 履职监管企业检查人(检查记录id,userid) select id,'u7' from 履职监管企业检查记录;"
				+ " insert into 履职监管企业检查人(检查记录id,userid) values('1001320700001','u8');"
				+ " insert into 履职监管企业检查隐患(检查记录id,检查内容,是否整改完成) values('1001320700001','消防通道堵塞','0')");
	}

	private static void select(Spinner spinner, int position) {
		spinner.setSelection(position);
		// The listener is called directly after setSelection so the popup's handler runs at once
		// with the new position.
		spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
	}

	private static String companies(Jggblz_List_Activity list) {
		ListView rows = (ListView) list.findViewById(R.id.listView1);
		StringBuilder names = new StringBuilder();
		// Header and footer views are skipped. Each row adds company name, inspectors and open
		// hazard count followed by a semicolon, as in the expected strings below.
		for (int i = rows.getHeaderViewsCount(); i < rows.getAdapter().getCount() - rows.getFooterViewsCount(); i++) {
			java.util.Map<?, ?> row = (java.util.Map<?, ?>) rows.getAdapter().getItem(i);
			names.append(row.get("dwmc")).append(' ').append(row.get("jcr")).append(' ').append(row.get("wzg")).append(';');
		}
		return names.toString();
	}

	@Test
	public void theChecksListIsFilteredByDistrictOrCityOwnedCompanies() throws Exception {
		twoChecks();
		Jggblz_List_Activity list = checks();
		item((ListView) list.findViewById(R.id.listView1), 1);
		// The 320700002 check comes first with no open hazards. The 320700001 check lists two
		// inspectors and one open hazard.
		assertEquals("新浦港务公司 wang 0;海州化工有限公司 wang,li 1;", companies(list));

		click(list.findViewById(R.id.bt_select));
		// Position 1 keeps only the city-owned company, and position 2 below keeps only the 海州区
		// one.
		select((Spinner) popup().findViewById(R.id.sp_szqx), 1);
		click(popup().findViewById(R.id.filter_sure));
		await(() -> companies(list).split(";").length == 1);
		assertEquals("新浦港务公司 wang 0;", companies(list));

		click(list.findViewById(R.id.bt_select));
		select((Spinner) popup().findViewById(R.id.sp_szqx), 2);
		click(popup().findViewById(R.id.filter_sure));
		await(() -> companies(list).startsWith("海州"));
		assertEquals("海州化工有限公司 wang,li 1;", companies(list));
	}

	@Test
	public void aCheckIsStartedOnOneOfMyCompaniesAndFoundByTodaysDate() throws Exception {
		Jggblz_List_Activity list = checks();
		Company_select_Activity companies = open(list, R.id.bt_add, Company_select_Activity.class);
		// Picking row 1 and confirming creates a check row tied to that company's assignment
		// entry, with u7 as 录入人.
		row((ListView) companies.findViewById(R.id.lv_company), 1);
		confirm();
		Jggblz_Info_Activity check = launch(Jggblz_Info_Activity.class, next(companies, Jggblz_Info_Activity.class));
		await(() -> ((TextView) check.findViewById(R.id.dwmc)).getText().length() > 0);
		assertEquals("海州化工有限公司", ((TextView) check.findViewById(R.id.dwmc)).getText().toString());
		assertEquals("320700001,u7", EnforcementRows.row("select 单位代码+','+录入人 from 履职监管企业检查记录 where id='"
				+ check.getIntent().getStringExtra("id") + "' and 履职监管企业列表id=(select id from 履职监管企业列表 where 单位代码='320700001')"));

		click(list.findViewById(R.id.bt_select));
		View filter = popup();
		// Both date pickers are confirmed without change, and the check just created is found
		// dated today.
		click(filter.findViewById(R.id.iv_kaishi));
		confirm();
		click(filter.findViewById(R.id.iv_jieshu));
		confirm();
		click(filter.findViewById(R.id.filter_sure));
		Map<?, ?> found = item((ListView) list.findViewById(R.id.listView1), 0);
		assertEquals("海州化工有限公司", found.get("dwmc"));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), found.get("jcsj"));
	}

	@Test
	public void coInspectorsAreAddedToACheck() throws Exception {
		SoapServer.exec("spm3cz", "insert into 履职监管企业检查记录(id,单位代码,履职监管企业列表id,录入人)"
				+ " select '1001',单位代码,id,'u7' from 履职监管企业列表 where 单位代码='320700001'");
		Jggblz_List_Activity list = checks();
		row((ListView) list.findViewById(R.id.listView1), 0);
		Jggblz_Info_Activity check = launch(Jggblz_Info_Activity.class, next(list, Jggblz_Info_Activity.class));
		People_select_Activity people = open(check, R.id.bt_add, People_select_Activity.class);
		ListView rows = (ListView) people.findViewById(R.id.lv_company);
		// The people picker offers u8 at position 1.
		assertEquals("li", item(rows, 1).get("name"));
		row(rows, 1);
		click(people.findViewById(R.id.bt_save));
		assertEquals("保存成功", toast());
		// Only u8 is stored as a co-inspector for check 1001.
		assertEquals("u8", EnforcementRows.row("select listagg(userid, ',') from 履职监管企业检查人 where 检查记录id='1001'"));
		// After saving, position 1 of the picker shows a different person than before.
		assertEquals("wang,zhao", item(rows, 0).get("name") + "," + item(rows, 1).get("name"));
	}
}
