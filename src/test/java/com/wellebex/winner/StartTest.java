package com.wellebex.winner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.splash.SplashActivity;
import com.wellebex.winner.tools.DBUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher activity starts under the manifest's WinnerApplication, which has loaded the site list and the bundled configs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashStartsWithSitesAndConfigsLoaded() {
        // create() is enough: WinnerApplication loads the site list and the configs before the
        // activity's onCreate.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        WinnerApplication app = WinnerApplication.getInstance();

        // The app context is the activity just created, not the Application object.
        assertEquals(splash, WinnerApplication.getAppContext());
        // site list and servers from assets/winner.properties, layered over the ParamConfig defaults
        assertEquals("127.0.0.1:17002:本地行情", app.getParamConfig().getValue("site_cm"));
        assertEquals("http://127.0.0.1:18080", app.getParamConfig().getValue("personcenter_server_addr"));
        // raw configs: requirementscfg (app type and desktop), trade_function_config
        assertEquals("future", app.getRequirmentConfig().getAppType());
        assertTrue(app.getRequirmentConfig().getDeskTopItems().containsKey("1-17"));
        assertEquals("资金查询", app.getTradeSysConfig().getItemCaption("1-21-32"));
        assertTrue(SplashActivity.getScreenWidth() > 0);
    }

    @Test
    public void paramConfigValuePersistsThroughDatabase() {
        // The activity is built only to bring up WinnerApplication. It is not used afterwards.
        Robolectric.buildActivity(SplashActivity.class).create();
        WinnerApplication app = WinnerApplication.getInstance();
        // setValue writes through to the database. The value is read back both as a parsed timeout
        // and raw from DBUtils.
        app.getParamConfig().setValue("splash_out_time", "12");
        assertEquals(12, app.getParamConfig().getTimeout("splash_out_time"));
        assertEquals("12", DBUtils.getInstance(app).getValue("splash_out_time"));
    }
}
