/*
 * Checks the trade page's 委托 and 成交 tabs after a same-day buy, and the history order and deal
 * pages opened through 更多. Today's tabs must list the i2505 buy and leave out the m2505 position
 * opened yesterday. The history pages must list that m2505 record dated YESTERDAY. The history
 * tests also set the date fields directly to get an empty range and a reversed one. tab clicks a
 * tab and reads every row's texts into one flat list, so checks use contains and containsAll.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Future;

import static com.wellebex.winner.application.base.viewImpl.TradeView.Future.FuturesTradePage.find;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.trade.base.abstractclass.TradeAbstractListActivity;
import com.wellebex.winner.application.hsactivity.trade.futures.FuturesLiShiChengjiaoActivity;
import com.wellebex.winner.application.hsactivity.trade.futures.FuturesLiShiWeiTuoActivity;
import com.wellebex.winner.application.hsactivity.trade.futures.TradeSessions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Today's orders (委托) and deals (成交) on the trade page, and the history pages of orders (更多 -> 历史委托) and
 * deals (更多 -> 历史成交), which list the earlier days' records of the counter (the account's position was opened yesterday).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1500dp")
public class FutureRecordsJobTest {

    /**
     * Yesterday as yyyyMMdd, taken as now minus 86400000 ms in the default time zone, which is the
     * date format the deal rows show.
     */
    private static final String YESTERDAY = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - 86400000L));

    /** Opens a tab of the trade page and returns the texts of its list's rows. */
    private static List<String> tab(View page, String title) throws Exception {
        find(page, title).performClick();
        // Gives the tab switch and its list load 300 ms. Inside await, every poll clicks the tab
        // again.
        AppRun.idle(300);
        return TradeSessions.rowTexts((ListView) page.findViewById(R.id.listview));
    }

    @Test
    public void todaysOrdersAndDeals() throws Exception {
        View page = FuturesTradePage.login().getView();
        ((EditText) find(page, "合约代码")).setText("i2505");
        ((EditText) find(page, "委托价格")).setText("860");
        ((EditText) find(page, "委托手数")).setText("3");
        ShadowToast.reset();
        find(page, "买多").performClick();
        assertTrue(AppRun.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("委托已提交"), 10000));
        FuturesTradePage.later(1500);
        // Each poll re-clicks 委托 until the i2505 order row shows 已成 and 买开.
        assertTrue(AppRun.await(() -> tab(page, "委托").containsAll(Arrays.asList("i2505", "已成", "买开")), 10000));
        List<String> deals = tab(page, "成交");
        // The deal row must carry the code, the side and all 3 lots.
        assertTrue(deals.toString(), deals.containsAll(Arrays.asList("i2505", "买开", "3")));
        // yesterday's opening of the m2505 position is not among today's records
        assertFalse(deals.contains("m2505"));
    }

    @Test
    public void historyOfOrdersAndDeals() throws Exception {
        Activity main = (Activity) FuturesTradePage.login().getView().getContext();
        // more opens the 更多 entry with this title from the main activity and returns the activity
        // it starts.
        TradeAbstractListActivity orders = (TradeAbstractListActivity) FuturesTradePage.more(main, "历史委托");
        assertTrue(orders instanceof FuturesLiShiWeiTuoActivity);
        assertTrue(AppRun.await(() -> AppRun.texts(orders.getListView()).containsAll(Arrays.asList("m2505", "买入", "开仓", "2950.00", "5")), 10000));
        orders.finish();
        // Waits out the app's guard against a quick second jump, so the next 更多 entry is not
        // dropped.
        AppRun.idle(600);
        TradeAbstractListActivity deals = (TradeAbstractListActivity) FuturesTradePage.more(main, "历史成交");
        assertTrue(deals instanceof FuturesLiShiChengjiaoActivity);
        assertTrue(AppRun.await(() -> AppRun.texts(deals.getListView()).containsAll(Arrays.asList("m2505", "5", YESTERDAY)), 10000));
        // a second query of days without deals says so and leaves no rows of the first
        View decor = deals.getWindow().getDecorView();
        // The date fields share a parent with the 起始日期 label, and children 1 and 3 are the start
        // and end fields.
        ViewGroup dates = (ViewGroup) find(decor, "起始日期").getParent();
        ((EditText) dates.getChildAt(1)).setText("20200101"); // as the date picker sets them
        ((EditText) dates.getChildAt(3)).setText("20200131");
        ShadowToast.reset();
        find(decor, "查询").performClick();
        // The failure message shows the latest toast and the rows, so a wrong answer can be told
        // from a slow one.
        assertTrue(ShadowToast.getTextOfLatestToast() + " " + TradeSessions.rowTexts(deals.getListView()), AppRun.await(() -> "没有记录!".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Rows from the first query must be cleared, not left behind under the empty result.
        assertFalse(TradeSessions.rowTexts(deals.getListView()).toString(), TradeSessions.rowTexts(deals.getListView()).contains("m2505"));
    }

    @Test
    public void aStartDateAfterTheEndDateIsRefused() throws Exception {
        Activity main = (Activity) FuturesTradePage.login().getView().getContext();
        TradeAbstractListActivity deals = (TradeAbstractListActivity) FuturesTradePage.more(main, "历史成交");
        View decor = deals.getWindow().getDecorView();
        ViewGroup dates = (ViewGroup) find(decor, "起始日期").getParent();
        ((EditText) dates.getChildAt(1)).setText("20991231"); // as the date picker sets it
        ShadowToast.reset();
        find(decor, "查询").performClick();
        assertTrue(AppRun.await(() -> "起始日期不能晚于结束日期".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }
}
