/*
 * Stand-in for LocationClient of the Baidu location SDK, which can't be had here (a device
 * location service with its own positioning servers). Only the members the app calls.
 * It has no positioning of its own: on start() it hands on the last fix that the device's
 * own location service (android.location.LocationManager) already holds, as it is (WGS-84,
 * not converted to the coordinate type asked for), and reports nothing when the device holds
 * none or the app may not read it. It never makes up coordinates and sends no periodic fixes.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

/** Reports position fixes to the registered listeners. */
public class LocationClient {
	private final Context context;
	private final List<BDAbstractLocationListener> listeners = new ArrayList<BDAbstractLocationListener>();
	private LocationClientOption option;
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDAbstractLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		BDLocation fix = lastDeviceFix();
		if (fix != null) {
			for (BDAbstractLocationListener listener : new ArrayList<BDAbstractLocationListener>(listeners)) {
				listener.onReceiveLocation(fix);
			}
		}
	}

	public void stop() {
		started = false;
	}

	/** The device's last known fix, GPS first, then network; null when there is none. */
	private BDLocation lastDeviceFix() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager == null) {
			return null;
		}
		try {
			Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (gps != null) {
				return new BDLocation(gps.getLatitude(), gps.getLongitude(), 61);
			}
			Location network = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (network != null) {
				return new BDLocation(network.getLatitude(), network.getLongitude(), 161);
			}
		} catch (SecurityException e) {
			// no location permission: nothing to report
		} catch (IllegalArgumentException e) {
			// the device has no such provider
		}
		return null;
	}
}
