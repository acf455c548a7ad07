package com.wellebex.winner.application.hsactivity.quote.base.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.wellebex.stub.server.PriceBackend;
import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.model.Stock;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;

/** Price alerts: set on a contract's detail, kept by the alert server, listed ("2-8-18"), fired by the market's price. */
@RunWith(RobolectricTestRunner.class)
public class PriceAlertJobTest {

    /** The alert window of rb2505's detail, once it knows the price; the push SDK has handed the app its registration id. */
    private static FutureWarningWindow openWindow(HsMainActivity main, String user) throws Exception {
        AppRun.http().setBackend(PriceBackend.of(AppRun.servers()));
        main.sendBroadcast(new Intent(JPushInterface.ACTION_REGISTRATION_ID).addCategory(main.getPackageName())
                .setPackage(main.getPackageName()).putExtra(JPushInterface.EXTRA_REGISTRATION_ID, user));
        Stock rb = new Stock();
        rb.setCodeAndType("rb2505", "XSGE");
        rb.setStockName("螺纹钢2505");
        Intent intent = new Intent();
        intent.putExtra("stock_key", rb);
        intent.putExtra("curPosition", 2);
        final Activity detail = AppRun.open(main, "1-6", intent);
        final TextView price = (TextView) detail.findViewById(R.id.TV_price_current);
        assertTrue("price shown", AppRun.await(() -> price.getText().length() > 0 && !price.getText().toString().startsWith("-"), 10000));
        detail.findViewById(R.id.addwarning_button).performClick();
        final FutureWarningWindow window = (FutureWarningWindow) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(AppRun.await(() -> window.isShowing() && window.latestPrice > 0, 10000));
        return window;
    }

    @Test
    public void alertIsSetListedAndFires() throws Exception {
        HsMainActivity main = AppRun.start();
        String user = JPushInterface.getRegistrationID(main); // the alert server's user id
        final FutureWarningWindow window = openWindow(main, user);
        // one step above and below the price: the next move of the market crosses one of them
        int last = (int) window.latestPrice;
        window.upPriceInput.setText(String.valueOf(last + 1));
        window.downPriceInput.setText(String.valueOf(last - 1));
        window.getContentView().findViewById(R.id.warning_true).performClick();
        assertTrue("saved", AppRun.await(() -> AppRun.http().alerts(user).size() == 1 && !window.isShowing(), 10000));
        Map<String, Object> alert = AppRun.http().alerts(user).get(0);
        assertEquals("rb2505", alert.get("contractCode"));
        assertEquals(String.valueOf(last + 1), alert.get("upPrice"));
        assertEquals(String.valueOf(last - 1), alert.get("downPrice"));

        final Activity manager = AppRun.open(main, "2-8-18", null);
        assertTrue("listed", AppRun.await(() -> AppRun.texts(manager.getWindow().getDecorView()).toString().contains("螺纹钢2505"), 10000));

        assertTrue("fired", AppRun.await(() -> AppRun.http().alertTriggers(user).size() > 0, 30000));
        manager.findViewById(R.id.prewarning_button).performClick();
        final Activity triggered = AppRun.next(manager, 5000);
        final String cause = (String) AppRun.http().alertTriggers(user).get(0).get("yjTriggerCause");
        assertTrue(cause, AppRun.await(() -> AppRun.texts(triggered.getWindow().getDecorView()).contains(cause), 10000));
    }

    @Test
    public void priceAlreadyReachedIsRefused() throws Exception {
        HsMainActivity main = AppRun.start();
        String user = JPushInterface.getRegistrationID(main);
        FutureWarningWindow window = openWindow(main, user);
        int before = AppRun.http().alerts(user).size();
        window.upPriceInput.setText(String.valueOf((int) window.latestPrice - 5));
        window.getContentView().findViewById(R.id.warning_true).performClick();
        assertTrue(AppRun.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && AppRun.texts(d.getWindow().getDecorView()).contains("当前价格已到达设置的价格上限！");
        }, 5000));
        AppRun.idle(1000);
        assertEquals(before, AppRun.http().alerts(user).size());
    }
}
