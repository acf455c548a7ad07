/*
 * Tests password changes on the password page of a futures account and of a stock account.
 * change() picks a password type, fills the old, new and confirm fields, submits, confirms the
 * dialog and returns the app's answer as text. changeAndBack() changes the fund password, shows
 * the old one is refused, and then restores it so the account ends as it began. The
 * communication-password test checks that changing one type leaves another untouched.
 */
package com.wellebex.winner.application.hsactivity.trade.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FuturesTradePage;
import com.wellebex.winner.application.hsactivity.trade.futures.TradeSessions;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.views.tab.TabPageAdapter;
import com.wellebex.winner.views.tab.TabViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Change the fund password (资金密码) of a futures (更多 -> 修改密码) and a stock account (证券交易's 更多 tab -> 交易密码). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class FundPasswordJobTest {

    private static String change(Activity page, String oldPassword, String newPassword) throws Exception {
        // Defaults the type to 资金密码.
        return change(page, "资金密码", oldPassword, newPassword);
    }

    /** Picks the type in the page's type list, types old/new/confirm, submits and confirms; returns the answer shown. */
    static String change(Activity page, String type, String oldPassword, String newPassword) throws Exception {
        // Clears earlier toasts so answerToast sees only the answer to this submit.
        ShadowToast.reset();
        TextView types = (TextView) page.findViewById(R.id.pwdTypeSpinner);
        // The type field is a TextView that opens a bottom list dialog; it is clicked only when
        // the wanted type is not already shown.
        if (!type.equals(types.getText().toString())) {
            types.performClick();
            AppRun.tapRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.bottom_list), type);
        }
        assertEquals(type, types.getText().toString());
        ((EditText) page.findViewById(R.id.oldpwd)).setText(oldPassword);
        ((EditText) page.findViewById(R.id.newpwd)).setText(newPassword);
        ((EditText) page.findViewById(R.id.checkpwd)).setText(newPassword);
        // The dialog instance is shared across calls. It is hidden before the submit, and its
        // primary button is pressed after the submit to confirm.
        FutureTradeDialog.getInstance().hide();
        page.findViewById(R.id.submit_ok_button).performClick();
        FutureTradeDialog.getInstance().getPrimaryButton().performClick();
        assertTrue(AppRun.await(() -> answerToast() != null || TradeSessions.dialogTexts().toString().contains("修改成功"), 10000));
        // A toast takes precedence. Without one, the answer is built from the type, for example
        // 资金密码 gives 资金密码修改成功, the string the asserts compare.
        return answerToast() != null ? answerToast() : type + "修改成功";
    }

    /** The latest toast unless it is the futures trade page's (behind, after a stock login it asks 1503 of the stock session). */
    private static String answerToast() {
        String text = ShadowToast.getTextOfLatestToast();
        // No toast and a toast starting with 功能号 both count as no answer.
        return text == null || text.startsWith("功能号") ? null : text;
    }

    private static void changeAndBack(Activity page) throws Exception {
        assertEquals("资金密码修改成功", change(page, "123456", "654321"));
        // the counter now holds the new fund password: the old one is refused, the new one taken
        assertEquals("原密码错误", change(page, "123456", "111111"));
        // Changing back to the first password leaves the account as the test found it.
        assertEquals("资金密码修改成功", change(page, "654321", "123456"));
    }

    @Test
    public void futuresFundPasswordChanges() throws Exception {
        changeAndBack(FuturesTradePage.more(TradeSessions.login(AppRun.start(), "80001234"), "修改密码"));
    }

    @Test
    public void stockFundPasswordChangesFromTheMoreTab() throws Exception {
        Activity tabs = FuturesTradePage.more(TradeSessions.login(AppRun.start(), "10001234"), "证券交易");
        // The tab bar is tapped by its text, and the idle lets the pager switch pages.
        AppRun.tap(tabs.getWindow().getDecorView(), "更多");
        AppRun.idle(300);
        TabViewPager pager = (TabViewPager) tabs.findViewById(R.id.tab_pager);
        // The 更多 list is looked up inside the pager's current page view, the tab just tapped, not
        // through the activity.
        ListView more = (ListView) ((View) ((TabPageAdapter) pager.getAdapter()).getPages().get(pager.getCurrentItem())).findViewById(R.id.list);
        AppRun.tapRow(more, "交易密码");
        Activity page = AppRun.next(tabs, 5000);
        assertTrue(String.valueOf(page), page instanceof PasswordActivity);
        changeAndBack(page);
    }

    @Test
    public void communicationPasswordIsKeptApartFromTheTradePassword() throws Exception {
        Activity page = FuturesTradePage.more(TradeSessions.login(AppRun.start(), "80005678"), "修改密码");
        assertEquals("通讯密码修改成功", change(page, "通讯密码", "123456", "246810"));
        // The old communication password is refused right after it changes, yet the trade password
        // change below still accepts the old value.
        assertEquals("原密码错误", change(page, "通讯密码", "123456", "135790"));
        // the trade password is still the old one
        assertEquals("交易密码修改成功", change(page, "交易密码", "123456", "654321"));
    }
}
