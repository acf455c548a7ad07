package com.wellebex.winner.application.hsactivity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.ViewMapping;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.newmarket.MainMarketView;
import com.wellebex.winner.application.hsactivity.newmarket.Native53MarktetLinearLayout;
import com.wellebex.winner.application.hsactivity.quote.stock_detail.StockKlineView;
import com.wellebex.winner.model.Stock;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Job 20: quote display settings ("2-23-1" → "1-20-7", "1-20-8", "1-20-5") are kept and the chart / list use them. */
@RunWith(RobolectricTestRunner.class)
public class DisplaySettingsJobTest {

    /** Clicks a preference row of the quote settings page; the page it opens. */
    private static Activity click(PreferenceActivity set, String key, Class<?> opens) throws Exception {
        ListAdapter adapter = set.getListView().getAdapter();
        List<String> keys = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof Preference) {
                keys.add(((Preference) adapter.getItem(i)).getKey());
            }
            if (adapter.getItem(i) instanceof Preference && key.equals(((Preference) adapter.getItem(i)).getKey())) {
                set.getListView().performItemClick(null, i, adapter.getItemId(i));
                return AppRun.follow(set, opens, 5000);
            }
        }
        throw new AssertionError(key + " not in " + keys);
    }

    /** Opens rb2505's detail on its K-line tab; the chart view. */
    private static StockKlineView kline(HsMainActivity main) throws Exception {
        Stock rb = new Stock();
        rb.setCodeAndType("rb2505", "XSGE");
        rb.setStockName("螺纹钢2505");
        Intent intent = new Intent();
        intent.putExtra("stock_key", rb);
        Activity detail = AppRun.open(main, "1-6", intent);
        detail.findViewById(R.id.bottom_Kline).performClick();
        AppRun.idle(300);
        return find(detail.getWindow().getDecorView());
    }

    private static StockKlineView find(View v) {
        if (v instanceof StockKlineView) {
            return (StockKlineView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            StockKlineView k = find(((ViewGroup) v).getChildAt(i));
            if (k != null) {
                return k;
            }
        }
        return null;
    }

    @Test
    public void chartQuoteContentAndIndicatorsAreUsed() throws Exception {
        HsMainActivity main = AppRun.start();
        PreferenceActivity quoteSet = (PreferenceActivity) AppRun.open(main, "2-23-1", null);
        assertTrue(quoteSet.findPreference("trade_success_popupwindow") == null); // only the quote group is left

        // 图表报价: 最低 最高 成交量
        TuBiaoBaoJiaActivity chart = (TuBiaoBaoJiaActivity) click((PreferenceActivity) quoteSet, "tubiaobaojia", TuBiaoBaoJiaActivity.class);
        ((RadioButton) chart.findViewById(3)).setChecked(true);
        assertEquals(2, WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("tubiaobaojia"));

        // 常用指标: MACD off
        assertEquals("1", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("macd"));
        Activity index = click((PreferenceActivity) quoteSet, "common_use_index_set", CommonUseIndexSet.class);
        index.findViewById(R.id.macd).performClick();
        assertEquals("0", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("macd"));

        StockKlineView kline = kline(main);
        // the chart's quote bar shows 最低 where 买 was
        assertEquals("最低", ((TextView) kline.getColligateHeadView().findViewById(R.id.buy)).getText().toString().trim());
        assertEquals(0, (int) ReflectionHelpers.getField(kline.getKlineView(), "macdPeriod"));
        assertEquals(1, (int) ReflectionHelpers.getField(kline.getKlineView(), "kdjPeriod"));
    }

    /** The first futures list page of the market view, shown. */
    private static Native53MarktetLinearLayout futuresList() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putInt("index", 1);
        bundle.putBoolean("directJump", true);
        UiManager.getInstance().changeView(ViewMapping.MENU_NEW_MARKET, bundle);
        for (int i = 0; i < MainMarketView.marketViews.size(); i++) {
            if (MainMarketView.marketViews.get(i) instanceof Native53MarktetLinearLayout) {
                MainMarketView.selectPage(i);
                MainMarketView.marketViews.get(i).onMyResume();
                return (Native53MarktetLinearLayout) MainMarketView.marketViews.get(i);
            }
        }
        throw new AssertionError("no futures list");
    }

    @Test
    public void listColumnIsUsedAndLastOneStays() throws Exception {
        HsMainActivity main = AppRun.start();
        TextView column = (TextView) futuresList().findViewById(R.id.zhuli_chichang);
        assertEquals("持仓量", column.getText().toString());

        Activity list = AppRun.open(main, "1-20-8", null);
        list.findViewById(R.id.set_chicang_tv).performClick(); // 持仓量 off: 成交量 is the first column left
        assertEquals(0, WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("list_page_set_chicang"));
        column = (TextView) futuresList().findViewById(R.id.zhuli_chichang);
        assertEquals("成交量", column.getText().toString());

        // the last column can't be turned off
        list.findViewById(R.id.set_rizeng_tv).performClick();
        list.findViewById(R.id.set_deal_tv).performClick();
        assertEquals("至少选择一个指标", ShadowToast.getTextOfLatestToast());
        assertEquals(1, WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("list_page_set_deal"));
    }
}
