package com.wellebex.winner.application.hsactivity.newmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.ViewMapping;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.HomeView.HomeDashboardJobTest;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.quote.mystock.EditMyStockActivity;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.application.items.SearchContractJobTest;
import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.tools.MyStockTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 14: a contract added from the search list ("+") is listed on the watchlist page with its quote and kept in my_stocks. */
@RunWith(RobolectricTestRunner.class)
public class WatchlistJobTest {

    /** Opens the watchlist from home by the bottom 自选 button; the codes its page lists, then its rows' texts. */
    private static List<String> watchlist() throws Exception {
        UiManager.getInstance().changeView(ViewMapping.MENU_HOME, null);
        HomeDashboardJobTest.find(HsMainActivity.getInstance().getWindow().getDecorView(), "自选").performClick();
        final LiuLanLinearLayout page = (LiuLanLinearLayout) MainMarketView.marketViews.get(0);
        AppRun.await(() -> page.listView.getChildCount() > 0 && !AppRun.texts(page.listView).contains("--"), 5000);
        List<String> codes = new ArrayList<String>();
        for (Stock stock : page.stockList) {
            codes.add(stock.getCode());
        }
        codes.addAll(AppRun.texts(page.listView));
        return codes;
    }

    @Test
    public void addedContractIsListedAndKept() throws Exception {
        final View board = SearchContractJobTest.search("rb");
        assertTrue(AppRun.await(() -> SearchContractJobTest.all(board, new ArrayList<String>()).contains("螺纹钢2505"), 5000));
        ListView list = SearchContractJobTest.results(board);
        View row = list.getAdapter().getView(0, null, list);
        ((ViewGroup) row).getChildAt(3).performClick(); // the row's "+"
        assertTrue(SearchContractJobTest.all(row, new ArrayList<String>()).contains("已添加"));

        List<String> texts = watchlist();
        assertTrue(texts.toString(), texts.contains("rb2505"));
        // the market page opens the first time under the guide layer; its 确定 closes it
        View guide = HsMainActivity.getInstance().findViewById(R.id.main_contract_ly);
        assertTrue(guide.isShown());
        HomeDashboardJobTest.find(guide, "确定").performClick();
        assertTrue(!guide.isShown());
        // the row shows the stand-in's name and last price for it
        double last = Double.parseDouble(texts.get(texts.indexOf("螺纹钢2505") + 1));
        assertTrue(texts.toString(), last > 3000 && last < 4000);
        assertTrue(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("my_stocks").contains("rb2505"));

        // kept: after the app starts again the watchlist still lists it
        AppRun.start();
        assertTrue(watchlist().contains("rb2505"));
    }

    /** 自选编辑 ("1-7-1"): two checked rows of three are deleted; the screen's cloud download (227) is answered. */
    @Test
    public void editDeletesTheCheckedRowsAndTakesTheDownloadAnswer() throws Exception {
        final View board = SearchContractJobTest.search("m");
        assertTrue(AppRun.await(() -> SearchContractJobTest.results(board).getCount() >= 4, 5000));
        ListView found = SearchContractJobTest.results(board);
        for (int i = 1; i < 4; i++) { // the options of m2505, after the future
            ((ViewGroup) found.getAdapter().getView(i, null, found)).getChildAt(3).performClick();
        }
        final Activity edit = AppRun.open(HsMainActivity.getInstance(), "1-7-1", null);
        edit.findViewById(R.id.new_mystock_layout).findViewWithTag("国内期权").performClick(); // the group's tab
        final ListView rows = (ListView) edit.findViewById(R.id.edit_mystock_list);
        assertTrue(AppRun.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3, 5000));
        String middle = ((Stock) rows.getAdapter().getItem(1)).getCode();
        for (int i : new int[] {0, 2}) {
            rows.getAdapter().getView(i, null, rows).findViewById(R.id.delete_stock).performClick();
        }
        assertEquals("(2)", ((TextView) edit.findViewById(R.id.quote_mystock_delete_num)).getText().toString());
        edit.findViewById(R.id.delete_btn_layout).performClick();
        FutureTradeDialog.getInstance().getPrimaryButton().performClick();
        assertEquals(1, rows.getAdapter().getCount());
        List<StockInfoNew> left = MyStockTool.getStocksInGroup("国内期权");
        assertEquals(1, left.size());
        assertEquals(middle, left.get(0).getCode());

        ((EditMyStockActivity) edit).showDownloadConfirm();
        FutureTradeDialog.getInstance().getPrimaryButton().performClick();
        assertTrue(AppRun.await(() -> "下载自选完成!".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // the watchlist page lists the group last chosen here
        edit.findViewById(R.id.new_mystock_layout).findViewWithTag("国内期货").performClick();
    }
}
