package com.veltavio.lygsafe.universal.xunjian;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import com.veltavio.lygsafe.AppTest;
import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.universal.xunjian.activity.Xj_Manager_InfoActivity;
import com.veltavio.lygsafe.universal.xunjian.dao.WjSoapTool;

import standin.SoapServer;

/** The inspection screens: an inspector of company C1 and the ways through its screens. */
public abstract class XjTest extends AppTest {
	@Before
	public void inspector() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		SoapServer.exec("xj", "delete from users; delete from depts; delete from Companies; insert into depts(ID,Name,DanWeiId) values(31,'安全科','C1');"
				+ " insert into users(ID,Name,Password,DanWeiId,DeptID,CellPhone,ChineseName) values(21,'zhang','pw2','C1',31,'13800000021','张三')");
	}

	/**
	 * The device's media scanner, at its edge: Android has it scan each file:// picture that an app of
	 * target 28 hands the camera, and hands the camera the content address it answers; here that address
	 * holds the file's path, which the camera of these tests writes.
	 */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String path, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, new Uri.Builder().scheme("content").authority(MediaStore.AUTHORITY).path(path).build());
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	/** The login dialog of the home tile 巡检信息, filled in and confirmed. */
	protected static AlertDialog xjLogIn(Activity home, String name, String password) {
		click(home.findViewById(R.id.rcxj_info));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.com_account)).setText(name);
		((EditText) dialog.findViewById(R.id.com_password)).setText(password);
		click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
		return dialog;
	}

	/** The hub, reached from the home screen through the login. */
	protected static Xj_Manager_InfoActivity hub() {
		Activity home = home();
		xjLogIn(home, "zhang", "pw2");
		return launch(Xj_Manager_InfoActivity.class, next(home, Xj_Manager_InfoActivity.class));
	}

	/** The intent of one of the hub's tabs (Robolectric's TabActivity keeps its tabs in a TabHost of its own). */
	protected static Intent tab(TabActivity hub, String tag) {
		return shadowOf(shadowOf(hub.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
	}

	/** The screen of one of the hub's tabs. */
	protected static <T extends Activity> T tab(Class<T> type, String tag) {
		Intent intent = tab(hub(), tag);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return launch(type, intent);
	}


	/** The rows that the inspection service answers a query with, each as its column values joined by '|'. */
	protected static String query(String sql) {
		SoapObject table = WjSoapTool.getSoapTool().getConnect(sql, RuntimeEnvironment.getApplication().getString(R.string.xjurl));
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < table.getPropertyCount(); i++) {
			SoapObject row = (SoapObject) table.getProperty(i);
			StringBuilder values = new StringBuilder();
			for (int k = 0; k < row.getPropertyCount(); k++) {
				values.append(k > 0 ? "|" : "").append(row.getProperty(k));
			}
			rows.add(values.toString());
		}
		return String.join(", ", rows);
	}

	/** The camera: it writes a photo where the screen's capture intent asks and comes back; the photo's file name. */
	protected static String takePhoto(Activity screen) throws Exception {
		Intent capture = shadowOf(screen).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		BufferedImage image = new BufferedImage(240, 320, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 320; y++) {
			for (int x = 0; x < 240; x++) {
				image.setRGB(x, y, (x * 7 + y * 13) % 255 << 8 | x % 255);
			}
		}
		ImageIO.write(image, "jpeg", new File(output.getPath()));
		shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
		idle();
		return output.getLastPathSegment();
	}

	/** Shows a card's QR code to the scan screen's camera: the picture that the camera hands back holds it. */
	protected static void showQrCode(Activity capture, String text) {
		Intent camera = shadowOf(capture).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		try {
			BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
			BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
			for (int y = 0; y < 200; y++) {
				for (int x = 0; x < 200; x++) {
					image.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
				}
			}
			ImageIO.write(image, "png", new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		shadowOf(capture).receiveResult(camera, Activity.RESULT_OK, null);
		idle();
	}

	/** Picks an answer of a checklist item and opens its dialog. */
	protected static AlertDialog answer(ExpandableListView checklist, int item, int answer) {
		checklist.expandGroup(item);
		checklist.performItemClick(null, checklist.getFlatListPosition(ExpandableListView.getPackedPositionForChild(item, answer)), 0);
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The place of a checklist item, by its name. */
	protected static int item(ExpandableListView checklist, String name) {
		for (int i = 0; i < checklist.getExpandableListAdapter().getGroupCount(); i++) {
			View group = checklist.getExpandableListAdapter().getGroupView(i, false, null, checklist);
			if (name.equals(((TextView) group.findViewById(R.id.childPoint)).getText().toString())) {
				return i;
			}
		}
		throw new AssertionError("no item " + name);
	}

	/** Taps a row of a list (below its header rows). */
	protected static void clickRow(ListView list, int row) {
		list.performItemClick(null, row + list.getHeaderViewsCount(), 0);
		idle();
	}

	/** Chooses an entry of a drop-down list. */
	protected static void select(AdapterView<?> spinner, int position) {
		spinner.setSelection(position);
		spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
		idle();
	}
}
