/*
 * Fills the 公文 tables with two documents sent by u9 and checks the official-document screens.
 * These cover the unread and read tabs, a document's page with attachments and readers, marking a
 * document read, forwarding it with an SMS, and paging through the filed tab. In the @Before data,
 * 安全检查通知 is unread for u7 because its 公文处理 is empty, while 防汛通知 is already read. unreadDocument
 * opens the unread document from its row and is shared by the reading and forwarding tests.
 */
package com.veltavio.lygsafe.officalOA;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashMap;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.RefreshListView;
import com.veltavio.lygsafe.officalOA.document.File_Pass_Activity;
import com.veltavio.lygsafe.officalOA.document.File_Send_Activity;
import com.veltavio.lygsafe.officalOA.document.File_Show_Activity;

import standin.SoapServer;

/** Official documents (tile 公文传阅): the unread, read and filed lists, a document's page, marking it read, forwarding it. */
public class DocumentsTest extends OaTest {
	@Before
	public void documents() throws Exception {
		SoapServer.exec("spm3cz", "delete from 公文; delete from 公文签收; delete from 公文附件; delete from 短信发送;"
				+ "insert into 公文(公文标题,发文单位,userid,录入日期) values('安全检查通知','市应急局','u9','2024-05-01');"
				+ "insert into 公文(公文标题,发文单位,userid,录入日期) values('防汛通知','市应急局','u9','2024-05-02')");
		// u7's receipt of 安全检查通知 has no 公文处理, so it counts as unread. The receipt for 32070001
		// gives that document a second reader, and the attachment row gives its page one
		// attachment.
		SoapServer.exec("spm3cz", "insert into 公文签收(公文id,发送人id,收件人id,发送日期,拟办意见) select id,'u9','u7','2024-05-03','请阅' from 公文 where 公文标题='安全检查通知';"
				+ "insert into 公文签收(公文id,发送人id,收件人id,发送日期,公文处理,查阅建议) select id,'u9','32070001','2024-05-03','已阅','同意' from 公文 where 公文标题='安全检查通知';"
				+ "insert into 公文签收(公文id,发送人id,收件人id,发送日期,公文处理) select id,'u9','u7','2024-05-04','已阅' from 公文 where 公文标题='防汛通知';"
				+ "insert into 公文附件(公文id,文件名称,文件路径) select id,'检查表.doc','/公文/检查表.doc' from 公文 where 公文标题='安全检查通知'");
		// Adds the sender u9, so the document's page can show the name sun.
		SoapServer.exec("admincz", "insert into UserInfo(UserID,UserName,AreaID,Department) values('u9','sun','3207','办公室')");
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The documents' list of a tab, laid out. */
	private static RefreshListView list(File_Pass_Activity documents) {
		RefreshListView list = (RefreshListView) page(documents).findViewById(R.id.flie_list);
		// A ListView only creates its row views during layout, so getChildAt returns nothing until
		// this has run.
		layOut(list);
		return list;
	}

	/** The unread document's page, as its row in the unread tab opens it. */
	private static File_Show_Activity unreadDocument() {
		File_Pass_Activity documents = tile(R.id.base_file, File_Pass_Activity.class);
		RefreshListView unread = list(documents);
		// The list counts two rows besides the data, and the data starts at index 1. One unread
		// document therefore gives 1 + 2.
		assertEquals(1 + 2, unread.getCount());
		assertEquals("安全检查通知", text(unread.getChildAt(1), R.id.file_name_txt));
		tap(unread, 1);
		Intent open = next(documents, File_Show_Activity.class);
		// The unread tab opens a document with flag "reading", and the read tab opens it with
		// "readed".
		assertEquals("reading", open.getStringExtra("flag"));
		return launch(File_Show_Activity.class, open);
	}

	@Test
	public void unreadDocumentShownWithAttachmentsAndReadersAndMarkedRead() {
		File_Show_Activity show = unreadDocument();
		View page = page(show);
		assertEquals("安全检查通知", text(page, R.id.file_name));
		assertEquals("sun", text(page, R.id.txt_send_people));
		assertEquals(1, ((ListView) page.findViewById(R.id.file_attachment_list)).getCount());
		ListView readers = (ListView) page.findViewById(R.id.file_people_listview);
		// The two readers are the two receipts of this document, for u7 and for 32070001.
		assertEquals(2, readers.getCount());
		type(page, R.id.ed_check_file, "已知悉");
		click(page.findViewById(R.id.btn_file_update));
		assertEquals("阅毕成功！", toast());
		// Only u7's 请阅 receipt changes: 公文处理 becomes 已阅 and 查阅建议 takes the typed text.
		assertEquals(Arrays.asList("已阅|已知悉"), query("spm3cz", "公文处理+'|'+查阅建议", "公文签收 where 收件人id='u7' and 拟办意见='请阅'"));
	}

	@Test
	public void readTabListsOnlyTheReadDocuments() {
		File_Pass_Activity documents = tile(R.id.base_file, File_Pass_Activity.class);
		((TabHost) documents.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		idle();
		RefreshListView read = list(documents);
		// Only 防汛通知, u7's receipt marked 已阅, appears in the read tab.
		assertEquals(1 + 2, read.getCount());
		assertEquals("防汛通知", text(read.getChildAt(1), R.id.file_name_txt));
		tap(read, 1);
		assertEquals("readed", next(documents, File_Show_Activity.class).getStringExtra("flag"));
	}

	@Test
	public void documentForwardedToAColleagueWithAnSmsReminder() throws Exception {
		// staff() provides the department and the colleagues that the forward screen's tree lists.
		staff();
		File_Show_Activity show = unreadDocument();
		type(page(show), R.id.ed_check_file, "请办理");
		// The forward button passes the typed opinion on as readAdvice, and the send screen shows
		// it prefilled.
		click(page(show).findViewById(R.id.btn_file_show));
		Intent forward = next(show, File_Send_Activity.class);
		assertEquals("请办理", forward.getStringExtra("readAdvice"));
		File_Send_Activity send = launch(File_Send_Activity.class, forward);
		View people = department((ListView) page(send).findViewById(R.id.treeview));
		assertEquals("请办理", text(people, R.id.edit_file_send));
		// Row 1 of the department's people is zhang, 32070002.
		tap((ListView) people.findViewById(R.id.file_send_listview), 1);
		click(people.findViewById(R.id.btn_file_send));
		assertEquals("转发成功！", toast());
		// Forwarding creates a receipt from u7 to zhang with 发送类型 转发, and an SMS row addressed to
		// zhang's mobile.
		assertEquals(Arrays.asList("u7|请办理|转发"), query("spm3cz", "发送人id+'|'+拟办意见+'|'+发送类型", "公文签收 where 收件人id='32070002'"));
		assertEquals(Arrays.asList("13900000002"), query("spm3cz", "接收人手机", "短信发送"));
	}

	@Test
	public void filedDocumentsKeepTheirIdsOnTheSecondPageAndStartAgainOnReturn() throws Exception {
		StringBuilder rows = new StringBuilder();
		// Inserts six documents entered by u7: five in June and 最早 in January. The first page
		// holds five documents, so 最早 only appears after the next page loads.
		for (int i = 1; i <= 5; i++) {
			rows.append("insert into 公文(公文标题,userid,录入日期) values('文" + i + "','u7','2024-06-0" + i + "');");
		}
		SoapServer.exec("spm3cz", rows.toString() + "insert into 公文(公文标题,userid,录入日期) values('最早','u7','2024-01-01')");
		File_Pass_Activity documents = tile(R.id.base_file, File_Pass_Activity.class);
		((TabHost) documents.findViewById(android.R.id.tabhost)).setCurrentTab(2);
		idle();
		RefreshListView filed = list(documents);
		assertEquals(5 + 2, filed.getCount());
		// Reporting an idle scroll state is what loads the next page here. The list is laid out
		// again afterwards, so the new row gets a view.
		filed.onScrollStateChanged(filed, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		idle();
		layOut(filed);
		assertEquals("最早", text(filed.getChildAt(6), R.id.file_name_txt));
		tap(filed, 6);
		Intent open = next(documents, File_Show_Activity.class);
		String id = query("spm3cz", "id", "公文 where 公文标题='最早'").get(0);
		// The opened intent carries the row's map, and its id is 最早's own id, which shows that
		// rows from the second page keep their ids.
		assertEquals(id, ((HashMap<?, ?>) open.getSerializableExtra("map")).get("id"));
		comeBack(documents);
		// After a pause and resume, the tab is back to its first page of five.
		assertEquals(5 + 2, list(documents).getCount());
	}
}
