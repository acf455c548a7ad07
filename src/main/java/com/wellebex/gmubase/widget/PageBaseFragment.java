/*
 * Builds the shared base for GMU page fragments. In onCreateView it restores the GMU config, input
 * parameters and page flag from saved state or arguments, wraps the subclass's content view in a
 * GMUBaseLayout, and may show a guide overlay. Each time the fragment becomes visible it styles
 * the navigation bar, buttons and optional search header from the main and fragment configs.
 * Lifecycle callbacks report page and app analytics, and GmuManager.noResultCode is shared between
 * onResume and onStop to pair app-open and app-close reports. Navigation button taps open URLs or
 * pop-up menus, and save2GmuConfig edits the config that the next title-bar pass reads.
 */
package com.wellebex.gmubase.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.wellebex.gmubase.Interface.ISearchHeaderCallBack;
import com.wellebex.gmubase.R;
import com.wellebex.gmubase.buryingPoint.BuryingPointTool;
import com.wellebex.gmubase.buryingPoint.InformationCollection;
import com.wellebex.gmubase.manager.GmuConfig;
import com.wellebex.gmubase.manager.GmuManager;
import com.wellebex.gmubase.utils.GlobalLayoutForSoftInputDisplayedAdapter;
import com.wellebex.gmubase.utils.GuideUtil;
import com.wellebex.gmubase.utils.ImageTool;
import com.wellebex.gmubase.utils.ResUtil;
import com.wellebex.gmubase.widget.bean.SparseParcelableArray;
import com.wellebex.hybrid.manager.HybridCore;
import com.wellebex.hybrid.page.BaseActivity;
import com.wellebex.hybrid.page.BaseFragment;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply the content view and page setup. The fragment owns the surrounding
 * GMUBaseLayout container and all header, analytics and button handling.
 */
public abstract class PageBaseFragment extends BaseFragment {
    protected GMUBaseLayout mLayout;
    protected ViewGroup mContainer;
    protected View mContentView;
    protected JSONObject mInputParam;
    protected GmuConfig mGmuConfig;
    // 自定义搜索栏配置
    protected JSONObject searchJsonObject = null;
    /**
     * Set to true only by save2GmuConfig or save2RemoveGmuConfig with a non-null "search" value.
     * It forces the custom title view even when a title or subtitle is present.
     */
    private boolean mIsCustomForceCfg = false;
    private GuideUtil guideUtil = null;
    /**
     * Handed to the host PageBaseActivity only when dealCustomTitleView builds a custom search
     * header.
     */
    private ISearchHeaderCallBack searchHeaderContentCallBack = null;
    /**
     * Read from the bundle in onCreateView. When false, the fragment skips all header styling on
     * visibility changes and does not touch the header visibility or the custom title view.
     */
    private boolean isPage = true;

    public final GmuConfig getGMUConfig() {
        return mGmuConfig;
    }

    public final JSONObject getGMUInputParam() {
        return mInputParam;
    }

    /**
     * Called once per container build, with the layout's content group as the parent and the
     * chosen bundle (saved state, else arguments). The returned view must be non-null because
     * layout params are set on it right after.
     */
    protected abstract View onCreateContentView(LayoutInflater inflater,
                                                ViewGroup container, Bundle savedInstanceState);

    /**
     * Runs after the content view is attached to the layout and before the guide overlay check, so
     * subclasses can find their views here.
     */
    protected abstract void onInitPage();

    public View getContentView() {
        return mContentView;
    }

    public ViewGroup getContainer() {
        return mContainer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A container that already exists is returned as is. onDestroyView nulls it, so a full
        // rebuild happens only after the view has been destroyed.
        if (mContainer != null) {
            return mContainer;
        }

        // Saved state wins over the arguments. onSaveInstanceState writes the GMU config and the
        // page flag; when "bundle_key_is_page" is absent, isPage falls back to true.
        Bundle bundle = savedInstanceState;
        if (bundle == null) {
            bundle = getArguments();
        }
        // The input parameters always come from the config's "inputParams" entry. If no config key
        // is present, mInputParam keeps its earlier value, which is null on the first build.
        if (bundle != null && bundle.containsKey("bundle_key_gmu_config")) {
            mGmuConfig = bundle.getParcelable("bundle_key_gmu_config");
            if (mGmuConfig != null) {
                mInputParam = mGmuConfig.getJsonObject("inputParams");
            }
        }

        if (bundle != null && bundle.containsKey("bundle_key_is_page")) {
            isPage = bundle.getBoolean("bundle_key_is_page");
        } else {
            isPage = true;
        }
        setIsPage(isPage);
        if (!isPage) {
            // A fragment that is not a page reports itself as destroyed to the page lifecycle
            // callbacks right away.
            getPageLifecycleCallbacks().onPageDestroyed(this);
        }


        if (mInputParam != null) {
            // optString yields an empty string when "pageid" is missing, so the check below still
            // falls through to a generated id.
            mPageId = mInputParam.optString("pageid");
        }
        if (mPageId == null || mPageId.isEmpty()) {
            // The fallback id is the class name with ResUtil.generateId() appended. The result is
            // used as the analytics key in onResume and onPause.
            String name = PageBaseFragment.this.getClass().getName();
            mPageId = name + ResUtil.generateId();
        }

        // The layout receives the activity before the content view is created inside it.
        GMUBaseLayout layout = new GMUBaseLayout(getActivity());
        // 获取FragmentActivity
        layout.setActivity(getActivity());
        mContainer = layout;
        mContentView = onCreateContentView(inflater, layout.getContent(),
                bundle);
        // The content fills the layout's content area in both directions.
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mContentView.setLayoutParams(contentParams);
        layout.getContent().addView(mContentView);
        onInitPage();

        // Guide overlay: the main config may hold an "enableGuidePage" array of entries with
        // "gmuName" and "guideView". The first entry whose gmuName equals this fragment's template
        // name and whose guideView is non-empty shows the guide, then the loop stops.
        GmuConfig gmuConfig = GmuManager.getInstance().getMainConfig();
        try {
            JSONObject jsonObject = gmuConfig.getConfig();
            if (jsonObject == null || !jsonObject.has("enableGuidePage")) {
                return mContainer;
            }
            // getString throws JSONException when an entry lacks either key. The catch below then
            // ends the whole loop, so later entries are not checked.
            for (int i = 0; i < jsonObject.optJSONArray("enableGuidePage").length(); i++) {
                String enableGuidePageGmuName = jsonObject.optJSONArray("enableGuidePage").optJSONObject(i).getString("gmuName");
                String enableGuidePageView = jsonObject.optJSONArray("enableGuidePage").optJSONObject(i).getString("guideView");
                if (getTemplateGMUName() != null && !getTemplateGMUName().equals("")
                        && getTemplateGMUName().equals(enableGuidePageGmuName) && !enableGuidePageView.equals("")) {
                    DisplayMetrics dm = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                    guideUtil = GuideUtil.getInstance();
                    // A display height of exactly 1776 pixels selects a separate guide drawable.
                    // Every other height uses the default one.
                    if (dm.heightPixels == 1776) {
                        guideUtil.show(getActivity(), R.drawable.guide_1776, R.drawable.iknow);
                    } else {
                        guideUtil.show(getActivity(), R.drawable.guide, R.drawable.iknow);
                    }
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mContainer;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The GMU config and the page flag are saved; onCreateView reads them back before looking
        // at the arguments.
        outState.putParcelable("bundle_key_gmu_config", mGmuConfig);
        outState.putBoolean("bundle_key_is_page", isPage);
    }

    @SuppressWarnings("deprecation")
    private void applyGmuConfigForTitleBar() {
        if (!(getActivity() instanceof BaseActivity)) {
            return;
        }
        // Defaults to true, so without input parameters the custom title path below is taken
        // whenever a fragment nav config exists.
        boolean hideTitle = true;
        int titleBackgroudColor = Color.RED;
        int titleColor = Color.WHITE;
        int buttonColor = Color.WHITE;
        JSONObject mainNav = null;
        JSONObject fragmentNav = null;
        GmuConfig gmuConfig = GmuManager.getInstance().getMainConfig();
        // Integer.MIN_VALUE from getStyleColor is treated as "not configured" and replaced by a
        // default. For example, a missing main backgroundColor gives red, and white is used for
        // the title and button colours.
        if (gmuConfig != null) {
            titleBackgroudColor = gmuConfig.getStyleColor("navigationbar", "backgroundColor");
            if (titleBackgroudColor == Integer.MIN_VALUE) {
                titleBackgroudColor = Color.RED;
            }
            titleColor = gmuConfig.getStyleColor("navigationbar", "titleColor");
            if (titleColor == Integer.MIN_VALUE) {
                titleColor = Color.WHITE;
            }
            buttonColor = gmuConfig.getStyleColor("navigationbar", "titleButtonColor");
            if (buttonColor == Integer.MIN_VALUE) {
                buttonColor = Color.WHITE;
            }
        }
        // Only colours the fragment config actually sets replace the values chosen above. For
        // example, main red plus fragment blue gives a blue background.
        if (mGmuConfig != null) {
            int c = mGmuConfig.getStyleColor("navigationbar", "backgroundColor");
            if (c != Integer.MIN_VALUE) {
                titleBackgroudColor = c;
            }
            c = mGmuConfig.getStyleColor("navigationbar", "titleColor");
            if (c != Integer.MIN_VALUE) {
                titleColor = c;
            }
            c = mGmuConfig.getStyleColor("navigationbar", "titleButtonColor");
            if (c != Integer.MIN_VALUE) {
                buttonColor = c;
            }
        }
        getHeader().setBackgroundColor(titleBackgroudColor);
        getHeader().setTitleColor(titleColor);
        getHeader().setButtonColor(buttonColor);

        if (gmuConfig != null) {
            mainNav = gmuConfig.getNavigationBar();
        }
        if (mGmuConfig != null) {
            fragmentNav = mGmuConfig.getNavigationBar();
        }
        // Above API 17, immersive mode comes from the fragment nav config, else from the main nav
        // config, else false. On older devices immersive mode is always on and the status-bar
        // colour is left alone.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // 优先使用模板配置
            boolean immersiveMode;
            if (fragmentNav != null && fragmentNav.has("immersiveMode")) {
                immersiveMode = fragmentNav.optBoolean("immersiveMode");
                this.setImmersiveMode(immersiveMode);
            } else if (mainNav != null && mainNav.has("immersiveMode")) {
                immersiveMode = mainNav.optBoolean("immersiveMode");
                this.setImmersiveMode(immersiveMode);
            } else {
                this.setImmersiveMode(false);
            }
            // 未配置时状态栏为黑色
            boolean disableSystemBarTint = true;
            if (fragmentNav != null && fragmentNav.has("disableSystemBarTint")) {
                disableSystemBarTint = fragmentNav.optBoolean("disableSystemBarTint");
            } else if (mainNav != null && mainNav.has("disableSystemBarTint")) {
                disableSystemBarTint = mainNav.optBoolean("disableSystemBarTint");
            }
            // With tint enabled, the status bar takes the same colour as the title background.
            if (!disableSystemBarTint) {
                this.setStausBarColor(titleBackgroudColor);
            } else {
                this.setStausBarColor(Color.BLACK);
            }

        } else {
            this.setImmersiveMode(true);
        }

        if (mInputParam != null) {
            // optString returns an empty string for a missing key, so the argument
            // "bundle_key_gmu_title" is used whenever the input title is absent or empty.
            String title = mInputParam.optString("title");
            if (title == null || title.isEmpty()) {
                Bundle bundle = getArguments();
                if (bundle != null && bundle.containsKey("bundle_key_gmu_title")) {
                    title = bundle.getString("bundle_key_gmu_title");
                }
            }
            if (!TextUtils.isEmpty(title)) {
                this.setTitle(title);
            }

            String subtitle = mInputParam.optString("subtitle", "");
            if (!TextUtils.isEmpty(subtitle)) {
                getHeader().setSecondTitle(subtitle);
            }

            // title和subtitle都为空时使用自定义标题栏
            hideTitle = TextUtils.isEmpty(title) && TextUtils.isEmpty(subtitle);
        }

        // The "show" flag from the fragment config wins over the main config's flag. It drives
        // both the header and the host activity's fill view. If neither config has "show", both
        // visibilities stay unchanged.
        if (isPage) {
            boolean fragmentNavShow = true;

            if (fragmentNav != null && fragmentNav.has("show")) {
                fragmentNavShow = fragmentNav.optBoolean("show");
                getHeader().setVisibility(fragmentNavShow ? View.VISIBLE : View.GONE);
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).getBaseLayout()
                            .getfillEmptyPostionView()
                            .setVisibility(fragmentNavShow ? View.VISIBLE : View.GONE);
                }
            } else if (mainNav != null && mainNav.has("show")) {
                boolean mainNavShow = mainNav.optBoolean("show");
                getHeader().setVisibility(mainNavShow ? View.VISIBLE : View.GONE);
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).getBaseLayout()
                            .getfillEmptyPostionView()
                            .setVisibility(mainNavShow ? View.VISIBLE : View.GONE);
                }
            }
        }


        if (fragmentNav != null) {
            JSONObject left_item = fragmentNav.optJSONObject("left_item");
            if (getHeader() != null && left_item != null) {
                Button tv = getHeader().getLeftBtn1();
                String icon = left_item.optString("icon");
                if (TextUtils.isEmpty(icon)) {
                    String title = left_item.optString("title");
                    if (!TextUtils.isEmpty(title)) {
                        tv.setVisibility(View.VISIBLE);
                        tv.setText(title);
                        tv.setBackgroundDrawable(null);
                    }
                } else {
                    tv.setVisibility(View.VISIBLE);
                    tv.setText("");
                    try {
                        if (icon.startsWith("base64://")) {
                            Bitmap iconBmp = ImageTool.base64ToBitmap(icon.substring("base64://".length()));
                            tv.setBackgroundDrawable(new BitmapDrawable(iconBmp));
                            getHeader().leftButton1DrawableFileName = null;

                        } else {
                            // For example, icon "share" loads "gmu/gmu_icon/share.png" from the
                            // application assets.
                            String fileName = String.format("gmu/gmu_icon/%s.png", icon);
                            InputStream is = getActivity().getApplicationContext()
                                    .getAssets().open(fileName);
                            tv.setBackgroundDrawable(new BitmapDrawable(
                                    BitmapFactory.decodeStream(is)));
                            getHeader().leftButton1DrawableFileName = icon;

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        tv.setVisibility(View.GONE);
                    }
                }
                tv.setTag(left_item.optString("action"));
            }


            // Same handling as the first left slot, applied to the second left button and its
            // recorded file name.
            JSONObject left_item2 = fragmentNav.optJSONObject("left_item2");
            if (getHeader() != null && left_item2 != null) {
                Button tv = getHeader().getLeftBtn2();
                String icon = left_item2.optString("icon");
                if (TextUtils.isEmpty(icon)) {
                    String title = left_item2.optString("title");
                    if (!TextUtils.isEmpty(title)) {
                        tv.setVisibility(View.VISIBLE);
                        tv.setText(title);
                        tv.setBackgroundDrawable(null);
                    }
                } else {
                    tv.setVisibility(View.VISIBLE);
                    tv.setText("");
                    try {
                        if (icon.startsWith("base64://")) {
                            Bitmap iconBmp = ImageTool.base64ToBitmap(icon.substring("base64://".length()));
                            tv.setBackgroundDrawable(new BitmapDrawable(iconBmp));
                            getHeader().leftButton2DrawableFileName = null;

                        } else {
                            String fileName = String.format("gmu/gmu_icon/%s.png", icon);
                            InputStream is = getActivity().getApplicationContext()
                                    .getAssets().open(fileName);
                            tv.setBackgroundDrawable(new BitmapDrawable(
                                    BitmapFactory.decodeStream(is)));
                            getHeader().leftButton2DrawableFileName = icon;

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        tv.setVisibility(View.GONE);
                    }
                }
                tv.setTag(left_item2.optString("action"));
            }

            // Same handling as the left slots, applied to the first right button. Its tag may also
            // hold a pop-up menu JSON, which onRight2ButtonClicked parses.
            JSONObject right_item = fragmentNav.optJSONObject("right_item");
            if (getHeader() != null && right_item != null) {
                Button tv = getHeader().getRightBtn1();
                String icon = right_item.optString("icon");
                if (TextUtils.isEmpty(icon)) {
                    String title = right_item.optString("title");
                    if (!TextUtils.isEmpty(title)) {
                        tv.setVisibility(View.VISIBLE);
                        tv.setText(title);
                        tv.setBackgroundDrawable(null);
                    }
                } else {
                    tv.setVisibility(View.VISIBLE);
                    tv.setText("");
                    try {
                        if (icon.startsWith("base64://")) {
                            Bitmap iconBmp = ImageTool.base64ToBitmap(icon.substring("base64://".length()));
                            tv.setBackgroundDrawable(new BitmapDrawable(iconBmp));
                            getHeader().rightButton1DrawableFileName = null;

                        } else {
                            String fileName = String
                                    .format("gmu/gmu_icon/%s.png", icon);
                            InputStream is = getActivity().getApplicationContext()
                                    .getAssets().open(fileName);
                            tv.setBackgroundDrawable(new BitmapDrawable(
                                    BitmapFactory.decodeStream(is)));
                            getHeader().rightButton1DrawableFileName = icon;

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        tv.setVisibility(View.GONE);
                    }
                }
                tv.setTag(right_item.optString("action"));
            }
            // Same handling for the second right button. Its tag is what onRight2ButtonClicked
            // receives.
            JSONObject right_item2 = fragmentNav.optJSONObject("right_item2");
            if (getHeader() != null && right_item2 != null) {
                Button tv = getHeader().getRightBtn2();
                String icon = right_item2.optString("icon");
                if (TextUtils.isEmpty(icon)) {
                    String title = right_item2.optString("title");
                    if (!TextUtils.isEmpty(title)) {
                        tv.setVisibility(View.VISIBLE);
                        tv.setText(title);
                        tv.setBackgroundDrawable(null);
                    }
                } else {
                    tv.setVisibility(View.VISIBLE);
                    tv.setText("");
                    try {
                        if (icon.startsWith("base64://")) {
                            Bitmap iconBmp = ImageTool.base64ToBitmap(icon.substring("base64://".length()));
                            tv.setBackgroundDrawable(new BitmapDrawable(iconBmp));
                            getHeader().rightButton2DrawableFileName = null;

                        } else {
                            String fileName = String
                                    .format("gmu/gmu_icon/%s.png", icon);
                            InputStream is = getActivity().getApplicationContext()
                                    .getAssets().open(fileName);
                            tv.setBackgroundDrawable(new BitmapDrawable(
                                    BitmapFactory.decodeStream(is)));
                            getHeader().rightButton2DrawableFileName = icon;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        tv.setVisibility(View.GONE);
                    }
                }
                tv.setTag(right_item2.optString("action"));
            }


            // 自定义搜索框!! 如果没有通过api进行自定义搜索的案例配置，则通过paas统一配置
            if (searchJsonObject == null) { // 此处不清空
                try {
                    // Only a title of type "search" supplies a config. Its "search" object becomes
                    // the custom search config, and the fragment style's navigationbar.search keys
                    // then overwrite matching keys.
                    JSONObject title = fragmentNav.optJSONObject("title");
                    if (title != null) {
                        String type = title.optString("type", "");
                        if (!TextUtils.isEmpty(type) && "search".equals(type)) {
                            // search为search所有属性的dict集合
                            searchJsonObject = title.optJSONObject("search");
                            if (searchJsonObject != null && mGmuConfig != null) {
                                if (mGmuConfig.getStyle() != null) {
                                    JSONObject styleJson = mGmuConfig.getStyle();
                                    if (styleJson != null) {
                                        JSONObject navJson = styleJson.optJSONObject("navigationbar");
                                        if (navJson != null) {
                                            JSONObject searchJson = navJson.optJSONObject("search");
                                            // 用样式配置中的搜索属性覆盖案例配置
                                            Iterator it = searchJson.keys();
                                            while (it.hasNext()) {
                                                String key = (String) it.next();
                                                String value = searchJson.optString(key, "");
                                                searchJsonObject.put(key, value);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The custom title view is used when both title and subtitle are empty, or when search
            // was forced through save2GmuConfig. This step runs only when a fragment nav config
            // exists.
            if (hideTitle || mIsCustomForceCfg) {
                // 自定义搜索栏
                dealCustomTitleView(searchJsonObject);
            }
        }
    }

    /**
     * With a config, only a PageBaseActivity host builds the custom search header and receives the
     * stored callback. With null, a page restores its default title view.
     */
    private void dealCustomTitleView(JSONObject searchJsonObject) {
        if (searchJsonObject != null) {
            if (getActivity() instanceof PageBaseActivity && isPage && getHeader() != null) {
                ((PageBaseActivity) getActivity()).initCustomSearchHeader(searchJsonObject);
                ((PageBaseActivity) getActivity()).setSearchHeaderContentCallBack(searchHeaderContentCallBack);
            }
        } else {
            if (isPage && getHeader() != null) {
                getHeader().recoverDefaultTitleView();
            }
        }

    }

    /**
     * 设置一定需要搜索栏时的回调
     */
    public void setSearchHeaderContentCallBack(ISearchHeaderCallBack searchHeaderContentCallBack) {
        // The callback is passed on only inside dealCustomTitleView, which runs from onVisible.
        // Set it before the fragment becomes visible for it to take effect on that pass.
        this.searchHeaderContentCallBack = searchHeaderContentCallBack;
    }

    /**
     * Searches only the subclass content view, not the header. Returns null before onCreateView or
     * after the content view is cleared.
     */
    public View findViewById(int id) {
        if (mContentView != null) {
            return mContentView.findViewById(id);
        }
        return null;
    }


    /**
     * Always returns null here.
     */
    public View GetGuidePage() {
        return null;
    }


    /**
     * Looks up the template key registered for this concrete class name. The guide check and the
     * page enter and leave reports use this key.
     */
    public String getTemplateGMUName() {
        return HybridCore.getInstance().getTemplateParser().getTemplateKeyName(this.getClass().getName());
    }

    @Override
    public void onDestroyView() {
        // Removing the children and nulling the container makes the next onCreateView build a
        // fresh layout instead of returning the old one.
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer = null;
        }
        super.onDestroyView();
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reports page entry only when the class has a template name. Any exception is swallowed
        // so the lifecycle call continues.
        try {
            String name = HybridCore.getInstance().getTemplateParser().getTemplateKeyName(this.getClass().getName());
            // 上报GMU页面信息
            if (!TextUtils.isEmpty(name)) {
                BuryingPointTool.getInstance().reportPageEnter(getActivity(), name);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        // The keyboard is hidden before the fragment is destroyed, and only when the host is a
        // PageBaseActivity.
        if (getSoftInputAdapter() != null) {
            getSoftInputAdapter().hideSoftInput();
        }
        super.onDestroy();
        try {
            // Mirrors the entry report in onActivityCreated, using the same template name.
            // Exceptions are swallowed.
            String name = HybridCore.getInstance().getTemplateParser().getTemplateKeyName(this.getClass().getName());
            // 上报GMU页面信息
            if (!TextUtils.isEmpty(name)) {
                BuryingPointTool.getInstance().reportPageLeave(getActivity(), name);
            }
        } catch (Exception e) {
        }
    }

    /* ***************************埋点处理 begin********************************/

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts the page flow and records an incident under mPageId. onPause closes
        // the flow with the same id.
        if (InformationCollection.getInstance() != null) {
            //初始化并开启页面流
            InformationCollection.getInstance().initialize(getActivity());
            // 开始记录事件
            InformationCollection.getInstance().recordIncidentWithParams(mPageId, null);
        }

        try {
            // noResultCode is shared static state. The value 0 means no open has been reported
            // since the app last went to the background. Example: the user returns from the home
            // screen, onStop had set 0, so this resume reports app open and client info once and
            // sets it to 1.
            if (GmuManager.noResultCode == 0) {
                GmuManager.noResultCode = 1;
                BuryingPointTool.getInstance().reportAppOpen(getActivity());
                BuryingPointTool.getInstance().reportClientInfo(getActivity());
            }
        } catch (Exception e) {
        }

    }


    @Override
    public void onStop() {
        super.onStop();
        try {
            // While the app is still in the foreground (for example, switching between pages), the
            // flag stays 1 and nothing is sent.
            if (GmuManager.isAppInForeground(getActivity())) { // app仍在前台，记住前台状态
                GmuManager.noResultCode = 1;
            } else {
                // Only the first stop after the app leaves the foreground sends the close report.
                // Resetting to 0 both blocks repeat reports and lets the next onResume report an
                // open.
                if (GmuManager.noResultCode != 0) { // app切换到后台时发送一次埋点
                    GmuManager.noResultCode = 0;
                    // The activity is captured at stop time, so the background thread reports with
                    // that reference and does not call getActivity later.
                    final Activity activity = getActivity();
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                BuryingPointTool.getInstance().reportAppClose(activity);
                                BuryingPointTool.getInstance().sendPendingClose();
                            } catch (Exception e) {
                            }
                        }
                    }).start();
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page flow that onResume began, keyed by the same mPageId.
        if (InformationCollection.getInstance() != null) {
            InformationCollection.getInstance().startTracking(getActivity());
            //结束页面流
            InformationCollection.getInstance().recordEvent(mPageId, null);
        }
    }

    /**
     * Sends through the local broadcast manager of the attached activity. Does nothing when the
     * fragment is detached.
     */
    public void sendBroadcast(Intent intent) {
        Activity activity = this.getActivity();
        if (activity != null) {
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        }
    }

    /* ***************************埋点处理 end********************************/

    @Override
    public void onLeft2ButtonClicked(View view) {
        // The tag is the action string stored by applyGmuConfigForTitleBar. It is opened as a URL
        // without further checks. A null tag does nothing.
        if (view.getTag() != null) {
            String url = view.getTag().toString();
            GmuManager.getInstance().openUrl(getActivity(), url);
        }
    }

    @Override
    public void onLeft1ButtonClicked(View view) {
        // Both left buttons share the same URL handling.
        onLeft2ButtonClicked(view);
    }

    @Override
    public void onRight1ButtonClicked(View view) {
        // Both right buttons share the handling below.
        onRight2ButtonClicked(view);
    }

    @Override
    public void onRight2ButtonClicked(View view) {
        if (view.getTag() != null) {
            String tag = view.getTag().toString();
            if (!TextUtils.isEmpty(tag) && (tag.startsWith("gmu://") || tag.startsWith("http"))) {
                GmuManager.getInstance().openUrl(getActivity(), tag);
            } else {
                //解析paas弹出菜单
                try {
                    // A tag that is not JSON, such as an empty action string, throws JSONException
                    // here. The exception is printed and nothing opens.
                    JSONObject paasData = new JSONObject(tag);
                    // For example, {"type":"popMenus","position":"right","items":[...]} opens a
                    // MenuDialogFragment. It receives that position, the items as text, the
                    // fragment style's popMenus object as text (or an empty string), and the
                    // red-point array stored under R.id.tag_red_point on the view.
                    if ("popMenus".equals(paasData.optString("type"))) {
                        String position = paasData.optString("position");
                        JSONObject style = (mGmuConfig != null && mGmuConfig.getStyle() != null)
                                ? mGmuConfig.getStyle().optJSONObject("popMenus") : null;
                        JSONArray items = paasData.optJSONArray("items");
                        Bundle bundle = new Bundle();
                        bundle.putString("position", position);
                        bundle.putString("style", style != null ? style.toString() : "");
                        bundle.putString("items", items != null ? items.toString() : "");
                        bundle.putSparseParcelableArray("redPoints", (SparseParcelableArray) view.getTag(R.id.tag_red_point));
                        MenuDialogFragment dialogFragment = new MenuDialogFragment();
                        dialogFragment.setArguments(bundle);
                        dialogFragment.show(getActivity().getFragmentManager(), "popMenus");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The header is restyled from config every time the page becomes visible, so config
        // changes made through save2GmuConfig appear on the next visibility change.
        if (isPage) {
            applyGmuConfigForTitleBar();
        }
    }

    @Override
    public void onInVisible() {
        // The default title view is restored before super runs, so a custom search header does not
        // carry over to the next page.
        if (isPage && getHeader() != null) {
            getHeader().recoverDefaultTitleView();
        }
        super.onInVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding triggers this. Becoming shown again leaves the keyboard as it is.
        if (hidden && getSoftInputAdapter() != null) {
            // 切换fragment，隐藏时，隐藏键盘
            getSoftInputAdapter().hideSoftInput();

        }
    }

    /**
     * Returns null unless the host is a PageBaseActivity. Callers here check for null before use.
     */
    public GlobalLayoutForSoftInputDisplayedAdapter getSoftInputAdapter() {
        Activity activity = getActivity();
        return activity instanceof PageBaseActivity ? ((PageBaseActivity) activity).getSoftInputAdapter() : null;
    }

    public void registerInputDisplayAdapter() {
        Activity activity = getActivity();
        if (activity instanceof PageBaseActivity) {
            ((PageBaseActivity) activity).registerInputDisplayAdapter();
        }
    }

    /**
     * Records a title-bar change for the next applyGmuConfigForTitleBar pass. A null key or a
     * missing config only logs an error, and unknown keys are ignored. "backgroundColor" requires
     * a String value and "search" requires a JSONObject or null, otherwise the casts throw
     * ClassCastException.
     */
    public void save2GmuConfig(String key, Object value) {
        if (key == null) {
            Log.e("PageBaseFragment", key + " is null");
        } else if (mGmuConfig == null) {
            Log.e("PageBaseFragment", "mGmuConfig is null");
        } else {
            if (key.equals("title")) {
                mGmuConfig.putValue("inputParams", "title", value);
                // mInputParam is re-read so the next title-bar pass sees the new title.
                mInputParam = mGmuConfig.getJsonObject("inputParams");
            } else if (key.equals("backgroundColor")) {
                mGmuConfig.putNestedString("style", "navigationbar", "backgroundColor", (String) value);
            } else if (key.equals("left_item")) {
                // The first left item fills "left_item". Any later one goes to "left_item2",
                // overwriting what is there. The right items follow the same rule.
                if (mGmuConfig.getString("navigationbar", "left_item") == null) {
                    mGmuConfig.putValue("navigationbar", "left_item", value);
                } else {
                    mGmuConfig.putValue("navigationbar", "left_item2", value);
                }
            } else if (key.equals("right_item")) {
                if (mGmuConfig.getString("navigationbar", "right_item") == null) {
                    mGmuConfig.putValue("navigationbar", "right_item", value);
                } else {
                    mGmuConfig.putValue("navigationbar", "right_item2", value);
                }
            } else if (key.equals("search")) {
                // A null value clears the forced search config, so the header falls back to the
                // config-driven title on the next pass.
                if (value == null) {
                    mIsCustomForceCfg = false;
                    searchJsonObject = null;
                } else {
                    mIsCustomForceCfg = true;
                    searchJsonObject = (JSONObject) value;
                }
            }
        }
    }

    /**
     * Same as save2GmuConfig except for the button slots. Here the second slot is written when it
     * is present, otherwise the first. An update therefore lands on the most recently filled slot:
     * with both left slots set, "left_item2" is replaced.
     */
    public void save2RemoveGmuConfig(String key, Object value) {
        if (key == null) {
            Log.e("PageBaseFragment", key + " is null");
        } else if (mGmuConfig == null) {
            Log.e("PageBaseFragment", "mGmuConfig is null");
        } else {
            if (key.equals("title")) {
                mGmuConfig.putValue("inputParams", "title", value);
                mInputParam = mGmuConfig.getJsonObject("inputParams");
            } else if (key.equals("backgroundColor")) {
                mGmuConfig.putNestedString("style", "navigationbar", "backgroundColor", (String) value);
            } else if (key.equals("left_item")) {
                if (mGmuConfig.getString("navigationbar", "left_item2") != null) {
                    mGmuConfig.putValue("navigationbar", "left_item2", value);
                } else {
                    mGmuConfig.putValue("navigationbar", "left_item", value);
                }
            } else if (key.equals("right_item")) {
                if (mGmuConfig.getString("navigationbar", "right_item2") != null) {
                    mGmuConfig.putValue("navigationbar", "right_item2", value);
                } else {
                    mGmuConfig.putValue("navigationbar", "right_item", value);
                }
            } else if (key.equals("search")) {
                if (value == null) {
                    mIsCustomForceCfg = false;
                    searchJsonObject = null;
                } else {
                    mIsCustomForceCfg = true;
                    searchJsonObject = (JSONObject) value;
                }
            }
        }

    }

}
