/*
 * Lets the user pick which of four list indicators are shown, and keeps at least one picked. Each
 * indicator has a counter field whose parity marks it, with odd meaning selected. onWellebexCreate
 * loads the counters from the runtime config and calls refreshSelection to paint text colors and
 * icons. A tap goes to IndicatorToggleListener, which bumps the counter and writes its parity back
 * to the config. It then asks countSelectedIndicators, which reads the config rather than the
 * fields, whether any indicator remains, reverts the tap if none does, and saves the config to
 * preferences.
 */
package com.wellebex.winner.application.hsactivity.setting;

import android.app.TaskStackBuilder;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.List;

public class ListPageBaoJiaActivity extends AbstractActivity {
    /**
     * Tap counters for the four indicators. Only parity matters, and the config stores count % 2.
     * In Java a negative odd count gives -1, which reads as not selected.
     */
    int chicangCount;
    int dealCount;
    int rizengCount;
    int cangchaCount;

    private TextView chicang, deal, rizeng, cangcha;
    private ImageView chicangImageView, dealImageView, rizengImageView, cangchaImageView;

    /**
     * Read once when the activity is constructed. A value of "1" swaps the selected text color
     * from _EB3349 to _3491f6.
     */
    private String themeStyle = WinnerApplication.getInstance().getParamConfig().getValue("app_theme_style");

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        setContentView(R.layout.list_page_baojia_set);

        chicang = (TextView) findViewById(R.id.set_chicang_tv);
        // clickListener is a field initialiser, so it already exists by the time onWellebexCreate
        // runs, even though it is declared below.
        chicang.setOnClickListener(clickListener);
        deal = (TextView) findViewById(R.id.set_deal_tv);
        deal.setOnClickListener(clickListener);
        rizeng = (TextView) findViewById(R.id.set_rizeng_tv);
        rizeng.setOnClickListener(clickListener);
        cangcha = (TextView) findViewById(R.id.set_cangcha_tv);
        cangcha.setOnClickListener(clickListener);

        chicangImageView = (ImageView) findViewById(R.id.set_chicang_iv);
        dealImageView = (ImageView) findViewById(R.id.set_deal_iv);
        rizengImageView = (ImageView) findViewById(R.id.set_rizeng_iv);
        cangchaImageView = (ImageView) findViewById(R.id.set_cangcha_iv);

        // The rizeng counter uses the key "list_page_set_rizang". The listener and
        // countSelectedIndicators use the same four keys, so a key change must be made in all
        // three places.
        chicangCount = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("list_page_set_chicang");
        dealCount = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("list_page_set_deal");
        rizengCount = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("list_page_set_rizang");
        cangchaCount = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("list_page_set_cangcha");

        // Must run after the views are found and the counters loaded, since it reads both.
        refreshSelection();
    }


    /**
     * One listener instance serves all four text views and tells them apart by view id.
     */
    View.OnClickListener clickListener = new IndicatorToggleListener(this);

    /**
     * Starts from resetViews. For each odd counter it sets the selected color (the theme color
     * when themeStyle is "1") and shows the icon; each even counter gets _333333 and a hidden
     * icon.
     */
    final void refreshSelection() {
        resetViews();
        if ((chicangCount % 2) == 1) {
            chicang.setTextColor(getResources().getColor(R.color._EB3349));
            // The _EB3349 color set just above is overwritten here, so under theme "1" this later
            // setTextColor wins.
            if ("1".equals(themeStyle)) {
                chicang.setTextColor(getResources().getColor(R.color._3491f6));
            }
            chicangImageView.setVisibility(View.VISIBLE);
        } else {
            chicang.setTextColor(getResources().getColor(R.color._333333));
            chicangImageView.setVisibility(View.GONE);
        }

        if ((dealCount % 2) == 1) {
            deal.setTextColor(getResources().getColor(R.color._EB3349));
            if ("1".equals(themeStyle)) {
                deal.setTextColor(getResources().getColor(R.color._3491f6));
            }
            dealImageView.setVisibility(View.VISIBLE);
        } else {
            deal.setTextColor(getResources().getColor(R.color._333333));
            dealImageView.setVisibility(View.GONE);
        }

        if ((rizengCount % 2) == 1) {
            rizeng.setTextColor(getResources().getColor(R.color._EB3349));
            if ("1".equals(themeStyle)) {
                rizeng.setTextColor(getResources().getColor(R.color._3491f6));
            }
            rizengImageView.setVisibility(View.VISIBLE);
        } else {
            rizeng.setTextColor(getResources().getColor(R.color._333333));
            rizengImageView.setVisibility(View.GONE);
        }

        if ((cangchaCount % 2) == 1) {
            cangcha.setTextColor(getResources().getColor(R.color._EB3349));
            if ("1".equals(themeStyle)) {
                cangcha.setTextColor(getResources().getColor(R.color._3491f6));
            }
            cangchaImageView.setVisibility(View.VISIBLE);
        } else {
            cangcha.setTextColor(getResources().getColor(R.color._333333));
            cangchaImageView.setVisibility(View.GONE);
        }

    }

    /**
     * Puts every indicator in its unselected look; refreshSelection then restyles the selected
     * ones.
     */
    private void resetViews() {
        chicang.setTextColor(getResources().getColor(R.color._333333));
        deal.setTextColor(getResources().getColor(R.color._333333));
        rizeng.setTextColor(getResources().getColor(R.color._333333));
        cangcha.setTextColor(getResources().getColor(R.color._333333));
        chicangImageView.setVisibility(View.GONE);
        dealImageView.setVisibility(View.GONE);
        rizengImageView.setVisibility(View.GONE);
        cangchaImageView.setVisibility(View.GONE);
    }

    /**
     * Empty body, so the builder it is given is left unchanged.
     */
    @Override
    public void onPrepareNavigateUpTaskStack(TaskStackBuilder builder) {
    }

    /**
     * Reads the four parities straight from the runtime config, so it reflects a toggle only after
     * the listener has written it. It returns 0 to 4; the titles list is built only to be counted.
     */
    public int countSelectedIndicators() {
        List<String> titles = new ArrayList<String>();
        // chicang
        if (WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("list_page_set_chicang") % 2 == 1) {
            titles.add("持仓量");
        }

        // deal
        if (WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("list_page_set_deal") % 2 == 1) {
            titles.add("成交量");
        }

        // rizeng
        if (WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("list_page_set_rizang") % 2 == 1) {
            titles.add("日增仓");
        }

        // cangcha
        if (WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("list_page_set_cangcha") % 2 == 1) {
            titles.add("仓差幅");
        }

        return titles.size();

    }

    @Override
    protected boolean isNeedTopJiange() {
        return true;
    }

    /**
     * Handles taps on the four indicator text views. Ids outside the switch change nothing but
     * still reach the save at the end.
     */
    static class IndicatorToggleListener implements View.OnClickListener {
        final ListPageBaoJiaActivity activity;

        IndicatorToggleListener(ListPageBaoJiaActivity listPageBaoJiaActivity) {
            this.activity = listPageBaoJiaActivity;
        }

        @Override
        public void onClick(View view) {
            // Each case follows the same steps: increment the counter, store its parity, and
            // repaint if at least one indicator is still selected. Otherwise it shows a toast,
            // increments again to restore the previous parity, stores that, and skips the repaint.
            // E.g. with only cangcha selected and cangchaCount 1, a tap makes it 2 and writes "0";
            // the count is then 0, so it becomes 3 and "1" is written back.
            switch (view.getId()) {
                case R.id.set_cangcha_tv:
                    this.activity.cangchaCount = this.activity.cangchaCount + 1;
                    WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("list_page_set_cangcha", "" + this.activity.cangchaCount % 2);
                    if (this.activity.countSelectedIndicators() >= 1) {
                        this.activity.refreshSelection();
                        break;
                    }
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
            // Persists whatever the switch left in the config, including a rejected tap that has
            // already been reverted.
            WinnerApplication.getInstance().getRuntimeConfig().saveToPreferences();
        }
    }
}
