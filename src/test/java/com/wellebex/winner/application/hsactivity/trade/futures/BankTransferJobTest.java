/*
 * Drives the bank-to-futures transfer page through its own widgets and checks the result against
 * the figures kept by AppRun.servers(). open() logs in, opens the page through 更多 and waits until
 * the bank list has loaded. transfer() fills the amount and the bank password and presses confirm.
 * Each test reads the server figures before it calls transfer() and compares them only after the
 * result dialog text appears, so the wait must succeed before the asserts mean anything.
 */
package com.wellebex.winner.application.hsactivity.trade.futures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.wellebex.stub.server.StubServers;
import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FuturesTradePage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Bank-to-futures transfer on the "bank" page (FuturesBankActivity, 更多 -> 银期转账 above the trade page) moves money from the bank into the account. */
@RunWith(RobolectricTestRunner.class)
public class BankTransferJobTest {

    private FuturesBankActivity open() throws Exception {
        FuturesBankActivity bank = (FuturesBankActivity) FuturesTradePage.more((Activity) FuturesTradePage.login().getView().getContext(), "银期转账");
        // A loaded bank list alone is not enough: the wait also needs the bank type label to show
        // the first bank, so a bank is selected before any amount is typed; it gives up after 10
        // s.
        assertTrue("bank list", AppRun.await(() -> bank.bankToFuturesView.bankBodies != null
                && "工商银行".equals(bank.bankToFuturesView.bankTypeView.getText().toString()), 10000));
        return bank;
    }

    private void transfer(FuturesBankActivity bank, String amount, String bankPassword) {
        ((EditText) bank.bankToFuturesView.findViewById(R.id.amount)).setText(amount);
        ((EditText) bank.bankToFuturesView.findViewById(R.id.bank_password)).setText(bankPassword);
        bank.bankToFuturesView.findViewById(R.id.confirm).performClick();
    }

    @Test
    public void bankToFuturesMovesMoney() throws Exception {
        FuturesBankActivity bank = open();
        StubServers s = AppRun.servers();
        // Both figures are read before the transfer so the asserts compare differences, not
        // absolute values.
        double before = s.bankBalance("80001234", "1"), moved = s.transferred("80001234");
        transfer(bank, "1000", "888888");
        assertTrue(AppRun.await(() -> TradeSessions.dialogTexts().toString().contains("转账委托成功"), 10000));
        // The transfer must lower the bank balance by exactly the amount, within 0.001. For
        // example, 5000 becomes 4000, and the transferred total of the account grows by the same
        // 1000.
        assertEquals(before - 1000, s.bankBalance("80001234", "1"), 0.001);
        assertEquals(moved + 1000, s.transferred("80001234"), 0.001);
    }

    @Test
    public void wrongBankPasswordIsRefused() throws Exception {
        FuturesBankActivity bank = open();
        double before = AppRun.servers().bankBalance("80001234", "1");
        transfer(bank, "1000", "000000");
        assertTrue(AppRun.await(() -> TradeSessions.dialogTexts().toString().contains("银行密码错误"), 10000));
        // A refused transfer must leave the bank balance as read before the submit.
        assertEquals(before, AppRun.servers().bankBalance("80001234", "1"), 0.001);
    }
}
