package com.wellebex.winner.application.hsactivity.trade.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.wellebex.winner.AppRun;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.tools.AES128CBCNoPaddingCrptUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Method;
import java.net.URLEncoder;

/** Job G37 (login side): with support_risk_test on, a trade login asks the risk server for the client's state, then goes on. */
@RunWith(RobolectricTestRunner.class)
public class LoginRiskCheckJobTest {

    @Test
    public void loginQueriesTheRiskStateThenOpensTheTradePage() throws Exception {
        HsMainActivity main = AppRun.start();
        LoginActivity login = (LoginActivity) AppRun.open(main, "1-21-1", null);
        assertTrue(login.riskTestEnabled);
        TradeLoginJobTest.logIn(login, "80001234", "123456");
        assertTrue(TradeLoginJobTest.closes(login));
        // the risk server's answer for a client with no valid assessment: 适当性未通过, questionnaire needed
        assertEquals("-1", login.riskStatusA);
        assertTrue(login.riskTestEnabled);
        // the login still goes on to the futures trade page
        assertTrue(AppRun.await(() -> AppRun.texts(main.getWindow().getDecorView()).contains("买多"), 5000));
    }

    @Test
    public void theRiskAnswerKeepsTheClientForTheAssessmentAddress() throws Exception {
        HsMainActivity main = AppRun.start();
        AppUserLoginJobTest.logIn(main, "13800000000", "123456");
        AppRun.idle(600);
        LoginActivity login = (LoginActivity) AppRun.open(main, "1-21-1", null);
        TradeLoginJobTest.logIn(login, "80005678", "123456");
        assertTrue(TradeLoginJobTest.closes(login));
        AppRun.idle(600);
        // 适当性评测 (HsMainActivity.showRiskAssessment) builds its address from the session the risk answer filled
        Method show = HsMainActivity.class.getDeclaredMethod("showRiskAssessment");
        show.setAccessible(true);
        show.invoke(main);
        String url = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("key_url");
        assertTrue(url, url.endsWith("&id_no=" + URLEncoder.encode(AES128CBCNoPaddingCrptUtil.encryptWithDefault("310104198506152424"), "UTF-8")
                + "&full_name=" + URLEncoder.encode(URLEncoder.encode("期货测试客户二", "UTF-8"), "UTF-8")));
    }
}
