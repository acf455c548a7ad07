/*
 * Holds the default values a dataset returns when a value is missing or cannot be read: "" for
 * strings, 0 for numbers, null for bytes and string arrays. They change only through merge, which
 * copies every default from another attribute.
 */
package com.wellebex.armo.t2sdk.common.share.dataset;

import com.wellebex.armo.t2sdk.interfaces.share.dataset.IDatasetAttribute;

/**
 * 结果集属性的缺省实现：字符串缺省为空串，数值为0，字节与数组为null。
 */
public class DatasetAttribute implements IDatasetAttribute {

	private byte[] defaultBytes = null;
	private double defaultDouble = 0;
	private int defaultInt = 0;
	private long defaultLong = 0;
	private String defaultString = "";
	private String[] defaultStringArray = null;

	@Override
	public byte[] getDefaultBytes() {
		return defaultBytes;
	}

	@Override
	public double getDefaultDouble() {
		return defaultDouble;
	}

	@Override
	public int getDefaultInt() {
		return defaultInt;
	}

	@Override
	public long getDefaultLong() {
		return defaultLong;
	}

	@Override
	public String getDefaultString() {
		return defaultString;
	}

	@Override
	public String[] getDefaultStringArray() {
		return defaultStringArray;
	}

	/** 取另一属性的全部缺省值。 */
	@Override
	public void merge(IDatasetAttribute other) {
		defaultBytes = other.getDefaultBytes();
		defaultDouble = other.getDefaultDouble();
		defaultInt = other.getDefaultInt();
		defaultLong = other.getDefaultLong();
		defaultString = other.getDefaultString();
		defaultStringArray = other.getDefaultStringArray();
	}
}
