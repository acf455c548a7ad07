package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import static org.junit.Assert.assertTrue;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.WebPages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 17: the detail page's F10 tab loads the contract's page. */
@RunWith(RobolectricTestRunner.class)
public class ContractF10JobTest {

    @Test
    public void f10ShowsTheContract() throws Exception {
        final MyStockDetail53Activity detail = ContractDetailJobTest.detail(AppRun.start(), "上期所", "沪铜2505");
        detail.newsButton.performClick();
        assertTrue(AppRun.await(() -> "F10".equals(detail.titleChild.getText().toString()), 5000));
        String url = WebPages.page(detail.newsView.webView);
        assertTrue(url, url.contains("we_type=3&contract_code=cu2505"));
        String html = WebPages.fetch(url, 200);
        assertTrue(html, html.contains("沪铜2505 (cu2505)") && html.contains("最新价"));
    }
}
