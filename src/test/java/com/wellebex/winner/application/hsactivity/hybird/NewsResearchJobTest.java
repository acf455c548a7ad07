/*
 * Tests the news entry points. The in-place 资讯中心 page is fetched, and the second viewgone(url,
 * title) call in its HTML is found with a regex. That call is then made through the
 * WebViewJavascriptBridge to open the article screen, whose extras carry the title and URL. Back
 * on 首页, a line of the news ticker opens the live news screen. The page at its url extra must list
 * the two headlines in a set order.
 */
package com.wellebex.winner.application.hsactivity.hybird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ViewFlipper;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.WebPages;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.YAZhonghzxDetial;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The "1-18" information view opens an article the page names; the home page's news ticker opens 新闻直播.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsResearchJobTest {

    @Test
    public void informationViewOpensTheArticleThePageNames() throws Exception {
        HsMainActivity main = AppRun.start();
        // 资讯中心 ("1-18", a cell of the home grid) shows in place composite_information_url: the stand-in's news, newest
        // first, each opening by viewgone(url, title)
        AppRun.tap(main.getWindow().getDecorView(), "资讯中心");
        WebView page = WebPages.webViews(UiManager.getInstance().getCurrentView().getView()).get(0);
        String url = WebPages.page(page);
        assertTrue(url, url.startsWith("http://127.0.0.1:18080/info/index.html?chnl=app&user_impType=android&openid="));
        String list = WebPages.fetch(url, 200);
        // The pattern captures the two quoted arguments of each viewgone call: group 1 is the URL
        // and group 2 the title. find is called twice so the second item is the one used.
        Matcher second = Pattern.compile("viewgone\\('([^']+)','([^']+)'\\)").matcher(list);
        assertTrue(list, second.find() && second.find());
        assertEquals("国内商品期货夜盘收盘多数上涨", second.group(2));

        // Calling viewgone through the bridge, as the page would, opens the article screen with
        // that URL and title.
        WebPages.call(page, "WebViewJavascriptBridge", "viewgone", second.group(1), second.group(2));
        Activity article = AppRun.next(main, 5000);
        assertTrue(article instanceof YAZhonghzxDetial);
        assertEquals("国内商品期货夜盘收盘多数上涨", article.getIntent().getStringExtra("title"));
        // The article's HTML is fetched from the URL extra and must carry the same title as its
        // heading.
        assertTrue(WebPages.fetch(article.getIntent().getStringExtra("URL"), 200).contains("<h3>国内商品期货夜盘收盘多数上涨</h3>"));

        // back on 首页, a line of the news ticker opens 新闻直播 (news_live_jump_url) on the live news model
        AppRun.tap(main.findViewById(R.id.main_down_layout), "首页");
        ViewFlipper ticker = (ViewFlipper) main.findViewById(R.id.vf_home_news_live);
        // The ticker fills only after the server replies, so up to ten seconds are allowed before
        // its current line is clicked.
        assertTrue(AppRun.await(() -> ticker.getChildCount() > 0, 10000));
        ticker.getCurrentView().performClick();
        Activity live = AppRun.next(main, 5000);
        String liveUrl = live.getIntent().getStringExtra("url");
        assertTrue(liveUrl, liveUrl.startsWith("http://127.0.0.1:18080/news/live.html?levelType=0&ModelIdQuery=110002"));
        String livePage = WebPages.fetch(liveUrl, 200);
        // Positions are compared with indexOf, so the margin headline must come before the
        // night-session one. The second headline must also be present, because an index of -1
        // fails the comparison.
        assertTrue(livePage, livePage.indexOf("交易所调整部分合约交易保证金比例") < livePage.indexOf("国内商品期货夜盘收盘多数上涨"));
    }
}
