/*
 * Exercises the settings page reached from the home grid. settings opens UserSetActivity, and
 * checked reads a CheckBoxPreference by key so toggle states can be compared before and after
 * taps. One test flips toggles, then closes and reopens the page to see them kept. One follows 关于
 * to the about page and looks for a version line. One leaves and restarts the app, checks that the
 * traffic page totals both runs, then resets it.
 */
package com.wellebex.winner.application.hsactivity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.preference.CheckBoxPreference;
import android.view.KeyEvent;
import android.widget.TextView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.network.MacsNetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings ("1-20", the home grid's 系统设置) keep their toggles, about ("1-20-4"), traffic statistics ("1-20-3") total the runs and reset. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsJobTest {

    /** Opens 系统设置 from the home grid. */
    private static UserSetActivity settings(HsMainActivity main) throws Exception {
        AppRun.tap(main.getWindow().getDecorView(), "系统设置");
        return (UserSetActivity) AppRun.next(main, 5000);
    }

    /**
     * The cast assumes a checkbox row; a key of another preference type throws ClassCastException,
     * and an unknown key gives a NullPointerException.
     */
    private static boolean checked(UserSetActivity set, String key) {
        return ((CheckBoxPreference) set.findPreference(key)).isChecked();
    }

    @Test
    public void togglesAreKeptWhenSettingsOpenAgain() throws Exception {
        HsMainActivity main = AppRun.start();
        UserSetActivity set = settings(main);
        // Starting states are read rather than assumed, since this test itself flips them and a
        // later run in the same JVM may start from the other state.
        boolean popup = checked(set, "trade_success_popupwindow");
        boolean line = checked(set, "drawline_chicang");
        AppRun.tapRow(set.getListView(), "成交回报弹窗");
        AppRun.tapRow(set.getListView(), "持仓线");
        assertEquals(!popup, checked(set, "trade_success_popupwindow"));
        AppRun.tapRow(set.getListView(), "关闭消息服务");
        // Turning off the message service is stored in the runtime config as the string true, and
        // the row's summary changes to the closing text.
        assertEquals("true", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("disable_message_service"));
        assertEquals("正在关闭中.", set.findPreference("disable_message_service").getSummary());
        set.finish();
        AppRun.idle(600); // the app drops a second jump to the same page within 500 ms

        UserSetActivity again = settings(main);
        // The reopened page reads the same keys, and each toggle must still be the inverse of its
        // starting state.
        assertEquals(!popup, checked(again, "trade_success_popupwindow"));
        assertEquals(!line, checked(again, "drawline_chicang"));
    }

    @Test
    public void aboutShowsVersion() throws Exception {
        HsMainActivity main = AppRun.start();
        UserSetActivity set = settings(main);
        AppRun.tapRow(set.getListView(), "关于");
        AboutActivity about = (AboutActivity) AppRun.next(set, 5000);
        assertTrue(AppRun.texts(about.getWindow().getDecorView()).toString(),
                AppRun.texts(about.getWindow().getDecorView()).stream().anyMatch(t -> t.matches("版本：\\S+")));
    }

    @Test
    public void trafficOfEarlierRunsIsTotalledAndReset() throws Exception {
        HsMainActivity main = AppRun.start();
        // The first run's count from getQueueSize must exceed 1024; it is later divided by 1024 to
        // compare with the KB fields, so it is treated as bytes.
        int before = MacsNetManager.getQueueSize();
        assertTrue(before > 1024);
        // leaving the app (back twice on the home page) keeps this run's traffic in the total
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A second start begins a new run, and current_flow is compared with that run's own count.
        main = AppRun.start();
        UserSetActivity set = settings(main);
        AppRun.tapRow(set.getListView(), "流量查询");
        QueryFlowActivity flow = (QueryFlowActivity) AppRun.next(set, 5000);
        TextView current = (TextView) flow.findViewById(R.id.current_flow);
        TextView total = (TextView) flow.findViewById(R.id.total_access_history);
        // Both fields are parsed after removing KB, so 12KB becomes 12; any other format makes
        // parseInt throw.
        int kb = Integer.parseInt(current.getText().toString().replace("KB", ""));
        // Integer division rounds down, so with 5000 bytes the current field may show at most 4
        // KB.
        assertTrue(kb <= MacsNetManager.getQueueSize() / 1024);
        // The total must cover both runs: with before 3000 and kb 2, (3000 + 2048) / 1024 = 4, so
        // the total must be 4 KB or more.
        assertTrue(Integer.parseInt(total.getText().toString().replace("KB", "")) >= (before + kb * 1024) / 1024);

        flow.findViewById(R.id.reset_flow).performClick();
        // Reset asks for confirmation; its primary button clears both counters to 0KB and puts a
        // time after the reset label.
        FutureTradeDialog.getInstance().getPrimaryButton().performClick();
        assertEquals("0KB", current.getText().toString());
        assertEquals("0KB", total.getText().toString());
        assertNotEquals("上次重置时间：", ((TextView) flow.findViewById(R.id.last_reset_time)).getText().toString());
    }
}
