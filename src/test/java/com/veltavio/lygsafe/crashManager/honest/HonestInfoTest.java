/*
 * Checks that the company record screen fills its fields and lists from the spm3cz rows, and that
 * it starts the right sub-screens with the right extras. The first test seeds every table in
 * TABLES and starts HonestInfoActivity with id 901. It checks the screen's texts, visibility and
 * list rows, then taps buttons and rows and reads each started intent through next(). The second
 * test empties only the main table and starts the screen with an id that has no row.
 */
package com.veltavio.lygsafe.crashManager.honest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import com.veltavio.lygsafe.R;

import java.util.Arrays;

/** One company's record (HonestInfoActivity, as the search's row tap starts it) and the sub-screens it opens. */
public class HonestInfoTest extends RecordTest {
	/**
	 * Every table the first test reads; rows() deletes from each of them before inserting, so rows
	 * left by other tests cannot add entries to the lists checked here.
	 */
	static final String[] TABLES = { "企业一表单式", "单位概况", "区县代码", "街道代码", "村代码", "国民经济行业分类", "企业一表单式一厂多照", "教育培训证书",
			"企业一表单式证书备案", "v_yabazm", "职业危害准予备案回执", "安全生产标准化证书", "化工生产企业主要负责人安全生产履职情况报告", "企业一表单式审核记录", "企业一表单式危化品" };

	@Test
	public void showsTheRecordAndOpensItsSubScreens() throws Exception {
		rows(TABLES,
				"insert into 企业一表单式(id,单位代码,单位名称,证书状态,企业地址所在区县,企业地址所在街道,企业地址所在村委,企业地址,所属行业大类,"
						+ "监管行业大类,监管行业小类,是否存在危化品储罐,是否涉及可燃粉尘,是否涉及危险工艺,是否列入化工行业) values(901,'D901','连云化工','现用证',"
						+ "'320703','32070301','3207030101','海连路1号','C','危化,工贸','化工;冶金','1','0','1','1')",
				"insert into 单位概况(单位代码,主管单位序列号) values('D901','Z1')", "insert into 区县代码(区县代码,名称,序号,地市代码) values('320703','连云区',1,'3207')",
				"insert into 街道代码(街道代码,区县代码,名称,序号) values('32070301','320703','海州湾街道',1)", "insert into 村代码(村代码,名称) values('3207030101','一村')",
				"insert into 国民经济行业分类(代码,名称) values('C','制造业')",
				"insert into 教育培训证书(id,单位代码,姓名,证号编号,资格类型,考核日期,证书状态) values(31,'Z1','王五','HG001','主要负责人',GETDATE(),'现用证')",
				"insert into 企业一表单式证书备案(id,企业一表单式id,证书名称) values(41,901,'烟花爆竹经营（零售）许可证')",
				"insert into v_yabazm values(1,'D901','连','2024','12','2024000077',GETDATE(),'现用证')",
				"insert into 安全生产标准化证书(id,机构代码,标准化证书编号,所属行业,证书状态) values(51,'D901','BZH-9','危化','现用证')",
				"insert into 企业一表单式审核记录 values(1,901,'赵审','2024-06-01','通过')",
				"insert into 企业一表单式危化品(id,企业一表单式id,危化品名称,危化品类别) values(61,901,'甲醇','易燃液体')");
		HonestInfoActivity record = start(HonestInfoActivity.class, "id", "901");

		assertEquals("连云化工", text(record, R.id.qymc));
		// The address joins the district, street and village names looked up by code in their
		// tables, then the stored street address: 连云区 + 海州湾街道 + 一村 + 海连路1号.
		assertEquals("连云区海州湾街道一村海连路1号", text(record, R.id.qydz));
		assertEquals("制造业", text(record, R.id.hydl));
		// The two comma- and semicolon-separated fields are paired by position: 危化 goes with 化工,
		// and 工贸 goes with 冶金.
		assertEquals(Arrays.asList("危化/化工", "工贸/冶金"), rowTexts(record, R.id.lv_jghyfl, R.id.jghydl, R.id.jghyxl));
		// '1' in 是否存在危化品储罐 gives 是 and shows the tank block, while '0' in 是否涉及可燃粉尘 gives 否 and
		// hides the dust block.
		assertEquals("是", text(record, R.id.sfcg));
		assertTrue(shown(record, R.id.cgxx));
		assertEquals("否", text(record, R.id.sfkrfc));
		assertFalse(shown(record, R.id.krfcxx));
		// The certificate row is stored under Z1, the 主管单位序列号 that 单位概况 gives for D901, and not
		// under D901 itself.
		assertEquals(Arrays.asList("王五/HG001"), rowTexts(record, R.id.lv_zyfzrzs, R.id.zyfzr_name, R.id.zyfzr_zsbh));
		assertEquals(Arrays.asList("烟花爆竹经营（零售）许可证"), rowTexts(record, R.id.lv_xzxkzz, R.id.xklx));
		// The filing number is built from the parts of the v_yabazm row: '连' and '2024' form the
		// prefix, and '12' is followed by the last digits 00077 of '2024000077'.
		assertEquals(Arrays.asList("连安预案备(2024)1200077"), rowTexts(record, R.id.lv_yjgl, R.id.babh1));
		assertEquals(Arrays.asList("危化/BZH-9"), rowTexts(record, R.id.lv_zsxx, R.id.hy, R.id.zsbh));
		assertEquals(Arrays.asList("赵审/2024-06-01/通过"), rowTexts(record, R.id.lv_shjg, R.id.shry, R.id.shsj, R.id.shjg));

		// The process screen receives both the record id and its 单位代码.
		click(record.findViewById(R.id.hggyxx));
		Intent processes = next(record, HGGYInfoActivity.class);
		assertEquals("901", processes.getStringExtra("id"));
		assertEquals("D901", processes.getStringExtra("dwdm"));
		click(record.findViewById(R.id.jsylxx));
		assertEquals("901", next(record, JSYLInfoActivity.class).getStringExtra("id"));
		// Each row tap passes the id of the tapped row in its own table (31, 41 or 51), not the
		// record's id 901.
		tapRow(record, R.id.lv_zyfzrzs, 0);
		assertEquals("31", next(record, CertificateActivity.class).getStringExtra("id"));
		tapRow(record, R.id.lv_zsxx, 0);
		assertEquals("51", next(record, ZSXXInfoActivity.class).getStringExtra("id"));
		tapRow(record, R.id.lv_xzxkzz, 0);
		assertEquals("41", next(record, FireworksActivity.class).getStringExtra("id"));
		assertEquals("是", text(record, R.id.sfrlryy));
		click(record.findViewById(R.id.sfrlryy));
		// The chemicals screen is launched from the captured intent, so its list can be read on a
		// screen of its own.
		YYHGInfoActivity chemicals = launch(YYHGInfoActivity.class, next(record, YYHGInfoActivity.class));
		assertEquals(Arrays.asList("甲醇/易燃液体"), rowTexts(chemicals, R.id.lv_yyhg, R.id.whpmc, R.id.whplb));
	}

	@Test
	public void anUnknownRecordIsReported() throws Exception {
		// With the main table empty, id 902 finds no row, and the screen shows the same toast it
		// uses for a network error.
		rows(new String[] { "企业一表单式" });
		start(HonestInfoActivity.class, "id", "902");
		assertEquals("无数据或网络异常！", toast());
	}
}
