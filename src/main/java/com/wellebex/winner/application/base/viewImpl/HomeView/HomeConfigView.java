/*
 * Builds the home page as a scroll view with one vertical holder per configured widget, in the
 * order the setting lists them. Each widget gets the shared main-thread handler, and network
 * events posted to that handler reach every widget. The page passes its onResume and onPause to
 * each widget in page order. After the layout is built, a posted task loads the home notice once
 * and shows it here. On resume the page scrolls to the holder at sourceIndex.
 */
package com.wellebex.winner.application.base.viewImpl.HomeView;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.base.BaseView;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.home.components.ControlHomeIntegrationWidget;
import com.wellebex.winner.application.hsactivity.home.components.DataInterface;
import com.wellebex.winner.application.hsactivity.home.components.HQindexWidget;
import com.wellebex.winner.application.hsactivity.home.components.HomeProductWidget;
import com.wellebex.winner.application.hsactivity.home.components.HotLayoutWidget;
import com.wellebex.winner.application.hsactivity.home.components.IndexWidget;
import com.wellebex.winner.application.hsactivity.home.components.MarqueeWidget;
import com.wellebex.winner.application.hsactivity.home.components.MyStockWidget;
import com.wellebex.winner.application.hsactivity.home.components.NewsLayoutWidget;
import com.wellebex.winner.application.hsactivity.home.components.NewsLiveWidget;
import com.wellebex.winner.application.hsactivity.home.components.NinecaseWidget;
import com.wellebex.winner.application.hsactivity.home.components.ViewPageWidget;
import com.wellebex.winner.data.key.Keys;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.List;

/**
 * The configured home page ("1-4"): the widgets named in the "homeconfig" setting, top to bottom
 * (marquee, viewpage, ninecase, index, hqindex, newslive, news, hot, mystock, product, integration, polyvlive: the
 * live entry, shown when a live channel is configured),
 * or the default set. Network replies sent to the page's handler go to every widget.
 */
public class HomeConfigView extends BaseView {

    /**
     * Used when the homeconfig value is empty. polyvlive still drops out when no channel id is
     * set.
     */
    private static final String DEFAULT_WIDGETS = "marquee,viewpage,index,hqindex,newslive,mystock,polyvlive";

    /** Index of the widget the page shows at its top when it comes back; 0 is the top of the page. */
    public static int sourceIndex = 0;

    /**
     * Kept in step with widgetViews: the holder of widgets.get(i) is widgetViews.get(i), which is
     * the list sourceIndex indexes.
     */
    private final List<DataInterface> widgets = new ArrayList<DataInterface>();
    private final List<LinearLayout> widgetViews = new ArrayList<LinearLayout>();
    private ScrollView scrollView;

    private final Handler widgetHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Messages whose obj is not an INetworkEvent are ignored. Each event goes to every
            // widget in page order.
            if (msg.obj instanceof INetworkEvent) {
                for (DataInterface widget : widgets) {
                    widget.receiveData((INetworkEvent) msg.obj);
                }
            }
        }
    };

    public HomeConfigView(Context context, String viewId, Bundle bundle) {
        super(context, viewId, bundle);
        // The widgets are built at construction, and initViews is left empty.
        init();
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void init() {
        scrollView = new ScrollView(context);
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(container);
        rootView = scrollView;
        String config = WinnerApplication.getInstance().getParamConfig().getValue(Keys.homeConfig);
        // Names are trimmed and unknown ones are skipped. For example, " marquee, hot ,foo" yields
        // a marquee holder followed by a hot holder.
        for (String name : (Tool.isEmpty(config) ? DEFAULT_WIDGETS : config).split(",")) {
            DataInterface widget = createWidget(name.trim());
            if (widget == null) {
                continue;
            }
            LinearLayout holder = new LinearLayout(context);
            holder.setOrientation(LinearLayout.VERTICAL);
            // onCreate runs before getView fills the holder. A widget joins both lists only after
            // its holder is in the container.
            widget.onCreate();
            widget.getView(holder);
            container.addView(holder);
            widgets.add(widget);
            widgetViews.add(holder);
        }
        // The notice of the day comes up once the page is built.
        new Handler(Looper.getMainLooper()).post(() -> {
            // Runs after init returns, once the page is built. show does nothing if the notice was
            // already shown, the list is empty, or the activity is finishing.
            WinnerApplication.getInstance().initHomeNotice();
            WinnerApplication.getInstance().getHomeNotice().show((Activity) context);
        });
    }

    private DataInterface createWidget(String name) {
        // Every widget takes the Activity and the shared handler, so this page's context must be
        // an Activity.
        Activity activity = (Activity) context;
        switch (name) {
            case "marquee":
                return new MarqueeWidget(activity, widgetHandler);
            case "viewpage":
                return new ViewPageWidget(activity, widgetHandler);
            case "ninecase":
                return new NinecaseWidget(activity, widgetHandler);
            case "index":
                return new IndexWidget(activity, widgetHandler);
            case "hqindex":
                return new HQindexWidget(activity, widgetHandler);
            case "newslive":
                return new NewsLiveWidget(activity, widgetHandler);
            case "news":
                return new NewsLayoutWidget(activity, widgetHandler);
            case "hot":
                return new HotLayoutWidget(activity, widgetHandler);
            case "mystock":
                return new MyStockWidget(activity, widgetHandler);
            case "product":
                return new HomeProductWidget(activity, widgetHandler);
            case "integration":
                return new ControlHomeIntegrationWidget(activity, widgetHandler);
            case "polyvlive":
                // Returns null, and so no holder is added, when polyv_live_channleId is empty.
                return Tool.isEmpty(WinnerApplication.getInstance().getParamConfig().getValue("polyv_live_channleId"))
                        ? null : new PolyvLiveWidget(activity, widgetHandler);
            default:
                return null;
        }
    }

    @Override
    public void onResume() {
        for (DataInterface widget : widgets) {
            widget.onResume();
        }
        // Out-of-range values, including negative ones, skip the scroll. With three widgets,
        // sourceIndex 1 scrolls to the second holder's top.
        if (sourceIndex >= 0 && sourceIndex < widgetViews.size()) {
            final LinearLayout target = widgetViews.get(sourceIndex);
            // Posted so the scroll happens after layout, when getTop has its real value.
            scrollView.post(() -> scrollView.scrollTo(0, target.getTop()));
        }
    }

    @Override
    public void onPause() {
        // Widgets are paused in the same order they are resumed.
        for (DataInterface widget : widgets) {
            widget.onPause();
        }
    }
}
