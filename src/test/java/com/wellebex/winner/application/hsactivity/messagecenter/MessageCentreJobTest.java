/*
 * Exercises the message centre against the HTTP server that AppRun.http() returns. A freshly
 * published message shows up with an unread badge and its type's icon, is marked read once its
 * type list is opened, and opens its text when tapped. The settings page's switches write
 * subscription strings to the server and show them again on a later visit. Every test logs in
 * first, since read state and subscriptions are looked up by the client id the login returns. find
 * and rowOf locate lists and rows in the live view tree.
 */
package com.wellebex.winner.application.hsactivity.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.AppUserLoginJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

/** The message centre ("1-22") lists the latest message of each type with its unread count; opening a type reads its messages. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreJobTest {

    @Test
    public void readMessageIsMarkedReadInUserCentre() throws Exception {
        HsMainActivity main = AppRun.start();
        String clientId = AppUserLoginJobTest.logIn(main, "13800000000", "123456");
        // nanoTime makes the title unique, so rows left by other messages cannot match it.
        String title = "夜盘交易时间调整 " + System.nanoTime();
        AppRun.http().publishMessage("3", "活动", title, "自下周起夜盘延长至次日02:30。");

        AppRun.tap(main.findViewById(R.id.mytitle_layout), "消息"); // the title bar's button
        MessageCenterViewActivity centre = (MessageCenterViewActivity) AppRun.next(main, 5000);
        ListView list = centre.messageTypeListView;
        assertTrue(AppRun.await(() -> AppRun.texts(list).contains(title), 5000));
        // the type's row: name, latest title, unread badge
        View row = rowOf(list, title);
        // Listing the centre alone does not mark the message read: the badge is shown and the
        // server still holds it unread.
        assertEquals(View.VISIBLE, row.findViewById(R.id.num).getVisibility());
        assertFalse(AppRun.http().isRead(clientId, title));
        // each type's row shows the icon that the stand-in serves at the address it sent for that type
        Set<Integer> colours = new HashSet<Integer>();
        // Iterates a copy of lastMsgList, so the loop is not disturbed if the activity changes
        // that list during the waits.
        for (MessageCerterqueryLastMsgDate m : new ArrayList<MessageCerterqueryLastMsgDate>(centre.lastMsgList)) {
            // Top-left pixel of the image served at the type's address; masking with 0xFFFFFF
            // drops the alpha byte, so 0xFF3366CC and a bitmap pixel 0x803366CC both compare as
            // 0x3366CC.
            int served = ImageIO.read(new URL(m.getImg_url())).getRGB(0, 0) & 0xFFFFFF;
            ImageView icon = (ImageView) rowOf(list, m.getMsg_type_name()).findViewById(R.id.img);
            assertTrue(AppRun.await(() -> icon.getDrawable() instanceof BitmapDrawable
                    && (((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(0, 0) & 0xFFFFFF) == served, 5000));
            colours.add(served);
        }
        assertEquals(3, colours.size()); // a colour of its own for each of the three types

        // Opening the type's list is what marks the message read at the server, as checked below.
        row.findViewById(R.id.servicenotification).performClick();
        Activity messages = AppRun.next(centre, 5000);
        assertTrue(messages instanceof ResearchReportActivity);
        assertTrue(AppRun.await(() -> AppRun.texts(messages.getWindow().getDecorView()).contains(title), 5000));
        assertTrue(AppRun.http().isRead(clientId, title));

        ListView items = find(messages);
        // Clicks the first row of the type's list, expected to be the message published above.
        items.performItemClick(items.getChildAt(0), 0, 0);
        Activity content = AppRun.next(messages, 5000);
        assertTrue(content instanceof MessageCenterContentTextViewActivity);
        assertTrue(AppRun.texts(content.getWindow().getDecorView()).contains("自下周起夜盘延长至次日02:30。"));
    }

    @Test
    public void subscriptionSetIsKeptAndShownOnReopen() throws Exception {
        HsMainActivity main = AppRun.start();
        String clientId = AppUserLoginJobTest.logIn(main, "13800000000", "123456");
        AppRun.tap(main.findViewById(R.id.mytitle_layout), "消息"); // the title bar's button
        MessageCenterViewActivity centre = (MessageCenterViewActivity) AppRun.next(main, 5000);
        centre.findViewById(R.id.setting_button).performClick();
        MessageCenterSettingActivity settings = (MessageCenterSettingActivity) AppRun.next(centre, 5000);
        assertTrue(AppRun.await(() -> "重大新闻".equals(settings.group1Labels.get(2).getText().toString()), 5000));
        String before = AppRun.http().subscription(clientId, "1", "重大新闻");
        // Subscriptions are kept as "order:push" strings, and one tap of the push switch flips
        // only the last character, so "1:1" becomes "1:0" and "1:0" becomes "1:1". With no record
        // yet the switch starts on, so the tap gives "1:0".
        String expected = before == null ? "1:0" : before.substring(0, 2) + ("1".equals(before.substring(2)) ? "0" : "1");

        // Push switch index 1 belongs to the row whose label is at index 2: the label lists run
        // one ahead of the switch lists.
        settings.group1PushSwitches.get(1).performClick();
        assertTrue(AppRun.await(() -> expected.equals(AppRun.http().subscription(clientId, "1", "重大新闻")), 5000));

        settings.finish();
        AppRun.idle(600); // ForwardUtils drops a repeated jump to the same page within 500 ms
        centre.findViewById(R.id.setting_button).performClick();
        MessageCenterSettingActivity again = (MessageCenterSettingActivity) AppRun.next(centre, 5000);
        assertTrue(AppRun.await(() -> "重大新闻".equals(again.group1Labels.get(2).getText().toString()), 5000));
        boolean pushOn = expected.endsWith("1");
        // The switch keeps its state in its private field opened, read by reflection; it must
        // match the push part the server saved.
        assertTrue(AppRun.await(() -> pushOn == (Boolean) ReflectionHelpers.getField(again.group1PushSwitches.get(1), "opened"), 5000));
        assertTrue((Boolean) ReflectionHelpers.getField(again.group1OrderSwitches.get(1), "opened"));
    }

    @Test
    public void pushSwitchedOffAndOnAgainIsOnAtTheServer() throws Exception {
        HsMainActivity main = AppRun.start();
        String clientId = AppUserLoginJobTest.logIn(main, "13800000000", "123456");
        AppRun.tap(main.findViewById(R.id.mytitle_layout), "消息"); // the title bar's button
        MessageCenterViewActivity centre = (MessageCenterViewActivity) AppRun.next(main, 5000);
        centre.findViewById(R.id.setting_button).performClick();
        MessageCenterSettingActivity settings = (MessageCenterSettingActivity) AppRun.next(centre, 5000);
        assertTrue(AppRun.await(() -> "盘中资讯".equals(settings.group1Labels.get(3).getText().toString()), 5000));
        // 盘中资讯's push switch, tapped twice in one visit: the server ends where the switch does
        SwitchView push = settings.group1PushSwitches.get(2);
        // The starting state is read from the switch, not assumed, so the test works whichever way
        // an earlier run left the server.
        boolean on = (Boolean) ReflectionHelpers.getField(push, "opened");
        String before = AppRun.http().subscription(clientId, "1", "盘中资讯");
        // The order part of the server string, which push taps leave unchanged; "1" when no record
        // exists yet.
        String order = before == null ? "1" : before.substring(0, 1);
        push.performClick();
        assertTrue(AppRun.await(() -> (order + (on ? ":0" : ":1")).equals(AppRun.http().subscription(clientId, "1", "盘中资讯")), 5000));
        push.performClick();
        // The second tap returns the push part to where it started, and the server must follow.
        assertTrue(AppRun.await(() -> (order + (on ? ":1" : ":0")).equals(AppRun.http().subscription(clientId, "1", "盘中资讯")), 5000));
    }

    /**
     * Breadth-first walk from the decor view: returns the ListView at the shallowest depth, the
     * first one met there, or null when the tree holds none.
     */
    private static ListView find(Activity a) {
        ArrayDeque<View> q = new ArrayDeque<View>();
        q.add(a.getWindow().getDecorView());
        while (!q.isEmpty()) {
            View v = q.poll();
            if (v instanceof ListView) {
                return (ListView) v;
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    q.add(((ViewGroup) v).getChildAt(i));
                }
            }
        }
        return null;
    }

    /**
     * Searches only the rows currently laid out as children of the list, so a row scrolled out of
     * view is not found; throws an AssertionError carrying the text when nothing matches.
     */
    private static View rowOf(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text);
    }
}
