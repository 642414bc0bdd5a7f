/*
 * Checks the storage read/write and camera permissions together and, on Android 6.0 and above,
 * asks for the missing ones with request code 2. The answer arrives later in
 * onRequestPermissionsResult, which stores in isPower whether every permission was granted. While
 * a request is outstanding, showReadAndWritePermissions returns that stored value. Below Android
 * 6.0, or when all three are already granted, it returns true without asking.
 */
package com.veltavio.lygsafe.basepackage;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 读写存储与相机权限的检查，与 BasePermissionActivity（定位权限）同一做法。
 */
public class BasePermissionActivity1 extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

	private static final String[] PERMISSIONS = { Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA };
	/**
	 * This stays false until a result for request code 2 arrives.
	 */
	private boolean isPower = false;

	public boolean showReadAndWritePermissions() {
		boolean hasPermission = true;
		// 缺少读写或相机权限时发起请求，并返回上次请求的结果
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !granted()) {
			ActivityCompat.requestPermissions(this, PERMISSIONS, 2);
			hasPermission = isPower;
		}
		return hasPermission;
	}

	private boolean granted() {
		for (String permission : PERMISSIONS) {
			if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if (requestCode == 2) {
			// A cancelled request delivers empty results, so the length check makes that count as
			// not granted.
			isPower = grantResults.length == PERMISSIONS.length;
			for (int result : grantResults) {
				isPower &= result == PackageManager.PERMISSION_GRANTED;
			}
		}
	}
}
