/*
 * Opens the draw-line order bar on a contract's time-share chart for a logged-in account and
 * checks what the bar sends to the draw-line service. One test picks a price by lifting a finger
 * on the drawn chart, then checks the stored line's price, contract, lots and direction. The other
 * presses close with no position held and checks that nothing is stored. Both count the account's
 * stored lines before and after the click, so lines left by other tests don't affect the result.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.quote.trend.FenshiView;
import com.wellebex.winner.application.hsactivity.trade.futures.TradeSessions;

import java.util.List;
import java.util.Map;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A draw-line order from the time-share chart of the contract detail ("1-6"). */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the refusal first: a line reached later may fill and open a position
public class DrawLineOrderJobTest {

    /** Logs in, opens rb2505's time-share page and its draw-line bar (the account holds no rb2505: a fresh stand-in). */
    private static MyStockDetail53Activity openDrawLine() throws Exception {
        HsMainActivity main = AppRun.start();
        TradeSessions.login(main, "80001234");
        MyStockDetail53Activity detail = ContractDetailJobTest.detail(main, "上期所", "螺纹钢2505");
        FenshiView chart = detail.quoteView.fenShiMainView.getFenShiView();
        // Waits for the minute reply first, so the button's visibility is checked on a page that
        // already has data.
        assertTrue("time-share points", AppRun.await(() -> chart.data53 != null && chart.data53.getItems().size() > 0, 10000));
        // the draw-line button shows on the time-share page once drawline_url is set
        assertEquals(View.VISIBLE, detail.drawLineButton.getVisibility());
        // After this click the tests work through positionDialog's content view for the buy, close
        // and OK buttons.
        detail.drawLineButton.performClick();
        return detail;
    }

    @Test
    public void linePriceGoesToTheDrawLineService() throws Exception {
        MyStockDetail53Activity detail = openDrawLine();
        FenshiView chart = detail.quoteView.fenShiMainView.getFenShiView();
        View panel = detail.positionDialog.getContentView();
        // The buy choice and a lot count of 2 make up the order that entrust_bs and amount are
        // checked against below.
        panel.findViewById(R.id.hx_buy).performClick();
        ((EditText) panel.findViewById(R.id.hx_shoushu)).setText("2");
        // the chart is drawn (its price scale), then the user lifts the finger at a height of the price area
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        // The release lands at half the width and a quarter of the height, inside the price area.
        // The chart turns that height into priceText, which the stored line's price must equal.
        chart.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, chart.getWidth() / 2f, chart.getHeight() / 4f, 0));
        String price = chart.priceText;
        // Counting before the order keeps the check independent of lines stored earlier on this
        // account.
        int before = AppRun.http().drawLines("80001234").size();
        ShadowToast.reset();
        panel.findViewById(R.id.hx_ok).performClick();
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()),
                AppRun.await(() -> "画线委托已提交".equals(ShadowToast.getTextOfLatestToast()), 10000));
        List<Map<String, Object>> lines = AppRun.http().drawLines("80001234");
        assertEquals(before + 1, lines.size());
        Map<String, Object> line = lines.get(lines.size() - 1);
        // The prices are compared as doubles within 1e-9, so "3500" and "3500.0" match.
        assertEquals(Double.parseDouble(price), Double.parseDouble((String) line.get("price1")), 1e-9);
        assertEquals("rb2505", line.get("contract_code"));
        assertEquals("2", line.get("amount"));
        // A buy is expected as "1" in both entrust_bs and futures_direction.
        assertEquals("1", line.get("entrust_bs"));
        assertEquals("1", line.get("futures_direction"));
    }

    @Test
    public void closingWithoutAPositionIsRefused() throws Exception {
        MyStockDetail53Activity detail = openDrawLine();
        int before = AppRun.http().drawLines("80001234").size();
        ShadowToast.reset();
        detail.positionDialog.getContentView().findViewById(R.id.hx_ping).performClick();
        // The toast is read right after the click with no wait, and the stored line count must not
        // change.
        assertEquals("您无此合约持仓", ShadowToast.getTextOfLatestToast());
        assertEquals(before, AppRun.http().drawLines("80001234").size());
    }
}
