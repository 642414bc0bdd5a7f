/*
 * Checks the fireworks retail licence screen, opened by licence id. A stored number that is short
 * is rebuilt from the acceptance notice, and a full stored number is shown unchanged.
 */
package com.veltavio.lygsafe.crashManager.honest;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.veltavio.lygsafe.R;

/** A licence: the fireworks retail licence (Fireworks), opened from the record's licence list with the licence's id. */
public class FireworksLicenceTest extends RecordTest {
	@Test
	public void aShortStoredNumberIsBuiltFromTheAcceptanceNoticeALongOneShownAsStored() throws Exception {
		// One district row, two licences in it, and one acceptance notice that belongs to licence
		// 41 only.
		rows(new String[] { "烟花爆竹登记表", "烟花爆竹许可文书", "区县代码" }, "insert into 区县代码(区县代码,名称,序号,地市代码) values('320706','海州区',2,'3207')",
				"insert into 烟花爆竹登记表(id,单位代码,单位名称,经营方式,许可证编号,存放量,县,街道,有效期) values"
						+ "(41,'D901','连云烟花','零售','123','50','320706','32070601','2025-01-01'),"
						+ "(42,'D902','海州烟花','零售','（苏）YHLS[2023]CZX海州区0001号','80','320706','32070602',null)",
				"insert into 烟花爆竹许可文书(id,申请表id,单位代码,文书名称,申请书类型,字,编号) values"
						+ "(1,41,'D901','受理通知书','烟花爆竹零售首次申请','2024','20240099')");
		// Licence 41 stores only 123 as its number. The shown number takes the notice's 字 value
		// 2024 into the brackets, the district name 海州区, and the last four digits 0099 of the
		// notice's 编号 20240099.
		FireworksActivity licence = start(FireworksActivity.class, "id", "41");
		assertEquals("烟花爆竹经营（零售）许可证", text(licence, R.id.zslx));
		assertEquals("（苏）YHLS[2024]CZX海州区0099号", text(licence, R.id.zsbh));
		assertEquals("连云烟花", text(licence, R.id.dwmc));
		// The stored quantity 50 is shown with the unit 箱 added.
		assertEquals("50箱", text(licence, R.id.xzcfl));
		assertEquals("2025-01-01", text(licence, R.id.yxq));

		// Licence 42 has no notice, and its stored number is already complete, so it is shown
		// exactly as stored.
		licence = start(FireworksActivity.class, "id", "42");
		assertEquals("（苏）YHLS[2023]CZX海州区0001号", text(licence, R.id.zsbh));
	}
}
