package com.wellebex.winner.application.base.viewImpl.TradeView.Option;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.trade.futures.TradeSessions;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job D32: exercise a held option ("4-1"), find the application in the exercise records ("4-3") and cancel it there. */
@RunWith(RobolectricTestRunner.class)
public class OptionExerciseJobTest {

    private OptionExerciseActivity open(HsMainActivity main) throws Exception {
        return open(main, "4-1", "exercise");
    }

    private OptionExerciseActivity open(HsMainActivity main, String id, String pager) throws Exception {
        Intent intent = new Intent();
        intent.putExtra("pager", pager);
        intent.putExtra("code", "m2505C3000");
        OptionExerciseActivity page = (OptionExerciseActivity) TradeSessions.login(main, "80001234", id, intent,
                OptionExerciseActivity.class);
        TextView enable = (TextView) page.findViewById(R.id.option_trade_enable_num);
        assertTrue("held option listed", AppRun.await(() -> page.contractCodes.contains("m2505C3000") && enable.length() > 0, 10000));
        assertEquals("2", enable.getText().toString()); // the stand-in account holds 2 long m2505C3000
        return page;
    }

    @Test
    public void exerciseAndCancelTheApplication() throws Exception {
        OptionExerciseActivity page = open(AppRun.start());
        page.exerciseNumEdit.setText("1");
        page.findViewById(R.id.option_exercise_btn).performClick();
        assertTrue(AppRun.await(() -> TradeSessions.dialogTexts().toString().contains("行权成功，行权编号为"), 10000));
        String text = TradeSessions.dialogTexts().toString();
        String no = text.substring(text.indexOf("行权编号为") + 5).replaceAll("\\D.*", "");

        OptionOrderRevocationActivity records = (OptionOrderRevocationActivity) AppRun.open(page, "4-3", null);
        assertTrue(AppRun.await(() -> records.adapter != null && row(records, no) >= 0, 10000));
        int row = row(records, no);
        assertEquals("1", records.tradeQuery.getString("apply_amount"));
        assertEquals("2", records.tradeQuery.getString("entrust_status"));
        records.adapter.getView(row, null, records.listView).findViewById(R.id.cancelBtn).performClick();
        FutureTradeDialog.getInstance().getPrimaryButton().performClick(); // 确认撤销行权请求？
        assertTrue(AppRun.await(() -> TradeSessions.dialogTexts().toString().contains("撤单成功"), 10000));
        FutureTradeDialog.getInstance().getPrimaryButton().performClick(); // reloads the records
        assertTrue(AppRun.await(() -> row(records, no) >= 0 && "6".equals(records.tradeQuery.getString("entrust_status")), 10000));
    }

    @Test
    public void moreThanHeldIsNotSent() throws Exception {
        OptionExerciseActivity page = open(AppRun.start());
        page.exerciseNumEdit.setText("3");
        page.findViewById(R.id.option_exercise_btn).performClick();
        assertEquals("可行权数量不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void abandonBeforeExpiryIsRefused() throws Exception {
        OptionExerciseActivity page = open(AppRun.start(), "4-2", "abandon");
        page.exerciseNumEdit.setText("1");
        page.findViewById(R.id.option_exercise_btn).performClick(); // asks the contract's expiry (1510) first
        assertTrue(AppRun.await(() -> TradeSessions.dialogTexts().toString().contains("今天不是该合约到期日!"), 10000));
    }

    /** The row of an exercise number in the records page's last answer (its cursor left there), or -1. */
    private static int row(OptionOrderRevocationActivity records, String no) {
        if (records.tradeQuery == null) {
            return -1;
        }
        for (int i = 0; i < records.tradeQuery.getRowCount(); i++) {
            records.tradeQuery.getDataset().setRowIndex(i);
            if (no.equals(records.tradeQuery.getString("exercise_no"))) {
                return i;
            }
        }
        return -1;
    }
}
