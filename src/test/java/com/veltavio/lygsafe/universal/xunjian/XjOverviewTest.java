/*
 * Seeds the xj tables with three areas, three positions, four content items and three logs. Two
 * logs are stamped with the server's getdate(), so they fall on today, and one is dated 5 March
 * 2024. Xj_Tips_Activity shows a grid of points, each a HashMap rendered by row() as name,
 * checked/total items and problem count. Tapping a point opens Xj_Chck_Position_InfoActivity with
 * its logs, a log opens Xj_Check_Position_DetailInfoActivity, and back returns to the point's
 * logs. The filter popup narrows the grid by area and date range.
 */
package com.veltavio.lygsafe.universal.xunjian;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.universal.xunjian.activity.Xj_Chck_Position_InfoActivity;
import com.veltavio.lygsafe.universal.xunjian.activity.Xj_Check_Position_DetailInfoActivity;
import com.veltavio.lygsafe.universal.xunjian.activity.Xj_Tips_Activity;

import standin.SoapServer;

/** The hub's first tab: today's overview per inspection point, its filter, a point's logs and a log's detail. */
public class XjOverviewTest extends XjTest {
	@Before
	public void points() throws Exception {
		// Position 53 is disabled (Enabled '1') and area 43 belongs to C2, so the grid below holds
		// only 配电房 and 仓库.
		SoapServer.exec("xj", "delete from Areas; delete from Positions; delete from Contents; delete from InspectionLogs;"
				+ " insert into Areas(ID,Name,DanWeiId) values(41,'一车间','C1'),(42,'二车间','C1'),(43,'外厂','C2');"
				+ " insert into Positions(ID,Name,AreaID,Enabled,CardID) values(51,'配电房',41,'0','K51'),(52,'仓库',42,'0','K52'),(53,'停用点',41,'1','K53');"
				+ " insert into Contents(PositionID,positionChild,contentType) values(51,'电缆','0'),(51,'开关','0'),(51,'温度','1'),(52,'货架','0');"
				+ " insert into InspectionLogs(id,userName,userid,area,positionName,positionChild,childStatus,childImage,checkPositionTime,handleStatus,DanWeiId)"
				+ " values(501,'张三','21','一车间','配电房','电缆','正常','file/a.jpeg',getdate(),'0','C1'),"
				+ "(502,'张三','21','一车间','配电房','开关','外壳破损','file/b.jpeg',getdate(),'1','C1'),"
				+ "(503,'张三','21','二车间','仓库','货架','倾斜','file/c.jpeg','2024-03-05 09:00:00','1','C1')");
	}

	private static String row(GridView grid, int i) {
		@SuppressWarnings("unchecked")
		HashMap<String, String> point = (HashMap<String, String>) grid.getAdapter().getItem(i);
		// For example, a point with two of three items checked today and one problem reads "配电房
		// 2/3 1".
		return point.get("positionName") + " " + point.get("checkItem") + "/" + point.get("totalItem") + " " + point.get("problemItem");
	}

	@Test
	public void todaysOverviewCountsEachPointAndOpensItsLogsAndALogsDetail() {
		Xj_Tips_Activity tips = tab(Xj_Tips_Activity.class, "xjtipsPic");
		GridView grid = (GridView) tips.findViewById(R.id.xj_gridview);
		assertEquals(2, grid.getAdapter().getCount());
		// 配电房 has three Contents rows and two of today's logs, 501 and 502, of which only 502
		// reports a fault. 仓库's only log, 503, is not from today, so it reads 0/1 0.
		assertEquals("配电房 2/3 1", row(grid, 0));
		assertEquals("仓库 0/1 0", row(grid, 1));

		// A null view is enough because the click is identified by position 0, 配电房.
		grid.performItemClick(null, 0, 0);
		Xj_Chck_Position_InfoActivity logs = launch(Xj_Chck_Position_InfoActivity.class, next(tips, Xj_Chck_Position_InfoActivity.class));
		ListView list = (ListView) logs.findViewById(R.id.xj_check_info_list);
		// The list adapter counts header and footer views, so they are subtracted to leave the two
		// logs of 配电房.
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		// Row 0 is the 开关 log (502), so the detail shows its fault text and its photo as a URL
		// under the files path.
		clickRow(list, 0);
		Xj_Check_Position_DetailInfoActivity detail = launch(Xj_Check_Position_DetailInfoActivity.class,
				next(logs, Xj_Check_Position_DetailInfoActivity.class));
		assertEquals("开关", ((TextView) detail.findViewById(R.id.txt_xj_child)).getText().toString());
		assertEquals("外壳破损", ((TextView) detail.findViewById(R.id.txt_xj_content)).getText().toString());
		assertEquals("http://127.0.0.1:8089/files/file/b.jpeg", ((GridView) detail.findViewById(R.id.xj_photo_grid)).getAdapter().getItem(0));
		click(detail.findViewById(R.id.left_btn));
		// The back button starts the log list again, carrying positionName so the list reopens on
		// 配电房.
		assertEquals("配电房", next(detail, Xj_Chck_Position_InfoActivity.class).getStringExtra("positionName"));
	}

	@Test
	public void filterByAreaAndTimeRange() {
		Xj_Tips_Activity tips = tab(Xj_Tips_Activity.class, "xjtipsPic");
		click(tips.findViewById(R.id.bt_shaixuan));
		View filter = popup();
		Spinner area = (Spinner) filter.findViewById(R.id.xj_area);
		assertEquals(3, area.getAdapter().getCount());
		select(area, 2);
		((EditText) filter.findViewById(R.id.ed_start_date)).setText("2024-03-05");
		((EditText) filter.findViewById(R.id.ed_end_date)).setText("2024-03-06");
		click(filter.findViewById(R.id.filter_sure));
		GridView grid = (GridView) tips.findViewById(R.id.xj_gridview);
		assertEquals(1, grid.getAdapter().getCount());
		// Area index 2 and the range 2024-03-05 to 2024-03-06 leave only 仓库, now counting log 503
		// as its one checked and faulty item.
		assertEquals("仓库 1/1 1", row(grid, 0));
	}
}
