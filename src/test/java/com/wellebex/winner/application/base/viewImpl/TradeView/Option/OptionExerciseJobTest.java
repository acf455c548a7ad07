/*
 * Robolectric job tests of option exercise. open logs in, selects the held option's row on the
 * trade page and opens the exercise page through 行权 or 放弃. The tests then submit amounts and check
 * the dialogs, toasts or the exercise records page. Record checks read the page's latest
 * TradeQuery directly, and row moves its cursor so that getString reads the matching application.
 * The main field carries the main activity from open to the records navigation, so open has to run
 * first in every test.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Option;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FuturesTradePage;
import com.wellebex.winner.application.hsactivity.trade.futures.TradeSessions;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Exercise a held option (its position row's 行权, "4-1"), find the application in the exercise records (更多 ->
 * 行权流水查询 above the trade page, "4-3") and cancel it there; the row's 放弃 opens the same page to abandon.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1500dp")
public class OptionExerciseJobTest {

    /** The main screen, showing the trade page. */
    private Activity main;

    /** Logs in, picks the held option's row on the trade page and taps its button (行权 or 放弃). */
    private OptionExerciseActivity open(String button) throws Exception {
        // Login gives the trade view, whose tree holds the positions list under android.R.id.list.
        View trade = FuturesTradePage.login().getView();
        ListView positions = trade.findViewById(android.R.id.list);
        AppRun.tapRow(positions, "m2505C3000");
        // The 行权/放弃 button only appears after the row is selected, so the test waits until a shown
        // view with that text exists under the list.
        assertTrue(AppRun.await(() -> FuturesTradePage.find(positions, button) != null, 5000));
        AppRun.tap(positions, button);
        // The trade view's context is the main activity, which more() needs later.
        main = (Activity) trade.getContext();
        OptionExerciseActivity page = (OptionExerciseActivity) AppRun.next(main, 5000);
        TextView enable = (TextView) page.findViewById(R.id.option_trade_enable_num);
        // The contract list and the enable count fill in asynchronously; waiting for both avoids
        // reading an empty count.
        assertTrue("held option listed", AppRun.await(() -> page.contractCodes.contains("m2505C3000") && enable.length() > 0, 10000));
        // The tests below build on this count: an amount of 1 fits, and 3 exceeds it.
        assertEquals("2", enable.getText().toString()); // the stand-in account holds 2 long m2505C3000
        return page;
    }

    @Test
    public void exerciseAndCancelTheApplication() throws Exception {
        OptionExerciseActivity page = open("行权");
        page.exerciseNumEdit.setText("1");
        page.findViewById(R.id.option_exercise_btn).performClick();
        assertTrue(AppRun.await(() -> TradeSessions.dialogTexts().toString().contains("行权成功，行权编号为"), 10000));
        String text = TradeSessions.dialogTexts().toString();
        // Takes what follows the 5-character marker 行权编号为 and cuts at the first non-digit, e.g.
        // "行权编号为123，…" gives "123".
        String no = text.substring(text.indexOf("行权编号为") + 5).replaceAll("\\D.*", "");

        // Finishing the exercise page returns to main, so 更多 can be tapped there.
        page.finish(); // back on the trade page
        OptionOrderRevocationActivity records = (OptionOrderRevocationActivity) FuturesTradePage.more(main, "行权流水查询");
        // A non-null adapter means the records page has drawn its list; row additionally needs
        // tradeQuery to hold the number.
        assertTrue(AppRun.await(() -> records.adapter != null && row(records, no) >= 0, 10000));
        // row leaves the dataset cursor on the match, so the getString calls below read this
        // application.
        int row = row(records, no);
        assertEquals("1", records.tradeQuery.getString("apply_amount"));
        assertEquals("2", records.tradeQuery.getString("entrust_status"));
        // The ListView's children cover only the visible rows, so the dataset index minus the
        // first visible position gives the child to tap.
        records.listView.getChildAt(row - records.listView.getFirstVisiblePosition()).findViewById(R.id.cancelBtn).performClick();
        // The first primary button answers the cancel question.
        FutureTradeDialog.getInstance().getPrimaryButton().performClick(); // 确认撤销行权请求？
        assertTrue(AppRun.await(() -> TradeSessions.dialogTexts().toString().contains("撤单成功"), 10000));
        FutureTradeDialog.getInstance().getPrimaryButton().performClick(); // reloads the records
        // Every evaluation of row moves the cursor back onto the application, so the status read
        // here is that application's.
        assertTrue(AppRun.await(() -> row(records, no) >= 0 && "6".equals(records.tradeQuery.getString("entrust_status")), 10000));
    }

    @Test
    public void moreThanHeldIsNotSent() throws Exception {
        OptionExerciseActivity page = open("行权");
        // 3 exceeds the 2 held, and the toast is read right after the click, with no wait.
        page.exerciseNumEdit.setText("3");
        page.findViewById(R.id.option_exercise_btn).performClick();
        assertEquals("可行权数量不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void abandonBeforeExpiryIsRefused() throws Exception {
        OptionExerciseActivity page = open("放弃");
        page.exerciseNumEdit.setText("1");
        page.findViewById(R.id.option_exercise_btn).performClick(); // asks the contract's expiry (1510) first
        // Waits for the refusal text in the dialog.
        assertTrue(AppRun.await(() -> TradeSessions.dialogTexts().toString().contains("今天不是该合约到期日!"), 10000));
    }

    @Test
    public void cancelSendsTheTappedApplicationAfterTheListReloads() throws Exception {
        OptionExerciseActivity page = open("行权");
        // The two applications are made in turn; passing first makes the second call wait for a
        // new number instead of reading the first dialog again.
        String first = exercise(page, "");
        String second = exercise(page, first);
        page.finish();
        OptionOrderRevocationActivity records = (OptionOrderRevocationActivity) FuturesTradePage.more(main, "行权流水查询");
        assertTrue(AppRun.await(() -> records.adapter != null && row(records, second) >= 0 && row(records, first) >= 0, 10000));
        int row = row(records, first);
        records.listView.getChildAt(row - records.listView.getFirstVisiblePosition()).findViewById(R.id.cancelBtn).performClick();
        // The confirmation names the application by number, which ties it to the tapped row.
        assertTrue(TradeSessions.dialogTexts().toString().contains("行权编号:" + first));
        // a list answer arrives while 确认撤销行权请求？ is open (the page asks again on each return) and the rows are drawn anew
        TradeQuery shown = records.tradeQuery;
        records.queryOrders();
        assertTrue(AppRun.await(() -> records.tradeQuery != shown, 10000));
        // Gives the redrawn rows time to settle, so the confirm tap comes after the list has
        // changed.
        AppRun.idle(500);
        FutureTradeDialog.getInstance().getPrimaryButton().performClick();
        assertTrue(AppRun.await(() -> TradeSessions.dialogTexts().toString().contains("撤单成功"), 10000));
        FutureTradeDialog.getInstance().getPrimaryButton().performClick(); // reloads the records
        assertTrue("the application shown is cancelled", AppRun.await(
                () -> row(records, first) >= 0 && "6".equals(records.tradeQuery.getString("entrust_status")), 10000));
        // row now leaves the cursor on second, whose status must still read 2, so only the tapped
        // application was cancelled.
        assertTrue(row(records, second) >= 0);
        assertEquals("2", records.tradeQuery.getString("entrust_status"));
    }

    /** Exercises one lot on the page and returns the application's number (another than previous). */
    private static String exercise(OptionExerciseActivity page, String previous) throws Exception {
        // Each poll re-reads the dialog, because an earlier dialog may still be showing; an empty
        // number, or one equal to previous, keeps the wait going.
        page.exerciseNumEdit.setText("1");
        page.findViewById(R.id.option_exercise_btn).performClick();
        String[] no = new String[1];
        assertTrue(AppRun.await(() -> {
            String text = TradeSessions.dialogTexts().toString();
            no[0] = text.contains("行权编号为") ? text.substring(text.indexOf("行权编号为") + 5).replaceAll("\\D.*", "") : "";
            return !no[0].isEmpty() && !no[0].equals(previous);
        }, 10000));
        return no[0];
    }

    /** The row of an exercise number in the records page's last answer (its cursor left there), or -1. */
    private static int row(OptionOrderRevocationActivity records, String no) {
        // tradeQuery is null until the first answer arrives, so no row can match before then.
        if (records.tradeQuery == null) {
            return -1;
        }
        for (int i = 0; i < records.tradeQuery.getRowCount(); i++) {
            // setRowIndex moves the dataset cursor. On a match it is left there; with no match it
            // ends on the last row, and an empty answer leaves it where it was.
            records.tradeQuery.getDataset().setRowIndex(i);
            if (no.equals(records.tradeQuery.getString("exercise_no"))) {
                return i;
            }
        }
        return -1;
    }
}
