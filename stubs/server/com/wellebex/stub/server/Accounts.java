// Stand-in quote/trade server for tests and the start command: accounts, orders, positions, funds and bank state.
package com.wellebex.stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Trading accounts and the rules that change them: orders freeze margin or cash and fill against the
 * market's last price (at once if marketable, else when the price comes through), fills move positions
 * and funds, cancels unfreeze, transfers move money between bank and account.
 */
final class Accounts {

    /** Raised by a rule that refuses a request; carries the numeric error no the app reads. */
    static final class Refused extends Exception {
        final String errorNo;
        /** The answer row: error_no, error_info and the further columns the refusal names (pairs). */
        final Object[] row;

        Refused(String errorNo, String info, String... columns) {
            super(info);
            this.errorNo = errorNo;
            this.row = new Object[4 + columns.length];
            row[0] = "error_no";
            row[1] = errorNo;
            row[2] = "error_info";
            row[3] = info;
            System.arraycopy(columns, 0, row, 4, columns.length);
        }
    }

    static final class Order {
        int no;
        String code, bs, direction, status = "2", time, exchange, hedge = "0", date = Market.today();
        int price, amount, filled;
        long frozen;
    }

    static final class Deal {
        int no, orderNo;
        String code, bs, direction, time, exchange, date = Market.today();
        int price, amount;
    }

    static final class Position {
        String code, bs, exchange;
        int amount, todayOpen;
        long cost; // sum of open price x lots (thousandths)
    }

    static final class Transfer {
        int serial;
        String time, direction, bankNo, date = Market.today();
        long amount;
    }

    static final class Account {
        final String fundAccount, clientName, kind; // kind: futures, stock or margin (credit)
        String password, fundPassword, commPassword = "123456"; // commPassword: the communication password (type 3), kept apart
        long beginBalance, deposits, withdrawals, fees, closeProfit, spent; // yuan x1000; spent: bought less sold, paid in full
        String riskLevel = "3", riskName = "C3 稳健型", paperId = "", riskEnd = "20991231"; // riskEnd: the assessment is valid up to it
        String mobile = ""; // the mobile the counter keeps for the customer (fn 415, 28363)
        final Map<String, String> seats = new LinkedHashMap<String, String>(); // stock holder accounts: exchange type -> seat no (fn 407)
        final Map<String, String> bankNos = new LinkedHashMap<String, String>(); // bank no -> bank name
        final Map<String, long[]> bankBalance = new LinkedHashMap<String, long[]>();
        final Map<String, String> bankPasswords = new LinkedHashMap<String, String>();
        final List<Order> orders = new CopyOnWriteArrayList<Order>();
        final List<Deal> deals = new CopyOnWriteArrayList<Deal>();
        final List<Position> positions = new CopyOnWriteArrayList<Position>();
        final List<Transfer> transfers = new CopyOnWriteArrayList<Transfer>();
        final Map<String, String> bills = new LinkedHashMap<String, String>(); // date -> content
        final Map<String, Boolean> billConfirmed = new LinkedHashMap<String, Boolean>();
        final List<String[]> exercises = new CopyOnWriteArrayList<String[]>(); // {no, code, amount, status, date, rights type, exchange}
        final Map<String, String> answers = new LinkedHashMap<String, String>();
        final Map<String, Long> wealth = new LinkedHashMap<String, Long>(); // wealth products held (fn 125/301): code -> shares; any makes a wealth account (asset_prop 8)
        /** The counter marks the account for SMS login: the code (sent to smsMobile on 28363) the next login must carry. */
        String smsMobile, smsCode;

        Account(String fundAccount, String clientName, String kind) {
            this.fundAccount = fundAccount;
            this.clientName = clientName;
            this.kind = kind;
        }

        boolean futures() {
            return "futures".equals(kind);
        }
    }

    final Map<String, Account> byAccount = new LinkedHashMap<String, Account>();
    final Market market;
    private int nextNo = 1001;
    /** Fee per lot for futures (yuan), rate for stocks. */
    static final long FEE_PER_LOT = 5 * Market.UNIT;

    Accounts(Market market) {
        this.market = market;
        Account f = new Account("80001234", "期货测试客户", "futures");
        f.password = "123456";
        f.fundPassword = "123456";
        f.mobile = "13800000000";
        f.beginBalance = 500000L * Market.UNIT;
        f.bankNos.put("1", "工商银行");
        f.bankNos.put("3", "建设银行");
        f.bankBalance.put("1", new long[] {200000L * Market.UNIT});
        f.bankBalance.put("3", new long[] {50000L * Market.UNIT});
        f.bankPasswords.put("1", "888888");
        f.bankPasswords.put("3", "888888");
        Position p = new Position();
        p.code = "m2505";
        p.bs = "1";
        p.exchange = "F2";
        p.amount = 5;
        p.cost = 5L * market.get("m2505").basePrice;
        f.positions.add(p);
        Position o = new Position();
        o.code = "m2505C3000";
        o.bs = "1";
        o.exchange = "F2";
        o.amount = 2;
        o.cost = 2L * market.get("m2505C3000").basePrice;
        f.positions.add(o);
        String prev = prevDay();
        for (Position held : f.positions) {
            opened(f, held, prev);
        }
        f.wealth.put("YA1003", 200000L);
        f.wealth.put("YA2001", 1000000L);
        f.bills.put(prev, "交易结算单(盯市)\n客户号: 80001234  日期: " + prev + "\n期初结存: 500000.00\n出入金: 0.00\n期末结存: 500000.00");
        byAccount.put(f.fundAccount, f);

        Account f2 = new Account("80005678", "期货测试客户二", "futures");
        f2.password = "123456";
        f2.fundPassword = "123456";
        f2.mobile = "13900005678";
        f2.beginBalance = 100000L * Market.UNIT;
        f2.bankNos.put("1", "工商银行");
        f2.bankBalance.put("1", new long[] {50000L * Market.UNIT});
        f2.bankPasswords.put("1", "888888");
        byAccount.put(f2.fundAccount, f2);

        Account f3 = new Account("80002468", "期货短信客户", "futures");
        f3.password = "123456";
        f3.fundPassword = "123456";
        f3.beginBalance = 100000L * Market.UNIT;
        f3.smsMobile = "13912345678";
        f3.mobile = f3.smsMobile;
        byAccount.put(f3.fundAccount, f3);

        Account s = new Account("10001234", "证券测试客户", "stock");
        s.password = "123456";
        s.fundPassword = "123456";
        s.mobile = "13700001234";
        s.seats.put("1", "23816");
        s.seats.put("2", "071500");
        s.beginBalance = 300000L * Market.UNIT;
        s.bankNos.put("1", "工商银行");
        s.bankNos.put("3", "建设银行");
        s.bankBalance.put("1", new long[] {100000L * Market.UNIT});
        s.bankBalance.put("3", new long[] {30000L * Market.UNIT});
        s.bankPasswords.put("1", "888888");
        s.bankPasswords.put("3", "888888");
        Position sp = new Position();
        sp.code = "600000";
        sp.bs = "1";
        sp.exchange = "1";
        sp.amount = 1000;
        sp.cost = 1000L * 9800;
        s.positions.add(sp);
        opened(s, sp, prev);
        byAccount.put(s.fundAccount, s);

        Account m = new Account("20001234", "信用测试客户", "margin");
        m.password = "123456";
        m.fundPassword = "123456";
        m.mobile = "13600001234";
        m.seats.put("1", "23817");
        m.seats.put("2", "071501");
        m.beginBalance = 200000L * Market.UNIT;
        byAccount.put(m.fundAccount, m);
    }

    /** Records the order and deal of an earlier day that opened a position the account starts with. */
    private void opened(Account a, Position p, String date) {
        Order o = new Order();
        Deal d = new Deal();
        o.no = nextNo++;
        d.no = nextNo++;
        d.orderNo = o.no;
        o.code = d.code = p.code;
        o.bs = d.bs = p.bs;
        o.direction = d.direction = "1";
        o.exchange = d.exchange = p.exchange;
        o.price = d.price = (int) (p.cost / p.amount);
        o.amount = o.filled = d.amount = p.amount;
        o.status = "8";
        o.time = d.time = "14:30:00";
        o.date = d.date = date;
        a.orders.add(o);
        a.deals.add(d);
    }

    static String prevDay() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - 86400000L));
    }

    static String now() {
        return new SimpleDateFormat("HH:mm:ss").format(new Date());
    }

    /** Finds the account by fund account (or login content) and checks the password when one is given. */
    Account login(String account, String password) throws Refused {
        Account a = byAccount.get(account == null ? "" : account.trim());
        if (a == null) {
            throw new Refused("-61", "客户号不存在");
        }
        if (!a.password.equals(password)) {
            throw new Refused("-63", "密码错误");
        }
        return a;
    }

    // ---- funds ----

    /** Stocks and options are paid in full; futures hold margin. */
    static boolean paidInFull(Account a, Market.Instrument in) {
        return !a.futures() || in.isOption();
    }

    static int multiplier(Account a, Market.Instrument in) {
        return a.futures() ? in.multiplier : 1;
    }

    /** Money an opening order needs: the full price for stocks and options, the margin for futures. */
    long margin(Account a, Market.Instrument in, int price, int lots) {
        long value = (long) price * lots * multiplier(a, in);
        return paidInFull(a, in) ? value : (long) (value * in.marginRatio);
    }

    /** Margin held by open positions at the latest price. */
    long positionMargin(Account a) {
        long m = 0;
        for (Position p : a.positions) {
            Market.Instrument in = market.get(p.code);
            if (!paidInFull(a, in)) {
                m += margin(a, in, in.last(), p.amount);
            }
        }
        return m;
    }

    long frozen(Account a) {
        long f = 0;
        for (Order o : a.orders) {
            if (working(o)) {
                f += o.frozen;
            }
        }
        return f;
    }

    /** Floating profit of margin positions (futures) against the latest price. */
    long floatProfit(Account a) {
        long fp = 0;
        for (Position p : a.positions) {
            Market.Instrument in = market.get(p.code);
            if (!paidInFull(a, in)) {
                long diff = ((long) in.last() * p.amount - p.cost) * in.multiplier;
                fp += "1".equals(p.bs) ? diff : -diff;
            }
        }
        return fp;
    }

    /** Market value of positions paid in full (stocks, options). */
    long marketValue(Account a) {
        long v = 0;
        for (Position p : a.positions) {
            Market.Instrument in = market.get(p.code);
            if (paidInFull(a, in)) {
                v += (long) in.last() * p.amount * multiplier(a, in);
            }
        }
        return v;
    }

    /** Cash: begin + in - out - fees + closed futures profit - net purchases paid in full. */
    long cash(Account a) {
        return a.beginBalance + a.deposits - a.withdrawals - a.fees + a.closeProfit - a.spent;
    }

    /** Equity (rights): cash, floating futures profit and the value of what was paid in full. */
    long rights(Account a) {
        return cash(a) + floatProfit(a) + marketValue(a);
    }

    long enable(Account a) {
        return cash(a) + floatProfit(a) - positionMargin(a) - frozen(a);
    }

    // ---- orders ----

    static boolean working(Order o) {
        return "2".equals(o.status) || "7".equals(o.status);
    }

    Position position(Account a, String code, String bs) {
        for (Position p : a.positions) {
            if (p.code.equalsIgnoreCase(code) && p.bs.equals(bs)) {
                return p;
            }
        }
        return null;
    }

    /** Lots that can still be closed: held minus those in working close orders. */
    int closable(Account a, String code, String holdBs) {
        Position p = position(a, code, holdBs);
        int n = p == null ? 0 : p.amount;
        for (Order o : a.orders) {
            if (working(o) && !"1".equals(o.direction) && o.code.equalsIgnoreCase(code) && !o.bs.equals(holdBs)) {
                n -= o.amount - o.filled;
            }
        }
        return n;
    }

    /** Maximum lots: for opening, by available money; for closing, the closable lots. */
    int maxAmount(Account a, Market.Instrument in, String bs, String direction, int price) {
        if (isClose(a, bs, direction)) {
            return closable(a, in.code, "1".equals(bs) ? "2" : "1");
        }
        long perLot = margin(a, in, price <= 0 ? in.last() : price, 1) + (a.futures() ? FEE_PER_LOT : 0);
        return perLot <= 0 ? 0 : (int) Math.max(0, enable(a) / perLot);
    }

    static boolean isClose(Account a, String bs, String direction) {
        return a.futures() ? direction != null && !direction.isEmpty() && !"1".equals(direction) : "2".equals(bs);
    }

    synchronized Order entrust(Account a, String code, String bs, String direction, String priceText, String amountText)
            throws Refused {
        Market.Instrument in = market.get(code);
        if (in == null) {
            throw new Refused("-51", "合约代码不存在: " + code);
        }
        if (!"1".equals(bs) && !"2".equals(bs)) {
            throw new Refused("-52", "买卖方向错误");
        }
        int amount = parseInt(amountText);
        if (amount <= 0) {
            throw new Refused("-53", "委托数量错误");
        }
        int price = parsePrice(priceText);
        if (price <= 0) {
            price = "1".equals(bs) ? in.upperLimit() : in.lowerLimit();
        }
        if (price > in.upperLimit() || price < in.lowerLimit()) {
            throw new Refused("-54", "委托价格超出涨跌停范围");
        }
        Order o = new Order();
        o.code = in.code;
        o.bs = bs;
        o.direction = a.futures() ? (direction == null || direction.isEmpty() ? "1" : direction) : "2".equals(bs) ? "2" : "1";
        o.price = price;
        o.amount = amount;
        o.exchange = in.exchange;
        o.time = in.clockText();
        if (a.futures() && in.isOption() && "2".equals(bs) && !isClose(a, bs, o.direction)) {
            throw new Refused("-59", "不支持卖出开仓期权");
        }
        if (isClose(a, bs, o.direction)) {
            if (amount > closable(a, in.code, "1".equals(bs) ? "2" : "1")) {
                throw new Refused("-55", "可平仓数量不足");
            }
        } else {
            o.frozen = margin(a, in, price, amount) + (a.futures() ? FEE_PER_LOT * amount : 0);
            if (o.frozen > enable(a)) {
                throw new Refused("-56", "可用资金不足");
            }
        }
        o.no = nextNo++;
        a.orders.add(o);
        return o;
    }

    synchronized Order cancel(Account a, String entrustNo) throws Refused {
        for (Order o : a.orders) {
            if (String.valueOf(o.no).equals(entrustNo == null ? "" : entrustNo.trim())) {
                if (!working(o)) {
                    throw new Refused("-57", "委托已成交或已撤单，不能撤单");
                }
                o.status = o.filled > 0 ? "5" : "6";
                return o;
            }
        }
        throw new Refused("-58", "委托不存在: " + entrustNo);
    }

    /** Fills working orders the latest price has come through; returns the new deals (for 111 pushes). */
    synchronized List<Deal> match(Account a) {
        // Fills each marketable working order in one deal, for all its remaining lots at the
        // market's last price, with no order book behind it. A real exchange matches an order
        // against opposite orders, so it can fill in parts or not at all.
        List<Deal> fills = new ArrayList<Deal>();
        for (Order o : a.orders) {
            if (!working(o)) {
                continue;
            }
            Market.Instrument in = market.get(o.code);
            int last = in.last();
            if ("1".equals(o.bs) ? o.price < last : o.price > last) {
                continue;
            }
            Deal d = new Deal();
            d.no = nextNo++;
            d.orderNo = o.no;
            d.code = o.code;
            d.bs = o.bs;
            d.direction = o.direction;
            d.exchange = o.exchange;
            d.price = last;
            d.amount = o.amount - o.filled;
            d.time = in.clockText();
            o.filled = o.amount;
            o.status = "8";
            o.frozen = 0;
            apply(a, in, d);
            a.deals.add(d);
            fills.add(d);
        }
        return fills;
    }

    private void apply(Account a, Market.Instrument in, Deal d) {
        int mult = multiplier(a, in);
        a.fees += a.futures() ? FEE_PER_LOT * d.amount : Math.max(5 * Market.UNIT, (long) d.price * d.amount * 3 / 10000);
        if (isClose(a, d.bs, d.direction)) {
            String held = "1".equals(d.bs) ? "2" : "1";
            Position p = position(a, d.code, held);
            long avg = p.cost / p.amount;
            long gain = ((long) d.price - avg) * d.amount * mult;
            if (paidInFull(a, in)) {
                a.spent -= (long) d.price * d.amount * mult;
            } else {
                a.closeProfit += "1".equals(held) ? gain : -gain;
            }
            p.cost -= avg * d.amount;
            p.amount -= d.amount;
            p.todayOpen = Math.max(0, Math.min(p.todayOpen, p.amount));
            if (p.amount == 0) {
                a.positions.remove(p);
            }
        } else {
            Position p = position(a, d.code, d.bs);
            if (p == null) {
                p = new Position();
                p.code = d.code;
                p.bs = d.bs;
                p.exchange = d.exchange;
                a.positions.add(p);
            }
            p.amount += d.amount;
            p.todayOpen += d.amount;
            p.cost += (long) d.price * d.amount;
            if (paidInFull(a, in)) {
                a.spent += (long) d.price * d.amount * mult;
            }
        }
    }

    // ---- bank ----

    /** direction "1" bank to account, "2" account to bank. */
    synchronized Transfer transfer(Account a, String bankNo, String direction, String amountText, String bankPassword,
            String fundPassword) throws Refused {
        if (!a.bankNos.containsKey(bankNo)) {
            throw new Refused("-71", "银行账户不存在");
        }
        long amount = parsePrice(amountText);
        if (amount <= 0) {
            throw new Refused("-72", "转账金额错误");
        }
        boolean in = "1".equals(direction);
        if (in && !a.bankPasswords.get(bankNo).equals(bankPassword)) {
            throw new Refused("-73", "银行密码错误");
        }
        if (!in && fundPassword != null && !fundPassword.isEmpty() && !fundPassword.equals(a.fundPassword)) {
            throw new Refused("-74", "资金密码错误");
        }
        long[] bank = a.bankBalance.get(bankNo);
        if (in) {
            if (bank[0] < amount) {
                throw new Refused("-75", "银行余额不足");
            }
            bank[0] -= amount;
            a.deposits += amount;
        } else {
            if (enable(a) < amount) {
                throw new Refused("-76", "可取资金不足");
            }
            bank[0] += amount;
            a.withdrawals += amount;
        }
        Transfer t = new Transfer();
        t.serial = nextNo++;
        t.time = now();
        t.direction = in ? "1" : "2";
        t.bankNo = bankNo;
        t.amount = amount;
        a.transfers.add(t);
        return t;
    }

    synchronized void changePassword(Account a, String type, String oldPassword, String newPassword) throws Refused {
        boolean fund = "1".equals(type) || "fund".equals(type), comm = "3".equals(type);
        String current = fund ? a.fundPassword : comm ? a.commPassword : a.password;
        if (!current.equals(oldPassword)) {
            throw new Refused("-63", "原密码错误");
        }
        if (newPassword == null || newPassword.length() < 6) {
            throw new Refused("-64", "新密码至少六位");
        }
        if (fund) {
            a.fundPassword = newPassword;
        } else if (comm) {
            a.commPassword = newPassword;
        } else {
            a.password = newPassword;
        }
    }

    /** An exercise (rights type 1) or abandonment (0) application for held option lots; status 2 reported, 6 cancelled. */
    synchronized String exercise(Account a, String code, String amountText, String rightsType) throws Refused {
        Market.Instrument in = market.get(code);
        if (in == null || !in.isOption()) {
            throw new Refused("-81", "不是期权合约: " + code);
        }
        int n = parseInt(amountText);
        Position p = position(a, in.code, "1");
        int applied = 0;
        for (String[] e : a.exercises) {
            applied += e[1].equals(in.code) && "2".equals(e[3]) ? Integer.parseInt(e[2]) : 0;
        }
        if (n <= 0 || p == null || p.amount - applied < n) {
            throw new Refused("-82", "可行权数量不足");
        }
        String no = String.valueOf(nextNo++);
        a.exercises.add(new String[] {no, in.code, String.valueOf(n), "2", Market.today(), "0".equals(rightsType) ? "0" : "1", in.exchange});
        return no;
    }

    synchronized void cancelExercise(Account a, String no) throws Refused {
        for (String[] e : a.exercises) {
            if (e[0].equals(no) && "2".equals(e[3])) {
                e[3] = "6";
                return;
            }
        }
        throw new Refused("-83", "行权申请不存在或已撤销");
    }

    static int parseInt(String s) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** A decimal text in thousandths. */
    static int parsePrice(String s) {
        try {
            return (int) Math.round(Double.parseDouble(s.trim()) * Market.UNIT);
        } catch (Exception e) {
            return 0;
        }
    }

    static String money(long thousandths) {
        return String.format("%.2f", thousandths / (double) Market.UNIT);
    }
}
