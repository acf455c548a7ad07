/*
 * Checks that a quote site picked in the settings is saved and then used at the next start, all
 * under Robolectric. The test starts the app and reads which of the two configured lines the
 * connection took. It then walks 系统设置 to 站点选择 and picks the other line. The choice is checked
 * three ways: the toast and the page closing, the runtime config value site_current, and the
 * connection id after a simulated restart. That restart depends on clearing the process-wide
 * address list first, so that the second AppRun.start begins from an empty list as a new process
 * would.
 */
package com.wellebex.winner.application.hsactivity.sites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;

import com.wellebex.armo.sdk.common.config.DtkConfig;
import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.setting.UserSetActivity;
import com.wellebex.winner.network.MacsNetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Pick another quote site ("1-1", 系统设置's 站点选择); it is kept and used from the next start. */
@RunWith(RobolectricTestRunner.class)
public class SiteSelectJobTest {

    @Test
    public void chosenSiteIsUsedAfterRestart() throws Exception {
        HsMainActivity main = AppRun.start();
        // winner.properties lists two lines to the stand-in (本地行情, 备用线路); the app measured both and connected to the faster
        String first = MacsNetManager.getConnectionId().split(",")[0];
        // Whichever line was connected, the other one is picked: if first is the localhost form,
        // second is the numeric loopback form, and the reverse; both use port 17002.
        String second = first.startsWith("localhost") ? "127.0.0.1:17002" : "localhost:17002";

        AppRun.tap(main.getWindow().getDecorView(), "系统设置");
        UserSetActivity set = (UserSetActivity) AppRun.next(main, 5000);
        AppRun.tapRow(set.getListView(), "站点选择");
        SiteSelectActivity sites = (SiteSelectActivity) AppRun.next(set, 5000);
        // Rows of siteListLayout are tagged with their site address, so findViewWithTag reaches
        // the row for each line.
        View current = sites.siteListLayout.findViewWithTag(first);
        View other = sites.siteListLayout.findViewWithTag(second);
        assertTrue(((RadioButton) current.findViewById(R.id.site_radiobtn)).isChecked());
        assertEquals(2, sites.siteListLayout.getChildCount());
        // Uses the same mapping as the properties comment above: the localhost line is captioned
        // 备用线路, the other 本地行情.
        String caption = second.startsWith("localhost") ? "备用线路" : "本地行情";
        assertTrue(AppRun.texts(other).toString(), AppRun.texts(other).contains(caption));
        AppRun.tap(sites.siteListLayout, caption);
        // Choosing a site only saves it: the toast says it takes effect after a restart, and the
        // page closes at once.
        assertEquals("重启软件后生效.", ShadowToast.getTextOfLatestToast());
        assertTrue(sites.isFinishing());
        // startsWith rather than equals, since the stored value may carry more than the address.
        assertTrue(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("site_current").startsWith(second));

        // a restart of the process: the connection's address list (a process-wide static) starts empty again
        DtkConfig.getInstance().getAddresses().clear();
        AppRun.start();
        assertTrue(MacsNetManager.getConnectionId(), MacsNetManager.getConnectionId().startsWith(second));
    }
}
