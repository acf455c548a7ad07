/*
 * Parses one minute of price and volume. The price is a 4-byte little-endian integer, and the
 * volume is either 4 bytes (8 in total) or 8 bytes (12 in total), chosen by the caller's flag.
 * getItemSize returns the matching width from the global type.
 */
package com.wellebex.armo.quote.trend;

import com.wellebex.armo.sdk.common.config.DtkConfig;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;

/**
 * 历史分时原始数据：一分钟的成交量的说明
 */
public class PriceVolItem {
	public final static int	SIZE_32	= 8;
	public final static int	SIZE_64	= 12; 
	
	private long price;

	private long volume;
	
	public PriceVolItem(byte[] data,boolean is64Bit) throws Exception {
		this(data, 0, is64Bit);
	}
	
	
	public PriceVolItem(byte[] data,int offset,boolean is64Bit) throws Exception {
		// Only the 8-byte 32-bit length is checked before reading, in either mode.
		if (data.length < offset + PriceVolItem.SIZE_32) {
			throw new Exception("Can't Constructs PriceVolItem Object");
		}
		// Read as a 32-bit integer and widened, in both modes.
		this.price = ByteArrayTool.readIntLE(data, offset);
		offset = offset + 4;
		if(is64Bit)
			this.volume = ByteArrayTool.readLongLE(data, offset);
		else 
			this.volume = ByteArrayTool.readIntLE(data, offset);
	}
	/**
	 * Leaves price and volume at zero, for subclasses and callers that fill them through setters.
	 */
	public PriceVolItem() {
	}

	public long getPrice() {
		return price;
	}

	public void setPrice(long price) {
		this.price = price;
	}

	public long getVolume() {
		return volume;
	}

	public void setVolume(long volume) {
		this.volume = volume;
	}

	@Override
	public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("price: ").append(price);
        buf.append("; volume: ").append(volume);
        return buf.toString();
    }
	
	/**
	 * Returns 12 for type 0x40 and 8 for any other type.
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
