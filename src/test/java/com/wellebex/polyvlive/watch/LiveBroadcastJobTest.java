package com.wellebex.polyvlive.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.wellebex.winner.AppRun;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 53: the live entry opens "2-80" on the configured channel and plays it; without a channel the page says so and closes. */
@RunWith(RobolectricTestRunner.class)
public class LiveBroadcastJobTest {

    @Test
    public void liveChannelPlays() throws Exception {
        HsMainActivity main = AppRun.start();
        WinnerApplication.getInstance().getParamConfig().setValue("polyv_live_channleId", "100200");
        final Activity live = AppRun.open(main, "2-80", channel());
        assertTrue(AppRun.texts(live.getWindow().getDecorView()).toString().contains("直播频道 100200"));
        ViewGroup root = (ViewGroup) ((ViewGroup) live.findViewById(android.R.id.content)).getChildAt(0);
        final PolyvVideoView video = (PolyvVideoView) root.getChildAt(0);
        assertTrue(AppRun.await(() -> video.getCurrentPosition() > 0, 2000));
    }

    @Test
    public void noChannelConfigured() throws Exception {
        HsMainActivity main = AppRun.start();
        WinnerApplication.getInstance().getParamConfig().setValue("polyv_live_channleId", "");
        Activity live = AppRun.open(main, "2-80", channel());
        assertTrue(live.isFinishing());
        assertEquals("直播频道未配置", ShadowToast.getTextOfLatestToast());
    }

    /** What the home page's live entry (PolyvLiveWidget) puts in its intent. */
    private static Intent channel() {
        Intent intent = new Intent();
        intent.putExtra("channleId", WinnerApplication.getInstance().getParamConfig().getValue("polyv_live_channleId"));
        return intent;
    }
}
