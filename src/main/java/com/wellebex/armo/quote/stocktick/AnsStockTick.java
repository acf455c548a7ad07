/*
 * Parses today's tick list: a 16-byte head, a little-endian short count followed by two skipped
 * bytes, then count fixed-size tick records. The record size, 28 or 24 bytes, is chosen once from
 * the configuration and the head's code type, and every record uses it. Tick times are then
 * rewritten as gaps from the preceding tick.
 */
package com.wellebex.armo.quote.stocktick;

import com.wellebex.armo.quote.AnswerData;
import com.wellebex.armo.quote.DataHead;
import com.wellebex.armo.sdk.common.config.DtkConfig;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 股票今日ティック明細
 */
public class AnsStockTick extends AnswerData {

	/** ティック数 */
	private int count;
	/** ティックデータの配列 */
	private List<StockTick> ticks;

	public AnsStockTick(byte[] bytes) throws Exception {
		this(bytes, 0);
	}

	public AnsStockTick(byte[] bytes, int offset) throws Exception {
		super();
		
		int tempos = offset;
		head = new DataHead(bytes, tempos);
		tempos += 16;

		count = ByteArrayUtil.readShortLE(bytes, tempos);
		tempos += 4;
		
		boolean is56Version = false;
		if(DtkConfig.getInstance().getType() == 64){
			is56Version = true;
		}
		
		// Extended records apply only with config type 64, a head, and a masked code type among
		// the listed values. They also apply for type 0 when the remaining bytes divided by 28,
		// rounded down, equal count, e.g. 280 bytes for 10 ticks.
		if(is56Version && null != head){ //利用头部返回的类型信息
			    int type = head.getCodeInfo().getCodeType() & 0xFF00 ;
			    
			    if((type != 4352) && 
					(type != 4608) &&
					(type != 4864) && 
				   !((bytes.length - tempos)/28 == count && type ==0) ) {
			    	is56Version = false;
			  }
		}else is56Version = false;
		ticks = new ArrayList<>(count);
		StockTick item;
		long lastTime = 0;
		long temTime = 0;
		for (int i = 0; i < count; i++) {
			item = new StockTick(bytes, tempos,is56Version);
			
			temTime = item.getTime();
			// The first tick keeps its raw time and later ones store the gap, e.g. raw 100, 103,
			// 110 become 100, 3, 7.
			if(i > 0){
				item.setTime(item.getTime() - lastTime);
			}
			
			ticks.add(item);
			tempos += (is56Version ) ? 28 : 24;
			lastTime = temTime;
		}
	}

	/**
	 * @return Returns the count.
	 */
	public int getCount() {
		return count;
	}

	/**
	 * @return Returns the ticks.
	 */
	public List<StockTick> getTicks() {
		return ticks;
	}

	/**
	 * @return Returns the rawBytes.
	 */
	@Override
	public byte[] getRawBytes() {
		return rawBytes;
	}

}
