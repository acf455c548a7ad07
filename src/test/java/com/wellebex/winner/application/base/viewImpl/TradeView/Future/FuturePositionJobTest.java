/*
 * Exercises the trade page's positions list against the counter's held lots: a full close of a
 * picked position, a quick reverse from long to short at the market, and a partial close typed on
 * the app's keyboard. buy fills an order and waits for its row, pick clicks that row so the order
 * panel takes the contract, and submitted waits for the toast and the refresh. In held(ACCOUNT,
 * code, side), side "1" counts long lots and "2" counts short ones, as the reverse test shows. Row
 * columns are read by index (1 the side, 2 and 3 lots, 5 the floating profit).
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Future;

import static com.wellebex.winner.application.base.viewImpl.TradeView.Future.FuturesTradePage.ACCOUNT;
import static com.wellebex.winner.application.base.viewImpl.TradeView.Future.FuturesTradePage.find;
import static com.wellebex.winner.application.base.viewImpl.TradeView.Future.FuturesTradePage.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.setting.UserSetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Positions on the trade page: close a picked position, and the quick reverse (反手) of one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1500dp")
public class FuturePositionJobTest {

    /** Buys lots of a contract above the market (filled at once) and waits until the positions list shows them. */
    private static ListView buy(View page, String code, String price, String lots) throws Exception {
        ((EditText) find(page, "合约代码")).setText(code);
        ((EditText) find(page, "委托价格")).setText(price);
        ((EditText) find(page, "委托手数")).setText(lots);
        ShadowToast.reset();
        find(page, "买多").performClick();
        submitted();
        ListView positions = page.findViewById(android.R.id.list);
        // row returns null until the positions list has a row for the code, so this waits for the
        // refresh that follows the fill.
        assertTrue(AppRun.await(() -> row(positions, code) != null, 10000));
        return positions;
    }

    /** Waits for the counter's answer to the order, then for the page's refresh a moment later. */
    private static void submitted() throws Exception {
        assertTrue(AppRun.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("委托已提交"), 10000));
        FuturesTradePage.later(1500);
    }

    /** Picks the position row of a contract; the order panel takes its contract (with the contract's name and quotes). */
    private static void pick(View page, ListView positions, String code, String name) throws Exception {
        // Only the children laid out on screen are searched, so a row scrolled out of view would
        // not be picked.
        for (int i = 0; i < positions.getChildCount(); i++) {
            if (code.equals(AppRun.texts(positions.getChildAt(i)).get(0))) {
                // Every matching row is clicked, not just the first. Position and id are the child
                // index, which equals the adapter position only while the list is scrolled to the
                // top.
                positions.performItemClick(positions.getChildAt(i), i, i);
            }
        }
        // The contract's name showing on the page is the sign that the panel has loaded the picked
        // contract and its quotes.
        assertTrue(AppRun.await(() -> find(page, name) != null, 10000));
    }

    @Test
    public void closeThePickedPosition() throws Exception {
        View page = FuturesTradePage.login().getView();
        ListView positions = buy(page, "i2505", "850", "2");
        int held = AppRun.servers().held(ACCOUNT, "i2505", "1");
        // Column 3 of the row must show all of the counter's long lots of i2505.
        assertEquals(String.valueOf(held), row(positions, "i2505").get(3));

        pick(page, positions, "i2505", "铁矿石2505");
        // Picking a position fills 委托手数 with all its held lots, so the close below closes
        // everything.
        assertEquals(String.valueOf(held), ((EditText) find(page, "委托手数")).getText().toString());
        // the row's 浮动盈亏 follows the market's pushes (the picked contract's quote is pushed too): once the price has
        // moved from the fill, the stand-in's profit of the position at its last price
        assertTrue(AppRun.await(() -> {
            // The counter's profit is rounded to whole units to match the row text. The profit !=
            // 0 check makes the wait last until the price has moved off the fill, since a zero
            // would match before any push.
            long profit = Math.round(AppRun.servers().holdProfit(ACCOUNT, "i2505", "1"));
            return profit != 0 && String.valueOf(profit).equals(row(positions, "i2505").get(5));
        }, 30000));
        // a price below the market: the close fills at once
        ((EditText) find(page, "委托价格")).setText("770");
        ShadowToast.reset();
        find(page, "平仓").performClick();
        submitted();
        // After the close the counter holds no long i2505, and the row must then leave the list.
        assertEquals(0, AppRun.servers().held(ACCOUNT, "i2505", "1"));
        assertTrue(AppRun.await(() -> row(positions, "i2505") == null, 10000));
    }

    @Test
    public void quickReverseTurnsALongIntoAShort() throws Exception {
        // 反手价格 set to 市价 in the app's settings: the close fills whatever the market does after the page's last quote
        HsMainActivity main = AppRun.start();
        AppRun.tap(main.getWindow().getDecorView(), "设置");
        UserSetActivity set = (UserSetActivity) AppRun.next(main, 5000);
        AppRun.tapRow(set.getListView(), "反手价格");
        Activity prices = AppRun.next(set, 5000);
        AppRun.tap(prices.getWindow().getDecorView(), "市价");
        prices.finish();
        set.finish();
        AppRun.idle(600); // the app drops a second jump within 500 ms
        View page = FuturesTradePage.login().getView();
        ListView positions = buy(page, "SR505", "6300", "3");
        // Long and short lots are taken before the reverse so the change can be checked exactly.
        int held = AppRun.servers().held(ACCOUNT, "SR505", "1"), shortBefore = AppRun.servers().held(ACCOUNT, "SR505", "2");

        pick(page, positions, "SR505", "白糖505");
        find(page, "反手").performClick();
        // The confirmation must name the 市价 mode chosen in settings, which proves the setting
        // reached the trade page.
        assertTrue(AppRun.await(() -> FuturesTradePage.dialog().startsWith("确定快捷反手？") && FuturesTradePage.dialog().contains("反手下单方式[市价]"), 5000));
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // the close at the market price fills; its fill notice sends the reverse open of the same lots
        assertTrue(AppRun.await(() -> FuturesTradePage.dialog().startsWith("委托成功"), 15000));
        // The reverse opens as many short lots as the long ones closed. For example, 3 long and 0
        // short before gives 3 short after.
        assertEquals(shortBefore + held, AppRun.servers().held(ACCOUNT, "SR505", "2"));
        assertEquals(0, AppRun.servers().held(ACCOUNT, "SR505", "1"));
        FuturesTradePage.later(1500);
        // Column 1 is the side, and 空 marks the short that replaced the long.
        assertTrue(AppRun.await(() -> row(positions, "SR505") != null && "空".equals(row(positions, "SR505").get(1)), 10000));
    }

    @Test
    public void partialCloseTypedOnTheKeyboard() throws Exception {
        View page = FuturesTradePage.login().getView();
        ListView positions = buy(page, "rb2505", "3600", "3");
        assertEquals(3, AppRun.servers().held(ACCOUNT, "rb2505", "1"));
        pick(page, positions, "rb2505", "螺纹钢2505");
        EditText price = find(page, "委托价格"), lots = find(page, "委托手数");
        // the picked contract's latest price
        assertTrue(AppRun.await(() -> price.getText().toString().matches("\\d+(\\.\\d+)?"), 5000));
        // 2 of the 3 lots, and a price below the market, typed on the app's keyboard
        FuturesTradePage.type(lots, "删除", "2");
        FuturesTradePage.type(price, "3", "4", "0", "0");
        assertEquals("2", lots.getText().toString());
        ShadowToast.reset();
        find(page, "平仓").performClick();
        submitted();
        // 3 held minus 2 closed leaves 1 long lot at the counter.
        assertEquals(1, AppRun.servers().held(ACCOUNT, "rb2505", "1"));
        // Column 2 of the row follows the counter down to "1" after the refresh.
        assertTrue(AppRun.await(() -> "1".equals(row(positions, "rb2505").get(2)), 10000));
    }
}
