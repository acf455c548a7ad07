// Stand-in quote/trade server for tests and the start command: trade functions (futures 111, stock 103/112/18) as PackV2.
package com.wellebex.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.stub.server.Accounts.Account;
import com.wellebex.stub.server.Accounts.Deal;
import com.wellebex.stub.server.Accounts.Order;
import com.wellebex.stub.server.Accounts.Position;
import com.wellebex.stub.server.Accounts.Refused;
import com.wellebex.stub.server.Accounts.Transfer;
import com.wellebex.stub.server.Pack.Table;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;

/** Computes the answer table of a trade function from the accounts and the request's first row. */
final class Trade {

    static final String[] STATUS = {"未报", "待报", "已报", "已报待撤", "部成待撤", "部撤", "已撤", "部成", "已成", "废单"};
    static final String[][] QUESTIONS = {
        {"1", "您的投资经验有多少年？", "A|不足1年|1", "B|1至3年|3", "C|3年以上|5"},
        {"2", "您能承受的最大亏损是多少？", "A|不能亏损|1", "B|本金的10%以内|3", "C|本金的30%以上|5"},
        {"3", "您的投资目标是？", "A|保值|1", "B|稳健增值|3", "C|追求高收益|5"}};

    /**
     * The kind of counter this is (1 金仕达, 2 UFX, 3 CTP): the app's settings name it with the counter (trade_servers_list), and the
     * futures session of every account logged in here takes it as its trade_server_type.
     */
    static final String COUNTER_KIND = "2";

    private final Accounts accounts;
    private final Market market;
    /** The SMS platform the counter sends login codes through (set when the HTTP stand-in is wired in). */
    volatile BiFunction<String, String, String> sms;
    /** Account-opening bookings (fn 704, no login needed): name, ID number, mobile, purpose. */
    final List<String[]> bookings = new CopyOnWriteArrayList<String[]>();
    /** Wealth products (fn 125/409, no login needed; 125/301 the ones a customer holds): code, name, type (10 理财, 11 资管), risk level (5 lowest), status, status name, manager, term months, minimum, net value. */
    final List<String[]> products = new CopyOnWriteArrayList<String[]>(new String[][] {
        {"YA1001", "稳健理财1号", "10", "5", "2", "开放期", "YA期货资管", "12", "50000", "1.0235"},
        {"YA1002", "商品增强2号", "10", "4", "1", "募集中", "YA期货资管", "24", "100000", "1.0000"},
        {"YA1003", "趋势精选3号", "10", "3", "2", "开放期", "YA期货资管", "36", "1000000", "1.1842"},
        {"YA1004", "CTA进取4号", "10", "1", "2", "开放期", "YA期货资管", "36", "1000000", "1.3310"},
        {"YA2001", "量化对冲资管1号", "11", "3", "2", "开放期", "YA期货资管", "24", "1000000", "1.0562"}});

    Trade(Accounts accounts) {
        this.accounts = accounts;
        this.market = accounts.market;
    }

    /**
     * The account the request names (fund_account), else the one logged in on this connection. An
     * account other than the connection's needs its password, or the centre's operator (operator_no, op_password)
     * without one; a wrong password is refused either way.
     */
    Account account(Table req, Session session) throws Refused {
        String fa = req.get("fund_account");
        Account a = fa.isEmpty() ? session.account : accounts.byAccount.get(fa);
        if (a == null) {
            throw new Refused(fa.isEmpty() ? "-20121012" : "-61", fa.isEmpty() ? "请先登录交易账户" : "客户号不存在");
        }
        String pw = req.get("password");
        boolean operator = pw.isEmpty() && Centre.OPERATOR.equals(req.get("operator_no")) && Centre.OPERATOR_PASSWORD.equals(req.get("op_password"));
        if ((a != session.account || !pw.isEmpty()) && !pw.equals(a.password) && !operator) {
            throw new Refused("-63", "密码错误");
        }
        return a;
    }

    Table handle(int sub, int fid, Table req, Session session) throws Refused {
        switch (fid) {
            case 200:
            case 60000:
            case 28017: {
                String acct = req.get("account_content").isEmpty() ? req.get("fund_account") : req.get("account_content");
                Account a = accounts.login(acct, req.get("password"));
                if (a.futures() != (sub == 111) && fid == 200) {
                    throw new Refused("-62", "账户类型与所选交易类型不符");
                }
                if (a.smsMobile != null) {
                    // marked for SMS: without a code the counter names the check it wants (6 短信密码); a code must be the one sent
                    if (req.get("mob_ck_code").isEmpty()) {
                        throw new Refused("716044", "该账户需短信验证，请获取短信密码后登录", "auth_product_type", "6");
                    }
                    if (!req.get("mob_ck_code").equals(a.smsCode)) {
                        throw new Refused("-64", "短信密码错误");
                    }
                    a.smsCode = null;
                }
                session.account = a;
                session.token = "T" + Integer.toHexString((a.fundAccount + System.nanoTime()).hashCode());
                return new Table("").row("fund_account", a.fundAccount, "client_id", a.fundAccount, "client_name", a.clientName,
                        "branch_no", "1", "init_date", Market.today(), "client_rights", "", "asset_type", a.futures() ? "" : "margin".equals(a.kind) ? "1" : "0",
                        "SessionNo", session.token, "session_no", session.token, "UserCode", a.fundAccount, "UserParam1", "",
                        "UserParam2", "", "UserParam3", "", "initpasswd_flag", "0", "corp_risk_level", a.riskLevel,
                        "corp_risklevel_name", a.riskName, "corp_end_date", a.riskEnd, "valid_flag", "1",
                        "bill_confirm_flag", a.billConfirmed.keySet().containsAll(a.bills.keySet()) ? "0" : "1");
            }
            case 28363: {
                // the reserved mobile of the login account; an account marked for SMS gets its login code sent there
                String acct = req.get("account_content").isEmpty() ? req.get("fund_account") : req.get("account_content");
                Account a = acct.isEmpty() ? session.account : accounts.byAccount.get(acct);
                if (a == null) {
                    throw new Refused("-61", "客户号不存在");
                }
                if (a.smsMobile != null) {
                    if (sms == null) {
                        throw new Refused("-85", "短信发送失败");
                    }
                    a.smsCode = sms.apply(a.smsMobile, "login");
                }
                String mobile = a.smsMobile != null ? a.smsMobile : a.mobile;
                return new Table("").row("fund_account", a.fundAccount, "client_name", a.clientName, "mobile_tel", mobile, "mobiletelephone", mobile,
                        "id_kind", "0", "corp_risk_level", a.riskLevel, "corp_risklevel_name", a.riskName);
            }
            case 233:
                return new Table("").row("token", session.token == null ? "" : session.token);
            case 704: {
                JSONObject b = JSON.parseObject(req.get("requestStr"));
                if (!b.getString("p_identityno").matches("\\d{15}|\\d{17}[\\dXx]") || !b.getString("p_mobileno").matches("1\\d{10}")) {
                    throw new Refused("-71", "身份证号或手机号不正确");
                }
                bookings.add(new String[] {b.getString("p_custname"), b.getString("p_identityno"), b.getString("p_mobileno"), b.getString("p_memo")});
                return new Table("").row("booking_no", bookings.size(), "p_custname", b.getString("p_custname"));
            }
            case 409: {
                // product list: the request's type / risk levels / code pick the products, p_currpage and p_pagerow page them
                JSONObject b = JSON.parseObject(req.get("requestStr"));
                int size = Math.max(1, Accounts.parseInt(b.getString("p_pagerow"))), from = (Math.max(1, Accounts.parseInt(b.getString("p_currpage"))) - 1) * size, n = 0;
                JSONArray rows = new JSONArray();
                for (String[] p : products) {
                    if (picks(b.getString("p_fundcode"), p[0]) && picks(b.getString("p_pdttype"), p[2]) && picks(b.getString("p_fundrisklevel"), p[3])
                            && n++ >= from && rows.size() < size) {
                        rows.add(new JSONObject(true).fluentPut("c_fundcode", p[0]).fluentPut("c_fundname", p[1])
                                .fluentPut("c_pdttype", p[2]).fluentPut("c_risklevel", p[3]).fluentPut("c_fundstatus", p[4]).fluentPut("c_fundstatusname", p[5])
                                .fluentPut("c_investorname", p[6]).fluentPut("c_managername", p[6]).fluentPut("c_pdttimelimit", p[7])
                                .fluentPut("c_timelimitunitname", "个月").fluentPut("f_minsubbala", p[8]).fluentPut("f_lastnetvalue", p[9])
                                .fluentPut("d_lastfddate", Market.today()).fluentPut("d_issueenddate", Market.today()));
                    }
                }
                return new Table("").row("responseStr", new JSONObject(true).fluentPut("p_result", rows).fluentPut("p_totalrecord", n).toJSONString());
            }
            case 301: {
                if (sub != 125) {
                    break;
                }
                // wealth holdings of the customer p_acco names: each held product's name, net value, shares and value
                JSONObject b = JSON.parseObject(req.get("requestStr"));
                Account a = null;
                for (String[] c : Centre.CUSTOMERS) {
                    a = c[0].equals(b.getString("p_acco")) ? accounts.byAccount.get(c[5]) : a;
                }
                if (a == null) {
                    throw new Refused("-81", "客户信息不存在");
                }
                JSONArray rows = new JSONArray();
                for (String[] p : products) {
                    Long shares = a.wealth.get(p[0]);
                    if (shares != null) {
                        rows.add(new JSONObject(true).fluentPut("c_fundcode", p[0]).fluentPut("c_fundname", p[1])
                                .fluentPut("f_netvalue", p[9]).fluentPut("f_realshares", String.valueOf(shares))
                                .fluentPut("f_totalasset", String.format(Locale.ROOT, "%.2f", shares * Double.parseDouble(p[9]))));
                    }
                }
                return new Table("").row("responseStr", new JSONObject(true).fluentPut("p_result", rows).fluentPut("p_totalrecord", rows.size()).toJSONString());
            }
            default:
                break;
        }
        // a fund or communication password change carries the old password of that type, which changePassword checks
        boolean fundChange = (fid == 28018 || fid == 201) && ("1".equals(req.get("password_type")) || "3".equals(req.get("password_type")))
                && session.account != null;
        Account a = fundChange ? session.account : account(req, session);
        // a session that did not log in to this account (the account centre's checks) gets no fill notices;
        // the matcher hands them to the logged-in session
        if (a == session.account) {
            session.pushFills(accounts.match(a));
        }
        if (a.futures()) {
            return futures(fid, req, a, session);
        }
        return stock(fid, req, a, session);
    }

    private Table futures(int fid, Table req, Account a, Session session) throws Refused {
        switch (fid) {
            case 1003: {
                Market.Instrument in = instrument(req.get("contract_code"));
                int n = accounts.maxAmount(a, in, req.get("entrust_bs"), req.get("futures_direction"),
                        Accounts.parsePrice(req.get("futu_entrust_price")));
                return new Table("").row("contract_code", in.code, "enable_amount", n);
            }
            case 1004: {
                Order o = accounts.entrust(a, req.get("contract_code"), req.get("entrust_bs"), req.get("futures_direction"),
                        req.get("futu_entrust_price"), req.get("entrust_amount"));
                session.pushFills(accounts.match(a));
                return new Table("").row("entrust_no", o.no, "entrust_status", o.status, "futu_exch_type", o.exchange,
                        "entrust_time", o.time, "init_date", Market.today(), "batch_no", "0");
            }
            case 1005: {
                Order o = accounts.cancel(a, req.get("entrust_no"));
                return new Table("").row("entrust_no", o.no, "entrust_status", o.status, "status_name", STATUS[Integer.parseInt(o.status)]);
            }
            case 1503:
                // display order as the positions list reads it: code, direction, lots, closable, average price, profit
                return titled(positions(a), "contract_code", "合约", "entrust_bs", "买卖", "real_amount", "持仓",
                        "enable_amount", "可平", "av_position_price", "持仓均价", "hold_profit", "浮动盈亏");
            case 1504:
            case 1505:
                return titled(sorted(orders(a, req, fid == 1505), req), "entrust_no", "委托号", "contract_code", "合约",
                        "entrust_bs_name", "买卖", "futures_direction_name", "开平", "futu_entrust_price", "委托价",
                        "entrust_amount", "委托量", "business_amount", "成交量", "status_name", "状态", "entrust_time", "时间");
            case 1506:
                if (req.columns.contains("sort_direction") || req.columns.contains("request_num")) {
                    return titled(sorted(deals(a, req, false), req), "business_no", "成交号", "contract_code", "合约", "entrust_bs", "买卖",
                            "futu_business_price", "成交价", "business_amount", "成交量", "business_time", "时间");
                }
                return exchanges(a);
            case 407: // the holder query, which TradeAccountUtils reads on futures sessions as the trade codes
            case 1500:
                return exchanges(a);
            case 1507:
                return titled(deals(a, req, true), "business_no", "成交号", "contract_code", "合约", "futu_business_price", "成交价",
                        "business_amount", "成交量", "date", "日期");
            case 28004: {
                // the positions, one row a contract and side (entrust_bs 1 long, 2 short): lots, average open price, margin and
                // floating profit at the latest price, product type 1 futures or 2 options (the asset overview sums the options' margin)
                Table t = new Table("");
                for (Position p : a.positions) {
                    if (p.amount <= 0) {
                        continue; // being closed by a fill at this moment
                    }
                    Market.Instrument in = market.get(p.code);
                    long avg = p.cost / p.amount;
                    t.row("futu_code", p.code, "futu_name", in.name, "futu_exch_type", p.exchange, "futu_product_type", in.isOption() ? "2" : "1",
                            "entrust_bs", p.bs, "current_amount", p.amount, "real_amount", p.amount, "enable_amount", accounts.closable(a, p.code, p.bs),
                            "amount_per_hand", in.multiplier, "average_open_price", Accounts.money(avg),
                            "hold_margin", Accounts.money(Accounts.paidInFull(a, in) ? 0 : accounts.margin(a, in, in.last(), p.amount)),
                            "hold_profit", Accounts.money(((long) in.last() - avg) * p.amount * in.multiplier * ("1".equals(p.bs) ? 1 : -1)));
                }
                return t;
            }
            case 1508:
            case 28380:
            case 28397:
            case 28979:
                return titled(funds(a), "pre_rights_balance", "期初权益", "rights_balance", "客户权益", "enable_balance", "可用资金", "bail_balance", "占用保证金",
                        "hold_profit", "浮动盈亏", "real_drop", "平仓盈亏", "fetch_balance", "可取资金", "client_risk_rate", "风险度");
            case 1510:
            case 1544: {
                Table t = new Table("");
                for (Market.Instrument in : market.all()) {
                    if (in.isFutures() && !in.isOption() && (req.get("contract_code").isEmpty()
                            || in.code.equalsIgnoreCase(req.get("contract_code")))) {
                        t.row("contract_code", in.code, "contract_name", in.name, "futu_exch_type", in.exchange,
                                "futu_product_type", in.product, "contract_multiplier", in.multiplier, "amount_per_hand", in.multiplier,
                                "hedge_type", "0", "open_bail_ratio", ratio(in.marginRatio), "open_bail_balance", "0",
                                "futu_last_price", Accounts.money(in.last()), "futu_min_price", Accounts.money(in.tickSize));
                    } else if (in.isOption() && in.code.equalsIgnoreCase(req.get("contract_code"))) {
                        // an option named by code: its expiry, as the quotes give it (the abandon page compares it with today)
                        t.row("contract_code", in.code, "futu_exch_type", in.exchange,
                                "expire_date", String.valueOf(H5Server.option(in, new H5Codec.Rec()).get(20115)));
                    }
                }
                return t;
            }
            case 1011: {
                Transfer t = accounts.transfer(a, req.get("bank_no"), req.get("transfer_direction"), req.get("occur_balance"),
                        req.get("bank_password"), req.get("fund_password"));
                // the transfer screens take error_no "0" for success
                return new Table("").row("entrust_no", t.serial, "serial_no", t.serial, "entrust_status", "2",
                        "fetch_balance", Accounts.money(accounts.enable(a)), "error_no", "0");
            }
            case 28018:
                accounts.changePassword(a, req.get("password_type"), req.get("password"), req.get("new_password"));
                return new Table("").row("error_no", "0", "error_info", "密码修改成功");
            case 1013: {
                String bank = req.get("bank_no");
                if (!a.bankNos.containsKey(bank)) {
                    throw new Refused("-71", "银行账户不存在");
                }
                if (!req.get("bank_password").isEmpty() && !req.get("bank_password").equals(a.bankPasswords.get(bank))) {
                    throw new Refused("-73", "银行密码错误");
                }
                return new Table("").row("bank_no", bank, "money_type", "0", "occur_balance", Accounts.money(a.bankBalance.get(bank)[0]),
                        "enable_balance", Accounts.money(a.bankBalance.get(bank)[0]), "error_no", "0");
            }
            case 452:
                return banks(a);
            case 1012:
                return transfers(a, req.get("serial_no"));
            case 418:
                return transfers(a, req);
            case 1521: {
                // without dates: the bills still awaiting confirmation (the log-in check); with dates: the bills of the range
                boolean pending = req.get("begin_date").isEmpty() && req.get("end_date").isEmpty();
                String from = req.get("begin_date").isEmpty() ? Accounts.prevDay() : req.get("begin_date");
                String to = req.get("end_date").isEmpty() ? from : req.get("end_date");
                Table t = new Table("", "date", "bill_content", "confirm_flag");
                for (Map.Entry<String, String> e : a.bills.entrySet()) {
                    if (pending ? !a.billConfirmed.containsKey(e.getKey()) : e.getKey().compareTo(from) >= 0 && e.getKey().compareTo(to) <= 0) {
                        t.row("date", e.getKey(), "bill_content", e.getValue(), "confirm_flag", a.billConfirmed.containsKey(e.getKey()) ? "1" : "0");
                    }
                }
                if (t.rows.isEmpty() && !pending) {
                    throw new Refused("-91", "查询日期内没有结算单");
                }
                return t;
            }
            case 1008:
                for (String d : a.bills.keySet()) {
                    a.billConfirmed.put(d, Boolean.TRUE);
                }
                return new Table("").row("confirm_date", Market.today(), "confirm_time", Accounts.now());
            case 28030:
                return new Table("").row("exercise_no", accounts.exercise(a, req.get("contract_code"),
                        req.get("apply_amount").isEmpty() ? req.get("entrust_amount") : req.get("apply_amount"), req.get("rights_type")));
            case 28031:
                accounts.cancelExercise(a, req.get("exercise_no"));
                return new Table("").row("exercise_no", req.get("exercise_no"));
            case 1602: {
                // exercise and abandonment applications (OptionOrderRevocationActivity's columns)
                Table t = new Table("", "exercise_no", "contract_code", "apply_amount", "rights_type", "entrust_status", "status_name",
                        "futu_exch_type", "init_date");
                for (String[] e : a.exercises) {
                    t.row("exercise_no", e[0], "contract_code", e[1], "apply_amount", e[2], "rights_type", e[5], "entrust_status", e[3],
                            "status_name", STATUS[Integer.parseInt(e[3])], "futu_exch_type", e[6], "init_date", e[4]);
                }
                return t;
            }
            case 1532: {
                // the monitoring centre key of the account (BillInquiryActivity, LoginActivity)
                String key = Integer.toHexString((a.fundAccount + Market.today()).hashCode() & 0x7fffffff).toUpperCase();
                return new Table("").row("company_id", "0188", "cfmmc_key_no", a.fundAccount, "cfmmc_key", key);
            }
            case 1603: {
                Market.Instrument in = instrument(req.get("contract_code"));
                return new Table("").row("contract_code", in.code, "entrust_no", accounts.market.ticksDue());
            }
            default:
                return common(fid, req, a);
        }
    }

    private Table stock(int fid, Table req, Account a, Session session) throws Refused {
        switch (fid) {
            case 301: {
                Market.Instrument in = instrument(req.get("stock_code"));
                return new Table("").row("stock_code", in.code, "enable_amount",
                        accounts.maxAmount(a, in, req.get("entrust_bs"), "", Accounts.parsePrice(req.get("entrust_price"))) / 100 * 100);
            }
            case 300: {
                // the sellable amount of the sell tab: the held shares less those of working sells
                Market.Instrument in = instrument(req.get("stock_code"));
                return new Table("").row("stock_code", in.code, "enable_amount", Math.max(0, accounts.closable(a, in.code, "1")), "error_no", "0");
            }
            case 302: {
                Order o = accounts.entrust(a, req.get("stock_code"), req.get("entrust_bs"), "", req.get("entrust_price"),
                        req.get("entrust_amount"));
                session.pushFills(accounts.match(a));
                return new Table("").row("entrust_no", o.no, "batch_no", "0", "entrust_status", o.status);
            }
            case 201:
                accounts.changePassword(a, req.get("password_type"), req.get("password"), req.get("new_password"));
                return new Table("").row("error_no", "0", "error_info", "密码修改成功");
            case 304: {
                Order o = accounts.cancel(a, req.get("entrust_no"));
                return new Table("").row("entrust_no", o.no, "error_no", "0");
            }
            case 403:
                return titled(positions(a), "stock_code", "证券代码", "stock_name", "证券名称", "current_amount", "当前数量",
                        "enable_amount", "可卖数量", "cost_price", "成本价", "last_price", "最新价", "market_value", "市值", "income_balance", "盈亏");
            case 401:
                return titled(orders(a, req, false), "entrust_no", "委托号", "stock_code", "证券代码", "stock_name", "证券名称",
                        "entrust_bs_name", "买卖", "entrust_price", "委托价", "entrust_amount", "委托量", "status_name", "状态");
            case 402:
                return titled(deals(a, req, false), "stock_code", "证券代码", "stock_name", "证券名称", "business_price", "成交价",
                        "business_amount", "成交量", "business_time", "时间");
            case 405:
                return titled(funds(a), "current_balance", "资金余额", "enable_balance", "可用资金", "fetch_balance", "可取资金",
                        "market_value", "证券市值", "asset_balance", "总资产");
            case 407: {
                Table t = new Table("");
                for (Map.Entry<String, String> e : a.seats.entrySet()) {
                    t.row("stock_account", ("1".equals(e.getKey()) ? "A" : "0") + a.fundAccount, "exchange_type", e.getKey(), "main_flag", "1",
                            "seat_no", e.getValue());
                }
                return t;
            }
            case 452:
                return banks(a);
            case 453: {
                String bank = req.get("bank_no").isEmpty() ? a.bankNos.keySet().iterator().next() : req.get("bank_no");
                if (!a.bankNos.containsKey(bank)) {
                    throw new Refused("-71", "银行账户不存在");
                }
                return new Table("").row("bank_no", bank, "occur_balance", Accounts.money(a.bankBalance.get(bank)[0]), "error_no", "0");
            }
            case 500: {
                Transfer t = accounts.transfer(a, req.get("bank_no"), req.get("transfer_direction"), req.get("occur_balance"),
                        req.get("bank_password"), req.get("fund_password"));
                return new Table("").row("entrust_no", t.serial, "serial_no", t.serial, "error_no", "0");
            }
            case 501:
                return transfers(a, req.get("serial_no"));
            case 411:
                return titled(orders(a, req, true), "init_date", "日期", "entrust_no", "委托号", "stock_code", "证券代码", "stock_name", "证券名称",
                        "entrust_bs_name", "买卖", "entrust_price", "委托价", "entrust_amount", "委托量", "status_name", "状态");
            case 412:
                return titled(deals(a, req, true), "date", "日期", "stock_code", "证券代码", "stock_name", "证券名称", "business_price", "成交价",
                        "business_amount", "成交量", "business_balance", "成交金额");
            case 418:
                return transfers(a, req);
            default:
                return common(fid, req, a);
        }
    }

    /** Functions both kinds of account answer: suitability questionnaire and risk level. */
    private Table common(int fid, Table req, Account a) throws Refused {
        switch (fid) {
            case 28339: {
                Table t = new Table("");
                for (String[] q : QUESTIONS) {
                    for (int i = 2; i < q.length; i++) {
                        String[] c = q[i].split("\\|");
                        // STAdequacyQuestionnaire: question_choice is the question type (0 single choice), choice_text the
                        // option code it sends back, remark the option's text
                        t.row("question_no", q[0], "question_kind", "0", "question_text", q[1], "question_choice", "0",
                                "choice_text", c[0], "choice_score", c[2], "remark", c[1]);
                    }
                }
                return t;
            }
            case 28340: {
                int total = 0;
                a.answers.clear();
                // "question,option,score;..." - the score is the server's, not the one sent
                for (String item : req.get("batch_entrust_info").split(";")) {
                    String[] qa = item.split(",");
                    if (qa.length < 2) {
                        continue;
                    }
                    for (String[] q : QUESTIONS) {
                        for (int i = 2; q[0].equals(qa[0].trim()) && i < q.length; i++) {
                            if (q[i].startsWith(qa[1].trim() + "|")) {
                                total += Integer.parseInt(q[i].substring(q[i].lastIndexOf('|') + 1));
                                a.answers.put(q[0], qa[1].trim());
                            }
                        }
                    }
                }
                if (a.answers.size() < QUESTIONS.length) {
                    throw new Refused("-95", "问卷未答完");
                }
                // the level codes the app knows (STAdequacyQuestionnaire.levelCodes): 1 保守 2 稳健 3 积极 5 进取 6 激进
                a.riskLevel = new String[] {"1", "2", "3", "5", "6"}[Math.max(0, Math.min(4, (total - 3) / 3))];
                a.riskName = "C" + a.riskLevel;
                a.riskEnd = LocalDate.now().plusYears(2).format(DateTimeFormatter.BASIC_ISO_DATE);
                return new Table("").row("total_score", total, "corp_risk_level", a.riskLevel, "corp_risklevel_name", a.riskName,
                        "invest_advice", "适合风险等级不高于 C" + a.riskLevel + " 的产品");
            }
            case 9601: // 多银行: the bank accounts
                return banks(a);
            case 9602: {
                // 多银行 存管账户: each bank account of the account with its balance at the bank
                Table t = new Table("");
                for (Map.Entry<String, String> e : a.bankNos.entrySet()) {
                    String balance = Accounts.money(a.bankBalance.get(e.getKey())[0]);
                    t.row("bank_no", e.getKey(), "bank_name", e.getValue(), "bank_account", "6222****" + a.fundAccount.substring(4) + e.getKey(),
                            "fund_account", a.fundAccount, "money_type", "0", "current_balance", balance, "enable_balance", balance);
                }
                return titled(t, "bank_name", "银行", "bank_account", "银行账号", "current_balance", "银行余额");
            }
            case 9604:
            case 9605:
                // today's transfers of all banks; a date range that leaves out today has none
                if (!req.get("begin_date").isEmpty() && (Market.today().compareTo(req.get("begin_date")) < 0
                        || !req.get("end_date").isEmpty() && Market.today().compareTo(req.get("end_date")) > 0)) {
                    return transfers(a, "-");
                }
                return transfers(a, "");
            case 7424:
                return new Table("").row("valid_date", a.riskEnd, "corp_risk_level", a.riskLevel);
            case 240:
                if (!req.get("corp_risk_level").isEmpty()) {
                    a.riskLevel = req.get("corp_risk_level");
                }
                return new Table("").row("corp_risk_level", a.riskLevel);
            case 415:
                return new Table("").row("fund_account", a.fundAccount, "client_name", a.clientName, "mobile_tel", a.mobile, "mobiletelephone", a.mobile,
                        "corp_risk_level", a.riskLevel, "corp_risklevel_name", a.riskName);
            default:
                throw new Refused("-999", "功能号 " + fid + " 未提供");
        }
    }

    /** Whether a comma list of the request picks the value (an empty list picks all). */
    private static boolean picks(String list, String value) {
        return list == null || list.isEmpty() || Arrays.asList(list.split(",")).contains(value);
    }

    private Market.Instrument instrument(String code) throws Refused {
        Market.Instrument in = market.get(code);
        if (in == null) {
            throw new Refused("-51", "合约代码不存在: " + code);
        }
        return in;
    }

    private Table positions(Account a) {
        Table t = new Table("");
        for (Position p : a.positions) {
            if (p.amount <= 0) {
                continue; // being closed by a fill at this moment
            }
            Market.Instrument in = market.get(p.code);
            long avg = p.cost / p.amount;
            int mult = a.futures() ? in.multiplier : 1;
            long profit = ((long) in.last() - avg) * p.amount * mult * ("1".equals(p.bs) ? 1 : -1);
            String closeBs = "1".equals(p.bs) ? "2" : "1";
            int enable = accounts.closable(a, p.code, p.bs);
            Map<String, String> r = new LinkedHashMap<String, String>();
            put(r, "contract_code", p.code, "stock_code", p.code, "contract_name", in.name, "stock_name", in.name,
                    "futu_exch_type", p.exchange, "exchange_type", p.exchange, "hedge_type", "0",
                    "entrust_bs", a.futures() ? ("1".equals(p.bs) ? "买入" : "卖出") : p.bs,
                    "real_amount", p.amount, "current_amount", p.amount, "begin_amount", p.amount - p.todayOpen,
                    "today_open_amount", p.todayOpen, "today_current_amount", p.todayOpen, "enable_amount", enable,
                    "av_position_price", Accounts.money(avg), "futu_average_price", Accounts.money(avg), "cost_price", Accounts.money(avg),
                    "futu_open_price", Accounts.money(avg), "last_price", Accounts.money(in.last()), "futu_last_price", Accounts.money(in.last()),
                    "amount_per_hand", in.multiplier, "futu_product_type", in.isOption() ? "2" : "1", "seat_no", "0001",
                    "hold_profit", Accounts.money(profit), "income_balance", Accounts.money(profit),
                    "market_value", Accounts.money((long) in.last() * p.amount * mult),
                    "bail_balance", Accounts.money(in.isOption() || !a.futures() ? 0 : accounts.margin(a, in, in.last(), p.amount)),
                    "close_entrust_bs", closeBs, "open_date", Market.today(), "position_str", p.code + p.bs);
            t.add(r);
        }
        return t;
    }

    /** Today's orders, or (history) those of earlier days from begin_date to end_date. */
    private Table orders(Account a, Table req, boolean history) {
        Table t = new Table("");
        for (Order o : a.orders) {
            if (!onDay(o.date, req, history)) {
                continue;
            }
            Market.Instrument in = market.get(o.code);
            Map<String, String> r = new LinkedHashMap<String, String>();
            put(r, "entrust_no", o.no, "contract_code", o.code, "stock_code", o.code, "contract_name", in.name, "stock_name", in.name,
                    "futu_exch_type", o.exchange, "exchange_type", o.exchange, "entrust_bs", a.futures() ? bsName(o.bs) : o.bs,
                    "entrust_bs_name", bsName(o.bs), "futures_direction", a.futures() ? directionName(o.direction) : o.direction,
                    "futures_direction_name", "1".equals(o.direction) ? "开仓" : "平仓", "hedge_type", "0", "hedge_type_name", "投机",
                    "futu_entrust_price", Accounts.money(o.price), "entrust_price", Accounts.money(o.price), "entrust_amount", o.amount,
                    "business_amount", o.filled, "cancel_amount", "5".equals(o.status) || "6".equals(o.status) ? o.amount - o.filled : 0,
                    "entrust_status", o.status, "status_name", STATUS[Integer.parseInt(o.status)], "entrust_time", o.time,
                    "entrust_prop", "0", "seat_no", "0001", "entrust_seat_no", "0001", "stock_account", a.fundAccount,
                    "time_condition", "3", "init_date", o.date, "position_str", o.no);
            t.add(r);
        }
        return t;
    }

    /** Today's deals, or (history) those of earlier days from begin_date to end_date. */
    private Table deals(Account a, Table req, boolean history) {
        Table t = new Table("");
        for (Deal d : a.deals) {
            if (!onDay(d.date, req, history)) {
                continue;
            }
            Market.Instrument in = market.get(d.code);
            Map<String, String> r = new LinkedHashMap<String, String>();
            put(r, "business_no", d.no, "entrust_no", d.orderNo, "contract_code", d.code, "stock_code", d.code, "contract_name", in.name,
                    "stock_name", in.name, "futu_exch_type", d.exchange, "entrust_bs", a.futures() ? bsName(d.bs) : d.bs,
                    "futures_direction", a.futures() ? directionName(d.direction) : d.direction, "date", d.date, "init_date", d.date,
                    "futu_business_price", Accounts.money(d.price), "business_price", Accounts.money(d.price),
                    "business_amount", d.amount, "business_time", d.time,
                    "business_balance", Accounts.money((long) d.price * d.amount * (a.futures() ? in.multiplier : 1)));
            t.add(r);
        }
        return t;
    }

    private Table funds(Account a) {
        long rights = accounts.rights(a), margin = accounts.positionMargin(a), enable = accounts.enable(a);
        long begin = a.beginBalance, floatP = accounts.floatProfit(a);
        String rate = rights <= 0 ? "0.00" : String.format("%.2f", margin * 100.0 / rights); // a percentage, which the pages show with "%"
        Map<String, String> r = new LinkedHashMap<String, String>();
        put(r, "money_type", "0", "begin_balance", Accounts.money(begin), "pre_rights_balance", Accounts.money(begin),
                "total_balance", Accounts.money(rights), "hold_margin", Accounts.money(margin),
                "current_balance", Accounts.money(accounts.cash(a)), "rights_balance", Accounts.money(rights),
                "rights_balance_float", Accounts.money(rights), "enable_balance", Accounts.money(enable),
                "fetch_balance", Accounts.money(Math.max(0, enable)), "bail_balance", Accounts.money(margin),
                "entrust_balance", Accounts.money(accounts.frozen(a)), "pre_entrust_balance", Accounts.money(accounts.frozen(a)),
                "entrust_margin", Accounts.money(accounts.frozen(a)), "begin_total_balance", Accounts.money(begin),
                "business_fare", Accounts.money(a.fees), "entrust_fare", "0.00", "frozen_fare", "0.00",
                "in_balance", Accounts.money(a.deposits), "out_balance", Accounts.money(a.withdrawals),
                "hold_profit", Accounts.money(floatP), "hold_profit_float", Accounts.money(floatP), "hold_income_float", Accounts.money(floatP),
                // 持仓盈亏 and 平仓盈亏 by the day's mark (盯市): the positions held at the start were opened at the previous settlement
                // (each contract's base price), so they are the floating and close profits at average cost
                "hold_income", Accounts.money(floatP), "drop_income", Accounts.money(a.closeProfit), "drop_income_float", Accounts.money(a.closeProfit),
                "real_drop", Accounts.money(a.closeProfit), "real_drop_float", Accounts.money(a.closeProfit),
                "market_value", Accounts.money(accounts.marketValue(a)), "market_balance", Accounts.money(accounts.marketValue(a)),
                "asset_balance", Accounts.money(accounts.cash(a) + accounts.marketValue(a)),
                "client_risk_rate", rate,
                // the same 风险度 in the form of this counter's kind: a CTP counter (3) gives the fraction, the others the percentage
                "client_risk", "3".equals(COUNTER_KIND) ? ratio(rights <= 0 ? 0 : (double) margin / rights) : rate,
                "futu_impawn_balance", "0.00", "in_impawn_balance", "0.00",
                "buy_op_balance", "0.00", "sale_op_balance", "0.00", "out_premium", "0.00");
        return new Table("").add(r);
    }

    private Table exchanges(Account a) {
        Table t = new Table("");
        for (String ex : new String[] {"F1", "F2", "F3", "F4", "F5"}) {
            t.row("futu_exch_type", ex, "futures_account", a.fundAccount.substring(2) + ex.charAt(1), "main_flag", "1", "seat_no", "0001");
        }
        return t;
    }

    private Table banks(Account a) {
        Table t = new Table("");
        for (Map.Entry<String, String> e : a.bankNos.entrySet()) {
            t.row("bank_no", e.getKey(), "bank_name", e.getValue(), "bank_account", "6222****" + a.fundAccount.substring(4) + e.getKey(),
                    "money_type", "0", "fund_account", a.fundAccount, "main_flag", e.getKey().equals(a.bankNos.keySet().iterator().next()) ? "1" : "0", "showpassword", "3",
                    "bank_password_require", "1|0|0|1|1|0|1"); // BankBody flags: bank in, fund out, bank for the balance
        }
        return t;
    }

    /** Today's transfer flow, or the one record of a serial number (the result of a transfer or balance entrust). */
    private Table transfers(Account a, String serial) {
        Table t = new Table("");
        for (Transfer x : a.transfers) {
            if (!serial.isEmpty() && !serial.equals(String.valueOf(x.serial))) {
                continue;
            }
            t.row("serial_no", x.serial, "entrust_no", x.serial, "bank_no", x.bankNo, "bank_name", a.bankNos.get(x.bankNo),
                    "transfer_direction", x.direction, "trans_name", "1".equals(x.direction) ? "银行转期货" : "期货转银行",
                    "occur_balance", Accounts.money(x.amount), "entrust_time", x.time, "entrust_status", "2", "status_name", "成功",
                    "money_type", "0");
        }
        return titled(t, "serial_no", "流水号", "trans_name", "业务", "occur_balance", "金额", "entrust_time", "时间", "status_name", "状态");
    }

    /** The transfers of earlier days within the request's dates (fn 418), in the columns of today's flow. */
    private Table transfers(Account a, Table req) {
        Table t = new Table("", "serial_no", "trans_name", "occur_balance", "entrust_time", "status_name");
        for (Transfer x : a.transfers) {
            if (onDay(x.date, req, true)) {
                t.row("serial_no", x.serial, "init_date", x.date, "bank_no", x.bankNo, "bank_name", a.bankNos.get(x.bankNo),
                        "trans_name", "1".equals(x.direction) ? "银行转期货" : "期货转银行", "occur_balance", Accounts.money(x.amount),
                        "entrust_time", x.time, "status_name", "成功");
            }
        }
        return titled(t, "init_date", "日期", "serial_no", "流水号", "trans_name", "业务", "occur_balance", "金额", "entrust_time", "时间",
                "status_name", "状态");
    }

    /** sort_direction 1 lists the newest first. */
    /** Today, or for a history query a day before today within the request's begin_date..end_date. */
    private static boolean onDay(String date, Table req, boolean history) {
        if (!history) {
            return date.equals(Market.today());
        }
        String to = req.get("end_date").isEmpty() || req.get("end_date").compareTo(Accounts.prevDay()) > 0 ? Accounts.prevDay() : req.get("end_date");
        String from = req.get("begin_date").isEmpty() ? req.get("start_date") : req.get("begin_date");
        return date.compareTo(from) >= 0 && date.compareTo(to) <= 0;
    }

    /** A futures counter names the side and the open/close of an order or deal. */
    private static String bsName(String bs) {
        return "1".equals(bs) ? "买入" : "卖出";
    }

    private static String directionName(String direction) {
        return "1".equals(direction) ? "开仓" : "4".equals(direction) ? "平今仓" : "平仓";
    }

    private static Table sorted(Table t, Table req) {
        if ("1".equals(req.get("sort_direction"))) {
            Collections.reverse(t.rows);
        }
        return t;
    }

    /** Adds the optional display dataset: the fields to show with their titles (see the protocol README). */
    static Table titled(Table t, String... fieldTitles) {
        Table layout = new Table("");
        Object[] row = new Object[fieldTitles.length];
        System.arraycopy(fieldTitles, 0, row, 0, fieldTitles.length);
        layout.row(row);
        t.layout = layout;
        return t;
    }

    private static void put(Map<String, String> r, Object... pairs) {
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            r.put(String.valueOf(pairs[i]), String.valueOf(pairs[i + 1]));
        }
    }

    private static String ratio(double r) {
        return String.format("%.4f", r);
    }
}
