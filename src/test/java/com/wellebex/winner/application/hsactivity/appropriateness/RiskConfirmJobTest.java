package com.wellebex.winner.application.hsactivity.appropriateness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.trade.base.activity.AppUserLoginJobTest;
import com.wellebex.winner.application.hsactivity.trade.futures.TradeSessions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The end of the risk evaluation: after the paper's result the investor reads the three documents and confirms; the risk server (RiskRequset.add_task_server) records it. */
@RunWith(RobolectricTestRunner.class)
public class RiskConfirmJobTest {

    private static boolean dialogSays(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && AppRun.texts(d.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void documentsReadThenConfirmationIsRecorded() throws Exception {
        // the second customer (80005678, mobile 13900005678) takes the paper the way RiskWarningJobTest does; the second answer each
        RiskAssessmentActivity paper = RiskWarningJobTest.paper(TradeSessions.login(AppRun.start(), "80005678"), "13900005678");
        for (int q = 0; q < paper.maths_listview.getAdapter().getCount(); q++) {
            View row = paper.maths_listview.getAdapter().getView(q, null, paper.maths_listview);
            ((ViewGroup) row.findViewById(R.id.maths_radio)).getChildAt(1).performClick();
        }
        paper.findViewById(R.id.committext).performClick();
        assertTrue(AppRun.await(() -> dialogSays("问卷测评结果"), 10000));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_text).performClick();
        assertTrue(AppRun.await(() -> dialogSays("投资者确认书"), 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_text).performClick();
        RiskConfirmActivity confirm = (RiskConfirmActivity) AppRun.next(paper, 5000);

        AppUserLoginJobTest.click(confirm, "确认");
        assertTrue("请先阅读全部文件".equals(ShadowToast.getTextOfLatestToast()));
        for (String document : new String[] {"风险测评问卷", "适当性匹配意见书", "风险揭示书"}) {
            AppUserLoginJobTest.click(confirm, document);
            Intent open = Shadows.shadowOf(confirm).getNextStartedActivity();
            ActivityController<? extends Activity> page = Robolectric.buildActivity(
                    Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).setup();
            View iKnow = page.get().findViewById(R.id.i_know);
            if (iKnow != null) {
                iKnow.performClick();
            }
            page.pause().stop().destroy();
        }
        AppUserLoginJobTest.click(confirm, "确认");
        assertTrue(AppRun.await(() -> "确认成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void signedOpinionIsCapturedIntoTheAppsOwnFiles() throws Exception {
        // the signing pass (isSign T) for a logged-in customer: the matching opinion, left, captures itself (with the
        // customer's name and ID number) as screen.png in its folder, which is the app's own files (the host's layout
        // holds nothing inside the page's scroll view, so no picture is drawn here)
        TradeSessions.login(AppRun.start(), "80005678");
        RiskConfirmActivity confirm = Robolectric.buildActivity(RiskConfirmActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RiskConfirmActivity.class).putExtra("isSign", "T")).setup().get();
        AppUserLoginJobTest.click(confirm, "适当性匹配意见书");
        ActivityController<RiskMatchingBookActivity> page = Robolectric.buildActivity(RiskMatchingBookActivity.class,
                Shadows.shadowOf(confirm).getNextStartedActivity()).setup();
        assertEquals(page.get().getFilesDir().getPath(), page.get().path);
        page.pause().stop().destroy();
    }
}
