/*
 * Tests bank services reached from the trade page's 更多 menu. menu() logs an account in on a fresh
 * app start and opens a 更多 row, and tap() opens a row of the resulting list page. Each test reads
 * balances from AppRun.servers() before acting, fills the page's inputs, submits, and waits for a
 * dialog text or list rows before comparing the server figures. The multi-bank test selects the
 * second bank through AbsSpinner's internal selection so the page's listener receives a laid-out
 * row view.
 */
package com.wellebex.winner.application.hsactivity.trade.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AbsSpinner;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FuturesTradePage;
import com.wellebex.winner.application.hsactivity.trade.base.abstractclass.TradeAbstractListActivity;
import com.wellebex.winner.application.hsactivity.trade.futures.TradeSessions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/**
 * From the trade page's 更多: the bank-futures menu (银期业务, "1-21-6") with futures-to-bank transfer
 * (BankSecuritiesActivity), bank balance (BankPostBalanceActivity) and the transfer records (BankHisFlowActivity); 多银行.
 */
@RunWith(RobolectricTestRunner.class)
public class BankAccountJobTest {

    /** Logs the account in and opens 更多's row. */
    private static Activity menu(String account, String row) throws Exception {
        // Each call starts the app anew and logs in again, so tests share no session.
        return FuturesTradePage.more(TradeSessions.login(AppRun.start(), account), row);
    }

    /** Taps the row of a trade menu page and returns the page it opens. */
    private static Activity tap(Activity menu, String row) throws Exception {
        AppRun.tapRow((ListView) menu.findViewById(R.id.trade_list), row);
        // Returns whatever activity the menu started within 5 s; the caller casts it to the page
        // it expects.
        return AppRun.next(menu, 5000);
    }

    @Test
    public void futuresToBankThenRecords() throws Exception {
        Activity menu = menu("80001234", "银期业务");
        BankSecuritiesActivity transfer = (BankSecuritiesActivity) tap(menu, "期货转银行");
        // The wait needs the bank list loaded and the spinner resting on its first entry before
        // inputs are filled.
        assertTrue("banks", AppRun.await(() -> transfer.banks != null && transfer.bankSpinner.getSelectedItemPosition() == 0, 10000));
        double bank = AppRun.servers().bankBalance("80001234", "1"), moved = AppRun.servers().transferred("80001234");
        transfer.securitiesPwdInput.setText("123456"); // futures to bank: the fund password
        transfer.balanceInput.setText("300");
        transfer.findViewById(R.id.submit_ok_button).performClick();
        assertTrue(AppRun.await(() -> TradeSessions.dialogTexts().toString().contains("转账委托成功"), 10000));
        // This is the reverse of the bank page's direction: the bank balance rises by 300 and the
        // transferred total falls by 300. For example, 5000 and 1000 become 5300 and 700.
        assertEquals(bank + 300, AppRun.servers().bankBalance("80001234", "1"), 0.001);
        assertEquals(moved - 300, AppRun.servers().transferred("80001234"), 0.001);

        // Closing the transfer page puts the menu back on top so tap can open the records row.
        transfer.onBackPressed();
        BankHisFlowActivity records = (BankHisFlowActivity) tap(menu, "转账流水");
        // rowTexts reads the adapter's rows, so the record is found whether or not the list is
        // laid out; the amount appears with two decimals.
        assertTrue(AppRun.await(() -> TradeSessions.rowTexts(records.getListView()).containsAll(Arrays.asList("期货转银行", "300.00")),
                10000));
    }

    @Test
    public void bankBalanceRefusesAWrongPasswordThenShowsTheBalance() throws Exception {
        BankPostBalanceActivity balance = (BankPostBalanceActivity) tap(menu("80001234", "银期业务"), "查询银行余额");
        assertTrue("banks", AppRun.await(() -> balance.bankBodies != null, 10000));
        ((EditText) balance.findViewById(R.id.bankpwd)).setText("000000");
        balance.findViewById(R.id.submit_ok_button).performClick();
        // After the refusal, the same page is submitted again with the bank password the transfer
        // tests use.
        assertTrue(AppRun.await(() -> TradeSessions.dialogTexts().toString().contains("银行密码错误"), 10000));
        ((EditText) balance.findViewById(R.id.bankpwd)).setText("888888");
        balance.findViewById(R.id.submit_ok_button).performClick();
        // The expected text is built from the server's current balance with two decimals. For
        // example, 4200.5 gives 银行余额为：4200.50.
        String expected = String.format("银行余额为：%.2f", AppRun.servers().bankBalance("80001234", "1"));
        assertTrue(AppRun.await(() -> TradeSessions.dialogTexts().toString().contains(expected), 10000));
    }

    @Test
    public void multiBankTransferFromTheSecondBankAndItsRecords() throws Exception {
        Activity menu = menu("10001234", "多银行");
        // The balance of the bank keyed "3" is read first; the transfer from the second spinner
        // entry must lower it.
        double second = AppRun.servers().bankBalance("10001234", "3");
        // 存管账户查询 lists both bank accounts with their balances
        TradeAbstractListActivity accounts = (TradeAbstractListActivity) tap(menu, "存管账户查询");
        assertTrue(AppRun.await(() -> TradeSessions.rowTexts(accounts.getListView())
                .containsAll(Arrays.asList("工商银行", "建设银行", String.format("%.2f", second))), 10000));

        accounts.onBackPressed();
        BankSecuritiesActivity transfer = (BankSecuritiesActivity) tap(menu, "银行转证券");
        // A count of 2 proves both banks are loaded before index 1 is selected.
        assertTrue("banks", AppRun.await(() -> transfer.banks != null && transfer.bankSpinner.getCount() == 2, 10000));
        // the second bank picked as the spinner does it on a phone (Robolectric's setSelection passes no view to the
        // listener): laid out, then the selection that lays out the picked row and hands its view to the listener
        layOut(transfer.bankSpinner);
        // setSelectionInt(position, animate) is called with 1 and no animation, after layOut so
        // there is a row to lay out and pass on.
        ReflectionHelpers.callInstanceMethod(AbsSpinner.class, transfer.bankSpinner, "setSelectionInt",
                ReflectionHelpers.ClassParameter.from(int.class, 1),
                ReflectionHelpers.ClassParameter.from(boolean.class, false));
        // Lets the selection callback run before the picked row's text is read.
        AppRun.idle(300);
        assertEquals("建设银行", ((TextView) transfer.bankSpinner.getSelectedView()).getText().toString());
        transfer.bankPwdInput.setText("888888");
        transfer.balanceInput.setText("500");
        transfer.findViewById(R.id.submit_ok_button).performClick();
        assertTrue(TradeSessions.dialogTexts().toString(), AppRun.await(() -> TradeSessions.dialogTexts().toString().contains("转账委托成功"), 10000));
        // The balance of the second bank must drop by exactly 500.
        assertEquals(second - 500, AppRun.servers().bankBalance("10001234", "3"), 0.001);

        // 转账明细 lists it
        transfer.onBackPressed();
        TradeAbstractListActivity detail = (TradeAbstractListActivity) tap(menu, "转账明细");
        assertTrue(AppRun.await(() -> TradeSessions.rowTexts(detail.getListView()).contains("500.00"), 10000));
        // no loading dialog stays over the rows
        assertFalse(TradeSessions.dialogTexts().toString(), detail.isProgressDialogShowing() || !TradeSessions.dialogTexts().isEmpty());
    }

    @Test
    public void futuresMultiBankMenuListsTheBankAccounts() throws Exception {
        // a futures session's 多银行 menu (it had no items and crashed) offers 存管账户查询
        TradeAbstractListActivity accounts = (TradeAbstractListActivity) tap(menu("80001234", "多银行"), "存管账户查询");
        // A futures account's multi-bank menu must also list both banks, with the balance of the
        // bank keyed "3" in two decimals.
        assertTrue(AppRun.await(() -> TradeSessions.rowTexts(accounts.getListView()).containsAll(Arrays.asList("工商银行", "建设银行",
                String.format("%.2f", AppRun.servers().bankBalance("80001234", "3")))), 10000));
    }

    /**
     * requestLayout marks the view for a new pass. It is then measured at exactly 600 × 120 px and
     * laid out at the origin, so it has a size and can build its selected row.
     */
    private static void layOut(View v) {
        v.requestLayout();
        v.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 600, 120);
    }
}
