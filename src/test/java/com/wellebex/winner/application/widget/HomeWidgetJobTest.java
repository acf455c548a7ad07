/*
 * Creates the home-screen widget through Robolectric's app-widget shadow and runs, by hand, the
 * update service the provider started. It then fires the pending intent the service registered and
 * checks that the main screen opens and switches to the watchlist view 1-7.
 */
package com.wellebex.winner.application.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home-screen widget; a tap opens the main screen on the watchlist ("1-7"). */
@RunWith(RobolectricTestRunner.class)
public class HomeWidgetJobTest {

    @Test
    public void tapOpensWatchlist() throws Exception {
        HsMainActivity main = AppRun.start();
        AppWidgetManager widgets = AppWidgetManager.getInstance(main);
        int id = shadowOf(widgets).createWidget(StockAppWidget.class, R.layout.widget_item);
        // the provider hands the update to its service, which builds the widget's views
        Intent update = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(StockAppWidget.UpdateService.class.getName(), update.getComponent().getClassName());
        // The shadow only records the started service, so the test creates it and delivers a start
        // command to run the update.
        Robolectric.buildService(StockAppWidget.UpdateService.class, update).create().startCommand(0, 1);

        // the tap sends the pending intent the service set on the button
        PendingIntent tap = PendingIntent.getActivity(main, 0, new Intent(main, HsMainActivity.class),
                PendingIntent.FLAG_NO_CREATE);
        // FLAG_NO_CREATE returns only a pending intent that already exists with an equal intent
        // and request code 0. Without one registered by the service, tap is null and send()
        // throws.
        tap.send();
        Activity opened = AppRun.next(null, 5000);
        assertTrue(String.valueOf(opened), opened instanceof HsMainActivity);
        assertEquals("1-7", opened.getIntent().getStringExtra("toActivityId"));
        // The intent extra alone is not enough. The test also waits for the UI manager's current
        // view to become 1-7.
        assertTrue(AppRun.await(() -> UiManager.getInstance().getCurrentView() != null
                && "1-7".equals(UiManager.getInstance().getCurrentView().getId()), 5000));
    }
}
