/*
 * Click handler for the confirm key. Without system input, it moves focus to the next enabled view
 * below and closes the popups. With system input, it takes the first row of the stock search list
 * and adds that stock to history. It then either opens a web quote page whose URL is built from
 * parameters, or selects the stock natively. An empty list instead closes the popups and reports
 * status false.
 */
package com.wellebex.winner.application.items;

import android.content.Intent;
import android.view.View;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.QHzhengquandetil;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

import java.util.Map;

class MySoftKeyBoard$20 implements View.OnClickListener
{
    final MySoftKeyBoard board;

    MySoftKeyBoard$20(final MySoftKeyBoard board) {
        this.board = board;
    }
    
    @Override
    public void onClick(final View view) {
        if (!this.board.useSystemInput) {
            // Direction 130 is View.FOCUS_DOWN; the loop walks down past disabled views and
            // focuses the first enabled one.
            for (View focus = this.board.activity.getCurrentFocus().focusSearch(130); focus != null; focus = focus.focusSearch(130)) {
                if (focus.isEnabled()) {
                    focus.requestFocus();
                    break;
                }
            }
            this.board.dismissPopups();
            return;
        }
        // codeEdit is created on demand here; if it still cannot be made, the click does nothing.
        if (this.board.codeEdit == null) {
            this.board.initCodeEdit();
        }
        if (this.board.codeEdit == null) {
            return;
        }
        if (this.board.stockListView.getCount() < 1 || this.board.stockListView.getAdapter() == null) {
            this.board.dismissPopups();
            if (this.board.statusListener != null) {
                this.board.statusListener.onStatusChanged(false);
            }
            return;
        }
        // Row 0's codeAndName value is comma-separated with code first, name second and type last.
        // The last field decides the web quote path, and stockInfoArray[0] is read as the same
        // row.
        final Map map = (Map)this.board.stockListView.getAdapter().getItem(0);
        if (map == null) {
            return;
        }
        if (((String)map.get("codeAndName")).split(",") == null) {
            return;
        }
        final String[] split = ((String)map.get("codeAndName")).split(",");
        final Stock stock = new Stock();
        // The history entry uses code type 0 with the row's code and name.
        final CodeInfo codeInfo = new CodeInfo(split[0], 0);
        stock.setmCodeInfoNew(this.board.stockInfoArray[0]);
        stock.setStockName(split[1]);
        stock.setCodeInfo(codeInfo);
        WinnerApplication.getInstance().getRuntimeConfig().addHistoryStock(stock);
        if (Tool.isWebQuoteType(split[split.length - 1])) {
            // A disabled web quote type stops the click after the history entry is already stored.
            if (Tool.isWebQuoteDisabled(split[split.length - 1])) {
                return;
            }
            final Intent intent = new Intent(this.board.activity, QHzhengquandetil.class);
            // The suffix comes from the market code: XSHG gives .SS, XSHE gives .SZ, anything else
            // none. For example, code 600000 under XSHG is sent as stock_code=600000.SS.
            String suffix = "";
            if (this.board.stockInfoArray[0].getStockTypeCode().contains("XSHG")) {
                suffix = ".SS";
            }
            else if (this.board.stockInfoArray[0].getStockTypeCode().contains("XSHE")) {
                suffix = ".SZ";
            }
            final String url = WinnerApplication.getInstance().getParamConfig().getValue("web_stock_market_url") + "?prod=tzyjhtml5&chnl=" + Tool.getChannel() + "&stock_code=" + split[0] + suffix + "&user_impType=android&openid=" + this.board.accountId;
            String pageUrl;
            // skinType 1 selects the white skin parameter; every other value selects black.
            if (ColorUtils.skinType == 1) {
                pageUrl = String.valueOf(url) + "&skinColor=white";
            }
            else {
                pageUrl = String.valueOf(url) + "&skinColor=black";
            }
            intent.putExtra("URL", pageUrl);
            intent.putExtra("title", split[1]);
            intent.putExtra("stock_code", split[0]);
            intent.putExtra("stock_key", stock);
            ForwardUtils.toActivity(this.board.activity, "1-21-31-10", intent);
            return;
        }
        // The native path builds a Stock from stockInfoArray[0]. The last setCodeInfo call
        // replaces the earlier one with a plain CodeInfo of the same code and type.
        final Stock selectedStock = new Stock();
        final StockInfoNew stockInfoNew = this.board.stockInfoArray[0];
        final CodeInfo selectedCodeInfo = new CodeInfo(stockInfoNew.getCode(), stockInfoNew.getCodeType());
        selectedStock.setCodeInfo(this.board.stockInfoArray[0]);
        selectedStock.setmCodeInfoNew(stockInfoNew);
        selectedStock.setCodeInfo(selectedCodeInfo);
        this.board.selectStock(split[0], selectedStock);
    }
}
