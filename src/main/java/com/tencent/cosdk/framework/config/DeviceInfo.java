/*
 * Reads hardware, display, network and identity details from Android services and /proc files,
 * returns each one as a string, and joins them into one query-style string. Every getter is static
 * and keeps no state, so it reads the device again on each call. Most getters catch failures and
 * return "" instead. The screen and ANDROID_ID getters have no catch, so an exception there
 * reaches the caller.
 */
package com.tencent.cosdk.framework.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.tencent.cosdk.libware.tools.Logger;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 设备信息，各项都从设备读取；设备不给的项(无权限、无网络)为""
 */
public class DeviceInfo {

	public static String getAppVersion(Context context) {
		try {
			// versionName can be null when the manifest sets none, so null also becomes "".
			String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return version == null ? "" : version;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * CPU核数，从/proc/cpuinfo读取
	 */
	public static String getTotalCpuInfo() {
		int count = 0;
		// Counts each line that starts with "processor"; for example, eight such lines give "8".
		// Zero lines or a read error give "" rather than "0".
		try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.startsWith("processor")) {
					count++;
				}
			}
		} catch (IOException e) {
			Logger.w("read /proc/cpuinfo failed: " + e.getMessage());
		}
		return count == 0 ? "" : String.valueOf(count);
	}

	/**
	 * 内存总量(MemTotal)，从/proc/meminfo读取
	 */
	public static String getRAMInfo() {
		try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.startsWith("MemTotal:")) {
					// The unit is kept: a line "MemTotal:    3882176 kB" yields "3882176 kB". If
					// no line matches, the loop ends and "" is returned.
					return line.substring("MemTotal:".length()).trim();
				}
			}
		} catch (IOException e) {
			Logger.w("read /proc/meminfo failed: " + e.getMessage());
		}
		return "";
	}

	private static DisplayMetrics getDisplayMetrics(Activity activity) {
		return activity.getResources().getDisplayMetrics();
	}

	public static String getScreenDpi(Activity activity) {
		// densityDpi is returned as a decimal string; for example, 480 gives "480".
		return String.valueOf(getDisplayMetrics(activity).densityDpi);
	}

	public static String getScreenWidth(Activity activity) {
		return String.valueOf(getDisplayMetrics(activity).widthPixels);
	}

	public static String getScreenHeight(Activity activity) {
		return String.valueOf(getDisplayMetrics(activity).heightPixels);
	}

	public static String getMac(Context context) {
		try {
			// The catch covers a missing permission (SecurityException) and a null service or
			// connection info; any of these gives "".
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			return mac == null ? "" : mac;
		} catch (RuntimeException e) {
			return "";
		}
	}

	public static String getNetTypeName(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			// When no network is active this is null, so "" is returned; otherwise it is the type
			// name that NetworkInfo reports.
			return info == null ? "" : info.getTypeName();
		} catch (RuntimeException e) {
			return "";
		}
	}

	/**
	 * 运营商名称
	 */
	public static String getApnName(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String name = tm.getNetworkOperatorName();
			return name == null ? "" : name;
		} catch (RuntimeException e) {
			return "";
		}
	}

	public static String getIMEI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId needs the phone-state permission; without it, the SecurityException is
			// caught and "" is returned.
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (RuntimeException e) {
			return "";
		}
	}

	public static String getMid(Context context) {
		// There is no try here; only a null result is turned into "".
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getOS() {
		return "android";
	}

	public static String getSysVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getSDKVerion() {
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	/**
	 * 设备信息串：各项以key=value用&连接
	 */
	public static String getDeviceInfoString(Activity activity) {
		// Every key is present, in alphabetical order, even when its value is "", for example
		// "device_app_ver=1.2&device_cpu=&device_dpi=480&...". Values are appended exactly as the
		// getters return them.
		return "device_app_ver=" + getAppVersion(activity)
				+ "&device_cpu=" + getTotalCpuInfo()
				+ "&device_dpi=" + getScreenDpi(activity)
				+ "&device_id=" + getMid(activity)
				+ "&device_imei=" + getIMEI(activity)
				+ "&device_mac=" + getMac(activity)
				+ "&device_manufacturer=" + getManufacturer()
				+ "&device_mem=" + getRAMInfo()
				+ "&device_model=" + getModel()
				+ "&device_net=" + getNetTypeName(activity)
				+ "&device_os=" + getOS()
				+ "&device_screen_height=" + getScreenHeight(activity)
				+ "&device_screen_width=" + getScreenWidth(activity)
				+ "&device_sdk_ver=" + getSDKVerion()
				+ "&device_sp=" + getApnName(activity)
				+ "&device_sys_ver=" + getSysVersion();
	}
}
