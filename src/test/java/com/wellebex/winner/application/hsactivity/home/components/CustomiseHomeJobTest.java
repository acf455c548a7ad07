package com.wellebex.winner.application.hsactivity.home.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.items.SearchContractJobTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.Config;

/** The home index strip follows home_indexs; "1-4-1" reorders it by dragging a row and home shows the new order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class CustomiseHomeJobTest {

    /** The stand-in's indexes in the order the home strip shows them (cells read name, price, change). */
    private static List<String> order(View decor) {
        List<String> names = new ArrayList<String>();
        for (String t : AppRun.texts(decor)) {
            for (String n : Arrays.asList("上证指数", "深证成指")) {
                if (t.startsWith(n + "\n")) {
                    names.add(n);
                }
            }
        }
        return names;
    }

    private static boolean touch(View list, int action, float x, float y) {
        return list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void draggedIndexOrderShowsOnHome() throws Exception {
        HsMainActivity main = AppRun.start();
        final View decor = main.getWindow().getDecorView();
        assertTrue(AppRun.texts(decor).toString(),
                AppRun.await(() -> order(decor).equals(Arrays.asList("上证指数", "深证成指")), 5000));
        // each index of the app's home_indexs shows its name (the strip's last cell: IF0001)
        assertTrue(AppRun.texts(decor).toString(), AppRun.await(() -> AppRun.texts(decor).toString().contains("IF当月连续\n"), 5000));

        for (View v : decor.getTouchables()) {
            if (v instanceof TextView && ((TextView) v).getText().toString().startsWith("上证指数\n")) {
                v.performClick();
                break;
            }
        }
        final IndexWidgetSetting setting = (IndexWidgetSetting) AppRun.next(main, 5000);
        assertTrue(AppRun.await(() -> setting.listView.getChildCount() > 1
                && "上证指数".equals(((TextView) setting.listView.getChildAt(0).findViewById(R.id.stock_name)).getText().toString()), 5000));
        // drag the first row by its handle onto the second
        View first = setting.listView.getChildAt(0), second = setting.listView.getChildAt(1);
        View handle = first.findViewById(R.id.dragId);
        float x = handle.getLeft() + handle.getWidth() / 2f;
        touch(setting.listView, MotionEvent.ACTION_DOWN, x, first.getTop() + first.getHeight() / 2f);
        touch(setting.listView, MotionEvent.ACTION_MOVE, x, second.getTop() + second.getHeight() / 2f);
        touch(setting.listView, MotionEvent.ACTION_UP, x, second.getTop() + second.getHeight() / 2f);
        assertEquals("深证成指", setting.stocks.get(0).getStockName());

        // 更换 on the third row: the keyboard's search picks 创业板指 (its second match) for that row
        setting.listView.getChildAt(2).findViewById(R.id.stock_search).performClick();
        View board = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (String key : new String[] {"123", "3", "9", "9", "0"}) {
            SearchContractJobTest.key(board, key).performClick();
        }
        final ListView found = SearchContractJobTest.results(board);
        assertTrue(AppRun.await(() -> found.getAdapter() != null && found.getAdapter().getCount() == 2, 5000));
        found.performItemClick(found.getAdapter().getView(1, null, found), 1, 1);
        Intent back = Shadows.shadowOf(setting).getNextStartedActivity();
        // the pick goes to this page's onNewIntent (single top), not to a second setting page
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, setting.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(setting, back);
        assertEquals("399006", setting.stocks.get(2).getCode());

        // back: the page saves the order when it pauses, home resumes
        setting.finish();
        ReflectionHelpers.callInstanceMethod(setting, "onPause");
        ReflectionHelpers.callInstanceMethod(main, "onResume");
        assertTrue(AppRun.await(() -> order(decor).equals(Arrays.asList("深证成指", "上证指数")), 5000));
        assertTrue(WinnerApplication.getInstance().getParamConfig().getValue("home_indexs").startsWith("4608-2A01,4352-1A0001,4608-399006,"));
    }
}
