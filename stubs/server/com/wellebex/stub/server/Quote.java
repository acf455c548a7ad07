// Stand-in quote/trade server for tests and the start command: quote functions (sub-system 109) as little-endian AnswerData.
package com.wellebex.stub.server;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads an AskData (16-byte head: u16 type, u8, u8, i32, 8-byte code; i16 count, i16 option; records)
 * and answers with the AnswerData of that type, computed from the market: 513/527 realtime, 769 trend,
 * 1026 K-line, 1537/1539/1554 ticks, 1035 base prices, 1039 fields, 5009 sort, 5006 init, 36862 combos of these.
 */
final class Quote {

    static final int[] FUNCTIONS = {513, 527, 769, 1026, 1035, 1039, 1537, 1539, 1554, 5006, 5009, 36862};
    private final Market market;

    Quote(Market market) {
        this.market = market;
    }

    static boolean isQuote(int fid) {
        for (int f : FUNCTIONS) {
            if (f == fid) {
                return true;
            }
        }
        return false;
    }

    /** Little-endian writer over a growing buffer. */
    static final class Out {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        Out i16(int v) {
            bytes.write(v);
            bytes.write(v >> 8);
            return this;
        }

        Out i32(long v) {
            i16((int) v);
            return i16((int) (v >> 16));
        }

        Out f32(float v) {
            return i32(Float.floatToIntBits(v));
        }

        Out raw(byte[] b) {
            bytes.write(b, 0, b.length);
            return this;
        }

        Out pad(int n) {
            return raw(new byte[n]);
        }

        Out text(String s, int width, Charset cs) {
            return raw(Arrays.copyOf(s.getBytes(cs), width));
        }

        int size() {
            return bytes.size();
        }

        byte[] toBytes() {
            return bytes.toByteArray();
        }
    }

    byte[] handle(int fid, byte[] body) {
        if (body == null || body.length < 20) {
            throw new IllegalArgumentException("quote request shorter than its 20-byte head");
        }
        ByteBuffer in = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
        int type = in.getShort(0) & 0xFFFF;
        if (fid == 36862 || type == 36862) {
            return combo(in);
        }
        return answer(type, in, 0, body.length);
    }

    /** The contracts a realtime or fields request names (for the 101 push registration it carries). */
    List<Market.Instrument> requested(byte[] body) {
        List<Market.Instrument> list = new ArrayList<Market.Instrument>();
        ByteBuffer in = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
        for (int p = 20; p + 8 <= body.length; p += 8) {
            Market.Instrument m = lookup(code(in, p));
            if (m == null) {
                break; // the field ids follow the codes
            }
            if (!list.contains(m)) {
                list.add(m);
            }
        }
        return list;
    }

    /** A 101 realtime push: u16 101, u16 0, i16 count, then realtime records. */
    byte[] push(List<Market.Instrument> list) {
        Out o = new Out().i16(101).i16(0).i16(list.size());
        for (Market.Instrument m : list) {
            Market.Instrument now = market.get(m.code);
            o.raw(codeOf(now)).raw(other(now)).raw(realtime(now));
        }
        return o.toBytes();
    }

    private byte[] combo(ByteBuffer in) {
        int n = in.getShort(16);
        int pos = 18 + 2 * n;
        List<byte[]> items = new ArrayList<byte[]>();
        for (int i = 0; i < n; i++) {
            int len = in.getShort(18 + 2 * i);
            items.add(answer(in.getShort(pos) & 0xFFFF, in, pos, len));
            pos += len;
        }
        Out o = new Out().i16(36862).pad(14).i16(items.size());
        for (byte[] item : items) {
            o.i16(item.length);
        }
        for (byte[] item : items) {
            o.raw(item);
        }
        return o.toBytes();
    }

    /** One request at off (length len) of the buffer. */
    private byte[] answer(int type, ByteBuffer in, int off, int len) {
        byte[] headCode = code(in, off + 8);
        int count = in.getShort(off + 16);
        int option = in.getShort(off + 18) & 0xFFFF;
        int body = off + 20;
        switch (type) {
            case 513:
            case 527: {
                List<Market.Instrument> list = known(in, body, count, off + len);
                Out o = head(type, headCode).i16(list.size()).pad(2);
                for (int i = 0; i < list.size(); i++) {
                    Market.Instrument m = list.get(i);
                    if (type == 527) {
                        o.i16(i).i16(0).raw(codeOf(m)).raw(other(m)).raw(Arrays.copyOf(realtime(m), 128));
                    } else {
                        o.raw(codeOf(m)).raw(other(m)).raw(realtime(m));
                    }
                }
                return o.toBytes();
            }
            case 769: {
                Market.Instrument m = instrument(count > 0 ? code(in, body) : headCode);
                List<int[]> points = market.trend(m);
                Out o = head(type, codeOf(m)).i16(points.size()).pad(2).raw(other(m)).raw(Arrays.copyOf(realtime(m), 112));
                for (int[] p : points) {
                    o.i32(p[0]).i32(p[1]);
                }
                return o.toBytes();
            }
            case 1026: {
                // ReqDayData: i16 dataType, i16 period, i32 bars wanted, i16 count, i16 flags (period code), code
                int wanted = in.getInt(body + 4), flags = in.getShort(body + 10) & 0xFFFF, period = in.getShort(body + 2);
                Market.Instrument m = instrument(code(in, body + 12));
                int minutes = flags == 96 ? (period == 5 || period == 15 || period == 30 || period == 60 ? period : 1) : 0;
                int n = wanted <= 0 ? 60 : Math.min(wanted, 500);
                // flags 48 week, 64 month: daily bars merged
                List<long[]> bars = market.kline(m, minutes, flags == 48 ? n * 5 : flags == 64 ? n * 21 : n);
                if (flags == 48 || flags == 64) {
                    bars = Market.merge(bars, flags == 48 ? Calendar.WEEK_OF_YEAR : Calendar.MONTH);
                }
                Out o = head(type, codeOf(m)).i32(bars.size());
                for (long[] b : bars) {
                    o.i32(b[0]).i32(b[1]).i32(b[2]).i32(b[3]).i32(b[4]).i32(b[5]).i32(b[6]).i32(0);
                }
                return o.toBytes();
            }
            case 1035: {
                // per code: prev close, prev settlement, upper and lower limit (status 0, 16 extra bytes)
                List<Market.Instrument> list = known(in, body, count, off + len);
                Out o = head(type, headCode).i16(list.size()).raw(new byte[] {0, 16});
                for (Market.Instrument m : list) {
                    o.raw(codeOf(m)).i32(m.basePrice).i32(m.basePrice).i32(m.upperLimit()).i32(m.lowerLimit());
                }
                return o.toBytes();
            }
            case 1537:
            case 1539:
            case 1554: {
                Market.Instrument m = instrument(len >= 28 ? code(in, body) : headCode);
                // 1539 asks for the last n ticks (i32 after the code); 1554 pages (i16 page, i16 size after the code)
                int want = type == 1539 && len >= 32 ? in.getInt(body + 8) : Integer.MAX_VALUE;
                int from = Math.max(0, m.ticks.size() - Math.max(1, want)), to = m.ticks.size();
                if (type == 1554 && len >= 32) {
                    int page = in.getShort(body + 8), size = in.getShort(body + 10);
                    from = size <= 0 ? 0 : Math.min(m.ticks.size(), Math.max(0, page) * size);
                    to = size <= 0 ? to : Math.min(m.ticks.size(), from + size);
                }
                long cum = 0;
                Out o = head(type, codeOf(m));
                if (type == 1554) {
                    o.raw(new byte[] {0, 0, 0, (byte) market.ticksDue()}).i32(to - from);
                } else {
                    o.i16(to - from).pad(2);
                }
                for (int i = 0; i < m.ticks.size(); i++) {
                    int[] t = m.ticks.get(i);
                    cum += t[1];
                    if (i >= from && i < to) {
                        int prev = i == 0 ? m.basePrice : m.ticks.get(i - 1)[0];
                        o.i16(i / Market.TICKS_PER_MINUTE).raw(new byte[] {(byte) (t[0] >= prev ? 1 : 0), 0})
                                .i32(t[0]).i32(cum).i32(m.average()).i32(t[0] - m.tickSize)
                                // last slot: futures and options the open interest after the tick (getChiCang), others the ask
                                .i32(m.isFutures() || m.isOption() ? 100000 + cum / 3 : t[0] + m.tickSize);
                    }
                }
                return o.toBytes();
            }
            case 1039: {
                // count = codes and option = field ids when the client sets them; else codes fill whole 8-byte slots
                int rest = off + len - body;
                int codes = option > 0 && option < rest ? (rest - option) / 8 : Math.min(count, rest / 8);
                int p = body + 8 * codes;
                byte[] ids = new byte[off + len - p];
                in.position(p);
                in.get(ids);
                Out o = head(type, headCode).i16(ids.length & 0xFF).raw(ids);
                for (int i = 0; i < codes; i++) {
                    Market.Instrument m = lookup(code(in, body + 8 * i));
                    if (m == null) {
                        continue;
                    }
                    o.raw(code(in, body + 8 * i)); // the code as the request gives it (the detail asks by its exchange's type)
                    for (byte id : ids) {
                        field(o, id, m);
                    }
                }
                return o.toBytes();
            }
            case 5009: {
                // ReqMacsSort as the list screens fill it (RequestAPI.requestSortList): i16 market type (0: all), i16 start,
                // i16 count, u8 order (1 descending), u8, i16, i32 sort field id, i16 n, codes, i16 k, field ids
                int marketType = in.getShort(body) & 0xFFFF, start = in.getShort(body + 2), size = in.getShort(body + 4);
                int desc = in.get(body + 6), sortField = in.getInt(body + 10);
                int n = in.getShort(body + 14);
                List<Market.Instrument> list = new ArrayList<Market.Instrument>();
                for (int i = 0; i < n; i++) {
                    byte[] c = code(in, body + 16 + 8 * i);
                    int market0 = ((c[0] & 0xFF) | (c[1] & 0xFF) << 8);
                    for (Market.Instrument m : market.all()) {
                        if (c[2] == 0 ? (m.codeType & 0xFF00) == (market0 & 0xFF00) : Arrays.equals(c, codeOf(m))) {
                            list.add(m);
                        }
                    }
                }
                for (Market.Instrument m : n == 0 ? market.all() : new ArrayList<Market.Instrument>()) {
                    if (marketType == 0 || m.codeType == marketType || ((marketType & 0xFF) == 0 && (m.codeType & 0xFF00) == marketType)) {
                        list.add(m);
                    }
                }
                int k = in.getShort(body + 16 + 8 * n);
                byte[] ids = new byte[Math.max(0, k)];
                in.position(body + 18 + 8 * n);
                in.get(ids);
                final int key = sortField;
                final boolean descending = desc != 0;
                list.sort((a, b) -> {
                    double x = sortValue(key, a), y = sortValue(key, b);
                    return descending ? Double.compare(y, x) : Double.compare(x, y);
                });
                List<Market.Instrument> page = list.subList(Math.min(start, list.size()), Math.min(list.size(),
                        start + (size <= 0 ? list.size() : size)));
                Out o = head(type, headCode).i16(page.size()).pad(2).i16(ids.length).raw(ids);
                for (Market.Instrument m : page) {
                    o.raw(codeOf(m));
                    for (byte id : ids) {
                        field(o, id, m);
                    }
                    o.i32(m.amount() / 10000);
                }
                return o.toBytes();
            }
            case 5006:
                return init(in, body, option);
            default:
                throw new IllegalArgumentException("quote type " + type + " is not served");
        }
    }

    /** 5006: per market (CRC: i16 market, i16 count, i32 date; name[20]; u16 types) its types with price unit, hours and decimals. */
    private byte[] init(ByteBuffer in, int body, int option) {
        Map<Integer, List<Market.Instrument>> markets = new LinkedHashMap<Integer, List<Market.Instrument>>();
        for (Market.Instrument m : market.all()) {
            int key = m.codeType & 0xFF00;
            if (!markets.containsKey(key)) {
                markets.put(key, new ArrayList<Market.Instrument>());
            }
            markets.get(key).add(m);
        }
        Charset gbk = Charset.forName("GBK");
        Out o = head(5006, new byte[8]).i16(markets.size()).pad(2);
        int date = Integer.parseInt(Market.today());
        for (Map.Entry<Integer, List<Market.Instrument>> e : markets.entrySet()) {
            List<Market.Instrument> ms = e.getValue();
            o.i16(e.getKey()).i16(ms.size()).i32(date).text(exchangeName(e.getKey()), 20, gbk);
            List<Integer> types = new ArrayList<Integer>();
            for (Market.Instrument m : ms) {
                if (!types.contains(m.codeType)) {
                    types.add(m.codeType);
                }
            }
            o.i16(types.size());
            for (int t : types) {
                int n = 0;
                int decimals = 0;
                for (Market.Instrument m : ms) {
                    n += m.codeType == t ? 1 : 0;
                    int d = 3; // UNIT 1000: three places, less the tick's trailing zeros
                    for (int u = m.tickSize; d > 0 && u % 10 == 0; u /= 10) {
                        d--;
                    }
                    decimals = m.codeType == t ? Math.max(decimals, d) : decimals;
                }
                int[] hours = ms.get(0).sessions();
                o.i16(t).text(exchangeName(e.getKey()), 20, gbk).i16(n).i16(1).i16(Market.UNIT).i16(hours.length / 2 + 1);
                for (int h : hours) {
                    o.i16(h);
                }
                o.i16(0).i16(decimals); // last entry: the type's price decimals (QuoteSimpleInitPacket.getPriceScale)
            }
        }
        return o.toBytes();
    }

    static String exchangeName(int market) {
        switch (market) {
            case 0x4100: return "大连商品";
            case 0x4200: return "上海期货";
            case 0x4300: return "郑州商品";
            case 0x4500: return "中金所";
            case 0x4600: return "上海能源";
            case 0x7400: return "大商所期权";
            case 0x1100: return "上证证券";
            case 0x1200: return "深证证券";
            default: return "市场";
        }
    }

    /**
     * Writes one quote field by id, in the width QuoteFieldUtils gives it, with the meaning QuoteFieldBean reads:
     * prices are raw (x1000) ints or floats; 4 and 23 are percentages; order-book levels start at 52 (buy) and 62 (sell).
     */
    private void field(Out o, byte id, Market.Instrument m) {
        int last = m.last(), tick = m.tickSize;
        boolean index = m.isIndex();
        switch (id) {
            case 1: case -17: case -18: case 120: case 121: {
                byte[] name = (id == 1 && !m.isOption() ? m.name : m.code).getBytes(StandardCharsets.UTF_8);
                o.raw(new byte[] {(byte) name.length}).raw(name);
                return;
            }
            case 2: o.i32(last); return;
            case 3: o.i32(m.volume()); return;
            case 4: o.f32((last - m.basePrice) * 100f / m.basePrice); return;
            case 5: o.f32(last - m.basePrice); return;
            case 7: o.f32(m.high()); return;
            case 8: o.f32(m.low()); return;
            case 9: o.f32(m.open()); return;
            case 10: case 18: case 29: o.f32(m.basePrice); return;
            case 11: case 24: o.f32(m.bid()); return;
            case 12: case 25: o.f32(m.ask()); return;
            case 13: case 17: o.f32(m.average()); return;
            case 14: o.f32(m.upperLimit()); return;
            case 15: o.f32(m.lowerLimit()); return;
            case 20: case 21: {
                long extreme = id == 20 ? Long.MIN_VALUE : Long.MAX_VALUE;
                for (long[] bar : market.kline(m, 0, 60)) {
                    extreme = id == 20 ? Math.max(extreme, bar[2]) : Math.min(extreme, bar[3]);
                }
                o.f32(extreme);
                return;
            }
            case 23: o.f32((m.high() - m.low()) * 100f / m.basePrice); return;
            case 26: o.f32(1f); return;
            case 28: o.f32(index ? last : 0); return;
            case 46: o.i32(m.isFutures() || m.isOption() ? m.openInterest() : 0); return;
            // the list screens (SortListFactory, the market pages' field ids) read 47/48 high/low, 49 last, 77 previous settlement
            case 47: o.i32(m.high()); return;
            case 48: o.i32(m.low()); return;
            case 49: o.i32(last); return;
            case 50: o.i32(m.amount()); return;
            case 72: o.i32(m.isFutures() || m.isOption() || index ? 1 : 100); return;
            case 77: o.i32(m.basePrice); return;
            case 98: o.i32(m.ticks.size()); return;
            case 118: o.i32(m.multiplier); return;
            case -35: case -16: o.raw(new byte[1]); return;
            case 93: o.i16(0); return;
            case 117: o.i16(0); return;
            default:
                break;
        }
        if (id >= 52 && id <= 71) {
            int level = (id - (id < 62 ? 52 : 62)) / 2 + 1;
            boolean price = (id - (id < 62 ? 52 : 62)) % 2 == 0;
            o.i32(price ? (id < 62 ? last - level * tick : last + level * tick) : 5L * level + m.ticks.size() % 7);
            return;
        }
        if (id >= 79 && id <= 88) {
            o.i32(1 + (id + m.ticks.size()) % 9);
            return;
        }
        int[] longs = {-22, -21, -20, -14, -13, -12, -11, -9, -8, -7, -6, -2, -1};
        for (int l : longs) {
            if (l == id) {
                o.i32(0).i32(0);
                return;
            }
        }
        o.i32(0); // the remaining 4-byte fields (rates, option data) have no value for these contracts
    }

    /** The value a 5009 sort orders by (field ids as in {@link #field}); other ids sort by change rate. */
    /** The value a list is sorted by, per sort field id (stock and futures ids); 10058 keeps the market's order. */
    private double sortValue(int key, Market.Instrument m) {
        switch (key) {
            case 10049: case 10170: return m.last();
            case 10050: case 10177: return m.last() - m.basePrice;
            case 10051: return m.volume();
            case 10067: return m.amount();
            case 10172: return m.openInterest();
            case 10048: case 10154: return m.open();
            case 10053: case 10156: return m.high();
            case 10054: case 10157: return m.low();
            case 10059: case 10180: return m.basePrice;
            case 10058: return 0;
            default: return (m.last() - m.basePrice) / (double) m.basePrice;
        }
    }

    private Out head(int type, byte[] code) {
        return new Out().i16(type).pad(6).raw(code);
    }

    private static byte[] code(ByteBuffer in, int pos) {
        byte[] c = new byte[8];
        for (int i = 0; i < 8 && pos + i < in.limit(); i++) {
            c[i] = in.get(pos + i);
        }
        return c;
    }

    static byte[] codeOf(Market.Instrument m) {
        byte[] c = new byte[8];
        c[0] = (byte) m.codeType;
        c[1] = (byte) (m.codeType >> 8);
        System.arraycopy(m.key, 0, c, 2, 6);
        return c;
    }

    /** A code the market does not list: an error answer, not a client fault. */
    static final class UnknownCode extends RuntimeException {
        UnknownCode(String message) {
            super(message);
        }
    }

    /** The known contracts among n codes from pos (before end); unknown codes are left out. */
    private List<Market.Instrument> known(ByteBuffer in, int pos, int n, int end) {
        List<Market.Instrument> list = new ArrayList<Market.Instrument>();
        for (int i = 0; i < n && pos + 8 * (i + 1) <= end; i++) {
            Market.Instrument m = lookup(code(in, pos + 8 * i));
            if (m != null) {
                list.add(m);
            }
        }
        return list;
    }

    private Market.Instrument instrument(byte[] code) {
        Market.Instrument m = lookup(code);
        if (m == null) {
            throw new UnknownCode("unknown code " + new String(code, 2, 6, StandardCharsets.US_ASCII).replace("\0", "").trim());
        }
        return m;
    }

    /** The instrument a request code names (code and market byte of its type), or null. */
    private Market.Instrument lookup(byte[] code) {
        String text = new String(code, 2, 6, StandardCharsets.US_ASCII).replace("\0", "").trim();
        int codeType = (code[0] & 0xFF) | (code[1] & 0xFF) << 8;
        for (Market.Instrument m : market.all()) {
            if (m.isOption() ? Arrays.equals(code, codeOf(m))
                    : m.code.equalsIgnoreCase(text) && (codeType == 0 || (m.codeType & 0xFF00) == (codeType & 0xFF00))) {
                return m;
            }
        }
        return null;
    }

    /** StockOtherData (24 bytes): status, kind, volume, amount, turnover, trade count, circulation. */
    private byte[] other(Market.Instrument m) {
        return new Out().i16(0).i16(m.codeType & 0xFF).i32(m.volume()).i32(m.amount() / 10000).i32(0).i32(m.ticks.size())
                .i32(m.isFutures() || m.isOption() ? m.openInterest() : 0).toBytes();
    }

    /** The realtime body as AbstractRealTimeData reads it for the instrument's market (futures 96, stock 112, index 80 bytes). */
    private byte[] realtime(Market.Instrument m) {
        Out o = new Out().i32(m.open()).i32(m.high()).i32(m.low()).i32(m.last());
        long vol = m.volume(), amount = m.amount();
        if (m.isFutures() || m.isOption()) {
            // slots as QuoteRealTimePacket reads them: bid volume = total volume, ask volume = opened lots, bid price =
            // turnover (/1000 = 10k yuan), total turnover = previous open interest
            int lastLots = m.ticks.get(m.ticks.size() - 1)[1];
            o.i32(lastLots).i32(vol).i32(m.basePrice).i32(amount / 10000).i32(vol).i32(m.openInterest())
                    .i32(vol / 2).i32(m.openInterest()).i32(m.basePrice).i32(m.upperLimit()).i32(m.lowerLimit()).i32(amount / 10).i32(m.ask())
                    .i32(0).i32(lastLots).i32(100000).i32(m.average()).i32(m.basePrice).i32(m.open()).i32(0);
        } else if (m.isIndex()) {
            o.i32(vol).f32((m.last() - m.basePrice) / (float) m.basePrice).i16(0).i16(0).i32(vol).i32(amount / 10000).i32(0)
                    .i16(0).i16(0).i16(0).i16(0).pad(10).i16(0).i32(0).pad(12).i32(0);
        } else {
            // QuoteRealTimePacket reads these as the order book: bid 1-2, bid 3-4, (total volume, holdings), bid 5, ask 1-3
            int t = m.tickSize, last = m.last(), depth = m.ticks.size() % 7;
            o.i32(vol).f32((last - m.basePrice) * 100f / m.basePrice).i32(m.basePrice).i32(amount)
                    .i32(last - t).i32(100 + depth).i32(last - 2 * t).i32(200 + depth).i32(last - 3 * t).i32(300 + depth)
                    .i32(last - 4 * t).i32(400 + depth).i32(vol).i32(0).i32(last - 5 * t).i32(500 + depth)
                    .i32(last + t).i32(150 + depth).i32(last + 2 * t).i32(250 + depth).i32(last + 3 * t).i32(350 + depth).i32(0).i32(0);
        }
        return o.toBytes();
    }
}
