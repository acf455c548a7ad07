/*
 * Builds a trade page with a row of tabs above a list. onWellebexCreate loads the layout and finds
 * the RadioGroup and ListView; subclasses then call addTab once per tab and use setListAdapter and
 * setItemClickListener for the list. All tabs share one checked-change listener, which resets the
 * other tabs' backgrounds and passes the checked tab's tag to onTabSelected. addTab needs
 * onWellebexCreate to have run first, while the list and hide helpers simply do nothing before
 * then.
 */
package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.wellebex.winner.R;

/**
 * A trade screen with a row of tabs over a list (the activity form of AbstractTradeTabListView).
 */
public abstract class AbstractTradeTabListActivity extends AbstractTradePage {

    /**
     * Only the check event acts; the uncheck of the previously selected tab is ignored, so
     * onTabSelected fires once per switch.
     */
    private CompoundButton.OnCheckedChangeListener tabCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                int count = tabGroup.getChildCount();
                for (int i = 0; i < count; i++) {
                    // Every tab that is not being pressed gets the plain tab background back.
                    if (!tabGroup.getChildAt(i).isPressed()) {
                        tabGroup.getChildAt(i).setBackgroundResource(R.drawable.tabs_item_bg);
                    }
                }
                // The tag is whatever was passed to addTab and may be null.
                onTabSelected(buttonView.getTag());
            }
        }
    };
    private ListView listView;
    private RadioGroup tabGroup;
    private RadioGroup.LayoutParams tabLayoutParams;

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        setContentView(R.layout.winner_trade_tablist_activity);
        tabGroup = (RadioGroup) findViewById(R.id.trade_tabs);
        listView = (ListView) findViewById(R.id.trade_list);
    }

    /**
     * The radio circle is replaced by a transparent drawable, so a tab shows only its background
     * and text colour.
     */
    protected final RadioButton addTab(String title, Object tag) {
        RadioButton newTab = new RadioButton(this);
        newTab.setButtonDrawable(android.R.color.transparent);
        newTab.setBackgroundResource(R.drawable.tabs_item_bg);
        newTab.setTextColor(getResources().getColorStateList(R.color.color_list_trade_main_tab));
        newTab.setGravity(Gravity.CENTER);
        newTab.setText(title);
        newTab.setTag(tag);
        newTab.setOnCheckedChangeListener(tabCheckListener);
        // One LayoutParams is made on first use and shared by every tab. Its width of 0 and weight
        // of 1 split the row evenly, so three tabs each take a third.
        if (tabLayoutParams == null) {
            tabLayoutParams = new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT);
            tabLayoutParams.weight = 1;
        }
        tabGroup.addView(newTab, tabLayoutParams);
        return newTab;
    }

    /**
     * A hook for subclasses; it does nothing by default.
     */
    protected void onTabSelected(Object tag) {
    }

    protected final void setListAdapter(ListAdapter adapter) {
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    protected final void setItemClickListener(AdapterView.OnItemClickListener listener) {
        if (listView != null) {
            listView.setOnItemClickListener(listener);
        }
    }

    protected final void hideTabs() {
        if (tabGroup != null) {
            tabGroup.setVisibility(View.GONE);
        }
    }

    /** Hides the tab row when it holds fewer than two tabs. */
    protected final void hideTabsIfFew() {
        // One tab or none offers no choice; a single added tab gives a count of 1, which is below
        // 2, so the row is hidden.
        if (tabGroup != null && tabGroup.getChildCount() < 2) {
            tabGroup.setVisibility(View.GONE);
        }
    }
}
