package com.wellebex.winner.trade.views;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.wellebex.winner.tools.Tool;

/**
 * Applies the picked date, then puts the previous text back if the range no longer validates.
 */
class TradeDateSearchView$2
  implements DatePickerDialog.OnDateSetListener
{
  final TradeDateSearchView searchView;
  final TextView dateView;

  TradeDateSearchView$2(TradeDateSearchView searchView, TextView dateView)
  {
    this.searchView = searchView;
    this.dateView = dateView;
  }

  @Override
  public void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth)
  {
    // The old text is kept so a rejected pick can be undone.
    String str = this.dateView.getText().toString();
    this.dateView.setText(Tool.formatDate(year, monthOfYear, dayOfMonth));
    // A successful check here also fires the search listener.
    if (!this.searchView.validateDateRange())
    {
      Tool.showToast("截止时间不能早于开始时间，请重新输入");
      this.dateView.setText(str);
    }
  }
}
