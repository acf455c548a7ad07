/*
 * Logs account 80001234 in, opens the 豆粕2505 detail from the 大商所 list and switches it to the
 * K-line. It then checks that the chart's secondary buy/sell list matches the account's deals on
 * the price backend. The expected count and the expected first point come from that same filtered
 * deal list.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.wellebex.stub.server.PriceBackend;
import com.wellebex.winner.AppRun;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.quote.kline.KlineBSBean;
import com.wellebex.winner.application.hsactivity.trade.futures.TradeSessions;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** With a trade session, the K-line of a contract gets the account's buy/sell points from market_bs_point_data_url. */
@RunWith(RobolectricTestRunner.class)
public class BuySellPointJobTest {

    @Test
    public void klineMarksTheAccountsDeals() throws Exception {
        HsMainActivity main = AppRun.start();
        TradeSessions.login(main, "80001234");
        final MyStockDetail53Activity detail = ContractDetailJobTest.detail(main, "大商所", "豆粕2505");
        detail.klineButton.performClick();

        List<Map<String, Object>> deals = PriceBackend.of(AppRun.servers()).deals("80001234");
        // The backend returns the account's deals for every contract, so only m2505's are kept;
        // this filtered size is the count the chart must reach.
        deals.removeIf(d -> !"m2505".equals(d.get("contract_code")));
        assertTrue(AppRun.await(() -> {
            // The list is read by reflection on each poll and may still be null. The wait ends
            // only when its size equals the filtered deal count, or fails after ten seconds.
            List<?> points = ReflectionHelpers.getField(detail.klineView.getKlineView(), "bsListSecondary");
            return points != null && points.size() == deals.size();
        }, 10000));
        List<KlineBSBean> points = ReflectionHelpers.getField(detail.klineView.getKlineView(), "bsListSecondary");
        KlineBSBean first = points.get(0);
        // Both sides go through String.valueOf, so the dates match whatever type each one holds
        // them as.
        assertEquals(String.valueOf(deals.get(0).get("init_date")), String.valueOf(first.getData_date()));
        assertEquals(deals.get(0).get("entrust_bs"), first.getEntrust_bs());
        assertEquals(deals.get(0).get("business_amount"), first.getBusiness_amount());
    }
}
