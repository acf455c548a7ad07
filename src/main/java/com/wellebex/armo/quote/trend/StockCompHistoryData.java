/*
 * Parses one historical record that starts with a 4-byte time. With type 0x40, four 8-byte values
 * follow, making 36 bytes. Otherwise there are a 4-byte volume, a 4-byte float price, a 4-byte
 * amount and a 4-byte turnover, making 20 bytes. getItemSize reads the same setting, so records
 * and their stride agree only while the configuration is unchanged.
 */
package com.wellebex.armo.quote.trend;

import com.wellebex.armo.sdk.common.config.DtkConfig;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

/**
 * 历史分时原始数据：一五分钟的具体数据的结构
 */
public class StockCompHistoryData {

	public static final int	SIZE_32	= 20;
	public static final int	SIZE_64	= 36;

	private int				time;				// 此数据的时间
	private long				volume;				// 此时的成交总量
	private float			price;				// 本五分钟的收盘价
	private long				amount;				// 五分钟的成交量
	private long				turnover;			// 此时零星的成交金额

	public StockCompHistoryData() {
		// do nothing
	}

	public StockCompHistoryData(byte[] data, int offset) {
		// The time is 4 bytes in both layouts.
		time = ByteArrayUtil.readIntLE(data, offset);
		offset = offset + 4;
		if(DtkConfig.getInstance().getType() == 0x40){
			volume = ByteArrayTool.readLongLE(data, offset);
	        offset += 8;
	        // The price is read as an 8-byte integer and widened to float in this layout, whereas
	        // the other layout reads a genuine float.
	        price = ByteArrayTool.readLongLE(data, offset);
	        offset +=8;
	        amount = ByteArrayTool.readLongLE(data, offset);
	        offset += 8;
			turnover = ByteArrayTool.readLongLE(data, offset);
		}else{
			volume = ByteArrayUtil.readIntLE(data, offset);
			offset += 4;
			price = ByteArrayUtil.readFloatLE(data, offset);
			offset += 4;
			amount = ByteArrayUtil.readIntLE(data, offset);
			offset += 4;
			turnover = ByteArrayUtil.readIntLE(data, offset);
		}
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public long getVolume() {
		return volume;
	}

	/**
	 * The setters take int, so values set this way are limited to 32 bits even though the fields
	 * are long.
	 */
	public void setVolume(int volume) {
		this.volume = volume;
	}

	public long getAmount() {
		return amount;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(long price) {
		this.price = price;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public long getTurnover() {
		return turnover;
	}

	public void setTurnover(int turnover) {
		this.turnover = turnover;
	}
	
	/**
	 * Returns 36 for type 0x40 and 20 otherwise, which matches the bytes the constructor consumes.
	 */
	public static int getItemSize(){
		int size = 0;
		if(DtkConfig.getInstance().getType() == 0x40){
			size = SIZE_64;
		} else{
			size = SIZE_32; 
		}
		return size;
	}

}
