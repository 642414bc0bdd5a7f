/*
 * Tests the hazardous-process list of a company record and the detail of one process. The list is
 * started with the record id and the company code. It must show only the processes of that record
 * and company, with the process name taken from the catalogue and the substances of each process.
 * The detail screen shows yes for the major-hazard flag and reveals its substance list on a button
 * tap. The test also covers leaving before the list loads and a process with no record whose
 * attachment link can only toast.
 */
package com.veltavio.lygsafe.crashManager.honest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.veltavio.lygsafe.R;

import java.util.Arrays;

/** A list with its detail: the record's hazardous processes (HGGYInfo) and one process (HGGYInfo1). */
public class HazardousProcessTest extends RecordTest {
	@Test
	public void listsTheCompanysProcessesWithTheirSubstancesAndOpensOne() throws Exception {
		// Catalogue ids 5 and 6 name the processes. Rows 26 and 27 belong to record 901 and
		// company D901, and row 28 to another company. Both substance rows point at process 26.
		rows(new String[] { "企业一表单式重点监管危化工艺", "重点监管危险化工工艺目录", "企业一表单式生产场所存放物质信息" },
				"insert into 重点监管危险化工工艺目录 values(5,'氯化工艺'),(6,'硝化工艺')",
				"insert into 企业一表单式重点监管危化工艺(id,企业一表单式id,单位代码,单元名称,重点监管工艺,是否构成重大危险源,重大危险源等级,"
						+ "[单元内主要装置、设施及生产（储存） 规模]) values(26,901,'D901','氯化车间',5,'1','一级','年产5万吨'),"
						+ "(27,901,'D901','硝化车间',6,'0',null,null),(28,901,'D902','别家车间',5,'0',null,null)",
				"insert into 企业一表单式生产场所存放物质信息 values(1,26,'D901','液氯','1吨','2吨'),(2,26,'D901','氯苯','3吨','4吨')");
		HGGYInfoActivity processes = start(HGGYInfoActivity.class, "id", "901", "dwdm", "D901");
		// rowTexts joins the given fields of each row with a slash. Process 27 is listed before
		// 26, its catalogue id 6 is shown as 硝化工艺, and the substances of 26 are joined with a
		// semicolon after each name. Row 28 of the other company is left out.
		assertEquals(Arrays.asList("硝化车间/硝化工艺/", "氯化车间/氯化工艺/液氯;氯苯;"),
				rowTexts(processes, R.id.lv_hggy, R.id.gydymc, R.id.zdjggy, R.id.sjwhp));

		// In this list position 1 is the second row, 氯化车间, so there is no header row ahead of the
		// data here.
		tapRow(processes, R.id.lv_hggy, 1);
		HGGYInfo1Activity process = launch(HGGYInfo1Activity.class, next(processes, HGGYInfo1Activity.class));
		assertEquals("氯化车间", text(process, R.id.gydymc));
		assertEquals("氯化工艺", text(process, R.id.zdjggy));
		// The stored flag 1 is shown as 是.
		assertEquals("是", text(process, R.id.sfgczdwxy));
		assertEquals("一级", text(process, R.id.zdwxydj));
		assertEquals("年产5万吨", text(process, R.id.scgm));
		// The substance block appears only after the button is tapped, and it lists both
		// substances with their two amounts.
		click(process.findViewById(R.id.btn_sjwhp));
		assertTrue(shown(process, R.id.ll_sjwhp));
		assertEquals(Arrays.asList("液氯/1吨/2吨", "氯苯/3吨/4吨"), rowTexts(process, R.id.lv_sjwhp, R.id.zcwz, R.id.ccl, R.id.zdccl));

		// Left before its list loads, the screen shows no warning.
		leaveBeforeLoad(HGGYInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), HGGYInfoActivity.class)
				.putExtra("id", "999").putExtra("dwdm", "D999"));
	}

	@Test
	public void theAttachmentLinkOfAProcessWithoutRecordSaysItCannotDownload() {
		// No process has id 999, so the attachment link has no file path and tapping it shows the
		// cannot-download toast.
		HGGYInfo1Activity process = start(HGGYInfo1Activity.class, "id", "999");
		click(process.findViewById(R.id.pmt));
		assertEquals("文件路径错误，无法提供下载", toast());
	}
}
