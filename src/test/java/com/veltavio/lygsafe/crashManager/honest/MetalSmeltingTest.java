/*
 * Checks the metal smelting page opened with a record id and 单位代码. One test fills all three tables
 * and expects the lists and the gas-work block to be shown. The other leaves out product and
 * equipment rows and sets the gas-work flag to '0', and expects 无 and hidden blocks.
 */
package com.veltavio.lygsafe.crashManager.honest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.veltavio.lygsafe.R;

import java.util.Arrays;

/** A single page: the record's metal smelting (JSYLInfo), with its products, equipment and gas work. */
public class MetalSmeltingTest extends RecordTest {
	static final String[] TABLES = { "企业一表单式是否涉及金属冶炼", "企业一表单金属冶炼主要产品", "企业一表单式金属冶炼主要设备" };

	@Test
	public void showsProductsEquipmentAndTheGasWorkBlock() throws Exception {
		// The values fill the table's columns in order; the '1' flags are expected to show 是 and
		// to open the gas-work block with its staff count 5.
		rows(TABLES, "insert into 企业一表单式是否涉及金属冶炼 values(34,901,'钢铁','转炉炼钢','1','1','10','5','3')",
				"insert into 企业一表单金属冶炼主要产品 values(1,901,'钢坯','100万吨')",
				"insert into 企业一表单式金属冶炼主要设备 values(1,901,'转炉','120t','2','2010')");
		JSYLInfoActivity page = start(JSYLInfoActivity.class, "id", "901", "dwdm", "D901");
		assertEquals("钢铁", text(page, R.id.hyfl));
		assertEquals("转炉炼钢", text(page, R.id.zyscgy));
		assertEquals(Arrays.asList("钢坯/100万吨"), rowTexts(page, R.id.lv_zycpxx, R.id.cpmc, R.id.ncl));
		assertEquals(Arrays.asList("转炉/120t/2/2010"), rowTexts(page, R.id.lv_zysbxx, R.id.sbm, R.id.sbxh, R.id.sl, R.id.gznf));
		assertEquals("是", text(page, R.id.sfczmqzy));
		assertTrue(shown(page, R.id.ll_sfmqzy));
		assertEquals("是", text(page, R.id.sfmqfhz));
		assertEquals("5", text(page, R.id.zyry));
	}

	@Test
	public void withoutProductsEquipmentOrGasWorkItSaysSo() throws Exception {
		// There are no product or equipment rows for 902, and the gas-work flag is '0', with nulls
		// after it.
		rows(TABLES, "insert into 企业一表单式是否涉及金属冶炼 values(35,902,'有色','电解','0',null,null,null,null)");
		JSYLInfoActivity page = start(JSYLInfoActivity.class, "id", "902", "dwdm", "D902");
		// An empty list shows 无 in its label and hides its block.
		assertEquals("无", text(page, R.id.zycpxx));
		assertFalse(shown(page, R.id.ll_zycpxx));
		assertEquals("无", text(page, R.id.zysbxx));
		assertEquals("否", text(page, R.id.sfczmqzy));
		assertFalse(shown(page, R.id.ll_sfmqzy));
	}
}
