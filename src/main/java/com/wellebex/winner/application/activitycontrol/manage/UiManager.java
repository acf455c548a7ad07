/*
 * Keeps one shared page switcher that swaps BaseView pages inside a single LinearLayout container
 * of the host activity. Page ids resolve through ViewMapping to a view class, and one instance per
 * class simple name is held in a static cache. changeView pauses the old page, reuses a detached
 * cached instance or builds one by reflection, records trade and history ids on their stacks,
 * attaches the page and notifies observers with its id. setContainer must run before
 * attachActivity or changeView, and goBack walks the stacks those calls fill.
 */
package com.wellebex.winner.application.activitycontrol.manage;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.wellebex.winner.application.activitycontrol.ViewMapping;
import com.wellebex.winner.application.activitycontrol.ViewStruct;
import com.wellebex.winner.application.base.ApplicationConstants;
import com.wellebex.winner.application.base.BaseView;
import com.wellebex.winner.application.base.SoftReferenceMap;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FutureTradeView;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.items.MySoftKeyBoard;
import com.wellebex.winner.tools.MemoryManager;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Observable;
import java.util.Set;
import java.util.Stack;

public class UiManager extends Observable {
    private static final String TAG = "UiManager1";
    private static UiManager INSTANCE = new UiManager();
    /**
     * Host activity set by attachActivity; backgroundForward acts only when it is an Activity, and
     * goBack uses it for its toast.
     */
    private Context context;
    /**
     * Page container; while it is null, changeView returns false without doing anything.
     */
    private LinearLayout container;
    /**
     * Page now attached to the container; changeView pauses it before swapping, and goBack reads
     * its id to choose a stack.
     */
    private BaseView currentView;
    private Class<? extends BaseView> currentViewClass;
    /**
     * 页面缓存，内存充足时强引用，否则软引用
     */
    private static Map<String, BaseView> viewCache = null;

    static {
        // Chosen once per process: with enough memory pages are cached strongly, otherwise they
        // may be cleared, which goBack detects by a null lookup. Keys are class simple names, so
        // ids sharing a class share one entry.
        if (MemoryManager.hasEnoughMemory()) {
            viewCache = new HashMap<String, BaseView>();
        } else {
            viewCache = new SoftReferenceMap<String, BaseView>();
        }
    }


    /**
     * 有历史操作栈的页面Id
     */
    private Set<String> historyPageIds = new HashSet<String>();

    /**
     * 交易功能页面Id
     */
    private Set<String> tradePageIds = new HashSet<String>();

    /**
     * 主要功能页面
     */
    private Set<String> rootPageIds = new HashSet<String>();

    /**
     * 主要功能栈
     */
    private Stack<String> rootStack = new Stack<String>();
    /**
     * 历史操作栈
     */
    private Stack<String> historyStack = new Stack<String>();

    /**
     * 交易功能操作栈
     */
    private Stack<String> tradeStack = new Stack<String>();


    /**
     * The id groups decide which stack changeView pushes to, which stack changeViewWithOptions
     * clears and how goBack finds the previous page; an id in no trade or history group is shown
     * but not recorded by changeView.
     */
    private UiManager() {
        rootPageIds.add("1-4");
        rootPageIds.add("2-20-1");
        rootPageIds.add("1-7");
        rootPageIds.add("2-31");
        rootPageIds.add("2-32");
        rootPageIds.add("2-33");
        rootPageIds.add("2-36");
        rootPageIds.add("2-34");
        rootPageIds.add("2-35");
        rootPageIds.add("2-22");

        // 有历史操作栈的页面Id
        historyPageIds.add("1-21-31");
        historyPageIds.add("1-10");
        historyPageIds.add("1-21-31-1");
        historyPageIds.add("1-13-1-1");
        historyPageIds.add("1-13-1-2");
        historyPageIds.add("1-36");
        historyPageIds.add("1-9");
        historyPageIds.add("1-27");
        historyPageIds.add("1-17");
        historyPageIds.add("1-48");
        historyPageIds.add("1-14");
        historyPageIds.add("1-14-1");
        historyPageIds.add("1-35");
        historyPageIds.add("1-13-1");
        historyPageIds.add("1-13");

        // 交易相关页面
        tradePageIds.add("1-21");
        tradePageIds.add("trade");
        tradePageIds.add("1-13-2");
        tradePageIds.add("1-21-4");
        tradePageIds.add("1-21-11");
    }

    public static UiManager getInstance() {
        return INSTANCE;
    }


    /**
     * These getters return the live sets and stacks, so callers that modify them change the
     * navigation state directly.
     */
    public Set<String> getHistoryPageIds() {
        return historyPageIds;
    }

    public Set<String> getRootPageIds() {
        return rootPageIds;
    }

    public Set<String> getTradePageIds() {
        return tradePageIds;
    }

    /**
     * Shows the home page "1-4" first for a newly attached activity, reusing the cached instance
     * when detached or building a new one with the container's context, so setContainer must come
     * first. Unlike changeView it neither pauses nor resumes pages and leaves the stacks
     * untouched.
     */
    public void attachActivity(Activity activity) {
        this.context = activity;
        ViewStruct viewStruct = ViewMapping.getViewStructs().get("1-4");

        BaseView baseView = null;
        Class<? extends BaseView> clazz = viewStruct.getViewClass();
        currentViewClass = clazz;
        if (viewCache.containsKey(clazz.getSimpleName())) {
            if ("".equals(currentViewClass.getSimpleName())) {
                baseView = viewCache.get(clazz.getSimpleName());
            } else {
                if (viewCache.get(clazz.getSimpleName()).getView().getParent() == null) {
                    baseView = viewCache.get(clazz.getSimpleName());
                } else {
                    // The cached instance is still attached elsewhere, so a fresh one replaces it
                    // in the cache.
                    try {
                        // Reflection needs a public (Context, String, Bundle) constructor on the
                        // page class; any failure is only printed and baseView stays null.
                        baseView = clazz.getConstructor(Context.class, String.class, Bundle.class).newInstance(container.getContext(), "1-4", null);

                        viewCache.put(clazz.getSimpleName(), baseView);
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e1) {
                        e1.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }

        } else {
            try {
                baseView = clazz.getConstructor(Context.class, String.class, Bundle.class).newInstance(container.getContext(), "1-4", null);
                viewCache.put(clazz.getSimpleName(), baseView);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (NullPointerException e1) {
                e1.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }


        // Observers are told the id before currentView changes; a null baseView leaves the
        // container empty.
        container.removeAllViews();
        assert baseView != null;
        if (baseView != null) {
            View view = baseView.getView();
            notifyViewChanged(baseView.getId());
            currentView = baseView;
            container.addView(view);
        }
    }

    /**
     * 主界面启动时 intent 带入的页面 (toActivityId): 在界面线程切换到该页面 (主界面内的页面) 或打开对应的
     * Activity. 由主界面在后台线程调用.
     */
    public void backgroundForward() {
        if (!(context instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) context;
        final String viewId = activity.getIntent().getStringExtra("toActivityId");
        if (viewId == null || viewId.length() == 0) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ViewMapping.getViewStructs().containsKey(viewId)) {
                    changeView(viewId, activity.getIntent().getExtras());
                } else {
                    com.wellebex.winner.tools.ForwardUtils.toActivityById(activity, viewId);
                }
            }
        });
    }

    /** 承载页面容器的主界面 (attachActivity 时给出). */
    public Context getFragmentContent() {
        return context;
    }

    public void setContainer(LinearLayout container) {
        this.container = container;
    }


    public Stack<String> getRootStack() {
        return rootStack;
    }

    public Stack<String> getHistoryStack() {
        return historyStack;
    }

    public Stack<String> getTradeStack() {
        return tradeStack;
    }


    /**
     * Switches the container to the page for viewId and returns true, or false when no container
     * is set. viewId must be a ViewMapping key, as the lookup is used without a null check; null
     * or empty falls back to "1-21-31".
     */
    public boolean changeView(String viewId, Bundle bundle) {
        System.out.println("===========changeView===" + viewId);
        if (container == null) {
            return false;
        } else {
            if(viewId==null||viewId.length()==0){
                viewId="1-21-31";
            }
            if ("trade".equals(viewId)) {
                TopManager.getInstance().resetBackgroundColor();
            }
            ViewStruct viewStruct = ViewMapping.getViewStructs().get(viewId);
            Class<? extends BaseView> clazz = viewStruct.getViewClass();
            currentViewClass = clazz;
            BaseView baseView = null;
            System.out.println("===========changeView222===" + viewId);

            // A cached instance is reused only while it has no parent; otherwise a new one is
            // built with viewId and bundle and replaces the entry for that class name.
            if (viewCache.containsKey(clazz.getSimpleName()) && viewCache.get(clazz.getSimpleName()).getView().getParent() == null) {

                // A reused FutureTradeView always takes the new bundle, even null; other pages
                // keep their previous bundle when null is passed, so goBack's changeView(id, null)
                // shows their old arguments again.
                if (clazz.getSimpleName().equals("FutureTradeView")) {
                    baseView = viewCache.get(clazz.getSimpleName());
                    baseView.setBundle(bundle);
                } else {
                    baseView = viewCache.get(clazz.getSimpleName());
                    if (baseView.getView().getParent() == null) {
                        if (bundle != null)
                            baseView.setBundle(bundle);
                    }
                }

            } else {
                try {
                    baseView = clazz.getConstructor(Context.class, String.class, Bundle.class).newInstance(container.getContext(), viewId, bundle);
                    assert baseView != null;
                    viewCache.put(clazz.getSimpleName(), baseView);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (NullPointerException e1) {
                    e1.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

            }
            System.out.println("===========changeView33333===" + viewId);

            // Ids are pushed only if absent, so each stack keeps first-visit order without
            // duplicates: visiting 1-10, 1-9, 1-10 leaves [1-10, 1-9] with 1-9 on top.
            if (tradePageIds.contains(viewId)) {
                if (!tradeStack.contains(viewId)) {
                    tradeStack.push(viewId);

                }
            }
            if (historyPageIds.contains(viewId)) {
                if (!historyStack.contains(viewId)) {
                    historyStack.push(viewId);
                }
            }
            // The outgoing page is paused before its view leaves the container; the incoming page
            // gets onResume only after it is attached.
            if (currentView != null) {
                currentView.onPause();
            }
            container.removeAllViews();
            assert baseView != null;
            View view = baseView.getView();
            notifyViewChanged(baseView.getId());
            currentView = baseView;
            TopManager.getInstance().resetBackgroundColor();
            // The trade guide preference is a one-shot flag: when it reads "true", the money state
            // is shown and "false" is committed so later visits skip it.
            if (baseView instanceof FutureTradeView) {
                SharedPreferences prefs = PreferenceManager
                        .getDefaultSharedPreferences(WinnerApplication.getAppContext());
                String topGuideTrade = prefs.getString("GUIDE_TRADE", "");
                if (topGuideTrade.equals(ApplicationConstants.TRUE_STRING)) {
                    HsMainActivity.showMoneyState();
                    prefs.edit().putString("GUIDE_TRADE", ApplicationConstants.FALSE_STRING).commit();
                }
                BottomManager.getInstance().highlightButtons();
            }
            // A view can have only one parent, so it is detached from any previous parent before
            // addView.
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null)
                viewGroup.removeView(view);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, 0, 0, 0);
            container.setLayoutParams(layoutParams);
            container.addView(view);
            baseView.onResume();
            return true;
        }
    }

    /**
     * Like changeView with two controls: flush first clears the one stack whose id group holds
     * viewId, checking history, then trade, then root. If the current page already has the target
     * class, active drops its cache entry so a fresh instance is built, while inactive returns
     * false after the flush.
     */
    public boolean changeViewWithOptions(String viewId, Bundle bundle, boolean active, boolean flush) {
        ViewStruct viewStruct = ViewMapping.getViewStructs().get(viewId);
        Class<? extends BaseView> clazz = viewStruct.getViewClass();
        currentViewClass = clazz;
        if (flush) {
            if (historyPageIds.contains(viewId)) {
                historyStack.clear();
            } else if (tradePageIds.contains(viewId)) {
                tradeStack.clear();
            } else if (rootPageIds.contains(viewId)) {
                rootStack.clear();
            }
        }
        if (currentView != null) {

            if (currentView.getClass() == clazz) {
                if (active) {
                    if (viewCache.containsKey(clazz.getSimpleName())) {
                        viewCache.remove(clazz.getSimpleName());
                    }
                } else {
                    return false;
                }

            }

        }

        return changeView(viewId, bundle);

    }


    /**
     * Returns to the previous page of the current page's group, returning false after a switch or
     * true when no target id was found. The empty-stack checks only print a stack trace and do not
     * stop the method.
     */
    public boolean goBack() {
        if (historyStack.isEmpty()) {
            try {
                throw new Exception("没返回元素了，竟然有返回键");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (rootStack.isEmpty()) {
            try {
                throw new Exception("没返回元素了，竟然有返回键");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (currentView != null && currentView instanceof FutureTradeView) {
            if(WinnerApplication.getInstance().isFlagS()){
                WinnerApplication.getInstance().setFlagS(false);
                WinnerApplication.getInstance().setFundAccount("");
            }
        }
        // getCurrentView shows "1-4" first if no page is current, so key is then that id.
        String key = UiManager.getInstance().getCurrentView().getId();
        String id = null;
        // The history top is the current page: it is popped and the new top is the target, e.g.
        // [1-10, 1-9] on 1-9 becomes [1-10] and returns to 1-10, which changeView does not push
        // again.
        if (historyStack.size() > 0 && historyPageIds.contains(key)) {
            historyStack.pop();
            if (historyStack.size() > 0 && !historyStack.isEmpty()) {
                id = historyStack.peek();
            }
        } else if (tradePageIds.contains(key)) {//大功能
            // Without the asset_view parameter, back from a trade page clears the trade stack and
            // goes home to "1-4"; with it, the trade stack is walked like the history stack.
            if (!WinnerApplication.getInstance().getParamConfig().getBoolean("asset_view")) {
                int a = 0;
                if (a == 0) {
                    tradeStack.clear();
                    id = "1-4";
                }
            } else {
                tradeStack.pop();
                if (!tradeStack.isEmpty()) {
                    id = tradeStack.peek();
                }
            }


        } else if (rootPageIds.contains(key)) {
            // Stack.pop throws EmptyStackException on an empty stack, and neither this pop nor the
            // trade pop checks first.
            rootStack.pop();
            if (rootStack.isEmpty()) {
                try {
                    throw new Exception("没返回元素了，竟然有返回键");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                id = rootStack.peek();
            }
        }
        if (id == null) {
            try {
                throw new Exception("返回的跳转id竟然是空");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            ViewStruct viewStruct = ViewMapping.getViewStructs().get(id);
            Class<? extends BaseView> clazz = viewStruct.getViewClass();
            // A cleared cache entry, e.g. a soft reference dropped under low memory, sends the
            // user home with a toast instead of rebuilding the page.
            if (viewCache.get(clazz.getSimpleName()) == null) {
                changeView("1-4", null);
                Toast.makeText(context, "系统在低内存下运行，返回到主页", Toast.LENGTH_LONG).show();
                return false;
            } else {
                getInstance().changeView(id, null);
                // The soft keyboard's white theme is kept only when the restored page is a
                // FutureTradeView.
                if (!(getCurrentView() instanceof FutureTradeView)) {
                    MySoftKeyBoard.isWhiteTheme = false;
                }
                return false;
            }

        }

        return true;
    }


    /**
     * setChanged is required first, otherwise Observable.notifyObservers sends nothing.
     */
    private void notifyViewChanged(String id) {
        this.setChanged();
        this.notifyObservers(id);
    }

    /**
     * Lazily shows "1-4" when no page is current; with no container set, changeView fails and null
     * is returned.
     */
    public BaseView getCurrentView() {
        if (currentView == null) {
            getInstance().changeView("1-4", null);
        }
        return currentView;
    }
}
