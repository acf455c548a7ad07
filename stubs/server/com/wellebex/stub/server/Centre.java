// Stand-in quote/trade server for tests and the start command: the account centre (subsystem 27) and user authentication (5027), run by an operator.
package com.wellebex.stub.server;

import com.wellebex.stub.server.Accounts.Refused;
import com.wellebex.stub.server.Pack.Table;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;

/** Customers (ID, name, reserved phone, fund account) looked up by an operator; the phone-login check of 719002/719088. */
final class Centre {

    /** {client id, name, id kind, id number, reserved mobile, futures fund account, id valid until, id address} */
    static final String[][] CUSTOMERS = {{"80001234", "期货测试客户", "0", "110101199001011237", "13800000000", "80001234", "20360101", "北京市东城区测试路1号"},
        {"80005678", "期货测试客户二", "0", "310104198506152424", "13900005678", "80005678", "20301231", "上海市徐汇区测试路8号"}};
    static final String OPERATOR = "7777", OPERATOR_PASSWORD = "12340";

    private final Accounts accounts;
    /** auth id -> customer of a 719002 phone login waiting for its password (719088) */
    private final Map<String, String[]> auths = new ConcurrentHashMap<String, String[]>();
    /** The SMS platform the user centre checks codes with (set when the HTTP stand-in is wired in). */
    volatile BiFunction<String, String, String> sms;

    /** Wealth risk paper (财富 8338400011 / 资管 8338400001): question no, text, options "text|score". */
    static final String[][] WEALTH_PAPER = {
        {"1", "您的投资经验？", "无|1", "3年以下|2", "3年以上|3"},
        {"2", "您能承受的最大亏损？", "不能亏损|1", "20%以内|2", "20%以上|3"},
        {"3", "您的投资目标？", "保本|1", "稳健增值|2", "较高收益|3"}};
    /** Wealth risk results: "id_no|paper_id" -> {invest_risk_tolerance, risk_level_name}. */
    final Map<String, String[]> wealthRisk = new ConcurrentHashMap<String, String[]>();

    Centre(Accounts accounts) {
        this.accounts = accounts;
    }

    private static String[] customer(int column, String value) throws Refused {
        for (String[] c : CUSTOMERS) {
            if (c[column].equals(value)) {
                return c;
            }
        }
        throw new Refused("-81", "客户信息不存在");
    }

    Table handle(int fid, Table req) throws Refused {
        if (fid == 710001) {
            if (sms == null || !req.get("mobile_tel").matches("1\\d{10}")) {
                throw new Refused("-85", "短信发送失败");
            }
            sms.apply(req.get("mobile_tel"), req.get("business_type"));
            return new Table("").row("mobile_tel", req.get("mobile_tel"));
        }
        if (!OPERATOR.equals(req.get("operator_no")) || !OPERATOR_PASSWORD.equals(req.get("op_password"))) {
            throw new Refused("-80", "操作员校验失败");
        }
        switch (fid) {
            case 719902:
            case 840014: {
                String[] c = customer(3, req.get("id_no"));
                if (!c[1].equals(req.get("client_name")) || !c[2].equals(req.get("id_kind"))) {
                    throw new Refused("-82", "证件信息与客户资料不符");
                }
                return new Table("").row("app_user_id", c[0], "client_id", c[0], "client_name", c[1], "fund_account", c[5], "mobile_tel", c[4]);
            }
            case 869901:
                if (!customer(0, req.get("client_id"))[4].equals(req.get("mobile_tel"))) {
                    throw new Refused("-83", "手机号与开户预留手机号不一致");
                }
                return new Table("").row("client_id", req.get("client_id"));
            case 719002: {
                String id = "AUTH" + Long.toHexString(System.nanoTime());
                auths.put(id, customer(4, req.get("login_account")));
                return new Table("").row("auth_id", id);
            }
            case 719088: {
                String[] c = auths.remove(req.get("auth_id"));
                if (c == null) {
                    throw new Refused("-84", "鉴权已失效");
                }
                accounts.login(c[5], req.get("password"));
                return new Table("").row("client_id", c[0]);
            }
            case 840011: {
                // customer details (个人信息): gender from the ID number's 17th digit, odd = 0 男
                String[] c = customer(0, req.get("client_id"));
                return new Table("").row("client_id", c[0], "full_name", c[1], "client_gender", (c[3].charAt(16) - '0') % 2 == 1 ? "0" : "1",
                        "id_kind", c[2], "id_no", c[3], "id_enddate", c[6], "id_address", c[7], "client_card", c[4], "branch_no", "1");
            }
            case 869902: {
                String[] c = customer(0, req.get("client_id"));
                Table t = new Table("").row("client_id", c[0], "fund_account", c[5], "asset_prop", "9");
                // a customer holding wealth products has a wealth account too
                return accounts.byAccount.get(c[5]).wealth.isEmpty() ? t : t.row("client_id", c[0], "fund_account", c[0], "asset_prop", "8");
            }
            case 869905:
                // identity check before the wealth risk paper: a name and a 15/18-digit ID number
                return new Table("").row("check_id_no", !req.get("client_name").isEmpty() && req.get("id_no").matches("\\d{15}|\\d{17}[\\dXx]") ? "1" : "0");
            case 869910: {
                String[] r = wealthRisk.get(req.get("id_no") + "|" + req.get("paper_id"));
                if (r == null) {
                    throw new Refused("-97", "没有测评结果");
                }
                return new Table("").row("warn_no", "1", "invest_risk_tolerance", r[0], "risk_level_name", r[1]);
            }
            case 869907: {
                Table t = new Table("", "question_no", "question_content");
                for (String[] q : WEALTH_PAPER) {
                    t.row("question_no", q[0], "question_content", q[1]);
                }
                return t;
            }
            case 869908: {
                Table t = new Table("", "answer_no", "answer_content");
                for (String[] q : WEALTH_PAPER) {
                    for (int i = 2; q[0].equals(req.get("question_no")) && i < q.length; i++) {
                        t.row("answer_no", i - 1, "answer_content", q[i].substring(0, q[i].indexOf('|')));
                    }
                }
                return t;
            }
            case 869909: {
                // "question:option|..." (options from 1); 财富 tolerance 1..5, 资管 1..3, from the score 3..9
                int score = 0, answered = 0;
                for (String qa : req.get("paper_answer").split("\\|")) {
                    String[] p = qa.split(":");
                    for (String[] q : WEALTH_PAPER) {
                        int o = p.length == 2 ? Accounts.parseInt(p[1]) + 1 : 0;
                        if (q[0].equals(p[0]) && o >= 2 && o < q.length) {
                            score += Integer.parseInt(q[o].substring(q[o].indexOf('|') + 1));
                            answered++;
                        }
                    }
                }
                if (answered < WEALTH_PAPER.length) {
                    throw new Refused("-95", "问卷未答完");
                }
                boolean zg = "8338400001".equals(req.get("paper_id"));
                int level = zg ? Math.min(3, (score - 1) / 2) : Math.min(5, Math.max(1, score - 3));
                String[] r = {String.valueOf(level), new String[] {"保守型", "稳健型", "平衡型", "成长型", "进取型"}[zg ? level * 2 - 2 : level - 1]};
                wealthRisk.put(req.get("id_no") + "|" + req.get("paper_id"), r);
                return new Table("").row("invest_risk_tolerance", r[0], "risk_level_name", r[1]);
            }
            default:
                throw new Refused("-999", "功能号 " + fid + " 未提供");
        }
    }
}
