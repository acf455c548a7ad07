/*
 * Holds an option real-time push record with a fixed 132-byte layout and converts it in both
 * directions. The constructor decodes fields in order starting at nOffset, and toBytes writes them
 * back in the same order into a new SIZE-length array. Prices are 4-byte floats and counters are
 * 4-byte integers. Each side of the book is five 8-byte OrderUnit entries, followed by four
 * one-byte flags and a trailing int. Several AbstractRealTimeData getters are overridden to return
 * fields of this layout.
 */
package com.wellebex.armo.quote.realtime;

import com.wellebex.armo.quote.option.OrderUnit;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

/**
 * <p>Title: 期权实时推送行情</p>
 *
 * <p>Description: 固定132字节</p>
 */
public class HSOPTRealTime
    extends AbstractRealTimeData {

  /**
   * depth sets five levels per side for the arrays, the constructor loops and toBytes, and the
   * 132-byte SIZE assumes that value.
   */
  protected final int depth = 5;

  /** 序列号 */
  protected int seqNo;
  /** 市场代码 */
  protected int marketId;
  protected int dataType;
  protected int timeStamp;
  protected long tradeCount;

  protected long totalVolume3;
  protected float price = 0f;
  protected int intPrice;
  protected float prevClose;
  protected long totalAmount2;
  protected float high;
  protected float low;
  protected OrderUnit[] bids = new OrderUnit[depth];
  protected OrderUnit[] asks = new OrderUnit[depth];
  protected char[] flags = new char[4];
  protected int tail;

  /**
   * With this constructor the bids and asks arrays hold only null entries, so toBytes needs every
   * entry to be set before it is called.
   */
  public HSOPTRealTime() {}

  /**
   * This constructor does no length check, so the caller must supply at least nOffset + 132 bytes;
   * nOffset itself serves as the read cursor.
   */
  public HSOPTRealTime(byte[] buffer, int nOffset) throws Exception {

    seqNo = ByteArrayTool.readIntLE(buffer, nOffset);
    nOffset += 4;
    this.marketId = ByteArrayTool.readIntLE(buffer, nOffset);
    nOffset += 4;
    this.dataType = ByteArrayTool.readIntLE(buffer, nOffset);
    nOffset += 4;
    this.timeStamp = ByteArrayTool.readIntLE(buffer, nOffset);
    nOffset += 4;
    // The value is read as a 4-byte int and widened to long.
    this.tradeCount = ByteArrayTool.readIntLE(buffer, nOffset);
    nOffset += 4;
    this.totalVolume3 = ByteArrayTool.readUIntLE(buffer, nOffset);
    nOffset += 4;
    price = ByteArrayTool.readFloatLE(buffer, nOffset);
    // intPrice truncates the float toward zero, so 12.9f gives 12 and -3.7f gives -3.
    intPrice = Float.valueOf(price).intValue();
    nOffset += 4;

    prevClose = ByteArrayTool.readFloatLE(buffer, nOffset);
    nOffset += 4;
    totalAmount2 = ByteArrayTool.readUIntLE(buffer, nOffset);
    nOffset += 4;
    high = ByteArrayTool.readFloatLE(buffer, nOffset);
    nOffset += 4;
    low = ByteArrayTool.readFloatLE(buffer, nOffset);
    nOffset += 4;
    // The eleven 4-byte fields end at offset 44; bids fill 44 to 83, asks 84 to 123, flags 124 to
    // 127 and tail 128 to 131.
    for (int i = 0; i < depth; i++) {
      bids[i] = new OrderUnit(buffer, nOffset);
      nOffset += 8;
    }
    for (int i = 0; i < depth; i++) {
      asks[i] = new OrderUnit(buffer, nOffset);
      nOffset += 8;
    }
    for (int i = 0; i < 4; i++) {
      flags[i] = (char) buffer[nOffset++];
    }
    tail = ByteArrayTool.readIntLE(buffer, nOffset);

  }

  public HSOPTRealTime(byte[] buffer) throws Exception {
    this(buffer, 0);
  }

  /**
   * Writes in the same order and widths the constructor reads; int and long fields go through
   * longToBytesLE, and only the first four bytes of each encoding are copied.
   */
  public byte[] toBytes() {
    byte[] bytes = new byte[ SIZE];
    int index = 0;

    System.arraycopy(ByteArrayUtil.longToBytesLE( (long) seqNo), 0, bytes, index, 4);
    index += 4;

    System.arraycopy(ByteArrayUtil.longToBytesLE( (long) marketId), 0, bytes, index, 4);
    index += 4;

    System.arraycopy(ByteArrayUtil.longToBytesLE( (long) dataType), 0, bytes, index, 4);
    index += 4;

    System.arraycopy(ByteArrayUtil.longToBytesLE( (long) timeStamp), 0, bytes, index, 4);
    index += 4;

    System.arraycopy(ByteArrayUtil.longToBytesLE(tradeCount), 0, bytes, index, 4);
    index += 4;

    System.arraycopy(ByteArrayUtil.longToBytesLE(totalVolume3), 0, bytes, index, 4);
    index += 4;

    System.arraycopy(ByteArrayUtil.floatToBytes(price), 0, bytes, index, 4);
    index += 4;

    System.arraycopy(ByteArrayUtil.floatToBytes(prevClose), 0, bytes, index, 4);
    index += 4;

    System.arraycopy(ByteArrayUtil.longToBytesLE(totalAmount2), 0, bytes, index, 4);
    index += 4;

    System.arraycopy(ByteArrayUtil.floatToBytes(high), 0, bytes, index, 4);
    index += 4;

    System.arraycopy(ByteArrayUtil.floatToBytes(low), 0, bytes, index, 4);
    index += 4;

    for (int i = 0; i < depth; i++) {
      System.arraycopy(bids[i].toBytes(), 0, bytes, index, 8);
      index += 8;
    }
    for (int i = 0; i < depth; i++) {
      System.arraycopy(asks[i].toBytes(), 0, bytes, index, 8);
      index += 8;
    }

    for (int i = 0; i < 4; i++) {
      System.arraycopy(new byte[] {
                       (byte) flags[i]}
          , 0, bytes, index, 1);
      index++;
    }

    System.arraycopy(ByteArrayUtil.longToBytesLE( (long) tail), 0, bytes, index, 4);

    return bytes;
  }

  /**
   * The 132 bytes are 44 for the header fields, 80 for the two books, 4 for flags and 4 for tail.
   */
  public static final int SIZE = 132;

  @Override
  public int getRecordSize() {
    return SIZE;
  }

  //以下是取得相应成员的函数

  @Override
  public int getStatus() {
    return tail;
  }

  @Override
  public float getRatio() {
      return prevClose;
  }

  @Override
  public long getTradeVolume() {
    return intPrice;
  }

  @Override
  public int getPreClose() {
    return preClose;
  }

  @Override
  public int getTotalVolume() {
    return totalVolume;
  }

  @Override
  public long getTotalAmount() {
    return totalAmount;
  }

  @Override
  public long getHoldings() {
    return holdings;
  }

  @Override
  public int getOpenPrice() {
    return seqNo;
  }

  @Override
  public int getHighPrice() {
    return marketId;
  }

  @Override
  public int getLowPrice() {
    return dataType;
  }

  @Override
  public int getLatestPrice() {
    return timeStamp;
  }

  @Override
  public int getFlag() {
    return flag;
  }

  public long getTotalVolume3() {
    return totalVolume3;
  }

  public long getTotalAmount2() {
    return totalAmount2;
  }

  public float getHigh() {
    return high;
  }

  public char[] getFlags() {
    return flags;
  }

  public long getTradeCount() {
    return tradeCount;
  }

  public float getLow() {
    return low;
  }

  /**
   * Returns the internal array itself, so changing its entries changes this record and what
   * toBytes writes.
   */
  public OrderUnit[] getBids() {
    return bids;
  }

  public OrderUnit[] getAsks() {
    return asks;
  }

}
