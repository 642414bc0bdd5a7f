/*
 * Caches a row's looked-up child views in a SparseArray stored as the row's tag, so each id is
 * searched once per row view. The row's tag must not hold anything else.
 */
package com.veltavio.lygsafe.basepackage;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表行的控件缓存：同一行里按 id 取过的控件不再重复查找。
 */
public class ViewHolder {
	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		SparseArray<View> holder = (SparseArray<View>) view.getTag();
		if (holder == null) {
			holder = new SparseArray<View>();
			view.setTag(holder);
		}
		View child = holder.get(id);
		if (child == null) {
			child = view.findViewById(id);
			holder.put(id, child);
		}
		return (T) child;
	}
}
