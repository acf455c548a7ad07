/*
 * Immutable holder for one cell that converts on read. Byte arrays decode with the platform
 * charset, string arrays join with commas, other objects use toString, and numbers come from
 * toNumber.
 */
package com.wellebex.armo.t2sdk.common.share.event.field;

import com.wellebex.armo.t2sdk.interfaces.share.exception.DatasetRuntimeException;

/**
 * 一个单元格的值。取值时按需要的类型转换；值为空时返回缺省值，无法转换时抛出 "67"。
 */
public class FieldValue {

	private final Object value;

	public FieldValue(Object value) {
		this.value = value;
	}

	public Object getObject() {
		return value;
	}

	public String getStringValue() {
		return getString(null);
	}

	public String getString(String defaultValue) {
		if (value == null) {
			return defaultValue;
		}
		if (value instanceof byte[]) {
			// Decodes with the platform default charset, not a fixed one.
			return new String((byte[]) value);
		}
		if (value instanceof String[]) {
			// {"a","b"} reads as "a,b".
			return String.join(",", (String[]) value);
		}
		return value.toString();
	}

	public byte[] getBytes(byte[] defaultValue) {
		if (value == null) {
			return defaultValue;
		}
		// Non-byte values are encoded from their string form with the platform charset.
		return value instanceof byte[] ? (byte[]) value : value.toString().getBytes();
	}

	public String[] getStringArray(String[] defaultValue) {
		if (value == null) {
			return defaultValue;
		}
		// A non-array value becomes a one-element array of its string form.
		return value instanceof String[] ? (String[]) value : new String[] { getString(null) };
	}

	public double getDouble(double defaultValue) {
		Number n = toNumber();
		return n == null ? defaultValue : n.doubleValue();
	}

	public int getInt(int defaultValue) {
		Number n = toNumber();
		return n == null ? defaultValue : n.intValue();
	}

	public long getLong(long defaultValue) {
		Number n = toNumber();
		return n == null ? defaultValue : n.longValue();
	}

	private Number toNumber() {
		if (value instanceof Number) {
			return (Number) value;
		}
		// Strings, byte arrays and joined arrays are parsed from their text. Blank text counts as
		// no value and yields the caller's default.
		String s = getString("").trim();
		if (s.length() == 0) {
			return null;
		}
		try {
			// Text with '.', 'E' or 'e' parses as Double, anything else as Long. "12" gives 12L;
			// "1.5" read with getInt gives 1 by truncation; "abc" throws code "67" with the text.
			return s.indexOf('.') >= 0 || s.indexOf('E') >= 0 || s.indexOf('e') >= 0
					? (Number) Double.valueOf(s) : (Number) Long.valueOf(s);
		} catch (NumberFormatException e) {
			throw new DatasetRuntimeException("67", s);
		}
	}
}
