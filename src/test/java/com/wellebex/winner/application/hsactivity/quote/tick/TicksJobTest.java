/*
 * Reaches a contract's ticks screen the way a user does, through the detail's 明细 tab and its 查看更多
 * link, and checks the listed trades. The first test compares each tick's price with the day's low
 * and high from the price backend and requires a positive volume. The second uses a very tall
 * screen so every tick has a row, and records the times the view draws through a Canvas that
 * captures text. find walks the view tree to reach the list view.
 */
package com.wellebex.winner.application.hsactivity.quote.tick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellebex.stub.server.PriceBackend;
import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.quote.stock_detail.ContractDetailJobTest;
import com.wellebex.winner.application.hsactivity.quote.stock_detail.MyStockDetail53Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Ticks of a contract ("1-6-4"): the latest trades from the quote server, at its prices. */
@RunWith(RobolectricTestRunner.class)
public class TicksJobTest {

    @Test
    public void ticksListShowsTheServersTrades() throws Exception {
        // the contract's detail from its market's list: 明细, then its 更多 opens the ticks page
        final MyStockDetail53Activity detail = ContractDetailJobTest.detail(AppRun.start(), "郑商所", "PTA505");
        View tab = detail.getWindow().getDecorView().findViewById(R.id.mingxi);
        // The tab is switched by a raw ACTION_UP sent straight to it rather than by performClick.
        tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        final View more = detail.getWindow().getDecorView().findViewById(R.id.show_more);
        // Waits, by reflection on the link's grandparent, until its quoteFields is set.
        assertTrue("fields of the contract", AppRun.await(() -> ReflectionHelpers.getField(more.getParent().getParent(), "quoteFields") != null, 10000));
        assertEquals("查看更多", ((TextView) more).getText().toString());
        more.performClick();
        final ChengjiaomingxiActivity ticks = (ChengjiaomingxiActivity) AppRun.next(detail, 5000);
        final ChengjiaomingxiView view = find(ticks.getWindow().getDecorView());
        assertTrue("ticks listed", AppRun.await(() -> view.items.size() > 0, 10000));
        Map<String, Object> quote = PriceBackend.of(AppRun.servers()).quote("TA505");
        for (MingxiItem tick : view.items) {
            // Prices are parsed from the text the list shows, so an unparsable or out-of-range
            // price fails here with that text as the message.
            double price = Double.parseDouble(tick.getPriceText());
            assertTrue(tick.getPriceText(), price >= (Double) quote.get("low_px") && price <= (Double) quote.get("high_px"));
            assertTrue(Integer.parseInt(tick.getVolume()) > 0);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h3000dp")
    public void everyTickIsDrawnWhenAllFitOnTheScreen() throws Exception {
        final MyStockDetail53Activity detail = ContractDetailJobTest.detail(AppRun.start(), "郑商所", "PTA505");
        View tab = detail.getWindow().getDecorView().findViewById(R.id.mingxi);
        tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        final View more = detail.getWindow().getDecorView().findViewById(R.id.show_more);
        assertTrue("fields of the contract", AppRun.await(() -> ReflectionHelpers.getField(more.getParent().getParent(), "quoteFields") != null, 10000));
        more.performClick();
        final ChengjiaomingxiView view = find(AppRun.next(detail, 5000).getWindow().getDecorView());
        assertTrue("ticks listed", AppRun.await(() -> view.items.size() > 0, 10000));
        // a screen with rows for all the ticks asked for (50): each row starts with its time, the oldest tick too
        final List<String> times = new ArrayList<String>();
        // The anonymous Canvas overrides drawText without calling super, so it collects only
        // strings shaped like "09:31" and draws no text.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if (text.matches("\\d\\d:\\d\\d")) {
                    times.add(text);
                }
            }
        });
        // More rows than ticks means the screen has room for every tick, so none is cut off.
        assertTrue(view.getCounts() + " rows for " + view.items.size(), view.getCounts() > view.items.size());
        // Exactly one time must be drawn per tick, so the count of captured HH:MM strings equals
        // the list's size.
        assertEquals(times.toString(), view.items.size(), times.size());
        // Item 0's time is the last one drawn; if its row were skipped, the last captured time
        // would belong to another tick.
        assertEquals(view.items.get(0).getTimeText(), times.get(times.size() - 1));
    }

    /**
     * Depth-first search from v. It returns v itself if it is the list view, otherwise the first
     * match among its children in order, or null when no view matches.
     */
    private static ChengjiaomingxiView find(View v) {
        if (v instanceof ChengjiaomingxiView) {
            return (ChengjiaomingxiView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ChengjiaomingxiView found = find(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
