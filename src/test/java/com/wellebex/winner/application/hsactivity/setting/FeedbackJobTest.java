/*
 * Logs an app user in, opens 意见反馈 through 系统设置, and submits once empty and once with text. It
 * checks the dialog shown each time and the opinions the user centre keeps for the user's client
 * id. dialogSays is a public helper that looks only at the latest dialog.
 */
package com.wellebex.winner.application.hsactivity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.AppUserLoginJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The logged-in app user sends feedback ("1-21-31-41", 系统设置's 意见反馈); the user centre stores it under that user. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {

    /**
     * True only when the latest dialog exists, is showing and has a view whose text equals the
     * given string; an older dialog behind it is ignored.
     */
    public static boolean dialogSays(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && AppRun.texts(d.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void emptyFeedbackIsRefusedAndSentFeedbackStored() throws Exception {
        HsMainActivity main = AppRun.start();
        String clientId = AppUserLoginJobTest.logIn(main, "13800000000", "123456");
        // The count before sending lets the test find its own entry at index before, whatever
        // earlier runs stored.
        int before = AppRun.http().opinions(clientId).size();
        AppRun.tap(main.getWindow().getDecorView(), "系统设置");
        UserSetActivity set = (UserSetActivity) AppRun.next(main, 5000);
        AppRun.tapRow(set.getListView(), "意见反馈");
        FeedbackActivity feedback = (FeedbackActivity) AppRun.next(set, 5000);
        feedback.findViewById(R.id.commit_btn).performClick();
        assertTrue(AppRun.await(() -> dialogSays("请输入反馈信息！"), 2000));

        // System.nanoTime makes the text unique, so the stored entry can be matched to this run.
        String text = "行情页希望增加夜盘提醒 " + System.nanoTime();
        ((EditText) feedback.findViewById(R.id.feedback_edit)).setText(text);
        feedback.findViewById(R.id.commit_btn).performClick();
        assertTrue(AppRun.await(() -> dialogSays("发送成功，谢谢您的反馈！"), 5000));
        assertEquals(before + 1, AppRun.http().opinions(clientId).size());
        assertEquals(text, AppRun.http().opinions(clientId).get(before));
    }
}
