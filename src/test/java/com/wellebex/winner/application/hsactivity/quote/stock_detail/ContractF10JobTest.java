package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.WebPages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The detail page's F10 tab loads the contract's page. */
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

    @Test
    public void informationPageOpensAnArticle() throws Exception {
        Activity main = AppRun.start();
        // 个股资讯 ("1-92", opened by a page's forwardUrl) on a column: an article's link opens in the page
        Intent intent = new Intent();
        intent.putExtra("url", "http://127.0.0.1:18080/school/knowledge.html?chnl=app");
        Activity info = AppRun.open(main, "1-92", intent);
        WebView web = WebPages.webViews(info.getWindow().getDecorView()).get(0);
        String link = WebPages.href(WebPages.fetch(WebPages.page(web), 200), "什么是保证金");
        WebPages.follow(web, link);
        assertFalse(info.isFinishing());
        assertEquals("http://127.0.0.1:18080/school/knowledge.html" + link, WebPages.page(web));
    }

    @Test
    public void contractInformationOpensLinksOfItsSite() throws Exception {
        Activity main = AppRun.start();
        // 资讯 ("1-1-1-1-1") of a contract shows the page of quote_f10_url: a link of that site opens in the page, a link
        // to another site is not loaded into the page with its bridge
        Intent intent = new Intent();
        intent.putExtra("code", "cu2505");
        intent.putExtra("name", "沪铜2505");
        intent.putExtra("codetype", String.valueOf(0x4201));
        Activity info = AppRun.open(main, "1-1-1-1-1", intent);
        WebView web = WebPages.webViews(info.getWindow().getDecorView()).get(0);
        assertEquals("http://127.0.0.1:18080/f10/contract.html?chnl=tzyjqhysb&user_impType=android&code=cu2505", WebPages.page(web));
        WebPages.follow(web, "contract.html?code=cu2505");
        WebPages.follow(web, "http://www.example.com/");
        assertEquals("http://127.0.0.1:18080/f10/contract.html?code=cu2505", WebPages.page(web));
    }
}
