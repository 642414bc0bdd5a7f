package com.veltavio.lygsafe;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;
import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The app's storage folder (R.string.sdcard_file, /sdcard/... on a device, which is the external
 * storage) kept in Robolectric's external storage rather than on the host's real /sdcard.
 */
@Implements(Resources.class)
public class ExternalSdcard extends ShadowResources {
	@RealObject
	private Resources real;

	@Implementation
	public String getString(int id) {
		if (id == R.string.sdcard_file) {
			return Environment.getExternalStorageDirectory() + "/lygsafe/";
		}
		return reflector(ResourcesReflector.class, real).getString(id);
	}

	@ForType(Resources.class)
	interface ResourcesReflector {
		@Direct
		String getString(int id);
	}
}
