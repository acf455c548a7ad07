package com.wellebex.winner.application.hsactivity.hybird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.wellebex.hybrid.HybridView;
import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.WebPages;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.InfoMainView.HybridBrowserView;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.YAZhonghzxDetial;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Job 47: the information page ("1-26", localhost:///path = www/path) opens a research page in the hybrid browser,
 * which titles itself through WinnerFramePlugin; the "1-18" information view opens an article the page names.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsResearchJobTest {

    @Test
    public void informationPageOpensResearchThatTitlesItself() throws Exception {
        HsMainActivity main = AppRun.start();
        Intent intent = new Intent();
        intent.putExtra("web_url", "localhost:///fzzq/ANDROID/info/index.html");
        Activity info = AppRun.open(main, "1-26", intent);
        WebView infoPage = ((HybridView) info.findViewById(R.id.gapview)).getWebView();
        assertEquals("file:///android_asset/www/fzzq/ANDROID/info/index.html", WebPages.page(infoPage));

        AppRun.idle(500); // ForwardUtils lets the same screen open again only after 500 ms
        // the page's 品种研究 entry: exec('openHtmlPage', [{url: 'localhost:///pazq/...', type: '3'}])
        exec(infoPage, "openHtmlPage", "[{\"url\":\"localhost:///pazq/ANDROID/research/index.html?id=2003\",\"type\":\"3\"}]");
        Activity research = AppRun.next(info, 5000);
        WebView researchPage = ((HybridView) research.findViewById(R.id.gapview)).getWebView();
        assertEquals("file:///android_asset/www/pazq/ANDROID/research/index.html?id=2003", WebPages.page(researchPage));

        exec(researchPage, "setTitle", "[\"品种研究\"]");
        final TextView title = (TextView) research.findViewById(R.id.title_text);
        assertTrue(AppRun.await(() -> "品种研究".equals(title.getText().toString()), 3000));
    }

    @Test
    public void informationViewOpensTheArticleThePageNames() throws Exception {
        HsMainActivity main = AppRun.start();
        WinnerApplication.getInstance().getParamConfig().setValue("composite_information_url", "http://127.0.0.1:18080/info/index.html?chnl=app");
        HybridBrowserView view = new HybridBrowserView(main, "1-18", null);
        WebView page = WebPages.webViews(view.getView()).get(0);
        assertTrue(WebPages.page(page).startsWith("http://127.0.0.1:18080/info/index.html?chnl=app&user_impType=android"));

        WebPages.call(page, "WebViewJavascriptBridge", "viewgone", "http://127.0.0.1:18080/info/1.html", "早间要闻");
        Activity article = AppRun.next(main, 5000);
        assertTrue(article instanceof YAZhonghzxDetial);
        assertEquals("早间要闻", article.getIntent().getStringExtra("title"));

        // the 资讯 screen ("1-18") shows the same page with its own bridge
        AppRun.idle(500);
        Activity news = AppRun.open(main, "1-18", null);
        WebView newsPage = WebPages.webViews(news.getWindow().getDecorView()).get(0);
        assertTrue(WebPages.page(newsPage).startsWith("http://127.0.0.1:18080/info/index.html?chnl=app&user_impType=android"));
        WebPages.call(newsPage, "WebViewJavascriptBridge", "viewgone", "http://127.0.0.1:18080/info/2.html", "行业资讯");
        assertTrue(AppRun.next(news, 5000) instanceof YAZhonghzxDetial);
    }

    /** What the page's exec() does: prompt(args, "gap:" + [service, action, callbackId, false]). */
    private static void exec(WebView page, String action, String args) {
        Shadows.shadowOf(page).getWebChromeClient().onJsPrompt(page, Shadows.shadowOf(page).getLastLoadedUrl(), args,
                "gap:[\"com.wellebex.winner.application.hybrid.WinnerFramePlugin\",\"" + action + "\",\"WinnerFramePlugin1\",false]",
                new JsPromptResult(new JsResult.ResultReceiver() {
                    @Override
                    public void onJsResultComplete(JsResult r) {
                    }
                }));
    }
}
