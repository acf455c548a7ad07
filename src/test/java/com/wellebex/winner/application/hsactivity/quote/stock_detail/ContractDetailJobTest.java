package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.wellebex.stub.server.PriceBackend;
import com.wellebex.winner.AppRun;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.quote.trend.FenshiView;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.model.StockTrend53;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Contract detail ("1-6"): the time-share page draws the server's minutes, the K-line tab its bars. */
@RunWith(RobolectricTestRunner.class)
public class ContractDetailJobTest {

    static Stock rb2505() {
        Stock rb = new Stock();
        rb.setCodeAndType("rb2505", "XSGE");
        rb.setStockName("螺纹钢2505");
        return rb;
    }

    @Test
    public void timeShareAndKlineFromTheServer() throws Exception {
        HsMainActivity main = AppRun.start();
        Intent intent = new Intent();
        intent.putExtra("stock_key", rb2505());
        intent.putExtra("curPosition", 2);
        final MyStockDetail53Activity detail = (MyStockDetail53Activity) AppRun.open(main, "1-6", intent);

        final FenshiView fenshi = detail.quoteView.fenShiMainView.getFenShiView();
        assertTrue("time-share points", AppRun.await(() -> fenshi.data53 != null && fenshi.data53.getItems().size() > 0, 10000));
        Map<String, Object> quote = PriceBackend.of(AppRun.servers()).quote("rb2505");
        StockTrend53.Item last = fenshi.data53.getItems().get(fenshi.data53.getItems().size() - 1);
        assertTrue(last.getPrice() >= (Double) quote.get("low_px") && last.getPrice() <= (Double) quote.get("high_px"));
        assertTrue(fenshi.get53MaxPrice() <= (Double) quote.get("high_px") && fenshi.get53MinPrice() >= (Double) quote.get("low_px"));
        assertEquals("分时图", detail.titleChild.getText().toString());

        detail.klineButton.performClick();
        // the chart's moving averages are computed from the bars it received
        assertTrue("K-line bars", AppRun.await(() -> detail.klineView.getKlineView().get53MaData().get(5).size() > 5, 10000));
        List<Float> ma5 = detail.klineView.getKlineView().get53MaData().get(5);
        assertTrue(ma5.get(ma5.size() - 1) > 0);
    }
}
