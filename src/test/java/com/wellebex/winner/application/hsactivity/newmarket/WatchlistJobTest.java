package com.wellebex.winner.application.hsactivity.newmarket;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.items.SearchContractJobTest;
import com.wellebex.winner.model.Stock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 14: a contract added from the search list ("+") is listed on the watchlist page with its quote and kept in my_stocks. */
@RunWith(RobolectricTestRunner.class)
public class WatchlistJobTest {

    /** Opens the watchlist from home by the bottom 自选 button; the codes its page lists, then its rows' texts. */
    private static List<String> watchlist() throws Exception {
        View bottom = HsMainActivity.getInstance().findViewById(R.id.main_down_layout);
        AppRun.tap(bottom, "首页");
        AppRun.tap(bottom, "自选");
        final LiuLanLinearLayout page = (LiuLanLinearLayout) MainMarketView.marketViews.get(0);
        // The wait is for rows that no longer show the "--" placeholder. Its result is not
        // asserted; the callers' checks decide.
        AppRun.await(() -> page.listView.getChildCount() > 0 && !AppRun.texts(page.listView).contains("--"), 5000);
        List<String> codes = new ArrayList<String>();
        for (Stock stock : page.stockList) {
            codes.add(stock.getCode());
        }
        // Codes come first, then the rows' texts in order. A name is therefore followed by its
        // price.
        codes.addAll(AppRun.texts(page.listView));
        return codes;
    }

    @Test
    public void addedContractIsListedAndKept() throws Exception {
        final View board = SearchContractJobTest.search("rb");
        assertTrue(AppRun.await(() -> SearchContractJobTest.all(board, new ArrayList<String>()).contains("螺纹钢2505"), 5000));
        ListView list = SearchContractJobTest.results(board);
        // The row's child 3 is the "+" button, so this depends on the row layout.
        View row = list.getAdapter().getView(0, null, list);
        ((ViewGroup) row).getChildAt(3).performClick(); // the row's "+"
        assertTrue(SearchContractJobTest.all(row, new ArrayList<String>()).contains("已添加"));

        List<String> texts = watchlist();
        assertTrue(texts.toString(), texts.contains("rb2505"));
        // the row shows the stand-in's name and last price for it
        double last = Double.parseDouble(texts.get(texts.indexOf("螺纹钢2505") + 1));
        assertTrue(texts.toString(), last > 3000 && last < 4000);
        assertTrue(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("my_stocks").contains("rb2505"));

        // kept: after the app starts again the watchlist still lists it
        AppRun.start();
        assertTrue(watchlist().contains("rb2505"));
    }
}
