/*
 * Checks the option T-quote page reached from the market tab. It must show two strike rows in
 * ascending order, with call prices on the left and put prices on the right, each within its
 * contract's day range at the price backend. The kind and month selectors are checked as well.
 * within compares a shown price with the backend's live quote, and choices returns the list in the
 * popup a selector has just shown.
 */
package com.wellebex.winner.application.hsactivity.newmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellebex.stub.server.PriceBackend;
import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.quote.stock_detail.ContractDetailJobTest;
import com.wellebex.winner.model.Stock;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The commodity option page (大商所期权) lists the server's calls and puts by strike (T-quote). */
@RunWith(RobolectricTestRunner.class)
public class OptionTQuoteJobTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Prices move, so a shown price is checked against the quote's day range, low_px to high_px
     * inclusive, rather than an exact value: 45.5 passes for a range of 40.0 to 52.0.
     */
    private static void within(String price, String code) throws Exception {
        Map<String, Object> q = PriceBackend.of(AppRun.servers()).quote(code);
        double p = Double.parseDouble(price);
        assertTrue(code + " " + price + " " + q, p >= (Double) q.get("low_px") && p <= (Double) q.get("high_px"));
    }

    @Test
    public void callsAndPutsByStrike() throws Exception {
        // the 行情 tab swiped to the option page
        final OptionMarketLinearLayout page = (OptionMarketLinearLayout) ContractDetailJobTest.market(AppRun.start(), "大商所期权", "豆粕2505");
        final ListView list = page.listView;
        // Waits until the adapter holds exactly two strike rows.
        assertTrue(AppRun.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 10000));
        assertEquals("m", page.kindText.getText().toString());
        assertEquals("2025年04月", page.dateText.getText().toString());

        View row0 = list.getAdapter().getView(0, null, list), row1 = list.getAdapter().getView(1, null, list);
        // Delta 0: the strikes must parse to exactly 3000 and 3100, with row 0 the lower.
        assertEquals(3000.0, Double.parseDouble(text(row0, R.id.item_titlev)), 0);
        assertEquals(3100.0, Double.parseDouble(text(row1, R.id.item_titlev)), 0);
        within(text(row0, R.id.item_datav81), "m2505C3000"); // call on the left
        within(text(row0, R.id.item_datav12), "m2505P3000"); // put on the right
        within(text(row1, R.id.item_datav81), "m2505C3100");
        within(text(row1, R.id.item_datav12), "m2505P3100");
        // the header shows the underlying's quote
        assertTrue(AppRun.await(() -> page.nameText.getText().toString().equals("豆粕2505"), 10000));

        // a call's half of the row opens that contract's detail
        row1.findViewById(R.id.item_left_layout).performClick();
        // The option page is a layout inside the main screen rather than an activity, so no opener
        // is passed.
        Activity detail = AppRun.next(null, 5000);
        assertEquals("m2505C3100", ((Stock) detail.getIntent().getSerializableExtra("stock_key")).getCode());
    }

    /** The list a selector of the page opens, once it is showing. */
    private static ListView choices() {
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Fails unless the application's newest popup is showing, so a selector that opened
        // nothing is caught here.
        assertTrue(popup != null && popup.isShowing());
        return (ListView) popup.getContentView().findViewById(R.id.option_market_listview);
    }

    @Test
    public void kindAndMonthArePickedFromTheirLists() throws Exception {
        final OptionMarketLinearLayout page = (OptionMarketLinearLayout) ContractDetailJobTest.market(AppRun.start(), "大商所期权", "豆粕2505");
        assertTrue(AppRun.await(() -> page.listView.getAdapter() != null && page.listView.getAdapter().getCount() == 2, 10000));
        // the 标的 icon, tapped while no 标的 was handed to the page, leaves the page as it is
        page.findViewById(R.id.option_biaodi).performClick();

        AppRun.tap(page, "m");
        ListView kinds = choices();
        // Only one kind and one month are offered, so each list has a single row.
        assertEquals(1, kinds.getAdapter().getCount());
        AppRun.tapRow(kinds, "m");
        // Picking a kind closes its popup.
        assertFalse(page.kindPopup != null && page.kindPopup.isShowing());

        AppRun.tap(page, "2025年04月");
        ListView months = choices();
        assertEquals(1, months.getAdapter().getCount());
        AppRun.tapRow(months, "2025年04月");
        assertEquals("2025年04月", page.dateText.getText().toString());
        // Picking the month again leaves the two strike rows in place.
        assertEquals(2, page.listView.getAdapter().getCount());
    }
}
