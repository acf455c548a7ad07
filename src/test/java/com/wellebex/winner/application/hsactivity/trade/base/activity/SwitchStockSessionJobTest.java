/*
 * Logs in a futures account, then adds a stock account through 多账号's 添加账号 so that it becomes the
 * current session. It then switches back from the stock side's own account page. current() reads
 * the fund account of the current session from the trade info config, so each step checks which
 * account the app treats as active. The stock-side switch page is reached through 证券交易 and its 更多
 * tab, whose list sits inside the current page of a TabViewPager. Selecting a row opens a confirm
 * dialog, and only that dialog's primary button performs the switch.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FuturesTradePage;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.trade.futures.TradeSessions;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.views.tab.TabPageAdapter;
import com.wellebex.winner.views.tab.TabViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The account switch page "1-21-10" (SwitchSessionActivity) with a futures and a stock session. */
@RunWith(RobolectricTestRunner.class)
public class SwitchStockSessionJobTest {

    private static String current() {
        return WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getFundAccount();
    }

    @Test
    public void switchesFromTheStockToTheFuturesSession() throws Exception {
        HsMainActivity main = TradeLoginJobTest.loggedIn("80001234", "123456");
        // the trade page's 更多 -> 多账号 -> 添加账号 (a 普通交易 login; this build lists the futures type only, the spinner keeps it)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        AppUserLoginJobTest.click(FuturesTradePage.more(main, "多账号"), "添加账号");
        Activity second = AppRun.next(main, 5000);
        TradeLoginJobTest.logIn(second, "10001234", "123456");
        // Allows 15 s, since this login goes through the counter before its page closes.
        assertTrue(AppRun.await(second::isFinishing, 15000));
        // The newly logged-in stock account becomes the current session.
        assertEquals("10001234", current());

        // with the stock session current, 更多 -> 证券交易, its 更多 tab's 多账号 is the account switch page
        AppRun.idle(600); // the app drops a second jump to the same page within 500 ms
        Activity tabs = FuturesTradePage.more(main, "证券交易");
        AppRun.tap(tabs.getWindow().getDecorView(), "更多");
        // The short idle lets the 更多 tab page settle before the pager's current item is read.
        AppRun.idle(300);
        TabViewPager pager = (TabViewPager) tabs.findViewById(R.id.tab_pager);
        // The pager's adapter keeps its pages as views; the list in the current page holds the 多账号
        // row.
        AppRun.tapRow((ListView) ((View) ((TabPageAdapter) pager.getAdapter()).getPages().get(pager.getCurrentItem())).findViewById(R.id.list), "多账号");
        SwitchSessionActivity sw = (SwitchSessionActivity) AppRun.next(tabs, 5000);
        ListView list = sw.getListView();
        // both logged-in sessions are listed by their trade type; the user taps the futures one and confirms
        List<String> rows = TradeSessions.rowTexts(list);
        // Row texts give the trade type, the account and the login state, with the exact spacing
        // the page renders; indexOf returns -1 if the futures row is missing.
        int row = rows.indexOf("期货交易:80001234 ( 已登录  )");
        assertTrue(rows.toString(), row >= 0 && rows.contains("普通交易:10001234 ( 已登录  )"));
        // getView builds the row view to pass to performItemClick, so the click does not depend on
        // the list having laid out that child.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // Index 1 of the dialog texts is the question, which names the target row.
        assertEquals("是否切换至\n期货交易:80001234 ( 已登录  )", TradeSessions.dialogTexts().get(1));
        // The switch happens only after the dialog's primary button is pressed.
        FutureTradeDialog.getInstance().getPrimaryButton().performClick();
        assertTrue(AppRun.await(sw::isFinishing, 5000));
        assertEquals("80001234", current());
    }
}
