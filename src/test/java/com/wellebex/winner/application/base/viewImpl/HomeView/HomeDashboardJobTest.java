package com.wellebex.winner.application.base.viewImpl.HomeView;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Job 10: the home page shows its widgets (notice ticker, icon grid, market shortcuts); a shortcut opens that market's list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class HomeDashboardJobTest {

    /** The first shown text view with this text, or null. */
    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && v.getGlobalVisibleRect(new Rect()) && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    @Test
    public void homeShowsWidgetsAndShortcutOpensMarketList() throws Exception {
        final HsMainActivity main = AppRun.start();
        final View decor = main.getWindow().getDecorView();
        // icon grid from the server's desktop_function, market shortcuts from home_quote_quick_select
        assertTrue(AppRun.texts(decor).toString(), AppRun.await(() -> AppRun.texts(decor).containsAll(
                java.util.Arrays.asList("期货行情", "自选合约", "期货日历", "上期所", "中金所")), 5000));

        find(decor, "上期所").performClick();
        assertTrue(AppRun.await(() -> AppRun.texts(decor).contains("螺纹钢2505"), 5000));
        List<String> texts = AppRun.texts(decor);
        // the SHFE page lists the stand-in's SHFE contracts only, each with its last price
        assertTrue(texts.toString(), texts.contains("黄金2506") && texts.contains("沪铜2505"));
        assertFalse(texts.contains("豆粕2505"));
        double rb = Double.parseDouble(texts.get(texts.indexOf("螺纹钢2505") + 1));
        assertTrue("rb last " + rb, rb > 3000 && rb < 4000);
    }
}
