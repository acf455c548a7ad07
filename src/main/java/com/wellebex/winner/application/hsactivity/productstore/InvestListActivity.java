/*
 * Shows the investment product list through the InvestListView in the layout, titled from the
 * invest_product string and without search.
 */
package com.wellebex.winner.application.hsactivity.productstore;

import android.os.Bundle;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.productstore.view.InvestListView;

public class InvestListActivity extends AbstractActivity {

	private InvestListView investListView;

	@Override
	public boolean showSearch() {
		return false;
	}

	@Override
	public void onWellebexCreate(Bundle bundle) {
		setContentView(R.layout.invest_list_activity);
		investListView = (InvestListView) findViewById(R.id.investlistview);
		// The list loads its data once here, when the screen is created.
		investListView.refresh();
	}

	@Override
	public CharSequence getCustomeTitle() {
		return this.getResources().getString(R.string.invest_product);
	}
}
