/*
 * Sets a ListView's height to its rows' summed measured heights plus the dividers between them, so
 * a list inside a scrolling container shows every row.
 */
package com.veltavio.lygsafe.basepackage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 放在滚动视图里的列表：按所有行的高度撑开列表。
 */
public class Utility {
	public static void setListViewHeightBaseOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// There is one divider fewer than rows. Three rows of 50 pixels with a 2-pixel divider
		// give 150 + 2 × 2 = 154, and no rows give 0.
		params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		listView.setLayoutParams(params);
	}
}
