/*
 * Tests the referral flow end to end under Robolectric. A user logs in, and the client id returned
 * by the login forms the invite code. A newly numbered friend then registers over HTTP with that
 * code. Only after that does the test walk from the 我 tab through the personal centre to the
 * referral screen and its record list. This order is needed so that both the invite count and the
 * record already include the new friend.
 */
package com.wellebex.winner.application.hsactivity.friends;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.AppUserLoginJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The user's invite code and count ("1-28", 好友推荐 of the personal centre); the referral record ("more") lists the friends who registered with it. */
@RunWith(RobolectricTestRunner.class)
public class ReferFriendsJobTest {

    /** A friend registers on the invitation's web page with the user's code. */
    private static void friendRegisters(String phone, String inviteCode) throws Exception {
        // The server issues the SMS code for this phone first, because the registration form must
        // send it back as auth_code.
        String code = AppRun.http().issueSmsCode(phone, "1");
        HttpURLConnection c = (HttpURLConnection) new URL(AppRun.http().base() + "/client/regist").openConnection();
        // setDoOutput turns the request into a POST. The body is written as raw key=value pairs
        // joined by &, with nothing escaped, so the phone and code must hold only plain
        // characters.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("mobile_tel=" + phone + "&password=112233&auth_code=" + code + "&invitecode=" + inviteCode).getBytes(StandardCharsets.UTF_8));
        }
        // Anything but a 200 fails the test here, before any screen is opened.
        assertTrue(c.getResponseCode() == 200);
    }

    @Test
    public void inviteCodeCountAndRecord() throws Exception {
        HsMainActivity main = AppRun.start();
        String clientId = AppUserLoginJobTest.logIn(main, "13800000000", "123456");
        // Each run gets a new phone: 137 followed by the last eight decimal digits of nanoTime,
        // zero-padded. For example, nanoTime 123456789012 gives 13756789012, so repeated runs are
        // unlikely to reuse a number.
        String friend = String.format("137%08d", System.nanoTime() % 100000000L);
        // The invite code is the letter Y in front of the client id from the login. The referral
        // page is searched for the same string.
        friendRegisters(friend, "Y" + clientId);

        // 我 tab, its head icon (the personal centre), 好友推荐
        AppRun.tap(main.findViewById(R.id.main_down_layout), "我");
        main.findViewById(R.id.user_image).performClick();
        Activity centre = AppRun.next(main, 5000);
        AppRun.tap(centre.getWindow().getDecorView(), "好友推荐");
        FriendsTuijian page = (FriendsTuijian) AppRun.next(centre, 5000);
        assertTrue(AppRun.await(() -> AppRun.texts(page.getWindow().getDecorView()).contains("我的邀请码：Y" + clientId), 5000));
        // The count line is found by its fixed prefix, and get() fails the test if no such line is
        // shown.
        String count = AppRun.texts(page.getWindow().getDecorView()).stream().filter(t -> t.startsWith("已邀请好友：")).findFirst().get();
        // All non-digits are stripped before parsing, so 已邀请好友：3人 yields 3. At least one is
        // required, because earlier runs may have added more.
        assertTrue(count, Integer.parseInt(count.replaceAll("\\D", "")) >= 1);

        AppUserLoginJobTest.click(page, "推荐记录");
        Activity record = AppRun.next(page, 5000);
        assertTrue(record instanceof MoreShareList);
        // The record masks the middle four digits of the phone, so 13756789012 must appear as
        // 137****9012.
        String masked = friend.substring(0, 3) + "****" + friend.substring(7);
        // The list is polled because its rows arrive only after the screen has opened.
        assertTrue(AppRun.await(() -> AppRun.texts((ListView) record.findViewById(R.id.yqhy_list2)).contains(masked), 5000));
    }
}
