package com.wellebex.winner.application.base.viewImpl.TradeView.Future;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.register.BindingJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job H43: the 我 page ("1-21") of a bound app user shows the futures account's funds, asked by the centre's operator. */
@RunWith(RobolectricTestRunner.class)
public class AssetOverviewJobTest {

    @Test
    public void boundUserSeesTheFuturesFunds() throws Exception {
        HsMainActivity main = AppRun.start();
        BindingJobTest.boundUser(main);
        UiManager.getInstance().changeView("1-21", null);
        UnifiedAccountView view = (UnifiedAccountView) UiManager.getInstance().getCurrentView();
        assertTrue(AppRun.await(() -> view.accountValueText.getText().toString().contains("期货测试客户"), 10000));
        assertEquals("期货交易", view.tradeText.getText().toString());
        // the futures account's available funds from the counter (28380 for the bound fund account)
        String enable = view.middleView.futureAssetsView.enableBalanceView.getText().toString();
        assertTrue(enable, enable.matches("[\\d,]+\\.\\d{2}") && !"0.00".equals(enable));
    }
}
