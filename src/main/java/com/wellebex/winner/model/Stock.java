/*
 * Holds one quote entry for display: its identity as a CodeInfo and/or a StockInfoNew, raw prices
 * (new, previous close, previous settlement, open, high, low), position figures, trade fields and
 * a bit-flag marker, and turns these into display strings. Most setters just store values. The
 * change and percentage getters work from whatever prices are set at call time, but the total
 * market value is fixed when setCapitalizationTotal runs. The reference price for a change comes
 * from the runtime config key funck_price_compare, which is reread on each calculation. Equality
 * and hashing look only at the CodeInfo.
 */
package com.wellebex.winner.model;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.quote.colligate.FormatUtils;
import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.search.H5DataCenter;
import com.wellebex.winner.tools.Tool;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;

public class Stock implements Serializable {

    private static final long serialVersionUID = 8126192730607746853L;

    /**
     * Starts empty; getStockKind overwrites it from the StockInfoNew code whenever one is present,
     * so a value from setStockKind only sticks when there is none.
     */
    private String stockKind = "";
    private double m_OpenPrice;// 开盘价
    private double m_ChiCang;// 持仓
    private String m_RiZeng;// 日增
    private double m_ZhangdieFu;// 涨跌幅
    private int m_ZuoChiCangLiang;// 昨持仓量
    private double m_fPrevPrice;// 之前的价格
    private StockInfoNew mCodeInfoNew;
    private int seq = 0;
    private int stopFlag = 0; // 停牌标记0为正常，1为停牌
    private OtherForienStock otherForienStock;
    private String amount = "0"; // 可买数量，可卖数量
    private double money = 0.00; // 卖出金额
    private String buyPrice;
    private String sellPrice;
    private String buyAmount;
    private String sellAmount;
    private String callOrPut; // 认购 认沽
    private String exercisePirce; // 行权价
    private String underlying; // 标的
    private String contractCode;//合约编码
    private double lowPrice;//最低
    private double highPrice;//最高
    protected long expireDate;//证券到期交收日
    /**
     * Read as a bit set: isExit, isRisk, isMarginMoney, isMarginStock, isA2HK and isHK2A test the
     * bits 0x01, 0x02, 0x04, 0x08, 0x10 and 0x20 in that order, so a value of 0x03 makes both
     * isExit and isRisk true.
     */
    private long special;//特殊标志：1)退市  2)风险  3)融资买入 4)融券卖出 5)转港股 6)转A

    public StockInfoNew getmCodeInfoNew() {
        return mCodeInfoNew;
    }

    public void setmCodeInfoNew(StockInfoNew mCodeInfoNew) {
        this.mCodeInfoNew = mCodeInfoNew;
    }

    /**
     * Identity used by equals, hashCode, getCode, getCodeType and the CodeInfo-based price
     * formats; it is null when the Stock was built from a StockInfoNew only.
     */
    private CodeInfo mCodeInfo;

    public void setCodeInfo(CodeInfo codeInfo) {
        mCodeInfo = codeInfo;
    }

    public CodeInfo getCodeInfo() {
        return mCodeInfo;
    }

    private String mStockName;

    /**
     * Sets only the CodeInfo and leaves the StockInfoNew null, so getStockTypeCode returns null
     * and the StockInfoNew-based formatting paths are skipped.
     */
    public Stock(CodeInfo codeInfo) {
        mCodeInfo = codeInfo;
    }

    /**
     * Sets only the StockInfoNew; getCode then returns an empty string and getCodeType returns -1,
     * and all such stocks compare equal because equals looks at the null CodeInfo alone.
     */
    public Stock(StockInfoNew stockInfo) {
        mCodeInfoNew = stockInfo;
    }

    public Stock() {
    }

    /**
     * 用过来设置股票名称
     */
    public void setStockName(String szStockName) {
        // Surrounding whitespace is trimmed, so " ABC " is stored as "ABC"; until this is called
        // the name is null.
        mStockName = Tool.nullToEmpty(szStockName).trim();
    }

    /**
     * 返回股票名称
     */
    public String getStockName() {
        return mStockName;
    }

    /**
     * 返回股票代码
     */
    public String getCode() {
        // Returns an empty string when there is no CodeInfo; getCodeType likewise returns -1 in
        // that case.
        return mCodeInfo == null ? "" : mCodeInfo.getCode();
    }

    /**
     * 返回股票类型
     */
    public int getCodeType() {
        return mCodeInfo == null ? -1 : mCodeInfo.getCodeType();
    }

    public String getStockKind() {
        if (mCodeInfoNew != null && mCodeInfoNew.getCode() != null) {
            // Derived afresh from the code on each call, overwriting any value passed to
            // setStockKind.
            stockKind = Tool.getStockKind(mCodeInfoNew.getCode());
        }
        return stockKind;
    }

    public void setStockKind(String stockKind) {
        this.stockKind = stockKind;
    }

    public void setPrevClosePrice(double dPrice) {
        this.m_fPrevPrice = dPrice;
    }

    /**
     * 返回昨收
     */
    public double getPrevClosePrice() {
        return m_fPrevPrice;
    }

    public double getM_OpenPrice() {
        return m_OpenPrice;
    }

    public void setM_OpenPrice(double mOpenPrice) {
        m_OpenPrice = mOpenPrice;
    }

    public void setChiCang(double mChiCang) {
        m_ChiCang = mChiCang;
    }

    /**
     * 返回持仓
     */
    public double getChiCang() {
        return m_ChiCang;
    }

    public void setRiZeng(String mRiZeng) {
        m_RiZeng = mRiZeng;
    }

    /**
     * 返回日增
     */
    public String getRiZeng() {
        return m_RiZeng;
    }

    public void setZuoChiCangLiang(int mZuoChiCangLiang) {
        m_ZuoChiCangLiang = mZuoChiCangLiang;
    }

    /**
     * 返回昨持仓量
     */
    public int getZuoChiCangLiang() {
        return m_ZuoChiCangLiang;
    }

    public void setZhangdieFu(double mZhangdiefu) {
        m_ZhangdieFu = mZhangdiefu;
    }

    public double getZhangdieFu() {
        return m_ZhangdieFu;
    }

    /**
     * Read once at construction, so building a Stock needs the application instance and its
     * runtime config to be available; the calculation methods reread the key so that a changed
     * setting applies without rebuilding the object.
     */
    private String priceCompareKey = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("funck_price_compare");

    /**
     * 返回昨收
     */
    public String getPrevPriceStr() {
        // Uses the price format that QuoteSimpleInitPacket picks for this CodeInfo, and returns an
        // empty string when there is none.
        return mCodeInfo == null ? "" : QuoteSimpleInitPacket.getPriceFormat(mCodeInfo).format(m_fPrevPrice);
    }

    private double m_fNewPirce;

    public void setNewPrice(double dPrice) {
        this.m_fNewPirce = dPrice;
    }

    /**
     * 返回最新
     */
    public double getNewPrice() {
        return m_fNewPirce;
    }

    private double m_Zhangdie;

    public void setM_Zhangdie(Double m_Zhangdie) {
        // The Double parameter is unboxed here, so passing null throws NullPointerException.
        this.m_Zhangdie = m_Zhangdie;
    }

    /**
     * 返回最新
     */
    public String getNewPriceStr() {
        String result = "";
        // The StockInfoNew path wins when both identities are set. Domestic, non-three-decimal
        // types are rounded to the precision H5DataCenter gives for the type code, while foreign
        // and three-decimal types print the raw double, so 10.5 shows as "10.5" and zero shows as
        // "0.0".
        if (mCodeInfoNew != null) {
            if (!Tool.isForeignMarket(mCodeInfoNew.getStockTypeCode())
                    && !Tool.isForeignSubMarketType(mCodeInfoNew.getStockTypeCode()) && !Tool.isThreeDecimalType(mCodeInfoNew.getStockTypeCode())) {
                int pricePrecision = H5DataCenter.getInstance().getPricePrecision(mCodeInfoNew.getStockTypeCode());
                result = Tool.formatDecimal(pricePrecision, m_fNewPirce + "");
            } else {
                result = m_fNewPirce + "";
            }
        } else if (mCodeInfo != null) {
            // On the CodeInfo-only path a zero price shows as "--" instead of a formatted zero.
            result = m_fNewPirce == 0 ? "--" : QuoteSimpleInitPacket.getPriceFormat(mCodeInfo).format(
                    m_fNewPirce);
        } else {
            result = "--";
        }
        return result;

    }

    /**
     * 返回涨跌额
     */
    public String getUpDownNum() {
        String UpDownNum;
        // Without a StockInfoNew the change is an empty string, because the calculations below
        // need its type code both for precision and for choosing a branch.
        if (mCodeInfoNew == null) {
            UpDownNum = "";
        } else {
            int pricePrecision = H5DataCenter.getInstance().getPricePrecision(mCodeInfoNew.getStockTypeCode());
            if (mCodeInfoNew != null && (Tool.isForeignMarket(mCodeInfoNew.getStockTypeCode()) || Tool.isForeignSubMarketType(mCodeInfoNew.getStockTypeCode()))) {
                // Foreign stocks take the change from the separate foreign quote, so
                // setOtherForienStock must have been called first; other foreign-market types
                // compute new minus previous close.
                if (Tool.isForeignStock(mCodeInfoNew.getStockTypeCode())) {
                    UpDownNum = Tool.formatDecimal(otherForienStock.getPx_change(), pricePrecision);
                } else {
                    UpDownNum = Tool.formatDecimal(m_fNewPirce - m_fPrevPrice, pricePrecision);
                }
            }
            else if (mCodeInfoNew != null && Tool.isThreeDecimalType(mCodeInfoNew.getStockTypeCode())) {
                DecimalFormat df = new DecimalFormat("#0.000");
                // Rounds copies of the new and previous prices to three places, passing through
                // float; the stored prices stay as they are. For example, 10.12349 becomes about
                // 10.123.
                double newPrice = Float.parseFloat(df.format(m_fNewPirce));
                double prevPrice = Float.parseFloat(df.format(m_fPrevPrice));
                // A zero new price shows as "--" rather than a negative difference from the
                // previous close.
                if (newPrice == 0) {
                    UpDownNum = "--";
                } else {
                    UpDownNum = Tool.formatDecimal(newPrice - prevPrice, pricePrecision);
                }
            } else if (mCodeInfoNew != null) {
                // The remaining types measure against previous close or previous settlement,
                // depending on the configured key, and fall back to the open price when that
                // reference is zero. For example, with key 昨结, settlement 0, open 20 and new 20.4,
                // the result is 20.4 - 20 before formatting. Any other key value gives an empty
                // string.
                priceCompareKey = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("funck_price_compare"
                );
                if ("昨收".equals(priceCompareKey)) {
                    if (Tool.isZero(m_fPrevPrice)) {
                        UpDownNum = Tool.formatDecimal(m_fNewPirce - m_OpenPrice, pricePrecision);
                    } else {
                        UpDownNum = Tool.formatDecimal(m_fNewPirce - m_fPrevPrice, pricePrecision);
                    }
                } else if ("昨结".equals(priceCompareKey)) {
                    if (Tool.isZero(m_fPrevSettlementPrice)) {
                        UpDownNum = Tool.formatDecimal(m_fNewPirce - m_OpenPrice, pricePrecision);
                    } else {
                        UpDownNum = Tool.formatDecimal(m_fNewPirce - m_fPrevSettlementPrice, pricePrecision);
                    }
                } else {
                    UpDownNum = "";
                }
            } else if (mCodeInfo != null && m_fNewPirce != 0) {
                if (getCode().length() > 6) {
                    UpDownNum = Tool.formatDecimal(m_fNewPirce - m_fPrevSettlementPrice, pricePrecision);
                } else {
                    priceCompareKey = WinnerApplication.getInstance()
                            .getRuntimeConfig()
                            .getConfigValue("funck_price_compare");
                    if ("昨收".equals(priceCompareKey)) {
                        if (Tool.isZero(m_fPrevPrice)) {
                            UpDownNum = Tool.formatDecimal(m_fNewPirce - m_OpenPrice, pricePrecision);
                        } else {
                            UpDownNum = Tool.formatDecimal(m_fNewPirce - m_fPrevPrice, pricePrecision);
                        }
                    } else if ("昨结".equals(priceCompareKey)) {
                        if (Tool.isZero(m_fPrevSettlementPrice)) {
                            UpDownNum = Tool.formatDecimal(m_fNewPirce - m_OpenPrice, pricePrecision);
                        } else {
                            UpDownNum = Tool.formatDecimal(m_fNewPirce - m_fPrevSettlementPrice,
                                    pricePrecision);
                        }
                    } else {
                        UpDownNum = "";
                    }
                }
            } else {
                UpDownNum = "--";
            }
        }
        return UpDownNum;
    }

    /**
     * Numeric, unformatted counterpart of the change. Prev-close-based type codes use the previous
     * close even when the key names settlement, and a zero reference falls back to the open price.
     * A zero new price or an unknown key returns 0. For example, new 10.2 and previous close 10
     * give about 0.2.
     */
    public double getUpDownFloatNumNew() {
        priceCompareKey = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("funck_price_compare");
        if ("昨收".equals(priceCompareKey) || Tool.isPrevCloseBasedType(getStockTypeCode())) {
            if (m_fNewPirce != 0 && m_fPrevPrice != 0) {
                return (m_fNewPirce - m_fPrevPrice);
            } else if (m_fNewPirce != 0) {
                return (m_fNewPirce - m_OpenPrice);
            }
        } else if ("昨结".equals(priceCompareKey)) {
            if (m_fNewPirce != 0 && m_fPrevSettlementPrice != 0) {
                return (m_fNewPirce - m_fPrevSettlementPrice);
            } else if (m_fNewPirce != 0) {
                return (m_fNewPirce - m_OpenPrice);
            }
        }/** 以上条件都不成立则返回0*/
        return 0.00;
    }

    // 涨跌计算结束

    private String m_sAnyPersent;

    public void setAnyPersent(String sAnyPresent) {
        this.m_sAnyPersent = sAnyPresent;
    }

    private double capitalizationTotal;

    /**
     * The market value is computed only here: the new price times the total, or the previous close
     * when the new price is still 0. For example, new 0, previous close 8.5 and total 1,000,000
     * give 8,500,000. Later price setters do not update it, so call this after the prices are set.
     */
    public void setCapitalizationTotal(double CapitalizationTotal) {
        this.capitalizationTotal = CapitalizationTotal;
        if (m_fNewPirce == 0) {
            shizhi = m_fPrevPrice * capitalizationTotal;
        } else {
            shizhi = m_fNewPirce * capitalizationTotal;
        }
    }

    /**
     * 股票 总市值
     */
    private double shizhi;

    public String getShizhiStr() {
        // A zero value shows as "--"; any other value is rendered by FormatUtils.formatAmount.
        return shizhi == 0 ? "--" : FormatUtils.formatAmount(shizhi);
    }

    public double getShizhi() {
        return shizhi;
    }

    public int getStopFlag() {
        return this.stopFlag;
    }

    /**
     * 返回涨跌幅
     */
    public String getAnyPersent() {
        String AnyPersent;
        priceCompareKey = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("funck_price_compare");
        // With no identity at all, or with a zero new price, no percentage is shown.
        if ((mCodeInfo == null && mCodeInfoNew == null) || m_fNewPirce == 0) {
            AnyPersent = "--";
        } else if (mCodeInfoNew != null && Tool.isForeignStock(mCodeInfoNew.getStockTypeCode())) {
            // Foreign stocks multiply the foreign quote's change rate by 100, so 0.0123 gives 1.23
            // after two-decimal formatting; this also needs setOtherForienStock to have run.
            AnyPersent = Tool.formatDecimal(2, "" + (otherForienStock.getPx_change_rate() * 100));
        } else {
            // With key 昨收 the reference is the previous close, or the open price when the close is
            // zero. For example, new 10.5 over close 10 gives (0.5 * 100) / 10 = 5 before
            // Tool.getPercentFormat. A zero open returns "0.00" directly and leaves m_sAnyPersent
            // unchanged.
            if ("昨收".equals(priceCompareKey)) {
                if (Tool.isZero(m_fPrevPrice)) {
                    if (Tool.isZero(m_OpenPrice)) {
                        return "0.00";
                    }
                    m_sAnyPersent = "" + Tool.getPercentFormat().format((m_fNewPirce - m_OpenPrice) * 100 / m_OpenPrice);
                } else {
                    m_sAnyPersent = "" + Tool.getPercentFormat().format((m_fNewPirce - m_fPrevPrice) * 100 / m_fPrevPrice);
                }
            } else {
                // Every other key, not only 昨结, measures against previous settlement. When that is
                // zero, three-decimal and prev-close-based types fall back to the previous close
                // and the rest fall back to the open price. Each returns "0.00" if its fallback is
                // also zero, which keeps the division from reaching a zero divisor.
                if (Tool.isZero(m_fPrevSettlementPrice)) {
                    if (mCodeInfoNew != null && (Tool.isThreeDecimalType(mCodeInfoNew.getStockTypeCode()) || Tool.isPrevCloseBasedType(mCodeInfoNew.getStockTypeCode()))) {
                        if (Tool.isZero(m_fPrevPrice)) {
                            return "0.00";

                        }
                        m_sAnyPersent = "" + Tool.getPercentFormat().format((m_fNewPirce - m_fPrevPrice) * 100 / m_fPrevPrice);
                        return m_sAnyPersent;
                    }

                    if (Tool.isZero(m_OpenPrice)) {
                        return "0.00";
                    }
                    m_sAnyPersent = "" + Tool.getPercentFormat().format((m_fNewPirce - m_OpenPrice) * 100 / m_OpenPrice);
                } else {
                    m_sAnyPersent = "" + Tool.getPercentFormat().format((m_fNewPirce - m_fPrevSettlementPrice) * 100 / m_fPrevSettlementPrice);
                }
            }
            AnyPersent = m_sAnyPersent;
        }

        return AnyPersent;
    }

    /**
     * 返回序号
     */
    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    /**
     * Identity rests only on the CodeInfo: prices, names and the StockInfoNew are ignored, so two
     * quotes for the same code are equal. hashCode stays consistent by hashing that same object.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (this.getClass() != o.getClass()) {
            return false;
        }
        Stock st = Stock.class.cast(o);
        if (mCodeInfo == null) {
            if (st.getCodeInfo() != null) {
                return false;
            }
        } else if (!mCodeInfo.equals(st.getCodeInfo())) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return mCodeInfo == null ? 0 : mCodeInfo.hashCode();
    }

    public boolean isA2HK() {
        return (special & 0x10) > 0;
    }

    public boolean isExit() {
        return (special & 0x01) > 0;
    }

    public boolean isHK2A() {
        return (special & 0x20) > 0;
    }

    public boolean isMarginMoney() {
        return (special & 0x04) > 0;
    }

    public boolean isMarginStock() {
        return (special & 0x08) > 0;
    }

    public boolean isRisk() {
        return (special & 0x02) > 0;
    }

    public void setSpecialMarker(long special) {
        this.special = special;
    }

    private double m_fPrevSettlementPrice;

    public void setPrevSettlementPrice(double dPrice) {
        this.m_fPrevSettlementPrice = dPrice;
    }

    public double getPrevSettlementPrice() {
        return m_fPrevSettlementPrice;
    }

    public String getPrevSettlementPriceStr() {
        return mCodeInfo == null ? "" : QuoteSimpleInitPacket.getPriceFormat(mCodeInfo).format(
                m_fPrevSettlementPrice);
    }

    public void setStopFlag(int stopFlag) {
        this.stopFlag = stopFlag;
    }

    /**
     * Gives the price difference with a sign, scaled by 1000 and shown to two decimals. For
     * example, previous 10.00 and new 10.05 give "+50.00", swapping them gives "-50.00", and equal
     * prices, including both zero, give "--".
     */
    public String getZDFnum() {
        String zdfNum = "";
        DecimalFormat decimalFormat0 = new DecimalFormat("0.00");
        if (m_fPrevPrice > m_fNewPirce) {
            // 合成的跌幅右边要把小数点挪三个位，所以根据传来的值*1000
            double num = (m_fPrevPrice - m_fNewPirce) * 1000;
            zdfNum = "-" + decimalFormat0.format(num);
        } else if (m_fNewPirce > m_fPrevPrice) {
            // 合成的涨幅左边要把小数点挪三个位，所以根据传来的值*1000
            double num = (m_fNewPirce - m_fPrevPrice) * 1000;
            zdfNum = "+" + decimalFormat0.format(num);
        } else {
            zdfNum = "--";
        }
        return zdfNum;
    }

    /**
     * Same sign and scaling as getZDFnum, but the magnitude goes through totalMoney, which rounds
     * to three places before the two-decimal format.
     */
    public String getQHZDFnum() {
        String zdfNum = "";
        if (m_fPrevPrice > m_fNewPirce) {
            // 合成的跌幅右边要把小数点挪三个位，所以根据传来的值*1000
            double num = (m_fPrevPrice - m_fNewPirce) * 1000;
            zdfNum = "-" + totalMoney(num);
        } else if (m_fNewPirce > m_fPrevPrice) {
            // 合成的涨幅左边要把小数点挪三个位，所以根据传来的值*1000
            double num = (m_fNewPirce - m_fPrevPrice) * 1000;
            zdfNum = "+" + totalMoney(num);
        } else {
            zdfNum = "--";
        }
        return zdfNum;
    }

    /**
     * new BigDecimal(double) keeps the exact binary value, which is rounded half-up to three
     * places and then formatted to two places with DecimalFormat's default rounding. For example,
     * 12.3456 becomes 12.346 and then "12.35".
     */
    public String totalMoney(double value) {

        BigDecimal rounded = new BigDecimal(value);
        rounded = rounded.setScale(3, BigDecimal.ROUND_HALF_UP);
        DecimalFormat format = new DecimalFormat("0.00");
        return format.format(rounded.doubleValue());
    }

    public String getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public String getBuyAmount() {
        return buyAmount;
    }

    public void setBuyAmount(String buyAmount) {
        this.buyAmount = buyAmount;
    }

    /**
     * Returns the stored money field; it is unrelated to totalMoney(double), which only formats
     * the value passed to it.
     */
    public double getTotalMoney() {
        return money;
    }

    public void setTotalMoney(double money) {
        this.money = money;
    }

    public String getSellAmount() {
        return sellAmount;
    }

    public void setSellAmount(String sellAmount) {
        this.sellAmount = sellAmount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setOtherForienStock(OtherForienStock otherForienStock) {
        this.otherForienStock = otherForienStock;
    }

    public OtherForienStock getOtherForienStock() {
        return otherForienStock;
    }

    public long getSpecialMarker() {
        return special;
    }

    public String getStockTypeCode() {
        // Null when only a CodeInfo is set; getUpDownFloatNumNew passes this straight to
        // Tool.isPrevCloseBasedType.
        return mCodeInfoNew == null ? null : mCodeInfoNew.getStockTypeCode();
    }

    public String getCallOrPut() {
        return callOrPut;
    }

    public void setCallOrPut(String callOrPut) {
        this.callOrPut = callOrPut;
    }

    public String getExercisePirce() {
        return exercisePirce;
    }

    public void setExercisePirce(String exercisePirce) {
        this.exercisePirce = exercisePirce;
    }

    public String getUnderlying() {
        return underlying;
    }

    public void setUnderlying(String underlying) {
        this.underlying = underlying;
    }

    public String getContractCode() {
        return contractCode;
    }

    public void setContractCode(String contractCode) {
        this.contractCode = contractCode;
    }

    public void setCodeAndType(String code, String type) {
        // Builds both identity objects from one code so that the CodeInfo and StockInfoNew paths
        // agree; nothing changes if either argument is null.
        if (code != null && type != null) {
            // The mapped type value must parse as a long, or NumberFormatException is thrown, and
            // the cast keeps only its low 16 bits, so 40000 becomes -25536 and 65536 becomes 0.
            short iType = (short) Long.parseLong(Tool.getCodeTypeValue(type));
            mCodeInfo = new CodeInfo(code, iType);
            mCodeInfoNew = new StockInfoNew(code, iType);
            mCodeInfoNew.setStockTypeCode(type);
        }
    }

    public double getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(double lowPrice) {
        this.lowPrice = lowPrice;
    }

    public double getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(double highPrice) {
        this.highPrice = highPrice;
    }

    public long getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(long expireDate) {
        this.expireDate = expireDate;
    }
}
