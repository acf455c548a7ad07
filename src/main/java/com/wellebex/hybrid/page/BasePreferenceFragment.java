/*
 * Preference-screen version of the hybrid page. Like the plain fragment page, it registers with
 * the manager over its view's life, reports hide and show, and draws into the BaseActivity header.
 * It differs by working out back-button visibility itself from the manager's non-hidden pages, by
 * hiding every header button when hidden, and by never counting as a page.
 */
package com.wellebex.hybrid.page;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.wellebex.hybrid.api.IHybridPage;
import com.wellebex.hybrid.layout.NavBarLayout;
import com.wellebex.hybrid.manager.HybridApplication;
import com.wellebex.hybrid.manager.HybridCore;
import com.wellebex.hybrid.manager.PageManager;

public class BasePreferenceFragment extends PreferenceFragment implements IHybridPage {

    protected String mPageId = null;
    protected boolean mIsCached = true;
    protected CharSequence mTitle;
    protected CharSequence mSecondTitle;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registers on every view creation; mIsCached is never read from the arguments, so only
        // setCached changes it.
        if (getPageLifecycleCallbacks() != null)
            getPageLifecycleCallbacks().onPageCreated(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (getPageLifecycleCallbacks() != null)
            getPageLifecycleCallbacks().onPageDestroyed(this);
        super.onDestroyView();
    }

    public void restoreBackButton() {
        // Hidden fragments are skipped, and any entry that is not a Fragment always counts. With
        // more than two counted pages the button shows, and with fewer than two it stays hidden.
        boolean show = false;
        PageManager manager = HybridCore.getInstance().getPageManager();
        if (manager != null) {
            int count = 0;
            for (int i = 0; i < manager.getPageCount(); ++i) {
                Object obj = manager.getPageAt(i);
                if ((obj instanceof Fragment)) {
                    if (((Fragment) obj).isHidden()) {
                        continue;
                    }
                }
                count++;
            }
            if (count > 2) {
                show = true;
            } else if (count == 2) {
                // For exactly two, && binds tighter than ||, so the test means: the two are in
                // different container activities, or both are fragments. It reads entries 0 and 1
                // of the full list, whether or not either is hidden. Example: entries [fragment A,
                // fragment B], neither hidden, give count 2 with both fragments, so the button
                // shows.
                Object first = manager.getPageAt(0);
                Object last = manager.getPageAt(1);
                if (manager.getContainerActivity(first) != manager.getContainerActivity(last) || (first instanceof Fragment) && (last instanceof Fragment)) {
                    show = true;
                }
            }

            // Visibility is only set when a manager exists.
            getHeader().getBackBtn().setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * @return 获取Activity的导航栏
     */
    public NavBarLayout getHeader() {
        // Throws ClassCastException when the host is not a BaseActivity, and every header method
        // in this class goes through it.
        return ((BaseActivity) getActivity()).getHeader();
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
        this.getHeader().setTitle(mTitle);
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
        // commit schedules the removal; the view, and with it the onPageDestroyed report, goes
        // when the transaction runs.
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
        // Always false, and setIsPage ignores its argument, so a preference fragment is never
        // treated as a page.
        return false;
    }

    /**
     * 设置Fragment是否为页面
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
        // Restores this fragment's titles and recomputes the back button; side buttons that
        // onInVisible hid stay hidden until some code shows them again.
        this.getHeader().setTitle(mTitle);
        getHeader().setSecondTitle(mSecondTitle);
        restoreBackButton();
    }

    public void onInVisible() {
        // Hides the back button and all four side buttons but leaves their text as it was.
        getHeader().getBackBtn().setVisibility(View.GONE);
        getHeader().getLeftBtn1().setVisibility(View.GONE);
        getHeader().getLeftBtn2().setVisibility(View.GONE);
        getHeader().getRightBtn1().setVisibility(View.GONE);
        getHeader().getRightBtn2().setVisibility(View.GONE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Unlike the plain fragment page, the manager is told first and the header is updated
        // after it, in both directions.
        if (hidden) {
            if (getPageLifecycleCallbacks() != null)
                getPageLifecycleCallbacks().onPageHidden(this);
            onInVisible();
        } else {
            if (getPageLifecycleCallbacks() != null)
                getPageLifecycleCallbacks().onPageShow(this);
            onVisible();
        }
    }
}
