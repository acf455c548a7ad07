/*
 * A single Robolectric job test of online account opening. It logs a user in, opens 网上营业厅, follows
 * its 开户服务 link into the list activity and fires the list page's futures link through the web view
 * client. It then checks that the futures opening activity started the external opening
 * MainActivity with a broker id and the logged-in mobile, and that it finished itself.
 */
package com.wellebex.winner.application.hsactivity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.cfmmc.app.sjkh.MainActivity;
import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.WebPages;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.setting.OpenAccountListActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.AppUserLoginJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Open a futures account online (网上营业厅's 开户服务 "2-36-1" list -> "2-16" -> CFMMC opening). */
@RunWith(RobolectricTestRunner.class)
public class OpenAccountJobTest {

    @Test
    public void futuresOpeningFromTheListStartsTheCfmmcFlowWithTheChannel() throws Exception {
        HsMainActivity main = AppRun.start();
        // This login supplies the mobile that the opening intent must carry at the end.
        AppUserLoginJobTest.logIn(main, "13800000000", "123456");
        AppRun.tap(main.getWindow().getDecorView(), "网上营业厅");
        Activity hall = AppRun.next(main, 5000);
        WebView entries = WebPages.webViews(hall.getWindow().getDecorView()).get(0);
        // The link's href is read from the fetched HTML and then followed in the web view, which
        // must start the list activity.
        WebPages.follow(entries, WebPages.href(WebPages.fetch(WebPages.page(entries), 200), "开户服务"));
        Activity list = AppRun.next(hall, 5000);
        assertTrue(list instanceof OpenAccountListActivity);
        WebView web = (WebView) list.findViewById(R.id.web_view);
        String page = Shadows.shadowOf(web).getLastLoadedUrl();
        assertEquals("file:///android_asset/www/hyqh/information/openAccountList.html", page);
        // the page's 期货开户 link
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page + "?futuresOpen");
        Activity open = AppRun.next(list, 5000);
        assertTrue(String.valueOf(open), open instanceof FuturesOpenAccountActivity);
        // the open-info lookup at the stand-in answers the channel, then the CFMMC opening starts
        assertTrue(AppRun.await(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000));
        Intent cfmmc = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), cfmmc.getComponent().getClassName());
        assertEquals("0208", cfmmc.getStringExtra("brokerId"));
        assertEquals("13800000000", cfmmc.getStringExtra("mobile"));
        // The futures opening screen must already be finishing once it has handed over.
        assertTrue(open.isFinishing());
    }
}
