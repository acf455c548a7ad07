/*
 * Builds a tab-bar main screen from the GMU config and swaps each tab's page into the content
 * container. onInitPage reads the menu colours and the "tab" array, keeps one Bundle per tab
 * (capped at the number of TabBarButton children), styles or hides the buttons and checks a
 * starting tab. beforeTabChange opens the chosen tab's page through GmuManager and restyles the
 * bar only when openGmu returns 0. A -12 result is parked in pendingLoginTab until an
 * "onLoginSuccess" message arrives. An optional splash image is removed by a timer, on window
 * focus through jumpToPage, or at once.
 */
package com.wellebex.gmubase.widget;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wellebex.gmubase.R;
import com.wellebex.gmubase.buryingPoint.BuryingPointTool;
import com.wellebex.gmubase.buryingPoint.InformationCollection;
import com.wellebex.gmubase.manager.GmuManager;
import com.wellebex.gmubase.utils.GmuUtils;
import com.wellebex.gmubase.utils.ResUtil;
import com.wellebex.hybrid.manager.HybridCore;
import com.wellebex.hybrid.widget.FragmentGroup;
import com.wellebex.hybrid.widget.TabBarButton;
import com.wellebex.hybrid.widget.TabBarGroup;

import java.io.IOException;
import java.net.URI;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主菜单，通过FragmentGroup展示子页面
 */
public class TabbarActivity extends GMUBaseActivity implements FragmentGroup.ITabBarCallback {

    /**
     * One Bundle per shown tab, index-aligned with the tab-bar buttons; stays null when the config
     * has no tabs, and every loop over it is bounded by tabCount, which is then 0.
     */
    private Bundle[] tabBundles = null;
    private Object[] tabObjects = null;
    private String currentTitle = null;
    /**
     * Number of configured tabs, cut down to the number of buttons in the inflated layout.
     */
    int tabCount = 0;
    /**
     * Defaults only; onInitPage replaces them with menu.titleSelectedColor and menu.titleColor
     * from the style config when those are present and parse.
     */
    private int selectedTitleColor = 0xff838383;
    private int titleColor = 0xffe81f1f;
    /**
     * Created with the activity, so its delayed runnables run on the thread that built the
     * activity; used to re-enable the tab buttons.
     */
    private Handler handler = new Handler();
    /**
     * A fragment added under this tag receives the activity's onActivityResult calls.
     */
    public static final String FRAGMENT_RESULT_TAG = "fragmentOnActivityResultTag";

    /**
     * Non-null only while the splash image is attached to the base layout.
     */
    private View splashView;
    /**
     * Index of the tab whose opening returned -12; -1 means no tab is waiting.
     */
    private int pendingLoginTab = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 禁止系统动画效果
        overridePendingTransition(0,0);
    }

    @Override
    protected void onSetContentView(Context context, ViewGroup mainContainer) {
        // Puts the tab bar into the footer; getTabBarGroup finds R.id.framework_tab_bar only after
        // this has run.
        View.inflate(this, R.layout.activity_tabbar, mLayout.getFooter());
        if(mInputParam != null && mInputParam.has("splash_overlay_webview_till_load_finish")) {
            // 在页面最底层垫一张开屏图
            splashView = new ImageView(context);
            splashView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            splashView.setBackgroundDrawable(ResUtil.getDrawable2(context, "splash_bg"));
            // Index 0 places the splash beneath the base layout's other children, so it shows only
            // where nothing covers it.
            getBaseLayout().addView(splashView, 0);
        }
    }

    @Override
    protected void onInitPage() {
        TabBarGroup tabBarGroup = getTabBarGroup();
        tabBarGroup.setOnCheckedChangeListener(this);
        try {
            // Color.parseColor throws on a malformed string; the catch keeps the defaults, though
            // a first colour already parsed is kept when the second one fails.
            JSONObject gmuConfig = mGmuConfig.getStyle();
            if (gmuConfig != null && gmuConfig.has("menu")) {
                String selectedTitleColorStr = gmuConfig.optJSONObject("menu").optString("titleSelectedColor");
                if (!TextUtils.isEmpty(selectedTitleColorStr)) {
                    selectedTitleColor = Color.parseColor(selectedTitleColorStr);
                }
                String noSelectedTitleColorStr = gmuConfig.optJSONObject("menu").optString("titleColor");
                if (!TextUtils.isEmpty(noSelectedTitleColorStr)) {
                    titleColor = Color.parseColor(noSelectedTitleColorStr);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        JSONArray tabConfigArray = null;

        try {
            // A missing "tab" key throws, leaves the array null, and the return below skips all
            // tab setup.
            tabConfigArray = mGmuConfig.getConfig().getJSONArray("tab");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (tabConfigArray == null || tabConfigArray.length() == 0) {
            return;
        }

        // Example: 6 configured tabs but 5 buttons gives tabCount 5, and the sixth config entry is
        // ignored.
        tabCount = tabConfigArray.length();
        int buttonCount = tabBarGroup.getChildCount();
        if (tabCount > buttonCount) {
            tabCount = buttonCount;
        }
        tabBarGroup.setBackgroundColor(mGmuConfig.getStyleColor("menu", "backgroundColor"));

        // Integer division: 1080 px over 4 tabs gives 270 px each; any remainder is dropped.
        int w = this.getResources().getDisplayMetrics().widthPixels / tabCount;

        tabBundles = new Bundle[tabCount];
        tabObjects = new Object[tabCount];
        for (int i = 0; i < tabCount; i++) {
            tabObjects[i] = null;
            JSONObject tabConfig = tabConfigArray.optJSONObject(i);
            String url = tabConfig.optString("action");
            // The bundle from parseUrlToBundle is extended with title and icon keys that
            // updateTabStyles reads back later.
            tabBundles[i] = GmuManager.getInstance().parseUrlToBundle(url);
            tabBundles[i].putString("bundle_key_gmu_title", tabConfig.optString("title"));
            tabBundles[i].putString("bundle_key_gmu_icon", tabConfig.optString("icon"));
            tabBundles[i].putString("bundle_key_gmu_selected_icon", tabConfig.optString("icon_sel"));
            // 主菜单页面都是要缓存的
            tabBundles[i].putBoolean("bundle_key_need_cache", true);

            TabBarButton button = (TabBarButton) tabBarGroup.getChildAt(i);
            button.setText(tabConfig.optString("title"));
            // Only the first button gets the selected colour here, whichever tab is checked below;
            // updateTabStyles recolours after a successful open.
            if (i == 0) {
                button.setTextColor(selectedTitleColor);
            } else {
                button.setTextColor(titleColor);
            }
            button.setWidth(w);

        }
        for (int i = tabCount; i < buttonCount; ++i) {
            tabBarGroup.getChildAt(i).setVisibility(View.GONE);
        }
        int backgroundColor = mGmuConfig.getStyleColor("menu", "backgroundColor");
        ((View)tabBarGroup.getParent()).setBackgroundColor(backgroundColor);
        tabBarGroup.setBackgroundColor(backgroundColor);

        // A lone tab needs no switcher, so the bar and its separator line are hidden.
        if (tabCount == 1) {
            tabBarGroup.setVisibility(View.GONE);
            findViewById(R.id.framework_tab_bar_sep_line).setVisibility(View.GONE);
        }

        try {
            if (mInputParam != null) {
                // A non-numeric or out-of-range selectIndex falls back to tab 0; with tabCount 3,
                // "3" gives 0 and "2" gives 2.
                String selectIndex = mInputParam.optString("selectIndex", "");
                if(!TextUtils.isEmpty(selectIndex)) {
                    int selectedIndex = Integer.parseInt(selectIndex);
                    if (selectedIndex < 0 || selectedIndex > tabCount - 1) {
                        tabBarGroup.setChecked(0);
                    } else {
                        tabBarGroup.setChecked(selectedIndex);
                    }
                } else {
                    tabBarGroup.setChecked(0);
                }
            } else {
                tabBarGroup.setChecked(0);
            }
        } catch (NumberFormatException e) {
            tabBarGroup.setChecked(0);
        }

        // The first tab's title is reported, not the tab that was just checked.
        if (tabConfigArray.length() > 0) {
            try {
                JSONObject tabConfig = tabConfigArray.getJSONObject(0);
                String title = tabConfig.optString("title","");
                BuryingPointTool.getInstance().reportIncident(this, title);
            } catch (JSONException e) {
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if(splashView != null) {
            // When the first tab's page is a CommonWebFragment, the splash stays for at most 3
            // seconds (jumpToPage may remove it sooner); otherwise it is removed at once.
            Object obj = HybridCore.getInstance().getPageManager().getPage(getClass().getName()+ "." +tabBundles[0].getString("bundle_key_gmu_title"));
            if (!(obj instanceof CommonWebFragment)) {
                removeSplashView();
            } else {
                splashView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        removeSplashView();
                    }
                }, 3000);
            }
        }
    }

    @Override
    public Object onMessage(String command, Object param) {
        // Only the tab styling is applied after login; the page open that returned -12 is not
        // repeated here.
        if("onLoginSuccess".equalsIgnoreCase(command)) {
            if(pendingLoginTab >= 0) {
                updateTabStyles(pendingLoginTab);
                pendingLoginTab = -1;
            }
        }
        return null;
    }

    /**
     * Clearing the field lets the other splash checks see that no splash is showing.
     */
    final void removeSplashView() {
        getBaseLayout().removeView(splashView);
        splashView = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    public TabBarGroup getTabBarGroup() {
        return (TabBarGroup) findViewById(R.id.framework_tab_bar);
    }

    /**
     * 按照index手动选择tab
     *
     * @param index
     */
    public void selectTab(int index) {
        // Checked against the child count, not tabCount, so the index of a hidden button still
        // passes.
        if (index >= getTabBarGroup().getChildCount() || index < 0)
            return;
        getTabBarGroup().setChecked(index);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public boolean beforeTabChange(int currentIndex, int selectedId) {
        // selectedId is a view id; the loop maps it to a tab index, and if ids repeat the last
        // match wins.
        int code = -1;
        int selectedIndex = -1;
        for (int i = 0; i < tabCount; i++) {
            if (((TabBarButton) getTabBarGroup().getChildAt(i)).getId() == selectedId) {
                selectedIndex = i;
            }
        }
        if (selectedIndex != -1) {
            String title = tabBundles[selectedIndex].getString("bundle_key_gmu_title");
            // 添加后面i，兼容tabBar有两个相同的title的情况
            String pageid = this.getClass().getName() + "."+ title+selectedIndex;
            String action = tabBundles[selectedIndex].getString("bundle_key_gmu_url");
            JSONObject jsonParam = new JSONObject();
            try {
                jsonParam.put("containerId", mLayout.getContent().getId());
                jsonParam.put("pageid", pageid);

                // containerId tells openGmu which view holds the page; any other nonzero code
                // leaves the styles as they were.
                code = GmuManager.getInstance().openGmu(getActivity(),action,jsonParam,tabBundles[selectedIndex]);
                if(code == -12) {
                    pendingLoginTab = selectedIndex;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (code == 0) {
            updateTabStyles(selectedIndex);
        }

        // Returns false on every path, whatever openGmu returned.
        return false;
    }

    /**
     * Resets every tab to the unselected colour and icon, then marks selectedIndex. Icon names
     * default to "menu_<i>" or "menu_<i>_sel": tab 1 selected with no icon_sel uses "menu_1_sel".
     * That icon is loaded only if assets/gmu/gmu_icon holds "menu_1_sel.png".
     */
    private void updateTabStyles(int selectedIndex) {
        TabBarGroup tabs = getTabBarGroup();
        for (int i = 0; i < tabCount; i++) {
            // 更新文字
            TabBarButton tabToUpdate = (TabBarButton) tabs.getChildAt(i);
            // A missing button ends the whole method, so the disable and re-enable step below is
            // skipped too.
            if (tabToUpdate == null) {
                return;
            }
            tabToUpdate.setTextColor(titleColor);
            String title = tabBundles[i].getString("bundle_key_gmu_title");
            tabToUpdate.setText(title);

            String iconName;
            if (i == selectedIndex) {
                tabToUpdate.setTextColor(selectedTitleColor);
                if (TextUtils.isEmpty(tabBundles[i].getString("bundle_key_gmu_selected_icon"))) {
                    iconName = "menu_" + i + "_sel";
                } else {
                    iconName = tabBundles[i].getString("bundle_key_gmu_selected_icon");
                }
                // 当前选择的tab，上报埋点
                String url = tabBundles[i].getString("bundle_key_gmu_url");
                try {
                    BuryingPointTool.getInstance().reportIncident(this, title);
                    if(InformationCollection.getInstance() != null) {
                        HashMap<String,String> hashMap = new HashMap<String,String>();
                        hashMap.put("分类","点击事件");
                        hashMap.put("名称", "点击菜单");
                        if (url != null && url.startsWith("http")) {
                            InformationCollection.getInstance().recordPageView("enter_web_" + i,hashMap);
                        } else {
                            URI uri = URI.create(url);
                            String authority = uri.getAuthority();
                            String fragment = uri.getFragment();
                            if (fragment != null && !TextUtils.isEmpty(fragment)) {
                                InformationCollection.getInstance().recordPageView("enter_" + authority + "_" + fragment,hashMap);
                            } else {
                                InformationCollection.getInstance().recordPageView("enter_" + authority,hashMap);
                            }
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }

            } else {
                if (TextUtils.isEmpty(tabBundles[i].getString("bundle_key_gmu_icon"))) {
                    iconName = "menu_" + i;
                } else {
                    iconName = tabBundles[i].getString("bundle_key_gmu_icon");
                }
            }

            if (hasTabIcon(iconName)){
                Drawable drawable = GmuUtils.loadDrawable(getActivity(),GmuManager.getInstance().getIconPath(iconName));
                if (drawable != null) {
                    // 需要设置这个才能正常显示这张图
                    drawable.setBounds(0, 0, GmuUtils.dpToPx(getApplicationContext(),26),GmuUtils.dpToPx(getApplicationContext(),25));
                    tabToUpdate.setCompoundDrawables(null, drawable, null, null);
                }
            }

        }

        // 切换后短暂禁止点击tab，300毫秒后恢复
        for (int i = 0; i < tabCount; i++) {
            TabBarButton button = (TabBarButton) tabs.getChildAt(i);
            button.setEnabled(false);
            button.setClickable(false);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < tabCount; i++) {
                    TabBarButton button = (TabBarButton) tabs.getChildAt(i);
                    button.setEnabled(true);
                    button.setClickable(true);
                }
            }
        }, 300);
    }

    @Override
    public void afterTabChanged(FragmentGroup group) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The tagged fragment is told first, then the base class handles the result.
        Fragment fragment = this.getFragmentManager().findFragmentByTag(FRAGMENT_RESULT_TAG);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Lists the asset folder on each call; an IOException counts as no icon.
     */
    private boolean hasTabIcon(String iconName) {
        try {
            String [] list;
            list = this.getAssets().list("gmu/gmu_icon");
            for (int i = 0; i < list.length; i++) {
                if (list[i].equals(iconName+".png")) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 根据传入地址或sp中记录的jumpto跳转：与某个tab的地址一致则选中该tab，否则打开该页面
     */
    private void jumpToPage(@Nullable String dirUrl) {
        // i is shared by both search loops; sp is the "gmu" preferences file that holds the
        // pending "jumpto" URL.
        int i = 0;
        SharedPreferences sp = getSharedPreferences("gmu", MODE_PRIVATE);

        if(TextUtils.isEmpty(dirUrl)) {
            if(sp != null) {
                String jumpTo = sp.getString("jumpto", "");
                if(!TextUtils.isEmpty(jumpTo)) {
                    for(; i < tabCount; i ++) {
                        if(jumpTo.equals(tabBundles[i].getString("bundle_key_gmu_url"))) {
                            // "jumpto" is cleared first. Returning here skips the splash removal
                            // at the end of the method.
                            sp.edit().putString("jumpto", "").apply();
                            getTabBarGroup().setChecked(i);
                            return;
                        }
                    }
                    // A stored URL that matches no tab is opened as its own page, then cleared.
                    // The method then goes on to the final clear and the splash removal.
                    GmuManager.getInstance().openUrl(this, jumpTo);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("jumpto", "");
                    editor.apply();
                }
            }
        } else if(!TextUtils.isEmpty(dirUrl)) {
            // An explicit URL that equals a tab's URL just checks that tab, and the return keeps
            // the splash in place.
            for(; i < tabCount; i ++) {
                if(dirUrl.equals(tabBundles[i].getString("bundle_key_gmu_url"))) {
                    getTabBarGroup().setChecked(i);
                    return;
                }
            }
            GmuManager.getInstance().openUrl(this, dirUrl);
        }

        // Reached whenever no tab matched, even when nothing was stored. On the first focus with
        // no pending jump, this removes the splash before the 3-second timer.
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("jumpto", "");
        editor.apply();
        // 移除开屏图
        removeSplashView();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Every gain of focus runs jumpToPage, so a "jumpto" stored while the window was away is
        // acted on when it comes back.
        if (hasFocus) {
            jumpToPage(null);
        }
    }
}
