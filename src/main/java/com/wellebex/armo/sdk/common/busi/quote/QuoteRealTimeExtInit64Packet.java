/*
 * Decodes extended real-time quotes and reads extra fields from the current record according to
 * its body type: stock, index, block index or Hong Kong stock. parse builds an AnsRealTimeExt
 * while the shared DtkConfig type is set to 64 and keeps its record list. close advances the
 * cursor and loads the record's body, other data and code, then sets trading times, price unit and
 * format from that code. Each getter checks the body's runtime type and, when it does not match,
 * returns 0, an empty string or a new array of five nulls.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.realtime.AnsRealTime;
import com.wellebex.armo.quote.realtime.AnsRealTimeExt;
import com.wellebex.armo.quote.realtime.BlockIndexRealTimeExt;
import com.wellebex.armo.quote.realtime.HKStockRealTimeExt;
import com.wellebex.armo.quote.realtime.IndexRealTimeExt;
import com.wellebex.armo.quote.realtime.StockRealTimeExt;
import com.wellebex.armo.sdk.common.config.DtkConfig;

/**
 * 功能： 实时扩展报价对象,如需要获取更多的数据,则使用该类。
 */
public class QuoteRealTimeExtInit64Packet extends QuoteRealTimePacket {

    /**
     * Used as procedure type and request count by the default constructor, and as function id for
     * answer packets.
     */
    public final static int realTimeType = 0x120F;

    /**
     * Lets subclasses supply their own data type, procedure type and request count.
     */
    protected QuoteRealTimeExtInit64Packet(int aType, int aProcedureType, int aReqCount) {
        super(aType, aProcedureType, aReqCount);
    }

    /**
     * 构造函数：创建一个实时报价请求对象。
     */
    public QuoteRealTimeExtInit64Packet() {
        super(packetType, realTimeType, realTimeType);
    }

    /**
     * 构造函数：创建一个实时报价对象。
     *
     * @param body ：Body数据。
     */
    public QuoteRealTimeExtInit64Packet(byte[] body) {
        super(body);
        setFunctionId(realTimeType);
        parse(body);
    }

    @Override
    public boolean parse(byte[] body) {
        boolean result = true;
        try {
            // DtkConfig is a shared singleton, so the type change must surround decoding; finally
            // sets it to 0x20 whether decoding succeeds or throws.
            DtkConfig.getInstance().setType((short) 64);
            answer = new AnsRealTimeExt(body);
            // The record list is read through the AnsRealTime type; close walks it.
            realTimeList = ((AnsRealTime) answer).getRecords();
            updateFromAnswer();
        } catch (Exception e) {
            setErrorInfo("实时数据报文解包失败！");
            e.printStackTrace();
            result = false;
        } finally {
            DtkConfig.getInstance().setType((short) 0x20);
        }
        return result;
    }

    /**
     * 获取扩展的成交量。
     *
     * @return long ：成交量。
     */
    @Override
    public long getTotalVolume() {
        // Volume from the stock body's other block; index, block and missing bodies give 0.
        if (realTimeBody == null || !(realTimeBody instanceof StockRealTimeExt))
            return 0L;
        else
            return ((StockRealTimeExt) realTimeBody).getOther().getVolume();
    }

    /**
     * 获取扩展的成交金额。
     *
     * @return long ：成交金额。
     */
    @Override
    public long getTotalAmount() {
        if (realTimeBody == null || !(realTimeBody instanceof StockRealTimeExt))
            return 0L;
        else
            return ((StockRealTimeExt) realTimeBody).getOther().getAmount();
    }

    /**
     * 获取原始的总金额。
     *
     * @return long ：总金额。
     */
    public long getRawAmount() {
        // Returns the same value as getTotalAmount, from the stock body's other block.
        if (realTimeBody == null || !(realTimeBody instanceof StockRealTimeExt))
            return 0L;
        else
            return ((StockRealTimeExt) realTimeBody).getOther().getAmount();
    }


    /**
     * 获取买1量（原始值）。
     *
     * @return float ：买1量。
     */
    public float getBid1VolumeRaw() {
        // Buy amount from the stock body's stock data, or 0 for any other body.
        if (realTimeBody == null || !(realTimeBody instanceof StockRealTimeExt))
            return 0.0f;
        else
            return ((StockRealTimeExt) realTimeBody).getStockData().getBuyAmount();
    }

    /**
     * Index fields are read only from an index body, and 0 is returned otherwise.
     */
    public long getIndexVolume() {
        if (realTimeBody == null || !(realTimeBody instanceof IndexRealTimeExt))
            return 0L;
        else
            return ((IndexRealTimeExt) realTimeBody).getTotalVolume();
    }

    public long getIndexAmount() {
        if (realTimeBody == null || !(realTimeBody instanceof IndexRealTimeExt))
            return 0L;
        else
            return ((IndexRealTimeExt) realTimeBody).getTotalAmount();
    }

    public float getIndexPrice() {
        if (realTimeBody == null || !(realTimeBody instanceof IndexRealTimeExt))
            return 0.0f;
        else
            return ((IndexRealTimeExt) realTimeBody).getLatestPrice();
    }

    /**
     * Block fields 1 to 3 return an empty string, and 4 and 5 return 0, when the body is missing
     * or is not a block index.
     */
    public String getBlockField1() {
        if (realTimeBody == null)
            return "";
        else if (realTimeBody instanceof BlockIndexRealTimeExt)
            return ((BlockIndexRealTimeExt) realTimeBody).getBlockExt().getField1();
        else
            return "";
    }

    public String getBlockField2() {
        if (realTimeBody == null)
            return "";
        else if (realTimeBody instanceof BlockIndexRealTimeExt)
            return ((BlockIndexRealTimeExt) realTimeBody).getBlockExt().getField2();
        else
            return "";
    }

    public String getBlockField3() {
        if (realTimeBody == null)
            return "";
        else if (realTimeBody instanceof BlockIndexRealTimeExt)
            return ((BlockIndexRealTimeExt) realTimeBody).getBlockExt().getField3();
        else
            return "";
    }

    public long getBlockField4() {
        if (realTimeBody == null || !(realTimeBody instanceof BlockIndexRealTimeExt))
            return 0L;
        else
            return ((BlockIndexRealTimeExt) realTimeBody).getBlockExt().getField4();
    }

    public long getBlockField5() {
        if (realTimeBody == null || !(realTimeBody instanceof BlockIndexRealTimeExt))
            return 0L;
        else
            return ((BlockIndexRealTimeExt) realTimeBody).getBlockExt().getField5();
    }

    /**
     * For a body that is not Hong Kong, returns a new array of five null entries, so callers must
     * allow for null elements.
     */
    public Long[] getHkBuyVolumes() {
        if (realTimeBody == null || !(realTimeBody instanceof HKStockRealTimeExt))
            return new Long[5];
        else
            return ((HKStockRealTimeExt) realTimeBody).getBsOrder().getBids();
    }

    public Long[] getHkSellVolumes() {
        if (realTimeBody == null || !(realTimeBody instanceof HKStockRealTimeExt))
            return new Long[5];
        else
            return ((HKStockRealTimeExt) realTimeBody).getBsOrder().getAsks();
    }

    @Override
    public void close() {
        // The incremented index goes through setPosition before the list check, and the check
        // skips loading when the list is missing or the index is past its end.
        setPosition(++currentIndex);
        if (realTimeList != null && currentIndex < realTimeList.size()) {
            realTimeData = realTimeList.get(currentIndex);
            realTimeBody = realTimeData.getRealTimeData();
            otherData = realTimeData.getOtherData();
            codeInfo = realTimeData.getCodeInfo();
            // Trading times, price unit and format are reloaded per record, so they follow each
            // record's own code type.
            loadTradingTimes(codeInfo.getCodeType());
            updatePriceUnit(codeInfo);
            priceFormat = QuoteSimpleInitPacket.getPriceFormat(codeInfo);
        }
    }

}
