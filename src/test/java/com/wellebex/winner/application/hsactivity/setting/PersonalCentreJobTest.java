/*
 * Walks the personal-centre screens; centre opens NewPersonCentreActivity from the head icon of
 * the 我 tab. The profile test registers a new user through the login page the profile asks for and
 * edits the nickname and address through the centre dialog. It then reopens the profile and the
 * centre header to see both kept, and checks that 修改密码 opens the password page. The bound-user
 * test relies on BindingJobTest.boundUser, then checks the 个人中心 tab's masked phone, its rows,
 * total assets and the customer's base information.
 */
package com.wellebex.winner.application.hsactivity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.viewImpl.UserInfoView.MyUserInfoYA;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.myinfo.MyTotalAssetActivity;
import com.wellebex.winner.application.hsactivity.register.BindingJobTest;
import com.wellebex.winner.application.hsactivity.trade.base.activity.AppUserLoginJobTest;
import com.wellebex.winner.application.hsactivity.trade.base.activity.NewYALoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * The personal centre ("1-50-6", the head icon of the 我 tab) leads to the profile ("1-50-6-3", after the login it asks
 * for), which shows the user centre's data and changes the nickname there; the 个人中心 tab ("2-30-1") and, from its 个人中心 row,
 * the bound customer's base information ("1-50-6-4").
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreJobTest {

    /** The personal centre, from the head icon of the 我 tab. */
    private static NewPersonCentreActivity centre(HsMainActivity main) throws Exception {
        AppRun.tap(main.findViewById(R.id.main_down_layout), "我");
        // The head icon is clicked by its id, since AppRun.tap finds views by text and the icon
        // has none to match.
        main.findViewById(R.id.user_image).performClick();
        return (NewPersonCentreActivity) AppRun.next(main, 5000);
    }

    @Test
    public void profileShowsUserAndKeepsNewNickname() throws Exception {
        HsMainActivity main = AppRun.start();
        NewPersonCentreActivity centre = centre(main);
        // 个人资料 asks a user not logged in to log in first, then opens the profile
        AppRun.tap(centre.getWindow().getDecorView(), "个人资料");
        NewYALoginActivity login = (NewYALoginActivity) AppRun.next(centre, 5000);
        // A freshly registered phone is used, so the profile starts from a new user rather than
        // one another test changed.
        String phone = AppUserLoginJobTest.register(login);
        AppUserLoginJobTest.click(login, "登录");
        Activity next = AppRun.next(login, 5000);
        assertTrue(String.valueOf(next), next instanceof NewPersonalInformationActivity);
        NewPersonalInformationActivity info = (NewPersonalInformationActivity) next;
        TextView account = (TextView) info.findViewById(R.id.useraccount);
        assertTrue(AppRun.await(() -> phone.equals(account.getText().toString()), 5000));
        // The account row's parent must hold exactly the label 账号 and the phone, in that order.
        assertEquals(Arrays.asList("账号", phone), AppRun.texts((View) account.getParent()));

        AppRun.tap(info.getWindow().getDecorView(), "昵称");
        // The 昵称 row opens a dialog; the latest dialog is taken to type the new name and press OK.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.center_dialog_edit)).setText("小王");
        dialog.findViewById(R.id.center_dialog_ok).performClick();
        TextView nick = (TextView) info.findViewById(R.id.username);
        // Waits up to 5 s for the nickname field to show the new name after OK.
        assertTrue(AppRun.await(() -> "小王".equals(nick.getText().toString()), 5000));
        // a new address is sent to the user centre too, so the profile opened again shows it
        AppRun.tap(info.getWindow().getDecorView(), "地址");
        Dialog addressDialog = ShadowDialog.getLatestDialog();
        ((EditText) addressDialog.findViewById(R.id.center_dialog_edit)).setText("上海市浦东新区");
        addressDialog.findViewById(R.id.center_dialog_ok).performClick();
        TextView address = (TextView) info.findViewById(R.id.userin);
        assertTrue(AppRun.await(() -> "上海市浦东新区".equals(address.getText().toString()), 5000));

        AppRun.idle(600); // the app drops a second jump to the same page within 500 ms
        // Tapping 个人资料 again opens a new profile page, which must load the nickname and address
        // back.
        AppRun.tap(centre.getWindow().getDecorView(), "个人资料");
        NewPersonalInformationActivity again = (NewPersonalInformationActivity) AppRun.next(centre, 5000);
        assertTrue(AppRun.await(() -> "小王".equals(((TextView) again.findViewById(R.id.username)).getText().toString()), 5000));
        assertEquals(phone, ((TextView) again.findViewById(R.id.useraccount)).getText().toString());
        assertEquals("上海市浦东新区", ((TextView) again.findViewById(R.id.userin)).getText().toString());
        // the centre's header shows the new nickname
        NewPersonCentreActivity back = centre(main);
        assertEquals("小王", ((TextView) back.findViewById(R.id.nametext)).getText().toString());
        // its rows read their words: 修改密码 opens the password page ("1-50-5")
        AppRun.tap(back.getWindow().getDecorView(), "修改密码");
        assertTrue(AppRun.next(back, 5000) instanceof NewPersonReviseActivity);
    }

    @Test
    public void boundUserSeesTheMyTabAndTheCustomersBaseInformation() throws Exception {
        HsMainActivity main = AppRun.start();
        BindingJobTest.boundUser(main);
        AppRun.tap(main.findViewById(R.id.main_down_layout), "个人中心");
        View mine = UiManager.getInstance().getCurrentView().getView();
        // The phone shows masked as its first three digits and eight stars.
        assertEquals("138********", ((TextView) mine.findViewById(R.id.myinfo_phone)).getText().toString());
        // each row reads its word: scrolled down, 系统设置 opens the settings page
        ScrollView rows = (ScrollView) mine.findViewById(R.id.myinfo_scollview);
        // The scroll is repeated on every poll, for up to 5 s, until 我的收藏, 系统设置 and 退出登录 are all
        // among the tab's texts.
        assertTrue(AppRun.await(() -> {
            rows.scrollTo(0, rows.getChildAt(0).getHeight());
            return AppRun.texts(mine).containsAll(Arrays.asList("我的收藏", "系统设置", "退出登录"));
        }, 5000));
        AppRun.tap(mine, "系统设置");
        // On this tab 系统设置 opens UserSetOtherActivity, not the UserSetActivity of the home grid.
        assertTrue(AppRun.next(main, 5000) instanceof UserSetOtherActivity);
        // 总资产 asks the user centre for the bound accounts
        AppRun.tap(mine, "总资产");
        assertTrue(AppRun.next(main, 5000) instanceof MyTotalAssetActivity);
        // MyUserInfoYA.bindAccount is a static field that stays null until the bound accounts
        // arrive, so the test polls it for up to 10 s.
        assertTrue(AppRun.await(() -> MyUserInfoYA.bindAccount != null, 10000));

        // The idle comes first because the 总资产 tap opened a page moments earlier.
        AppRun.idle(600);
        AppRun.tap(mine, "个人中心");
        NewPersonalInformationActivity info = (NewPersonalInformationActivity) AppRun.next(main, 5000);
        AppRun.tap(info.getWindow().getDecorView(), "基本信息");
        Activity base = AppRun.next(info, 5000);
        assertTrue(String.valueOf(base), base instanceof NewPersonalBaseInformationActivity);
        TextView name = (TextView) base.findViewById(R.id.user_info_name);
        // The name typed during binding, 期货测试客户, must appear here within 10 s, read from the bound
        // customer's data.
        assertTrue(AppRun.await(() -> "期货测试客户".equals(name.getText().toString()), 10000));
        assertEquals("男", ((TextView) base.findViewById(R.id.user_info_sex)).getText().toString());
        // The birthday row is read through its parent: label first, then the value.
        assertEquals(Arrays.asList("出生日期", "1990.01.01"), AppRun.texts((View) base.findViewById(R.id.user_info_birthday).getParent()));
    }
}
