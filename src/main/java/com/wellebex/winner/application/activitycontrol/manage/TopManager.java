/*
 * Builds and updates the title bar of the main screen. init creates the bar in code inside
 * mytitle_layout and must run first: update, setTitle and resetBackgroundColor do nothing before
 * it, and showSearchButton needs its views. As an Observer it receives a page id on every page
 * switch. It then sets the title from ViewMapping and picks the buttons: message and setting on
 * the home page, back and search elsewhere, and refresh and more only on the trade page. Some
 * buttons live in static fields that each init replaces, and flags for the panel and the title
 * dropdown are kept for the main activity and back handling.
 */
package com.wellebex.winner.application.activitycontrol.manage;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.ViewMapping;
import com.wellebex.winner.application.activitycontrol.ViewStruct;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

import java.util.Observable;
import java.util.Observer;

/**
 * 主界面顶部标题栏: 返回, 标题 (可带下拉箭头), 消息中心, 设置, 搜索与交易刷新按钮, 交易页的更多 (trademore). 随 UiManager 的页面切换
 * 更新标题与按钮.
 */
public class TopManager implements Observer {
    /** 标题栏右侧按钮. */
    public static Button settingButton;
    /**
     * Static like settingButton and centerMessageLayout, and overwritten by each init, so these
     * fields point at the latest bar.
     */
    public static Button searchButton;
    public static LinearLayout centerMessageLayout;
    /** 消息中心按钮打开的页面: 1 消息中心, 2 社区网页. 标题栏底色随主题 (app_theme_style 1 为蓝色). */
    public static int currentMode = 1;

    /**
     * The activity given to init; the button listeners also capture it.
     */
    private HsMainActivity mainActivity;
    private LinearLayout screenLayout;
    private Button backButton;
    private TextView titleView;
    private ImageButton tradeRefreshButton;
    private Button tradeMoreButton;
    /**
     * Flipped by toggleMainPanelViews; true means the bar's children are enabled.
     */
    private boolean panelVisible = true;
    /**
     * Reset to false by every page switch in update.
     */
    private boolean expanded = false;
    private boolean marketMode = false;
    /**
     * Set together through setPendingRefresh; this class only stores them.
     */
    private boolean pendingRefresh = false;
    private String pendingValue = "";

    private TopManager() {
    }

    private static class LazyHolder {
        private static final TopManager INSTANCE = new TopManager();
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class loading makes
     * that thread-safe.
     */
    public static TopManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    /** 标题栏上的文字按钮: 白字, 透明底. */
    private static Button titleButton(Context context, String text) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.TRANSPARENT);
        return button;
    }

    /** 在主界面的 mytitle_layout 中建立标题栏. */
    public void init(final HsMainActivity activity) {
        this.mainActivity = activity;
        LinearLayout container = (LinearLayout) activity.findViewById(R.id.mytitle_layout);
        // The container is cleared first, so a repeated init replaces the bar instead of adding a
        // second one.
        container.removeAllViews();
        screenLayout = new LinearLayout(activity);
        screenLayout.setOrientation(LinearLayout.HORIZONTAL);
        screenLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Tool.dpToPx converts 47 dp to pixels for the screen density.
        screenLayout.setMinimumHeight(Tool.dpToPx(47));

        backButton = titleButton(activity, "返回");
        backButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is handed to UiManager.goBack rather than finishing the activity.
                UiManager.getInstance().goBack();
            }
        });

        titleView = new TextView(activity);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 makes the title take all the space the buttons leave, which keeps
        // the buttons at both ends.
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);

        centerMessageLayout = new LinearLayout(activity);
        Button messageButton = titleButton(activity, "消息");
        messageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForwardUtils.toActivityById(activity, "1-22");
            }
        });
        centerMessageLayout.addView(messageButton);

        settingButton = titleButton(activity, "设置");
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForwardUtils.toActivityById(activity, "1-20");
            }
        });

        searchButton = titleButton(activity, "搜索");
        searchButton.setVisibility(View.GONE);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search opens the main activity's soft keyboard rather than a new page.
                activity.showSoftKeyBoard();
            }
        });

        tradeRefreshButton = new ImageButton(activity);
        tradeRefreshButton.setImageResource(android.R.drawable.ic_popup_sync);
        tradeRefreshButton.setBackgroundColor(Color.TRANSPARENT);
        // Refresh and more start hidden; update shows them only for the trade page.
        tradeRefreshButton.setVisibility(View.GONE);

        tradeMoreButton = titleButton(activity, "更多");
        tradeMoreButton.setVisibility(View.GONE);
        tradeMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForwardUtils.toActivityById(activity, "trademore");
            }
        });

        // Children are added left to right in this order, so back and message sit before the title
        // and the other buttons after it.
        screenLayout.addView(backButton);
        screenLayout.addView(centerMessageLayout);
        screenLayout.addView(titleView, titleLp);
        screenLayout.addView(tradeRefreshButton);
        screenLayout.addView(tradeMoreButton);
        screenLayout.addView(searchButton);
        screenLayout.addView(settingButton);
        container.addView(screenLayout);
        // The new bar gets the current theme's color right away.
        resetBackgroundColor();
    }

    /** 页面切换 (data 为页面编号): 标题取 ViewMapping 中的页面名称, 首页显示消息与设置, 其他页面显示返回与搜索. */
    @Override
    public void update(Observable observable, Object data) {
        // Ignores switches that arrive before init or that carry no page id.
        if (screenLayout == null || data == null) {
            return;
        }
        String viewId = data.toString();
        // An id missing from ViewMapping keeps the previous title but still updates the buttons.
        ViewStruct struct = ViewMapping.getViewStructs().get(viewId);
        if (struct != null) {
            setTitle(struct.getTitle());
        }
        boolean home = ViewMapping.MENU_HOME.equals(viewId);
        // Example: with two pages in history and id "trade", back, refresh, more and search show
        // while message and setting hide. With only one page in history, back stays hidden.
        backButton.setVisibility(UiManager.getInstance().getHistoryPageIds().size() > 1 && !home ? View.VISIBLE : View.GONE);
        centerMessageLayout.setVisibility(home ? View.VISIBLE : View.GONE);
        settingButton.setVisibility(home ? View.VISIBLE : View.GONE);
        searchButton.setVisibility(home ? View.GONE : View.VISIBLE);
        tradeRefreshButton.setVisibility("trade".equals(viewId) ? View.VISIBLE : View.GONE);
        tradeMoreButton.setVisibility("trade".equals(viewId) ? View.VISIBLE : View.GONE);
        // Any open title dropdown counts as closed after a page switch.
        expanded = false;
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
            // setTitle always removes the arrow, while setTitleText adds it only when asked.
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /** 标题带下拉箭头时可点开市场选择. */
    public void setTitleText(String title, boolean withArrow) {
        if (titleView != null) {
            titleView.setText(title);
            // A resource id of 0 means no drawable, so false clears the arrow.
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    withArrow ? android.R.drawable.arrow_down_float : 0, 0);
        }
    }

    /** 首页以外只显示搜索按钮. */
    public void showSearchButton() {
        // Needs init to have run first, because these fields are used without null checks.
        centerMessageLayout.setVisibility(View.GONE);
        settingButton.setVisibility(View.GONE);
        searchButton.setVisibility(View.VISIBLE);
    }

    public void resetBackgroundColor() {
        if (screenLayout != null) {
            // ColorUtils.themeStyle 1 picks one color and any other value picks the other; call
            // this again after the theme changes.
            screenLayout.setBackgroundColor(ColorUtils.themeStyle == 1 ? 0xFF1F5FA8 : 0xFFD13A3A);
        }
    }

    public HsMainActivity getMainActivity() {
        return mainActivity;
    }

    public View getScreenLayout() {
        return screenLayout;
    }

    public Button getSearchButton() {
        return searchButton;
    }

    public Button getSettingButton() {
        return settingButton;
    }

    public LinearLayout getCenterMessageLayout() {
        return centerMessageLayout;
    }

    public ImageButton getTradeRefreshButton() {
        return tradeRefreshButton;
    }

    /** 主界面面板 (侧边菜单关闭时) 是否显示. */
    public boolean isPanelVisible() {
        return panelVisible;
    }

    public void setPanelVisible(boolean visible) {
        // Changes only the flag; unlike toggleMainPanelViews, it leaves the buttons' enabled state
        // as it is.
        this.panelVisible = visible;
    }

    /** 侧边菜单打开/关闭时切换标题栏按钮是否可点. */
    public void toggleMainPanelViews() {
        // The new value both becomes the flag and enables or disables every child, so two calls
        // restore the original state.
        panelVisible = !panelVisible;
        if (screenLayout != null) {
            for (int i = 0; i < screenLayout.getChildCount(); i++) {
                screenLayout.getChildAt(i).setEnabled(panelVisible);
            }
        }
    }

    /** 标题下拉 (市场选择或软键盘) 是否展开. */
    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /** 标题是否为市场选择模式 (点标题弹出市场列表). */
    public void setMarketMode(boolean marketMode) {
        this.marketMode = marketMode;
    }

    /** 外盘页面待刷新的市场. */
    public void setPendingRefresh(boolean pending, String value) {
        // Stores the pair as given; value may be any string, including null.
        this.pendingRefresh = pending;
        this.pendingValue = value;
    }

    /** 返回键: 标题下拉展开时只收起并返回 false, 否则返回 true 交由主界面处理. */
    public boolean handleBack() {
        if (expanded) {
            // Clearing the flag here means the next back press returns true.
            expanded = false;
            return false;
        }
        return true;
    }
}
