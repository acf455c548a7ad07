// Stand-in HTTP server for tests and the start command (HttpStub.main): price alerts (warning_* settings).
package com.wellebex.stub.http;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.stub.http.HttpStub.Req;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Price alerts per push user and contract, the access tokens the alert calls carry, and the
 * records of alerts that fired. {@link #checkPrices()} compares each alert with the contract's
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
    private int nextId = 1, nextTrigger = 1;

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
        stub.route("/warning/pushInfoDelAllRecord", r -> {
            if (token(r)) {
                int n = triggers.size();
                triggers.removeIf(t -> t.getString("userId").equals(r.get("userId")));
                r.ok(HttpStub.obj("success", true, "msg", "已删除" + (n - triggers.size()) + "条记录"));
            }
        });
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
            java.util.Collections.reverse(l);
        }
        int start = Math.max(0, UserCentre.parseInt(r.get("start"), 0)), limit = UserCentre.parseInt(r.get("limit"), 100);
        JSONArray out = new JSONArray();
        for (int i = start; i < l.size() && i < start + limit; i++) {
            out.add(l.get(i));
        }
        return out;
    }

    /** Asks the backend for the price of each contract that has alerts. */
    void checkPrices() {
        HttpStub.Backend b = stub.backend;
        if (b == null) {
            return;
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
