/*
 * Runs the full app from AppRun.start and taps home grid entries by their text. When an entry
 * starts an activity, AppRun.next follows it; when it swaps a view in place, UiManager's current
 * view is read instead. For each zone, showsColumn checks the first web view's loaded address,
 * then fetches that address and looks for the expected heading and first link text in the served
 * HTML. The second test opens grid action "1-90" with intents carrying key_url and
 * activity_title_key, first for a list page and then for one article.
 */
package com.wellebex.winner.application.activity.yaqh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.WebPages;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.BaseView;
import com.wellebex.winner.application.hsactivity.browser.HtmlActivity;
import com.wellebex.winner.application.hsactivity.help.LightCenterActivity;
import com.wellebex.winner.application.hsactivity.help.MoreFunctionView;
import com.wellebex.winner.application.hsactivity.home.components.OverseasInvestment;
import com.wellebex.winner.application.hsactivity.home.components.SpotBusiness;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.AppUserLoginJobTest;
import com.wellebex.winner.application.hsactivity.trade.base.activity.NewYALoginActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The special zones of the home grid open the stand-in's pages of their settings: 风险管理 ("6-3"), 龙虎榜 ("2-58", after the
 * login it asks for), 原油专区 ("2-61-1") and the page of a row it lists, 境外投资 ("2-31"); the grid's 全部 ("2-20-1") groups the
 * functions it knows and opens the one tapped: 应用中心 ("2-21"), 现货业务 ("2-32", a local page).
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialZoneJobTest {

    /** The address the web view under root loaded, which must be url; the stand-in's page there holds the title and first article. */
    private static void showsColumn(View root, String url, String title, String first) throws Exception {
        // Only the first web view under root is read; the address is what it was asked to load,
        // not the page it ended on.
        String loaded = WebPages.page(WebPages.webViews(root).get(0));
        assertEquals(url, loaded);
        String page = WebPages.fetch(loaded, 200);
        // The fetched HTML is the assertion message, so a failure shows what was actually served.
        assertTrue(page, page.contains("<h3>" + title + "</h3>") && page.contains(">" + first + "</a>"));
    }

    @Test
    public void zonesShowTheirConfiguredPages() throws Exception {
        HsMainActivity main = AppRun.start();
        final View home = main.getWindow().getDecorView();

        // 龙虎榜 asks a logged-out user to log in first, then opens the ranking
        AppRun.tap(home, "龙虎榜");
        // The cast fails if 龙虎榜 opened anything other than the login page, which is the case for a
        // user who is not logged in.
        NewYALoginActivity login = (NewYALoginActivity) AppRun.next(main, 5000);
        AppUserLoginJobTest.logIn(login, "13800000000", "123456");
        // The ranking is started from the login activity once login succeeds, so next is asked
        // relative to login and not main.
        Activity winners = AppRun.next(login, 5000);
        String url = WebPages.page(WebPages.webViews(winners.getWindow().getDecorView()).get(0));
        assertEquals("http://127.0.0.1:18080/zone/winners.html", url);
        String ranks = WebPages.fetch(url, 200);
        assertTrue(ranks, ranks.contains("<h3>赢家榜</h3>") && ranks.contains(">本月收益率第一</a>"));

        AppRun.tap(home, "风险管理");
        Activity zone = AppRun.next(main, 5000);
        // Passing the activity's string as the message shows which class opened when the check
        // fails.
        assertTrue(String.valueOf(zone), zone instanceof YaHtmlActivity);
        showsColumn(zone.getWindow().getDecorView(), "http://127.0.0.1:18080/zone/managers.html", "风险管理", "场外衍生品业务");

        AppRun.tap(home, "原油专区");
        Activity oil = AppRun.next(main, 5000);
        // The crude-oil zone's own list is the first child of the activity's content view.
        ListView items = (ListView) ((ViewGroup) oil.findViewById(android.R.id.content)).getChildAt(0);
        int price = -1;
        // The loop keeps the last index whose adapter item equals 原油价格; price stays -1 when no row
        // matches.
        for (int i = 0; i < items.getCount(); i++) {
            price = "原油价格".equals(items.getAdapter().getItem(i)) ? i : price;
        }
        AppRun.idle(600); // the app drops a second jump to the same page within 500 ms
        // No row view is passed, and the position doubles as the item id.
        items.performItemClick(null, price, price);
        Activity page = AppRun.next(oil, 5000);
        assertTrue(String.valueOf(page), page instanceof HtmlActivity);
        showsColumn(page.getWindow().getDecorView(), "http://127.0.0.1:18080/oil/price.html", "原油价格", "国际油价");

        AppRun.tap(home, "境外投资");
        // 境外投资 starts no activity; it replaces UiManager's current view, which is read straight
        // after the tap.
        BaseView overseas = UiManager.getInstance().getCurrentView();
        assertTrue(String.valueOf(overseas), overseas instanceof OverseasInvestment);
        showsColumn(overseas.getView(), "http://127.0.0.1:18080/zone/investment.html", "境外投资", "香港子公司业务");
        // Back returns from the overseas view, so the home grid is showing for the 全部 tap.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        AppRun.tap(home, "全部");
        BaseView all = UiManager.getInstance().getCurrentView();
        assertTrue(String.valueOf(all), all instanceof MoreFunctionView);
        // 全部 shows the grid's functions it groups, in place of the home page
        assertTrue(AppRun.texts(home).toString(), AppRun.await(() -> AppRun.texts(home).containsAll(
                Arrays.asList("资讯中心", "基金商城", "网上营业厅", "期权天地", "期货学苑", "境外投资", "现货业务")), 5000));
        // 期货日历 is on the home grid, so its absence shows the grouped functions replaced the home
        // content rather than being added below it.
        assertTrue(AppRun.texts(home).toString(), !AppRun.texts(home).contains("期货日历"));
        AppRun.tap(home, "应用中心");
        Activity light = AppRun.next(main, 5000);
        assertTrue(String.valueOf(light), light instanceof LightCenterActivity);
        showsColumn(light.getWindow().getDecorView(), "http://127.0.0.1:18080/light/index.html", "应用中心", "行情提醒");
        // The tap still goes to the main window, which keeps showing the grouped functions after
        // 应用中心 opened its own activity.
        AppRun.tap(home, "现货业务");
        BaseView spot = UiManager.getInstance().getCurrentView();
        assertTrue(String.valueOf(spot), spot instanceof SpotBusiness);
        // A local asset page is served by no HTTP server, so only the loaded address is compared
        // and nothing is fetched.
        assertEquals("file:///android_asset/www/hyqh/information/xianhuoyewu.html", WebPages.page(WebPages.webViews(spot.getView()).get(0)));
    }

    @Test
    public void articleOfAZoneOpensWithItsName() throws Exception {
        HsMainActivity main = AppRun.start();
        // "1-90" as the grid opens a zone's link: a page named by prod_name, the list (no '&' in the address) and an
        // article (its first parameter, a code with no exchange suffix)
        Intent list = new Intent();
        // The list address has prod_name as its only query parameter, so it contains no '&'.
        list.putExtra("key_url", "http://127.0.0.1:18080/zone/consult.html?prod_name=%E6%8A%95%E8%B5%84%E5%92%A8%E8%AF%A2");
        list.putExtra("activity_title_key", "投资咨询");
        // AppRun.open runs the grid action "1-90" from main with this intent and returns the
        // activity it starts.
        Activity page = AppRun.open(main, "1-90", list);
        assertTrue(String.valueOf(page), page instanceof HtmlActivity);
        showsColumn(page.getWindow().getDecorView(), list.getStringExtra("key_url"), "投资咨询", "螺纹钢周度策略");
        AppRun.idle(600); // the app drops a second jump to the same page within 500 ms
        Intent article = new Intent();
        // The article address puts id=1 first and prod_name after an '&', so the same page is
        // asked for one article.
        article.putExtra("key_url", "http://127.0.0.1:18080/zone/consult.html?id=1&prod_name=%E8%9E%BA%E7%BA%B9%E9%92%A2");
        article.putExtra("activity_title_key", "投资咨询");
        page = AppRun.open(main, "1-90", article);
        assertTrue(String.valueOf(page), page instanceof HtmlActivity);
        String url = WebPages.page(WebPages.webViews(page.getWindow().getDecorView()).get(0));
        // The address loaded must keep both parameters exactly as given in key_url.
        assertEquals(article.getStringExtra("key_url"), url);
        // The article page's heading is the article's name, the same text as the list's first link
        // checked above.
        assertTrue(WebPages.fetch(url, 200).contains("<h3>螺纹钢周度策略</h3>"));
    }
}
