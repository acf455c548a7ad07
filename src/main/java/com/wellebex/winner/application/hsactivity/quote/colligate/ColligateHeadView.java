/*
 * Shows the head of a quote detail page: the current price with its change and percent, a
 * three-figure row chosen by a configured mode, four indicator cells chosen by security type, and
 * previous/next buttons that hand a neighbouring stock from the app's list to a PageChanger. Data
 * comes in through updateFields, updateRealTime, setStockAndRealtime, setAutoData and
 * updateFromBundle. Most of these record currentStock and decimalDigits, and most post UI-thread
 * work that draws the price through setCurrentPrice, with two of them also drawing the indicators
 * through setChangeValue. onFinishInflate binds the views and must run before any update. A stock
 * must be set before the display methods run. A static model shared by all instances is refilled
 * mainly by updateRealTime.
 */
package com.wellebex.winner.application.hsactivity.quote.colligate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRtdAutoPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.quote.stock_detail.StockDetailView;
import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.autopush.AutoPushListener;
import com.wellebex.winner.model.ColligateHeadDataModle;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.search.H5DataCenter;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 行情详情页面头（含有快切）
 *
 */

public class ColligateHeadView extends LinearLayout implements View.OnClickListener, ColligateComponent, AutoPushListener {

    /**
     * Captions of the four indicator cells. updateLabels writes the four entries of one caption
     * array into them in this order, so the order of each array below must match.
     */
    private TextView earningsRatioLabel;
    private TextView totalAssetsLabel;
    private TextView huanshouLabel;
    private TextView totalAmountLabel;
    /**
     * setShowMode always makes exactly one of these two rows visible and hides the other.
     */
    private LinearLayout tableRow3;
    private LinearLayout tableRow4;

    /**
     * The header does not switch stocks itself. showPreviousStock and showNextStock only pick the
     * neighbouring Stock and pass it here, and nothing happens when no PageChanger is set.
     */
    public interface PageChanger {
        /**
         * 快切到上一个股票
         * @param stock
         */
        void showPrevious(Stock stock);

        /**
         * 快切到下一个股票
         * @param stock
         */
        void showNext(Stock stock);
    }

    private PageChanger pageChanger;
    /**
     * These three are only assigned in updateRealTime, so the getters return null until a
     * matching packet arrives.
     */
    String fastBuyPrice;//一键买入价格
    String fastSellPrice;//一键卖出价格
    String zhangTingPrice;//快速交易涨停价格
    /**
     * Filled in updateRealTime next to the fast-trade prices, using the same scale-based
     * DecimalFormat.
     */
    String averagePrice;

    public String getFastBuyPrice() {
        return fastBuyPrice;
    }

    public String getFastSellPrice() {
        return fastSellPrice;
    }

    /**
     * Unlike the other getters, this reads currentStock directly instead of a cached string, so a
     * stock must have been set first.
     */
    public String getCurrentPrice() {
        return currentStock.getNewPriceStr();
    }

    public String getZhangTing() {
        return zhangTingPrice;
    }

    /**
     * Returns the percent string built by setCurrentPrice, with the "%" already appended, or null
     * before the first successful price display.
     */
    public String getZhangDie() {
        return zhangDiePercent;
    }

    /**
     * updateRealTime calls this with the formatted first bid and ask prices and the text the
     * current-price view showed at that moment.
     */
    public interface OnCurrentPriceLisener {
        /**
         * 价格变化监听接口
         *
         * @param buyPrice     买入价
         * @param sellPrice    卖出价
         * @param currentPrice 当前价
         */
        void onPriceChanged(String buyPrice, String sellPrice, String currentPrice);
    }

    /**
     * Only one listener is kept; a new one replaces the old. It is called from the handler post in
     * updateRealTime.
     */
    public void setOnTransferListener(OnCurrentPriceLisener listener) {
        this.onCurrentPriceListener = listener;
    }

    public PageChanger getPageChanger() {
        return pageChanger;
    }

    public void setPageChanger(PageChanger pageChanger) {
        this.pageChanger = pageChanger;
    }

    /**
     * Neither constructor touches child views. All of them are bound in initViews, which only
     * onFinishInflate calls.
     */
    public ColligateHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public ColligateHeadView(Context context) {
        super(context);
    }

    /**
     * Static, so every instance of this header writes into the same model. updateRealTime and
     * setStockAndRealtime replace its stock and formatter on each call, and the last caller wins.
     */
    static ColligateHeadDataModle headDataModel = new ColligateHeadDataModle();

    /**
     * Gives other code the shared model that updateRealTime fills with the open, high and low
     * prices and the colours computed for them.
     */
    public static synchronized ColligateHeadDataModle getColligateHeadDataModle() {
        return headDataModel;
    }

    /**
     * The stock being shown. setStock, updateFields, updateRealTime and setStockAndRealtime assign
     * it. Most display methods dereference it without a null check, so one of these must run
     * first.
     */
    Stock currentStock;

    TextView totalAssetsValue;
    TextView earningsRatioValue;
    TextView huanshouValue;
    TextView totalAmountValue;
    TextView lastCloseValue;
    TextView lowestValue;
    TextView highestValue;
    TextView openPriceValue;

    TextView sellAmount;
    TextView buyAmount;
    TextView todayAmount;
    private TextView buyText;
    private TextView sellText;
    private TextView holdText;


    TextView currentPriceView;

    TextView updownValue;
    TextView updownPercentValue;

    TextView upDownValue;
    TextView upDownLabel;
    TextView upDownPercent;

    TextView nameView;

    LinearLayout headLayout;
    private View switchView;
    private View priceNowLayout;
    private TextView highestLabel;
    private TextView lowestLabel;
    private TextView upLimitValue;
    private TextView downLimitValue;
    private TextView prevCloseLabel;
    private ImageButton previousButton;
    private ImageButton nextButton;

    private LinearLayout loadMoreLayout;
    /**
     * These stay 0.0 until updateFields runs.
     */
    private double stockValueBase;
    private double totalStockValue;
    private double tradeVolumeBase;
    private double turnoverBase;

    /**
     * Each caption set has four entries, written in order to earningsRatioLabel, totalAssetsLabel,
     * huanshouLabel and totalAmountLabel. updateLabels picks the set with the same type tests that
     * setChangeValue uses to pick the values.
     */
    private String[] volumeLabels = {"成交量", "换手率", "市盈率", "总市值"};
    private String[] amountLabels = {"成交额", "成交量", "涨家数", "跌家数"};
    private String[] settlementLabels = {"结算", "前结", "总持", "日增"};
    private String[] indexLabels = {"成交额", "振幅", "总市值", "30日涨跌"};
    private String[] stockLabels = {"成交量(股)", "换手率", "市盈率", "总市值"};
    /**
     * Price decimals passed to Tool.formatDecimal. It stays 2 until updateFields, updateRealTime,
     * updateFromBundle, setStockAndRealtime or setCurrentPrice recomputes it from the stock.
     */
    int decimalDigits = 2;

    /**
     * Attached only to the previous and next buttons in initViews. Any other id falls to the empty
     * default.
     */
    protected OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.next_button:
                    showNextStock();
                    break;
                case R.id.previous_button:
                    showPreviousStock();
                    break;
                default:

                    break;

            }

        }
    };
    /**
     * Read from the runtime config key "tubiaobaojia" in onFinishInflate and refreshView. Values 0
     * to 3 choose the layout in updateModeView and which figures updateRealtimeDisplay and
     * updateRealTime write. Any other value leaves the views as inflated.
     */
    int mode;
    /**
     * Tolerance used by setCurrentPrice to treat the new price as zero, in addition to the exact
     * comparison with 0.
     */
    double epsilon = 0.000001;
    StockDetailView stockDetailView;
    /**
     * A Handler built with no arguments binds to the constructing thread's looper, so for a view
     * inflated on the UI thread the job posted by updateRealTime runs there.
     */
    Handler handler = new Handler();
    /**
     * Starts true. setReceiveAutoData changes it, and receiveAuto and getReceiveAutoDataJug read
     * it.
     */
    private boolean receiveAutoData = true;
    /**
     * Only setStockAndRealtime assigns it. refreshView does nothing while it is null.
     */
    private Realtime realtime;
    String zhangDiePercent;
    String upDownAmount;
    /**
     * Value of the config key "funck_price_compare". When it equals "昨结" and the stock type is not
     * prev-close based, colours compare against the previous settlement price; otherwise they
     * compare against the previous close.
     */
    String priceCompareType;
    /**
     * Computed in setCurrentPrice. Besides colouring the price views, it decides whether the
     * change amount gets a leading minus.
     */
    int priceColor;//涨跌价格颜色
    /**
     * The price area's original padding, captured in initViews. setShowMode restores it after mode
     * 2 has shrunk the top and bottom to 1 pixel.
     */
    int paddingTop;
    int paddingBottom;
    int paddingLeft;
    int paddingRight;
    public OnCurrentPriceLisener onCurrentPriceListener;

    /**
     * The list must be non-empty, because its size is the divisor below. If currentStock is null
     * or has no CodeInfo match, index stays 0, so the last stock in the list is chosen.
     */
    final void showPreviousStock() {
        int index = 0;
        List<Stock> stocks = WinnerApplication.getInstance().getStockList();
        if (stocks != null) {

            if (currentStock != null) {
                for (int i = 0; i < stocks.size(); i++) {
                    if (stocks.get(i).getCodeInfo().equals(currentStock.getCodeInfo())) {
                        index = i;
                        break;

                    }


                }


            }
            // Wraps backwards. With 5 stocks and the current one at index 0: (5 + 0 - 1) % 5 = 4,
            // the last entry. At index 3: (5 + 3 - 1) % 5 = 2.
            Stock stock = stocks.get((stocks.size() + index - 1) % stocks.size());
            if (pageChanger != null) {
                pageChanger.showPrevious(stock);
            }

        }
    }

    /**
     * Matches by CodeInfo equality, like showPreviousStock. An unmatched or null current stock
     * leaves index 0, so the stock at index 1 is chosen.
     */
    protected void showNextStock() {
        int index = 0;
        List<Stock> stocks = WinnerApplication.getInstance().getStockList();

        if (stocks != null && currentStock != null) {
            for (int i = 0; i < stocks.size(); i++) {
                if (stocks.get(i).getCodeInfo().equals(currentStock.getCodeInfo())) {
                    index = i;
                    break;

                }


            }


        }

        if (stocks != null) {
            // Wraps forward. With 5 stocks and the current one at index 4: (4 + 1) % 5 = 0, the
            // first entry. A one-stock list returns that same stock.
            Stock stock = stocks.get((index + 1) % stocks.size());
            if (pageChanger != null) {
                pageChanger.showNext(stock);
            }
        }

    }

    /**
     * Uses views bound in initViews, so it must run after onFinishInflate. Mode 2 shows
     * switchView, hides the up/down layout, shrinks the vertical padding to 1 pixel and shows
     * tableRow4. Any other value restores the saved padding and shows the up/down layout and
     * tableRow3.
     */
    public void setShowMode(int showMode) {

        if (showMode == 2) {
            switchView.setVisibility(View.VISIBLE);
            priceNowLayout.setPadding(paddingLeft, 1, paddingRight, 1);
            findViewById(R.id.Layout_up_down).setVisibility(View.GONE);
            tableRow3.setVisibility(GONE);
            tableRow4.setVisibility(VISIBLE);
        } else {
            switchView.setVisibility(View.GONE);
            priceNowLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            findViewById(R.id.Layout_up_down).setVisibility(View.VISIBLE);
            tableRow4.setVisibility(GONE);
            tableRow3.setVisibility(VISIBLE);
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The config values are read before initViews and updateModeView because updateModeView
        // switches on mode. initViews must come before updateModeView, which touches the views it
        // binds.
        mode = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("tubiaobaojia");


        priceCompareType = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("funck_price_compare");

        initViews();
        updateModeView();


    }

    public void setStockDetailView(StockDetailView stockDetailView) {
        this.stockDetailView = stockDetailView;
    }

    /**
     * Re-reads mode so a changed setting takes effect. On the UI thread it then redoes the caption
     * layout, the Realtime figures and the price line. It casts the context to Activity, so the
     * view must live in one.
     */
    public void refreshView() {
        if (realtime != null) {
            mode = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("tubiaobaojia");
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateModeView();
                    updateRealtimeDisplay();
                    setCurrentPrice(currentStock);
                }
            });
        }
    }

    /**
     * Mode 0 hides headLayout. Modes 1 to 3 show it and set the three captions: 买/卖/仓 in mode 1
     * with the amount views visible and the values left aligned; 最低/最高/成交量 in mode 2; 内盘/外盘/均价 in
     * mode 3. Modes 2 and 3 hide the amount views and right-align the values. Every visible mode
     * colours captions and values with the strong quote colour.
     */
    final void updateModeView() {
        switch (mode) {

            case 0:
                this.headLayout.setVisibility(View.GONE);
                break;
            case 1:

                headLayout.setVisibility(View.VISIBLE);
                buyText.setVisibility(View.VISIBLE);
                sellText.setVisibility(View.VISIBLE);
                holdText.setVisibility(View.VISIBLE);
                buyText.setText("买");
                buyText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                sellText.setText("卖");
                sellText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                holdText.setText("仓");
                holdText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                buyAmount.setVisibility(View.VISIBLE);
                sellAmount.setVisibility(View.VISIBLE);
                todayAmount.setVisibility(View.VISIBLE);
                highestValue.setGravity(Gravity.LEFT);
                totalAmountValue.setGravity(Gravity.LEFT);
                lowestValue.setGravity(Gravity.LEFT);

                buyText.setTextColor(ColorUtils.getStrongQuoteColor());
                sellText.setTextColor(ColorUtils.getStrongQuoteColor());
                holdText.setTextColor(ColorUtils.getStrongQuoteColor());

                highestValue.setTextColor(ColorUtils.getStrongQuoteColor());
                lowestValue.setTextColor(ColorUtils.getStrongQuoteColor());
                totalAmountValue.setTextColor(ColorUtils.getStrongQuoteColor());

                break;
            case 2:
                headLayout.setVisibility(View.VISIBLE);
                buyText.setVisibility(View.VISIBLE);
                sellText.setVisibility(View.VISIBLE);
                holdText.setVisibility(View.VISIBLE);
                buyText.setText("最低    ");
                buyText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                sellText.setText("最高    ");
                sellText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                holdText.setText("成交量");
                holdText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                buyAmount.setVisibility(View.GONE);
                sellAmount.setVisibility(View.GONE);
                todayAmount.setVisibility(View.GONE);
                highestValue.setGravity(Gravity.RIGHT);
                totalAmountValue.setGravity(Gravity.RIGHT);
                lowestValue.setGravity(Gravity.RIGHT);
                // 最高，最低，成交量，显示的文字颜色
                buyText.setTextColor(ColorUtils.getStrongQuoteColor());
                sellText.setTextColor(ColorUtils.getStrongQuoteColor());
                holdText.setTextColor(ColorUtils.getStrongQuoteColor());

                highestValue.setTextColor(ColorUtils.getStrongQuoteColor());
                lowestValue.setTextColor(ColorUtils.getStrongQuoteColor());
                totalAmountValue.setTextColor(ColorUtils.getStrongQuoteColor());
                break;
            case 3:
                headLayout.setVisibility(View.VISIBLE);
                buyText.setVisibility(View.VISIBLE);
                sellText.setVisibility(View.VISIBLE);
                holdText.setVisibility(View.VISIBLE);
                buyText.setText("内盘");
                buyText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                sellText.setText("外盘");
                sellText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                holdText.setText("均价");
                holdText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                buyAmount.setVisibility(View.GONE);
                sellAmount.setVisibility(View.GONE);
                todayAmount.setVisibility(View.GONE);
                highestValue.setGravity(Gravity.RIGHT);
                totalAmountValue.setGravity(Gravity.RIGHT);
                lowestValue.setGravity(Gravity.RIGHT);
                // 内盘，外盘，均价，显示的文字颜色
                buyText.setTextColor(ColorUtils.getStrongQuoteColor());
                sellText.setTextColor(ColorUtils.getStrongQuoteColor());
                holdText.setTextColor(ColorUtils.getStrongQuoteColor());

                highestValue.setTextColor(ColorUtils.getStrongQuoteColor());
                lowestValue.setTextColor(ColorUtils.getStrongQuoteColor());
                totalAmountValue.setTextColor(ColorUtils.getStrongQuoteColor());
                break;
            default:
                break;

        }

    }


    // 接口获取实时数据
    @Override
    public void updateFields(Stock stock, QuoteFieldsPacket packet) {
        // The decimal rule here is the same as in updateRealTime and updateFromBundle, and the three
        // must stay in step. Without new code info, or for futures types, the digits come from
        // QuoteSimpleInitPacket by CodeInfo. Otherwise they come from H5DataCenter by stock type
        // code.
        this.currentStock = stock;
        if (currentStock.getmCodeInfoNew() == null) {
            decimalDigits = QuoteSimpleInitPacket.getPriceScale(currentStock
                    .getCodeInfo());
        } else {
            if (Tool.isFutures(currentStock.getmCodeInfoNew()
                    .getStockTypeCode())) {

                decimalDigits = QuoteSimpleInitPacket.getPriceScale(currentStock
                        .getCodeInfo());
            } else {
                decimalDigits = H5DataCenter.getInstance().getPricePrecision(
                        currentStock.getmCodeInfoNew().getStockTypeCode());

            }

        }

        // setStockValue divides the new price by tradeVolumeBase (the packet's earnings per share)
        // and scales the result by turnoverBase (its report quarters).
        tradeVolumeBase = packet.getEarningsPerShare();
        turnoverBase = packet.getReportQuarters();
        // 换手率
        if (stock.getCodeInfo().getKind() == 2) {
            // Kind 2 uses fund shares and every other kind uses circulating shares. Both are
            // multiplied by 10000, so a packet value of 1.5 becomes 15000. setStockValue passes
            // this base to getVolumeRatioText.
            stockValueBase = packet.getFundShares() * 10000.0F;
        } else {

            stockValueBase = packet.getCirculatingShares() * 10000.0F;
        }

        // TotalStockValue单位万
        totalStockValue = packet.getTotalShares() * 10000.0F;

        // In market 8192 the total is scaled by another 100 and also becomes the ratio base, so
        // the two bases are equal there. Total shares of 2 give 2 × 10000 × 100 = 2,000,000.
        if (stock.getCodeInfo().getMarket() == 8192) {
            totalStockValue = totalStockValue * 100;
            stockValueBase = totalStockValue;
        }
        // A total amount of 100000 or more switches the cell to the t5 size. Smaller totals keep
        // whatever size the cell already has, so the size is not reset here.
        if (packet.getTotalAmount() >= 100000) {
            totalAmountValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.t5));
        }
        // Here the previous-close cell shows the stock's own string. updateRealTime later writes
        // the settlement text instead for futures markets.
        lastCloseValue.setText(stock.getPrevPriceStr());
        lastCloseValue.setTextColor(ColorUtils.getStrongQuoteColor());

    }

    /**
     * 设置现价,涨跌,涨跌幅
     *
     * @param stock
     */
    public void setCurrentPrice(final Stock stock) {

        // A null stock is ignored. The work is posted to this view's queue, so it runs later on
        // the UI thread and reads the stock's state at that time. Inside, currentStock is
        // dereferenced, so it must be set before the posted code runs. The
        // parameter and currentStock can be different objects.
        if (stock != null) {

            post(new Runnable() {
                @Override
                public void run() {
                    // Re-read on every post, so a changed compare setting applies from the next
                    // price update.
                    priceCompareType = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("funck_price_compare");

                    // With new code info, the digits come from H5DataCenter by stock type code
                    // even for futures, unlike updateFields, which uses the price scale for
                    // futures.
                    if (currentStock.getmCodeInfoNew() != null) {
                        decimalDigits = H5DataCenter.getInstance().getPricePrecision(
                                currentStock.getmCodeInfoNew().getStockTypeCode());
                    }

                    // The nested checks reject a price that is zero or within epsilon of zero, a
                    // price string of "--" or "0.0", and a percent or change of "--". Each
                    // rejection falls to an else branch that resets the background and calls
                    // showNoData.
                    if (!(stock.getNewPrice() == 0)) {
                        if (!(Math.abs(stock.getNewPrice() - 0) <= epsilon)) {
                            if (!"--".equals(stock.getNewPriceStr())) {
                                if (!"0.0".equals(stock.getNewPriceStr())) {
                                    if (!"--".equals(stock.getAnyPersent())) {
                                        if (!"--".equals(stock.getUpDownNum())) {

                                            currentPriceView
                                                    .setText(Tool.formatDecimal(
                                                            decimalDigits,
                                                            stock.getNewPriceStr()));

                                            // A formatted price of seven or more characters, such
                                            // as "1234.56", gets the smaller font_super_largest.
                                            // "123.45" has six characters and keeps
                                            // font_super_super_largest.
                                            if (Tool.formatDecimal(decimalDigits,
                                                    stock.getNewPriceStr()).length() >= 7) {


                                                currentPriceView
                                                        .setTextSize(
                                                                TypedValue.COMPLEX_UNIT_PX,
                                                                getResources()
                                                                        .getDimensionPixelSize(
                                                                                R.dimen.font_super_largest));

                                            } else {
                                                currentPriceView
                                                        .setTextSize(
                                                                TypedValue.COMPLEX_UNIT_PX,
                                                                getResources()
                                                                        .getDimensionPixelSize(
                                                                                R.dimen.font_super_super_largest));
                                            }
                                            stock.setAnyPersent(null);

                                            zhangDiePercent = Tool.stripSign(stock.getAnyPersent());
                                            // The change is formatted to decimalDigits, stripped
                                            // of its sign, then formatted again. A negative change
                                            // therefore gets its minus back only through the
                                            // colour check further down.
                                            upDownAmount = Tool.stripSign(Tool.formatDecimal(decimalDigits,
                                                    stock.getUpDownNum()));

                                            upDownAmount = Tool.formatDecimal(decimalDigits, upDownAmount);
                                            // Picks the reference price by the compare rule,
                                            // previous settlement or previous close. When that
                                            // reference is zero, the open price is used instead.
                                            // The colour returned by getFloatChangeColorAlt then
                                            // drives both the text colour and the sign.
                                            if ("昨结".equals(priceCompareType) && !Tool.isPrevCloseBasedType(stock.getStockTypeCode())) {
                                                if (Tool.isZero(stock.getPrevSettlementPrice()))
                                                    priceColor = ColorUtils.getFloatChangeColorAlt((float) stock.getNewPrice(), (float) stock.getM_OpenPrice());
                                                else
                                                    priceColor = ColorUtils.getFloatChangeColorAlt((float) stock.getNewPrice(), (float) stock.getPrevSettlementPrice());

                                            } else {
                                                if (Tool.isZero(stock.getPrevClosePrice()))
                                                    priceColor = ColorUtils.getFloatChangeColorAlt((float) stock.getNewPrice(), (float) stock.getM_OpenPrice());
                                                else
                                                    priceColor = ColorUtils.getFloatChangeColorAlt((float) stock.getNewPrice(), (float) stock.getPrevClosePrice());
                                            }
                                            headLayout.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
                                            setParentTitleBackGround(ColorUtils.getWhiteDarkBackground());

                                            // For non-foreign stocks the percent shown has no
                                            // sign, because it was stripped above.
                                            zhangDiePercent = zhangDiePercent + "%";

                                            upDownValue.setTextColor(priceColor);
                                            upDownLabel.setTextColor(priceColor);
                                            currentPriceView.setTextColor(priceColor);
                                            upDownPercent.setTextColor(priceColor);

                                            // getInkSlateColorTwo is the colour the foreign branch
                                            // below uses for a negative change, and here it adds a
                                            // leading minus. getLightGrayPinkColor keeps the
                                            // unsigned amount. Any other colour resets every price
                                            // view to the default quote colour.
                                            if (priceColor == ColorUtils.getInkSlateColorTwo()) {
                                                upDownAmount = "-" + upDownAmount;

                                            } else if (priceColor == ColorUtils.getLightGrayPinkColor()) {

                                            } else {
                                                currentPriceView.setTextColor(ColorUtils.quoteDefaultColor);
                                                updownPercentValue.setTextColor(ColorUtils.quoteDefaultColor);
                                                updownValue.setTextColor(ColorUtils.quoteDefaultColor);
                                                upDownValue.setTextColor(ColorUtils.quoteDefaultColor);
                                                upDownLabel.setTextColor(ColorUtils.quoteDefaultColor);
                                                upDownPercent.setTextColor(ColorUtils.quoteDefaultColor);

                                                headLayout.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
                                                setParentTitleBackGround(ColorUtils.getWhiteDarkBackground());

                                            }

                                            if (currentStock.getmCodeInfoNew() != null) {

                                                // Foreign stocks overwrite both strings from
                                                // getOtherForienStock: the change as given and the
                                                // rate times 100, each to 2 decimals, so a rate of
                                                // 0.0123 shows "1.23%". Their colour depends only on
                                                // the sign of the change, replacing the colour
                                                // chosen above.
                                                if (Tool.isForeignStock(currentStock
                                                        .getmCodeInfoNew().getStockTypeCode())) {

                                                    upDownAmount = "" + currentStock.getOtherForienStock().getPx_change();
                                                    zhangDiePercent = "" + currentStock.getOtherForienStock().getPx_change_rate() * 100;
                                                    upDownAmount = Tool.formatDecimal(2, upDownAmount);
                                                    zhangDiePercent = Tool.formatDecimal(2, zhangDiePercent) + "%";
                                                    if (currentStock.getOtherForienStock().getPx_change() == 0) {
                                                        currentPriceView.setTextColor(ColorUtils.quoteDefaultColor);
                                                        updownPercentValue.setTextColor(ColorUtils.quoteDefaultColor);
                                                        updownValue.setTextColor(ColorUtils.quoteDefaultColor);
                                                        upDownValue.setTextColor(ColorUtils.quoteDefaultColor);
                                                        upDownLabel.setTextColor(ColorUtils.quoteDefaultColor);
                                                        upDownPercent.setTextColor(ColorUtils.quoteDefaultColor);
                                                    } else if (currentStock.getOtherForienStock().getPx_change() > 0) {

                                                        currentPriceView.setTextColor(ColorUtils.getLightGrayPinkColor());
                                                        updownPercentValue.setTextColor(ColorUtils.getLightGrayPinkColor());
                                                        updownValue.setTextColor(ColorUtils.getLightGrayPinkColor());
                                                        upDownValue.setTextColor(ColorUtils.getLightGrayPinkColor());
                                                        upDownLabel.setTextColor(ColorUtils.getLightGrayPinkColor());
                                                        upDownPercent.setTextColor(ColorUtils.getLightGrayPinkColor());
                                                    } else {
                                                        currentPriceView.setTextColor(ColorUtils.getInkSlateColorTwo());
                                                        updownPercentValue.setTextColor(ColorUtils.getInkSlateColorTwo());
                                                        updownValue.setTextColor(ColorUtils.getInkSlateColorTwo());
                                                        upDownValue.setTextColor(ColorUtils.getInkSlateColorTwo());
                                                        upDownLabel.setTextColor(ColorUtils.getInkSlateColorTwo());
                                                        upDownPercent.setTextColor(ColorUtils.getInkSlateColorTwo());
                                                    }

                                                }
                                            }

                                            // Measures the combined text. "-1.23" plus "4.56%" is
                                            // 10 characters and keeps font_larger. Twelve or more
                                            // characters switch both views to font_small.
                                            if ((upDownAmount + zhangDiePercent)
                                                    .length() < 12) {
                                                upDownValue.setTextSize(
                                                        TypedValue.COMPLEX_UNIT_PX,
                                                        getResources().getDimensionPixelSize(
                                                                R.dimen.font_larger));
                                                upDownPercent.setTextSize(
                                                        TypedValue.COMPLEX_UNIT_PX,
                                                        getResources().getDimensionPixelSize(
                                                                R.dimen.font_larger));
                                            } else {
                                                upDownValue.setTextSize(
                                                        TypedValue.COMPLEX_UNIT_PX,
                                                        getResources().getDimensionPixelSize(
                                                                R.dimen.font_small));
                                                upDownPercent.setTextSize(
                                                        TypedValue.COMPLEX_UNIT_PX,
                                                        getResources().getDimensionPixelSize(
                                                                R.dimen.font_small));
                                            }
                                            // Two pairs of views get the same change and percent
                                            // strings, so whichever layout setShowMode leaves
                                            // visible is up to date.
                                            upDownPercent.setText(zhangDiePercent);

                                            upDownValue.setText(upDownAmount);// 涨跌
                                            updownPercentValue.setText(zhangDiePercent);

                                            updownValue.setText(upDownAmount);

                                        } else {
                                            headLayout.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
                                            setParentTitleBackGround(ColorUtils.getWhiteDarkBackground());
                                            showNoData();
                                        }
                                    } else {
                                        headLayout.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
                                        setParentTitleBackGround(ColorUtils.getWhiteDarkBackground());
                                        showNoData();

                                    }
                                } else {
                                    headLayout.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
                                    setParentTitleBackGround(ColorUtils.getWhiteDarkBackground());
                                    showNoData();
                                }

                            } else {

                                headLayout.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
                                setParentTitleBackGround(ColorUtils.getWhiteDarkBackground());
                                showNoData();

                            }
                        } else {

                            headLayout.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
                            setParentTitleBackGround(ColorUtils.getWhiteDarkBackground());
                            showNoData();

                        }
                    } else {

                        headLayout.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
                        setParentTitleBackGround(ColorUtils.getWhiteDarkBackground());
                        showNoData();
                    }

                    // Runs after every branch, including the showNoData paths. When
                    // Tool.parseFloat gives 0 for the amount, the background is reset once more.
                    if (Tool.parseFloat(upDownAmount, 0) == 0) {
                        headLayout.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
                        setParentTitleBackGround(ColorUtils.getWhiteDarkBackground());
                    }
                }
            });
        }
    }

    /**
     * 处理推送的实时数据
     *
     * @param packet
     */
    public void setAutoData(final QuoteRtdAutoPacket packet) {
        // The price update, the percent reset and the redisplay run only when the packet holds the
        // current code. currentStock must be set before the posted code
        // runs.
        post(new Runnable() {
            @Override
            public void run() {
                // The code is checked inside the posted job, against the stock current when the
                // job runs. If the stock was switched after the post, the packet is dropped.
                if (!packet.hasCode(currentStock.getCodeInfo())) {
                    return;
                }
                // The pushed last price replaces the stock's price and the cached percent is
                // cleared. setCurrentPrice then posts another job, so the price text changes one
                // queue turn after the top and indicator values below.
                currentStock.setNewPrice(packet.getLastPrice());
                currentStock.setAnyPersent(null);
                setCurrentPrice(currentStock);
                setTopValue(packet);
                setChangeValue(packet);
            }
        });
    }

    // 根据文字长度调整字号
    private void addSizeListeners(TextView... views) {
        // After every text change, each view gets a size from the length of its text: under 7
        // characters font_medium, 7 or 8 font_smaller, 9 or more font_smallest. "123.45" is
        // medium; "12345.678" is smallest. A size set on these views before setText is replaced by
        // this choice.
        for (final TextView view : views) {
            view.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.toString().length() < 7) {
                        view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                view.getContext().getResources().getDimensionPixelSize(
                                        R.dimen.font_medium));
                    } else if (editable.toString().length() < 9) {
                        view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                view.getContext().getResources().getDimensionPixelSize(
                                        R.dimen.font_smaller));
                    } else {
                        view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                view.getContext().getResources().getDimensionPixelSize(
                                        R.dimen.font_smallest));
                    }

                }
            });
        }
    }

    /**
     * 设置顶部数据
     *
     * @param packet
     */
    public void setTopValue(QuoteRealTimePacket packet) {

        // A "--" open text leaves the previous open value in place instead of blanking it.
        if (!"--".equals(packet.getOpenPriceText())) {
            openPriceValue.setText(packet.getOpenPriceText());// 开市
        }

        if (Tool.isIndex(currentStock.getCodeInfo().getCodeType())) {

        }

        // Needs currentStock. The previous close comes from the stock, not from the packet.
        lastCloseValue.setText(currentStock.getPrevPriceStr());

    }

    /**
     * 根据当前模式设置头部数值
     */
    public void updateRealtimeDisplay() {

        // This local copy shadows the field, so this method does not update the field.
        String priceCompareType = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("funck_price_compare");

        if (realtime != null) {
            // beside the captions setStock gives: 涨停/跌停 for futures, 最高/最低 for the others
            boolean futures = Tool.isFutures(currentStock.getStockTypeCode());
            // Both cells use decimalDigits, which setStockAndRealtime sets from H5DataCenter
            // before it posts this method.
            upLimitValue.setText(Tool.formatDecimal(decimalDigits, "" + (futures ? realtime.getUpLimit() : realtime.getHighPrice())));
            downLimitValue.setText(Tool.formatDecimal(decimalDigits, "" + (futures ? realtime.getDownLimit() : realtime.getLowPrice())));
        }

        // Mode 1 shows the first bid and ask prices with colours, the time field of those entries,
        // getFOpenPos and getCangcha. Mode 2 shows high, low and volume. Mode 3 shows out and in
        // volumes and the average price. Modes 2 and 3 dereference realtime without a check, so it
        // must be set for them.
        switch (mode) {
            case 1:
                if (realtime != null) {
                    List<Realtime.PriceVolumeItem> buyALlList = realtime.getBuyPriceVolumes();
                    List<Realtime.PriceVolumeItem> sellAllList = realtime.getSellPriceVolumes();

                    if (buyALlList != null) {

                        // Sizes step by the length of the raw double's string: "12.5" (4) medium,
                        // "123.45" (6) smaller, "1234.567" (8) smallest. A non-null list must have
                        // an entry at index 0.
                        if (String.valueOf(
                                buyALlList.get(0).price).length() < 5) {

                            highestValue.setTextSize(
                                    TypedValue.COMPLEX_UNIT_PX,
                                    getResources().getDimensionPixelSize(
                                            R.dimen.font_medium));

                        } else if (String.valueOf(
                                buyALlList.get(0).price).length() < 7) {

                            highestValue.setTextSize(
                                    TypedValue.COMPLEX_UNIT_PX,
                                    getResources().getDimensionPixelSize(
                                            R.dimen.font_smaller));

                        } else {

                            highestValue.setTextSize(
                                    TypedValue.COMPLEX_UNIT_PX,
                                    getResources().getDimensionPixelSize(
                                            R.dimen.font_smallest));

                        }
                    }

                    if (sellAllList != null) {

                        if (String.valueOf(
                                sellAllList.get(0).price).length() < 5) {

                            lowestValue.setTextSize(
                                    TypedValue.COMPLEX_UNIT_PX,
                                    getResources().getDimensionPixelSize(
                                            R.dimen.font_medium));

                        } else if (String.valueOf(
                                sellAllList.get(0).price).length() < 7) {

                            lowestValue.setTextSize(
                                    TypedValue.COMPLEX_UNIT_PX,
                                    getResources().getDimensionPixelSize(
                                            R.dimen.font_smaller));

                        } else {

                            lowestValue.setTextSize(
                                    TypedValue.COMPLEX_UNIT_PX,
                                    getResources().getDimensionPixelSize(
                                            R.dimen.font_smallest));

                        }

                    }


                    // These sizes are set again below, after the text is written, with an upper
                    // bound of 8 instead of 7. A seven-character value therefore ends up at
                    // font_smaller.
                    if (String.valueOf(realtime.getFOpenPos()).length() < 5) {
                        totalAmountValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_medium));
                    } else if (String.valueOf(realtime.getFOpenPos()).length() < 7) {
                        totalAmountValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_smaller));
                    } else {
                        totalAmountValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_smallest));
                    }

                    if (String.valueOf(realtime.getCangcha()).length() < 5) {
                        todayAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_medium));
                    } else if (String.valueOf(realtime.getCangcha()).length() < 7) {
                        todayAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_smaller));
                    } else {
                        todayAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_smallest));
                    }

                    if (buyALlList != null) {
                        highestValue.setText(Tool.formatDecimal(decimalDigits, "" + buyALlList.get(0).price));

                        // Same reference rule as setCurrentPrice, but without the fallback to the
                        // open price when the reference is zero.
                        if ("昨结".equals(priceCompareType) && !Tool.isPrevCloseBasedType(currentStock.getStockTypeCode())) {
                            highestValue.setTextColor(ColorUtils.getFloatChangeColorAlt((float) buyALlList.get(0).price, (float) currentStock.getPrevSettlementPrice()));
                        } else {
                            highestValue.setTextColor(ColorUtils.getFloatChangeColorAlt((float) buyALlList.get(0).price, (float) currentStock.getPrevClosePrice()));
                        }

                        // The amount views show the time field of the first entry, in the strong
                        // quote colour.
                        buyAmount.setText("" + buyALlList.get(0).time);
                        buyAmount.setTextColor(ColorUtils.getStrongQuoteColor());
                    }

                    if (sellAllList != null) {
                        lowestValue.setText(Tool.formatDecimal(decimalDigits, "" + sellAllList.get(0).price));

                        if ("昨结".equals(priceCompareType) && !Tool.isPrevCloseBasedType(currentStock.getStockTypeCode())) {
                            lowestValue.setTextColor(ColorUtils.getFloatChangeColorAlt((float) sellAllList.get(0).price, (float) currentStock.getPrevSettlementPrice()));
                        } else {
                            lowestValue.setTextColor(ColorUtils.getFloatChangeColorAlt((float) sellAllList.get(0).price, (float) currentStock.getPrevClosePrice()));
                        }

                        sellAmount.setText("" + sellAllList.get(0).time);
                        sellAmount.setTextColor(ColorUtils.getStrongQuoteColor());
                    }


                    totalAmountValue.setText("" + realtime.getFOpenPos());
                    totalAmountValue.setTextColor(ColorUtils.getStrongQuoteColor());
                    if (String.valueOf(realtime.getFOpenPos()).length() < 5) {
                        totalAmountValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_medium));
                    } else if (String.valueOf(realtime.getFOpenPos()).length() < 8) {
                        totalAmountValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_smaller));
                    } else {
                        totalAmountValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_smallest));
                    }


                    // A cangcha of zero shows "--" and keeps the font size set above.
                    if (realtime.getCangcha() == 0L) {
                        todayAmount.setText("--");
                    } else {
                        todayAmount.setText("" + realtime.getCangcha());
                        if (String.valueOf(realtime.getCangcha()).length() < 5) {
                            todayAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_medium));
                        } else if (String.valueOf(realtime.getCangcha()).length() < 8) {
                            todayAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_smaller));
                        } else {
                            todayAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_smallest));
                        }

                    }
                }

                break;
            case 2:
                // The high price goes to lowestValue and the low price to highestValue, the same
                // crossing updateRealTime uses in mode 2. Size, colour and text follow that
                // mapping.
                double pt1Value = realtime.getHighPrice();


                if (String.valueOf(pt1Value).length() < 5) {

                    lowestValue.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimensionPixelSize(
                                    R.dimen.font_medium));
                } else if (String.valueOf(pt1Value).length() < 7) {

                    lowestValue.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimensionPixelSize(
                                    R.dimen.font_smaller));
                } else {
                    lowestValue.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimensionPixelSize(
                                    R.dimen.font_smallest));
                }
                double pt2Value = realtime.getLowPrice();


                if (String.valueOf(pt2Value).length() < 5) {

                    highestValue.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimensionPixelSize(
                                    R.dimen.font_medium));
                } else if (String.valueOf(pt2Value).length() < 7) {

                    highestValue.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimensionPixelSize(
                                    R.dimen.font_smaller));
                } else {
                    highestValue.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimensionPixelSize(
                                    R.dimen.font_smallest));
                }

                // The volume cell's size steps at 5 and 7 characters of the raw value's string,
                // like the price cells.
                if (String.valueOf(realtime.getVolume()).length() < 5) {
                    totalAmountValue.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimensionPixelSize(
                                    R.dimen.font_medium));
                } else if (String.valueOf(realtime.getVolume()).length() < 7) {
                    totalAmountValue.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimensionPixelSize(
                                    R.dimen.font_smaller));
                } else {
                    totalAmountValue.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimensionPixelSize(
                                    R.dimen.font_smallest));

                }

                if ("昨结".equals(priceCompareType) && !Tool.isPrevCloseBasedType(currentStock.getStockTypeCode())) {
                    lowestValue.setTextColor(ColorUtils.getFloatChangeColorAlt((float) pt1Value, (float) currentStock.getPrevSettlementPrice()));
                } else {
                    lowestValue.setTextColor(ColorUtils.getFloatChangeColorAlt((float) pt1Value, (float) currentStock.getPrevClosePrice()));
                }

                if ("昨结".equals(priceCompareType) && !Tool.isPrevCloseBasedType(currentStock.getStockTypeCode())) {
                    highestValue.setTextColor(ColorUtils.getFloatChangeColorAlt((float) pt2Value, (float) currentStock.getPrevSettlementPrice()));
                } else {
                    highestValue.setTextColor(ColorUtils.getFloatChangeColorAlt((float) pt2Value, (float) currentStock.getPrevClosePrice()));
                }
                lowestValue.setText(Tool.formatDecimal(decimalDigits, "" + pt1Value));
                highestValue.setText(Tool.formatDecimal(decimalDigits, "" + pt2Value));
                totalAmountValue.setText("" + realtime.getVolume());
                totalAmountValue.setTextColor(ColorUtils.getStrongQuoteColor());

                break;
            case 3:
                // Out volume goes to lowestValue and in volume to highestValue, both through
                // Tool.formatWithUnit with 0 decimals.
                double pt3Value = realtime.getOutVolume();


                if (String.valueOf(pt3Value).length() < 5) {

                    lowestValue.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimensionPixelSize(
                                    R.dimen.font_medium));
                } else if (String.valueOf(pt3Value).length() < 7) {

                    lowestValue.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimensionPixelSize(
                                    R.dimen.font_smaller));
                } else {
                    lowestValue.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimensionPixelSize(
                                    R.dimen.font_smallest));
                }
                double pt4Value = realtime.getInVolume();

                if (String.valueOf(pt4Value).length() < 5) {

                    highestValue.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimensionPixelSize(
                                    R.dimen.font_medium));
                } else if (String.valueOf(pt4Value).length() < 7) {

                    highestValue.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimensionPixelSize(
                                    R.dimen.font_smaller));
                } else {
                    highestValue.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimensionPixelSize(
                                    R.dimen.font_smallest));
                }
                totalAmountValue.setTextColor(ColorUtils.getStrongQuoteColor());

                highestValue.setText(Tool.formatWithUnit("" + pt4Value,
                        0));// 内外盘成交量不需要小数
                lowestValue.setText(Tool.formatWithUnit("" + pt3Value, 0));

                // Here Tool.formatDecimal takes the value first and the digits second, the other
                // overload from the (digits, string) form used elsewhere. A zero average shows
                // "--".
                if (!(realtime.getAvgPrice() == 0)) {
                    totalAmountValue
                            .setText(Tool.formatDecimal(realtime.getAvgPrice(),
                                    decimalDigits));
                } else {
                    totalAmountValue.setText("--");
                }
                break;
            default:
                break;

        }


    }

    /**
     * Call after onFinishInflate with a non-null stock and realtime. The stock's previous
     * settlement and close come from the Realtime, and are narrowed to float before the colour
     * comparisons use them. setCurrentPrice and a posted updateRealtimeDisplay then draw
     * everything. Digits come from H5DataCenter by stock type code, unlike updateFields.
     */
    public void setStockAndRealtime(Stock stock, Realtime realtime) {
        this.currentStock = stock;
        this.realtime = realtime;
        decimalDigits = H5DataCenter.getInstance().getPricePrecision(currentStock.getStockTypeCode());
        headDataModel.setStock(stock);
        DecimalFormat format = QuoteSimpleInitPacket.getPriceFormat(currentStock.getCodeInfo());
        headDataModel.setFormatter(format);

        newPrice = stock.getNewPrice();
        currentStock.setNewPrice(newPrice);
        currentStock.setPrevSettlementPrice((float) realtime.getPrevSettlementPrice());
        currentStock.setPrevClosePrice((float) realtime.getPrevClosePrice());
        setCurrentPrice(currentStock);
        post(new Runnable() {
            @Override
            public void run() {
                updateRealtimeDisplay();
            }
        });
    }

    /**
     * Last price handled by setStockAndRealtime or updateRealTime.
     */
    double newPrice;

    @Override
    public void updateRealTime(final Stock stock, final QuoteRealTimePacket packet) {
        // currentStock and the digits change at once, before the post. The digit rule is the one
        // described in updateFields.
        this.currentStock = stock;

        if (currentStock.getmCodeInfoNew() == null) {
            decimalDigits = QuoteSimpleInitPacket.getPriceScale(currentStock
                    .getCodeInfo());
        } else {
            if (Tool.isFutures(currentStock.getmCodeInfoNew()
                    .getStockTypeCode())) {

                decimalDigits = QuoteSimpleInitPacket.getPriceScale(currentStock
                        .getCodeInfo());
            } else {
                decimalDigits = H5DataCenter.getInstance().getPricePrecision(
                        currentStock.getmCodeInfoNew().getStockTypeCode());

            }

        }

        // The shared static model gets the stock and formatter synchronously. The prices and
        // colours are added later, inside the posted job.
        headDataModel.setStock(currentStock);
        DecimalFormat format = QuoteSimpleInitPacket.getPriceFormat(currentStock.getCodeInfo());
        headDataModel.setFormatter(format);

        // Everything below runs later on the handler's thread and reads currentStock at that time.
        // If selectCode returns false, the whole update is skipped.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (packet.selectCode(currentStock.getCodeInfo())) {
                    // The price is written to the stock parameter, while setCurrentPrice below
                    // reads currentStock. These are the same object unless another update changed
                    // currentStock after the post.
                    newPrice = packet.getLastPrice();

                    stock.setNewPrice(newPrice);
                    // Maps the price scale to a pattern: 0 to "0", 1 to "0.0", 2 to "0.00", 3 to
                    // "0.000", 4 to "0.0000"; any other scale keeps "0.00". With scale 3, 12.5
                    // becomes "12.500". This format serves the fast-trade prices, the open price
                    // and the mode 3 average; the value cells use decimalDigits.
                    int nPrecision = QuoteSimpleInitPacket.getPriceScale(stock.getCodeInfo());
                    DecimalFormat format = new DecimalFormat("0.00");
                    if (nPrecision == 2) {
                        format = new DecimalFormat("0.00");

                    } else if (nPrecision == 3) {

                        format = new DecimalFormat("0.000");

                    } else if (nPrecision == 0) {

                        format = new DecimalFormat("0");
                    } else if (nPrecision == 1) {

                        format = new DecimalFormat("0.0");

                    } else if (nPrecision == 4) {

                        format = new DecimalFormat("0.0000");

                    }

                    // Both cells are blanked first. Modes 1 to 3 refill them, so in mode 0 they
                    // stay "--".
                    highestValue.setText("--");
                    lowestValue.setText("--");

                    // Uses the same 100000 threshold and t5 size as updateFields. Mode 2 then
                    // replaces the hold volume text with the total volume, and mode 3 replaces it
                    // with the average price.
                    if (packet.getHoldVolume() >= 100000) {
                        totalAmountValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimensionPixelSize(R.dimen.t5));
                    }

                    totalAmountValue.setText(String.valueOf(packet.getHoldVolume()));

                    float[] buyPrice = new float[1];

                    float[] sellPrice = new float[1];

                    // Starts as the hold volume minus the previous hold, for example 12500 - 12000
                    // = 500, and mode 1 shows it in todayAmount. Depth-quote types force it to 0,
                    // which shows "--".
                    long insideTradeVolumn = packet.getHoldVolume() - packet.getPreHoldVolume();

                    long buyVolumn;
                    long sellVolumn;

                    long totalTradeVolumn;

                    float pt1Value;
                    float pt2Value;

                    // Depth-quote types read the first level of the bid and ask unit arrays. Other
                    // types read the level-one bid and ask fields. High, low and total volume come
                    // from the same getters in both branches.
                    if (Tool.isDepthQuoteType(currentStock.getCodeType())) {
                        buyPrice[0] = packet.getBidUnitPrice(0);
                        sellPrice[0] = packet.getAskUnitPrice(0);

                        // 买入量
                        buyVolumn = packet.getBidUnitVolume(0);
                        // 卖出量
                        sellVolumn = packet.getAskUnitVolume(0);
                        insideTradeVolumn = 0;
                        // 成交量
                        totalTradeVolumn = packet.getTotalVolume();
                        // 最高
                        pt1Value = packet.getHighPrice();
                        // 最低
                        pt2Value = packet.getLowPrice();

                    } else {

                        buyPrice[0] = packet.getBid1Price();
                        sellPrice[0] = packet.getAsk1Price();

                        // 买入量
                        buyVolumn = packet.getBid1Volume();
                        //卖出量
                        sellVolumn = packet.getAsk1Volume();
                        // 成交量
                        totalTradeVolumn = packet.getTotalVolume();
                        // 最高
                        pt1Value = packet.getHighPrice();
                        // 最低
                        pt2Value = packet.getLowPrice();

                    }

                    // Despite their names, changeValue holds the packet's sell amount, amplitude
                    // its buy amount and tradeVolumn its average price. Mode 3 shows the buy
                    // amount in lowestValue, the sell amount in highestValue and the average in
                    // totalAmountValue.
                    float changeValue = packet.getSellAmount();
                    float amplitude = packet.getBuyAmount();
                    float tradeVolumn = packet.getAveragePrice();
                    // This local copy shadows the field for the job below.
                    final String priceCompareType = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("funck_price_compare");
                    switch (mode) {

                        case 1:

                            // A zero ask shows "--" in white. Otherwise the size steps at 5 and 8
                            // characters of the float's string, and the colour follows the
                            // settlement or close rule.
                            if (sellPrice[0] != 0) {

                                if (String.valueOf(sellPrice[0])
                                        .length() < 5) {
                                    lowestValue
                                            .setTextSize(
                                                    TypedValue.COMPLEX_UNIT_PX,
                                                    getResources()
                                                            .getDimensionPixelSize(
                                                                    R.dimen.font_medium));
                                } else if (String.valueOf(
                                        sellPrice[0]).length() < 8) {
                                    lowestValue
                                            .setTextSize(
                                                    TypedValue.COMPLEX_UNIT_PX,
                                                    getResources()
                                                            .getDimensionPixelSize(
                                                                    R.dimen.font_smaller));
                                } else {
                                    lowestValue
                                            .setTextSize(
                                                    TypedValue.COMPLEX_UNIT_PX,
                                                    getResources()
                                                            .getDimensionPixelSize(
                                                                    R.dimen.font_smallest));
                                }
                                lowestValue.setText(Tool.formatDecimal(sellPrice[0],
                                        decimalDigits));

                                if ("昨结".equals(priceCompareType) && !Tool.isPrevCloseBasedType(currentStock.getStockTypeCode())) {
                                    lowestValue.setTextColor(ColorUtils.getFloatChangeColorAlt(sellPrice[0], (float) currentStock.getPrevSettlementPrice()));
                                } else {
                                    lowestValue.setTextColor(ColorUtils.getFloatChangeColorAlt(sellPrice[0], (float) currentStock.getPrevClosePrice()));
                                }

                            } else {
                                lowestValue.setText("--");
                                lowestValue.setTextColor(Color.WHITE);
                            }
                            // The bid side mirrors the ask side above but writes to highestValue.
                            if (buyPrice[0] != 0) {

                                if (String.valueOf(buyPrice[0])
                                        .length() < 5) {
                                    highestValue
                                            .setTextSize(
                                                    TypedValue.COMPLEX_UNIT_PX,
                                                    getResources()
                                                            .getDimensionPixelSize(
                                                                    R.dimen.font_medium));
                                } else if (String.valueOf(
                                        buyPrice[0]).length() < 8) {
                                    highestValue
                                            .setTextSize(
                                                    TypedValue.COMPLEX_UNIT_PX,
                                                    getResources()
                                                            .getDimensionPixelSize(
                                                                    R.dimen.font_smaller));
                                } else {
                                    highestValue
                                            .setTextSize(
                                                    TypedValue.COMPLEX_UNIT_PX,
                                                    getResources()
                                                            .getDimensionPixelSize(
                                                                    R.dimen.font_smallest));
                                }
                                highestValue.setText(Tool.formatDecimal(buyPrice[0],
                                        decimalDigits));
                                if ("昨结".equals(priceCompareType) && !Tool.isPrevCloseBasedType(currentStock.getStockTypeCode())) {
                                    highestValue.setTextColor(ColorUtils.getFloatChangeColorAlt(buyPrice[0], (float) currentStock.getPrevSettlementPrice()));
                                } else {
                                    highestValue.setTextColor(ColorUtils.getFloatChangeColorAlt(buyPrice[0], (float) currentStock.getPrevClosePrice()));
                                }
                            } else {
                                highestValue.setText("--");
                                highestValue.setTextColor(Color.WHITE);
                            }

                            if (insideTradeVolumn != 0) {
                                if (String.valueOf(insideTradeVolumn)
                                        .length() < 5) {
                                    todayAmount
                                            .setTextSize(
                                                    TypedValue.COMPLEX_UNIT_PX,
                                                    getResources()
                                                            .getDimensionPixelSize(
                                                                    R.dimen.font_medium));
                                } else if (String.valueOf(
                                        insideTradeVolumn).length() < 8) {
                                    todayAmount
                                            .setTextSize(
                                                    TypedValue.COMPLEX_UNIT_PX,
                                                    getResources()
                                                            .getDimensionPixelSize(
                                                                    R.dimen.font_smaller));

                                } else {
                                    todayAmount
                                            .setTextSize(
                                                    TypedValue.COMPLEX_UNIT_PX,
                                                    getResources()
                                                            .getDimensionPixelSize(
                                                                    R.dimen.font_smallest));

                                }
                                todayAmount.setText("" + insideTradeVolumn);
                            } else {
                                todayAmount.setText("--");
                            }


                            break;
                        // The total volume replaces the hold volume written earlier. The low goes
                        // to highestValue and the high to lowestValue, and a zero value shows "--"
                        // in white.
                        case 2:

                            totalAmountValue.setText("" + totalTradeVolumn);

                            if (pt2Value != 0) {
                                highestValue.setText(Tool.formatDecimal(pt2Value, decimalDigits));
                                if ("昨结".equals(priceCompareType) && !Tool.isPrevCloseBasedType(currentStock.getStockTypeCode())) {
                                    highestValue.setTextColor(ColorUtils.getFloatChangeColorAlt(pt2Value, (float) currentStock.getPrevSettlementPrice()));
                                } else {
                                    highestValue.setTextColor(ColorUtils.getFloatChangeColorAlt(pt2Value, (float) currentStock.getPrevClosePrice()));
                                }
                            } else {
                                highestValue.setText("--");
                                highestValue.setTextColor(Color.WHITE);
                            }
                            if (pt1Value != 0) {
                                lowestValue.setText(Tool.formatDecimal(pt1Value,
                                        decimalDigits));
                                if ("昨结".equals(priceCompareType) && !Tool.isPrevCloseBasedType(currentStock.getStockTypeCode())) {
                                    lowestValue.setTextColor(ColorUtils.getFloatChangeColorAlt(pt1Value, (float) currentStock.getPrevSettlementPrice()));
                                } else {
                                    lowestValue.setTextColor(ColorUtils.getFloatChangeColorAlt(pt1Value, (float) currentStock.getPrevClosePrice()));
                                }
                            } else {
                                lowestValue.setText("--");
                                lowestValue.setTextColor(Color.WHITE);
                            }
                            break;
                        case 3:
                            totalAmountValue.setText(format.format(tradeVolumn));
                            lowestValue
                                    .setText(Tool.formatDecimal(0, "" + amplitude));
                            lowestValue.setTextColor(ColorUtils.getStrongQuoteColor());


                            highestValue.setText(Tool.formatDecimal(0, "" + changeValue));
                            highestValue.setTextColor(ColorUtils.getStrongQuoteColor());
                            break;
                        default:
                            break;
                    }
                    //保存快交易价格
                    fastBuyPrice = format.format(buyPrice[0]);
                    fastSellPrice = format.format(sellPrice[0]);
                    zhangTingPrice = format.format(packet.getLimitUpPrice());
                    averagePrice = format.format(packet.getAveragePrice());
                    //一键买入价格,一键卖出价格传到外部
                    if (onCurrentPriceListener != null) {
                        // The current-price text is whatever setCurrentPrice last drew. The new
                        // price is drawn only after this call, by the setCurrentPrice post below,
                        // so the listener gets the previous price text.
                        onCurrentPriceListener.onPriceChanged(fastBuyPrice, fastSellPrice, currentPriceView.getText().toString());
                    }

                    // A zero volume shows "--" in the amount views.
                    if (sellVolumn != 0) {
                        sellAmount.setText("" + sellVolumn);
                    } else {
                        sellAmount.setText("--");
                    }
                    if (buyVolumn != 0) {
                        buyAmount.setText("" + buyVolumn);
                    } else {
                        buyAmount.setText("--");
                    }


                    setCurrentPrice(currentStock);

                    // A positive open price is formatted with the scale-based format; anything
                    // else shows the no_data string. The colour is set to black either way.
                    float openPrice = packet.getOpenPrice();

                    if (openPrice > 0) {

                        openPriceValue.setText(format.format(openPrice));
                    } else {
                        openPriceValue.setText(getContext().getResources().getString(R.string.no_data));
                    }
                    openPriceValue.setTextColor(Color.BLACK);

                    //今开
                    headDataModel.setRatio(packet.getOpenPrice());
                    // setRatio just above receives the open price. Here, when both the open price
                    // and the previous close are positive, setHighPrice receives the open price's
                    // colour compared with the previous settlement for futures markets, or with
                    // the previous close otherwise.
                    if (packet.getOpenPrice() > 0
                            && stock.getPrevClosePrice() > 0) {

                        // 今开
                        if (Tool.isFuturesMarket(currentStock.getCodeType())) {
                            // 期货今开不与昨收比，应该与昨结比
                            headDataModel
                                    .setHighPrice(ColorUtils
                                            .getFloatChangeColorAlt(
                                                    packet.getOpenPrice(),
                                                    (float) currentStock
                                                            .getPrevSettlementPrice()));
                        } else {
                            headDataModel
                                    .setHighPrice(ColorUtils
                                            .getFloatChangeColorAlt(
                                                    packet.getOpenPrice(),
                                                    (float) currentStock
                                                            .getPrevClosePrice()));
                        }

                    }
                    // Futures markets show the packet's settlement text in the previous-close
                    // cell. The colour is fixed to black, while updateFields uses the strong quote
                    // colour.
                    if (Tool.isFuturesMarket(stock.getCodeType())) {
                        lastCloseValue
                                .setText(packet
                                        .getSettlementPriceText());
                    } else {
                        lastCloseValue.setText(stock.getPrevPriceStr());
                    }


                    lastCloseValue.setTextColor(Color.BLACK);

                    // 指数、港股指数 没有最高，最低，成交量
                    if (!Tool.isIndex(currentStock.getCodeInfo().getCodeType())) {

                        // Skipped for indexes. setMaxPrice receives the high price and setTurnover
                        // its colour. When the high price or the previous close is not positive,
                        // the colour is still set, compared with the previous close. setOpenPrice
                        // receives the low price and setVolume its colour, but only when both
                        // values are positive.
                        headDataModel.setMaxPrice(packet.getHighPrice());
                        if (packet.getHighPrice() > 0
                                && currentStock.getPrevClosePrice() > 0) {

                            if (Tool.isFuturesMarket(currentStock.getCodeType())) {
                                headDataModel
                                        .setTurnover(ColorUtils
                                                .getFloatChangeColorAlt(
                                                        packet.getHighPrice(),
                                                        (float) currentStock
                                                                .getPrevSettlementPrice()));

                            } else {
                                headDataModel.setTurnover(ColorUtils
                                        .getFloatChangeColorAlt(packet
                                                        .getHighPrice(),
                                                (float) currentStock
                                                        .getPrevClosePrice()));
                            }
                        } else {
                            headDataModel.setTurnover(ColorUtils
                                    .getFloatChangeColorAlt(packet
                                                    .getHighPrice(),
                                            (float) currentStock
                                                    .getPrevClosePrice()));
                        }

                        headDataModel.setOpenPrice(packet
                                .getLowPrice());
                        if (packet
                                .getLowPrice() > 0
                                && currentStock
                                .getPrevClosePrice() > 0) {

                            if (Tool.isFuturesMarket(currentStock.getCodeType())) {
                                headDataModel
                                        .setVolume(ColorUtils
                                                .getFloatChangeColorAlt(
                                                        packet.getLowPrice(),
                                                        (float) currentStock
                                                                .getPrevSettlementPrice()));

                            } else {
                                headDataModel
                                        .setVolume(ColorUtils
                                                .getFloatChangeColorAlt(
                                                        packet.getLowPrice(),
                                                        (float) currentStock
                                                                .getPrevClosePrice()));
                            }
                        }

                    }
                    // The indicators are filled from the same packet after the price line, and
                    // then the view is redrawn.
                    setChangeValue(packet);

                    invalidate();
                }
            }
        });

    }

    /**
     * 设置指数
     *
     * @param packet
     */
    public void setZhiShuVlaue(QuoteRealTimePacket packet) {

        // Kind 0 in market 4096 scales the turnover by 100, every other case by 1, so a turnover
        // of 2.5 becomes 250 there. The three cells show this amount, the total volume and the
        // up-stock count, matching the first three amountLabels captions.
        CodeInfo codeInfo = currentStock.getCodeInfo();
        int nMarket = codeInfo.getMarket();
        int kind = codeInfo.getKind();
        int tmp = 1;
        if (kind == 0 && nMarket == 4096) {
            tmp = 100;
        } else {
            tmp = 1;
        }
        float amplitude = tmp * packet.getTurnover();

        earningsRatioValue.setText(FormatUtils.formatAmount(amplitude));
        long totalTradeVolumn = packet.getTotalVolume();

        totalAssetsValue.setText(FormatUtils.formatVolume(totalTradeVolumn));

        huanshouValue.setText(String.valueOf(packet.getUpStocks()));
    }

    /**
     * 设置股票指标
     *
     * @param packet
     */
    public void setStockValue(QuoteRealTimePacket packet) {
        // A volume unit of 1 from QuoteTool is replaced by 100, so a total volume of 250000 shows
        // 2500 through formatWithUnit at 2 decimals. A result of 0 or less shows no_data.
        DecimalFormat format = new DecimalFormat("0.00");

        int nPrecision = QuoteTool.getVolumeUnit(packet.getCodeInfo());
        if (nPrecision == 1) {
            nPrecision = 100;
        }

        long currentTradeVolumn = packet.getTotalVolume() / nPrecision;
        // 成交量(现手)
        if (currentTradeVolumn > 0) {

            earningsRatioValue.setText(Tool.formatWithUnit(currentTradeVolumn
                    + "", 2));

        } else {

            earningsRatioValue.setText("" + getContext().getResources().getString(R.string.no_data));

        }

        // 换手率
        String totalAssetsData = packet
                .getVolumeRatioText((float) stockValueBase);
        totalAssetsValue.setText(totalAssetsData);

        // 市盈率
        double huanshouPercent;
        // The ratio is the new price divided by tradeVolumeBase. For example, 20 / 0.5 = 40. In
        // market 4096 it is then multiplied by turnoverBase / 4, so with turnoverBase 2 the result
        // is 40 × 0.5 = 20, shown as "20.00". Kind 3, or a zero product of the two bases, gives -1
        // and shows "-1.00". The base is 0 until updateFields runs, so the value shows "--" until
        // then.
        if (tradeVolumeBase != 0) {

            huanshouPercent = currentStock.getNewPrice() / tradeVolumeBase;

            if (currentStock.getCodeInfo().getMarket() == 4096) {
                huanshouPercent = huanshouPercent
                        * (turnoverBase / 4);
                if (currentStock.getCodeInfo().getKind() == 3
                        || 0 == tradeVolumeBase * turnoverBase) {
                    huanshouPercent = -1;
                }

            }

            huanshouValue.setText(format.format(huanshouPercent));

        } else {

            huanshouValue.setText("--");
        }

        // 总市值
        String totalStockValueStr = FormatUtils
                .formatAmount(totalStockValue
                        * currentStock.getNewPrice());

    }

    /**
     * 设置港股指数
     *
     * @param packet
     */
    public void setHKindex(QuoteRealTimePacket packet) {
        // A volume unit of 0 is taken as 100, so a turnover of 1.2 gives 120. The amplitude is
        // (high - low) / previous close × 100: high 11, low 9 and close 10 give 20. The market
        // value is totalStockValue × new price, which stays 0 until updateFields sets the base.
        // The fourth cell shows "--".
        int value = packet.getVolumeUnit();
        if (value == 0) {
            value = 100;
        }
        float amplitude = value * packet.getTurnover();
        earningsRatioValue.setText(FormatUtils.formatAmount(amplitude));
        // 总市值
        double huanshouPercent = totalStockValue
                * currentStock.getNewPrice();
        String huanshouPercentStr = FormatUtils.formatAmount(huanshouPercent);
        // 振幅
        double zhenfuPercent = (packet.getHighPrice() - packet
                .getLowPrice())
                / currentStock.getPrevClosePrice() * 100;

        String zhenfuPercentStr = FormatUtils
                .formatPercent(zhenfuPercent);

        totalAssetsValue.setText(zhenfuPercentStr);
        huanshouValue.setText(huanshouPercentStr);
        totalAmountValue.setText("--");

    }

    /**
     * 设置期货
     *
     * @param packet
     */
    public void setFutures(QuoteRealTimePacket packet) {
        // Settlement and previous settlement use the stock's price format, and the third cell
        // shows the hold volume text. This lines up with the settlementLabels captions 结算, 前结, 总持.
        DecimalFormat money_fomat = QuoteSimpleInitPacket
                .getPriceFormat(currentStock.getCodeInfo());
        earningsRatioValue.setText(money_fomat.format(packet.getSettlementPrice()));
        String totalAssetsValueStr = money_fomat.format(packet.getPreSettlement());
        totalAssetsValue.setText(totalAssetsValueStr);

        huanshouValue.setText(packet.getHoldVolumeText());

    }

    /**
     * 根据证券类型设置指标
     *
     * @param packet
     */
    public void setChangeValue(QuoteRealTimePacket packet) {

        // 指数没有最高，最低量
        if (Tool.isIndex(currentStock.getCodeType())) {
            // Dispatches on code type in the same order of tests as updateLabels, so values land
            // under matching captions. An index goes to setZhiShuVlaue, a stock to setStockValue,
            // an HK code to the inner test, a futures stock type to setFutures, and anything else
            // to setStockValue.
            setZhiShuVlaue(packet);
        } else if (Tool.isStock(currentStock.getCodeType())) {
            // 股票
            setStockValue(packet);
        } else if (Tool.isHkStock(currentStock.getCodeInfo().getCodeType())) {
            // 港股
            if (Tool.isIndex(currentStock
                    .getCodeType())) {
                setHKindex(packet);
            } else {
                setStockValue(packet);
            }

        } else {

            if (Tool.isIndex(currentStock
                    .getCodeType())) {
                return;
            }

            // 期货
            if (Tool.isFutures(currentStock
                    .getStockTypeCode())) {
                setFutures(packet);
            } else {
                setStockValue(packet);
            }
        }

    }

    public void updateLabels() {
        String[] labels = null;
        // Uses the same order of tests as setChangeValue. A futures-market code whose stock type
        // is not futures gets no caption set, so its captions keep their previous text.
        if (Tool.isIndex(currentStock.getCodeType())) {
            labels = amountLabels;
        } else if (Tool.isStock(currentStock.getCodeType())) {
            labels = volumeLabels;
        } else if (Tool.isHkStock(currentStock.getCodeInfo().getCodeType())) {
            // 港股
            if (Tool.isIndex(currentStock.getCodeType())) {
                labels = indexLabels;
            } else {
                labels = stockLabels;
            }
        } else {
            // 期货
            if (Tool.isFutures(currentStock.getStockTypeCode())) {
                labels = settlementLabels;
            } else if (Tool.isFuturesMarket(currentStock.getCodeType())) {
            } else {
                labels = volumeLabels;
            }
        }

        if (labels != null) {
            earningsRatioLabel.setText(labels[0]);
            totalAssetsLabel.setText(labels[1]);
            huanshouLabel.setText(labels[2]);
            totalAmountLabel.setText(labels[3]);
        }

    }

    /**
     * Field codes are appended to the caller's list. Nothing is removed or checked for duplicates.
     * Kind 2 follows the same split as updateFields.
     */
    @Override
    public void updateTrend(Stock stock, List<Byte> fldList) {

        // Codes 2, 3, 4, 5, 8, 41, 1 and 77 are added for every stock. Then 12 is added for kind
        // 2, or 14 otherwise. Unless the stock is kind 3 in market 4096, futures markets add 117
        // and the rest add 40 and 7. A kind-2 stock outside futures markets thus adds 11 codes,
        // and a kind-3 stock in market 4096 adds 9.
        fldList.add((byte) 2);
        fldList.add((byte) 3);
        fldList.add((byte) 4);
        fldList.add((byte) 5);
        fldList.add((byte) 8);
        fldList.add((byte) 41);
        fldList.add((byte) 1);
        fldList.add((byte) 77);

        if (stock.getCodeInfo().getKind() == 2) {
            fldList.add((byte) 12);
        } else {
            fldList.add((byte) 14);
        }

        if (stock.getCodeInfo().getMarket() == 4096
                && stock.getCodeInfo().getKind() == 3) {

        } else {

            if (Tool.isFuturesMarket(stock.getCodeInfo()
                    .getCodeType())) {
                fldList.add((byte) 117);
            } else {
                fldList.add((byte) 40);
                fldList.add((byte) 7);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Only the current-price view reacts. Market 16384, or market 8192 with a code type other
        // than 9729, shows a toast and stops. Price text that Tool.isNumeric rejects stops without
        // a message, so Double.valueOf below only sees numeric text.
        if (currentStock == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.TV_price_current) {
            int nMarket = currentStock.getCodeInfo().getMarket();
            if (currentStock.getCodeType() != 9729 && nMarket == 8192
                    || nMarket == 16384) {
                Tool.showToast("不支持港股和期货交易");
                return;
            }

            if (!Tool.isNumeric(((TextView) v).getText()
                    .toString())) {
                return;
            }

            // Code type 9729 opens page "1-21-39" as a sell at the clicked price, unless there is
            // a current session that is not trade type one, which only shows a toast.
            if (currentStock.getCodeType() == 9729) {
                if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()
                        && !WinnerApplication.getInstance().getTradeInfoConfig()
                        .getCurrentSession().isTradeTypeOne()) {
                    Tool.showToast("请切换到普通交易账号,再重新操作");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("index", 1);
                    intent.putExtra("stock_key", currentStock);
                    intent.putExtra("trade_is_buy_key", false);
                    intent.putExtra("stock_price_key",
                            Double.valueOf(((TextView) v).getText()
                                    .toString()));
                    ForwardUtils
                            .toActivity(getContext(),
                                    "1-21-39",
                                    intent);
                }
                return;
            }
            // Code types whose high byte masks to 7168 need the "1-21-30" item in the trade
            // config. They open "1-21-30-3" as a buy without a price. The index extra is the
            // string "2" here but the int 1 in the branch above.
            if ((currentStock.getCodeType() & 0xff00) == 7168) {
                if (WinnerApplication.getInstance().getTradeSysConfig()
                        .getItemsById().get("1-21-30") == null) {
                    Tool.showToast("本版本暂不支持股转交易");
                    return;
                }

                if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()
                        && !WinnerApplication.getInstance().getTradeInfoConfig()
                        .getCurrentSession().isTradeTypeOne()) {
                    Tool.showToast("请切换到普通交易账号,再重新操作");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("index", "2");
                    intent.putExtra("stock_key", currentStock);
                    intent.putExtra("trade_is_buy_key",
                            true);
                    ForwardUtils
                            .toActivity(getContext(),
                                    "1-21-30-3",
                                    intent);
                }
                return;

            } else {
                // Every other security opens the trade order with the clicked price parsed as a
                // Double.
                ForwardUtils
                        .openTradeOrder(getContext(),
                                currentStock, true, false,
                                Double.valueOf(((TextView) v)
                                        .getText()
                                        .toString()));

            }

        }
    }

    @Override
    public void updateFromBundle(Stock stock, Bundle b) {
        // Unlike the other update methods, this does not set currentStock. The digits come from
        // the stock set earlier, while the prices are written to the stock parameter.
        if (currentStock.getmCodeInfoNew() == null) {
            decimalDigits = QuoteSimpleInitPacket.getPriceScale(currentStock
                    .getCodeInfo());
        } else {
            if (Tool.isFutures(currentStock.getmCodeInfoNew()
                    .getStockTypeCode())) {

                decimalDigits = QuoteSimpleInitPacket.getPriceScale(currentStock
                        .getCodeInfo());
            } else {
                decimalDigits = H5DataCenter.getInstance().getPricePrecision(
                        currentStock.getmCodeInfoNew().getStockTypeCode());

            }

        }
        // The bundle's prevClosePrice and prevSettlementPrice must be numeric strings, because
        // Float.valueOf throws on null or on text such as "--". closePrice is read as a float, and
        // range goes straight into the percent view.
        stock.setPrevClosePrice(Float.valueOf(b.getString("prevClosePrice")));
        stock.setPrevSettlementPrice(Float.valueOf(b.getString("prevSettlementPrice")));
        stock.setNewPrice(b.getFloat("closePrice"));
        stock.setAnyPersent(null);
        upDownPercent.setText(b.getString("range"));


    }

    @Override
    public void showNoData() {
        // Runs through the application's top activity instead of this view's context, and does
        // nothing when there is no top activity. Every text cell, including the name and the
        // current price, gets the no_data string. The colours are left as they were.
        Activity activity = WinnerApplication.getInstance().getTopActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String string = getResources().getString(
                            R.string.no_data);
                    nameView.setText(string);
                    openPriceValue.setText(string);
                    lastCloseValue.setText(string);
                    upDownPercent.setText(string);
                    earningsRatioValue.setText(string);
                    totalAssetsValue.setText(string);
                    huanshouValue.setText(string);
                    totalAmountValue.setText(string);
                    currentPriceView.setText(string);

                    upDownValue.setText(string);
                    updownValue.setText(string);

                }
            });
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

    }

    @Override
    public void receiveAuto(Realtime realtime) {
        if (currentStock != null
                && realtime.getStock()
                .getmCodeInfoNew().equals(currentStock.getmCodeInfoNew())
                && receiveAutoData) {

        }

    }

    @Override
    public CopyOnWriteArrayList<StockInfoNew> getCodeInfos() {
        // Returns null when no stock is set; otherwise a new one-element list holding the stock's
        // new code info, which can itself be null.
        CopyOnWriteArrayList<StockInfoNew> codeInfos = null;
        if (currentStock != null) {
            codeInfos = new CopyOnWriteArrayList<StockInfoNew>();
            codeInfos.add(currentStock
                    .getmCodeInfoNew());
        }
        return codeInfos;
    }


    @Override
    public void setReceiveAutoData(boolean receiveAutoData) {
        this.receiveAutoData = receiveAutoData;

    }

    public boolean getReceiveAutoDataJug() {
        return receiveAutoData;
    }

    @Override
    public void setStock(Stock stock) {
        // Null is ignored. Futures stock types caption the limit cells 涨停/跌停 and the close cell
        // 昨结, matching the values updateRealtimeDisplay writes. The switch buttons appear only
        // when the app's list has more than one stock, so they cannot be tapped with an empty
        // list.
        if (stock == null) {
            return;
        }
        this.currentStock = stock;

        if (!Tool.isIndex(currentStock.getCodeType())) {

        }

        if (Tool.isFutures(currentStock.getStockTypeCode())) {
            prevCloseLabel.setText("昨结");
            highestLabel.setText("涨停");
            lowestLabel.setText("跌停");
        } else {
            prevCloseLabel.setText("昨收");
            highestLabel.setText("最高");
            lowestLabel.setText("最低");
        }

        updateLabels();
        // 获取自选股列表
        List<Stock> stocks = WinnerApplication.getInstance().getStockList();
        // 自选股列表大于1时才出现快速切换按钮
        if (stocks != null && stocks.size() > 1 && currentStock != null) {
            previousButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
            nameView.setText(currentStock.getStockName());
        } else if (currentStock != null) {
            previousButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            nameView.setText(currentStock.getStockName());

        }

    }

    public void setParentTitleBackGround(int color) {

    }

    public void setCurrentActivity(Activity activity) {

    }

    /**
     * 初始化View
     */
    private void initViews() {
        // Binds every view field. Anything that touches views relies on this having run through
        // onFinishInflate.
        previousButton = (ImageButton) findViewById(R.id.previous_button);
        nextButton = (ImageButton) findViewById(R.id.next_button);
        nameView = (TextView) findViewById(R.id.name);
        prevCloseLabel = (TextView) findViewById(R.id.zuoshou_label);
        earningsRatioLabel = (TextView) findViewById(R.id.TV_earnings_atio);
        totalAssetsLabel = (TextView) findViewById(R.id.TV_total_assets);
        huanshouLabel = (TextView) findViewById(R.id.tv_huanshou_label);
        totalAmountLabel = (TextView) findViewById(R.id.TV_total_amount_label);

        previousButton.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        loadMoreLayout = (LinearLayout) findViewById(R.id.load_more);
        headLayout = (LinearLayout) findViewById(R.id.head_layout);


        // The load-more click calls stockDetailView.reset, so setStockDetailView must have been
        // called before the user can tap it.
        loadMoreLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                stockDetailView.reset();

            }
        });
        switchView = findViewById(R.id.switch_view);
        priceNowLayout = findViewById(R.id.TableLayout_price_now);
        // Saved once here, before setShowMode can change the padding, so its restore branch puts
        // back the inflated values.
        paddingTop = priceNowLayout.getPaddingTop();
        paddingBottom = priceNowLayout.getPaddingBottom();
        paddingLeft = priceNowLayout.getPaddingLeft();
        paddingRight = priceNowLayout.getPaddingRight();
        highestValue = (TextView) findViewById(R.id.TV_highest_assets_value);
        highestLabel = (TextView) findViewById(R.id.TV_highest_assets);
        lowestValue = (TextView) findViewById(R.id.TV_lowest_assets_value);
        lowestLabel = (TextView) findViewById(R.id.TV_lowest_assets_label);
        upLimitValue = (TextView) findViewById(R.id.TV_dailylimit_value);
        downLimitValue = (TextView) findViewById(R.id.TV_limitdown_value);
        currentPriceView = (TextView) findViewById(R.id.TV_price_current);
        upDownValue = (TextView) findViewById(R.id.TV_up_down_value);
        upDownLabel = (TextView) findViewById(R.id.TV_up_down);
        upDownPercent = (TextView) findViewById(R.id.TV_up_down_persent);
        sellAmount = (TextView) findViewById(R.id.TV_sell_amount);
        buyAmount = (TextView) findViewById(R.id.TV_buy_amount);
        todayAmount = (TextView) findViewById(R.id.TV_today_amount);
        lastCloseValue = (TextView) findViewById(R.id.TV_last_close_value);
        openPriceValue = (TextView) findViewById(R.id.TV_open_price_value);
        earningsRatioValue = (TextView) findViewById(R.id.TV_earnings_atio_value);
        totalAssetsValue = (TextView) findViewById(R.id.TV_total_assets_value);
        huanshouValue = (TextView) findViewById(R.id.TV_huanshou_value);
        totalAmountValue = (TextView) findViewById(R.id.TV_total_amount_value);

        tableRow3 = (LinearLayout) findViewById(R.id.tableRow3);
        tableRow4 = (LinearLayout) findViewById(R.id.tableRow4);
        updownValue = (TextView) findViewById(R.id.TV_updown_value);
        updownPercentValue = (TextView) findViewById(R.id.TV_updown_persent_value);

        buyText = (TextView) findViewById(R.id.buy);
        sellText = (TextView) findViewById(R.id.sell);
        holdText = (TextView) findViewById(R.id.cang);
        // Size watchers go on these seven views only. The current price, total amount and change
        // views are sized by the update methods instead.
        addSizeListeners(lastCloseValue, openPriceValue, lowestValue, highestValue,
                sellAmount, buyAmount, todayAmount);

        todayAmount.setTextColor(ColorUtils.getStrongQuoteColor());
        findViewById(R.id.quote_colligate_head_view).setBackgroundColor(ColorUtils.getWhiteDarkBackground());//背景
        findViewById(R.id.divider1).setBackgroundColor(ColorUtils.getDividerBackground());//分割线
        findViewById(R.id.divider2).setBackgroundColor(ColorUtils.getDividerBackground());
        findViewById(R.id.divider3).setBackgroundColor(ColorUtils.getDividerBackground());
        findViewById(R.id.divider4).setBackgroundColor(ColorUtils.getDividerBackground());
        findViewById(R.id.divider5).setBackgroundColor(ColorUtils.getDividerBackground());

    }


}
