/*
 * Each notice string is a semicolon-separated list of end date, forced flag, start date and text;
 * the tests read the result through Robolectric's record of the latest alert dialog.
 */
package com.wellebex.winner.application.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The home pop-up notice: only forced notices within their dates, shown once per run. */
@RunWith(RobolectricTestRunner.class)
public class HomeNoticeTest {

    @Test
    public void forcedCurrentNoticesPopUpOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the first entry is forced and current. The second is not forced, the third ended in
        // 2001, and the fourth starts in 2099.
        HomeNotice notice = new HomeNotice("2099-12-31,Y,2000-01-01,今晚系统维护;2099-12-31,N,2000-01-01,普通公告;"
                + "2001-01-01,Y,2000-01-01,过期公告;2099-12-31,y,2099-01-01,未开始");
        notice.show(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("今晚系统维护", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // A second show must not raise another dialog, so the latest dialog stays the same object.
        notice.show(activity);
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void nothingToShowWithoutForcedNotices() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An entry without commas must not stop parsing, and with no forced entry no dialog
        // appears.
        new HomeNotice("2099-12-31,N,2000-01-01,普通公告;坏的一条").show(activity);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
