package com.wellebex.armo.quote;

import com.wellebex.armo.sdk.common.config.DtkConfig;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

/**
 * Quote statistics record. extended selects 8-byte totals (36-byte layout) or 4-byte totals
 * (24-byte layout). In both, a 2-byte status and a 2-byte kind come first, and tradeCount and
 * circulation come last.
 */
public class StockOtherData {
	public static final int SHORT_LENGTH = 24;
	public static final int LONG_LENGTH = 36;

	private boolean extended = false;
	private int status;
	private short kind;
	private long totalVolume;
	private long totalAmount;
	private long turnover;
	private byte flag;
	private int tradeCount;
	private int circulation;

	public StockOtherData() {
	}

	public StockOtherData(byte buffer[], boolean flag) throws Exception {
		this(buffer, 0, flag);
	}

	/**
	 * The length check covers the 24-byte layout only. The extended layout reads 2+2+3*8+4+4 = 36
	 * bytes. A null buffer throws NullPointerException, not the Exception below.
	 */
	public StockOtherData(byte buffer[], int offset, boolean flag) throws Exception {
		if (buffer.length < offset + SHORT_LENGTH)
			throw new Exception("Can't Construct StockOtherData Object");

		extended = flag;
		// Read as a signed short, then widened to int.
		status = ByteArrayUtil.readShortLE(buffer, offset);
		offset += 2;
		kind = ByteArrayUtil.readShortLE(buffer, offset);
		offset += 2;

		if (extended) {
			totalVolume = ByteArrayTool.readLongLE(buffer, offset);
			offset += 8;
			totalAmount = ByteArrayTool.readLongLE(buffer, offset);
			offset += 8;
			turnover = ByteArrayTool.readLongLE(buffer, offset);
			offset += 8;
		} else {
			// In the short layout, 4-byte values are sign-extended into the long fields.
			totalVolume = ByteArrayUtil.readIntLE(buffer, offset);
			offset += 4;
			totalAmount = ByteArrayUtil.readIntLE(buffer, offset);
			offset += 4;
			turnover = ByteArrayUtil.readIntLE(buffer, offset);
			offset += 4;
		}

		// the flag byte shares its position with the first byte of tradeCount
		this.flag = buffer[offset];

		tradeCount = ByteArrayUtil.readIntLE(buffer, offset);
		offset += 4;
		circulation = ByteArrayUtil.readIntLE(buffer, offset);
	}

	/**
	 * @return Returns the status.
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * @return Returns the totalVolume.
	 */
	public long getTotalVolume() {
		return totalVolume;
	}

	/**
	 * @return Returns the totalAmount.
	 */
	public long getTotalAmount() {
		return totalAmount;
	}

	/**
	 * @return Returns the turnover.
	 */
	public long getTurnover() {
		return turnover;
	}

	/**
	 * @return Returns the number of trades.
	 */
	public int getTradeCount() {
		return tradeCount;
	}

	/**
	 * @return Returns the circulation.
	 */
	public int getCirculation() {
		return circulation;
	}

	/**
	 * @param status
	 *            The status to set.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * @param totalVolume
	 *            The totalVolume to set.
	 */
	public void setTotalVolume(int totalVolume) {
		// Takes an int, so only decoding the extended layout can give a total beyond int range.
		this.totalVolume = totalVolume;
	}

	/**
	 * @param totalAmount
	 *            The totalAmount to set.
	 */
	public void setTotalAmount(int totalAmount) {
		this.totalAmount = totalAmount;
	}

	/**
	 * @param turnover
	 *            The turnover to set.
	 */
	public void setTurnover(int turnover) {
		this.turnover = turnover;
	}

	/**
	 * @param tradeCount
	 *            The number of trades to set.
	 */
	public void setTradeCount(int tradeCount) {
		this.tradeCount = tradeCount;
	}

	/**
	 * @param circulation
	 *            The circulation to set.
	 */
	public void setCirculation(int circulation) {
		this.circulation = circulation;
	}

	/**
	 * @return Returns the kind.
	 */
	public short getKind() {
		return kind;
	}

	/**
	 * @param kind
	 *            The kind to set.
	 */
	public void setKind(short kind) {
		this.kind = kind;
	}

	/**
	 * Record length depending on the configured type.
	 */
	public static int getLength() {
		// Depends only on the global DtkConfig type, where 64 selects 36 bytes, and not on this
		// instance's extended flag.
		int type = DtkConfig.getInstance().getType();
		if (64 == type) {
			return LONG_LENGTH;
		}
		return SHORT_LENGTH;
	}

	public byte[] toByteArray() {
		byte[] array = new byte[extended ? LONG_LENGTH : SHORT_LENGTH];
		int offset = 0;

		// status is narrowed to 16 bits, matching how it is decoded.
		System.arraycopy(ByteArrayUtil.shortToBytesLE((short) status), 0, array,
				0, 2);
		offset += 2;
		System.arraycopy(ByteArrayUtil.shortToBytesLE(kind), 0, array,
				offset, 2);
		offset += 2;

		if (extended) {
			System.arraycopy(ByteArrayUtil.longToBytesLE(totalVolume), 0, array,
					offset, 8);
			offset += 8;
			System.arraycopy(ByteArrayUtil.longToBytesLE(totalAmount), 0, array,
					offset, 8);
			offset += 8;
			System.arraycopy(ByteArrayUtil.longToBytesLE(turnover), 0, array,
					offset, 8);
			offset += 8;
		} else {
			// The short layout keeps only the low 32 bits of each total.
			System.arraycopy(ByteArrayUtil.intToBytesLE((int) totalVolume), 0,
					array, offset, 4);
			offset += 4;
			System.arraycopy(ByteArrayUtil.intToBytesLE((int) totalAmount), 0,
					array, offset, 4);
			offset += 4;
			System.arraycopy(ByteArrayUtil.intToBytesLE((int) turnover), 0,
					array, offset, 4);
			offset += 4;
		}

		array[offset] = flag;

		System.arraycopy(ByteArrayUtil.intToBytesLE(tradeCount), 0, array,
				offset, 4);
		offset += 4;
		System
				.arraycopy(ByteArrayUtil.intToBytesLE(circulation), 0, array,
						offset, 4);

		return array;
	}

	/**
	 * @return Returns the flag.
	 */
	public byte getFlag() {
		return flag;
	}

	/**
	 * @param flag
	 *            The flag to set.
	 */
	public void setFlag(byte flag) {
		this.flag = flag;
	}

}
