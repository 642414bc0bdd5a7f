/*
 * Fills 共享文件 and checks the shared-files screen. The list shows files newest first in pages of
 * ten, and returns to its first page when the screen comes back. A download saves the file under
 * external storage, raises its download count, and opens the file with a view intent.
 * SoapServer.putFile supplies the bytes that the download receives.
 */
package com.veltavio.lygsafe.officalOA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.RefreshListView;
import com.veltavio.lygsafe.officalOA.document.File_Share_Activity;

import standin.SoapServer;

/** Shared files (tile 下载公文), newest first, downloaded from the stand-in and opened. */
public class SharedFilesTest extends OaTest {
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void sharedFilesListedNewestFirstTenAPageFromTheFirstOnReturn() throws Exception {
		StringBuilder rows = new StringBuilder("delete from 共享文件;");
		// Eleven files, 文件10 to 文件20, uploaded on May 10 to 20, so 文件20 is the newest and its size
		// is 20KB.
		for (int i = 10; i <= 20; i++) {
			rows.append("insert into 共享文件(文件名,上传时间,文件大小,上传者,下载次数,文件路径) values('文件" + i + ".doc','2024-05-" + i
					+ "','" + i + "KB','sun','0','/共享/文件" + i + ".doc');");
		}
		SoapServer.exec("spm3cz", rows.toString());
		File_Share_Activity files = tile(R.id.base_share_file, File_Share_Activity.class);
		RefreshListView list = (RefreshListView) page(files).findViewById(R.id.listView1);
		layOut(list);
		// The first page holds ten files plus the list's two extra rows, which leaves 文件10 for the
		// second page.
		assertEquals(10 + 2, list.getCount());
		View row = list.getChildAt(1);
		assertEquals("文件20.doc", text(row, R.id.file_name));
		assertEquals("2024-05-20", text(row, R.id.upload_time));
		assertEquals("20KB", text(row, R.id.file_size));
		assertEquals("sun", text(row, R.id.upload_user));
		// Reporting an idle scroll state loads the eleventh file.
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		idle();
		assertEquals(11 + 2, list.getCount());
		// After a pause and resume, the list is back to the first ten, starting again from 文件20.
		comeBack(files);
		layOut(list);
		assertEquals(10 + 2, list.getCount());
		assertEquals("文件20.doc", text(list.getChildAt(1), R.id.file_name));
	}

	@Test
	public void aFileIsDownloadedCountedAndOpened() throws Exception {
		// The download count starts at 2, so one download should make it 3.
		SoapServer.exec("spm3cz", "delete from 共享文件; insert into 共享文件(id,文件名,上传时间,下载次数,文件路径)"
				+ " values(5,'通知.doc','2024-05-01','2','/共享/通知.doc')");
		SoapServer.putFile("通知.doc", "内容".getBytes("UTF-8"));
		File_Share_Activity files = tile(R.id.base_share_file, File_Share_Activity.class);
		RefreshListView list = (RefreshListView) page(files).findViewById(R.id.listView1);
		layOut(list);
		// Row 1 is the only file, and its download button starts the download.
		click(list.getChildAt(1).findViewById(R.id.file_download));
		// The file is saved under lygsafe/文件共享 in external storage, using its 文件名 as the file
		// name.
		File saved = new File(Environment.getExternalStorageDirectory(), "lygsafe/文件共享/通知.doc");
		assertEquals("内容", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
		assertEquals("3", SoapServer.value("spm3cz", "select 下载次数 from 共享文件 where id=5"));
		Intent open = shadowOf(files).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		// The view intent's data URI ends with the file name in percent-encoded form.
		assertTrue(open.getData().toString().endsWith("%E9%80%9A%E7%9F%A5.doc"));
	}
}
