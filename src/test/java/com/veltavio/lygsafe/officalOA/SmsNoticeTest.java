/*
 * Checks the SMS notice screens: writing a message, picking recipients in the department tree, and
 * the history of sent messages with its phone filter. The @Before empties 短信发送 and two related
 * tables, so each test sees only the rows it inserts.
 */
package com.veltavio.lygsafe.officalOA;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.RefreshListView;
import com.veltavio.lygsafe.officalOA.document.Dxfs_Activity;
import com.veltavio.lygsafe.officalOA.document.Dxfs_Send_Activity;

import standin.SoapServer;

/** SMS notices (tile 短信分享): written, sent to people chosen in the tree, and the history of those sent. */
public class SmsNoticeTest extends OaTest {
	@Before
	public void noneSent() throws Exception {
		SoapServer.exec("spm3cz", "delete from 短信发送; delete from 临时用户类别; delete from 单位概况");
	}

	@Test
	public void noticeToTwoPeopleLandsAsTwoRows() throws Exception {
		// li and zhang from staff() are the recipients picked in the tree.
		staff();
		Dxfs_Activity sms = tile(R.id.dxfs, Dxfs_Activity.class);
		type(page(sms), R.id.et_fsnr, "明天开会");
		click(page(sms).findViewById(R.id.bt_save));
		Intent next = next(sms, Dxfs_Send_Activity.class);
		// The signature passed on to the send screen is the user's name, wang.
		assertEquals("wang", next.getStringExtra("luokuan"));
		Dxfs_Send_Activity send = launch(Dxfs_Send_Activity.class, next);
		View people = department((ListView) page(send).findViewById(R.id.treeview));
		ListView list = (ListView) people.findViewById(R.id.file_send_listview);
		tap(list, 0);
		// Rows 0 and 1 pick li and zhang respectively.
		tap(list, 1);
		click(people.findViewById(R.id.bt_save));
		assertEquals("发送成功！", toast());
		// Each recipient gets one row, whose content is the platform prefix, the message and the
		// signature in brackets, entered by u7. Ordering by phone puts li first.
		assertEquals(Arrays.asList("13900000001|应急信息平台提醒：明天开会 [wang]|u7", "13900000002|应急信息平台提醒：明天开会 [wang]|u7"),
				query("spm3cz", "接收人手机+'|'+发送内容+'|'+录入用户", "短信发送 order by 接收人手机"));
	}

	@Test
	public void historyFilteredByPhone() throws Exception {
		// 甲 is u7's and has 状态 1, 乙 is u7's with no 状态, and 丙 belongs to u9.
		SoapServer.exec("spm3cz", "insert into 短信发送(发送内容,接收人手机,录入用户,生成日期,状态) values('甲','13900000001','u7','2024-05-01 08:00:00','1');"
				+ "insert into 短信发送(发送内容,接收人手机,录入用户,生成日期) values('乙','13900000002','u7','2024-05-02 08:00:00');"
				+ "insert into 短信发送(发送内容,接收人手机,录入用户,生成日期) values('丙','13900000003','u9','2024-05-03 08:00:00')");
		Dxfs_Activity sms = tile(R.id.dxfs, Dxfs_Activity.class);
		click(page(sms).findViewById(R.id.bt_dxAll));
		RefreshListView list = (RefreshListView) page(sms).findViewById(R.id.listView1);
		layOut(list);
		// Only u7's two messages are listed, and 乙, dated May 2, comes before 甲.
		assertEquals(2 + 2, list.getCount());
		assertEquals("乙", ((TextView) list.getChildAt(1).findViewById(R.id.txt_content)).getText().toString());
		// A message without 状态 shows as 未发送.
		assertEquals("未发送", ((TextView) list.getChildAt(1).findViewById(R.id.tv_state)).getText().toString());

		click(page(sms).findViewById(R.id.bt_shaixuan));
		View filter = popup();
		// "0001" matches part of 13900000001, so only 甲 stays, and it shows 已发送 with the date part
		// of its 生成日期.
		type(filter, R.id.et_phone, "0001");
		click(filter.findViewById(R.id.filter_sure));
		layOut(list);
		assertEquals(1 + 2, list.getCount());
		assertEquals("已发送", ((TextView) list.getChildAt(1).findViewById(R.id.tv_state)).getText().toString());
		assertEquals("2024-05-01", ((TextView) list.getChildAt(1).findViewById(R.id.scrq)).getText().toString());
	}
}
