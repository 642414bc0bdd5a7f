/*
 * Opens the 应急管理 tile from the home screen and checks its two pages. The knowledge button leads to
 * the safety-knowledge menu, shown by its title. The expert button fills an expandable list with
 * fixed groups; the test checks one group's name, its member count and its first member's labelled
 * fields.
 */
package com.veltavio.lygsafe.universal.yjgl;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;

import com.veltavio.lygsafe.AppTest;
import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.universal.safe.activity.ScAqjsActivity;
import com.veltavio.lygsafe.universal.yjgl.activity.ScYingjiManageActivity;

/** Home tile 应急管理: its knowledge page and its expert page. */
public class YingjiManageTest extends AppTest {
	/**
	 * Reads a TextView's text inside a row or window by id.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void theKnowledgePageOpensTheSafetyKnowledgeMenu() {
		ScYingjiManageActivity yjgl = open(home(), R.id.yjgl, ScYingjiManageActivity.class);
		ScAqjsActivity menu = open(yjgl, R.id.lin_aqzs01, ScAqjsActivity.class);
		// The title is read from the window's decor view, which holds the menu's whole layout.
		assertEquals("安全技术和知识", text(menu.getWindow().getDecorView(), R.id.common_title));
	}

	@Test
	public void theExpertPageListsTheExpertGroupsAndTheirMembers() {
		ScYingjiManageActivity yjgl = open(home(), R.id.yjgl, ScYingjiManageActivity.class);
		// The expert list is filled only after this button is tapped.
		click(yjgl.findViewById(R.id.test_image01));
		ExpandableListAdapter experts = ((ExpandableListView) yjgl.findViewById(R.id.yj_expand)).getExpandableListAdapter();
		// Six groups, with group 1 holding 16 experts.
		assertEquals(6, experts.getGroupCount());
		assertEquals("冶金专家组", text(experts.getGroupView(1, false, null, null), R.id.txt_yizj));
		assertEquals(16, experts.getChildrenCount(1));
		View member = experts.getChildView(1, 0, false, null, null);
		assertEquals("专家16", text(member, R.id.txt_name));
		// Each member field keeps its label prefix, e.g. 单位：, 职务： and 专业：, in the displayed text.
		assertEquals("单位：江苏沙钢集团有限公司", text(member, R.id.txt_company));
		assertEquals("职务：钢板总厂厂长", text(member, R.id.txt_position));
		assertEquals("专业：轧钢", text(member, R.id.txt_special));
	}
}
