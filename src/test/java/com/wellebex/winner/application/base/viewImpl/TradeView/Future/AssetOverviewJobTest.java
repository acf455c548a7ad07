/*
 * Drives the app under Robolectric through a bound user's 我 page, reading the futures funds and
 * the wealth products it shows. The first test waits for the account text to load, checks the
 * format of the available funds, then opens the asset entry and checks every fund row, the total,
 * and what a row tap opens. The second test checks that the title's 返回 on that page still leaves
 * UiManager a current view. Both start with AppRun.start and BindingJobTest.boundUser, and both
 * wait before tapping 我 so the jump is not dropped.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Future;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.YACfqDangerActivity;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.register.BindingJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The 我 page ("1-21") of a bound app user shows the futures account's funds, asked by the centre's operator; its asset entry lists the wealth products held (基金, "2-7-5"). */
@RunWith(RobolectricTestRunner.class)
public class AssetOverviewJobTest {

    @Test
    public void boundUserSeesTheFuturesFundsAndTheHeldWealthProducts() throws Exception {
        HsMainActivity main = AppRun.start();
        BindingJobTest.boundUser(main);
        AppRun.idle(600); // the app drops a second jump to the same page within 500 ms
        AppRun.tap(main.findViewById(R.id.main_down_layout), "我");
        // The cast holds only once the tap on 我 has made UnifiedAccountView the current view of
        // UiManager.
        UnifiedAccountView view = (UnifiedAccountView) UiManager.getInstance().getCurrentView();
        // The account text fills in only after the counter answers, so this polls for up to 10000
        // ms instead of reading it at once.
        assertTrue(AppRun.await(() -> view.accountValueText.getText().toString().contains("期货测试客户"), 10000));
        assertEquals("期货交易", view.tradeText.getText().toString());
        // the futures account's available funds from the counter (28380 for the bound fund account)
        String enable = view.middleView.futureAssetsView.enableBalanceView.getText().toString();
        // The funds must be digits or commas, a dot and exactly two decimals, such as "28,380.00",
        // and not "0.00". The text is the failure message so a miss shows what was on screen.
        assertTrue(enable, enable.matches("[\\d,]+\\.\\d{2}") && !"0.00".equals(enable));

        // the customer has a wealth account (asset_prop 8): the asset entry opens 基金 ("2-7-5"), its holdings (301) with each manager (409)
        view.assetLayout.performClick();
        Activity funds = AppRun.next(main, 5000);
        assertTrue(String.valueOf(funds), funds instanceof FundDetailActivity);
        ListView list = (ListView) funds.findViewById(R.id.list_jijin);
        // Waits for both rows and for row 1's manager column, so the exact row checks below never
        // run on a half-filled adapter.
        assertTrue(AppRun.await(() -> list.getAdapter().getCount() == 2 && "YA期货资管".equals(rowTexts(list, 1).get(1)), 10000));
        // Each row's market value is its holding times its net value, here 100.00万 × 1.0562 =
        // 105.62万.
        assertEquals("[量化对冲资管1号, YA期货资管, 100.00万, 1.0562, 105.62万]", rowTexts(list, 1).toString());
        assertEquals("[趋势精选3号, YA期货资管, 20.00万, 1.1842, 23.68万]", rowTexts(list, 0).toString());
        // The total is the sum of the two rows' last column: 105.62万 + 23.68万 = 129.30万.
        assertEquals("129.30万", ((TextView) funds.findViewById(R.id.totalAssets)).getText().toString());
        // a row tapped before the qualified-investor statement is agreed opens the statement ("1-50-1")
        list.performItemClick(null, 1, 1);
        assertTrue(AppRun.next(funds, 5000) instanceof YACfqDangerActivity);
    }

    @Test
    public void backOnTheOnlyTradePageKeepsTheAppRunning() throws Exception {
        HsMainActivity main = AppRun.start();
        BindingJobTest.boundUser(main);
        AppRun.idle(600);
        AppRun.tap(main.findViewById(R.id.main_down_layout), "我");
        assertTrue(UiManager.getInstance().getCurrentView() instanceof UnifiedAccountView);
        // the title's 返回 pops "1-21" off the trade stack; peeking the emptied stack threw
        AppRun.tap(main.findViewById(R.id.mytitle_layout), "返回");
        // Passes as long as popping the page neither throws nor leaves UiManager without a current
        // view.
        assertTrue(UiManager.getInstance().getCurrentView() != null);
    }

    private static List<String> rowTexts(ListView list, int row) {
        // With a null convertView the adapter builds a fresh row, so the texts come from its data
        // and not from what is laid out on screen.
        View v = list.getAdapter().getView(row, null, list);
        List<String> texts = new ArrayList<String>();
        // The columns are read in the order tv0 to tv4, so a list index here matches the column's
        // place in the expected strings.
        for (int id : new int[] {R.id.tv0, R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4}) {
            texts.add(((TextView) v.findViewById(id)).getText().toString());
        }
        return texts;
    }
}
