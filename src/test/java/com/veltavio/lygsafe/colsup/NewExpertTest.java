/*
 * Tests the 专家库 list of the 应急管理 tab. Four experts are seeded, and the one marked 是 in 是否注销 is
 * left out of the unfiltered list. The test then filters by group, by city with county, and by
 * name, and opens one expert's page to read the city, county, level and range, shown as names
 * rather than codes. A second test opens a page directly for an expert whose range holds a county
 * code with no 区县代码 row.
 */
package com.veltavio.lygsafe.colsup;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.veltavio.lygsafe.MainTabActivity;
import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.colsup.expert.NewExpertInfoActivity;
import com.veltavio.lygsafe.colsup.expert.NewExpertListActivity;

import standin.SoapServer;

/** 专家库: the experts in office, the filter (name, group and sub-group, city and county), one expert's page. */
public class NewExpertTest extends ColsupTest {
	@Before
	public void experts() throws Exception {
		// n4 is the only seeded expert marked 是 in 是否注销, and it appears in none of the lists
		// below.
		SoapServer.exec("spm3cz", "delete from 地市代码; delete from 区县代码; delete from 专家组别; delete from 专家人员管理;"
				+ "insert into 地市代码(地市代码,省份代码,名称,序号) values('3201','32','南京市',1),('3207','32','连云港市',7);"
				+ "insert into 区县代码(区县代码,地市代码,名称,序号) values('320703','3207','连云区',1),('320706','3207','海州区',2);"
				+ "insert into 专家组别(专业名称,类型,所属行业,排序) values('危险化学品','1',null,1),('矿山','1',null,2),('储运','2','危险化学品',1);"
				+ "insert into 专家人员管理(编号,姓名,专业组别,专业组别小类,所在地市,所在区县,聘任级别,使用范围,是否注销) values"
				+ "('n1','丁工','危险化学品',null,'3207','320706','市级','3207,320706',null),"
				+ "('n2','王工','危险化学品','储运','3207','320703',null,null,''),"
				+ "('n3','赵工','矿山',null,'3201',null,null,null,null),"
				+ "('n4','钱工','危险化学品',null,'3207','320706',null,null,'是')");
	}

	/** Opens the filter, lets it be set, and applies it. */
	private static void filter(View screen, String name, int group, int city, int county) {
		// The filter opens as a popup, so its controls are found in the popup's view and not in
		// the screen.
		click(screen.findViewById(R.id.btn_shaixuan));
		View filter = popup();
		((EditText) filter.findViewById(R.id.et_name)).setText(name);
		select(filter, R.id.sp_zyzb, group);
		select(filter, R.id.sp_zcqx, city);
		// County 0 leaves the county spinner untouched. It is only set after the city, since
		// counties are picked within the chosen city.
		if (county > 0) {
			select(filter, R.id.sp_zcxz, county);
		}
		click(filter.findViewById(R.id.filter_sure));
	}

	@Test
	public void expertsInOfficeFilteredByGroupAndAreaAndThePageOfOne() {
		MainTabActivity menu = clickTile(R.id.expert_layout_new);
		NewExpertListActivity experts = launch(NewExpertListActivity.class, next(menu, NewExpertListActivity.class));
		View screen = currentTab(experts).getView();
		ListView list = (ListView) screen.findViewById(R.id.listView1);
		assertEquals("丁工,王工,赵工", rows(list, R.id.name));

		// Group position 1 keeps the two 危险化学品 experts and drops 赵工 of 矿山.
		filter(screen, "", 1, 0, 0);
		assertEquals("丁工,王工", rows(list, R.id.name));
		// City position 3 with county position 2 leaves only 丁工, the in-office expert of 3207 in
		// 320706.
		filter(screen, "", 0, 3, 2);
		assertEquals("丁工", rows(list, R.id.name));
		filter(screen, "张", 0, 0, 0);
		assertEquals("", rows(list, R.id.name));
		// An empty filter result also shows this toast.
		assertEquals("无数据或网络异常！", toast());

		filter(screen, "丁", 0, 0, 0);
		// Position 1 again skips the header row, so this clicks 丁工.
		clickRow(list, 1);
		View page = currentTab(launch(NewExpertInfoActivity.class, next(experts, NewExpertInfoActivity.class))).getView();
		assertEquals("丁工", text(page, R.id.tv_name));
		assertEquals("连云港市", text(page, R.id.tv_szds));
		assertEquals("海州区", text(page, R.id.tv_szqx));
		assertEquals("市级", text(page, R.id.tv_spjb));
		// The range codes 3207 and 320706 are shown as names joined by a comma, with the city code
		// shown as an agency name.
		assertEquals("连云港应急管理局,海州区", text(page, R.id.tv_syfw));
	}

	@Test
	public void thePageOfAnExpertWhoseRangeNamesAnUnknownCountyOpens() throws Exception {
		SoapServer.exec("spm3cz", "insert into 专家人员管理(编号,姓名,专业组别,专业组别小类,所在地市,所在区县,聘任级别,使用范围,是否注销)"
				+ " values('n5','孙工','矿山',null,'3207','320706','市级','3207,320799',null)");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewExpertInfoActivity.class).putExtra("id", "n5");
		View page = currentTab(launch(NewExpertInfoActivity.class, intent)).getView();
		assertEquals("孙工", text(page, R.id.tv_name));
		// 320799 has no 区县代码 row, so nothing follows the comma, yet the page still opens.
		assertEquals("连云港应急管理局,", text(page, R.id.tv_syfw));
	}
}
