// Stand-in quote/trade server for tests and the start command: MACS service functions (sub-system 104) as PackV2.
package com.wellebex.stub.server;

import com.wellebex.stub.server.Accounts.Refused;
import com.wellebex.stub.server.Pack.Table;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/** Balance addresses, parameters and versions, system time, code search, watch lists and files. */
final class Macs {

    /** Server parameters: code -> {value, version in which it last changed}. */
    final Map<String, String[]> params = new LinkedHashMap<String, String[]>();
    final Map<String, String> watchLists = new LinkedHashMap<String, String>();
    final Map<String, String> files = new LinkedHashMap<String, String>();
    int paramVersion = 3;
    String serverVersion = "6.1.4.25";
    private final StubServers server;

    Macs(StubServers server) {
        this.server = server;
        params.put("c_update_sug_ver", new String[] {serverVersion, "1"});
        params.put("c_update_force_ver", new String[] {"6.1.0.0", "1"});
        params.put("c_update_url", new String[] {"", "1"});
        params.put("c_update_str", new String[] {"", "1"});
        params.put("new_stock_calendar_quote_url", new String[] {"", "2"});
        params.put("network_timeout", new String[] {"15", "3"});
        // home icon grid: "page id:title" entries (the first 24 on the home page; 全部 ("2-20-1") groups those it knows: 走进示例, the 25th, shows there only)
        params.put("desktop_function", new String[] {"1-13:期货行情,1-7:自选合约,1-21:期货交易,1-18:资讯中心,2-39:期货日历,1-20:系统设置,2-38:基金商城,2-36:网上营业厅,"
                + "2-60:在线客服,1-29:财经日历,2-33:期权天地,2-34:期货学苑,2-56:法律法规,6-3:风险管理,2-58:龙虎榜,2-61-1:原油专区,1-18-4:仿真资讯,"
                + "2-20-1:全部,2-31:境外投资,2-32:现货业务,2-21:应用中心,2-40:资产管理,1-4-2:营业部,2-70:问卷回访,2-35:走进示例", "1"});
        // bottom bar (at most six): 社交 ("2-20") is the community page; 个人中心 ("2-30-1") holds 总资产, 业务办理 (shown by
        // isshow_ywbl), 我的预约 and 我的客服 (the online customer service "1-38", shown by isshow_my_custom_service)
        params.put("bottom_menu_function", new String[] {"1-4,1-7,1-21-31,1-21,2-20,2-30-1", "1"});
        params.put("isshow_ywbl", new String[] {"true", "1"});
        params.put("isshow_my_custom_service", new String[] {"true", "1"});
        files.put("cpsc_home.json", "{\"items\":[]}");
    }

    Table handle(int fid, Table req, Session session) throws Refused {
        switch (fid) {
            case 1008: {
                String host = server.host;
                return new Table("").row("tcp_market", "{\"ip\":\"" + host + "\",\"port\":" + server.quotePort() + ",\"is_connected\":true}",
                        "ssl_trade", "{\"ip\":\"" + host + "\",\"port\":" + server.sslPort() + ",\"is_connected\":true}");
            }
            case 300: {
                int have = Accounts.parseInt(req.get("version"));
                Table t = new Table("", "level", "param_code", "param_value", "owner", "content", "extra", "remark");
                for (Map.Entry<String, String[]> e : params.entrySet()) {
                    if (Integer.parseInt(e.getValue()[1]) > have) {
                        t.row("level", "1", "param_code", e.getKey(), "param_value", e.getValue()[0], "owner", "", "content", "",
                                "extra", "", "remark", "");
                    }
                }
                if (have < paramVersion) {
                    t.row("level", "1", "param_code", "version", "param_value", paramVersion, "owner", "", "content", "", "extra", "",
                            "remark", "");
                }
                return t;
            }
            case 204:
                return new Table("").row("version", serverVersion);
            case 203:
                return new Table("").row("time_stamp", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            case 200:
            case 217: {
                String key = req.get("stock_code").trim().toUpperCase();
                int start = Accounts.parseInt(req.get("start")), count = Accounts.parseInt(req.get("count"));
                Table t = new Table("", "stock_code", "stock_name", "stock_py", "stock_type", "exchange_type");
                int n = 0;
                for (Market.Instrument in : server.market.all()) {
                    if (!key.isEmpty() && !in.code.toUpperCase().startsWith(key) && !in.name.contains(req.get("stock_code").trim())) {
                        continue;
                    }
                    if (n++ < start || (count > 0 && t.rows.size() >= count)) {
                        continue;
                    }
                    t.row("stock_code", in.code, "stock_name", in.name, "stock_py", in.product.toUpperCase(), "stock_type", in.codeType,
                            "exchange_type", in.exchange);
                }
                return t;
            }
            case 227: {
                String list = watchLists.get(req.get("user_name"));
                Table t = new Table("", "stock_code", "stock_type");
                if (list != null) {
                    for (String item : list.split(",")) {
                        String[] p = item.split("-", 2);
                        if (p.length == 2) {
                            t.row("stock_code", p[1], "stock_type", p[0]);
                        }
                    }
                }
                return t;
            }
            case 226:
                watchLists.put(req.get("user_name"), req.get("stock_list"));
                return new Table("").row("result", "0");
            case 303: {
                String name = req.get("filename");
                String content = files.get(name.substring(name.lastIndexOf('/') + 1));
                if (content == null) {
                    throw new Refused("-404", "文件不存在: " + name);
                }
                return new Table("").row("filename", name, "file_content", content);
            }
            default:
                return server.info.handle(fid, req);
        }
    }
}
