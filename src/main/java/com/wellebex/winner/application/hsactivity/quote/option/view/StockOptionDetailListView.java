/*
 * An option T-report list with expiry tabs. It supplies its own layout and a QuoteTReportAdapter
 * to the TradeTReportView base, and setTReportModel labels the tab buttons and checks one.
 * Checking a tab records its index in selectedIndex, empties the list and passes the tab's tagged
 * expiry to tabChangeListener. Rows arrive later through setItems.
 */
package com.wellebex.winner.application.hsactivity.quote.option.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.quote.option.StockOptionDetailListActivity;
import com.wellebex.winner.application.hsactivity.trade.base.model.TReportItem;
import com.wellebex.winner.application.hsactivity.trade.items.TradeTReportView;

import java.util.ArrayList;
import java.util.List;

public class StockOptionDetailListView extends TradeTReportView {

	protected CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Unchecked callbacks are ignored, so only the newly checked button acts.
			if (!isChecked)
				return;
			switch (buttonView.getId()) {
			case R.id.trade_treport_tab_cur_season:
				selectedIndex = 2;
				break;
			case R.id.trade_treport_tab_cur_month:
				selectedIndex = 0;
				break;
			case R.id.trade_treport_tab_next_season:
				selectedIndex = 3;
				break;
			case R.id.trade_treport_tab_next_month:
				selectedIndex = 1;
				break;
			// The temp tab maps to 0, so the next setTReportModel call checks the first tab, not
			// this one.
			case R.id.trade_treport_tab_temp:
				selectedIndex = 0;
				break;
			default:
				break;
			}
			// Clearing first keeps the previous expiry's rows from showing under the new tab.
			adapter.setItems(null);
			adapter.notifyDataSetChanged();
			// The tag is the expDate set by setTReportModel.
			String code = buttonView.getTag().toString();
			if (tabChangeListener != null) {
				tabChangeListener.onTabChanged(code, null);
			}

		}
	};
	int selectedIndex = -1;

	public StockOptionDetailListView(Context context) {
		super(context);
	}

	public StockOptionDetailListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void inflateLayout() {
		inflate(getContext(), R.layout.stock_option_detail_list_view, this);
	}

	@Override
	protected void createAdapter() {
		adapter = new QuoteTReportAdapter(getContext());
	}

	public void setItems(List<TReportItem> items) {
		adapter.setItems(items);
		adapter.notifyDataSetChanged();
	}

	public void initViews() {
		adapter.notifyDataSetChanged();
	}

	public void setTReportModel(
			ArrayList<StockOptionDetailListActivity.StockOptionModel> stockOptionModeles) {
		if (stockOptionModeles == null)
			return;
		// The fifth tab shows only when exactly five models are given.
		if (stockOptionModeles.size() == 5) {
			tabButtons[4].setVisibility(VISIBLE);
		} else {
			tabButtons[4].setVisibility(GONE);
		}
		for (int i = 0; i < stockOptionModeles.size(); i++) {
			com.wellebex.winner.application.hsactivity.quote.option.StockOptionDetailListActivity.StockOptionModel stockOptionModel = stockOptionModeles
					.get(i);
			// For example, a numDate of 30 gives a second line reading "(30天)" under exeDate.
			String text = stockOptionModel.exeDate + "\n" + "("
					+ stockOptionModel.numDate + "天)";
			tabButtons[i].setText(text);
			tabButtons[i].setTag(stockOptionModel.expDate);
			tabButtons[i].setOnCheckedChangeListener(checkListener);
		}
		// With no earlier choice, the first tab is checked; otherwise the remembered index is
		// checked again. Because the listener was attached above, a change of checked button fires
		// checkListener.
		if (selectedIndex == -1) {
			tabButtons[0].setChecked(true);
		} else {
			tabButtons[selectedIndex].setChecked(true);
		}
	}
}
