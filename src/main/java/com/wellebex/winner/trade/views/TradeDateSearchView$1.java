package com.wellebex.winner.trade.views;

import android.view.View;

import com.wellebex.winner.R;

/**
 * Routes taps on either date row to a picker bound to that row's text view.
 */
class TradeDateSearchView$1
  implements View.OnClickListener
{
  final TradeDateSearchView searchView;

  TradeDateSearchView$1(TradeDateSearchView searchView)
  {
    this.searchView = searchView;
  }

  @Override
  public void onClick(View view)
  {
    // The click target is the row layout, but the picker edits the TextView inside that row.
    if (view.getId() == R.id.begin_date)
      this.searchView.showDatePicker(this.searchView.beginDateView);
    else if (view.getId() == R.id.end_date)
      this.searchView.showDatePicker(this.searchView.endDateView);
  }
}
