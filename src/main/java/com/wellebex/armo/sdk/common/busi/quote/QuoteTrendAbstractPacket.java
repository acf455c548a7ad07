package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.sdk.common.util.CommUtil;

public abstract class QuoteTrendAbstractPacket extends QuoteRealTimePacket {
	
	public QuoteTrendAbstractPacket(int serviceNo, int packetType, int subServiceNo) {
		super(serviceNo, packetType, subServiceNo);
	}
	
	public QuoteTrendAbstractPacket(byte[] buffer) {
		super(buffer);
	}
	
	/**
	 * 获取当前交易时间 <br>
	 * @return String
	 */
	public abstract String getCurrentTime();
	
	/**
	 * 获取当前位置的交易时间，无交易时间时为00:00 <br>
	 * @return String
	 */
	public String formatCurrentTime(){
		return formatTime(currentIndex);
	}
	
	/**
	 * 格式化指定位置的时间 <br>
	 * @param index 
	 * @return String
	 */
	public String formatTime(int index){
		int offset = getMinuteOffset(index);
		// Offset 0 is also returned for indexes outside every session, so those show "00:00" too.
		return offset==0?"00:00":CommUtil.formatMinutesOfDay(offset);
	}
	
	/**
	 * 获取指定位置所在当天的分钟偏移 <br>
	 * @param index 
	 * @return int
	 */
	public int getMinuteOffset(int index){
		// tradingTimes holds open/close minute pairs. index counts minutes across sessions. With
		// pairs (600,660) and (700,760): index 60 gives 660, and 61 gives 61-60+700=701. A
		// session's close is reached, but the next session's open is not.
		if(tradingTimes==null){
			return 0;
		}
		int totalCount = 0;
		int tcount = 0;
		for(int i=0;i<tradingTimes.length/2;i++){
			short op = tradingTimes[2*i];
			short cp = tradingTimes[2*i+1];
			if(totalCount<=index && index<=cp-op+totalCount){
				return index-totalCount+op;
			}
			totalCount += (cp-op);
		}
		
		// Indexes past the last session return 0.
		return tcount;
	}
	
	/**
	 * 根据当前位置格式化与参照时间的差值<br>
	 * @param hour
	 * @param min
	 * @return String
	 */
	public String formatTimeOffset(int hour, int min){
		// Shifts the current minute by 480 minus the reference time. Reference 9:30 (570) at
		// minute 600 gives 480-570+600=510.
		return tradingTimes==null?"00:00":CommUtil.formatMinutesOfDay(480-(hour*60+min)+getMinuteOffset(currentIndex));
	}
	
	/**
	 * 获取涨跌值 <br>
	 * @return float
	 */
	public abstract float getChangeRate2();
	
	/**
	 * 获取涨跌描述 <br>
	 * @return String
	 */
	public abstract String getChangeText();
	
	/**
	 * 获取开盘价 <br>
	 * @return float
	 */
	public abstract float getPriceOpen();
	
	/**
	 * 获取指定位置的价格 <br>
	 * @param i 表示当前位置。 <br>
	 * @param flag 标志 <br>
	 * @return float
	 */
	public abstract float getPriceAt(int i,int flag);
		
	/**
	 * 获取盘中最低价格 <br>
	 * @return float
	 */
	public abstract float getPriceLow(); 
	
	/**
	 * 获取盘中最高价格 <br>
	 * @return float
	 */
	public abstract float getPriceHigh(); //最高
	/**
	 * 获取均价 <br>
	 * @return float
	 */
	public abstract float getAvgPrice();
	
	/**
	 * 获取均价格文本描述 <br>
	 * @return String
	 */
	public abstract String getAvgPriceText();
	
	/**
	 * 获取交易笔数 <br>
	 * @return long
	 */
	public abstract long getVolume4();

	/**
	 * 各分时点成交量(手)的最大值, 用作量图的刻度上限 <br>
	 */
	public float getMaxVolume() {
		int keep = currentIndex;
		long max = 0;
		for (int i = 0; i < getCount(); i++) {
			setPosition(i);
			max = Math.max(max, getVolume4());
		}
		currentIndex = keep;
		return max;
	}
	
	/**
	 * 获取的总成交金额 <br>
	 * @return long
	 */
	public abstract long getTotalAmount();
	
	/**
	 * 获取总成交量文本描述 <br>
	 * @return String
	 */
	public abstract String getVolumeText2();
	
	/**
	 * 获取成交额 <br>
	 * @return String
	 */
	public abstract String getAmountText();
	
	/**
	 * 根据自动推送包更新 <br>
	 * @param rtp
	 */
	public abstract void updateFrom(QuoteRtdAutoPacket rtp);
	
	public abstract float getBid1VolumeRaw();
	
	public abstract String getLatestPriceText();
}
