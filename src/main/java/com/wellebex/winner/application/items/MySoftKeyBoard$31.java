/*
 * Opens a search result when a row in the keyboard's result list is tapped. The row's codeInfoText
 * is split on commas into a code and a name, and a Stock is built from these and from the row's
 * codeInfo; the type code then decides the path. When add buttons are hidden and a tip view
 * exists, the pick only fills that view, and only for futures. Otherwise the stock is saved to
 * search history and then opened through ForwardUtils, shown in MyStockDetail53Activity, or loaded
 * as a web quote page in QHzhengquandetil.
 */
package com.wellebex.winner.application.items;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.QHzhengquandetil;
import com.wellebex.winner.application.hsactivity.quote.base.activity.AbstractStockActivity;
import com.wellebex.winner.application.hsactivity.quote.stock_detail.MyStockDetail53Activity;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

class MySoftKeyBoard$31 implements AdapterView.OnItemClickListener {
    final MySoftKeyBoard board;
    
    MySoftKeyBoard$31(final MySoftKeyBoard board) {
        super();
        this.board = board;
    }
    
    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // The guard keeps position inside myDataArray. The name below reads index 1 of the split,
        // so codeInfoText must contain at least two comma-separated fields.
        if (this.board.myDataArray != null && this.board.myDataArray.length >= position + 1 && this.board.myDataArray[position].codeInfoText.split(",").length >= 1) {
            final String code = this.board.myDataArray[position].codeInfoText.split(",")[0];
            final String lastField = this.board.myDataArray[position].codeInfoText.split(",")[this.board.myDataArray[position].codeInfoText.split(",").length - 1];
            final String name = this.board.myDataArray[position].codeInfoText.split(",")[1];
            final String stockTypeCode = this.board.myDataArray[position].codeInfo.getStockTypeCode();
            final Stock stock = new Stock();
            stock.setmCodeInfoNew(this.board.myDataArray[position].codeInfo);
            // Futures and the two quote type families get a market type number from
            // Tool.getCodeTypeValue, which must parse as an int; every other type code uses 0.
            if (Tool.isFutures(stockTypeCode) || Tool.isNativeQuoteType(stockTypeCode) || Tool.isExtendedQuoteType(stockTypeCode)) {
                stock.setCodeInfo(new CodeInfo(code, Integer.parseInt(Tool.getCodeTypeValue(stockTypeCode))));
            }
            else {
                stock.setCodeInfo(new CodeInfo(code, 0));
            }
            stock.setStockName(name);
            // In this picker mode the Stock travels as the tip view's tag. The view shows the code
            // in upper case for upper-case code types and the name otherwise, and either way the
            // popups are then closed.
            if (this.board.hideAddButtons && this.board.tipView != null) {
                // A pick that is not a futures contract shows a toast and leaves the tip view
                // unchanged.
                if (!Tool.isFutures(stockTypeCode)) {
                    Tool.showToast("\u6682\u4e0d\u652f\u6301\u8be5\u5408\u7ea6\u7684\u9884\u8b66\uff01");
                    return;
                }
                this.board.tipView.setTag(stock);
                if (Tool.isUpperCaseCodeType(stockTypeCode)) {
                    this.board.tipView.setText(stock.getCode().toUpperCase());
                    this.board.dismissPopups();
                    return;
                }
                this.board.tipView.setText(name);
                this.board.dismissPopups();
            }
            else if (code != null) {
                // History is saved only when code is non-null, and before any of the three ways of
                // opening below.
                WinnerApplication.getInstance().getRuntimeConfig().addSearchHistoryStock(stock);
                // the home setting page (更换) takes the pick back into the row it replaces
                if (this.board.activity instanceof com.wellebex.winner.application.hsactivity.home.components.IndexWidgetSetting) {
                    ForwardUtils.openStockPage(this.board.activity, stock);
                    return;
                }
                // transferMode is a static flag on AbstractStockActivity, set for upper-case code
                // types before the detail screen starts.
                if (Tool.isUpperCaseCodeType(stock.getStockTypeCode())) {
                    AbstractStockActivity.transferMode = true;
                }
                // Native, extended and futures quotes open the native detail screen, with the name
                // as title and the Stock passed as "stock_key".
                if (Tool.isNativeQuoteType(stockTypeCode) || Tool.isExtendedQuoteType(stockTypeCode) || Tool.isFutures(stockTypeCode)) {
                    final Intent intent = new Intent(this.board.activity, MyStockDetail53Activity.class);
                    intent.putExtra("isSearch", true);
                    intent.putExtra("title", this.board.myDataArray[position].codeInfoText.split(",")[1]);
                    intent.putExtra("stock_code", code);
                    intent.putExtra("stock_key", stock);
                    this.board.activity.startActivity(intent);
                    return;
                }
                // Other securities open the web quote page
                final Intent webIntent = new Intent(this.board.activity, QHzhengquandetil.class);
                String suffix = "";
                // The suffix follows the market in the type code: "XSHG" appends ".SS", "XSHE"
                // appends ".SZ" and anything else appends nothing, so code 123456 with XSHG is
                // sent as "123456.SS".
                if (stockTypeCode.contains("XSHG")) {
                    suffix = ".SS";
                }
                else if (stockTypeCode.contains("XSHE")) {
                    suffix = ".SZ";
                }
                // The base address comes from the parameter config, followed by a query with the
                // channel, the code plus suffix, the platform and board.accountId.
                String url = WinnerApplication.getInstance().getParamConfig().getValue("web_stock_market_url") + "?prod=tzyjhtml5&chnl=" + Tool.getChannel() + "&stock_code=" + code + suffix + "&user_impType=android" + "&openid=" + this.board.accountId;
                // skinType 1 selects the white skin parameter, and any other value selects black.
                if (ColorUtils.skinType == 1) {
                    url += "&skinColor=white";
                }
                else {
                    url += "&skinColor=black";
                }
                webIntent.putExtra("isSearch", true);
                webIntent.putExtra("URL", url);
                webIntent.putExtra("title", this.board.myDataArray[position].codeInfoText.split(",")[1]);
                webIntent.putExtra("stock_code", code);
                webIntent.putExtra("stock_key", stock);
                // The web page is launched through ForwardUtils with a fixed route id instead of a
                // direct startActivity call.
                ForwardUtils.toActivity(this.board.activity, "1-21-31-10", webIntent);
            }
        }
    }
}
