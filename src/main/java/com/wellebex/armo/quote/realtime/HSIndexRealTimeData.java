/*
 * Decodes one index real-time quote record from a little-endian byte buffer into the inherited
 * price fields plus index-specific counters. The constructor walks a cursor forward one field at a
 * time, and the DtkConfig type decides whether tradeVolume and ratio each take 4 or 8 bytes.
 * getRecordSize applies the same test to return SIZE_64 or SIZE_32. The getters in this class only
 * return the values stored during construction.
 */
package com.wellebex.armo.quote.realtime;

import com.wellebex.armo.sdk.common.config.DtkConfig;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

/**
 * <p>Title: 指数实时行情结构</p>
 *
 * <p>Description: 指数实时数据，SIZE_32，SIZE_64</p>
 */
public class HSIndexRealTimeData
    extends AbstractRealTimeData {
  /**
   * Parses from the start of the buffer under the same rules as the offset constructor.
   */
  public HSIndexRealTimeData(byte[] buffer) throws Exception {
    this(buffer, 0);
  }

  public HSIndexRealTimeData(byte[] buffer, int nOffset) throws Exception {
    super();
    // At least SIZE_32 bytes must remain after nOffset, or construction fails with an Exception
    // and no object is produced.
    if (buffer.length >= nOffset + SIZE_32) {
      // nPos is a running cursor, and each read is followed by an advance equal to that field's
      // width, so moving a read without its advance shifts every later field.
      int nPos = nOffset;
      openPrice = ByteArrayUtil.readIntLE(buffer, nPos);
      nPos += 4;
      highPrice = ByteArrayUtil.readIntLE(buffer, nPos);
      nPos += 4;
      lowPrice = ByteArrayUtil.readIntLE(buffer, nPos);
      nPos += 4;
      latestPrice = ByteArrayUtil.readIntLE(buffer, nPos);
      nPos += 4;
            //64位配置下这两个字段各占8字节
            if (DtkConfig.getInstance().getType() == 64) {
                tradeVolume = ByteArrayTool.readLongLE(buffer, nPos);
                nPos += 8;
            } else {
                tradeVolume = ByteArrayTool.readUIntLE(buffer, nPos);
                nPos += 4;
            }

            if (DtkConfig.getInstance().getType() == 64) {
                ratio = ByteArrayTool.readLongLE(buffer, nPos);
                nPos += 8;
            } else {
                ratio = ByteArrayUtil.readFloatLE(buffer, nPos);
                nPos += 4;
            }
            statusCode = ByteArrayUtil.readShortLE(buffer, nPos);
      nPos += 2;
      tradingPhase = ByteArrayUtil.readShortLE(buffer, nPos);
      nPos += 2;
      this.totalVolume2 = ByteArrayUtil.readIntLE(buffer, nPos);
      nPos += 4;
      totalAmount = ByteArrayUtil.readIntLE(buffer, nPos);
      nPos += 4;
      this.holdings = ByteArrayUtil.readIntLE(buffer, nPos);
      nPos += 4;
      this.highestIndex = ByteArrayUtil.readShortLE(buffer, nPos);
      nPos += 2;
      this.lowestIndex = ByteArrayUtil.readShortLE(buffer, nPos);
      nPos += 2;
      this.openIndex = ByteArrayUtil.readShortLE(buffer, nPos);
      nPos += 2;
      this.closeIndex = ByteArrayUtil.readShortLE(buffer, nPos);
      nPos += 2;
      // Five shorts are read here, then extraShort and extraInt, then three ints; in the 32 layout
      // the cursor reaches 76 before status, which ends at 80 (16 price bytes, 8 for volume and
      // ratio, 56 more).
      for (int nIndex = 0; nIndex < shortValues.length; nIndex++) {
        shortValues[nIndex] = ByteArrayUtil.readShortLE(buffer, nPos);
        nPos += 2;
      }
      extraShort = ByteArrayUtil.readShortLE(buffer, nPos);
      nPos += 2;
      extraInt = ByteArrayUtil.readIntLE(buffer, nPos);
      nPos += 4;
      for (int nIndex = 0; nIndex < intValues.length; nIndex++) {
        intValues[nIndex] = ByteArrayUtil.readIntLE(buffer, nPos);
        nPos += 4;
      }
      // This is the last field, so the cursor is not advanced.
      status = ByteArrayUtil.readIntLE(buffer, nPos);
    }
    else {
      throw new Exception("Can't Constructs HSIndexRealTimeData Object");
    }
  }

  /**
   * These lengths fix how many entries the constructor reads, so changing 5 or 3 changes the
   * record size.
   */
  private short[] shortValues = new short[5];
  private int[] intValues = new int[3];
  private short statusCode; //指数状态
  private short tradingPhase; //交易时段类型
  private int totalVolume2;
  private short highestIndex;
  private short lowestIndex;
  private short openIndex;
  private short closeIndex;
  private short extraShort;
  private int extraInt;

  public short getStatusCode() {
    return statusCode;
  }

  public short getTradingPhase() {
    return tradingPhase;
  }

  public int getTotalVolume2() {
    return totalVolume2;
  }

  public short getHighestIndex() {
    return highestIndex;
  }

  public short getLowestIndex() {
    return lowestIndex;
  }

  public short getOpenIndex() {
    return openIndex;
  }

  public short getCloseIndex() {
    return closeIndex;
  }

  public short getExtraShort() {
    return extraShort;
  }

  public int getExtraInt() {
    return extraInt;
  }

  public static final int SIZE_32 = 80;
  public static final int SIZE_64 = 88;

  /**
   * Uses the same DtkConfig test as the constructor: type 64 gives 88, which is 80 plus 4 extra
   * bytes for each of tradeVolume and ratio; any other type gives 80.
   */
  @Override
  public int getRecordSize() {
      if (DtkConfig.getInstance().getType() == 64) {
          return SIZE_64;
      }
      return SIZE_32;
  }

}
