/*
 * Lets the user pick a begin and end date for a trade search and passes each valid range to a
 * listener. initView inflates the layout and defaults the range to the last seven days. It also
 * routes taps on either date row through DateRowClickListener to showDatePicker, which opens a
 * DatePickerDialog preset from that row's text. When a date is picked, DatePickListener writes it
 * and then calls validateDateRange. A valid range goes to the OnDateSearchListener, while a
 * reversed one restores the old text and shows a toast.
 */
package com.wellebex.winner.trade.views;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.tools.Tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TradeDateSearchView extends AbstractView {
    private OnDateSearchListener dateSearchListener;
    private LinearLayout beginDateLayout;
    private LinearLayout endDateLayout;
    TextView beginDateView;
    TextView endDateView;

    public TradeDateSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TradeDateSearchView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        inflate(getContext(), R.layout.trade_date_search_view, this);

        this.beginDateView = (TextView) findViewById(R.id.begin_date_textview);
        this.endDateView = (TextView) findViewById(R.id.end_date_textview);

        this.beginDateLayout = ((LinearLayout) findViewById(R.id.begin_date));
        this.endDateLayout = ((LinearLayout) findViewById(R.id.end_date));
        // One listener serves both rows; DateRowClickListener tells them apart by view id.
        onClickListener = new DateRowClickListener(this);
        this.beginDateLayout.setOnClickListener(onClickListener);
        this.endDateLayout.setOnClickListener(onClickListener);
        Calendar cl = Calendar.getInstance();
        this.endDateView.setText(Tool.formatDate(cl.get(Calendar.YEAR), cl.get(Calendar.MONTH), cl.get(Calendar.DATE)));
        // Calendar is lenient, so subtracting seven from the day rolls back across month and year
        // boundaries: on the 3rd the day becomes -4, which normalizes to the matching day of the
        // previous month.
        cl.set(Calendar.DATE, cl.get(Calendar.DATE) - 7);
        this.beginDateView.setText(Tool.formatDate(cl.get(Calendar.YEAR), cl.get(Calendar.MONTH), cl.get(Calendar.DATE)));
    }

    @Override
    public void clearValues() {

    }

    /**
     * Parses both texts as yyyy-MM-dd and succeeds when end is not before begin, so a same-day
     * range is valid. On success it also fires onDateSearch with the raw strings, so every caller,
     * including isDateRangeValid, triggers a search. Unparseable text returns false without
     * notifying.
     */
    final boolean validateDateRange() {
        String begin = this.beginDateView.getText().toString();
        String end = this.endDateView.getText().toString();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date beginDate = null;
        Date endDate = null;
        try {
            beginDate = format.parse(begin);
            endDate = format.parse(end);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

        if (endDate.getTime() < beginDate.getTime()) {
            return false;
        } else {
            if (dateSearchListener != null)
                dateSearchListener.onDateSearch(begin, end);
            return true;
        }
    }

    public boolean isDateRangeValid() {
        return validateDateRange();
    }

    /**
     * Presets the dialog from the row's text by fixed positions: year from characters 0-3, month
     * from 5-6 minus one because the dialog's months are zero-based, and day from 8 on. A month
     * part of 03 opens the dialog at index 2. A null view, text that is not exactly ten
     * characters, or a parse failure leaves year at 0, which falls back to today.
     */
    final void showDatePicker(final TextView dateView) {
        int year = 0;
        int monthOfYear = 0;
        int dayOfMonth = 0;
        if (dateView != null) {
            String date = dateView.getText().toString();
            if (date.length() == 10) {
                try {
                    year = Integer.parseInt(date.substring(0, 4));
                    monthOfYear = Integer.parseInt(date.substring(5, 7)) - 1;
                    dayOfMonth = Integer.parseInt(date.substring(8));
                } catch (Exception e) {
                    year = 0;
                    dayOfMonth = 0;
                }
            }
        }
        if (year == 0) {
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            monthOfYear = calendar.get(Calendar.MONTH);
            dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        }
        final DatePickerDialog dialog = new DatePickerDialog(getContext(), new DatePickListener(this, dateView), year, monthOfYear, dayOfMonth);
        dialog.show();
    }

    /**
     * Reattaches the row click listener built in initView, then stores the callback that
     * validateDateRange notifies; passing null stops notifications.
     */
    public void setOnDateSearchListener(OnDateSearchListener dateSearchListener) {
        findViewById(R.id.begin_date).setOnClickListener(onClickListener);
        findViewById(R.id.end_date).setOnClickListener(onClickListener);
        this.dateSearchListener = dateSearchListener;
    }

    public static interface OnDateSearchListener {
        public void onDateSearch(String start_date, String end_date);
    }

    static class DateRowClickListener
      implements View.OnClickListener
    {
      final TradeDateSearchView searchView;

      DateRowClickListener(TradeDateSearchView searchView)
      {
        this.searchView = searchView;
      }

      @Override
      public void onClick(View view)
      {
        // Clicks on views other than the two date rows are ignored.
        if (view.getId() == R.id.begin_date)
          this.searchView.showDatePicker(this.searchView.beginDateView);
        else if (view.getId() == R.id.end_date)
          this.searchView.showDatePicker(this.searchView.endDateView);
      }
    }

    static class DatePickListener
      implements DatePickerDialog.OnDateSetListener
    {
      final TradeDateSearchView searchView;
      final TextView dateView;

      DatePickListener(TradeDateSearchView searchView, TextView dateView)
      {
        this.searchView = searchView;
        this.dateView = dateView;
      }

      @Override
      public void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth)
      {
        // The old text is saved first so that a pick making end earlier than begin can be
        // reverted.
        String str = this.dateView.getText().toString();
        this.dateView.setText(Tool.formatDate(year, monthOfYear, dayOfMonth));
        // Validation reads both rows after the new value is written, so a successful pick also
        // fires the search listener.
        if (!this.searchView.validateDateRange())
        {
          Tool.showToast("截止时间不能早于开始时间，请重新输入");
          this.dateView.setText(str);
        }
      }
    }
}
