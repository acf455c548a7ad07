// Stand-in quote/trade server for tests and the start command: the market (contracts, seeded price path, series).
package com.wellebex.stub.server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A small market whose prices move by a seeded rule on the server's own clock: every instrument has a
 * tick path (one tick per {@link #stepMillis}); realtime, time-share, K-line and tick answers are all
 * derived from that path. Prices are kept in thousandths (price unit 1000).
 */
final class Market {

    static final int UNIT = 1000;
    /** The pinyin initial of each Chinese character the market's names use, character then letter. */
    static final String SPELL = "螺l纹w钢g沪h铜t黄h金j豆d粕p铁t矿k石s白b糖t原y油y深s股g指z购g沽g浦p发f银y行h贵g州z茅m台t平p安a上s证z数s成c中z小x板b创c业y当d月y连l续x";
    static final int TICKS_PER_MINUTE = 4;

    /** One contract, stock, index or option. */
    static final class Instrument {
        final String code, name, exchange, product;
        final int codeType, basePrice, tickSize, multiplier;
        final double marginRatio;
        final List<int[]> ticks = new CopyOnWriteArrayList<int[]>(); // {price, volume}; read while the clock appends
        /** The 6 code bytes of the quote CodeInfo: the code, or for long option codes a key the 5009 list maps to it. */
        final byte[] key = new byte[6];
        /** The name's pinyin initials (豆粕2505: dp2505), as the app's search takes them. */
        final String initials;
        Random random;

        Instrument(String code, String name, int codeType, String exchange, String product, double price, double tick,
                int multiplier, double marginRatio) {
            this.code = code;
            this.name = name;
            this.codeType = codeType;
            this.exchange = exchange;
            this.product = product;
            this.basePrice = (int) Math.round(price * UNIT);
            this.tickSize = (int) Math.round(tick * UNIT);
            this.multiplier = multiplier;
            this.marginRatio = marginRatio;
            byte[] k = (code.length() <= 6 ? code : "O" + Integer.toString(Math.abs(code.hashCode()) % 100000, 36)).getBytes();
            System.arraycopy(k, 0, key, 0, Math.min(6, k.length));
            StringBuilder b = new StringBuilder();
            for (char c : name.toCharArray()) {
                int at = SPELL.indexOf(c);
                b.append(at < 0 ? Character.toLowerCase(c) : SPELL.charAt(at + 1));
            }
            initials = b.toString();
        }

        boolean isFutures() {
            return (codeType & 0xF000) == 0x4000;
        }

        boolean isIndex() {
            return (codeType & 0xF000) == 0x1000 && (codeType & 0xFF) == 0;
        }

        boolean isOption() {
            return (codeType & 0xFF00) >= 0x7300 && (codeType & 0xFF00) <= 0x7600;
        }

        int last() {
            return ticks.get(ticks.size() - 1)[0];
        }

        int open() {
            return ticks.get(0)[0];
        }

        int high() {
            int h = Integer.MIN_VALUE;
            for (int[] t : ticks) {
                h = Math.max(h, t[0]);
            }
            return h;
        }

        int low() {
            int l = Integer.MAX_VALUE;
            for (int[] t : ticks) {
                l = Math.min(l, t[0]);
            }
            return l;
        }

        long volume() {
            long v = 0;
            for (int[] t : ticks) {
                v += t[1];
            }
            return v;
        }

        /** Turnover in yuan: sum of price x volume x multiplier. */
        long amount() {
            long a = 0;
            for (int[] t : ticks) {
                a += (long) t[0] * t[1] * multiplier / UNIT;
            }
            return a;
        }

        int average() {
            long v = volume();
            return v == 0 ? last() : (int) (amount() * UNIT / v / multiplier);
        }

        int bid() {
            return last() - tickSize;
        }

        int ask() {
            return last() + tickSize;
        }

        int upperLimit() {
            return basePrice + basePrice / 10 / tickSize * tickSize;
        }

        int lowerLimit() {
            return basePrice - basePrice / 10 / tickSize * tickSize;
        }

        /** Open interest: a base figure plus the day's net from the path. */
        int openInterest() {
            return 100000 + (int) (volume() / 3);
        }

        /** Trading sessions as minute-of-day pairs: futures and options 09:00-10:15, 10:30-11:30, 13:30-15:00; stocks 09:30-11:30, 13:00-15:00. */
        int[] sessions() {
            return isFutures() || isOption() ? new int[] {540, 615, 630, 690, 810, 900} : new int[] {570, 690, 780, 900};
        }

        int sessionMinutes() {
            int[] s = sessions();
            int n = 0;
            for (int i = 0; i < s.length; i += 2) {
                n += s[i + 1] - s[i];
            }
            return n;
        }

        /** Minute of day of tick i, through the sessions. */
        int minuteOf(int tick) {
            int m = tick / TICKS_PER_MINUTE;
            int[] s = sessions();
            for (int i = 0; i < s.length; i += 2) {
                if (m < s[i + 1] - s[i]) {
                    return s[i] + m;
                }
                m -= s[i + 1] - s[i];
            }
            return s[s.length - 1];
        }

        /** The market time of the latest tick as HH:mm:ss (orders and fills are stamped with it). */
        String clockText() {
            int t = timeOf(ticks.size() - 1);
            return String.format("%02d:%02d:%02d", t / 10000, t / 100 % 100, t % 100);
        }

        /** The time (HHmmss) of tick i. */
        int timeOf(int tick) {
            int m = minuteOf(tick);
            return m / 60 * 10000 + m % 60 * 100 + tick % TICKS_PER_MINUTE * (60 / TICKS_PER_MINUTE);
        }
    }

    final Map<String, Instrument> instruments = new LinkedHashMap<String, Instrument>();
    final long seed;
    final long startMillis;
    final int stepMillis;
    /** The minutes already traded when the server starts. */
    final int startOffsetMinutes;

    Market(long seed, int stepMillis, int startOffsetMinutes) {
        this.seed = seed;
        this.stepMillis = stepMillis;
        this.startOffsetMinutes = startOffsetMinutes;
        this.startMillis = System.currentTimeMillis();
        add("rb2505", "螺纹钢2505", 0x4201, "F3", "rb", 3520, 1, 10, 0.10);
        add("cu2505", "沪铜2505", 0x4201, "F3", "cu", 76500, 10, 5, 0.12);
        add("au2506", "黄金2506", 0x4201, "F3", "au", 612.5, 0.02, 1000, 0.10);
        add("m2505", "豆粕2505", 0x4101, "F2", "m", 2950, 1, 10, 0.08);
        add("i2505", "铁矿石2505", 0x4101, "F2", "i", 805.5, 0.5, 100, 0.12);
        add("SR505", "白糖505", 0x4301, "F1", "SR", 6010, 1, 10, 0.09);
        add("TA505", "PTA505", 0x4301, "F1", "TA", 4920, 2, 5, 0.08);
        add("IF2506", "沪深300股指2506", 0x4501, "F4", "IF", 3890.2, 0.2, 300, 0.12);
        add("sc2506", "原油2506", 0x4601, "F5", "sc", 545.3, 0.1, 1000, 0.15);
        add("m2505C3000", "豆粕购3000", 0x7401, "F2", "O", 62, 0.5, 10, 0.0);
        add("m2505P3000", "豆粕沽3000", 0x7401, "F2", "O", 105, 0.5, 10, 0.0);
        add("m2505C3100", "豆粕购3100", 0x7401, "F2", "O", 28.5, 0.5, 10, 0.0);
        add("m2505P3100", "豆粕沽3100", 0x7401, "F2", "O", 171.5, 0.5, 10, 0.0);
        add("600000", "浦发银行", 0x1101, "1", "S", 10.52, 0.01, 1, 1.0);
        add("600519", "贵州茅台", 0x1101, "1", "S", 1532.0, 0.01, 1, 1.0);
        add("000001", "平安银行", 0x1201, "2", "S", 11.86, 0.01, 1, 1.0);
        add("1A0001", "上证指数", 0x1100, "1", "I", 3320.15, 0.01, 1, 1.0);
        add("2A01", "深证成指", 0x1200, "2", "I", 10512.33, 0.01, 1, 1.0);
        // the rest of the app's home_indexs
        add("1A0002", "A股指数", 0x1100, "1", "I", 3478.62, 0.01, 1, 1.0);
        add("399005", "中小板指", 0x1200, "2", "I", 6510.84, 0.01, 1, 1.0);
        add("399006", "创业板指", 0x1200, "2", "I", 2105.57, 0.01, 1, 1.0);
        add("1B0300", "沪深300", 0x1100, "1", "I", 3905.12, 0.01, 1, 1.0);
        add("IF0001", "IF当月连续", 0x4501, "F4", "IF", 3890.2, 0.2, 300, 0.12);
    }

    private void add(String code, String name, int codeType, String exch, String product, double price, double tick,
            int mult, double margin) {
        Instrument in = new Instrument(code, name, codeType, exch, product, price, tick, mult, margin);
        in.random = new Random(seed ^ code.hashCode());
        instruments.put(code, in);
    }

    /** Looks up a code case-insensitively (futures codes travel upper- or lower-case). */
    Instrument get(String code) {
        if (code == null) {
            return null;
        }
        Instrument in = instruments.get(code.trim());
        if (in == null) {
            for (Instrument i : instruments.values()) {
                if (i.code.equalsIgnoreCase(code.trim())) {
                    in = i;
                }
            }
        }
        if (in != null) {
            advance(in);
        }
        return in;
    }

    List<Instrument> all() {
        List<Instrument> list = new ArrayList<Instrument>();
        for (Instrument in : instruments.values()) {
            list.add(get(in.code));
        }
        return list;
    }

    /** Ticks due by now: the opening minutes given at start plus one tick per step since. */
    int ticksDue() {
        long steps = (System.currentTimeMillis() - startMillis) / stepMillis;
        return (int) Math.min(startOffsetMinutes * TICKS_PER_MINUTE + 1 + steps, Integer.MAX_VALUE);
    }

    /** Extends the path: each tick moves -2..+2 price steps, drawn towards the base, with 1..40 lots. */
    synchronized void advance(Instrument in) {
        int due = Math.min(ticksDue(), in.sessionMinutes() * TICKS_PER_MINUTE);
        while (in.ticks.size() < due) {
            int prev = in.ticks.isEmpty() ? in.basePrice : in.last();
            int move = in.random.nextInt(5) - 2;
            if (prev > in.basePrice * 1.03) {
                move = -Math.abs(move);
            } else if (prev < in.basePrice * 0.97) {
                move = Math.abs(move);
            }
            int price = Math.max(in.tickSize, Math.min(in.upperLimit(), Math.max(in.lowerLimit(), prev + move * in.tickSize)));
            in.ticks.add(new int[] {price, 1 + in.random.nextInt(40)});
        }
    }

    /** Today's minutes: per minute {close price, cumulative volume}. */
    List<int[]> trend(Instrument in) {
        List<int[]> points = new ArrayList<int[]>();
        long cum = 0;
        for (int i = 0; i < in.ticks.size(); i++) {
            cum += in.ticks.get(i)[1];
            int m = i / TICKS_PER_MINUTE;
            if (m == points.size()) {
                points.add(new int[] {0, 0});
            }
            points.get(m)[0] = in.ticks.get(i)[0];
            points.get(m)[1] = (int) cum;
        }
        return points;
    }

    /**
     * K-line bars {date, open, high, low, close, volume, amount}: daily bars (previous days by a seeded
     * walk ending at the base price, today from the path) or minute bars of the given width from the path.
     */
    List<long[]> kline(Instrument in, int minutes, int count) {
        List<long[]> bars = new ArrayList<long[]>();
        Calendar day = Calendar.getInstance();
        if (minutes <= 0) {
            Random r = new Random(seed * 31 + in.code.hashCode());
            long close = in.basePrice;
            List<long[]> past = new ArrayList<long[]>();
            Calendar d = (Calendar) day.clone();
            while (past.size() < Math.max(count - 1, 0)) {
                d.add(Calendar.DAY_OF_MONTH, -1);
                if (d.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || d.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    continue;
                }
                long open = close - (r.nextInt(21) - 10) * in.tickSize;
                long hi = Math.max(open, close) + r.nextInt(8) * in.tickSize, lo = Math.min(open, close) - r.nextInt(8) * in.tickSize;
                long vol = 20000 + r.nextInt(50000);
                past.add(0, new long[] {date(d), open, hi, lo, close, vol, vol * (open + close) / 2 * in.multiplier / UNIT});
                close = open - (r.nextInt(11) - 5) * in.tickSize;
            }
            bars.addAll(past);
            bars.add(new long[] {date(day), in.open(), in.high(), in.low(), in.last(), in.volume(), in.amount()});
            return bars;
        }
        int per = minutes * TICKS_PER_MINUTE;
        for (int i = 0; i < in.ticks.size(); i += per) {
            long o = in.ticks.get(i)[0], h = o, l = o, c = o, v = 0, a = 0;
            for (int j = i; j < Math.min(i + per, in.ticks.size()); j++) {
                int[] t = in.ticks.get(j);
                h = Math.max(h, t[0]);
                l = Math.min(l, t[0]);
                c = t[0];
                v += t[1];
                a += (long) t[0] * t[1] * in.multiplier / UNIT;
            }
            int end = in.minuteOf(Math.min(i + per, in.ticks.size()) - 1) + 1;
            long stamp = (date(day) - 19900000L) * 10000 + (end / 60) * 100 + end % 60;
            bars.add(new long[] {stamp, o, h, l, c, v, a});
        }
        return bars.size() > count && count > 0 ? bars.subList(bars.size() - count, bars.size()) : bars;
    }

    static long date(Calendar c) {
        return c.get(Calendar.YEAR) * 10000L + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    /** The trading day as yyyyMMdd. */
    static String today() {
        return String.valueOf(date(Calendar.getInstance()));
    }

    /** Merges daily bars into weeks or months. */
    static List<long[]> merge(List<long[]> days, int field) {
        List<long[]> out = new ArrayList<long[]>();
        int key = -1;
        for (long[] d : days) {
            Calendar c = Calendar.getInstance();
            c.set((int) (d[0] / 10000), (int) (d[0] / 100 % 100) - 1, (int) (d[0] % 100));
            int k = c.get(Calendar.YEAR) * 100 + c.get(field);
            if (k != key) {
                out.add(d.clone());
                key = k;
            } else {
                long[] b = out.get(out.size() - 1);
                b[0] = d[0];
                b[2] = Math.max(b[2], d[2]);
                b[3] = Math.min(b[3], d[3]);
                b[4] = d[4];
                b[5] += d[5];
                b[6] += d[6];
            }
        }
        return out;
    }
}
