/*
 * A DatePickerDialog subclass whose two constructors pass their arguments unchanged to the
 * platform dialog. Its empty onDateChanged override means the superclass's own reaction to the
 * user moving the picker is never run.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

public class BjhgDatePickerDialog extends DatePickerDialog {
	public BjhgDatePickerDialog(Context context, OnDateSetListener callBack,
			int year, int monthOfYear, int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
	}
	public BjhgDatePickerDialog(Context context, int theme,
			OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
		super(context, theme, listener, year, monthOfYear, dayOfMonth);
	}
	@Override
	public void onDateChanged(DatePicker view, int year, int month,int day) {
	// intentionally empty: replaces the default handling of date changes
	}
	
	
}
