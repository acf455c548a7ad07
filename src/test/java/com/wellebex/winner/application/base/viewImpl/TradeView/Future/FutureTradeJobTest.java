/*
 * Places futures orders through the trade page's order panel and checks them against the counter's
 * records: a filled buy that adds a held lot, a refusal for too little money that adds no order,
 * an option code typed on the app's keyboard, and a buy priced by the 对手价 key. order sets the
 * three fields directly and clicks a button. The keyboard tests instead type through the app's
 * popup keyboard. Each test compares AppRun.servers() before and after, or the quote the page
 * held.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Future;

import static com.wellebex.winner.application.base.viewImpl.TradeView.Future.FuturesTradePage.ACCOUNT;
import static com.wellebex.winner.application.base.viewImpl.TradeView.Future.FuturesTradePage.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.application.items.SearchContractJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A futures order from the trade page (contract, price, lots, 买多); the counter fills it and the position grows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1500dp")
public class FutureTradeJobTest {

    /**
     * setText fills the fields without the app keyboard, so no search or price strategy runs while
     * typing.
     */
    private static void order(View page, String code, String price, String lots, String button) {
        ((EditText) find(page, "合约代码")).setText(code);
        ((EditText) find(page, "委托价格")).setText(price);
        EditText amount = find(page, "委托手数");
        amount.setText(lots);
        find(page, button).performClick();
    }

    @Test
    public void buyOpenFillsAndThePositionGrows() throws Exception {
        FutureTradeView trade = FuturesTradePage.login();
        View page = trade.getView();
        int before = AppRun.servers().held(ACCOUNT, "m2505", "1");
        ShadowToast.reset();
        // a price above the market fills at once at the last price
        order(page, "m2505", "3100", "1", "买多");
        // The toast starts this way only when the counter has accepted the order and given it a
        // number.
        assertTrue(AppRun.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("委托已提交，委托号："), 10000));
        assertEquals(before + 1, AppRun.servers().held(ACCOUNT, "m2505", "1"));
        FuturesTradePage.later(1500);
        ListView positions = page.findViewById(android.R.id.list);
        // Column 2 of the m2505 row must follow the counter. For example, 5 held before gives "6".
        assertTrue(AppRun.await(() -> String.valueOf(before + 1).equals(FuturesTradePage.row(positions, "m2505").get(2)), 10000));
    }

    @Test
    public void tooLittleMoneyIsRefused() throws Exception {
        View page = FuturesTradePage.login().getView();
        // The order count is taken first, so the check below can prove the refused order added no
        // record.
        int orders = AppRun.servers().orders(ACCOUNT).size();
        ShadowToast.reset();
        // 100000 lots at 3000 are more than the account's available funds can cover.
        order(page, "m2505", "3000", "100000", "买多");
        assertTrue(AppRun.await(() -> "可用资金不足".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(orders, AppRun.servers().orders(ACCOUNT).size());
    }

    @Test
    public void optionCodeTypedOnTheAppKeyboardPicksTheOption() throws Exception {
        FutureTradeView trade = FuturesTradePage.login();
        EditText code = find(trade.getView(), "合约代码");
        // An ACTION_UP touch on the field is what opens the app's keyboard, which is a popup
        // window.
        code.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Robolectric's activity reports its focus apart from the window's (where the touch put it)
        Shadows.shadowOf((Activity) code.getContext()).setCurrentFocus(code);
        // The keyboard is the application's latest popup window, so its content is the board the
        // keys are taken from.
        View board = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // m, then 2505 on the digits, p on the letters, 3100 on the digits; the future m2505 matches on the way
        for (String key : new String[] {"m", "123", "2", "5", "0", "5", "ABC", "p", "123", "3", "1", "0", "0"}) {
            SearchContractJobTest.key(board, key).performClick();
            // The condition is never true, so this only waits: 600 ms after a 5 so the contract
            // search can answer, and 50 ms after any other key.
            AppRun.await(() -> false, key.equals("5") ? 600 : 50);
        }
        // The trade view's stock turns into the option m2505P3100 once its code is complete.
        assertTrue(code.getText().toString(), AppRun.await(() -> trade.getStock() != null && "m2505P3100".equals(trade.getStock().getCode()), 5000));
        assertEquals("m2505P3100", code.getText().toString());
        // 清空 on the letters clears the field
        SearchContractJobTest.key(board, "ABC").performClick();
        // 清空 sits on the letter board, so the board is switched to letters first.
        SearchContractJobTest.key(board, "清空").performClick();
        assertEquals("", code.getText().toString());
    }

    @Test
    public void counterPriceKeyOrdersAtTheAsk() throws Exception {
        FutureTradeView trade = FuturesTradePage.login();
        View page = trade.getView();
        // the code and the price strategy typed on the app's keyboard
        FuturesTradePage.type(find(page, "合约代码"), "t", "a", "123", "5", "0", "5");
        // The name PTA505 and a quote must both be there, because the ask read below comes from
        // that quote.
        assertTrue(AppRun.await(() -> find(page, "PTA505") != null && trade.getRealtime() != null, 10000));
        // 对手价 stays in the field as text, and the price is resolved when the order is sent.
        FuturesTradePage.type(find(page, "委托价格"), "对手价");
        assertEquals("对手价", ((EditText) find(page, "委托价格")).getText().toString());
        // The ask of the page's quote is the price the buy is expected to carry.
        double ask = trade.getRealtime().getAskPrice();
        ShadowToast.reset();
        find(page, "买多").performClick();
        assertTrue(AppRun.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("委托已提交，委托号："), 10000));
        // the buy went out at the ask of the page's quote (filled at once or still working: the market may have moved past it)
        String[] last = AppRun.servers().orders(ACCOUNT).get(AppRun.servers().orders(ACCOUNT).size() - 1).split(":");
        // The price is compared as a double with a 1e-6 tolerance, so "3100.00" and 3100.0 agree.
        assertEquals(ask, Double.parseDouble(last[2]), 1e-6);
    }
}
