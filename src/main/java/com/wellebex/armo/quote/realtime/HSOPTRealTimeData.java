/*
 * Decodes an option real-time quote record into the inherited price fields plus five-level sell
 * and buy books, and can encode it back with toBytes. The constructor reads a fixed sequence of
 * little-endian fields, then copies level 1 of each side into inherited fields and levels 2 to 5
 * into private price and volume pairs, which the getters return. With DtkConfig type 64 the 4-byte
 * ratio field is not parsed, so every later field starts 4 bytes earlier. SIZE is 132 in both
 * modes.
 */
package com.wellebex.armo.quote.realtime;

import com.wellebex.armo.quote.option.OrderUnit;
import com.wellebex.armo.sdk.common.config.DtkConfig;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

/**
 * <p>Title: 期权实时行情结构</p>
 */
public class HSOPTRealTimeData
    extends AbstractRealTimeData {
  /**
   * Parses from offset 0 under the same rules as the offset constructor.
   */
  public HSOPTRealTimeData(byte[] buffer) throws Exception {
    this(buffer, 0);
  }

  public HSOPTRealTimeData(byte[] buffer, int nOffset) throws Exception {
    super();
    // SIZE bytes must remain after nOffset in either mode, or an Exception is thrown.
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
      marketId = ByteArrayUtil.readIntLE(buffer, nPos);
      nPos += 4; //+20
      dataType = ByteArrayUtil.readIntLE(buffer, nPos);
      nPos += 4; //+24
      // tradeVolume arrives as a float, and longValue drops the fraction, so 1500.75f becomes
      // 1500.
      tradeVolume = Float.valueOf(ByteArrayUtil.readFloatLE(buffer, nPos)).longValue();
      nPos += 4; //+28
      //64位配置下不含此字段
      if (DtkConfig.getInstance().getType() != 64) {
          // This read happens only outside type 64; under type 64 ratio is not assigned here and
          // seqNo is read at offset 28 instead of 32.
          ratio = ByteArrayUtil.readFloatLE(buffer, nPos);
          nPos += 4;
      }

      this.seqNo = ByteArrayUtil.readIntLE(buffer, nPos);
      nPos += 4;

      this.avgPrice = ByteArrayUtil.readFloatLE(buffer, nPos);
      nPos += 4;

      this.highPrice2 = ByteArrayUtil.readFloatLE(buffer, nPos);
      nPos += 4;
      // Each OrderUnit spans 8 bytes; in the non-64 layout the sell book covers 44 to 83, the buy
      // book 84 to 123, flags 124 to 127 and tail 128 to 131, which is exactly 132.
      for (int nIndex = 0; nIndex < sellUnits.length; nIndex++) {
        sellUnits[nIndex] = new OrderUnit(buffer, nPos);
        nPos += 8;
      }
      for (int nIndex = 0; nIndex < buyUnits.length; nIndex++) {
        buyUnits[nIndex] = new OrderUnit(buffer, nPos);
        nPos += 8;
      }
      for (int nIndex = 0; nIndex < flags.length; nIndex++) {
        flags[nIndex] = (char) buffer[nPos++];
      }
      this.tail = ByteArrayUtil.readIntLE(buffer, nPos);
      // Level 1 of the sell book goes into the inherited preClose and totalAmount, and levels 2 to
      // 5 go into the private sell pairs; prices are cast to int.
      preClose = (int) sellUnits[0].getPrice();
      totalAmount = sellUnits[0].getVolume();
      sellPrice2 = (int) sellUnits[1].getPrice();
      sellVolume2 = sellUnits[1].getVolume();
      sellPrice3 = (int) sellUnits[2].getPrice();
      sellVolume3 = sellUnits[2].getVolume();
      sellPrice4 = (int) sellUnits[3].getPrice();
      sellVolume4 = sellUnits[3].getVolume();
      sellPrice5 = (int) sellUnits[4].getPrice();
      sellVolume5 = sellUnits[4].getVolume();

      // The buy side follows the same mapping, with level 1 going into the inherited totalVolume
      // and holdings.
      this.totalVolume = (int) buyUnits[0].getPrice();
      this.holdings = buyUnits[0].getVolume();
      buyPrice2 = (int) buyUnits[1].getPrice();
      buyVolume2 = buyUnits[1].getVolume();
      buyPrice3 = (int) buyUnits[2].getPrice();
      buyVolume3 = buyUnits[2].getVolume();
      buyPrice4 = (int) buyUnits[3].getPrice();
      buyVolume4 = buyUnits[3].getVolume();
      buyPrice5 = (int) buyUnits[4].getPrice();
      buyVolume5 = buyUnits[4].getVolume();
    }
    else {
      throw new Exception("Can't Constructs HSOPTRealTimeData Object");
    }
  }

  /**
   * The loops use .length, so resizing these arrays changes how many bytes are parsed and written.
   */
  protected OrderUnit[] sellUnits = new OrderUnit[5];
  protected OrderUnit[] buyUnits = new OrderUnit[5];
  protected char[] flags = new char[4];
  protected int marketId; //市场
  protected int dataType; //类型
  protected float ratio2 = 0;
  protected int seqNo;
  protected float avgPrice;
  protected float highPrice2;

  /**
   * Only the constructor fills these fields, so later changes made to units through getSellUnits
   * or getBuyUnits do not update them.
   */
  private int sellPrice2, sellVolume2; //卖2价,卖2量
  private int sellPrice3, sellVolume3; //卖3价,卖3量
  private int sellPrice4, sellVolume4; //卖4价,卖4量
  private int sellPrice5, sellVolume5; //卖5价,卖5量
  private int buyPrice2, buyVolume2; //买2价,买2量
  private int buyPrice3, buyVolume3; //买3价,买3量
  private int buyPrice4, buyVolume4; //买4价,买4量
  private int buyPrice5, buyVolume5; //买5价,买5量
  protected int tail;

  public int getMarketId() {
    return marketId;
  }

  public int getDataType() {
    return dataType;
  }

  public int getSeqNo() {
    return seqNo;
  }

  public float getAvgPrice() {
    return avgPrice;
  }

  public float getHighPrice2() {
    return highPrice2;
  }

  /**
   * Returns the internal array itself, not a copy.
   */
  public OrderUnit[] getSellUnits() {
    return sellUnits;
  }

  public OrderUnit[] getBuyUnits() {
    return buyUnits;
  }

  public char[] getFlags() {
    return flags;
  }

  @Override
  public int getStatus() {
    return tail;
  }

  public int getSellPrice2() {
    return sellPrice2;
  }

  public int getSellVolume2() {
    return sellVolume2;
  }

  public int getSellPrice3() {
    return sellPrice3;
  }

  public int getSellVolume3() {
    return sellVolume3;
  }

  public int getSellPrice4() {
    return sellPrice4;
  }

  public int getSellVolume4() {
    return sellVolume4;
  }

  public int getSellPrice5() {
    return sellPrice5;
  }

  public int getSellVolume5() {
    return sellVolume5;
  }

  public int getBuyPrice2() {
    return buyPrice2;
  }

  public int getBuyVolume2() {
    return buyVolume2;
  }

  public int getBuyPrice3() {
    return buyPrice3;
  }

  public int getBuyVolume3() {
    return buyVolume3;
  }

  public int getBuyPrice4() {
    return buyPrice4;
  }

  public int getBuyVolume4() {
    return buyVolume4;
  }

  public int getBuyPrice5() {
    return buyPrice5;
  }

  public int getBuyVolume5() {
    return buyVolume5;
  }

  /**
   * Writes fields in parse order into a new SIZE-length array, always including the ratio slot,
   * with each book level written as an int price followed by its volume.
   */
  public byte[] toBytes() {
      byte[] bytes = new byte[SIZE];
      int targetOffset = 0;
      System.arraycopy(ByteArrayUtil.intToBytes(openPrice), 0, bytes, targetOffset, 4);
      targetOffset += 4;
      System.arraycopy(ByteArrayUtil.intToBytes(highPrice), 0, bytes, targetOffset, 4);
      targetOffset += 4;
      System.arraycopy(ByteArrayUtil.intToBytes(lowPrice), 0, bytes, targetOffset, 4);
      targetOffset += 4;
      System.arraycopy(ByteArrayUtil.intToBytes(latestPrice), 0, bytes, targetOffset, 4);
      targetOffset += 4;
      System.arraycopy(ByteArrayUtil.intToBytes(marketId), 0, bytes, targetOffset, 4);
      targetOffset += 4;
      System.arraycopy(ByteArrayUtil.intToBytes(dataType), 0, bytes, targetOffset, 4);
      targetOffset += 4;
      // A float holds 24 mantissa bits, so large volumes can round: 16,777,217 becomes 16,777,216.
      System.arraycopy(ByteArrayUtil.floatToBytes((float) tradeVolume), 0, bytes, targetOffset, 4);
      targetOffset += 4;
      System.arraycopy(ByteArrayUtil.floatToBytes(ratio), 0, bytes, targetOffset, 4);
      targetOffset += 4;
      System.arraycopy(ByteArrayUtil.intToBytes(seqNo), 0, bytes, targetOffset, 4);
      targetOffset += 4;
      System.arraycopy(ByteArrayUtil.floatToBytes(avgPrice), 0, bytes, targetOffset, 4);
      targetOffset += 4;
      System.arraycopy(ByteArrayUtil.floatToBytes(highPrice2), 0, bytes, targetOffset, 4);
      targetOffset += 4;
      for (int i = 0; i < sellUnits.length; i++) {
          System.arraycopy(ByteArrayUtil.intToBytes((int) sellUnits[i].getPrice()), 0, bytes, targetOffset, 4);
          targetOffset += 4;
          System.arraycopy(ByteArrayUtil.longToBytesLE(sellUnits[i].getVolume()), 0, bytes, targetOffset, 8);
          targetOffset += 4;
      }
      for (int i = 0; i < buyUnits.length; i++) {
          System.arraycopy(ByteArrayUtil.intToBytes((int) buyUnits[i].getPrice()), 0, bytes, targetOffset, 4);
          targetOffset += 4;
          System.arraycopy(ByteArrayUtil.longToBytesLE(buyUnits[i].getVolume()), 0, bytes, targetOffset, 8);
          targetOffset += 4;
      }
      for (int i = 0; i < flags.length; i++) {
          System.arraycopy(new byte[] {(byte) flags[i]}, 0, bytes, targetOffset, 1);
          targetOffset += 1;
      }
      System.arraycopy(ByteArrayUtil.intToBytes(tail), 0, bytes, targetOffset, 4);
      return bytes;
  }

  /**
   * The 132-byte size matches the non-64 parse: 44 header bytes, 80 book bytes, 4 flags and a
   * 4-byte tail.
   */
  public static final int SIZE = 132;

  @Override
  public int getRecordSize() {
      return SIZE;
  }

}
