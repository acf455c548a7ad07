/*
 * Collects the login terminal info with HsSysInfoUtils under Robolectric and decodes it.
 * getSysInfo returns URL-safe Base64 of UTF-8 text made of key=value items separated by
 * semicolons. The first test matches each item against the integrity string, one character per
 * item. The second fakes a Wi-Fi-only device through ShadowConnectivityManager before init
 * collects the info.
 */
package com.wellebex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The terminal info sent at login: one integrity flag per item, each flag telling whether its item was collected. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HsSysInfoUtilsTest {

    @Test
    public void integrityFlagsMatchTheCollectedItems() throws Exception {
        HsSysInfoUtils utils = HsSysInfoUtils.getInstance();
        utils.init(RuntimeEnvironment.getApplication());

        String info = new String(Base64.decode(utils.getSysInfo(), Base64.URL_SAFE), "UTF-8");
        // split drops trailing empty strings, so a final semicolon adds no item and the two counts
        // can still match.
        String[] items = info.split(";");
        String integrity = utils.getSysInfoIntegrity();
        assertEquals(items.length, integrity.length());
        for (int i = 0; i < items.length; i++) {
            // An item ending in '=' has an empty value and must be flagged '0'; any other item
            // must be flagged '1'. For example, an item "IP=" gives '0'.
            boolean collected = !items[i].endsWith("=");
            assertEquals(items[i], collected ? '1' : '0', integrity.charAt(i));
        }
        // The trailing semicolon in the check pins the whole OS value, not just a prefix of it.
        assertTrue(info, info.contains("OSV=Android " + Build.VERSION.RELEASE + ";"));
        assertEquals("0", utils.getAbnormalType());
    }

    @Test
    public void wifiOnlyDeviceReportsItsAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager cm = Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Mobile info is cleared and Wi-Fi is both registered and active, so Wi-Fi is the only
        // connection the collector can see.
        cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        cm.setActiveNetworkInfo(wifi);

        HsSysInfoUtils utils = HsSysInfoUtils.getInstance();
        utils.init(app);

        String info = new String(Base64.decode(utils.getSysInfo(), Base64.URL_SAFE), "UTF-8");
        assertEquals("0", utils.getAbnormalType());
        assertTrue(info, info.contains("IP=0.0.0.0;"));
    }
}
