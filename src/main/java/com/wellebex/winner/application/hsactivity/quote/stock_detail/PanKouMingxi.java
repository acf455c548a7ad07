/*
 * Shows a two-tab panel around one ColligatePankouView, switching it between mode 1 (order-book
 * tab) and mode 2 (trade-detail tab) and recording the choice in selectedTab. Choosing the detail
 * tab, or calling loadData, asks H5DataCenter for tickCount rows of minute data; the reply comes
 * back to dataHandler as what 6005 and is passed to the wrapped view as DealDetails53. The public
 * set methods forward quote packets from the caller to pankouView. Only setRealtime53Data,
 * setFieldsData and loadData set currentStock, which each detail request and reply uses, so one of
 * them should run before the detail tab is chosen.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellebex.armo.quote.realtime.RealTimeData;
import com.wellebex.armo.sdk.common.busi.quote.QuoteLimitTickPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.quote.colligate.ColligatePankouView;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.search.DataCenterMessage;
import com.wellebex.winner.search.DealDetails53;
import com.wellebex.winner.search.H5DataCenter;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.tools.ColorUtils;

public class PanKouMingxi extends LinearLayout {

    /**
     * Stays null until setRealtime53Data, setFieldsData or loadData runs; detail requests and
     * dataHandler replies both read it.
     */
    Stock currentStock;
    TextView pankouText;
    TextView mingxiText;
    RelativeLayout pankouTab;
    RelativeLayout mingxiTab;
    ColligatePankouView pankouView;
    private LinearLayout pankouContent;

    /**
     * 0 means the order-book tab is chosen and 1 the detail tab. Starting at 0 matches the
     * highlight that initView applies to the order-book tab.
     */
    int selectedTab = 0;
    /**
     * Row count sent with every minute-data request and passed to updateTickData, so both data
     * paths use the same depth.
     */
    private int tickCount = 15;

    public PanKouMingxi(Context context) {
        super(context);
        // Must be built before initView, which adds it to pankouContent and whose listeners call
        // set on it.
        pankouView = new ColligatePankouView(getContext());
        initView();
    }

    private void initView() {
        // Inflated with no parent, so the root gets no layout params from XML; the next line sets
        // match-parent params by hand.
        LinearLayout linearLayout = (LinearLayout) ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate
                (R.layout.pankouviewlayout, null);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        linearLayout.setBackgroundColor(ColorUtils.getInputTextColor());

        pankouContent = (LinearLayout) linearLayout.findViewById(R.id.pankou_content);

        pankouTab = (RelativeLayout) linearLayout.findViewById(R.id.pankou);
        pankouTab.setOnClickListener(tabClickListener);
        // 盘口页签对任意触摸事件都立即切换
        pankouTab.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                pankouView.set(1);
                selectedTab = 0;
                // Theme "1" marks the chosen tab by text colour only. Other themes swap tab
                // backgrounds instead, using the night set when skinType is 2 and the day set
                // otherwise.
                if ("1".equals(WinnerApplication.getInstance().getParamConfig().getValue("app_theme_style"))) {
                    pankouText.setTextColor(getResources().getColor(R.color._3491f6));
                    mingxiText.setTextColor(ColorUtils.getStrongQuoteColor());
                } else {
                    if (ColorUtils.skinType != 2) {
                        pankouTab.setBackgroundResource(R.drawable.bg_quote_pankou_select_day);
                        mingxiTab.setBackgroundResource(R.drawable.bg_quote_pankou_unselect_day);
                    } else {
                        pankouTab.setBackgroundResource(R.drawable.bg_quote_pankou_select_night);
                        mingxiTab.setBackgroundResource(R.drawable.bg_quote_pankou_unselect_night);
                    }
                }
                postInvalidate();
                // Returning true consumes the event, so the view's own touch handling, which would
                // fire tabClickListener, does not run for this tab. The listener checks no action,
                // so the switch repeats for down, move and up events.
                return true;
            }
        });
        mingxiTab = (RelativeLayout) linearLayout.findViewById(R.id.mingxi);
        mingxiTab.setOnClickListener(tabClickListener);
        mingxiTab.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acting only on ACTION_UP means one tap sends one minute-data request rather than
                // one per touch event.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    pankouView.set(2);
                    selectedTab = 1;
                    H5DataCenter.getInstance().requestMinuteData(currentStock, 0, tickCount, dataHandler, null);
                    if ("1".equals(WinnerApplication.getInstance().getParamConfig().getValue("app_theme_style"))) {
                        mingxiText.setTextColor(getResources().getColor(R.color._3491f6));
                        pankouText.setTextColor(ColorUtils.getStrongQuoteColor());
                    } else {
                        if (ColorUtils.skinType != 2) {
                            mingxiTab.setBackgroundResource(R.drawable.bg_quote_pankou_select_day);
                            pankouTab.setBackgroundResource(R.drawable.bg_quote_pankou_unselect_day);
                        } else {
                            mingxiTab.setBackgroundResource(R.drawable.bg_quote_pankou_select_night);
                            pankouTab.setBackgroundResource(R.drawable.bg_quote_pankou_unselect_night);
                        }
                    }
                    postInvalidate();
                }
                // Returned for every action, so down and move events are also consumed without any
                // effect.
                return true;
            }
        });
        // Both listeners read these fields only when they fire, so looking them up after the
        // listeners are set is enough.
        pankouText = (TextView) linearLayout.findViewById(R.id.pankou_text);
        mingxiText = (TextView) linearLayout.findViewById(R.id.mingxi_text);
        // Initial state: in theme "1" the order-book text is highlighted and the detail text uses
        // the strong quote colour.
        if ("1".equals(WinnerApplication.getInstance().getParamConfig().getValue("app_theme_style"))) {
            pankouText.setTextColor(getResources().getColor(R.color._3491f6));
        } else {
            pankouText.setTextColor(ColorUtils.getStrongQuoteColor());
        }
        mingxiText.setTextColor(ColorUtils.getStrongQuoteColor());
        pankouContent.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
        pankouContent.addView(pankouView);
        // Backgrounds are set whatever the theme, so theme "1" also starts with the order-book tab
        // background marked as selected.
        if (ColorUtils.skinType != 2) {
            pankouTab.setBackgroundResource(R.drawable.bg_quote_pankou_select_day);
            mingxiTab.setBackgroundResource(R.drawable.bg_quote_pankou_unselect_day);
        } else {
            pankouTab.setBackgroundResource(R.drawable.bg_quote_pankou_select_night);
            mingxiTab.setBackgroundResource(R.drawable.bg_quote_pankou_unselect_night);
        }
        addView(linearLayout);
    }

    /**
     * 盘口买卖数据
     *
     * @param data QuoteRealTimePacket
     */
    public void setQuoteRealTimeData(Stock stock, QuoteRealTimePacket data) {
        // Does not change currentStock; that value comes only from the other setters or loadData.
        pankouView.updateRealTime(stock, data);
        pankouView.setStock(stock);
        pankouView.setMingxiAutoData(data);
    }

    /**
     * 设置盘口显示均价
     */
    public void setPankouTempPrice(double price) {
        pankouView.setTempAveragePrice(price);
    }

    /**
     * Maps the tapped view id to a mode. The detail branch sends the same minute-data request as
     * the touch path. In theme "1" it recolours only the newly chosen text.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.pankou:
                    pankouView.set(1);
                    selectedTab = 0;
                    if ("1".equals(WinnerApplication.getInstance().getParamConfig().getValue("app_theme_style"))) {
                        pankouText.setTextColor(getResources().getColor(R.color._3491f6));
                    } else {
                        if (ColorUtils.skinType != 2) {
                            pankouTab.setBackgroundResource(R.drawable.bg_quote_pankou_select_day);
                            mingxiTab.setBackgroundResource(R.drawable.bg_quote_pankou_unselect_day);
                        } else {
                            pankouTab.setBackgroundResource(R.drawable.bg_quote_pankou_select_night);
                            mingxiTab.setBackgroundResource(R.drawable.bg_quote_pankou_unselect_night);
                        }
                    }
                    break;
                case R.id.mingxi:
                    pankouView.set(2);
                    selectedTab = 1;
                    H5DataCenter.getInstance().requestMinuteData(currentStock, 0, tickCount, dataHandler, null);
                    if ("1".equals(WinnerApplication.getInstance().getParamConfig().getValue("app_theme_style"))) {
                        mingxiText.setTextColor(getResources().getColor(R.color._3491f6));
                    } else {
                        if (ColorUtils.skinType != 2) {
                            mingxiTab.setBackgroundResource(R.drawable.bg_quote_pankou_select_day);
                            pankouTab.setBackgroundResource(R.drawable.bg_quote_pankou_unselect_day);
                        } else {
                            mingxiTab.setBackgroundResource(R.drawable.bg_quote_pankou_select_night);
                            pankouTab.setBackgroundResource(R.drawable.bg_quote_pankou_unselect_night);
                        }
                    }
                    break;
                default:
                    break;
            }
            // Runs for every id, including ones the switch ignores.
            postInvalidate();
        }
    };
    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that builds this view, and handleMessage runs there.
     */
    public Handler dataHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // A null message is dropped before msg.what is read.
            if (msg == null)
                return;

            // Only code 6005 (trade details) is handled; any other message is ignored.
            switch (msg.what) {

                // 成交明细
                case 6005:
                    // msg.obj is cast to DataCenterMessage; getSecondary is given a fresh
                    // DealDetails53 to fill in.
                    DataCenterMessage dataCenterMessage = (DataCenterMessage) msg.obj;
                    DealDetails53 detailData = dataCenterMessage.getSecondary(new DealDetails53());
                    // Passes currentStock as it is when the reply arrives, which is not
                    // necessarily the stock that was current when the request was sent.
                    setDealDetails(currentStock, detailData);
                    break;
            }
        }

    };

    /**
     * 53接口实时数据
     *
     * @param newStock
     * @param realtime
     */
    public void setRealtime53Data(Stock newStock, Realtime realtime) {
        // Records the stock before forwarding it, so later detail requests and replies use this
        // stock.
        currentStock = newStock;
        pankouView.setStock(newStock);
        pankouView.set53RealTimeData(realtime);
        pankouView.setMingxiAutoData53(realtime);
    }

    public void setFieldsData(Stock stock, QuoteFieldsPacket fieldPacket) {
        // Like setRealtime53Data, this updates currentStock as well as passing the fields to the
        // view.
        currentStock = stock;
        pankouView.updateFields(stock, fieldPacket);

    }

    public void setDealDetails(Stock stock, DealDetails53 detailData) {
        pankouView.updateDealDetails(stock, detailData);
    }

    public void setLimitTickData(Stock stock, QuoteLimitTickPacket tickPacket) {
        // tickCount tells the view how many tick rows to show, matching the depth of the
        // minute-data requests.
        pankouView.updateTickData(stock, tickPacket, tickCount);
    }

    public void setRealTimeData(Stock stock, RealTimeData realtimePacket) {
        pankouView.updateRealTimeData(stock, realtimePacket);
    }

    public void setBDSTOCK(Stock stock) {
        pankouView.setBDStock(stock);
    }




    public void setListener(ColligatePankouView.MyListener listener){
        pankouView.setListener(listener);
    }



    /**
     * 切换股票并请求明细数据
     */
    public void loadData(Stock newStock) {
        currentStock = newStock;
        // Always starts at offset 0 and asks for tickCount rows, whichever tab is selected.
        H5DataCenter.getInstance().requestMinuteData(newStock, 0, tickCount, dataHandler, null);
    }

    public boolean isMingxiSelected() {
        // True only after a tap on the detail tab; a tap on the order-book tab returns it to 0.
        return selectedTab == 1;
    }


}
