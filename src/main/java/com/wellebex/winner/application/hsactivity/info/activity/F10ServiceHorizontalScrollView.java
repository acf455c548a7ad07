/*
 * Lays out a list of services as toggle buttons in one table row, or two rows when there are more
 * than six, and keeps one button checked as the current choice. A button's id is its list index
 * and its tag is the item's offset. Clicking a different button posts SERVICE_MESSAGE to the
 * handler given by setHandler, carrying the item and its index, then moves the selection.
 * setInfoServiceDate replaces the list and rebuilds the buttons.
 */
package com.wellebex.winner.application.hsactivity.info.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.ToggleButton;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.info.model.InfoF10DirectData;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;

public class F10ServiceHorizontalScrollView extends TableLayout {
	private Context context;
	ToggleButton currentButton;
	ArrayList<InfoF10DirectData> serviceList;
	Handler handler;
	/**
	 * Value of Message.what for service clicks; arg1 carries the index and obj the item.
	 */
	public final static int SERVICE_MESSAGE = 99999;

	protected OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v instanceof Button) {
				// Clicking the current button sends nothing; the toggle's own uncheck is undone by
				// setCurrentServiceButton below.
				if (!currentButton.equals((Button) v)) {
					int position = v.getId();
					// An id outside the current list, or a missing handler, sends no message.
					if (position >= 0 && serviceList != null
							&& position < serviceList.size() && handler != null) {
						Message msg = new Message();
						msg.what = SERVICE_MESSAGE;
						msg.obj = serviceList.get(position);
						msg.arg1 = position;
						handler.sendMessage(msg);
					}

				}
				setCurrentServiceButton((Button) v);

			}
		}
	};

	public F10ServiceHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setInfoServiceDate(ArrayList<InfoF10DirectData> serviceList) {
		this.serviceList = serviceList;
		buildButtons();
	}

	private void buildButtons() {
		// A null or empty list leaves the existing buttons in place.
		if (serviceList == null || serviceList.size() <= 0) {
			return;
		}
		this.removeAllViews();
		InfoF10DirectData service;
		int serviceCount = serviceList.size();
		TableRow innerTableRow = new TableRow(context);
		this.addView(innerTableRow);
		TableRow secondRow = null;
		// A second row exists only for seven or more services.
		if (serviceCount > 6) {
			secondRow = new TableRow(context);
			this.addView(secondRow);
		}
		float buttonWidth = 120.0F;
		float buttonHeight = 30.0F;
		// Every item shares this one 120 dp by 30 dp size, converted to pixels.
		TableRow.LayoutParams params = new TableRow.LayoutParams(Tool.dpToPx(buttonWidth),
				Tool.dpToPx(buttonHeight));

		for (int i = 0; i < serviceCount; i++) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout item = (LinearLayout) inflater.inflate(
					R.layout.f10_info_item_service_button, null);
			item.setLayoutParams(params);
			ToggleButton button = (ToggleButton) item
					.findViewById(R.id.f10_info_item_service_button);
			service = serviceList.get(i);
			button.setId(i);
			button.setTag(Long.valueOf(service.getOffset()));

			button.setText(service.getTitle());

			button.setTextOn(service.getTitle());
			button.setTextOff(service.getTitle());

			button.setChecked(false);
			button.setOnClickListener(clickListener);
			// The first half, rounded up, goes in the top row, but never fewer than six: 10
			// services give 6 and 4, 14 give 7 and 7, and 7 give 6 and 1.
			if (i < (serviceCount + 1) / 2 || i < 6) {
				innerTableRow.addView(item);
			} else {
				secondRow.addView(item);
			}
			// The first service starts out selected.
			if (i == 0) {
				setCurrentServiceButton(button);
			}
		}
	}

	final void setCurrentServiceButton(Button button) {
		if (button != null) {
			// Re-selecting the current button only re-checks it.
			if (currentButton != null && button.equals(currentButton)) {
				currentButton = (ToggleButton) button;
				currentButton.setChecked(true);
			} else {
				// The new choice gets the selection background, and the previous one is unchecked.
				button.setBackgroundResource(R.drawable.info_first_servie_button_select);
				if (currentButton != null)
					currentButton.setChecked(false);
				currentButton = (ToggleButton) button;
				currentButton.setChecked(true);
			}
		}
	}

	public ArrayList<InfoF10DirectData> getInfoServiceList() {
		return serviceList;
	}
}
