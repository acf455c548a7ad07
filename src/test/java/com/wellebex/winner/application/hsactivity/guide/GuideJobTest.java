package com.wellebex.winner.application.hsactivity.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.splash.SplashActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.NewYALoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job A2: the first-run guide ("1") pages through its pictures; swiping on from the last one enters the app. */
@RunWith(RobolectricTestRunner.class)
public class GuideJobTest {

    private static void swipeLeft(GuideActivity guide) {
        long t = SystemClock.uptimeMillis();
        guide.viewPager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 400, 0));
        guide.viewPager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, 400, 0));
        guide.viewPager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300, 400, 0));
    }

    @Test
    public void swipePastLastPageEntersApp() throws Exception {
        HsMainActivity main = AppRun.start();
        // a fresh install counts as the first start after an upgrade: the splash would route to the guide
        assertTrue(SplashActivity.versionUpgraded);
        GuideActivity guide = (GuideActivity) AppRun.open(main, "1", null);
        assertEquals(3, guide.viewPager.getAdapter().getCount());
        for (int page = 1; page < 3; page++) {
            guide.viewPager.setCurrentItem(page);
            AppRun.idle(100);
            assertEquals(page, guide.currentPage);
        }
        swipeLeft(guide);
        Activity next = AppRun.next(guide, 3000);
        assertTrue(String.valueOf(next), next instanceof HsMainActivity || next instanceof NewYALoginActivity);
        assertTrue(guide.isFinishing());
    }
}
