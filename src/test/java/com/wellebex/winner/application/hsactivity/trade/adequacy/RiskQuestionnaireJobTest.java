/*
 * Logs a futures account in, opens 适当性管理 from the trade page's 更多, and answers the risk
 * questionnaire. The answers drive the counter's level to the opposite extreme of the one it held.
 * The server's riskLevel string, in the form level:endDate, is read before and after to prove the
 * write. The test first checks that a partly answered paper is refused without touching the
 * counter. It then answers all three questions, reads the score dialog, and checks the new level
 * on the session and on the query page. openItem is the shared step for reaching both pages from
 * the same menu activity.
 */
package com.wellebex.winner.application.hsactivity.trade.adequacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FuturesTradePage;
import com.wellebex.winner.application.hsactivity.trade.base.activity.AppUserLoginJobTest;
import com.wellebex.winner.application.hsactivity.trade.futures.TradeSessions;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.tools.Tool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

/** The risk-tolerance questionnaire (更多 -> 适当性管理, "1-21-4-27") sets the account's risk level at the counter. */
@RunWith(RobolectricTestRunner.class)
public class RiskQuestionnaireJobTest {

    /** Taps a row of the 适当性管理 menu (更多 -> 适当性管理) and returns the page it opens. */
    static Activity openItem(Activity menu, String caption) throws Exception {
        // The menu's rows live in the trade_list ListView; AppRun.next gives the tap up to 5000 ms
        // to bring up the activity it starts.
        AppRun.tapRow((ListView) menu.findViewById(R.id.trade_list), caption);
        return AppRun.next(menu, 5000);
    }

    @Test
    public void answersSetTheRiskLevelAtTheCounterAndTheAppShowsIt() throws Exception {
        Activity menu = FuturesTradePage.more(TradeSessions.login(AppRun.start(), "80005678"), "适当性管理");
        String before = AppRun.servers().riskLevel("80005678");
        // all first options (lowest scores) give 保守型, all last ones 激进型: pick the other one than the account has
        boolean low = !before.startsWith("1:");
        String level = low ? "1" : "6";
        STAdequacyQuestionnaire paper = (STAdequacyQuestionnaire) openItem(menu, "风险承受能力评测");
        // The questions arrive from the server, so the groups are awaited; the expected score
        // totals below assume exactly three.
        assertTrue(AppRun.await(() -> paper.radioGroups.size() == 3, 10000));
        // an unanswered question is not sent
        paper.radioGroups.get(0).getChildAt(1).performClick();
        AppUserLoginJobTest.click(paper, "确定");
        assertEquals("第2题没有选择", ShadowToast.getTextOfLatestToast());
        // The idle gives any request the refused submit might have sent time to land before the
        // counter is compared with its old value.
        AppRun.idle(500);
        assertEquals(before, AppRun.servers().riskLevel("80005678"));
        for (RadioGroup g : paper.radioGroups) {
            // In each group, index 0 is the first option and getChildCount() - 1 the last.
            g.getChildAt(low ? 0 : g.getChildCount() - 1).performClick();
        }
        AppUserLoginJobTest.click(paper, "确定");
        // the result dialog (after the progress dialog of the request)
        assertTrue(AppRun.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing() && Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog())
                .getMessage().toString().contains("您的得分为"), 10000));
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        String message = Shadows.shadowOf(result).getMessage().toString();
        // The expected totals are 3 when every first option is picked and 15 when every last one
        // is; the level's name comes from Tool.getRiskLevelName for the same level string.
        assertTrue(message, message.contains("您的得分为" + (low ? 3 : 15) + "分，风险等级为" + Tool.getRiskLevelName(level)));
        result.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the counter holds the new level, valid for two years from today; the session and the level page show it
        String end = LocalDate.now().plusYears(2).format(DateTimeFormatter.BASIC_ISO_DATE);
        assertEquals(level + ":" + end, AppRun.servers().riskLevel("80005678"));
        Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
        // The session's end date is updated after the dialog rather than with it, hence the wait
        // instead of a direct compare.
        assertTrue(AppRun.await(() -> end.equals(session.getCorpEndDate()), 5000));
        // Back closes the questionnaire so the menu is on top again before openItem taps its next
        // row.
        paper.onBackPressed();
        Activity query = openItem(menu, "查询风险承受能力等级");
        List<String> shown = AppRun.texts(query.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains(level + "级") && shown.contains(Tool.getRiskLevelName(level))
                && shown.contains("风险评测到期日为" + end + ",请于此日期前再次参加评测！"));
    }
}
