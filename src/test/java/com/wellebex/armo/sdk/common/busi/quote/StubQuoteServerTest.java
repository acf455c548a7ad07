/*
 * Runs the quote packets over a NetworkService connected to a local quote server that StubServers
 * starts for each test, under Robolectric. Setup waits for the connection, and teardown
 * disconnects and stops the server. Each request goes through call(), which sends one event, waits
 * for its answer and returns the answer's body for the packet constructors to parse. The tests
 * check that real-time, tick and day-bar prices agree, and that the K-line indicators match values
 * recomputed from the bars.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.kline.StockCompDayDataEx;
import com.wellebex.armo.sdk.common.busi.quote.factory.QuoteReponsePacketFactory;
import com.wellebex.armo.sdk.common.config.NetworkAddr;
import com.wellebex.armo.sdk.common.event.EventFactory;
import com.wellebex.armo.sdk.common.net.NetworkService;
import com.wellebex.armo.sdk.interfaces.business.IBizPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.armo.sdk.interfaces.net.NetworkListener;
import com.wellebex.stub.server.StubServers;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's quote packets over its network service against the stand-in quote server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StubQuoteServerTest {

    private static final CodeInfo RB = new CodeInfo("rb2505", 0x4201);

    /** A request for rb2505's last 30 day bars. */
    private static QuoteKlinePacket rbDayKline() {
        QuoteKlinePacket kline = new QuoteKlinePacket();
        kline.setCode(RB);
        kline.setPeriod(QuoteKlinePacket.PERIOD_DAY);
        kline.setRequestNum(30);
        return kline;
    }
    private StubServers server;
    private NetworkService service;

    @Before
    public void connect() throws Exception {
        server = StubServers.start(0, 0, -1, 5L, 600000);
        service = new NetworkService();
        service.setConnType(1);
        // The address string is host, port and a name joined by colons, with the port taken from
        // the running server.
        service.addAddr(new NetworkAddr("127.0.0.1:" + server.quotePort() + ":stub"));
        service.connect();
        // The wait is at most 100 polls of 50 ms, about 5 s, before the connection is asserted.
        for (int i = 0; i < 100 && !service.isConnected(); i++) {
            Thread.sleep(50);
        }
        assertTrue(service.isConnected());
    }

    @After
    public void close() {
        service.disconnect();
        server.stop();
    }

    private byte[] call(IBizPacket packet) throws InterruptedException {
        // The capacity of one fits the single answer each request expects. add throws if a second
        // answer arrives while the first is still queued.
        final BlockingQueue<INetworkEvent> answers = new ArrayBlockingQueue<INetworkEvent>(1);
        INetworkEvent event = EventFactory.createEvent();
        event.setPacket(packet);
        service.sendWithListener(event, new NetworkListener() {
            @Override
            public void onReceive(INetworkEvent answer) {
                answers.add(answer);
            }
        });
        // poll returns null after 5 s with no answer, and the next assertion turns that into a
        // test failure.
        INetworkEvent answer = answers.poll(5, TimeUnit.SECONDS);
        assertNotNull(answer);
        assertEquals(0, answer.getReturnCode());
        return answer.getMessageBody();
    }

    @Test
    public void realtimeTicksTrendAndKlineComeFromOnePricePath() throws Exception {
        // Parsing the init answer fills the instance that getInstance returns. The price unit of
        // 1000 for type 0x4201 is what the later checks scale by.
        new QuoteSimpleInitPacket(call(new QuoteSimpleInitPacket()));
        assertEquals(1000, QuoteSimpleInitPacket.getInstance().getSecuType(0x4201).priceUnit);

        QuoteComboPacket combo = new QuoteComboPacket();
        QuoteRealTimePacket realtime = new QuoteRealTimePacket();
        realtime.addRequest(RB);
        realtime.addRequest(new CodeInfo("600000", 0x1101));
        QuoteStockTickPacket ticks = new QuoteStockTickPacket();
        ticks.requestCode(RB);
        combo.addSubPacket(realtime);
        combo.addSubPacket(ticks);
        QuoteComboPacket answer = new QuoteComboPacket(call(combo));
        // Sub-answers keep the order the sub-packets were added: index 0 is the real-time answer
        // and index 1 is the ticks.
        QuoteRealTimePacket rt = (QuoteRealTimePacket) QuoteReponsePacketFactory.createPacket(answer.getPacket(0));
        assertEquals(2, rt.getCount());
        assertTrue(rt.selectCode(RB));
        float last = rt.getLastPrice();
        assertTrue(last >= rt.getLowPrice() && last <= rt.getHighPrice());
        QuoteStockTickPacket tk = (QuoteStockTickPacket) QuoteReponsePacketFactory.createPacket(answer.getPacket(1));
        // The last tick must carry the same price as the real-time last price.
        tk.setPosition(tk.getCount() - 1);
        assertEquals(last, tk.getPrice(), 0.001f);

        QuoteKlinePacket kline = rbDayKline();
        QuoteKlinePacket bars = new QuoteKlinePacket(call(kline));
        assertEquals(30, bars.getCount());
        // Bar 29 is the newest of the 30 requested, and its close must equal the same last price.
        assertEquals(last, bars.getCloseAt(29), 0.001f);
        assertTrue(server.faults().isEmpty());
    }

    @Test
    public void klineIndicatorsFollowTheirDefinitions() throws Exception {
        QuoteKlinePacket kline = rbDayKline();
        QuoteKlinePacket bars = new QuoteKlinePacket(call(kline));
        List<StockCompDayDataEx> day = bars.getDayList();
        // ATR (prices over 1000): a bar's true range reaches to the previous close
        for (int i = 1; i < day.size(); i++) {
            long pc = day.get(i - 1).getClose();
            assertEquals(Math.max(day.get(i).getHigh(), pc) - Math.min(day.get(i).getLow(), pc), bars.getAtr().getTr(i) * 1000, 1);
        }
        // BOLL(20, 2): the deviation is taken over the middle band's own 20 closes
        double mid = bars.getBoll().getMiddle(29), var = 0;
        // Bars 10 to 29 are the last 20 of the 30. The variance is divided by 20, not 19, and the
        // upper band is mid + 2σ.
        for (int i = 10; i < 30; i++) {
            var += Math.pow(day.get(i).getClose() - mid, 2);
        }
        assertEquals(mid + 2 * Math.sqrt(var / 20), bars.getBoll().getUpper(29), 1);
    }

    @Test
    public void klineIndicatorsFollowASecondDataSet() throws Exception {
        QuoteKlinePacket kline = rbDayKline();
        QuoteKlinePacket bars = new QuoteKlinePacket(call(kline));
        // The same request object is reused with only the code changed.
        kline.setCode(new CodeInfo("cu2505", 0x4201));
        byte[] copper = call(kline);
        // the same packet given the copper bars computes its BBI from them, as a new packet does
        assertTrue(bars.parse(copper));
        assertEquals(new QuoteKlinePacket(copper).getBbi().getBbi(29), bars.getBbi().getBbi(29), 0.01f);
    }
}
