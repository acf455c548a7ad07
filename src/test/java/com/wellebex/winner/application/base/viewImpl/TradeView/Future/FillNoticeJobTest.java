/*
 * Checks that a fill of the account's buy raises the fill-notice popup of HsMainActivity, and that
 * turning the notice off in settings hides it while the order still fills. buyFilled places one
 * lot of m2505 above the market, takes the entrust number from the toast, and waits until the
 * counter's order records show that number filled. Both tests go through buyFilled. The settings
 * test changes the setting before logging in, so the login sees the setting already kept.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Future;

import static com.wellebex.winner.application.base.viewImpl.TradeView.Future.FuturesTradePage.ACCOUNT;
import static com.wellebex.winner.application.base.viewImpl.TradeView.Future.FuturesTradePage.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.setting.UserSetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A fill of the account's order shows the fill notice (成交回报弹窗) on the screen in front, unless it is turned off. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1500dp")
public class FillNoticeJobTest {

    /** Logs in; the main screen comes back to the front (resumed) once the login page has closed. */
    private static View tradePage() throws Exception {
        // The page is the view of the FutureTradeView that FuturesTradePage.login returns, and its
        // context is HsMainActivity.
        return FuturesTradePage.login().getView();
    }

    /** Buys one lot of m2505 above the market (it fills at once); returns the entrust number. */
    private static String buyFilled(View page) throws Exception {
        ((EditText) find(page, "合约代码")).setText("m2505");
        ((EditText) find(page, "委托价格")).setText("3100");
        ((EditText) find(page, "委托手数")).setText("1");
        ShadowToast.reset();
        find(page, "买多").performClick();
        assertTrue(AppRun.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("委托已提交"), 10000));
        // Strips every non-digit from the toast, so "委托已提交，委托号：123" gives "123". This relies on
        // the toast holding no other digits.
        String no = String.valueOf(ShadowToast.getTextOfLatestToast()).replaceAll("\\D+", "");
        // Records read "number:status:price:lots", and this waits for status 8 at 3100.00 for 1
        // lot, the state this helper treats as filled.
        assertTrue(AppRun.await(() -> AppRun.servers().orders(ACCOUNT).contains(no + ":8:3100.00:1"), 10000));
        return no;
    }

    @Test
    public void aFillShowsTheNotice() throws Exception {
        View page = tradePage();
        HsMainActivity main = (HsMainActivity) page.getContext();
        String no = buyFilled(page);
        FutureTradeBackPopupWIndow popup = main.getFutureTradeBackPopup();
        // Polls isShowing, because the notice appears only after the fill push reaches the app.
        assertTrue(AppRun.await(popup::isShowing, 10000));
        // The popup's content view is one TextView holding the whole notice.
        String text = ((TextView) popup.getContentView()).getText().toString();
        // the contract's name where the trade code table has it, else its code
        assertTrue(text, text.matches("成交\\((豆粕2505|m2505),\\d+,买开1手,委托号" + no + "\\)"));
    }

    @Test
    public void noNoticeWhenTurnedOffInSettings() throws Exception {
        HsMainActivity main = AppRun.start();
        AppRun.tap(main.getWindow().getDecorView(), "设置"); // the home title bar's settings
        UserSetActivity set = (UserSetActivity) AppRun.next(main, 5000);
        // One tap flips the 成交回报弹窗 switch, so the test relies on the notice starting on. A second
        // tap would turn it back on.
        AppRun.tapRow(set.getListView(), "成交回报弹窗");
        set.finish();
        AppRun.idle(600); // the app drops a second jump within 500 ms
        // a new start of the app with the setting kept
        View page = tradePage();
        // Held lots before and after prove the buy really filled, so a missing popup is due to the
        // setting and not to a missing fill.
        int held = AppRun.servers().held(ACCOUNT, "m2505", "1");
        buyFilled(page);
        assertEquals(held + 1, AppRun.servers().held(ACCOUNT, "m2505", "1"));
        // Leaves a full second for any notice to appear before asserting that none is showing.
        AppRun.idle(1000);
        assertFalse(((HsMainActivity) page.getContext()).getFutureTradeBackPopup().isShowing());
    }
}
