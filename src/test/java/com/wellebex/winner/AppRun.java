package com.wellebex.winner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.wellebex.stub.http.HttpStub;
import com.wellebex.stub.server.PriceBackend;
import com.wellebex.stub.server.StubServers;
import com.wellebex.winner.application.hsactivity.guide.GuideActivity;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.tools.ForwardUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Test helper for the job tests: starts the stand-ins once per test JVM on the ports of assets/winner.properties,
 * runs the app from the manifest's launcher activity to HsMainActivity (through the first-start guide), and follows the activities the app starts.
 */
public final class AppRun {

    private static StubServers servers;
    private static HttpStub http;
    /** The first-start guide last opened. */
    private static ActivityController<? extends Activity> guide;

    private AppRun() {
    }

    /** The quote/trade stand-in (started on first use, shared by the tests of this JVM). */
    public static synchronized StubServers servers() throws Exception {
        if (servers == null) {
            // These fixed ports are the ones in assets/winner.properties. The servers then stay up
            // for the rest of the JVM.
            servers = StubServers.start(17002, 17004, 17053, 20260101L);
        }
        return servers;
    }

    /** The HTTP stand-in (started on first use). */
    public static synchronized HttpStub http() throws Exception {
        if (http == null) {
            // Starting the HTTP server also starts the quote servers, through servers().
            http = HttpStub.start(18080, 1L);
            // alerts, draw-line orders and cloud quotes of the HTTP stand-in see the quote stand-in's market
            http.setBackend(PriceBackend.of(servers()));
        }
        return http;
    }

    /** Launches the app as the launcher does and follows it to its main screen. */
    public static HsMainActivity start() throws Exception {
        // Allows up to 30 seconds from the splash to the main screen, passing the guide if it
        // shows.
        Activity top = follow(launch(), HsMainActivity.class, 30000);
        // Reports the activity it stopped at and the texts shown there.
        if (!(top instanceof HsMainActivity)) {
            throw new AssertionError("start stopped at " + top.getClass().getSimpleName() + " " + texts(top.getWindow().getDecorView()));
        }
        // Gives a further second for answers the main screen asked for at start.
        idle(1000);
        return (HsMainActivity) top;
    }

    /** Starts the stand-ins and the manifest's launcher activity (the splash) as the launcher does. */
    public static Activity launch() throws Exception {
        servers();
        http();
        // a phone's storage is mounted: the app keeps the code table it downloads at start there (Robolectric's is "removed")
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // a new process starts with no forward debounce: the last test's jump to a page must not swallow this start's
        ReflectionHelpers.setStaticField(ForwardUtils.class, "lastActivityClass", null);
        // The launch intent comes from the package manager, so the manifest decides the first
        // activity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
    }

    /** Opens the page of an activity id the way the app does (ForwardUtils) and returns the activity it starts. */
    public static Activity open(Activity from, String activityId, Intent intent) throws Exception {
        // A null intent becomes an empty one.
        ForwardUtils.toActivity(from, activityId, intent == null ? new Intent() : intent);
        return next(from, 5000);
    }

    /** Lets the main looper and the connections run until the app starts an activity of the given class (or time is up). */
    public static Activity follow(Activity top, Class<?> until, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!until.isInstance(top) && System.currentTimeMillis() < end) {
            // The guide is swiped only while it is still open, so a guide that is already leaving
            // is not swiped again.
            if (top instanceof GuideActivity && !top.isFinishing()) {
                leaveGuide(top);
            }
            // Polling in 50 ms rounds rechecks the guide and the deadline often.
            Activity next = next(top, 50);
            if (next != null && top instanceof GuideActivity && top.isFinishing()) {
                guide.pause().stop().destroy(); // the system destroys the guide it left: the guide counts as seen
            }
            // With no new activity the current top stays. On timeout the caller gets whatever was
            // reached.
            top = next == null ? top : next;
        }
        return top;
    }

    /** Leaves the first-start guide as a user does: on its last picture, a swipe to the left. */
    private static void leaveGuide(Activity guide) throws Exception {
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpage);
        // The guide is left from its last page, so the pager jumps there before the swipe.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        swipeLeft(pager);
    }

    /** A finger's swipe to the left across a view (to a pager's next page), once it is laid out. */
    public static void swipeLeft(View v) throws Exception {
        // The swipe needs a laid-out width. After 5 seconds it goes ahead anyway.
        await(() -> v.getWidth() > 0, 5000);
        long t = SystemClock.uptimeMillis();
        // The finger moves from x 600 to x 300 at y 400 over 100 ms, which is 300 px to the left.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 400, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, 400, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300, 400, 0));
    }

    /** The next activity the app asked to start within millis, created and resumed; null if none. */
    public static Activity next(Activity from, long millis) throws Exception {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        long end = System.currentTimeMillis() + millis;
        // Because this is a do/while, the records are checked at least once even when millis is 0.
        do {
            // Idling first lets posted startActivity calls be recorded.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Intent next = app.getNextStartedActivity();
            // The application's record is checked first, then the given activity's, since either
            // may hold the start.
            if (next == null && from != null) {
                next = Shadows.shadowOf(from).getNextStartedActivity();
            }
            // An intent without a component is taken off the record and skipped.
            if (next != null && next.getComponent() != null) {
                ActivityController<? extends Activity> c = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup();
                // The guide's controller is kept so that follow can destroy it once the app leaves
                // it.
                if (c.get() instanceof GuideActivity) {
                    guide = c;
                }
                return c.get();
            }
            // The sleep lets the connection threads hand their answers to the looper.
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /** Runs the main looper for millis, letting answers from the stand-ins arrive. */
    public static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the main looper until the condition holds or millis pass; returns whether it held. */
    public static boolean await(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        // With millis 0 or less the condition is never checked, and false is returned.
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Taps what the user taps for this caption: the nearest clickable view around a text view of that text (on any page of a grid). */
    public static void tap(View root, String caption) {
        View v = captioned(root, caption);
        if (v == null) {
            throw new AssertionError("no " + caption + " in " + texts(root));
        }
        // Climbs to the nearest clickable ancestor, which is what a finger on the text would
        // reach.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Taps the row of a list that shows this caption, scrolled into view first, as the user does. */
    public static void tapRow(AbsListView list, String caption) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A fresh row is built, with no recycled view, only to search its texts.
            if (captioned(list.getAdapter().getView(i, null, list), caption) != null) {
                list.setSelection(i);
                // After setSelection the list is measured and laid out again, so row i has a child
                // at i minus the first visible position.
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row " + caption + " in " + texts(list));
    }

    private static View captioned(View v, String caption) {
        // Hidden views and everything under them are skipped. VISIBLE views that are off screen
        // still count.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only an exact match of the whole text counts, and the first match in child order wins.
        if (v instanceof TextView && caption.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = captioned(((ViewGroup) v).getChildAt(i), caption);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The visible texts under a view, in layout order. */
    public static List<String> texts(View v) {
        List<String> texts = new ArrayList<String>();
        collect(v, texts);
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Unlike captioned, this lists only text views with some area on screen.
        if (v instanceof TextView && v.getGlobalVisibleRect(new Rect())) {
            String s = ((TextView) v).getText().toString().trim();
            // Texts that are blank after trimming are dropped.
            if (s.length() > 0) {
                texts.add(s);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), texts);
            }
        }
    }
}
