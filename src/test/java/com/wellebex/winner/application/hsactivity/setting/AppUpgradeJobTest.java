package com.wellebex.winner.application.hsactivity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.Preference;
import android.widget.ListAdapter;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.service.AppUpgradeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job A3: the settings' update check ("1-20") compares the server's versions; a newer one is downloaded by AppUpgradeService. */
@RunWith(RobolectricTestRunner.class)
public class AppUpgradeJobTest {

    private static void checkUpdate(UserSetActivity set) {
        ListAdapter adapter = set.getListView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof Preference && "pref_update_key".equals(((Preference) adapter.getItem(i)).getKey())) {
                set.getListView().performItemClick(null, i, adapter.getItemId(i));
                return;
            }
        }
        throw new AssertionError("pref_update_key");
    }

    @Test
    public void currentVersionIsUpToDate() throws Exception {
        HsMainActivity main = AppRun.start();
        UserSetActivity set = (UserSetActivity) AppRun.open(main, "1-20", null);
        checkUpdate(set);
        assertEquals("已是最新版本.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newerVersionIsDownloaded() throws Exception {
        HsMainActivity main = AppRun.start();
        // the parameters the server's 300 answer carries when it offers a newer release
        String url = AppRun.http().settings().get("c_update_url");
        WinnerApplication.getInstance().getParamConfig().setValue("c_update_sug_ver", "6.1.5.0");
        WinnerApplication.getInstance().getParamConfig().setValue("c_update_url", url);
        UserSetActivity set = (UserSetActivity) AppRun.open(main, "1-20", null);
        checkUpdate(set);
        FutureTradeDialog.getInstance().getPrimaryButton().performClick();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AppUpgradeService.class.getName(), started.getComponent().getClassName());
        assertEquals(url, started.getStringExtra("mDownloadUrl"));
        // DownLoadService saves to the public dir "/apk/", which Android 10+ (targetSdk 34 here) refuses;
        // the service then sends the user to the app's store page
        Robolectric.buildService(AppUpgradeService.class, started).create().startCommand(0, 1);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
    }
}
