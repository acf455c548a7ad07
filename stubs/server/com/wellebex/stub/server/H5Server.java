// Stand-in quote/trade server for tests and the start command: the H5 ("53") quote server that search.H5DataCenter talks to.
package com.wellebex.stub.server;

import com.wellebex.stub.server.H5Codec.Rec;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the market to H5 sessions: template synchronisation (signal 'S'), log-in (function 3,
 * code 1001), heartbeats (1003), market list 2001, snapshots 2002, subscriptions 2003/2004 with
 * pushes on channel 4, search 2005, sorted lists 2006, trend 2007, K-lines 2008 and ticks 2009.
 */
final class H5Server {

    static final int PUSH_CHANNEL = 4;
    private final StubServers server;
    private final Market market;
    private final ServerSocket socket;
    private final byte[] templates = H5Codec.templateXml().getBytes(StandardCharsets.UTF_8);
    /** Registered quote users; an empty account logs in as a guest. */
    final Map<String, String> users = new LinkedHashMap<String, String>();

    H5Server(StubServers server, int port) throws IOException {
        this.server = server;
        this.market = server.market;
        users.put("quote53", "123456");
        socket = new ServerSocket(port, 50, InetAddress.getByName(server.host));
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!socket.isClosed()) {
                    try {
                        final Socket s = socket.accept();
                        Thread reader = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(s);
                            }
                        }, "stub-h5-" + s.getPort());
                        reader.setDaemon(true);
                        reader.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "stub-h5-accept");
        t.setDaemon(true);
        t.start();
    }

    int port() {
        return socket.getLocalPort();
    }

    void stop() {
        try {
            socket.close();
        } catch (IOException e) {
            // closing anyway
        }
    }

    /** One connection: its log-in state and subscribed contracts. */
    private final class Conn {
        final Socket s;
        OutputStream out;
        boolean loggedIn;
        final Set<Market.Instrument> subscribed = new CopyOnWriteArraySet<Market.Instrument>();

        Conn(Socket s) {
            this.s = s;
        }

        void send(byte type, int seq, byte[] payload) throws IOException {
            synchronized (this) {
                out.write(H5Codec.frame(type, seq, payload));
                out.flush();
            }
        }
    }

    private void serve(Socket s) {
        final Conn c = new Conn(s);
        Thread pusher = null;
        try {
            c.out = s.getOutputStream();
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            pusher = new Thread(new Runnable() {
                @Override
                public void run() {
                    push(c);
                }
            }, "stub-h5-push");
            pusher.setDaemon(true);
            pusher.start();
            byte[] head = new byte[12];
            while (true) {
                try {
                    in.readFully(head);
                } catch (IOException eof) {
                    return;
                }
                int length = (head[8] & 0xFF) | (head[9] & 0xFF) << 8 | (head[10] & 0xFF) << 16;
                if ((byte) (head[8] ^ head[9] ^ head[10]) != head[11]) {
                    throw new IOException("H5 frame length checksum mismatch");
                }
                int seq = (head[4] & 0xFF) | (head[5] & 0xFF) << 8 | (head[6] & 0xFF) << 16 | (head[7] & 0xFF) << 24;
                byte[] payload = new byte[length];
                in.readFully(payload);
                if (head[0] == 'S') {
                    String text = new String(payload, StandardCharsets.UTF_8);
                    if (!text.startsWith("template_crc_")) {
                        server.fault("H5 signal without template crc: " + text);
                    }
                    c.send((byte) 'S', seq, templates);
                } else if (head[0] == 'M') {
                    message(c, seq, payload);
                } else {
                    throw new IOException("H5 frame of unknown type " + head[0]);
                }
            }
        } catch (IOException e) {
            if (!socket.isClosed()) {
                server.fault("H5 connection: " + e.getMessage());
            }
        } finally {
            if (pusher != null) {
                pusher.interrupt();
            }
            try {
                s.close();
            } catch (IOException e) {
                // gone
            }
        }
    }

    private void message(Conn c, int frameSeq, byte[] payload) throws IOException {
        int[] pos = {0};
        Rec header = H5Codec.decode(payload, pos, H5Codec.HEADER);
        Rec body = pos[0] < payload.length ? H5Codec.decode(payload, pos, H5Codec.BODY) : new Rec();
        int function = (int) header.num(1), code = (int) header.num(5);
        Rec answer = new Rec();
        if (function == 3) {
            if (code == 1001) {
                String account = body.str(553), password = body.str(554);
                if (!account.isEmpty() && !password.equals(users.get(account))) {
                    answer.set(20016, -1L).set(20017, "行情账号或密码错误");
                } else {
                    c.loggedIn = true;
                    answer.set(20018, "user=" + (account.isEmpty() ? "guest" : account));
                }
            } else if (code == 1007) {
                answer.set(20018, body.str(20018));
            }
        } else if (!c.loggedIn && function != 1003) {
            answer.set(20016, -2L).set(20017, "请先登录行情服务");
        } else {
            try {
                business(c, function, body, answer);
            } catch (RuntimeException e) {
                server.fault("H5 function " + function + ": " + e);
                answer.set(20016, -3L).set(20017, "请求无法处理: " + e.getMessage());
            }
        }
        Rec h = new Rec().set(1, (long) function).set(5, (long) code).set(3, header.num(3));
        if (header.containsKey(7)) {
            h.set(7, header.get(7));
        }
        c.send((byte) 'M', frameSeq, H5Codec.concat(H5Codec.encode(h, H5Codec.HEADER), H5Codec.encode(answer, H5Codec.BODY)));
    }

    private void business(Conn c, int function, Rec body, Rec answer) {
        switch (function) {
            case 1003:
                return;
            case 2001: {
                List<Rec> types = new ArrayList<Rec>();
                Set<Integer> seen = new HashSet<Integer>();
                for (Market.Instrument m : market.all()) {
                    if (seen.add(m.codeType)) {
                        types.add(new Rec().set(167, String.valueOf(m.codeType)).set(55, Quote.exchangeName(m.codeType & 0xFF00))
                                .set(20061, (long) Market.UNIT).set(20062, (long) decimals(m))
                                .set(20063, sessionText(m)));
                    }
                }
                answer.set(20060, types);
                return;
            }
            case 2002:
            case 2003:
            case 2004: {
                List<Rec> out = new ArrayList<Rec>();
                for (Rec r : body.seq(20030)) {
                    Market.Instrument m = find(r.str(48), r.str(167));
                    if (m == null) {
                        continue;
                    }
                    if (function == 2003) {
                        c.subscribed.add(m);
                    } else if (function == 2004) {
                        c.subscribed.remove(m);
                    }
                    out.add(snapshot(m).set(48, r.str(48))); // the code as the request spells it (trade pages ask "M2505")
                }
                if (function != 2004) {
                    answer.set(20030, out);
                }
                return;
            }
            case 2005: {
                String key = body.str(20055).trim();
                List<Rec> out = new ArrayList<Rec>();
                for (Market.Instrument m : market.all()) {
                    if (!key.isEmpty() && (m.code.toUpperCase().startsWith(key.toUpperCase()) || m.name.contains(key)
                            || m.initials.startsWith(key.toLowerCase()))) {
                        out.add(new Rec().set(48, m.code).set(55, m.name).set(167, typeCode(m)));
                    }
                }
                answer.set(20030, out);
                return;
            }
            case 2006: {
                List<Market.Instrument> list = new ArrayList<Market.Instrument>();
                for (Rec r : body.seq(20030)) {
                    // a market list names its market (exchange) in the code field, as the quote menu gives it
                    boolean byMarket = r.str(167).isEmpty() && market.get(r.str(48)) == null;
                    for (Market.Instrument m : market.all()) {
                        if (matches(m, byMarket ? "" : r.str(48), byMarket ? r.str(48) : r.str(167)) && !list.contains(m)) {
                            list.add(m);
                        }
                    }
                }
                final int sort = (int) body.num(20080);
                Comparator<Market.Instrument> order = sort == -1
                        ? Comparator.comparingDouble(m -> (m.last() - m.basePrice) / (double) m.basePrice)
                        : sort == 0 ? Comparator.comparing(m -> m.code) : Comparator.comparingDouble(m -> (double) m.volume());
                list.sort(body.num(20081) == 1 ? order.reversed() : order);
                int start = (int) Math.min(body.num(20058), list.size());
                int count = body.num(20059) <= 0 ? list.size() : (int) body.num(20059);
                List<Rec> out = new ArrayList<Rec>();
                for (Market.Instrument m : list.subList(start, Math.min(list.size(), start + count))) {
                    out.add(snapshot(m));
                }
                answer.set(20070, out);
                return;
            }
            case 2007: {
                Market.Instrument m = single(body);
                List<Rec> points = new ArrayList<Rec>();
                List<int[]> trend = market.trend(m);
                long amount = 0;
                for (int i = 0; i < trend.size(); i++) {
                    int[] p = trend.get(i);
                    long prev = i == 0 ? 0 : trend.get(i - 1)[1];
                    amount += (p[1] - prev) * (long) p[0] * m.multiplier / Market.UNIT;
                    int minute = m.minuteOf(i * Market.TICKS_PER_MINUTE) + 1;
                    points.add(new Rec().set(44, (long) p[0]).set(387, (long) p[1]).set(8504, amount).set(10014, (long) (minute / 60 * 100 + minute % 60))
                            .set(95, (long) m.openInterest()).set(50, (long) m.average()));
                }
                answer.set(140, (long) m.basePrice).set(20041, (long) m.sessionMinutes()).set(20043, points);
                return;
            }
            case 2008: {
                Market.Instrument m = single(body);
                int period = (int) body.num(20051);
                int count = body.num(20052) <= 0 ? 100 : (int) Math.min(body.num(20052), 1000);
                int minutes = period == 1 ? 1 : period == 2 ? 5 : period == 3 ? 15 : period == 4 ? 30 : period == 5 ? 60 : period == 11 ? 3 : 0;
                List<long[]> bars = market.kline(m, minutes, period == 7 ? count * 5 : period == 8 ? count * 21 : count);
                if (period == 7 || period == 8) {
                    bars = Market.merge(bars, period == 7 ? Calendar.WEEK_OF_YEAR : Calendar.MONTH);
                }
                List<Rec> out = new ArrayList<Rec>();
                for (long[] b : bars) {
                    long date = b[0] > 100000000L ? b[0] / 10000 + 19900000 : b[0];
                    long time = b[0] > 100000000L ? b[0] % 10000 : 0;
                    out.add(new Rec().set(20012, date).set(10014, time).set(20101, b[1]).set(20102, b[2]).set(20103, b[3]).set(44, b[4])
                            .set(387, b[5]).set(8504, b[6]).set(95, (long) m.openInterest()));
                }
                answer.set(20050, out);
                return;
            }
            case 2009: {
                Market.Instrument m = single(body);
                int count = body.num(20059) <= 0 ? 50 : (int) body.num(20059);
                int skip = (int) body.num(20058);
                int end = Math.max(0, m.ticks.size() - skip), from = Math.max(0, end - count);
                List<Rec> out = new ArrayList<Rec>();
                for (int i = from; i < end; i++) {
                    int[] t = m.ticks.get(i);
                    out.add(new Rec().set(44, (long) t[0]).set(387, (long) m.timeOf(i))
                            .set(20014, (long) i).set(109, (long) t[1]).set(95, (long) m.openInterest()));
                }
                answer.set(106, out);
                return;
            }
            default:
                throw new IllegalArgumentException("function " + function + " is not served");
        }
    }

    /** Sends pushes of subscribed contracts each step of the market clock while the connection lives. */
    private void push(Conn c) {
        int seen = market.ticksDue();
        while (!c.s.isClosed()) {
            try {
                Thread.sleep(market.stepMillis);
            } catch (InterruptedException e) {
                return;
            }
            if (c.subscribed.isEmpty() || market.ticksDue() == seen) {
                continue;
            }
            seen = market.ticksDue();
            List<Rec> out = new ArrayList<Rec>();
            for (Market.Instrument m : c.subscribed) {
                out.add(snapshot(market.get(m.code)));
            }
            Rec h = new Rec().set(1, 2003L).set(5, 0L).set(3, (long) PUSH_CHANNEL);
            try {
                c.send((byte) 'M', 0, H5Codec.concat(H5Codec.encode(h, H5Codec.HEADER), H5Codec.encode(new Rec().set(20030, out), H5Codec.BODY)));
            } catch (IOException e) {
                return;
            }
        }
    }

    private Rec snapshot(Market.Instrument m) {
        return option(m, new Rec().set(48, m.code).set(167, typeCode(m)).set(55, m.name).set(44, (long) m.last())
                .set(140, (long) m.basePrice).set(20101, (long) m.open()).set(20102, (long) m.high()).set(20103, (long) m.low())
                .set(387, m.volume()).set(8504, m.amount()).set(95, (long) (m.isFutures() || m.isOption() ? m.openInterest() : 0))
                .set(20104, (long) m.upperLimit()).set(20105, (long) m.lowerLimit()).set(20106, (long) m.bid()).set(20107, (long) m.ask())
                .set(20108, (long) (10 + m.ticks.size() % 50)).set(20109, (long) (12 + m.ticks.size() % 40)).set(20111, (long) m.basePrice)
                .set(10014, (long) m.timeOf(m.ticks.size() - 1)));
    }

    /** A snapshot of an option also names its underlying, call/put, strike and expiry (read from its code, e.g. m2505C3000). */
    static Rec option(Market.Instrument m, Rec r) {
        Matcher o = Pattern.compile("([A-Za-z]+(\\d{3,4}))-?([CP])-?(\\d+)").matcher(m.code);
        if (!m.isOption() || !o.matches()) {
            return r;
        }
        // expiry: the 7th of the month before the delivery month (yyyyMMdd)
        int ym = 200000 + Integer.parseInt(o.group(2).length() == 3 ? "2" + o.group(2) : o.group(2)) - 1;
        ym = ym % 100 == 0 ? ym - 100 + 12 : ym;
        return r.set(20112, o.group(1)).set(20113, o.group(3)).set(20114, Long.parseLong(o.group(4)) * Market.UNIT)
                .set(20115, (long) ym * 100 + 7);
    }

    /** The sessions as "HHmm-HHmm,...". */
    private static String sessionText(Market.Instrument m) {
        StringBuilder b = new StringBuilder();
        int[] s = m.sessions();
        for (int i = 0; i < s.length; i += 2) {
            b.append(b.length() == 0 ? "" : ",").append(String.format("%02d%02d-%02d%02d", s[i] / 60, s[i] % 60, s[i + 1] / 60, s[i + 1] % 60));
        }
        return b.toString();
    }

    private static int decimals(Market.Instrument m) {
        int d = 0;
        for (int t = m.tickSize; t % 10 == 0 && d < 3; t /= 10) {
            d++;
        }
        return 3 - d;
    }

    private Market.Instrument single(Rec body) {
        List<Rec> codes = body.seq(20030);
        Market.Instrument m = codes.isEmpty() ? null : find(codes.get(0).str(48), codes.get(0).str(167));
        if (m == null) {
            throw new IllegalArgumentException("no known contract in the request");
        }
        return m;
    }

    private Market.Instrument find(String code, String type) {
        for (Market.Instrument m : market.all()) {
            if (!code.isEmpty() && matches(m, code, type)) {
                return m;
            }
        }
        return null;
    }

    static final String[][] EXCHANGES = {{"F1", "XZCE"}, {"F2", "XDCE"}, {"F3", "XSGE"}, {"F4", "CCFX"}, {"F5", "XINE"}, {"1", "XSHG"}, {"2", "XSHE"}};

    /** The type string a search answer gives (Tool's convention): the exchange's code, "-O" for its options. */
    static String typeCode(Market.Instrument m) {
        for (String[] e : EXCHANGES) {
            if (e[0].equals(m.exchange)) {
                return e[1] + (m.isOption() ? "-O" : "");
            }
        }
        return String.valueOf(m.codeType);
    }

    /** A request entry names a contract by code (any case), or a whole market by type: code type, exchange or its mnemonic. */
    static boolean matches(Market.Instrument m, String code, String type) {
        if (!code.isEmpty() && !"*".equals(code)) {
            return m.code.equalsIgnoreCase(code);
        }
        if (type.toUpperCase().endsWith("-O") && !m.isOption()) {
            return false; // an option market lists its options only
        }
        if (type.equals(String.valueOf(m.codeType)) || type.equals(String.valueOf(m.codeType & 0xFF00)) || type.equalsIgnoreCase(m.exchange)) {
            return true;
        }
        for (String[] e : EXCHANGES) {
            if (e[0].equals(m.exchange) && e[1].equalsIgnoreCase(type.replace("-O", ""))) {
                return true;
            }
        }
        return false;
    }
}
