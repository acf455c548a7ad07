/*
 * Handles taps on the option-market header. The date and kind selectors open their drop-down
 * popups under the tapped view, and the underlying label opens a detail screen for the current
 * underlying stock. All state comes from the owning layout: the kind shown in kindText picks the
 * month list from monthsByUnderlying, and underlyingStock decides which screen opens and what data
 * it receives.
 */
package com.wellebex.winner.application.hsactivity.newmarket;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.QHzhengquandetil;
import com.wellebex.winner.application.hsactivity.quote.stock_detail.MyStockDetail53Activity;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;

class OptionMarketLinearLayout$1 implements View.OnClickListener {
    /**
     * Owning layout whose popups, lists and underlying stock this listener reads and changes.
     */
    final OptionMarketLinearLayout layout;

    OptionMarketLinearLayout$1(OptionMarketLinearLayout optionMarketLinearLayout) {
        this.layout = optionMarketLinearLayout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.date_layout:
                // The month list is looked up by the kind text currently on screen, so the date
                // popup follows the selected kind. A kind with no entry in monthsByUnderlying
                // passes null to showDatePopup.
                this.layout.showDatePopup((ArrayList) this.layout.monthsByUnderlying.get(this.layout.kindText.getText().toString()));
                this.layout.datePopup.showAsDropDown(v, 0, 0);
                return;
            case R.id.kind_layout:
                this.layout.showKindPopup(this.layout.underlyingList);
                // The kind popup is placed 100 pixels left of the anchor's left edge, directly
                // below it.
                this.layout.kindPopup.showAsDropDown(v, -100, 0);
                return;
            case R.id.option_biaodi:
                // Nothing happens until an underlying with code info has been loaded.
                if (!(this.layout.underlyingStock == null || this.layout.underlyingStock.getmCodeInfoNew() == null)) {
                    String currentProduct;
                    String url;
                    // Underlyings the native quote server knows open the native detail screen. Any other non-empty
                    // type code opens the web quote page. An empty type code does nothing.
                    if (this.layout.underlyingStock != null && this.layout.underlyingStock.getmCodeInfoNew() != null && Tool.isNativeQuoteType(this.layout.underlyingStock.getmCodeInfoNew().getStockTypeCode())) {
                        Intent detailIntent = new Intent(this.layout.context, MyStockDetail53Activity.class);
                        detailIntent.putExtra("stock_key", this.layout.underlyingStock);
                        this.layout.context.startActivity(detailIntent);
                        return;
                    } else if (!TextUtils.isEmpty(this.layout.underlyingStock.getmCodeInfoNew().getStockTypeCode())) {
                        Intent pageIntent = new Intent(this.layout.context, QHzhengquandetil.class);
                        // The suffix stays empty for type codes that contain neither exchange
                        // marker. For example, code 600000 with a type containing XSHG is sent as
                        // stock_code=600000.SS, and a type containing XSHE gives .SZ.
                        String stockType = "";
                        if (this.layout.underlyingStock.getmCodeInfoNew().getStockTypeCode().contains("XSHG")) {
                            stockType = ".SS";
                        } else if (this.layout.underlyingStock.getmCodeInfoNew().getStockTypeCode().contains("XSHE")) {
                            stockType = ".SZ";
                        }
                        currentProduct = WinnerApplication.getInstance().getRuntimeConfig().getOpenId();
                        // The base address comes from the param config key web_stock_market_url.
                        // Product, channel, suffixed code, platform and the user's openid are
                        // appended as query parameters.
                        url = WinnerApplication.getInstance().getParamConfig().getValue("web_stock_market_url") + "?prod=tzyjhtml5" + "&chnl=" + Tool.getChannel() + "&stock_code=" + this.layout.underlyingStock.getCode() + stockType + "&user_impType=android" + "&openid=" + currentProduct;
                        // Skin type 1 selects the white page theme, and every other value selects
                        // black.
                        if (ColorUtils.skinType == 1) {
                            url = url + "&skinColor=white";
                        } else {
                            url = url + "&skinColor=black";
                        }
                        pageIntent.putExtra("isSearch", true);
                        pageIntent.putExtra("URL", url);
                        pageIntent.putExtra("title", this.layout.underlyingStock.getStockName());
                        pageIntent.putExtra("stock_code", this.layout.underlyingStock.getCode());
                        // The intent carries both the built URL and the whole Stock object, along
                        // with its name and code.
                        pageIntent.putExtra("stock_key", this.layout.underlyingStock);
                        ForwardUtils.toActivity(this.layout.context, "1-21-31-10", pageIntent);
                        return;
                    } else {
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }
}
