/*
 * Drives the contract search from the market tab. search opens the pop-up keyboard and clicks one
 * key per typed character. key and results walk the pop-up's view tree for a key caption or for
 * the result list, and all collects every visible text so a wait can poll for a contract name. The
 * tests pick rows and check which contract's detail activity opens. They also check matching by
 * code, by pinyin initials, after a trailing space and for an unknown code.
 */
package com.wellebex.winner.application.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.quote.base.activity.AbstractStockActivity;
import com.wellebex.winner.application.hsactivity.quote.stock_detail.ContractDetailJobTest;
import com.wellebex.winner.model.Stock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Search a contract on the app's keyboard and pick it. */
@RunWith(RobolectricTestRunner.class)
public class SearchContractJobTest {

    /** The shown view under v whose text is text (the pop-up is not laid out on a screen). */
    public static View key(View v, String text) {
        // A hidden or gone view is skipped together with everything under it, so a key on a hidden
        // keyboard page is never returned.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The first match in depth-first child order wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = key(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        // The result is null when nothing visible has that text. search() then fails with a
        // NullPointerException on the click.
        return null;
    }

    /**
     * Appends the text of every visible TextView under v to out, parents before children, and
     * returns out. An invisible view hides its whole subtree. Callers pass a fresh list on each
     * poll so texts from earlier polls do not linger.
     */
    public static List<String> all(View v, List<String> out) {
        if (v.getVisibility() == View.VISIBLE) {
            if (v instanceof TextView) {
                out.add(((TextView) v).getText().toString());
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    all(((ViewGroup) v).getChildAt(i), out);
                }
            }
        }
        return out;
    }

    /** Opens the contract search from the market tab's title bar and types the keys on the app's keyboard. */
    public static View search(String keys) throws Exception {
        HsMainActivity main = AppRun.start();
        ContractDetailJobTest.quoteTab(main);
        AppRun.tap(main.findViewById(R.id.mytitle_layout), "搜索");
        // The keyboard is the latest pop-up window the shadow application recorded, so the 搜索 tap
        // must have opened it just before.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View board = popup.getContentView();
        // Each character is a key caption; for example, "rb" clicks r, then b.
        for (char c : keys.toCharArray()) {
            key(board, String.valueOf(c)).performClick();
        }
        return board;
    }

    /**
     * Returns the first ListView under v in depth-first order, which here is the result list
     * inside the pop-up, or null if there is none.
     */
    public static ListView results(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = results(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    @Test
    public void typedCodeFindsContractAndPickOpensIt() throws Exception {
        final View board = search("rb");
        // Results arrive later, so the test polls the visible texts for up to 5 s for the contract
        // name before reading them.
        assertTrue(AppRun.await(() -> all(board, new ArrayList<String>()).contains("螺纹钢2505"), 5000));
        List<String> texts = all(board, new ArrayList<String>());
        // rb2505 must be listed and 沪铜2505 must not, so the list is filtered by the typed code.
        // The message shows every text found.
        assertTrue(texts.toString(), texts.contains("rb2505") && !texts.contains("沪铜2505"));

        ListView list = results(board);
        // Clicks row 0, passing the view the adapter builds for that row and 0 as both position
        // and id.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity detail = AppRun.next(HsMainActivity.getInstance(), 5000);
        assertTrue(String.valueOf(detail), detail instanceof AbstractStockActivity);
        // The detail activity's intent carries the picked contract as a Stock under stock_key.
        Stock stock = (Stock) detail.getIntent().getSerializableExtra("stock_key");
        assertEquals("rb2505", stock.getCode());
        // the pick is kept in the search history the empty search field lists
        assertTrue(WinnerApplication.getInstance().getRuntimeConfig().getSearchHistoryStocks().toString().contains("rb2505"));
    }

    @Test
    public void pickOfALaterRowOpensThatRow() throws Exception {
        final View board = search("i");
        assertTrue(AppRun.await(() -> all(board, new ArrayList<String>()).contains("沪深300股指2506"), 5000));
        ListView list = results(board);
        // Scans every row for the one whose codeAndName entry starts with "IF2506,". The rows are
        // Maps, and the last match wins.
        int at = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(((Map<?, ?>) list.getAdapter().getItem(i)).get("codeAndName")).startsWith("IF2506,")) {
                at = i;
            }
        }
        // at > 0 also proves the contract is not in the first row, so this pick differs from the
        // row-0 case.
        assertTrue("IF2506 at " + at, at > 0);
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        Activity detail = AppRun.next(HsMainActivity.getInstance(), 5000);
        assertEquals("IF2506", ((Stock) detail.getIntent().getSerializableExtra("stock_key")).getCode());
    }

    @Test
    public void pinyinInitialsFindTheContracts() throws Exception {
        final View board = search("dp");
        // "dp" matches both the 豆粕 future and the 豆粕 option by their pinyin initials, and it must
        // not match 螺纹钢.
        assertTrue(AppRun.await(() -> all(board, new ArrayList<String>()).containsAll(Arrays.asList("豆粕2505", "豆粕沽3100")), 5000));
        assertFalse(all(board, new ArrayList<String>()).contains("螺纹钢2505"));
    }

    @Test
    public void spaceAfterTheCodeKeepsTheResults() throws Exception {
        final View board = search("rb");
        assertTrue(AppRun.await(() -> all(board, new ArrayList<String>()).contains("螺纹钢2505"), 5000));
        key(board, "空格").performClick();
        // After the space key, the test idles 500 ms so any refresh the key causes has run before
        // the results are read again.
        AppRun.idle(500);
        assertTrue(all(board, new ArrayList<String>()).toString(), all(board, new ArrayList<String>()).contains("螺纹钢2505"));
    }

    @Test
    public void unknownCodeFindsNothing() throws Exception {
        final View board = search("zz");
        // A condition that never holds makes await run its full 1.5 s, giving a late result time
        // to show. Its false outcome is ignored.
        AppRun.await(() -> false, 1500);
        assertFalse(all(board, new ArrayList<String>()).toString(), all(board, new ArrayList<String>()).contains("螺纹钢2505"));
    }
}
