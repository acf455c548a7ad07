/*
 * Parses a tick search answer: a 16-byte head, a little-endian short requested count that is read
 * but not kept, a little-endian short returned count, then that many tick records of 24 or 28
 * bytes. The record size is picked once from the configuration and the head's code type. Each
 * stored tick time is rewritten relative to the raw time of the tick before it.
 */
package com.wellebex.armo.quote.stocktick;

import com.wellebex.armo.quote.AnswerData;
import com.wellebex.armo.quote.DataHead;
import com.wellebex.armo.sdk.common.config.DtkConfig;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 滑原分析明細
 */
public class AnsTransSearch extends AnswerData{

	/** 返回数量 */
	private short count;

	private List<StockTick> ticks;
	public AnsTransSearch (byte[] bytes) throws Exception
	{
		this(bytes,0);
	}
	public AnsTransSearch(byte[] bytes,int offset) throws Exception{
	super();
		
		int tempos = offset;
		this.head = new DataHead(bytes,tempos);
		tempos += 16;
		
		//2-ティックの要求数量
		short requestCount = ByteArrayUtil.readShortLE(bytes,tempos);
		tempos +=2;
		
		//2-ティックの返し数量
		count = ByteArrayUtil.readShortLE(bytes,tempos);
		tempos +=2;
		ticks = new ArrayList();
		
		boolean is56Version = false;
		if(DtkConfig.getInstance().getType() == 64){
			is56Version = true;
		}
		
		// Unlike today's tick list, there is no type-0 size test here. Extended 28-byte records
		// need config type 64, a head, and a masked code type equal to one of the three listed
		// values.
		if(is56Version && null != this.head){ //利用头部返回的类型信息
			    int type = this.head.getCodeInfo().getCodeType() & 0xFF00 ;
			    
			    if((type != 4352) && 
					(type != 4608) &&
					(type != 4864)) {
			    	is56Version = false;
			  }
		}else is56Version = false;
		
		long lastTime = 0;
		long temTime = 0;
		
		// The loop reads the returned count of records, so the buffer must hold
		// that many 24- or 28-byte records.
		for(int i=0;i<count;i++){
			StockTick item = new StockTick(bytes,tempos,is56Version);
			
			temTime = item.getTime();
			// The stored value is the previous raw time minus this raw time, e.g. raw 110 after
			// raw 103 becomes -7, while temTime keeps the raw value for the next step.
			item.setTime(lastTime - item.getTime());
			
			this.ticks.add(item);
			tempos += (is56Version) ? 28 : 24;
			lastTime = temTime;
		}
	}
	/**
	 * @return 指定位置のティックを返します
	 */
	public StockTick getTick(int pos){
		// Out-of-range positions, including negatives, return null instead of throwing.
		if (pos>=0 && pos<this.ticks.size()) {
			return this.ticks.get(pos);
		}else{
			return null;
		}
	}
	/**
	 * @return ticks を返します
	 */
	public List<StockTick> getTicks(){
		return this.ticks;
	}
	/**
	 * @return count を返します
	 */
	public int getCount() {
		return count;
	}
	
	
}
