/*
 * Drives the risk evaluation from the trade page and checks the level it yields. paper is shared
 * with RiskConfirmJobTest: it walks 更多 -> 风险评测, the phone check with its picture code and SMS
 * code, and the risk warning, and returns the paper once its questions are loaded. The test here
 * answers the first option of every question and waits until the server records a result for the
 * session's client id. It then checks that the session and the evaluation page both show that
 * level.
 */
package com.wellebex.winner.application.hsactivity.appropriateness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FuturesTradePage;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.PingceActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.AppUserLoginJobTest;
import com.wellebex.winner.application.hsactivity.trade.futures.TradeSessions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Risk evaluation (更多 -> 风险评测, "4-5") -> phone check "4-6" (counter 415 + SMS) -> risk warning -> appropriateness paper at risk_base_server. */
@RunWith(RobolectricTestRunner.class)
public class RiskWarningJobTest {

    /** From the trade page: 更多 -> 风险评测 -> 开始评测, the phone check of the account's mobile, the warning's 下一步 and 确认; returns the paper once loaded. */
    public static RiskAssessmentActivity paper(Activity main, String mobile) throws Exception {
        Activity pingce = FuturesTradePage.more(main, "风险评测");
        AppUserLoginJobTest.click(pingce, "开始评测");
        // follow waits up to 5 s for an activity of the given class, started from pingce.
        PhoneNumberVertificationActivity phone = (PhoneNumberVertificationActivity) AppRun.follow(pingce, PhoneNumberVertificationActivity.class, 5000);
        // the counter (415) gives the account's phone
        assertTrue(AppRun.await(() -> mobile.equals(phone.phoneNumber.getText().toString()), 10000));
        // The first next opens a dialog with a picture code.
        phone.findViewById(R.id.next).performClick();
        // the picture code of the dialog, typed into its four boxes
        Dialog picture = ShadowDialog.getLatestDialog();
        // The dialog's own text view holds the code, so the test copies it from there.
        String code = ((TextView) picture.findViewById(R.id.vertificationtext)).getText().toString();
        ViewGroup boxes = (ViewGroup) picture.findViewById(R.id.verificationCodeInput);
        // One character goes into each box, e.g. a code "ab12" puts a, b, 1, 2 into boxes 0 to 3;
        // a code shorter than four characters makes substring throw.
        for (int i = 0; i < 4; i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        // Filling the boxes must have shown layout2 at once, with no wait.
        assertEquals(View.VISIBLE, phone.layout2.getVisibility());
        // the SMS code the user centre sent to that phone
        assertTrue(AppRun.await(() -> phone.mTimeCountnum == 1, 10000));
        ((EditText) phone.findViewById(R.id.phonenumber2)).setText(AppRun.http().lastSmsCode(mobile));
        // The code typed before next2 is the last one AppRun's HTTP side recorded for this mobile,
        // read once mTimeCountnum had reached 1.
        phone.findViewById(R.id.next2).performClick();
        // The wait is 10 s here, because the warning only starts once the SMS check has been
        // answered.
        Activity warning = AppRun.follow(phone, RiskWarningActivity.class, 10000);
        assertTrue(String.valueOf(warning), warning instanceof RiskWarningActivity);
        warning.findViewById(R.id.next).performClick();
        // The warning's next opens a dialog whose confirm_text leads on to the paper.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_text).performClick();
        RiskAssessmentActivity paper = (RiskAssessmentActivity) AppRun.follow(warning, RiskAssessmentActivity.class, 5000);
        // The paper counts as loaded only once its adapter exists and holds at least one question.
        assertTrue(AppRun.await(() -> paper.maths_listview.getAdapter() != null && paper.maths_listview.getAdapter().getCount() > 0, 10000));
        return paper;
    }

    @Test
    public void phoneCheckThenWarningThenPaperGivesTheLevel() throws Exception {
        Activity main = TradeSessions.login(AppRun.start(), "80001234");
        // The client id is read right after login, since the server's result is looked up by it.
        String clientId = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getClientId();
        RiskAssessmentActivity paper = paper(main, "13800000000");
        // the first answer of every question, clicked on its row
        for (int q = 0; q < paper.maths_listview.getAdapter().getCount(); q++) {
            // Rows come straight from the adapter, so questions the list has not laid out are
            // answered too.
            View row = paper.maths_listview.getAdapter().getView(q, null, paper.maths_listview);
            ((ViewGroup) row.findViewById(R.id.maths_radio)).getChildAt(0).performClick();
        }
        paper.findViewById(R.id.committext).performClick();
        // riskResult gives null until the server holds a result for this client.
        assertTrue(AppRun.await(() -> AppRun.http().riskResult(clientId) != null, 10000));
        // The level is the text before the first colon, e.g. "X:rest" gives "X".
        String level = AppRun.http().riskResult(clientId).split(":")[0];
        // The session's corp_risk_level must reach the same value, which shows the app picked up
        // the result.
        assertTrue(AppRun.await(() -> level.equals(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession()
                .getParams().get("corp_risk_level")), 5000));
        // the evaluation page shows the level
        AppRun.idle(600);
        // Reopening 风险评测 gives a PingceActivity, whose texts must include 风险等级： followed by the
        // level.
        PingceActivity again = (PingceActivity) FuturesTradePage.more(main, "风险评测");
        assertTrue(AppRun.texts(again.getWindow().getDecorView()).toString(),
                AppRun.texts(again.getWindow().getDecorView()).contains("风险等级：" + level));
    }
}
