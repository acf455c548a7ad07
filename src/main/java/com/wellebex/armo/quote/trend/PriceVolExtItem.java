/*
 * Parses one extended minute record: a 2-byte size, a 2-byte version, an embedded PriceVolItem of
 * 8 or 12 bytes, then two 4-byte fields. That gives 20 bytes in 32-bit mode and 24 in 64-bit mode.
 * Price and volume are copied from the embedded item into the inherited fields, so code that sees
 * only a PriceVolItem still reads the values.
 */
package com.wellebex.armo.quote.trend;

import com.wellebex.armo.sdk.common.config.DtkConfig;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;

/**
 * 历史分时原始数据：一分钟的成交量的说明
 */
public class PriceVolExtItem extends PriceVolItem{

	public final static int	MIN_LENGTH = 20;
	public final static int	SIZE_642 = 24;

	private short	size;
	private short	version;
	private PriceVolItem volItem;
	private long ext1; 
	private long stopFlag;
	
	public PriceVolExtItem(byte[] data,boolean is64Bit) throws Exception {
		this(data,0,is64Bit);
	}
	
	
	/**
	 * Runs the superclass no-argument constructor, so price and volume stay zero until setPriceVol
	 * runs.
	 */
	public PriceVolExtItem(byte[] data,int offset,boolean is64Bit) throws Exception {
		// The guard checks the 20-byte minimum, whatever the mode.
		if (data.length < offset + PriceVolExtItem.MIN_LENGTH) {
			throw new Exception("Can't Constructs PriceVolExtItem Object");
		}
		this.size = ByteArrayTool.readShortLE(data, offset);
		offset = offset + 2;
		this.version = ByteArrayTool.readShortLE(data, offset);
		offset = offset + 2;
		this.volItem = new PriceVolItem(data, offset, is64Bit);
		if(is64Bit)
			offset = offset + 12;
		else 
			offset = offset + 8;
		setPriceVol(volItem);
		// Both trailing fields are 32-bit little-endian values widened into long.
		this.ext1 = ByteArrayTool.readIntLE(data, offset);
		offset = offset + 4;
		this.stopFlag = ByteArrayTool.readIntLE(data, offset);
	}
	
	/**
	 * A null item is ignored, so the previous price and volume stay in place.
	 */
	public void setPriceVol(PriceVolItem item){
		if(item != null){
			this.setPrice(item.getPrice());
			this.setVolume(item.getVolume());
		}
	}
	
	public short getSize() {
		return size;
	}

	public short getVersion() {
		return version;
	}


	public long getExt1() {
		return ext1;
	}


	public long getStopFlag() {
		return stopFlag;
	}
	
	@Override
	public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("size:").append(size);
        buf.append("; version:").append(version);
        buf.append("; price: ").append(getPrice());
        buf.append("; volume: ").append(getVolume());
        buf.append("; ext1: ").append(ext1);
        buf.append("; stopFlag: ").append(stopFlag);
        return buf.toString();
    }
	
	/**
	 * Mirrors the constructor's sizes from the global type, so parsing with a mode that disagrees
	 * with the configuration makes offsets drift.
	 */
	public static int getItemSize2(){
		int size = 0;
		if(DtkConfig.getInstance().getType() == 0x40){
			size = SIZE_642;
		} else{
			size = MIN_LENGTH; 
		}
		return size;
	}
}
