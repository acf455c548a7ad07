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

/**
 * Result-row tap handler. It builds a Stock from the row, then either fills tipView in alert mode
 * or opens a detail screen.
 */
class MySoftKeyBoard$31 implements AdapterView.OnItemClickListener {
    final /* synthetic */ MySoftKeyBoard this$0;
    
    MySoftKeyBoard$31(final MySoftKeyBoard this$0) {
        super();
        this.this$0 = this$0;
    }
    
    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
        // Row text is comma-separated: field 0 is the code and field 1 the name.
        if (this.this$0.myDataArray != null && this.this$0.myDataArray.length >= n + 1 && this.this$0.myDataArray[n].codeInfoText.split(",").length >= 1) {
            final String s = this.this$0.myDataArray[n].codeInfoText.split(",")[0];
            final String s2 = this.this$0.myDataArray[n].codeInfoText.split(",")[this.this$0.myDataArray[n].codeInfoText.split(",").length - 1];
            final String s3 = this.this$0.myDataArray[n].codeInfoText.split(",")[1];
            final String stockTypeCode = this.this$0.myDataArray[n].codeInfo.getStockTypeCode();
            final Stock stock = new Stock();
            stock.setmCodeInfoNew(this.this$0.myDataArray[n].codeInfo);
            // Futures and native or extended quote types take their market from
            // Tool.getMarketType; all other types get market 0.
            if (Tool.isFutures(stockTypeCode) || Tool.isNativeQuoteType(stockTypeCode) || Tool.isExtendedQuoteType(stockTypeCode)) {
                stock.setCodeInfo(new CodeInfo(s, Integer.parseInt(Tool.getCodeTypeValue(stockTypeCode))));
            }
            else {
                stock.setCodeInfo(new CodeInfo(s, 0));
            }
            stock.setStockName(s3);
            // With the add buttons hidden and a tipView present, a tap picks a contract for
            // tipView instead of navigating. Only futures are accepted; anything else shows a
            // toast and stops.
            if (this.this$0.hideAddButtons && this.this$0.tipView != null) {
                if (!Tool.isFutures(stockTypeCode)) {
                    Tool.showToast("\u6682\u4e0d\u652f\u6301\u8be5\u5408\u7ea6\u7684\u9884\u8b66\uff01");
                    return;
                }
                this.this$0.tipView.setTag(stock);
                // Upper-case code types show the code in upper case and all others show the name.
                // The popups close in both cases.
                if (Tool.isUpperCaseCodeType(stockTypeCode)) {
                    this.this$0.tipView.setText(stock.getCode().toUpperCase());
                    this.this$0.dismissPopups();
                    return;
                }
                this.this$0.tipView.setText(s3);
                this.this$0.dismissPopups();
            }
            else if (s != null) {
                WinnerApplication.getInstance().getRuntimeConfig().addSearchHistoryStock(stock);
                // the home setting page (更换) takes the pick back into the row it replaces
                if (this.this$0.activity instanceof com.wellebex.winner.application.hsactivity.home.components.IndexWidgetSetting) {
                    ForwardUtils.openStockPage(this.this$0.activity, stock);
                    return;
                }
                if (Tool.isUpperCaseCodeType(stock.getStockTypeCode())) {
                    // The static transferMode is set for upper-case code types before the detail
                    // screen opens.
                    AbstractStockActivity.transferMode = true;
                }
                // These types open the native detail screen; every other type opens the web quote
                // page below.
                if (Tool.isNativeQuoteType(stockTypeCode) || Tool.isExtendedQuoteType(stockTypeCode) || Tool.isFutures(stockTypeCode)) {
                    final Intent intent = new Intent(this.this$0.activity, MyStockDetail53Activity.class);
                    intent.putExtra("isSearch", true);
                    intent.putExtra("title", this.this$0.myDataArray[n].codeInfoText.split(",")[1]);
                    intent.putExtra("stock_code", s);
                    intent.putExtra("stock_key", stock);
                    this.this$0.activity.startActivity(intent);
                    return;
                }
                // Other securities open the web quote page
                final Intent intent2 = new Intent(this.this$0.activity, QHzhengquandetil.class);
                String string = "";
                // The suffix comes from the type code: "XSHG" gives ".SS", "XSHE" gives ".SZ", and
                // any other type gets none.
                if (stockTypeCode.contains("XSHG")) {
                    string = ".SS";
                }
                else if (stockTypeCode.contains("XSHE")) {
                    string = ".SZ";
                }
                // The query carries the channel, the code with its suffix and accountId. The skin
                // follows ColorUtils.skinType: 1 is white, anything else black.
                String s4 = WinnerApplication.getInstance().getParamConfig().getValue("web_stock_market_url") + "?prod=tzyjhtml5&chnl=" + Tool.getChannel() + "&stock_code=" + s + string + "&user_impType=android" + "&openid=" + this.this$0.accountId;
                if (ColorUtils.skinType == 1) {
                    s4 += "&skinColor=white";
                }
                else {
                    s4 += "&skinColor=black";
                }
                intent2.putExtra("isSearch", true);
                intent2.putExtra("URL", s4);
                intent2.putExtra("title", this.this$0.myDataArray[n].codeInfoText.split(",")[1]);
                intent2.putExtra("stock_code", s);
                intent2.putExtra("stock_key", stock);
                ForwardUtils.toActivity(this.this$0.activity, "1-21-31-10", intent2);
            }
        }
    }
}
