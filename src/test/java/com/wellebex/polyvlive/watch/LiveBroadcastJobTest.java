package com.wellebex.polyvlive.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.wellebex.winner.AppRun;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.HomeView.HomeConfigView;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 53: the home page's live entry opens "2-80" on the configured channel and plays it; without a channel there is no entry and the page says so and closes. */
@RunWith(RobolectricTestRunner.class)
public class LiveBroadcastJobTest {

    @Test
    public void liveChannelPlays() throws Exception {
        HsMainActivity main = AppRun.start();
        WinnerApplication.getInstance().getParamConfig().setValue("polyv_live_channleId", "100200");
        // the home page's live entry, shown for a configured channel
        liveEntries(new HomeConfigView(main, "1-4", null)).get(0).performClick();
        final Activity live = AppRun.next(main, 5000);
        assertTrue(AppRun.texts(live.getWindow().getDecorView()).toString().contains("直播频道 100200"));
        ViewGroup root = (ViewGroup) ((ViewGroup) live.findViewById(android.R.id.content)).getChildAt(0);
        final PolyvVideoView video = (PolyvVideoView) root.getChildAt(0);
        assertTrue(AppRun.await(() -> video.getCurrentPosition() > 0, 2000));
    }

    @Test
    public void noChannelConfigured() throws Exception {
        HsMainActivity main = AppRun.start();
        WinnerApplication.getInstance().getParamConfig().setValue("polyv_live_channleId", "");
        assertTrue(liveEntries(new HomeConfigView(main, "1-4", null)).isEmpty());
        Activity live = AppRun.open(main, "2-80", channel());
        assertTrue(live.isFinishing());
        assertEquals("直播频道未配置", ShadowToast.getTextOfLatestToast());
    }

    private static List<View> liveEntries(HomeConfigView home) {
        ArrayList<View> found = new ArrayList<View>();
        home.getView().findViewsWithText(found, "视频直播", View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    /** What the home page's live entry (PolyvLiveWidget) puts in its intent. */
    private static Intent channel() {
        Intent intent = new Intent();
        intent.putExtra("channleId", WinnerApplication.getInstance().getParamConfig().getValue("polyv_live_channleId"));
        return intent;
    }
}
