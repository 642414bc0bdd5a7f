/*
 * Walks the patrol flow from the home tile. After an inspection login, the start screen syncs the
 * point data and reads cards through CaptureActivity: first the inspector's (IdentityCard P21),
 * then a point's (CardID K51). It then opens Xj_DataAActivity with that point's checklist. Answers
 * wait in the local jcInfo table, counted by queued(), until an upload from the checklist or the
 * start screen sends them to InspectionLogs. The ad-hoc report (Xj_Tmep_CheckActivity) needs a
 * sync, a photo and the device location for its coordinates.
 */
package com.veltavio.lygsafe.universal.xunjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.veltavio.lygsafe.MainActivity;
import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.universal.xunjian.activity.CaptureActivity;
import com.veltavio.lygsafe.universal.xunjian.activity.Xj_DataAActivity;
import com.veltavio.lygsafe.universal.xunjian.activity.Xj_StartActivity;
import com.veltavio.lygsafe.universal.xunjian.activity.Xj_Tmep_CheckActivity;
import com.veltavio.lygsafe.universal.xunjian.dao.DBHelper;

import standin.SoapServer;

/** The daily patrol (home tile 日常巡检): sync, the inspector's and the point's cards, the offline checklist, the ad-hoc report, the uploads. */
public class XjPatrolTest extends XjTest {
	@Before
	public void points() throws Exception {
		// Position 51 carries coordinates 119.2/34.6 and two Contents rows, one per checklist
		// group; user 21 gets the inspector card P21.
		SoapServer.exec("xj", "delete from Areas; delete from Positions; delete from Contents; delete from InspectionLogs;"
				+ " update users set IdentityCard='P21' where ID=21;"
				+ " insert into Areas(ID,Name,DanWeiId) values(41,'一车间','C1');"
				+ " insert into Positions(ID,Name,AreaID,Enabled,CardID,sort,Longitude,Latitude,isTemp) values(51,'配电房',41,'0','K51',1,'119.2','34.6','1');"
				+ " insert into Contents(PositionID,positionChild,contentType) values(51,'电缆','0'),(51,'温度','1')");
	}

	/** The start screen from the home tile, after an inspection login. */
	private static Xj_StartActivity unsynced() {
		// The return value is not used; what the start screen needs is the login hub() performs.
		hub();
		MainActivity home = home();
		click(home.findViewById(R.id.rcxj));
		Intent intent = next(home, Xj_StartActivity.class);
		assertEquals("handMove", intent.getStringExtra("enterType"));
		return launch(Xj_StartActivity.class, intent);
	}

	/** The start screen, synced. */
	private static Xj_StartActivity start() {
		Xj_StartActivity start = unsynced();
		// xj_cstb runs the sync; unsynced() leaves it out so a test can see the screen without
		// synced data.
		click(start.findViewById(R.id.xj_cstb));
		assertEquals("同步成功!", toast());
		return start;
	}

	/** A card read through the start screen's QR button. */
	private static void card(Activity start, String card) {
		click(start.findViewById(R.id.xj_ewmxj));
		Intent request = next(start, CaptureActivity.class);
		CaptureActivity capture = launch(CaptureActivity.class, request);
		showQrCode(capture, card);
		// The result CaptureActivity sets is handed back to the start screen by hand, since the
		// test drives the two activities separately. idle() then lets the start screen finish
		// handling it.
		shadowOf(start).receiveResult(request, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		idle();
	}

	private static Xj_DataAActivity checklist() {
		Xj_StartActivity start = start();
		// The inspector's card must come before the point's, so checklist() reads them in that
		// order.
		card(start, "P21");
		card(start, "K51");
		return launch(Xj_DataAActivity.class, next(start, Xj_DataAActivity.class));
	}

	/** The rows that wait in the local queue. */
	private static int queued(Activity screen) {
		// A count of zero means every queued answer was uploaded and removed.
		Cursor rows = new DBHelper(screen, "jcInfo").getReadableDatabase().rawQuery("select * from jcInfo", null);
		int count = rows.getCount();
		rows.close();
		return count;
	}

	@Test
	public void theInspectorsCardThenAPointsCardOpenItsOfflineChecklist() {
		Xj_StartActivity start = start();
		// A point card before any inspector card is refused, and so is the unknown card X00.
		card(start, "K51");
		assertEquals("请先刷巡检人员卡！", toast());
		card(start, "X00");
		assertEquals("未识别的卡片！", toast());
		card(start, "P21");
		assertEquals("巡检人：张三", ((TextView) start.findViewById(R.id.txt_xj_men)).getText().toString());
		card(start, "K51");
		Intent intent = next(start, Xj_DataAActivity.class);
		assertEquals("配电房", intent.getStringExtra("positionName"));
		// The jd extra carries the point's Longitude as a double, 119.2.
		assertEquals(119.2, intent.getDoubleExtra("jd", 0), 0);
		Xj_DataAActivity checklist = launch(Xj_DataAActivity.class, intent);
		assertEquals(2, ((ExpandableListView) checklist.findViewById(R.id.expandlistview)).getExpandableListAdapter().getGroupCount());
	}

	@Test
	public void aFilledChecklistQueuesAndUploadsWithItsPicture() throws Exception {
		Xj_DataAActivity checklist = checklist();
		ExpandableListView items = (ExpandableListView) checklist.findViewById(R.id.expandlistview);
		// Answer 0 marks 电缆 normal; answer 1 marks 温度 abnormal and takes a typed value.
		click(answer(items, item(items, "电缆"), 0).getButton(AlertDialog.BUTTON_POSITIVE));
		AlertDialog abnormal = answer(items, item(items, "温度"), 1);
		((EditText) abnormal.findViewById(R.id.enterData)).setText("85, fan's off");
		click(abnormal.getButton(AlertDialog.BUTTON_POSITIVE));
		String photo = takePhoto(checklist);
		assertEquals(2, queued(checklist));

		// The server copy of the photo is deleted before the upload, so the size check at the end
		// proves this upload wrote it.
		SoapServer.file(photo).delete();
		click(checklist.findViewById(R.id.btn_save_check));
		assertEquals("上传成功!", toast());
		assertEquals(0, queued(checklist));
		// the SMS box stays ticked: after the normal item, the abnormal one is still sent (issendMessage 1)
		assertEquals("张三|21|一车间|配电房|电缆|正常|0|0|C1|119.2|34.6, 张三|21|一车间|配电房|温度|85, fan's off|1|1|C1|119.2|34.6", query("select userName,userid,area,"
				+ "positionName,positionChild,childStatus,handleStatus,issendMessage,DanWeiId,jd,wd from InspectionLogs order by id"));
		// More than 1024 bytes rules out an empty or truncated file.
		assertTrue(SoapServer.file(photo).length() > 1024);
	}

	@Test
	public void theQueueUploadsFromTheStartScreenAndEmpties() {
		Xj_DataAActivity checklist = checklist();
		ExpandableListView items = (ExpandableListView) checklist.findViewById(R.id.expandlistview);
		click(answer(items, item(items, "电缆"), 0).getButton(AlertDialog.BUTTON_POSITIVE));
		// Leaving the checklist returns to the start screen with the answer still queued.
		click(checklist.findViewById(R.id.left_btn));
		Xj_StartActivity start = launch(Xj_StartActivity.class, next(checklist, Xj_StartActivity.class));
		click(start.findViewById(R.id.xj_xjsjsc));
		assertEquals("上传成功!", toast());
		assertEquals(0, queued(start));
		// An answer without a photo is stored with childImage file/no.jpeg.
		assertEquals("电缆|正常|file/no.jpeg", query("select positionChild,childStatus,childImage from InspectionLogs"));
	}

	@Test
	public void anAdHocReportBeforeTheFirstSyncAsksForItsUnit() {
		open(unsynced(), R.id.xj_lsjc, Xj_Tmep_CheckActivity.class);
		// Before the first sync no company is known, so the report screen refuses with 无所属企业！.
		assertEquals("无所属企业！", toast());
	}

	@Test
	public void anAdHocReportIsRefusedWithoutItsPhotoAndUploadsWithPhotoAndPlace() throws Exception {
		// Location permissions are granted before the report screen starts so it can read a
		// location. The simulated fix 119.3/34.7 differs from the point's 119.2/34.6, which shows
		// the report stores the device location.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		Xj_StartActivity start = start();
		card(start, "P21");
		Xj_Tmep_CheckActivity report = open(start, R.id.xj_lsjc, Xj_Tmep_CheckActivity.class);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLongitude(119.3);
		here.setLatitude(34.7);
		shadowOf((LocationManager) report.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		idle();

		click(report.findViewById(R.id.dropview_image));
		// Item 0 of the drop-down picks the area, which the uploaded row shows as 一车间.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(0);
		((EditText) report.findViewById(R.id.edit_position)).setText("配电房");
		((EditText) report.findViewById(R.id.edit_problem)).setText("地面积水");
		click(report.findViewById(R.id.btn_Check));
		Intent camera = shadowOf(report).getNextStartedActivity();
		// A cancelled camera queues nothing: without a photo the report is not stored.
		shadowOf(report).receiveResult(camera, Activity.RESULT_CANCELED, null);
		idle();
		assertEquals(0, queued(report));

		click(report.findViewById(R.id.btn_Check));
		String photo = takePhoto(report);
		assertEquals("提交成功！", toast());
		SoapServer.file(photo).delete();
		click(report.findViewById(R.id.btn_upload_recheck));
		assertEquals("上传成功!", toast());
		assertEquals(0, queued(report));
		// The ad-hoc item is stored as 临时检查项 with handleStatus and checkType 1, the device
		// coordinates, and the photo name under file/.
		assertEquals("张三|21|一车间|配电房|临时检查项|地面积水|1|1|C1|119.3|34.7|file/" + photo, query("select userName,userid,area,positionName,"
				+ "positionChild,childStatus,handleStatus,checkType,DanWeiId,jd,wd,childImage from InspectionLogs"));
		assertTrue(SoapServer.file(photo).length() > 1024);
	}
}
