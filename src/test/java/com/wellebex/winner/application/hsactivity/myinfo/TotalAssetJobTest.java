package com.wellebex.winner.application.hsactivity.myinfo;

import static org.junit.Assert.assertTrue;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.application.base.viewImpl.UserInfoView.MyUserInfoYA;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.register.BindingJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job H43: the 总资产 page ("1-50-1-1") of a bound app user shows the futures account and its funds, asked by the operator. */
@RunWith(RobolectricTestRunner.class)
public class TotalAssetJobTest {

    @Test
    public void totalAssetPageShowsTheBoundFuturesAccount() throws Exception {
        HsMainActivity main = AppRun.start();
        BindingJobTest.boundUser(main);
        MyTotalAssetActivity page = (MyTotalAssetActivity) AppRun.open(main, "1-50-1-1", null);
        // its /clienttrans/query answer publishes the bound accounts; shown from the next resume on
        assertTrue(AppRun.await(() -> MyUserInfoYA.bindAccount != null, 10000));
        page.onResume();
        assertTrue(AppRun.texts(page.getWindow().getDecorView()).contains("80001234"));
        assertTrue(AppRun.await(() -> page.moneyText.getText().toString().matches("[\\d,]+\\.\\d{2}") && !"0.00".equals(page.moneyText.getText().toString()), 10000));
        // 期货账户 ("1-50-1-1-4"): the account's funds, its risk rate a percentage
        MyFutureAccountActivity future = (MyFutureAccountActivity) AppRun.open(page, "1-50-1-1-4", null);
        assertTrue(future.riskLevelTv.getText().toString(), AppRun.await(() -> future.riskLevelTv.getText().toString().matches("\\d+\\.\\d{2}%"), 10000));
    }
}
