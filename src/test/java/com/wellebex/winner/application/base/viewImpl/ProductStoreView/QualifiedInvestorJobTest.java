package com.wellebex.winner.application.base.viewImpl.ProductStoreView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.AppUserLoginJobTest;
import com.wellebex.winner.data.runtimeconfig.RuntimeConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job G39: the qualified-investor statement ("1-50-1") is read and agreed to, or declined. */
@RunWith(RobolectricTestRunner.class)
public class QualifiedInvestorJobTest {

    @Test
    public void agreeingRecordsTheStatement() throws Exception {
        HsMainActivity main = AppRun.start();
        Activity page = AppRun.open(main, "1-50-1", null);
        assertTrue(page instanceof YACfqDangerActivity);
        assertTrue(String.join("", AppRun.texts(page.getWindow().getDecorView())).contains("合格投资者"));
        AppUserLoginJobTest.click(page, "我已阅读并同意");
        assertTrue(page.isFinishing());
        assertEquals("true", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue(RuntimeConfig.IS_DANGER));
    }

    @Test
    public void decliningLeavesItUnmade() throws Exception {
        HsMainActivity main = AppRun.start();
        Activity page = AppRun.open(main, "1-50-1", null);
        AppUserLoginJobTest.click(page, "不同意");
        assertTrue(page.isFinishing());
        assertNull(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue(RuntimeConfig.IS_DANGER));
    }
}
