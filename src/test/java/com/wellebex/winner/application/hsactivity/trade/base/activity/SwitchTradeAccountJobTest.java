/*
 * Logs two futures accounts in one after the other, then uses the 多账号 page to make the first one
 * current again. After the second login, the main screen's funds line shows that account's equity.
 * After the switch, a pause and resume of the main activity makes it show the first account's
 * equity again. current() reads the fund account of the current session from the trade info
 * config, which the switch changes.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.widget.ListView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FuturesTradePage;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;

import org.junit.Test;
import java.util.List;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Switch between logged-in trade accounts ("1-21-10-1"). */
@RunWith(RobolectricTestRunner.class)
public class SwitchTradeAccountJobTest {

    private static String current() {
        return WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getFundAccount();
    }

    @Test
    public void switchesBackToTheFirstAccount() throws Exception {
        HsMainActivity main = TradeLoginJobTest.loggedIn("80001234", "123456");
        // the trade page's 更多 -> 多账号 lists the sessions; its 添加账号 opens the trade login for another account
        // (it asks for a trade type this build does not list: the type spinner keeps its own, as on a device)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        AppUserLoginJobTest.click(FuturesTradePage.more(main, "多账号"), "添加账号");
        Activity second = AppRun.next(main, 5000);
        TradeLoginJobTest.logIn(second, "80005678", "123456");
        assertTrue(AppRun.await(second::isFinishing, 15000));
        assertEquals("80005678", current());
        // The second account's funds line must match exactly: equity and available funds both
        // 100000.00 and no position profit.
        assertTrue(AppRun.texts(main.getWindow().getDecorView()).contains("权益 100000.00  可用 100000.00  持仓盈亏 0.00"));

        FutureSwitchSessionActivity sw = (FutureSwitchSessionActivity) FuturesTradePage.more(main, "多账号");
        ListView list = sw.getListView();
        // both logged-in accounts are listed; the user taps the first one and confirms
        List<String> rows = AppRun.texts(list);
        // Exactly the two logged-in accounts are listed.
        assertEquals(2, rows.size());
        int row = rows.indexOf("期货交易:本地柜台-80001234 ( 已登录  )");
        assertTrue(rows.toString(), row >= 0);
        // getChildAt(row) works here because both rows are laid out, so the child index equals the
        // adapter position.
        list.performItemClick(list.getChildAt(row), row, row);
        FutureTradeDialog.getInstance().getPrimaryButton().performClick();
        assertTrue(AppRun.await(sw::isFinishing, 5000));
        assertEquals("80001234", current());
        // back on the main screen the trade page shows the first account's funds again
        Instrumentation lifecycle = new Instrumentation();
        lifecycle.callActivityOnPause(main);
        lifecycle.callActivityOnResume(main);
        // The first account opens with 500,000.00, so its line starts with 权益 5, which the second
        // account's 权益 100000.00 does not.
        assertTrue(AppRun.await(() -> AppRun.texts(main.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("权益 5")), 5000));
    }
}
