/*
 * Drives the overview screen's scan button and ad-hoc photo report against one area with one
 * position (card K51) and its two checklist contents. scan() taps the button, feeds a generated QR
 * image to the capture screen's camera intent and passes the capture screen's result back to the
 * overview by hand. checklist() chains this into the checklist screen for K51. The tests check the
 * refusal of an unknown card and filtering by inspector identity. They also check the rows and
 * photos that a filled checklist and an ad-hoc report upload, and that the report screen lets go
 * of its location updates when destroyed.
 */
package com.veltavio.lygsafe.universal.xunjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ExpandableListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.universal.xunjian.activity.CaptureActivity;
import com.veltavio.lygsafe.universal.xunjian.activity.Xj_Temp_SspActivity;
import com.veltavio.lygsafe.universal.xunjian.activity.Xj_Tips_Activity;
import com.veltavio.lygsafe.universal.xunjian.activity.Yhpc_Activity;

import standin.SoapServer;

/** The overview's buttons: a scanned card opens its online checklist, which uploads its results; the ad-hoc photo report (随手拍). */
public class XjScanTest extends XjTest {
	@Before
	public void points() throws Exception {
		// Position 51 is the only one reachable by card; its two Contents rows become the
		// checklist's two items.
		SoapServer.exec("xj", "delete from Areas; delete from Positions; delete from Contents; delete from InspectionLogs;"
				+ " insert into Areas(ID,Name,DanWeiId) values(41,'一车间','C1');"
				+ " insert into Positions(ID,Name,AreaID,Enabled,CardID,sort) values(51,'配电房',41,'0','K51',1);"
				+ " insert into Contents(PositionID,positionChild,contentType) values(51,'电缆','0'),(51,'温度','1')");
	}

	/** Scans a card from the overview's button and hands its text back to the overview. */
	private static void scan(Xj_Tips_Activity tips, String card) {
		// The overview starts CaptureActivity and expects its result back.
		click(tips.findViewById(R.id.bt_erwmxj));
		Intent request = next(tips, CaptureActivity.class);
		// The request must mark the scan as online.
		assertEquals("online", request.getStringExtra("type"));
		CaptureActivity capture = launch(CaptureActivity.class, request);
		showQrCode(capture, card);
		// The capture screen's result is delivered to the overview by hand, with the original
		// request, and idle() runs the work queued by the result.
		shadowOf(tips).receiveResult(request, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		idle();
	}

	private static Yhpc_Activity checklist() {
		Xj_Tips_Activity tips = tab(Xj_Tips_Activity.class, "xjtipsPic");
		scan(tips, "K51");
		return launch(Yhpc_Activity.class, next(tips, Yhpc_Activity.class));
	}

	@Test
	public void aScannedCardOpensItsChecklistAndAnUnknownOneIsRefused() {
		Xj_Tips_Activity tips = tab(Xj_Tips_Activity.class, "xjtipsPic");
		// K99 matches no position, so the overview only shows a toast and starts nothing.
		scan(tips, "K99");
		assertEquals("未识别的卡片！", toast());
		assertNull(shadowOf(tips).getNextStartedActivity());

		Yhpc_Activity checklist = checklist();
		assertEquals("配电房", checklist.getIntent().getStringExtra("positionName"));
		ExpandableListView items = (ExpandableListView) checklist.findViewById(R.id.expandlistview);
		// One group per Contents row of position 51.
		assertEquals(2, items.getExpandableListAdapter().getGroupCount());
	}

	@Test
	public void anInspectorWithAnIdentityScansOnlyThePointsOfThatIdentity() throws Exception {
		// Inspector 21 gets identity 61 while all contents carry 62, so the first scan of K51
		// finds nothing for this inspector and is refused.
		SoapServer.exec("xj", "insert into Companies(danweiid,danweiName) values('C1','化工厂');"
				+ " update users set InspectIdentityID=61 where ID=21; update Contents set InspectIdentityID=62");
		Xj_Tips_Activity tips = tab(Xj_Tips_Activity.class, "xjtipsPic");
		scan(tips, "K51");
		assertEquals("未识别的卡片！", toast());
		// Once one content carries identity 61, the same card opens the checklist.
		SoapServer.exec("xj", "update Contents set InspectIdentityID=61 where positionChild='电缆'");
		scan(tips, "K51");
		next(tips, Yhpc_Activity.class);
	}

	@Test
	public void aFilledChecklistLandsAsInspectionLogsRowsAndItsPictureOnTheStandIn() throws Exception {
		Yhpc_Activity checklist = checklist();
		ExpandableListView items = (ExpandableListView) checklist.findViewById(R.id.expandlistview);
		// Answer 0 of the cable item is confirmed with no input.
		click(answer(items, item(items, "电缆"), 0).getButton(AlertDialog.BUTTON_POSITIVE));
		// Answer 1 of the temperature item needs a value, so an empty confirmation gives the
		// toast.
		click(answer(items, item(items, "温度"), 1).getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals("输入内容不能为空", toast());
		AlertDialog abnormal = answer(items, item(items, "温度"), 1);
		((EditText) abnormal.findViewById(R.id.enterData)).setText("85");
		click(abnormal.getButton(AlertDialog.BUTTON_POSITIVE));
		// The confirmed abnormal answer started the camera; takePhoto answers it and returns the
		// file name.
		String photo = takePhoto(checklist);

		// Removes the server's copy, so the check at the end proves the save uploaded it.
		SoapServer.file(photo).delete();
		click(checklist.findViewById(R.id.btn_save_check));
		assertEquals("上传成功!", toast());
		// Rows in id order: the normal item gets handleStatus 0 and file/no.jpeg; the abnormal one
		// gets its entered value, status 1 (the status the rectification tab lists first) and the
		// photo's path.
		assertEquals("电缆|正常|0|file/no.jpeg|21|C1, 温度|85|1|file/" + photo + "|21|C1", query(
				"select positionChild,childStatus,handleStatus,childImage,userid,DanWeiId from InspectionLogs order by id"));
		assertTrue(SoapServer.file(photo).length() > 1024);
	}

	@Test
	public void anAdHocPhotoReportNeedsItsPhotoAndLandsAsAHazard() throws Exception {
		Xj_Tips_Activity tips = tab(Xj_Tips_Activity.class, "xjtipsPic");
		click(tips.findViewById(R.id.bt_ssp));
		// Built with a controller so the test can pause, stop and destroy the screen at the end.
		ActivityController<Xj_Temp_SspActivity> screen = Robolectric.buildActivity(Xj_Temp_SspActivity.class, next(tips, Xj_Temp_SspActivity.class)).setup();
		Xj_Temp_SspActivity report = screen.get();
		idle();
		LocationManager places = (LocationManager) report.getSystemService(Context.LOCATION_SERVICE);
		// The screen's location client has registered one listener with the device's location
		// service.
		assertEquals(1, shadowOf(places).getLocationUpdateListeners().size());
		click(report.findViewById(R.id.dropview_image));
		// Picking popup item 0 sets the area stored in the row below.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(0);
		((EditText) report.findViewById(R.id.edit_position)).setText("配电房");
		((EditText) report.findViewById(R.id.edit_problem)).setText("灭火器过期");
		click(report.findViewById(R.id.btn_upload_recheck));
		// Uploading before a photo is taken is refused.
		assertEquals("请先拍照！", toast());
		click(report.findViewById(R.id.btn_Check));
		String photo = takePhoto(report);
		SoapServer.file(photo).delete();
		click(report.findViewById(R.id.btn_upload_recheck));
		assertEquals("上传成功!", toast());
		// An ad-hoc report is stored as a fixed 临时检查项 item with handleStatus 1, so it appears as a
		// hazard waiting for assignment.
		assertEquals("zhang|21|一车间|配电房|临时检查项|灭火器过期|1|C1|file/" + photo, query("select userName,userid,area,positionName,"
				+ "positionChild,childStatus,handleStatus,DanWeiId,childImage from InspectionLogs"));
		assertTrue(SoapServer.file(photo).length() > 1024);
		// Tearing the screen down must stop its location client, leaving no listener registered.
		screen.pause().stop().destroy();
		assertTrue(shadowOf(places).getLocationUpdateListeners().isEmpty());
	}
}
