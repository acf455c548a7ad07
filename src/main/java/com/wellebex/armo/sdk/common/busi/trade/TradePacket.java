package com.wellebex.armo.sdk.common.busi.trade;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.t2sdk.interfaces.share.dataset.IDataset;

/**
 * 证券交易业务包（子系统103）。content、packet、dataSet 是子类沿用的同一结果集的别名。
 */
public class TradePacket extends TablePacket {

	public static final int SUB_SYSTEM_NO = 103;

	protected IDataset content;
	protected IDataset packet;
	protected IDataset dataSet;

	public TradePacket(int functionId) {
		this(SUB_SYSTEM_NO, functionId);
	}

	public TradePacket(int subSystemNo, int functionId) {
		super(subSystemNo, functionId);
		content = packet = dataSet = dataset;
	}

	public TradePacket(byte[] body) {
		super(body);
		subSystemNo = SUB_SYSTEM_NO;
		content = packet = dataSet = dataset;
	}

	public IDataset getDataSet() {
		return dataset;
	}
}
