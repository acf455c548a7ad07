/*
 * Opens 资金查询 for a logged-in futures account and checks the funds page by reading its arrays of
 * labels and values directly. First the usage ratio is checked against margin over equity. Then
 * the fixed opening equity and the titles are checked. Finally a price move must shift the
 * position profit and the equity by the same amount. number and row turn displayed texts into
 * doubles and look up list rows by title, so the test does not depend on row order.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FuturesTradePage;
import com.wellebex.winner.application.hsactivity.trade.futures.TradeSessions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The funds page ("1-21-32") shows the counter's balances under their titles and reprices the held positions
 * from the quotes: as prices move, the position profit and the equity move together; 资金使用率 is the margin over the equity.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFundsJobTest {

    @Test
    public void balancesShownAndRepricedLive() throws Exception {
        // the trade page's 更多 lists 资金查询
        FutureTradeQuery page = (FutureTradeQuery) FuturesTradePage.more(TradeSessions.login(AppRun.start(), "80001234"), "资金查询");
        // as the balances come in, 资金使用率 is the margin (保证金) over the equity (当前权益) shown with it, as a percentage
        assertTrue(AppRun.await(() -> page.sudokuValues[3].length() > 0 && row(page, "资金使用率").length() > 0, 10000));
        // For example, margin 50,000.00 over equity 500,000.00 gives 10, which is compared with
        // 资金使用率 "10.00%" parsed to 10.0, within 0.01.
        assertEquals(number(row(page, "保证金")) * 100 / number(page.sudokuValues[3]), number(row(page, "资金使用率")), 0.01);
        // the account holds m2505 and m2505C3000 (stand-in): the page prices them from the quote snapshot
        assertTrue(AppRun.await(() -> page.latestPrices.size() == 2 && page.sudokuValues[3].length() > 0, 10000));
        assertEquals("期初权益", page.sudokuLabels[0].getText().toString());
        assertEquals("500,000.00", page.sudokuValues[0].getText().toString());
        assertEquals("当前权益", page.sudokuLabels[3].getText().toString());
        assertEquals("持仓盈亏", page.topText.getText().toString());
        // Snapshot of profit and equity before any push arrives.
        double profit = number(page.topValue), equity = number(page.sudokuValues[3]);
        // the stand-in's market moves every 3 s; the pushes reprice the page
        assertTrue("repriced", AppRun.await(() -> number(page.topValue) != profit, 30000));
        // The short idle lets the equity field catch up with the same push that changed the
        // profit.
        AppRun.idle(200);
        // The profit change and the equity change must match within 1.0, which absorbs rounding in
        // the two displayed values.
        assertEquals(number(page.topValue) - profit, number(page.sudokuValues[3]) - equity, 1.0);
    }

    private static double number(TextView v) {
        return number(v.getText().toString());
    }

    private static double number(String s) {
        // Strips thousands separators and percent signs, so "1,234.50" yields 1234.5 and "10.00%"
        // yields 10.0; an empty or other text throws NumberFormatException.
        return Double.parseDouble(s.replace(",", "").replace("%", ""));
    }

    /** What the page's list row of this title shows ("" before the page has titled its rows). */
    private static String row(FutureTradeQuery page, String title) {
        // rowLabels and rowValues are parallel arrays, so index i pairs a title with its value.
        for (int i = 0; i < page.rowLabels.length; i++) {
            if (title.equals(page.rowLabels[i].getText().toString())) {
                return page.rowValues[i].getText().toString();
            }
        }
        return "";
    }
}
