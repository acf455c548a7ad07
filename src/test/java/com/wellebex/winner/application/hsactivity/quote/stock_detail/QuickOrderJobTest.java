package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FuturesTradePage;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.trade.futures.TradeSessions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The quick buy/sell panel of the contract detail ("1-6") orders at the counter price of the quote. */
@RunWith(RobolectricTestRunner.class)
public class QuickOrderJobTest {

    private static final String ACCOUNT = "80001234";

    /** Logs in, opens a contract's detail from its market's list and its quick panel, and waits for the panel's prices. */
    private static FastBuySellKeyBoardView openPanel(String market, String contract) throws Exception {
        HsMainActivity main = AppRun.start();
        TradeSessions.login(main, ACCOUNT);
        MyStockDetail53Activity detail = ContractDetailJobTest.detail(main, market, contract);
        detail.rightIcon.performClick();
        FastBuySellKeyBoardView panel = detail.fastBuySellKeyboard;
        assertTrue("panel shown", panel.isShowing());
        assertTrue("counter prices", AppRun.await(() -> panel.fastBuyPriceView.getText().length() > 0, 10000));
        return panel;
    }

    private static boolean dialogSays(String text) throws Exception {
        return AppRun.await(() -> String.join(" ", TradeSessions.dialogTexts()).contains(text), 10000);
    }

    @Test
    public void quickBuyOneLotOpensAPosition() throws Exception {
        FastBuySellKeyBoardView panel = openPanel("上期所", "螺纹钢2505");
        int before = AppRun.servers().held(ACCOUNT, "rb2505", "1");
        // 买多 at the ask the panel shows: the counter fills it
        panel.getContentView().findViewById(R.id.ll_fast_buy).performClick();
        assertTrue(TradeSessions.dialogTexts().toString(), dialogSays("委托成功"));
        assertEquals(before + 1, AppRun.servers().held(ACCOUNT, "rb2505", "1"));
        // the fill refreshes the positions: the panel's close button offers 平多, which sells the lot back
        assertTrue(AppRun.await(() -> "平多".equals(panel.pingCangPriceView.getText().toString()), 10000));
        String opened = String.join(" ", TradeSessions.dialogTexts());
        panel.getContentView().findViewById(R.id.ll_ping_cang).performClick();
        assertTrue(AppRun.await(() -> AppRun.servers().held(ACCOUNT, "rb2505", "1") == before, 10000));
        // the app reports the close order's own number
        assertTrue(opened, AppRun.await(() -> {
            String closed = String.join(" ", TradeSessions.dialogTexts());
            return closed.contains("委托成功") && !closed.equals(opened);
        }, 10000));
    }

    @Test
    public void tooManyLotsAreRefused() throws Exception {
        FastBuySellKeyBoardView panel = openPanel("上期所", "螺纹钢2505");
        int orders = AppRun.servers().orders(ACCOUNT).size();
        panel.amountInput.setText("100000");
        ShadowToast.reset();
        panel.getContentView().findViewById(R.id.ll_fast_sell).performClick();
        // the counter's refusal comes back as the answer's error, which the panel shows as a toast
        assertTrue(AppRun.await(() -> "可用资金不足".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(orders, AppRun.servers().orders(ACCOUNT).size());
    }

    @Test
    public void typedPriceOnASecondExchangeGoesOut() throws Exception {
        FastBuySellKeyBoardView panel = openPanel("大商所", "铁矿石2505");
        int orders = AppRun.servers().orders(ACCOUNT).size();
        // the price typed on the panel's keyboard over the strategy it shows
        String[] keys = new String[panel.priceInput.length() + 3];
        Arrays.fill(keys, "删除");
        keys[keys.length - 3] = "8";
        keys[keys.length - 2] = "0";
        keys[keys.length - 1] = "0";
        FuturesTradePage.type(panel.priceInput, keys);
        assertEquals("800", panel.priceInput.getText().toString());
        assertTrue(AppRun.await(() -> "800".equals(panel.fastBuyPriceView.getText().toString()), 5000));
        panel.getContentView().findViewById(R.id.ll_fast_buy).performClick();
        assertTrue(AppRun.await(() -> AppRun.servers().orders(ACCOUNT).size() == orders + 1, 10000));
        List<String> now = AppRun.servers().orders(ACCOUNT);
        assertTrue(now.toString(), now.get(orders).endsWith(":800.00:1"));
        panel.dismiss(); // closed, the panel shows the counter price again next time
    }
}
