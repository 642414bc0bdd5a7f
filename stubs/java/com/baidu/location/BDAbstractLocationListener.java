/*
 * Stand-in for BDAbstractLocationListener of the Baidu location SDK, which can't be had here
 * (a device location service). Only the member the app implements.
 */
package com.baidu.location;

/** Receives the position fixes that a LocationClient reports. */
public abstract class BDAbstractLocationListener {
	public abstract void onReceiveLocation(BDLocation location);
}
