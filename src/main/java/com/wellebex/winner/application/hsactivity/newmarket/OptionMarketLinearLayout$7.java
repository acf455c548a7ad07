/*
 * Item click on the kind popup. It stores the chosen index, shows that kind, loads its months from
 * monthsByUnderlying, shows the first month and refreshes the stock lists.
 */
package com.wellebex.winner.application.hsactivity.newmarket;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class OptionMarketLinearLayout$7 implements AdapterView.OnItemClickListener {
    final OptionMarketLinearLayout layout;

    OptionMarketLinearLayout$7(OptionMarketLinearLayout optionMarketLinearLayout) {
        this.layout = optionMarketLinearLayout;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        this.layout.kindPopup.dismiss();
        // kindIndex is updated even when underlyingList is empty, and in that case nothing else
        // changes.
        this.layout.kindIndex = i;
        if (this.layout.underlyingList.size() > 0) {
            // The clicked position indexes underlyingList directly, so the popup's items must
            // follow the same order.
            this.layout.kindText.setText((CharSequence) this.layout.underlyingList.get(i));
            this.layout.monthList = (ArrayList) this.layout.monthsByUnderlying.get(this.layout.kindText.getText().toString());
            // Every kind in monthsByUnderlying must have at least one month, or get(0) throws.
            this.layout.dateText.setText((CharSequence) this.layout.monthList.get(0));
            this.layout.refreshStocks(true);
        }
    }
}
