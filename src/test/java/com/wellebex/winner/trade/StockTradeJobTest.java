package com.wellebex.winner.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FuturesTradePage;
import com.wellebex.winner.application.hsactivity.trade.futures.TradeSessions;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.trade.views.HsTradeNormalEntrustView;
import com.wellebex.winner.views.tab.TabPageAdapter;
import com.wellebex.winner.views.tab.TabViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A stock account's trade tabs (更多 -> 证券交易, "1-21-4" HsTradeMainActivity): buy, sell, positions, queries. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class StockTradeJobTest {

    /** Logs the stock account in (the counter's asset_type 0 makes it a 普通交易 session) and opens 更多 -> 证券交易. */
    static HsTradeMainActivity stockTabs() throws Exception {
        Activity main = TradeSessions.login(AppRun.start(), "10001234");
        Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
        assertEquals("普通交易", session.getTradeType().getName());
        return (HsTradeMainActivity) FuturesTradePage.more(main, "证券交易");
    }

    /** Taps the tab of that caption and returns its page. */
    static View tab(Activity page, String caption) throws Exception {
        AppRun.tap(page.getWindow().getDecorView(), caption);
        AppRun.idle(300);
        TabViewPager pager = (TabViewPager) page.findViewById(R.id.tab_pager);
        return (View) ((TabPageAdapter) pager.getAdapter()).getPages().get(pager.getCurrentItem());
    }

    /** Types code, price and amount on the 买入 or 卖出 tab, taps its button and confirms; returns the answer shown. */
    static String entrust(Activity page, String side, String code, String price, String amount) throws Exception {
        View tab = tab(page, side);
        ((EditText) tab.findViewById(R.id.code_et)).setText(code);
        // the code is looked up (217): the stock and its shareholder account come back
        assertTrue(AppRun.await(() -> ((HsTradeNormalEntrustView) tab.findViewById(R.id.tradenormalentrustview))
                .getStockAccount() != null, 5000));
        ((EditText) tab.findViewById(R.id.price_et)).setText(price);
        ((EditText) tab.findViewById(R.id.amount_et)).setText(amount);
        ShadowToast.reset();
        tab.findViewById(R.id.trade_ok_btn).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("委托确认", TradeSessions.dialogTexts().get(0));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.await(() -> ShadowDialog.getLatestDialog() != confirm || answerToast() != null, 10000));
        return ShadowDialog.getLatestDialog() != confirm ? String.join(" ", TradeSessions.dialogTexts()) : answerToast();
    }

    /** The latest toast unless it is the futures trade page's (behind, after a stock login it asks 1503 of the stock session). */
    private static String answerToast() {
        String text = ShadowToast.getTextOfLatestToast();
        return text == null || text.startsWith("功能号") ? null : text;
    }

    @Test
    public void buyAndSellShowInPositionsAndQueries() throws Exception {
        HsTradeMainActivity page = stockTabs();
        int held = AppRun.servers().held("10001234", "600000", "1");
        assertTrue(entrust(page, "买入", "600000", "10.60", "200").contains("委托提交成功"));
        assertEquals(held + 200, AppRun.servers().held("10001234", "600000", "1"));
        assertTrue(entrust(page, "卖出", "600000", "10.40", "100").contains("委托成功"));
        // the sell tab showed the shares the counter counts as sellable (300) when the price was typed
        assertEquals(String.valueOf(held + 200), ((TextView) tab(page, "卖出").findViewById(R.id.enable_tv)).getText().toString());
        assertEquals(held + 100, AppRun.servers().held("10001234", "600000", "1"));

        // 持仓 lists the counter's position
        ListView positions = (ListView) tab(page, "持仓").findViewById(R.id.trade_list);
        assertTrue(AppRun.await(() -> TradeSessions.rowTexts(positions).contains("" + (held + 100)), 5000));
        assertTrue(TradeSessions.rowTexts(positions).contains("浦发银行"));

        // 查询 -> 当日委托 lists both orders
        ListView queries = (ListView) tab(page, "查询").findViewById(R.id.list);
        AppRun.tapRow(queries, "当日委托");
        Activity orders = AppRun.next(page, 5000);
        ListView rows = (ListView) orders.findViewById(R.id.trade_list);
        assertTrue(AppRun.await(() -> TradeSessions.rowTexts(rows).contains("卖出"), 5000));
        List<String> texts = TradeSessions.rowTexts(rows);
        assertTrue(texts.toString(), texts.contains("买入") && texts.contains("10.60") && texts.contains("10.40"));

        // 历史委托 (the last 7 days) lists the earlier day's order that bought the held lot, not today's
        AppRun.idle(600); // ForwardUtils lets the same page open again only after 500 ms
        AppRun.tapRow(queries, "历史委托");
        Activity history = AppRun.follow(page, HsTradeGeneralQueryActivity.class, 5000);
        ListView historyRows = (ListView) history.findViewById(R.id.trade_list);
        assertTrue(AppRun.await(() -> TradeSessions.rowTexts(historyRows).contains("9.80"), 5000));
        assertTrue(TradeSessions.rowTexts(historyRows).toString(), !TradeSessions.rowTexts(historyRows).contains("10.60"));
    }

    @Test
    public void positionsTabShowsTheTotalAssets() throws Exception {
        // 持仓's money page shows the counter's asset_balance (405) as 总资产; it stayed "--" (0)
        View hold = tab(stockTabs(), "持仓");
        assertTrue(AppRun.await(() -> hold.findViewById(R.id.hold_value_1) != null
                && ((TextView) hold.findViewById(R.id.hold_value_1)).getText().toString().matches("[\\d,.]+万?"), 5000));
    }

    @Test
    public void confirmWarnsOnlyAboveTheUpperLimit() throws Exception {
        View tab = tab(stockTabs(), "买入");
        ((EditText) tab.findViewById(R.id.code_et)).setText("600519");
        // the limits come with the quote (previous close 1532.00, upper limit 1685.20)
        assertTrue(AppRun.await(() -> "1685.20".equals(((TextView) tab.findViewById(R.id.upper_price_tv)).getText().toString()), 10000));
        ((EditText) tab.findViewById(R.id.amount_et)).setText("100");
        for (String price : new String[] {"1600.00", "1690.00"}) {
            ((EditText) tab.findViewById(R.id.price_et)).setText(price);
            tab.findViewById(R.id.trade_ok_btn).performClick();
            String confirm = String.join(" ", TradeSessions.dialogTexts());
            assertEquals(confirm, price.equals("1690.00"), confirm.contains("委托价格高于涨停价"));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        }
    }

    @Test
    public void backOnTheConfirmLeavesTheButtonUsable() throws Exception {
        View tab = tab(stockTabs(), "买入");
        ((EditText) tab.findViewById(R.id.code_et)).setText("600000");
        assertTrue(AppRun.await(() -> ((HsTradeNormalEntrustView) tab.findViewById(R.id.tradenormalentrustview))
                .getStockAccount() != null, 5000));
        ((EditText) tab.findViewById(R.id.price_et)).setText("10.60");
        ((EditText) tab.findViewById(R.id.amount_et)).setText("100");
        tab.findViewById(R.id.trade_ok_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).onBackPressed();
        AppRun.idle(300);
        assertTrue(tab.findViewById(R.id.trade_ok_btn).isEnabled());
    }

    @Test
    public void buyBeyondTheMoneyIsRefused() throws Exception {
        HsTradeMainActivity page = stockTabs();
        int orders = AppRun.servers().orders("10001234").size();
        entrust(page, "买入", "600519", "1540.00", "100000");
        assertTrue(ShadowToast.showedToast("可用资金不足"));
        assertEquals(orders, AppRun.servers().orders("10001234").size());
    }

    @Test
    public void workingOrderIsCancelledOnTheWithdrawTab() throws Exception {
        HsTradeMainActivity page = stockTabs();
        // a buy below the market stays working at the counter
        String answer = entrust(page, "买入", "000001", "11.00", "100");
        assertTrue(answer, answer.contains("委托提交成功"));
        List<String> orders = AppRun.servers().orders("10001234");
        String no = orders.get(orders.size() - 1).split(":")[0];
        assertTrue(orders.toString(), orders.get(orders.size() - 1).startsWith(no + ":2:"));

        // 撤单 lists it; the user taps its row and confirms
        ListView list = (ListView) tab(page, "撤单").findViewById(R.id.trade_list);
        assertTrue(AppRun.await(() -> TradeSessions.rowTexts(list).contains(no), 5000));
        int row = 0;
        while (!rowTexts(list.getAdapter().getView(row, null, list)).contains(no)) {
            row++;
        }
        list.getAdapter().getView(row, null, list).findViewById(R.id.title_list_items).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.await(() -> AppRun.servers().orders("10001234").contains(no + ":6:11.00:100"), 5000));
    }

    @Test
    public void aSmoothPageSwitchTellsThePagersListenerOnce() throws Exception {
        HsTradeMainActivity page = stockTabs();
        TabViewPager pager = (TabViewPager) page.findViewById(R.id.tab_pager);
        List<Integer> heard = new ArrayList<Integer>();
        pager.setOnpageChageListener(heard::add);
        pager.setCurrentItem(1, true); // as the pager's own arrow-key paging does
        for (int frame = 0; frame < 100; frame++) {
            pager.computeScroll(); // each drawn frame moves the scroll on (Robolectric draws none)
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Collections.singletonList(1), heard);
    }

    private static List<String> rowTexts(View v) {
        List<String> texts = new ArrayList<String>();
        if (v instanceof TextView) {
            texts.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts.addAll(rowTexts(((ViewGroup) v).getChildAt(i)));
        }
        return texts;
    }
}
