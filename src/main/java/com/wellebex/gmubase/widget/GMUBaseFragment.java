/*
 * Base for fragments used as pages that can hide or close themselves whatever their host is. When
 * the host is FragmentWrapperActivity, the whole activity is hidden or finished, since the
 * fragment is its only content; otherwise a fragment transaction hides or removes just this
 * fragment. Both do nothing once the fragment is detached and getActivity returns null.
 */
package com.wellebex.gmubase.widget;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.wellebex.gmubase.manager.IGMUPage;

import java.util.HashMap;
import java.util.Map;

/**
 * GMU页面基类。
 * 如果要把Fragment加到gmu中，请继承此类。
 *
 */
public abstract class GMUBaseFragment extends com.wellebex.gmubase.widget.PageBaseFragment implements IGMUPage {
    @Override
    protected void onInitPage() {
    }

    @Override
    public Map<String, String> outputParams() {
        // A new empty map on each call, so changes a caller makes aren't seen by later calls.
        return new HashMap<String, String>();
    }

    /**
     * 隐藏界面
     */
    @Override
    public void hideGmu() {
        Activity activity = getActivity();

        if (activity != null) {
            if (activity instanceof FragmentWrapperActivity) {
                activity.setVisible(false);
            } else {
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.hide(this);
                fragmentTransaction.commit();
            }
        }
    }

    /**
     * 关闭界面
     */
    @Override
    public void closeGmu() {
        Activity activity = getActivity();
        if (activity != null) {
            if (activity instanceof FragmentWrapperActivity) {
                activity.finish();
            } else {
                FragmentManager fragmentManager = activity.getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(this);
                fragmentTransaction.commit();
            }
        }
    }
}
