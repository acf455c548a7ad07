/*
 * Launches the app through AppRun, waits for GuideActivity, drives its ViewPager with synthesized
 * MotionEvents, and reads activity starts from Robolectric's shadow queues. The first test reads
 * SplashActivity.versionUpgraded again after a second start, so that assertion relies on what the
 * first run left behind.
 */
package com.wellebex.winner.application.hsactivity.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The first start shows the guide ("1"); it pages through its pictures; swiping on from the last one enters the app. */
@RunWith(RobolectricTestRunner.class)
public class GuideJobTest {

    /**
     * Sends one 300-pixel leftward drag at y=400 straight to the pager: down at x=600, a move to
     * x=300 50 ms later, and up at 100 ms, all sharing down time t.
     */
    private static void swipeLeft(GuideActivity guide) {
        long t = SystemClock.uptimeMillis();
        guide.viewPager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 400, 0));
        guide.viewPager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, 400, 0));
        guide.viewPager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300, 400, 0));
    }

    @Test
    public void firstStartShowsGuideAndSwipePastLastPageEntersApp() throws Exception {
        // a fresh install: the splash routes to the guide ("1") by the app's own settings
        GuideActivity guide = (GuideActivity) AppRun.follow(AppRun.launch(), GuideActivity.class, 30000);
        assertTrue(SplashActivity.versionUpgraded);
        // The adapter has three pages (0 to 2), so the loop visits 1 and 2 and leaves the pager on
        // the last page for the swipe.
        assertEquals(3, guide.viewPager.getAdapter().getCount());
        for (int page = 1; page < 3; page++) {
            guide.viewPager.setCurrentItem(page);
            AppRun.idle(100);
            assertEquals(page, guide.currentPage);
        }
        swipeLeft(guide);
        assertTrue(guide.isFinishing());
        Activity next = AppRun.follow(guide, HsMainActivity.class, 5000);
        assertTrue(String.valueOf(next), next instanceof HsMainActivity);
        // the guide counted as seen: the next start goes straight to the main screen
        AppRun.start();
        assertFalse(SplashActivity.versionUpgraded);
    }

    @Test
    public void aSlowDragOnTheLastPageEntersTheAppOnce() throws Exception {
        GuideActivity guide = (GuideActivity) AppRun.follow(AppRun.launch(), GuideActivity.class, 30000);
        guide.viewPager.setCurrentItem(2);
        AppRun.idle(100);
        long t = SystemClock.uptimeMillis();
        guide.viewPager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 400, 0));
        // This 200-pixel drag already starts the next screen, before any up event arrives.
        guide.viewPager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 400, 400, 0));
        // started() empties the start queues, so the later count sees only the starts caused by
        // the second move.
        assertTrue(started(guide) > 0);
        AppRun.idle(600); // the finger moves on more than 500 ms later, past ForwardUtils' repeat guard
        guide.viewPager.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_MOVE, 300, 400, 0));
        assertEquals(0, started(guide));
    }

    /**
     * Counts started intents by polling the activity's queue and then the application's queue
     * until both return null; each poll removes the intent it returns, so the queues are left
     * empty.
     */
    private static int started(Activity guide) {
        int n = 0;
        while (Shadows.shadowOf(guide).getNextStartedActivity() != null
                || Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            n++;
        }
        return n;
    }
}
