package com.wellebex.winner.application.hsactivity.hybird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.hybrid.HybridView;
import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.WebPages;
import com.wellebex.winner.application.base.viewImpl.InfoMainView.HybridBrowserView;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.YAZhonghzxDetial;
import com.wellebex.winner.application.hsactivity.home.components.NewsLiveWidget;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.info.activity.InfoSerialsActivity;
import com.wellebex.winner.application.hsactivity.info.activity.InfoServiceListActivity;
import com.wellebex.winner.application.hsactivity.info.model.InfoServiceData;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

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

        // the page asks the code list (200) for a code from a position: "0,sc" is answered with 原油2506
        exec(researchPage, "queryStockInfo", "[\"0,sc\"]");
        assertTrue(AppRun.await(() -> Shadows.shadowOf(researchPage).getLastLoadedUrl().contains(
                "\"message\":[{\"stock_code\":\"sc2506\",\"stock_name\":\"原油2506\""), 3000));
    }

    @Test
    public void informationViewOpensTheArticleThePageNames() throws Exception {
        HsMainActivity main = AppRun.start();
        // the 资讯中心 view ("1-18") on composite_information_url: the stand-in's news, newest first, each opening by viewgone(url, title)
        HybridBrowserView view = new HybridBrowserView(main, "1-18", null);
        WebView page = WebPages.webViews(view.getView()).get(0);
        String url = WebPages.page(page);
        assertTrue(url, url.startsWith("http://127.0.0.1:18080/info/index.html?chnl=app&user_impType=android&openid="));
        String list = WebPages.fetch(url, 200);
        Matcher second = Pattern.compile("viewgone\\('([^']+)','([^']+)'\\)").matcher(list);
        assertTrue(list, second.find() && second.find());
        assertEquals("国内商品期货夜盘收盘多数上涨", second.group(2));

        WebPages.call(page, "WebViewJavascriptBridge", "viewgone", second.group(1), second.group(2));
        Activity article = AppRun.next(main, 5000);
        assertTrue(article instanceof YAZhonghzxDetial);
        assertEquals("国内商品期货夜盘收盘多数上涨", article.getIntent().getStringExtra("title"));
        assertTrue(WebPages.fetch(article.getIntent().getStringExtra("URL"), 200).contains("<h3>国内商品期货夜盘收盘多数上涨</h3>"));
        assertTrue(WebPages.fetch(second.group(1).replace("id=1", "id=9"), 404).contains("资讯不存在"));
        assertTrue(WebPages.fetch(url.replace("chnl=app", "chnl="), 400).contains("缺少渠道参数"));

        // the 资讯 screen ("1-18") shows the same page with its own bridge
        AppRun.idle(500);
        Activity news = AppRun.open(main, "1-18", null);
        WebView newsPage = WebPages.webViews(news.getWindow().getDecorView()).get(0);
        assertTrue(WebPages.page(newsPage).startsWith("http://127.0.0.1:18080/info/index.html?chnl=app&user_impType=android"));
        WebPages.call(newsPage, "WebViewJavascriptBridge", "viewgone", second.group(1), second.group(2));
        assertTrue(AppRun.next(news, 5000) instanceof YAZhonghzxDetial);

        // the home news ticker opens 新闻直播 (news_live_jump_url) on the live news model
        AppRun.idle(500);
        Object ticker = new NewsLiveWidget(main, null);
        ((View.OnClickListener) ReflectionHelpers.getField(ticker, "itemClickListener")).onClick(null);
        Activity live = AppRun.next(main, 5000);
        String liveUrl = live.getIntent().getStringExtra("url");
        assertTrue(liveUrl, liveUrl.startsWith("http://127.0.0.1:18080/news/live.html?levelType=0&ModelIdQuery=110002"));
        String livePage = WebPages.fetch(liveUrl, 200);
        assertTrue(livePage, livePage.indexOf("交易所调整部分合约交易保证金比例") < livePage.indexOf("国内商品期货夜盘收盘多数上涨"));
        WebPages.fetch(liveUrl.replace("110002", "110009"), 404);
    }

    @Test
    public void columnListOpensTheTitlesOfAChildColumn() throws Exception {
        HsMainActivity main = AppRun.start();
        ArrayList<InfoServiceData> children = new ArrayList<InfoServiceData>();
        children.add(new InfoServiceData("2", "交易所公告"));
        children.add(new InfoServiceData("3", "农产品周报"));
        Intent intent = new Intent();
        intent.putExtra("activity_title_key", "综合资讯");
        intent.putExtra("info_service_data", children);
        InfoServiceListActivity columns = (InfoServiceListActivity) AppRun.open(main, "1-18-1", intent);
        ListView list = (ListView) columns.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        AppRun.idle(200);
        assertTrue(AppRun.texts(list).toString(), AppRun.texts(list).contains("农产品周报"));

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        InfoSerialsActivity titles = (InfoSerialsActivity) AppRun.next(columns, 5000);
        assertEquals("3", titles.getIntent().getStringExtra("info_service"));
        ListView items = (ListView) titles.findViewById(R.id.list);
        assertTrue(AppRun.await(() -> items.getAdapter() != null && items.getAdapter().getCount() == 1, 5000));
        AppRun.idle(200);
        assertTrue(AppRun.texts(items).toString(), AppRun.texts(items).stream().anyMatch(t -> t.contains("农产品周报")));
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
