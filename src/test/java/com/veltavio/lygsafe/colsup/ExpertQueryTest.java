/*
 * Tests the older expert lookup of the 应急管理 tab. City, county and expert rows are seeded. The test
 * picks a city and a county in two spinners, types a speciality, and checks the list this opens,
 * one expert's detail page and an empty search. Other tests check the back button on a page opened
 * for an expert who is not stored, and that picking all cities after a county searches every city.
 */
package com.veltavio.lygsafe.colsup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.veltavio.lygsafe.MainTabActivity;
import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.colsup.expert.ExpertDetailActivity;
import com.veltavio.lygsafe.colsup.expert.ExpertListActivity;
import com.veltavio.lygsafe.colsup.expert.ExpertQueryActivity;

import standin.SoapServer;

/** 应急专家 (the older lookup): city, county and speciality, the list, one expert's page. */
public class ExpertQueryTest extends ColsupTest {
	@Before
	public void experts() throws Exception {
		// Experts x1 and x2 are both in 3207 but in different counties, and x3 is in 3201. A city
		// filter and a county filter therefore each drop a different expert.
		SoapServer.exec("spm3cz", "delete from 地市代码; delete from 区县代码; delete from 安全生产专家;"
				+ "insert into 地市代码(地市代码,省份代码,名称,序号) values('3201','32','南京市',1),('3207','32','连云港市',7);"
				+ "insert into 区县代码(区县代码,地市代码,名称,序号) values('320703','3207','连云区',1),('320706','3207','海州区',2);"
				+ "insert into 安全生产专家(编号,姓名,性别,工作单位,专业,专业技术职称,手机号码,Email,地市,区县) values"
				+ "('x1','王工','男','化工院','化工安全','高级工程师','13800000001','w@x.cn','3207','320706'),"
				+ "('x2','赵工','女','矿山院','矿山','工程师','13800000002',null,'3207','320703'),"
				+ "('x3','钱工','男','化工厂','化工','工程师','13800000003',null,'3201','320102')");
	}

	/**
	 * Sets the speciality, presses query and launches the list activity the press must start. Each
	 * call yields a new list screen.
	 */
	private static ExpertListActivity search(ExpertQueryActivity query, String speciality) {
		((EditText) query.findViewById(R.id.et_zy)).setText(speciality);
		click(query.findViewById(R.id.btn_Query));
		return launch(ExpertListActivity.class, next(query, ExpertListActivity.class));
	}

	@Test
	public void cityCountyAndSpecialityFindTheExpertWhosePageShowsTheDetails() {
		MainTabActivity menu = clickTile(R.id.expert_layout);
		ExpertQueryActivity query = launch(ExpertQueryActivity.class, next(menu, ExpertQueryActivity.class));
		// Position 2 selects 连云港市, the second city by 序号; position 0 is the all-cities choice used
		// in the last test. The county spinner's position 2 is then 海州区.
		select(query.getWindow().getDecorView(), R.id.sp_ds, 2);
		select(query.getWindow().getDecorView(), R.id.sp_qx, 2);
		// Only x1 is both in 海州区 and matched by 化工. x3 also matches 化工 but is in 3201.
		ExpertListActivity experts = search(query, "化工");
		ListView list = (ListView) experts.findViewById(R.id.lView);
		assertEquals("王工", rows(list, R.id.expert_name));
		assertEquals("化工院", rows(list, R.id.expert_addr));
		// The list counts a header at position 0, which rows() leaves out, so the only expert sits
		// at position 1.
		clickRow(list, 1);
		View detail = launch(ExpertDetailActivity.class, next(experts, ExpertDetailActivity.class)).getWindow().getDecorView();
		assertEquals("王工", text(detail, R.id.ex_name));
		assertEquals("高级工程师", text(detail, R.id.ex_zc));
		assertEquals("w@x.cn", text(detail, R.id.ex_email));
		// No office phone was seeded for x1, so the page shows 无 for it.
		assertEquals("无", text(detail, R.id.ex_bgdh));

		// The 矿山 expert is in 连云区, so the same city and county give an empty list.
		assertEquals("", rows((ListView) search(query, "矿山").findViewById(R.id.lView), R.id.expert_name));
	}

	@Test
	public void thePageOfAnExpertNoLongerListedStillGoesBack() {
		// Opens the page directly with a name that matches no stored expert. The page must still
		// open, and its back button must finish it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertDetailActivity.class).putExtra("name", "孙工");
		ExpertDetailActivity detail = launch(ExpertDetailActivity.class, intent);
		click(detail.findViewById(R.id.left_btn));
		assertTrue(detail.isFinishing());
	}

	@Test
	public void allCitiesAfterACountySearchesEveryCity() {
		MainTabActivity menu = clickTile(R.id.expert_layout);
		ExpertQueryActivity query = launch(ExpertQueryActivity.class, next(menu, ExpertQueryActivity.class));
		select(query.getWindow().getDecorView(), R.id.sp_ds, 2);
		select(query.getWindow().getDecorView(), R.id.sp_qx, 2);
		// Choosing position 0 after a county must search every city again: both 化工 experts, in
		// different cities, are listed.
		select(query.getWindow().getDecorView(), R.id.sp_ds, 0);
		assertEquals("王工,钱工", rows((ListView) search(query, "化工").findViewById(R.id.lView), R.id.expert_name));
	}
}
