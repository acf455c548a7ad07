package com.wellebex.winner.receiver;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

/**
 * 实现Fragment的切换，通过RadioGroup
 *
 */
public class TabFragmentUtils implements
        RadioGroup.OnCheckedChangeListener {

    private List<Frg_MyFragment> fragments;//页面集合

    private FragmentManager fragmentManager;//fragement管理者，用于切换页面

    private int curShowPosition = 0;//当前显示的页面

    private int container;//内容显示区域的控件ID

    public TabFragmentUtils(RadioGroup radioGroup, int container, List<Frg_MyFragment> fragments,
                            FragmentManager fragmentManager, LinearLayout linearLayout) {

        this.container = container;
        this.fragments = fragments;
        this.fragmentManager = fragmentManager;

        // The listener is registered before the first button is checked. That check fires
        // onCheckedChanged, so the first page is added and shown during construction. The host's
        // pending transactions run first, so a page it already added is not added again.
        radioGroup.setOnCheckedChangeListener(this);
        fragmentManager.executePendingTransactions();
        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Fragment i goes with the i-th child of the group, so the list order must match the
        // button order. A group with more children than fragments throws on get(i).
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getId() == checkedId) {
                fragments.get(curShowPosition).onStop();
                // A page without its view yet (added by the host just before) is started by its
                // own lifecycle.
                if (fragments.get(i).getView() != null) {
                    fragments.get(i).setIsaoto(true);
                    fragments.get(i).onStart();
                } else if (!fragments.get(i).isAdded()) {
                    fragmentManager.beginTransaction().add(container, fragments.get(i)).commit();
                }
                showFragment(i);
            }
        }
    }


    /**
     * 显示指定位置的页面
     *
     * @param position 要显示的页面位置
     */
    private void showFragment(int position) {
        for (int i = 0; i < fragments.size(); i++) {
            //开启事务
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (i == position) {
                ft.show(fragments.get(i));
            } else {
                ft.hide(fragments.get(i));
            }
            ft.commit();
        }
        // Recorded so that the next switch stops this page.
        curShowPosition = position;

    }


}
