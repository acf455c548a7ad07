/*
 * A horizontal strip of index quote cells, one equal-width cell for each matched entry in
 * codeInfos. When the handler gets a reply with function id 1039, it keeps the packet, builds the
 * cells on the UI thread through bindFields and registers for auto push. setAutoData later
 * rewrites the price, change and percent in place against the previous closes saved during
 * binding. Tapping a cell reads its position tag back into the stored packet and opens that
 * stock's detail. requestData only logs, so registerPush adds the listener without sending a
 * request.
 */
package com.wellebex.winner.application.hsactivity.quote.main.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.quote.QuoteRtdAutoPacket;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.autopush.AutoPushListener;
import com.wellebex.winner.autopush.AutoPushUtil;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ZhiShuQutoView extends LinearLayout implements AutoPushListener {

    Context context;
    TextView valueView;
    TextView percentView;
    private TextView nameView;
    TextView priceView;
    QuoteFieldsPacket fieldsPacket;
    private byte[] fieldIds;
    private CopyOnWriteArrayList<StockInfoNew> codeInfos;// 大盘指数对应的codeInfo集合

    public ZhiShuQutoView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ZhiShuQutoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public void init() {
        fieldIds = new byte[]{1, 49, 2};
        codeInfos = new CopyOnWriteArrayList<StockInfoNew>();
        // Fills the parent's width; the cells split that width through the weights set in
        // bindFields.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

    }

    public void requestData() {
        HsLog.info("requestData..........");
    }

    /**
     * Keeps the passed list rather than a copy; bindFields, setAutoData and getCodeInfos all read
     * the last list given.
     */
    public void setCodeInfos(CopyOnWriteArrayList<StockInfoNew> codeInfos) {
        this.codeInfos = codeInfos;
    }

    /**
     * Previous close of each bound cell, in binding order, cleared on each bind; setAutoData
     * indexes it by child position.
     */
    private List<Float> lastprices = new ArrayList<Float>();

    // 将数据绑定到界面
    public void bindFields(QuoteFieldsPacket quoteFieldsPacket) {
        // Rebuilds from scratch, dropping the old cells and saved closes. Packet row i gets a cell
        // only when i is within codeInfos and selectCode matches codeInfos[i]; unmatched rows get
        // no cell, so later cells shift left.
        removeAllViews();
        lastprices.clear();
        for (int i = 0; i < quoteFieldsPacket.getCount(); i++) {
            quoteFieldsPacket.setPosition(i);
            if (i < codeInfos.size()) {
                if (quoteFieldsPacket.selectCode(codeInfos.get(i))) {
                    LinearLayout topItem = (LinearLayout) LayoutInflater.from(
                            context).inflate(R.layout.zhi_shu_quote_item, null);
                    LayoutParams itemLP = new LayoutParams(0,
                            LayoutParams.WRAP_CONTENT);
                    itemLP.weight = 1;
                    topItem.setLayoutParams(itemLP);
                    topItem.setGravity(Gravity.CENTER);
                    topItem.setOnClickListener(itemClickListener);
                    // The row position is kept as a string tag and parsed back in
                    // itemClickListener to reposition fieldsPacket.
                    topItem.setTag(i + "");
                    nameView = (TextView) topItem.findViewById(R.id.zhi_shu_name);
                    priceView = (TextView) topItem.findViewById(R.id.zhi_shu_price);
                    valueView = (TextView) topItem.findViewById(R.id.zhi_shu_value);
                    percentView = (TextView) topItem
                            .findViewById(R.id.zhi_shu_percent);
                    nameView.setText(quoteFieldsPacket.getName());
                    priceView.setText(quoteFieldsPacket.getLastPriceText());
                    priceView.setTextColor(ColorUtils
                            .getFloatChangeColor(quoteFieldsPacket.getLastPrice(),
                                    quoteFieldsPacket.getPreClosePrice()));

                    lastprices.add(quoteFieldsPacket.getPreClosePrice());

                    // The change is last minus previous close to two decimals, and the percent
                    // divides by the absolute previous close. For example, last 3050 and close
                    // 3000 give "+50.00" and "+1.67%".
                    DecimalFormat df = new DecimalFormat("#0.00");
                    String strValue = df.format(quoteFieldsPacket.getLastPrice()
                            - quoteFieldsPacket.getPreClosePrice());
                    String strPercent = df
                            .format((quoteFieldsPacket.getLastPrice() - quoteFieldsPacket
                                    .getPreClosePrice())
                                    * 100
                                    / Math.abs(quoteFieldsPacket.getPreClosePrice()))
                            + "%";
                    // Only strValue's sign is checked, so the percent's plus sign follows the
                    // value's sign.
                    if (!strValue.startsWith("-")) {
                        strValue = "+" + strValue;
                        strPercent = "+" + strPercent;
                    }
                    valueView.setText(strValue);
                    percentView.setText(strPercent);

                    addView(topItem);

                }
            }
        }
    }

    /**
     * Uses fieldsPacket from the last 1039 reply, so the tag must index that packet's rows. Builds
     * a Stock from its code info and name and opens the detail screen.
     */
    OnClickListener itemClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            int i = Integer.parseInt(v.getTag().toString());
            fieldsPacket.setPosition(i);
            Stock stock = new Stock();
            stock.setCodeInfo(fieldsPacket.getCodeInfo());
            stock.setStockName(fieldsPacket.getName());
            ForwardUtils.openStockDetail(context, stock);
        }
    };

    private Handler handler = new HsHandler() {

        public void hsHandleMessage(Message msg) {
            // Messages without an event object are ignored.
            if (msg.obj == null) {
                return;
            }
            final INetworkEvent event = (INetworkEvent) msg.obj;
            switch (event.getFunctionId()) {
                case 1039:
                    fieldsPacket = new QuoteFieldsPacket(event.getMessageBody());
                    // Binding is posted to this view's UI thread, and the push listener is added
                    // only after the cells exist.
                    post(new Runnable() {

                        @Override
                        public void run() {
                            bindFields(fieldsPacket);
                            AutoPushUtil.addListener(ZhiShuQutoView.this);
                        }
                    });

                    break;
                default:
                    break;
            }
        }

        @Override
        public void error(INetworkEvent event) {
            Tool.showToast(event.getErrorInfo());
        }

        public void errorResult() {

        }

    };

    /**
     * For cell i, positions the packet at i and updates the cell only if that row matches
     * codeInfos[i]. It reads the price from the cell's second child and the change and percent
     * from the two children of its third child, so it depends on the zhi_shu_quote_item layout
     * order. The change is computed against lastprices[i] from the last bind.
     */
    public void setAutoData(QuoteRtdAutoPacket packet) {
        for (int i = 0, j = getChildCount(); i < j; i++) {
            packet.setPosition(i);
            if (packet.selectCode(codeInfos.get(i))) {
                LinearLayout topItem = (LinearLayout) getChildAt(i);
                final TextView priceView = (TextView) topItem.getChildAt(1);
                LinearLayout buyRange = (LinearLayout) topItem.getChildAt(2);
                final TextView valueView = (TextView) buyRange.getChildAt(0);
                final TextView percentView = (TextView) buyRange.getChildAt(1);
                final String lastPriceText = packet.getLastPriceText();
                String value = packet.getChangeText(
                        lastprices.get(i));
                String percent = packet.getChangePercentText(
                        lastprices.get(i));
                // View writes are posted to the UI thread. A non-negative change gets a plus sign
                // and one price colour, a negative change the other. The percent gets its plus
                // sign from its own sign.
                post(new Runnable() {

                    @Override
                    public void run() {
                        priceView.setText(lastPriceText);
                        String v = value;
                        String p = percent;
                        if (!v.startsWith("-")) {
                            v = "+" + value;
                            priceView.setTextColor(-1363127);
                        } else {
                            priceView.setTextColor(-16601499);
                        }
                        if (!p.startsWith("-")) {
                            p = "+" + percent;
                        }
                        valueView.setText(v);
                        percentView.setText(p);

                    }
                });

            }
        }
    }

    @Override
    public void receiveAuto(Realtime realTimeBean) {

    }

    /**
     * Returns the live list, not a copy.
     */
    @Override
    public CopyOnWriteArrayList<StockInfoNew> getCodeInfos() {
        return codeInfos;
    }

    public void unregisterPush() {
        AutoPushUtil.removeListener(this);
    }

    /**
     * Adds this view as a push listener; the push side learns which codes to send through
     * getCodeInfos.
     */
    public void registerPush() {
        requestData();
        AutoPushUtil.addListener(this);
    }
}
