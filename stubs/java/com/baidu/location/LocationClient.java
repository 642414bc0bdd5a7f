/*
 * Stand-in for LocationClient of the Baidu location SDK, which can't be had here (a device
 * location service with its own positioning servers). Only the members the app calls.
 * It has no positioning of its own: on start() it hands on the last fix that the device's
 * own location service (android.location.LocationManager) already holds and, when the option
 * asks for fixes every scan span (1000 ms or more), each new fix of the device's GPS and network
 * providers until stop(); all as they are (WGS-84, not converted to the coordinate type asked
 * for). It reports nothing when the device has no fix or the app may not read it, and never
 * makes up coordinates.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Reports position fixes to the registered listeners. */
public class LocationClient {
	private final Context context;
	private final List<BDAbstractLocationListener> listeners = new ArrayList<BDAbstractLocationListener>();
	private LocationClientOption option;
	private boolean started;
	private final LocationListener updates = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			boolean gps = LocationManager.GPS_PROVIDER.equals(location.getProvider());
			report(new BDLocation(location.getLatitude(), location.getLongitude(), gps ? 61 : 161));
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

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
			report(fix);
		}
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		long span = option == null || option.scanSpan < 1000 ? 0 : option.scanSpan;
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			try {
				if (manager != null && span > 0 && manager.getAllProviders().contains(provider)) {
					manager.requestLocationUpdates(provider, span, 0, updates, Looper.getMainLooper());
				}
			} catch (SecurityException e) {
				// no location permission: nothing to report
			}
		}
	}

	public void stop() {
		started = false;
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager != null) {
			manager.removeUpdates(updates);
		}
	}

	private void report(BDLocation fix) {
		for (BDAbstractLocationListener listener : new ArrayList<BDAbstractLocationListener>(listeners)) {
			listener.onReceiveLocation(fix);
		}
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
