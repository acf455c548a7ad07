/*
 * Keeps the trade-detail rows of one stock as MingxiItem objects, newest first, and shows them
 * through ColligateMingxiItem views. setTickData and setDealDetails rebuild the whole list from a
 * tick packet or a DealDetails53 set. Each calls setStock to load session times and time-zone
 * offsets, then reverses the rows. updateByRealTimePacket and addRealtime insert single rows at
 * index 0, and getSessionMinute turns a tick index into a minute of day. In the "future" app type,
 * rows also carry a position label from the change in held amount between consecutive ticks. Only
 * setDealDetails, on empty data, calls notifyDataSetChanged itself.
 */
package com.wellebex.winner.application.hsactivity.quote.main.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.initdata.SecuTypeTime;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteStockTickPacket;
import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.quote.colligate.ColligateMingxiItem;
import com.wellebex.winner.application.hsactivity.quote.tick.MingxiItem;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.search.DealDetails53;
import com.wellebex.winner.search.H5DataCenter;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.search.StockTickItem53;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MingxiAdapter extends BaseAdapter {

    /**
     * Price bounds carried from one row to the next and read by the color choice; 0 means not yet
     * set. Each source fills them from different fields: high and average price in
     * updateByRealTimePacket, average and pre-close price in setTickData, and the last item price
     * in setDealDetails.
     */
    private float lowerPrice = 0;
    private float upperPrice = 0;
    /**
     * Reference price for each row's price color, chosen from the "funck_price_compare" setting;
     * it keeps its earlier value when the setting matches neither case.
     */
    private double prevPrice;
    /**
     * Total volume of the last handled real-time packet; a packet with the same total is treated
     * as a repeat and adds no row.
     */
    private long lastSequence;

    private Stock stock;
    private List<SecuTypeTime> sessionTimes = null;
    /**
     * Divisor that turns raw volumes into displayed counts; each source only adds a row when the
     * quotient is positive. It starts at 1 and is reloaded from the packet or QuoteTool only while
     * it is 0.
     */
    private int volumeUnit = 1;


    protected List<MingxiItem> mingXiList = null;
    private Context context;
    /**
     * Held amount per tick in "future" mode, in tick order, so the entry just before a tick's
     * index gives the previous holding used for the position change.
     */
    private List<Long> list = new ArrayList<>();
    /**
     * In setTickData, the index of the current tick record into list; in updateByRealTimePacket,
     * the size of list after the newest holding is appended.
     */
    private int tickCount = 0;
    /**
     * Real-time snapshots for addRealtime; a snapshot with the same trade time as the last one
     * replaces it instead of being appended.
     */
    private ArrayList<Realtime> realtimeList = new ArrayList<Realtime>();

    public MingxiAdapter(Context context) {
        this.context = context;
    }


    /**
     * toDisplayMinute shifts by time zone only while both isSX and hasSession are true; setStock
     * sets hasSession from the market's time-zone code.
     */
    private boolean isSX = true;
    private boolean hasSession=true;
    //小时偏移量
    private int hourOffset=0;
    //分钟偏移量
    private int minuteOffset=1;
    @Override
    public int getCount() {
        return mingXiList != null ? mingXiList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ColligateMingxiItem mingxiItemView = null;

        if (position > mingXiList.size()) {
            return null;
        }
        // getView only ever creates ColligateMingxiItem, so the cast holds for the recycled views
        // it produced.
        if (convertView != null) {
            mingxiItemView = (ColligateMingxiItem) convertView;
        } else {
            mingxiItemView = new ColligateMingxiItem(context);
        }
        String volume = mingXiList.get(position).getVolume() + "";
        String timeStr = mingXiList.get(position).getTimeText();
        String priceNum = mingXiList.get(position).getPriceText();
        // 该类型下为0的量和价显示为--
        if (Tool.isSpecialStockType(stock.getStockTypeCode())) {
            if ("0".equals(volume)) {
                volume = "--";
            }
            if ("0".equals(priceNum)) {
                priceNum = "--";
            }
            // Once both volume and price have become "--", the time is blanked too, so a row with
            // no trade shows only dashes.
            if (("--").equals(priceNum) && ("--").equals(volume)) {
                timeStr = "--";
            }
        }
        MingxiItem item = mingXiList.get(position);
        mingxiItemView.setItemData(timeStr, priceNum, volume, String.valueOf(item.getPositionChange()), item.getPriceColor(), item.getPositionLabel(), item.getVolumeColor());
        return mingxiItemView;
    }

    /**
     * Adds one live row from a real-time packet that matches the adapter's stock. The stock's new
     * price is refreshed first, even for a repeated packet. The bounds and lastSequence are
     * updated only after the row is built, so the color chain sees the bounds left by the previous
     * packet.
     */
    public void updateByRealTimePacket(QuoteRealTimePacket packet) {
        // Packets without a positive high price are ignored entirely. The rows below still use
        // the high price as the trade price.
        if (packet == null || stock == null || packet.getHighPrice() <= 0) {
            return;
        }
        if (packet.selectCode(stock.getCodeInfo())) {
            stock.setNewPrice(packet.getLastPrice());
            stock.setAnyPersent(null);
            // An equal total volume marks a packet already handled; returning here skips the row
            // and leaves the bounds unchanged.
            if (lastSequence == packet.getTotalVolume()) {
                return;
            }
            if (volumeUnit == 0) {
                volumeUnit = packet.getVolumeUnit();
            }
            if (packet.getBuyAmount() / volumeUnit > 0) {
                int min = getSessionMinute(packet.getTradeMinutes());
                int cjType = packet.getExtraCount();
                String pr = Tool.formatWithUnit(
                        String.valueOf((int) (packet.getBuyAmount() / volumeUnit)), 0);

                // No upper bound gives -14700251 and no lower bound gives -583913. A high price at
                // or above the upper bound gives -583913, and one at or below the lower bound
                // gives -14700251. Otherwise ColorUtils compares the high price with getHkPrice3.
                // Example: upper 10.5, lower 10.2 and high 10.6 give -583913.
                int color;
                if (this.upperPrice == 0) {
                    color = -14700251;
                } else {
                    if (lowerPrice == 0) {
                        color = -583913;
                    } else {
                        if (packet.getHighPrice() >= this.upperPrice) {
                            color = -583913;
                        } else {
                            if (packet.getHighPrice() <= this.lowerPrice) {
                                color = -14700251;
                            } else {
                                color = ColorUtils.getPriceChangeColor((double) packet.getHighPrice(), (double) packet.getHkPrice3());
                            }
                        }
                    }
                }

                boolean isbuy;
                // isbuy is false exactly for the constants -14700251 and -16601499; it picks
                // between the 空 and 多 labels in getPositionLabelForFlag.
                if ((color == -14700251) || (color == -16601499)) {
                    isbuy = false;
                } else {
                    isbuy = true;
                }
                int prcolor = ColorUtils.getPriceChangeColor(packet.getHighPrice(), prevPrice);

                if (this.mingXiList == null) {
                    mingXiList = new ArrayList<MingxiItem>();
                }
                // The last and oldest row is dropped before the new one goes in at index 0, so an
                // added row leaves the row count unchanged.
                if (this.mingXiList.size() > 0) {
                    mingXiList.remove(mingXiList.size() - 1);
                }
                if (WinnerApplication.getInstance().getRequirmentConfig().getAppType().equals("future")) {
                    long chichang = packet.getHoldVolume();
                    // list acts as a sliding window: the oldest holding is removed and the newest
                    // appended, so list.get(tickCount - 2) is the previous packet's holding. The
                    // window only shifts when it already holds entries. Example: previous 1200,
                    // current 1180 and amount 20 give 20 + (-20) = 0, labelled "双平".
                    if (this.list != null && list.size() > 0) {
                        list.remove(0);
                        list.add(Long.valueOf(chichang));
                        tickCount = list.size();
                    }
                    if (packet.getBuyAmount() > 0) {
                        lowerPrice = packet.getHighPrice();
                        this.upperPrice = packet.getAveragePrice();
                    }
                    int lowUpcolor;
                    // Unlike color, this label color reads the bounds just refreshed from the
                    // current packet: a high price at or above the average price picks -583913.
                    if (lowerPrice - upperPrice >= 0) {
                        lowUpcolor = -583913;//红
                    } else {
                        lowUpcolor = -14700251;//绿
                    }
                    if (tickCount > 1) {
                        HsLog.debug("ChengjiaomingxiView", "data.getVolume= " + packet.getBuyAmount() + ",data.getChiCang" + chichang + " ,list.get(indexs) indexs= " + String.valueOf(list.get(this.tickCount - 2)) + " ,indexs=" + tickCount+",isbuy ==" + isbuy);
                        String viewString = getPositionLabelForFlag(packet.getBuyAmount(), chichang - list.get(this.tickCount - 2).longValue(), isbuy);
                        HsLog.info("mx--00-",viewString);
                        mingXiList.add(0, new MingxiItem(min, cjType, packet.getHighPriceText(), pr, lowUpcolor, prcolor, viewString, chichang - list.get(this.tickCount - 2).longValue()));
                    }
                } else {
                    mingXiList.add(0, new MingxiItem(min, cjType, packet.getHighPriceText(), pr, color, prcolor));
                }
            }
            if (packet.getBuyAmount() > 0) {
                lowerPrice = packet.getHighPrice();
                upperPrice = packet.getAveragePrice();
            }
            lastSequence = packet.getTotalVolume();
        }
    }

    /**
     * Builds a live row from the difference between the newest two Realtime snapshots and inserts
     * it at index 0; the first snapshot only seeds realtimeList. The method is synchronized, so
     * its calls run one at a time.
     */
    public synchronized void addRealtime(Realtime realtime) {
        if (realtime == null || stock == null || realtime.getNewPrice() <= 0)

        {
            return;
        }

        stock.setNewPrice((float) realtime.getNewPrice());
        stock.setAnyPersent(null);

        if (realtimeList.size() == 0) {
            realtimeList.add(realtime);
        } else {
            int lastIndex = realtimeList.size();
            Realtime last = realtimeList.get(lastIndex - 1);
            if (realtime.getTradeTime() == last.getTradeTime()) {
                realtimeList.remove(lastIndex - 1);
                realtimeList.add(realtime);
            } else {
                realtimeList.add(realtime);
            }

            StockTickItem53 tickItem53 = new StockTickItem53();

            int indexsNum = realtimeList.size();

            if (indexsNum >= 2) {
                Realtime previous = realtimeList.get(indexsNum - 2);
                Realtime latest = realtimeList.get(indexsNum - 1);

                // setTime receives the volume difference, which below becomes the displayed
                // amount. Example: 1500 minus 1200 with volumeUnit 1 shows "300". setVolume holds
                // a 0/1 side flag for getColorForSide.
                tickItem53.setIndex(Integer.parseInt(latest.getTradeTime() + ""));
                // The change in open position between the two snapshots becomes the tick's
                // tickCount. getPositionLabel reads it as the position change, and MingxiItem
                // receives it as its last argument.
                tickItem53.setTickCount((int) (latest.getFOpenPos() - previous
                        .getFOpenPos()));
                tickItem53.setPrice(latest.getNewPrice());
                tickItem53.setTime((int) (latest.getVolume() - previous.getVolume()));
                if (latest.getVolume() > previous.getVolume()) {
                    tickItem53.setVolume(1);
                } else {
                    tickItem53.setVolume(0);
                }
            }

            // Non-special stock types need a positive scaled volume difference and a positive
            // price; special types add the row even with zeros.
            if ((!Tool.isSpecialStockType(this.stock.getStockTypeCode())) && !(tickItem53.getTime() / volumeUnit > 0 && tickItem53.getPrice() > 0)) {
                return;
            }
            String time = String.valueOf(tickItem53.getTime() / volumeUnit);
            int volumeColor = getColorForSide((int) tickItem53.getVolume());
            int prColor = ColorUtils.getPriceChangeColor((float) tickItem53.getPrice(),
                    prevPrice);
            int precise = H5DataCenter.getInstance().getPricePrecision(stock.getmCodeInfoNew().getStockTypeCode());//区分价格格式化
            String price = Tool.formatDecimal(tickItem53.getPrice(), precise);
            int mxiSize = mingXiList.size();
            if (WinnerApplication.getInstance().getRequirmentConfig().getAppType().equals("future")) {
                String viewString = getPositionLabel(tickItem53.getTime(), tickItem53.getTickCount(), (int) tickItem53.getVolume());
                if (viewString != "") {
                    mingXiList.add(0, new MingxiItem(tickItem53.getIndex(), 0, price,
                            time, volumeColor, prColor, viewString, tickItem53.getTickCount()));
                }
            } else {
                mingXiList.add(0, new MingxiItem(tickItem53.getIndex(), 0, price,
                        time, volumeColor, prColor));
            }
        }
    }

    private int toDisplayMinute(int minute) {

        if (isSX && hasSession) {
            return applyTimeZoneOffset(minute);
        } else {
            return wrapMinute(minute);
        }

    }

    /**
     * The offset is 480 minus the market's offset in minutes. Example: hourOffset 0 and
     * minuteOffset 330 give an offset of 150, so minute 570 displays as 720.
     */
    private int applyTimeZoneOffset(int minute) {
        int offset = 480 - (hourOffset * 60 + minuteOffset); // 本地时区-北京时区
        int result = minute + offset;
        return wrapMinute(result);
    }

    /**
     * Adds one day to negative input and wraps at 1440: -30 becomes 1410 and 1500 becomes 60. Only
     * one day is added, so input below -1440 stays negative.
     */
    private int wrapMinute(int minute) {
        if (minute < 0) {
            minute += 24 * 60;
        }
        return minute % (24 * 60);
    }

    /**
     * Stores the stock even when it is null or lacks code info, but then leaves sessionTimes and
     * the offsets as they were. Otherwise it copies the market's sessions into new SecuTypeTime
     * objects and derives the time-zone offsets.
     */
    public void setStock(Stock stock){
        this.stock = stock;
        if(stock == null || this.stock.getCodeInfo() == null){
            return;
        }

        List<SecuTypeTime> times = QuoteSimpleInitPacket.getInstance().getTradeTimes(this.stock.getCodeType());
        if (times == null || times.size() == 0) {
        /* 如果没有配置信息 默认使用A股交易时间*/
            times = new ArrayList<SecuTypeTime>();
            times.add(new SecuTypeTime((short)570,(short)690));
            times.add(new SecuTypeTime((short)780,(short)900));
        }

        this.sessionTimes = new ArrayList<SecuTypeTime>();
        for (int i=0; i < times.size() ; i++){
            SecuTypeTime tmpTime = times.get(i);
            sessionTimes.add(new SecuTypeTime(tmpTime.getOpenTime(), tmpTime.getCloseTime()));
        }

        // A code of -1 turns the shift off; otherwise the hundreds count as hours and the rest as
        // minutes, so code 530 gives minuteOffset 5 * 60 + 30 = 330.
        int code = QuoteSimpleInitPacket.getInstance().getTimeZoneCode(this.stock.getCodeInfo());
        if(-1 != code){
            hasSession = true;
            minuteOffset= (code/100)*60;
            minuteOffset+= code%100;
            hourOffset = QuoteSimpleInitPacket.getInstance().getTimeZoneHour(this.stock.getCodeInfo());
        }else{
            hasSession=false;
        }
    }

    /**
     * Walks the sessions in order, subtracting each session's length until the zero-based tick
     * offset fits. Example with sessions 570-690 and 780-900: tick 1 gives 570. Tick 125
     * overshoots the first session (570 + 124 > 690), leaves 4 and gives 784 before the display
     * shift. An offset past every session leaves min at 0, which is still shifted; with no
     * sessions loaded, 0 returns unshifted.
     */
    public int getSessionMinute(int tick) {
        int min = 0;
        // 该市场下 -1 表示集合竞价的 9:25
        int tempMin = tick - 1;
        if (-1 == tempMin && 4096 == stock.getCodeInfo().getMarket()) {
            return 565;
        }
        if (null == sessionTimes ) {
            return min;
        }
        for (int i = 0; i < sessionTimes.size(); i++) {
            SecuTypeTime timetmp = sessionTimes.get(i);
            int m = timetmp.getCloseTime() - timetmp.getOpenTime();
            if (timetmp.getOpenTime() + tempMin <= timetmp.getCloseTime()) {
                min += timetmp.getOpenTime() + tempMin;
                break;
            }
            tempMin -= m;
        }
        return toDisplayMinute(min);
    }

    /**
     * Rebuilds the list from a full tick packet, and only when the packet carries the stock's
     * code. It sets prevPrice from the "funck_price_compare" setting and reloads sessions through
     * setStock. In "future" mode a first pass collects holdings; a second pass builds the rows,
     * which are then reversed so the newest tick comes first.
     */
    public void setTickData(QuoteStockTickPacket packet, Stock stock) {
        this.stock = stock;
        CodeInfo info = stock.getCodeInfo();
        HsLog.info("ChengjiaomingxiView", "setTickData invoke");
        if (packet == null || info == null) {
            HsLog.info("ChengjiaomingxiView", "setTickData invoke null");
            return;
        }
        if (!packet.loadCode(info)) {
            return;
        }
        if (this.mingXiList != null) {
            this.mingXiList.removeAll(mingXiList);
        } else {
            mingXiList = new ArrayList<MingxiItem>();
        }

        String funckcompare = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("funck_price_compare");

        if ("昨收".equals(funckcompare) || Tool.isSpecialStockType(this.stock.getStockTypeCode())) {
            prevPrice = this.stock.getPrevClosePrice();
        } else if ("昨结".equals(funckcompare)) {
            prevPrice = this.stock.getPrevSettlementPrice();
        }

        HsLog.debug("----pre---" + this.stock.getPrevClosePrice() + "---" + this.stock.getPrevSettlementPriceStr());
        setStock(this.stock);

        boolean isSingleAdd = false;
        HsLog.info("ChengjiaomingxiView", "dataSize=" + packet.getCount());
        int dataSize = packet.getCount();
        // Below 15 records, only the first tick is colored by price against pre-close alone, since
        // isSingleAdd is cleared after the first pass. In "future" mode, rows with an empty label
        // are then kept too.
        if (dataSize < 15) {
            isSingleAdd = true;
            packet.reset();
        } else {
            isSingleAdd = false;
        }
        if (volumeUnit == 0) {
            volumeUnit = QuoteTool.getPriceUnit(info);
        }
        packet.reset();
        list = new ArrayList<>();
        // This first pass records every record's held amount, so the second pass can read the
        // previous tick's holding by index.
        if (WinnerApplication.getInstance().getRequirmentConfig().getAppType().equals("future")) {
            while (packet.hasNext()) {
                packet.close();
                list.add(packet.getAmount());
            }
        }
        packet.reset();
        tickCount = 0;
        while (packet.hasNext()) {
            packet.close();
            if (packet.getVolume() / volumeUnit > 0 && packet.getPrice() > 0) {
                int min = getSessionMinute(packet.getFlag());
                String time = String.valueOf((int) (packet.getVolume() / volumeUnit));
                int tickType = packet.getTickType();
                String pr = Tool.formatWithUnit(time, 0);

                int color;
                boolean isbuy;
                if (isSingleAdd) {
                    color = getPriceColor(packet.getPrice(), packet.getPreClosePrice());
                } else {
                    if (this.upperPrice == 0) {
                        color = -14700251;
                    } else {
                        if (lowerPrice == 0) {
                            color = -583913;
                        } else {
                            if (packet.getPrice() >= this.upperPrice) {
                                color = -583913;
                            } else {
                                if (packet.getPrice() <= this.lowerPrice) {
                                    color = -14700251;
                                } else {
                                    color = getPriceColor(packet.getPrice(), packet.getPreClosePrice());
                                }
                            }
                        }
                    }
                }
                if ((color == -14700251) || (color == -16601499)) {
                    isbuy = false;
                } else {
                    isbuy = true;
                }
                int prcolor = ColorUtils.getPriceChangeColor(packet.getPrice(),
                        prevPrice);
                String colValue = QuoteSimpleInitPacket.getPriceFormat(info).format(packet.getPrice());

                if (WinnerApplication.getInstance().getRequirmentConfig().getAppType().equals("future")) {
                    long num = packet.getAmount();
                    // The first record has no previous holding, so in "future" mode it never
                    // becomes a row.
                    if (tickCount > 0) {
                        HsLog.info("ChengjiaomingxiView", "data.getVolume= " + packet.getVolume() + ",data.getChiCang" + packet.getAmount() + " ,list.get(indexs) indexs= " + String.valueOf(list.get(this.tickCount)) + " ,indexs=" + tickCount + ",isbuy ==" + isbuy);
                        String viewString = getPositionLabelForFlag(packet.getVolume(), packet.getAmount() - list.get(this.tickCount - 1).longValue(), isbuy);

                        if (viewString != "" || dataSize < 15) {
                            mingXiList.add(new MingxiItem(min, tickType, colValue, pr, color, prcolor, viewString, packet.getAmount() - list.get(this.tickCount - 1).longValue()));
                        }
                    }
                } else {
                    mingXiList.add(new MingxiItem(min, tickType, colValue, pr, color, prcolor));
                }
            }
            // The bounds are set after the row, so each tick is colored against the average and
            // pre-close price of the last earlier tick with volume.
            if (packet.getVolume() > 0){
                lowerPrice = packet.getAvgPrice();
                this.upperPrice = packet.getPreClosePrice();
            }
            isSingleAdd = false;
            // Counting every record, including filtered ones, keeps tickCount aligned with the
            // indexes in list.
            tickCount += 1;
        }
        // Reversing puts the newest tick first, matching the index-0 inserts of the live updates.
        Collections.reverse(mingXiList);

        HsLog.info("ChengjiaomingxiView", "mingXiList=" + mingXiList.size());

    }

    /**
     * Rebuilds the list from DealDetails53 items much as setTickData does, but takes the volume
     * color from each item's side flag and the price decimals from the stock type. Null data
     * empties the list and notifies the view at once.
     */
    public void setDealDetails(DealDetails53 data, Stock stock) {
        this.stock = stock;
        if (this.mingXiList != null) {
            this.mingXiList.clear();
        } else {
            mingXiList = new ArrayList<MingxiItem>();
        }
        if (data == null || data.getTickItems() == null) {
            notifyDataSetChanged();
            return;
        }

        if (this.mingXiList != null) {
            this.mingXiList.removeAll(mingXiList);
        } else {
            mingXiList = new ArrayList<MingxiItem>();
        }

        String funckcompare = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("funck_price_compare");
        if ("昨收".equals(funckcompare) || Tool.isSpecialStockType(this.stock.getStockTypeCode())) {
            prevPrice = this.stock.getPrevClosePrice();
        } else if ("昨结".equals(funckcompare)) {
            prevPrice = this.stock.getPrevSettlementPrice();
        }

        setStock(this.stock);

        for (int i = 0; i < data.getTickItems().size(); i++) {
            StockTickItem53 item = data.getTickItems().get(i);
            if ((item.getTime() / volumeUnit > 0) && (item.getPrice() > 0)) {
                int min = getSessionMinute((int) item.getIndex());
                String time = String.valueOf(item.getTime() / volumeUnit);
                int volumeColor = getColorForSide((int) item.getVolume());
                int prColor = ColorUtils.getPriceChangeColor((float) item.getPrice(),
                        prevPrice);
                String price = "";
                int precise = H5DataCenter.getInstance().getPricePrecision(stock.getmCodeInfoNew().getStockTypeCode());//区分价格格式化
                price = Tool.formatDecimal(item.getPrice(), precise);
                if (WinnerApplication.getInstance().getRequirmentConfig().getAppType().equals("future")) {
                    String viewString = getPositionLabel(item.getTime(), item.getTickCount(), (int) item.getVolume());
                    if (viewString != "") {
                        mingXiList.add(new MingxiItem(item.getIndex(), 0, price,
                                time, volumeColor, prColor, viewString, item.getTickCount()));
                    }
                } else {
                    mingXiList.add(new MingxiItem(item.getIndex(), 0, price,
                            time, volumeColor, prColor));
                }
            }
            // lowerPrice follows every item, including ones not shown, and ends at the last item's
            // price.
            lowerPrice = (float) item.getPrice();
        }

        Collections.reverse(mingXiList);
    }
    /**
     * Labels a trade from its volume num, its position change chiCang and a side flag. The tests
     * run in order and the first match wins. Examples: 10 and -10 give "双平", 10 and 10 give "双开",
     * and any volume with 0 gives "换手". With a negative change, flag 1 gives "空平"; with a positive
     * change, flag 0 gives "空开". Zero volume with zero change hits the first test and gives "双平".
     */
    private String getPositionLabel(long num, long chiCang, int flag) {
        String viewString = "";
        if (num + chiCang == 0) {
            viewString = "双平";
        } else if (num == chiCang) {
            viewString = "双开";
        } else if (chiCang == 0) {
            viewString = "换手";
        } else if (chiCang < 0) {
            if (flag == 1) {
                viewString = "空平";
            } else {
                viewString = "多平";
            }
        } else {

            if (flag == 0) {
                viewString = "空开";
            } else {
                viewString = "多开";
            }
        }

        return viewString;
    }


    //标志是否买开买平   空代表卖  多代表买
    private String getPositionLabelForFlag(long num, long chiCang, boolean isbuy) {
        // Same order of tests as getPositionLabel, with isbuy true taking the place of flag 1.
        String viewString = "";
        if (num + chiCang == 0) {
            viewString = "双平";
        } else if (num == chiCang) {
            viewString = "双开";
        } else if (chiCang == 0) {
            viewString = "换手";
        } else if (chiCang < 0) {

            if (isbuy) {
                viewString = "空平";
            } else {
                viewString = "多平";
            }
        } else {

            if (!isbuy) {
                viewString = "空开";
            } else {
                viewString = "多开";
            }
        }

        return viewString;
    }

    private int getPriceColor(float newPrice, float prevPrice) {
        int priceColor;
        if (newPrice < prevPrice) {
            priceColor = ColorUtils.getFallLineColor();
        } else {
            priceColor = ColorUtils.getRiseLineColor();
        }
        return priceColor;
    }

    /**
     * Flag 0 gives the fall color, 1 the rise color, and any other value R.color.white.
     */
    private int getColorForSide(int index) {
        int color = R.color.white;
        if (index == 0) {// 内盘
                color = ColorUtils.getFallLineColor();
        } else if (index == 1) {// 外盘
                color = ColorUtils.getRiseLineColor();
        }
        return color;
    }
}
