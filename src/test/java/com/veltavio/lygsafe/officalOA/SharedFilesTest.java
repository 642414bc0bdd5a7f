package com.veltavio.lygsafe.officalOA;

import static org.junit.Assert.assertEquals;

import android.view.View;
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
	public void sharedFilesListedNewestFirst() throws Exception {
		SoapServer.exec("spm3cz", "delete from 共享文件;"
				+ "insert into 共享文件(文件名,上传时间,文件大小,上传者,下载次数,文件路径) values('旧.doc','2024-01-01','12KB','sun','3','/共享/旧.doc');"
				+ "insert into 共享文件(文件名,上传时间,文件大小,上传者,下载次数,文件路径) values('新.pdf','2024-05-01','20KB','sun','0','/共享/新.pdf')");
		File_Share_Activity files = tile(R.id.base_share_file, File_Share_Activity.class);
		RefreshListView list = (RefreshListView) page(files).findViewById(R.id.listView1);
		layOut(list);
		assertEquals(2 + 2, list.getCount());
		View row = list.getChildAt(1);
		assertEquals("新.pdf", text(row, R.id.file_name));
		assertEquals("2024-05-01", text(row, R.id.upload_time));
		assertEquals("20KB", text(row, R.id.file_size));
		assertEquals("sun", text(row, R.id.upload_user));
	}
}
