// Stand-in HTTP server for tests and the start command: java -cp target/test-classes:target/classes:<deps> com.wellebex.stub.http.HttpStub [port [seed]]
package com.wellebex.stub.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's HTTP backends on 127.0.0.1 (base-address settings in {@link #settings()}): the user
 * centre and messages (/client, /msg, also under /uc), the operation centre (/clienttrans, /ad, /info,
 * /prod), the wealth CRM (/*Controller), /warning/ price alerts, /friends/ referrals, /risk/
 * appropriateness, /news/live, the clock, /bs/query, /drawline/, cloud quotes (/hashmac, /token,
 * /quote/v1), /servlet/json asset-management
 * portal, /h5/ and /www/ resource packages, /data/flatservice/nativeapp/version.json and /app/ app releases, the usage
 * reports of BuryingPointTool (/stat.gif, under the app's web server root).
 * Every answer is computed from the in-memory state in {@link UserCentre}, {@link Alerts} and
 * {@link Wealth}; prices and deals come from a {@link Backend} when one is set.
 */
public final class HttpStub {

    /** Prices and deals held by the quote/trade stand-in; without one, quotes are empty and alerts never fire. */
    public interface Backend {
        /** Snapshot of one contract: prod_name, last_px, preclose_px, high_px, low_px, open_px, business_amount; null if unknown. */
        Map<String, Object> quote(String code);

        /** Codes whose code or name contains the key. */
        List<String> search(String key);

        /** Bars of a contract, newest first: min_time, open_px, high_px, low_px, close_px, business_amount. */
        List<Map<String, Object>> kline(String code, int candlePeriod, int count);

        /** Deals of a fund account, each with init_date, contract_code, entrust_bs, futures_direction, business_amount. */
        List<Map<String, Object>> deals(String fundAccount);

        /** Enters an order for a fund account (entrust_bs 1 buy 2 sell, futures_direction 1 open 2 close); its entrust no, or an exception with the refusal. */
        String entrust(String fundAccount, String code, String entrustBs, String futuresDirection, double price, int amount);

        /** Futures accounts and their return in percent: equity against the money put in (begin balance, transfers in less out). */
        Map<String, Double> returns();

        /** Takes the SMS platform (phone, business type -> code sent) for codes the backend sends, e.g. the MACS SMS function. */
        default void smsGateway(BiFunction<String, String, String> sms) {
        }
    }

    interface Handler {
        void handle(Req r) throws IOException;
    }

    final Random random;
    final UserCentre users;
    final Alerts alerts;
    final Wealth wealth;
    volatile Backend backend;
    private final HttpServer server;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(HttpStub::daemon);
    private final ExecutorService pool = Executors.newCachedThreadPool(HttpStub::daemon);
    private final Map<String, Handler> routes = new ConcurrentHashMap<String, Handler>();
    /** the entries of the usage reports (stat.gif's userinfo array), oldest first */
    private final List<JSONObject> reports = new CopyOnWriteArrayList<JSONObject>();

    private HttpStub(int port, long seed) throws IOException {
        random = new Random(seed);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        users = new UserCentre(this);
        alerts = new Alerts(this);
        wealth = new Wealth(this);
        new F10(this);
        new Pages(this);
        new Community(this);
        // a usage report: its userinfo is a JSON array of entries (type, pageId, mode, userId, deviceId, sessionId ...); a 1x1 GIF back
        route("/stat.gif", r -> {
            if (!r.get("userinfo").startsWith("[")) {
                r.error(400, "400", "userinfo 不是 JSON 数组: " + r.get("userinfo"));
                return;
            }
            JSONArray entries = JSON.parseArray(r.get("userinfo"));
            for (int i = 0; i < entries.size(); i++) {
                reports.add(entries.getJSONObject(i));
            }
            r.send(200, "image/gif", Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAICRAEAOw=="));
        });
        server.createContext("/", ex -> {
            Req r = null;
            try {
                r = new Req(ex);
                Handler h = routes.get(r.path);
                for (String prefix = r.path; h == null && prefix.lastIndexOf('/') > 0; ) {
                    prefix = prefix.substring(0, prefix.lastIndexOf('/'));
                    h = routes.get(prefix + "/*");
                }
                if (h == null) {
                    r.error(404, "404", "接口不存在: " + r.path);
                } else {
                    h.handle(r);
                }
            } catch (RuntimeException e) {
                byte[] b = obj("error_no", r == null ? "400" : "500", "error_info", (r == null ? "请求格式不正确: " : "服务内部错误: ") + e)
                        .toJSONString().getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(r == null ? 400 : 500, b.length);
                ex.getResponseBody().write(b);
            } finally {
                ex.close();
            }
        });
        server.setExecutor(pool);
    }

    /** Starts the server (port 0 = any free port). */
    public static HttpStub start(int port, long seed) throws IOException {
        HttpStub s = new HttpStub(port, seed);
        s.server.start();
        s.timer.scheduleWithFixedDelay(() -> s.alerts.checkPrices(), 1, 1, TimeUnit.SECONDS);
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String base() {
        return "http://127.0.0.1:" + port();
    }

    public void setBackend(Backend backend) {
        this.backend = backend;
        backend.smsGateway(this::issueSmsCode);
    }

    public void stop() {
        timer.shutdownNow();
        server.stop(0);
        pool.shutdownNow();
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "http-stand-in");
        t.setDaemon(true);
        return t;
    }

    /** A code sent over another channel (the MACS SMS functions) that /client/sms/auth_code/check then accepts. */
    public String issueSmsCode(String mobile, String businessType) {
        return users.issueCode(mobile, businessType);
    }

    /** The code last sent to a phone (what its user reads in the SMS), or null. */
    public String lastSmsCode(String mobile) {
        return users.lastCode(mobile);
    }

    /** The client_id of the app user with that phone, or null. */
    public String clientId(String mobile) {
        UserCentre.User u = users.byMobile.get(mobile);
        return u == null ? null : u.clientId;
    }

    /** The feedback texts stored from the user with that client_id, oldest first. */
    public List<String> opinions(String clientId) {
        List<String> out = new ArrayList<String>();
        for (String[] o : users.opinions) {
            if (o[0].equals(clientId)) {
                out.add(o[1]);
            }
        }
        return out;
    }

    /** The fund accounts bound to the user with that client_id: "fund_account:account_type:trading_desks" each. */
    public List<String> bindings(String clientId) {
        List<String> out = new ArrayList<String>();
        for (Map<String, String> b : users.bindings) {
            if (b.get("client_id").equals(clientId)) {
                out.add(b.get("fund_account") + ":" + b.get("account_type") + ":" + b.get("trading_desks"));
            }
        }
        return out;
    }

    /** The last risk assessment of a trade client at /risk/: "level:score", or null. */
    public String riskResult(String clientId) {
        JSONObject r = wealth.riskResults.get(clientId);
        return r == null ? null : r.getString("corp_risk_level") + ":" + r.getString("paper_score");
    }

    /** Whether the user with that client_id has read the message of that title. */
    public boolean isRead(String clientId, String title) {
        for (UserCentre.Msg m : users.messages) {
            if (m.title.equals(title) && m.readBy.contains(clientId)) {
                return true;
            }
        }
        return false;
    }

    /** The price alerts of a push user, each as the alert calls return it (yjId, contractCode, upPrice, useUpPrice ...). */
    public List<Map<String, Object>> alerts(String userId) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Alerts.Alert a : alerts.alerts) {
            if (a.row.getString("userId").equals(userId)) {
                out.add(a.row);
            }
        }
        return out;
    }

    /** The draw-line orders of a fund account (price1, amount, entrust_bs, futures_direction, status ...), oldest first. */
    public List<Map<String, Object>> drawLines(String fundAccount) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> o : alerts.lines) {
            if (fundAccount.equals(o.get("fund_account"))) {
                out.add(o);
            }
        }
        return out;
    }

    /** The records of a push user's alerts that fired (yjId, contractCode, yjTriggerCause ...), oldest first. */
    public List<Map<String, Object>> alertTriggers(String userId) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> t : alerts.triggers) {
            if (userId.equals(t.get("userId"))) {
                out.add(t);
            }
        }
        return out;
    }

    /** A push user's saved setting of a message sub-type: "is_order:is_push", or null if never set. */
    public String subscription(String clientId, String msgType, String subType) {
        String[] v = users.byId.get(clientId).subscriptions.get(msgType + "|" + subType);
        return v == null ? null : v[0] + ":" + v[1];
    }

    /** The entries of the usage reports of that type (RUNTIME, CLIENT, USERINFO, PAGE, INCIDENT) the app sent, oldest first. */
    public List<Map<String, Object>> reports(String type) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (JSONObject e : reports) {
            if (type.equals(e.getString("type"))) {
                out.add(e);
            }
        }
        return out;
    }

    /** A new message in the message centre (msg_type 1..3 and a sub-type of it). */
    public void publishMessage(String msgType, String subType, String title, String content) {
        if (UserCentre.subTypeIndex(msgType, subType) < 0) {
            throw new IllegalArgumentException(msgType + "/" + subType);
        }
        users.publish(msgType, subType, title, content);
    }

    /** The app's latest release this server holds: version, download address, description (for the 300 parameters). */
    public String[] release() {
        return new String[] {wealth.app[0], base() + "/app/download?version=" + wealth.app[0], wealth.app[2]};
    }

    /** The app's setting keys and the addresses of this server they take. */
    public Map<String, String> settings() {
        String b = base();
        Map<String, String> m = new HashMap<String, String>();
        m.put("personcenter_server_addr", b);
        m.put("uc_server_url", b + "/uc");
        m.put("tzyj_operation_managercenter_addr", b);
        m.put("yalc_crm_http_address", b);
        m.put("warning_base_url", b + "/warning/");
        m.put("warning_token_url", b + "/warning/token");
        m.put("warning_add_warning_url", b + "/warning/saveRemindInfo");
        m.put("warning_edit_url", b + "/warning/updateRemindInfo");
        m.put("warning_record_url", b + "/warning/historyRemindInfo");
        m.put("warning_delete_url", b + "/warning/deleteRemindInfo");
        m.put("friends_recommended_url", b + "/friends/");
        m.put("news_live_url", b + "/news/live");
        m.put("online_customer_service_url", b + "/kefu/index.html");
        m.put("get_current_time_url", b + "/ifutures-h5/h5/app/getTimerStamp");
        m.put("market_bs_point_data_url", b + "/bs/query");
        m.put("drawline_url", b + "/drawline/entrust");
        m.put("cloud_quote_unify_add", b + "/quote/");
        m.put("cloud_server_url", b);
        m.put("securities_company_appkey", "stub-app");
        m.put("securities_company_appsecret", wealth.cloudApps.get("stub-app"));
        m.put("risk_base_server", b + "/risk/");
        m.put("h5_update_manifest_url", b + "/data/mobile/manifest.json");
        m.put("hscloudServerHost", b);
        m.put("hlgb_web_server_root_resource_update", b + "/www/");
        m.put("hlgb_web_server_root_resource_update_part", b + "/www/part");
        m.put("asset_servlet_url", b + "/servlet/json");
        m.put("c_update_url", b + "/app/download?version=" + wealth.app[0]);
        return m;
    }

    /** A path, or a folder ending in "/*" that takes every path below it; /uc, /mc and /crm paths also answer without the prefix. */
    void route(String path, Handler h) {
        routes.put(path, h);
        if (path.matches("/(uc|mc|crm)/.*")) {
            routes.put(path.substring(path.indexOf('/', 1)), h);
        }
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** One request: its path, the parameters of query, form, multipart and JSON body merged, its headers. */
    static final class Req {
        final HttpExchange ex;
        final String path;
        final Map<String, String> p = new HashMap<String, String>();
        /** the file parts of a multipart body: name -> {filename, content type, bytes} */
        final Map<String, Object[]> files = new HashMap<String, Object[]>();
        JSONObject json;
        byte[] body;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            path = ex.getRequestURI().getPath();
            parseForm(ex.getRequestURI().getRawQuery());
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            body = buf.toByteArray();
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (header("Content-Type").startsWith("multipart/form-data")) {
                parseMultipart("--" + header("Content-Type").replaceAll(".*boundary=\"?([^\";]*).*", "$1"));
            } else if (text.startsWith("{")) {
                json = JSON.parseObject(text);
                for (Map.Entry<String, Object> e : json.entrySet()) {
                    if (e.getValue() != null && !(e.getValue() instanceof Map) && !(e.getValue() instanceof List)) {
                        p.put(e.getKey().trim(), String.valueOf(e.getValue()));
                    }
                }
            } else if (text.length() > 0 && !text.startsWith("[")) {
                parseForm(text);
            }
        }

        private void parseForm(String s) throws IOException {
            if (s == null) {
                return;
            }
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }

        /** Each part runs from its boundary line to the next: headers, an empty line, the content. */
        private void parseMultipart(String boundary) {
            String s = new String(body, StandardCharsets.ISO_8859_1);
            for (int i = s.indexOf(boundary), next, head; i >= 0; i = next + 2) {
                next = s.indexOf("\r\n" + boundary, i + boundary.length());
                head = s.indexOf("\r\n\r\n", i);
                if (next < 0 || head < 0 || head > next) {
                    break;
                }
                String h = new String(body, i, head - i, StandardCharsets.UTF_8);
                String name = h.replaceAll("(?s).*; name=\"([^\"]*)\".*", "$1");
                byte[] data = Arrays.copyOfRange(body, head + 4, next);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(h);
                Matcher type = Pattern.compile("(?i)content-type:\\s*([^\\s;]+)").matcher(h);
                if (file.find()) {
                    files.put(name, new Object[] {file.group(1), type.find() ? type.group(1) : "", data});
                } else {
                    p.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
        }

        String get(String key) {
            String v = p.get(key);
            return v == null || "null".equals(v) ? "" : v.trim();
        }

        String header(String key) {
            String v = ex.getRequestHeaders().getFirst(key);
            return v == null || "null".equals(v) ? "" : v.trim();
        }

        /** A parameter or, failing that, the header of that name (the app sends some in either). */
        String either(String key) {
            String v = get(key);
            return v.isEmpty() ? header(key) : v;
        }

        void send(int code, String type, byte[] data) throws IOException {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }

        void ok(Object answer) throws IOException {
            send(200, "application/json; charset=utf-8", JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
        }

        /** The error form the app reads from a failed status: error_no and error_info. */
        void error(int status, String no, String info) throws IOException {
            JSONObject o = new JSONObject();
            o.put("error_no", no);
            o.put("error_info", info);
            send(status, "application/json; charset=utf-8", o.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Mobile numbers arrive plain or Base64-encoded (Tool.encodeMobile...). */
    static String mobile(String v) {
        if (v == null || v.isEmpty() || v.matches("\\d+")) {
            return v == null ? "" : v;
        }
        try {
            String d = new String(Base64.getDecoder().decode(v), StandardCharsets.UTF_8);
            return d.matches("\\d+") ? d : v;
        } catch (IllegalArgumentException e) {
            return v;
        }
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    public static void main(String[] args) throws Exception {
        HttpStub s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080, args.length > 1 ? Long.parseLong(args[1]) : 1L);
        System.out.println("HTTP stand-in on " + s.base());
        for (Map.Entry<String, String> e : new TreeMap<String, String>(s.settings()).entrySet()) {
            System.out.println(e.getKey() + "=" + e.getValue());
        }
        Thread.currentThread().join();
    }
}
