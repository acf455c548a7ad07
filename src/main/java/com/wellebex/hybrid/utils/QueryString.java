/*
 * Decodes a form-style query string such as "a=1&b=x+y&a=%41" into a map from each key to all of
 * its values, in order. The String overload encodes to UTF-8 bytes and passes them to the byte
 * overload, which decodes in one pass and writes the result back into the same array. putMapEntry
 * appends each value under its key, and convertHexDigit supplies the nibbles for percent escapes.
 */
package com.wellebex.hybrid.utils;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class QueryString {

	public static void parseParameters(Map<String, String[]> map, String data) {
		if (data != null && data.length() > 0) {
			try {
				parseParameters(map, data.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
			}
		}
	}

	/**
	 * The caller's array is overwritten: j reads and i writes, and i never passes j, so unread
	 * bytes are not clobbered; i restarts at 0 after each key and each pair.
	 */
	public static void parseParameters(Map<String, String[]> map, byte[] data)
			throws UnsupportedEncodingException {
		if (data != null && data.length > 0) {

			String key = null;
			String v = null;
			int i = 0;
			int j = 0;
			while (j < data.length) {
				switch ((char) (data[j])) {
				case '=':
					// Only the first '=' of a pair ends the key; later ones stay in the value, so
					// "k=a=b" gives the value "a=b".
					if (key == null) {
						key = new String(data, 0, i, "UTF-8");
						i = 0;
					} else {
						data[i++] = data[j];
					}
					j++;
					break;
				case '+':
					data[i++] = ' ';
					j++;
					break;
				case '%':
					int high;
					try {
						// Two hex digits make one byte: "%4A" gives (4 << 4) + 10 = 74.
						high = convertHexDigit(data[j + 1]) << 4;
					} catch (Exception e) {
						i++;
						j += 2;
						break;
					}
					try {
						data[i] = (byte) (convertHexDigit(data[j + 2]) + high);
					} catch (Exception e) {
					}
					i++;
					j += 3;
					break;
				case '&':
					// A pair with no '=' leaves key null, so its text is dropped here.
					v = new String(data, 0, i, "UTF-8");
					i = 0;
					if (key != null) {
						putMapEntry(map, key, v);
						key = null;
					}
					j++;
					break;
				default:
					data[i++] = data[j++];
					break;
				}
			}

			// The last pair has no trailing '&', so it is stored here.
			if (key != null) {
				v = new String(data, 0, i, "UTF-8");
				putMapEntry(map, key, v);
			}
		}
	}

	public static byte convertHexDigit(byte b) {
		if ((b >= '0') && (b <= '9'))
			return (byte) (b - '0');
		if ((b >= 'a') && (b <= 'f'))
			return (byte) (b - 'a' + 10);
		if ((b >= 'A') && (b <= 'F'))
			return (byte) (b - 'A' + 10);
		throw new IllegalArgumentException(Character.valueOf((char) b)
				+ " is not a hex number");
	}

	private static void putMapEntry(Map<String, String[]> map, String key,
			String value) {
		String[] newValues = null;
		String[] oldValues = map.get(key);
		if (oldValues == null) {
			newValues = new String[1];
			newValues[0] = value;
		} else {
			newValues = new String[oldValues.length + 1];
			System.arraycopy(oldValues, 0, newValues, 0, oldValues.length);
			newValues[oldValues.length] = value;
		}
		map.put(key, newValues);
	}
}
