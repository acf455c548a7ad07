/*
 * Static helpers that drive the futures trade page in Robolectric job tests. login starts the app
 * and waits until the trade view has loaded, more walks the 更多 menu, and later advances the main
 * looper's clock. find, type, dialog and row read or act on the view tree. The class keeps no
 * state of its own: the UiManager singleton and Robolectric's shadows carry the state from one
 * call to the next, and every wait goes through AppRun's polling or idleFor, never through real
 * sleeping.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Future;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.hsactivity.trade.futures.TradeSessions;
import com.wellebex.winner.application.items.SearchContractJobTest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** Job-test steps of the futures trade page: log in from the app's start, find fields and rows. */
public final class FuturesTradePage {

    /**
     * The one account login signs in; positions other tests look for, such as the option row in
     * OptionExerciseJobTest, are expected under this account.
     */
    public static final String ACCOUNT = "80001234";

    private FuturesTradePage() {
    }

    /**
     * Starts the app and logs the futures account in through the app's controls (TradeSessions.login): the main screen
     * takes the login's intent as a new one and shows the trade page.
     */
    public static FutureTradeView login() throws Exception {
        TradeSessions.login(AppRun.start(), ACCOUNT);
        // The cast only holds if the login leaves the trade view current in UiManager; any other
        // view ends the test with a ClassCastException.
        FutureTradeView page = (FutureTradeView) UiManager.getInstance().getCurrentView();
        // Waits up to 10 s for refreshState to equal 4; the assertion's message names the
        // positions, so a timeout here reads as positions not loaded.
        assertTrue("positions", AppRun.await(() -> page.refreshState == 4, 10000));
        return page;
    }

    /** Taps 更多 above the trade page and, in the list it opens, the row of the caption; returns the page that row opens. */
    public static Activity more(Activity main, String caption) throws Exception {
        AppRun.tap(main.getWindow().getDecorView(), "更多");
        // next waits up to 5 s for the activity the tap started; that list page is then the parent
        // for the second hop.
        Activity more = AppRun.next(main, 5000);
        // The row is chosen by its caption text, and the page it opens is awaited from the list
        // page, not from main.
        AppRun.tapRow((ListView) more.findViewById(R.id.trade_list), caption);
        return AppRun.next(more, 5000);
    }

    /** Lets the app's delayed work of the next millis run (the pages refresh a moment after an order). */
    public static void later(long millis) throws Exception {
        // idleFor moves the main looper's clock on by millis, so delayed runnables due within that
        // span run; AppRun.idle(200) then gives whatever they post a further turn.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        AppRun.idle(200);
    }

    /** The shown view whose text (or, for an input field, whose hint) is the given one. */
    public static <T extends View> T find(View root, String text) {
        // Only shown TextViews match, so hidden views with the same caption are skipped; EditText
        // is a TextView, which is how an input field can match by its hint.
        if (root.isShown() && root instanceof TextView) {
            TextView t = (TextView) root;
            // && binds tighter than ||, so a null hint only skips the hint test; text itself must
            // not be null, since text.equals is called first.
            if (text.equals(t.getText().toString()) || t.getHint() != null && text.equals(t.getHint().toString())) {
                @SuppressWarnings("unchecked") T found = (T) root;
                return found;
            }
        }
        // Depth-first in child order, and the first match wins; for a view that is not a ViewGroup
        // the instanceof test stops the loop at once, and null comes back when nothing matches.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Touches a field of the order panel, which brings up the app's keyboard for it, and taps keys on that keyboard. */
    public static void type(EditText field, String... keys) {
        // A lone ACTION_UP at 0,0 is sent, with no ACTION_DOWN, and that is enough for the field
        // to open the app's keyboard.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Robolectric's activity reports its focus apart from the window's (where the touch put it)
        Shadows.shadowOf((Activity) field.getContext()).setCurrentFocus(field);
        // The keyboard is taken to be the most recent popup window, so any popup opened after it
        // would be searched for keys instead.
        View board = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (String key : keys) {
            // Keys are clicked in argument order, e.g. type(field, "1", "0") taps 1 then 0.
            SearchContractJobTest.key(board, key).performClick();
        }
    }

    /** The texts of the dialog the app shows last, joined by blanks ("" when none shows). */
    public static String dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dialog that has been dismissed gives "" instead of its old texts; a showing dialog
        // with texts [a, b] gives "a b".
        return d == null || !d.isShowing() ? "" : String.join(" ", AppRun.texts(d.getWindow().getDecorView()));
    }

    /** The texts of the row of a list that starts with the given contract, or null. */
    public static List<String> row(ListView list, String code) {
        // Only child views are scanned, that is, rows currently laid out; a contract scrolled out
        // of view gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = AppRun.texts(list.getChildAt(i));
            // The row's first text must equal code exactly, and rows with no text are skipped.
            if (!texts.isEmpty() && texts.get(0).equals(code)) {
                return texts;
            }
        }
        return null;
    }
}
