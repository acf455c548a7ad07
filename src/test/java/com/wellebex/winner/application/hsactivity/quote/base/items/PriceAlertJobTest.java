package com.wellebex.winner.application.hsactivity.quote.base.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.quote.stock_detail.ContractDetailJobTest;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;

/** Price alerts: set on a contract's detail and kept by the alert server; a price already reached is refused. */
@RunWith(RobolectricTestRunner.class)
public class PriceAlertJobTest {

    /** The alert window of rb2505's detail (opened from its market's list), once it knows the price. */
    private static FutureWarningWindow openWindow(HsMainActivity main) throws Exception {
        final Activity detail = ContractDetailJobTest.detail(main, "上期所", "螺纹钢2505");
        final TextView price = (TextView) detail.findViewById(R.id.TV_price_current);
        assertTrue("price shown", AppRun.await(() -> price.getText().length() > 0 && !price.getText().toString().startsWith("-"), 10000));
        detail.findViewById(R.id.addwarning_button).performClick();
        final FutureWarningWindow window = (FutureWarningWindow) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(AppRun.await(() -> window.isShowing() && window.latestPrice > 0, 10000));
        return window;
    }

    @Test
    public void alertIsSet() throws Exception {
        HsMainActivity main = AppRun.start();
        String user = JPushInterface.getRegistrationID(main); // the alert server's user id, handed to the app by the push SDK
        final FutureWarningWindow window = openWindow(main);
        // one step above and below the price
        int last = (int) window.latestPrice;
        window.upPriceInput.setText(String.valueOf(last + 1));
        window.downPriceInput.setText(String.valueOf(last - 1));
        window.getContentView().findViewById(R.id.warning_true).performClick();
        assertTrue("saved", AppRun.await(() -> AppRun.http().alerts(user).size() == 1 && !window.isShowing(), 10000));
        Map<String, Object> alert = AppRun.http().alerts(user).get(0);
        assertEquals("rb2505", alert.get("contractCode"));
        assertEquals(String.valueOf(last + 1), alert.get("upPrice"));
        assertEquals(String.valueOf(last - 1), alert.get("downPrice"));
    }

    @Test
    public void priceAlreadyReachedIsRefused() throws Exception {
        HsMainActivity main = AppRun.start();
        String user = JPushInterface.getRegistrationID(main);
        FutureWarningWindow window = openWindow(main);
        int before = AppRun.http().alerts(user).size();
        window.upPriceInput.setText(String.valueOf((int) window.latestPrice - 5));
        confirmIsRefused(window, user, before, "当前价格已到达设置的价格上限！");
    }

    @Test
    public void changeLeftAsMinusIsRefused() throws Exception {
        HsMainActivity main = AppRun.start();
        String user = JPushInterface.getRegistrationID(main);
        FutureWarningWindow window = openWindow(main);
        int before = AppRun.http().alerts(user).size();
        // on the window's keyboard: 5, sign, delete leaves a lone "-" in 涨幅上限
        window.upRangeInput.performClick();
        for (int key : new int[] {R.id.num5, R.id.negative_positive, R.id.delete}) {
            window.keyboard.getContentView().findViewById(key).performClick();
        }
        assertEquals("-", window.upRangeInput.getText().toString());
        confirmIsRefused(window, user, before, "不能有非法字符！");
    }

    /** Confirms the window, waits for the refusal dialog with the given text, and checks no alert was saved. */
    private static void confirmIsRefused(FutureWarningWindow window, String user, int before, String text) throws Exception {
        window.getContentView().findViewById(R.id.warning_true).performClick();
        assertTrue(text, AppRun.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && AppRun.texts(d.getWindow().getDecorView()).contains(text);
        }, 5000));
        AppRun.idle(1000);
        assertEquals(before, AppRun.http().alerts(user).size());
    }
}
