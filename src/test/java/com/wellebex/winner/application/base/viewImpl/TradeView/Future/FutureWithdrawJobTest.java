/*
 * Places a buy of m2505 far below the market so it stays working, selects it on the 挂单 tab, and
 * then cancels it or changes its price through the 改价 dialog. workingOrder returns the entrust
 * number from the toast. status looks that number up in AppRun.servers().orders(ACCOUNT), whose
 * entries read "number:status:price:lots", and returns the status: "2" while working and "6" once
 * cancelled in these tests. A price change is a cancel followed by a new order, so the old number
 * goes to 6 and at most one record is added. Each test uses its own price (2700, 2710, 2730) so
 * row finds that test's order.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Future;

import static com.wellebex.winner.application.base.viewImpl.TradeView.Future.FuturesTradePage.ACCOUNT;
import static com.wellebex.winner.application.base.viewImpl.TradeView.Future.FuturesTradePage.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Working orders (挂单) on the trade page: cancel one, and change the price of one (cancel and order again). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1500dp")
public class FutureWithdrawJobTest {

    /** Buys m2505 far below the market (the order stays working), opens the 挂单 tab and taps the order's row. */
    private static String workingOrder(View page, String price) throws Exception {
        ((EditText) find(page, "合约代码")).setText("m2505");
        ((EditText) find(page, "委托价格")).setText(price);
        ((EditText) find(page, "委托手数")).setText("1");
        ShadowToast.reset();
        find(page, "买多").performClick();
        assertTrue(AppRun.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("委托已提交"), 10000));
        // Keeps only the digits of the toast, which are the entrust number.
        String no = String.valueOf(ShadowToast.getTextOfLatestToast()).replaceAll("\\D+", "");
        FuturesTradePage.later(1500);
        // Switches the list to working orders, where a far-below-market buy stays until it is
        // cancelled.
        find(page, "挂单").performClick();
        ListView list = page.findViewById(android.R.id.list);
        assertTrue(AppRun.await(() -> row(list, price) != null, 10000));
        // Column 1 of the working row must read 买开 for this buy-open.
        assertEquals("买开", AppRun.texts(row(list, price)).get(1));
        // A down and an up at the same time and place act as a tap on the row, and that tap
        // selection is what shows 撤单 and 改价.
        long t = SystemClock.uptimeMillis();
        row(list, price).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        row(list, price).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(AppRun.await(() -> find(page, "撤单") != null, 5000));
        return no;
    }

    /** The working-order row of m2505 at the given price, or null. */
    private static View row(ListView list, String price) {
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = AppRun.texts(list.getChildAt(i));
            // The row shows the code as M2505 and a price that starts with the typed one, so
            // "2700" matches "2700.00". Rows with fewer than three texts are skipped.
            if (texts.size() > 2 && texts.get(0).equals("M2505") && texts.get(2).startsWith(price)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String status(String entrustNo) throws Exception {
        for (String o : AppRun.servers().orders(ACCOUNT)) {
            if (o.startsWith(entrustNo + ":")) {
                // Field 1 is the status, so "17:2:2700.00:1" gives "2".
                return o.split(":")[1];
            }
        }
        // Null when the number is not among the counter's records.
        return null;
    }

    @Test
    public void cancelAWorkingOrder() throws Exception {
        View page = FuturesTradePage.login().getView();
        String no = workingOrder(page, "2700");
        // Status 2 shows the order is still working before the cancel.
        assertEquals("2", status(no));
        find(page, "撤单").performClick();
        // the app asks first (trade_confirm)
        assertTrue(AppRun.await(() -> FuturesTradePage.dialog().startsWith("撤单结果:是否撤单? 委托号：" + no), 5000));
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertTrue(AppRun.await(() -> FuturesTradePage.dialog().startsWith("撤单成功！"), 10000));
        // Status 6 is the counter's record of the cancel.
        assertEquals("6", status(no));
        ListView list = page.findViewById(android.R.id.list);
        assertTrue(AppRun.await(() -> row(list, "2700") == null, 10000));
    }

    @Test
    public void changeThePriceOfAWorkingOrder() throws Exception {
        View page = FuturesTradePage.login().getView();
        String no = workingOrder(page, "2710");
        int orders = AppRun.servers().orders(ACCOUNT).size();
        find(page, "改价").performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.price_et)).setText("2720");
        dialog.findViewById(R.id.change_tv).performClick();
        // the order is cancelled, then entered again at the new price a moment later (gaijia_delay_time)
        assertTrue(AppRun.await(() -> "6".equals(status(no)), 10000));
        // Gives the delayed re-entry of the order time to run.
        FuturesTradePage.later(200);
        assertTrue(AppRun.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("委托成功"), 10000));
        List<String> all = AppRun.servers().orders(ACCOUNT);
        // Exactly one record is added for the new order, and the cancelled one stays in the list.
        assertEquals(orders + 1, all.size());
        // The new order is 1 lot at 2720.00 with status 2, still working because it is below the
        // market.
        assertTrue(all.get(all.size() - 1), all.get(all.size() - 1).matches("\\d+:2:2720.00:1"));
        ListView list = page.findViewById(android.R.id.list);
        // The list must show the new price and no longer show the old one.
        assertTrue(AppRun.await(() -> row(list, "2720") != null && row(list, "2710") == null, 10000));
    }

    @Test
    public void aNewPriceBeyondTheLimitIsRefused() throws Exception {
        View page = FuturesTradePage.login().getView();
        String no = workingOrder(page, "2730");
        int orders = AppRun.servers().orders(ACCOUNT).size();
        find(page, "改价").performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.price_et)).setText("9999");
        dialog.findViewById(R.id.change_tv).performClick();
        // the old order is cancelled first; the counter refuses the new one
        assertTrue(AppRun.await(() -> "6".equals(status(no)), 10000));
        FuturesTradePage.later(200);
        assertTrue(AppRun.await(() -> "委托价格超出涨跌停范围".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // No record is added, while the first order stays cancelled.
        assertEquals(orders, AppRun.servers().orders(ACCOUNT).size());
    }
}
