/*
 * Decodes one tick record in a fixed order, all little-endian: short code, direction byte,
 * tick-type byte, int price, time, then int volume, high and amount. The time field is 8 bytes
 * when the caller passes the extended flag and 4 otherwise, giving 28- or 24-byte records. Callers
 * advance their own offset by that size, and time is the only field they can later rewrite.
 */
package com.wellebex.armo.quote.stocktick;

import com.wellebex.armo.sdk.common.config.DtkConfig;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

/**
 * 股票今日ティック明細
 */
public class StockTick {

	/** 
	 * 2 :  code
	 * 1 : 買売方向
	 * 1 :  チック种类
	 * 4 :  価値
	 * 4/8 :	チックの刻む
	 * 4 :  TICK 量 
	 * 4 :　最高値
	 * 4 :  総成立高 
	 */
	public static final int LEGACY_LENGTH=24;
	public static final int EXTENDED_LENGTH=28;

	private short code;
	private byte direction;
	private byte tickType;
	/**
	 * 価値
	 */
	private long price;
	/**
	 * チックの刻む
	 */
	private long time;
	/**
	 * TICK 量 
	 */
	private long volume;
	/**
	 * 最高値
	 */
	private long high;
	/**
	 * 総成立高 
	 */
	private long amount;

public StockTick(byte[] bytes,boolean is56Version){
	this(bytes,0,is56Version);	
}
/**
 * スレッとセキユリのハセーとラックの分析を処理します
 * bytes 下位所定のバイトラック解析を必要とする
 * pos 从第几位数组开始解析
 */
public StockTick(byte[] bytes, int pos,boolean is56Version) {
	int p = pos;
	this.code = ByteArrayUtil.readShortLE(bytes, p);
	p+=2;

	this.direction = bytes[p++];
	this.tickType = bytes[p++];
	//価値
	this.price = ByteArrayUtil.readIntLE(bytes,p);
	p+=4;
	if(is56Version){
	//チックの刻む
		this.time = ByteArrayTool.readLongLE(bytes,p);
		p+=8;
	}else{
		this.time = ByteArrayUtil.readIntLE(bytes,p);
		p+=4;
	}
	//TICK 量 
	this.volume = ByteArrayUtil.readIntLE(bytes, p);
	p+=4;
	//最高値
	this.high = ByteArrayUtil.readIntLE(bytes, p);
	p+=4;
	
	// Whenever the price read exceeds high, direction is overwritten with 1, replacing the byte
	// taken from the record.
	if(this.price > this.high){
		this.direction = 1;
	}
	
	//総成立高
	this.amount = ByteArrayUtil.readIntLE(bytes, p);
	
}

public short getCode() {
	return code;
}
public byte getDirection() {
	return direction;
}
public byte getTickType() {
	return tickType;
}
public long getPrice() {
	return price;
}
public long getTime() {
	return time;
}
public void setTime(long l) {
	time = l;
}
public long getVolume() {
	return volume;
}
public long getHigh() {
	return high;
}
public long getAmount() {
	return amount;
}
public static int getEntryLength() {
 // Derives the record size from the configuration alone, returning 28 only when its type is 64,
 // without the code-type checks that the answer parsers apply.
 return (DtkConfig.getInstance().getType() == 64)? EXTENDED_LENGTH: LEGACY_LENGTH;
}

}
