/*
 * Checks a bound app user's total-asset page, then the futures account, then its balance detail,
 * comparing the shown figures with the test servers' own numbers. Floating profit follows moving
 * prices, so the test samples it several times while the pages load and accepts any sampled value.
 * The two open methods are shared with other tests. They tap the bottom bar's 个人中心 tab, then a row
 * of the view that UiManager reports as current, and return the next activity.
 */
package com.wellebex.winner.application.hsactivity.myinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.register.BindingJobTest;
import com.wellebex.winner.tools.Tool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The 总资产 page ("1-50-1-1") of a bound app user shows the futures account and its funds, asked by the operator. */
@RunWith(RobolectricTestRunner.class)
public class TotalAssetJobTest {

    @Test
    public void totalAssetPageShowsTheBoundFuturesAccount() throws Exception {
        HsMainActivity main = AppRun.start();
        BindingJobTest.boundUser(main);
        MyTotalAssetActivity page = open(main);
        // its /clienttrans/query answer publishes the bound accounts and shows them (this first visit after binding too)
        assertTrue(AppRun.await(() -> AppRun.texts(page.getWindow().getDecorView()).contains("80001234"), 10000));
        // Accepts a grouped amount with two decimals such as 1,234,567.89, and rejects 0.00, so an
        // account without funds fails.
        assertTrue(AppRun.await(() -> page.moneyText.getText().toString().matches("[\\d,]+\\.\\d{2}") && !"0.00".equals(page.moneyText.getText().toString()), 10000));
        // 期货账户 ("1-50-1-1-4"), tapped: the account's funds; first the floating profit that its positions make at the
        // market's prices (taken while the answer is on its way: the prices move), its risk rate a percentage
        Set<String> profits = new HashSet<String>();
        // First profit sample, taken before the tap and formatted like the page with two decimals.
        profits.add(String.format("%.2f", AppRun.servers().floatProfit("80001234")));
        page.findViewById(R.id.myasset_future_layout).performClick();
        MyFutureAccountActivity future = (MyFutureAccountActivity) AppRun.next(page, 5000);
        assertTrue(future.riskLevelTv.getText().toString(), AppRun.await(() -> {
            // Each poll adds another sample, so the set covers the prices seen while the answer
            // was on its way.
            profits.add(String.format("%.2f", AppRun.servers().floatProfit("80001234")));
            return future.riskLevelTv.getText().toString().matches("\\d+\\.\\d{2}%");
        }, 10000));
        // Passes if the shown total equals any sample: samples {125.00, 130.50} accept 130.50.
        assertTrue(future.totalMoneyTv.getText() + " " + profits, profits.contains(future.totalMoneyTv.getText().toString()));
        // its holdings (28004), shown once their quotes come: the second, the option the account holds long, with its lots and average price
        assertTrue(AppRun.await(() -> future.holdListView.getAdapter() != null && future.holdListView.getAdapter().getCount() == 2, 10000));
        // Builds row 1 afresh from the adapter, so the check does not depend on what the list has
        // laid out.
        View row = future.holdListView.getAdapter().getView(1, null, future.holdListView);
        // Lots held long; the expected row puts this number in both the enable and the current
        // columns, so all held lots are expected to be available.
        int lots = AppRun.servers().held("80001234", "m2505C3000", "1");
        assertEquals("[m2505C3000, 买多, " + lots + ", " + lots + ", " + Tool.formatDecimal(AppRun.servers().averagePrice("80001234", "m2505C3000", "1"),
                Tool.getPriceDecimals("m2505C3000")) + "]", rowTexts(row, R.id.future_hold_code, R.id.future_hold_bs, R.id.future_hold_enable,
                R.id.future_hold_current, R.id.future_hold_av_price).toString());
        // 资金详情, tapped: 平仓盈亏 of the day (nothing closed in this run), 持仓盈亏 at the market's prices, and every figure given
        future.findViewById(R.id.myinfo_future_total_money_layout).performClick();
        MyBalanceDetailActivity detail = (MyBalanceDetailActivity) AppRun.next(future, 5000);
        profits.add(String.format("%.2f", AppRun.servers().floatProfit("80001234")));
        // Nothing was closed during the run, so the day's closed profit must read 0.00.
        assertEquals("0.00", rowTexts(detail.getWindow().getDecorView(), R.id.myinfo_balance_pingcang_profit).get(0));
        String hold = rowTexts(detail.getWindow().getDecorView(), R.id.myinfo_balance_hold_profit).get(0);
        assertTrue(hold + " " + profits, profits.contains(hold));
        // A -- anywhere on the detail page fails the test, so every figure must have been filled.
        assertFalse(AppRun.texts(detail.getWindow().getDecorView()).toString(), AppRun.texts(detail.getWindow().getDecorView()).contains("--"));
    }

    /** 总资产 of the bottom bar's 个人中心 tab ("2-30-1"), the page's only opener. */
    public static MyTotalAssetActivity open(HsMainActivity main) throws Exception {
        // Fails with a ClassCastException if the 总资产 row opens another page.
        return (MyTotalAssetActivity) open(main, "总资产");
    }

    /** The page that a row of the bottom bar's 个人中心 tab opens. */
    public static Activity open(HsMainActivity main, String row) throws Exception {
        AppRun.tap(main.findViewById(R.id.main_down_layout), "个人中心");
        // The row is looked for in the view UiManager reports as current, which the tab tap has
        // just switched to.
        AppRun.tap(UiManager.getInstance().getCurrentView().getView(), row);
        return AppRun.next(main, 5000);
    }

    /**
     * Texts of the given ids, in the order passed; each id must name a TextView inside row.
     */
    private static List<String> rowTexts(View row, int... ids) {
        List<String> texts = new ArrayList<String>();
        for (int id : ids) {
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }
}
