package com.wellebex.winner.broadcastReceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.splash.SplashActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.TradeLoginJobTest;
import com.wellebex.winner.application.hsactivity.setting.FeedbackJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import cn.jpush.android.api.JPushInterface;

/** Push (JPush receivers): the registration id is kept, a custom message is shown while the app is in front, a message view restarts a logged-out app. */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    /** What the push SDK hands the app's receivers. */
    private static void push(HsMainActivity main, String action, String key, String value, String extra) {
        // Category and package are both the app's package, which limits delivery to the app's own
        // receivers. The extra is always sent, even when empty.
        Intent intent = new Intent(action);
        intent.addCategory(main.getPackageName());
        intent.setPackage(main.getPackageName());
        intent.putExtra(key, value);
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        main.sendBroadcast(intent);
    }

    @Test
    public void messageViewRestartsThroughTheSplashOnlyWhenNotLoggedIn() throws Exception {
        HsMainActivity main = AppRun.start();
        Intent view = new Intent(BaseBroadcastReceiver.ACTION_MESSAGE_VIEW).setPackage(main.getPackageName());
        ShadowApplication app = Shadows.shadowOf(main.getApplication());
        // Clears earlier starts so the next started activity can only come from this broadcast.
        app.clearNextStartedActivities();
        main.sendBroadcast(view);
        AppRun.idle(200);
        assertEquals(SplashActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());

        // Second half: after a trade login, the same broadcast must not go through SplashActivity.
        main = TradeLoginJobTest.loggedIn("80005678", "123456");
        app.clearNextStartedActivities();
        main.sendBroadcast(view);
        AppRun.idle(200);
        // logged in: no restart through the splash (the home page takes the kept message to 1-22)
        Intent next = app.getNextStartedActivity();
        // No start at all passes too.
        assertTrue(String.valueOf(next), next == null || !SplashActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    @Test
    public void startRegistersAndKeepsTheRegistrationId() throws Exception {
        HsMainActivity main = AppRun.start();
        // The id is read once. The polls below compare the stored values against it until each
        // matches or 3000 ms pass.
        String id = JPushInterface.getRegistrationID(main);
        // the receiver keeps it where the alert pages (2-8-18, triggered alerts) read their user, and sets it as the alias
        assertTrue(AppRun.await(() -> id.equals(main.getSharedPreferences("cn.jpush.android.REGISTRATION_ID", 0).getString("regId", "")), 3000));
        // With "" as the default, a value that was never stored fails the comparison instead of
        // giving null.
        assertTrue(AppRun.await(() -> id.equals(main.getSharedPreferences("cn.jpush.android.standin", 0).getString("alias", "")), 3000));
    }

    @Test
    public void customMessageIsShown() throws Exception {
        HsMainActivity main = AppRun.start();
        push(main, JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, "今晚夜盘提前至20:50开始", "");
        assertTrue(AppRun.await(() -> FeedbackJobTest.dialogSays("今晚夜盘提前至20:50开始"), 3000));
    }
}
