/*
 * Wraps android.util.Base64 with NO_WRAP in both directions. Encoded text has no line breaks.
 */
package com.wellebex.winner.tools;

import android.util.Base64;

/**
 * Base64 编解码 (不换行).
 */
public class HSBase64 {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.NO_WRAP);
	}
}
