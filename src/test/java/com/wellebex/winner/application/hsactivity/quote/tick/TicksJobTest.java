package com.wellebex.winner.application.hsactivity.quote.tick;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.wellebex.stub.server.PriceBackend;
import com.wellebex.winner.AppRun;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.model.Stock;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Ticks of a contract ("1-6-4"): the latest trades from the quote server, at its prices. */
@RunWith(RobolectricTestRunner.class)
public class TicksJobTest {

    @Test
    public void ticksListShowsTheServersTrades() throws Exception {
        HsMainActivity main = AppRun.start();
        Stock rb = new Stock();
        rb.setCodeAndType("rb2505", "XSGE");
        rb.setStockName("螺纹钢2505");
        Intent intent = new Intent();
        intent.putExtra("stock_key", rb);
        final ChengjiaomingxiActivity ticks = (ChengjiaomingxiActivity) AppRun.open(main, "1-6-4", intent);
        final ChengjiaomingxiView view = find(ticks.getWindow().getDecorView());
        assertTrue("ticks listed", AppRun.await(() -> view.items.size() > 0, 10000));
        Map<String, Object> quote = PriceBackend.of(AppRun.servers()).quote("rb2505");
        for (MingxiItem tick : view.items) {
            double price = Double.parseDouble(tick.getPriceText());
            assertTrue(tick.getPriceText(), price >= (Double) quote.get("low_px") && price <= (Double) quote.get("high_px"));
            assertTrue(Integer.parseInt(tick.getVolume()) > 0);
        }
    }

    private static ChengjiaomingxiView find(android.view.View v) {
        if (v instanceof ChengjiaomingxiView) {
            return (ChengjiaomingxiView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ChengjiaomingxiView found = find(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
