// Stand-in for the web pages the app opens (news, calendars, company, wealth, zones, education, hall): plain pages computed from state.
package com.wellebex.stub.http;

import com.alibaba.fastjson.JSONObject;
import com.wellebex.stub.http.HttpStub.Req;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The pages of the settings in assets/winner.properties: 资讯 (the news of {@link Wealth}), 财经/期货/交易日历 (the week's
 * events, the contracts' last trading days from the backend, the trading days of a month), 营业部 and 联系我们 (the
 * branches), 基金商城 (the funds of {@link Wealth} with their latest net value), the overseas board (exchange contracts
 * whose prices move per request), 网上营业厅 (the business entries, for the user of a mobile), 赢家榜 (the backend's
 * futures accounts by return) and columns of articles (special zones, oil zone, education, terms). A missing or unknown
 * input gets an error page with status 400 or 404.
 */
final class Pages {

    /** A column: its title and articles {title, text}. */
    static final class Column {
        final String title;
        final List<String[]> items = new ArrayList<String[]>();

        Column(String title, String... titleText) {
            this.title = title;
            for (int i = 0; i + 1 < titleText.length; i += 2) {
                items.add(new String[] {titleText[i], titleText[i + 1]});
            }
        }
    }

    private final HttpStub stub;
    /** page path -> column */
    final Map<String, Column> columns = new ConcurrentHashMap<String, Column>();
    /** branches: name, city, address, phone */
    final List<String[]> branches = new ArrayList<String[]>();
    /** economic events: day of week (Calendar.MONDAY..), time, region, event */
    final List<String[]> events = new ArrayList<String[]>();
    /** exchange holidays, yyyyMMdd */
    final Set<String> holidays = ConcurrentHashMap.newKeySet();
    /** overseas board: exchange -> code -> {name, price} */
    final Map<String, Map<String, Object[]>> overseas = new LinkedHashMap<String, Map<String, Object[]>>();
    /** 网上营业厅 entries: title, link (relative links are pages of this server, file: links the app's own) */
    final List<String[]> hall = new ArrayList<String[]>();

    Pages(HttpStub stub) {
        this.stub = stub;
        branches.add(new String[] {"上海浦东营业部", "上海", "浦东新区世纪大道100号", "021-50000001"});
        branches.add(new String[] {"北京朝阳营业部", "北京", "朝阳区建国路88号", "010-60000002"});
        branches.add(new String[] {"深圳福田营业部", "深圳", "福田区深南大道6000号", "0755-80000003"});
        events.add(new String[] {String.valueOf(Calendar.MONDAY), "09:30", "中国", "国家统计局公布CPI同比"});
        events.add(new String[] {String.valueOf(Calendar.WEDNESDAY), "22:30", "美国", "EIA原油库存变化"});
        events.add(new String[] {String.valueOf(Calendar.THURSDAY), "20:30", "美国", "初请失业金人数"});
        events.add(new String[] {String.valueOf(Calendar.FRIDAY), "21:30", "美国", "非农就业人数变化"});
        holidays.add("20270101");
        holidays.add("20261001");
        overseas.put("NYMEX", new LinkedHashMap<String, Object[]>());
        overseas.get("NYMEX").put("CL", new Object[] {"美原油", 71.35});
        overseas.get("NYMEX").put("NG", new Object[] {"美天然气", 3.12});
        overseas.put("LME", new LinkedHashMap<String, Object[]>());
        overseas.get("LME").put("CA", new Object[] {"伦敦铜", 9420.0});
        overseas.get("LME").put("AH", new Object[] {"伦敦铝", 2385.5});
        overseas.put("COMEX", new LinkedHashMap<String, Object[]>());
        overseas.get("COMEX").put("GC", new Object[] {"纽约金", 2650.4});
        hall.add(new String[] {"交易指南", "file:///android_asset/www/hyqh/information/tradingGuide.html"});
        hall.add(new String[] {"开户服务", "file:///android_asset/www/hyqh/information/openAccountList.html"});
        hall.add(new String[] {"软件开通", "file:///android_asset/www/hyqh/information/softwareOpen.html"});
        hall.add(new String[] {"资金存取", "capitalAccess.html"});
        hall.add(new String[] {"投诉建议", "Feedback.html"});
        hall.add(new String[] {"行情", "/quote/index.html"}); // an H5 widget's page (Wealth's H5 packages)
        columns.put("/hall/capitalAccess.html", new Column("资金存取", "银期转账", "交易日 8:30-15:30、20:30-次日2:30 可在交易页的银期转账中办理入金出金。",
                "出金限额", "单日出金不超过可取资金，单笔不超过50万元。"));
        columns.put("/hall/Feedback.html", new Column("投诉建议", "投诉渠道", "客服热线 400-000-0000，或在设置页的意见反馈中提交。",
                "处理时限", "收到投诉后5个工作日内答复。"));
        columns.put("/zone/consult.html", new Column("投资咨询", "螺纹钢周度策略", "供需偏弱，逢高做空为主。", "原油月报", "库存下降，区间震荡偏强。"));
        columns.put("/zone/overseas.html", new Column("境外期货", "境外期货开户条件", "具备境外期货交易经验并通过适当性评估。"));
        columns.put("/zone/managers.html", new Column("风险管理", "场外衍生品业务", "为产业客户提供场外期权套保方案。"));
        columns.put("/zone/offers.html", new Column("境外报盘", "报盘时间", "随境外交易所交易时段。"));
        columns.put("/zone/investment.html", new Column("境外投资", "香港子公司业务", "境外期货经纪、资产管理。", "跨境交易规则", "以人民币或美元结算。"));
        columns.put("/light/index.html", new Column("应用中心", "行情提醒", "设置价格预警。", "条件单", "到价自动下单。"));
        columns.put("/oil/information.html", new Column("原油资讯", "原油日评", "夜盘原油震荡上行。"));
        columns.put("/oil/hedging.html", new Column("套期保值", "原油套保方案", "以原油期货锁定采购成本。"));
        columns.put("/oil/video.html", new Column("视频专区", "原油期货入门", "合约规则与交割流程讲解。"));
        columns.put("/oil/focus.html", new Column("焦点解读", "OPEC+减产解读", "减产延续至下季度。"));
        columns.put("/oil/statistics.html", new Column("数据统计", "库存数据", "本周商业原油库存下降。"));
        columns.put("/oil/action.html", new Column("活动专区", "原油模拟大赛", "报名即可参加。"));
        columns.put("/oil/price.html", new Column("原油价格", "国际油价", "布伦特与WTI价差收窄。"));
        columns.put("/school/knowledge.html", new Column("期货知识", "什么是保证金", "按合约价值的一定比例交纳的履约资金。", "什么是交割", "合约到期时按规则交收实物或现金。"));
        columns.put("/school/rules.html", new Column("法律法规", "期货交易管理条例", "规范期货交易行为。", "期货公司监督管理办法", "规范期货公司经营。"));
        columns.put("/school/options.html", new Column("期货学苑", "期权入门", "期权是买方在约定时间按约定价格买卖标的的权利。", "期权策略", "备兑、保护性看跌等。"));
        columns.put("/simulation/index.html", new Column("期货仿真", "仿真交易规则", "初始资金100万元，按实盘规则撮合。", "仿真开户", "提交手机号即可开通。"));
        columns.put("/simulation/info.html", new Column("仿真资讯", "仿真大赛公告", "本月仿真大赛报名中。"));
        columns.put("/terms/risk.html", new Column("风险揭示书", "期货交易风险", "期货交易采用保证金制度，损失可能超过投入资金。",
                "客户确认", "客户已阅读并理解本揭示书的全部内容。"));
        columns.put("/terms/privacy.html", new Column("隐私政策", "收集的信息", "手机号、设备信息，用于登录和安全校验。", "信息的使用", "不向第三方提供，法律法规另有规定的除外。"));
        for (Map.Entry<String, Column> e : columns.entrySet()) {
            stub.route(e.getKey(), r -> column(r, e.getValue()));
        }
        stub.route("/zone/winners.html", r -> column(r, winners()));
        stub.route("/info/index.html", this::newsList);
        stub.route("/info/article.html", this::article);
        stub.route("/news/live.html", this::liveNews);
        stub.route("/calendar/economic.html", this::economic);
        stub.route("/calendar/futures.html", this::futuresCalendar);
        stub.route("/calendar/trade.html", this::tradeCalendar);
        stub.route("/company/department.html", this::department);
        stub.route("/company/contact.html", this::contact);
        stub.route("/fundstore/index.html", this::fundStore);
        stub.route("/market/futures/main.html", this::overseasBoard);
        stub.route("/hall/index.html", this::hall);
        stub.route("/visit/index.html", this::returnVisit);
    }

    static String esc(Object v) {
        return String.valueOf(v).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
    }

    static void page(Req r, int status, String title, String body) throws IOException {
        String html = "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>"
                + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
        r.send(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static void errorPage(Req r, int status, String info) throws IOException {
        page(r, status, "出错了", "<p class=\"error\">" + esc(info) + "</p>");
    }

    private static String base(Req r) {
        String host = r.header("Host");
        return "http://" + (host.isEmpty() ? "127.0.0.1" : host);
    }

    private void column(Req r, Column c) throws IOException {
        String id = r.get("id");
        if (id.isEmpty()) {
            StringBuilder b = new StringBuilder("<ul>");
            for (int i = 0; i < c.items.size(); i++) {
                b.append("<li><a href=\"?id=").append(i + 1).append("\">").append(esc(c.items.get(i)[0])).append("</a></li>");
            }
            page(r, 200, c.title, b.append("</ul>").toString());
            return;
        }
        int n = UserCentre.parseInt(id, 0);
        if (n < 1 || n > c.items.size()) {
            errorPage(r, 404, c.title + "中没有第 " + id + " 篇");
            return;
        }
        page(r, 200, c.items.get(n - 1)[0], "<p>" + esc(c.items.get(n - 1)[1]) + "</p>");
    }

    /** 赢家榜: the futures accounts of the backend by their return, best first (ten at most). */
    private Column winners() {
        List<Map.Entry<String, Double>> rank = new ArrayList<Map.Entry<String, Double>>();
        if (stub.backend != null) {
            rank.addAll(stub.backend.returns().entrySet());
        }
        rank.sort(Map.Entry.<String, Double>comparingByValue().reversed());
        Column c = new Column("赢家榜");
        for (int i = 0; i < rank.size() && i < 10; i++) {
            String a = rank.get(i).getKey();
            c.items.add(new String[] {"本月收益率第" + "一二三四五六七八九十".charAt(i),
                    String.format("账户 %s**%s，收益率 %.2f%%。", a.substring(0, 4), a.substring(a.length() - 2), rank.get(i).getValue())});
        }
        return c;
    }

    /** 资讯中心: the news newest first, each opening through WebViewJavascriptBridge.viewgone(url, title). */
    private void newsList(Req r) throws IOException {
        if (r.get("chnl").isEmpty()) {
            errorPage(r, 400, "缺少渠道参数 chnl");
            return;
        }
        List<JSONObject> news = stub.wealth.news;
        StringBuilder b = new StringBuilder("<ul>");
        for (int i = news.size() - 1; i >= 0; i--) {
            String title = news.get(i).getString("content");
            b.append("<li><a href=\"javascript:void(0)\" onclick=\"WebViewJavascriptBridge.viewgone('").append(base(r))
                    .append("/info/article.html?id=").append(i + 1).append("','").append(esc(title)).append("')\">").append(esc(title))
                    .append("</a> <span>").append(esc(news.get(i).getString("createTime"))).append("</span></li>");
        }
        page(r, 200, "资讯中心", b.append("</ul>").toString());
    }

    private void article(Req r) throws IOException {
        int n = UserCentre.parseInt(r.get("id"), 0);
        List<JSONObject> news = stub.wealth.news;
        if (n < 1 || n > news.size()) {
            errorPage(r, 404, "资讯不存在: " + r.get("id"));
            return;
        }
        page(r, 200, news.get(n - 1).getString("content"), "<p>" + esc(news.get(n - 1).getString("createTime")) + "</p>");
    }

    /** 新闻直播 (news_live_jump_url): the news of model 110002; levelType 0 all, else only the newest levelType items. */
    private void liveNews(Req r) throws IOException {
        if (!"110002".equals(r.get("ModelIdQuery"))) {
            errorPage(r, 404, "栏目不存在: " + r.get("ModelIdQuery"));
            return;
        }
        int level = UserCentre.parseInt(r.get("levelType"), 0);
        List<JSONObject> news = stub.wealth.news;
        StringBuilder b = new StringBuilder("<ul>");
        for (int i = news.size() - 1, n = 0; i >= 0 && (level <= 0 || n < level); i--, n++) {
            b.append("<li>").append(esc(news.get(i).getString("createTime"))).append(" ").append(esc(news.get(i).getString("content"))).append("</li>");
        }
        page(r, 200, "新闻直播", b.append("</ul>").toString());
    }

    private static Calendar day(String yyyyMMdd, String pattern) {
        Calendar c = Calendar.getInstance();
        if (!yyyyMMdd.isEmpty()) {
            SimpleDateFormat f = new SimpleDateFormat(pattern);
            f.setLenient(false);
            try {
                c.setTime(f.parse(yyyyMMdd));
            } catch (ParseException e) {
                return null;
            }
        }
        return c;
    }

    private static String fmt(Calendar c, String pattern) {
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    /** 财经日历: the week (Monday..Sunday) of date (today if none) with its events; u is the user it is shown to. */
    private void economic(Req r) throws IOException {
        Calendar c = day(r.get("date"), "yyyyMMdd");
        if (c == null || r.get("chnl").isEmpty()) {
            errorPage(r, 400, c == null ? "日期格式不正确: " + r.get("date") : "缺少渠道参数 chnl");
            return;
        }
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        StringBuilder b = new StringBuilder();
        if (!r.get("u").isEmpty()) {
            b.append("<p class=\"user\">用户 ").append(esc(r.get("u"))).append("</p>");
        }
        for (int d = 0; d < 7; d++, c.add(Calendar.DATE, 1)) {
            b.append("<h4>").append(fmt(c, "yyyy-MM-dd")).append("</h4><ul>");
            for (String[] e : events) {
                if (Integer.parseInt(e[0]) == c.get(Calendar.DAY_OF_WEEK)) {
                    b.append("<li>").append(e[1]).append(" ").append(esc(e[2])).append(" ").append(esc(e[3])).append("</li>");
                }
            }
            b.append("</ul>");
        }
        page(r, 200, "财经日历", b.toString());
    }

    /** 期货日历: each futures contract's last trading day (15th of its month, or the next trading day); month=yyyyMM narrows it. */
    private void futuresCalendar(Req r) throws IOException {
        String month = r.get("month");
        if (!month.isEmpty() && day(month, "yyyyMM") == null) {
            errorPage(r, 400, "月份格式不正确: " + month);
            return;
        }
        Map<String, String> rows = new TreeMap<String, String>();
        HttpStub.Backend b = stub.backend;
        for (String code : b == null ? new ArrayList<String>() : b.search("")) {
            Matcher m = Pattern.compile("^[A-Za-z]+(\\d{3,4})$").matcher(code);
            Map<String, Object> q = m.find() ? b.quote(code) : null;
            if (q == null) {
                continue;
            }
            String ym = m.group(1).length() == 3 ? "202" + m.group(1) : "20" + m.group(1);
            if (!month.isEmpty() && !month.equals(ym)) {
                continue;
            }
            Calendar last = day(ym + "15", "yyyyMMdd");
            while (!trading(last)) {
                last.add(Calendar.DATE, 1);
            }
            rows.put(fmt(last, "yyyyMMdd") + code, "<tr><td>" + fmt(last, "yyyy-MM-dd") + "</td><td>" + esc(q.get("prod_name")) + "</td><td>" + code
                    + "</td><td>最后交易日</td></tr>");
        }
        StringBuilder s = new StringBuilder(rows.isEmpty() ? "<p>该月没有到期的合约</p>" : "<table>");
        for (String row : rows.values()) {
            s.append(row);
        }
        page(r, 200, "期货日历", s.append(rows.isEmpty() ? "" : "</table>").toString());
    }

    private boolean trading(Calendar c) {
        int w = c.get(Calendar.DAY_OF_WEEK);
        return w != Calendar.SATURDAY && w != Calendar.SUNDAY && !holidays.contains(fmt(c, "yyyyMMdd"));
    }

    /** 交易日历: the days of month=yyyyMM (this month if none), trading or closed; the page reads the phone and closes through PhoneNum. */
    private void tradeCalendar(Req r) throws IOException {
        Calendar c = day(r.get("month"), "yyyyMM");
        if (c == null) {
            errorPage(r, 400, "月份格式不正确: " + r.get("month"));
            return;
        }
        c.set(Calendar.DAY_OF_MONTH, 1);
        int month = c.get(Calendar.MONTH), open = 0;
        StringBuilder b = new StringBuilder("<p>" + fmt(c, "yyyy年MM月") + "</p><table>");
        for (; c.get(Calendar.MONTH) == month; c.add(Calendar.DATE, 1)) {
            boolean t = trading(c);
            open += t ? 1 : 0;
            b.append("<tr><td>").append(fmt(c, "MM-dd")).append("</td><td>").append(t ? "交易日" : "休市").append("</td></tr>");
        }
        b.append("</table><p>本月交易日 ").append(open).append(" 天</p><p id=\"phone\"></p><button onclick=\"PhoneNum.closePage()\">关闭</button>")
                .append("<script>var p = window.PhoneNum && PhoneNum.getUserPhone(); if (p) document.getElementById('phone').innerText = '提醒短信发送至 ' + p;</script>");
        page(r, 200, "交易日历", b.toString());
    }

    /** 部门简介: the branches, of one city if city is given. */
    private void department(Req r) throws IOException {
        String city = r.get("city");
        StringBuilder b = new StringBuilder("<ul>");
        int n = 0;
        for (String[] br : branches) {
            if (city.isEmpty() || city.equals(br[1])) {
                n++;
                b.append("<li><b>").append(esc(br[0])).append("</b> ").append(esc(br[2])).append(" 电话 ").append(br[3]).append("</li>");
            }
        }
        if (n == 0) {
            errorPage(r, 404, "未找到该城市的营业部: " + city);
            return;
        }
        page(r, 200, "部门简介", b.append("</ul>").toString());
    }

    /** 联系我们: the hotline and each branch's number as a tel: link (the screen dials what the page links). */
    private void contact(Req r) throws IOException {
        StringBuilder b = new StringBuilder("<p>客服热线 <a href=\"tel:4000000000\">400-000-0000</a></p><ul>");
        for (String[] br : branches) {
            b.append("<li>").append(esc(br[0])).append(" <a href=\"tel:").append(br[3].replace("-", "")).append("\">").append(br[3]).append("</a></li>");
        }
        page(r, 200, "联系我们", b.append("</ul>").toString());
    }

    /** 基金商城: the funds with their latest unit net value; code= shows one fund. */
    private void fundStore(Req r) throws IOException {
        String code = r.get("code");
        if (!code.isEmpty()) {
            JSONObject f = stub.wealth.funds.get(code);
            if (f == null) {
                errorPage(r, 404, "产品不存在: " + code);
                return;
            }
            String[] nav = stub.wealth.navs.get(code).get(stub.wealth.navs.get(code).size() - 1);
            page(r, 200, f.getString("c_fundname"), "<p>" + esc(f.getString("c_fundtype")) + " 风险等级 " + esc(f.getString("c_risklevel")) + "</p><p>管理人 "
                    + esc(f.getString("c_managername")) + "</p><p>单位净值 " + nav[1] + " (" + nav[0] + ")</p><p>起购金额 " + f.get("f_minbuy") + "万元</p>");
            return;
        }
        StringBuilder b = new StringBuilder("<ul>");
        for (JSONObject f : stub.wealth.funds.values()) {
            List<String[]> n = stub.wealth.navs.get(f.getString("c_fundcode"));
            b.append("<li><a href=\"?code=").append(f.getString("c_fundcode")).append("\">").append(esc(f.getString("c_fundname"))).append("</a> 单位净值 ")
                    .append(n.get(n.size() - 1)[1]).append("</li>");
        }
        page(r, 200, "基金商城", b.append("</ul>").toString());
    }

    /** The overseas board: the contracts of stock_type (an exchange); each request moves their prices by one step. */
    private void overseasBoard(Req r) throws IOException {
        Map<String, Object[]> board = overseas.get(r.get("stock_type"));
        if (board == null) {
            errorPage(r, r.get("stock_type").isEmpty() ? 400 : 404, "未知的境外市场: " + r.get("stock_type"));
            return;
        }
        StringBuilder b = new StringBuilder("<table>");
        synchronized (board) {
            for (Map.Entry<String, Object[]> e : board.entrySet()) {
                double p = (Double) e.getValue()[1];
                double next = Math.round(p * (1 + (stub.random.nextInt(21) - 10) / 10000.0) * 100) / 100.0;
                e.getValue()[1] = next;
                b.append("<tr><td>").append(esc(e.getValue()[0])).append("</td><td>").append(e.getKey()).append("</td><td>").append(next)
                        .append("</td></tr>");
            }
        }
        page(r, 200, r.get("stock_type") + " 行情", b.append("</table>").toString());
    }

    /** The app sends the mobile 3DES-encrypted (is_fundmall_mobile_encypt) with the key it shares with the fund mall (res/raw/security). */
    private static String fundMallMobile(String v) {
        File key = new File("src/main/res/raw/security");
        if (v.isEmpty() || v.matches("\\d+") || !key.isFile()) {
            return v;
        }
        try {
            Cipher c = Cipher.getInstance("DESede");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Files.readAllBytes(key.toPath()), "DESede"));
            return new String(c.doFinal(Base64.getMimeDecoder().decode(v)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return v;
        }
    }

    /** 网上营业厅 / 业务办理 (new_fundmall_release): the entries; a mobile names the user greeted, an unknown one is refused. */
    private void hall(Req r) throws IOException {
        String mobile = HttpStub.mobile(fundMallMobile(r.get("mobile")));
        UserCentre.User u = mobile.isEmpty() ? null : stub.users.byMobile.get(mobile);
        if (!mobile.isEmpty() && u == null) {
            errorPage(r, 404, "用户不存在: " + mobile);
            return;
        }
        StringBuilder b = new StringBuilder(u == null ? "<p>游客</p>" : "<p>" + esc(u.profile.getOrDefault("nick_name", mobile)) + "，您好</p>");
        b.append("<ul>");
        for (String[] h : hall) {
            b.append("<li><a href=\"").append(h[1].startsWith("file:") ? h[1] : base(r) + (h[1].startsWith("/") ? "" : "/hall/") + h[1]).append("\">").append(esc(h[0])).append("</a></li>");
        }
        page(r, 200, "网上营业厅", b.append("</ul>").toString());
    }

    /** The key and vector of the sign the app sends to the return-visit page (AES/CBC/PKCS5Padding, the app's pkcs5Key). */
    private static final byte[] VISIT_KEY = "PKCS5_KEY_000001".getBytes(StandardCharsets.UTF_8);

    /** 客户回访 (yalc_return_visit_address): sign holds the fund account; the customer bound with it is asked the visit's questions. */
    private void returnVisit(Req r) throws IOException {
        String account;
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(VISIT_KEY, "AES"), new IvParameterSpec(VISIT_KEY));
            account = JSONObject.parseObject(new String(c.doFinal(Base64.getDecoder().decode(r.get("sign"))), StandardCharsets.UTF_8).trim()).getString("account");
        } catch (Exception e) {
            errorPage(r, 400, "签名无效: " + r.get("sign"));
            return;
        }
        for (Map<String, String> b : stub.users.bindings) {
            if (b.get("fund_account").equals(account)) {
                String mobile = stub.users.byId.get(b.get("client_id")).mobile;
                page(r, 200, "客户回访", "<p>" + esc(b.get("client_name")) + "，您好！资金账号 " + esc(account) + "</p><ol><li>该账户是否由您本人开立并使用？</li>"
                        + "<li>开户时是否向您揭示了期货交易的风险？</li><li>您的联系电话是否为 " + mobile.replaceAll("(\\d{3})\\d{4}(\\d+)", "$1****$2") + "？</li></ol>");
                return;
            }
        }
        errorPage(r, 404, "未找到回访客户: " + account);
    }
}
