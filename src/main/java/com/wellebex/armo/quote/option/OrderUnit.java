/*
 * Decodes and encodes one eight-byte order queue entry: a little-endian int volume, then a price
 * whose encoding depends on the DtkConfig platform type. The price is read as an integer when the
 * type is 64 and as a float otherwise. The constructor and toBytes each check the configured type
 * when they run, so both directions of the round trip follow whatever is set at that moment.
 */
package com.wellebex.armo.quote.option;

import com.wellebex.armo.sdk.common.config.DtkConfig;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

/**
 * 现货期权委托队列单元
 * 
 *
 */
public class OrderUnit {
	/**
	 * 队列单元长度
	 */
	public static final int SIZE = 8;
	
	/**
	 * 扩展队列单元长度
	 */
	public static final int EXT_SIZE = 12;
	
	/**
	 * 委托量
	 */
	private int volume;
	
	/**
	 * 委托价
	 */
	private float price;

	public OrderUnit(byte[] bytes) throws Exception {
		this(bytes, 0);
	}

	public OrderUnit(byte[] bytes, int pos) throws Exception {
		// Rejects a buffer too short to hold SIZE bytes from pos; for example, length 10 with pos
		// 4 throws, since 10 < 12.
		if (bytes.length < pos + SIZE) {
			throw new Exception("Can't Constructs OrderUnit Object");
		}

		// Volume takes the first four bytes, so the price starts at offset 4 of the unit.
		volume = ByteArrayUtil.readIntLE(bytes, pos);
		pos += 4;

		// 64位平台下价格按整型读取
		if (DtkConfig.getInstance().getType() == 64) {
			// The integer read is widened into the single float price field.
			price = ByteArrayTool.readLongLE(bytes, pos);
		} else {
			price = ByteArrayUtil.readFloatLE(bytes, pos);
		}
	}

	/**
	 * 将对象转变成字节数组
	 * 
	 * @return
	 */
	public byte[] toBytes() {
		byte[] ret = new byte[SIZE];

		byte[] vol = ByteArrayUtil.longToBytesLE(volume);
		// Only the first four bytes of the little-endian encoding are kept, which puts volume at
		// offsets 0 to 3.
		System.arraycopy(vol, 0, ret, 0, 4);

		if (DtkConfig.getInstance().getType() == 64) {
			// The price is truncated back to a long, and its low four bytes are written at offset
			// 4.
			byte[] prc = ByteArrayUtil.longToBytesLE((long) price);
			System.arraycopy(prc, 0, ret, 4, 4);
		} else {
			byte[] prc = ByteArrayUtil.floatToBytes(price);
			System.arraycopy(prc, 0, ret, 4, 4);
		}

		return ret;
	}

	/**
	 * @return the volume
	 */
	public int getVolume() {
		return volume;
	}

	/**
	 * @return the price
	 */
	public float getPrice() {
		return price;
	}

	/**
	 * Leaves volume and price at their zero defaults.
	 */
	public OrderUnit() {
	}

}
