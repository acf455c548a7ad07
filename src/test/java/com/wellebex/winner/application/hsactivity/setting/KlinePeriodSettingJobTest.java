package com.wellebex.winner.application.hsactivity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Quote display settings: the common K-line periods ("1-20-6-1") are kept and listed by "1-20-6"; the last one can't go. */
@RunWith(RobolectricTestRunner.class)
public class KlinePeriodSettingJobTest {

    private static List<String> periods() {
        return WinnerApplication.getInstance().getRuntimeConfig().getKlineDateList();
    }

    @Test
    public void removedAndAddedPeriodsAreKept() throws Exception {
        HsMainActivity main = AppRun.start();
        assertTrue(periods().contains("1分钟"));
        Activity add = AppRun.open(main, "1-20-6-1", null);
        add.findViewById(R.id.one_minutes).performClick();
        assertFalse(periods().contains("1分钟"));

        final Activity list = AppRun.open(main, "1-20-6", null);
        assertTrue(AppRun.await(() -> AppRun.texts(list.getWindow().getDecorView()).contains("5分钟"), 5000));
        assertFalse(AppRun.texts(list.getWindow().getDecorView()).contains("1分钟"));

        add.findViewById(R.id.one_minutes).performClick();
        assertEquals("1分钟", periods().get(periods().size() - 1));
    }

    @Test
    public void lastPeriodCannotBeRemoved() throws Exception {
        HsMainActivity main = AppRun.start();
        WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("kline_date", "1日");
        Activity add = AppRun.open(main, "1-20-6-1", null);
        add.findViewById(R.id.one_day).performClick();
        assertEquals("请至少保留一个常用周期！", ShadowToast.getTextOfLatestToast());
        assertEquals("[1日]", periods().toString());
    }
}
