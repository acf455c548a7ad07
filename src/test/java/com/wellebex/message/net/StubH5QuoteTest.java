/*
 * Connects a real H5 session over a local socket to StubServers and walks the quote protocol. It
 * waits for template sync on initiate, logs in once with a failing and once with a succeeding
 * password, then sends market list, code list, snapshot, trend, K-line, search and tick requests.
 * Session events flow into a queue that waitFor drains, and call() resends a request until an
 * answer arrives. The assertions tie trend, K-line and tick data to the snapshot's last price, and
 * the server must end with no faults.
 */
package com.wellebex.message.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.wellebex.message.HsCommMessage;
import com.wellebex.message.HsCommRecord;
import com.wellebex.message.fields.HsCommSequenceItem;
import com.wellebex.message.interfaces.IH5Session;
import com.wellebex.message.interfaces.INetworkResponse;
import com.wellebex.message.interfaces.IOnSessionEvent;
import com.wellebex.stub.server.StubServers;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's H5 session against the stand-in "53" quote server: templates, log-in, lists, trend and K-lines. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StubH5QuoteTest {

    private StubServers server;
    private IH5Session session;
    /**
     * add() throws IllegalStateException once 20 unread events pile up.
     */
    private final BlockingQueue<SessionEvents> events = new ArrayBlockingQueue<SessionEvents>(20);

    @Before
    public void connect() throws Exception {
        // Port arguments of 0 let the server pick its ports, and the H5 port is read back from
        // h5Port() for the session address.
        server = StubServers.start(0, 0, 0, 11L, 600000);
        H5Application.getInstance().setContext(RuntimeEnvironment.getApplication());
        session = HsSessionManager.getOrCreate("stub53-" + System.nanoTime());
        ((SessionSettings) session.getSettings()).setAddress(new NetworkAddr("127.0.0.1", server.h5Port()));
        session.initiate(new IOnSessionEvent() {
            @Override
            public void onAlarmed(SessionEvents event, String info, IH5Session s) {
                events.add(event);
            }
        });
        // Requests are sent only after template sync has been reported.
        assertTrue(waitFor(SessionEvents.TEMPLATE_SYNC_SUCCESS));
    }

    @After
    public void close() {
        session.reset();
        server.stop();
    }

    private boolean waitFor(SessionEvents wanted) throws InterruptedException {
        SessionEvents e;
        // Events other than the wanted one are consumed and dropped. The wait returns false only
        // after 3 seconds pass with no event at all, so the total wait can exceed 3 seconds while
        // other events keep coming.
        while ((e = events.poll(3, TimeUnit.SECONDS)) != null) {
            if (e == wanted) {
                return true;
            }
        }
        return false;
    }

    /**
     * HsH5SessionBase.sendMessageWithTimeout queues a request only after writing it, so an answer that
     * arrives first finds no pending request and is dropped; a request is therefore sent up to three times.
     */
    private HsCommMessage call(HsCommMessage request) throws InterruptedException {
        // Each call gets a fresh queue, so a late answer to an earlier attempt still lands here
        // and ends the loop; the capacity of 3 matches the attempt count.
        final BlockingQueue<HsCommMessage> answers = new ArrayBlockingQueue<HsCommMessage>(3);
        HsCommMessage answer = null;
        for (int attempt = 0; attempt < 3 && answer == null; attempt++) {
            session.sendMessage(request, new INetworkResponse() {
                @Override
                public void onResponse(IH5Session.MessageErrors code, HsCommMessage response) {
                    answers.add(response);
                }
            });
            answer = answers.poll(3, TimeUnit.SECONDS);
        }
        // After three 3-second waits without an answer, the test fails here.
        assertNotNull("answer to " + request.getFunctionId(), answer);
        return answer;
    }

    private boolean login(String user, String password, SessionEvents expected) throws InterruptedException {
        // Each attempt sends a new login and waits for the expected event; waitFor consumes any
        // other event, including the opposite result.
        for (int attempt = 0; attempt < 3; attempt++) {
            session.login(user, password, null);
            if (waitFor(expected)) {
                return true;
            }
        }
        return false;
    }

    private HsCommMessage codes(int function, String code, String type) {
        HsCommMessage m = session.newMessage(function, 0, 0);
        // Request parameters go out as one record of sequence 20030: the code in field 48, the
        // type in field 167.
        HsCommRecord r = m.getBody().getOrCreateSequence(20030).addRecord();
        r.setString(48, code);
        r.setString(167, type);
        return m;
    }

    @Test
    public void logsInAndReadsQuotesComputedFromTheMarket() throws Exception {
        // The wrong password must produce LOGIN_FAILED before the right one is tried.
        assertTrue(login("quote53", "000000", SessionEvents.LOGIN_FAILED));
        assertTrue(login("quote53", "123456", SessionEvents.LOGIN_SUCCESS));

        HsCommSequenceItem markets = (HsCommSequenceItem) call(session.newMessage(2001, 0, 0)).getBody().getItem(20060);
        assertTrue(markets.getRecordCount() >= 5);
        // The first market record's field 20061 is expected to be 1000.
        assertEquals(1000, markets.getRecord(0).getLong(20061));

        HsCommMessage list = codes(2006, "", "XSGE");
        // With 20059 set to 10, the XSGE list is expected to hold three records, the third named
        // as asserted.
        list.getBody().setInt32(20059, 10);
        HsCommSequenceItem shfe = (HsCommSequenceItem) call(list).getBody().getItem(20070);
        assertEquals(3, shfe.getRecordCount());
        assertEquals("螺纹钢2505", shfe.getRecord(2).getString(55));

        HsCommRecord rb = ((HsCommSequenceItem) call(codes(2002, "rb2505", "16897")).getBody().getItem(20030)).getRecord(0);
        long last = rb.getLong(44);
        // The snapshot's last price (field 44) must lie between fields 20103 and 20102.
        assertTrue(last >= rb.getLong(20103) && last <= rb.getLong(20102));

        HsCommRecord trend = call(codes(2007, "rb2505", "16897")).getBody();
        HsCommSequenceItem points = (HsCommSequenceItem) trend.getItem(20043);
        assertEquals(3520000, trend.getLong(140));
        // The trend's last point carries the snapshot's price, so both come from one market state.
        assertEquals(last, points.getRecord(points.getRecordCount() - 1).getLong(44));

        HsCommMessage kline = codes(2008, "rb2505", "16897");
        kline.getBody().setInt32(20051, 6);
        // With 20051 and 20052 set, 20 bars are expected, and field 44 of the last bar must equal
        // the snapshot price.
        kline.getBody().setInt32(20052, 20);
        HsCommSequenceItem bars = (HsCommSequenceItem) call(kline).getBody().getItem(20050);
        assertEquals(20, bars.getRecordCount());
        assertEquals(last, bars.getRecord(19).getLong(44));

        HsCommMessage search = session.newMessage(2005, 0, 0);
        search.getBody().setString(20055, "rb");
        // Searching for rb must return rb2505 as the first code.
        assertEquals("rb2505", ((HsCommSequenceItem) call(search).getBody().getItem(20030)).getRecord(0).getString(48));

        HsCommMessage ticks = codes(2009, "rb2505", "16897");
        ticks.getBody().setInt32(20059, 10);
        HsCommSequenceItem deals = (HsCommSequenceItem) call(ticks).getBody().getItem(106);
        assertEquals(10, deals.getRecordCount());
        assertEquals(last, deals.getRecord(9).getLong(44));
        // server.faults() must be empty after the whole sequence.
        assertTrue(server.faults().isEmpty());
    }
}
