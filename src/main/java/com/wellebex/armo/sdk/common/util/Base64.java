/*
 * Null-passing wrappers around java.util.Base64's basic encoder and decoder.
 */
package com.wellebex.armo.sdk.common.util;

/**
 * Base64 编码（标准字母表，带填充）。
 */
public class Base64 {

	public static String encodeToString(byte[] data) {
		return data == null ? null : java.util.Base64.getEncoder().encodeToString(data);
	}

	public static byte[] decode(byte[] data) {
		// The basic decoder rejects line breaks and other non-alphabet bytes with
		// IllegalArgumentException.
		return data == null ? null : java.util.Base64.getDecoder().decode(data);
	}

	public static byte[] decode(String text) {
		return text == null ? null : java.util.Base64.getDecoder().decode(text);
	}
}
