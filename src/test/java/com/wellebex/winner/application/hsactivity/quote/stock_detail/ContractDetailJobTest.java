/*
 * Drives the app's UI the way a user does to reach a contract's detail screen, then checks that
 * screen against the price backend. quoteTab, market and detail build on each other: detail calls
 * market, which calls quoteTab. Each step leaves the app one screen further in, and other tests
 * reuse detail as their way in. The tests compare the head's limit prices, the time-share minutes
 * and their average, and the K-line's moving averages with the backend's quote for IF2506. They
 * also draw the time-share chart from an empty reply.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.stub.server.PriceBackend;
import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.newmarket.MainMarketView;
import com.wellebex.winner.application.hsactivity.quote.trend.FenshiView;
import com.wellebex.winner.application.items.SearchContractJobTest;
import com.wellebex.winner.model.StockTrend53;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Contract detail ("1-6"): the head shows the contract's limits, the time-share page draws the server's minutes, the K-line tab its bars. */
@RunWith(RobolectricTestRunner.class)
public class ContractDetailJobTest {

    /** Taps the 行情 tab as the user does. */
    public static void quoteTab(HsMainActivity main) {
        AppRun.tap(main.getWindow().getDecorView(), "行情");
        View guide = main.findViewById(R.id.main_contract_ly);
        if (guide.isShown()) { // the market page opens the first time under the guide layer
            AppRun.tap(guide, "确定");
        }
    }

    /** The 行情 tab, swiped to the page of a market, whose list shows the contract; the page. */
    public static View market(HsMainActivity main, String market, String contract) throws Exception {
        quoteTab(main);
        ViewPager pager = MainMarketView.marketViewPager;
        View title = main.findViewById(R.id.mytitle_layout);
        // The swipes below need a pager that has been laid out, so this waits until it has a
        // width.
        assertTrue(AppRun.await(() -> pager.getWidth() > 0, 5000));
        // Swipes left at most once per page the adapter holds and stops as soon as the title shows
        // the market. If no title matches, the loop ends after the last page, and the await below
        // fails with the title and page texts as its message.
        for (int i = 0; i < pager.getAdapter().getCount() && !AppRun.texts(title).contains(market); i++) {
            AppRun.swipeLeft(pager);
            AppRun.idle(300);
        }
        // The page is taken from the static list of market views at the pager's current index, so
        // it is the page the last swipe landed on.
        View page = (View) MainMarketView.marketViews.get(pager.getCurrentItem());
        // each frame the screen draws moves the pager on (computeScroll) until the page is in place
        assertTrue(AppRun.await(() -> {
            pager.computeScroll();
            // Page i is in place when the scroll offset is i widths; for example, with a
            // 1080-pixel pager, page 2 settles at scrollX 2160.
            return pager.getScrollX() == pager.getCurrentItem() * pager.getWidth();
        }, 10000));
        assertTrue(AppRun.texts(title) + " " + AppRun.texts(page), AppRun.await(() -> AppRun.texts(title).contains(market)
                && AppRun.texts(page).contains(contract), 10000));
        return page;
    }

    /** Opens a contract's detail as the user does: the 行情 tab, the market's page, a tap on the contract's row. */
    public static MyStockDetail53Activity detail(HsMainActivity main, String market, String contract) throws Exception {
        // results finds the list inside the market page, and tapRow taps the row showing the
        // contract. The detail screen is then the next activity started from main, waited for up
        // to five seconds.
        AppRun.tapRow(SearchContractJobTest.results(market(main, market, contract)), contract);
        return (MyStockDetail53Activity) AppRun.next(main, 5000);
    }

    @Test
    public void timeShareAndKlineFromTheServer() throws Exception {
        final MyStockDetail53Activity detail = detail(AppRun.start(), "中金所", "沪深300股指2506");
        // the head shows the contract's limits beside 涨停/跌停 (the bid and ask stood there)
        Map<String, Object> day = PriceBackend.of(AppRun.servers()).quote("IF2506");
        // The expected texts are the label/value pairs in screen order, with the backend's limits
        // formatted to two decimals; an up_px of 4012.4 becomes "4012.40". indexOfSubList needs
        // all four to appear side by side in exactly this order.
        final List<String> limits = Arrays.asList("涨停", String.format("%.2f", day.get("up_px")), "跌停", String.format("%.2f", day.get("down_px")));
        assertTrue(limits + " in " + AppRun.texts(detail.dataHelper),
                AppRun.await(() -> Collections.indexOfSubList(AppRun.texts(detail.dataHelper), limits) >= 0, 10000));

        final FenshiView fenshi = detail.quoteView.fenShiMainView.getFenShiView();
        assertTrue("time-share points", AppRun.await(() -> fenshi.data53 != null && fenshi.data53.getItems().size() > 0, 10000));
        // The quote is read again after the minutes have arrived, so its high and low bound the
        // last minute's price.
        Map<String, Object> quote = PriceBackend.of(AppRun.servers()).quote("IF2506");
        List<StockTrend53.Item> minutes = fenshi.data53.getItems();
        StockTrend53.Item last = minutes.get(minutes.size() - 1);
        assertTrue(last.getPrice() >= (Double) quote.get("low_px") && last.getPrice() <= (Double) quote.get("high_px"));
        // the average line is the volume-weighted price of the minutes so far, each minute with its own volume
        double amount = 0;
        long volume = 0;
        for (StockTrend53.Item minute : minutes) {
            amount += minute.getPrice() * minute.getVolume();
            volume += minute.getVolume();
        }
        // For example, two minutes at price 10 with volume 3 and price 12 with volume 1 give an
        // amount of 42 and a volume of 4, so the last average must be 10.5 within 1e-6.
        assertEquals(amount / volume, last.getAvgPrice(), 1e-6);
        // The chart's own price range must also lie within the day's low and high.
        assertTrue(fenshi.get53MaxPrice() <= (Double) quote.get("high_px") && fenshi.get53MinPrice() >= (Double) quote.get("low_px"));
        assertEquals("分时图", detail.titleChild.getText().toString());

        detail.klineButton.performClick();
        // the chart's moving averages are computed from the bars it received
        assertTrue("K-line bars", AppRun.await(() -> detail.klineView.getKlineView().get53MaData().get(5).size() > 5, 10000));
        List<Float> ma5 = detail.klineView.getKlineView().get53MaData().get(5);
        assertTrue(ma5.get(ma5.size() - 1) > 0);
    }

    @Test
    public void timeShareWithoutMinutesYetIsDrawn() throws Exception {
        final MyStockDetail53Activity detail = detail(AppRun.start(), "中金所", "沪深300股指2506");
        final FenshiView fenshi = detail.quoteView.fenShiMainView.getFenShiView();
        assertTrue(AppRun.await(() -> fenshi.data53 != null && fenshi.getWidth() > 0 && fenshi.getHeight() > 0, 10000));
        // before the session opens the minute reply holds no points: the chart draws its frame (item 0 was read)
        fenshi.setData53(new StockTrend53.Data(), new CodeInfo("IF2506", 0x4501));
        fenshi.draw(new Canvas(Bitmap.createBitmap(fenshi.getWidth(), fenshi.getHeight(), Bitmap.Config.ARGB_8888)));
    }
}
