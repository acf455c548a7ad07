/*
 * Parses the header of a historical intraday answer: a 4-byte total count, a 4-byte first-record
 * time, a real-time snapshot and a 2-byte flags field. The configured type sets the snapshot width
 * at 160 or 112 bytes and the whole header size at 172 or 124 bytes, and HisTrendData uses that
 * size to find the first record.
 */
package com.wellebex.armo.quote.trend;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.realtime.AbstractRealTimeData;
import com.wellebex.armo.sdk.common.config.DtkConfig;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

/**
 * 历史分时原始数据的头部信息封装
 */
public class StockHistoryTrendHead  {
	
	private int				count;				//	数据总条数
	/**
	 * The value comes from a 4-byte integer widened into long.
	 */
	private long				time;				//此次请求的第一条数据

	private AbstractRealTimeData	realTimeData;
	private short			flags;
	
	public StockHistoryTrendHead(byte[] data, int offset, CodeInfo codeInfo) throws Exception {
		this.count = ByteArrayUtil.readIntLE(data, offset);
		offset += 4;
		this.time = ByteArrayUtil.readIntLE(data, offset);
		offset += 4;
		
		// The snapshot is parsed with the caller's code info, not with one taken from this buffer.
		realTimeData = AbstractRealTimeData.parse(codeInfo, data, offset);
		// The flags sit at offset+168 for type 0x40 or offset+120 otherwise, counting from this
		// header's start.
		if(DtkConfig.getInstance().getType() == 0x40)
			offset += 160;
		else
			offset += 112;
		this.flags = ByteArrayUtil.readShortLE(data, offset);
	}
	
	public long getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public AbstractRealTimeData getRealTimeData() {
		return realTimeData;
	}

	public void setRealTimeData(AbstractRealTimeData realTimeData) {
		this.realTimeData = realTimeData;
	}

	public short getFlags() {
		return flags;
	}

	public void setFlags(short flags) {
		this.flags = flags;
	}
	
	/**
	 * Returns a fixed size from the global type rather than the bytes actually read.
	 */
	public int getHeadSize(){
		int size = 0;
		if(DtkConfig.getInstance().getType() == 0x40){
			size = 172;
		} else{
			size = 124; 
		}
		return size;
	}
}
