/*
 * Holds an ordered list of datasets. toBytes serializes them, and parse rebuilds them from bytes,
 * returning a boolean.
 */
package com.wellebex.armo.t2sdk.interfaces.share.event;

import com.wellebex.armo.t2sdk.interfaces.share.dataset.IDataset;

/**
 * 业务包：若干结果集的打包与解包。
 */
public interface IPack {

	byte[] toBytes();

	void addDataset(IDataset dataset);

	void clear();

	IDataset getDataset(int index);

	int size();

	int getVersion();

	boolean parse(byte[] data);

	void setCharset(String charset);
}
