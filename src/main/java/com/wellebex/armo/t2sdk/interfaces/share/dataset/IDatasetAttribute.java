/*
 * Supplies the defaults a dataset returns for missing or unreadable values; merge replaces this
 * attribute's defaults with another's, as DatasetAttribute does.
 */
package com.wellebex.armo.t2sdk.interfaces.share.dataset;

/**
 * 结果集属性：取值失败或字段不存在时返回的缺省值。
 */
public interface IDatasetAttribute {

	byte[] getDefaultBytes();

	double getDefaultDouble();

	int getDefaultInt();

	long getDefaultLong();

	String getDefaultString();

	String[] getDefaultStringArray();

	void merge(IDatasetAttribute attribute);
}
