package com.veltavio.lygsafe.officalOA;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import org.junit.Test;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.RefreshListView;
import com.veltavio.lygsafe.officalOA.document.File_Share_Activity;

import standin.SoapServer;

/**
 * Shared files (tile 下载公文), newest first. The download icon saves under R.string.sdcard_file, a literal
 * /sdcard path (the host's own disk here), so no test taps it.
 */
public class SharedFilesTest extends OaTest {
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void sharedFilesListedNewestFirstTenAPageFromTheFirstOnReturn() throws Exception {
		StringBuilder rows = new StringBuilder("delete from 共享文件;");
		for (int i = 10; i <= 20; i++) {
			rows.append("insert into 共享文件(文件名,上传时间,文件大小,上传者,下载次数,文件路径) values('文件" + i + ".doc','2024-05-" + i
					+ "','" + i + "KB','sun','0','/共享/文件" + i + ".doc');");
		}
		SoapServer.exec("spm3cz", rows.toString());
		File_Share_Activity files = tile(R.id.base_share_file, File_Share_Activity.class);
		RefreshListView list = (RefreshListView) page(files).findViewById(R.id.listView1);
		layOut(list);
		assertEquals(10 + 2, list.getCount());
		View row = list.getChildAt(1);
		assertEquals("文件20.doc", text(row, R.id.file_name));
		assertEquals("2024-05-20", text(row, R.id.upload_time));
		assertEquals("20KB", text(row, R.id.file_size));
		assertEquals("sun", text(row, R.id.upload_user));
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		idle();
		assertEquals(11 + 2, list.getCount());
		comeBack(files);
		layOut(list);
		assertEquals(10 + 2, list.getCount());
		assertEquals("文件20.doc", text(list.getChildAt(1), R.id.file_name));
	}
}
