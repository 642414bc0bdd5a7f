/*
 * Exercises the company search reached from the main menu. It checks that only records with the
 * current certificate status are listed, newest 审核时间 first, and that the filter popup narrows the
 * list and updates the count on its button. A second test changes the district and town spinners
 * in a fixed order and checks that going back to all districts does not keep the town filter. Both
 * tests seed an admincz user and log in through menu() first.
 */
package com.veltavio.lygsafe.crashManager.honest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.veltavio.lygsafe.MainTabActivity;
import com.veltavio.lygsafe.R;

import java.util.Arrays;

import standin.SoapServer;

/** 综合监管 → 诚信: the companies with a current one-form record, and the filter popup. */
public class HonestSearchTest extends RecordTest {
	@Test
	public void listsCurrentRecordsNewestFirstAndFiltersThemByNameAndQuestion() throws Exception {
		// menu() logs in with this user, so the row must be present before it is called.
		SoapServer.exec("admincz", "delete from UserInfo; insert into UserInfo(UserID,UserName,Pwd,AreaID) values('u7','wang','pw7','3207')");
		// D4 is left out because its status is 历史证. The other three are expected ordered by 审核时间
		// descending: 05-01 连云食品, 03-01 连云化工, 01-01 海州化工.
		rows(new String[] { "企业一表单式", "区县代码", "监管行业" },
				"insert into 企业一表单式(id,单位代码,单位名称,证书状态,审核时间,是否存在重大危险源) values"
						+ "(1,'D1','连云化工','现用证','2024-03-01','1'), (2,'D2','连云食品','现用证','2024-05-01','0'),"
						+ "(3,'D3','海州化工','现用证','2024-01-01','1'), (4,'D4','连云旧厂','历史证','2024-06-01','1')",
				"insert into 区县代码(区县代码,名称,序号,地市代码) values('320703','连云区',1,'3207')", "insert into 监管行业(行业名称,类型,所属行业,排序) values('危化','1',null,1)");

		// The search is reached the way a user reaches it, through the 综合监管 tab's tile, and its
		// started intent is then launched.
		MainTabActivity menu = menu("wang", "pw7");
		TabHost tabs = (TabHost) menu.findViewById(android.R.id.tabhost);
		tabs.setCurrentTabByTag("综合监管");
		idle();
		Fragment page = menu.getSupportFragmentManager().findFragmentByTag("综合监管");
		click(page.getView().findViewById(R.id.honest_layout));
		HonestActivity search = launch(HonestActivity.class, next(menu, HonestActivity.class));

		assertEquals(Arrays.asList("连云食品", "连云化工", "海州化工"), rowTexts(search, R.id.listView1, R.id.tv_name));
		// The button label carries the number of rows currently listed.
		assertEquals("筛选(当前合计：3)", text(search, R.id.btn_shaixuan));

		click(search.findViewById(R.id.btn_shaixuan));
		View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) filter.findViewById(R.id.et_dwmc)).setText("连云");
		// The name filter 连云 keeps 连云化工 and 连云食品, and the 重大危险源 choice then drops 连云食品, whose flag
		// is '0'.
		click(filter.findViewById(R.id.zdwxy));
		click(filter.findViewById(R.id.filter_sure));
		assertEquals(Arrays.asList("连云化工"), rowTexts(search, R.id.listView1, R.id.tv_name));
		assertEquals("筛选(当前合计：1)", text(search, R.id.btn_shaixuan));

		// Position 1 is the first data row, because tapRow counts the list's header at 0, and that
		// row's intent carries record id 1.
		tapRow(search, R.id.listView1, 1);
		assertEquals("1", next(search, HonestInfoActivity.class).getStringExtra("id"));
	}

	@Test
	public void allDistrictsAfterATownDropTheTown() throws Exception {
		SoapServer.exec("admincz", "delete from UserInfo; insert into UserInfo(UserID,UserName,Pwd,AreaID) values('u7','wang','pw7','3207')");
		rows(new String[] { "企业一表单式", "区县代码", "街道代码", "监管行业" },
				"insert into 企业一表单式(id,单位代码,单位名称,证书状态,审核时间,企业地址所在区县) values(1,'D1','连云化工','现用证','2024-03-01','320703')",
				"insert into 区县代码(区县代码,名称,序号,地市代码) values('320703','连云区',1,'3207')",
				"insert into 街道代码(街道代码,名称,序号,区县代码) values('32070301','墟沟街道',1,'320703')",
				"insert into 监管行业(行业名称,类型,所属行业,排序) values('危化','1',null,1)");
		menu("wang", "pw7");
		HonestActivity search = start(HonestActivity.class);
		click(search.findViewById(R.id.btn_shaixuan));
		View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Each pair holds a spinner id and a position. The picks are district 2, then town 1, then
		// district 0 (all districts). idle() after each pick lets the selection listeners finish
		// before the next one, so the town is reset when the district changes.
		for (int[] pick : new int[][] { { R.id.sp_zcqx, 2 }, { R.id.sp_zcxz, 1 }, { R.id.sp_zcqx, 0 } }) {
			((Spinner) filter.findViewById(pick[0])).setSelection(pick[1]);
			idle();
		}
		click(filter.findViewById(R.id.filter_sure));
		assertEquals(Arrays.asList("连云化工"), rowTexts(search, R.id.listView1, R.id.tv_name));
	}
}
