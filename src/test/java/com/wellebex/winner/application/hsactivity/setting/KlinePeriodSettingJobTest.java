/*
 * Robolectric tests that drive the common K-line period pages by taps and check the period list
 * held in the runtime config. list walks from the home grid through two settings pages to the list
 * page, and add opens the add page from there. On the add page, tapping a kept period removes it
 * and tapping it again adds it back. Each test starts the app afresh with AppRun.start.
 */
package com.wellebex.winner.application.hsactivity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Quote display settings: the common K-line periods (系统设置's K线周期, its K线周期 row "1-20-6") are kept and listed; its 添加常用周期
 * ("1-20-6-1") adds or removes them; the last one can't go.
 */
@RunWith(RobolectricTestRunner.class)
public class KlinePeriodSettingJobTest {

    /**
     * Reads the live config on every call, so each assertion sees the effect of the taps just
     * made.
     */
    private static List<String> periods() {
        return WinnerApplication.getInstance().getRuntimeConfig().getKlineDateList();
    }

    /** The common periods' list page ("1-20-6"), from the home grid's 系统设置. */
    private static Activity list(HsMainActivity main) throws Exception {
        AppRun.tap(main.getWindow().getDecorView(), "系统设置");
        UserSetActivity set = (UserSetActivity) AppRun.next(main, 5000);
        AppRun.tapRow(set.getListView(), "K线周期");
        SetKlineDateActivity kline = (SetKlineDateActivity) AppRun.next(set, 5000);
        // The same K线周期 caption is tapped twice: once on UserSetActivity and once on
        // SetKlineDateActivity, each tap opening the next page.
        AppRun.tapRow(kline.getListView(), "K线周期");
        return AppRun.next(kline, 5000);
    }

    /** The add page ("1-20-6-1"), from the list page's 添加常用周期. */
    private static Activity add(Activity list) throws Exception {
        AppRun.tap(list.getWindow().getDecorView(), "添加常用周期");
        return AppRun.next(list, 5000);
    }

    @Test
    public void removedAndAddedPeriodsAreKept() throws Exception {
        HsMainActivity main = AppRun.start();
        assertTrue(periods().contains("15分钟"));
        Activity add = add(list(main));
        AppRun.tap(add.getWindow().getDecorView(), "15分钟");
        assertFalse(periods().contains("15分钟"));

        // The list page is opened again so that it is built from the changed config. Waiting for
        // 5分钟 shows the page has loaded before 15分钟's absence is checked.
        final Activity list = list(main);
        assertTrue(AppRun.await(() -> AppRun.texts(list.getWindow().getDecorView()).contains("5分钟"), 5000));
        assertFalse(AppRun.texts(list.getWindow().getDecorView()).contains("15分钟"));

        // The earlier add page still works: tapping 15分钟 again appends it, so a list ending in 5分钟
        // now ends in 15分钟.
        AppRun.tap(add.getWindow().getDecorView(), "15分钟");
        assertEquals("15分钟", periods().get(periods().size() - 1));
    }

    @Test
    public void lastPeriodCannotBeRemoved() throws Exception {
        HsMainActivity main = AppRun.start();
        Activity add = add(list(main));
        // Copied so the loop walks a snapshot while the taps shrink the live list.
        List<String> kept = new ArrayList<String>(periods());
        for (String period : kept) {
            AppRun.tap(add.getWindow().getDecorView(), period);
        }
        assertEquals("请至少保留一个常用周期！", ShadowToast.getTextOfLatestToast());
        // Every period but the last is removed. The tap on the last one is refused with the toast,
        // which leaves a one-element list.
        assertEquals("[" + kept.get(kept.size() - 1) + "]", periods().toString());
    }
}
