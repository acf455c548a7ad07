/*
 * Adds contracts from the result rows of SearchContractJobTest's keyboard search, then reads the
 * watchlist page through the first entry of MainMarketView.marketViews, checking its Stock list,
 * its row texts and the runtime my_stocks setting. One test builds a Stock directly to check the
 * formatted change, and another switches a quote column off in settings before returning.
 */
package com.wellebex.winner.application.hsactivity.newmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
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
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.setting.ListPageBaoJiaActivity;
import com.wellebex.winner.application.hsactivity.setting.UserSetActivity;
import com.wellebex.winner.application.items.SearchContractJobTest;
import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.search.H5DataCenter;
import com.wellebex.winner.tools.Tool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A contract added from the search list ("+") is listed on the watchlist page with its quote and kept in my_stocks. */
@RunWith(RobolectricTestRunner.class)
public class WatchlistJobTest {

    /** Opens the watchlist from home by the bottom 自选 button; the codes its page lists, then its rows' texts. */
    private static List<String> watchlist() throws Exception {
        View bottom = HsMainActivity.getInstance().findViewById(R.id.main_down_layout);
        AppRun.tap(bottom, "首页");
        AppRun.tap(bottom, "自选");
        // The page is taken from the static marketViews list rather than found in the view tree.
        final LiuLanLinearLayout page = (LiuLanLinearLayout) MainMarketView.marketViews.get(0);
        // Waits until rows exist and no row text is "--"; the result is not asserted, so a timeout
        // falls through to the checks below.
        AppRun.await(() -> page.listView.getChildCount() > 0 && !AppRun.texts(page.listView).contains("--"), 5000);
        List<String> codes = new ArrayList<String>();
        for (Stock stock : page.stockList) {
            codes.add(stock.getCode());
        }
        // Codes come first, then row texts, so one list serves both a code lookup and a name
        // lookup followed by the price next to it.
        codes.addAll(AppRun.texts(page.listView));
        return codes;
    }

    @Test
    public void addedContractIsListedAndKept() throws Exception {
        final View board = SearchContractJobTest.search("rb");
        assertTrue(AppRun.await(() -> SearchContractJobTest.all(board, new ArrayList<String>()).contains("螺纹钢2505"), 5000));
        ListView list = SearchContractJobTest.results(board);
        // The row is built from the adapter, not taken from the screen; its fourth child is the
        // add button, and the same row object then shows 已添加.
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

    @Test
    public void changeIsRoundedToThePricePrecision() throws Exception {
        AppRun.start();
        StockInfoNew info = new StockInfoNew("600000", (short) 0x1101);
        info.setStockTypeCode("XSHG");
        Stock stock = new Stock(info);
        // A new price of 10.3 against a previous close of 10.1 gives a change of 0.2, which is not
        // exactly 0.2 in double arithmetic; the expected text is 0.2 formatted at XSHG's
        // precision, so the test holds whatever that precision is.
        stock.setNewPrice(10.3);
        stock.setPrevClosePrice(10.1);
        stock.setPrevSettlementPrice(10.1);
        int precision = H5DataCenter.getInstance().getPricePrecision("XSHG");
        assertEquals(Tool.formatDecimal(precision, "0.2"), stock.getUpDownNum());
    }

    @Test
    public void columnTurnedOffWhileAwayIsShownOnReturn() throws Exception {
        final View board = SearchContractJobTest.search("cu");
        assertTrue(AppRun.await(() -> SearchContractJobTest.all(board, new ArrayList<String>()).contains("沪铜2505"), 5000));
        ListView list = SearchContractJobTest.results(board);
        ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(3).performClick(); // the row's "+"
        assertTrue(watchlist().contains("cu2505"));
        LiuLanLinearLayout page = (LiuLanLinearLayout) MainMarketView.marketViews.get(0);
        assertEquals("持仓量", page.positionView.getText().toString());

        // 系统设置 -> 列表页报价: 持仓量 off, so 成交量 is the column left first
        HsMainActivity main = HsMainActivity.getInstance();
        AppRun.tap(main.findViewById(R.id.main_down_layout), "首页");
        AppRun.tap(main.getWindow().getDecorView(), "系统设置");
        UserSetActivity set = (UserSetActivity) AppRun.next(main, 5000);
        // Opens 列表页报价 and waits for ListPageBaoJiaActivity; the tap on 持仓量 there switches that
        // column off.
        AppRun.tapRow(set.getListView(), "列表页报价");
        Activity columns = AppRun.follow(set, ListPageBaoJiaActivity.class, 5000);
        AppRun.tap(columns.getWindow().getDecorView(), "持仓量");

        // back on the watchlist the header reads 成交量 and the rows show the volume under it
        watchlist();
        assertEquals("成交量", page.positionView.getText().toString());
        int i = 0;
        while (!"cu2505".equals(page.stockList.get(i).getCode())) {
            i++;
        }
        Stock cu = page.stockList.get(i);
        // Open interest and volume must format differently, otherwise the row check below could
        // not tell which column is shown.
        assertNotEquals(Tool.formatNumber(cu.getChiCang()), Tool.formatNumber(Double.parseDouble(cu.getAmount())));
        // The row is rebuilt at cu2505's index, and its zhuli_chichang cell must hold the volume,
        // which is getAmount parsed as a number and then formatted.
        View row = page.listView.getAdapter().getView(i, null, page.listView);
        assertEquals(Tool.formatNumber(Double.parseDouble(cu.getAmount())),
                ((TextView) row.findViewById(R.id.zhuli_chichang)).getText().toString());
    }
}
