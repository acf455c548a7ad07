/*
 * Drives a home-screen widget. Each update broadcast starts UpdateService, which builds the
 * widget_item layout and pushes it to every widget of this provider. The only interaction wired up
 * is a tap on widget_menu_1, which opens HsMainActivity with a toActivityId extra. The deleted,
 * enabled and receive overrides only pass through to the base class.
 */
package com.wellebex.winner.application.widget;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;

public class StockAppWidget extends AppWidgetProvider{
    /**
     * Static nested class, so the system can create the service without an outer provider
     * instance.
     */
    public static class UpdateService extends Service{
    	private static final String serviceName = "StockUpdateService";
    	
    	public static String getServiceName() {
			return serviceName;
		}

    	@Override
    	public void onStart(Intent intent, int startId) {
	        RemoteViews views = buildRemoteViews(UpdateService.this);

	        // 更新 AppWidget
	        ComponentName componentName = new ComponentName(UpdateService.this, StockAppWidget.class);
	        // Updating by ComponentName replaces the views of every widget of this provider, not
	        // just the ids passed to onUpdate.
	        AppWidgetManager.getInstance(UpdateService.this).updateAppWidget(componentName, views);
    	}

        @Override
        public IBinder onBind(Intent intent) {
            // Returning null means the service can only be started, not bound.
            return null;
        }
        public RemoteViews buildRemoteViews(Context context){
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_item);

            Intent intent;
            intent=new Intent(context,HsMainActivity.class);
            intent.putExtra("toActivityId", "1-7");
            // With request code 0 and flags 0, a matching PendingIntent that already exists is
            // reused as it is, extras included.
            views.setOnClickPendingIntent(R.id.widget_menu_1, PendingIntent.getActivity(context, 0, intent, 0));

            return views;
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // The views are built in the service rather than here, and appWidgetIds is not passed on.
        Intent updateIntent = new Intent(context, UpdateService.class);
        context.startService(updateIntent);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }
}
