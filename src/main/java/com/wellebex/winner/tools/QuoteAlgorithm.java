/*
 * Turns raw quote numbers into the text and colour of a sort-list cell. Zero or missing inputs
 * become "--" in black instead of dividing by zero. Amplitude is returned as a bare number.
 * Turnover, volume ratio and order imbalance use the percent format; market value is shown with a
 * unit. Order imbalance and market value take their colour from the direction of the change.
 */
package com.wellebex.winner.tools;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit.SimpleSecuType;
import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;
import com.wellebex.winner.model.StockDataModel;

import java.util.Arrays;

/**
 * 排序列表的行情指标: 振幅, 换手率, 量比, 委比, 市值. 结果为显示文字与颜色.
 */
public class QuoteAlgorithm {

    private static StockDataModel model(String value, int color) {
        StockDataModel m = new StockDataModel();
        m.value = value;
        m.color = color;
        return m;
    }

    /** 振幅 (%): (最高 - 最低) / 基准价 * 100, 基准价为 0 时为 0. */
    public static double calcPercentChange(double basePrice, double high, double low) {
        // Example: base 10, high 11 and low 9.5 give 15.
        return basePrice == 0 ? 0 : (high - low) / basePrice * 100;
    }

    /** 换手率: 成交量 / 流通股本, 两位小数加 %; 股本为 0 时 "--". */
    public static StockDataModel buildPercentModel(double volume, double shares) {
        // Example: 2,000,000 traded against 50,000,000 shares is 4 before formatting, then "%" is
        // appended.
        return model(shares <= 0 ? "--" : Tool.getPercentFormat().format(volume / shares * 100) + "%", SortListFactory.colorBlack);
    }

    /**
     * 量比: (成交手数 / 已开盘分钟数) / (5 日平均每分钟手数); avgVolume 为 5 日日均成交手数, minutes 为已开盘分钟数,
     * 每日交易分钟数取自代码类型的交易时段 (没有时 240).
     */
    public static StockDataModel buildLotRatioModel(double avgVolume, double volume, int minutes, CodeInfo codeInfo) {
        SimpleSecuType type = QuoteSimpleInitPacket.getInstance() == null ? null
                : QuoteSimpleInitPacket.getInstance().getSecuType(codeInfo.getCodeType());
        // Trading minutes come from the code type's sessions through QuoteTool. A missing init
        // packet, type or session list leaves 0, which becomes 240.
        int dayMinutes = type == null || type.tradeTimes == null ? 0 : QuoteTool.totalTradingMinutes(Arrays.asList(type.tradeTimes));
        if (dayMinutes <= 0) {
            dayMinutes = 240;
        }
        if (avgVolume <= 0 || minutes <= 0) {
            return model("--", SortListFactory.colorBlack);
        }
        // Example: 3,000 lots in 60 minutes against a 24,000-lot day over 240 minutes is 50 per
        // minute over 100, a ratio of 0.5.
        return model(Tool.getPercentFormat().format(volume / minutes / (avgVolume / dayMinutes)), SortListFactory.colorBlack);
    }

    /** 委比: (委买 - 委卖) / (委买 + 委卖) * 100, 正为红, 负为绿. */
    public static StockDataModel buildDiffRateModel(int sellVolume, int buyVolume) {
        // The sell volume comes first in the argument list. A zero total takes this branch, so
        // there is no division.
        if (sellVolume + buyVolume == 0) {
            return model("--", SortListFactory.colorBlack);
        }
        // Example: buy 300 and sell 100 give (300 - 100) / 400 * 100 = 50, shown in red.
        double rate = (double) (buyVolume - sellVolume) / (sellVolume + buyVolume) * 100;
        int color = rate > 0 ? SortListFactory.colorRed : rate < 0 ? SortListFactory.colorGreen : SortListFactory.colorBlack;
        return model(Tool.getPercentFormat().format(rate) + "%", color);
    }

    /**
     * 市值: 现价 * 股本 (股本字段以万股计), 带 万/亿 单位; 股本 shares 为 0 时用 otherShares.
     * 颜色随现价相对基准价 (昨收/昨结) 的涨跌.
     */
    public static StockDataModel buildAmountModel(CodeInfo codeInfo, float shares, float otherShares, double high,
            double basePrice, double price) {
        // Example: 1,000 (in units of ten thousand shares) at price 5.2 is 1,000 * 10,000 * 5.2 =
        // 52,000,000, formatted with a unit and two decimals.
        double capital = (shares != 0 ? shares : otherShares) * 10000d * price;
        // Both share fields zero, or a non-positive price, give "--".
        if (capital <= 0) {
            return model("--", SortListFactory.colorBlack);
        }
        return model(Tool.formatWithUnit(String.valueOf(capital), 2), ColorUtils.getPriceDirectionColorAlt(price, basePrice));
    }
}
