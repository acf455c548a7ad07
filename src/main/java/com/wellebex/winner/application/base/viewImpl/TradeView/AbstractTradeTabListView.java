/*
 * Base for trade pages that show a row of equal-width tabs above one list. init inflates the
 * default layout only when rootView is still null, then finds the tab group and the list by id.
 * addTab relies on init having run. Checking a tab resets the background of the other, unpressed
 * tabs and passes the tab's tag to onTabSelected, which subclasses override.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.viewImpl.AbstractTradePageView;

/**
 * 交易模块中带Tab的列表View基础
 * */
public abstract class AbstractTradeTabListView extends AbstractTradePageView {

	private CompoundButton.OnCheckedChangeListener tabCheckListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Only the newly checked tab acts; the uncheck event of the previous tab is ignored.
			if(isChecked) {
				int count = tabGroup.getChildCount();
				for (int i = 0; i < count; i++) {
					if(!tabGroup.getChildAt(i).isPressed()) {
						tabGroup.getChildAt(i).setBackgroundResource(R.drawable.tabs_item_bg);
					}
				}
				onTabSelected(buttonView.getTag());
			}
		}
	};

	private ListView listView;
	RadioGroup tabGroup;
	private RadioGroup.LayoutParams tabLayoutParams;

	public AbstractTradeTabListView(Context context, String viewName,
			Bundle viewParam) {
		super(context, viewName, viewParam);
	}

	@Override
	protected void init() {
		if (this.rootView == null) {
			// A subclass that set rootView before this call keeps its own layout. That layout must
			// contain trade_tabs and trade_list for the lookups below.
			this.rootView = (ViewGroup) inflater.inflate(
					R.layout.winner_trade_tablist_activity, null);
		}
		super.init();

		tabGroup = (RadioGroup) findViewById(R.id.trade_tabs);
		listView = (ListView) findViewById(R.id.trade_list);
	}

	protected final RadioButton addTab(String title, Object tag) {
		RadioButton newTab = new RadioButton(context);
		newTab.setButtonDrawable(android.R.color.transparent);
		newTab.setBackgroundResource(R.drawable.tabs_item_bg);
		newTab.setTextColor(context.getResources().getColorStateList(R.color.color_list_trade_main_tab));
		newTab.setGravity(Gravity.CENTER);
		newTab.setText(title);
		newTab.setTag(tag);
		newTab.setOnCheckedChangeListener(tabCheckListener);
		// One params object is shared by every tab: zero width with weight 1 splits the row
		// evenly, so three tabs each get a third.
		if (tabLayoutParams == null) {
			tabLayoutParams = new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT);
			tabLayoutParams.weight = 1;
		}
		tabGroup.addView(newTab, tabLayoutParams);
		return newTab;
	}

	protected void onTabSelected(Object params) {
	}

	protected final void setListAdapter(ListAdapter adapter) {
		if (listView != null) {
			listView.setAdapter(adapter);
		}
	}

	protected final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		if (listView != null) {
			listView.setOnItemClickListener(listener);
		}
	}

	protected final void hideTabs() {
		if (tabGroup != null) {
			tabGroup.setVisibility(View.GONE);
		}
	}

	protected final void hideTabsIfSingle() {
		// Hides the row when it has zero tabs or one.
		if (tabGroup != null && tabGroup.getChildCount() < 2) {
			tabGroup.setVisibility(View.GONE);
		}
	}
}
