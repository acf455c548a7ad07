// Stand-in quote/trade server for tests and the start command: information, message and customer-service functions.
package com.wellebex.stub.server;

import com.wellebex.stub.server.Accounts.Refused;
import com.wellebex.stub.server.Pack.Table;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Articles by service type (sub-system 101: 20526 list, 20528 content, 20529 by category, 20018 by serial
 * numbers, 730011 index), pushed messages per device (104: 8699xx list, content, receipt, binding)
 * and branch/city/customer look-ups (104: 20027, 50203, 20056).
 */
final class Info {

    /** {serial no, info type, title, content, date} */
    final List<String[]> articles = new ArrayList<String[]>();
    /** {msg id, type, title, content, date, time} */
    final List<String[]> messages = new ArrayList<String[]>();
    final Map<String, List<String>> readByDevice = new LinkedHashMap<String, List<String>>();
    final Map<String, List<String>> bindings = new LinkedHashMap<String, List<String>>();
    final String[][] cities = {{"11", "310000", "上海"}, {"11", "330100", "杭州"}, {"12", "110000", "北京"}};
    final String[][] branches = {{"310000", "上海营业部", "上海市浦东新区示例路1号", "021-00000001"},
        {"330100", "杭州营业部", "杭州市西湖区示例路2号", "0571-00000002"}, {"110000", "北京营业部", "北京市西城区示例路3号", "010-00000003"}};
    final Map<String, String> customers = new LinkedHashMap<String, String>();
    private final Market market;

    Info(Market market) {
        this.market = market;
        String today = Market.today();
        String[][] seed = {{"1", "期货早评"}, {"1", "黑色系午间点评"}, {"2", "交易所公告"}, {"3", "农产品周报"}};
        for (int i = 0; i < seed.length; i++) {
            articles.add(new String[] {String.valueOf(100 + i), seed[i][0], seed[i][1], "", today});
        }
        messages.add(new String[] {"5001", "1", "系统通知", "交易系统今晚 20:00 进行例行维护。", today, "083000"});
        messages.add(new String[] {"5002", "2", "风险提示", "部分合约保证金比例调整，请关注持仓风险。", today, "090000"});
        customers.put("9001", "123456");
    }

    /** Article content is written from the market at the time it is read. */
    private String content(String[] a) {
        StringBuilder b = new StringBuilder(a[2]).append("\n");
        for (Market.Instrument m : market.all()) {
            if (m.isFutures()) {
                b.append(m.name).append(" 最新 ").append(Accounts.money(m.last())).append(" 涨跌 ")
                        .append(Accounts.money(m.last() - m.basePrice)).append("\n");
            }
        }
        return b.toString();
    }

    Table handle(int fid, Table req) throws Refused {
        switch (fid) {
            case 20526:
            case 20529: {
                String type = fid == 20526 ? req.get("info_type") : req.get("category_code");
                int start = Accounts.parseInt(req.get("start"));
                Table t = new Table("", "l_serial_no", "info_type", "title", "vc_title", "l_send_date", "source_date", "notes");
                int n = 0;
                for (String[] a : articles) {
                    if ((type.isEmpty() || type.equals(a[1])) && n++ >= start) {
                        t.row("l_serial_no", a[0], "info_type", a[1], "title", a[2], "vc_title", a[2], "l_send_date", a[4],
                                "source_date", a[4], "notes", req.get("notes"));
                    }
                }
                return t;
            }
            case 20528:
            case 20018: {
                String key = fid == 20528 ? req.get("info_type") : req.get("serial_nos");
                Table t = new Table("", "l_serial_no", "title", "content", "vc_sub_content");
                for (String[] a : articles) {
                    for (String k : key.split(",")) {
                        if (k.trim().equals(a[0]) || (fid == 20528 && k.trim().equals(a[1]))) {
                            String c = content(a);
                            t.row("l_serial_no", a[0], "title", a[2], "content", c, "vc_sub_content", c);
                        }
                    }
                }
                if (t.rows.isEmpty()) {
                    throw new Refused("-404", "资讯不存在: " + key);
                }
                return t;
            }
            case 730011: {
                int start = Accounts.parseInt(req.get("start_no")), count = Accounts.parseInt(req.get("request_count"));
                Table t = new Table("", "index_no", "title", "summary", "send_date", "send_time", "atattch_num");
                for (int i = start; i < articles.size() && (count <= 0 || t.rows.size() < count); i++) {
                    String[] a = articles.get(i);
                    t.row("index_no", a[0], "title", a[2], "summary", a[2], "send_date", a[4], "send_time", "080000", "atattch_num", "0");
                }
                return t;
            }
            case 869903: {
                List<String> read = read(req.get("device_id"));
                int begin = Accounts.parseInt(req.get("begin_index")), need = Accounts.parseInt(req.get("need_count"));
                Table t = new Table("", "msg_id", "msg_type", "msg_title", "send_date", "send_time", "msg_state");
                int n = 0;
                for (String[] m : messages) {
                    String state = read.contains(m[0]) ? "1" : "0";
                    if (("0".equals(req.get("msg_state")) && "1".equals(state)) || n++ < begin || (need > 0 && t.rows.size() >= need)) {
                        continue;
                    }
                    t.row("msg_id", m[0], "msg_type", m[1], "msg_title", m[2], "send_date", m[4], "send_time", m[5], "msg_state", state);
                }
                return t;
            }
            case 869904:
                message(req.get("msg_id"));
                if (!read(req.get("device_id")).contains(req.get("msg_id"))) {
                    read(req.get("device_id")).add(req.get("msg_id"));
                }
                return new Table("").row("msg_id", req.get("msg_id"), "msg_state", "1");
            case 869905: {
                String[] m = message(req.get("msg_id"));
                return new Table("").row("msg_id", m[0], "msg_title", m[2], "msg_content", m[3], "send_date", m[4]);
            }
            case 869901:
            case 869902: {
                List<String> list = bindings.get(req.get("user_id"));
                if (list == null) {
                    bindings.put(req.get("user_id"), list = new ArrayList<String>());
                }
                String symbol = req.get("symbol_type") + ":" + req.get("symbol_id");
                if (fid == 869901 && !list.contains(symbol)) {
                    list.add(symbol);
                } else if (fid == 869902 && !list.remove(symbol)) {
                    throw new Refused("-405", "未绑定: " + symbol);
                }
                return new Table("").row("user_id", req.get("user_id"), "count", list.size());
            }
            case 50203: {
                Table t = new Table("", "city_code", "city_name", "province_id");
                for (String[] c : cities) {
                    // province 0 (or none): the cities of all provinces
                    if (req.get("province_id").isEmpty() || "0".equals(req.get("province_id")) || req.get("province_id").equals(c[0])) {
                        t.row("city_code", c[1], "city_name", c[2], "province_id", c[0]);
                    }
                }
                return t;
            }
            case 20027: {
                Table t = new Table("", "branch_city_code", "branch_name", "address", "telephone");
                for (String[] b : branches) {
                    if (req.get("branch_city_code").isEmpty() || req.get("branch_city_code").equals(b[0])) {
                        t.row("branch_city_code", b[0], "branch_name", b[1], "address", b[2], "telephone", b[3]);
                    }
                }
                return t;
            }
            case 20056: {
                String pw = customers.get(req.get("user_no"));
                if (pw == null || !pw.equals(req.get("passwords"))) {
                    throw new Refused("-63", "用户名或密码错误");
                }
                return new Table("").row("user_no", req.get("user_no"), "depart_no", req.get("depart_no"), "user_name", "客户经理" + req.get("user_no"));
            }
            default:
                throw new Refused("-999", "功能号 " + fid + " 未提供");
        }
    }

    private List<String> read(String device) {
        List<String> list = readByDevice.get(device);
        if (list == null) {
            readByDevice.put(device, list = new ArrayList<String>());
        }
        return list;
    }

    private String[] message(String id) throws Refused {
        for (String[] m : messages) {
            if (m[0].equals(id)) {
                return m;
            }
        }
        throw new Refused("-404", "消息不存在: " + id);
    }
}
