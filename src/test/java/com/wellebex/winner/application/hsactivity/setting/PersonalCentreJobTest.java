package com.wellebex.winner.application.hsactivity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.AppUserLoginJobTest;
import com.wellebex.winner.application.hsactivity.trade.base.activity.NewYALoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job L58: the personal centre ("1-50-6") leads to the profile ("1-50-6-3"), which shows the user centre's data and changes the nickname there. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreJobTest {

    @Test
    public void profileShowsUserAndKeepsNewNickname() throws Exception {
        HsMainActivity main = AppRun.start();
        NewYALoginActivity login = (NewYALoginActivity) AppRun.open(main, "1-50-4", null);
        String phone = AppUserLoginJobTest.register(login);
        AppUserLoginJobTest.click(login, "登录");
        assertTrue(AppRun.await(login::isFinishing, 5000));

        NewPersonCentreActivity centre = (NewPersonCentreActivity) AppRun.open(main, "1-50-6", null);
        centre.findViewById(R.id.infolayout).performClick();
        Activity next = AppRun.next(centre, 5000);
        assertTrue(String.valueOf(next), next instanceof NewPersonalInformationActivity);
        NewPersonalInformationActivity info = (NewPersonalInformationActivity) next;
        TextView account = (TextView) info.findViewById(R.id.useraccount);
        assertTrue(AppRun.await(() -> phone.equals(account.getText().toString()), 5000));

        info.findViewById(R.id.usernamelayout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.center_dialog_edit)).setText("小王");
        dialog.findViewById(R.id.center_dialog_ok).performClick();
        TextView nick = (TextView) info.findViewById(R.id.username);
        assertTrue(AppRun.await(() -> "小王".equals(nick.getText().toString()), 5000));

        AppRun.idle(600); // the app drops a second jump to the same page within 500 ms
        NewPersonalInformationActivity again = (NewPersonalInformationActivity) AppRun.open(centre, "1-50-6-3", null);
        assertTrue(AppRun.await(() -> "小王".equals(((TextView) again.findViewById(R.id.username)).getText().toString()), 5000));
        assertEquals(phone, ((TextView) again.findViewById(R.id.useraccount)).getText().toString());
    }
}
