package com.wellebex.winner.application.hsactivity.quote.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.application.base.viewImpl.HomeView.HomeDashboardJobTest;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 12: the futures ranking ("1-13") of one market lists the stand-in's contracts with their prices; a column title sorts by it. */
@RunWith(RobolectricTestRunner.class)
public class FuturesRankingJobTest {

    private static List<String> order(View decor) {
        List<String> names = new ArrayList<String>();
        for (String t : AppRun.texts(decor)) {
            if (Arrays.asList("螺纹钢2505", "沪铜2505", "黄金2506").contains(t)) {
                names.add(t);
            }
        }
        return names;
    }

    /** Whether some cell shows a number within [low, high]. */
    private static boolean shows(View decor, double low, double high) {
        for (String t : AppRun.texts(decor)) {
            try {
                double v = Double.parseDouble(t);
                if (v >= low && v <= high) {
                    return true;
                }
            } catch (NumberFormatException e) {
                // not a number
            }
        }
        return false;
    }

    @Test
    public void marketListSortsByClickedColumn() throws Exception {
        HsMainActivity main = AppRun.start();
        Intent intent = new Intent();
        intent.putExtra("market_type", (short) 0x4201);
        Activity ranking = AppRun.open(main, "1-13", intent);
        final View decor = ranking.getWindow().getDecorView();
        assertTrue(AppRun.await(() -> order(decor).size() == 3, 5000));
        // title from the 5006 market init, contracts in the market's order
        assertTrue(AppRun.texts(decor).contains("上海期货"));
        assertEquals(Arrays.asList("螺纹钢2505", "沪铜2505", "黄金2506"), order(decor));
        // each row shows its own contract's last price (rb ~3500, cu ~76500, au ~612)
        assertTrue(AppRun.texts(decor).toString(), shows(decor, 3000, 4000) && shows(decor, 60000, 90000) && shows(decor, 500, 700));

        HomeDashboardJobTest.find(decor, "最新").performClick();
        assertTrue(AppRun.await(() -> order(decor).equals(Arrays.asList("沪铜2505", "螺纹钢2505", "黄金2506")), 5000));
        HomeDashboardJobTest.find(decor, "最新↓") .performClick();
        assertTrue(AppRun.texts(decor).toString(),
                AppRun.await(() -> order(decor).equals(Arrays.asList("黄金2506", "螺纹钢2505", "沪铜2505")), 5000));
    }
}
