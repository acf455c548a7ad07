package com.wellebex.winner.application.hsactivity.setting;

import android.view.View;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.tools.Tool;

/**
 * Toggles one indicator and persists the choice. It refuses any toggle that would leave no
 * indicator selected.
 */
class ListPageBaoJiaActivity$1 implements View.OnClickListener {
    final ListPageBaoJiaActivity activity;

    ListPageBaoJiaActivity$1(ListPageBaoJiaActivity listPageBaoJiaActivity) {
        this.activity = listPageBaoJiaActivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.set_cangcha_tv:
                // Incrementing flips the parity. Only count % 2 (0 or 1) is stored, while the
                // count itself keeps growing.
                this.activity.cangchaCount = this.activity.cangchaCount + 1;
                WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("list_page_set_cangcha", "" + this.activity.cangchaCount % 2);
                // Must run after setConfig, because countSelectedIndicators reads the stored
                // values.
                if (this.activity.countSelectedIndicators() >= 1) {
                    this.activity.refreshSelection();
                    break;
                }
                // This was the last selected indicator. A second increment restores the old parity
                // and stored value. No redraw is needed, since the view never changed.
                Tool.showToast("至少选择一个指标");
                this.activity.cangchaCount = this.activity.cangchaCount + 1;
                WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("list_page_set_cangcha", "" + this.activity.cangchaCount % 2);
                break;
            case R.id.set_chicang_tv:
                this.activity.chicangCount = this.activity.chicangCount + 1;
                WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("list_page_set_chicang", "" + this.activity.chicangCount % 2);
                if (this.activity.countSelectedIndicators() >= 1) {
                    this.activity.refreshSelection();
                    break;
                }
                Tool.showToast("至少选择一个指标");
                this.activity.chicangCount = this.activity.chicangCount + 1;
                WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("list_page_set_chicang", "" + this.activity.chicangCount % 2);
                break;
            case R.id.set_deal_tv:
                this.activity.dealCount = this.activity.dealCount + 1;
                WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("list_page_set_deal", "" + this.activity.dealCount % 2);
                if (this.activity.countSelectedIndicators() >= 1) {
                    this.activity.refreshSelection();
                    break;
                }
                Tool.showToast("至少选择一个指标");
                this.activity.dealCount = this.activity.dealCount + 1;
                WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("list_page_set_deal", "" + this.activity.dealCount % 2);
                break;
            case R.id.set_rizeng_tv:
                this.activity.rizengCount = this.activity.rizengCount + 1;
                WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("list_page_set_rizang", "" + this.activity.rizengCount % 2);
                if (this.activity.countSelectedIndicators() >= 1) {
                    this.activity.refreshSelection();
                    break;
                }
                Tool.showToast("至少选择一个指标");
                this.activity.rizengCount = this.activity.rizengCount + 1;
                WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("list_page_set_rizang", "" + this.activity.rizengCount % 2);
                break;
        }
        // Runs after every click, including a rejected toggle or an unmatched view id, so the
        // reverted value is saved too.
        WinnerApplication.getInstance().getRuntimeConfig().saveToPreferences();
    }
}
