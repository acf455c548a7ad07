package com.wellebex.winner.application.hsactivity.myinfo;

import static org.junit.Assert.assertTrue;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.viewImpl.UserInfoView.MyUserInfoYA;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.register.BindingJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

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
        // 期货账户 ("1-50-1-1-4"), tapped: the account's funds; first the floating profit that its positions make at the
        // market's prices (taken while the answer is on its way: the prices move), its risk rate a percentage
        Set<String> profits = new HashSet<String>();
        profits.add(String.format("%.2f", AppRun.servers().floatProfit("80001234")));
        page.findViewById(R.id.myasset_future_layout).performClick();
        MyFutureAccountActivity future = (MyFutureAccountActivity) AppRun.next(page, 5000);
        assertTrue(future.riskLevelTv.getText().toString(), AppRun.await(() -> {
            profits.add(String.format("%.2f", AppRun.servers().floatProfit("80001234")));
            return future.riskLevelTv.getText().toString().matches("\\d+\\.\\d{2}%");
        }, 10000));
        assertTrue(future.totalMoneyTv.getText() + " " + profits, profits.contains(future.totalMoneyTv.getText().toString()));
    }
}
