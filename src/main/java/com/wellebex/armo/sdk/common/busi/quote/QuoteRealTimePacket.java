/*
 * Wraps a real-time quote answer so callers can read one quote record at a time through typed
 * getters. parse decodes a byte buffer into an AnsRealTime and keeps its record list. close, using
 * the inherited currentIndex, or selectCode, using a CodeInfo, then makes one record current: it
 * copies that record's body, its other-data block and its code info into fields and refreshes the
 * trading times, price unit and price format. Most getters read that current body by testing it
 * with instanceof against the concrete body classes, divide prices by priceUnit and volumes by
 * getVolumeUnit, and fall back to defaults such as 0 when no body is loaded. Most paired *Text
 * getters format those numbers and return "--" when last, high, previous close and average price
 * are all zero. Derived figures such as order-book totals, buy/sell ratio, relative volume,
 * change, amplitude and packed keys combine several of those getters.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.IQuoteRequest;
import com.wellebex.armo.quote.StockOtherData;
import com.wellebex.armo.quote.initdata.SecuTypeTime;
import com.wellebex.armo.quote.realtime.AbstractRealTimeData;
import com.wellebex.armo.quote.realtime.AnsRealTime;
import com.wellebex.armo.quote.realtime.HSFTSOPTRealTimeData;
import com.wellebex.armo.quote.realtime.HSHKStockRealTimeData;
import com.wellebex.armo.quote.realtime.HSIndexRealTimeData;
import com.wellebex.armo.quote.realtime.HSOPTRealTimeData;
import com.wellebex.armo.quote.realtime.HSQHRealTimeData;
import com.wellebex.armo.quote.realtime.HSSpotRealTime;
import com.wellebex.armo.quote.realtime.HSStockRealTimeData;
import com.wellebex.armo.quote.realtime.IndexRealTimeExt;
import com.wellebex.armo.quote.realtime.RealTimeData;
import com.wellebex.armo.quote.realtime.SpotRealTime;
import com.wellebex.armo.quote.realtime.StockRealTimeExt;
import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;
import com.wellebex.armo.sdk.common.config.DtkConfig;
import com.wellebex.armo.sdk.common.util.CommUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 实时行情报文
 */
public class QuoteRealTimePacket extends QuotePacket {

    /**
     * Packet flag that the no-argument constructor passes as both the default flag and the default
     * price mode, and that the buffer constructor sets as the packet type.
     */
    public static final int DEFAULT_FLAG = 513;

    
    /**
     * Records decoded from the last successful parse; close indexes into it with currentIndex, and
     * getCount reports its size, or 0 when it is null.
     */
    protected List<RealTimeData> realTimeList = new ArrayList<RealTimeData>();

    /**
     * Record made current by close or selectCode; getCodeInfo and getPrecision read through it,
     * and it stays null until one of those succeeds.
     */
    protected RealTimeData realTimeData;

    /**
     * Body of the current record that almost every price and volume getter tests with instanceof;
     * while it is null those getters return their default.
     */
    protected AbstractRealTimeData realTimeBody;

    /**
     * Additional block of the current record that feeds getTimeText, getTradeMinutes, the buy/sell
     * amount getters, getMarketStatus and getRelativeVolumeText.
     */
    protected StockOtherData otherData;

    /**
     * Code of the current record; selectCode also sets it to its argument, and getVolumeUnit and
     * getRelativeVolumeText consult its market, kind and code type.
     */
    protected CodeInfo codeInfo;

    /**
     * Starts as the shared two-decimal format and is replaced with the format returned for the
     * current code each time close or selectCode loads a record.
     */
    protected DecimalFormat priceFormat = QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT;
    //用于计算交易时间分钟数
    protected short[] tradingTimes = new short[]{570, 690, 780, 900};

    
    /**
     * Builds an empty request packet with function id 109, using DEFAULT_FLAG for both the flag
     * and the price mode; codes are then added with addRequest or addRequests.
     */
    public QuoteRealTimePacket() {
        super(109, DEFAULT_FLAG, DEFAULT_FLAG);
    }

    /**
     * Lets subclasses reuse this packet's record handling under a different function id, flag and
     * price mode.
     */
    protected QuoteRealTimePacket(int functionId, int defaultFlag, int defaultPriceMode){
        super(functionId, defaultFlag, defaultPriceMode);
    }
    
    /**
     * Builds a packet from an answer buffer. Field initializers run only after super(buff)
     * returns, so the explicit parse call below works on freshly initialized fields and its result
     * replaces the empty realTimeList.
     */
    public QuoteRealTimePacket(byte[] buff) {
        super(buff);
        setPacketType(DEFAULT_FLAG);
        parse(buff);
    }

    /**
     * 通过返回的原始字节数据，解析得到报文对象
     *
     * @param buff 字节数据
     * @return boolean 解析是否成功
     */
    @Override
    public boolean parse(byte[] buff) {
        // Returns true only when decoding, taking the record list and updateFromAnswer all
        // complete; any exception is caught, recorded with setErrorInfo and printed, and false is
        // returned.
        boolean result = false;
        try {
            // If the AnsRealTime constructor throws, answer and realTimeList keep whatever they
            // held before this call.
            answer = new AnsRealTime(buff);
            realTimeList = ((AnsRealTime) answer).getRecords();
            // Runs after realTimeList is assigned, so the inherited update step sees the new
            // answer and its records.
            updateFromAnswer();
            result = true;
        } catch (Exception e) {
            // The error text is recorded for the caller instead of the exception being rethrown.
            setErrorInfo("实时数据报文解包失败！");
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 增加代码列表请求
     *
     * @param codeInfoList List
     */
    public void addRequests(List<CodeInfo> codeInfoList) {
        // A null list is ignored. Each element goes to setRequest, but unlike addRequest this does
        // not call setRequestCode for any of them.
        if (codeInfoList == null) {
            return;
        }
        for (CodeInfo codeInfo : codeInfoList) {
            // Each element must also implement IQuoteRequest; otherwise the cast throws
            // ClassCastException and the remaining codes are not added.
            setRequest((IQuoteRequest) codeInfo);
        }
    }

    /**
     * 增加代码请求
     *
     * @param codeInfo CodeInfo
     */
    public void addRequest(CodeInfo codeInfo) {
        // Adds a single code; a null code leaves the packet unchanged.
        if (codeInfo == null) {
            return;
        }
        // The code must also implement IQuoteRequest, otherwise the cast throws ClassCastException
        // before setRequestCode is reached.
        setRequest((IQuoteRequest) codeInfo);
        // Runs after setRequest, so both the request entry and the request code are set from the
        // same object.
        setRequestCode(codeInfo);
    }

    /**
     * 设置当前序号记录为当前行情记录，便于数据解析
     */
    @Override
    public void close() {
        // Runs the inherited close first, then loads the record at currentIndex; when the list is
        // null or the index is past its end, the previously loaded record fields are left
        // unchanged.
        super.close();
        // The guard stops an index at or past size() from reaching List.get; a negative index is
        // not checked here and would make get throw IndexOutOfBoundsException.
        if (realTimeList != null && currentIndex < realTimeList.size()) {
            // 获取当前行情记录
            realTimeData = realTimeList.get(currentIndex);
            realTimeBody = realTimeData.getRealTimeData();
            otherData = realTimeData.getOtherData();
            codeInfo = realTimeData.getCodeInfo();
            // Trading times are loaded from the record's code type before the price unit and
            // format, so getTimeText and the price getters match the new record.
            loadTradingTimes(codeInfo.getCodeType());
            updatePriceUnit(codeInfo);
            // Replaces the format so later *Text getters use the number of decimals for this code
            // instead of the default two.
            priceFormat = QuoteSimpleInitPacket.getPriceFormat(codeInfo);
        }
    }

    @Override
    public int getCount() {
        // Returns 0 rather than throwing when parsing never set a list.
        return realTimeList == null ? 0 : realTimeList.size();
    }

    /**
     * 获取当前记录代码
     *
     * @return CodeInfo 即可用于行情请求的CodeInfo
     */
    public CodeInfo getCodeInfo() {
        // Prefers the code stored in the current record; before any record is loaded it returns
        // the field, which selectCode may already have set.
        return realTimeData != null ? realTimeData.getCodeInfo() : codeInfo;
    }

    /**
     * 根据商品信息查找对应的行情记录，找到后设置为当前记录
     *
     * @param codeInfo
     * 要查找的商品信息
     * @return boolean false表示请求数据解析失败，或者没有找到该记录
     */
    public boolean selectCode(CodeInfo codeInfo) {
        // Looks a record up by code and makes it current. A null code returns false at once. Any
        // exception during the lookup or while loading is swallowed and false is returned, and
        // fields assigned before the failure keep their new values.
        boolean result = false;
        if (codeInfo != null) {
            // Assigned before the lookup, so after a failed lookup getCodeInfo can still return
            // this argument while the body may belong to an earlier record.
            this.codeInfo = codeInfo;
            try {
            	// answer must be an AnsRealTime; otherwise the cast throws, the catch below
            	// absorbs it, and false is returned.
            	realTimeData = ((AnsRealTime) answer).findRecord(codeInfo);
            	realTimeBody = realTimeData.getRealTimeData();
            	otherData = realTimeData.getOtherData();
                priceFormat = QuoteSimpleInitPacket.getPriceFormat(codeInfo);
                loadTradingTimes(codeInfo.getCodeType());
                updatePriceUnit(codeInfo);
                // Reached only when every step above completed without an exception.
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 获取当前记录的精度
     *
     * @return int
     */
    public int getPrecision() {
        // Spot bodies, tested first as HSSpotRealTime and then as SpotRealTime, supply their own
        // status. Any other body is read through realTimeData, which after close or selectCode
        // holds the same body object. Without a loaded record the result is 1.
        return realTimeBody instanceof HSSpotRealTime ? ((HSSpotRealTime) realTimeBody).getStatus() : realTimeBody instanceof SpotRealTime ? ((SpotRealTime) realTimeBody).getStatus()
                : realTimeData != null && realTimeData.getRealTimeData() != null ? realTimeData.getRealTimeData().getStatus() : 1;

    }

    /**
     * 获得最新成交价，已包括单位换算（如股票的最小单位为毫厘，国债期货的最小单位为万分之一，则应用该函数转换为元单位）
     *
     * @return 返回float数据类型的结果
     */
    public float getLastPrice() {
        // Raw latest price divided by priceUnit; returns 0 when no record is loaded.
        return realTimeBody == null ? 0.00F : realTimeBody.getLatestPrice() / priceUnit;
    }

    public String getLastPriceText() {
        // Shows "--" when last, high, previous close and average price are all zero; most *Text
        // getters below use this same guard, so a record with those four values at zero shows "--"
        // everywhere.
        return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : priceFormat.format(getLastPrice());
    }

    /**
     * 返回开盘价，已包括单位换算（如股票的最小单位为毫厘，国债期货的最小单位为万分之一，则应用该函数转换为元单位）
     *
     * @return 返回float数据类型的结果
     */
    public float getOpenPrice() {
        // Raw open price divided by priceUnit, or 0 without a record.
        return realTimeBody == null ? 0.00F : realTimeBody.getOpenPrice() / priceUnit;
    }

    public String getOpenPriceText() {
        return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : priceFormat.format(getOpenPrice());
    }

    /**
     * 返回最高价，已包括单位换算（如股票的最小单位为毫厘，则应用该函数转换为元单位）
     *
     * @return 返回float数据类型的结果
     */
    public float getHighPrice() {
        // Raw high price divided by priceUnit. getChangeText, getChangePercentText and
        // getAmplitudeText build on this value.
        return realTimeBody == null ? 0.00F : realTimeBody.getHighPrice() / priceUnit;
    }

    public String getHighPriceText() {
        return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : priceFormat.format(getHighPrice());
    }

    /**
     * 返回最低价，已包括单位换算（如股票的最小单位为毫厘，则应用该函数转换为元单位）
     *
     * @return 返回float数据类型的结果
     */
    public float getLowPrice() {
        // Raw low price divided by priceUnit; getAmplitudeText subtracts it from getHighPrice.
        return realTimeBody == null ? 0.00F : realTimeBody.getLowPrice() / priceUnit;
    }

    public String getLowPriceText() {
        return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : priceFormat.format(getLowPrice());
    }

    /**
     * 返回涨跌幅，返回带“百分之”单位，如（1.01表示1.01%）
     *
     * @return float
     */
    @Deprecated
    public float getChangeRateLegacy() {
        // Multiplies the body's ratio by 100 for index bodies (HSIndexRealTimeData or
        // IndexRealTimeExt) and by 1 for all others. getExtraRatio still uses this variant.
        return realTimeBody == null ? 0.00F : realTimeBody.getRatio() * ((realTimeBody instanceof HSIndexRealTimeData || realTimeBody instanceof IndexRealTimeExt) ? 100 : 1);
    }

    public float getChangeRate() {
        // Uses the same scaling as getChangeRateLegacy: the ratio is multiplied by 100 for the two
        // index body classes and left as it is otherwise.
        return realTimeBody == null ? 0.00F : realTimeBody.getRatio() * ((realTimeBody instanceof HSIndexRealTimeData || realTimeBody instanceof IndexRealTimeExt) ? 100 : 1);
    }

    @Deprecated
    public String getChangeRateLegacyText() {
        // Formats with the current record's priceFormat rather than a fixed two-decimal format.
        return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : priceFormat.format(getChangeRateLegacy());
    }

    public String getChangeRateText() {
        // Applies the shared all-zero guard, then formats the scaled ratio with priceFormat; no
        // percent sign is appended.
        return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : priceFormat.format(getChangeRate());
    }

    /**
     * 返回总量
     *
     * @return long
     */
    public long getTotalVolume() {
        // Reads the body's trade volume with no volume-unit division; getExtraRatio and
        // getVolumeRatioText use this raw value.
        return realTimeBody == null ? 0 : realTimeBody.getTradeVolume();
    }

    public String getTotalVolumeText() {
    	// Returns the plain decimal value without priceFormat, since volume is a whole number.
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : (getTotalVolume() + "");
    }

    public int getVolumeUnit() {
        // Starts from the body's status. When that is 0, it falls back to QuoteTool.getPriceUnit
        // for the current code, or to 1 without a code. A code whose market equals 8192 always
        // uses 1. The volume getters divide longs by this result, so a result of 0 would make them
        // throw ArithmeticException.
        int volumneUnit = 1;
        if (realTimeBody != null) {
            volumneUnit = realTimeBody.getStatus();
            // A status of 0 cannot be used as a divisor, so a unit is derived from the code
            // instead.
            if (volumneUnit == 0) {
                if (codeInfo != null) {
                    volumneUnit = QuoteTool.getPriceUnit(codeInfo);
                } else {
                    volumneUnit = 1;
                }
            }
            // This check runs after the fallback, so it overrides both the status and the derived
            // unit; codeInfo must be non-null here whenever a body is loaded.
            if (codeInfo.getMarket() == 8192) {
                volumneUnit = 1;
            }
        }
        return volumneUnit;
    }

    /**
     * 获得成交笔数
     *
     * @return int
     */
    public int getTradeCount() {
        // Trade count is taken from the body's flag field.
        return realTimeBody == null ? 0 : realTimeBody.getFlag();
    }

    public String getTradeCountText() {
        return (CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice())) ? "--" : (getTradeCount() + "");
    }

    /**
     * 返回昨收价，已包括单位换算（如股票的最小单位为毫厘，则应用该函数转换为元单位）
     *
     * @return float
     */
    public float getPreClose() {
        // Raw previous close divided by priceUnit; it is one of the four values in the shared
        // all-zero guard.
        return realTimeBody == null ? 0.00F : realTimeBody.getPreClose() / priceUnit;
    }

    public String getPreCloseText() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : priceFormat.format(getPreClose());
    }

    /**
     * 返回均价
     *
     * @return float
     */
    public float getAveragePrice() {
        // Average price comes from the body's getTotalVolume value divided by priceUnit.
        return realTimeBody == null ? 0.00F : realTimeBody.getTotalVolume() / priceUnit;
    }

    public String getAveragePriceText() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : priceFormat.format(getAveragePrice());
    }

    /**
     * 获取当前总额
     *
     * @return long
     */
    public long getVolume() {
        // Total amount divided by the volume unit, using long integer division. For example, 12345
        // with a unit of 100 gives 123.
        return realTimeBody == null ? 0 : realTimeBody.getTotalAmount() / getVolumeUnit();
    }

    private long getRawAmount() {
        // Undivided total amount. The bid-side totals add it, while getVolume divides it by the
        // volume unit.
        return realTimeBody == null ? 0 : realTimeBody.getTotalAmount();
    }

    /** 总成交金额 */
    public long getTotalAmount() {
        // Public access to the undivided total amount, without the volume-unit division that
        // getVolume applies.
        return getRawAmount();
    }

    public String getVolumeText() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : (getVolume() + "");
    }

    /**
     * 获取当前持仓数
     *
     * @return long
     */
    public long getTurnover() {
        // Returns the body's holdings undivided; the ask-side totals add this raw value.
        return realTimeBody == null ? 0 : realTimeBody.getHoldings();
    }

    public long getTurnoverUnit() {
        // Holdings divided by the volume unit with long integer division; returns 0 without a
        // record.
        return realTimeBody == null ? 0 : realTimeBody.getHoldings() / getVolumeUnit();
    }

    public String getTurnoverUnitText() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : getTurnoverUnit() + "";
    }

    /**
     * 获取上涨股票家数（仅对于指数或者板块）
     *
     * @return int
     */
    public int getUpStocks() {
        // Only index bodies are read: HSIndexRealTimeData directly, and IndexRealTimeExt through
        // getIndexData; every other body type yields 0. The count is the status code field.
        int upstock = 0;
        if (realTimeBody != null) {
            if (realTimeBody instanceof HSIndexRealTimeData) {
                upstock = ((HSIndexRealTimeData) realTimeBody).getStatusCode();
            } else if (realTimeBody instanceof IndexRealTimeExt) {
                upstock = ((IndexRealTimeExt) realTimeBody).getIndexData().getStatusCode();
            }
        }
        return upstock;
    }

    /**
     * 获取下跌股票家数（仅对于指数或者板块）
     *
     * @return int
     */
    public int getDownStocks() {
        // Read from the trading-phase field of either index body type; other bodies give 0.
        int downstock = 0;
        if (realTimeBody != null) {
            if (realTimeBody instanceof HSIndexRealTimeData) {
                downstock = ((HSIndexRealTimeData) realTimeBody).getTradingPhase();
            } else if (realTimeBody instanceof IndexRealTimeExt) {
                downstock = ((IndexRealTimeExt) realTimeBody).getIndexData().getTradingPhase();
            }
        }
        return downstock;
    }

    /**
     * 获取上平股票家数（仅对于指数或者板块）
     *
     * @return int
     */
    public int getFlatStocks() {
        // Read from the getTotalVolume2 field of either index body type; 0 otherwise.
        int flatstock = 0;
        if (realTimeBody != null) {
            if (realTimeBody instanceof HSIndexRealTimeData) {
                flatstock = ((HSIndexRealTimeData) realTimeBody).getTotalVolume2();
            } else if (realTimeBody instanceof IndexRealTimeExt) {
                flatstock = ((IndexRealTimeExt) realTimeBody).getIndexData().getTotalVolume2();
            }
        }
        return flatstock;
    }

    public int getLimitUpStocks() {
        // Read from the getExtraShort field of either index body type and widened to int; 0 for
        // non-index bodies.
        int value = 0;
        if (realTimeBody != null) {
            if (realTimeBody instanceof HSIndexRealTimeData) {
                value = ((HSIndexRealTimeData) realTimeBody).getExtraShort();
            } else if (realTimeBody instanceof IndexRealTimeExt) {
                value = ((IndexRealTimeExt) realTimeBody).getIndexData().getExtraShort();
            }
        }
        return value;
    }

    public short getLimitDownStocks() {
        // Starts at -1 rather than 0, so a missing or non-index body can be told apart from a real
        // count of zero. The value comes from the getHighestIndex field.
        short value = -1;
        if (realTimeBody != null) {
            if (realTimeBody instanceof HSIndexRealTimeData) {
                value = ((HSIndexRealTimeData) realTimeBody).getHighestIndex();
            } else if (realTimeBody instanceof IndexRealTimeExt) {
                value = ((IndexRealTimeExt) realTimeBody).getIndexData().getHighestIndex();
            }
        }
        return value;
    }

    public short getSuspendedStocks() {
        // Read from the getLowestIndex field of either index body type; 0 otherwise.
        short value = 0;
        if (realTimeBody != null) {
            if (realTimeBody instanceof HSIndexRealTimeData) {
                value = ((HSIndexRealTimeData) realTimeBody).getLowestIndex();
            } else if (realTimeBody instanceof IndexRealTimeExt) {
                value = ((IndexRealTimeExt) realTimeBody).getIndexData().getLowestIndex();
            }
        }
        return value;
    }

   public short getRisingStocks() {
       // Read from the getOpenIndex field of either index body type; 0 otherwise.
       short value = 0;
       if (realTimeBody != null) {
           if (realTimeBody instanceof HSIndexRealTimeData) {
               value = ((HSIndexRealTimeData) realTimeBody).getOpenIndex();
           } else if (realTimeBody instanceof IndexRealTimeExt) {
               value = ((IndexRealTimeExt) realTimeBody).getIndexData().getOpenIndex();
           }
       }
       return value;
   }

   public short getFallingStocks() {
       // Read from the getCloseIndex field of either index body type; 0 otherwise.
       short value = 0;
       if (realTimeBody != null) {
           if (realTimeBody instanceof HSIndexRealTimeData) {
               value = ((HSIndexRealTimeData) realTimeBody).getCloseIndex();
           } else if (realTimeBody instanceof IndexRealTimeExt) {
               value = ((IndexRealTimeExt) realTimeBody).getIndexData().getCloseIndex();
           }
       }
       return value;
   }

   public int getUnchangedStocks() {

       // Read from the getExtraInt field of either index body type; 0 otherwise.
       int value = 0;
       if (realTimeBody != null) {
           if (realTimeBody instanceof HSIndexRealTimeData) {
               value = ((HSIndexRealTimeData) realTimeBody).getExtraInt();
           } else if (realTimeBody instanceof IndexRealTimeExt) {
               value = ((IndexRealTimeExt) realTimeBody).getIndexData().getExtraInt();
           }
       }
       return value;
   }

    /**
     * 获取买一价
     *
     * @return float
     */
    public float getBid1Price() {
        // Each body class keeps this price in a different field, as read below: for example
        // getBuyCount for HSStockRealTimeData and getBidUnits()[1] for SpotRealTime. The branches
        // are tested in order, so the first matching class wins. Every result is divided by
        // priceUnit, and unknown body classes give 0.
        float value = 0;
        if (realTimeBody != null) {
            if (realTimeBody instanceof HSStockRealTimeData) {
                value = ((HSStockRealTimeData) realTimeBody).getBuyCount() / priceUnit;
            } else if (realTimeBody instanceof HSHKStockRealTimeData) {
                //hkstock
                value = ((HSHKStockRealTimeData) realTimeBody).getBidPrice1() / priceUnit;
            } else if (realTimeBody instanceof HSOPTRealTimeData) {
                //option
                value = ((HSOPTRealTimeData) realTimeBody).getSellPrice2() / priceUnit;
            } else if (realTimeBody instanceof SpotRealTime) {
                //gold
                value = ((SpotRealTime) realTimeBody).getBidUnits()[1].getPrice() / priceUnit;
            } else if (realTimeBody instanceof StockRealTimeExt) {
                //stock
                value = ((StockRealTimeExt) realTimeBody).getStockData().getBuyCount() / priceUnit;
            } else if (realTimeBody instanceof HSSpotRealTime) {
                //spot
                value = ((HSSpotRealTime) realTimeBody).getBid2Price() / priceUnit;
            }
        }
        return value;
    }

    public String getBid1PriceText() {
    	// Shared all-zero guard, then priceFormat applied to getBid1Price.
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : priceFormat.format(getBid1Price());
    }

    /**
     * 获取买一量
     *
     * @return long
     */
    public long getBid1Volume() {
        // Same class dispatch as getBid1Price, but the value is divided by getVolumeUnit with
        // integer division. In the SpotRealTime branch the (int) cast binds before the division,
        // so the volume is truncated to int first, then divided.
        long value = 0;
        if (realTimeBody != null) {
            if (realTimeBody instanceof HSStockRealTimeData) {
                value = ((HSStockRealTimeData) realTimeBody).getBuyAmount() / getVolumeUnit();
            } else if (realTimeBody instanceof HSHKStockRealTimeData) {
                //hkstock
                value = ((HSHKStockRealTimeData) realTimeBody).getBidVolume1() / getVolumeUnit();
            } else if (realTimeBody instanceof HSOPTRealTimeData) {
                //option
                value = ((HSOPTRealTimeData) realTimeBody).getBuyUnits()[0].getVolume() / getVolumeUnit();
            } else if (realTimeBody instanceof SpotRealTime) {
                //spot
                value = (int) ((SpotRealTime) realTimeBody).getBidUnits()[1].getVolume() / getVolumeUnit();
            } else if (realTimeBody instanceof StockRealTimeExt) {
                //stock
                value = ((StockRealTimeExt) realTimeBody).getStockData().getBuyAmount() / getVolumeUnit();
            } else if (realTimeBody instanceof HSSpotRealTime) {
                //spot
                value = ((HSSpotRealTime) realTimeBody).getBid2Volume() / getVolumeUnit();
            }
        }
        return value;
    }

    private long getBid1VolumeRaw() {
        // Same field mapping as getBid1Volume without the volume-unit division; the bid-side
        // totals and the buy/sell ratio add it.
        long value = 0;
        if (realTimeBody != null) {
            if (realTimeBody instanceof HSStockRealTimeData) {
                value = ((HSStockRealTimeData) realTimeBody).getBuyAmount();
            } else if (realTimeBody instanceof HSHKStockRealTimeData) {
                //hkstock
                value = ((HSHKStockRealTimeData) realTimeBody).getBidVolume1();
            } else if (realTimeBody instanceof HSOPTRealTimeData) {
                //option
                value = ((HSOPTRealTimeData) realTimeBody).getBuyUnits()[0].getVolume();
            } else if (realTimeBody instanceof SpotRealTime) {
                //spot
                value = (int) ((SpotRealTime) realTimeBody).getBidUnits()[1].getVolume();
            } else if (realTimeBody instanceof StockRealTimeExt) {
                //stock
                value = ((StockRealTimeExt) realTimeBody).getStockData().getBuyAmount();
            } else if (realTimeBody instanceof HSSpotRealTime) {
                //spot
                value = ((HSSpotRealTime) realTimeBody).getBid2Volume();
            }
        }
        return value;
    }

    public String getBid1VolumeText() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : (getBid1Volume() + "");
    }

    /**
     * 获取买二价
     *
     * @return float
     */
    public float getBid2Price() {
        // Second-level counterpart of getBid1Price: for example getSellCount for
        // HSStockRealTimeData and getBidUnits()[2] for SpotRealTime, each divided by priceUnit.
        float value = 0;
        if (realTimeBody != null) {
            if (realTimeBody instanceof HSStockRealTimeData) {
                value = ((HSStockRealTimeData) realTimeBody).getSellCount() / priceUnit;
            } else if (realTimeBody instanceof HSHKStockRealTimeData) {
                //hkstock
                value = ((HSHKStockRealTimeData) realTimeBody).getBidPrice2() / priceUnit;
            } else if (realTimeBody instanceof HSOPTRealTimeData) {
                //option
                value = ((HSOPTRealTimeData) realTimeBody).getSellVolume2() / priceUnit;
            } else if (realTimeBody instanceof SpotRealTime) {
                //spot
                value = ((SpotRealTime) realTimeBody).getBidUnits()[2].getPrice() / priceUnit;
            } else if (realTimeBody instanceof StockRealTimeExt) {
                //stock
                value = ((StockRealTimeExt) realTimeBody).getStockData().getSellCount() / priceUnit;
            } else if (realTimeBody instanceof HSSpotRealTime) {
                //spot
                value = ((HSSpotRealTime) realTimeBody).getBid3Price() / priceUnit;
            }
        }
        return value;
    }

    public String getBid2PriceText() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : priceFormat.format(getBid2Price());
    }

    /**
     * 获取买二量
     *
     * @return long
     */
    public long getBid2Volume() {
        // Second-level volume taken from the same field per class as getBid2VolumeRaw, then
        // divided by getVolumeUnit with integer division.
        long value = 0;
        if (realTimeBody != null) {
            if (realTimeBody instanceof HSStockRealTimeData) {
                value = ((HSStockRealTimeData) realTimeBody).getSellAmount() / getVolumeUnit();
            } else if (realTimeBody instanceof HSHKStockRealTimeData) {
                //hkstock
                value = ((HSHKStockRealTimeData) realTimeBody).getBidVolume2() / getVolumeUnit();
            } else if (realTimeBody instanceof HSOPTRealTimeData) {
                //option
                value = ((HSOPTRealTimeData) realTimeBody).getBuyVolume2() / getVolumeUnit();
            } else if (realTimeBody instanceof SpotRealTime) {
                //spot
                value = (int) ((SpotRealTime) realTimeBody).getBidUnits()[2].getVolume() / getVolumeUnit();
            } else if (realTimeBody instanceof StockRealTimeExt) {
                //stock
                value = ((StockRealTimeExt) realTimeBody).getStockData().getSellAmount() / getVolumeUnit();
            } else if (realTimeBody instanceof HSSpotRealTime) {
                //spot
                value = ((HSSpotRealTime) realTimeBody).getBid3Volume() / getVolumeUnit();
            }
        }
        return value;
    }

    /**
     * Undivided second-level volume that the bid-side totals add; SpotRealTime volumes are cast to
     * int before widening to long.
     */
    public long getBid2VolumeRaw() {
        long value = 0;
        if (realTimeBody != null) {
            if (realTimeBody instanceof HSStockRealTimeData) {
                value = ((HSStockRealTimeData) realTimeBody).getSellAmount();
            } else if (realTimeBody instanceof HSHKStockRealTimeData) {
                //hkstock
                value = ((HSHKStockRealTimeData) realTimeBody).getBidVolume2();
            } else if (realTimeBody instanceof HSOPTRealTimeData) {
                //option
                value = ((HSOPTRealTimeData) realTimeBody).getBuyVolume2();
            } else if (realTimeBody instanceof SpotRealTime) {
                //spot
                value = (int) ((SpotRealTime) realTimeBody).getBidUnits()[2].getVolume();
            } else if (realTimeBody instanceof StockRealTimeExt) {
                //stock
                value = ((StockRealTimeExt) realTimeBody).getStockData().getSellAmount();
            } else if (realTimeBody instanceof HSSpotRealTime) {
                //spot
                value = ((HSSpotRealTime) realTimeBody).getBid3Volume();
            }
        }
        return value;
    }

    public String getBid2VolumeText() {
        return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : (getBid2Volume() + "");
    }

    /**
     * 获取买三价
     *
     * @return float
     */
    public float getBid3Price() {
        // Third-level price. SpotRealTime reads getBidUnits()[3], while HSSpotRealTime reads its
        // getPreClose field; results are divided by priceUnit.
        float value = 0;
        if (realTimeBody != null) {
            if (realTimeBody instanceof HSStockRealTimeData) {
                value = ((HSStockRealTimeData) realTimeBody).getOpenPrice3() / priceUnit;
            } else if (realTimeBody instanceof HSHKStockRealTimeData) {
                //hkstock
                value = ((HSHKStockRealTimeData) realTimeBody).getBidPrice3() / priceUnit;
            } else if (realTimeBody instanceof HSOPTRealTimeData) {
                //option
                value = ((HSOPTRealTimeData) realTimeBody).getSellPrice3() / priceUnit;
            } else if (realTimeBody instanceof SpotRealTime) {
                //spot
                value = ((SpotRealTime) realTimeBody).getBidUnits()[3].getPrice() / priceUnit;
            } else if (realTimeBody instanceof StockRealTimeExt) {
                //stock
                value = ((StockRealTimeExt) realTimeBody).getStockData().getOpenPrice3() / priceUnit;
            } else if (realTimeBody instanceof HSSpotRealTime) {
                //spot
                value = ((HSSpotRealTime) realTimeBody).getPreClose() / priceUnit;
            }
        }
        return value;
    }

    public String getBid3PriceText() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : priceFormat.format(getBid3Price());
    }

    /**
     * 获取买三量
     *
     * @return long
     */
    public long getBid3Volume() {
        // Third-level volume divided by getVolumeUnit; for HSSpotRealTime it comes from that
        // body's getTotalAmount field.
        long value = 0;
        if (realTimeBody != null) {
            if (realTimeBody instanceof HSStockRealTimeData) {
                value = ((HSStockRealTimeData) realTimeBody).getOpenVolume() / getVolumeUnit();
            } else if (realTimeBody instanceof HSHKStockRealTimeData) {
                //hkstock
                value = ((HSHKStockRealTimeData) realTimeBody).getBidVolume3() / getVolumeUnit();
            } else if (realTimeBody instanceof HSOPTRealTimeData) {
                //option
                value = ((HSOPTRealTimeData) realTimeBody).getSellVolume3() / getVolumeUnit();
            } else if (realTimeBody instanceof SpotRealTime) {
                //spot
                value = (int) ((SpotRealTime) realTimeBody).getBidUnits()[3].getVolume() / getVolumeUnit();
            } else if (realTimeBody instanceof StockRealTimeExt) {
                //stock
                value = ((StockRealTimeExt) realTimeBody).getStockData().getOpenVolume() / getVolumeUnit();
            } else if (realTimeBody instanceof HSSpotRealTime) {
                //spot
                value = ((HSSpotRealTime) realTimeBody).getTotalAmount() / getVolumeUnit();
            }
        }
        return value;
    }

    /**
     * Undivided third-level volume, taken from the same fields as getBid3Volume, for the bid-side
     * totals.
     */
    public long getBid3VolumeRaw() {
        long value = 0;
        if (realTimeBody != null) {
            if (realTimeBody instanceof HSStockRealTimeData) {
                value = ((HSStockRealTimeData) realTimeBody).getOpenVolume();
            } else if (realTimeBody instanceof HSHKStockRealTimeData) {
                //hkstock
                value = ((HSHKStockRealTimeData) realTimeBody).getBidVolume3();
            } else if (realTimeBody instanceof HSOPTRealTimeData) {
                //option
                value = ((HSOPTRealTimeData) realTimeBody).getSellVolume3();
            } else if (realTimeBody instanceof SpotRealTime) {
                //spot
                value = (int) ((SpotRealTime) realTimeBody).getBidUnits()[3].getVolume();
            } else if (realTimeBody instanceof StockRealTimeExt) {
                //stock
                value = ((StockRealTimeExt) realTimeBody).getStockData().getOpenVolume();
            } else if (realTimeBody instanceof HSSpotRealTime) {
                //spot
                value = ((HSSpotRealTime) realTimeBody).getTotalAmount();
            }
        }
        return value;
    }

    public String getBid3VolumeText() {
        return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : (getBid3Volume() + "");
    }

    /**
     * 获取买四价
     *
     * @return float
     */
    public float getBid4Price() {
        // Fourth-level price. SpotRealTime reads getBidUnits()[4], so its bid array needs at least
        // five entries, or ArrayIndexOutOfBoundsException is thrown.
        float value = 0;
        if (realTimeBody != null) {
            if (realTimeBody instanceof HSStockRealTimeData) {
                value = ((HSStockRealTimeData) realTimeBody).getClosePrice() / priceUnit;
            } else if (realTimeBody instanceof HSHKStockRealTimeData) {
                //hkstock
                value = ((HSHKStockRealTimeData) realTimeBody).getBidPrice4() / priceUnit;
            } else if (realTimeBody instanceof HSOPTRealTimeData) {
                //option
                value = ((HSOPTRealTimeData) realTimeBody).getSellPrice4() / priceUnit;
            } else if (realTimeBody instanceof SpotRealTime) {
                //spot
                value = ((SpotRealTime) realTimeBody).getBidUnits()[4].getPrice() / priceUnit;
            } else if (realTimeBody instanceof StockRealTimeExt) {
                //stock
                value = ((StockRealTimeExt) realTimeBody).getStockData().getClosePrice() / priceUnit;
            } else if (realTimeBody instanceof HSSpotRealTime) {
                //spot
                value = ((HSSpotRealTime) realTimeBody).getBid4Price() / priceUnit;
            }
        }
        return value;
    }

    public String getBid4PriceText() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : priceFormat.format(getBid4Price());
    }

    /**
     * 获取买四量
     *
     * @return long
     */
    public long getBid4Volume() {
        // Fourth-level volume divided by getVolumeUnit, mirroring the fields of getBid4VolumeRaw.
        long value = 0;
        if (realTimeBody != null) {
            if (realTimeBody instanceof HSStockRealTimeData) {
                value = ((HSStockRealTimeData) realTimeBody).getCloseVolume() / getVolumeUnit();
            } else if (realTimeBody instanceof HSHKStockRealTimeData) {
                //hkstock
                value = ((HSHKStockRealTimeData) realTimeBody).getBidVolume4() / getVolumeUnit();
            } else if (realTimeBody instanceof HSOPTRealTimeData) {
                //option
                value = ((HSOPTRealTimeData) realTimeBody).getSellVolume4() / getVolumeUnit();
            } else if (realTimeBody instanceof SpotRealTime) {
                //spot
                value = (int) ((SpotRealTime) realTimeBody).getBidUnits()[4].getVolume() / getVolumeUnit();
            } else if (realTimeBody instanceof StockRealTimeExt) {
                //stock
                value = ((StockRealTimeExt) realTimeBody).getStockData().getCloseVolume() / getVolumeUnit();
            } else if (realTimeBody instanceof HSSpotRealTime) {
                //spot
                value = ((HSSpotRealTime) realTimeBody).getBid4Volume() / getVolumeUnit();
            }
        }
        return value;
    }

    /**
     * Undivided fourth-level volume; it is the last term of the bid-side sums in getBuySellRatio,
     * getTotalBidVolume and getVolumeImbalance.
     */
    public long getBid4VolumeRaw() {
        long value = 0;
        if (realTimeBody != null) {
            if (realTimeBody instanceof HSStockRealTimeData) {
                value = ((HSStockRealTimeData) realTimeBody).getCloseVolume();
            } else if (realTimeBody instanceof HSHKStockRealTimeData) {
                //hkstock
                value = ((HSHKStockRealTimeData) realTimeBody).getBidVolume4();
            } else if (realTimeBody instanceof HSOPTRealTimeData) {
                //option
                value = ((HSOPTRealTimeData) realTimeBody).getSellVolume4();
            } else if (realTimeBody instanceof SpotRealTime) {
                //spot
                value = (int) ((SpotRealTime) realTimeBody).getBidUnits()[4].getVolume();
            } else if (realTimeBody instanceof StockRealTimeExt) {
                //stock
                value = ((StockRealTimeExt) realTimeBody).getStockData().getCloseVolume();
            } else if (realTimeBody instanceof HSSpotRealTime) {
                //spot
                value = ((HSSpotRealTime) realTimeBody).getBid4Volume();
            }
        }
        return value;
    }

    public String getBid4VolumeText() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : (getBid4Volume() + "");
    }

    /**
     * 获取买五价
     *
     * @return float
     */
    public float getBid5Price() {
        // Fifth-level price. HSHKStockRealTimeData reads getPreClose and SpotRealTime reads
        // getAskUnits()[1] here; each is divided by priceUnit.
        float value = 0;
        if (realTimeBody != null) {
            if (realTimeBody instanceof HSStockRealTimeData) {
                value = ((HSStockRealTimeData) realTimeBody).getHighest() / priceUnit;
            } else if (realTimeBody instanceof HSHKStockRealTimeData) {
                //hkstock
                value = ((HSHKStockRealTimeData) realTimeBody).getPreClose() / priceUnit;
            } else if (realTimeBody instanceof HSOPTRealTimeData) {
                //option
                value = ((HSOPTRealTimeData) realTimeBody).getSellPrice5() / priceUnit;
            } else if (realTimeBody instanceof SpotRealTime) {
                //spot
                value = ((SpotRealTime) realTimeBody).getAskUnits()[1].getPrice() / priceUnit;
            } else if (realTimeBody instanceof StockRealTimeExt) {
                //stock
                value = ((StockRealTimeExt) realTimeBody).getStockData().getHighest() / priceUnit;
            } else if (realTimeBody instanceof HSSpotRealTime) {
                //spot
                value = ((HSSpotRealTime) realTimeBody).getBid5Price() / priceUnit;
            }
        }
        return value;
    }

    public String getBid5PriceText() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : priceFormat.format(getBid5Price());
    }

    /**
     * 获取买五量
     *
     * @return long
     */
    public long getBid5Volume() {
        // Fifth-level volume divided by getVolumeUnit; for HSHKStockRealTimeData it is the
        // holdings field.
        long value = 0;
        if (realTimeBody != null) {
            if (realTimeBody instanceof HSStockRealTimeData) {
                value = ((HSStockRealTimeData) realTimeBody).getHighestVolume() / getVolumeUnit();
            } else if (realTimeBody instanceof HSHKStockRealTimeData) {
                //hkstock
                value = ((HSHKStockRealTimeData) realTimeBody).getHoldings() / getVolumeUnit();
            } else if (realTimeBody instanceof HSOPTRealTimeData) {
                //option
                value = ((HSOPTRealTimeData) realTimeBody).getSellVolume5() / getVolumeUnit();
            } else if (realTimeBody instanceof SpotRealTime) {
                //spot
                value = (int) ((SpotRealTime) realTimeBody).getAskUnits()[1].getVolume() / getVolumeUnit();
            } else if (realTimeBody instanceof StockRealTimeExt) {
                //stock
                value = ((StockRealTimeExt) realTimeBody).getStockData().getHighestVolume() / getVolumeUnit();
            } else if (realTimeBody instanceof HSSpotRealTime) {
                //spot
                value = ((HSSpotRealTime) realTimeBody).getBid5Volume() / getVolumeUnit();
            }
        }
        return value;
    }

    /**
     * Undivided fifth-level volume. The buy/sell ratio and its related totals add it on the ask
     * side, not the bid side.
     */
    public long getBid5VolumeRaw() {
        long value = 0;
        if (realTimeBody != null) {
            if (realTimeBody instanceof HSStockRealTimeData) {
                value = ((HSStockRealTimeData) realTimeBody).getHighestVolume();
            } else if (realTimeBody instanceof HSHKStockRealTimeData) {
                //hkstock
                value = ((HSHKStockRealTimeData) realTimeBody).getHoldings();
            } else if (realTimeBody instanceof HSOPTRealTimeData) {
                //option
                value = ((HSOPTRealTimeData) realTimeBody).getSellVolume5();
            } else if (realTimeBody instanceof SpotRealTime) {
                //spot
                value = (int) ((SpotRealTime) realTimeBody).getAskUnits()[1].getVolume();
            } else if (realTimeBody instanceof StockRealTimeExt) {
                //stock
                value = ((StockRealTimeExt) realTimeBody).getStockData().getHighestVolume();
            } else if (realTimeBody instanceof HSSpotRealTime) {
                //spot
                value = ((HSSpotRealTime) realTimeBody).getBid5Volume();
            }
        }
        return value;
    }

    public String getBid5VolumeText() {
        return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : (getBid5Volume() + "");
    }

    /**
     * 获取卖一价
     *
     * @return float
     */
    public float getAsk1Price() {
        // First ask price. HSStockRealTimeData reads getLowest, SpotRealTime getAskUnits()[2] and
        // HSSpotRealTime getTotalVolume, each divided by priceUnit.
        float value = 0;
        if (realTimeBody != null) {
            if (realTimeBody instanceof HSStockRealTimeData) {
                value = ((HSStockRealTimeData) realTimeBody).getLowest() / priceUnit;
            } else if (realTimeBody instanceof HSHKStockRealTimeData) {
                //hkstock
                value = ((HSHKStockRealTimeData) realTimeBody).getAskPrice1() / priceUnit;
            } else if (realTimeBody instanceof HSOPTRealTimeData) {
                //option
                value = ((HSOPTRealTimeData) realTimeBody).getBuyPrice5() / priceUnit;
            } else if (realTimeBody instanceof SpotRealTime) {
                //spot
                value = ((SpotRealTime) realTimeBody).getAskUnits()[2].getPrice() / priceUnit;
            } else if (realTimeBody instanceof StockRealTimeExt) {
                //stock
                value = ((StockRealTimeExt) realTimeBody).getStockData().getLowest() / priceUnit;
            } else if (realTimeBody instanceof HSSpotRealTime) {
                //spot
                value = ((HSSpotRealTime) realTimeBody).getTotalVolume() / priceUnit;
            }
        }
        return value;
    }

    public String getAsk1PriceText() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : priceFormat.format(getAsk1Price());
    }

    /**
     * 获取卖一量
     *
     * @return long
     */
    public long getAsk1Volume() {
        // First ask volume divided by getVolumeUnit; SpotRealTime volumes are truncated to int
        // before the division.
        long value = 0;
        if (realTimeBody != null) {
            if (realTimeBody instanceof HSStockRealTimeData) {
                value = ((HSStockRealTimeData) realTimeBody).getLowestVolume() / getVolumeUnit();
            } else if (realTimeBody instanceof HSHKStockRealTimeData) {
                //hkstock
                value = ((HSHKStockRealTimeData) realTimeBody).getAskVolume1() / getVolumeUnit();
            } else if (realTimeBody instanceof HSOPTRealTimeData) {
                //option
                value = ((HSOPTRealTimeData) realTimeBody).getBuyVolume5() / getVolumeUnit();
            } else if (realTimeBody instanceof SpotRealTime) {
                //spot
                value = (int) ((SpotRealTime) realTimeBody).getAskUnits()[2].getVolume() / getVolumeUnit();
            } else if (realTimeBody instanceof StockRealTimeExt) {
                //stock
                value = ((StockRealTimeExt) realTimeBody).getStockData().getLowestVolume() / getVolumeUnit();
            } else if (realTimeBody instanceof HSSpotRealTime) {
                //spot
                value = ((HSSpotRealTime) realTimeBody).getAsk2Volume() / getVolumeUnit();
            }
        }
        return value;
    }

    /**
     * Undivided first ask volume added to the ask-side totals.
     */
    public long getAsk1VolumeRaw() {
        long value = 0;
        if (realTimeBody != null) {
            if (realTimeBody instanceof HSStockRealTimeData) {
                value = ((HSStockRealTimeData) realTimeBody).getLowestVolume();
            } else if (realTimeBody instanceof HSHKStockRealTimeData) {
                //hkstock
                value = ((HSHKStockRealTimeData) realTimeBody).getAskVolume1();
            } else if (realTimeBody instanceof HSOPTRealTimeData) {
                //option
                value = ((HSOPTRealTimeData) realTimeBody).getBuyVolume5();
            } else if (realTimeBody instanceof SpotRealTime) {
                //spot
                value = (int) ((SpotRealTime) realTimeBody).getAskUnits()[2].getVolume();
            } else if (realTimeBody instanceof StockRealTimeExt) {
                //stock
                value = ((StockRealTimeExt) realTimeBody).getStockData().getLowestVolume();
            } else if (realTimeBody instanceof HSSpotRealTime) {
                //spot
                value = ((HSSpotRealTime) realTimeBody).getAsk2Volume();
            }
        }
        return value;
    }

    public String getAsk1VolumeText() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : (getAsk1Volume() + "");
    }

    /**
     * 获取卖二价
     *
     * @return float
     */
    public float getAsk2Price() {
        // Second ask price. HSStockRealTimeData reads getAvgPrice and SpotRealTime reads
        // getAskUnits()[3]; 0 for other classes.
        float value = 0;
        if (realTimeBody != null) {
            if (realTimeBody instanceof HSStockRealTimeData) {
                value = ((HSStockRealTimeData) realTimeBody).getAvgPrice() / priceUnit;
            } else if (realTimeBody instanceof HSHKStockRealTimeData) {
                //hkstock
                value = ((HSHKStockRealTimeData) realTimeBody).getAskPrice2() / priceUnit;
            } else if (realTimeBody instanceof HSOPTRealTimeData) {
                //option
                value = ((HSOPTRealTimeData) realTimeBody).getBuyPrice4() / priceUnit;
            } else if (realTimeBody instanceof SpotRealTime) {
                //spot
                value = ((SpotRealTime) realTimeBody).getAskUnits()[3].getPrice() / priceUnit;
            } else if (realTimeBody instanceof StockRealTimeExt) {
                //stock
                value = ((StockRealTimeExt) realTimeBody).getStockData().getAvgPrice() / priceUnit;
            } else if (realTimeBody instanceof HSSpotRealTime) {
                //spot
                value = ((HSSpotRealTime) realTimeBody).getAsk2Price() / priceUnit;
            }
        }
        return value;
    }

    public String getAsk2PriceText() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : priceFormat.format(getAsk2Price());
    }

    /**
     * 获取卖二量
     *
     * @return long
     */
    public long getAsk2Volume() {
        // Second ask volume divided by getVolumeUnit, using the same fields as getAsk2VolumeRaw.
        long value = 0;
        if (realTimeBody != null) {
            if (realTimeBody instanceof HSStockRealTimeData) {
                value = ((HSStockRealTimeData) realTimeBody).getAvgVolume() / getVolumeUnit();
            } else if (realTimeBody instanceof HSHKStockRealTimeData) {
                //hkstock
                value = ((HSHKStockRealTimeData) realTimeBody).getAskVolume2() / getVolumeUnit();
            } else if (realTimeBody instanceof HSOPTRealTimeData) {
                //option
                value = ((HSOPTRealTimeData) realTimeBody).getBuyVolume4() / getVolumeUnit();
            } else if (realTimeBody instanceof SpotRealTime) {
                //spot
                value = (int) ((SpotRealTime) realTimeBody).getAskUnits()[3].getVolume() / getVolumeUnit();
            } else if (realTimeBody instanceof StockRealTimeExt) {
                //stock
                value = ((StockRealTimeExt) realTimeBody).getStockData().getAvgVolume() / getVolumeUnit();
            } else if (realTimeBody instanceof HSSpotRealTime) {
                //spot
                value = ((HSSpotRealTime) realTimeBody).getAsk3Volume() / getVolumeUnit();
            }
        }
        return value;
    }

    /**
     * Undivided second ask volume added to the ask-side totals.
     */
    public long getAsk2VolumeRaw() {
        long value = 0;
        if (realTimeBody != null) {
            if (realTimeBody instanceof HSStockRealTimeData) {
                value = ((HSStockRealTimeData) realTimeBody).getAvgVolume();
            } else if (realTimeBody instanceof HSHKStockRealTimeData) {
                //hkstock
                value = ((HSHKStockRealTimeData) realTimeBody).getAskVolume2();
            } else if (realTimeBody instanceof HSOPTRealTimeData) {
                //option
                value = ((HSOPTRealTimeData) realTimeBody).getBuyVolume4();
            } else if (realTimeBody instanceof SpotRealTime) {
                //spot
                value = (int) ((SpotRealTime) realTimeBody).getAskUnits()[3].getVolume();
            } else if (realTimeBody instanceof StockRealTimeExt) {
                //stock
                value = ((StockRealTimeExt) realTimeBody).getStockData().getAvgVolume();
            } else if (realTimeBody instanceof HSSpotRealTime) {
                //spot
                value = ((HSSpotRealTime) realTimeBody).getAsk3Volume();
            }
        }
        return value;
    }

    public String getAsk2VolumeText() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : (getAsk2Volume() + "");
    }

    /**
     * 获取卖三价
     *
     * @return float
     */
    public float getAsk3Price() {
        // Third ask price. HSStockRealTimeData reads getLimitUp and SpotRealTime reads
        // getAskUnits()[4], which needs a five-entry ask array.
        float value = 0;
        if (realTimeBody != null) {
            if (realTimeBody instanceof HSStockRealTimeData) {
                value = ((HSStockRealTimeData) realTimeBody).getLimitUp() / priceUnit;
            } else if (realTimeBody instanceof HSHKStockRealTimeData) {
                //hkstock
                value = ((HSHKStockRealTimeData) realTimeBody).getAskPrice3() / priceUnit;
            } else if (realTimeBody instanceof HSOPTRealTimeData) {
                //option
                value = ((HSOPTRealTimeData) realTimeBody).getBuyPrice3() / priceUnit;
            } else if (realTimeBody instanceof SpotRealTime) {
                //spot
                value = ((SpotRealTime) realTimeBody).getAskUnits()[4].getPrice() / priceUnit;
            } else if (realTimeBody instanceof StockRealTimeExt) {
                //stock
                value = ((StockRealTimeExt) realTimeBody).getStockData().getLimitUp() / priceUnit;
            } else if (realTimeBody instanceof HSSpotRealTime) {
                //spot
                value = ((HSSpotRealTime) realTimeBody).getAsk3Price() / priceUnit;
            }
        }
        return value;
    }

    public String getAsk3PriceText() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : priceFormat.format(getAsk3Price());
    }

    /**
     * 获取卖三量
     *
     * @return long
     */
    public long getAsk3Volume() {
        // Third ask volume divided by getVolumeUnit; for HSStockRealTimeData the source is its
        // getLimitDown field.
        long value = 0;
        if (realTimeBody != null) {
            if (realTimeBody instanceof HSStockRealTimeData) {
                value = ((HSStockRealTimeData) realTimeBody).getLimitDown() / getVolumeUnit();
            } else if (realTimeBody instanceof HSHKStockRealTimeData) {
                //hkstock
                value = ((HSHKStockRealTimeData) realTimeBody).getAskVolume3() / getVolumeUnit();
            } else if (realTimeBody instanceof HSOPTRealTimeData) {
                //option
                value = ((HSOPTRealTimeData) realTimeBody).getBuyVolume3() / getVolumeUnit();
            } else if (realTimeBody instanceof SpotRealTime) {
                //spot
                value = (int) ((SpotRealTime) realTimeBody).getAskUnits()[4].getVolume() / getVolumeUnit();
            } else if (realTimeBody instanceof StockRealTimeExt) {
                //stock
                value = ((StockRealTimeExt) realTimeBody).getStockData().getLimitDown() / getVolumeUnit();
            } else if (realTimeBody instanceof HSSpotRealTime) {
                //spot
                value = ((HSSpotRealTime) realTimeBody).getAsk4Volume() / getVolumeUnit();
            }
        }
        return value;
    }

    /**
     * Undivided third ask volume; it is the last ask-level term of the ask-side sums.
     */
    public long getAsk3VolumeRaw() {
        long value = 0;
        if (realTimeBody != null) {
            if (realTimeBody instanceof HSStockRealTimeData) {
                value = ((HSStockRealTimeData) realTimeBody).getLimitDown();
            } else if (realTimeBody instanceof HSHKStockRealTimeData) {
                //hkstock
                value = ((HSHKStockRealTimeData) realTimeBody).getAskVolume3();
            } else if (realTimeBody instanceof HSOPTRealTimeData) {
                //option
                value = ((HSOPTRealTimeData) realTimeBody).getBuyVolume3();
            } else if (realTimeBody instanceof SpotRealTime) {
                //spot
                value = (int) ((SpotRealTime) realTimeBody).getAskUnits()[4].getVolume();
            } else if (realTimeBody instanceof StockRealTimeExt) {
                //stock
                value = ((StockRealTimeExt) realTimeBody).getStockData().getLimitDown();
            } else if (realTimeBody instanceof HSSpotRealTime) {
                //spot
                value = ((HSSpotRealTime) realTimeBody).getAsk4Volume();
            }
        }
        return value;
    }

    public String getAsk3VolumeText() {
        return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : (getAsk3Volume() + "");
    }

    /**
     * 获取持仓量（金融期货·外汇期货特有）
     *
     * @return int
     */
    public int getHoldVolume() {
        // Futures bodies give their open interest, the two spot classes give their volume
        // truncated to int, and HSFTSOPTRealTimeData gives its upper-limit field truncated to int;
        // other bodies give 0.
        int value = 0;
        if (realTimeBody != null) {
            if (realTimeBody instanceof HSQHRealTimeData) {
                value = ((HSQHRealTimeData) realTimeBody).getOpenInterest();
            } else if (realTimeBody instanceof HSSpotRealTime) {
                value = (int) ((HSSpotRealTime) realTimeBody).getVolume();
            } else if (realTimeBody instanceof SpotRealTime) {
                value = (int) ((SpotRealTime) realTimeBody).getVolume();
            } else if (realTimeBody instanceof HSFTSOPTRealTimeData) {
                value = (int) ((HSFTSOPTRealTimeData) realTimeBody).getUpperLimit();
            }
        }
        return value;
    }

    public String getHoldVolumeText() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : (getHoldVolume() + "");
    }

    /**
     * 返回日增仓=持仓量-昨日持仓量 （金融期货·外汇期货特有）
     *
     * @return String
     */
    public String getHoldVolumeChangeText() {
        // Today's hold volume minus the previous one, with no "--" guard. For example, 1200 and
        // 1000 give "200", and without a record it gives "0".
        return String.valueOf(getHoldVolume() - getPreHoldVolume());
    }


    /**
     * 获取结算价（金融期货·外汇期货特有）
     *
     * @return float
     */
    public float getSettlementPrice() {
        // HSQHRealTimeData and HSOPTRealTimeData supply their average price and SpotRealTime its
        // turnover, each divided by priceUnit; other bodies give 0.
        float result = 0;
        if (realTimeBody != null) {
            if (realTimeBody instanceof HSQHRealTimeData) {
                result = ((HSQHRealTimeData) realTimeBody).getAvgPrice() / priceUnit;
            } else if (realTimeBody instanceof HSOPTRealTimeData) {
                result = ((HSOPTRealTimeData) realTimeBody).getAvgPrice() / priceUnit;
            } else if (realTimeBody instanceof SpotRealTime) {
                result = ((SpotRealTime) realTimeBody).getTurnover() / priceUnit;
            }
        }
        return result;
    }

    public String getSettlementPriceText() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : priceFormat.format(getSettlementPrice());
    }

    /**
     * 返回昨结算（金融期货·外汇期货特有）
     *
     * @return float
     */
    public float getPreSettlement() {
        // The previous settlement field differs per class: getPreSettle, getStatus3, getStatus2 or
        // getTurnover. Each is divided by priceUnit, and 0 is returned for any other body.
        float result = 0;
        if (realTimeBody != null) {
            if (realTimeBody instanceof HSQHRealTimeData) {
                result = ((HSQHRealTimeData) realTimeBody).getPreSettle() / priceUnit;
            } else if (realTimeBody instanceof SpotRealTime) {
                result = ((SpotRealTime) realTimeBody).getStatus3() / priceUnit;
            } else if (realTimeBody instanceof HSSpotRealTime) {
                result = ((HSSpotRealTime) realTimeBody).getStatus2() / priceUnit;
            } else if (realTimeBody instanceof HSFTSOPTRealTimeData) {
                result = ((HSFTSOPTRealTimeData) realTimeBody).getTurnover() / priceUnit;
            }
        }
        return result;
    }

    public String getPreSettlementText() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : priceFormat.format(getPreSettlement());
    }

    /**
     * 返回涨停板价（金融期货·外汇期货特有）
     *
     * @return float
     */
    public float getLimitUpPrice() {
        // Only futures bodies have a high limit; any other body, or none, gives 0.
        return realTimeBody == null || !(realTimeBody instanceof HSQHRealTimeData) ? 0.00F : ((HSQHRealTimeData) realTimeBody).getHighLimit() / priceUnit;
    }

    public String getLimitUpPriceText() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : priceFormat.format(getLimitUpPrice());
    }

    /**
     * 返回跌停板价
     * （金融期货·外汇期货特有）
     *
     * @return float
     */
    public float getLimitDownPrice() {
        // Only futures bodies have a low limit, divided by priceUnit; 0 for other bodies.
        return realTimeBody == null || !(realTimeBody instanceof HSQHRealTimeData) ? 0.00F : ((HSQHRealTimeData) realTimeBody).getLowLimit() / priceUnit;
    }

    public String getLimitDownPriceText() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : priceFormat.format(getLimitDownPrice());
    }

    /**
     * 返回均价 （金融期货·外汇期货特有）
     *
     * @return float
     */
    public float getAveragePriceQh() {
        // Futures average price divided by priceUnit. Unlike getAveragePrice, it returns 0 for
        // non-futures bodies.
        return realTimeBody == null || !(realTimeBody instanceof HSQHRealTimeData) ? 0.00F : ((HSQHRealTimeData) realTimeBody).getAvgPrice() / priceUnit;
    }

    public String getAveragePriceQhText() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : priceFormat.format(getAveragePriceQh());
    }

    /**
     * 获取今开（金融期货·外汇期货特有）
     *
     * @return float
     */
    public float getOpenPriceQh() {
        // Futures bodies use getOpenPrice2 and HSFTSOPTRealTimeData uses its open price, both
        // divided by priceUnit; 0 otherwise.
        float result = 0;
        if (realTimeBody != null) {
            if (realTimeBody instanceof HSQHRealTimeData) {
                result = ((HSQHRealTimeData) realTimeBody).getOpenPrice2() / priceUnit;
            } else if (realTimeBody instanceof HSFTSOPTRealTimeData) {
                result = ((HSFTSOPTRealTimeData) realTimeBody).getOpenPrice() / priceUnit;
            }
        }
        return result;
    }

    public String getOpenPriceQhText() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : priceFormat.format(getOpenPriceQh());
    }

    /**
     * 今收（金融期货·外汇期货特有）
     *
     * @return float
     */
    public float getClosePriceQh() {
        // Futures bodies use their close price, while HSFTSOPTRealTimeData uses its latest price
        // as today's close.
        float result = 0;
        if (realTimeBody != null) {
            if (realTimeBody instanceof HSQHRealTimeData) {
                result = ((HSQHRealTimeData) realTimeBody).getClosePrice() / priceUnit;
            } else if (realTimeBody instanceof HSFTSOPTRealTimeData) {
                result = ((HSFTSOPTRealTimeData) realTimeBody).getLatestPrice() / priceUnit;
            }
        }
        return result;
    }

    public String getClosePriceQhText() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : priceFormat.format(getClosePriceQh());
    }

    /**
     * 返回昨持仓量（金融期货·外汇期货特有）
     *
     * @return int
     */
    public int getPreHoldVolume() {
        // Futures bodies read getTotalTurnover; both spot classes read open interest truncated to
        // int. getHoldVolumeChangeText subtracts this value.
        int value = 0;
        if (realTimeBody != null) {
            if (realTimeBody instanceof HSQHRealTimeData) {
                value = ((HSQHRealTimeData) realTimeBody).getTotalTurnover();
            } else if (realTimeBody instanceof HSSpotRealTime) {
                value = (int) ((HSSpotRealTime) realTimeBody).getOpenInterest();
            } else if (realTimeBody instanceof SpotRealTime) {
                value = (int) ((SpotRealTime) realTimeBody).getOpenInterest();
            }
        }
        return value;
    }

    public String getPreHoldVolumeText() {
        return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : (getPreHoldVolume() + "");
    }

    /**
     * 返回总量 （金融期货·外汇期货特有）
     *
     * @return int
     */
    public int getTotalVolumeQh() {
        // Futures total volume from the body's getBidVolume field; 0 for other bodies.
        return realTimeBody == null || !(realTimeBody instanceof HSQHRealTimeData) ? 0 : ((HSQHRealTimeData) realTimeBody).getBidVolume();
    }

    public String getTotalVolumeQhText() {
    	// The int volume goes through priceFormat, so it is shown with that format's decimal
    	// places.
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : priceFormat.format(getTotalVolumeQh());
    }

    /**
     * 获取现量（金融期货·外汇期货特有）
     *
     * @return int
     */
    public int getOpenVolumeQh() {
        // Current volume for futures comes from the getAskVolume field and is not divided by the
        // volume unit.
        return realTimeBody == null || !(realTimeBody instanceof HSQHRealTimeData) ? 0 : ((HSQHRealTimeData) realTimeBody).getAskVolume();
    }

    public String getOpenVolumeQhText() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : priceFormat.format(getOpenVolumeQh());
    }

    /**
     * 返回持仓总量（股指期货特有）
     *
     * @return int
     */
    public int getCloseVolumeQh() {
        // Open interest of futures bodies; the same field as the futures branch of getHoldVolume.
        return realTimeBody == null || !(realTimeBody instanceof HSQHRealTimeData) ? 0 : ((HSQHRealTimeData) realTimeBody).getOpenInterest();
    }

    public String getCloseVolumeQhText() {
        return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : priceFormat.format(getCloseVolumeQh());
    }

    public int getSettleVolumeQh() {
        // Futures last trade volume; getExtraRatio divides this same field by priceUnit.
        return realTimeBody == null || !(realTimeBody instanceof HSQHRealTimeData) ? 0 : ((HSQHRealTimeData) realTimeBody).getLastTradeVolume();
    }

    public String getSettleVolumeQhText() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : priceFormat.format(getSettleVolumeQh());
    }

    /**
     * 返回当前成交额 （金融期货·外汇期货特有）
     *
     * @return float
     */
    public float getTurnoverQh() {
        // Futures bodies read getBidPrice and HSFTSOPTRealTimeData reads getBidTotal, both divided
        // by priceUnit.
        float result = 0;
        if (realTimeBody != null) {
            if (realTimeBody instanceof HSQHRealTimeData) {
                result = ((HSQHRealTimeData) realTimeBody).getBidPrice() / priceUnit;
            } else if (realTimeBody instanceof HSFTSOPTRealTimeData) {
                result = ((HSFTSOPTRealTimeData) realTimeBody).getBidTotal() / priceUnit;
            }
        }
        return result;
    }

    public String getTurnoverQhText() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : priceFormat.format(getTurnoverQh());
    }

    /**
     * 返回昨收
     * （港股特有）
     *
     * @return float
     */
    public float getHkPrice1() {
        // Hong Kong bodies only; the previous close comes from getPrevClose divided by priceUnit.
        return realTimeBody == null || !(realTimeBody instanceof HSHKStockRealTimeData) ? 0.00F : ((HSHKStockRealTimeData) realTimeBody).getPrevClose() / priceUnit;
    }

    public String getHkPrice1Text() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : priceFormat.format(getHkPrice1());
    }

    /**
     * 今收（港股特有）
     *
     * @return float
     */
    public float getHkPrice2() {
        // Hong Kong bodies only; the value is the centre price field divided by priceUnit.
        return realTimeBody == null || !(realTimeBody instanceof HSHKStockRealTimeData) ? 0.00F : ((HSHKStockRealTimeData) realTimeBody).getCenterPrice() / priceUnit;
    }

    public String getHkPrice2Text() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : priceFormat.format(getHkPrice2());
    }

    /**
     * 返回参考价格（港股特有）
     *
     * @return float
     */
    public float getHkPrice3() {
        // Hong Kong bodies only; the value is the bid tick size field divided by priceUnit.
        return realTimeBody == null || !(realTimeBody instanceof HSHKStockRealTimeData) ? 0.00F : ((HSHKStockRealTimeData) realTimeBody).getBidTickSize() / priceUnit;
    }

    public String getHkPrice3Text() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : priceFormat.format(getHkPrice3());
    }

    /**
     * 返回基准价格（港股特有）
     *
     * @return float
     */
    public float getHkPrice4() {
        // Hong Kong bodies only; the value is the ask base price field divided by priceUnit.
        return realTimeBody == null || !(realTimeBody instanceof HSHKStockRealTimeData) ? 0.00F : ((HSHKStockRealTimeData) realTimeBody).getAskBasePrice() / priceUnit;
    }

    public String getHkPrice4Text() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : priceFormat.format(getHkPrice4());
    }

    /**
     * 返回时间
     *
     * @return String
     */
    public String getTimeText() {
        // Converts otherData's status, a count of traded minutes, into an "HH:mm" clock time using
        // the session bounds in tradingTimes. With the defaults, status 0 gives 570 minutes, which
        // is "09:30". Only the first two sessions are used.
        if (otherData == null) {
            return "00:00";
        } else {
            StringBuffer timeb = new StringBuffer();
            int status = otherData.getStatus();
            int hour = 0;
            int min = 0;
            // With the defaults, the first session spans 690 - 570 = 120 minutes, so a status up
            // to 120 is placed inside the first session.
            if (status <= tradingTimes[1] - tradingTimes[0]) {
                hour = (tradingTimes[0] + status) / 60;
                min = (status + tradingTimes[0]) % 60;
            } else {
                // A status past the first session is shifted to the second session start. For
                // status 130: 780 + 130 - 120 = 790, so the hour is 13 and the minute is 10,
                // giving "13:10". This branch reads tradingTimes[2], so the array needs at least
                // three entries.
                hour = (tradingTimes[2] + status - (tradingTimes[1] - tradingTimes[0])) / 60;
                min = (status + tradingTimes[2] - (tradingTimes[1] - tradingTimes[0])) % 60;
            }
            // Hours and minutes below 10 get a leading zero so the result keeps a two-digit form.
            if (hour < 10) {
                timeb.append("0");
            }
            timeb.append(hour + ":");
            if (min < 10) {
                timeb.append("0");
            }
            timeb.append(min);
            return timeb.toString();
        }
    }

    public int getTradeMinutes() {
        // Raw minute count that getTimeText and getRelativeVolumeText turn into a clock time or a
        // scaling factor.
        return otherData == null ? 0 : otherData.getStatus();
    }

    public int getExtraCount() {
    	// Kind from the other-data block, narrowed to int.
    	return otherData == null ? 0 : (int)otherData.getKind();
    }

    public long getBuyAmount() {
        // Buy amount is otherData's total volume, with no unit division.
        return otherData == null ? 0 : otherData.getTotalVolume();
    }

    public String getBuyAmountText() {
    	// The unary plus only forces numeric context before string concatenation; the result is
    	// the plain decimal value.
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : (+getBuyAmount() + "");
    }

    public long getSellAmount() {
        // Sell amount is otherData's total amount, with no unit division.
        return otherData == null ? 0 : otherData.getTotalAmount();
    }

    public String getSellAmountText() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : (+getSellAmount() + "");
    }

    public long getOtherTotal() {
        // otherData's turnover, returned undivided.
        return otherData == null ? 0 : otherData.getTurnover();
    }

    public String getOtherTotalText() {
        return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : (+getOtherTotal() + "");
    }

    public byte getMarketStatus() {
        // When the configured type equals 64 and the body is an HSSpotRealTime, that body's second
        // flag is used; otherwise the status comes from otherData's flag, or 0 without one.
        if(DtkConfig.getInstance().getType() == 64 && realTimeBody instanceof HSSpotRealTime){
            return ((HSSpotRealTime) realTimeBody).getFlag2();
        }
    	return otherData == null ? 0 : otherData.getFlag();
    }

    public int getOtherCount() {
        // Trade count from the other-data block; getOtherCountText formats it with priceFormat.
        return otherData == null ? 0 : otherData.getTradeCount();
    }

    public String getOtherCountText() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : priceFormat.format(getOtherCount());
    }

    public int getOtherCount2() {
        // Circulation from the other-data block, returned as an int.
        return otherData == null ? 0 : otherData.getCirculation();
    }

    public String getOtherCount2Text() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : priceFormat.format(getOtherCount2());
    }

    public String getBuySellRatio(){
        // The bid side sums the raw amount and bid levels 1 to 4. The ask side sums raw holdings,
        // bid level 5 and ask levels 1 to 3. None of these are divided by the volume unit.
        long bidAmount = getRawAmount() + getBid1VolumeRaw() + getBid2VolumeRaw() + getBid3VolumeRaw() + getBid4VolumeRaw();
        long askAmount = getTurnover() + getBid5VolumeRaw() + getAsk1VolumeRaw() + getAsk2VolumeRaw() + getAsk3VolumeRaw();

        // The float cast makes the division fractional instead of integer. For example, bid 300
        // and ask 100 give 200 / 400 * 100 = 50, which is formatted with "%" appended. Both sides
        // at 0 give "--", which avoids dividing by zero.
        return bidAmount + askAmount == 0 ? "--" : QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format((float) (bidAmount - askAmount) / (bidAmount + askAmount) * 100) + "%";
    }

    public long getTotalBidVolume(){
        // Same bid-side sum as getBuySellRatio, divided once by the volume unit. For example, 300
        // with a unit of 100 gives 3.
        long bidAmount = getRawAmount() + getBid1VolumeRaw() + getBid2VolumeRaw() + getBid3VolumeRaw() + getBid4VolumeRaw();
        long volumeUnit = getVolumeUnit();

        return bidAmount / volumeUnit;
    }

    public long getTotalAskVolume(){
        // Same ask-side sum as getBuySellRatio, in a different addition order, divided by the
        // volume unit.
        long askAmount = getAsk1VolumeRaw() + getAsk2VolumeRaw() + getAsk3VolumeRaw() + getBid5VolumeRaw() + getTurnover();
        long volumeUnit = getVolumeUnit();

        return askAmount / volumeUnit;
    }

    public long getVolumeImbalance(){
        // Bid-side sum minus ask-side sum, divided by the volume unit with integer division, so
        // the result can be negative. For example, 300 - 100 = 200 with a unit of 100 gives 2.
        long diff = (getRawAmount() + getBid1VolumeRaw() + getBid2VolumeRaw() + getBid3VolumeRaw() + getBid4VolumeRaw()) - (getAsk1VolumeRaw() + getAsk2VolumeRaw() + getAsk3VolumeRaw() + getBid5VolumeRaw() + getTurnover());
        long volumeUnit = getVolumeUnit();

        return diff / volumeUnit;
    }

    // 按已交易分钟数折算当前成交量，再与给定量相比
    public String getRelativeVolumeText(long extra) {
        // Needs a body, other data, a code and a loaded init packet; if any is missing it returns
        // "--".
        if (realTimeBody == null || otherData == null || codeInfo == null || QuoteSimpleInitPacket.getInstance() == null) {
            return "--";
        }

        long total = realTimeBody.getTradeVolume();
        // For kind 0 outside market 8192 the volume is multiplied by 100. Because the unit below
        // is also multiplied by 100 for the same codes, the two factors cancel.
        if (codeInfo.getKind() == 0 && codeInfo.getMarket() != 8192) {
            total *= 100;
        }

        // Total trading minutes for the code type, used to project today's volume over a full
        // session.
        int minute = QuoteTool.totalTradingMinutes(QuoteSimpleInitPacket.getInstance().getTradeTimes(codeInfo.getCodeType()));
        int status = otherData.getStatus();
        int volumeUnit = getVolumeUnit();
        if(codeInfo.getMarket() != 8192) {
            // Outside market 8192 the unit is forced to at least 1 before it is used as a divisor.
            if (volumeUnit <= 0){
                volumeUnit = 1;
            }
            if (codeInfo.getKind() == 0){
                volumeUnit *= 100;
            }
        }

        // For other markets this is long division before the float conversion, so the fraction is
        // lost. For example, a total of 150 with a unit of 100 gives 1.
        float currentRate = codeInfo.getMarket() != 8192 ? total / volumeUnit : total;
        if (currentRate != 0 && extra != 0) {
            // Scales the volume by full-session minutes over traded minutes, then compares it with
            // extra. For example, 5000 * 240 / 120 / 8000 = 1.25. When status is 0 the minute
            // scaling is skipped and the result is 5000 * 240 / 8000 = 150. A zero rate or zero
            // extra returns "--".
            double rate = status == 0 ? currentRate * minute / extra : (currentRate * minute / status) / extra;
            return QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(rate);
        }
        return "--";
    }

    public String getChangeText(float preClose) {
        // Difference between getHighPrice and the given previous close, formatted with
        // priceFormat; a high of 0 gives "0.00".
        return getHighPrice() != 0 ? priceFormat.format(getHighPrice() - preClose) : "0.00";
    }

    public String getChangePercentText(float preClose) {
        // A previous close of zero returns "0.00%" before the division. Otherwise a high of 10.5
        // with a close of 10 gives (0.5 * 100) / 10 = 5, formatted with "%" appended.
        if (QuoteTool.isZero(preClose))
            return "0.00%";
        return getHighPrice() != 0 ? QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format((getHighPrice() - preClose) * 100 / preClose) + "%" : "0.00%";
    }
    public String getAmplitudeText(float preClose) {
        // A previous close of zero returns "--" before any division.
        if (preClose == 0) {
            return "--";
        }
        float value = getHighPrice() - getLowPrice();
        // (high - low) * 100 / previous close. For example, 11, 10 and 10 give 10, with no "%"
        // appended. A negative range returns "--".
        return value >= 0 ? QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(value * 100 / preClose) : "--";
    }
    
    
    public String getVolumeRatioText(float circulationAmount) {
        // Total volume over the given circulation, times 100, with "%" appended. For example, 5000
        // / 100000 * 100 = 5. A circulation of zero returns "--".
        if (circulationAmount != 0) {
            return QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(getTotalVolume() / circulationAmount * 100) + "%";
        }
        return "--";
    }

    public float getExtraRatio(){
        // Computed only when total volume is positive and a body is loaded; otherwise 0. Futures
        // bodies use their last trade volume, the spot classes use turnover, each divided by
        // priceUnit.
        if(getTotalVolume() > 0 && realTimeBody != null){
            if(realTimeBody instanceof HSQHRealTimeData){
                return ((HSQHRealTimeData) realTimeBody).getLastTradeVolume() / priceUnit;
            }else  if(realTimeBody instanceof HSSpotRealTime){
                return ((HSSpotRealTime) realTimeBody).getTurnover() / priceUnit;
            } else if(realTimeBody instanceof SpotRealTime) {
                return ((SpotRealTime) realTimeBody).getTurnover() / priceUnit;
            }else{
                // Any other body divides the legacy change rate by total volume; total volume is
                // already known to be positive here, so the divisor is not zero.
                return getChangeRateLegacy() / getTotalVolume();
            }
        }
        return  0;
    }

    public String getExtraRatioText(){
        // Formatted with priceFormat and, unlike most *Text getters, shown without the "--" guard.
        return priceFormat.format(getExtraRatio());
    }

    public int getOpenInterestOpt() {
        // Options bodies only, read from the getMarketId field; 0 otherwise.
        return realTimeBody != null && realTimeBody instanceof HSOPTRealTimeData ? ((HSOPTRealTimeData)realTimeBody).getMarketId() : 0;
    }

    public int getOpenInterestTotal() {
        // Futures and options bodies use their average price, and HSSpotRealTime uses its trade
        // count; any other body gives 0.
        int tempInt = 0;
        if (realTimeBody != null) {
            if (realTimeBody instanceof HSQHRealTimeData) {
                tempInt = ((HSQHRealTimeData)realTimeBody).getAvgPrice();
            } else if (realTimeBody instanceof HSOPTRealTimeData) {
                tempInt = (int) ((HSOPTRealTimeData)realTimeBody).getAvgPrice();
            }else if (realTimeBody instanceof HSSpotRealTime) {
                tempInt = ((HSSpotRealTime)realTimeBody).getTradeCount();
            }
        }
        return tempInt;

    }

    public long getSettleAmount() {
        // Open interest of an HSSpotRealTime body, undivided; 0 for any other body.
        return realTimeBody != null && realTimeBody instanceof HSSpotRealTime ? ((HSSpotRealTime)realTimeBody).getOpenInterest() : 0;
    }

    public float getSpotPrice1() {

        // The sixth bid level of an HSSpotRealTime body divided by priceUnit. getSpotPrice2 to
        // getSpotPrice5 read levels 7 to 10 the same way.
        return realTimeBody != null && realTimeBody instanceof HSSpotRealTime ? ((HSSpotRealTime)realTimeBody).getBid6Price() / priceUnit : 0;
    }

    public String getSpotPrice1Text() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : priceFormat.format(getSpotPrice1());
    }

    public float getSpotPrice2() {
        return realTimeBody != null && realTimeBody instanceof HSSpotRealTime ? ((HSSpotRealTime)realTimeBody).getBid7Price() / priceUnit : 0;
    }

    public String getSpotPrice2Text() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : priceFormat.format(getSpotPrice2());
    }

    public float getSpotPrice3() {
        return realTimeBody != null && realTimeBody instanceof HSSpotRealTime ? ((HSSpotRealTime)realTimeBody).getBid8Price() / priceUnit : 0;
    }

    public String getSpotPrice3Text() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : priceFormat.format(getSpotPrice3());
    }

    public float getSpotPrice4() {
        return realTimeBody != null && realTimeBody instanceof HSSpotRealTime ? ((HSSpotRealTime)realTimeBody).getBid9Price() / priceUnit : 0;
    }

    public String getSpotPrice4Text() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : priceFormat.format(getSpotPrice4());
    }

    public float getSpotPrice5() {
        return realTimeBody == null || !(realTimeBody instanceof HSSpotRealTime) ? 0 : (((HSSpotRealTime)realTimeBody).getBid10Price()) / priceUnit;
    }

    public String getSpotPrice5Text() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : priceFormat.format(getSpotPrice5());
    }

    public long getSpotVolume1() {
        // The sixth bid volume of an HSSpotRealTime body divided by getVolumeUnit. getSpotVolume2
        // to getSpotVolume5 read levels 7 to 10.
        return realTimeBody == null || !(realTimeBody instanceof HSSpotRealTime) ? 0 : (((HSSpotRealTime)realTimeBody).getBid6Volume()) / getVolumeUnit();
    }

    public String getSpotVolume1Text() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : getSpotVolume1() + "";
    }

    public long getSpotVolume2() {
        return realTimeBody == null || !(realTimeBody instanceof HSSpotRealTime) ? 0 : (((HSSpotRealTime)realTimeBody).getBid7Volume()) / getVolumeUnit();
    }
    public String getSpotVolume2Text() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : getSpotVolume2() + "";
    }

    public long getSpotVolume3() {
        return realTimeBody == null || !(realTimeBody instanceof HSSpotRealTime) ? 0 : (((HSSpotRealTime)realTimeBody).getBid8Volume()) / getVolumeUnit();
    }

    public String getSpotVolume3Text() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : getSpotVolume3() + "";
    }

    public long getSpotVolume4() {
        return realTimeBody == null || !(realTimeBody instanceof HSSpotRealTime) ? 0 : (((HSSpotRealTime)realTimeBody).getBid9Volume()) / getVolumeUnit();
    }

    public String getSpotVolume4Text() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : getSpotVolume4() + "";
    }

    public long getSpotVolume5() {
        return realTimeBody == null || !(realTimeBody instanceof HSSpotRealTime) ? 0 : (((HSSpotRealTime)realTimeBody).getBid10Volume()) / getVolumeUnit();
    }

    public String getSpotVolume5Text() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : getSpotVolume5() + "";
    }

    public float getSpotPrice6() {
        // Ask levels 6 to 10 of an HSSpotRealTime body, divided by priceUnit, follow through
        // getSpotPrice10; other bodies give 0.
        return realTimeBody == null || !(realTimeBody instanceof HSSpotRealTime) ? 0 : (((HSSpotRealTime)realTimeBody).getAsk6Price()) / priceUnit;
    }

    public float getSpotPrice7() {
        return realTimeBody == null || !(realTimeBody instanceof HSSpotRealTime) ? 0 : (((HSSpotRealTime)realTimeBody).getAsk7Price()) / priceUnit;
    }

    public float getSpotPrice8() {
        return realTimeBody == null || !(realTimeBody instanceof HSSpotRealTime) ? 0 : (((HSSpotRealTime)realTimeBody).getAsk8Price()) / priceUnit;
    }

    public float getSpotPrice9() {
        return realTimeBody == null || !(realTimeBody instanceof HSSpotRealTime) ? 0 : (((HSSpotRealTime)realTimeBody).getAsk9Price()) / priceUnit;
    }

    public float getSpotPrice10() {
        return realTimeBody == null || !(realTimeBody instanceof HSSpotRealTime) ? 0 : (((HSSpotRealTime)realTimeBody).getAsk10Price()) / priceUnit;
    }

    public String getSpotPrice6Text() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : priceFormat.format(getSpotPrice6());
    }

    public String getSpotPrice7Text() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : priceFormat.format(getSpotPrice7());
    }

    public String getSpotPrice8Text() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : priceFormat.format(getSpotPrice8());
    }

    public String getSpotPrice9Text() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : priceFormat.format(getSpotPrice9());
    }

    public String getSpotPrice10Text() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : priceFormat.format(getSpotPrice10());
    }

    public long getSpotVolume6() {
        // Ask volumes 6 to 10 of an HSSpotRealTime body are divided by getVolumeUnit, here and in
        // the following getters through getSpotVolume10.
        return realTimeBody == null || !(realTimeBody instanceof HSSpotRealTime) ? 0 : (((HSSpotRealTime)realTimeBody).getAsk6Volume()) / getVolumeUnit();
    }

    public String getSpotVolume6Text() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : getSpotVolume6() + "";
    }

    public long getSpotVolume7() {
        return realTimeBody == null || !(realTimeBody instanceof HSSpotRealTime) ? 0 : (((HSSpotRealTime)realTimeBody).getAsk7Volume()) / getVolumeUnit();
    }

    public String getSpotVolume7Text() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : getSpotVolume7() + "";
    }

    public long getSpotVolume8() {
        return realTimeBody == null || !(realTimeBody instanceof HSSpotRealTime) ? 0 : (((HSSpotRealTime)realTimeBody).getAsk8Volume()) / getVolumeUnit();
    }

    public String getSpotVolume8Text() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : getSpotVolume8() + "";
    }

    public long getSpotVolume9() {
        return realTimeBody == null || !(realTimeBody instanceof HSSpotRealTime) ? 0 : (((HSSpotRealTime)realTimeBody).getAsk9Volume()) / getVolumeUnit();
    }

    public String getSpotVolume9Text() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : getSpotVolume9() + "";
    }

    public long getSpotVolume10() {
        return realTimeBody == null || !(realTimeBody instanceof HSSpotRealTime) ? 0 : (((HSSpotRealTime)realTimeBody).getAsk10Volume()) / getVolumeUnit();
    }

    public String getSpotVolume10Text() {
    	return CommUtil.isAllZero(getLastPrice(), getHighPrice(), getPreClose(), getAveragePrice()) ? "--" : getSpotVolume10() + "";
    }

  


    public float getOptionPrice1() {
        // Unlike the other price getters, the option average price is returned without dividing by
        // priceUnit.
        return realTimeBody == null || !(realTimeBody instanceof HSOPTRealTimeData) ? 0 :  ((HSOPTRealTimeData)realTimeBody).getAvgPrice();
    }

    public float getOptionPrice2() {
        // Returns the option body's getHighPrice2 field as it is, without priceUnit division.
        return realTimeBody == null || !(realTimeBody instanceof HSOPTRealTimeData) ? 0 :  ((HSOPTRealTimeData)realTimeBody).getHighPrice2();
    }

    public float getBidUnitPrice(int index) {
        // Options bodies read getSellUnits and HSFTSOPTRealTimeData reads getBidUnits at the given
        // index, divided by getPriceUnit. The index must be within that array, or
        // ArrayIndexOutOfBoundsException is thrown.
        float result = 0;
        if (realTimeBody != null) {
            if (realTimeBody instanceof HSOPTRealTimeData) {
                result = (((HSOPTRealTimeData)realTimeBody).getSellUnits()[index]).getPrice() / getPriceUnit();
            } else if (realTimeBody instanceof HSFTSOPTRealTimeData) {
                result = (((HSFTSOPTRealTimeData)realTimeBody).getBidUnits()[index]).getPrice() / getPriceUnit();
            }
        }
        return result;
    }

    public long getBidUnitVolume(int index) {
        // Bid volume at the given index, cast to long and not divided by the volume unit, unlike
        // getBid1Volume and the other fixed-level getters.
        long result = 0;
        if (realTimeBody != null) {
            if (realTimeBody instanceof HSOPTRealTimeData) {
                result = (long) ((HSOPTRealTimeData) realTimeBody).getSellUnits()[index].getVolume();
            } else if (realTimeBody instanceof HSFTSOPTRealTimeData) {
                result = (long) ((HSFTSOPTRealTimeData) realTimeBody).getBidUnits()[index].getVolume();
            }
        }
        return result;
    }

    public float getAskUnitPrice(int index) {
        // Options bodies read getBuyUnits and HSFTSOPTRealTimeData reads getAskUnits at the index,
        // divided by getPriceUnit.
        float result = 0;
        if (realTimeBody != null) {
            if (realTimeBody instanceof HSOPTRealTimeData) {
                result = (((HSOPTRealTimeData)realTimeBody).getBuyUnits()[index]).getPrice() / getPriceUnit();
            } else if (realTimeBody instanceof HSFTSOPTRealTimeData) {
                result = (((HSFTSOPTRealTimeData)realTimeBody).getAskUnits()[index]).getPrice() / getPriceUnit();
            }
        }
        return result;
    }
    public long getAskUnitVolume(int index) {
        // Ask volume at the index, cast to long with no unit division; the index has to be within
        // the array.
        long result = 0;
        if (realTimeBody != null) {
            if (realTimeBody instanceof HSOPTRealTimeData) {
                result = (long) ((HSOPTRealTimeData)realTimeBody).getBuyUnits()[index].getVolume();
            } else if (realTimeBody instanceof HSFTSOPTRealTimeData) {
                result = (long) ((HSFTSOPTRealTimeData)realTimeBody).getAskUnits()[index].getVolume();
            }
        }
        return result;
    }

    public int getPriceDecimals() {
        // Options bodies supply their status as the decimal count, any other loaded body gives 1,
        // and no record gives 0.
        return realTimeBody == null ? 0 : realTimeBody instanceof HSOPTRealTimeData ? ((HSOPTRealTimeData) realTimeBody).getStatus() : 1;
    }
    /**
     * Stores the caller's array itself, so later changes to that array affect getTimeText. The
     * next close or selectCode with a nonzero code type and a non-empty session list replaces it.
     */
    public void setTradingTimes(short[] tradingTimes) {
        this.tradingTimes = tradingTimes;
    }
    protected void loadTradingTimes(int codeType) {
        // A code type of 0, or no init packet, keeps the current session bounds. An empty session
        // list also keeps them.
        if (QuoteSimpleInitPacket.getInstance() != null && codeType != 0) {
            List<SecuTypeTime> timeList = QuoteSimpleInitPacket.getInstance().getTradeTimes(codeType);
            if (timeList.size() > 0) {
                // Two entries per session, open then close. For example, two sessions produce a
                // four-entry array laid out like the default one.
                tradingTimes = new short[timeList.size() * 2];
                for (int i = 0; i < timeList.size(); i++) {
                    // An open time of -1 ends the copy, and the remaining entries stay 0 from
                    // array creation.
                    if (timeList.get(i).getOpenTime() == -1) {
                        break;
                    }
                    tradingTimes[i * 2] = timeList.get(i).getOpenTime();
                    tradingTimes[i * 2 + 1] = timeList.get(i).getCloseTime();
                }
            }
        }
    }
    public long getFirstReserved() {
        // Returns 0 whatever record is loaded.
        return 0;
    }
    public long getSecondReserved() {
        // Returns 0 whatever record is loaded.
        return 0;
    }

    /**
     * 获取打包key
     */
    public String getPackedKey1(){
        // Puts the raw high price, taken as unsigned, into the upper 32 bits and the open price
        // into the lower 32 bits. For example, high 1 and open 2 give 4294967298. Without the
        // unsigned step a negative open would sign-extend and overwrite the high half.
        return realTimeBody == null ? "--" : String.valueOf(toUnsignedLong(realTimeBody.getHighPrice()) << 32 | toUnsignedLong(realTimeBody.getOpenPrice()));
    }

    public String getPackedKey2(){
        // Same packing with the raw latest price in the upper half and the raw low price in the
        // lower half, with no priceUnit division; "--" without a record.
        return realTimeBody == null ? "--" : String.valueOf(toUnsignedLong(realTimeBody.getLatestPrice()) << 32 | toUnsignedLong(realTimeBody.getLowPrice()));
    }

    // 将int按无符号数转换为long
    private static long toUnsignedLong(int x) {
        // A negative int has 2^32 added, because (2147483647 + 1) * 2 = 4294967296, so -1 becomes
        // 4294967295. A non-negative value is returned unchanged.
        return x < 0 ?
                Long.valueOf(Long.valueOf(x) + (Long.valueOf(Integer.MAX_VALUE)+1)*2) :
                Long.valueOf(x);
    }

}
