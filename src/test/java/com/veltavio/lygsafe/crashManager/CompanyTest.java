/*
 * Tests the company search, profile and edit screens of the supervision tab. Before each test, two
 * companies, one edit right for the logged-in user, economic types and a two-level unit-type tree
 * are put into spm3cz. profileOf runs a search that must return exactly one row and hands back the
 * intent for the profile without launching it. Tests can therefore launch the same profile twice,
 * or go on to the edit screen through editOf. Saved edits are checked by searching again under the
 * new name.
 */
package com.veltavio.lygsafe.crashManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.crashManager.companyinfo.BaseInfoActivity;
import com.veltavio.lygsafe.crashManager.companyinfo.BaseInfoDetailActivity;
import com.veltavio.lygsafe.crashManager.companyinfo.BaseInfoEditActivity;
import com.veltavio.lygsafe.crashManager.companyinfo.BaseInfoListActivity;

import standin.SoapServer;

/** Company search, profile and edit (综合监管 → 企业查询). */
public class CompanyTest extends SupervisionTest {
	/**
	 * The 用户模块 row gives user u9, the account that the supervision login uses, the company edit
	 * right. The registration types form a tree with 企业 as parent of the two company types.
	 */
	@Before
	public void companies() throws Exception {
		SoapServer.exec("spm3cz", "delete from 单位概况; delete from 用户模块; delete from 经济类型; delete from 企业注册类型;"
				+ " insert into 单位概况(单位代码,单位名称,所在区县,所在街道牌号,填报单位名称,工商营业执照号,注册地址,成立时间,统一社会信用代码,"
				+ "单位类型,经济类型,法定代表人,法人手机,单位负责人,单位电话) values('9001','港城化工有限公司','320706','32070601',"
				+ "'连云港市工商行政管理局','YY001','朝阳路1号','2010-05-01','91320700X','有限责任公司','私营','钱一','13800000001','孙二','85000001'),"
				+ "('9002','海滨机械厂','320703',null,null,null,'海滨路2号',null,null,null,null,'李三',null,null,null);"
				+ " insert into 用户模块(UserID,模块名称,环节名称) values('u9','手机权限','企业基本信息修改权限');"
				+ " insert into 经济类型(编号,名称) values(1,'国有'),(2,'私营');"
				+ " insert into 企业注册类型(代码,名称,父类) values('1','企业',null),('11','有限责任公司','1'),('12','股份有限公司','1')");
	}

	/** The search for a name, its one row, and the intent that the row starts. */
	private static Intent profileOf(String name) {
		// Each call logs in again and opens the search tile, so the helper can be called several
		// times in one test.
		BaseInfoActivity search = tile(R.id.baseInfo_layout, BaseInfoActivity.class);
		type(search, R.id.et_danweimc, name);
		BaseInfoListActivity found = open(search, R.id.btnQuery, BaseInfoListActivity.class);
		ListView list = (ListView) found.findViewById(R.id.listView);
		assertEquals(1, rows(list).getCount());
		assertEquals(name, rowText(list, 0, R.id.tv_name));
		// Position 1 is the first data row. The returned intent is the one that tapping it
		// started.
		tapRow(list, 1);
		return next(found, BaseInfoDetailActivity.class);
	}

	private static BaseInfoEditActivity editOf(String name) {
		return open(launch(BaseInfoDetailActivity.class, profileOf(name)), R.id.btn_edit, BaseInfoEditActivity.class);
	}

	@Test
	public void searchOpensTheProfileWhoseEditButtonNeedsTheRight() throws Exception {
		Intent profile = profileOf("港城化工有限公司");
		BaseInfoDetailActivity detail = launch(BaseInfoDetailActivity.class, profile);
		assertEquals("港城化工有限公司", text(detail, R.id.tv_name));
		// The registered address is shown as the district name, the street name and the stored
		// address run together. The names come from district 320706 and street 32070601 of the
		// inherited area rows.
		assertEquals("海州区新浦街道朝阳路1号", text(detail, R.id.zcdz));
		assertEquals("2010-05-01", text(detail, R.id.clsj));
		assertEquals("钱一", text(detail, R.id.fddbr));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_edit).getVisibility());
		// With the right removed, launching the same intent hides the edit block. The right is
		// therefore read on each launch, not kept from the first one.
		SoapServer.exec("spm3cz", "delete from 用户模块");
		assertEquals(View.GONE, launch(BaseInfoDetailActivity.class, profile).findViewById(R.id.ll_edit).getVisibility());
	}

	@Test
	public void anEditIsSavedWithTheChosenTownAndUnitType() throws Exception {
		BaseInfoEditActivity edit = editOf("港城化工有限公司");
		assertEquals("朝阳路1号", text(edit, R.id.et_zcdz));
		assertEquals("YY001", text(edit, R.id.et_zyzzh));
		assertEquals("钱一", text(edit, R.id.et_fddbr));
		assertEquals("孙二", text(edit, R.id.et_aqglfzr));
		assertEquals("85000001", text(edit, R.id.et_agrsj));
		type(edit, R.id.et_name, "港城化工股份有限公司");
		type(edit, R.id.et_fddbr, "钱新");
		((Spinner) edit.findViewById(R.id.sp_xiangzhen)).setSelection(2);
		((Spinner) edit.findViewById(R.id.sp_dwlxxl)).setSelection(2);
		idle();
		click(edit.findViewById(R.id.btn_save));
		assertEquals("保存成功!", toast());
		// A successful save closes the edit screen.
		assertTrue(edit.isFinishing());
		// The company is found again only under its new name, which shows that the rename was
		// stored.
		BaseInfoDetailActivity saved = launch(BaseInfoDetailActivity.class, profileOf("港城化工股份有限公司"));
		assertEquals("钱新", text(saved, R.id.fddbr));
		assertEquals("海州区路南街道朝阳路1号", text(saved, R.id.zcdz));
		// Fields not touched in the edit keep their stored values, including the 私营 economic type
		// and the registering office.
		assertEquals("YY001", text(saved, R.id.yyzz));
		assertEquals("孙二", text(saved, R.id.agry));
		assertEquals("股份有限公司", text(saved, R.id.dwlx));
		assertEquals("私营", text(saved, R.id.jjlx));
		assertEquals("连云港市工商行政管理局", text(saved, R.id.zcjg));
	}

	@Test
	public void aNameThatAnotherCompanyHasIsRefused() throws Exception {
		BaseInfoEditActivity edit = editOf("港城化工有限公司");
		// Company 9002 already uses this name, so saving is refused with a toast and the edit
		// screen stays open.
		type(edit, R.id.et_name, "海滨机械厂");
		click(edit.findViewById(R.id.btn_save));
		assertEquals("该单位名称已存在,请确认后再输入！", toast());
		assertFalse(edit.isFinishing());
		// The old name still yields exactly one row, so nothing of the refused edit was stored.
		profileOf("港城化工有限公司");
	}

	@Test
	public void aTopLevelTypeOpensForEditingAndTheTownGoesWithTheDistrict() throws Exception {
		// 单位类型 is set to the top-level type 企业, which has no parent. The edit screen must still
		// open for it.
		SoapServer.exec("spm3cz", "update 单位概况 set 单位类型='企业' where 单位代码='9001'");
		BaseInfoEditActivity edit = editOf("港城化工有限公司");
		((Spinner) edit.findViewById(R.id.sp_xiangzhen)).setSelection(2);
		idle();
		((Spinner) edit.findViewById(R.id.sp_quxian)).setSelection(0);
		idle();
		click(edit.findViewById(R.id.btn_save));
		BaseInfoDetailActivity saved = launch(BaseInfoDetailActivity.class, profileOf("港城化工有限公司"));
		assertEquals("朝阳路1号", text(saved, R.id.zcdz));
		// With no district rows in spm3cz, the edit screen still opens and fills in the stored
		// address.
		SoapServer.exec("spm3cz", "delete from 区县代码"); // a city without district rows
		assertEquals("朝阳路1号", text(open(saved, R.id.btn_edit, BaseInfoEditActivity.class), R.id.et_zcdz));
	}
}
