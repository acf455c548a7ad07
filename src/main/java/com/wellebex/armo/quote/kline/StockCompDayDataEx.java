/*
 * Holds one day-line or minute-line bar decoded from a fixed-size little-endian record: date,
 * open, high, low and close as unsigned 4-byte values, then volume, amount and an auxiliary int.
 * The plain record is 32 bytes. The extended one widens volume and amount to 8 bytes each, for 40.
 * getRecordSize reports the size that was parsed, so callers such as AnsDayData can step through a
 * buffer. The date accessors read the stored number either as yyyymmdd or as a packed date and
 * time.
 */
package com.wellebex.armo.quote.kline;

import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

/**
 * StockCompDayDataEx 股票综合数据结构扩展
 */
public class StockCompDayDataEx {


	/**
	 * Set at construction; chooses between the 32-byte and 40-byte record size.
	 */
	private boolean extendedFormat = false;

	/**
	 * 日期或时间
	 */
	private long date;

	/**
	 * 开盘
	 */
	private long open;

	/**
	 * 最高
	 */
	private long high;

	/**
	 * 最低
	 */
	private long low;

	/**
	 * 收盘
	 */
	private long close;

	/**
	 * 成交量
	 */
	private Number volume;

	/**
	 * 成交额
	 */
	private Number amount;

	/**
	 * 辅助值
	 */
	private int auxValue;

	/**
	 * 获取日期或时间
	 */
	public long getDate() {
		return date;
	}

	/**
	 * 获取年月日
	 */
	public int getYmd() {
		// Values below 100000000 are taken directly as yyyymmdd. Larger ones are read as a date
		// part times 10000 plus hhmm, and adding 19900000 to the date part gives yyyymmdd.
		return date < 100000000 ? (int) (date) : (int) (date / 10000 + 19900000);
	}

	/**
	 * 获取年
	 */
	public int getYear() {
		return date < 100000000 ? (int) (date / 10000) : (int) ((date / 10000 + 19900000) / 10000);
	}

	/**
	 * 获取月
	 */
	public int getMonth() {
		return date < 100000000 ? (int) ((date % 10000) / 100)
				: (int) (((date / 10000 + 19900000) % 10000) / 100);
	}

	/**
	 * 获取日
	 */
	public int getDay() {
		return date < 100000000 ? (int) (date % 100) : (int) (((date / 10000 + 19900000) % 1000000) % 100);
	}

	/**
	 * 获得时
	 */
	public int getHour() {
		// In the packed form the last four digits are hhmm; a remainder of 930 gives hour 9 and
		// minute 30. Plain yyyymmdd values report 0.
		return date < 100000000 ? 0 : (int) ((date % 10000) / 100);
	}

	/**
	 * 获得分
	 */
	public int getMinute() {
		return date < 100000000 ? 0 : (int) (date % 100);
	}

	/**
	 * 获取开盘价
	 */
	public int getOpen() {
		// Prices are read as unsigned 32-bit values into long and narrowed to int here, so
		// anything above Integer.MAX_VALUE comes out negative.
		return (int) open;
	}

	/**
	 * 设置开盘价
	 */
	public void setOpen(int o) {
		this.open = o;
	}

	/**
	 * 获取最高价
	 */
	public int getHigh() {
		return (int) high;
	}

	/**
	 * 设置最高价
	 */
	public void setHigh(int high) {
		this.high = high;
	}

	/**
	 * 获取最低价
	 */
	public int getLow() {
		return (int) low;
	}

	/**
	 * 设置最低价
	 */
	public void setLow(int low) {
		this.low = low;
	}

	/**
	 * 获取收盘
	 */
	public int getClose() {
		return (int) close;
	}

	/**
	 * 设置收盘
	 */
	public void setClose(int close) {
		this.close = close;
	}

	/**
	 * 获取成交量（原值乘以1000）
	 */
	public long getVolume() {
		// On an object from the empty constructor this throws NullPointerException until setVolume
		// is called.
		return volume.longValue()*1000;
	}

	/**
	 * 设置成交量
	 */
	public void setVolume(long volume) {
		this.volume = volume;

	}

	/**
	 * 获取成交额
	 */
	public long getAmount() {
		return amount.longValue();
	}

	/**
	 * 设置成交额
	 */
	public void setAmount(long amount) {
		this.amount = amount;
	}

	/**
	 * 获取辅助值
	 */
	public int getAuxValue() {
		return auxValue;
	}

	/**
	 * 
	 * @param data
	 * @throws Exception
	 */
	public StockCompDayDataEx(byte data[]) throws Exception {
		this(data, false);
	}

	/**
	 * 
	 * @param data
	 * @param isEx
	 *            若服务器返回的包类型为 ANS_DAY_DATA_EX，需传 true
	 * @throws Exception
	 */
	public StockCompDayDataEx(byte data[], boolean isEx) throws Exception {
		this(data, 0, isEx);
	}

	public StockCompDayDataEx() {
	}

	public StockCompDayDataEx(byte data[], int offset, boolean isEx) throws Exception {
		// Must be set before the bounds check, because getRecordSize depends on it.
		extendedFormat = isEx;
		// Requires the whole record, 32 or 40 bytes, to fit in data starting at offset.
		if (offset < 0 || data.length < getRecordSize() + offset)
			throw new Exception("Can't Constructs StockCompDayDataEx Object");
		this.date = ByteArrayTool.readUIntLE(data, offset);
		offset += 4;
		this.open = ByteArrayTool.readUIntLE(data, offset);
		offset += 4;
		this.high = ByteArrayTool.readUIntLE(data, offset);
		offset += 4;
		this.low = ByteArrayTool.readUIntLE(data, offset);
		offset += 4;
		this.close = ByteArrayTool.readUIntLE(data, offset);
		offset += 4;
		// Extended volume is 8 bytes; the plain form is a signed 4-byte read.
		if (isEx){
			volume = ByteArrayTool.readLongLE(data, offset);
			offset += 8;
		}
		else{
			volume =  ByteArrayUtil.readIntLE(data, offset);
			offset += 4;
		}
		
		if (isEx){
			amount = ByteArrayTool.readLongLE(data, offset);
			offset += 8;
		}
		else{
			amount =  ByteArrayUtil.readUIntLE(data, offset);
			offset += 4;
		}
		
		// The last 4 bytes of the record, so offset is not advanced after this read.
		auxValue = ByteArrayUtil.readIntLE(data, offset);
	}

	public int getRecordSize() {
		return extendedFormat ? 40 : 32;
	}

	public void setDate(long date) {
		this.date = date;
	}
}
