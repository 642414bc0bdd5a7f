/*
 * Tests the emergency supplies screen opened from a main-menu tile. Before each test, the
 * district, street and supplies tables are reset to a small known set. Each test then reads rows
 * through the list's adapter, opens a row's detail popup, or drives the category and area spinners
 * and the search button. The government register is the default tab. The company register tab is
 * chosen by tag, once online and once with no active network.
 */
package com.veltavio.lygsafe.colsup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.veltavio.lygsafe.MainTabActivity;
import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.colsup.supplies.Supplies_Activity;

import standin.SoapServer;

/** 应急物资: the government and company registers, category and area search, more rows, a detail popup. */
public class SuppliesTest extends ColsupTest {
	/**
	 * Runs before every test, so each one starts from the same rows: two districts, two streets of
	 * the second district, one government and one company machine row, and seven generated
	 * government rows in the other district. That makes eight government rows and one company row.
	 */
	@Before
	public void supplies() throws Exception {
		StringBuilder sql = new StringBuilder("delete from 区县代码; delete from 街道代码; delete from 应急物资装备;"
				+ "insert into 区县代码(区县代码,地市代码,名称,序号) values('320703','3207','连云区',1),('320706','3207','海州区',2);"
				+ "insert into 街道代码(街道代码,区县代码,名称,序号) values('32070601','320706','海州新海街道',1),('32070602','320706','海州朐阳街道',2);"
				+ "insert into 应急物资装备(id,登记类别,装备器材大类,装备器材小类,物质名称,数量,计量单位,所在区县,所在街道牌号,地址,保管联系人,填报人,填报部门,填报时间)"
				+ " values(1,'政府','工程机械类','叉车','电动叉车','2','台','320706','32070601','朝阳路1号','张三','u7','3207','2020-05-08'),"
				+ "(2,'企业','工程机械类','叉车','企业叉车','1','台','320706','32070601','化工园','李四','u7','320706','2020-05-09')");
		// Generates ids 10 to 16, named 电话0 to 电话6. Each has a fill-in day one later than the
		// last, so 电话6 is the newest and 电话0 the oldest of the seven.
		for (int i = 0; i < 7; i++) {
			sql.append(";insert into 应急物资装备(id,登记类别,装备器材大类,装备器材小类,物质名称,所在区县,填报时间) values(" + (10 + i)
					+ ",'政府','通讯类','卫星电话','电话" + i + "','320703','2020-04-0" + (i + 1) + "')");
		}
		// All the statements are joined with semicolons and sent as one batch to the spm3cz
		// database, so the deletes run before the inserts.
		SoapServer.exec("spm3cz", sql.toString());
	}

	/**
	 * Opens the supplies tile and launches the activity from the intent that the menu started. The
	 * tests then work on the view of the current tab.
	 */
	private static Supplies_Activity screen() {
		MainTabActivity menu = clickTile(R.id.suppies);
		return launch(Supplies_Activity.class, next(menu, Supplies_Activity.class));
	}

	/**
	 * Expects eight government rows, newest fill-in time first. The first page shows seven of
	 * them, and the oldest, 电话0, is added only once the list is scrolled to its end.
	 */
	@Test
	public void governmentRegisterPagesShowsOneAndSearchesByCategoryAndArea() {
		View screen = currentTab(screen()).getView();
		ListView list = (ListView) screen.findViewById(R.id.supplies_list);
		assertEquals("电动叉车,电话6,电话5,电话4,电话3,电话2,电话1", rows(list, R.id.txt_suppliesName));
		scrollToEnd(list);
		assertEquals("电动叉车,电话6,电话5,电话4,电话3,电话2,电话1,电话0", rows(list, R.id.txt_suppliesName));

		// Position 1 opens the row 电动叉车, the first one the adapter lists.
		clickRow(list, 1);
		View detail = popup();
		assertEquals("电动叉车", text(detail, R.id.txt_suppliesName));
		assertEquals("工程机械类 叉车", text(detail, R.id.txt_suppliesType));
		// The popup shows a department and a person name for the codes stored in 填报部门 and 填报人, not
		// the codes themselves.
		assertEquals("连云港市安全生产监督管理局", text(detail, R.id.txt_enterDepartment));
		assertEquals("wang", text(detail, R.id.txt_enterPeople));
		assertEquals("2020-05-08", text(detail, R.id.txt_enterTime));
		// The expected address puts a district and street label in front of the stored street
		// address, separated by one space. The company test splits on that space.
		assertEquals("海州区新海街道 朝阳路1号", text(detail, R.id.txt_suppliesAdress));

		select(screen, R.id.spin_supplies_first, 1);
		select(screen, R.id.spin_supplies_second, 2);
		// Area index 2 and street index 1 narrow the search to the street where the government
		// machine row lies, so only 电动叉车 comes back. The seven generated rows sit in the other
		// district.
		select(screen, R.id.spin_area_first, 2);
		select(screen, R.id.spin_area_second, 1);
		click(screen.findViewById(R.id.btn_supplies_search));
		assertEquals("电动叉车", rows(list, R.id.txt_suppliesName));
		// Street index 2 has no supplies. The search empties the list and shows the no-data toast
		// instead of keeping the previous rows.
		select(screen, R.id.spin_area_second, 2);
		click(screen.findViewById(R.id.btn_supplies_search));
		assertEquals("", rows(list, R.id.txt_suppliesName));
		assertEquals("无数据或网络异常！", toast());
	}

	/**
	 * The company register lists only rows whose 登记类别 is 企业, which here is the single forklift
	 * row.
	 */
	@Test
	public void companyRegisterShowsCompanyRowsWithoutTheFilingPartAndSearchesByCounty() {
		Supplies_Activity supplies = screen();
		((TabHost) supplies.findViewById(android.R.id.tabhost)).setCurrentTabByTag("企业申报备案");
		// Lets the tab switch and its loading finish before the tab's view is read.
		idle();
		View screen = currentTab(supplies).getView();
		ListView list = (ListView) screen.findViewById(R.id.supplies_list);
		assertEquals("企业叉车", rows(list, R.id.txt_suppliesName));
		clickRow(list, 1);
		// Only the part after the first space is compared, which is the stored street address of
		// the company row.
		assertEquals("化工园", text(popup(), R.id.txt_suppliesAdress).split(" ")[1]);
		// The company register's popup hides the department block that the government popup shows.
		assertEquals(View.GONE, popup().findViewById(R.id.lin_department).getVisibility());

		// District index 2 holds the company row, so the search keeps it. District index 1 has
		// none, so the list ends empty.
		select(screen, R.id.spin_area_first, 2);
		click(screen.findViewById(R.id.btn_supplies_search));
		assertEquals("企业叉车", rows(list, R.id.txt_suppliesName));
		select(screen, R.id.spin_area_first, 1);
		click(screen.findViewById(R.id.btn_supplies_search));
		assertEquals("", rows(list, R.id.txt_suppliesName));
	}

	/**
	 * Checks that a company-register search still returns the row when the screen was launched
	 * with no active network.
	 */
	@Test
	public void companyRegisterOpenedOfflineStillSearches() {
		MainTabActivity menu = clickTile(R.id.suppies);
		ConnectivityManager net = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// A null active network info makes the connectivity manager report no connection from this
		// point on, before the screen is launched.
		shadowOf(net).setActiveNetworkInfo(null);
		Supplies_Activity supplies = launch(Supplies_Activity.class, next(menu, Supplies_Activity.class));
		((TabHost) supplies.findViewById(android.R.id.tabhost)).setCurrentTabByTag("企业申报备案");
		idle();
		View screen = currentTab(supplies).getView();
		click(screen.findViewById(R.id.btn_supplies_search));
		assertEquals("企业叉车", rows((ListView) screen.findViewById(R.id.supplies_list), R.id.txt_suppliesName));
	}
}
