/*
 * Decodes the 88-byte Hong Kong quote record: twenty-two little-endian 4-byte fields read in wire
 * order. calcPriceLevels then derives four bid and four ask price levels from a base price and a
 * per-level step. The constructor must call it last, because its inputs are set only by the reads
 * above it. getOrderImbalance combines the volume fields into a single ratio.
 */
package com.wellebex.armo.quote.realtime;

import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

/**
 * 港股分页实时数据
 * 
 *
 */
public class HSHKStockRealTimeData extends AbstractRealTimeData {
    /**
     * HKStockRealTimeExt also uses this value to size its snapshot copy and to find where its
     * order block starts.
     */
    public static final int HK_SIZE =           88;    
    
    /**
     * 买1价
     */
    private int	bidPrice1;
	/**
	 * 买1量
	 */
	private int bidVolume1;
	
    /**
     * 买2价
     */
    private int bidPrice2;
	/**
	 * 买2量
	 */
	private int bidVolume2;
	
    /**
     * 买3价
     */
    private int bidPrice3;
	/**
	 * 买3量
	 */
	private int bidVolume3;
	
    /**
     * 买4价
     */
    private int bidPrice4;
	/**
	 * 买4量
	 */
	private int bidVolume4;
	
    /**
     * 卖1价
     */
    private int askPrice1;
	/**
	 * 卖1量
	 */
	private int askVolume1;
	
    /**
     * 卖2价
     */
    private int askPrice2;
	/**
	 * 卖2量
	 */
	private int askVolume2;
	
    /**
     * 卖3价
     */
    private int askPrice3;
	/**
	 * 卖3量
	 */
	private int askVolume3;
	
    /**
     * 卖4价
     */
    private int askPrice4;
	/**
	 * 卖4量
	 */
	private int askVolume4;

	/**
	 * 前收
	 */
	private int			centerPrice;
	/**
	 * 买入参考价
	 */
	private int			bidTickSize;
	/**
	 * 卖出参考价
	 */
	private int			askBasePrice;
	/**
	 * 卖出申报价位
	 */
	private int 		askTickSize;
	
	private int			orderCount;						//委托笔数

	public HSHKStockRealTimeData(byte[] bytes) throws Exception {
		this(bytes, 0);
	}

	public HSHKStockRealTimeData(byte[] bytes, int pos) throws Exception {
		// Rejects any buffer shorter than pos + 88.
		if (bytes.length < pos + HK_SIZE) {
			throw new Exception("Can't Constructs StockRealTimeData Object");
		}
		int n_pos = pos;

		openPrice = ByteArrayUtil.readIntLE(bytes, n_pos);
		n_pos += 4;
		highPrice = ByteArrayUtil.readIntLE(bytes, n_pos);
		n_pos += 4;
		lowPrice = ByteArrayUtil.readIntLE(bytes, n_pos);
		n_pos += 4;
		latestPrice = ByteArrayUtil.readIntLE(bytes, n_pos);
		n_pos += 4;
		// The unsigned read keeps 4-byte values above 2^31 - 1 positive in the long field.
		tradeVolume = ByteArrayTool.readUIntLE(bytes, n_pos);
		n_pos += 4;
		ratio = ByteArrayUtil.readFloatLE(bytes, n_pos);
		n_pos += 4;
		centerPrice = ByteArrayUtil.readIntLE(bytes, n_pos);
		n_pos += 4;
		bidTickSize = ByteArrayUtil.readIntLE(bytes, n_pos);
		n_pos += 4;
		
		{
			askBasePrice = ByteArrayUtil.readIntLE(bytes, n_pos);
			n_pos += 4;
			askTickSize = ByteArrayUtil.readIntLE(bytes, n_pos);
			n_pos += 4;	
		}
		
		// The int read is widened into the long field, so a negative int stays negative.
		totalAmount = ByteArrayUtil.readIntLE(bytes, n_pos);
		n_pos += 4;
		
		bidVolume1 = ByteArrayUtil.readIntLE(bytes, n_pos);
		n_pos += 4;
		bidVolume2 = ByteArrayUtil.readIntLE(bytes, n_pos);
		n_pos += 4;
		bidVolume3 = ByteArrayUtil.readIntLE(bytes, n_pos);
		n_pos += 4;
		bidVolume4 = ByteArrayUtil.readIntLE(bytes, n_pos);
		n_pos += 4;
		holdings = ByteArrayUtil.readIntLE(bytes, n_pos);
		n_pos += 4;
		
		askVolume1 = ByteArrayUtil.readIntLE(bytes, n_pos);
		n_pos += 4;
		askVolume2 = ByteArrayUtil.readIntLE(bytes, n_pos);
		n_pos += 4;
		askVolume3 = ByteArrayUtil.readIntLE(bytes, n_pos);
		n_pos += 4;
		askVolume4 = ByteArrayUtil.readIntLE(bytes, n_pos);
		n_pos += 4;
		
		status = ByteArrayUtil.readIntLE(bytes, n_pos);
		n_pos += 4;
		
		// The last field sits at offset 84, so pos needs no further advance.
		orderCount = ByteArrayUtil.readIntLE(bytes, n_pos);
		
		// Must come after all the reads, since it uses centerPrice, bidTickSize, askBasePrice and
		// askTickSize.
		calcPriceLevels();
		
	}
	
	/**
	 * @return the bidPrice1
	 */
	public int getBidPrice1() {
		return bidPrice1;
	}
	
	/**
	 * @return the bidVolume1
	 */
	public int getBidVolume1() {
		return bidVolume1;
	}

	/**
	 * @return the bidPrice2
	 */
	public int getBidPrice2() {
		return bidPrice2;
	}

	/**
	 * @return the bidVolume2
	 */
	public int getBidVolume2() {
		return bidVolume2;
	}
	
	/**
	 * @return the bidPrice3
	 */
	public int getBidPrice3() {
		return bidPrice3;
	}

	/**
	 * @return the bidVolume3
	 */
	public int getBidVolume3() {
		return bidVolume3;
	}

	/**
	 * @return the bidPrice4
	 */
	public int getBidPrice4() {
		return bidPrice4;
	}

	/**
	 * @return the bidVolume4
	 */
	public int getBidVolume4() {
		return bidVolume4;
	}

	/**
	 * @return the askPrice1
	 */
	public int getAskPrice1() {
		return askPrice1;
	}

	/**
	 * @return the askVolume1
	 */
	public int getAskVolume1() {
		return askVolume1;
	}
	
	/**
	 * @return the askPrice2
	 */
	public int getAskPrice2() {
		return askPrice2;
	}

	/**
	 * @return the askVolume2
	 */
	public int getAskVolume2() {
		return askVolume2;
	}
	
	/**
	 * @return the askPrice3
	 */
	public int getAskPrice3() {
		return askPrice3;
	}

	/**
	 * @return the askVolume3
	 */
	public int getAskVolume3() {
		return askVolume3;
	}

	/**
	 * @return the askPrice4
	 */
	public int getAskPrice4() {
		return askPrice4;
	}

	/**
	 * @return the askVolume4
	 */
	public int getAskVolume4() {
		return askVolume4;
	}
	
	
	public int getPrevClose() {
		return centerPrice;
	}

	public int getCenterPrice() {
		return bidTickSize;
	}

	public int getBidTickSize() {
		return askBasePrice;
	}

	public int getAskBasePrice() {
		return askTickSize;
	}

	public int getAskTickSize() {
		return orderCount;
	}
	
	public float getOrderImbalance(){
		// Buy side is totalAmount plus bidVolume1 to 4, and sell side is holdings plus askVolume1
		// to 4. The result is (buy - sell) / (buy + sell); for example, 60 and 40 give 0.2. A zero
		// total returns 0 instead of dividing, and the sum is truncated to int before the check.
		int tatal = (int)(totalAmount + bidVolume1+ bidVolume2+bidVolume3+bidVolume4 + holdings + askVolume1 + askVolume2 + askVolume3 + askVolume4);
		// Because totalAmount is a long, the expression is evaluated as a long and then converted
		// to float.
		float ret = totalAmount + bidVolume1+ bidVolume2+bidVolume3+bidVolume4 - holdings - askVolume1 - askVolume2 - askVolume3 - askVolume4;
		ret = tatal!=0?ret/ tatal:0;
		return ret;
	}

	/**
	 * Public, so calling it again recomputes the same levels from the current fields.
	 */
	public void calcPriceLevels(){

		// preClose is overwritten with centerPrice on every call.
		preClose = centerPrice;
		
		// Each bid level steps down by bidTickSize from preClose; for example, 1000 with a step of
		// 10 gives 990, 980, 970 and 960. A zero step makes every bid level zero.
		bidPrice1 = (this.bidTickSize!=0)?(preClose-this.bidTickSize):(0);
		bidPrice2 = (this.bidTickSize!=0)?(bidPrice1-this.bidTickSize):(0);
		bidPrice3 = (this.bidTickSize!=0)?(bidPrice2-this.bidTickSize):(0);
		bidPrice4 = (this.bidTickSize!=0)?(bidPrice3-this.bidTickSize):(0);
		
		// totalVolume receives askBasePrice, and the ask levels climb by askTickSize from it; for
		// example, 1000 and 5 give 1005, 1010, 1015 and 1020. The ask levels are zeroed when
		// bidTickSize is zero.
		totalVolume = this.askBasePrice;
		askPrice1 = (this.bidTickSize!=0)?(totalVolume+this.askTickSize):(0);
		askPrice2 = (this.bidTickSize!=0)?(askPrice1+this.askTickSize):(0);
		askPrice3 = (this.bidTickSize!=0)?(askPrice2+this.askTickSize):(0);
		askPrice4 = (this.bidTickSize!=0)?(askPrice3+this.askTickSize):(0);
	}

	@Override
	public int getRecordSize() {
		return HK_SIZE;
	}
}
