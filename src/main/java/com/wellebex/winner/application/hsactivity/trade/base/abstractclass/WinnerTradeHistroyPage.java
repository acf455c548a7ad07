/*
 * Lets the user pick a date range and query trade history for it, on top of the paged table page.
 * The two date fields open a date picker and receive the picked date as yyyyMMdd text. The search
 * button, like each resume, calls refreshData, whose buildPacket checks the range against today
 * before asking the reflected ITradeHistroy object for the packet. Results are listed with a
 * grouped adapter keyed by that object's query type.
 */
package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.ActivityStruct;
import com.wellebex.winner.application.activitycontrol.TradeActivityStruct;
import com.wellebex.winner.application.hsactivity.trade.base.hsinterface.ITradeHistroy;
import com.wellebex.winner.application.hsactivity.trade.base.items.TradeGroupListAdapter;
import com.wellebex.winner.application.hsactivity.trade.base.items.TradeListAdapter;
import com.wellebex.winner.tools.Tool;

import java.util.Calendar;

public class WinnerTradeHistroyPage extends WinnerTradeTablePage {
	private ITradeHistroy tradeHistroy;

	protected EditText startDateInput;
	protected EditText endDateInput;

	@Override
	public void onWellebexCreate(Bundle bundle) {
		super.onWellebexCreate(bundle);
		startDateInput = (EditText) findViewById(R.id.trade_histroy_start);
		endDateInput = (EditText) findViewById(R.id.trade_histroy_end);
		// TYPE_NULL plus no focus keeps the soft keyboard away, so a tap reaches clickListener and
		// opens the date picker instead of editing the text.
		startDateInput.setInputType(InputType.TYPE_NULL);
		startDateInput.setOnClickListener(clickListener);
		startDateInput.setFocusable(false);
		endDateInput.setInputType(InputType.TYPE_NULL);
		endDateInput.setOnClickListener(clickListener);
		endDateInput.setFocusable(false);
		findViewById(R.id.trade_histroy_search).setOnClickListener(clickListener);
		Tool.initDateRange(startDateInput, endDateInput);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.winner_trade_histroy_activity;
	}

	@Override
	protected void afterContentSet() {
		ActivityStruct as = getActivityStruct();
		if (as instanceof TradeActivityStruct) {
			Class<?> classInterface = ITradeHistroy.class;
			Class<?> classType = ((TradeActivityStruct) as).getBusinessClass();
			// The business class must implement ITradeHistroy and have a public constructor taking
			// AbstractTradePage; otherwise, or if construction throws, tradeHistroy stays null and
			// queryPacket and getQueryType return null.
			if (classInterface.isAssignableFrom(classType)) {
				try {
					tradeHistroy = (ITradeHistroy) classType.getConstructor(AbstractTradePage.class).newInstance(WinnerTradeHistroyPage.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void showDatePicker(final EditText input) {
		String text = null;
		int year = 0, month = 0, day = 0;
		// Only eight-character text is read as yyyyMMdd, with the month lowered by one because
		// DatePickerDialog counts months from zero ("03" becomes index 2); empty, wrong-length or
		// unparsable text leaves year 0, which opens the picker on today.
		if (input != null && (text = input.getText().toString()).length() == 8) {
			try {
				year = Integer.parseInt(text.substring(0, 4));
				month = Integer.parseInt(text.substring(4, 6)) - 1;
				day = Integer.parseInt(text.substring(6));
			} catch (Exception e) {
				// an unparsable date falls back to today
				year = 0;
			}
		}
		if (year == 0) {
			Calendar c = Calendar.getInstance();
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH);
			day = c.get(Calendar.DAY_OF_MONTH);
		}
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				String date = String.valueOf(year);
				month += 1;
				// Month and day are zero-padded to two digits so the text keeps eight characters,
				// e.g. month index 2 and day 5 give year + "03" + "05".
				date = month < 10 ? date + "0" + month : date + month;
				date = day < 10 ? date + "0" + day : date + day;
				input.setText(date);
			}
		}, year, month, day).show();
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only the search button and the two date fields register this listener, so any other
			// id is a date field and the cast holds.
			if (v.getId() == R.id.trade_histroy_search) {
				refreshData();
			} else {
				showDatePicker((EditText) v);
			}
		}
	};

	@Override
	protected TablePacket buildPacket() {
		TablePacket ret = null;
		if (startDateInput == null || endDateInput == null) {
			return ret;
		}
		String startDate = startDateInput.getText().toString();
		String endDate = endDateInput.getText().toString();
		if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
			return ret;
		}
		// The fields and today's date from Tool.formatDate are compared as integers; for
		// eight-digit yyyyMMdd values integer order is date order, so the checks reject an end
		// before the start and a start or end after today.
		int start = Integer.parseInt(startDate), end = Integer.parseInt(endDate), now = Integer.parseInt(Tool.formatDate(Calendar.getInstance()));
		if (end < start) {
			showToast("截止时间不能早于起始时间！");
			return ret;
		}
		if (now < start) {
			showToast("起始时间不能晚于当前时间！");
			return ret;
		}
		if (now < end) {
			showToast("截止时间不能晚于当前时间！");
			return ret;
		}
		// Clears the remembered column indexes before the new query; a null return anywhere above
		// makes refreshData send nothing.
		showQueryResult(null);
		ret = queryPacket(startDate, endDate);
		return ret;
	}

	protected TablePacket queryPacket(String startDate, String endDate) {
		return tradeHistroy != null ? tradeHistroy.queryHistory(startDate, endDate) : null;
	}

	@Override
	protected TradeListAdapter createAdapter() {
		return new TradeGroupListAdapter(this, getQueryType());
	}

	protected String getQueryType() {
		return tradeHistroy != null ? tradeHistroy.getQueryType() : null;
	}
}
