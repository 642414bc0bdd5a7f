/*
 * Tests the administrative permit tiles. Each tile opens a query screen, whose query button opens
 * a list, and tapping a row opens a certificate detail. certificates is static and is also used by
 * YqydTest. It fills one current certificate of every kind for company 9001 and one expired
 * business certificate for company 9002. The first test walks seven tiles from a table of tile id,
 * list class, detail class and certificate number, then handles the training tile separately. The
 * second test checks the district and town spinners and the header row.
 */
package com.veltavio.lygsafe.crashManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.crashManager.accessInfo.AccesSsyxkInfoListActivity;
import com.veltavio.lygsafe.crashManager.accessInfo.AccessAqbzInfoListActivity;
import com.veltavio.lygsafe.crashManager.accessInfo.AccessAqbzzsDetailActivity;
import com.veltavio.lygsafe.crashManager.accessInfo.AccessFmksDetailActivity;
import com.veltavio.lygsafe.crashManager.accessInfo.AccessFmksListActivity;
import com.veltavio.lygsafe.crashManager.accessInfo.AccessInfoActivity;
import com.veltavio.lygsafe.crashManager.accessInfo.AccessInfoDetailActivity;
import com.veltavio.lygsafe.crashManager.accessInfo.AccessInfoListActivity;
import com.veltavio.lygsafe.crashManager.accessInfo.AccessInfoQueryActivity;
import com.veltavio.lygsafe.crashManager.accessInfo.AccessJypxzsDetailActivity;
import com.veltavio.lygsafe.crashManager.accessInfo.AccessJypxzsListActivity;
import com.veltavio.lygsafe.crashManager.accessInfo.AccessJypxzsQueryActivity;
import com.veltavio.lygsafe.crashManager.accessInfo.AccessScDetailActivity;
import com.veltavio.lygsafe.crashManager.accessInfo.AccessScxkListActivity;
import com.veltavio.lygsafe.crashManager.accessInfo.AccessSyDetailActivity;
import com.veltavio.lygsafe.crashManager.accessInfo.AccessYhbzDetailActivity;
import com.veltavio.lygsafe.crashManager.accessInfo.AccessYhbzListActivity;
import com.veltavio.lygsafe.crashManager.accessInfo.AccessZywsDetailActivity;
import com.veltavio.lygsafe.crashManager.accessInfo.AccessZywsListActivity;

import standin.SoapServer;

/** Administrative permits (综合监管 → 行政许可): eight tiles, one for each certificate table. */
public class PermitTest extends SupervisionTest {
	/** Company 9001 holds one current certificate of each kind; 9002 an expired one. */
	static void certificates() throws Exception {
		// End dates far in the future make the certificates of company 9001 current. Company
		// 9002's business certificate ended long ago, so queries that list only current
		// certificates leave it out.
		SoapServer.exec("spm3cz", "delete from 单位概况; delete from 经营证书信息; delete from 生产单位信息; delete from 非煤矿山;"
				+ " delete from 烟花爆竹登记表; delete from 职业危害许可证书; delete from 使用证书信息; delete from 安全生产标准化证书;"
				+ " delete from 教育培训证书;"
				+ " insert into 单位概况(单位代码,单位名称,所在区县,所在街道牌号,注册地址所在区县,注册地址所在街道牌号,注册地址)"
				+ " values('9001','港城化工有限公司','320706','32070601','320706','32070601','朝阳路1号'),"
				+ "('9002','海滨机械厂','320703',null,null,null,'海滨路2号');"
				+ " insert into 经营证书信息(id,单位代码,单位名称,登记编号,证书编号,证书状态,发证日期,有效期起始日,有效期终止日,发证机关,许可经营范围)"
				+ " values(1,'9001','港城化工有限公司','DJ-1','JY-1','现用证','2020-01-01','2020-01-01','2099-12-31','市应急管理局','汽油'),"
				+ "(2,'9002','海滨机械厂','DJ-2','JY-2','现用证','1998-01-01','1998-01-01','2001-12-31','市应急管理局','柴油');"
				+ " insert into 生产单位信息(id,单位代码,单位名称,证书编号,证书状态,发证日期,有效期起始日,有效期终止日,发证机关)"
				+ " values(1,'9001','港城化工有限公司','SC-1','现用证','2020-01-01','2020-01-01','2099-12-31','省应急管理厅');"
				+ " insert into 非煤矿山(id,单位代码,单位名称,所在区县,所在街道,证书状态,发证日期,起始日期,终止日期,安全生产许可证编号)"
				+ " values(1,'9001','港城化工有限公司','320706','32070601','现用证','2020-01-01','2020-01-01','2099-12-31','FM-1');"
				+ " insert into 烟花爆竹登记表(ID,单位代码,单位名称,证书状态,发证日期,有效期,许可证编号,存放量)"
				+ " values(1,'9001','港城化工有限公司','现用证','2020-01-01','2099-12-31','YH-1','100箱');"
				+ " insert into 职业危害许可证书(id,单位代码,单位名称,证书状态,生成日期,有效期起始,有效期终止,证书编号)"
				+ " values(1,'9001','港城化工有限公司','现用证','2020-01-01','2020-01-01','2099-12-31','ZY-1');"
				+ " insert into 使用证书信息(id,单位代码,单位名称,证书状态,发证日期,有效期起始日,有效期终止日,证书编号)"
				+ " values(1,'9001','港城化工有限公司','现用证','2020-01-01','2020-01-01','2099-12-31','SY-1');"
				+ " insert into 安全生产标准化证书(id,机构代码,企业名称,证书状态,发证日期,有效期限,标准化证书编号,标准化等级)"
				+ " values(1,'9001','港城化工有限公司','现用证','2020-01-01','2099-12-31','BZ-1','三级');"
				+ " insert into 教育培训证书(ID,单位代码,证书状态,姓名,身份证号,联系电话,工作单位,证号编号,发证日期,培训时间)"
				+ " values(1,'9001','现用证','周五','320700199001011234','13900000005','港城化工有限公司','PX-1','2020-01-01','2019-12-01')");
	}

	/**
	 * The per-test setup only calls the shared certificates fill.
	 */
	@Before
	public void rows() throws Exception {
		certificates();
	}

	@Test
	public void eachTileListsTheCurrentCertificatesAndShowsOne() {
		AccessInfoActivity permits = tile(R.id.xkInfo, AccessInfoActivity.class);
		// Each entry holds a tile id, the list screen its query opens, the detail screen a row
		// opens, and the certificate number that detail must show. Tile 7 is not in the table
		// because it has its own query and list screens and a name field.
		Object[][] tiles = {
				{ R.id.layout_xk1, AccessInfoListActivity.class, AccessInfoDetailActivity.class, "JY-1" },
				{ R.id.layout_xk2, AccessScxkListActivity.class, AccessScDetailActivity.class, "SC-1" },
				{ R.id.layout_xk3, AccessFmksListActivity.class, AccessFmksDetailActivity.class, "FM-1" },
				{ R.id.layout_xk4, AccessYhbzListActivity.class, AccessYhbzDetailActivity.class, "YH-1" },
				{ R.id.layout_xk5, AccessZywsListActivity.class, AccessZywsDetailActivity.class, "ZY-1" },
				{ R.id.layout_xk6, AccesSsyxkInfoListActivity.class, AccessSyDetailActivity.class, "SY-1" },
				{ R.id.layout_xk8, AccessAqbzInfoListActivity.class, AccessAqbzzsDetailActivity.class, "BZ-1" } };
		for (Object[] t : tiles) {
			// Each query is launched without filters. firstRow then requires exactly one row,
			// which for the business tile means the expired certificate of company 9002 is not
			// listed.
			Activity query = open(permits, (Integer) t[0], AccessInfoQueryActivity.class);
			Activity detail = firstRow(open(query, R.id.btnQuery, (Class<? extends Activity>) t[1]), (Class<? extends Activity>) t[2]);
			// The list class name is the assertion message, so a failure names the tile that
			// broke.
			assertEquals(t[1].toString(), t[3], text(detail, R.id.zsbh));
		}
		Activity query = open(permits, R.id.layout_xk7, AccessJypxzsQueryActivity.class);
		// The training certificates are searched by the holder's name, and a part of the name is
		// enough to find the one row.
		type(query, R.id.et_xm, "周");
		Activity person = firstRow(open(query, R.id.btnQuery, AccessJypxzsListActivity.class), AccessJypxzsDetailActivity.class);
		assertEquals("PX-1", text(person, R.id.txt_zsNumber));
		assertEquals("港城化工有限公司", text(person, R.id.txt_companyName));
	}

	@Test
	public void allDistrictsAfterATownListEveryCertificateAndTheHeaderRowOpensNothing() {
		Activity query = open(tile(R.id.xkInfo, AccessInfoActivity.class), R.id.layout_xk1, AccessInfoQueryActivity.class);
		// The spinners are set in order: district index 2, then town index 2, then district back
		// to index 0. Idle runs after each choice so that the town list can follow the district
		// before the next pick.
		for (int[] pick : new int[][] { { R.id.sp_szqx, 2 }, { R.id.sp_szxz, 2 }, { R.id.sp_szqx, 0 } }) {
			((Spinner) query.findViewById(pick[0])).setSelection(pick[1]);
			idle();
		}
		Activity found = open(query, R.id.btnQuery, AccessInfoListActivity.class);
		ListView list = (ListView) found.findViewById(R.id.listView);
		// After going back to all districts, the list still shows the one current business
		// certificate.
		assertEquals(1, rows(list).getCount());
		// Position 0 is the header row. Tapping it must start no activity.
		tapRow(list, 0);
		assertNull(shadowOf(found).getNextStartedActivity());
	}

	/** A list of one row, and the screen that its row opens. */
	private static <T extends Activity> T firstRow(Activity found, Class<T> detail) {
		ListView list = (ListView) found.findViewById(R.id.listView);
		assertEquals(found.getClass().toString(), 1, rows(list).getCount());
		// Position 1 is the first data row, and the detail screen is launched from the intent the
		// list started.
		tapRow(list, 1);
		return launch(detail, next(found, detail));
	}
}
