/*
 * Walks the app under Robolectric on a phone-sized, native-graphics screen, going from the main
 * activity into each bottom-bar section and the activities they open. The helpers `shown` and
 * `onScreen` find a control and prove it is drawn on the screen with a size. `touch` and
 * `swipeLeft` turn that control's place into MotionEvents sent to the root view, then advance the
 * main looper's clock so posted work runs. `drawn` renders a whole screen into a bitmap, so a
 * failure while drawing a view shows up as an exception. The test keeps one `Activity[]` slot that
 * the touch callbacks fill with each newly opened activity, and it finishes that activity before
 * touching the bottom bar again.
 */
package com.wellebex.winner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.view.ViewPager;

import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.quote.stock_detail.MyStockDetail53Activity;
import com.wellebex.winner.application.hsactivity.setting.UserSetActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.NewYALoginActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.TradeLoginJobTest;
import com.wellebex.winner.application.hsactivity.trade.base.items.ImageAffix;
import com.wellebex.winner.application.hsactivity.trade.futures.TradeSessions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * The screens on a phone of 360 by 740 dp: from the start, each way in is followed by touches at the controls' places
 * (as a finger does, through the window), and each control that the code uses must have a size, sit on the screen and
 * take the touch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class PhoneScreenWalkTest {

    /** Fails unless the view is shown with a size and its centre lies on the screen (not clipped away by a parent). */
    static View shown(View v, String what) {
        // `seen` is filled by `getGlobalVisibleRect` inside the first assertion, and the second
        // assertion reads it; when `v` is null the short-circuit and the message's null branch
        // both stop before any call on `v`.
        Rect seen = new Rect();
        assertTrue(what + " not shown or 0 px: " + (v == null ? "missing" : v.getWidth() + "x" + v.getHeight()),
                v != null && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && v.getGlobalVisibleRect(seen));
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Integer centre in window coordinates: a view at (20,100) that is 201x80 px gives
        // (120,140), because the half pixel is dropped.
        int cx = at[0] + v.getWidth() / 2;
        int cy = at[1] + v.getHeight() / 2;
        View window = v.getRootView();
        // A partly clipped view passes only if its centre is still inside the visible rectangle,
        // and a centre at or past the root view's width or height fails.
        assertTrue(what + " off the screen at " + cx + "," + cy + " " + seen,
                seen.contains(cx, cy) && cx < window.getWidth() && cy < window.getHeight());
        return v;
    }

    /** The view of that id on the screen (a pager holds one copy a page), else the first of that id. */
    static View onScreen(View v, int id) {
        // A copy counts only if it is shown and has a visible rectangle, so a ViewPager page that
        // is not on screen is passed over.
        if (v.getId() == id && v.isShown() && v.getGlobalVisibleRect(new Rect())) {
            return v;
        }
        // Depth-first, in child order; the loop condition's instanceof test makes a leaf view skip
        // the loop.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = onScreen(((ViewGroup) v).getChildAt(i), id);
            if (found != null && found.getId() == id && found.isShown()) {
                return found;
            }
        }
        // Nested calls return null on a miss, so the search goes on in the siblings; only the top
        // call, whose view has no View parent, falls back to the first copy by id, and `shown`
        // then reports that copy.
        return v.getParent() instanceof View ? null : v.findViewById(id);
    }

    /** Each of these views of the screen is shown with a size, on the screen. */
    static void shown(View screen, int... ids) {
        for (int id : ids) {
            // The resource entry name, e.g. "login_btn", names the control in the failure message.
            shown(onScreen(screen, id), screen.getResources().getResourceEntryName(id));
        }
    }

    /** A finger's tap at the centre of the shown view, given to its window; then waits until the tap has done what it should. */
    static void touch(View v, String what, Callable<Boolean> done) throws Exception {
        // A tap is only made on a view that passes `shown`, so the finger never lands on a clipped
        // or zero-size control.
        shown(v, what);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        View window = v.getRootView();
        long t = SystemClock.uptimeMillis();
        // The event goes to the root view, so the parents' interception and hit-testing decide
        // which view receives it, as they do for a real finger.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150)); // the finger rests, as the phone's clock runs
        // The up event's time is 150 ms after the down, matching the clock advanced between them.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y, 0));
        // Idling after the up lets the click that the view posts, and any work that click queues,
        // run before `done` is checked.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        // `done` is given a 15000 ms limit; false fails the test and names the control.
        assertTrue("a touch on " + what + " did nothing", AppRun.await(done, 15000));
    }

    /**
     * Resolves the visible copy of the id first, and names it by its resource entry name.
     */
    static void touch(View screen, int id, Callable<Boolean> done) throws Exception {
        touch(onScreen(screen, id), screen.getResources().getResourceEntryName(id), done);
    }

    /** Touches the text shown with this caption (as a finger on a word does). */
    static void touchText(View screen, String caption, Callable<Boolean> done) throws Exception {
        ArrayList<View> found = new ArrayList<View>();
        // The text search matches captions that contain the given text, so `removeIf` keeps only
        // the shown views whose whole text is exactly the caption.
        screen.findViewsWithText(found, caption, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !v.isShown() || !caption.equals(((TextView) v).getText().toString()));
        // The message lists the screen's texts, which shows what was there instead.
        assertTrue("no " + caption + " shown in " + AppRun.texts(screen), !found.isEmpty());
        // When several views match, the first one in traversal order is touched.
        touch(found.get(0), caption, done);
    }

    /** The activity the touch opened, once it has come up. */
    static Activity opened(Class<?> page, Activity[] next) throws Exception {
        // `next[0]` was set by the touch's `done` callback, and `isInstance` also accepts a
        // subclass.
        assertTrue(page.getSimpleName() + " opened: " + next[0], page.isInstance(next[0]));
        // The 800 ms idle lets the new activity come up before its views are checked.
        AppRun.idle(800);
        return next[0];
    }

    /** A finger's swipe to the left across the middle of the shown view, given to its window. */
    static void swipeLeft(View v) throws Exception {
        shown(v, "pager");
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The swipe runs from 80% to 20% of the width in ten moves of 6%, one every 10 ms; on a
        // 720 px wide pager that is from 576 to 144 px, with the up event at t+110.
        float y = at[1] + v.getHeight() / 2f;
        View window = v.getRootView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + v.getWidth() * 0.8f, y, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, at[0] + v.getWidth() * (0.8f - 0.06f * i), y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, at[0] + v.getWidth() * 0.2f, y, 0));
        // the page settles over the frames the phone draws (each draw moves a pager on: computeScroll)
        Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        // Sixty frames of 16 ms advance the clock by about 960 ms, with a draw after each frame.
        for (int i = 0; i < 60; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(frame);
        }
    }

    /** Draws the screen as the phone shows it (a fault in a view's drawing throws here). */
    static void drawn(View screen) {
        // The bitmap has the screen's own size, so a screen with zero width or height fails here.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
    }

    /**
     * False when the id is missing from the activity as well as when the view is hidden.
     */
    static boolean isShown(Activity a, int id) {
        return a.findViewById(id) != null && a.findViewById(id).isShown();
    }

    @Test
    public void eachWayInTakesTouchesOnAPhone() throws Exception {
        // The main activity is the start of every path, and its decor view is the screen for the
        // bar's sections.
        HsMainActivity main = AppRun.start();
        View screen = main.getWindow().getDecorView();
        View bar = shown(main.findViewById(R.id.main_down_layout), "bottom bar");
        // A one-slot array lets the lambdas store the opened activity, since a captured local must
        // be effectively final.
        Activity[] next = new Activity[1];
        shown(screen, R.id.mytitle_layout, R.id.home_ninecase_item, R.id.view1, R.id.tv_news_live_title, R.id.hq_container);
        drawn(screen);

        // 行情 (under its first-visit guide till 确定), a swipe to 上期所, its second contract, the detail's K线 tab
        touchText(bar, "行情", () -> isShown(main, R.id.market_viewPager));
        // The guide is dismissed only if it covers the market screen, so the walk works on a first
        // visit and on later ones.
        View guide = main.findViewById(R.id.main_contract_ly);
        if (guide.isShown()) {
            touchText(guide, "确定", () -> !guide.isShown());
        }
        ViewPager pager = (ViewPager) onScreen(screen, R.id.market_viewPager);
        View title = main.findViewById(R.id.mytitle_layout);
        // At most one swipe per page, and the loop stops once the title shows the exchange.
        for (int i = 0; i < pager.getAdapter().getCount() && !AppRun.texts(title).contains("上期所"); i++) {
            swipeLeft(pager);
        }
        // More than one row is needed because the next step touches the row at index 1.
        assertTrue(AppRun.texts(title).toString(), AppRun.await(() -> AppRun.texts(title).contains("上期所")
                && ((ListView) onScreen(screen, R.id.zhuli_listView)).getChildCount() > 1, 10000));
        shown(screen, R.id.zhuli_name, R.id.zhuli_news, R.id.zhuli_zhangdie, R.id.zhuli_chichang, R.id.zhuli_listView);
        drawn(screen);
        // The done check records whatever `AppRun.next` returns in `next[0]`, which `opened` then
        // checks.
        touch(((ListView) onScreen(screen, R.id.zhuli_listView)).getChildAt(1), "second contract", () -> (next[0] = AppRun.next(main, 0)) != null);
        Activity detail = opened(MyStockDetail53Activity.class, next);
        View page = detail.getWindow().getDecorView();
        shown(page, R.id.left_back_button, R.id.title_text, R.id.bottom_fenshi, R.id.bottom_Kline);
        drawn(page);
        touch(page, R.id.bottom_Kline, () -> isShown(detail, R.id.kline_view));
        // A 2000 ms idle before the redraw gives the K-line view time before it is checked.
        AppRun.idle(2000);
        drawn(page);
        shown(page, R.id.kline_view);
        // Finishing the detail makes the main activity the top again for the next bar touch.
        detail.finish();

        // 首页's grid: 系统设置
        touchText(bar, "首页", () -> isShown(main, R.id.home_ninecase_item));
        touchText(screen, "系统设置", () -> (next[0] = AppRun.next(main, 0)) != null);
        Activity settings = opened(UserSetActivity.class, next);
        shown(settings.getWindow().getDecorView(), R.id.left_back_button, R.id.title_text, android.R.id.list);
        drawn(settings.getWindow().getDecorView());
        settings.finish();

        // 自选: the watchlist's header and list
        touchText(bar, "自选", () -> isShown(main, R.id.liulan_listView));
        shown(screen, R.id.zhuli_name, R.id.zhuli_news, R.id.zhuli_zhangdie, R.id.zhuli_chichang, R.id.liulan_listView);
        drawn(screen);

        // 个人中心 and its sign-in page
        touchText(bar, "个人中心", () -> isShown(main, R.id.myinfo_user_icon));
        shown(screen, R.id.login_btn, R.id.my_person, R.id.myinfo_future_view, R.id.myinfo_wealth_view, R.id.all_monney);
        drawn(screen);
        touch(screen, R.id.login_btn, () -> (next[0] = AppRun.next(main, 0)) != null);
        Activity signIn = opened(NewYALoginActivity.class, next);
        drawn(signIn.getWindow().getDecorView());
        signIn.finish();

        // 我: the trade sign-in page once the user is bound, then the futures trade page it opens
        touchText(bar, "我", () -> isShown(main, R.id.user_image));
        shown(screen, R.id.linearlayout_one, R.id.linearlayout_two, R.id.linearlayout_three);
        drawn(screen);
        // The sign-in form checked below belongs to this activity, not to `main`.
        Activity login = TradeSessions.loginPage(main);
        View form = login.getWindow().getDecorView();
        shown(form, R.id.accountedit, R.id.password, R.id.safety_password, R.id.captcha_view, R.id.confirm_risk, R.id.login_btn);
        drawn(form);
        ((EditText) login.findViewById(R.id.accountedit)).setText("80005678");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        ((EditText) login.findViewById(R.id.safety_password)).setText(((ImageAffix) login.findViewById(R.id.captcha_view)).getVertyStr());
        // The box is checked by a touch rather than in code, so its place on the form is tested as
        // well.
        touch(form, R.id.confirm_risk, () -> ((CheckBox) login.findViewById(R.id.confirm_risk)).isChecked());
        // Either outcome counts as a response: the login activity finishing, or a dialog showing
        // "确认账单".
        touch(form, R.id.login_btn, () -> login.isFinishing() || TradeSessions.dialogTexts().contains("确认账单"));
        assertTrue(TradeLoginJobTest.closes(login));
        TradeSessions.backOnMain(main, login);
        assertTrue(AppRun.await(() -> isShown(main, R.id.future_trade_bottom_tab), 10000));
        // The guide can show again on return; a touch at its centre, away from "确定", closes it
        // without changing the screen.
        if (guide.isShown()) { // a touch on the guide away from its 确定 (which opens 行情) closes it
            touch(guide, "guide", () -> !guide.isShown());
        }
        shown(screen, R.id.future_trade_bottom_tab, R.id.bottom_container);
        drawn(screen);
        touchText(screen, "委托", () -> isShown(main, R.id.listview));
        drawn(screen);
        // a harmless mistake: 买多 with no contract; the app says so
        ShadowToast.reset();
        touchText(screen, "买多", () -> ShadowToast.getTextOfLatestToast() != null);
        // The exact message is required, not just any toast.
        assertEquals("合约代码不存在", ShadowToast.getTextOfLatestToast());
    }
}
