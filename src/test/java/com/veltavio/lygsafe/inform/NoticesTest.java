package com.veltavio.lygsafe.inform;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.RefreshListView;
import com.veltavio.lygsafe.inform.news.Inform_Announce_Activity;
import com.veltavio.lygsafe.inform.news.Inform_Announce_AddActivity;

import standin.SoapServer;

/** Notices (办公OA tile 新闻资讯): browse, filter and open them; publish one to the levels the user may reach. */
public class NoticesTest extends InformScreens {
	@Before
	public void rows() throws Exception {
		users("u1,li,3207,安监局,13900000001");
		SoapServer.exec("spm3cz", "delete from ggl;"
				+ " insert into ggl(标题,公告栏,areaid,信息来源,添加人员,日期,类型) values('汛期检查通知','<p>各单位</p>','市,区','市局','u1','2026-06-02','通知');"
				+ " insert into ggl(标题,公告栏,areaid,信息来源,添加人员,日期,类型) values('乡镇会议','<p>镇</p>','乡镇','镇办','u1','2026-06-03','通知');"
				+ " insert into ggl(标题,公告栏,areaid,信息来源,添加人员,日期,类型) values('年度考核公示','<p>名单</p>','市','市局','u1','2026-06-01','公示公告')");
	}

	private Inform_Announce_Activity notices() {
		// The notices tile is on the menu's second tab, index 1.
		return tile(menu("li"), 1, R.id.news_information, Inform_Announce_Activity.class);
	}

	private static String title(View page, int i) {
		ListView list = (ListView) page.findViewById(R.id.infrom_list);
		// Item i + 1 is read so that the list's header row is skipped.
		return (String) ((java.util.Map<?, ?>) list.getAdapter().getItem(i + 1)).get("title");
	}

	@Test
	public void cityUserSeesTheCityNoticesNewestFirstFiltersThemByTitleAndOpensOne() {
		View page = page(notices());
		// Only 2 of the 3 seeded notices are shown, because 乡镇会议 is addressed only to 乡镇. Of the
		// two, the newer one comes first.
		assertEquals(2, rows(page, R.id.infrom_list));
		assertEquals("汛期检查通知", title(page, 0));
		assertEquals("年度考核公示", title(page, 1));

		click(page.findViewById(R.id.bt_shaixuan));
		View filter = popup();
		set(filter, R.id.et_title, "考核");
		click(filter.findViewById(R.id.filter_sure));
		// Filtering by 考核 leaves only 年度考核公示.
		assertEquals(1, rows(page, R.id.infrom_list));

		tapRow(page, R.id.infrom_list, 0);
		// Tapping a notice opens its content in a popup, not a new screen.
		View content = popup();
		assertEquals("年度考核公示", ((TextView) content.findViewById(R.id.txt_title)).getText().toString());
		assertEquals("市局", ((TextView) content.findViewById(R.id.txt_infromsource)).getText().toString());
	}

	@Test
	public void publishingNeedsTheUsersOwnLevelAndStoresTheNoticeForTheChosenLevels() throws Exception {
		Inform_Announce_Activity notices = notices();
		Inform_Announce_AddActivity add = open(notices, page(notices), R.id.bt_add, Inform_Announce_AddActivity.class);
		set(add.getWindow().getDecorView(), R.id.et_pb_titile, "防汛值班");
		set(add.getWindow().getDecorView(), R.id.et_inform_content, "请各单位值班");
		set(add.getWindow().getDecorView(), R.id.et_inform_source, "办公室");
		((Spinner) add.findViewById(R.id.sp_inform_type)).setSelection(1);
		((CheckBox) add.findViewById(R.id.cb_xz)).setChecked(true);
		click(add.findViewById(R.id.btn_submit));
		// A city user who publishes only to 乡镇 is refused, because the user's own level 市 must be
		// among the targets.
		assertEquals("市局用户必选[市]作为发布对象！", toast());

		((CheckBox) add.findViewById(R.id.cb_sj)).setChecked(true);
		click(add.findViewById(R.id.btn_submit));
		confirm();
		assertEquals("发布成功！", toast());
		next(add, Inform_Announce_Activity.class);
		// The chosen levels are stored comma-joined in areaid, the publisher by user id, and
		// spinner entry 1 as the type 公示公告.
		assertEquals("市,乡镇|办公室|u1|公示公告", one("spm3cz", "select areaid||'|'||信息来源||'|'||添加人员||'|'||类型 from ggl where 标题='防汛值班'"));
	}

	@Test
	public void loadingMoreKeepsTheTitleFilter() throws Exception {
		for (int i = 1; i <= 6; i++) {
			SoapServer.exec("spm3cz", "insert into ggl(标题,公告栏,areaid,信息来源,添加人员,日期,类型) values('考核" + i + "','x','市','市局','u1','2026-05-0" + i + "','通知')");
		}
		View page = page(notices());
		click(page.findViewById(R.id.bt_shaixuan));
		View filter = popup();
		set(filter, R.id.et_title, "考核");
		click(filter.findViewById(R.id.filter_sure));
		RefreshListView list = (RefreshListView) page.findViewById(R.id.infrom_list);
		// The filter matches 7 notices (年度考核公示 and 考核1 to 考核6), and the first page shows 5 of
		// them.
		assertEquals(5, rows(page, R.id.infrom_list));
		shadowOf(list).populateItems();
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		idle();
		// Loading more fetches the remaining 2 with the filter still applied, so the oldest, 考核1,
		// is last, at index 6.
		assertEquals(7, rows(page, R.id.infrom_list));
		assertEquals("考核1", title(page, 6));
	}

	@Test
	public void closingTheFilterWithoutConfirmingKeepsThePaging() throws Exception {
		for (int i = 1; i <= 9; i++) {
			SoapServer.exec("spm3cz", "insert into ggl(标题,公告栏,areaid,信息来源,添加人员,日期,类型) values('通知" + i + "','x','市','市局','u1','2026-05-0" + i + "','通知')");
		}
		View page = page(notices());
		RefreshListView list = (RefreshListView) page.findViewById(R.id.infrom_list);
		// The user sees 11 notices (2 seeded plus 9 added), shown 5 to a page; after one
		// load-more, 10 are shown.
		assertEquals(5, rows(page, R.id.infrom_list));
		shadowOf(list).populateItems();
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		idle();
		assertEquals(10, rows(page, R.id.infrom_list));
		click(page.findViewById(R.id.bt_shaixuan));
		// popup_goods_noview closes the filter without confirming it, and the next load must
		// continue from the current page rather than starting over.
		click(popup().findViewById(R.id.popup_goods_noview));
		shadowOf(list).populateItems();
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		idle();
		// The third page adds only the last notice, 通知1, giving 11 rows, with 通知1 at index 10.
		assertEquals(11, rows(page, R.id.infrom_list));
		assertEquals("通知1", title(page, 10));
	}
}
