/*
 * Encrypts and decrypts bytes with the TEA block cipher through BouncyCastle, and wraps this for
 * strings: UTF-8 text goes in and upper-case hex comes out. Each call builds a fresh cipher from
 * the stored key, so an instance keeps no state between calls. Cipher failures are logged and
 * returned as null or "" rather than thrown.
 */
package com.tencent.cosdk.libware.encrypt;

import com.tencent.cosdk.libware.tools.HexUtil;
import com.tencent.cosdk.libware.tools.Logger;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.TEAEngine;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

import java.nio.charset.StandardCharsets;

/**
 * TEA加解密，密钥为16字节，按8字节分组并补齐(PKCS7)；字符串加密后以十六进制保存
 */
public class TEACoding {

	private final byte[] mKey;

	public TEACoding(byte[] key) {
		mKey = key;
	}

	/**
	 * Returns null when the data cannot be encrypted.
	 */
	public byte[] encode(byte[] data) {
		return process(true, data);
	}

	/**
	 * Returns null when the data is not a cipher text of this key.
	 */
	public byte[] decode(byte[] data) {
		return process(false, data);
	}

	private byte[] process(boolean encrypt, byte[] data) {
		PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new TEAEngine());
		try {
			cipher.init(encrypt, new KeyParameter(mKey));
			// getOutputSize is an upper bound, and decryption strips padding, so the actual length
			// len is used to trim the copy.
			byte[] out = new byte[cipher.getOutputSize(data.length)];
			int len = cipher.processBytes(data, 0, data.length, out, 0);
			// doFinal adds or removes the padding: 5 plain bytes encrypt to 8, and 8 plain bytes
			// encrypt to 16, because a full block gets a whole extra padding block.
			len += cipher.doFinal(out, len);
			byte[] result = new byte[len];
			System.arraycopy(out, 0, result, 0, len);
			return result;
		} catch (InvalidCipherTextException | RuntimeException e) {
			Logger.e("TEA " + (encrypt ? "encode" : "decode") + " failed: " + e.getMessage());
			return null;
		}
	}

	/**
	 * 加密字符串，结果为十六进制；null保持null
	 */
	public static String encryptValue(String key, String value) {
		if (value == null) {
			return null;
		}
		// Key characters are taken as ASCII bytes, and the key must not be null.
		byte[] data = new TEACoding(key.getBytes(StandardCharsets.US_ASCII))
				.encode(value.getBytes(StandardCharsets.UTF_8));
		return data == null ? null : HexUtil.bytes2HexStr(data);
	}

	/**
	 * 解密十六进制字符串；null保持null，无法解密时返回""
	 */
	public static String decryptValue(String key, String value) {
		if (value == null) {
			return null;
		}
		try {
			byte[] data = new TEACoding(key.getBytes(StandardCharsets.US_ASCII))
					.decode(HexUtil.hexStr2Bytes(value));
			return data == null ? "" : new String(data, StandardCharsets.UTF_8);
		} catch (NumberFormatException e) {
			Logger.e("TEA decode failed, not hex: " + e.getMessage());
			return "";
		}
	}
}
