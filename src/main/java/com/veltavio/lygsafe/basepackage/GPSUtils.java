/*
 * Singleton location helper over the system LocationManager. getLngAndLat stores the caller's
 * callback, picks an enabled provider and reports the last known fix at once through
 * onLocationResult. It then registers the one shared locationListener, which forwards each later
 * fix to OnLocationChange. removeListener clears the callback and unregisters that listener; until
 * then the singleton keeps both.
 */
package com.veltavio.lygsafe.basepackage;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.List;

/**
 * 取手机位置（系统LocationManager）：先给出最近一次已知的位置，再在位置变化时通知。
 */
public class GPSUtils {
	private static GPSUtils instance;
	private Context mContext;
	private LocationManager locationManager;
	private OnLocationResultListener mOnLocationListener;

	private GPSUtils(Context context) {
		// The application context is kept so the singleton holds no activity; only the context
		// given on the first getInstance call is used.
		this.mContext = context.getApplicationContext();
		locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
	}

	public static GPSUtils getInstance(Context context) {
		if (instance == null) {
			instance = new GPSUtils(context);
		}
		return instance;
	}

	/**
	 * 获取经纬度：有已知位置时回调onLocationResult，之后位置变化时回调OnLocationChange。
	 * 没有定位权限或没有可用的定位方式时不回调。
	 */
	public void getLngAndLat(OnLocationResultListener onLocationResultListener) {
		mOnLocationListener = onLocationResultListener;
		if (locationManager == null) {
			return;
		}
		String provider = getProvider();
		if (provider == null) {
			return;
		}
		// A SecurityException from either call lands in the catch, so without permission neither a
		// first result nor updates are delivered.
		try {
			Location location = locationManager.getLastKnownLocation(provider);
			if (location != null && mOnLocationListener != null) {
				mOnLocationListener.onLocationResult(location);
			}
			// 位置变化时（至少间隔3秒、10米）通知
			locationManager.removeUpdates(locationListener);
			// This follows removeUpdates, so repeated calls leave the shared listener registered
			// once, on the provider chosen this time.
			locationManager.requestLocationUpdates(provider, 3000, 10, locationListener);
		} catch (SecurityException e) {
			// 没有定位权限
			e.printStackTrace();
		}
	}

	/**
	 * 停止位置变化通知并放开回调，取位置的界面关闭时调用。
	 */
	public void removeListener() {
		mOnLocationListener = null;
		if (locationManager != null) {
			locationManager.removeUpdates(locationListener);
		}
	}

	// 可用的定位方式：优先GPS，其次网络
	private String getProvider() {
		// Only enabled providers are returned; if neither GPS nor network is enabled the result is
		// null and getLngAndLat does nothing more.
		List<String> providers = locationManager.getProviders(true);
		if (providers == null) {
			return null;
		}
		if (providers.contains(LocationManager.GPS_PROVIDER)) {
			return LocationManager.GPS_PROVIDER;
		} else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
			return LocationManager.NETWORK_PROVIDER;
		}
		return null;
	}

	private LocationListener locationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			// The callback is null after removeListener, so a late update is ignored.
			if (mOnLocationListener != null) {
				mOnLocationListener.OnLocationChange(location);
			}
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

	public interface OnLocationResultListener {
		void onLocationResult(Location location);

		void OnLocationChange(Location location);
	}
}
