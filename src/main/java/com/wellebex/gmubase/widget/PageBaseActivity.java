/*
 * Base activity for GMU pages: onCreate wraps the page in a GMUBaseLayout, reads the page's
 * GmuConfig and its inputParams from the launching intent, styles the title bar by layering
 * defaults, the app-wide main config and the page config, resolves transition animations, and only
 * then calls the subclass hooks onSetContentView and onInitPage. Lifecycle callbacks report page
 * enter and leave, page visits and app open and close to the tracking tools, using a static flag
 * on GmuManager to mark whether a session is open. Navigation bar buttons keep their action string
 * in the view tag, and the click handlers turn it into a URL open or a pop-up menu. Search header
 * state (searchJsonObject, mIsCustomForceCfg) can be set through save2GmuConfig and is read when
 * the title bar is applied. Fling-based page switching is active only after a subclass calls
 * registerGestureChangeActivity.
 */
package com.wellebex.gmubase.widget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wellebex.gmubase.Interface.ISearchHeaderCallBack;
import com.wellebex.gmubase.R;
import com.wellebex.gmubase.buryingPoint.BuryingPointTool;
import com.wellebex.gmubase.buryingPoint.InformationCollection;
import com.wellebex.gmubase.manager.GmuConfig;
import com.wellebex.gmubase.manager.GmuManager;
import com.wellebex.gmubase.utils.AntiHijackingUtil;
import com.wellebex.gmubase.utils.GlobalLayoutForSoftInputDisplayedAdapter;
import com.wellebex.gmubase.utils.GmuUtils;
import com.wellebex.gmubase.utils.ImageTool;
import com.wellebex.gmubase.utils.LogUtils;
import com.wellebex.gmubase.utils.ResUtil;
import com.wellebex.gmubase.widget.bean.SparseParcelableArray;
import com.wellebex.hybrid.manager.HybridCore;
import com.wellebex.hybrid.page.BaseActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：Activity基类，包含Activity的统计设置、传参融合、左右滑动手势的处理等。
 */
public abstract class PageBaseActivity extends BaseActivity {
    /**
     * 传入参数
     */
    protected JSONObject mInputParam;
    /**
     * GMU配置信息，用于界面初始化时提供样式、导航及其他配置信息
     */
    protected GmuConfig mGmuConfig;
    /**
     * 完成Activity相关事件的处理
     */
    protected IActivityEvent mIActivityEvent = null;
    /**
     * 自定义导航栏中，search字段所包含的JSONObject
     */
    protected JSONObject searchJsonObject = null;
    /**
     * Fragment内容显示的基类layout
     */
    protected GMUBaseLayout mLayout;
    /**
     * 自定义强制配置search参数标识，区别插件强制下发
     */
    private boolean mIsCustomForceCfg = false;
    /**
     * 进入Activity动画资源Id
     */
    private int animIn = 0;
    /**
     * 退出Activity动画资源Id
     */
    private int animOut = 0;
    /**
     * 前一Activity退出动画资源Id
     * */
    private int prepage_animOut = 0;
    /**
     * 下一个Activity进入动画资源Id
     * */
    private int nextpage_animIn = 0;
    /**
     * 上次按下屏幕是Y坐标
     * */
    private int mLastTouchDownY = 0;
    /**
     * 上次按下屏幕时X坐标
     * */
    private int mLastTouchDownX = 0;

    /**
     * 自定义搜索框接口
     * */
    ISearchHeaderCallBack searchHeaderContentCallBack = null;
    /**
     * 键盘软显示适配器
     * */
    private GlobalLayoutForSoftInputDisplayedAdapter mSoftInputAdapter = null;
    /**
     * 左右滑动时切换Activity的手势检测
     * */
    protected GestureDetector mGestureDetector;
    /**
     * Only onFling can consume an event here; every other callback returns false or does nothing.
     * The listener has no effect until registerGestureChangeActivity builds mGestureDetector with
     * it.
     */
    protected GestureDetector.OnGestureListener mGestureChangeActivityListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Flings slower than 2000 pixels per second horizontally, in either direction, are
            // ignored. For example, velocityX of -1500 returns false, so dispatchTouchEvent passes
            // the event on to the views as usual.
            if (Math.abs(velocityX) < 2000) {
                return false;
            }
            // Direction comes from the start and end x positions of the gesture, not from the sign
            // of the velocity. For example, a fling from x 600 to x 100 counts as leftward and
            // tries startRightActivity.
            final float beginX = e1.getX();
            final float endX   = e2.getX();

            //向左开始一个Activity
            if (beginX > endX) {
                // The event is consumed only if the subclass override reports that it started
                // something; the base versions return false.
                if (startRightActivity()) {
                    return true;
                }
            } else {
                //向右开始一个Activity
                if (startLeftActivity()) {
                    return true;
                }
            }
            // Returning false lets dispatchTouchEvent deliver the event to the view hierarchy
            // normally.
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }
    };

    /**
     * @return 当前Activity内GMU配置
     * */
    public final GmuConfig getGMUConfig() {
        return mGmuConfig;
    }

    /**
     * @return 当前Activity的传入参数，即inputParams字段所组成的JSON
     * */
    public final JSONObject getGMUInputParam() {
        // Null when the intent carried no bundle_key_gmu_config extra or that config had no
        // inputParams.
        return mInputParam;
    }

    /**
     * @return PageBaseActivity内GMUBaseLayout
     * */
    public GMUBaseLayout getmLayout() {
        return mLayout;
    }

    /**
     * 设置GMUBaseLayout
     * */
    public void setmLayout(GMUBaseLayout mLayout) {
        this.mLayout = mLayout;
    }

    /**
     * 设置Activity显示方向为竖屏
     * 子类可重写此方法，改变Activity的显示方向
     * */
    public void setScreenOritention() {
        // Called from onCreate right after super.onCreate and before any layout is built, so an
        // override takes effect before the page is shown.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 注册搜索框显示内容接口
     *
     * @param searchHeaderContent 显示搜索框接口
     */
    public void setSearchHeaderContentCallBack(
            ISearchHeaderCallBack searchHeaderContent) {
        // Stored as given. A null callback makes taps on the initial search header do nothing.
        this.searchHeaderContentCallBack = searchHeaderContent;
    }

    /**
     * 初始化式展示搜索栏
     *
     * @param jsonObjectnew search配置
     */
    public void initCustomSearchHeader(JSONObject searchConfig) {
        // With a null config, the header shows no icon, an empty placeholder and the default grey
        // background.
        String placeholderTextColor = null;
        String icon = null;
        String placeholderText = "";
        String backgroundColor = null;
        String action = null;

        if (searchConfig != null) {
            // Missing keys come back as empty strings, so the TextUtils.isEmpty checks below treat
            // them as not configured.
            icon = searchConfig.optString("icon", "");
            backgroundColor = searchConfig.optString("backgroundColor", "");
            placeholderText = searchConfig
                    .optString("placeholderText", "");
            placeholderTextColor = searchConfig.optString("placeholderTextColor",
                    "");
            action = searchConfig.optString("action", "");
        }

        View customSearchHeaderView = View.inflate(this,
                R.layout.hlgb_search_custom_init_header, null);

        // 初始view
        TextView searchInitEditText = (TextView) customSearchHeaderView
                .findViewById(R.id.searchInitEditText);
        ImageView searchInitImageView = (ImageView) customSearchHeaderView
                .findViewById(R.id.searchInitImageView);
        // Focus is disabled so this text view behaves like a button: a tap reaches the click
        // listener instead of starting text input.
        searchInitEditText.setFocusable(false);
        searchInitEditText.setFocusableInTouchMode(false);

        if (!TextUtils.isEmpty(icon)) {
            InputStream is;
            // The icon name maps to an asset path; for example icon "search" opens
            // gmu/gmu_icon/search.png. If the asset cannot be opened, the IOException is printed
            // and the image view is left unchanged.
            try {
                is = this.getAssets().open(
                        String.format("gmu/gmu_icon/%s.png", icon));
                if (is != null) {
                    Drawable iconDrawable = new BitmapDrawable(null,
                            BitmapFactory.decodeStream(is));
                    searchInitImageView.setImageDrawable(iconDrawable);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            // With no icon configured, the image view is removed from the layout entirely.
            searchInitImageView.setVisibility(View.GONE);
        }
        GradientDrawable radiusShape = new GradientDrawable();// 圆角着色
        // GradientDrawable takes its corner radius in pixels, so this is 8 px whatever the screen
        // density.
        radiusShape.setCornerRadius(8);
        if (!TextUtils.isEmpty(backgroundColor)) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
            // nothing here catches it.
            radiusShape.setColor(Color.parseColor(backgroundColor));
        } else {
            radiusShape.setColor(Color.parseColor("#eeeeee"));
        }
        customSearchHeaderView.setBackgroundDrawable(radiusShape);
        searchInitEditText.setText(placeholderText);

        if (!TextUtils.isEmpty(placeholderTextColor)) {
            searchInitEditText.setTextColor(Color.parseColor(placeholderTextColor));
        }

        if (!TextUtils.isEmpty(action)) {
        }
        // An effectively final copy so the anonymous listener can capture the action. It may be
        // null when searchConfig was null.
        final String searchAction = action;
        searchInitEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchHeaderContentCallBack != null) {
                    // The callback receives the configured action string and decides what happens
                    // next; this class does not interpret it.
                    searchHeaderContentCallBack.formatHeader(searchAction);
                }
            }
        });

        // 设置顶部
        getHeader().setCustomTitleView(customSearchHeaderView);

    }

    /**
     * 展示搜索栏点击后的的搜索栏
     */
    public void invokeCustomSearchHeader() {
        // 初始view
        View customSearchHeaderView = View.inflate(this, R.layout.hlgb_search_custom_header_clicked, null);
        // Views from the expanded, editable search header that replaces the whole header while the
        // user is searching.
        TextView cancelButton = (TextView) customSearchHeaderView.findViewById(R.id.cancelButton);
        LinearLayout customSearchLL = (LinearLayout) customSearchHeaderView.findViewById(R.id.customSearchLL);
        ImageView searchImageView = (ImageView) customSearchHeaderView.findViewById(R.id.searchImageView);
        EditText searchEditText = (EditText) customSearchHeaderView.findViewById(R.id.searchEditText);
        // 圆角
        LinearLayout searchFrame = (LinearLayout) customSearchHeaderView.findViewById(R.id.searchFrame);

        // 设置TitleBar背景色
        customSearchLL
                .setBackgroundColor(((ColorDrawable) getHeader().getBackground())
                        .getColor());
        // 设置搜索框背景色
        GradientDrawable radiusShape = new GradientDrawable();// 圆角着色
        // The search frame gets a white rounded background. The row around it took the header's
        // current colour through a cast to ColorDrawable, so that cast needs the header background
        // to be a plain colour drawable.
        radiusShape.setCornerRadius(8);
        radiusShape.setColor(Color.parseColor("#ffffff"));
        searchFrame.setBackgroundDrawable(radiusShape);
        // Cancel restores the default header through recoverCustomSearchHeader.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recoverCustomSearchHeader();
            }
        });

        // Shows the magnifier icon only while the field is empty: typing "a" hides it, and
        // deleting back to empty shows it again.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s.length() > 0) {
                    searchImageView.setVisibility(View.GONE);
                } else {
                    searchImageView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Converts a 47 dp header height to pixels. At density 2.0 this gives 94 px; the cast
        // truncates any fraction.
        float scale = getResources().getDisplayMetrics().density;
        int headerHeight = (int) (47 * scale);
        // 设置顶部
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                headerHeight);
        // Swaps the base layout's header for this view until recoverCustomSearchHeader restores
        // the default.
        getBaseLayout().setCustomHeader(customSearchHeaderView, params);
        searchEditText.setFocusable(true);
        searchEditText.setFocusableInTouchMode(true);
        // The field is made focusable and focused before the keyboard call, so the keyboard opens
        // on this field. toggleSoftInput flips the current keyboard state rather than forcing it
        // to show.
        searchEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 取消搜索后，复原CustomSearchHeader
     */
    public void recoverCustomSearchHeader() {
        // Only restores the header view. searchJsonObject and mIsCustomForceCfg are left as they
        // are.
        getBaseLayout().recoverDefaultHear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order below matters: the layout must exist before config is applied to it, and
        // animation fields must be resolved before pageIn reads them.
        super.onCreate(savedInstanceState);

        // 设置屏幕方向
        setScreenOritention();

        // Used as the page identifier in the onResume and onPause tracking calls. The suffix from
        // ResUtil.generateId is what can tell two instances of the same class apart.
        mPageId = this.getClass().getName() + ResUtil.generateId();
        // mLayout is created and attached to the base layout's content first, because
        // applyGmuConfigForTitleBar, onSetContentView and registerInputDisplayAdapter all use it.
        mLayout = new GMUBaseLayout(this);
        mLayout.setActivity(this);
        getBaseLayout().getContent().addView(mLayout);

        SystemBarSetting.apply(this, findViewById(android.R.id.content), 0);

        // 隐藏返回按钮上面的文字
        getHeader().getBackBtn().setText("");
        getHeader().getBackBtn().setBackgroundResource(
                R.drawable.hlgb_top_back);
        
        // The app-wide config supplies the animation defaults passed to setAnimStyle below.
        GmuConfig mainConfig = GmuManager.getInstance().getMainConfig();

        Intent intent = getIntent();
        // When getIntent returns null, none of the steps below run, not even the subclass hooks
        // onSetContentView and onInitPage.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // The page config arrives as a Parcelable extra, and mInputParam is its inputParams
            // object. Without the extra, both stay null and only the main config and defaults
            // shape the page.
            if (bundle != null && bundle.containsKey("bundle_key_gmu_config")) {
                mGmuConfig = (GmuConfig) bundle.getParcelable("bundle_key_gmu_config");
                if (mGmuConfig != null) {
                    mInputParam = mGmuConfig.getJsonObject("inputParams");
                }
            }

            // Runs after mGmuConfig and mInputParam are read, because it takes its colours, title,
            // bar visibility and buttons from them.
            applyGmuConfigForTitleBar();

            setAnimStyle(mainConfig.getConfig(), mInputParam);
            // Must follow setAnimStyle, since pageIn chooses the transition from the fields
            // setAnimStyle fills in.
            pageIn();
            // Subclasses build their views into mLayout's content container, and only then does
            // onInitPage run.
            onSetContentView(this, mLayout.getContent());
            onInitPage();
            // Registered after the content exists. finish and onDestroy remove it again.
            registerInputDisplayAdapter();
            // If an asset named top_back.png exists under gmu/gmu_icon, it replaces the default
            // back drawable set earlier. The button text is cleared and the header records the
            // file name.
            if (checkGmuIconExist("top_back")) {
                Drawable drawable = GmuUtils.loadDrawable(getActivity(), GmuManager.getInstance().getIconPath("top_back"));
                if (drawable != null) {
                    getHeader().getBackBtn().setBackgroundDrawable(drawable);
                    getHeader().getBackBtn().setText(null);
                    getHeader().backButtonDrawableFileName = "top_back";
                }
            }
            // A page-enter event is reported only when the template parser maps this class to a
            // key. Any exception is swallowed so reporting cannot stop the page from being
            // created.
            try {
                String templateKeyName = HybridCore.getInstance().getTemplateParser().getTemplateKeyName(
                        getClass().getName());
                if (!TextUtils.isEmpty(templateKeyName)) {
                    BuryingPointTool.getInstance().reportPageEnter(getActivity(), templateKeyName);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Each animation field uses a three-way code: 0 means the built-in slide, Integer.MIN_VALUE
     * means no animation, and any other value is an animation resource id. For example, animIn 0
     * with prepage_animOut MIN_VALUE gives (slide_in_right, 0), so the previous page leaves
     * without animating. When animIn is MIN_VALUE, no override is made at all.
     */
    public void pageIn() {
        //进入特效
        if (animIn == 0) {
            if(prepage_animOut == 0){
                //默认下加载默认动画
                overridePendingTransition(R.anim.hlgb_slide_in_right,
                        R.anim.hlgb_slide_out_left);
            }else if (prepage_animOut == Integer.MIN_VALUE) {
                //定制下必须阻止默认动画
                overridePendingTransition(R.anim.hlgb_slide_in_right,
                        0);
            }else{
                overridePendingTransition(R.anim.hlgb_slide_in_right, prepage_animOut);
            }
        } else if (animIn != Integer.MIN_VALUE) {
            // With a custom enter animation and no custom previous-page exit, the exit half falls
            // back to this page's own animOut value.
            if(prepage_animOut == 0){
                overridePendingTransition(animIn,
                        animOut);
            }else if (prepage_animOut == Integer.MIN_VALUE) {
                overridePendingTransition(animIn,
                        0);
            }else{
                overridePendingTransition(animIn, prepage_animOut);
            }
        }
    }

    /**
     * Mirrors pageIn for the closing transition: animOut drives this page's exit and
     * nextpage_animIn drives the returning page's entry, using the same 0 and MIN_VALUE codes. For
     * example, both at 0 gives (slide_in_left, slide_out_right). When animOut is MIN_VALUE, no
     * override is made.
     */
    public void pageOut() {
        if (animOut == 0) {
            if (nextpage_animIn == 0) {
                overridePendingTransition(R.anim.hlgb_slide_in_left, R.anim.hlgb_slide_out_right);
            } else if (nextpage_animIn == Integer.MIN_VALUE) {
                overridePendingTransition(0, R.anim.hlgb_slide_out_right);
            } else {
                overridePendingTransition(nextpage_animIn, R.anim.hlgb_slide_out_right);
            }
        } else if (animOut != Integer.MIN_VALUE) {
            if (nextpage_animIn == 0) {
                // When the returning page's entry is not customised, the enter half falls back to
                // this page's animIn value.
                overridePendingTransition(animIn, animOut);
            } else if (nextpage_animIn == Integer.MIN_VALUE) {
                overridePendingTransition(0, animOut);
            } else {
                overridePendingTransition(nextpage_animIn, animOut);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Tracking is re-initialised on every resume and records a visit keyed by mPageId. It is
        // skipped if no InformationCollection instance exists.
        if (InformationCollection.getInstance() != null) {
            InformationCollection.getInstance().initialize(this);
            InformationCollection.getInstance().recordIncidentWithParams(
                    mPageId, null);
        }

        try {
            // GmuManager.noResultCode acts as a shared session flag: 0 means no open session has
            // been reported. The first resume after a start or after the app went to the
            // background sets it to 1, creates a fresh UUID session id, and reports app open and
            // client info. Later resumes while it is 1 skip this. Exceptions are swallowed.
            if (GmuManager.noResultCode == 0) {
                GmuManager.noResultCode = 1;
                BuryingPointTool.getInstance().sessionId = UUID.randomUUID()
                        .toString();
                BuryingPointTool.getInstance().reportAppOpen(this);
                BuryingPointTool.getInstance().reportClientInfo(this);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        // Tracking for this page is recorded before super.onPause runs.
        if (InformationCollection.getInstance() != null) {
            InformationCollection.getInstance().startTracking(this);

            InformationCollection.getInstance().recordEvent(mPageId, null);
        }

        super.onPause();
    }

    @Override
    public void finish() {
        // pageOut is called right after super.finish because overridePendingTransition must follow
        // finish to affect this closing transition. The soft-input listener is then unregistered,
        // using the method name that matches the API level.
        super.finish();
        pageOut();
        if (mLayout != null && mSoftInputAdapter != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                @SuppressWarnings("deprecation")
                ViewTreeObserver vto = getBaseLayout().getViewTreeObserver();
                vto.removeGlobalOnLayoutListener(mSoftInputAdapter);
            } else {
                ViewTreeObserver vto = getBaseLayout().getViewTreeObserver();
                vto.removeOnGlobalLayoutListener(mSoftInputAdapter);
            }
            // Nulling the adapter makes the identical block in onDestroy skip, so the listener is
            // removed only once.
            mSoftInputAdapter = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When AntiHijackingUtil reports that the app is no longer in the foreground as this page
        // stops, a long centred warning toast is shown.
        if (!AntiHijackingUtil.getInstance(this).isAppInForeground()) {
            Toast toast = Toast.makeText(getApplicationContext(),
                    "当前显示的不是本程序内的页面！请谨慎操作！",
                    Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

        try {
            // Stopping while the app stays in the foreground, for example when moving to another
            // page of the app, keeps the session open. Otherwise an open session is closed: the
            // flag is reset to 0 before the thread starts, so the next onResume opens a new
            // session, and the close reports run off the main thread.
            if (GmuManager.isAppInForeground(this)) {
                GmuManager.noResultCode = 1;
            } else {
                if (GmuManager.noResultCode != 0) {
                    GmuManager.noResultCode = 0;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            BuryingPointTool.getInstance().reportAppClose(PageBaseActivity.this);
                            BuryingPointTool.getInstance().sendPendingClose();
                        }
                    }).start();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The page-leave report mirrors the page-enter report in onCreate and is guarded the same
        // way.
        getPageLifecycleCallbacks().onPageDestroyed(this);
        try {
            String templateKeyName = HybridCore.getInstance().getTemplateParser().getTemplateKeyName(
                    getClass().getName());
            if (!TextUtils.isEmpty(templateKeyName)) {
                BuryingPointTool.getInstance().reportPageLeave(getActivity(), templateKeyName);
            }
        } catch (Exception e) {
        }
        
        // Same cleanup as in finish. It only does work if finish did not already clear
        // mSoftInputAdapter, for example when the activity is destroyed without finish being
        // called.
        if (mLayout != null && mSoftInputAdapter != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ViewTreeObserver vto = getBaseLayout().getViewTreeObserver();
                vto.removeOnGlobalLayoutListener(mSoftInputAdapter);
            } else {
                @SuppressWarnings("deprecation")
                ViewTreeObserver vto = getBaseLayout().getViewTreeObserver();
                vto.removeGlobalOnLayoutListener(mSoftInputAdapter);
            }
            mSoftInputAdapter = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results go to the single registered IActivityEvent handler, if any, after the superclass
        // has handled them.
        if(mIActivityEvent != null){
            mIActivityEvent.onActivityResult(requestCode, resultCode, data);
        }

        // Decrements the counter that startActivityForResult increments. requestCode -1 is
        // excluded on both sides, so plain startActivity calls never change it.
        if(requestCode != -1){
            mStartedActivityCount--;
        }
    }

    /**
     * 设置Activity事件接口
     * */
    public void setIActivityEvent(IActivityEvent event){
        // Replaces any earlier handler; only one handler is kept.
        mIActivityEvent = event;
    }

    /**
     * 设置TitleBar样式
     */
    private void applyGmuConfigForTitleBar() {
        // Colours are layered: built-in defaults (red bar, white title and buttons), then the main
        // config's navigationbar style, then the page config's. A returned Integer.MIN_VALUE means
        // "not set" at each level. For example, main blue with no page value gives blue, and a
        // page value of green gives green.
        GmuConfig parserConfig = GmuManager.getInstance()
                .getMainConfig();
        // 导航默认颜色
        int navColor = Color.RED;

        // 标题字体默认颜色
        int titleColor = Color.WHITE;

        // 按钮字体默认颜色
        int titleButtonColor = Color.WHITE;

        if (parserConfig != null) {
            int navColorTmp = parserConfig.getStyleColor("navigationbar", "backgroundColor");
            if (navColorTmp != Integer.MIN_VALUE) {
                navColor = navColorTmp;
            }
            titleColor = parserConfig.getStyleColor("navigationbar", "titleColor");
            if (titleColor == Integer.MIN_VALUE) {
                titleColor = Color.WHITE;
            }
            titleButtonColor = parserConfig.getStyleColor("navigationbar", "titleButtonColor");
            if (titleButtonColor == Integer.MIN_VALUE) {
                titleButtonColor = Color.WHITE;
            }
        }

        if (mGmuConfig != null) {
            int navColorTmp = mGmuConfig.getStyleColor("navigationbar", "backgroundColor");
            if (navColorTmp != Integer.MIN_VALUE) {
                navColor = navColorTmp;
            }

            int titleColorTmp = mGmuConfig.getStyleColor("navigationbar", "titleColor");
            if (titleColorTmp != Integer.MIN_VALUE) {
                titleColor = titleColorTmp;
            }

            int titleButtonTmp = mGmuConfig.getStyleColor("navigationbar", "titleButtonColor");
            if (titleButtonTmp != Integer.MIN_VALUE) {
                titleButtonColor = titleButtonTmp;
            }

        }

        getHeader().setBackgroundColor(navColor);
        getHeader().setTitleColor(titleColor);
        getHeader().setButtonColor(titleButtonColor);

        // The page background comes from the main config's standard.backgroundColor only; the page
        // config is not consulted for it.
        int bkColor = parserConfig.getStyleColor("standard", "backgroundColor");
        if (bkColor != Integer.MIN_VALUE) {
            mLayout.setBackgroundColor(bkColor);
        }

        // Stays true when there are no input params. Together with mIsCustomForceCfg, it decides
        // whether the search header may take the title's place further down.
        boolean bTitleEmpty = true;
        if (mInputParam != null) {
            // The title comes from inputParams.title, or from the bundle_key_gmu_title extra when
            // that is empty. It is set only when the result is non-empty.
            String strTitle = mInputParam.optString("title");
            if (strTitle == null || strTitle.isEmpty()) {
                Bundle bundle = getIntent().getExtras();
                if (bundle != null && bundle.containsKey("bundle_key_gmu_title")) {
                    strTitle = bundle.getString("bundle_key_gmu_title");
                }
            }
            if (!TextUtils.isEmpty(strTitle)) {
                setTitle(strTitle);
            }

            // The subtitle is always applied, so a missing key sets an empty second title.
            String strSubTitle = mInputParam.optString("subtitle", "");
            getHeader().setSecondTitle(strSubTitle);

            // The title counts as present if either the title or the subtitle is non-empty.
            if (TextUtils.isEmpty(strTitle) && TextUtils.isEmpty(strSubTitle)) {
                bTitleEmpty = true;
            } else {
                bTitleEmpty = false;
            }
        }

        JSONObject jsonBar = parserConfig.getNavigationBar();
        JSONObject jsonOverrideBar = null; // 插件强制下发的导航栏样式
        if (mGmuConfig != null) {
            jsonOverrideBar = mGmuConfig.getNavigationBar();
        }
        // Bar visibility precedence is the page config's show, then the main config's show, then
        // visible. The filler view below the header is always set to the same visibility.
        if (jsonOverrideBar != null && jsonOverrideBar.has("show")) {
            boolean bShow = jsonOverrideBar.optBoolean("show");
            getHeader().setVisibility(bShow ? View.VISIBLE : View.GONE);
            getBaseLayout().getfillEmptyPostionView().setVisibility(bShow ? View.VISIBLE : View.GONE);
        } else if (jsonBar != null && jsonBar.has("show")) {
            boolean bShow = jsonBar.optBoolean("show");
            getHeader().setVisibility(bShow ? View.VISIBLE : View.GONE);
            getBaseLayout().getfillEmptyPostionView().setVisibility(bShow ? View.VISIBLE : View.GONE);
        } else {
            getHeader().setVisibility(View.VISIBLE);
            getBaseLayout().getfillEmptyPostionView().setVisibility(View.VISIBLE);
        }

        // Above API 17, immersive mode follows the page config, then the main config, then false.
        // The status bar is painted black when disableSystemBarTint is true or absent, and in the
        // bar colour only when it is explicitly false; for example false with a red bar gives a
        // red status bar. At API 17 and below, immersive mode is always on.
        boolean bTranslucent = true;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // 如果沉浸式模式，则导航栏上沉
            if (jsonOverrideBar != null && jsonOverrideBar.has("immersiveMode")) {
                setImmersiveMode(jsonOverrideBar.optBoolean("immersiveMode"));
            } else if (parserConfig.getNavigationBar() != null && parserConfig.getNavigationBar().has("immersiveMode")) {
                setImmersiveMode(parserConfig.getNavigationBar().optBoolean("immersiveMode"));
            } else {
                setImmersiveMode(false);
            }

            if (jsonOverrideBar != null && jsonOverrideBar.has("disableSystemBarTint")) {
                bTranslucent = jsonOverrideBar.optBoolean("disableSystemBarTint");
            } else if (jsonBar != null && jsonBar.has("disableSystemBarTint")) {
                bTranslucent = jsonBar.optBoolean("disableSystemBarTint");
            }

            if (!bTranslucent) {
                setStausBarColor(navColor);
            } else {
                setStausBarColor(Color.BLACK);
            }
        } else {
            setImmersiveMode(true);
        }

        // Button and search customisation is read only from the page config's navigation bar,
        // never from the main config.
        if (jsonOverrideBar != null) {
            // 处理左侧按钮
            JSONObject leftItem1 = jsonOverrideBar.optJSONObject("left_item");
            if (leftItem1 != null) {
                Button leftButton1 = getHeader().getLeftBtn1();
                String icon = leftItem1.optString("icon");
                if (TextUtils.isEmpty(icon)) {
                    String title = leftItem1.optString("title");
                    if (!TextUtils.isEmpty(title)) {
                        leftButton1.setVisibility(View.VISIBLE);
                        leftButton1.setText(title);
                    }
                } else {
                    leftButton1.setVisibility(View.VISIBLE);
                    leftButton1.setText("");
                    try {
                        if (icon.startsWith("base64://")) {
                            Bitmap bitmap = ImageTool.base64ToBitmap(icon.substring("base64://".length()));
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                            leftButton1.setBackgroundDrawable(bitmapDrawable);
                            // The header records which asset backs the button, or null for an
                            // inline base64 image that has no file name.
                            getHeader().leftButton1DrawableFileName = null;
                        } else {
                            InputStream is = getActivity().getApplicationContext().getAssets().open(
                                    String.format("gmu/gmu_icon/%s.png", icon));
                            Drawable drawable = new BitmapDrawable(null, BitmapFactory.decodeStream(is));
                            leftButton1.setBackgroundDrawable(drawable);
                            getHeader().leftButton1DrawableFileName = icon;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        leftButton1.setVisibility(View.GONE);
                    }
                }

                // The action string is read back by onLeft1ButtonClicked. A missing action leaves
                // an empty string in the tag.
                leftButton1.setTag(leftItem1.optString("action"));
            }

            // 处理右侧按钮
            JSONObject rightItem1 = jsonOverrideBar.optJSONObject("right_item");
            // Same rules as the left button, applied to the first right button. Its tag is handled
            // by onRight2ButtonClicked.
            if (rightItem1 != null) {
                Button rightButton1 = getHeader().getRightBtn1();
                String icon = rightItem1.optString("icon");
                if (TextUtils.isEmpty(icon)) {
                    String title = rightItem1.optString("title");
                    if (!TextUtils.isEmpty(title)) {
                        rightButton1.setVisibility(View.VISIBLE);
                        rightButton1.setText(title);
                    }
                } else {
                    rightButton1.setVisibility(View.VISIBLE);
                    rightButton1.setText("");
                    try {
                        if (icon.startsWith("base64://")) {
                            Bitmap bitmap = ImageTool.base64ToBitmap(icon.substring("base64://".length()));
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                            rightButton1.setBackgroundDrawable(bitmapDrawable);
                            getHeader().rightButton1DrawableFileName = null;
                        } else {
                            InputStream is = getActivity().getApplicationContext().getAssets().open(
                                    String.format("gmu/gmu_icon/%s.png", icon));
                            Drawable drawable = new BitmapDrawable(null, BitmapFactory.decodeStream(is));
                            rightButton1.setBackgroundDrawable(drawable);
                            getHeader().rightButton1DrawableFileName = icon;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        rightButton1.setVisibility(View.GONE);
                    }
                }

                rightButton1.setTag(rightItem1.optString("action"));
            }

            // 处理search
            if (searchJsonObject == null) {
                try {
                    JSONObject jsonObject_tmp = jsonOverrideBar.optJSONObject("title");
                    if (jsonObject_tmp != null) {
                        String typeNew = jsonObject_tmp.optString("type", "");
                        if (!TextUtils.isEmpty(typeNew) && "search".equals(typeNew)) {
                            searchJsonObject = jsonObject_tmp.optJSONObject("search");
                            if (searchJsonObject != null && mGmuConfig != null && mGmuConfig.getStyle() != null) {
                                JSONObject styleSearchObject = mGmuConfig.getStyle().optJSONObject("navigationbar");
                                if (styleSearchObject != null) {
                                    JSONObject styleSearchChildObject = styleSearchObject.optJSONObject("search");
                                    Iterator<String> styles = styleSearchChildObject.keys();
                                    while (styles.hasNext()) {
                                        String value = styles.next();
                                        String content = styleSearchChildObject.optString(value, "");
                                        searchJsonObject.put(value, content);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure during the merge, including a JSONException from put, is
                    // printed; searchJsonObject keeps whatever was assigned before the failure.
                    e.printStackTrace();
                }
            }
            // The custom title view is used only when no title or subtitle was given, or when a
            // search config was forced through save2GmuConfig.
            if (bTitleEmpty || mIsCustomForceCfg) {
                dealCustomTitleView(searchJsonObject);
            }
        }
    }

    /**
     * 根据search的参数，来处理定制化的TitleView
     * @param jsonObject search配置
     */
    private void dealCustomTitleView(JSONObject jsonObject) {
        // A non-null search config builds the initial search header. A null one puts back the
        // header's default title view.
        if (jsonObject != null) {
            if (getHeader() != null) {
                initCustomSearchHeader(jsonObject);
            }
        } else {
            if (getHeader() != null) {
                getHeader().recoverDefaultTitleView();
            }
        }
    }

    @Override
    public void onLeft2ButtonClicked(View v) {
        // The tag string is passed straight to openUrl without any scheme check.
        if (v.getTag() != null) {
            String url = v.getTag().toString();
            GmuManager.getInstance().openUrl(getActivity(), url);
        }
    }

    @Override
    public void onLeft1ButtonClicked(View v) {
        // Left button 1 shares the left button 2 handling.
        onLeft2ButtonClicked(v);
    }

    @Override
    public void onRight1ButtonClicked(View v) {
        // Right button 1 shares the right button 2 handling.
        onRight2ButtonClicked(v);
    }

    @Override
    public void onRight2ButtonClicked(View v) {
        if (v.getTag() != null) {
            String url = v.getTag().toString();
            if (!TextUtils.isEmpty(url) && (url.startsWith("gmu://") || url.startsWith("http"))) {
                GmuManager.getInstance().openUrl(getActivity(), url);
            } else {
                try {
                    JSONObject obj = new JSONObject(url);
                    if ("popMenus".equals(obj.optString("type"))) {
                        String position = obj.optString("position");
                        JSONObject popMenus = mGmuConfig.getStyle() != null ? mGmuConfig.getStyle().optJSONObject("popMenus") : null;
                        JSONArray items = obj.optJSONArray("items");
                        Bundle args = new Bundle();
                        args.putString("position", position);
                        args.putString("style", popMenus != null ? popMenus.toString() : "");
                        args.putString("items", items != null ? items.toString() : "");
                        // Red-point state comes from a second tag on the clicked view, stored
                        // under R.id.tag_red_point.
                        args.putSparseParcelableArray("redPoints", (SparseParcelableArray) v.getTag(R.id.tag_red_point));
                        MenuDialogFragment fragment = new MenuDialogFragment();
                        fragment.setArguments(args);
                        fragment.show(getActivity().getFragmentManager(), "popMenus");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public LinearLayout getFooter() {
        // Footers belong to the page's GMUBaseLayout, not to the base activity layout.
        return mLayout.getFooter();
    }

    /**
     * Called once from onCreate, after the title bar and animations are set up and before
     * onInitPage.
     */
    protected abstract void onSetContentView(Context context, ViewGroup viewGroup);

    protected abstract void onInitPage();

    /**
     * 启动左侧Activity，即从左向右滑动切换Activity
     * */
    protected boolean startLeftActivity() {
        // The default does nothing and returns false, so a fling toward this side is not consumed.
        LogUtils.log(getClass().getName(), "startLeftActivity");
        return false;
    }

    /**
     * 启动右侧Activity，即从右向左滑动切换Activity
     * */
    protected boolean startRightActivity() {
        LogUtils.log(getClass().getName(), "startRightActivity");
        return false;
    }

    /**
     * 注册手势监听处理句柄
     * */
    protected void registerGestureChangeActivity() {
        // Until this is called, mGestureDetector is null and dispatchTouchEvent skips gesture
        // detection entirely.
        mGestureDetector = new GestureDetector(this, mGestureChangeActivityListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event goes to the gesture detector first. Only a fast fling that actually started
        // an activity is consumed, and that event never reaches the views. Any other event records
        // its down position and is dispatched normally.
        boolean bConsume      = false;

        if (mGestureDetector != null) {
            bConsume = mGestureDetector.onTouchEvent(ev);
        }

        if (bConsume) {
            return true;
        } else {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // Raw coordinates are screen-absolute and truncated to whole pixels.
                mLastTouchDownY = (int)ev.getRawY();
                mLastTouchDownX = (int)ev.getRawX();
            }
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * 获取上次点击屏幕的X坐标
     * */
    public int getLastTouchDownX() {
        return mLastTouchDownX;
    }

    /**
     * 获取上次点击屏幕的Y坐标
     * */
    public int getLastTouchDownY() {
        return mLastTouchDownY;
    }

    /**
     * 异常检测流程，只是简单检测assets/gmu/gmu_icon目录下文件是否存在
     * */
    private boolean checkGmuIconExist(String icon_name) {
        try {
            // Matches the exact, case-sensitive file name; for example "top_back" matches only
            // "top_back.png". A listing failure is printed and treated as not found.
            String[] list = getAssets().list("gmu/gmu_icon");
            for (String name : list) {
                if (name.equals(icon_name + ".png")) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    /** 当前正在运行的子Activity数量 */
    private int mStartedActivityCount;

    public boolean isStartedActivity() {
        // True while at least one counted child activity has not returned a result.
        return mStartedActivityCount != 0;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        // Plain startActivity reaches this method with -1 and never delivers a result, so counting
        // it would leave the counter unbalanced.
        if(requestCode != -1){
            mStartedActivityCount++;
        }
    }

    /**
     * 设置Activity进出特效
     * @param setting json
     * @param paramter json
     */
    private void setAnimStyle(JSONObject setting, JSONObject paramter) {
        // The main config's setting supplies each default, and the input params replace a key only
        // when they contain it. Each string then maps to a code: "null" gives MIN_VALUE (no
        // animation), "" gives 0 (built-in slide), and anything else is looked up as an animation
        // resource name. For example, setting anim_in "fade" with input anim_in "null" makes
        // animIn MIN_VALUE. A null setting leaves all four fields at 0.
        if (setting != null) {
            // 获取默认setting字段配置
            String wanted_anim_in = setting
                    .optString("anim_in");
            String wanted_anim_out = setting
                    .optString("anim_out");
            String wanted_nextpage_anim_in =  setting.optString("nextpage_anim_in");
            String wanted_prepage_anim_out =  setting.optString("prepage_anim_out");
            // 如果含有定制化字段，则进行覆盖
            if (paramter != null && paramter.has("anim_in")) {
                wanted_anim_in = paramter
                        .optString("anim_in");
            }
            if (paramter != null && paramter.has("anim_out")) {
                wanted_anim_out = paramter
                        .optString("anim_out");
            }
            if (paramter != null && paramter.has("nextpage_anim_in")) {
                wanted_nextpage_anim_in = paramter
                        .optString("nextpage_anim_in");
            }
            if (paramter != null && paramter.has("prepage_anim_out")) {
                wanted_prepage_anim_out = paramter
                        .optString("prepage_anim_out");
            }

            if (wanted_anim_in.equals("null")) {//null用户不加载任何动画，上一页也不能加载
                animIn = Integer.MIN_VALUE;
            } else if(wanted_anim_in.equals("")) {//空表示使用系统默认的相应动画
                animIn = 0;
            }else{
                animIn = ResUtil.getAnimId(this, wanted_anim_in);
            }
            if (wanted_anim_out.equals("null")) {
                animOut = Integer.MIN_VALUE;
            } else if(wanted_anim_out.equals("")) {
                animOut = 0;
            }else{
                animOut = ResUtil.getAnimId(this, wanted_anim_out);
            }
            if (wanted_nextpage_anim_in.equals("null")) {
                nextpage_animIn = Integer.MIN_VALUE;
            } else if(wanted_nextpage_anim_in.equals("")) {
                nextpage_animIn = 0;
            }else{
                nextpage_animIn = ResUtil.getAnimId(this, wanted_nextpage_anim_in);
            }
            if (wanted_prepage_anim_out.equals("null")) {
                prepage_animOut = Integer.MIN_VALUE;
            } else if(wanted_prepage_anim_out.equals("")) {
                prepage_animOut = 0;
            }else{
                prepage_animOut = ResUtil.getAnimId(this, wanted_prepage_anim_out);
            }
        }
    }

    /**
     * Activity事件接口，使子、父Activity间默认形成关联
     * */
    public interface IActivityEvent {
        /**
         * 处理Activity结果信息
         * */
        void              onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public GlobalLayoutForSoftInputDisplayedAdapter getSoftInputAdapter() {
        return mSoftInputAdapter;
    }

    /**
     * 注册输入框拉伸适配器
     * */
    public void registerInputDisplayAdapter() {
        // Creates the adapter only once per activity. If mLayout is null, the adapter is created
        // but never attached to a layout.
        if (mSoftInputAdapter == null) {
            mSoftInputAdapter = new GlobalLayoutForSoftInputDisplayedAdapter(this);
            if (mLayout != null)
                mLayout.getViewTreeObserver().addOnGlobalLayoutListener(getSoftInputAdapter());
        }
    }

    /**
     * 修改GMU配置信息
     *
     * @param key   属性名
     * @param value 属性值
     */
    public void save2GmuConfig(String key, Object value) {
        // Changes only the stored page config. In this class the title bar is applied only from
        // onCreate, so an edit made after creation is not drawn until something re-applies it.
        if (key == null) {
            Log.e("PageBaseActivity", key + " is null");
            return;
        }
        if (mGmuConfig == null) {
            Log.e("PageBaseActivity", "mGmuConfig is null");
            return;
        }
        // A title edit rewrites inputParams.title and refreshes mInputParam so it sees the change.
        // Keys not listed here are ignored without any log.
        if (key.equals("title")) {
            mGmuConfig.putValue("inputParams", "title", value);
            mInputParam = mGmuConfig.getJsonObject("inputParams");
        } else if (key.equals("backgroundColor")) {
            // The value is cast to String, so a colour must be passed as text.
            mGmuConfig.putNestedString("style", "navigationbar",
                    "backgroundColor", (String) value);
        } else if (key.equals("left_item")) {
            mGmuConfig.putValue("navigationbar", "left_item", value);
        } else if (key.equals("right_item")) {
            mGmuConfig.putValue("navigationbar", "right_item", value);
        } else if (key.equals("search")) {
            // A non-null search object forces the custom search header even when a title exists.
            // Null clears both the object and the forced flag.
            searchJsonObject = (JSONObject) value;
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
