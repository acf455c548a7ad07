/*
 * Shows the tick list of the activity's contract in a ChengjiaomingxiView, starting with the
 * latest 50 ticks. Paging in the view calls requestTicks. requestTicks gives the count to the
 * view, then asks the server for that many ticks. Each reply with function id 1539 is parsed and
 * handed to the view.
 */
package com.wellebex.winner.application.hsactivity.quote.tick;

import android.os.Bundle;
import android.os.Message;

import com.wellebex.armo.sdk.common.busi.quote.QuoteLimitTickPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.hsactivity.quote.base.activity.AbstractStockActivity;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.HsHandler;

/**
 * Ticks of a contract ("1-6-4"): the latest trades, a page at a time; paging asks for more of
 * them (QuoteLimitTickPacket, 1539).
 */
public class ChengjiaomingxiActivity extends AbstractStockActivity {

    /**
     * Ticks per page. The first request asks for this many, and each step back asks for this many
     * more.
     */
    private static final short PAGE_SIZE = 50;

    private ChengjiaomingxiView tickView;

    private final HsHandler handler = new HsHandler() {
        @Override
        public void hsHandleMessage(Message msg) {
            // Reads only network events with function id 1539 and drops every other message.
            if (msg.obj instanceof INetworkEvent && ((INetworkEvent) msg.obj).getFunctionId() == 1539) {
                tickView.setLimitTickData(new QuoteLimitTickPacket(((INetworkEvent) msg.obj).getMessageBody()), stock.getCodeInfo(), false);
            }
        }

        // Failed requests are ignored, and the list keeps what it already shows.
        @Override
        public void errorResult() {
        }
    };

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        super.onWellebexCreate(savedInstanceState);
        tickView = new ChengjiaomingxiView(this);
        tickView.setType((byte) 1); // the columns of the ticks list (as the detail's tick page sets them)
        tickView.setStock(stock);
        tickView.setOnPageMovedListener(new ChengjiaomingxiView.OnPageMovedListener() {
            @Override
            public void onPagePrevious(short loaded) {
                // Going back asks for 50 more ticks than the count given; for example, 50 becomes
                // a request for 100.
                requestTicks(loaded + PAGE_SIZE);
            }

            @Override
            public void onPageNext(short loaded) {
                // Going forward asks again for the count given.
                requestTicks(loaded);
            }
        });
        setContentView(tickView);
        requestTicks(PAGE_SIZE);
    }

    private void requestTicks(int count) {
        // The view gets the count before the request goes out.
        tickView.setCounts(count);
        RequestAPI.requestLimitTick(stock.getCodeInfo(), handler, count);
    }
}
