/*
 * Decodes the extended Hong Kong record: an 88-byte HSHKStockRealTimeData snapshot followed by a
 * 40-byte HKStockRealTimeExt_BSOrder block, 128 bytes in all. The snapshot's common fields are
 * copied into the inherited fields, so callers can treat this as any other AbstractRealTimeData.
 * getSnapshot and getBsOrder expose the detailed parts.
 */
package com.wellebex.armo.quote.realtime;

/**
 * 港股实时数据扩展类
 * 
 *
 */
public class HKStockRealTimeExt extends AbstractRealTimeData {
	public static final int EXT_RECORD_SIZE = 128;
	/**
	 * 普通实时数据快照
	 */
	private byte[] snapshotBytes;

	/**
	 * 实时数据快照
	 */
	private HSHKStockRealTimeData snapshot;

	/**
	 * 委托队列
	 */
	private HKStockRealTimeExt_BSOrder bsOrder;

	public HKStockRealTimeExt(byte[] bytes) throws Exception {
		this(bytes, 0);
	}

	public HKStockRealTimeExt(byte[] bytes, int pos) throws Exception {
		// The whole 128 bytes are checked before any sub-parse, so the length checks inside the
		// parts also pass.
		if (bytes.length < pos + EXT_RECORD_SIZE) {
			throw new Exception("Can't Constructs HSHKStockRealTimeExtData Object");
		}
		int n_pos = pos;
		// A separate copy of the raw snapshot bytes, independent of later changes to the input
		// buffer.
		snapshotBytes = new byte[HSHKStockRealTimeData.HK_SIZE];
		System.arraycopy(bytes, pos, snapshotBytes, 0, HSHKStockRealTimeData.HK_SIZE);
		snapshot = new HSHKStockRealTimeData(bytes, pos);
		// The snapshot is 88 bytes, so the order block starts at pos + 88.
		n_pos += snapshot.getRecordSize();
		openPrice = snapshot.getOpenPrice();
		highPrice = snapshot.getHighPrice();
		lowPrice = snapshot.getLowPrice();
		latestPrice = snapshot.getLatestPrice();
		preClose = snapshot.getPreClose();
		totalVolume = snapshot.getTotalVolume();
		totalAmount = snapshot.getTotalAmount();
		holdings = snapshot.getHoldings();
		tradeVolume = snapshot.getTradeVolume();
		ratio = snapshot.getRatio();
		status = snapshot.getStatus();
		flag = snapshot.getFlag();

		bsOrder = new HKStockRealTimeExt_BSOrder(bytes, n_pos);
		bsOrder.getSize();
	}

	@Override
	public int getRecordSize() {
		return EXT_RECORD_SIZE;
	}

	public HSHKStockRealTimeData getSnapshot() {
		return snapshot;
	}

	public HKStockRealTimeExt_BSOrder getBsOrder() {
		return bsOrder;
	}
}
