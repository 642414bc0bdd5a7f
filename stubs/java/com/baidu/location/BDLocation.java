/*
 * Stand-in for BDLocation of the Baidu location SDK, which can't be had here (a device
 * location service). Only the members the app calls. It holds a fix that was handed to it;
 * it never makes up coordinates.
 */
package com.baidu.location;

/** One position fix: longitude, latitude and the kind of fix (61 = GPS, 161 = network). */
public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final int locType;

	BDLocation(double latitude, double longitude, int locType) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.locType = locType;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public int getLocType() {
		return locType;
	}
}
