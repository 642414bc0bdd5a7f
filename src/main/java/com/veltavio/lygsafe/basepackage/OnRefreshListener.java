/*
 * Callback interface with two no-argument methods, one for refreshing and one for loading more.
 */
package com.veltavio.lygsafe.basepackage;

public interface OnRefreshListener {
	public void onRefresh();
	public void onLoadMoring();
}
