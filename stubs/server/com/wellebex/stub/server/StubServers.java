// Stand-in quote/trade server for tests and the start command: listeners on 127.0.0.1 and the shared market/account state.
package com.wellebex.stub.server;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Starts the stand-in quote (plain, type 1), trade and SSL trade (type 3) listeners. All speak the same wire format and
 * share one market and one set of accounts; a timer fills working orders as prices move and pushes
 * 111 notices; optionally an H5 ("53") quote listener shares the market. Usage:
 * {@code java com.wellebex.stub.server.StubServers <quotePort> <tradePort> [h5Port] [seed]}.
 */
public final class StubServers {

    final String host = "127.0.0.1";
    final Market market;
    final Accounts accounts;
    final Trade trade;
    final Macs macs;
    final Quote quote;
    final Info info;
    final Centre centre;
    final List<Session> sessions = new CopyOnWriteArrayList<Session>();
    final List<String> faults = new CopyOnWriteArrayList<String>();
    final AtomicInteger markSeq = new AtomicInteger();
    private final ServerSocket quoteSocket, tradeSocket, sslSocket;
    private H5Server h5;
    private volatile boolean running = true;

    private StubServers(int quotePort, int tradePort, long seed, int stepMillis) throws IOException {
        market = new Market(seed, stepMillis, 60);
        accounts = new Accounts(market);
        trade = new Trade(accounts);
        macs = new Macs(this);
        quote = new Quote(market);
        info = new Info(market);
        centre = new Centre(accounts);
        InetAddress local = InetAddress.getByName(host);
        quoteSocket = new ServerSocket(quotePort, 50, local);
        tradeSocket = new ServerSocket(tradePort, 50, local);
        accept(quoteSocket);
        accept(tradeSocket);
        sslSocket = Tls.listen(0, local);
        accept(sslSocket);
        Thread matcher = new Thread(new Runnable() {
            @Override
            public void run() {
                while (running) {
                    for (Session s : sessions) {
                        if (s.account != null) {
                            s.pushFills(accounts.match(s.account));
                        }
                        s.pushQuotes();
                    }
                    try {
                        Thread.sleep(market.stepMillis);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "stub-matcher");
        matcher.setDaemon(true);
        matcher.start();
    }

    /** Starts both listeners; port 0 picks a free port (see {@link #quotePort()}, {@link #tradePort()}). */
    public static StubServers start(int quotePort, int tradePort, long seed) throws IOException {
        return new StubServers(quotePort, tradePort, seed, 3000);
    }

    /** Also starts the H5 ("53") quote listener on h5Port (0 = a free port, see {@link #h5Port()}). */
    public static StubServers start(int quotePort, int tradePort, int h5Port, long seed) throws IOException {
        return start(quotePort, tradePort, h5Port, seed, 3000);
    }

    /** As above with the market clock's step (one tick per stepMillis; a long step keeps prices still during a test). */
    public static StubServers start(int quotePort, int tradePort, int h5Port, long seed, int stepMillis) throws IOException {
        StubServers s = new StubServers(quotePort, tradePort, seed, stepMillis);
        if (h5Port >= 0) {
            s.h5 = new H5Server(s, h5Port);
        }
        return s;
    }

    public int h5Port() {
        return h5 == null ? -1 : h5.port();
    }

    public int quotePort() {
        return quoteSocket.getLocalPort();
    }

    public int tradePort() {
        return tradeSocket.getLocalPort();
    }

    /** An account's balance at one of its banks, in yuan (tests read the state after a transfer). */
    public double bankBalance(String fundAccount, String bankNo) {
        return accounts.byAccount.get(fundAccount).bankBalance.get(bankNo)[0] / (double) Market.UNIT;
    }

    /** Money an account's transfers moved in from its banks less what they moved out, in yuan. */
    public double transferred(String fundAccount) {
        Accounts.Account a = accounts.byAccount.get(fundAccount);
        return (a.deposits - a.withdrawals) / (double) Market.UNIT;
    }

    /** Lots an account holds of a contract on one side ("1" long, "2" short), 0 if none (tests read the state after a trade). */
    public int held(String fundAccount, String code, String bs) {
        Accounts.Position p = accounts.position(accounts.byAccount.get(fundAccount), code, bs);
        return p == null ? 0 : p.amount;
    }

    /** The average open price of an account's position on one side, in yuan. */
    public double averagePrice(String fundAccount, String code, String bs) {
        Accounts.Position p = accounts.position(accounts.byAccount.get(fundAccount), code, bs);
        return p.cost / p.amount / (double) Market.UNIT;
    }

    /** The floating profit of an account's position on one side at the market's last price, in yuan (its row's hold_profit). */
    public double holdProfit(String fundAccount, String code, String bs) {
        Accounts.Position p = accounts.position(accounts.byAccount.get(fundAccount), code, bs);
        Market.Instrument in = market.get(code);
        return ((long) in.last() - p.cost / p.amount) * p.amount * in.multiplier * ("1".equals(bs) ? 1 : -1) / (double) Market.UNIT;
    }

    /** An account's floating profit on its futures positions at the market's last prices, in yuan. */
    public double floatProfit(String fundAccount) {
        return accounts.floatProfit(accounts.byAccount.get(fundAccount)) / (double) Market.UNIT;
    }

    /** An account's orders of today as "entrust no:status:price:lots" (status as in Trade.STATUS, "8" filled, "6" cancelled). */
    public List<String> orders(String fundAccount) {
        List<String> list = new ArrayList<String>();
        for (Accounts.Order o : accounts.byAccount.get(fundAccount).orders) {
            if (o.date.equals(Market.today())) {
                list.add(o.no + ":" + o.status + ":" + Accounts.money(o.price) + ":" + o.amount);
            }
        }
        return list;
    }

    /** An account's risk level at the counter and the date its assessment is valid up to, "level:yyyyMMdd". */
    public String riskLevel(String fundAccount) {
        Accounts.Account a = accounts.byAccount.get(fundAccount);
        return a.riskLevel + ":" + a.riskEnd;
    }

    /** The account-opening bookings the counter took, "name:ID number:mobile:purpose" each. */
    public List<String> bookings() {
        List<String> list = new ArrayList<String>();
        for (String[] b : trade.bookings) {
            list.add(String.join(":", b));
        }
        return list;
    }

    /** Publishes a release in the 300 parameters (c_update_sug_ver, c_update_url, c_update_str) under a new parameter version. */
    public void publishRelease(String[] versionUrlDescription) {
        synchronized (macs) {
            String v = String.valueOf(++macs.paramVersion);
            macs.params.put("c_update_sug_ver", new String[] {versionUrlDescription[0], v});
            macs.params.put("c_update_url", new String[] {versionUrlDescription[1], v});
            macs.params.put("c_update_str", new String[] {versionUrlDescription[2], v});
        }
    }

    /** The SSL trade listener (a free port) that the 1008 balance answer hands out for trade. */
    public int sslPort() {
        return sslSocket.getLocalPort();
    }

    /** Client faults seen so far (bad frames, unparsable bodies, wrong packet types). */
    public List<String> faults() {
        return faults;
    }

    void fault(String message) {
        faults.add(message);
        System.err.println("[stub-server] client fault: " + message);
    }

    private void accept(final ServerSocket listener) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                while (running) {
                    try {
                        Socket s = listener.accept();
                        Session session = new Session(StubServers.this, s);
                        sessions.add(session);
                        Thread reader = new Thread(session, "stub-session-" + s.getPort());
                        reader.setDaemon(true);
                        reader.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "stub-accept-" + listener.getLocalPort());
        t.setDaemon(true);
        t.start();
    }

    public void stop() {
        running = false;
        if (h5 != null) {
            h5.stop();
        }
        try {
            quoteSocket.close();
            tradeSocket.close();
            sslSocket.close();
        } catch (IOException e) {
            // closing anyway
        }
        for (Session s : sessions) {
            s.close();
        }
    }

    public static void main(String[] args) throws Exception {
        int quotePort = args.length > 0 ? Integer.parseInt(args[0]) : 17002;
        int tradePort = args.length > 1 ? Integer.parseInt(args[1]) : 17004;
        int h5Port = args.length > 2 ? Integer.parseInt(args[2]) : 17053;
        long seed = args.length > 3 ? Long.parseLong(args[3]) : 20260101L;
        StubServers s = start(quotePort, tradePort, h5Port, seed);
        System.out.println("stand-in quote server on " + s.host + ":" + s.quotePort() + ", trade server on " + s.host + ":" + s.tradePort()
                + ", H5 quote server on " + s.host + ":" + s.h5Port() + ", SSL trade server on " + s.host + ":" + s.sslPort());
        Thread.currentThread().join();
    }
}
