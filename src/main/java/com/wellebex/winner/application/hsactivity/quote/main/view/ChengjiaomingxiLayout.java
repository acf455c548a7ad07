/*
 * Shows tick-by-tick trade details in a ListView inflated from mingxi_layout_view and backed by a
 * MingxiAdapter. updateTickData installs a fresh adapter built from a tick packet and marks the
 * view ready. After that, setAutoData applies matching real-time packets to the same adapter. Both
 * updates are posted to the view's thread, and list item clicks are forwarded as MSG_ITEM_CLICK to
 * the Handler set through setMsgHandler.
 */
package com.wellebex.winner.application.hsactivity.quote.main.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.wellebex.armo.sdk.common.busi.quote.QuoteLimitTickPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.winner.R;
import com.wellebex.winner.model.Stock;

public class ChengjiaomingxiLayout extends LinearLayout {

    /**
     * Message code sent for any row click; the row's position and id are not included.
     */
    public static final int MSG_ITEM_CLICK = 798;

    /**
     * Stays false until the first tick snapshot has been set on the list. Real-time packets that
     * arrive earlier are dropped, including any that arrive before the posted runnable runs.
     */
    boolean dataReady = false;
    Handler msgHandler;
    ListView listView;

    private Stock stock;

    public ChengjiaomingxiLayout(Context context) {
        super(context);

        init();
    }

    public ChengjiaomingxiLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        init();
    }

    private void init() {
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(false);

        View view = inflate(getContext(), R.layout.mingxi_layout_view, this);
        listView = (ListView) view.findViewById(R.id.listview);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (msgHandler != null) {
                    Message msg = new Message();
                    msg.what = MSG_ITEM_CLICK;
                    msgHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * The stock passed here only goes to the adapter; the field checked by setAutoData must be set
     * separately with setStock.
     */
    public void updateTickData(final QuoteLimitTickPacket packet, final Stock stock) {
        post(new Runnable() {
            @Override
            public void run() {
                // Each snapshot replaces the adapter instead of updating the old one, which
                // discards any real-time changes applied to it.
                MingxiAdapter adapter = new MingxiAdapter(getContext());
                adapter.setTickData(packet, stock);
                listView.setAdapter(adapter);

                dataReady = true;
            }
        });
    }

    public void setStock(Stock stock) {
        this.stock = stock;
    }

    public void setAutoData(QuoteRealTimePacket packet) {
        if (!dataReady) return;

        // setStock must be called first, because the stock's code info selects this packet's
        // record; packets for other codes are ignored.
        if (packet.selectCode(stock.getCodeInfo())){
            stock.setAnyPersent(null);
            stock.setNewPrice(packet.getLastPrice());
            updateRealTimeData(packet);
        }
    }

    private void updateRealTimeData(final QuoteRealTimePacket packet) {
        post(new Runnable() {
            @Override
            public void run() {
                MingxiAdapter adapter = (MingxiAdapter) listView.getAdapter();
                if (adapter == null) {
                    adapter = new MingxiAdapter(getContext());
                }
                adapter.updateByRealTimePacket(packet);
                // Tells the list that the adapter's rows changed, so it redraws them with the
                // updated data.
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void setMsgHandler(Handler msgHandler) {
        this.msgHandler = msgHandler;
    }

}
