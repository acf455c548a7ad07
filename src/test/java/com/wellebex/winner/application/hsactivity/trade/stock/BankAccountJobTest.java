package com.wellebex.winner.application.hsactivity.trade.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.trade.bank.BankTradeActivity;
import com.wellebex.winner.application.hsactivity.trade.futures.TradeSessions;
import com.wellebex.winner.data.tradeconfig.TradeSysConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs F34/F35 from the bank-futures menu ("1-21-6"): futures-to-bank transfer (BankSecuritiesActivity), bank balance
 * (BankPostBalanceActivity) and the transfer records (BankHisFlowActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class BankAccountJobTest {

    /** Logs in to the bank menu and taps its item. */
    private Activity menu(String item) throws Exception {
        Activity menu = TradeSessions.login(AppRun.start(), "80001234", "1-21-6", null, BankTradeActivity.class);
        ListView list = (ListView) menu.findViewById(R.id.trade_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(((TradeSysConfig.TradeSysConfigItem) list.getAdapter().getItem(i)).getName())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        return AppRun.next(menu, 5000);
    }

    @Test
    public void futuresToBankThenRecords() throws Exception {
        BankSecuritiesActivity transfer = (BankSecuritiesActivity) menu("1-21-6-2");
        assertTrue("banks", AppRun.await(() -> transfer.banks != null && transfer.bankSpinner.getSelectedItemPosition() == 0, 10000));
        double bank = AppRun.servers().bankBalance("80001234", "1"), moved = AppRun.servers().transferred("80001234");
        transfer.securitiesPwdInput.setText("123456"); // futures to bank: the fund password
        transfer.balanceInput.setText("300");
        transfer.findViewById(R.id.submit_ok_button).performClick();
        assertTrue(AppRun.await(() -> TradeSessions.dialogTexts().toString().contains("转账委托成功"), 10000));
        assertEquals(bank + 300, AppRun.servers().bankBalance("80001234", "1"), 0.001);
        assertEquals(moved - 300, AppRun.servers().transferred("80001234"), 0.001);

        BankHisFlowActivity records = (BankHisFlowActivity) AppRun.open(transfer, "1-21-6-5", null);
        assertTrue(AppRun.await(() -> TradeSessions.rowTexts(records.getListView()).containsAll(java.util.Arrays.asList("期货转银行", "300.00")),
                10000));
    }

    @Test
    public void bankBalance() throws Exception {
        BankPostBalanceActivity balance = (BankPostBalanceActivity) menu("1-21-6-4");
        assertTrue("banks", AppRun.await(() -> balance.bankBodies != null, 10000));
        ((EditText) balance.findViewById(R.id.bankpwd)).setText("888888");
        balance.findViewById(R.id.submit_ok_button).performClick();
        String expected = String.format("银行余额为：%.2f", AppRun.servers().bankBalance("80001234", "1"));
        assertTrue(AppRun.await(() -> TradeSessions.dialogTexts().toString().contains(expected), 10000));
    }

    @Test
    public void bankBalanceWithWrongPasswordIsRefused() throws Exception {
        BankPostBalanceActivity balance = (BankPostBalanceActivity) menu("1-21-6-4");
        assertTrue("banks", AppRun.await(() -> balance.bankBodies != null, 10000));
        ((EditText) balance.findViewById(R.id.bankpwd)).setText("000000");
        balance.findViewById(R.id.submit_ok_button).performClick();
        assertTrue(AppRun.await(() -> TradeSessions.dialogTexts().toString().contains("银行密码错误"), 10000));
    }
}
