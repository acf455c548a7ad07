/*
 * Singleton factory. Each createDataset call builds a new CommonDataset with its own new
 * DatasetAttribute, so datasets never share one attribute object.
 */
package com.wellebex.armo.t2sdk.common.share.dataset;

import com.wellebex.armo.t2sdk.interfaces.share.dataset.IDataset;

/**
 * 结果集工厂。
 */
public class DatasetService {

	private static final DatasetService INSTANCE = new DatasetService();

	public static DatasetService getInstance() {
		return INSTANCE;
	}

	public IDataset createDataset() {
		return new CommonDataset(new DatasetAttribute());
	}
}
