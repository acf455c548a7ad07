package com.wellebex.winner.application.hsactivity.trade.base.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.network.MacsNetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job B6: trade login ("1-21-1") over the SSL trade connection. */
@RunWith(RobolectricTestRunner.class)
public class TradeLoginJobTest {

    @Test
    public void loginPageOpensTheSslTradeConnection() throws Exception {
        HsMainActivity main = AppRun.start();
        Activity login = AppRun.open(main, "1-21-1", null);
        assertTrue(login instanceof LoginActivity);
        // the trade connection goes to the 1008 answer's ssl_trade address, with the app's client key and trust
        assertTrue(AppRun.await(MacsNetManager::isTradeConnected, 10000));
        assertTrue(AppRun.texts(login.getWindow().getDecorView()).contains("本地柜台"));
    }
}
