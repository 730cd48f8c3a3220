/*
 * Converts bytes to upper-case hex, two characters per byte, and converts hex of either case back
 * to bytes.
 */
package com.tencent.cosdk.libware.tools;

/**
 * 字节数组与十六进制字符串互转
 */
public class HexUtil {

	private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

	public static String bytes2HexStr(byte[] bytes) {
		StringBuilder builder = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// The mask undoes sign extension: byte 0xA3 is -93, -93 >> 4 is -6, and -6 & 0x0F is
			// 10, giving "A3".
			builder.append(DIGITS[(b >> 4) & 0x0F]).append(DIGITS[b & 0x0F]);
		}
		return builder.toString();
	}

	/**
	 * Throws NumberFormatException for a string of odd length or with a non-hex character.
	 */
	public static byte[] hexStr2Bytes(String hex) {
		if (hex.length() % 2 != 0) {
			throw new NumberFormatException("odd hex length: " + hex.length());
		}
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
}
