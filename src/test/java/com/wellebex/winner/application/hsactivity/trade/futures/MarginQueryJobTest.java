/*
 * Checks the margin rate query page, where a contract must be chosen from the search suggestions
 * and a lot count given before a query runs. The first test picks the first suggestion, queries
 * two lots and recomputes the margin from the latest price the page holds. It then empties the
 * lots and expects a refusal dialog. The second test types the code without picking it and expects
 * a toast and no result.
 */
package com.wellebex.winner.application.hsactivity.trade.futures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FuturesTradePage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.DecimalFormat;

/** Margin rate query (更多 -> 保证金率查询 above the trade page): pick a contract and lots, see its margin rate and the margin from the latest price. */
@RunWith(RobolectricTestRunner.class)
public class MarginQueryJobTest {

    @Test
    public void marginOfTwoLots() throws Exception {
        MarginQueryActivity page = (MarginQueryActivity) FuturesTradePage.more((Activity) FuturesTradePage.login().getView().getContext(), "保证金率查询");
        page.stockNameInput.setText("m2505");
        // Typing starts a code search; the suggestion adapter must fill before an item can be
        // picked.
        assertTrue("code search", AppRun.await(() -> page.searchAdapter.getCount() > 0, 10000));
        // Calling the item-click listener with position 0 picks the first suggestion without a
        // laid-out dropdown; parent and view are passed as null.
        page.stockNameInput.getOnItemClickListener().onItemClick(null, null, 0, 0); // the first suggestion
        page.amountInput.setText("2");
        page.findViewById(R.id.query_bail).performClick();
        assertTrue(AppRun.await(() -> page.bailResultLayout.getVisibility() == View.VISIBLE
                && page.bailView.getText().length() > 0, 10000));
        // the stand-in's m2505: margin rate 8%, 10 tons a lot, no fixed fee
        assertEquals("8", page.openBailRatioView.getText().toString());
        assertTrue(page.latestPrice > 0);
        // Margin is latest price × 8% rate × 10 tons a lot × 2 lots, formatted with two decimals.
        // For example, a latest price of 3000 gives 3000 × 0.08 × 10 × 2 = 4800.00.
        assertEquals(new DecimalFormat("#######0.00").format(page.latestPrice * 0.08 * 10 * 2), page.bailView.getText().toString());
        // with the lots emptied the query says so
        page.amountInput.setText("");
        page.findViewById(R.id.query_bail).performClick();
        assertTrue(TradeSessions.dialogTexts().toString(), AppRun.await(() -> TradeSessions.dialogTexts().toString().contains("手数不能为空！"), 5000));
    }

    @Test
    public void typedCodeNotPickedIsNotQueried() throws Exception {
        MarginQueryActivity page = (MarginQueryActivity) FuturesTradePage.more((Activity) FuturesTradePage.login().getView().getContext(), "保证金率查询");
        page.stockNameInput.setText("m2505");
        page.amountInput.setText("2");
        page.findViewById(R.id.query_bail).performClick();
        // The toast is read without waiting, so the refusal is shown during the click itself, and
        // the margin field stays empty.
        assertEquals("请在合约列表中选择您要查询的合约！", ShadowToast.getTextOfLatestToast());
        assertEquals("", page.bailView.getText().toString());
    }
}
