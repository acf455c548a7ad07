// Stand-in HTTP server for tests and the start command (HttpStub.main): price alerts (warning_* settings).
package com.wellebex.stub.http;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.stub.http.HttpStub.Req;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Price alerts per push user and contract, the access tokens the alert calls carry, the
 * records of alerts that fired, and draw-line orders (entered through the backend when the price
 * reaches their line). {@link #checkPrices()} compares each alert with the contract's
 * price from the backend; an alert whose condition newly holds fires once.
 */
final class Alerts {

    static final String[] CONDITIONS = {"upPrice", "downPrice", "upRange", "downRange"};

    static final class Alert {
        final JSONObject row = new JSONObject(true);
        /** conditions that hold now, so that each fires once until it stops holding */
        final List<String> holding = new CopyOnWriteArrayList<String>();
    }

    private final HttpStub stub;
    /** token -> {userId, expiry millis} */
    final Map<String, String[]> tokens = new ConcurrentHashMap<String, String[]>();
    final List<Alert> alerts = new CopyOnWriteArrayList<Alert>();
    final List<JSONObject> triggers = new CopyOnWriteArrayList<JSONObject>();
    /** draw-line orders: the request's fields, line_id, side of the line when set, expiry, status 0 waiting 1 sent 2 refused 3 expired */
    final List<JSONObject> lines = new CopyOnWriteArrayList<JSONObject>();
    private int nextId = 1, nextTrigger = 1, nextLine = 1;

    Alerts(HttpStub stub) {
        this.stub = stub;
        stub.route("/warning/token", r -> {
            String token = Long.toHexString(stub.random.nextLong());
            tokens.put(token, new String[] {r.get("userId"), String.valueOf(System.currentTimeMillis() + 7200000L)});
            r.ok(HttpStub.obj("success", true, "msg", "", "data", HttpStub.obj("accessToken", token, "expiresIn", 7200)));
        });
        stub.route("/warning/saveRemindInfo", r -> {
            if (token(r)) {
                save(r, null);
            }
        });
        stub.route("/warning/updateRemindInfo", r -> {
            Alert a = token(r) ? find(r) : null;
            if (a != null) {
                save(r, a);
            }
        });
        stub.route("/warning/deleteRemindInfo", r -> {
            Alert a = token(r) ? find(r) : null;
            if (a != null) {
                alerts.remove(a);
                r.ok(HttpStub.obj("success", true, "msg", "删除成功", "data", new JSONArray()));
            }
        });
        stub.route("/warning/historyRemindInfo", r -> {
            if (token(r)) {
                r.ok(HttpStub.obj("success", true, "msg", "", "data", page(r, select(r.get("userId"), "", r.get("yjStatus")), "1".equals(r.get("sort")))));
            }
        });
        stub.route("/warning/queryRecordsByCode", r -> {
            if (token(r)) {
                r.ok(HttpStub.obj("success", true, "msg", "", "data", select(r.get("userId"), r.get("contractCode"), r.get("yjStatus"))));
            }
        });
        stub.route("/warning/pushInfoListQuery", r -> {
            if (token(r)) {
                List<JSONObject> mine = new ArrayList<JSONObject>();
                for (JSONObject t : triggers) {
                    if (t.getString("userId").equals(r.get("userId"))) {
                        mine.add(t);
                    }
                }
                String field = r.get("sorkField").isEmpty() ? "yjTriggerDate" : r.get("sorkField");
                mine.sort((a, b) -> String.valueOf(a.get(field)).compareTo(String.valueOf(b.get(field))));
                r.ok(HttpStub.obj("success", true, "msg", "", "data", page(r, mine, !"0".equals(r.get("sorkDirection")))));
            }
        });
        stub.route("/warning/pushInfoDelSingleRecord", r -> {
            if (token(r)) {
                for (JSONObject t : triggers) {
                    if (t.getString("userId").equals(r.get("userId")) && t.getString("yjTriggerId").equals(r.get("yjTriggerId"))) {
                        triggers.remove(t);
                        r.ok(HttpStub.obj("success", true, "msg", "删除成功"));
                        return;
                    }
                }
                r.ok(HttpStub.obj("success", false, "msg", "记录不存在"));
            }
        });
        stub.route("/drawline/entrust", this::drawLine);
        stub.route("/warning/pushInfoDelAllRecord", r -> {
            if (token(r)) {
                int n = triggers.size();
                triggers.removeIf(t -> t.getString("userId").equals(r.get("userId")));
                r.ok(HttpStub.obj("success", true, "msg", "已删除" + (n - triggers.size()) + "条记录"));
            }
        });
    }

    /** A draw-line order: when the price reaches the line, the order is entered at fixed_price. */
    private void drawLine(Req r) throws IOException {
        double line, fixed;
        try {
            line = Double.parseDouble(r.get("price1"));
            fixed = r.get("fixed_price").isEmpty() ? line : Double.parseDouble(r.get("fixed_price"));
        } catch (NumberFormatException e) {
            line = fixed = -1;
        }
        String error = r.get("fund_account").isEmpty() ? "请先登录交易" : r.get("contract_code").isEmpty() ? "合约代码不能为空"
                : line <= 0 || fixed <= 0 ? "画线价格不正确" : UserCentre.parseInt(r.get("amount"), 0) <= 0 ? "委托数量不正确"
                : !r.get("entrust_bs").matches("[12]") || !r.get("futures_direction").matches("[12]") ? "委托方向不正确" : null;
        if (error != null) {
            r.ok(HttpStub.obj("flag", "-1", "msg", error));
            return;
        }
        JSONObject o = new JSONObject(true);
        o.putAll(r.p);
        synchronized (this) {
            o.put("line_id", String.valueOf(nextLine++));
        }
        o.put("expire", System.currentTimeMillis() + Math.max(1, UserCentre.parseInt(r.get("expiry_days"), 1)) * 86400000L);
        o.put("status", "0");
        lines.add(o);
        r.ok(HttpStub.obj("flag", "0", "msg", "画线委托已提交", "line_id", o.get("line_id")));
    }

    private void checkLine(HttpStub.Backend b, JSONObject o) {
        if (System.currentTimeMillis() > o.getLongValue("expire")) {
            o.put("status", "3");
            return;
        }
        Map<String, Object> q = b.quote(o.getString("contract_code"));
        if (q == null || q.get("last_px") == null) {
            return;
        }
        double last = ((Number) q.get("last_px")).doubleValue(), line = o.getDoubleValue("price1");
        int side = Double.compare(last, line);
        if (!o.containsKey("side") && side != 0) {
            o.put("side", side);
        } else if (side == 0 || side != o.getIntValue("side")) {
            try {
                String bs = o.getString("entrust_bs"), account = o.getString("fund_account"), code = o.getString("contract_code");
                double price = o.getDoubleValue(o.getString("fixed_price").isEmpty() ? "price1" : "fixed_price");
                o.put("entrust_no", b.entrust(account, code, bs, o.getString("futures_direction"), price, o.getIntValue("amount")));
                String reverse = o.getString("bull_or_bear");
                if ("2".equals(o.getString("futures_direction")) && ("1".equals(reverse) || "2".equals(reverse))) {
                    o.put("reverse_entrust_no", b.entrust(account, code, "1".equals(reverse) ? "2" : "1", "1", price, o.getIntValue("amount")));
                }
                o.put("status", "1");
            } catch (RuntimeException e) {
                o.put("status", "2");
                o.put("msg", e.getMessage());
            }
        }
    }

    /** A call needs a live token; one issued to a user is good for that user only. */
    private boolean token(Req r) throws IOException {
        String[] t = tokens.get(r.get("accessToken"));
        if (t == null || Long.parseLong(t[1]) < System.currentTimeMillis()) {
            r.ok(HttpStub.obj("success", false, "msg", "accessToken无效或已过期", "data", null));
            return false;
        }
        if (!t[0].isEmpty() && !t[0].equals(r.get("userId"))) {
            r.ok(HttpStub.obj("success", false, "msg", "accessToken与用户不符", "data", null));
            return false;
        }
        return true;
    }

    private Alert find(Req r) throws IOException {
        for (Alert a : alerts) {
            if (a.row.getString("yjId").equals(r.get("yjId")) && a.row.getString("userId").equals(r.get("userId"))) {
                return a;
            }
        }
        r.ok(HttpStub.obj("success", false, "msg", "预警不存在", "data", null));
        return null;
    }

    private void save(Req r, Alert a) throws IOException {
        if (r.get("contractCode").isEmpty()) {
            r.ok(HttpStub.obj("success", false, "msg", "合约代码不能为空"));
            return;
        }
        boolean any = false;
        for (String c : CONDITIONS) {
            String use = "use" + Character.toUpperCase(c.charAt(0)) + c.substring(1);
            if ("1".equals(r.get(use))) {
                any = true;
                try {
                    if (Double.parseDouble(r.get(c)) <= 0) {
                        throw new NumberFormatException();
                    }
                } catch (NumberFormatException e) {
                    r.ok(HttpStub.obj("success", false, "msg", "预警条件的数值不正确: " + c));
                    return;
                }
            }
        }
        if (!any) {
            r.ok(HttpStub.obj("success", false, "msg", "请至少设置一个预警条件"));
            return;
        }
        boolean created = a == null;
        if (created) {
            a = new Alert();
            synchronized (this) {
                a.row.put("yjId", nextId++);
            }
            a.row.put("createDatetime", System.currentTimeMillis());
            a.row.put("lastAlertTime", null);
        } else {
            a.holding.clear();
            a.row.put("updateDatetime", System.currentTimeMillis());
        }
        for (String k : new String[] {"userId", "contractCode", "contractName", "marketType", "alertChannel", "upPrice", "useUpPrice", "downPrice",
                "useDownPrice", "upRange", "useUpRange", "downRange", "useDownRange"}) {
            a.row.put(k, r.get(k));
        }
        a.row.put("yjStatus", r.get("yjStatus").isEmpty() ? "1" : r.get("yjStatus"));
        a.row.put("strategyId", UserCentre.parseInt(r.get("strategyId"), 1));
        if (created) {
            alerts.add(a);
        }
        JSONArray data = new JSONArray();
        data.add(a.row);
        r.ok(HttpStub.obj("success", true, "msg", created ? "新增预警成功" : "修改预警成功", "data", data));
    }

    private List<JSONObject> select(String userId, String code, String status) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (Alert a : alerts) {
            JSONObject o = a.row;
            if (o.getString("userId").equals(userId) && (code.isEmpty() || code.equals(o.getString("contractCode")))
                    && (status.isEmpty() || status.equals(o.getString("yjStatus")))) {
                out.add(o);
            }
        }
        return out;
    }

    /** start/limit of a list, newest first when asked. */
    private static JSONArray page(Req r, List<JSONObject> list, boolean newestFirst) {
        List<JSONObject> l = new ArrayList<JSONObject>(list);
        if (newestFirst) {
            Collections.reverse(l);
        }
        int start = Math.max(0, UserCentre.parseInt(r.get("start"), 0)), limit = UserCentre.parseInt(r.get("limit"), 100);
        JSONArray out = new JSONArray();
        for (int i = start; i < l.size() && i < start + limit; i++) {
            out.add(l.get(i));
        }
        return out;
    }

    /** Asks the backend for the price of each contract that has alerts or draw-line orders. */
    void checkPrices() {
        HttpStub.Backend b = stub.backend;
        if (b == null) {
            return;
        }
        for (JSONObject o : lines) {
            if ("0".equals(o.getString("status"))) {
                try {
                    checkLine(b, o);
                } catch (RuntimeException e) {
                    System.out.println("[http stand-in] draw-line check failed: " + e);
                }
            }
        }
        for (Alert a : alerts) {
            try {
                Map<String, Object> q = b.quote(a.row.getString("contractCode"));
                if (q != null && q.get("last_px") != null && q.get("preclose_px") != null) {
                    check(a, ((Number) q.get("last_px")).doubleValue(), ((Number) q.get("preclose_px")).doubleValue());
                }
            } catch (RuntimeException e) {
                System.out.println("[http stand-in] price check failed: " + e);
            }
        }
    }

    private void check(Alert a, double last, double preClose) {
        if (!"1".equals(a.row.getString("yjStatus"))) {
            return;
        }
        double range = preClose == 0 ? 0 : (last - preClose) * 100 / preClose;
        for (String c : CONDITIONS) {
            String use = "use" + Character.toUpperCase(c.charAt(0)) + c.substring(1);
            if (!"1".equals(a.row.getString(use))) {
                continue;
            }
            double v = Double.parseDouble(a.row.getString(c));
            boolean holds = "upPrice".equals(c) ? last >= v : "downPrice".equals(c) ? last <= v : "upRange".equals(c) ? range >= v : range <= -v;
            if (!holds) {
                a.holding.remove(c);
            } else if (!a.holding.contains(c)) {
                a.holding.add(c);
                fire(a, c, v, last, range);
            }
        }
    }

    private synchronized void fire(Alert a, String c, double v, double last, double range) {
        String cause = "upPrice".equals(c) ? "最新价" + last + "高于" + v : "downPrice".equals(c) ? "最新价" + last + "低于" + v
                : String.format("涨跌幅%.2f%%%s%s%%", range, "upRange".equals(c) ? "超过" : "低于-", a.row.getString(c));
        long now = System.currentTimeMillis();
        a.row.put("lastAlertTime", now);
        triggers.add(HttpStub.obj("yjTriggerId", String.valueOf(nextTrigger++), "yjId", a.row.get("yjId"), "userId", a.row.getString("userId"),
                "contractCode", a.row.getString("contractCode"), "contractName", a.row.getString("contractName"),
                "marketType", a.row.getString("marketType"), "yjTriggerDate", String.valueOf(now), "yjTriggerCause", cause));
    }
}
