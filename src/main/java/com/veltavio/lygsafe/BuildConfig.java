package com.veltavio.lygsafe;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}
