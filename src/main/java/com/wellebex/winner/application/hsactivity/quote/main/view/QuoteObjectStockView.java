/*
 * Shows a header for one security (name, code, latest price and percent change) and swaps that
 * default row for a K-line or fenshi detail row while a chart is pressed. setCodeInfo stores the
 * stock, hides labels its code type does not use and sends a field push request. The handler
 * parses the reply into a price and a base value, sets hasPushData and hands both to
 * updateRealtime, which posts the text changes onto the handler. setAutoPushData sends later
 * pushed prices down the same path, but only after that first reply and while no fenshi press is
 * shown. setPressData toggles autoPushEnabled and re-requests the quote when a press ends.
 */
package com.wellebex.winner.application.hsactivity.quote.main.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.OptionInfo;
import com.wellebex.armo.sdk.common.busi.quote.QuoteHsFieldsPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRtdAutoPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.Tool;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class QuoteObjectStockView extends LinearLayout {

    private LinearLayout klineFocusLayout;

    private TextView klineOpenView;

    private TextView klineHighView;

    private TextView klineLowView;

    private TextView klineCloseView;

    private TextView klineUpDownView;

    private TextView klineTimeView;

    private LinearLayout fenshiFocusLayout;

    private TextView fenshiPriceView;

    private TextView fenshiUpDownView;

    private TextView fenshiAmountView;

    private TextView fenshiAveragePriceView;

    private TextView fenshiTimeView;

    private View defaultLayout;

    Stock stock;
    TextView stockNameView;
    private TextView stockCodeView;
    TextView newPriceView;
    TextView upDownPercentView;

    /**
     * Grows by one entry on each setCodeInfo call.
     */
    private List<CodeInfo> codeInfoList;

    /**
     * Reference price for the colour and the percent. It stays -1 until the first field reply sets
     * it, and updateRealtime draws nothing while it is -1.
     */
    float baseValue = -1;
    /**
     * Set from the stock's code info in setCodeInfo; updateRealtime formats with it, so
     * setCodeInfo has to run before any price update.
     */
    DecimalFormat priceFormat;

    public QuoteObjectStockView(Context context) {
        super(context);
        initViews();
    }

    public QuoteObjectStockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        codeInfoList = new ArrayList<CodeInfo>();
        // Inflates the layout into this view itself, so the findViewById calls below search its
        // new children.
        inflate(this.getContext(), R.layout.stock_object_view, this);
        defaultLayout = findViewById(R.id.default_layout);
        // Giving the default row a listener makes it clickable, so touches on it are consumed by
        // that row rather than passed up to this view.
        defaultLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        klineFocusLayout = (LinearLayout) findViewById(R.id.kline_foucus_layout);
        stockNameView = (TextView) findViewById(R.id.stock_name);
        stockCodeView = (TextView) findViewById(R.id.stock_code);
        newPriceView = (TextView) findViewById(R.id.new_price);
        upDownPercentView = (TextView) findViewById(R.id.up_down_persent);

        Button closeBtn = (Button) findViewById(R.id.close);

        klineOpenView = (TextView) findViewById(R.id.kline_open);
        klineHighView = (TextView) findViewById(R.id.kline_high);
        klineLowView = (TextView) findViewById(R.id.kline_low);
        klineCloseView = (TextView) findViewById(R.id.kline_close);
        klineUpDownView = (TextView) findViewById(R.id.kline_up_down_persent);
        klineTimeView = (TextView) findViewById(R.id.kline_time);

        fenshiFocusLayout = (LinearLayout) findViewById(R.id.fenshi_foucus_layout);
        fenshiPriceView = (TextView) findViewById(R.id.fenshi_price);
        fenshiUpDownView = (TextView) findViewById(R.id.fenshi_up_down_persent);
        fenshiAmountView = (TextView) findViewById(R.id.fenshi_amount);
        fenshiAveragePriceView = (TextView) findViewById(R.id.fenshi_average_price);
        fenshiTimeView = (TextView) findViewById(R.id.fenshi_time);


        // Finishes the hosting screen by casting the context to Activity, so the view must be
        // built with an Activity context or the click throws ClassCastException.
        closeBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });

    }

    /**
     * Sets stock and priceFormat, which the push path and updateRealtime dereference. It then
     * hides labels that do not apply and starts the quote request.
     */
    public void setCodeInfo(Stock stock) {
        this.stock = stock;
        stockCodeView.setText("(" + stock.getCode() + ")");
        this.priceFormat = QuoteSimpleInitPacket
                .getPriceFormat(this.stock.getCodeInfo());
        codeInfoList.add(this.stock.getCodeInfo());

        // Code types flagged by Tool.hasNoAmount drop both the amount label and its value from the
        // fenshi row.
        if (Tool.hasNoAmount(stock.getCodeType())) {
            findViewById(R.id.fenshi_amount_label).setVisibility(View.GONE);
            fenshiAmountView.setVisibility(View.GONE);
        }

        TextView tva = (TextView) findViewById(R.id.fenshi_average_price_tv);
        // For index codes the average-price label gets new text instead of being hidden; otherwise
        // external-market or no-amount types hide both the label and the value.
        if (Tool.isIndex(stock.getCodeType())) {
            ((TextView) findViewById(R.id.fenshi_average_price_tv)).setText("领先");
        } else {
            if ((Tool.isExtMarket(stock.getCodeInfo().getCodeType())
                    || Tool.hasNoAmount(stock.getCodeInfo().getCodeType()))) {
                tva.setVisibility(View.GONE);
                fenshiAveragePriceView.setVisibility(View.GONE);
            }
        }

        requestQuote();

    }


    /**
     * Requests a field push for this stock alone; the reply arrives at the handler below, which
     * reads the same four field ids.
     */
    private void requestQuote() {
        ArrayList<CodeInfo> list = new ArrayList<CodeInfo>();
        list.add(stock.getCodeInfo());
        // The handler reads these ids back: 49 as the raw price, 1 as the name, 77 as the raw base
        // value and 117 as an OptionInfo that may supply the divisor.
        byte[] fields = new byte[]{49, 1, 77, 117};

        RequestAPI.requestFieldsPush(list, fields, null, handler);
    }

    /**
     * Pushed prices apply only after the first field reply (hasPushData) and while autoPushEnabled
     * is set. The name is passed as null, so the name text is left unchanged.
     */
    public void setAutoPushData(QuoteRtdAutoPacket quoteRealtimeInfo) {
        if (hasPushData && autoPushEnabled) {
            if (quoteRealtimeInfo.selectCode(stock.getCodeInfo())) {
                float price = quoteRealtimeInfo.getLastPrice();
                updateRealtime(null, price, baseValue);
            }
        }

    }

    /**
     * Cleared when a fenshi press (code 987) starts and set again when a press ends; the K-line
     * code 9997 leaves it unchanged.
     */
    private boolean autoPushEnabled = true;

    /**
     * Posts to the handler, so the view changes run on that handler's looper thread whoever calls
     * it. Nothing is drawn while preClosePrice is -1, the unset baseValue. The colour from
     * ColorUtils is applied to both the price and the percent.
     */
    final void updateRealtime(final String stockName, final float price,
                              final float preClosePrice) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (preClosePrice != -1) {

                    if (!TextUtils.isEmpty(stockName)) {
                        stockNameView.setTextSize(
                                TypedValue.COMPLEX_UNIT_SP,
                                Tool.getAdaptiveTextSize(18, 5, stockName));
                        stockNameView.setText(stockName);
                    }
                    String priceStr = priceFormat.format(price );
                    int textColor = ColorUtils
                            .getFloatChangeColor(price,
                                    preClosePrice);
                    newPriceView.setText(priceStr);
                    newPriceView.setTextColor(textColor);
                    String percentStr = "";
                    // The percent is (price - pre) * 100 / pre with two decimals and a plus sign
                    // when up; for example price 10.5 and pre 10 give "+5.00%". A zero reference
                    // or a zero price shows "0.00%".
                    if (QuoteTool.isZero(preClosePrice) || price == 0) {
                        percentStr = "0.00%";
                    } else {
                        percentStr = ((price - preClosePrice) > 0) ? "+"
                                : "";
                        percentStr += QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT
                                .format(((price - preClosePrice) * 100 / preClosePrice));
                        percentStr += "%";
                    }
                    upDownPercentView.setText(percentStr);
                    upDownPercentView.setTextColor(textColor);

                }

            }
        });

    }

    /**
     * 根据消息类型显示分时或K线的触屏数据，或恢复默认行情显示
     */
    public void setPressData(Message msg) {
        // Code 987 shows the fenshi row and suspends pushed updates, and 9997 fills and shows the
        // K-line row. 9998 hides the K-line row, and any other code hides the fenshi row. Both
        // closing branches restore the default row, re-enable pushes and call requestQuote so the
        // header is refreshed.
        if (msg.what == 987) {
            autoPushEnabled = false;
            fenshiFocusLayout.setVisibility(View.VISIBLE);
            defaultLayout.setVisibility(View.GONE);
            // Values come from the message's Bundle under the keys read in setFenshiFoucusData.
            setFenshiFoucusData(msg.getData());
        } else if (msg.what == 9997) {
            setKlineFoucusData(msg.getData());
        } else if (msg.what == 9998) {
            klineFocusLayout.setVisibility(View.GONE);
            defaultLayout.setVisibility(View.VISIBLE);
            autoPushEnabled = true;
            requestQuote();

        } else {
            fenshiFocusLayout.setVisibility(View.GONE);
            defaultLayout.setVisibility(View.VISIBLE);
            autoPushEnabled = true;
            requestQuote();
        }
    }

    /**
     * Prices and colours arrive in the Bundle already formatted as strings and colour ints. A time
     * string of exactly eight characters is split 4-2-2 with dashes, so 12345678 becomes
     * 1234-56-78; any other length, or empty, is shown as it is. Ends by swapping the default row
     * for the K-line row.
     */
    private void setKlineFoucusData(Bundle bundle) {
        klineOpenView.setText(bundle.getString("openPrice"));
        klineOpenView.setTextColor(bundle.getInt("openPriceColor"));
        klineHighView.setText(bundle.getString("maxPrice"));
        klineHighView.setTextColor(bundle.getInt("maxPriceColor"));
        klineLowView.setText(bundle.getString("minPrice"));
        klineLowView.setTextColor(bundle.getInt("minPriceColor"));
        klineCloseView.setText("" + bundle.getString("closePrice"));
        klineCloseView.setTextColor(bundle.getInt("closePriceColor"));
        klineUpDownView.setText(bundle.getString("range"));
        klineUpDownView.setTextColor(bundle.getInt("rangeColor"));
        String str = bundle.getString("time");
        if (!TextUtils.isEmpty(str) && str.length() == 8) {
            String date = str.substring(0, 4);
            date = date + "-";
            date = date + str.substring(4, 6);
            date = date + "-";
            date = date + str.substring(6, 8);
            str = date;
        }
        klineTimeView.setText(str);
        defaultLayout.setVisibility(View.GONE);
        klineFocusLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Missing colour keys read as 0, the Bundle.getInt default. The visibility of this row is set
     * by setPressData, not here.
     */
    private void setFenshiFoucusData(Bundle bundle) {
        fenshiPriceView.setText(bundle.getString("fenshi_price"));
        fenshiPriceView
                .setTextColor(bundle.getInt("fenshi_price_color"));
        fenshiUpDownView.setText(bundle
                .getString("fenshi_up_down_persent"));
        fenshiUpDownView.setTextColor(bundle
                .getInt("fenshi_up_down_persent_color"));
        fenshiAmountView.setText(bundle.getString("fenshi_amount"));
        fenshiAveragePriceView.setText(bundle
                .getString("fenshi_average_price"));
        fenshiAveragePriceView.setTextColor(bundle
                .getInt("fenshi_average_price_color"));
        fenshiTimeView.setText(bundle.getString("fenshi_time"));

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // No branch does anything, so every event goes on to LinearLayout's own handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                break;

            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Set by the first matched field reply; it opens the gate in setAutoPushData.
     */
    boolean hasPushData = false;
    /**
     * Divisor for the raw field prices. It stays 1000 unless a reply's OptionInfo has a non-zero
     * settle price, which then replaces it for later replies too. For example, raw 12500 / 1000
     * gives 12.5.
     */
    int priceScale = 1000;
    /**
     * Receives the replies to requestQuote. Only QuoteHsFieldsPacket replies that carry an answer
     * for this stock are used.
     */
    private Handler handler = new HsHandler() {

        @Override
        public void hsHandleMessage(Message msg) {
            final INetworkEvent event = (INetworkEvent) msg.obj;
            switch (event.getFunctionId()) {
                case QuoteHsFieldsPacket.FUNCTION_ID:
                    QuoteHsFieldsPacket packet = new QuoteHsFieldsPacket(
                            event.getMessageBody());
                    if ((packet != null) && (packet.getAnswer() != null)) {
                        if (packet.selectField(stock.getCodeInfo())) {
                            OptionInfo optionInfo = (OptionInfo) packet
                                    .getFieldValue((byte) 117);
                            if (optionInfo.getSettlePrice() != 0) {
                                priceScale = optionInfo.getSettlePrice();
                            }
                            // Fields 49 and 77 are read as text and parsed as floats before
                            // division, so a non-numeric value throws NumberFormatException.
                            float price = (Float.parseFloat(packet
                                    .getFieldValue((byte) 49).toString()) / priceScale);
                            baseValue = (Float.parseFloat(packet
                                    .getFieldValue((byte) 77).toString()) / priceScale);
                            // Marks the base value as set, which enables setAutoPushData, then
                            // draws with field 1 as the name.
                            hasPushData = true;
                            updateRealtime(packet
                                            .getFieldValue((byte) 1).toString(), price,
                                    baseValue);
                        }
                    }

                    break;
                default:
                    break;
            }
        }

        @Override
        public void errorResult() {

        }
    };

}
