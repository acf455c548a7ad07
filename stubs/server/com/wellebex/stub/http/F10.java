// Stand-in for the F10 (contract information) page server: a plain page computed from the contract's quote.
package com.wellebex.stub.http;

import java.nio.charset.StandardCharsets;
import java.util.Map;

final class F10 {

    private static final String[][] ROWS = {{"最新价", "last_px"}, {"昨结算", "preclose_px"}, {"开盘价", "open_px"}, {"最高价", "high_px"},
            {"最低价", "low_px"}, {"成交量", "business_amount"}};

    F10(HttpStub stub) {
        // F10View sends contract_code (f10_unify_url), WebFtenActivity stock_code (f10_url), WebInformationActivity code (quote_f10_url)
        stub.route("/f10/contract.html", r -> {
            String code = r.get("contract_code").isEmpty() ? r.get("stock_code") : r.get("contract_code");
            code = code.isEmpty() ? r.get("code") : code;
            HttpStub.Backend b = stub.backend;
            Map<String, Object> q = b == null || code.isEmpty() ? null : b.quote(code);
            StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>F10</title></head><body>");
            if (q == null) {
                page.append("<p>未找到合约 ").append(code).append("</p>");
            } else {
                page.append("<h3>").append(q.get("prod_name")).append(" (").append(code).append(")</h3><table>");
                for (String[] row : ROWS) {
                    page.append("<tr><td>").append(row[0]).append("</td><td>").append(q.get(row[1])).append("</td></tr>");
                }
                page.append("</table>");
            }
            r.send(q == null ? 404 : 200, "text/html; charset=utf-8", page.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
        });
    }
}
