package com.wellebex.winner.application.hsactivity.quote.main.view;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.webkit.WebView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.WebPages;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;

/** Job 13: the overseas board ("1-13-1-2") loads the page of setting foreign_market_url: the stand-in's board of the exchange. */
@RunWith(RobolectricTestRunner.class)
public class OverseasQuotesJobTest {

    @Test
    public void overseasBoardLoadsConfiguredPage() throws Exception {
        AppRun.start();
        // the bundle an overseas market entry gives: its market among the overseas list
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("market_namelist", new ArrayList<String>(Arrays.asList("美原油", "伦敦金")));
        bundle.putStringArrayList("market_wptypelist", new ArrayList<String>(Arrays.asList("NYMEX", "LME")));
        bundle.putString("market_wptype", "LME");
        bundle.putString("market_name", "伦敦金");
        UiManager.getInstance().changeView("1-13-1-2", bundle);
        final QhWpWebView view = (QhWpWebView) UiManager.getInstance().getCurrentView();
        final WebView web = (WebView) view.getView().findViewById(R.id.yawebview);
        assertTrue(AppRun.await(() -> Shadows.shadowOf(web).getLastLoadedUrl() != null, 5000));
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:18080/market/futures/main.html?chnl=yaqhhq") && url.endsWith("&stock_type=LME"));
        // the stand-in's board of that exchange only; an exchange it does not know is refused
        String board = WebPages.fetch(url, 200);
        assertTrue(board, board.contains("伦敦铜") && board.contains("伦敦铝") && !board.contains("美原油"));
        WebPages.fetch(url.replace("stock_type=LME", "stock_type=SGX"), 404);
    }
}
