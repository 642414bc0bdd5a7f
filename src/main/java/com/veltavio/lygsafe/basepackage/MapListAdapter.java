/*
 * Base for list adapters over a list of string maps. It keeps the caller's own list object, swaps
 * in an empty list for null, and answers count, item and id from it, using the row position as the
 * id.
 */
package com.veltavio.lygsafe.basepackage;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 以 List<HashMap<String, String>> 为数据的列表适配器的公共部分：
 * 保存调用方传入的同一个 list（上拉加载追加的数据也会显示），null 当作空集合。
 * 子类只写 getView；换数据后要刷新或回到顶部的，重写 changeData。
 */
public abstract class MapListAdapter extends BaseAdapter {
	protected List<HashMap<String, String>> list;

	protected MapListAdapter(List<HashMap<String, String>> list) {
		setList(list);
	}

	public void setList(List<HashMap<String, String>> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<HashMap<String, String>>();
		}
	}

	/**
	 * This only replaces the list and does not call notifyDataSetChanged.
	 */
	public void changeData(List<HashMap<String, String>> list) {
		setList(list);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public HashMap<String, String> getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
