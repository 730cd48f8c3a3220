package com.tencent.Q108.uc;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
