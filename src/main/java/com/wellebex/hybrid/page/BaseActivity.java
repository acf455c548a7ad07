/*
 * Hosts hybrid pages in an activity whose content is a BaseLayout with a navigation bar and a
 * footer, and reports its lifecycle to the page manager that HybridApplication exposes as
 * IPageLifecycleCallbacks. onCreate decides caching from the launching intent, registers the
 * activity, builds the layout and only then wires the five nav-bar buttons. Each button click goes
 * to whatever page the manager reports as current, which may be a fragment inside this activity,
 * so fragments share this activity's header. finish reports the activity, and each fragment page
 * it hosts, as destroyed.
 */
package com.wellebex.hybrid.page;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.wellebex.hybrid.api.IHybridPage;
import com.wellebex.hybrid.layout.BaseLayout;
import com.wellebex.hybrid.layout.NavBarLayout;
import com.wellebex.hybrid.manager.HybridApplication;
import com.wellebex.hybrid.manager.HybridCore;
import com.wellebex.hybrid.manager.PageManager;
import com.wellebex.hybrid.utils.ResUtil;

public class BaseActivity extends Activity implements IHybridPage {
    /**
     * Built in onCreate; getHeader, getFooter and setTitle use it without a null check, so they
     * may only be called after onCreate has run.
     */
    private BaseLayout layout;
    /**
     * Set in onCreate to the class name followed by whatever ResUtil.getID returns for that name;
     * setPageId can replace it.
     */
    protected String mPageId = null;
    protected boolean mIsCached = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPageId = this.getClass().getName() + ResUtil.getID(this, this.getClass().getName());
        // Caching defaults to true and only an explicit "bundle_key_need_cache" extra can turn it
        // off; missing extras and a missing key both give true.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            if (data.containsKey("bundle_key_need_cache")) {
                mIsCached = data.getBoolean("bundle_key_need_cache");
            } else {
                mIsCached = true;
            }
        } else {
            mIsCached = true;
        }
        // Only cached activities are announced through onPageCreated; an uncached one stays
        // unknown to the manager until setCached(true) is called.
        if (getPageLifecycleCallbacks() != null && mIsCached) {
            getPageLifecycleCallbacks().onPageCreated(this);
        }
        // requestFeature must run before setContentView, because Android rejects window features
        // once content has been set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        layout = new BaseLayout(this, null);
        // Needs the layout built on the previous line, since getHeader reads it; setContentView
        // then attaches that same layout.
        setTitleButtonClickListener();
        setContentView(layout);
    }

    @SuppressWarnings("deprecation")
    protected void setTitleButtonClickListener() {
        // The manager is read once here; if it is null at this point no button gets a listener,
        // and later clicks do nothing.
        final PageManager manager = HybridCore.getInstance().getPageManager();
        if (manager != null)
        {
            getHeader().getBackBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The button stays disabled for 300 ms after a tap, so a quick double tap
                    // cannot fire two back actions. The click goes to the manager's current page
                    // rather than to this activity, and it is dropped when that page is null or
                    // not an IHybridPage.
                    v.setEnabled(false);
                    Object childObj = manager.getCurrentPage();
                    if(childObj != null && childObj instanceof IHybridPage){
                    	IHybridPage child = (IHybridPage)childObj;
                    	child.onBackButtonClicked(v);
                    }
                   
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v.setEnabled(true);
                        }
                    },300);
                }
            });
            // Same pattern as the back button: the button is disabled for 300 ms and
            // onLeft1ButtonClicked is called on the current page; the other three side buttons
            // below follow it too.
            getHeader().getLeftBtn1().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    v.setEnabled(false);
                    Object childObj = manager.getCurrentPage();
                    if(childObj != null && childObj instanceof IHybridPage){
                    	IHybridPage child = (IHybridPage)childObj;
                    	child.onLeft1ButtonClicked(v);
                    }
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v.setEnabled(true);
                        }
                    },300);
                }
            });
            getHeader().getLeftBtn2().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    v.setEnabled(false);
                    Object childObj = manager.getCurrentPage();
                    if(childObj != null && childObj instanceof IHybridPage){
                    	IHybridPage child = (IHybridPage)childObj;
                    	child.onLeft2ButtonClicked(v);
                    }
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v.setEnabled(true);
                        }
                    },300);
                }
            });
            getHeader().getRightBtn1().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    v.setEnabled(false);
                    Object childObj = manager.getCurrentPage();
                    if(childObj != null && childObj instanceof IHybridPage){
                    	IHybridPage child = (IHybridPage)childObj;
                    	child.onRight1ButtonClicked(v);
                    }
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v.setEnabled(true);
                        }
                    },300);
                }
            });
            getHeader().getRightBtn2().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    v.setEnabled(false);
                    Object childObj = manager.getCurrentPage();
                    if(childObj != null && childObj instanceof IHybridPage){
                    	IHybridPage child = (IHybridPage)childObj;
                    	child.onRight2ButtonClicked(v);
                    }
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v.setEnabled(true);
                        }
                    },300);
                }
            });

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the back button matches the manager's stack after the user
        // returns from another page.
        restoreBackButton();
    }

    public void restoreBackButton() {
        PageManager manager = HybridCore.getInstance().getPageManager();
        if (manager != null)
        {
            // The button is visible only while canGoBack is true; with no manager it keeps
            // whatever visibility it had before.
            boolean show = manager.canGoBack();
            getHeader().getBackBtn().setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public BaseLayout getBaseLayout() {
        return layout;
    }

    /**
     * 设置系统栏Tint。
     *
     * @param isLight
     */
    public void setSystemBarTint(boolean isLight) {
        if (layout != null) {
            layout.setSystemBarTint(isLight);
        }
    }

    /**
     * 设置沉浸式模式。
     *
     * @param immersive
     */
    @SuppressWarnings("deprecation")
    public void setImmersiveMode(boolean immersive) {
        if (layout != null) {
            layout.setImmersiveMode(immersive);
        }
    }

    /**
     * 设置状态栏颜色
     *
     * @param color
     */
    public void setStausBarColor(final int color) {
        if (layout != null) {
            layout.setStausBarColor(color);
        }
    }

    /**
     * 返回导航栏。
     *
     * @return 导航栏。
     */
    public NavBarLayout getHeader() {
        return layout.getHeader();
    }


    /**
     * 返回底栏。
     *
     * @return 底栏
     */
    public LinearLayout getFooter() {
        return layout.getFooter();
    }

    /**
     * 设置Activity的标题
     *
     * @param title
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Keeps the window title and the nav-bar title in step; the nav-bar title is the one the
        // user sees, since onCreate removes the system title bar.
        getHeader().setTitle(title);
    }


    /**
     * 获取回调接口
     *
     * @return
     */
    @Override
    public IPageLifecycleCallbacks getPageLifecycleCallbacks() {
        // Null when HybridApplication has no instance; onCreate and setCached check for null
        // before calling it.
        return HybridApplication.getInstance() == null ? null : HybridApplication
                .getInstance().getPageManager();
    }

    /**
     * 获取Activity对象
     * return Activity
     */
    public Activity getActivity() {
        return this;
    }

    /**
     * Activity是否缓存
     *
     * @return boolean
     */
    public boolean isCached() {

        return mIsCached;
    }

    /**
     * 设置是否缓存Activity
     */
    public void setCached(boolean cached) {
        // Turning caching on registers the activity through onPageCreated, and turning it off
        // reports onPageDestroyed, so the manager's record follows the flag. Setting the same
        // value twice repeats the call.
        this.mIsCached = cached;
        if (mIsCached) {
            if (getPageLifecycleCallbacks() != null) {
                getPageLifecycleCallbacks().onPageCreated(this);
            }
        } else {
            if (getPageLifecycleCallbacks() != null) {
                getPageLifecycleCallbacks().onPageDestroyed(this);
            }
        }
    }

    /**
     * Activity进出是否带动画效果
     *
     * @return boolean
     */
    public boolean isEnableAnimation() {
        return true;
    }

    /**
     * 获取Activity的id
     *
     * @return String
     */
    public String getPageId() {

        return mPageId;
    }

    /**
     * 设置Activity的Id
     *
     * @param id
     */
    public void setPageId(String id) {
        this.mPageId = id;
    }

    /**
     * 关闭Activity
     */
    public void close() {
        finish();
    }

    /**
     * 是否为页面
     *
     * @return boolean
     */
    public boolean isPage() {
        // An activity never counts as a page here; setIsPage below ignores its argument.
        return false;
    }

    /**
     * 设置是否为页面
     *
     * @param ispage
     */
    public void setIsPage(boolean ispage) {

    }

    /**
     * 消息通知接口
     *
     * @param action      消息名称
     * @param paramObject action对应的参数，一个或多个
     */
    public Object onMessage(String action, Object paramObject) {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getPageLifecycleCallbacks().onPageDestroyed(this);

    }


    
    @Override
    public void finish() {
    	// super.finish only schedules the close, so the callbacks below run while the activity is
    	// still alive.
    	super.finish();
    	 getPageLifecycleCallbacks().onPageDestroyed(this);
    	PageManager manager = HybridCore.getInstance().getPageManager();
        if (manager != null)
        {
        	// Walks the manager's list from the last entry to the first and reports each fragment
        	// page whose host is this activity, because those fragments close along with it.
        	for(int i=manager.getPageCount()-1; i>=0; --i){
        		Object obj = manager.getPageAt(i);
        		if(obj instanceof Fragment && obj instanceof IHybridPage){
        			if(((Fragment)obj).getActivity() == this){
        				getPageLifecycleCallbacks().onPageDestroyed((IHybridPage)obj);
        			}
        		}
        	}
        }
    }
    /**
     * 标题栏返回键的监听方法，可重载。默认带有关闭功能。
     *
     * @param v
     */
    public void onBackButtonClicked(View v) {
        // 调用PageManager中的back()
        PageManager manager = HybridApplication.getInstance().getPageManager();
        // Default back hands off to the manager's back(). The header's back listener calls this
        // method on the current page, so a subclass can override it to intercept back.
        if (manager != null) {
            manager.back();
        }

    }

    /**
     * 左边键一的监听方法，可重载。
     *
     * @param v
     */
    public void onLeft1ButtonClicked(View v) {

    }

    /**
     * 左边键二的监听方法，可重载。
     *
     * @param v
     */
    public void onLeft2ButtonClicked(View v) {

    }

    /**
     * 右边键一的监听方法，可重载。
     *
     * @param v
     */
    public void onRight1ButtonClicked(View v) {

    }

    /**
     * 右边键二的监听方法，可重载。
     *
     * @param v
     */
    public void onRight2ButtonClicked(View v) {

    }

    /**
     * 重写Activity的方法，捕获系统back事件，传递给onBackButtonClicked()处理。
     */
    @Override
    public void onBackPressed() {
        // System back takes the same path as the nav-bar back button; super.onBackPressed is never
        // called, so closing is left to onBackButtonClicked.
        onBackButtonClicked(getHeader().getBackBtn());
    }
}
