/*
 * Static string helper; whitespace such as " " counts as not empty.
 */
package com.tencent.cosdk.libware.tools;

/**
 * 通用工具方法
 */
public class CommonUtil {

	/**
	 * 字符串是否为空：null或者""
	 */
	public static boolean ckIsEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
