/*
 * Logs a futures account in with the login risk check turned on. It then reads the login page's
 * riskTestEnabled and riskStatusA fields to see that the check ran and what it got back. The flow
 * reuses TradeLoginJobTest's logIn and closes, so a pending settlement bill is confirmed along the
 * way.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.trade.futures.TradeSessions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The risk evaluation at login: with support_risk_test on, a trade login asks the risk server for the client's state, then goes on. */
@RunWith(RobolectricTestRunner.class)
public class LoginRiskCheckJobTest {

    @Test
    public void loginQueriesTheRiskStateThenOpensTheTradePage() throws Exception {
        HsMainActivity main = AppRun.start();
        LoginActivity login = (LoginActivity) TradeSessions.loginPage(main);
        // The flag must already be on before the login, so the check is part of this login.
        assertTrue(login.riskTestEnabled);
        TradeLoginJobTest.logIn(login, "80001234", "123456");
        assertTrue(TradeLoginJobTest.closes(login));
        // the risk server's answer for a client with no valid assessment: 适当性未通过, questionnaire needed
        assertEquals("-1", login.riskStatusA);
        // The flag stays on after the answer, and the answer does not stop the login.
        assertTrue(login.riskTestEnabled);
        // the login still goes on to the futures trade page
        assertTrue(AppRun.await(() -> AppRun.texts(main.getWindow().getDecorView()).contains("买多"), 5000));
    }
}
