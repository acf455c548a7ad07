/*
 * Parses the simple initialisation answer into StockInfo objects. After a 16-byte header that is
 * skipped, it reads a market count, a flag byte and a block count, then 6-byte MarketCRC entries,
 * then the market blocks. Each SimpleInitInfo block adds its stocks to stocks, and its count under
 * its market id to stockIndex, of the enclosing object.
 */
package com.wellebex.armo.quote.initdata;

import com.wellebex.armo.quote.AnswerData;
import com.wellebex.armo.quote.StockInfo;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnsSimpleInitInfo extends AnswerData{

    private List<StockInfo> stocks = null;
    private Map<Short, Integer> stockIndex = null;
    private short marketCount;
    /*
     * (8bit成员类型+多字节对齐时的填充字节（暂未使用、为保持一致而添加）)， 用于后续扩充的情况，比如说需要返回CRC以外的成员
     * 类型的扩充，
     */
    byte flag;
    public List<MarketCRC> marketCrcs;

    short stockCount;
    public byte[] rawData;
    /**
     * Inner class so it can write into the outer stocks and stockIndex; a block is a 7-byte head
     * (marketId, stockNum, recordLength) followed by stockNum records of recordLength bytes each.
     */
    public class SimpleInitInfo {
        public short marketId;// 市场值
        public int stockNum;// 证券个数
        public byte recordLength;// 记录长度
        public SimpleInitInfo(byte[] rawData, int offset) {
            marketId = ByteArrayUtil.readShortLE(rawData, offset);// 市场值
            offset += 2;
            stockNum = ByteArrayUtil.readIntLE(rawData, offset);// 证券个数
            offset += 4;
            stockIndex.put(marketId, stockNum);
            recordLength = rawData[offset++];// 记录长度
            for (int i = 0; i < stockNum; i++) {
                String stockCode = "";
                // The code takes 4, 5 or 6 bytes: zeros at bytes 4 and 5 give 4 bytes, a zero only
                // at byte 5 gives 5, otherwise 6; it is decoded with the platform default charset.
                if (rawData[offset + 5] == 0) {
                    if (rawData[offset + 4] == 0) {
                        stockCode = new String(rawData, offset + 0, 4);
                    } else {
                        stockCode = new String(rawData, offset + 0, 5);
                    }
                } else {
                    stockCode = new String(rawData, offset + 0, 6);
                }
                StockInfo si = new StockInfo(stockCode, marketId);
                try {
                    // The name is the 16 bytes after the 6-byte code field, decoded as GBK and
                    // trimmed.
                    si.setStockName(new String(AnsSimpleInitInfo.this.rawData, offset + 6, 16, "GBK").trim());
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                stocks.add(si);
                offset += recordLength;
            }
        }

        public int getLength() {
            // E.g. recordLength 22 and stockNum 3 give 7 + 66 = 73 bytes.
            return 7 + recordLength * stockNum;
        }
    }

    public AnsSimpleInitInfo(byte[] rawData, int offset) {
        stocks = null;
        stockIndex = null;
        offset += 16;
        marketCount = ByteArrayUtil.readShortLE(rawData, offset);
        offset += 2;
        flag = rawData[offset++];
        stockCount = ByteArrayUtil.readShortLE(rawData, offset);// (不含指数)市场总个数
        offset += 2;
        marketCrcs = new ArrayList<MarketCRC>();
        for (int i = 0; i < marketCount; i++) {
            MarketCRC cr = new MarketCRC(rawData, offset);
            offset += 6;
            marketCrcs.add(cr);
        }
        // rawData, stocks and stockIndex must be set before the block loop, because SimpleInitInfo
        // reads and writes them while it is being built.
        this.rawData = rawData;
        stocks = new ArrayList<StockInfo>();
        stockIndex = new HashMap<Short, Integer>();
        for (int i = 0; i < stockCount; i++) {
            int l = new SimpleInitInfo(rawData, offset).getLength();
            offset += l;
        }
    }

    public AnsSimpleInitInfo(byte[] rawData) throws Exception {
        this(rawData, 0);
        this.rawBytes = rawData;
    }

    public short getStockCount() {
        return stockCount;
    }

    public List<MarketCRC> getMarketCrcs() {
        return marketCrcs;
    }

    public List<StockInfo> getStocks() {
        return stocks;
    }

    public Map<Short, Integer> getStockIndex() {
        return stockIndex;
    }

    public byte[] getRawData() {
        return rawData;
    }

}
