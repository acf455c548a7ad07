/*
 * Decodes a futures real-time quote record made of 24 consecutive little-endian 4-byte integers
 * into inherited base-class fields and futures-specific fields, which the getters return
 * unchanged. getDiffRatio combines the inherited totalAmount and holdings into one float ratio.
 * Because the layout is fixed, getRecordSize returns 96 whatever the configuration.
 */
package com.wellebex.armo.quote.realtime;

import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

/**
 * <p>Title: 期货实时行情结构</p>
 */
public class HSQHRealTimeData
    extends AbstractRealTimeData {

  /**
   * 绝大部分都是int类型，按int将数据封装
   * @param buffer 数据缓存
   * @throws Exception
   */
  public HSQHRealTimeData(byte[] buffer) throws Exception {
    // Parses from offset 0.
    this(buffer, 0);
  }

  public HSQHRealTimeData(byte[] buffer, int nOffset) throws Exception {
    super();
    // 96 bytes must remain after nOffset, or an Exception is thrown.
    if (buffer.length >= nOffset + SIZE) {
      int nPos = nOffset;
      openPrice = ByteArrayUtil.readIntLE(buffer, nPos);
      nPos += 4; //+4
      highPrice = ByteArrayUtil.readIntLE(buffer, nPos);
      nPos += 4; //+8
      lowPrice = ByteArrayUtil.readIntLE(buffer, nPos);
      nPos += 4; //+12
      latestPrice = ByteArrayUtil.readIntLE(buffer, nPos);
      nPos += 4; //+16
      // This is the only field read through readUIntLE; every other field uses readIntLE.
      this.tradeVolume = ByteArrayTool.readUIntLE(buffer, nPos);
      nPos += 4; //+20
      bidVolume = ByteArrayUtil.readIntLE(buffer, nPos);
      nPos += 4; //+24
      preClose = ByteArrayUtil.readIntLE(buffer, nPos);
      nPos += 4; //+28
      totalAmount = ByteArrayUtil.readIntLE(buffer, nPos);
      nPos += 4; //+32
      totalVolume = ByteArrayUtil.readIntLE(buffer, nPos);
      nPos += 4; //+36
      this.holdings = ByteArrayUtil.readIntLE(buffer, nPos);
      nPos += 4; //+40
      this.askVolume = ByteArrayUtil.readIntLE(buffer, nPos);
      nPos += 4; //+44
      this.openInterest = ByteArrayUtil.readIntLE(buffer, nPos);
      nPos += 4; //+48
      this.preSettle = ByteArrayUtil.readIntLE(buffer, nPos);
      nPos += 4; //+52
      this.highLimit = ByteArrayUtil.readIntLE(buffer, nPos);
      nPos += 4; //+56
      this.lowLimit = ByteArrayUtil.readIntLE(buffer, nPos);
      nPos += 4; //+60
      this.bidPrice = ByteArrayUtil.readIntLE(buffer, nPos);
      nPos += 4; //+64
      this.askPrice = ByteArrayUtil.readIntLE(buffer, nPos);
      nPos += 4; //+68
      // status sits at offset 68, between askPrice and lastTradeVolume, not at the end of the
      // record.
      status = ByteArrayUtil.readIntLE(buffer, nPos);
      nPos += 4; //+72
      this.lastTradeVolume = ByteArrayUtil.readIntLE(buffer, nPos);
      nPos += 4; //+76
      this.totalTurnover = ByteArrayUtil.readIntLE(buffer, nPos);
      nPos += 4; //+80
      this.avgPrice = ByteArrayUtil.readIntLE(buffer, nPos);
      nPos += 4; //+84
      this.preClose2 = ByteArrayUtil.readIntLE(buffer, nPos);
      nPos += 4; //+88
      this.openPrice2 = ByteArrayUtil.readIntLE(buffer, nPos);
      nPos += 4; //+92
      // The last field covers offsets 92 to 95, and 24 × 4 = 96 = SIZE, so the cursor is not
      // advanced.
      this.closePrice = ByteArrayUtil.readIntLE(buffer, nPos);
    }
    else {
      throw new Exception("Can't Constructs HSQHRealTimeData Object");
    }
  }

  private int bidVolume; //买量
  private int askVolume; //卖量
  private int openInterest; //持仓量
  private int preSettle; //昨结算
  private int highLimit; //上限
  private int lowLimit; //下限
  private int bidPrice; //买价
  private int askPrice; //卖价
  private int lastTradeVolume; //最新成交量
  private int totalTurnover; //总成交额
  private int avgPrice; //均价
  private int preClose2; //昨收
  private int openPrice2; //开盘
  private int closePrice; //收盘

  public int getBidVolume() {
    return bidVolume;
  }

  public int getAskVolume() {
    return askVolume;
  }

  public int getOpenInterest() {
    return openInterest;
  }

  public int getPreSettle() {
    return preSettle;
  }

  public int getHighLimit() {
    return highLimit;
  }

  public int getLowLimit() {
    return lowLimit;
  }

  public int getBidPrice() {
    return bidPrice;
  }

  public int getAskPrice() {
    return askPrice;
  }

  public int getLastTradeVolume() {
    return lastTradeVolume;
  }

  public int getTotalTurnover() {
    return totalTurnover;
  }

  public int getAvgPrice() {
    return avgPrice;
  }

  public int getPreClose2() {
    return preClose2;
  }

  public int getOpenPrice2() {
    return openPrice2;
  }

  public int getClosePrice() {
    return closePrice;
  }


  /**
   * 24 fields of 4 bytes each.
   */
  public static final int SIZE = 96;



  @Override
  public int getRecordSize() {
    return SIZE;
  }

  /**
   * 当totalAmount与holdings之和为0的时候没有意义。
   * @return float
   */
  public float getDiffRatio() {
    // The numerator is cast to float, so this is float division: totalAmount 300 and holdings 100
    // give 200 / 400 = 0.5f. A zero sum throws nothing; it yields NaN when both values are 0 and
    // Infinity for 5 and -5 (10 / 0). The sum is narrowed to int before the division.
    return (float) (totalAmount - holdings) / (int) (totalAmount + holdings);
  }
}
