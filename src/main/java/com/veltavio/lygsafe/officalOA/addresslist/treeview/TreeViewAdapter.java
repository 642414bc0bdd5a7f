/*
 * Feeds a ListView with tree nodes shown as a flat, indented list. elements is the list actually
 * displayed and drives getCount, getItem and getView. elementsData is only held and returned
 * through a getter, so code outside this class can rebuild elements from it. Indentation grows
 * with each node's level, and nodes with children show an up or down icon depending on isExpanded.
 */
package com.veltavio.lygsafe.officalOA.addresslist.treeview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.ViewHolder;

import java.util.ArrayList;

/**
 * 树形列表的适配器：按层级缩进，有子节点的显示展开/收起图标
 */
public class TreeViewAdapter extends BaseAdapter {
	private ArrayList<Element> elements;// 界面上显示的节点
	private ArrayList<Element> elementsData;// 全部节点（数据源）
	private LayoutInflater inflater;
	private int paddingBase;// 顶层的左边距（像素）
	private int indentionBase;// 每一级的缩进（像素）

	public TreeViewAdapter(ArrayList<Element> elements,
			ArrayList<Element> elementsData, LayoutInflater inflater) {
		this.elements = elements;
		this.elementsData = elementsData;
		this.inflater = inflater;
		// Converts the 10dp and 20dp bases to pixels once. At density 2.0, paddingBase is 20 and
		// indentionBase is 40.
		float density = inflater.getContext().getResources().getDisplayMetrics().density;
		paddingBase = (int) (10 * density);
		indentionBase = (int) (20 * density);
	}

	public ArrayList<Element> getElements() {
		return elements;
	}

	public ArrayList<Element> getElementsData() {
		return elementsData;
	}

	@Override
	public int getCount() {
		return elements.size();
	}

	@Override
	public Object getItem(int position) {
		return elements.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they change whenever elements is rebuilt.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, so every row property below is set on every call to clear
		// values left by an earlier node.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.treeview_item, parent, false);
		}
		ImageView disclosureImg = ViewHolder.get(convertView, R.id.disclosureImg);
		TextView contentText = ViewHolder.get(convertView, R.id.contentText);

		Element element = elements.get(position);
		// Example at density 2.0: a level-2 node gets a left padding of 20 + 40 × 2 = 100 px; top,
		// right and bottom padding are kept.
		int level = element.getLevel();
		// 按层级缩进
		convertView.setPadding(paddingBase + indentionBase * level, convertView.getPaddingTop(),
				convertView.getPaddingRight(), convertView.getPaddingBottom());
		contentText.setText(element.getContentText());
		if (element.isHasChildren()) {
			disclosureImg.setVisibility(View.VISIBLE);
			if (element.isExpanded()) {
				// item_up marks an expanded node and item_down a collapsed one.
				disclosureImg.setImageResource(R.drawable.item_up);
			} else {
				disclosureImg.setImageResource(R.drawable.item_down);
			}
		} else {
			// INVISIBLE rather than GONE keeps the icon's space, so leaf text lines up with text
			// in rows that show an icon.
			disclosureImg.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}
