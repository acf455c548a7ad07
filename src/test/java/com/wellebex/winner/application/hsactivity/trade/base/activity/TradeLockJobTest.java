/*
 * Checks the trade lock: after the configured idle interval with no touches, the app opens a lock
 * page that asks for the trade password or offers a logout. idleUntilLocked is the shared step. It
 * touches the screen once to restart the idle count, then advances the main looper's clock past
 * trade_timeinterval, so the timer fires without real waiting. The third test changes the interval
 * in the settings and restarts the app before relying on it, because the settings toast says a
 * restart is needed.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.setting.UserSetActivity;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The trade lock after idle time ("5-1"), unlock with the trade password, or log out. */
@RunWith(RobolectricTestRunner.class)
public class TradeLockJobTest {

    /** Logs in, touches the trade page once, then lets the lock interval pass without touching; returns the lock screen. */
    static Activity idleUntilLocked(HsMainActivity main) throws Exception {
        long now = SystemClock.uptimeMillis();
        // A DOWN and UP pair at the same instant counts as one touch, so the idle count starts
        // from now.
        main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        // trade_timeinterval is in milliseconds; for example, 300000 gives 300 seconds.
        int seconds = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("trade_timeinterval") / 1000;
        // One extra second ensures the interval is passed and not just reached; idleFor runs the
        // main looper's tasks that fall due within that span.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds + 1));
        return AppRun.next(main, 3000);
    }

    @Test
    public void locksAfterIdleTimeAndUnlocksWithThePassword() throws Exception {
        HsMainActivity main = TradeLoginJobTest.loggedIn("80001234", "123456");
        Activity lock = idleUntilLocked(main);
        assertTrue(String.valueOf(lock), lock instanceof LockActivity);
        // The lock page names the locked account.
        assertTrue(AppRun.texts(lock.getWindow().getDecorView()).contains("80001234"));

        ((EditText) lock.findViewById(R.id.pwdEt)).setText("654321");
        lock.findViewById(R.id.unlock_btn).performClick();
        assertEquals("密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(!lock.isFinishing());

        ((EditText) lock.findViewById(R.id.pwdEt)).setText("123456");
        lock.findViewById(R.id.unlock_btn).performClick();
        // The right password finishes the lock page and keeps the same session current.
        assertTrue(lock.isFinishing());
        assertEquals("80001234", WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getFundAccount());
    }

    @Test
    public void logOutFromTheLockScreenLeadsToTradeLogin() throws Exception {
        HsMainActivity main = TradeLoginJobTest.loggedIn("80001234", "123456");
        Activity lock = idleUntilLocked(main);
        lock.findViewById(R.id.logout_btn).performClick();
        // Logout asks for confirmation; the primary button confirms it.
        FutureTradeDialog.getInstance().getPrimaryButton().performClick();
        Activity login = AppRun.next(lock, 3000);
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        assertTrue(lock.isFinishing());
        // Logging out from the lock page drops every trade session.
        assertEquals(0, WinnerApplication.getInstance().getTradeInfoConfig().getSessions().size());
    }

    @Test
    public void lockIntervalIsChosenInTheSettings() throws Exception {
        HsMainActivity main = AppRun.start();
        AppRun.tap(main.getWindow().getDecorView(), "设置"); // the home title bar's settings, their 交易锁定 row
        UserSetActivity set = (UserSetActivity) AppRun.next(main, 5000);
        AppRun.tapRow(set.getListView(), "交易锁定");
        Activity settings = AppRun.next(set, 5000);
        // Tapping reading_5 stores 300000 ms, as checked below, and closes the settings page.
        settings.findViewById(R.id.reading_5).performClick();
        assertTrue(settings.isFinishing());
        assertEquals("修改成功,重启程序后生效", ShadowToast.getTextOfLatestToast());
        assertEquals(300000, WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("trade_timeinterval"));

        // restarted as the toast asks (back twice on home exits), the new interval locks a trade session
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Only after the second back press does the main activity finish.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        // loggedIn starts the app anew, so the stored 300000 ms is in force and idleUntilLocked
        // advances the clock 301 s.
        Activity lock = idleUntilLocked(TradeLoginJobTest.loggedIn("80005678", "123456"));
        assertTrue(String.valueOf(lock), lock instanceof LockActivity);
    }
}
