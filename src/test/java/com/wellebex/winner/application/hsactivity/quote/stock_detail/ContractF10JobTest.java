package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.WebPages;
import com.wellebex.winner.application.hsactivity.browser.HtmlActivity;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Job 17: the detail page's F10 tab, the F10 page ("1-1-1-1-2") and the information page ("1-1-1-1-1") load the contract's page. */
@RunWith(RobolectricTestRunner.class)
public class ContractF10JobTest {

    /** What the user's web view would show for that address (the page the HTTP stand-in serves). */
    static String fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void f10ShowsTheContract() throws Exception {
        HsMainActivity main = AppRun.start();
        Intent intent = new Intent();
        intent.putExtra("stock_key", ContractDetailJobTest.rb2505());
        final MyStockDetail53Activity detail = (MyStockDetail53Activity) AppRun.open(main, "1-6", intent);
        detail.newsButton.performClick();
        assertTrue(AppRun.await(() -> "F10".equals(detail.titleChild.getText().toString()), 5000));
        String url = WebPages.page(detail.newsView.webView);
        assertTrue(url, url.contains("we_type=3&contract_code=rb2505"));
        String html = fetch(url);
        assertTrue(html, html.contains("螺纹钢2505 (rb2505)") && html.contains("最新价"));

        // the F10 page as the information page opens it (ForwardFTen): exchange and contract code
        Intent f10 = new Intent();
        f10.putExtra("exchange_code", "10");
        f10.putExtra("stock_code", "cu2505");
        Activity page = AppRun.open(main, "1-1-1-1-2", f10);
        WebView web = ((HtmlActivity) page).webView;
        assertTrue(AppRun.await(() -> Shadows.shadowOf(web).getLastLoadedUrl() != null, 5000));
        assertTrue(fetch(WebPages.page(web)).contains("沪铜2505 (cu2505)"));

        // the contract information page ("1-1-1-1-1") on quote_f10_url; an unknown contract gets the page's refusal
        AppRun.idle(500);
        Intent info = new Intent();
        info.putExtra("code", "i2505");
        info.putExtra("name", "铁矿石2505");
        info.putExtra("codetype", "16641");
        Activity contract = AppRun.open(main, "1-1-1-1-1", info);
        String infoUrl = WebPages.page(WebPages.webViews(contract.getWindow().getDecorView()).get(0));
        assertTrue(infoUrl, infoUrl.startsWith("http://127.0.0.1:18080/f10/contract.html?") && infoUrl.endsWith("&code=i2505"));
        assertTrue(WebPages.fetch(infoUrl, 200).contains("铁矿石2505 (i2505)"));
        assertTrue(WebPages.fetch(infoUrl.replace("i2505", "i2599"), 404).contains("未找到合约 i2599"));
    }
}
