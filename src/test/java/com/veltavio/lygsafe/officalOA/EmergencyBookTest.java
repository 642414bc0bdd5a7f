/*
 * Seeds six organisations in the emergency phone book and checks paging by five, searching by
 * name, and calling a person from an organisation's popup. The steps of the single test build on
 * each other in order: the search narrows the same list that was paged, and the row it finds opens
 * the popup. Only the sixth organisation, 人民医院, has contact numbers and a person.
 */
package com.veltavio.lygsafe.officalOA;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.RefreshListView;
import com.veltavio.lygsafe.officalOA.addresslist.Emergency_bookActivity;

import standin.SoapServer;

/** The emergency phone book (tile 应急通信录): organisations five a page, searched, and their people called. */
public class EmergencyBookTest extends OaTest {
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void organisationsSearchedPagedAndTheirPeopleCalled() throws Exception {
		StringBuilder rows = new StringBuilder("delete from 应急通讯录机构; delete from 应急通讯录机构联系方式; delete from 应急通讯录机构人员;");
		// Organisations 1 to 5 fill the first page exactly, so 人民医院 with 序号 6 is the only one on
		// the second.
		for (int i = 1; i <= 5; i++) {
			rows.append("insert into 应急通讯录机构(机构名称,序号) values('救援队" + i + "'," + i + ");");
		}
		rows.append("insert into 应急通讯录机构(机构名称,序号) values('人民医院',6);");
		SoapServer.exec("spm3cz", rows.toString());
		// Each insert finds the organisation by 序号=6 and attaches two numbers and one person,
		// zhou, to it.
		SoapServer.exec("spm3cz", "insert into 应急通讯录机构联系方式(机构ID,类型,号码,序号) select id,'电话','0518-1',1 from 应急通讯录机构 where 序号=6;"
				+ "insert into 应急通讯录机构联系方式(机构ID,类型,号码,序号) select id,'电话','0518-2',2 from 应急通讯录机构 where 序号=6;"
				+ "insert into 应急通讯录机构人员(机构ID,姓名,职务,办公电话,手机号,序号) select id,'zhou','院长','','13900000006',1 from 应急通讯录机构 where 序号=6");

		Emergency_bookActivity book = tile(R.id.emergency_contacts, Emergency_bookActivity.class);
		RefreshListView list = (RefreshListView) page(book).findViewById(R.id.flie_list);
		layOut(list);
		// The first page holds five organisations, plus the list's two extra rows.
		assertEquals(5 + 2, list.getCount());
		// Reporting an idle scroll state loads the second page, which brings the count to 6 + 2.
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		idle();
		assertEquals(6 + 2, list.getCount());

		type(page(book), R.id.ed_fileName, "医院");
		click(page(book).findViewById(R.id.img_btn_search_file));
		layOut(list);
		// Searching for 医院 leaves 人民医院 as the only organisation.
		assertEquals(1 + 2, list.getCount());
		View row = list.getChildAt(1);
		assertEquals("人民医院", text(row, R.id.txt_jg_name));
		// The two numbers fill the row's two contact fields in 序号 order.
		assertEquals("0518-1", text(row, R.id.txt_jg_contact));
		assertEquals("0518-2", text(row, R.id.txt_jg_contact2));

		tap(list, 1);
		// Tapping the organisation shows a popup that lists its people.
		ListView people = (ListView) popup().findViewById(R.id.address_listview);
		View man = people.getChildAt(0);
		assertEquals("zhou", text(man, R.id.man_name));
		man.findViewById(R.id.man_mobilePhone).performClick();
		// The call starts only after the confirmation dialog is answered, and it goes to zhou's
		// mobile.
		confirm();
		Intent call = shadowOf(book).getNextStartedActivity();
		assertEquals("android.intent.action.CALL", call.getAction());
		assertEquals("tel:13900000006", call.getDataString());
	}
}
