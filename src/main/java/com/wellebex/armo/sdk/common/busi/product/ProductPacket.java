/*
 * Base class for product packets on subsystem 101, keeping fields as a second reference to the
 * dataset.
 */
package com.wellebex.armo.sdk.common.busi.product;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.t2sdk.interfaces.share.dataset.IDataset;

/**
 * 理财产品业务包（子系统101）。fields 是结果集的别名。
 */
public class ProductPacket extends TablePacket {

	public static final int SUB_SYSTEM_NO = 101;

	protected IDataset fields;

	public ProductPacket(int functionId) {
		super(SUB_SYSTEM_NO, functionId);
		// Assigned after super so that it picks up the dataset the base constructor created. If
		// dataset is reassigned later, fields still points to the old object.
		fields = dataset;
	}

	public ProductPacket(byte[] body) {
		super(body);
		subSystemNo = SUB_SYSTEM_NO;
		fields = dataset;
	}
}
