package com.wellebex.winner.application.hsactivity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;
import android.widget.ListView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.AppUserLoginJobTest;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.network.MacsNetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job H42: bind / unbind a fund account to the app user ("1-49-1" -> "1-49-2"), checked at the counter first. */
@RunWith(RobolectricTestRunner.class)
public class AccountBindJobTest {

    /** Opens the bind page from "我的账户", picks the counter, types account, password and the image code, presses the button. */
    static AccountBindActivity submit(MyAccountActivity mine, String account, String password) throws Exception {
        AppRun.idle(600); // ForwardUtils opens the same page again only after 500 ms
        mine.bindLayout.performClick();
        AccountBindActivity bind = (AccountBindActivity) AppRun.next(mine, 5000);
        if (bind.isBind) {
            bind.countText.performClick();
            ListView counters = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.bottom_list);
            counters.performItemClick(counters, 0, 0);
        }
        bind.accountInput.setText(account);
        bind.passwordInput.setText(password);
        bind.imageCodeInput.setText(bind.verifyImage.getVertyStr());
        assertTrue(AppRun.await(MacsNetManager::isTradeConnected, 10000));
        bind.bindButton.performClick();
        return bind;
    }

    /** Waits for the result dialog to say that, then confirms it. */
    static void confirm(String message) throws Exception {
        assertTrue(AppRun.await(() -> AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(message), 10000));
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.bind_account)).performClick();
    }

    @Test
    public void bindingShowsInTheUserCentreAndOnTheAccountPage() throws Exception {
        HsMainActivity main = AppRun.start();
        String clientId = AppUserLoginJobTest.logIn(main, "13800000000", "123456");
        MyAccountActivity mine = (MyAccountActivity) AppRun.open(main, "1-49-1", null);
        assertEquals("138****0000", mine.phoneText.getText().toString());
        assertTrue(AppRun.await(() -> "去绑定".equals(mine.stateText.getText().toString()), 5000));

        AccountBindActivity bind = submit(mine, "80001234", "123456");
        assertEquals("绑定资金账号", bind.getCustomeTitle());
        confirm("绑定账户成功");
        assertTrue(bind.isFinishing());
        // the user centre holds the binding (counter desk code 2 is sent as trading desk 1), the account page shows it
        assertEquals("[80001234:1:1]", AppRun.http().bindings(clientId).toString());
        mine.onResume();
        assertTrue(AppRun.await(() -> "已绑定".equals(mine.stateText.getText().toString()), 5000));

        // unbinding: the page opens prefilled with the bound account
        AccountBindActivity unbind = submit(mine, "80001234", "123456");
        assertEquals("解绑", unbind.bindButton.getText().toString());
        confirm("解绑账户成功");
        assertTrue(AppRun.http().bindings(clientId).isEmpty());
        mine.onResume();
        assertTrue(AppRun.await(() -> "去绑定".equals(mine.stateText.getText().toString()), 5000));
    }

    @Test
    public void wrongFundPasswordIsRefusedByTheCounter() throws Exception {
        HsMainActivity main = AppRun.start();
        String clientId = AppUserLoginJobTest.logIn(main, "13800000000", "123456");
        MyAccountActivity mine = (MyAccountActivity) AppRun.open(main, "1-49-1", null);
        assertTrue(AppRun.await(() -> "去绑定".equals(mine.stateText.getText().toString()), 5000));
        AccountBindActivity bind = submit(mine, "80001234", "000000");
        assertTrue(AppRun.await(() -> FutureTradeDialog.getInstance().isShowing()
                && OpenAccountJobTest.shows(FutureTradeDialog.getInstance().getContentView(), "密码错误"), 10000));
        assertFalse(bind.isFinishing());
        assertTrue(AppRun.http().bindings(clientId).isEmpty());
    }
}
