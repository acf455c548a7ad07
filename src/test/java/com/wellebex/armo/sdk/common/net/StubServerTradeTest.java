/*
 * Drives the app's NetworkService and futures trade packets against a local trade server that is
 * started before each test and stopped after it. connect waits for authentication. call sends one
 * packet and blocks until the answer with the same event id arrives, while unsolicited pushes
 * collect in a separate queue. Helpers wrap the position, fund and bank queries, so the tests can
 * check how logins, orders, cancels and bank transfers change the account, including the error
 * numbers of refused requests.
 */
package com.wellebex.armo.sdk.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsAccountBalanceQuery;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsBankFutuTransBillPacket;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsEntrustCancelPacket;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsEntrustConfirmPacket;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsLoginPacket;
import com.wellebex.armo.sdk.common.config.NetworkAddr;
import com.wellebex.armo.sdk.common.event.EventFactory;
import com.wellebex.armo.sdk.interfaces.business.IBizPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.armo.sdk.interfaces.net.NetworkListener;
import com.wellebex.stub.server.StubServers;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's own network service and packets against the stand-in trade server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StubServerTradeTest {

    private StubServers server;
    private NetworkService service;
    /**
     * Holds up to 10 pushed events; add throws once the queue is full.
     */
    private final BlockingQueue<INetworkEvent> pushes = new ArrayBlockingQueue<INetworkEvent>(10);

    @Before
    public void connect() throws Exception {
        // Started in @Before, so each test gets a new server.
        server = StubServers.start(0, 0, 7L);
        service = new NetworkService();
        service.setConnType(1);
        // The address uses whatever trade port the running server reports.
        service.addAddr(new NetworkAddr("127.0.0.1:" + server.tradePort() + ":stub"));
        // Fill notices are read from this queue, so pushed events are expected to arrive through
        // this listener.
        service.setListener111(new NetworkListener() {
            @Override
            public void onReceive(INetworkEvent event) {
                pushes.add(event);
            }
        });
        service.connect();
        // Polls up to 100 times at 50 ms, about 5 seconds, before asserting that the session is
        // up.
        for (int i = 0; i < 100 && !service.isConnected(); i++) {
            Thread.sleep(50);
        }
        assertTrue("authenticated", service.isConnected());
    }

    @After
    public void close() {
        service.disconnect();
        server.stop();
    }

    private INetworkEvent call(IBizPacket packet) throws InterruptedException {
        // A new one-slot queue for each call keeps the answers of different calls apart.
        final BlockingQueue<INetworkEvent> answers = new ArrayBlockingQueue<INetworkEvent>(1);
        INetworkEvent event = EventFactory.createEvent();
        event.setPacket(packet);
        service.sendWithListener(event, new NetworkListener() {
            @Override
            public void onReceive(INetworkEvent answer) {
                answers.add(answer);
            }
        });
        // Waits at most 5 seconds. A null answer fails the test with the packet's function id in
        // the message.
        INetworkEvent answer = answers.poll(5, TimeUnit.SECONDS);
        assertNotNull("answer to " + packet.getFunctionId(), answer);
        // Matching event ids show that the answer belongs to this request. Pushes carry id 0, as
        // the order test checks.
        assertEquals(event.getEventId(), answer.getEventId());
        return answer;
    }

    /**
     * Returns real_amount from the first position row for the contract on the given side, or 0
     * when no row matches. bs "1" matches the buy label, and any other value matches the sell
     * label.
     */
    private int lots(String code, String bs) throws InterruptedException {
        TradeQuery positions = new TradeQuery(call(new TradeQuery(111, 1503)).getMessageBody());
        while (positions.moveToNext()) {
            // the futures positions answer names the side as the positions list shows it
            if (code.equals(positions.getString("contract_code"))
                    && ("1".equals(bs) ? "买入" : "卖出").equals(positions.getString("entrust_bs"))) {
                return Integer.parseInt(positions.getString("real_amount"));
            }
        }
        return 0;
    }

    /**
     * Builds a futures order with the futures direction fixed to "1". Price and lots are passed as
     * text, as the packet takes them.
     */
    private FutsEntrustConfirmPacket order(String code, String bs, String price, String lots) {
        FutsEntrustConfirmPacket order = new FutsEntrustConfirmPacket();
        order.setContractCode(code);
        order.setEntrustBs(bs);
        order.setFuturesDirection("1");
        order.setFutuEntrustPrice(price);
        order.setEntrustAmount(lots);
        return order;
    }

    private void login() throws InterruptedException {
        FutsLoginPacket login = new FutsLoginPacket();
        login.setAccountContent("80001234");
        login.setPassword("123456");
        // Fails the test unless the server accepts the login.
        assertEquals(0, call(login).getReturnCode());
    }

    private FutsBankFutuTransBillPacket transfer(String direction, String amount, String bankPassword) {
        FutsBankFutuTransBillPacket transfer = new FutsBankFutuTransBillPacket();
        transfer.setBankNo("1");
        transfer.setTransferDirection(direction);
        transfer.setOccurBalance(amount);
        transfer.setBankPassword(bankPassword);
        return transfer;
    }

    /**
     * The bank balance is the occur_balance field of the balance query for bank 1.
     */
    private double bank() throws InterruptedException {
        FutsAccountBalanceQuery balance = new FutsAccountBalanceQuery();
        balance.setBankNo("1");
        return Double.parseDouble(new TablePacket(call(balance).getMessageBody()).getString("occur_balance"));
    }

    /**
     * Parses one named column of the fund query answer as a number.
     */
    private double fund(String column) throws InterruptedException {
        return Double.parseDouble(new TablePacket(call(new TradeQuery(111, 1508)).getMessageBody()).getString(column));
    }

    @Test
    public void bankTransfersMoveMoneyBetweenBankAndAccount() throws Exception {
        login();
        // Both balances are read after login, so the later checks are relative to the server's
        // starting values.
        double bank = bank(), enable = fund("enable_balance");
        // Direction "1" moves 1000 from the bank to the account: bank drops by 1000 and
        // enable_balance rises by 1000.
        assertEquals(0, call(transfer("1", "1000", "888888")).getReturnCode());
        assertEquals(bank - 1000, bank(), 0.001);
        assertEquals(enable + 1000, fund("enable_balance"), 0.001);
        // The next two transfers are refused, one for a wrong bank password and one for an amount
        // too large. The bank - 600 check below shows that neither moved money.
        assertEquals("-73", call(transfer("1", "1000", "000000")).getErrorNo());
        assertEquals("-76", call(transfer("2", "99999999", "")).getErrorNo());
        // Direction "2" sends 400 back to the bank. After 1000 out and 400 in, the bank is 600
        // lower.
        assertEquals(0, call(transfer("2", "400", "")).getReturnCode());
        assertEquals(bank - 600, bank(), 0.001);
        assertEquals(400, fund("out_balance"), 0.001);
    }

    @Test
    public void loginOrderFillAndCancelChangeTheAccount() throws Exception {
        FutsLoginPacket badLogin = new FutsLoginPacket();
        badLogin.setAccountContent("80001234");
        badLogin.setPassword("000000");
        // A wrong password is refused with -63 before any successful login.
        INetworkEvent refused = call(badLogin);
        assertTrue(refused.getReturnCode() != 0);
        assertEquals("-63", refused.getErrorNo());

        FutsLoginPacket login = new FutsLoginPacket();
        login.setAccountContent("80001234");
        login.setPassword("123456");
        // The login answer carries back the fund account that was sent.
        assertEquals("80001234", new FutsLoginPacket(call(login).getMessageBody()).getFundAccount());

        TablePacket contracts = new TablePacket(call(new TradeQuery(111, 1510)).getMessageBody());
        assertTrue(contracts.getRowCount() >= 5);
        // The position starts at 5 long lots of m2505, so a 2-lot fill gives 7.
        assertEquals(5, lots("m2505", "1"));

        // A buy at the upper limit is marketable: it fills, the position grows and a 111 notice is pushed.
        FutsEntrustConfirmPacket filled = new FutsEntrustConfirmPacket(call(order("m2505", "1", "3200", "2")).getMessageBody());
        assertTrue(filled.getEntrustNo().length() > 0);
        assertEquals(7, lots("m2505", "1"));
        INetworkEvent notice = pushes.poll(5, TimeUnit.SECONDS);
        assertNotNull("fill notice", notice);
        // The push carries event id 0, unlike the answers to sent requests, and reports the 2
        // filled lots.
        assertEquals(0, notice.getEventId());
        assertEquals("2", new TablePacket(notice.getMessageBody()).getString("business_amount"));

        // A buy at the lower limit works until cancelled; a second cancel is refused.
        String working = new FutsEntrustConfirmPacket(call(order("m2505", "1", "2700", "1")).getMessageBody()).getEntrustNo();
        FutsEntrustCancelPacket cancel = new FutsEntrustCancelPacket();
        cancel.setEntrustNo(working);
        // The first cancel succeeds; resending the same entrust number is refused with -57.
        // Positions stay at 7 because this order never filled.
        assertEquals(0, call(cancel).getReturnCode());
        INetworkEvent again = call(cancel);
        assertEquals("-57", again.getErrorNo());
        assertEquals(7, lots("m2505", "1"));

        // Too many lots for the money is refused with the error fields the screens read.
        INetworkEvent tooBig = call(order("cu2505", "1", "80000", "500"));
        // The error number is read from the answer's body table, not through getErrorNo.
        assertEquals("-56", new TablePacket(tooBig.getMessageBody()).getString("error_no"));
        // The server's faults list must stay empty for the whole test.
        assertTrue(server.faults().isEmpty());
    }
}
