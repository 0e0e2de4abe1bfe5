package com.welsanix.plumberwc;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
