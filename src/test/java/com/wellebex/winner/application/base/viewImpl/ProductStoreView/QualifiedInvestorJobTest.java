/*
 * Logs in and binds a customer by opening the trade login page and leaving it. It then opens the
 * 合格投资者声明 page from the 我 tab twice. 不同意 closes it and leaves RuntimeConfig's IS_DANGER unset.
 * 我已阅读并同意 closes it and stores IS_DANGER as "true", after which the 我 page shows 已声明.
 */
package com.wellebex.winner.application.base.viewImpl.ProductStoreView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.AppUserLoginJobTest;
import com.wellebex.winner.application.hsactivity.trade.futures.TradeSessions;
import com.wellebex.winner.data.runtimeconfig.RuntimeConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The qualified-investor statement (我 -> 合格投资者声明, "1-50-1") is declined, or read and agreed to. */
@RunWith(RobolectricTestRunner.class)
public class QualifiedInvestorJobTest {

    /** The bound user's 我 page and its 合格投资者声明 row. */
    private static Activity statement(HsMainActivity main) throws Exception {
        AppRun.tap(main.findViewById(R.id.main_down_layout), "我");
        AppRun.tap(main.getWindow().getDecorView(), "合格投资者声明");
        // The statement opens in a new activity started from main, which is returned.
        return AppRun.next(main, 5000);
    }

    @Test
    public void decliningLeavesItUnmadeAgreeingRecordsIt() throws Exception {
        HsMainActivity main = AppRun.start();
        // the app user logs in and binds the customer on the 我 page, as for the trade login, whose page is left again
        TradeSessions.loginPage(main).onBackPressed();
        Activity page = statement(main);
        assertTrue(String.valueOf(page), page instanceof YACfqDangerActivity);
        // The texts are joined into one string because the phrase may be split over several text
        // views.
        assertTrue(String.join("", AppRun.texts(page.getWindow().getDecorView())).contains("合格投资者"));
        AppUserLoginJobTest.click(page, "不同意");
        assertTrue(page.isFinishing());
        // Declining stores nothing at all: the value stays null, not "false".
        assertNull(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue(RuntimeConfig.IS_DANGER));

        AppRun.idle(600); // the app drops a second jump to the same page within 500 ms
        page = statement(main);
        AppUserLoginJobTest.click(page, "我已阅读并同意");
        assertTrue(page.isFinishing());
        assertEquals("true", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue(RuntimeConfig.IS_DANGER));
        // the 我 page shows it made
        AppRun.tap(main.findViewById(R.id.main_down_layout), "首页");
        // Leaving for 首页 and coming back shows the 我 page again, and it is polled for 已声明 for up
        // to 5000 ms.
        AppRun.tap(main.findViewById(R.id.main_down_layout), "我");
        assertTrue(AppRun.await(() -> AppRun.texts(main.getWindow().getDecorView()).contains("已声明"), 5000));
    }
}
