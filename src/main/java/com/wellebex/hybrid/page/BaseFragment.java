/*
 * Fragment page shown inside a BaseActivity that draws into that activity's shared navigation bar.
 * It registers with the page manager when its view is created, unregisters when the view is
 * destroyed, and reports hide and show changes. Because the header is shared, the fragment keeps
 * its own titles and rewrites the header in onVisible, which also resets the back button and
 * clears the four side buttons. onResume and onHiddenChanged decide when onVisible runs.
 */
package com.wellebex.hybrid.page;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.wellebex.hybrid.api.IHybridPage;
import com.wellebex.hybrid.layout.NavBarLayout;
import com.wellebex.hybrid.manager.HybridApplication;
import com.wellebex.hybrid.manager.PageManager;

public class BaseFragment extends Fragment implements IHybridPage {

    protected String mPageId = null;
    protected boolean mIsCached = true;
    protected boolean mIsPage = true;
    protected CharSequence mTitle;
    protected CharSequence mSecondTitle;
    /**
     * Reset on every view creation, so the first onResume that follows always runs onVisible.
     */
    private boolean mIsFirstRun = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The plain Fragment returns null here, so a subclass must build and return its own view.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The page is registered before the arguments are read, so onPageCreated sees mIsCached at
        // its current value, which is true unless setCached changed it.
        if (getPageLifecycleCallbacks() != null)
            getPageLifecycleCallbacks().onPageCreated(this);
        Bundle data = getArguments();
        // A missing key leaves mIsCached unchanged rather than resetting it to true.
        if (data != null) {
            if (data.containsKey("bundle_key_need_cache"))
                mIsCached = data.getBoolean("bundle_key_need_cache");
        }
        mIsFirstRun = true;
        return view;
    }

    @Override
    public void onDestroyView() {
        if (getPageLifecycleCallbacks() != null)
            getPageLifecycleCallbacks().onPageDestroyed(this);
        super.onDestroyView();
    }

    public void restoreBackButton() {
        PageManager manager = HybridApplication.getInstance().getPageManager();
        if (manager != null) {
            boolean show = manager.canGoBack();
            getHeader().getBackBtn().setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * @return 获取Activity的导航栏
     */
    public NavBarLayout getHeader() {
        // Returns null when the host is not a BaseActivity. setTitle needs such a host, and the
        // tint, immersive, status-bar and footer methods cast to BaseActivity, so they throw
        // ClassCastException under any other host.
        if (getActivity() instanceof BaseActivity) {
            return ((BaseActivity) getActivity()).getHeader();
        }
        return null;
    }

    public void setSystemBarTint(boolean isLight) {
        BaseActivity parent = (BaseActivity) getActivity();
        parent.setSystemBarTint(isLight);
    }

    /**
     * 设置沉浸式模式。
     */
    public void setImmersiveMode(boolean immersive) {
        BaseActivity parent = (BaseActivity) getActivity();
        parent.setImmersiveMode(immersive);
    }

    /**
     * 设置状态栏颜色
     *
     * @param color
     */
    public void setStausBarColor(final int color) {
        BaseActivity parent = (BaseActivity) getActivity();
        parent.setStausBarColor(color);
    }

    /**
     * 返回底栏。
     *
     * @return 底栏。
     */
    public LinearLayout getFooter() {
        return ((BaseActivity) getActivity()).getFooter();
    }

    public void setTitle(CharSequence dt) {
        mTitle = dt;
        getHeader().setTitle(mTitle);
    }

    /**
     * 获取回调接口
     *
     * @return
     */
    @Override
    public IPageLifecycleCallbacks getPageLifecycleCallbacks() {
        return HybridApplication.getInstance() == null ? null : HybridApplication
                .getInstance().getPageManager();
    }


    /**
     * Fragment是否缓存
     *
     * @return boolean
     */
    public boolean isCached() {

        return mIsCached;
    }

    /**
     * 设置是否缓存Fragment
     */
    public void setCached(boolean cached) {
        mIsCached = cached;
    }

    /**
     * Fragment进出是否带动画效果
     *
     * @return boolean
     */
    public boolean isEnableAnimation() {
        return true;
    }

    /**
     * 获取Fragment的id
     *
     * @return String
     */
    public String getPageId() {

        return mPageId;
    }

    /**
     * 设置Fragment的Id
     *
     * @param id
     */
    public void setPageId(String id) {
        mPageId = id;
    }

    /**
     * 关闭Fragment
     */
    public void close() {
        // commit only schedules the removal on the host's fragment manager; onDestroyView, and
        // with it onPageDestroyed, follows when the transaction runs.
        FragmentTransaction transaction = getActivity().getFragmentManager().beginTransaction();
        transaction.remove(this);
        transaction.commit();
    }

    /**
     * Fragment是否为页面
     *
     * @return boolean
     */
    public boolean isPage() {
        return mIsPage;
    }

    /**
     * 设置Fragment是否为页面
     *
     * @param ispage
     */
    public void setIsPage(boolean ispage) {
        mIsPage = ispage;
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

    /**
     * 标题栏返回键的监听方法，可重载。默认带有关闭功能。
     *
     * @param v
     */
    public void onBackButtonClicked(View v) {
        // 调用PageManager中的back()
        PageManager manager = HybridApplication.getInstance().getPageManager();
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


    public void onVisible() {
        if ((getActivity() instanceof BaseActivity) && getPageLifecycleCallbacks() != null) {
            PageManager manager = PageManager.getInstance();
            // The header is left untouched for pages the manager does not list as cached.
            if (!manager.isCachedPage(this)) return;
            // Rewrites the shared header for this page: both titles, the back button by canGoBack,
            // and the four side buttons hidden with empty text, so no button left by a previous
            // page stays. A subclass must set up its own buttons after this runs.
            getHeader().setTitle(mTitle);
            getHeader().setSecondTitle(mSecondTitle);
            restoreBackButton();
            getHeader().getLeftBtn1().setVisibility(View.GONE);
            getHeader().getLeftBtn2().setVisibility(View.GONE);
            getHeader().getRightBtn1().setVisibility(View.GONE);
            getHeader().getRightBtn2().setVisibility(View.GONE);
            getHeader().getLeftBtn1().setText("");
            getHeader().getLeftBtn2().setText("");
            getHeader().getRightBtn1().setText("");
            getHeader().getRightBtn2().setText("");
        }
    }

    public void onInVisible() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // onVisible runs on the first resume after view creation, or on later resumes while the
        // fragment is shown, so hidden fragments do not overwrite the header.
        if (mIsFirstRun || isVisible()) {
            onVisible();
            mIsFirstRun = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onInVisible runs when a shown fragment pauses, and also when an uncached fragment pauses
        // even while hidden.
        if (isVisible() || !mIsCached) {
            onInVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding calls onInVisible before onPageHidden. Showing calls onPageShow before onVisible,
        // so onVisible runs after the manager has been told the page is shown.
        if (hidden) {
            onInVisible();
            if (getPageLifecycleCallbacks() != null) {
                getPageLifecycleCallbacks().onPageHidden(this);
            }
        } else {
            if (getPageLifecycleCallbacks() != null) {
                getPageLifecycleCallbacks().onPageShow(this);
            }
            onVisible();
        }
    }
}
