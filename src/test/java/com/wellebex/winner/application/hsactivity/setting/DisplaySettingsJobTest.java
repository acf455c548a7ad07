/*
 * Drives the app under Robolectric through the quote display settings and checks that each choice
 * is stored in the runtime config and then read by the K-line chart or the market list. Each test
 * starts the app and uses setting() to open 系统设置 from the home grid and follow one row to its
 * page. It then taps options by their visible text and reads the stored values back through
 * WinnerApplication's runtime config. kline() and find() reach the chart view on a contract's
 * detail page by walking its view tree. Later checks in a test depend on taps made earlier in the
 * same test.
 */
package com.wellebex.winner.application.hsactivity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.quote.stock_detail.ContractDetailJobTest;
import com.wellebex.winner.application.hsactivity.quote.stock_detail.StockKlineView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Quote display settings (系统设置 "1-20" → "1-20-7", "1-20-8", "1-20-5") are kept and the chart / list use them. */
@RunWith(RobolectricTestRunner.class)
public class DisplaySettingsJobTest {

    /** Opens 系统设置 from the home grid and taps its row; the page the row opens. */
    private static Activity setting(HsMainActivity main, String row, Class<?> opens) throws Exception {
        AppRun.tap(main.getWindow().getDecorView(), "系统设置");
        // The cast assumes the activity that comes next, within 5000 ms, is UserSetActivity.
        UserSetActivity set = (UserSetActivity) AppRun.next(main, 5000);
        AppRun.tapRow(set.getListView(), row);
        // The row is found by its text in the settings list, and follow waits up to 5000 ms for an
        // activity of the class the row is expected to open.
        return AppRun.follow(set, opens, 5000);
    }

    /** Opens rb2505's detail from its row of the 行情 tab's 上期所 list, on its K-line tab; the chart view. */
    private static StockKlineView kline(HsMainActivity main) throws Exception {
        Activity detail = ContractDetailJobTest.detail(main, "上期所", "螺纹钢2505");
        AppRun.tap(detail.getWindow().getDecorView(), "K线");
        // The 300 ms idle lets the work posted by the tab switch run before the view tree is
        // searched for the chart.
        AppRun.idle(300);
        return find(detail.getWindow().getDecorView());
    }

    /**
     * Depth-first search that returns the first StockKlineView in child order, or null when the
     * tree holds none. Because the loop condition checks for ViewGroup, a leaf view ends the loop
     * at once.
     */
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
        // 图表报价: 最低 最高 成交量
        Activity chart = setting(main, "图表报价", TuBiaoBaoJiaActivity.class);
        AppRun.tap(chart.getWindow().getDecorView(), "最低 最高 成交量");
        assertEquals(2, WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("tubiaobaojia"));

        // 常用指标: MACD off
        assertEquals("1", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("macd"));
        Activity index = setting(main, "常用指标", CommonUseIndexSet.class);
        // MACD starts at "1" and a single tap gives "0", so the tap toggles the value rather than
        // setting a fixed one.
        AppRun.tap(index.getWindow().getDecorView(), "MACD");
        assertEquals("0", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("macd"));

        StockKlineView kline = kline(main);
        // the chart's quote bar shows 最低 where 买 was
        assertEquals("最低", ((TextView) kline.getColligateHeadView().findViewById(R.id.buy)).getText().toString().trim());
        // Both periods are private fields read by reflection. MACD is 0 because it was turned off
        // above, while KDJ was not touched and is still 1.
        assertEquals(0, (int) ReflectionHelpers.getField(kline.getKlineView(), "macdPeriod"));
        assertEquals(1, (int) ReflectionHelpers.getField(kline.getKlineView(), "kdjPeriod"));
    }

    @Test
    public void sarResetKeepsWhatItShows() throws Exception {
        HsMainActivity main = AppRun.start();
        Activity set = setting(main, "均线设置", KlineSetActivity.class);
        // SAR is selected first so that 恢复默认 resets the SAR values, which are kept under
        // kline_set_sar1 to kline_set_sar3.
        AppRun.tap(set.getWindow().getDecorView(), "SAR");
        AppRun.tap(set.getWindow().getDecorView(), "恢复默认");
        // the chart reads the kept values, so they are the ones the fields show
        int[] fields = {R.id.ma_value1, R.id.ma_value2, R.id.ma_value3};
        for (int i = 0; i < 3; i++) {
            // Field i is paired with key suffix i + 1, so ma_value1 is compared with
            // kline_set_sar1.
            assertEquals(((TextView) set.findViewById(fields[i])).getText().toString(),
                    WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("kline_set_sar" + (i + 1)));
        }
    }

    @Test
    public void listColumnIsUsedAndLastOneStays() throws Exception {
        HsMainActivity main = AppRun.start();
        // zhuli_chichang is the first value column of the contract's row, and it first shows 持仓量.
        TextView column = (TextView) ContractDetailJobTest.market(main, "上期所", "螺纹钢2505").findViewById(R.id.zhuli_chichang);
        assertEquals("持仓量", column.getText().toString());

        // The test goes back to 首页 because setting() taps 系统设置 on the home grid, while market()
        // left the 行情 list showing.
        AppRun.tap(main.findViewById(R.id.main_down_layout), "首页");
        Activity list = setting(main, "列表页报价", ListPageBaoJiaActivity.class);
        AppRun.tap(list.getWindow().getDecorView(), "持仓量"); // 持仓量 off: 成交量 is the first column left
        assertEquals(0, WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("list_page_set_chicang"));
        column = (TextView) ContractDetailJobTest.market(main, "上期所", "螺纹钢2505").findViewById(R.id.zhuli_chichang);
        assertEquals("成交量", column.getText().toString());

        // the last column can't be turned off
        AppRun.tap(list.getWindow().getDecorView(), "日增仓");
        // Once 持仓量 and 日增仓 are off, 成交量 is the only column left, so this tap is refused with a
        // toast and list_page_set_deal stays 1.
        AppRun.tap(list.getWindow().getDecorView(), "成交量");
        assertEquals("至少选择一个指标", ShadowToast.getTextOfLatestToast());
        assertEquals(1, WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("list_page_set_deal"));
    }
}
