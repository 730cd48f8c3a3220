/*
 * All output uses one tag; the debug switch is a volatile static flag that stays off until init
 * turns it on.
 */
package com.tencent.cosdk.libware.tools;

import android.util.Log;

/**
 * COSDK日志，调试日志由配置项localLog打开("1")，警告和错误日志一直输出
 */
public class Logger {

	private static final String TAG = "COSDK";
	private static volatile boolean sDebug = false;

	public static void init(String localLog) {
		// Any other value, null included, turns debug output off.
		sDebug = "1".equals(localLog);
	}

	public static void d(String msg) {
		if (sDebug) {
			Log.d(TAG, msg);
		}
	}

	public static void w(String msg) {
		Log.w(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
