// Stand-in HTTP server for tests and the start command (HttpStub.main): wealth CRM, risk paper, news, time, B/S points, cloud quotes, H5 packages.
package com.wellebex.stub.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.stub.http.HttpStub.Req;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The wealth CRM (funds with a daily net-value history, customers by mobile with holdings and
 * confirmed trades, orders, wealth commissioners, contact requests), the risk-tolerance paper and
 * its results per client, the live news ticker, the clock, buy/sell points and cloud quotes from
 * the backend, and H5 resource packages with their manifests.
 */
final class Wealth {

    private final HttpStub stub;
    /** fund code -> fund fields, and fund code -> [yyyyMMdd, unit nav, total nav] per trading day */
    final Map<String, JSONObject> funds = new LinkedHashMap<String, JSONObject>();
    final Map<String, List<String[]>> navs = new ConcurrentHashMap<String, List<String[]>>();
    final Map<String, JSONObject> companies = new ConcurrentHashMap<String, JSONObject>();
    /** mobile -> customer; its "holdings" map fund code -> [shares, cost], its "trades" a list */
    final Map<String, JSONObject> customers = new ConcurrentHashMap<String, JSONObject>();
    final List<JSONObject> orders = new CopyOnWriteArrayList<JSONObject>();
    final List<JSONObject> contacts = new CopyOnWriteArrayList<JSONObject>();
    final Map<String, JSONObject> commissioners = new LinkedHashMap<String, JSONObject>();
    final Map<String, String> chosenCommissioner = new ConcurrentHashMap<String, String>();
    final Map<String, String> explains = new ConcurrentHashMap<String, String>();
    /** risk: client_id -> customer; the paper; client_id -> result */
    final Map<String, JSONObject> riskClients = new ConcurrentHashMap<String, JSONObject>();
    final JSONArray paper = new JSONArray();
    final Map<String, JSONObject> riskResults = new ConcurrentHashMap<String, JSONObject>();
    final List<JSONObject> news = new CopyOnWriteArrayList<JSONObject>();
    /** widget id -> relative path -> content; widget id -> version */
    final Map<String, Map<String, String>> h5 = new ConcurrentHashMap<String, Map<String, String>>();
    final Map<String, Integer> h5Versions = new ConcurrentHashMap<String, Integer>();
    /** cloud quote: app_key -> app_secret, hash_key -> hash_value, issued access tokens */
    final Map<String, String> cloudApps = new ConcurrentHashMap<String, String>();
    final Map<String, String> cloudHashes = new ConcurrentHashMap<String, String>();
    final Map<String, Long> cloudTokens = new ConcurrentHashMap<String, Long>();
    /** the app's latest release: last_version, min_version, version_desc */
    final String[] app = {"6.1.5.0", "6.0.0.0", "修复已知问题，优化行情刷新。"};

    Wealth(HttpStub stub) {
        this.stub = stub;
        companies.put("M01", HttpStub.obj("c_name", "稳盈资产管理有限公司", "l_regcapital", "10000", "d_setuptime", "2015-06-18",
                "c_busirange", "资产管理、投资咨询", "c_investstrategy", "以固定收益为底仓，追求绝对收益"));
        companies.put("M02", HttpStub.obj("c_name", "衡准投资管理有限公司", "l_regcapital", "5000", "d_setuptime", "2017-03-02",
                "c_busirange", "私募证券投资基金管理", "c_investstrategy", "多策略量化，严控回撤"));
        fund("YA0001", "稳健增利1号", "固定收益类", "R2", "M01", "20230301", "36个月", "托管测试银行", 100, 10, 0.00018, 0.0015);
        fund("YA0002", "量化对冲2号", "混合类", "R3", "M02", "20220915", "60个月", "托管测试证券甲", 100, 10, 0.00035, 0.004);
        fund("YA0003", "商品趋势3号", "期货和衍生品类", "R4", "M02", "20240105", "48个月", "托管测试证券乙", 100, 10, 0.0004, 0.009);
        JSONObject c = HttpStub.obj("c_custno", "YC000001", "custname", "期货测试客户", "mobile_tel", "13800000000", "c_fundacco", "80001234",
                "holdings", HttpStub.obj("YA0001", new double[] {200000, 1.02}, "YA0002", new double[] {50000, 1.10}), "trades", new JSONArray());
        customers.put("13800000000", c);
        trade(c, "YA0001", "认购", 204000);
        trade(c, "YA0002", "申购", 55000);
        commissioners.put("1001", HttpStub.obj("user_id", "1001", "user_name", "李财富", "user_phone", "13900001001"));
        commissioners.put("1002", HttpStub.obj("user_id", "1002", "user_name", "王理财", "user_phone", "13900001002"));
        explains.put("year_yield_rate", "近一年收益率 = (当前累计净值 / 一年前累计净值 - 1) × 100%。");
        explains.put("total_profit", "成立以来收益率 = (当前累计净值 / 1.0000 - 1) × 100%。");
        riskClients.put("80001234", HttpStub.obj("client_name", "期货测试客户", "id_kind", "0", "id_no", "110101199001011234"));
        riskClients.put("80005678", HttpStub.obj("client_name", "期货测试客户二", "id_kind", "0", "id_no", "310104198506152424"));
        question("1", "您的年龄处于：", "18-30岁", 4, "31-50岁", 6, "51-60岁", 3, "60岁以上", 1);
        question("2", "您的家庭年收入为：", "10万元以下", 1, "10-50万元", 3, "50-100万元", 5, "100万元以上", 7);
        question("3", "您的投资经验：", "无", 0, "3年以下", 2, "3-10年", 5, "10年以上", 8);
        question("4", "您能承受的最大亏损：", "不能亏损", 0, "10%以内", 3, "10%-30%", 6, "30%以上", 9);
        question("5", "您的投资目标：", "保本", 1, "稳健增值", 3, "较高收益", 6, "高收益高风险", 9);
        addNews("国内商品期货夜盘收盘多数上涨");
        addNews("交易所调整部分合约交易保证金比例");
        putH5File("quote", "index.html", "<html><body><div id=\"app\">行情</div><script src=\"js/app.js\"></script></body></html>");
        putH5File("quote", "js/app.js", "document.getElementById('app').innerText = '行情 ' + new Date().toLocaleDateString();");

        stub.route("/crm/FundInfoController/selectFundList", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject f : funds.values()) {
                list.add(HttpStub.obj("fund_code", f.get("c_fundcode"), "product_name", f.get("c_fundname"), "fund_nav", last(f.getString("c_fundcode"))[1],
                        "c_managercode", f.get("c_managercode"), "c_risklevel", f.get("c_risklevel")));
            }
            r.ok(HttpStub.obj("status", 1, "data", list));
        });
        for (String p : new String[] {"selectFundElement", "selectFundManager", "selectRoadShow", "selectFundSubscribe"}) {
            stub.route("/crm/FundInfoController/" + p, r -> {
                JSONObject f = fund(r);
                if (f != null) {
                    r.ok(HttpStub.obj("status", 1, "data", f));
                }
            });
        }
        stub.route("/crm/FundInfoController/selectRiskRetreat", r -> {
            JSONObject f = fund(r);
            if (f != null) {
                r.ok(HttpStub.obj("status", 1, "data", retreat(f.getString("c_fundcode"))));
            }
        });
        stub.route("/crm/FundInfoController/selectFundCompany", r -> {
            JSONObject co = companies.get(r.get("c_managercode"));
            if (co == null) {
                r.error(400, "-1", "管理人不存在");
            } else {
                r.ok(HttpStub.obj("status", 1, "data", co));
            }
        });
        stub.route("/crm/FundInfoController/selectTotalNetValue", r -> {
            JSONObject f = fund(r);
            if (f == null) {
                return;
            }
            String from = r.get("begin_date").replace("-", ""), to = r.get("end_date").replace("-", "");
            JSONArray out = new JSONArray();
            String[] prev = null;
            for (String[] n : navs.get(f.getString("c_fundcode"))) {
                if ((from.isEmpty() || n[0].compareTo(from) >= 0) && (to.isEmpty() || n[0].compareTo(to) <= 0)) {
                    out.add(HttpStub.obj("d_date", n[0], "f_unitnav", n[1], "f_totalnav", n[2],
                            "f_growth", prev == null ? "0.00" : pct(Double.parseDouble(n[2]) / Double.parseDouble(prev[2]) - 1)));
                }
                prev = n;
            }
            r.ok(out);
        });
        stub.route("/crm/FundInfoController/selectFundNewData", r -> {
            JSONObject f = fund(r);
            if (f != null) {
                String code = f.getString("c_fundcode");
                List<String[]> n = navs.get(code);
                String[] yearAgo = n.get(Math.max(0, n.size() - 250));
                JSONArray data = new JSONArray();
                data.add(HttpStub.obj("c_mcodedesc", f.get("c_fundtype") + " · " + f.get("c_risklevel"), "fund_nav", last(code)[1],
                        "sinceoneyear_yield", pct(Double.parseDouble(last(code)[2]) / Double.parseDouble(yearAgo[2]) - 1),
                        "sinceestablish_yield", pct(Double.parseDouble(last(code)[2]) - 1)));
                r.ok(HttpStub.obj("status", 1, "data", data));
            }
        });
        stub.route("/crm/ExplainController/selectExplain", r -> {
            String e = explains.get(r.get("explain_key"));
            r.ok(e == null ? HttpStub.obj("status", 0, "data", "暂无说明") : HttpStub.obj("status", 1, "data", e));
        });
        stub.route("/crm/FundInfoController/applyCheckRiskInfo", r -> {
            JSONObject cu = customer(r), f = funds.get(r.get("c_fundcode"));
            if (cu == null) {
                r.ok(HttpStub.obj("return_code", "-1", "error_info", "未找到理财客户"));
            } else if (!riskResults.containsKey(cu.getString("c_fundacco"))) {
                r.ok(HttpStub.obj("return_code", "-3", "error_info", "请先完成风险承受能力测评"));
            } else if (f != null && riskLevel(cu) < f.getString("c_risklevel").charAt(1) - '0') {
                r.ok(HttpStub.obj("return_code", "-2", "error_info", "您的风险承受能力低于产品风险等级" + f.getString("c_risklevel")));
            } else {
                r.ok(HttpStub.obj("return_code", "0"));
            }
        });
        stub.route("/crm/FundOrderController/selectFundOrder", r -> {
            String m = HttpStub.mobile(r.either("mobile_tel"));
            JSONArray out = new JSONArray();
            for (JSONObject o : orders) {
                if (o.getString("mobile_tel").equals(m) && (r.get("c_fundcode").isEmpty() || r.get("c_fundcode").equals(o.getString("fund_code")))) {
                    out.add(o);
                }
            }
            r.ok(HttpStub.obj("status", 1, "data", out));
        });
        stub.route("/crm/FundOrderController/saveFundOrder", r -> order(r, false));
        stub.route("/crm/FundOrderController/updateFundOrder", r -> order(r, true));
        stub.route("/crm/FundOrderController/cancelOrderFund", r -> {
            JSONObject o = findOrder(r);
            if (o == null) {
                r.ok(HttpStub.obj("status", 0, "data", "未找到该产品的预约"));
            } else {
                orders.remove(o);
                r.ok(HttpStub.obj("status", 1, "data", "已取消预约"));
            }
        });
        stub.route("/crm/CustomerContactController/saveCustomerContactForApp", r -> {
            if (!r.get("phone").matches("1\\d{10}")) {
                r.ok(HttpStub.obj("return_code", "-1", "error_info", "手机号码格式不正确"));
            } else if (r.get("custname").isEmpty()) {
                r.ok(HttpStub.obj("return_code", "-1", "error_info", "请填写姓名"));
            } else {
                contacts.add(HttpStub.obj("custname", r.get("custname"), "phone", r.get("phone"), "sex", r.get("sex"),
                        "mobile_tel", HttpStub.mobile(r.either("mobile_tel")), "time", HttpStub.now("yyyy-MM-dd HH:mm:ss")));
                r.ok(HttpStub.obj("return_code", "0", "error_info", "提交成功，客户经理将尽快与您联系"));
            }
        });
        stub.route("/crm/CustomerInfoController/selectCustomerAssetsForApp", r -> {
            JSONObject cu = customer(r);
            if (cu == null) {
                r.ok(HttpStub.obj("return_code", "errorCode", "error_info", "未找到理财客户"));
                return;
            }
            double value = 0, shares = 0, profit = 0;
            for (JSONObject h : holdings(cu)) {
                value += h.getDoubleValue("c_fundvalue");
                shares += h.getDoubleValue("f_realshares");
                profit += h.getDoubleValue("c_fundprofit");
            }
            r.ok(HttpStub.obj("return_code", "0", "custname", cu.get("custname"), "f_totalvalue", money(value), "f_totalshares", money(shares),
                    "f_totalprofit", money(profit)));
        });
        stub.route("/crm/CustomerInfoController/selectCustomShares", r -> {
            JSONObject cu = customer(r);
            if (cu == null) {
                r.ok(HttpStub.obj("return_code", "errorCode", "error_info", "未找到理财客户"));
            } else {
                r.ok(holdings(cu));
            }
        });
        stub.route("/crm/CustomerInfoController/selectCustomBuysRecord", r -> {
            JSONObject cu = customer(r);
            r.ok(cu == null ? new JSONArray() : cu.getJSONArray("trades"));
        });
        stub.route("/crm/CustomerInfoController/selectCustomerByFundacco", r -> {
            JSONObject cu = customerOfAccount(r.get("c_fundacco"));
            r.ok(cu == null ? HttpStub.obj("return_code", "-1", "error_info", "该资金账号没有对应的理财客户")
                    : HttpStub.obj("return_code", "0", "data", HttpStub.obj("c_custno", cu.get("c_custno"), "custname", cu.get("custname"))));
        });
        stub.route("/crm/WealthCommissionerController/checkWealthCommssioner", r -> {
            JSONObject w = commissioners.get(r.get("check_value"));
            r.ok(w == null ? HttpStub.obj("error_info", "工号不存在，请核对后重新输入") : w);
        });
        stub.route("/crm/WealthCommissionerController/saveWealthCommssioner", r -> {
            String m = HttpStub.mobile(r.either("mobile_tel"));
            if (!commissioners.containsKey(r.get("user_id"))) {
                r.ok(HttpStub.obj("error_info", "工号不存在，请核对后重新输入"));
            } else if (m.isEmpty()) {
                r.ok(HttpStub.obj("error_info", "请先登录"));
            } else {
                chosenCommissioner.put(m, r.get("user_id"));
                r.ok(HttpStub.obj("return_code", "0", "user_id", r.get("user_id")));
            }
        });
        stub.route("/crm/WealthCommissionerController/selectChooseWealthCommssioner", r -> {
            String id = chosenCommissioner.get(HttpStub.mobile(r.either("mobile_tel")));
            JSONObject w = id == null ? null : commissioners.get(id);
            r.ok(HttpStub.obj("data", w == null ? new JSONObject() : HttpStub.obj("checkValue", id, "user_name", w.get("user_name"), "user_phone", w.get("user_phone"))));
        });
        stub.route("/mc/prod/recom/query", r -> {
            JSONArray items = new JSONArray();
            for (JSONObject f : funds.values()) {
                if (items.size() < UserCentre.parseInt(r.get("limit"), 3)) {
                    String code = f.getString("c_fundcode");
                    items.add(HttpStub.obj("prod_id", code, "prod_code", code, "prod_name", f.get("c_fundname"), "prod_abbrname", f.get("c_fundname"),
                            "prod_type", f.get("c_fundtype"), "prod_start_balance", f.get("f_minbuy") + "万", "prod_risk_level", f.get("c_risklevel"),
                            "prod_year_yield_rate", pct(yield7(code)), "price_increase_year", pct(Double.parseDouble(last(code)[2]) / Double.parseDouble(navs.get(code).get(Math.max(0, navs.get(code).size() - 250))[2]) - 1)));
                }
            }
            r.ok(HttpStub.obj("items", items));
        });
        stub.route("/servlet/json", this::portal);
        stub.route("/risk/citicsf/searchCustomer.json", r -> {
            JSONObject cl = riskClients.get(r.get("client_id")), res = riskResults.get(r.get("client_id"));
            if (cl == null) {
                r.ok(HttpStub.obj("flag", "-1", "error_info", "客户不存在"));
            } else if (res == null) {
                // no assessment yet: the client's own data, with no level
                JSONObject none = HttpStub.obj("client_name", cl.get("client_name"), "id_kind", cl.get("id_kind"), "id_no", cl.get("id_no"),
                        "corp_risk_level", "-1", "invest_advice", "");
                r.ok(HttpStub.obj("flag", "0", "count", "0", "data", "[" + none.toJSONString() + "]", "appropriateness_status", "-1", "if_set_survey_result", "0"));
            } else {
                boolean valid = res.getString("risk_end_date").compareTo(HttpStub.now("yyyyMMdd")) >= 0;
                res.put("risk_valid_flag", valid ? "1" : "0");
                r.ok(HttpStub.obj("flag", "0", "count", "1", "data", "[" + res.toJSONString() + "]", "appropriateness_status", valid ? "1" : "-1", "if_set_survey_result", valid ? "0" : "1"));
            }
        });
        stub.route("/risk/citicsf/getOnePaperAll.json", r -> r.ok(HttpStub.obj("flag", "0", "data", paper.toJSONString())));
        stub.route("/risk/citicsf/comfireQuestionAnswer.json", this::assess);
        // RiskConfirmActivity: the client confirms the paper, matching opinion and disclosure of the last assessment (is_sign T: signed)
        stub.route("/risk/yafco/addTaskForDocument.json", r -> {
            JSONObject res = riskResults.get(r.get("client_id"));
            if (res == null) {
                r.ok(HttpStub.obj("flag", "-1", "msg", "请先完成风险测评"));
            } else {
                res.put("document_sign", r.get("is_sign"));
                res.put("document_date", HttpStub.now("yyyyMMdd"));
                r.ok(HttpStub.obj("flag", "0"));
            }
        });
        stub.route("/news/live", r -> {
            int size = Math.max(1, UserCentre.parseInt(r.get("pageSize"), 20)), from = (Math.max(1, UserCentre.parseInt(r.get("pageNo"), 1)) - 1) * size;
            JSONArray rows = new JSONArray();
            for (int i = news.size() - 1 - from; i >= 0 && rows.size() < size; i--) {
                rows.add(news.get(i));
            }
            r.ok(HttpStub.obj("success", true, "data", HttpStub.obj("data", HttpStub.obj("total", news.size(), "rows", rows))));
        });
        stub.route("/ifutures-h5/h5/app/getTimerStamp", r -> r.ok(HttpStub.obj("timeStamp", String.valueOf(System.currentTimeMillis()))));
        // condition-order and stop-profit/loss pages: the contract's form; the app hands the session over by appCallBack(params)
        stub.route("/ifutures-h5/h5/order/*", r -> r.send(200, "text/html; charset=utf-8", ("<html><body><h3>"
                + (r.path.endsWith("stop.html") ? "止盈止损 " : "条件单 ") + (r.get("contract_code") + " " + r.get("entrust_bs")).replaceAll("[^\\w ]", "")
                + "</h3><p id=\"a\"></p><script>function appCallBack(p){document.getElementById('a').innerText=p.mobile_code;}</script></body></html>")
                .getBytes(StandardCharsets.UTF_8)));
        stub.route("/bs/query", r -> {
            JSONArray out = new JSONArray();
            HttpStub.Backend b = stub.backend;
            String from = r.get("begin_date").replace("-", ""), to = r.get("end_date").replace("-", "");
            for (Map<String, Object> d : b == null ? new ArrayList<Map<String, Object>>() : b.deals(r.get("fund_account"))) {
                String date = String.valueOf(d.get("init_date")), code = String.valueOf(d.get("contract_code"));
                if (code.equalsIgnoreCase(r.get("prod_code")) && (from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.compareTo(to) <= 0)) {
                    Map<String, Object> q = b.quote(code);
                    out.add(HttpStub.obj("data_date", Long.parseLong(date), "prod_code", code, "prod_name", q == null ? code : q.get("prod_name"),
                            "futures_direction", String.valueOf(d.get("futures_direction")), "entrust_bs", String.valueOf(d.get("entrust_bs")),
                            "business_amount", ((Number) d.get("business_amount")).intValue()));
                }
            }
            r.ok(out);
        });
        stub.route("/quote/v1/wizard", r -> {
            if (!cloudToken(r)) {
                return;
            }
            JSONArray data = new JSONArray();
            HttpStub.Backend b = stub.backend;
            for (String code : b == null ? new ArrayList<String>() : b.search(r.get("prod_code"))) {
                Map<String, Object> q = b.quote(code);
                if (q != null && data.size() < UserCentre.parseInt(r.get("data_count"), 100)) {
                    data.add(HttpStub.obj("prod_code", code, "prod_name", q.get("prod_name"), "hq_type_code", q.get("hq_type_code"), "finance_mic", q.get("finance_mic")));
                }
            }
            r.ok(HttpStub.obj("data", data));
        });
        stub.route("/quote/v1/real", this::real);
        stub.route("/quote/v1/kline", r -> {
            if (!cloudToken(r)) {
                return;
            }
            String[] fields = {"min_time", "open_px", "high_px", "low_px", "close_px", "business_amount"};
            String key = r.get("prod_code").replace("%2B", "+");
            String code = key.contains(".") ? key.substring(0, key.indexOf('.')) : key;
            JSONObject candle = HttpStub.obj("fields", fields);
            JSONArray rows = new JSONArray();
            HttpStub.Backend b = stub.backend;
            for (Map<String, Object> bar : b == null ? new ArrayList<Map<String, Object>>()
                    : b.kline(code, UserCentre.parseInt(r.get("candle_period"), 6), UserCentre.parseInt(r.get("data_count"), 100))) {
                JSONArray row = new JSONArray();
                for (String f : fields) {
                    row.add(bar.get(f));
                }
                rows.add(row);
            }
            candle.put(key, rows);
            r.ok(HttpStub.obj("data", HttpStub.obj("candle", candle)));
        });
        cloudApps.put("stub-app", "stub-secret");
        stub.route("/hashmac", r -> {
            String key = Long.toHexString(stub.random.nextLong()), value = Long.toHexString(stub.random.nextLong());
            cloudHashes.put(key, value);
            r.ok(HttpStub.obj("hash_key", key, "hash_value", value));
        });
        stub.route("/token", r -> {
            String secret = cloudApps.get(r.get("app_key")), hash = cloudHashes.remove(r.get("hash_key"));
            if (secret == null || hash == null) {
                r.error(401, "invalid_client", secret == null ? "app_key不存在" : "hash_key无效或已使用");
                return;
            }
            String expected = Base64.getEncoder().encodeToString(hmacHex((r.get("app_key") + ":" + secret).getBytes(StandardCharsets.UTF_8),
                    hash.getBytes(StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
            if (!expected.equals(r.get("digest"))) {
                r.error(401, "invalid_client", "签名错误");
                return;
            }
            String token = Long.toHexString(stub.random.nextLong()) + Long.toHexString(stub.random.nextLong());
            cloudTokens.put(token, System.currentTimeMillis() + 86400000L);
            r.ok(HttpStub.obj("access_token", token, "token_type", "bearer", "expires_in", 86400));
        });
        stub.route("/data/mobile/manifest.json", r -> {
            Map<String, String> files = h5.get(r.get("id"));
            if (files == null) {
                r.error(404, "-1", "组件不存在");
                return;
            }
            JSONArray list = new JSONArray();
            for (Map.Entry<String, String> e : files.entrySet()) {
                list.add(HttpStub.obj("src", e.getKey(), "md5", md5(e.getValue())));
            }
            r.ok(HttpStub.obj("timestamp", String.valueOf(h5Versions.get(r.get("id"))), "instId", r.get("id"),
                    "version", "1.0." + h5Versions.get(r.get("id")), "url", stub.base() + "/h5/package", "files", list));
        });
        stub.route("/data/flatservice/nativeapp/version.json", r -> {
            if (r.get("app_id").isEmpty()) {
                r.ok(HttpStub.obj("err_no", -1, "err_info", "缺少app_id"));
            } else {
                r.ok(HttpStub.obj("err_no", 0, "data", HttpStub.obj("last_version", app[0], "min_version", app[1],
                        "url", stub.base() + "/app/download?version=" + app[0], "version_desc", app[2])));
            }
        });
        stub.route("/app/download", r -> {
            if (!app[0].equals(r.get("version"))) {
                r.error(404, "-1", "版本不存在");
                return;
            }
            // The body is a zip with the single entry assets/version.txt, sent under the Android
            // package type. Android cannot install it, because a real package also needs a
            // manifest, compiled code and a signature. A client can therefore only read the
            // version string from it.
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(buf)) {
                zip.putNextEntry(new ZipEntry("assets/version.txt"));
                zip.write(app[0].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            r.send(200, "application/vnd.android.package-archive", buf.toByteArray());
        });
        putH5File("www", "www/index.html", "<html><body><script src=\"hybrid-API.js\"></script></body></html>");
        putH5File("www", "www/hybrid-API.js", "window.hybrid = { version: '1' };");
        stub.route("/www/update/*", r -> {
            if (r.path.endsWith("/release/manifest.xml")) {
                StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<manifest version=\"" + h5Versions.get("www") + "\"><check>");
                for (Map.Entry<String, String> e : h5.get("www").entrySet()) {
                    xml.append("<file localpath=\"").append(e.getKey()).append("\" hash=\"").append(md5(e.getValue())).append("\"/>");
                }
                r.send(200, "text/xml; charset=utf-8", xml.append("</check></manifest>").toString().getBytes(StandardCharsets.UTF_8));
            } else if (r.path.endsWith("/release/update.zip")) {
                r.send(200, "application/zip", zip(h5.get("www"), null));
            } else {
                r.error(404, "404", "接口不存在: " + r.path);
            }
        });
        stub.route("/www/part", r -> r.send(200, "application/zip", zip(h5.get("www"), r.get("body").isEmpty() ? null : JSON.parseArray(r.get("body")))));
        // the widget's pages, at /{widget id}/{path} on this host (H5ResourceUpdateSessionManager.domain)
        stub.route("/quote/*", r -> {
            String file = h5.get("quote").get(r.path.substring("/quote/".length()));
            if (file == null) {
                r.error(404, "404", "接口不存在: " + r.path);
            } else {
                r.send(200, r.path.endsWith(".js") ? "application/javascript" : "text/html; charset=utf-8", file.getBytes(StandardCharsets.UTF_8));
            }
        });
        stub.route("/h5/package", r -> {
            Map<String, String> files = h5.get(r.get("id"));
            if (files == null) {
                r.error(404, "-1", "组件不存在");
                return;
            }
            r.send(200, "application/zip", zip(files, r.json == null ? null : r.json.getJSONArray("files")));
        });
    }

    /** A new or changed file of an H5 widget: its version goes up. */
    void putH5File(String widget, String path, String content) {
        h5.computeIfAbsent(widget, k -> new LinkedHashMap<String, String>()).put(path, content);
        h5Versions.merge(widget, 1, Integer::sum);
    }

    void addNews(String content) {
        news.add(HttpStub.obj("createTime", HttpStub.now("yyyy-MM-dd HH:mm:ss"), "content", content));
    }

    Map<String, Object> customerOf(String mobile) {
        return customers.get(mobile);
    }

    /** The wealth customer whose fund account that is, or null. */
    JSONObject customerOfAccount(String fundAccount) {
        for (JSONObject cu : customers.values()) {
            if (cu.getString("c_fundacco").equals(fundAccount)) {
                return cu;
            }
        }
        return null;
    }

    private void fund(String code, String name, String type, String risk, String manager, String setup, String period, String trustee,
                      int minBuy, int addBuy, double drift, double vol) {
        funds.put(code, HttpStub.obj("c_fundcode", code, "c_fundname", name, "c_fundtype", type, "d_setupdate", setup, "c_period", period,
                "c_managercode", manager, "c_managername", companies.get(manager).get("c_name"), "c_trustee", trustee, "c_risklevel", risk,
                "f_minbuy", minBuy, "f_addbuy", addBuy, "c_subscribe_fee", "1.00%", "c_purchase_fee", "1.50%", "c_redeem_fee", "持有满一年免赎回费",
                "c_open_day", "每月第一个工作日", "c_close_period", "6个月",
                "c_name", "M01".equals(manager) ? "赵稳" : "钱衡", "c_workyears", "M01".equals(manager) ? "12" : "8", "d_begindate", setup,
                "c_resume", "M01".equals(manager) ? "固定收益投资经验丰富。" : "专注量化与商品策略研究。",
                "c_title", name + "产品路演", "d_showdate", setup, "c_speaker", "M01".equals(manager) ? "赵稳" : "钱衡",
                "c_content", "介绍" + name + "的投资策略与风险控制。", "c_video_url", ""));
        List<String[]> list = new ArrayList<String[]>();
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat("yyyyMMdd").parse(setup));
        } catch (ParseException e) {
            throw new IllegalArgumentException(setup);
        }
        double unit = 1, total = 1;
        String today = HttpStub.now("yyyyMMdd");
        for (String d = setup; d.compareTo(today) <= 0; c.add(Calendar.DATE, 1), d = new SimpleDateFormat("yyyyMMdd").format(c.getTime())) {
            int dow = c.get(Calendar.DAY_OF_WEEK);
            if (dow != Calendar.SATURDAY && dow != Calendar.SUNDAY) {
                double step = drift + vol * stub.random.nextGaussian();
                unit *= 1 + step;
                total *= 1 + step;
                list.add(new String[] {d, String.format("%.4f", unit), String.format("%.4f", total)});
            }
        }
        navs.put(code, list);
    }

    private String[] last(String code) {
        List<String[]> l = navs.get(code);
        return l.get(l.size() - 1);
    }

    private double yield7(String code) {
        List<String[]> l = navs.get(code);
        double now = Double.parseDouble(last(code)[2]), before = Double.parseDouble(l.get(Math.max(0, l.size() - 6))[2]);
        return (now / before - 1) * 365 / 7;
    }

    /** Max drawdown, annual volatility and Sharpe ratio (risk-free 2%) over the whole history. */
    private JSONObject retreat(String code) {
        List<String[]> l = navs.get(code);
        double peak = 0, maxDd = 0, sum = 0, sq = 0;
        for (int i = 0; i < l.size(); i++) {
            double v = Double.parseDouble(l.get(i)[2]);
            peak = Math.max(peak, v);
            maxDd = Math.max(maxDd, 1 - v / peak);
            if (i > 0) {
                double ret = v / Double.parseDouble(l.get(i - 1)[2]) - 1;
                sum += ret;
                sq += ret * ret;
            }
        }
        int n = Math.max(1, l.size() - 1);
        double mean = sum / n, sd = Math.sqrt(Math.max(0, sq / n - mean * mean));
        return HttpStub.obj("max_retreat", pct(maxDd), "volatility", pct(sd * Math.sqrt(250)),
                "sharpe_ratio", String.format("%.2f", sd == 0 ? 0 : (mean * 250 - 0.02) / (sd * Math.sqrt(250))),
                "begin_date", l.get(0)[0], "end_date", last(code)[0]);
    }

    private JSONObject fund(Req r) throws IOException {
        JSONObject f = funds.get(r.get("c_fundcode").isEmpty() ? r.get("fund_code") : r.get("c_fundcode"));
        if (f == null) {
            r.error(400, "-1", "产品不存在");
        }
        return f;
    }

    private JSONObject customer(Req r) {
        return customers.get(HttpStub.mobile(r.either("mobile_tel")));
    }

    /** A customer's risk level from the paper of the futures account it holds. */
    private int riskLevel(JSONObject cu) {
        return Integer.parseInt(riskResults.get(cu.getString("c_fundacco")).getString("corp_risk_level"));
    }

    private List<JSONObject> holdings(JSONObject cu) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (Map.Entry<String, Object> e : cu.getJSONObject("holdings").entrySet()) {
            double[] h = (double[]) e.getValue();
            JSONObject f = funds.get(e.getKey());
            double nav = Double.parseDouble(last(e.getKey())[1]);
            out.add(HttpStub.obj("c_fundcode", e.getKey(), "c_fundname", f.get("c_fundname"), "c_fundvalue", money(h[0] * nav), "f_netvalue", last(e.getKey())[1],
                    "f_realshares", money(h[0]), "c_fundprofit", money(h[0] * (nav - h[1])), "is_finish", "0", "f_lastshares", money(h[0]),
                    "c_managercode", f.get("c_managercode"), "is_show_netvalue", navs.containsKey(e.getKey())));
        }
        return out;
    }

    private void trade(JSONObject cu, String code, String business, double amount) {
        cu.getJSONArray("trades").add(HttpStub.obj("c_businname", business, "c_fundcode", code, "c_fundname", funds.get(code).get("c_fundname"),
                "d_cdate", funds.get(code).get("d_setupdate"), "f_confirmbalance", money(amount), "c_status", "确认成功"));
    }

    private JSONObject findOrder(Req r) {
        String m = HttpStub.mobile(r.either("mobile_tel"));
        for (JSONObject o : orders) {
            if (o.getString("mobile_tel").equals(m) && o.getString("fund_code").equals(r.get("c_fundcode"))) {
                return o;
            }
        }
        return null;
    }

    private void order(Req r, boolean update) throws IOException {
        JSONObject f = funds.get(r.get("c_fundcode")), o = findOrder(r);
        String m = HttpStub.mobile(r.either("mobile_tel"));
        double money;
        try {
            money = Double.parseDouble(r.get("order_money"));
        } catch (NumberFormatException e) {
            money = -1;
        }
        if (f == null) {
            r.ok(HttpStub.obj("status", 0, "data", "产品不存在"));
        } else if (m.isEmpty() || r.get("custname").isEmpty()) {
            r.ok(HttpStub.obj("status", 0, "data", "请填写姓名和手机号"));
        } else if (money < f.getIntValue("f_minbuy")) {
            r.ok(HttpStub.obj("status", 0, "data", "预约金额不能低于起购金额" + f.get("f_minbuy") + "万元"));
        } else if (update != (o != null)) {
            r.ok(HttpStub.obj("status", 0, "data", update ? "未找到该产品的预约" : "您已预约该产品，可修改预约"));
        } else {
            if (o == null) {
                o = HttpStub.obj("mobile_tel", m, "fund_code", f.get("c_fundcode"), "product_name", f.get("c_fundname"));
                orders.add(o);
            }
            o.put("custname", r.get("custname"));
            o.put("order_money", r.get("order_money"));
            o.put("order_date", HttpStub.now("yyyy-MM-dd"));
            r.ok(HttpStub.obj("status", 1, "data", update ? "修改预约成功" : "预约成功"));
        }
    }

    /** The asset-management portal: 909031 product, 909033 my products, 909034 notices, 909035 one notice. */
    private void portal(Req r) throws IOException {
        String fn = r.get("funcNo");
        JSONArray data = new JSONArray();
        if ("909031".equals(fn)) {
            JSONObject f = funds.get(r.get("id"));
            if (f == null) {
                r.ok(HttpStub.obj("error_no", "-1", "error_info", "产品不存在", "results", new JSONArray()));
                return;
            }
            List<String[]> n = navs.get(f.getString("c_fundcode"));
            double scale = 0;
            for (JSONObject cu : customers.values()) {
                double[] h = (double[]) cu.getJSONObject("holdings").get(f.getString("c_fundcode"));
                scale += h == null ? 0 : h[0] * Double.parseDouble(last(f.getString("c_fundcode"))[1]);
            }
            data.add(HttpStub.obj("name", f.get("c_fundname"), "scale", money(scale / 10000) + "万元", "share_type", f.get("c_fundtype"),
                    "sitetime", n.get(0)[0], "minbuy", f.get("f_minbuy") + "万元", "manager", f.get("c_managername"), "custodian", f.get("c_trustee"),
                    "investrange", companies.get(f.getString("c_managercode")).get("c_busirange"),
                    "investstrategy", companies.get(f.getString("c_managercode")).get("c_investstrategy"), "salesagency", "本公司"));
            r.ok(HttpStub.obj("error_no", "0", "results", data));
            return;
        }
        if ("909033".equals(fn)) {
            JSONObject cu = customers.get(HttpStub.mobile(r.get("user")));
            for (JSONObject h : cu == null ? new ArrayList<JSONObject>() : holdings(cu)) {
                data.add(HttpStub.obj("id", h.get("c_fundcode"), "fund_code", h.get("c_fundcode"), "product_name", h.get("c_fundname"), "user_name", cu.get("custname"),
                        "share_type", funds.get(h.getString("c_fundcode")).get("c_fundtype"), "confirm_share", h.get("f_realshares"),
                        "net_value", h.get("f_netvalue"), "product_netvalue", h.get("c_fundvalue")));
            }
        } else if ("909034".equals(fn) || "909035".equals(fn)) {
            List<JSONObject> notices = notices();
            int size = Math.max(1, UserCentre.parseInt(r.get("numPerPage"), 15)), from = (Math.max(1, UserCentre.parseInt(r.get("curPage"), 1)) - 1) * size;
            for (int i = 0; i < notices.size(); i++) {
                JSONObject o = notices.get(i);
                if ("909035".equals(fn) ? o.getString("id").equals(r.get("id")) : i >= from && i < from + size) {
                    data.add(o);
                }
            }
            if ("909035".equals(fn) && data.isEmpty()) {
                r.ok(HttpStub.obj("error_no", "-1", "error_info", "公告不存在", "results", new JSONArray()));
                return;
            }
        } else {
            r.ok(HttpStub.obj("error_no", "-999", "error_info", "功能号不存在: " + fn, "results", new JSONArray()));
            return;
        }
        JSONArray results = new JSONArray();
        results.add(HttpStub.obj("data", data));
        r.ok(HttpStub.obj("error_no", "0", "results", results));
    }

    /** Month-end net-value notices of every fund, newest first, made from the net-value history. */
    private List<JSONObject> notices() {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject f : funds.values()) {
            List<String[]> n = navs.get(f.getString("c_fundcode"));
            for (int i = n.size() - 1, count = 0; i > 0 && count < 6; i--) {
                if (!n.get(i)[0].substring(0, 6).equals(n.get(i - 1)[0].substring(0, 6))) {
                    count++;
                    String[] d = n.get(i - 1);
                    String id = f.getString("c_fundcode") + "-" + d[0];
                    out.add(HttpStub.obj("id", id, "time", d[0].substring(0, 4) + "-" + d[0].substring(4, 6) + "-" + d[0].substring(6),
                            "title", f.get("c_fundname") + d[0].substring(0, 4) + "年" + d[0].substring(4, 6) + "月净值公告",
                            "link_url", stub.base() + "/servlet/json?funcNo=909035&id=" + id,
                            "content", "<p>截至" + d[0] + "，" + f.get("c_fundname") + "单位净值" + d[1] + "，累计净值" + d[2] + "。</p>"));
                }
            }
        }
        out.sort((a, b) -> b.getString("time").compareTo(a.getString("time")));
        return out;
    }

    private void question(String no, String content, Object... answers) {
        JSONArray vo = new JSONArray();
        for (int i = 0; i < answers.length; i += 2) {
            vo.add(HttpStub.obj("answer_no", String.valueOf((char) ('A' + i / 2)), "answer_content", answers[i], "answer_score", answers[i + 1]));
        }
        paper.add(HttpStub.obj("question_no", no, "question_kind", "0", "question_content", content, "answerVo", vo));
    }

    /** Scores "1#A|2#B^C|": every question needs an answer; the level follows the sum. */
    private void assess(Req r) throws IOException {
        JSONObject cl = riskClients.get(r.get("client_id"));
        if (cl == null) {
            r.ok(HttpStub.obj("flag", "-1", "error_info", "客户不存在"));
            return;
        }
        Map<String, String> chosen = new LinkedHashMap<String, String>();
        for (String part : r.get("paper_answer").split("[|,]")) {
            int i = part.indexOf('#');
            if (i > 0) {
                chosen.put(part.substring(0, i), part.substring(i + 1));
            }
        }
        int score = 0;
        for (int q = 0; q < paper.size(); q++) {
            JSONObject question = paper.getJSONObject(q);
            String a = chosen.get(question.getString("question_no"));
            if (a == null || a.isEmpty()) {
                r.ok(HttpStub.obj("flag", "-1", "error_info", "第" + question.getString("question_no") + "题未作答"));
                return;
            }
            for (Object o : question.getJSONArray("answerVo")) {
                JSONObject ans = (JSONObject) o;
                if (("^" + a + "^").contains("^" + ans.getString("answer_no") + "^")) {
                    score += ans.getIntValue("answer_score");
                }
            }
        }
        int level = score <= 8 ? 1 : score <= 16 ? 2 : score <= 24 ? 3 : score <= 32 ? 4 : 5;
        String[] names = {"保守型", "谨慎型", "稳健型", "积极型", "激进型"};
        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, 2);
        JSONObject res = HttpStub.obj("client_name", cl.get("client_name"), "id_kind", cl.get("id_kind"), "id_no", cl.get("id_no"),
                "corp_risk_level", String.valueOf(level), "risk_level_name", names[level - 1], "paper_score", String.valueOf(score),
                "risk_valid_flag", "1", "risk_begin_date", HttpStub.now("yyyyMMdd"), "risk_end_date", new SimpleDateFormat("yyyyMMdd").format(end.getTime()),
                "invest_advice", "您的风险承受能力为" + names[level - 1] + "，适合风险等级不高于R" + level + "的产品。");
        riskResults.put(r.get("client_id"), res);
        r.ok(HttpStub.obj("flag", "0", "data", "[" + res.toJSONString() + "]"));
    }

    /** {data:{snapshot:{fields:[...], "code.mic":[values]}}} for the codes asked. */
    private void real(Req r) throws IOException {
        if (!cloudToken(r)) {
            return;
        }
        String[] fields = {"prod_name", "last_px", "high_px", "low_px", "open_px", "preclose_px", "business_amount", "day_add_amount", "px_change_rate"};
        JSONObject snapshot = HttpStub.obj("fields", fields);
        HttpStub.Backend b = stub.backend;
        String codes = r.get("en_prod_code").isEmpty() ? r.get("prod_code") : r.get("en_prod_code");
        for (String key : codes.replace("%2B", "+").split(",")) {
            String code = key.contains(".") ? key.substring(0, key.indexOf('.')) : key;
            Map<String, Object> q = b == null || code.isEmpty() ? null : b.quote(code);
            if (q == null) {
                continue;
            }
            JSONArray values = new JSONArray();
            for (String f : fields) {
                Object v = q.get(f);
                if ("px_change_rate".equals(f) && v == null) {
                    double pre = ((Number) q.get("preclose_px")).doubleValue();
                    v = pre == 0 ? 0 : Math.round((((Number) q.get("last_px")).doubleValue() - pre) * 10000 / pre) / 100.0;
                }
                values.add(v == null ? 0 : v);
            }
            snapshot.put(key, values);
        }
        r.ok(HttpStub.obj("data", HttpStub.obj("snapshot", snapshot)));
    }

    /** The files named (all when none are named) as a zip. */
    private static byte[] zip(Map<String, String> files, List<Object> wanted) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(buf)) {
            for (Map.Entry<String, String> e : files.entrySet()) {
                if (wanted == null || wanted.isEmpty() || wanted.contains(e.getKey())) {
                    zip.putNextEntry(new ZipEntry(e.getKey()));
                    zip.write(e.getValue().getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
            }
        }
        return buf.toByteArray();
    }

    private static String hmacHex(byte[] data, byte[] key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            StringBuilder sb = new StringBuilder();
            for (byte x : mac.doFinal(data)) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A cloud call's access_token, when it carries one, must be live. */
    private boolean cloudToken(Req r) throws IOException {
        String t = r.get("access_token");
        Long until = cloudTokens.get(t);
        if (!t.isEmpty() && (until == null || until < System.currentTimeMillis())) {
            r.error(401, "invalid_token", "access_token无效或已过期");
            return false;
        }
        return true;
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String pct(double v) {
        return String.format("%.2f", v * 100);
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

}
