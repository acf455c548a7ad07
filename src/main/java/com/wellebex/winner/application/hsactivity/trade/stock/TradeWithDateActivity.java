/*
 * Sets up a date-range query screen. onWellebexCreate chooses the layout, lets the parent build
 * the list, titles the screen from the trade configuration, and adds two date fields and a query
 * button to the date_input container. A date field can only be changed through a date picker
 * seeded from its current text. Both the query button and the automatic first run go through
 * startQuery, which checks the range, sets currentRequestId and calls the subclass's queryData.
 */
package com.wellebex.winner.application.hsactivity.trade.stock;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.base.abstractclass.TradeAbstractListActivity;
import com.wellebex.winner.tools.HsHandler;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A trade query over a date range (history orders, deals, bank flows ...): start and end date
 * (yyyyMMdd, a month back to today by default) and a query button above the result list. A
 * subclass sends its request in queryData; the reply whose id is currentRequestId (functionId or
 * queryFunctionNo when set) is shown in the list.
 */
public abstract class TradeWithDateActivity extends TradeAbstractListActivity {

    /** Activity id whose configured title the screen shows. */
    protected String activityCode;
    /** Function number of the query, set by subclasses that know it. */
    protected int functionId;
    /** Function number taken from the trade configuration (general queries). */
    protected int queryFunctionNo;
    protected EditText startDateEdit;
    protected EditText endDateEdit;
    protected ViewGroup dateInputLayout;
    /**
     * This is the same handler object as replyHandler; here it is only used to post the first
     * query.
     */
    protected final HsHandler queryHandler = replyHandler;

    /** Sends the query of the screen; true when a request went out. */
    protected abstract boolean queryData();

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        // A subclass that already set a layout containing date_input keeps it; otherwise the
        // default layout is set before the parent's create runs.
        if (findViewById(R.id.date_input) == null) {
            setContentView(R.layout.trade_stocklist_activity);
        }
        super.onWellebexCreate(savedInstanceState);
        // activityCode takes precedence over lastTitle. If neither is set, or no caption is
        // configured, the title is left unchanged.
        String titleId = activityCode != null ? activityCode : lastTitle;
        if (titleId != null) {
            CharSequence title = WinnerApplication.getInstance().getTradeSysConfig().getItemCaption(titleId);
            if (title != null) {
                setCustomeTitle(title.toString());
            }
        }
        dateInputLayout = (ViewGroup) findViewById(R.id.date_input);
        LinearLayout row = new LinearLayout(this);
        // Fixed-width yyyyMMdd strings sort in date order, which the text comparison in startQuery
        // relies on.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        String today = format.format(calendar.getTime());
        // The start field defaults to one month before today; Calendar clamps the day, so day 31
        // becomes the last day of a shorter month.
        calendar.add(Calendar.MONTH, -1);
        startDateEdit = addDateInput(row, "起始日期", format.format(calendar.getTime()));
        endDateEdit = addDateInput(row, "结束日期", today);
        Button queryButton = new Button(this);
        queryButton.setText("查询");
        queryButton.setOnClickListener(v -> startQuery());
        row.addView(queryButton);
        dateInputLayout.addView(row);
        // After the subclass has finished its own create (function id, hidden inputs).
        queryHandler.post(this::startQuery);
    }

    /**
     * Adds a label and a weighted date field to the row. The field is not focusable, so no text
     * keyboard opens and the picker is the only way to edit it.
     */
    private EditText addDateInput(LinearLayout row, String label, String value) {
        TextView labelView = new TextView(this);
        labelView.setText(label);
        row.addView(labelView);
        final EditText edit = new EditText(this);
        edit.setText(value);
        edit.setFocusable(false);
        edit.setOnClickListener(v -> pickDate(edit));
        row.addView(edit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return edit;
    }

    private void pickDate(final EditText edit) {
        final Calendar calendar = Calendar.getInstance();
        try {
            // Seeds the picker from the field's text; if parsing fails, the calendar stays at the
            // current time.
            calendar.setTime(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).parse(edit.getText().toString()));
        } catch (java.text.ParseException e) {
            // an unreadable date starts the picker at today
        }
        // DatePickerDialog months are 0-based, hence month + 1. Zero padding keeps the result at 8
        // digits, so it still compares correctly as text.
        new DatePickerDialog(this, (picker, year, month, day) ->
                edit.setText(String.format(Locale.CHINA, "%04d%02d%02d", year, month + 1, day)),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** The start date must not be after the end date (both yyyyMMdd). */
    protected void startQuery() {
        // The range check is skipped when the date row is hidden. Equal dates pass; only a start
        // that sorts after the end is rejected.
        if (dateInputLayout.getVisibility() == View.VISIBLE
                && startDateEdit.getText().toString().compareTo(endDateEdit.getText().toString()) > 0) {
            showToast("起始日期不能晚于结束日期");
            return;
        }
        // functionId takes precedence. If neither number is positive, currentRequestId keeps
        // whatever value it had before.
        if (functionId > 0) {
            currentRequestId = functionId;
        } else if (queryFunctionNo > 0) {
            currentRequestId = queryFunctionNo;
        }
        // The boolean result of queryData is not used here.
        queryData();
    }
}
