/*
 * Tests the ID-card lookup tile of the 应急管理 tab. Three certificate rows are seeded, two of them
 * sharing one ID number. The test types that number into the tile's dialog, then checks the list
 * of the person's certificates and the page of one certificate. Finally it reopens the dialog with
 * a number that has no rows and expects the not-found toast.
 */
package com.veltavio.lygsafe.colsup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import com.veltavio.lygsafe.MainTabActivity;
import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.colsup.sfzsb.activity.ShenfenzhengshibieList_Activity;
import com.veltavio.lygsafe.colsup.sfzsb.activity.Shenfenzhengshibie_Activity;

import standin.SoapServer;

/** 身份证识别: the ID-card number typed in, the person's special-operation certificates, one certificate. */
public class CertificateTest extends ColsupTest {
	@Before
	public void certificates() throws Exception {
		// Rows 5 and 6 share an ID number, so the first lookup lists two certificates, electrical
		// work before welding. Row 7 has another number and must not appear.
		SoapServer.exec("spm3cz", "delete from 特种作业人员证书; insert into 特种作业人员证书(id,姓名,身份证,作业工种,证书编号,证书起始日期,证书终止日期,发证机关)"
				+ " values(5,'陈五','320706198001010012','电工作业','T001','2019-01-01','2025-01-01','连云港市应急管理局'),"
				+ "(6,'陈五','320706198001010012','焊接与热切割作业','T002','2020-03-01','2026-03-01','连云港市应急管理局'),"
				+ "(7,'林六','320706198501010013','高处作业','T003','2021-01-01','2027-01-01','海州区应急管理局')");
	}

	/** Types the number into the dialog of the 身份证识别 tile and opens the list it asks for. */
	private static ShenfenzhengshibieList_Activity certificatesOf(MainTabActivity menu, String number) {
		// Reads the most recent AlertDialog, so this must run right after the click that opened
		// it. The dialog's view is the EditText for the number.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(number);
		click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
		// Pressing the positive button must start the list activity, whose intent is then launched
		// to create it.
		return launch(ShenfenzhengshibieList_Activity.class, next(menu, ShenfenzhengshibieList_Activity.class));
	}

	@Test
	public void theNumberTypedInListsItsCertificatesWithTheirDetailsOrIsToldThereAreNone() {
		MainTabActivity menu = clickTile(R.id.sfzsb_layout);
		ShenfenzhengshibieList_Activity certificates = certificatesOf(menu, "320706198001010012");
		ListView list = (ListView) certificates.findViewById(R.id.listView);
		assertEquals("电工作业,焊接与热切割作业", rows(list, R.id.tv_tsgz));
		// Position 1 is the second certificate, T002, so the page shows that number and its dates.
		clickRow(list, 1);
		View detail = launch(Shenfenzhengshibie_Activity.class, next(certificates, Shenfenzhengshibie_Activity.class))
				.getWindow().getDecorView();
		assertEquals("陈五", text(detail, R.id.tv_xingming));
		assertEquals("T002", text(detail, R.id.tv_zhengshubianhao));
		assertEquals("2020-03-01", text(detail, R.id.tv_zhengshuqishishijian));
		assertEquals("2026-03-01", text(detail, R.id.tv_zhengshuzhongzhishijian));

		// The menu is the same activity as before, so clicking the tile again on its current tab
		// opens a fresh dialog for certificatesOf to pick up.
		click(currentTab(menu).getView().findViewById(R.id.sfzsb_layout));
		certificatesOf(menu, "320706199901010099");
		// The list still opens for a number with no rows; the empty result is reported as a toast.
		assertEquals("找不到此用户信息", toast());
	}
}
