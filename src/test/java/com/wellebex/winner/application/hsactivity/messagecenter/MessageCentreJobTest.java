package com.wellebex.winner.application.hsactivity.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.AppUserLoginJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job K54: the message centre ("1-22") lists the latest message of each type with its unread count; opening a type reads its messages. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreJobTest {

    @Test
    public void readMessageIsMarkedReadInUserCentre() throws Exception {
        HsMainActivity main = AppRun.start();
        String clientId = AppUserLoginJobTest.logIn(main, "13800000000", "123456");
        String title = "夜盘交易时间调整 " + System.nanoTime();
        AppRun.http().publishMessage("3", "活动", title, "自下周起夜盘延长至次日02:30。");

        MessageCenterViewActivity centre = (MessageCenterViewActivity) AppRun.open(main, "1-22", null);
        ListView list = centre.messageTypeListView;
        assertTrue(AppRun.await(() -> AppRun.texts(list).contains(title), 5000));
        // the type's row: name, latest title, unread badge
        View row = rowOf(list, title);
        assertEquals(View.VISIBLE, row.findViewById(R.id.num).getVisibility());
        assertFalse(AppRun.http().isRead(clientId, title));

        row.findViewById(R.id.servicenotification).performClick();
        Activity messages = AppRun.next(centre, 5000);
        assertTrue(messages instanceof ResearchReportActivity);
        assertTrue(AppRun.await(() -> AppRun.texts(messages.getWindow().getDecorView()).contains(title), 5000));
        assertTrue(AppRun.http().isRead(clientId, title));

        ListView items = find(messages);
        items.performItemClick(items.getChildAt(0), 0, 0);
        Activity content = AppRun.next(messages, 5000);
        assertTrue(content instanceof MessageCenterContentTextViewActivity);
        assertTrue(AppRun.texts(content.getWindow().getDecorView()).contains("自下周起夜盘延长至次日02:30。"));
    }

    private static ListView find(Activity a) {
        java.util.ArrayDeque<View> q = new java.util.ArrayDeque<View>();
        q.add(a.getWindow().getDecorView());
        while (!q.isEmpty()) {
            View v = q.poll();
            if (v instanceof ListView) {
                return (ListView) v;
            }
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                    q.add(((android.view.ViewGroup) v).getChildAt(i));
                }
            }
        }
        return null;
    }

    private static View rowOf(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text);
    }
}
