/*
 * Starts the app from its main activity through AppRun, taps the home page's live entry by its
 * text, takes the activity that opens and checks that it names the configured channel. The channel
 * id comes from the param config key polyv_live_channleId, so the expected label follows whatever
 * the settings hold. Playback counts as started once the video view's position moves past 0 within
 * the 2000 given to await.
 */
package com.wellebex.polyvlive.watch;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.wellebex.winner.AppRun;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home page's live entry, shown for the channel the operator's settings name, opens "2-80" on that channel and plays it. */
@RunWith(RobolectricTestRunner.class)
public class LiveBroadcastJobTest {

    @Test
    public void liveChannelPlays() throws Exception {
        HsMainActivity main = AppRun.start();
        AppRun.tap(main.getWindow().getDecorView(), "视频直播");
        final Activity live = AppRun.next(main, 5000);
        String channel = WinnerApplication.getInstance().getParamConfig().getValue("polyv_live_channleId");
        assertTrue(AppRun.texts(live.getWindow().getDecorView()).toString(),
                AppRun.texts(live.getWindow().getDecorView()).contains("直播频道 " + channel));
        ViewGroup root = (ViewGroup) ((ViewGroup) live.findViewById(android.R.id.content)).getChildAt(0);
        // The video view is expected to be the first child of the content root's first child; if
        // the layout changes there, this cast fails.
        final PolyvVideoView video = (PolyvVideoView) root.getChildAt(0);
        assertTrue(AppRun.await(() -> video.getCurrentPosition() > 0, 2000));
    }
}
