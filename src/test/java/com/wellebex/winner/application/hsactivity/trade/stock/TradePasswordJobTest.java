/*
 * Logs a plain account in and opens 修改密码. It checks that the trade password can be changed, that
 * the counter then refuses the old one, and that the change can be undone. The private change
 * helper fills the old, new and repeat fields, submits, presses the primary button of the
 * FutureTradeDialog and waits up to 10 s for the toast carrying the counter's answer.
 */
package com.wellebex.winner.application.hsactivity.trade.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FuturesTradePage;
import com.wellebex.winner.application.hsactivity.trade.futures.TradeSessions;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Change the trade password (更多 -> 修改密码, "1-21-2"); the counter then takes only the new one. */
@RunWith(RobolectricTestRunner.class)
public class TradePasswordJobTest {

    private static String change(Activity page, String oldPassword, String newPassword) throws Exception {
        // The toasts are cleared first, so the wait below sees only this attempt's answer and not
        // the toast left by an earlier change on the same page.
        ShadowToast.reset();
        ((EditText) page.findViewById(R.id.oldpwd)).setText(oldPassword);
        ((EditText) page.findViewById(R.id.newpwd)).setText(newPassword);
        ((EditText) page.findViewById(R.id.checkpwd)).setText(newPassword);
        page.findViewById(R.id.submit_ok_button).performClick();
        FutureTradeDialog.getInstance().getPrimaryButton().performClick();
        // The assert fails the test if no toast appears within 10 s. Otherwise the latest toast's
        // text is returned for the caller to compare.
        assertTrue(AppRun.await(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void tradePasswordChangesAndTheOldOneIsRefused() throws Exception {
        Activity page = FuturesTradePage.more(TradeSessions.login(AppRun.start(), "80001234"), "修改密码");
        // The type spinner starts on 交易密码, so change() never has to pick a type.
        assertEquals("交易密码", ((TextView) page.findViewById(R.id.pwdTypeSpinner)).getText().toString());

        assertEquals("交易密码修改成功", change(page, "123456", "654321"));
        // The current session holds the password the counter now takes.
        assertEquals("654321", WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getPassword());
        // the counter no longer takes the old password
        assertEquals("密码错误", change(page, "123456", "111111"));
        // and takes the new one (changing it back)
        assertEquals("交易密码修改成功", change(page, "654321", "123456"));
    }
}
