/*
 * Holds one tree-list node: its text and depth, its own and parent ids, whether it has children
 * and whether it is expanded.
 */
package com.veltavio.lygsafe.officalOA.addresslist.treeview;

/**
 * 树形列表的一个节点（机构、区县、部门、乡镇等）
 */
public class Element {
	private String contentText;// 节点显示的文字
	private int level;// 层级，顶层为0
	private int id;// 节点id
	private int parendId;// 父节点id，顶层为-1
	private boolean hasChildren;// 是否有子节点
	private boolean isExpanded;// 是否已展开

	/**
	 * All fields except isExpanded are fixed here; the class has no setters for them.
	 */
	public Element(String contentText, int level, int id, int parendId,
			boolean hasChildren, boolean isExpanded) {
		this.contentText = contentText;
		this.level = level;
		this.id = id;
		this.parendId = parendId;
		this.hasChildren = hasChildren;
		this.isExpanded = isExpanded;
	}

	public String getContentText() {
		return contentText;
	}

	public int getLevel() {
		return level;
	}

	public int getId() {
		return id;
	}

	public int getParendId() {
		return parendId;
	}

	public boolean isHasChildren() {
		return hasChildren;
	}

	public boolean isExpanded() {
		return isExpanded;
	}

	/**
	 * The only mutable state, flipped when a node is expanded or collapsed so the adapter can
	 * choose its icon.
	 */
	public void setExpanded(boolean isExpanded) {
		this.isExpanded = isExpanded;
	}
}
