/*
 * Turns a string into the 32-character lowercase hex form of its MD5 digest.
 */
package com.wellebex.qualerex.tools;

import java.security.MessageDigest;

/**
 * MD5工具类
 * 
 */
public class MD5Util {

	public static final String md5(String source) {
		char[] result = null;
		String sourceMd5String = null;
		try {
			char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6',
					'7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
			// getBytes() without a charset uses the platform default, so non-ASCII input hashes to
			// whatever that charset encodes.
			byte[] sourceBytes = source.getBytes();
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(sourceBytes);
			byte[] bytes = messageDigest.digest();
			result = new char[bytes.length * 2];
			int k = 0;
			for (int i = 0; i < bytes.length; i++) {
				byte b = bytes[i];
				// The high nibble comes first, so byte 0x3c becomes "3c".
				result[k++] = hexDigits[b >>> 4 & 0xf];
				result[k++] = hexDigits[b & 0xf];
			}
			sourceMd5String = new String(result);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null when the digest step throws, because the exception is only printed.
		return sourceMd5String;
	}

}
