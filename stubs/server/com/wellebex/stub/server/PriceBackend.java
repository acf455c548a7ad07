// Stand-in quote/trade server for tests and the start command: its market and accounts as the HTTP stand-in's backend.
package com.wellebex.stub.server;

import com.wellebex.stub.http.HttpStub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

/** Prices, bars, deals and orders of a {@link StubServers} for the HTTP stand-in (alerts, draw-line orders, cloud quotes). */
public final class PriceBackend implements HttpStub.Backend {

    private final StubServers servers;

    private PriceBackend(StubServers servers) {
        this.servers = servers;
    }

    public static PriceBackend of(StubServers servers) {
        return new PriceBackend(servers);
    }

    @Override
    public void smsGateway(BiFunction<String, String, String> sms) {
        servers.centre.sms = sms;
        servers.trade.sms = sms;
    }

    private static double yuan(long thousandths) {
        return thousandths / (double) Market.UNIT;
    }

    @Override
    public Map<String, Object> quote(String code) {
        Market.Instrument m = servers.market.get(code);
        if (m == null) {
            return null;
        }
        Map<String, Object> q = new LinkedHashMap<String, Object>();
        q.put("prod_name", m.name);
        q.put("last_px", yuan(m.last()));
        q.put("preclose_px", yuan(m.basePrice));
        q.put("high_px", yuan(m.high()));
        q.put("low_px", yuan(m.low()));
        q.put("open_px", yuan(m.open()));
        q.put("up_px", yuan(m.upperLimit()));
        q.put("down_px", yuan(m.lowerLimit()));
        q.put("business_amount", m.volume());
        return q;
    }

    @Override
    public List<String> search(String key) {
        List<String> codes = new ArrayList<String>();
        for (Market.Instrument m : servers.market.all()) {
            if (m.code.toLowerCase().contains(key.toLowerCase()) || m.name.contains(key)) {
                codes.add(m.code);
            }
        }
        return codes;
    }

    /** candlePeriod in minutes (1, 5, 15, 30, 60); anything else gives daily bars. */
    @Override
    public List<Map<String, Object>> kline(String code, int candlePeriod, int count) {
        Market.Instrument m = servers.market.get(code);
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        if (m == null) {
            return out;
        }
        int minutes = candlePeriod == 1 || candlePeriod == 5 || candlePeriod == 15 || candlePeriod == 30 || candlePeriod == 60 ? candlePeriod : 0;
        for (long[] b : servers.market.kline(m, minutes, count)) {
            Map<String, Object> bar = new LinkedHashMap<String, Object>();
            bar.put("min_time", b[0]);
            bar.put("open_px", yuan(b[1]));
            bar.put("high_px", yuan(b[2]));
            bar.put("low_px", yuan(b[3]));
            bar.put("close_px", yuan(b[4]));
            bar.put("business_amount", b[5]);
            out.add(0, bar);
        }
        return out;
    }

    @Override
    public List<Map<String, Object>> deals(String fundAccount) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        Accounts.Account a = servers.accounts.byAccount.get(fundAccount);
        if (a != null) {
            for (Accounts.Deal d : a.deals) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("init_date", d.date);
                row.put("contract_code", d.code);
                row.put("entrust_bs", d.bs);
                row.put("futures_direction", d.direction);
                row.put("business_amount", d.amount);
                out.add(row);
            }
        }
        return out;
    }

    @Override
    public Map<String, Double> returns() {
        Map<String, Double> out = new LinkedHashMap<String, Double>();
        for (Accounts.Account a : servers.accounts.byAccount.values()) {
            long in = a.beginBalance + a.deposits - a.withdrawals;
            if (a.futures() && in > 0) {
                out.put(a.fundAccount, (servers.accounts.rights(a) - in) * 100.0 / in);
            }
        }
        return out;
    }

    @Override
    public String entrust(String fundAccount, String code, String entrustBs, String futuresDirection, double price, int amount) {
        Accounts.Account a = servers.accounts.byAccount.get(fundAccount);
        if (a == null) {
            throw new IllegalArgumentException("资金账号不存在: " + fundAccount);
        }
        try {
            return String.valueOf(servers.accounts.entrust(a, code, entrustBs, futuresDirection, String.valueOf(price), String.valueOf(amount)).no);
        } catch (Accounts.Refused e) {
            throw new IllegalStateException(e.getMessage());
        }
    }
}
