// Stand-in HTTP server for tests and the start command (HttpStub.main): user centre, messages, bindings, referrals, ads.
package com.wellebex.stub.http;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.stub.http.HttpStub.Req;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * App users (phone, password, token, profile), the SMS codes issued to them, feedback, the
 * message centre (types, messages with read flags, subscriptions), fund accounts bound to users,
 * invitations, and the operation centre's ads, press releases, Q&amp;A store and rich texts.
 */
final class UserCentre {

    static final class User {
        String clientId, mobile, password, token = "", inviteCode, invitedBy = "";
        long registerTime = System.currentTimeMillis();
        final Map<String, String> profile = new ConcurrentHashMap<String, String>();
        byte[] headImg;
        /** msg_type + "|" + msg_sub_type -> {is_order, is_push}, only those the user changed */
        final Map<String, String[]> subscriptions = new ConcurrentHashMap<String, String[]>();
    }

    static final class Msg {
        final int id;
        final String type, subType, title, content, date, time;
        final Set<String> readBy = ConcurrentHashMap.newKeySet();

        Msg(int id, String type, String subType, String title, String content) {
            this.id = id;
            this.type = type;
            this.subType = subType;
            this.title = title;
            this.content = content;
            date = HttpStub.now("yyyyMMdd");
            time = HttpStub.now("HHmmss");
        }
    }

    /** msg_type -> its name and sub-types, as the settings page lays them out */
    static final String[][] TYPES = {
            {"1", "资讯中心", "每日新闻", "重大新闻", "盘中资讯", "新股", "指标预警"},
            {"2", "投资提醒", "晨报/晚评", "研报", "交易播报/预警", "公告", "解禁", "诊股/荐股", "公司基本面", "做T", "公开数据", "指标预警", "盯盘", "自选股异动"},
            {"3", "服务通知", "活动", "公告", "产品周报", "操作指南", "契约通知"}};

    private final HttpStub stub;
    final Map<String, User> byMobile = new ConcurrentHashMap<String, User>();
    final Map<String, User> byId = new ConcurrentHashMap<String, User>();
    /** phone -> {code, business_type, expiry millis} */
    final Map<String, String[]> codes = new ConcurrentHashMap<String, String[]>();
    final List<String[]> opinions = new CopyOnWriteArrayList<String[]>();
    final List<Msg> messages = new CopyOnWriteArrayList<Msg>();
    /** bound accounts: client_id, app_client_id, fund_account, app_type, client_name, id_kind, id_no, count_type, account_type, trading_desks */
    final List<Map<String, String>> bindings = new CopyOnWriteArrayList<Map<String, String>>();
    final List<String[]> ads = new CopyOnWriteArrayList<String[]>();
    final Map<String, String> contents = new ConcurrentHashMap<String, String>();
    final Map<String, String> answers = new LinkedHashMap<String, String>();
    /** home icon groups: serial_no, group_name, then (serial_no, title, function id) triples; "ts" is their hash */
    final List<String[]> iconGroups = new CopyOnWriteArrayList<String[]>();
    /** activities: activity_type, serial_no, title, content, jump url; "ts" is their hash */
    final List<String[]> activities = new CopyOnWriteArrayList<String[]>();
    private int nextId = 1000001, nextMsg = 1;

    UserCentre(HttpStub stub) {
        this.stub = stub;
        User u = addUser("13800000000", "123456");
        u.profile.put("client_name", "期货测试客户");
        u.profile.put("nick_name", "测试用户");
        u.profile.put("id_kind", "0");
        u.profile.put("id_no", "110101199001011234");
        u.profile.put("address", "北京市东城区");
        publish("1", "每日新闻", "期市早报", "夜盘主要合约涨跌互现。");
        publish("2", "交易播报/预警", "成交回报", "您的委托已成交。");
        publish("3", "活动", "模拟交易大赛报名开始", "即日起可在应用内报名。");
        // an ad links to a web page (the app opens it in its general web page, 1-65): here the page of a rich text
        ads.add(new String[] {"4", "开户有礼", stub.base() + "/mc/info/content/page?content_id=1", "新客户开户享手续费优惠"});
        ads.add(new String[] {"4", "期货学堂", stub.base() + "/mc/info/content/page?content_id=2", "从零开始学期货"});
        contents.put("1", "<p>新开户客户三个月内享手续费优惠。</p>");
        contents.put("2", "<p>期货合约、保证金与结算的入门课程。</p>");
        contents.put("3", "<p>今晚21:00起部分品种开始夜盘交易，请合理安排持仓。</p>");
        contents.put("4", "<p>自下一交易日起部分合约交易保证金比例调整，详见交易所通知。</p>");
        answers.put("如何开户", "下载应用后进入“开户”，按提示上传身份证、银行卡并完成视频见证即可。");
        answers.put("交易时间", "日盘 9:00-11:30、13:30-15:00，部分品种另有夜盘 21:00 起。");
        answers.put("忘记密码", "应用用户密码可在登录页“忘记密码”用短信验证码重置；交易密码请联系营业部。");
        answers.put("银期转账", "交易时间内在“银期转账”中选择银行、输入金额和密码即可。");

        iconGroups.add(new String[] {"100", "我的应用", "101", "交易登录", "1-21-1", "102", "银期转账", "1-21-6", "103", "消息中心", "1-22", "104", "意见反馈", "1-21-31-41"});
        iconGroups.add(new String[] {"200", "更多服务", "201", "经济日历", "1-29", "202", "期货开户", "2-16", "203", "风险测评", "1-21-4-27"});
        activities.add(new String[] {"21", "1", "夜盘交易提示", "今晚21:00起部分品种开始夜盘交易。", "richtext://3"});
        activities.add(new String[] {"21", "2", "保证金调整通知", "自下一交易日起部分合约保证金比例调整。", "richtext://4"});

        stub.route("/uc/ad/column/icon/query", r -> {
            String ts = Integer.toHexString(Arrays.deepHashCode(iconGroups.toArray()));
            if (ts.equals(r.get("ts"))) {
                r.ok(HttpStub.obj("flag", false, "ts", ts));
                return;
            }
            JSONArray groups = new JSONArray();
            for (String[] g : iconGroups) {
                JSONArray items = new JSONArray();
                for (int i = 2; i + 2 < g.length; i += 3) {
                    items.add(HttpStub.obj("serial_no", g[i], "title", g[i + 1], "image_path", stub.base() + "/uc/ad/icon?serial_no=" + g[i],
                            "jump_address_android", HttpStub.obj("client_jump_url", g[i + 2]), "content_form", HttpStub.obj("content", g[i + 1])));
                }
                groups.add(HttpStub.obj("serial_no", g[0], "group_name", g[1], "items", items));
            }
            r.ok(HttpStub.obj("flag", true, "ts", ts, "column", HttpStub.obj("items", groups)));
        });
        stub.route("/uc/ad/icon", r -> r.send(200, "image/png", banner(parseInt(r.get("serial_no"), 0) % 7)));
        stub.route("/uc/ad/activity/query", r -> {
            String ts = Integer.toHexString(Arrays.deepHashCode(activities.toArray()));
            JSONArray byType = new JSONArray();
            for (String type : r.get("activity_types").split(",")) {
                JSONArray list = new JSONArray();
                for (String[] a : activities) {
                    if (a[0].equals(type)) {
                        list.add(HttpStub.obj("serial_no", a[1], "title", a[2], "content_form", HttpStub.obj("content", a[3]),
                                "jump_address_android", HttpStub.obj("client_jump_url", a[4])));
                    }
                }
                byType.add(HttpStub.obj("activity_type", type, "activity_list", list));
            }
            r.ok(HttpStub.obj("flag", !ts.equals(r.get("ts")), "ts", ts, "activity", byType));
        });
        stub.route("/uc/client/sms/auth_code/send", this::sendCode);
        stub.route("/uc/client/sms/auth_code/check", r -> {
            if (checkCode(r, r.get("auth_check_code"))) {
                r.ok(HttpStub.obj("error_no", "0", "result", "1"));
            }
        });
        stub.route("/uc/client/regist", this::register);
        stub.route("/uc/client/login", r -> login(r, false));
        stub.route("/uc/client/loginbycode", r -> login(r, true));
        stub.route("/uc/client/pwd/rset", r -> {
            User user = byMobile.get(r.get("mobile_tel"));
            if (user == null) {
                r.error(400, "-2", "用户不存在");
            } else if (password(r, r.get("password")) && checkCode(r, r.get("auth_code"))) {
                user.password = r.get("password");
                user.token = "";
                r.ok(HttpStub.obj("error_no", "0"));
            }
        });
        stub.route("/uc/client/pwd/modify", r -> {
            User user = auth(r);
            if (user != null && !user.password.equals(r.get("old_password"))) {
                r.error(400, "-3", "原密码错误");
            } else if (user != null && password(r, r.get("password"))) {
                user.password = r.get("password");
                r.ok(HttpStub.obj("error_no", "0"));
            }
        });
        stub.route("/uc/client/base/get", this::baseGet);
        stub.route("/uc/client/base/set", r -> {
            User user = auth(r);
            if (user != null) {
                for (String k : new String[] {"client_name", "nick_name", "id_no", "id_kind", "address"}) {
                    if (r.p.containsKey(k)) {
                        user.profile.put(k, r.get(k));
                    }
                }
                r.ok(HttpStub.obj("error_no", "0"));
            }
        });
        stub.route("/uc/client/headimg/set", r -> {
            User user = auth(r);
            if (user != null) {
                try {
                    user.headImg = Base64.getDecoder().decode(r.get("head_img"));
                    r.ok(HttpStub.obj("error_no", "0", "head_img", headUrl(user)));
                } catch (IllegalArgumentException e) {
                    r.error(400, "-4", "头像数据格式不正确");
                }
            }
        });
        stub.route("/uc/client/headimg/get", r -> {
            User user = byId.get(r.get("client_id"));
            if (user == null || user.headImg == null) {
                r.error(404, "-1", "未设置头像");
            } else {
                r.send(200, "image/jpeg", user.headImg);
            }
        });
        stub.route("/uc/client/opinion/save", r -> {
            User user = auth(r);
            if (user != null && r.get("opinion").isEmpty()) {
                r.error(400, "-5", "反馈内容不能为空");
            } else if (user != null) {
                opinions.add(new String[] {user.clientId, r.get("opinion"), HttpStub.now("yyyy-MM-dd HH:mm:ss")});
                r.ok(HttpStub.obj("error_no", "0", "opinion_id", String.valueOf(opinions.size())));
            }
        });
        stub.route("/uc/msg/type/query", r -> r.ok(HttpStub.obj("results", "1000", "rows", typeRows())));
        stub.route("/uc/msg/type/client/query", r -> {
            User user = pushUser(r);
            if (user != null) {
                JSONArray rows = new JSONArray();
                for (Map.Entry<String, String[]> e : user.subscriptions.entrySet()) {
                    String[] k = e.getKey().split("\\|", 2);
                    rows.add(HttpStub.obj("msg_type", k[0], "msg_sub_type", k[1], "is_order", e.getValue()[0], "is_push", e.getValue()[1]));
                }
                r.ok(HttpStub.obj("results", "1000", "rows", rows));
            }
        });
        stub.route("/uc/msg/type/client/set", r -> {
            User user = pushUser(r);
            if (user != null && subTypeIndex(r.get("msg_type"), r.get("msg_sub_type")) < 0) {
                r.ok(HttpStub.obj("results", "1004", "error_info", "消息类型不存在"));
            } else if (user != null) {
                user.subscriptions.put(r.get("msg_type") + "|" + r.get("msg_sub_type"),
                        new String[] {"0".equals(r.get("is_order")) ? "0" : "1", "0".equals(r.get("is_push")) ? "0" : "1"});
                r.ok(HttpStub.obj("results", "1000"));
            }
        });
        stub.route("/uc/msg/last/query", this::lastMessages);
        stub.route("/uc/msg/query", this::typeMessages);
        stub.route("/uc/msg/type/icon", r -> r.send(200, "image/png", banner(parseInt(r.get("msg_type"), 0) % 7)));
        for (String base : new String[] {"/uc", "/mc"}) {
            stub.route(base + "/clienttrans/save", this::bind);
            stub.route(base + "/clienttrans/unbind", r -> unbind(r, false));
            stub.route(base + "/clienttrans/doUnBindYALC", r -> unbind(r, true));
            stub.route(base + "/clienttrans/query", r -> {
                User user = auth(r);
                if (user != null) {
                    r.ok(boundTo(user, r.get("account_type")));
                }
            });
        }
        stub.route("/uc/clienttrans/queryYALC", this::queryYalc);
        stub.route("/friends/getInviteInfo", r -> {
            User user = byMobile.get(r.get("usertel"));
            if (user == null) {
                r.error(400, "-2", "用户不存在");
            } else {
                r.ok(HttpStub.obj("success", true, "data", HttpStub.obj("invitecode", user.inviteCode, "invitenumber", invitees(user.inviteCode).size())));
            }
        });
        stub.route("/friends/getInviteList", r -> {
            List<User> list = invitees(r.get("invitecode"));
            int size = Math.max(1, parseInt(r.get("pageSize"), 20)), from = (Math.max(1, parseInt(r.get("pageNo"), 1)) - 1) * size;
            JSONArray rows = new JSONArray();
            for (int i = from; i < list.size() && i < from + size; i++) {
                rows.add(HttpStub.obj("usertel", list.get(i).mobile, "invitetime", String.valueOf(list.get(i).registerTime), "registertype", "1"));
            }
            r.ok(HttpStub.obj("success", true, "data", HttpStub.obj("total", list.size(), "rows", rows)));
        });
        stub.route("/friends/getOpenInfo", r -> {
            User user = byMobile.get(r.get("telephone"));
            r.ok(HttpStub.obj("success", true, "data", user != null && !user.invitedBy.isEmpty() ? user.invitedBy : r.get("channel")));
        });
        stub.route("/mc/info/ad/query", r -> {
            JSONArray list = new JSONArray();
            for (int i = 0; i < ads.size(); i++) {
                String[] a = ads.get(i);
                if (r.get("ad_site_id").isEmpty() || a[0].equals(r.get("ad_site_id"))) {
                    list.add(HttpStub.obj("ad_id", String.valueOf(i + 1), "ad_name", a[1], "ad_url", a[2], "ad_desc", a[3],
                            "ad_image_path", stub.base() + "/mc/info/ad/img?ad_id=" + (i + 1)));
                }
            }
            r.ok(list);
        });
        stub.route("/mc/info/ad/img", r -> {
            int i = parseInt(r.get("ad_id"), 0) - 1;
            if (i < 0 || i >= ads.size()) {
                r.error(404, "-1", "广告不存在");
            } else {
                r.send(200, "image/png", banner(i));
            }
        });
        stub.route("/mc/info/pressrelease/query", r -> {
            JSONArray list = new JSONArray();
            for (Msg m : messages) {
                if ("3".equals(m.type) && "公告".equals(m.subType)) {
                    list.add(HttpStub.obj("title", m.title, "content", m.content, "publish_date", m.date));
                }
            }
            r.ok(list);
        });
        stub.route("/mc/info/content/get", this::content);
        stub.route("/mc/info/content/page", r -> {
            String c = contents.get(r.get("content_id"));
            r.send(c == null ? 404 : 200, "text/html; charset=utf-8", ("<html><body>" + (c == null ? "内容不存在" : c) + "</body></html>")
                    .getBytes(StandardCharsets.UTF_8));
        });
        stub.route("/uc/info/content/get", this::content);
        stub.route("/mc/ad/qa/queryQaStoreByKeyword", r -> {
            JSONArray list = new JSONArray();
            String key = r.get("keyword");
            for (Map.Entry<String, String> e : answers.entrySet()) {
                if (!key.isEmpty() && (e.getKey().contains(key) || key.contains(e.getKey()) || e.getValue().contains(key))) {
                    list.add(HttpStub.obj("title", e.getKey(), "content", e.getValue()));
                }
            }
            r.ok(list);
        });
        // online customer service page (online_customer_service_url): the Q&A store's questions and answers
        stub.route("/kefu/index.html", r -> {
            StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>在线客服</title></head><body><h3>常见问题</h3>");
            for (Map.Entry<String, String> e : answers.entrySet()) {
                b.append("<p><b>").append(e.getKey()).append("</b><br>").append(e.getValue()).append("</p>");
            }
            r.send(200, "text/html; charset=utf-8", b.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
        });
    }

    synchronized Msg publish(String type, String subType, String title, String content) {
        Msg m = new Msg(nextMsg++, type, subType, title, content);
        messages.add(m);
        return m;
    }

    synchronized User addUser(String mobile, String password) {
        User u = new User();
        u.clientId = String.valueOf(nextId++);
        u.mobile = mobile;
        u.password = password;
        u.inviteCode = "Y" + u.clientId;
        u.profile.put("phone_no", mobile);
        byMobile.put(mobile, u);
        byId.put(u.clientId, u);
        return u;
    }

    String lastCode(String mobile) {
        String[] c = codes.get(mobile);
        return c == null ? null : c[0];
    }

    private void sendCode(Req r) throws IOException {
        String mobile = r.get("mobile_tel");
        if (!mobile.matches("1\\d{10}")) {
            r.error(400, "-1", "手机号码格式不正确");
        } else if ("1".equals(r.get("business_type")) && byMobile.containsKey(mobile)) {
            r.error(400, "-6", "该手机号已注册");
        } else {
            issueCode(mobile, r.get("business_type"));
            r.ok(HttpStub.obj("error_no", "0", "error_info", "验证码已发送"));
        }
    }

    /** A new code for a phone, good for five minutes and one check. */
    String issueCode(String mobile, String businessType) {
        String code = String.format("%06d", stub.random.nextInt(1000000));
        codes.put(mobile, new String[] {code, businessType == null ? "" : businessType, String.valueOf(System.currentTimeMillis() + 300000)});
        System.out.println("[http stand-in] SMS to " + mobile + ": 验证码 " + code);
        return code;
    }

    /** Checks and uses up the phone's code; answers the error itself when it fails. */
    private boolean checkCode(Req r, String code) throws IOException {
        String[] c = codes.get(r.get("mobile_tel"));
        if (c == null || Long.parseLong(c[2]) < System.currentTimeMillis()) {
            r.error(400, "-7", "验证码已失效，请重新获取");
            return false;
        }
        if (!c[0].equals(code)) {
            r.error(400, "-8", "验证码错误");
            return false;
        }
        codes.remove(r.get("mobile_tel"));
        return true;
    }

    private static boolean password(Req r, String pwd) throws IOException {
        if (pwd.length() < 6) {
            r.error(400, "-9", "密码不能少于6位");
            return false;
        }
        return true;
    }

    private void register(Req r) throws IOException {
        String mobile = r.get("mobile_tel");
        if (!mobile.matches("1\\d{10}")) {
            r.error(400, "-1", "手机号码格式不正确");
        } else if (byMobile.containsKey(mobile)) {
            r.error(400, "-6", "该手机号已注册");
        } else if (password(r, r.get("password")) && checkCode(r, r.get("auth_code"))) {
            User u = addUser(mobile, r.get("password"));
            String inviter = r.get("invitecode");
            if (!invitees(inviter).isEmpty() || byId.containsKey(inviter.replaceFirst("^Y", ""))) {
                u.invitedBy = inviter;
            }
            r.ok(HttpStub.obj("error_no", "0", "client_id", u.clientId, "mobile_tel", mobile));
        }
    }

    private void login(Req r, boolean byCode) throws IOException {
        User u = byMobile.get(r.get("mobile_tel"));
        if (u == null) {
            r.error(400, "-2", "用户不存在");
        } else if (!byCode && !u.password.equals(r.get("password"))) {
            r.error(400, "-3", "密码错误");
        } else if (!byCode || checkCode(r, r.get("auth_code"))) {
            // a login while a session is live (another page, another device) keeps its token; a password reset ends it
            u.token = u.token == null || u.token.isEmpty() ? Long.toHexString(stub.random.nextLong()) + Long.toHexString(System.nanoTime()) : u.token;
            r.ok(HttpStub.obj("error_no", "0", "client_id", u.clientId, "access_token", u.token, "mobile_tel", u.mobile,
                    "nick_name", u.profile.getOrDefault("nick_name", ""), "client_name", u.profile.getOrDefault("client_name", ""), "head_img", headUrl(u)));
        }
    }

    /** The user a client_id names; a token sent must be the one its last login got. */
    User auth(Req r) throws IOException {
        User u = byId.get(r.either("client_id"));
        if (u == null) {
            r.error(400, "-2", "用户不存在");
            return null;
        }
        String token = r.either("access_token");
        if (!token.isEmpty() && !token.equals(u.token)) {
            r.error(401, "-10", "登录已失效，请重新登录");
            return null;
        }
        return u;
    }

    private User pushUser(Req r) throws IOException {
        User u = byId.get(r.get("push_user_id"));
        if (u == null) {
            r.ok(HttpStub.obj("results", "1003", "error_info", "用户不存在"));
        }
        return u;
    }

    private String headUrl(User u) {
        return u.headImg == null ? "" : stub.base() + "/uc/client/headimg/get?client_id=" + u.clientId;
    }

    private void baseGet(Req r) throws IOException {
        User u = auth(r);
        if (u == null) {
            return;
        }
        List<String> wanted = new ArrayList<String>();
        JSONArray list = r.json == null ? null : r.json.getJSONArray("paramList");
        for (int i = 0; list != null && i < list.size(); i++) {
            wanted.add(list.getJSONObject(i).getString("param_no"));
        }
        if (wanted.isEmpty()) {
            wanted.addAll(u.profile.keySet());
            wanted.add("head_img");
        }
        JSONArray out = new JSONArray();
        for (String k : wanted) {
            String v = "head_img".equals(k) ? headUrl(u) : "cancel_yalc_button".equals(k)
                    ? (boundTo(u, "2").isEmpty() ? "" : "解除绑定") : u.profile.getOrDefault(k, "");
            out.add(HttpStub.obj("param_no", k, "param_value", v));
        }
        r.ok(out);
    }

    static int subTypeIndex(String type, String sub) {
        for (String[] t : TYPES) {
            for (int i = 2; i < t.length; i++) {
                if (t[0].equals(type) && t[i].equals(sub)) {
                    return i;
                }
            }
        }
        return -1;
    }

    private static JSONArray typeRows() {
        JSONArray rows = new JSONArray();
        for (String[] t : TYPES) {
            for (int i = 1; i < t.length; i++) {
                rows.add(HttpStub.obj("msg_type", t[0], "msg_sub_type", t[i], "msg_type_name", t[i], "set_flag", i == 1 ? "0" : "1"));
            }
        }
        return rows;
    }

    private static boolean subscribed(User u, Msg m) {
        String[] s = u.subscriptions.get(m.type + "|" + m.subType);
        return s == null || !"0".equals(s[0]);
    }

    private void lastMessages(Req r) throws IOException {
        User u = byId.get(r.get("push_user_id"));
        if (u == null) {
            r.error(400, "-2", "用户不存在");
            return;
        }
        JSONArray out = new JSONArray();
        for (String[] t : TYPES) {
            Msg last = null;
            int unread = 0;
            for (Msg m : messages) {
                if (m.type.equals(t[0]) && subscribed(u, m)) {
                    last = m;
                    unread += m.readBy.contains(u.clientId) ? 0 : 1;
                }
            }
            if (last != null) {
                out.add(HttpStub.obj("msg_type", t[0], "msgtypename", t[1], "push_msg_title", last.title, "create_date", last.date,
                        "create_time", last.time, "unread_num", String.valueOf(unread), "img_url", stub.base() + "/uc/msg/type/icon?msg_type=" + t[0]));
            }
        }
        r.ok(out);
    }

    /** The messages of one type, newest first; they count as read from then on. */
    private void typeMessages(Req r) throws IOException {
        User u = byId.get(r.get("push_user_id"));
        if (u == null) {
            r.error(400, "-2", "用户不存在");
            return;
        }
        JSONArray out = new JSONArray();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Msg m = messages.get(i);
            if (m.type.equals(r.get("msg_type")) && subscribed(u, m)) {
                out.add(HttpStub.obj("msg_id", String.valueOf(m.id), "msg_sub_type", m.subType, "push_msg_title", m.title,
                        "push_msg_content", m.content, "link", "", "create_date", m.date, "create_time", m.time, "is_read", m.readBy.contains(u.clientId) ? "1" : "0"));
                m.readBy.add(u.clientId);
            }
        }
        r.ok(out);
    }

    JSONArray boundTo(User u, String accountType) {
        JSONArray out = new JSONArray();
        for (Map<String, String> b : bindings) {
            if (b.get("client_id").equals(u.clientId) && (accountType.isEmpty() || accountType.equals(b.get("account_type")))) {
                JSONObject o = new JSONObject(true);
                o.putAll(b);
                out.add(o);
            }
        }
        return out;
    }

    private void bind(Req r) throws IOException {
        User u = auth(r);
        if (u == null) {
            return;
        }
        String account = r.get("fund_account"), type = r.get("account_type").isEmpty() ? "1" : r.get("account_type");
        if (account.isEmpty()) {
            r.error(400, "-11", "资金账号不能为空");
            return;
        }
        for (Map<String, String> b : bindings) {
            if (b.get("fund_account").equals(account) && b.get("account_type").equals(type)) {
                r.error(400, "-12", b.get("client_id").equals(u.clientId) ? "该资金账号已绑定" : "该资金账号已被其他用户绑定");
                return;
            }
        }
        Map<String, String> b = new LinkedHashMap<String, String>();
        b.put("client_id", u.clientId);
        for (String k : new String[] {"app_client_id", "fund_account", "app_type", "client_name", "id_kind", "id_no", "count_type", "trading_desks"}) {
            b.put(k, r.get(k));
        }
        b.put("account_type", type);
        bindings.add(b);
        // the operator's system holds the customer's wealth (理财) account beside his futures account: bound with it, as account_type 2
        Map<String, Object> cu = "1".equals(type) ? stub.wealth.customerOfAccount(account) : null;
        if (cu != null && boundTo(u, "2").isEmpty()) {
            Map<String, String> w = new LinkedHashMap<String, String>(b);
            w.put("app_client_id", String.valueOf(cu.get("c_custno")));
            w.put("client_name", String.valueOf(cu.get("custname")));
            w.put("account_type", "2");
            bindings.add(w);
        }
        r.ok(HttpStub.obj("result", "0", "error_info", "绑定成功"));
    }

    private void unbind(Req r, boolean wealth) throws IOException {
        User u = auth(r);
        if (u == null) {
            return;
        }
        int removed = 0;
        for (Map<String, String> b : bindings) {
            if (b.get("client_id").equals(u.clientId) && (wealth ? "2".equals(b.get("account_type"))
                    : b.get("fund_account").equals(r.get("fund_account")) && !"2".equals(b.get("account_type")))) {
                bindings.remove(b);
                removed++;
            }
        }
        if (removed == 0) {
            r.error(400, "-13", wealth ? "未绑定理财账户" : "该资金账号未绑定");
        } else {
            r.ok(HttpStub.obj("result", "0", "error_info", "解绑成功"));
        }
    }

    /** The wealth (理财) accounts bound to the user, with the CRM customer they name. */
    private void queryYalc(Req r) throws IOException {
        User u = auth(r);
        if (u == null) {
            return;
        }
        JSONArray records = boundTo(u, "2");
        Map<String, Object> customer = stub.wealth.customerOf(u.mobile);
        if (records.isEmpty() || customer == null) {
            r.ok(HttpStub.obj("errorno", "-1", "error_info", "未绑定理财账户", "records", records));
        } else {
            r.ok(HttpStub.obj("errorno", "0", "client_info", HttpStub.obj("client_id", customer.get("c_custno"), "client_name", customer.get("custname")), "records", records));
        }
    }

    private List<User> invitees(String code) {
        List<User> list = new ArrayList<User>();
        for (User u : byId.values()) {
            if (!code.isEmpty() && code.equals(u.invitedBy)) {
                list.add(u);
            }
        }
        list.sort((a, b) -> Long.compare(a.registerTime, b.registerTime));
        return list;
    }

    private void content(Req r) throws IOException {
        String c = contents.get(r.get("content_id"));
        if (c == null) {
            r.error(404, "-1", "内容不存在");
        } else {
            r.ok(HttpStub.obj("content_id", r.get("content_id"), "content", c));
        }
    }

    /** A plain banner picture for an ad, in its own colour. */
    private byte[] banner(int i) throws IOException {
        BufferedImage img = new BufferedImage(64, 24, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x3060A0 + i * 0x402010;
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 24; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static int parseInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }
}
