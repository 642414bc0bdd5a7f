/*
 * Stand-in for LocationClientOption of the Baidu location SDK, which can't be had here (a
 * device location service). Only the members the app calls; the options are only kept,
 * the stand-in LocationClient reads none of them.
 */
package com.baidu.location;

/** Settings of a LocationClient. */
public class LocationClientOption {
	/** Location mode; the app asks for Hight_Accuracy (the SDK's own spelling). */
	public enum LocationMode {
		Hight_Accuracy
	}

	LocationMode locationMode;
	String coorType;
	int scanSpan;
	boolean openGps;
	boolean locationNotify;
	boolean ignoreKillProcess;
	boolean ignoreCacheException;
	int wifiCacheTimeOut;
	boolean enableSimulateGps;

	public LocationClientOption() {
	}

	public void setLocationMode(LocationMode mode) {
		this.locationMode = mode;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setLocationNotify(boolean locationNotify) {
		this.locationNotify = locationNotify;
	}

	public void setIgnoreKillProcess(boolean ignoreKillProcess) {
		this.ignoreKillProcess = ignoreKillProcess;
	}

	/** Capital S, as in the SDK. */
	public void SetIgnoreCacheException(boolean ignoreCacheException) {
		this.ignoreCacheException = ignoreCacheException;
	}

	public void setWifiCacheTimeOut(int wifiCacheTimeOut) {
		this.wifiCacheTimeOut = wifiCacheTimeOut;
	}

	public void setEnableSimulateGps(boolean enableSimulateGps) {
		this.enableSimulateGps = enableSimulateGps;
	}
}
